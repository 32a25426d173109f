package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import filenet.pe.peorb.FileNet_PEORB.PEServerOperations;
import filenet.pe.peorb.FileNet_PEORB.VWServerException;
import filenet.pe.soap.SOAPClientSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

/**
 * Stand-in for the SOAP router of the process engine server (PE), which can't be had here. It
 * serves the calls of SOAPClientSession (SOAP 1.1 over http, on a URL of this machine) from the
 * same servant, and so the same data, as the stand-in's CORBA object: the logon takes the user
 * name and password from the request's token (VWTokenHelper's formats) and checks them there; any
 * other operation of the CORBA interface (PEServerOperations) is called by its name with the
 * request's arguments, read as the types of its parameters. A refusal of the servant becomes a
 * SOAP fault with its text, and its key in the fault code, Server.key. Each call is printed on a line.
 */
public class PESOAPRouter implements HttpHandler
{
	private PEServerStandIn m_servant;
	private String m_path;

	private PESOAPRouter(PEServerStandIn servant, String path)
	{
		m_servant = servant;
		m_path = path;
	}

	/**
	 * Starts a router on this machine for a servant.
	 *
	 * @param servant The servant of the CORBA object.
	 * @param url The router's URL, http://localhost:port/path; port 0 takes a free one.
	 * @return The router's URL, with the port it listens on.
	 * @throws Exception The URL is bad or its port can't be opened.
	 */
	public static String start(PEServerStandIn servant, String url) throws Exception
	{
		URI uri = new URI(url);
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), new PESOAPRouter(servant, uri.getPath()));
		server.start();
		return new URI("http", null, uri.getHost(), server.getAddress().getPort(), uri.getPath(), null, null).toString();
	}

	/**
	 * Serves one SOAP request.
	 */
	public void handle(HttpExchange exchange) throws IOException
	{
		int status = 200;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			MessageFactory factory = MessageFactory.newInstance();
			SOAPMessage answer = factory.createMessage();
			try
			{
				MimeHeaders headers = new MimeHeaders();
				headers.addHeader("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
				SOAPMessage request = factory.createMessage(headers, exchange.getRequestBody());
				SOAPElement operation = SOAPClientSession.firstElement(request.getSOAPBody());
				String name = operation.getElementName().getLocalName();
				System.out.println("SOAP router " + m_path + ": " + name);
				String[] token = readToken(SOAPClientSession.firstElement(request.getSOAPHeader()));
				Object result = name.equals("logon") ? m_servant.logon(token[0], token[1]) : invoke(name, operation);
				SOAPElement ret = answer.getSOAPBody().addChildElement(name + "Response", "pe", SOAPClientSession.NAMESPACE).addChildElement("return");
				if (result != null)
					SOAPClientSession.writeValue(ret, result);
			}
			catch (Exception e)
			{
				VWServerException refusal = e instanceof VWServerException ? (VWServerException)e
					: new VWServerException("vw.server.soap.badRequest", "The request can't be served: " + e);
				status = 500;
				SOAPFault fault = answer.getSOAPBody().addFault();
				fault.setFaultCode(answer.getSOAPPart().getEnvelope().getElementName().getPrefix() + ":Server." + refusal.key);
				fault.setFaultString(refusal.text);
			}
			answer.writeTo(bytes);
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.size());
		try (OutputStream out = exchange.getResponseBody())
		{
			bytes.writeTo(out);
		}
	}

	/**
	 * Calls the servant's operation of a name with the arguments of the operation's element.
	 */
	private Object invoke(String name, SOAPElement operation) throws Exception
	{
		ArrayList<SOAPElement> args = new ArrayList<SOAPElement>();
		for (Iterator<?> i = operation.getChildElements(); i.hasNext(); )
		{
			Object child = i.next();
			if (child instanceof SOAPElement)
				args.add((SOAPElement)child);
		}
		for (Method method : PEServerOperations.class.getMethods())
		{
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != args.size())
				continue;
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++)
				values[i] = SOAPClientSession.readValue(args.get(i), types[i]);
			try
			{
				return method.invoke(m_servant, values);
			}
			catch (InvocationTargetException e)
			{
				throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
			}
		}
		throw new VWServerException("vw.server.soap.noOperation", "The server has no operation " + name + " with " + args.size() + " arguments.");
	}

	/**
	 * Reads the user name and password of a token; a token of the new format must name this router.
	 */
	private String[] readToken(SOAPElement token) throws VWServerException
	{
		String value = token == null || token.getValue() == null ? "" : token.getValue();
		String[] fields = null;
		try
		{
			if (value.startsWith("1.") || value.startsWith("2."))
				fields = new String(Base64.getDecoder().decode(value.substring(2)), StandardCharsets.UTF_8).split("\0", -1);
		}
		catch (IllegalArgumentException e)
		{
			fields = null;
		}
		if (fields == null || fields.length != (value.startsWith("1.") ? 2 : 4))
			throw new VWServerException("vw.server.soap.badToken", "The logon token is not valid.");
		if (fields.length == 4 && !m_path.endsWith("/" + fields[3]))
			throw new VWServerException("vw.server.soap.badToken", "The logon token is for the router " + fields[3] + ", not this one.");
		return fields;
	}
}
