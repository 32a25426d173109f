package com.filenet.api.constants;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): the order of a principal search's results, with the one value called.
 */
public enum PrincipalSearchSortType
{
	ASCENDING
}
