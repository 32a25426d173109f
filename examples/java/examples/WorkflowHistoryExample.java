package examples;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepHistory;
import filenet.vw.api.VWWorkflowHistory;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logs on to the process engine server, finds a workflow by its number and prints the history
 * of its main map from the event log: the launch, then each step with its occurrences.
 * <p>
 * Usage: examples.WorkflowHistoryExample user password connectionPoint workflowNumber
 */
public class WorkflowHistoryExample
{
	private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Runs the example; a failure prints its message and exits with 1.
	 *
	 * @param args user, password, connection point, workflow number
	 */
	public static void main(String[] args)
	{
		if (args.length != 4)
		{
			System.out.println("Usage: examples.WorkflowHistoryExample user password connectionPoint workflowNumber");
			System.exit(2);
		}
		VWSession session = new VWSession();
		try
		{
			session.logon(args[0], args[1], args[2]);
			printHistory(session, args[3], System.out);
			session.logoff();
			System.exit(0);
		}
		catch (VWException e)
		{
			System.out.println(e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Prints the history of the main map of a workflow.
	 *
	 * @param session A logged-on session.
	 * @param workflowNumber The workflow's number.
	 * @param out Where to print.
	 * @throws VWException The workflow or its history can't be had.
	 */
	public static void printHistory(VWSession session, String workflowNumber, PrintStream out) throws VWException
	{
		VWProcess process = session.fetchProcess(workflowNumber);
		VWWorkflowHistory history = process.fetchWorkflowHistory(-2);
		VWParticipant originator = history.getOriginatorPx();
		out.println("Workflow " + process.getWorkflowNumber() + " (" + history.getWorkClassName() + ")");
		out.println("Launched " + date(history.getLaunchDate()) + " by "
			+ (originator == null ? "-" : originator.getParticipantName()) + ": " + history.getLaunchResponse()
			+ ", \"" + history.getLaunchComments() + "\"");
		while (history.hasNext())
		{
			VWStepHistory step = history.next();
			out.println("Step " + step.getStepName() + " (id " + step.getStepId() + "), " + step.getOccurrenceCount() + " occurrence(s):");
			for (int i = 0; i < step.getOccurrenceCount(); i++)
			{
				StringBuilder names = new StringBuilder();
				for (VWParticipant p : step.getParticipants(i))
					names.append(names.length() == 0 ? "" : ", ").append(p.getParticipantName());
				out.println("  " + (i + 1) + ". received " + date(step.getReceivedDate(i)) + ", completed "
					+ date(step.getCompletedDate(i)) + "; participants: " + (names.length() == 0 ? "-" : names)
					+ (step.getResponse(i) == null ? "" : "; response: " + step.getResponse(i))
					+ (step.getComments(i) == null ? "" : "; comments: \"" + step.getComments(i) + "\""));
			}
		}
	}

	private static String date(Date date)
	{
		return date == null ? "-" : DATE.format(date);
	}
}
