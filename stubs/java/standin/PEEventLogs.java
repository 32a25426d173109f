package standin;

import filenet.pe.peorb.FileNet_PEORB.VWServerException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the event logs of the process engine server and the workflows it holds, with the
 * definitions they run; PEServerStandIn delegates to it. The elements of all logs sit in one table
 * of an H2 database in memory, so that a query's filter is evaluated by SQL, with its :a to :h
 * values bound as parameters of a prepared statement.
 * <p>
 * Its records in the data file: eventlog (a log and its indexes), logrow (an element), process (a
 * workflow), map and step (a definition's maps and their steps, each step after its map).
 */
class PEEventLogs
{
	/** the fields of every log's elements, and their SQL types */
	private static final String[] FIELDS = { "F_LogTime", "F_EventType", "F_WorkFlowNumber", "F_InstrSheetId",
		"F_OperationId", "F_WorkClassName", "F_WorkSpaceId", "F_Originator", "F_WPClassId", "F_WorkOrderId",
		"F_UserId", "F_Response", "F_Comment" };
	private static final String[] TYPES = { "TIMESTAMP", "INT", "VARCHAR", "INT", "INT", "VARCHAR", "INT", "INT", "INT",
		"INT", "INT", "VARCHAR", "VARCHAR" };

	private Connection m_db;
	/** log name to its indexes: each its name, then its fields */
	private TreeMap<String, List<String[]>> m_logs = new TreeMap<String, List<String[]>>();
	/** workflow number (any case) to {number, event log, definition name} */
	private TreeMap<String, String[]> m_processes = new TreeMap<String, String[]>(String.CASE_INSENSITIVE_ORDER);
	/** definition name to its rows as fetchWorkflowDefinition returns them */
	private TreeMap<String, List<String[]>> m_definitions = new TreeMap<String, List<String[]>>();

	/**
	 * Opens the database, private to this object.
	 */
	PEEventLogs() throws IOException
	{
		StringBuilder table = new StringBuilder("CREATE TABLE EVENTLOG (SEQ INT AUTO_INCREMENT, LOGNAME VARCHAR");
		for (int i = 0; i < FIELDS.length; i++)
			table.append(", ").append(FIELDS[i]).append(' ').append(TYPES[i]);
		try
		{
			m_db = DriverManager.getConnection("jdbc:h2:mem:");
			m_db.createStatement().execute(table.append(")").toString());
		}
		catch (SQLException e)
		{
			throw new IOException("The event log database can't be opened: " + e.getMessage(), e);
		}
	}

	/**
	 * Loads a record of the data file if it is one of these.
	 *
	 * @return false when it is none of these.
	 */
	boolean load(String[] f) throws IOException
	{
		if (f[0].equals("eventlog") && f.length >= 2)
		{
			// every log has the F_LogTime index
			List<String[]> indexes = new ArrayList<String[]>();
			indexes.add(new String[] { "F_LogTime", "F_LogTime" });
			for (int i = 2; i < f.length; i++)
			{
				String[] index = f[i].split("[:,]");
				for (int k = 1; k < index.length; k++)
					if (!Arrays.asList(FIELDS).contains(index[k]))
						throw new IOException("index " + index[0] + ": no field " + index[k]);
				indexes.add(index);
			}
			m_logs.put(f[1], indexes);
		}
		else if (f[0].equals("logrow") && f.length == FIELDS.length + 2 && m_logs.containsKey(f[1]))
		{
			StringBuilder sql = new StringBuilder("INSERT INTO EVENTLOG (LOGNAME");
			for (String field : FIELDS)
				sql.append(", ").append(field);
			sql.append(") VALUES (?").append(", ?".repeat(FIELDS.length)).append(")");
			try (PreparedStatement insert = m_db.prepareStatement(sql.toString()))
			{
				insert.setString(1, f[1]);
				for (int i = 0; i < FIELDS.length; i++)
					insert.setObject(i + 2, f[i + 2].length() == 0 ? null
						: TYPES[i].equals("TIMESTAMP") ? Timestamp.valueOf(f[i + 2]) : f[i + 2]);
				insert.executeUpdate();
			}
			catch (SQLException | IllegalArgumentException e)
			{
				throw new IOException(e.getMessage(), e);
			}
		}
		else if (f[0].equals("process") && f.length == 4)
			m_processes.put(f[1], new String[] { f[1], f[2], f[3] });
		else if (f[0].equals("map") && f.length == 4)
		{
			m_definitions.computeIfAbsent(f[1], d -> new ArrayList<String[]>(List.<String[]>of(new String[] { "workflow", d })))
				.add(new String[] { "map", f[2], f[3] });
		}
		else if (f[0].equals("step") && f.length == 5 && m_definitions.containsKey(f[1]))
		{
			ArrayList<String> step = new ArrayList<String>(List.of("step", f[2], f[3]));
			if (f[4].length() > 0)
				step.addAll(Arrays.asList(f[4].split(",")));
			m_definitions.get(f[1]).add(step.toArray(new String[0]));
		}
		else
			return false;
		return true;
	}

	/**
	 * The indexes of a log.
	 */
	String[][] fetchLogDefinition(String logName) throws VWServerException
	{
		return indexesOf(logName).toArray(new String[0][]);
	}

	/**
	 * A page of the elements that a query selects, after the field names.
	 */
	String[][] fetchLogElements(String logName, String indexName, String[] firstValues, String[] lastValues,
		int queryFlags, String filter, String[] substitutionValues, int offset, int count) throws VWServerException
	{
		String[] index = null;
		for (String[] i : indexesOf(logName))
			if (i[0].equals(indexName))
				index = i;
		if (index == null)
			throw new VWServerException("vw.server.noSuchIndex", "The event log " + logName + " has no index " + indexName + ".");
		if (firstValues.length >= index.length || lastValues.length >= index.length)
			throw new VWServerException("vw.server.badKey", "The index " + indexName + " has fewer fields than the key values given.");

		ArrayList<String> values = new ArrayList<String>();
		StringBuilder sql = new StringBuilder("SELECT * FROM (SELECT * FROM EVENTLOG WHERE LOGNAME = ?");
		bound(sql, values, index, firstValues, (queryFlags & 32) != 0 ? ">=" : ">");
		bound(sql, values, index, lastValues, (queryFlags & 64) != 0 ? "<=" : "<");
		sql.append(") T");
		if (filter.trim().length() > 0)
			sql.append(" WHERE (").append(placeholders(filter, substitutionValues, values)).append(")");
		sql.append(" ORDER BY ").append(String.join(", ", Arrays.copyOfRange(index, 1, index.length)));
		sql.append(", SEQ OFFSET ? ROWS FETCH NEXT ? ROWS ONLY");
		values.add("i:" + offset);
		values.add("i:" + count);

		List<String[]> rows = new ArrayList<String[]>();
		rows.add(FIELDS.clone());
		try (PreparedStatement query = m_db.prepareStatement(sql.toString()))
		{
			query.setString(1, logName);
			for (int i = 0; i < values.size(); i++)
				bind(query, i + 2, values.get(i));
			ResultSet rs = query.executeQuery();
			while (rs.next())
			{
				String[] row = new String[FIELDS.length];
				for (int i = 0; i < FIELDS.length; i++)
				{
					Object v = rs.getObject(FIELDS[i]);
					row[i] = v == null ? "" : v instanceof Timestamp ? "t:" + ((Timestamp) v).getTime()
						: (v instanceof Integer ? "i:" : "s:") + v;
				}
				rows.add(row);
			}
		}
		catch (SQLException e)
		{
			throw new VWServerException("vw.server.badQuery", "The event log query can't be run: " + e.getMessage());
		}
		return rows.toArray(new String[0][]);
	}

	/**
	 * A workflow's number and its event log's name.
	 */
	String[] fetchProcess(String workflowNumber) throws VWServerException
	{
		String[] process = processOf(workflowNumber);
		return new String[] { process[0], process[1] };
	}

	/**
	 * The definition a workflow runs.
	 */
	String[][] fetchWorkflowDefinition(String workflowNumber) throws VWServerException
	{
		List<String[]> rows = m_definitions.get(processOf(workflowNumber)[2]);
		if (rows == null)
			throw new VWServerException("vw.server.noDefinition", "The server has no definition of the workflow " + workflowNumber + ".");
		return rows.toArray(new String[0][]);
	}

	private List<String[]> indexesOf(String logName) throws VWServerException
	{
		List<String[]> indexes = m_logs.get(logName);
		if (indexes == null)
			throw new VWServerException("vw.server.noSuchLog", "The server has no event log " + logName + ".");
		return indexes;
	}

	private String[] processOf(String workflowNumber) throws VWServerException
	{
		String[] process = m_processes.get(workflowNumber);
		if (process == null)
			throw new VWServerException("vw.server.noSuchWorkflow", "The server holds no workflow of the number " + workflowNumber + ".");
		return process;
	}

	/**
	 * Appends the condition that the key's first fields are beyond or at a bound.
	 */
	private static void bound(StringBuilder sql, List<String> values, String[] index, String[] key, String op)
	{
		if (key.length == 0)
			return;
		String fields = String.join(", ", Arrays.copyOfRange(index, 1, key.length + 1));
		String marks = String.join(", ", "?".repeat(key.length).split(""));
		sql.append(key.length == 1 ? " AND " + fields + " " + op + " ?" : " AND (" + fields + ") " + op + " (" + marks + ")");
		values.addAll(Arrays.asList(key));
	}

	/**
	 * Turns the filter's :a to :h, outside its quoted literals, into parameters, adding the
	 * values they stand for.
	 */
	private static String placeholders(String filter, String[] substitutionValues, List<String> values) throws VWServerException
	{
		StringBuilder sql = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < filter.length(); i++)
		{
			char c = filter.charAt(i);
			if (c == '\'')
				quoted = !quoted;
			if (!quoted && c == ':' && i + 1 < filter.length() && filter.charAt(i + 1) >= 'a' && filter.charAt(i + 1) <= 'h'
				&& (i + 2 == filter.length() || !Character.isLetterOrDigit(filter.charAt(i + 2))))
			{
				int n = filter.charAt(++i) - 'a';
				if (n >= substitutionValues.length)
					throw new VWServerException("vw.server.badFilter", "The filter uses :" + filter.charAt(i) + ", which is given no value.");
				values.add(substitutionValues[n]);
				sql.append('?');
			}
			else
				sql.append(c);
		}
		return sql.toString();
	}

	/**
	 * Binds a typed value (IPECommands tells the convention).
	 */
	private static void bind(PreparedStatement st, int n, String typed) throws SQLException, VWServerException
	{
		try
		{
			String text = typed.length() < 2 ? "" : typed.substring(2);
			switch (typed.length() < 2 ? ' ' : typed.charAt(0))
			{
				case 'i': st.setLong(n, Long.parseLong(text)); break;
				case 's': st.setString(n, text); break;
				case 'b': st.setBoolean(n, Boolean.parseBoolean(text)); break;
				case 'f': st.setDouble(n, Double.parseDouble(text)); break;
				case 't': st.setTimestamp(n, new Timestamp(Long.parseLong(text))); break;
				default:
					if (typed.length() > 0)
						throw new NumberFormatException();
					st.setObject(n, null);
			}
		}
		catch (NumberFormatException e)
		{
			throw new VWServerException("vw.server.badValue", "A query value can't be read: " + typed);
		}
	}
}
