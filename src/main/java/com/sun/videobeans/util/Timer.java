package com.sun.videobeans.util;

/**
 * Thread whose run() returns once firingTime is reached.
 */
public class Timer extends Thread {

    private Time firingTime;
	// TOLERANCE IS THE MAX AMOUNT JITTER IN MILLIS
    public static int TOLERANCE = 500; 

    public Timer(Time t) {
	firingTime = t;
    }

    public void run() {
	while (true) {
	    Time now = Time.timeOfDay();
	    long nano = firingTime.toNanoseconds();
	    long millis = (nano - now.toNanoseconds()) / 1000000;
	    millis -= TOLERANCE;
	    try {
	    	if (millis > 0) {
            	Thread.sleep(millis);
	    	}
	    	while ((nano - Time.timeOfDay().toNanoseconds()) > 0) {
            		Thread.yield();
	    	}
	    	return;
	    } catch (InterruptedException e) {}
	}
    }

}
