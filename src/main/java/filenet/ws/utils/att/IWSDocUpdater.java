package filenet.ws.utils.att;

import javax.xml.soap.AttachmentPart;

/**
 * Checks in new content of one document.
 */
public interface IWSDocUpdater
{
	/**
	 * Checks the attachments in as the document's content.
	 *
	 * @param parts The attachments.
	 * @param fileNames The file name of each attachment, by position.
	 * @throws Exception The document store refuses the check-in.
	 */
	void checkin(AttachmentPart[] parts, String[] fileNames) throws Exception;
}
