/*
 * Stand-in for Windows SSPI (the security support provider interface of secur32): the calls the
 * JNI library's handshake makes, linked into that library where Windows is absent.
 *
 * Its one package, "NTLM", is a plain exchange of text tokens:
 *   client: NEGOTIATE
 *   server: CHALLENGE <random number>
 *   client: AUTHENTICATE <user> <hash of the number, the user and the password>
 * after which the server accepts the user only when its accounts file holds the user with a
 * password that gives the same hash, and refuses others with SEC_E_LOGON_DENIED.
 * The client's credentials stand for the logged-on user's: the environment variables SSPI_USER
 * (else the process's user name) and SSPI_PASSWORD. The accounts file, lines of
 * "user password", is SSPI_ACCOUNTS, which the build sets to stubs/sspi/accounts.
 */
#include <pwd.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#include "sspi.h"

#ifndef SSPI_ACCOUNTS
#define SSPI_ACCOUNTS "stubs/sspi/accounts"
#endif

#define PACKAGE "NTLM"
#define MAX_TOKEN 1024
#define NAME_SIZE 64

typedef struct
{
	ULONG use;
	char user[NAME_SIZE];
	char password[NAME_SIZE];
} Credential;

typedef struct
{
	unsigned long long challenge;
} Context;

static unsigned long long answer(unsigned long long challenge, const char *user, const char *password)
{
	char text[3 * NAME_SIZE];
	unsigned long long hash = 14695981039346656037ULL;
	const char *c;

	snprintf(text, sizeof text, "%llx:%s:%s", challenge, user, password);
	for (c = text; *c != '\0'; c++)
	{
		hash ^= (unsigned char) *c;
		hash *= 1099511628211ULL;
	}
	return hash;
}

static unsigned long long randomNumber(void)
{
	unsigned long long number = 0;
	FILE *random = fopen("/dev/urandom", "rb");

	if (random != NULL)
	{
		if (fread(&number, sizeof number, 1, random) != 1)
			number = 0;
		fclose(random);
	}
	return number != 0 ? number : ((unsigned long long) time(NULL) << 20) ^ (unsigned long long) getpid();
}

static int knownUser(const char *user, unsigned long long challenge, unsigned long long response)
{
	char line[3 * NAME_SIZE], name[NAME_SIZE], password[NAME_SIZE];
	FILE *accounts = fopen(SSPI_ACCOUNTS, "r");
	int known = 0;

	if (accounts == NULL)
		return 0;
	while (!known && fgets(line, sizeof line, accounts) != NULL)
		known = line[0] != '#' && sscanf(line, "%63s %63s", name, password) == 2
			&& strcmp(name, user) == 0 && answer(challenge, name, password) == response;
	fclose(accounts);
	return known;
}

static int readToken(SecBufferDesc *input, char *text, size_t size)
{
	if (input == NULL || input->cBuffers < 1 || input->pBuffers[0].cbBuffer >= size)
		return 0;
	memcpy(text, input->pBuffers[0].pvBuffer, input->pBuffers[0].cbBuffer);
	text[input->pBuffers[0].cbBuffer] = '\0';
	return 1;
}

static SECURITY_STATUS writeToken(SecBufferDesc *output, const char *text)
{
	size_t length = strlen(text);

	if (output == NULL || output->cBuffers < 1 || output->pBuffers[0].cbBuffer < length)
		return SEC_E_BUFFER_TOO_SMALL;
	memcpy(output->pBuffers[0].pvBuffer, text, length);
	output->pBuffers[0].cbBuffer = (ULONG) length;
	return SEC_E_OK;
}

static SECURITY_STATUS newContext(CtxtHandle *handle, unsigned long long challenge)
{
	Context *context = calloc(1, sizeof *context);

	if (context == NULL)
		return SEC_E_INSUFFICIENT_MEMORY;
	context->challenge = challenge;
	handle->dwLower = (ULONG_PTR) context;
	handle->dwUpper = 0;
	return SEC_E_OK;
}

SECURITY_STATUS AcquireCredentialsHandleA(SEC_CHAR *principal, SEC_CHAR *package, ULONG use,
	void *logonId, void *authData, void *getKeyFn, void *getKeyArgument, CredHandle *credential,
	TimeStamp *expiry)
{
	Credential *cred;
	const char *value;
	struct passwd *account;

	if (package == NULL || strcmp(package, PACKAGE) != 0)
		return SEC_E_SECPKG_NOT_FOUND;
	cred = calloc(1, sizeof *cred);
	if (cred == NULL)
		return SEC_E_INSUFFICIENT_MEMORY;
	cred->use = use;
	if (use & SECPKG_CRED_OUTBOUND)
	{
		value = getenv("SSPI_USER");
		account = value == NULL ? getpwuid(geteuid()) : NULL;
		snprintf(cred->user, NAME_SIZE, "%s", value != NULL ? value : account != NULL ? account->pw_name : "");
		value = getenv("SSPI_PASSWORD");
		snprintf(cred->password, NAME_SIZE, "%s", value != NULL ? value : "");
	}
	credential->dwLower = (ULONG_PTR) cred;
	credential->dwUpper = 0;
	*expiry = 0;
	return SEC_E_OK;
}

SECURITY_STATUS InitializeSecurityContextA(CredHandle *credential, CtxtHandle *context,
	SEC_CHAR *target, ULONG request, ULONG reserved1, ULONG dataRep, SecBufferDesc *input,
	ULONG reserved2, CtxtHandle *newContextHandle, SecBufferDesc *output, ULONG *attributes,
	TimeStamp *expiry)
{
	Credential *cred = (Credential *) credential->dwLower;
	char token[MAX_TOKEN];
	unsigned long long challenge;
	SECURITY_STATUS status;

	if (cred == NULL || !(cred->use & SECPKG_CRED_OUTBOUND))
		return SEC_E_INVALID_HANDLE;
	*attributes = request;
	*expiry = 0;
	if (context == NULL)
	{
		status = writeToken(output, "NEGOTIATE");
		if (status == SEC_E_OK)
			status = newContext(newContextHandle, 0);
		return status == SEC_E_OK ? SEC_I_CONTINUE_NEEDED : status;
	}
	if (!readToken(input, token, sizeof token) || sscanf(token, "CHALLENGE %llx", &challenge) != 1)
		return SEC_E_INVALID_TOKEN;
	snprintf(token, sizeof token, "AUTHENTICATE %s %llx", cred->user,
		answer(challenge, cred->user, cred->password));
	*newContextHandle = *context;
	return writeToken(output, token);
}

SECURITY_STATUS AcceptSecurityContext(CredHandle *credential, CtxtHandle *context,
	SecBufferDesc *input, ULONG request, ULONG dataRep, CtxtHandle *newContextHandle,
	SecBufferDesc *output, ULONG *attributes, TimeStamp *expiry)
{
	Credential *cred = (Credential *) credential->dwLower;
	Context *ctx;
	char token[MAX_TOKEN], user[NAME_SIZE];
	unsigned long long challenge, response;
	SECURITY_STATUS status;

	if (cred == NULL || !(cred->use & SECPKG_CRED_INBOUND))
		return SEC_E_INVALID_HANDLE;
	if (!readToken(input, token, sizeof token))
		return SEC_E_INVALID_TOKEN;
	*attributes = request;
	*expiry = 0;
	if (context == NULL)
	{
		if (strcmp(token, "NEGOTIATE") != 0)
			return SEC_E_INVALID_TOKEN;
		challenge = randomNumber();
		snprintf(token, sizeof token, "CHALLENGE %llx", challenge);
		status = writeToken(output, token);
		if (status == SEC_E_OK)
			status = newContext(newContextHandle, challenge);
		return status == SEC_E_OK ? SEC_I_CONTINUE_NEEDED : status;
	}
	ctx = (Context *) context->dwLower;
	if (ctx == NULL)
		return SEC_E_INVALID_HANDLE;
	if (sscanf(token, "AUTHENTICATE %63s %llx", user, &response) != 2)
		return SEC_E_INVALID_TOKEN;
	if (!knownUser(user, ctx->challenge, response))
		return SEC_E_LOGON_DENIED;
	*newContextHandle = *context;
	return writeToken(output, "");
}

SECURITY_STATUS DeleteSecurityContext(CtxtHandle *context)
{
	if (context->dwLower == 0)
		return SEC_E_INVALID_HANDLE;
	free((Context *) context->dwLower);
	context->dwLower = 0;
	return SEC_E_OK;
}

SECURITY_STATUS FreeCredentialsHandle(CredHandle *credential)
{
	if (credential->dwLower == 0)
		return SEC_E_INVALID_HANDLE;
	free((Credential *) credential->dwLower);
	credential->dwLower = 0;
	return SEC_E_OK;
}

SECURITY_STATUS QuerySecurityPackageInfoA(SEC_CHAR *name, SecPkgInfoA **info)
{
	if (name == NULL || strcmp(name, PACKAGE) != 0)
		return SEC_E_SECPKG_NOT_FOUND;
	*info = calloc(1, sizeof **info);
	if (*info == NULL)
		return SEC_E_INSUFFICIENT_MEMORY;
	(*info)->wVersion = 1;
	(*info)->cbMaxToken = MAX_TOKEN;
	(*info)->Name = PACKAGE;
	(*info)->Comment = "Stand-in token exchange";
	return SEC_E_OK;
}

SECURITY_STATUS FreeContextBuffer(void *buffer)
{
	free(buffer);
	return SEC_E_OK;
}
