/*
 * Stress-tests a local Vtr bean directly, without a proxy. runTest installs and initializes the
 * bean on a control path, sets it up and starts playback. It then runs mode and position pollers,
 * a play/stop toggler and 30 threads that only sleep, all sharing one Vtr. After every thread is
 * joined it stops playback and closes the bean; failures are printed and the program ends
 * normally.
 */
package com.sun.broadcaster.vtrbeans;

import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Timecode;

public class VtrTest {
    /**
     * Shared loop count: each poller and each sleeping thread iterates 5000 times, and the toggler
     * 5000 / 30 = 166 times.
     */
    private final int 		N_LOOP = 5000;

    public static void main(String args[]) {
        VtrTest t = new VtrTest();

	// Falls back to a default control path when no argument is given.
	t.runTest(args.length > 0 ? args[0] : "dev/sts/ttyD40/node1");
    }

    private void runTest(String ctlName) {
	try {
	    Log.setLogLevel(5);
	    Vtr session = new Vtr();

	    // install, initializeBean and setupBean are called in this order before any playback
	    // command.
	    session.install(null);
	    session.initializeBean(ctlName);

	    // test start
	    session.setupBean();
	    System.out.println("Calling play()");
	    session.play();
	    System.out.println("Exitted play()");

	    Thread	getModeThread        = new GetModeThread        (this, session);
	    Thread	getPositionThread    = new GetPositionThread    (this, session);
	    Thread	motionThread 	     = new MotionThread         (this, session);
	   
	    getModeThread.start();
	    getPositionThread.start();
	    motionThread.start();
	    
	    // The 30 extra threads never touch the bean; each sleeps 10 ms 5000 times, roughly 50 s,
	    // adding scheduler load while the other threads use it.
	    Thread	botheringThread[] = new BotheringThread[30];
	    
	    for (int i=0 ; i<botheringThread.length ; i++) {
	        botheringThread[i] = new BotheringThread        (this, session);
	   	botheringThread[i].start();
	    }
	   
	    // The joins wait for every thread, so stop() and closeBean() run only after the toggler's
	    // roughly 830 s loop finishes.
	    getModeThread.join();
	    getPositionThread.join();
	    motionThread.join();
	   
	    for (int i=0 ; i<botheringThread.length ; i++) {
	   	botheringThread[i].join();
	    }

	    System.out.println("Test finished ... stop and closing");
            System.out.println("Calling stop()");
	    session.stop();
            System.out.println("Calling closeBean()");
	    session.closeBean();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static class GetModeThread extends Thread
    {
        private VtrTest         test;
        private Vtr        	vtr;

        public GetModeThread(VtrTest test , Vtr vtr)
        {
            this.test = test; this.test = test; this.vtr = vtr;
        }

        public void run()
        {
            try {
                for (int i=0 ; i<test.N_LOOP ; i++)
                {
		    DeviceMode mode = vtr.getMode();

                    System.out.println("DeciveMode = "+ mode._value + " :"+i);
                    if ((mode._value < 0)||(mode._value > 10))
                        System.out.println("     !!!! Illegal mode !!!!!!");
                    // The 10 ms pause puts at least 50 s between the first and last of the 5000
                    // mode reads.
                    sleep(10);
                }
            } catch (Exception ex) {
                System.out.println("Exception at GetModeThread");
                ex.printStackTrace();
            }
        }
    }

    private static class MotionThread extends Thread
    {
        private VtrTest         test;
        private Vtr		vtr;

        public MotionThread(VtrTest test , Vtr vtr)
        {
            this.test = test; this.test = test; this.vtr = vtr;
        }

        public void run()
        {
            try {
                for (int i=0 ; i<(test.N_LOOP / 30) ; i++)
                {
		    // Even i plays and odd i stops; with 166 iterations the last one, i = 165, issues
		    // stop.
		    if ((i % 2)==0)
	                vtr.play();
		    else
	                vtr.stop();
                    Thread.sleep(5000);
                }
            } catch (Exception ex) {
                System.out.println("Exception at MotionThread");
                ex.printStackTrace();
            }
        }
    }

    private static class GetPositionThread extends Thread
    {
        private VtrTest         test;
        private Vtr		vtr;

        public GetPositionThread(VtrTest test , Vtr vtr)
        {
            this.test = test; this.test = test; this.vtr = vtr;
        }

        public void run()
        {
            try {
                for (int i=0 ; i<test.N_LOOP ; i++)
                {
    	            Timecode timecode    = vtr.getPositionTimeCode();

                    System.out.println("Timecode   = "+ timecode +" :" +i);
                    sleep(10);
                }
            } catch (Exception ex) {
                System.out.println("Exception at GetPositionThread");
                ex.printStackTrace();
            }
        }
    }

    private static class BotheringThread extends Thread
    {
        private VtrTest         test;
        private Vtr		vtr;

        public BotheringThread(VtrTest test , Vtr vtr)
        {
            this.test = test; this.test = test; this.vtr = vtr;
        }

        public void run()
        {
            try {
                for (int i=0 ; i<test.N_LOOP ; i++)
                {
                    sleep(10);
                }
            } catch (Exception ex) {
                System.out.println("Exception at BotheringThread");
                ex.printStackTrace();
            }
        }
    }
}
