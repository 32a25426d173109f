package com.filenet.api.constants;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): the attribute a principal search compares, with the one value called.
 */
public enum PrincipalSearchAttribute
{
	SHORT_NAME
}
