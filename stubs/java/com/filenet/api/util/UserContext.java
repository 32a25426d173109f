package com.filenet.api.util;

import com.filenet.api.core.Connection;

import java.util.ArrayDeque;

import javax.security.auth.Subject;

/**
 * Stand-in for the content engine API (see stubs/ce-directory.txt): the logged-on users of a
 * thread. A subject is made by checking the user's password in the connection's data file.
 */
public class UserContext
{
	private static final ThreadLocal<UserContext> s_contexts = ThreadLocal.withInitial(UserContext::new);

	private ArrayDeque<Subject> m_subjects = new ArrayDeque<Subject>();

	/**
	 * Logs a user on.
	 *
	 * @param connection The connection.
	 * @param userName The user's short or long name.
	 * @param password The password.
	 * @param stanza The login configuration, unused here.
	 * @return The user's subject.
	 * @throws SecurityException The user is unknown or the password is wrong.
	 */
	public static Subject createSubject(Connection connection, String userName, String password, String stanza)
	{
		if (!connection.checkPassword(userName, password))
			throw new SecurityException("Content engine: logon failed for user " + userName + ": unknown user or wrong password.");
		Subject subject = new Subject();
		subject.getPrincipals().add(() -> userName);
		return subject;
	}

	/** @return The context of this thread. */
	public static UserContext get()
	{
		return s_contexts.get();
	}

	/**
	 * Makes a subject the thread's current user.
	 *
	 * @param subject The subject.
	 */
	public void pushSubject(Subject subject)
	{
		m_subjects.push(subject);
	}

	/** @return The subject that was the current user, or null. */
	public Subject popSubject()
	{
		return m_subjects.poll();
	}

	/** @return The current user's subject, or null. */
	public Subject getSubject()
	{
		return m_subjects.peek();
	}
}
