package filenet.vw.idm.trident;

import com.filenet.api.core.Connection;
import com.filenet.api.core.ContentTransfer;
import com.filenet.api.core.Document;
import com.filenet.api.core.Factory;
import com.filenet.api.util.UserContext;

import filenet.vw.api.VWException;
import filenet.ws.utils.att.IWSAttSession;
import filenet.ws.utils.att.IWSDocUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.xml.soap.AttachmentPart;

/**
 * The default attachment session of the listener (att.handler): logs on to the content engine
 * and checks attachments in as the content of a document. The content engine's URI is the
 * filenet.pe.bootstrap.ceuri entry of the client settings file, else the system property of
 * that name.
 */
public class WSSession implements IWSAttSession
{
	private static final String CE_URI = "filenet.pe.bootstrap.ceuri";

	private Connection m_connection = null;
	private Subject m_subject = null;

	/**
	 * Logs on to the content engine.
	 */
	public void setCredentials(String userName, String password, File configFile) throws Exception
	{
		String uri = System.getProperty(CE_URI);
		if (configFile != null)
		{
			Properties settings = new Properties();
			try (InputStream in = new FileInputStream(configFile))
			{
				settings.load(in);
			}
			uri = settings.getProperty(CE_URI, uri);
		}
		m_connection = Factory.Connection.getConnection(uri);
		m_subject = UserContext.createSubject(m_connection, userName, password, null);
	}

	/**
	 * Returns the updater that checks attachments in as the content of the document.
	 */
	public IWSDocUpdater getDocUpdater(final String docId) throws Exception
	{
		if (m_subject == null)
			throw new VWException("filenet.vw.idm.trident.WSSession.notLoggedOn", "The session is not logged on.");
		return new IWSDocUpdater()
		{
			public void checkin(AttachmentPart[] parts, String[] fileNames) throws Exception
			{
				UserContext.get().pushSubject(m_subject);
				try
				{
					Document doc = Factory.Document.getInstance(m_connection, docId);
					List<ContentTransfer> contents = new ArrayList<ContentTransfer>();
					for (int i = 0; i < parts.length; i++)
					{
						ContentTransfer content = Factory.ContentTransfer.createInstance();
						content.setCaptureSource(parts[i].getDataHandler().getInputStream());
						content.set_RetrievalName(fileNames[i]);
						contents.add(content);
					}
					doc.set_ContentElements(contents);
					doc.checkin();
				}
				finally
				{
					UserContext.get().popSubject();
				}
			}
		};
	}
}
