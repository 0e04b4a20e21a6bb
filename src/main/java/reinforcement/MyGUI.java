/*
 * Window with Print and Cancel buttons that runs a simulated ten-page print job on a background
 * thread. Field t holds the active job: handlePrint starts a job only when t is null. printDone
 * clears t, called by stopPrint on cancel or by run when the job completes, so a new job can
 * start.
 */
package reinforcement;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MyGUI extends JPanel 
{
	private static class PrintThread extends Thread 
	{
		/**
		 * Set from the event thread by stopPrint and read by run; the loop sees it only between
		 * one-second pages.
		 */
		private volatile boolean cancel;

		private MyGUI main;
		
		public PrintThread(MyGUI main)
		{
			this.main = main;
		}
		
		public void stopPrint() 
		{
			cancel = true;
			// Allow a new print job to start
			main.printDone();
		}

		public void run() 
		{
			int i = 0;
			// Simulate a print job
			while ((!cancel) && (i < 10)) 
			{
				try 
				{
					Thread.sleep(1000);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				i++;
				System.out.println("Printed page: " + i);
			}
			System.out.println("All done");
			// A cancelled job has already been released by stopPrint(); handlePrintCancel() holds this
			// lock while it cancels, so a new job's t is never cleared here
			synchronized (main)
			{
				if (!cancel)
				{
					main.printDone();
				}
			}
		}
	}
	
	
	private JFrame jf = new JFrame("My App");
	private JPanel buttonPanel = new JPanel();
	private JButton printButton = new JButton("Print");
	private JButton cancelButton = new JButton("Cancel");
	
	// To track our thread
	private volatile PrintThread t;

	public MyGUI()
	{
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(printButton);
		buttonPanel.add(cancelButton);

		printButton.addActionListener
			(new ActionListener() 
			{
				public void actionPerformed(ActionEvent evt) 
				{
					// Process print button clicked
					handlePrint();
				}
			}
			);
		
		cancelButton.addActionListener
			(new ActionListener() 
			{
				public void actionPerformed(ActionEvent evt) 
				{
					// Process cancel button clicked
					handlePrintCancel();
				}
			}
			);

		// Add the button panel to the frame
		Container cp = jf.getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add(buttonPanel, BorderLayout.NORTH);
		
		// Set size of frame and make visible
		jf.setSize(400, 600);
		jf.setVisible(true);
	}

	private void handlePrint() 
	{
		// Do we have a printThread active?
		if (t == null) 
		{
			// No: create a new one:
			t = new PrintThread(this);
			// Make it lower priority:
			t.setPriority(Thread.MIN_PRIORITY);
			// start the print job
			t.start();
		} 
		else 
		{
			// Tell user to wait until done
			JOptionPane.showMessageDialog(jf, "Already printing!");
		}
	}

	private synchronized void handlePrintCancel() 
	{
		if (t != null) 
		{
			// Cancel the thread
			t.stopPrint();
		}
	}

	/**
	 * Called from both the print thread and the event thread; clearing t is what lets handlePrint
	 * start another job.
	 */
	public void printDone() 
	{
		// No print job pending
		t = null;
	}

	public static void main(String[] args)
	{
		new MyGUI();
	}
}
