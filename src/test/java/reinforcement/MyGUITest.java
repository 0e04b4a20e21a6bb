/*
 * Clicks Print and Cancel in the window that main opens (under Xvfb) and reads the job's output.
 */
package reinforcement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

@Timeout(value = 30, threadMode = ThreadMode.SEPARATE_THREAD)
public class MyGUITest
{
	/**
	 * Collects all that the program prints once System.out is pointed at it below.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Searches nested containers depth first and returns the first component of the given type
	 * that passes match, or null if none does.
	 */
	private static <T> T find(Container c, Class<T> type, Predicate<T> match)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && match.test(type.cast(child)))
			{
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, match) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * Polls every 50 ms and looks only at output from offset from onward; it has no limit of its
	 * own, and the class Timeout ends a hang after 30 seconds.
	 */
	private void waitForOutput(int from, String text) throws InterruptedException
	{
		while (!out.toString().substring(from).contains(text))
		{
			Thread.sleep(50);
		}
	}

	@Test
	void printRefusesSecondJobAndCancelLetsAFreshOneStart() throws Exception
	{
		// Set before main runs so the job's first lines are caught; autoflush makes each println
		// reach the buffer at once.
		System.setOut(new PrintStream(out, true));
		MyGUI.main(new String[0]);
		// get throws if no open frame has this title.
		Frame frame = Arrays.stream(Frame.getFrames()).filter(f -> f.getTitle().equals("My App")).findFirst().get();
		AbstractButton print = find(frame, AbstractButton.class, b -> b.getText().equals("Print"));
		AbstractButton cancel = find(frame, AbstractButton.class, b -> b.getText().equals("Cancel"));

		SwingUtilities.invokeAndWait(print::doClick);
		// Two printed pages show the first job is running before Print is clicked again.
		waitForOutput(0, "Printed page: 1\nPrinted page: 2\n");

		// The message dialog is modal, so this click returns only once the dialog closes
		SwingUtilities.invokeLater(print::doClick);
		JDialog dialog = null;
		// Polls until some JDialog is showing; if several are, the last one in the window list is
		// kept.
		while (dialog == null)
		{
			Thread.sleep(50);
			for (Window w : Window.getWindows())
			{
				dialog = w instanceof JDialog && w.isShowing() ? (JDialog) w : dialog;
			}
		}
		assertEquals("Already printing!", find(dialog, JOptionPane.class, pane -> true).getMessage());
		// Closing the dialog lets the queued Print click return, which frees the event thread for
		// the Cancel click.
		SwingUtilities.invokeAndWait(dialog::dispose);

		SwingUtilities.invokeAndWait(cancel::doClick);
		waitForOutput(0, "All done\n");
		// Output length before the fresh job starts, so the check below sees only its pages; a
		// count that restarts at 1 shows a new job rather than the old one going on.
		int restart = out.size();
		SwingUtilities.invokeAndWait(print::doClick);
		waitForOutput(restart, "Printed page");
		assertTrue(out.toString().substring(restart).startsWith("Printed page: 1\n"), out.toString());
	}
}
