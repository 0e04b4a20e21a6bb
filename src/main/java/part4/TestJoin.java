/*
 * Reads a file on a low-priority background thread while main prints fifty 'a' characters, then
 * main joins the thread and prints what it read. join waits for run to finish, and the thread's
 * writes are visible to main once join returns.
 */
package part4;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TestJoin 
{
	private static class ReadFileThread extends Thread 
	{
		private String fname;
		private String contents;

		public ReadFileThread(String fname) 
		{
			this.fname = fname;
		}

		public String getContents()
		{
			return contents;
		}
		
		public void run() 
		{
			// Reading file is slow. . .
			StringBuffer sb = new StringBuffer();
			try 
			{
				FileReader fr = new FileReader(fname);
				int ch;
				// Simulate a slow read
				for (ch = fr.read(); ch != -1; ch = fr.read()) 
				{
					try 
					{
						Thread.sleep(10);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					sb.append((char) ch);
				}
				fr.close();
				// contents is set only after a full read; if the file is missing or a read fails,
				// it stays null and main prints null.
				contents = sb.toString();
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void main(String[] args)
	{
		ReadFileThread rf = new ReadFileThread("part4/TestJoin.java");
		rf.setPriority(Thread.MIN_PRIORITY);
		rf.start();

		for (int i = 0; i < 50; i++) 
		{
			System.out.print('a');
			try 
			{
				Thread.sleep(100);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		
		try 
		{
			System.out.println("Waiting...");
			// Wait for this thread to die
			rf.join();
		} 
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
		// Ok to use contents
		System.out.println(rf.getContents());
	}
}
