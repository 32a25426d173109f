package standin;

import filenet.pe.peorb.FileNet_PEORB.VWServerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the work items (step elements) of the process engine server, which can't be had
 * here: the work items of the users' queues, as PEServerStandIn loads them from its data file
 * (workitem records), fetched locked, saved, dispatched, unlocked, reassigned and returned while
 * the stand-in runs. A work item's rights are a comma list of write (complete and save; without
 * it the item is read-only), reassign, return, history and status.
 */
class PEWorkItems
{
	private static class Item
	{
		/** {number, queue, step name, instructions, rights, user, source} */
		String[] head;
		LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
		ArrayList<String> history = new ArrayList<String>();
		String lockedBy = null;
	}

	/** work item number to work item, in the data file's order */
	private LinkedHashMap<String, Item> m_items = new LinkedHashMap<String, Item>();

	/**
	 * Adds a work item of the data file.
	 *
	 * @param f The record's fields: workitem, number, queue, step name, instructions, rights,
	 *            user, source, data fields (name=value;name=value).
	 */
	void add(String[] f)
	{
		Item item = new Item();
		item.head = Arrays.copyOfRange(f, 1, 8);
		for (String field : f[8].split(";"))
			if (field.indexOf('=') > 0)
				item.fields.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
		m_items.put(f[1], item);
	}

	/**
	 * The first work item of a queue that a user holds, locked for the user unless read-only.
	 */
	String[][] fetch(String user, String queueName)
	{
		for (Item item : m_items.values())
		{
			if (!item.head[1].equals(queueName) || !item.head[5].equals(user))
				continue;
			if (hasRight(item, "write"))
				item.lockedBy = user;
			ArrayList<String[]> rows = new ArrayList<String[]>();
			rows.add(item.head.clone());
			rows.add(item.history.toArray(new String[0]));
			for (Map.Entry<String, String> field : item.fields.entrySet())
				rows.add(new String[] { field.getKey(), field.getValue() });
			System.out.println("Work item " + item.head[0] + " fetched by " + user + (item.lockedBy == null ? ", read-only." : ", locked."));
			return rows.toArray(new String[rows.size()][]);
		}
		return new String[0][];
	}

	/**
	 * Stores the data fields of a work item the user has locked and unlocks it, or dispatches it.
	 */
	void save(String user, String number, String[][] fields, boolean dispatch) throws VWServerException
	{
		Item item = locked(user, number);
		for (String[] field : fields)
			item.fields.put(field[0], field[1]);
		if (dispatch)
			m_items.remove(number);
		item.lockedBy = null;
		item.history.add(user + (dispatch ? " completed the step " : " saved the step ") + item.head[2] + ".");
		System.out.println("Work item " + number + (dispatch ? " dispatched by " : " saved by ") + user + ": " + item.fields);
	}

	/**
	 * Unlocks a work item of the user unchanged.
	 */
	void unlock(String user, String number) throws VWServerException
	{
		Item item = held(user, number);
		item.lockedBy = null;
		System.out.println("Work item " + number + " unlocked by " + user + ".");
	}

	/**
	 * Moves a work item the user has locked to another user's inbox, with the user as its source.
	 *
	 * @param target The other user's name, or null for a user the server does not know.
	 * @param targetGiven The name as the caller gave it.
	 */
	void reassign(String user, String number, String target, String targetGiven) throws VWServerException
	{
		Item item = locked(user, number);
		if (!hasRight(item, "reassign"))
			throw new VWServerException("vw.server.cannotReassign", "Work item " + number + " may not be reassigned.");
		if (target == null)
			throw new VWServerException("vw.server.unknownUser", "There is no user " + targetGiven + ".");
		move(item, user, target, user, " reassigned it to ");
	}

	/**
	 * Moves a work item the user has locked back to its source's inbox.
	 */
	void returnToSource(String user, String number) throws VWServerException
	{
		Item item = locked(user, number);
		if (!hasRight(item, "return") || item.head[6].length() == 0)
			throw new VWServerException("vw.server.cannotReturn", "Work item " + number + " can't be returned to a source.");
		move(item, user, item.head[6], "", " returned it to ");
	}

	private void move(Item item, String user, String target, String source, String what)
	{
		item.head[5] = target;
		item.head[6] = source;
		item.lockedBy = null;
		item.history.add(user + what + target + ".");
		System.out.println("Work item " + item.head[0] + ": " + user + what + target + ".");
	}

	private static boolean hasRight(Item item, String right)
	{
		return Arrays.asList(item.head[4].split(",")).contains(right);
	}

	private Item held(String user, String number) throws VWServerException
	{
		Item item = m_items.get(number);
		if (item == null || !item.head[5].equals(user))
			throw new VWServerException("vw.server.noWorkItem", "There is no work item " + number + " of " + user + ".");
		return item;
	}

	private Item locked(String user, String number) throws VWServerException
	{
		Item item = held(user, number);
		if (!user.equals(item.lockedBy))
			throw new VWServerException("vw.server.notLocked", "Work item " + number + " is not locked by " + user + ".");
		return item;
	}
}
