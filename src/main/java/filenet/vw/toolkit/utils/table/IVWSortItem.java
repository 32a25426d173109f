package filenet.vw.toolkit.utils.table;

/**
 * An item that is sorted by its name, such as a step palette's item.
 */
public interface IVWSortItem
{
	/**
	 * Returns the name the item is sorted by.
	 *
	 * @return The name.
	 */
	String getName();
}
