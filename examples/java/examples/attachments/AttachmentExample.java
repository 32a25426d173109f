package examples.attachments;

import filenet.vw.server.VWCapsule;
import filenet.ws.listener.WSListenerPropertiesFilter;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.servlet.DispatcherType;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.transport.http.AxisServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * The host's part for AttachmentHandler: starts Jetty on a free port of this machine with the
 * listener's properties filter and the Axis servlet, whose engine (examples/attachments/WEB-INF/
 * server-config.wsdd) runs the handler in the request flow of the UpdateDoc service; then sends
 * one updateDocRequest with the files as attachments and prints the answer.
 * <p>
 * Usage: examples.attachments.AttachmentExample docId|- user|- password [noenc] [file ...]
 * <p>
 * "-" leaves the element out. Without noenc, the user name and password are sent in capsules.
 * The listener's properties are those that filenet.ws.listener.properties.location finds; when
 * it is not set, an empty properties file (no credentials) in a temporary folder.
 */
public class AttachmentExample
{
	/**
	 * Starts the listener.
	 *
	 * @return The started server.
	 * @throws Exception Jetty can't start.
	 */
	public static Server start() throws Exception
	{
		Server server = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.setResourceBase("examples/attachments");
		context.addFilter(WSListenerPropertiesFilter.class, "/services/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(AxisServlet.class, "/services/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	/**
	 * Sends an updateDocRequest to the listener's UpdateDoc service.
	 *
	 * @param server The listener.
	 * @param fields The request's elements, name and value in turn (values as sent).
	 * @param files The attachments.
	 * @return The answer.
	 * @throws Exception The message can't be sent.
	 */
	public static SOAPMessage send(Server server, List<String> fields, List<File> files) throws Exception
	{
		SOAPMessage msg = MessageFactory.newInstance().createMessage();
		SOAPEnvelope env = msg.getSOAPPart().getEnvelope();
		SOAPElement request = env.getBody().addBodyElement(env.createName("updateDocRequest"));
		for (int i = 0; i < fields.size(); i += 2)
			request.addChildElement(fields.get(i)).addTextNode(fields.get(i + 1));
		for (int i = 0; i < files.size(); i++)
		{
			request.addChildElement("file" + i).addTextNode(files.get(i).getName());
			msg.addAttachmentPart(msg.createAttachmentPart(new DataHandler(new FileDataSource(files.get(i)))));
		}
		String url = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/services/UpdateDoc";
		return SOAPConnectionFactory.newInstance().createConnection().call(msg, url);
	}

	/**
	 * Runs the example.
	 *
	 * @param args docId|- user|- password [noenc] [file ...]
	 * @throws Exception The example can't run.
	 */
	public static void main(String[] args) throws Exception
	{
		if (args.length < 3)
		{
			System.err.println("Usage: examples.attachments.AttachmentExample docId|- user|- password [noenc] [file ...]");
			System.exit(2);
		}
		if (System.getProperty("filenet.ws.listener.properties.location") == null)
		{
			File dir = Files.createTempDirectory("listener").toFile();
			Files.write(new File(dir, "P8BPMWSBroker.properties").toPath(), ("router.path=" + dir.getPath().replace('\\', '/') + "\n").getBytes());
			System.setProperty("filenet.ws.listener.properties.location", dir.getPath());
		}
		if (System.getProperty("filenet.pe.bootstrap.ceuri") == null)
			System.setProperty("filenet.pe.bootstrap.ceuri", "stubs/ce-directory.txt");
		boolean noenc = args.length > 3 && args[3].equals("noenc");
		List<String> fields = new ArrayList<String>();
		if (!args[0].equals("-"))
			fields.addAll(Arrays.asList("docId", args[0]));
		if (!args[1].equals("-"))
			fields.addAll(Arrays.asList("name", noenc ? args[1] : VWCapsule.getCapsule(args[1]), "sess", noenc ? args[2] : VWCapsule.getCapsule(args[2])));
		if (noenc)
			fields.addAll(Arrays.asList("noenc", "true"));
		List<File> files = new ArrayList<File>();
		for (int i = noenc ? 4 : 3; i < args.length; i++)
			files.add(new File(args[i]));
		Server server = start();
		int status = 0;
		try
		{
			SOAPBody body = send(server, fields, files).getSOAPPart().getEnvelope().getBody();
			if (body.hasFault())
			{
				System.out.println("Fault: " + body.getFault().getFaultString());
				status = 1;
			}
			else
				System.out.println("Answer: " + ((SOAPElement)body.getChildElements().next()).getValue());
		}
		finally
		{
			server.stop();
		}
		System.exit(status);
	}
}
