package filenet.vw.toolkit.utils;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

/**
 * Gives user interface parts the names that assistive technologies read.
 */
public class VWAccessibilityHelper
{
	/**
	 * Sets a part's accessible name, description and parent.
	 *
	 * @param component The part.
	 * @param parent The part that holds it, or null.
	 * @param name The accessible name.
	 * @param description The accessible description.
	 */
	public static void setAccessibility(Accessible component, Accessible parent, String name, String description)
	{
		AccessibleContext context = component.getAccessibleContext();
		context.setAccessibleName(name);
		context.setAccessibleDescription(description);
		if (parent != null)
			context.setAccessibleParent(parent);
	}
}
