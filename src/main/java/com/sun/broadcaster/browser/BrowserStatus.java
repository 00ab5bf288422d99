/*
 * Holds two status labels and a progress bar, and drives a busy animation through a BusyTimer
 * thread. busy() resets the shared counter and resumes the thread; stopBusy() suspends it. While
 * it runs, the thread sets the bar to the counter modulo 10 every 500 ms.
 */
package com.sun.broadcaster.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class BrowserStatus
{
  JLabel statusField1, statusField2;
  JProgressBar progressBar;
  BusyTimer timer;
  /**
   * A counter shared with BusyTimer and TimerListener; busy() resets it to 0, so the next tick
   * shows 1.
   */
  int pValue;

  public BrowserStatus(JLabel statusField1, JLabel statusField2,
		       JProgressBar progressBar)
  {
    this.statusField1 = statusField1;
    this.statusField2 = statusField2;
    this.progressBar = progressBar;
  }

  public void busy()
  {
    System.out.println("busy!");
    pValue = 0;
    timer.resume();
  }

  public void stopBusy()
  {
    System.out.println("stopBusy!");
    timer.suspend();
  }

  public JProgressBar progressBar()
  {
    return progressBar;
  }

  static class BusyTimer extends Thread
  {
    private BrowserStatus status;
    Timer timer;
    long prev;
    public final int interval = 500;

    public BusyTimer(BrowserStatus status)
    {
      this.status = status;
    }

    public void run()
    {
      System.out.println("run() " + getName());
      while (true) {
	    // The value cycles 1 to 9 and then 0; for example, a pValue of 9 becomes 10 and the bar
	    // shows 0.
	    status.progressBar.setValue(++status.pValue % 10);
	    // Exceptions from sleep are swallowed, so the loop never ends on its own.
	    try {
	      Thread.sleep(500);
	    } catch (InterruptedException e) {
	    } catch (Exception e) {
	    }
	    System.out.println("run() " + getName());
      }
    }

    void stopIt()
    {
      timer.stop();
    }

    class TimerListener implements ActionListener
    {
      Timer timer;

      public void setTimer(Timer timer)
      {
	    this.timer = timer;
      }

      public void actionPerformed(ActionEvent evt)
      {
            // Prints the milliseconds since the previous event, using prev from the enclosing
            // BusyTimer, then advances the same counter as run().
            long now = (new Date()).getTime();
	    System.out.println("" + (now - prev) + " Timer event " + evt +
				 '\n');
            prev = now;
            status.progressBar.setValue(++status.pValue % 10);
      }
    }

  }
}
