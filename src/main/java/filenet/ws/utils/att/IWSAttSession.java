package filenet.ws.utils.att;

import java.io.File;

/**
 * A session with the document store, in which the listener checks in the attachments of a
 * request. The class that implements it is named by the listener property att.handler and needs
 * a public no-argument constructor.
 */
public interface IWSAttSession
{
	/**
	 * Logs on to the document store.
	 *
	 * @param userName The user name.
	 * @param password The password.
	 * @param configFile The document store's client settings, or null for the defaults.
	 * @throws Exception The document store refuses the logon.
	 */
	void setCredentials(String userName, String password, File configFile) throws Exception;

	/**
	 * Returns the updater of a document.
	 *
	 * @param docId The document's id.
	 * @return The updater.
	 * @throws Exception No session is open.
	 */
	IWSDocUpdater getDocUpdater(String docId) throws Exception;
}
