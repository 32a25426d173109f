package filenet.vw.toolkit.design.palette;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.apps.designer.VWDesignerCoreData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.datatransfer.VWTransferable;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.IVWSortItem;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * VWStepPaletteItemUI is a custom label used to provide UI information for
 * steps that appear in the step element palette.
 */

public class VWStepPaletteItemUI extends VWDraggablePaletteItemUI implements DragGestureListener, IVWSortItem
{
	/**
	 * Constants for icons.
	 */
	private static final ImageIcon ICON_COMPONENT_STEP =	VWImageLoader.createImageIcon("componentstep_sp.gif");			
	private static final ImageIcon ICON_COMPONENT_STEP_H =	VWImageLoader.createImageIcon("componentstep_sp_h.gif");			
	private static final ImageIcon ICON_DUMMY_STEP =		VWImageLoader.createImageIcon("dummystep_sp.gif");			
	private static final ImageIcon ICON_DUMMY_STEP_H =		VWImageLoader.createImageIcon("dummystep_sp_h.gif");			
	private static final ImageIcon ICON_QUEUE_STEP =		VWImageLoader.createImageIcon("queuestep_sp.gif");			
	private static final ImageIcon ICON_QUEUE_STEP_H =		VWImageLoader.createImageIcon("queuestep_sp_h.gif");			
	private static final ImageIcon ICON_SUBMAP_STEP =		VWImageLoader.createImageIcon("callstep_sp.gif");			
	private static final ImageIcon ICON_SUBMAP_STEP_H =		VWImageLoader.createImageIcon("callstep_sp_h.gif");			
	private static final ImageIcon ICON_SYSTEM_STEP =		VWImageLoader.createImageIcon("systemstep_sp.gif");			
	private static final ImageIcon ICON_SYSTEM_STEP_H =		VWImageLoader.createImageIcon("systemstep_sp_h.gif");			
	private static final ImageIcon ICON_USER_STEP =			VWImageLoader.createImageIcon("userstep_sp.gif");			
	private static final ImageIcon ICON_USER_STEP_H =		VWImageLoader.createImageIcon("userstep_sp_h.gif");			

	/**
	 * Member variables.
	 */
	protected VWMapNode m_vwMapNode = null;
	protected VWStepPaletteWrapper m_stepPaletteWrapper = null;
	protected VWDesignerCoreData m_designerCoreData = null;
			
	/**
	 * Constructor.
	 */
	public VWStepPaletteItemUI(VWMapNode vwMapNode, VWDesignerCoreData designerCoreData, VWStepPaletteWrapper stepPaletteWrapper)
	{
		// Fields are assigned before setIcon() because it reads the map node and the designer core
		// data; the map node must be non-null, since its name is read right away.
		super();
		m_vwMapNode = vwMapNode;
		m_designerCoreData = designerCoreData;
		m_stepPaletteWrapper = stepPaletteWrapper;
		setToolTipText(m_vwMapNode.getName());
		// Custom icons are tried first and the built-in icons are the fallback, so this must come
		// after the fields are assigned.
		setIcon();

		// Get the default drag source.
		DragSource dragSource = DragSource.getDefaultDragSource();  

		// Now we ask to be notified of drag gesture events.
		dragSource.createDefaultDragGestureRecognizer(this,DnDConstants.ACTION_COPY,this);
	}
	
	
	/**
	 *  A drag gesture has been initiated on this object.
	 *
	 *  @param	dge - the <code>DragGestureEvent</code>.
	 */
	public void dragGestureRecognized(DragGestureEvent dge) 
	{
		try
		{
	 		if (m_vwMapNode != null)
	 		{
	 			StringBuffer xmlStream = new StringBuffer();
	 			// The node is serialized to XML, and that text is what the drop target receives.
	 			m_vwMapNode.toXML(xmlStream);
	 			
	 			// if the string buffer exists...
	 			if (xmlStream != null)
	 			{		
	 				VWTransferable transferableObj = new VWTransferable(xmlStream.toString());
					if (transferableObj != null)
					{
						dge.startDrag(DragSource.DefaultCopyDrop, transferableObj,this);
					}
	 			}
	 		}
		}
		catch(Exception ex)
		{
			// A failed drag is logged, not rethrown, so the gesture does nothing.
			VWDebug.logException(ex);
		}
	}
	
	@Override
	public String getName() {
		// Returns null while no node is set, including during super() before the field is
		// assigned.
		if (m_vwMapNode != null) {
			return m_vwMapNode.getName();
		}
		return null;
	}

	/**
	 * Accessor.
	 */
	protected VWStepPaletteWrapper getStepPaletteWrapper() {
		return m_stepPaletteWrapper;
	}
	
	/**
	 * Accessor.
	 */
	protected VWMapNode getMapNode() {
		return m_vwMapNode;
	}
	
	/**
	 * Sets the icon.
	 */
	private void setIcon()
	{
		// First try any custom icons
		loadCustomIcons();
		
		// A custom hover icon alone is replaced by the built-in pair, so custom icons need at
		// least the normal image.
		if (m_normalIcon == null)
		{	
			// get the step type from the process node
			int nStepType = VWStepUtils.getStepType(m_vwMapNode);
	
			// is it a component step
			if (VWStepUtils.isComponentStep(nStepType))
			{
				m_normalIcon = ICON_COMPONENT_STEP;
				m_hoverIcon = ICON_COMPONENT_STEP_H;
			}
			// is it a general step
			else if (VWStepUtils.isGeneralStep(nStepType))
			{
				// This is the default for general steps that are not a VWStepDefinition.
				m_normalIcon = ICON_DUMMY_STEP;
				m_hoverIcon = ICON_DUMMY_STEP_H;
				
				// if it's a step node
				if (m_vwMapNode != null & m_vwMapNode instanceof VWStepDefinition)
				{
					VWStepDefinition stepDef = (VWStepDefinition) m_vwMapNode;
					
					// determine the icon based on if there are any participants & queues
					// no participants or queues == dummy step 
					if (stepDef.getParticipants() == null && stepDef.getQueueName() == null)
					{
						m_normalIcon = ICON_DUMMY_STEP;
						m_hoverIcon = ICON_DUMMY_STEP_H;
					}
					// no participants & is a non-inbox queue == queue step
					else if (stepDef.getParticipants() == null && stepDef.getQueueName() != null && !stepDef.getQueueName().equals("Inbox"))
					{
						m_normalIcon = ICON_QUEUE_STEP;
						m_hoverIcon = ICON_QUEUE_STEP_H;
					}
					// participants == user step - this is also a default
					else
					{
						m_normalIcon = ICON_USER_STEP;
						m_hoverIcon = ICON_USER_STEP_H;
					}
				}
			}
			// is it a map (submap) step
			else if (VWStepUtils.isSubmapStep(nStepType))
			{
				m_normalIcon = ICON_SUBMAP_STEP;
				m_hoverIcon = ICON_SUBMAP_STEP_H;
			}
			// it's a system step
			else if (VWStepUtils.isSystemStep(nStepType))
			{
				m_normalIcon = ICON_SYSTEM_STEP;
				// A step type matching none of these leaves the item without an icon or size.
				m_hoverIcon = ICON_SYSTEM_STEP_H;
			}
		}

		// set the icon and size
		if (m_normalIcon != null)
		{
			setIcon(m_normalIcon);
			// The label is sized to the icon, for example a 24x24 image gives a 24x24 item.
			setSize(m_normalIcon.getIconWidth(),m_normalIcon.getIconHeight());
		}
	}
	
	/*
	 * Loads custom icons through the external class loader
	 */
	private void loadCustomIcons() {
		try {
			String imageName = null;
			VWAttributeInfo attributeInfo = m_vwMapNode.getAttributeInfo();
			if (attributeInfo != null) {
				// Only a non-empty String value is used; anything else keeps the built-in icons.
				Object obj = attributeInfo.getFieldValue("UI_IconName");
				if (obj != null && obj instanceof String) {
					imageName = (String)obj;
				}
			}
			
			// Attempt to load images through the external class loader
			if (imageName != null && imageName.length() > 0) {
				VWSessionInfo sessionInfo = m_designerCoreData.getSessionInfo();
				ClassLoader externalClassLoader = sessionInfo.getExternalClassLoader();
				if (externalClassLoader != null) {
					// A name such as "myStep" looks up "myStep_sp.gif" and "myStep_sp_h.gif"; each
					// one is loaded independently.
					URL imageURL = externalClassLoader.getResource(imageName+"_sp.gif");
					if (imageURL != null) {
						m_normalIcon = new ImageIcon(imageURL);
					}
					imageURL = externalClassLoader.getResource(imageName+"_sp_h.gif");
					if (imageURL != null) {
						m_hoverIcon = new ImageIcon(imageURL);
					}
				}
			}
		} catch (Exception ex) {
			// Any failure keeps whatever icons were already set, and setIcon() then falls back to
			// the step-type icons.
			VWDebug.logException(ex);
		}
	}

}
