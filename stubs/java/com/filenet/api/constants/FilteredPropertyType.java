package com.filenet.api.constants;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): the property types a filter includes, with the one value called.
 */
public enum FilteredPropertyType
{
	ANY
}
