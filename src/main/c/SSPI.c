/*
 * The native methods of the SSPI handshake (filenet.vw.ntutil.security.base: SSPIClient,
 * SSPIServer, NativeSSPIPackage). They call the Windows security support provider interface, or
 * where Windows is absent its stand-in in stubs/c, and keep the handles, the flags and the used
 * sizes of the token buffers in the Java objects' fields.
 */
#include <stdint.h>
#include <stdio.h>
#include <jni.h>

#ifdef _WIN32
#define SECURITY_WIN32
#include <windows.h>
#include <security.h>
#else
#include "sspi.h"
#endif

#define SSPI_PACKAGE "NTLM"
#define EXCEPTION "java/lang/Exception"
#define AUTH_EXCEPTION "filenet/vw/ntutil/security/base/AuthException"

/* The fields of an SSPIClient or SSPIServer. */
typedef struct
{
	jfieldID credHandle;
	jfieldID secContext;
	jfieldID outPtr;
	jfieldID inPtr;
	jfieldID contextEstablished;
	jfieldID handleEstablished;
	jfieldID done;
} SessionIDs;

static SessionIDs clientIDs;
static SessionIDs serverIDs;
static jfieldID handleLowerID, handleUpperID;
static jfieldID bufferPtrID, bufferAvailID, bufferUsedID;

static void initIDs(JNIEnv *env, jclass cls, SessionIDs *ids)
{
	const char *handleType = "Lfilenet/vw/ntutil/security/base/SSPISecHandle;";
	const char *bufferType = "Lfilenet/vw/ntutil/PEBytePointer;";
	jclass handle = (*env)->FindClass(env, "filenet/vw/ntutil/security/base/SSPISecHandle");
	jclass buffer = (*env)->FindClass(env, "filenet/vw/ntutil/PEBytePointer");

	if (handle == NULL || buffer == NULL)
		return;
	ids->credHandle = (*env)->GetFieldID(env, cls, "m_credHandle", handleType);
	ids->secContext = (*env)->GetFieldID(env, cls, "m_secContext", handleType);
	ids->outPtr = (*env)->GetFieldID(env, cls, "m_outPtr", bufferType);
	ids->inPtr = (*env)->GetFieldID(env, cls, "m_inPtr", bufferType);
	ids->contextEstablished = (*env)->GetFieldID(env, cls, "m_contextEstablished", "Z");
	ids->handleEstablished = (*env)->GetFieldID(env, cls, "m_handleEstablished", "Z");
	ids->done = (*env)->GetFieldID(env, cls, "m_done", "Z");
	handleLowerID = (*env)->GetFieldID(env, handle, "dwLower", "J");
	handleUpperID = (*env)->GetFieldID(env, handle, "dwUpper", "J");
	bufferPtrID = (*env)->GetFieldID(env, buffer, "ptr", "J");
	bufferAvailID = (*env)->GetFieldID(env, buffer, "avail_sz", "I");
	bufferUsedID = (*env)->GetFieldID(env, buffer, "used_sz", "I");
}

static void getHandle(JNIEnv *env, jobject self, jfieldID field, SecHandle *handle)
{
	jobject object = (*env)->GetObjectField(env, self, field);

	handle->dwLower = (ULONG_PTR) (*env)->GetLongField(env, object, handleLowerID);
	handle->dwUpper = (ULONG_PTR) (*env)->GetLongField(env, object, handleUpperID);
}

static void setHandle(JNIEnv *env, jobject self, jfieldID field, SecHandle *handle)
{
	jobject object = (*env)->GetObjectField(env, self, field);

	(*env)->SetLongField(env, object, handleLowerID, (jlong) handle->dwLower);
	(*env)->SetLongField(env, object, handleUpperID, (jlong) handle->dwUpper);
}

/* A token buffer over a PEBytePointer field: its used bytes as input, its capacity as output. */
static void getBuffer(JNIEnv *env, jobject self, jfieldID field, SecBuffer *buffer, SecBufferDesc *desc, int output)
{
	jobject object = (*env)->GetObjectField(env, self, field);

	buffer->BufferType = SECBUFFER_TOKEN;
	buffer->pvBuffer = (void *) (intptr_t) (*env)->GetLongField(env, object, bufferPtrID);
	buffer->cbBuffer = (ULONG) (*env)->GetIntField(env, object, output ? bufferAvailID : bufferUsedID);
	desc->ulVersion = SECBUFFER_VERSION;
	desc->cBuffers = 1;
	desc->pBuffers = buffer;
}

static void throwStatus(JNIEnv *env, const char *className, const char *call, SECURITY_STATUS status)
{
	char message[160];
	jclass cls = (*env)->FindClass(env, className);

	snprintf(message, sizeof message, "%s failed, status 0x%08x.", call, (unsigned int) status);
	if (cls != NULL)
		(*env)->ThrowNew(env, cls, message);
}

/* A round of the handshake: the handles and token buffers of a session. */
typedef struct
{
	CredHandle credential;
	CtxtHandle context;
	SecBuffer in, out;
	SecBufferDesc inDesc, outDesc;
	ULONG attributes;
	TimeStamp expiry;
} Round;

static void beginRound(JNIEnv *env, jobject self, SessionIDs *ids, Round *round)
{
	getHandle(env, self, ids->credHandle, &round->credential);
	getHandle(env, self, ids->secContext, &round->context);
	getBuffer(env, self, ids->inPtr, &round->in, &round->inDesc, 0);
	getBuffer(env, self, ids->outPtr, &round->out, &round->outDesc, 1);
}

/* Keeps a round's context and reply size; SEC_E_OK completes the handshake. */
static jboolean endRound(JNIEnv *env, jobject self, SessionIDs *ids, Round *round, SECURITY_STATUS status)
{
	jobject outPtr = (*env)->GetObjectField(env, self, ids->outPtr);

	setHandle(env, self, ids->secContext, &round->context);
	(*env)->SetBooleanField(env, self, ids->contextEstablished, JNI_TRUE);
	(*env)->SetIntField(env, outPtr, bufferUsedID, (jint) round->out.cbBuffer);
	if (status == SEC_E_OK)
		(*env)->SetBooleanField(env, self, ids->done, JNI_TRUE);
	return JNI_TRUE;
}

static void terminateSession(JNIEnv *env, jobject self, SessionIDs *ids)
{
	SecHandle handle;

	if ((*env)->GetBooleanField(env, self, ids->contextEstablished))
	{
		getHandle(env, self, ids->secContext, &handle);
		DeleteSecurityContext(&handle);
		(*env)->SetBooleanField(env, self, ids->contextEstablished, JNI_FALSE);
	}
	if ((*env)->GetBooleanField(env, self, ids->handleEstablished))
	{
		getHandle(env, self, ids->credHandle, &handle);
		FreeCredentialsHandle(&handle);
		(*env)->SetBooleanField(env, self, ids->handleEstablished, JNI_FALSE);
	}
}

JNIEXPORT jint JNICALL Java_filenet_vw_ntutil_security_base_NativeSSPIPackage_getPackageBufSize(JNIEnv *env, jclass cls)
{
	SecPkgInfoA *info;
	jint size;
	SECURITY_STATUS status = QuerySecurityPackageInfoA(SSPI_PACKAGE, &info);

	if (status != SEC_E_OK)
	{
		throwStatus(env, EXCEPTION, "NativeSSPIPackage: QuerySecurityPackageInfo", status);
		return 0;
	}
	size = (jint) info->cbMaxToken;
	FreeContextBuffer(info);
	return size;
}

JNIEXPORT void JNICALL Java_filenet_vw_ntutil_security_base_SSPIClient_initIDs(JNIEnv *env, jclass cls)
{
	initIDs(env, cls, &clientIDs);
}

JNIEXPORT jboolean JNICALL Java_filenet_vw_ntutil_security_base_SSPIClient_acquireCredentialsHandle(JNIEnv *env, jobject self)
{
	CredHandle credential;
	TimeStamp expiry;

	if (AcquireCredentialsHandleA(NULL, SSPI_PACKAGE, SECPKG_CRED_OUTBOUND, NULL, NULL, NULL, NULL, &credential, &expiry) != SEC_E_OK)
		return JNI_FALSE;
	setHandle(env, self, clientIDs.credHandle, &credential);
	(*env)->SetBooleanField(env, self, clientIDs.handleEstablished, JNI_TRUE);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_filenet_vw_ntutil_security_base_SSPIClient_initializeSecurityContext(JNIEnv *env, jobject self, jboolean isFirstTime)
{
	Round r;
	SECURITY_STATUS status;

	beginRound(env, self, &clientIDs, &r);
	status = InitializeSecurityContextA(&r.credential, isFirstTime ? NULL : &r.context, NULL, ISC_REQ_CONNECTION, 0,
		SECURITY_NATIVE_DREP, isFirstTime ? NULL : &r.inDesc, 0, &r.context, &r.outDesc, &r.attributes, &r.expiry);
	if (status != SEC_E_OK && status != SEC_I_CONTINUE_NEEDED)
	{
		throwStatus(env, EXCEPTION, "SSPIClient: InitializeSecurityContext", status);
		return JNI_FALSE;
	}
	return endRound(env, self, &clientIDs, &r, status);
}

JNIEXPORT void JNICALL Java_filenet_vw_ntutil_security_base_SSPIClient_terminateSession(JNIEnv *env, jobject self)
{
	terminateSession(env, self, &clientIDs);
}

JNIEXPORT void JNICALL Java_filenet_vw_ntutil_security_base_SSPIServer_initIDs(JNIEnv *env, jclass cls)
{
	initIDs(env, cls, &serverIDs);
}

/* A refused logon returns false; any other failure throws an AuthException. */
JNIEXPORT jboolean JNICALL Java_filenet_vw_ntutil_security_base_SSPIServer_genServerContext(JNIEnv *env, jobject self, jboolean firstTime)
{
	Round r;
	SECURITY_STATUS status;

	if (!(*env)->GetBooleanField(env, self, serverIDs.handleEstablished))
	{
		status = AcquireCredentialsHandleA(NULL, SSPI_PACKAGE, SECPKG_CRED_INBOUND, NULL, NULL, NULL, NULL, &r.credential, &r.expiry);
		if (status != SEC_E_OK)
		{
			throwStatus(env, AUTH_EXCEPTION, "SSPIServer: AcquireCredentialsHandle", status);
			return JNI_FALSE;
		}
		setHandle(env, self, serverIDs.credHandle, &r.credential);
		(*env)->SetBooleanField(env, self, serverIDs.handleEstablished, JNI_TRUE);
	}
	beginRound(env, self, &serverIDs, &r);
	status = AcceptSecurityContext(&r.credential, firstTime ? NULL : &r.context, &r.inDesc, ASC_REQ_CONNECTION,
		SECURITY_NATIVE_DREP, &r.context, &r.outDesc, &r.attributes, &r.expiry);
	if (status == SEC_E_LOGON_DENIED)
		return JNI_FALSE;
	if (status != SEC_E_OK && status != SEC_I_CONTINUE_NEEDED)
	{
		throwStatus(env, AUTH_EXCEPTION, "SSPIServer: AcceptSecurityContext", status);
		return JNI_FALSE;
	}
	return endRound(env, self, &serverIDs, &r, status);
}

JNIEXPORT void JNICALL Java_filenet_vw_ntutil_security_base_SSPIServer_terminateSession(JNIEnv *env, jobject self)
{
	terminateSession(env, self, &serverIDs);
}
