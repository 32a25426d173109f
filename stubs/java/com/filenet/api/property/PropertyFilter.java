package com.filenet.api.property;

import com.filenet.api.constants.FilteredPropertyType;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): the filter of the properties
 * a fetch returns. The stand-in's objects always hold all their properties, so it filters nothing.
 */
public class PropertyFilter
{
	/**
	 * Includes the properties of a type.
	 *
	 * @param maxRecursion How deep object-valued properties are followed.
	 * @param maxSize The largest content size returned, or null.
	 * @param levelDependents Whether dependent objects count as a level, or null.
	 * @param type The type of property.
	 */
	public void addIncludeType(int maxRecursion, Long maxSize, Boolean levelDependents, FilteredPropertyType type)
	{
	}

	/**
	 * Leaves a property out.
	 *
	 * @param name The property's name.
	 */
	public void addExcludeProperty(String name)
	{
	}
}
