/*
 * Three threads loop forever calling adjustCount on one shared counter. adjustCount is
 * synchronized, so each call holds the counter's lock through both sleeps. No other thread can
 * reset count to 12 mid-call, and the value checked is always 13.
 */
package part3;

import java.util.Random;

public class TestSynch 
{
	private static class MyCounter 
	{
		private  int count;

		MyCounter() {}

		private Random rand = new Random();
  
		private synchronized void adjustCount() 
		{
			// Method now synchronized
			// Force a thread switch
			count = 12;
			try 
			{
				Thread.sleep((int) (1000 * Math.random()));
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			count++;
			// Force another
			try 
			{
				Thread.sleep((int) (1000 * Math.random()));
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			// A value other than 13 would mean another thread wrote count between the set and this
			// check.
			if (count != 13) 
			{
				System.out.print(Thread.currentThread().getName());
				System.out.print(": ");
				System.out.println(count);
			}
		}
	}

	private static class MyThread extends Thread 
	{
		private MyCounter obj;

		public MyThread(String name, MyCounter obj) 
		{
			super(name);
			this.obj = obj;
		}

		public void run() 
		{
			while (true) 
			{
				obj.adjustCount();
			}
		}
	}
	
	public static void main(String[] args)
	{
		MyCounter obj = new MyCounter();
		MyThread t1 = new MyThread("Thread1", obj);
		MyThread t2 = new MyThread("Thread2", obj);
		MyThread t3 = new MyThread("Thread3", obj);

		t1.start();
		t2.start();
		t3.start();
	}
}
