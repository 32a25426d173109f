/*
 * Starts the directory server in a child JVM against a stub content engine directory file, reaches
 * it over CORBA through the object reference it prints, and checks how short, distinguished and
 * name@realm user names resolve, along with the errors for unknown, ambiguous and incomplete
 * users. One server serves all tests, and its temporary working folder is where the debug trace
 * file is read back.
 */
package filenet.pe.ceorb.server;

import static filenet.vw.TestFixture.freePort;
import static filenet.vw.TestFixture.javaCommand;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import filenet.pe.ceorb.FileNet_cemprpc.CEMPRPC;
import filenet.pe.ceorb.FileNet_cemprpc.CEMPRPCHelper;
import filenet.pe.ceorb.FileNet_cemprpc.ErrorNum;
import filenet.pe.ceorb.FileNet_cemprpc.VWException;
import filenet.pe.peorb.client.ORBServiceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class PEDirectoryServerTest
{
	@TempDir
	static Path dir;
	static Process server;
	static CEMPRPC directory;

	@BeforeAll
	static void startServer() throws Exception
	{
		int port = freePort();
		// The stub file's path is made absolute because the child runs in the temporary folder,
		// where a relative path would not resolve; merging the error stream lets both expected
		// lines be read from one stream.
		server = new ProcessBuilder(javaCommand(List.of("-DPELogLevel=FINEST",
			"-Dfilenet.pe.bootstrap.ceuri=" + new File("stubs/ce-directory.txt").getAbsolutePath()), PEDirectoryServer.class, "/port", "" + port))
			.directory(dir.toFile()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// readLine blocks until the server prints: the first line confirms the binding, the second
		// is the object reference string.
		assertEquals("Server 'PEDirectoryServer' bound.", out.readLine());
		String ior = out.readLine();
		// The ORB turns the printed reference into an object, which narrow casts to the CEMPRPC
		// interface that the tests call.
		directory = CEMPRPCHelper.narrow(new ORBServiceHelper(null, 0, false).m_orb.string_to_object(ior));
	}

	@AfterAll
	static void stopServer()
	{
		// Ends the child JVM; JUnit then removes the temporary folder.
		server.destroy();
	}

	@Test
	void resolvesShortLongAndRealmNamesAndTraces() throws Exception
	{
		assertEquals("EAST", directory.getUserInfo("alice").domain);
		assertEquals("Carol Clark", directory.getUserInfo("cn=carol,ou=west,o=sample").displayName);
		// A user found through name@realm gets an empty e-mail address, not null.
		assertEquals("", directory.getUserInfo("carol@WEST").emailAddress);
		// The realm is given in lower case here yet still matches, and the trace below shows the
		// realm in upper case.
		assertEquals("Bob Black", directory.getUserInfoInRealm("bob", "west").displayName);
		assertTrue(Files.readString(dir.resolve("PEDirectoryServerConnectionDebug.txt")).contains("Searching Realm: WEST, looking for user carol"));
	}

	@Test
	void notFoundAmbiguousAndIncompleteUsers()
	{
		assertError(ErrorNum.ERR_USER_NOT_FOUND, () -> directory.getUserInfo("zed"));
		assertError(ErrorNum.ERR_USER_NOT_FOUND, () -> directory.getUserInfo("zed@EAST"));
		assertError(ErrorNum.ERR_USER_NOT_FOUND, () -> directory.getUserInfoInRealm("alice", "WEST"));
		// An unknown realm gives the same not-found error as an unknown user.
		assertError(ErrorNum.ERR_USER_NOT_FOUND, () -> directory.getUserInfoInRealm("alice", "NORTH"));
		// in two realms, and twice in one
		assertError(ErrorNum.ERR_DUPLICATE_NAME, () -> directory.getUserInfo("bob"));
		// bob alone resolves within one realm (see above), so this duplicate comes only from the
		// name repeating inside WEST.
		assertError(ErrorNum.ERR_DUPLICATE_NAME, () -> directory.getUserInfoInRealm("erin", "WEST"));
		// dave has no display name
		assertError(ErrorNum.ERR_PROBLEM_GETUSERINFO, () -> directory.getUserInfo("dave"));
		// without a content engine URI
		assertError(ErrorNum.ERR_PROBLEM_GETUSERINFO, () -> new CEMPRPC_Impl(null).getUserInfo("alice"));
	}

	/**
	 * assertThrows fails on any other exception type; the error number of the CORBA exception is
	 * what each case compares.
	 */
	static void assertError(ErrorNum expected, Executable call)
	{
		assertEquals(expected, assertThrows(VWException.class, call).theErrorNum);
	}
}
