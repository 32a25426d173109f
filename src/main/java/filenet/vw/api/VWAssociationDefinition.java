package filenet.vw.api;

/**
 * An association of a text annotation with the step it tells about.
 */
public class VWAssociationDefinition
{
	private VWTextAnnotationDefinition m_textAnnotation;
	private VWMapNode m_mapNode;

	VWAssociationDefinition(VWTextAnnotationDefinition textAnnotation, VWMapNode mapNode)
	{
		m_textAnnotation = textAnnotation;
		m_mapNode = mapNode;
	}

	/**
	 * Returns the associated text annotation.
	 *
	 * @return The annotation.
	 */
	public VWTextAnnotationDefinition getTextAnnotation()
	{
		return m_textAnnotation;
	}

	/**
	 * Returns the step the annotation tells about.
	 *
	 * @return The step.
	 */
	public VWMapNode getMapNode()
	{
		return m_mapNode;
	}

	void toXML(StringBuffer buffer)
	{
		buffer.append("\t\t<Association");
		VWWorkflowDefinition.appendAttribute(buffer, "TextAnnotation", Integer.valueOf(m_textAnnotation.getId()));
		VWWorkflowDefinition.appendAttribute(buffer, "Step", Integer.valueOf(m_mapNode.getStepId()));
		buffer.append("/>\n");
	}
}
