/*
 * Runs two ticker threads that each print a symbol and a random quote after random delays until
 * enter is pressed. main starts both threads, blocks reading one byte of console input, then sets
 * each thread's cancel flag.
 */
package part1;

import java.io.IOException;
import java.util.Random;

public class StockTicker
{
	private static class StockTickerThread extends Thread
	{
		private String symbol;
		private volatile boolean cancel = false;
		private Random rand = new Random();
		
		public StockTickerThread(String symbol)
		{
			this.symbol = symbol;
		}
		
		public void stopTicker()
		{
			cancel = true;
		}
		
		public void run()
		{
			while (!cancel)
			{
				// nextInt(5000) gives 0 to 4999, so each pass waits less than five seconds, and
				// the flag is checked only after the sleep and the print finish.
				int sleepTime = Math.abs(rand.nextInt(5000));
				try
				{
					Thread.sleep(sleepTime);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				int quote = Math.abs(rand.nextInt(100));
				System.out.println(symbol + ": " + quote);
			}
		}
	}
	
	public static void main(String[] args)
	{
		// Initialize
		StockTickerThread t1 = new StockTickerThread("IBM");
		StockTickerThread t2 = new StockTickerThread("Microsoft");
		System.out.println("Press enter to cancel");
		t1.start();
		t2.start();
		
		try
		{
			System.in.read();
			// Manually stop each thread
			t1.stopTicker();
			t2.stopTicker();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
		
}
