package filenet.vw.api;

import static filenet.vw.TestFixture.startPEServer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.WorkflowHistoryExample;

class VWWorkflowHistoryTest
{
	/**
	 * Written in lower case, but the first history passes it in upper case, so the lookup must not
	 * depend on case.
	 */
	static final String W1 = "8c1e6f2a4b5d4e7f9a0b1c2d3e4f5a61";
	static VWSession session = new VWSession();

	@BeforeAll
	static void logon() throws Exception
	{
		session.logon("alice", "alice1", startPEServer());
	}

	static String history(String workflowNumber) throws VWException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WorkflowHistoryExample.printHistory(session, workflowNumber, new PrintStream(out, true));
		return out.toString();
	}

	@Test
	void historiesThroughTheIndexedLogAndTheLogWithoutIt() throws Exception
	{
		// DefaultEventLog has the F_WorkFlowNumber index
		String indexed = history(W1.toUpperCase());
		// The whole history is the assertion message, so a failure shows the full printed text.
		assertTrue(indexed.contains("Launched 2026-03-02 09:00 by alice: Submit, \"Water damage in the kitchen\""), indexed);
		assertTrue(indexed.contains("Step Review (id 1), 1 occurrence(s):\n  1. received 2026-03-02 09:01, completed 2026-03-02 11:30;"
			+ " participants: alice, bob; response: Approve; comments: \"Bob's review: the estimate is fine\""), indexed);
		// work orders 3 and 7 are both of the step Notify; the delay queue's element and the submap's are left out
		assertTrue(indexed.contains("Step Notify (id 3), 1 occurrence(s):\n  1. received 2026-03-02 14:00, completed 2026-03-02 14:00; participants: -\n"), indexed);
		assertFalse(indexed.contains("id 8") || indexed.contains("Inspected"), indexed);

		// ArchiveLog has no such index: the workflow number goes into the filter
		String plain = history("5d7c3b9e1f204a6c8e0d2b4f6a8c0e13");
		assertTrue(plain.endsWith("Step Pay (id 2), 1 occurrence(s):\n  1. received 2026-02-21 09:31, completed 2026-02-21 11:00;"
			+ " participants: Administrator; response: Paid\n"), plain);
		assertTrue(plain.contains("Launched 2026-02-20 16:00 by Administrator") && plain.contains("participants: bob, Administrator, alice;"), plain);
		assertFalse(plain.contains("Team lunch"), plain);

		// Replacing every 1 with 9 keeps the number well formed but names no workflow, so the
		// server refuses it; the empty string is refused under a vw.api key instead.
		assertEquals("vw.server.noSuchWorkflow", assertThrows(VWException.class, () -> history(W1.replace('1', '9'))).getKey());
		assertEquals("vw.api.VWWorkObjectNumberBadNumber", assertThrows(VWException.class, () -> history("")).getKey());
	}

	@Test
	void filterWithBoundValuesSelectsWithinTheKeyBounds() throws Exception
	{
		VWLog log = session.fetchEventLog("DefaultEventLog");
		// A buffer of two elements makes the query fetch several pages, so hasNext must carry on
		// across page boundaries.
		log.setBufferSize(2);
		// The same key is both the minimum and the maximum, so only W1's index entries fall within
		// the bounds.
		Object[] key = { W1 };
		String quoted = "Bob's review: the estimate is fine";
		// The named parameters :a and :b take the values of the array by position; the first value
		// holds an apostrophe.
		VWLogQuery query = log.startQuery("WorkflowIndex", key, key, 96, "F_Comment = :a OR F_EventType = :b",
			new Object[] { quoted, Integer.valueOf(500) });
		List<String> rows = new ArrayList<String>();
		while (query.hasNext())
		{
			VWLogElement e = query.next();
			rows.add(e.getEventType() + " " + e.getWorkOrderId() + " " + e.getFieldValue("F_Comment"));
		}
		// in three pages, W1's elements only, in the index's order
		assertEquals(List.of("500 1 null", "352 1 " + quoted, "500 2 null", "500 8 null"), rows);

		// a quote in a value is a part of the value, not of the filter
		assertFalse(log.startQuery("WorkflowIndex", key, key, 96, "F_Comment = :a", new Object[] { "x' OR 'a' = 'a" }).hasNext());
		// bounds that leave out the key itself
		assertFalse(log.startQuery("WorkflowIndex", key, key, 0, null, null).hasNext());
	}
}
