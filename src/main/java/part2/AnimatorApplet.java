/*
 * Bounces the text Hello around the applet on a background thread. start makes a new thread and
 * stop clears me; the loop in run continues only while its own thread is me, so it ends after the
 * current pass.
 */
package part2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Random;

import javax.swing.JApplet;

public class AnimatorApplet extends JApplet 
		implements Runnable 
{
	private int x, y;
	private int dx = 5, dy = 5;
	private boolean firstTime;
	private volatile Thread me;
	private Random rand = 
		new Random(System.currentTimeMillis());
			
	public void start() 
	{
		// Prepare the thread
		me = new Thread(this);
		firstTime = true;
		// Call its run() method
		me.start();
	}

	public void stop() 
	{
		// Stop the thread
		me = null;
		firstTime = true;
	}

	public void run() 
	{
		while (Thread.currentThread() == me) 
		{
			try 
			{
				Thread.sleep(100);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			// Anything's been drawn yet?
			Graphics g = getGraphics();
			// In XOR mode, drawing the string again erases it; on the first pass nothing has been
			// drawn yet, so only the new position is drawn.
			if (firstTime) 
			{
				firstTime = false;
			} 
			else 
			{
				draw(g);
			}
			move();
			draw(g);
			g.dispose();
		}
	}

	private void draw(Graphics g) 
	{
		g.setColor(Color.BLACK);
		g.setXORMode(Color.WHITE);
		g.drawString("Hello", x, y);
	}

	private void move() 
	{
		Dimension d = getSize();
		x += dx;
		y += dy;
		if (x < 0) 
		{
			// Passing the left edge picks a new speed of 1 to 4; e.g. nextInt(4)=2 gives dx=3.
			dx = Math.abs(rand.nextInt(4));
			dx++;
		}
		if (x > d.width) 
		{
			dx = -Math.abs(rand.nextInt(4));
			dx--;
		}
		if (y < 0) 
		{
			dy = Math.abs(rand.nextInt(4));
			dy++;
		}
		if (y > d.height) 
		{
			dy = -Math.abs(rand.nextInt(4));
			dy--;
		}
	}
}
