/*
 * Stand-in for the Windows SSPI declarations (security.h of the security support provider
 * interface): the types, constants and calls that the JNI library's handshake uses, for the
 * stand-in in sspi.c where Windows is absent.
 */
#ifndef SSPI_STAND_IN_H
#define SSPI_STAND_IN_H

#include <stdint.h>

typedef int32_t SECURITY_STATUS;
typedef uint32_t ULONG;
typedef uintptr_t ULONG_PTR;
typedef char SEC_CHAR;
typedef long long TimeStamp;

typedef struct
{
	ULONG_PTR dwLower;
	ULONG_PTR dwUpper;
} SecHandle;

typedef SecHandle CredHandle;
typedef SecHandle CtxtHandle;

typedef struct
{
	ULONG cbBuffer;
	ULONG BufferType;
	void *pvBuffer;
} SecBuffer;

typedef struct
{
	ULONG ulVersion;
	ULONG cBuffers;
	SecBuffer *pBuffers;
} SecBufferDesc;

typedef struct
{
	ULONG fCapabilities;
	unsigned short wVersion;
	unsigned short wRPCID;
	ULONG cbMaxToken;
	SEC_CHAR *Name;
	SEC_CHAR *Comment;
} SecPkgInfoA;

#define SEC_E_OK                  ((SECURITY_STATUS) 0x00000000)
#define SEC_I_CONTINUE_NEEDED     ((SECURITY_STATUS) 0x00090312)
#define SEC_E_INSUFFICIENT_MEMORY ((SECURITY_STATUS) 0x80090300)
#define SEC_E_INVALID_HANDLE      ((SECURITY_STATUS) 0x80090301)
#define SEC_E_SECPKG_NOT_FOUND    ((SECURITY_STATUS) 0x80090305)
#define SEC_E_INVALID_TOKEN       ((SECURITY_STATUS) 0x80090308)
#define SEC_E_LOGON_DENIED        ((SECURITY_STATUS) 0x8009030C)
#define SEC_E_BUFFER_TOO_SMALL    ((SECURITY_STATUS) 0x80090321)

#define SECPKG_CRED_INBOUND  1
#define SECPKG_CRED_OUTBOUND 2
#define SECBUFFER_VERSION    0
#define SECBUFFER_TOKEN      2
#define SECURITY_NATIVE_DREP 0x10
#define ISC_REQ_CONNECTION   0x800
#define ASC_REQ_CONNECTION   0x800

SECURITY_STATUS AcquireCredentialsHandleA(SEC_CHAR *principal, SEC_CHAR *package, ULONG use,
	void *logonId, void *authData, void *getKeyFn, void *getKeyArgument, CredHandle *credential,
	TimeStamp *expiry);
SECURITY_STATUS InitializeSecurityContextA(CredHandle *credential, CtxtHandle *context,
	SEC_CHAR *target, ULONG request, ULONG reserved1, ULONG dataRep, SecBufferDesc *input,
	ULONG reserved2, CtxtHandle *newContext, SecBufferDesc *output, ULONG *attributes,
	TimeStamp *expiry);
SECURITY_STATUS AcceptSecurityContext(CredHandle *credential, CtxtHandle *context,
	SecBufferDesc *input, ULONG request, ULONG dataRep, CtxtHandle *newContext,
	SecBufferDesc *output, ULONG *attributes, TimeStamp *expiry);
SECURITY_STATUS DeleteSecurityContext(CtxtHandle *context);
SECURITY_STATUS FreeCredentialsHandle(CredHandle *credential);
SECURITY_STATUS QuerySecurityPackageInfoA(SEC_CHAR *name, SecPkgInfoA **info);
SECURITY_STATUS FreeContextBuffer(void *buffer);

#endif
