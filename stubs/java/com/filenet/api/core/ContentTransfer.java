package com.filenet.api.core;

import java.io.InputStream;

/**
 * Stand-in for the content engine API: one content element to check in, its bytes and name.
 */
public class ContentTransfer
{
	InputStream m_source;
	String m_retrievalName;

	/**
	 * @param source The content's bytes.
	 */
	public void setCaptureSource(InputStream source)
	{
		m_source = source;
	}

	/**
	 * @param name The content's file name.
	 */
	public void set_RetrievalName(String name)
	{
		m_retrievalName = name;
	}
}
