/*
 * Starts the attachment example, Jetty running an Axis engine, once for the whole class. It sends
 * SOAP requests with file attachments and checks that each file is stored under content/<docId>/
 * in the temp directory. It also checks that a request gets neither a docId nor credentials from
 * an earlier request. start writes the listener properties file and sets the system properties
 * before AttachmentExample.start runs; stop clears those properties after the server stops. The
 * temp directory is shared by all tests, so the attachment files and stored content pile up across
 * them.
 */
package filenet.ws.listener.pssim;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import examples.attachments.AttachmentExample;

import filenet.vw.server.VWCapsule;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.soap.SOAPBody;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * AttachmentHandler in an Axis engine inside Jetty, as the attachment example runs it.
 */
class AttachmentHandlerTest
{
	@TempDir
	static Path s_dir;
	private static Server s_server;

	@BeforeAll
	static void start() throws Exception
	{
		// Only router.path is written, and backslashes become '/'. In a properties file a
		// backslash is an escape character, so a Windows path would otherwise be mangled.
		Files.write(s_dir.resolve("P8BPMWSBroker.properties"), ("router.path=" + s_dir.toString().replace('\\', '/') + "\n").getBytes());
		System.setProperty("filenet.ws.listener.properties.location", s_dir.toString());
		// This is a relative path, resolved against the working directory.
		System.setProperty("filenet.pe.bootstrap.ceuri", "stubs/ce-directory.txt");
		System.setProperty("filenet.ce.content.dir", s_dir.resolve("content").toString());
		s_server = AttachmentExample.start();
	}

	@AfterAll
	static void stop() throws Exception
	{
		s_server.stop();
		System.clearProperty("filenet.ws.listener.properties.location");
		System.clearProperty("filenet.pe.bootstrap.ceuri");
		System.clearProperty("filenet.ce.content.dir");
	}

	@Test
	void checksInBothAttachmentsUnderTheDocumentId() throws Exception
	{
		File a = Files.write(s_dir.resolve("a.txt"), "first".getBytes()).toFile();
		File b = Files.write(s_dir.resolve("b.bin"), new byte[] { 0, 1, 2, (byte)255 }).toFile();
		// Parameters go as a flat name/value list. Here name and sess are wrapped with
		// VWCapsule.getCapsule, while the other test sends them plain together with noenc 1.
		SOAPBody body = AttachmentExample.send(s_server, Arrays.asList("docId", "DOC1", "name", VWCapsule.getCapsule("alice"), "sess", VWCapsule.getCapsule("alice1")), Arrays.asList(a, b)).getSOAPPart().getEnvelope().getBody();
		assertFalse(body.hasFault());
		// Each attachment is stored under content/DOC1 with its own file name. The binary file,
		// which includes byte 255, must come back byte for byte.
		assertEquals("first", new String(Files.readAllBytes(s_dir.resolve("content/DOC1/a.txt"))));
		assertArrayEquals(new byte[] { 0, 1, 2, (byte)255 }, Files.readAllBytes(s_dir.resolve("content/DOC1/b.bin")));
	}

	@Test
	void aRequestInheritsNeitherDocIdNorCredentialsOfAnEarlierOne() throws Exception
	{
		File a = Files.write(s_dir.resolve("c.txt"), "x".getBytes()).toFile();
		// This first request, with docId DOC2, must succeed. That shows the next request fails
		// only because it has no docId, not because of its credentials.
		assertFalse(AttachmentExample.send(s_server, Arrays.asList("docId", "DOC2", "name", "alice", "sess", "alice1", "noenc", "1"), Collections.singletonList(a)).getSOAPPart().getEnvelope().getBody().hasFault());
		SOAPBody body = AttachmentExample.send(s_server, Arrays.asList("name", "alice", "sess", "alice1", "noenc", "1"), Collections.singletonList(a)).getSOAPPart().getEnvelope().getBody();
		assertTrue(body.hasFault());
		// The fault string is matched by its ending, and the actual string becomes the failure
		// message.
		assertTrue(body.getFault().getFaultString().endsWith("Invalid Parameters"), body.getFault().getFaultString());
		// the listener's properties hold no credentials, and alice's of the earlier requests are not reused
		body = AttachmentExample.send(s_server, Arrays.asList("docId", "DOC3", "noenc", "1"), Collections.singletonList(a)).getSOAPPart().getEnvelope().getBody();
		assertTrue(body.hasFault());
		assertTrue(body.getFault().getFaultString().contains("Credentials are not yet defined"), body.getFault().getFaultString());
	}
}
