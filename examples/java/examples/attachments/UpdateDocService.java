package examples.attachments;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The example's message service behind AttachmentHandler: answers an updateDocRequest, whose
 * attachments the handler has checked in, with an updateDocResponse.
 */
public class UpdateDocService
{
	/**
	 * Answers the request.
	 *
	 * @param body The request's body elements.
	 * @return The response element.
	 * @throws Exception No document can be made.
	 */
	public Element[] updateDocRequest(Element[] body) throws Exception
	{
		Element response = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("updateDocResponse");
		response.setTextContent("done");
		return new Element[] { response };
	}
}
