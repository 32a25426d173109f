package filenet.vw.api;

/**
 * A text annotation of a map: a note shown on the map.
 */
public class VWTextAnnotationDefinition
{
	private int m_nId;
	private String m_text;

	VWTextAnnotationDefinition(int nId, String text)
	{
		m_nId = nId;
		m_text = text;
	}

	/**
	 * Returns the annotation's text.
	 *
	 * @return The text.
	 */
	public String getText()
	{
		return m_text;
	}

	/**
	 * Sets the annotation's text.
	 *
	 * @param text The new text.
	 */
	public void setText(String text)
	{
		m_text = text;
	}

	int getId()
	{
		return m_nId;
	}

	void toXML(StringBuffer buffer)
	{
		buffer.append("\t\t<TextAnnotation");
		VWWorkflowDefinition.appendAttribute(buffer, "Id", Integer.valueOf(m_nId));
		VWWorkflowDefinition.appendAttribute(buffer, "Text", m_text);
		buffer.append("/>\n");
	}
}
