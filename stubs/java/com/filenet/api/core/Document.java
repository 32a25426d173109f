package com.filenet.api.core;

import com.filenet.api.util.UserContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Stand-in for the content engine API: a document whose checked-in content is kept as files in
 * the folder &lt;content folder&gt;/&lt;document id&gt;/, the content folder being named by the
 * system property filenet.ce.content.dir (by default ce-content in the temporary folder).
 */
public class Document
{
	private String m_id;
	private List<ContentTransfer> m_contents;

	Document(String id)
	{
		m_id = id;
	}

	/**
	 * @param contents The new content elements.
	 */
	public void set_ContentElements(List<ContentTransfer> contents)
	{
		m_contents = contents;
	}

	/**
	 * Checks the content elements in, as the thread's current user.
	 *
	 * @throws SecurityException No user is logged on.
	 * @throws IOException The content can't be stored.
	 */
	public void checkin() throws IOException
	{
		if (UserContext.get().getSubject() == null)
			throw new SecurityException("Content engine: no user is logged on.");
		File folder = new File(System.getProperty("filenet.ce.content.dir", new File(System.getProperty("java.io.tmpdir"), "ce-content").getPath()), m_id);
		folder.mkdirs();
		for (ContentTransfer content : m_contents)
			Files.copy(content.m_source, new File(folder, new File(content.m_retrievalName).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.out.println("Content engine: checked in " + m_contents.size() + " content element(s) of document " + m_id + " in " + folder);
	}
}
