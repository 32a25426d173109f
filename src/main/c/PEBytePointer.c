/*
 * The native methods of filenet.vw.ntutil.PEBytePointer: a byte buffer allocated with malloc,
 * whose address the Java object keeps in ptr and whose capacity in avail_sz.
 */
#include <stdint.h>
#include <stdlib.h>
#include <jni.h>

static jfieldID ptrID;
static jfieldID availID;

JNIEXPORT void JNICALL Java_filenet_vw_ntutil_PEBytePointer_initIDs(JNIEnv *env, jclass cls)
{
	ptrID = (*env)->GetFieldID(env, cls, "ptr", "J");
	availID = (*env)->GetFieldID(env, cls, "avail_sz", "I");
}

JNIEXPORT jlong JNICALL Java_filenet_vw_ntutil_PEBytePointer_malloc_1me(JNIEnv *env, jobject self, jint sz)
{
	return (jlong) (intptr_t) malloc((size_t) sz);
}

JNIEXPORT void JNICALL Java_filenet_vw_ntutil_PEBytePointer_free_1me(JNIEnv *env, jobject self)
{
	free((void *) (intptr_t) (*env)->GetLongField(env, self, ptrID));
	(*env)->SetLongField(env, self, ptrID, 0);
}

/* The buffer, when sz bytes fit both in it and in the array; else NULL. */
static jbyte *buffer(JNIEnv *env, jobject self, jbyteArray buf, jint sz)
{
	jbyte *ptr = (jbyte *) (intptr_t) (*env)->GetLongField(env, self, ptrID);

	if (sz < 0 || sz > (*env)->GetIntField(env, self, availID) || sz > (*env)->GetArrayLength(env, buf))
		return NULL;
	return ptr;
}

JNIEXPORT jboolean JNICALL Java_filenet_vw_ntutil_PEBytePointer_copy_1me(JNIEnv *env, jobject self, jbyteArray buf, jint sz)
{
	jbyte *ptr = buffer(env, self, buf, sz);

	if (ptr == NULL)
		return JNI_FALSE;
	(*env)->SetByteArrayRegion(env, buf, 0, sz, ptr);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_filenet_vw_ntutil_PEBytePointer_set_1me(JNIEnv *env, jobject self, jbyteArray buf, jint sz)
{
	jbyte *ptr = buffer(env, self, buf, sz);

	if (ptr == NULL)
		return JNI_FALSE;
	(*env)->GetByteArrayRegion(env, buf, 0, sz, ptr);
	return JNI_TRUE;
}
