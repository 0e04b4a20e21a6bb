/*
 * Shows the applet in a window as a host would (under Xvfb), then checks that start makes Hello
 * move and that stop ends the animation thread.
 */
package part2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class AnimatorAppletTest
{
	/**
	 * Returns the captured pixels as one packed RGB int per pixel, row after row, so two captures
	 * of the same area can be compared with Arrays.equals.
	 */
	private static int[] capture(Robot robot, Rectangle area)
	{
		BufferedImage image = robot.createScreenCapture(area);
		return image.getRGB(0, 0, area.width, area.height, null, 0, area.width);
	}

	@Test
	void startMovesHelloAndStopEndsTheThread() throws Exception
	{
		AnimatorApplet applet = new AnimatorApplet();
		JFrame frame = new JFrame("Applet");
		// The frame is built on the event thread, and invokeAndWait returns only after it is made
		// visible.
		SwingUtilities.invokeAndWait(() ->
		{
			frame.add(applet);
			frame.setSize(300, 200);
			frame.setVisible(true);
		});
		Robot robot = new Robot();
		// Waits for pending events and painting to finish, so the applet has its final screen
		// position and size before they are read.
		robot.waitForIdle();
		Rectangle area = new Rectangle(applet.getLocationOnScreen(), applet.getSize());

		applet.start();
		Thread.sleep(1000);
		int[] before = capture(robot, area);
		// Two captures 300 ms apart differ only if the applet repainted something in between.
		Thread.sleep(300);
		assertFalse(Arrays.equals(before, capture(robot, area)), "nothing moved");

		Thread animator = null;
		// Picks a thread that is running an AnimatorApplet method at this moment; if several
		// match, the last one iterated is kept.
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			for (StackTraceElement e : t.getStackTrace())
			{
				animator = e.getClassName().equals(AnimatorApplet.class.getName()) ? t : animator;
			}
		}
		assertNotNull(animator);

		applet.stop();
		// Waits at most two seconds, so the check below fails if stop did not end the thread.
		animator.join(2000);
		assertFalse(animator.isAlive());
		frame.dispose();
	}
}
