/*
 * Stress-tests a remote VTR proxy from several threads at once. runTest looks up a factory by the
 * name given as the first argument, gets a proxy with a fixed credential and starts playback. It
 * then runs a mode poller, a position poller and a play/stop toggler against the same proxy, and
 * after all three are joined it stops and closes the proxy.
 */
package com.sun.broadcaster.vtrbeans;

import com.sun.broadcaster.vtrproxy.VtrFactory;
import com.sun.broadcaster.vtrproxy.VtrProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Timecode;

public class VtrProxyTest {

    public static void main(String args[]) {
        VtrProxyTest t = new VtrProxyTest();

	// args[0] is required; with no arguments this throws before any lookup.
	t.runTest(args[0]);
        System.exit(0);
    }

    private void runTest(String vbm) {
	try {
	    Log.setLogLevel(5);
            // The directory binding is cast to VtrFactory, so a binding of another type fails here
            // and the outer catch turns it into exit status 1.
            VtrFactory     factory = (VtrFactory)Naming.lookup(vbm);
            VtrProxy proxy = factory.createBean(factory.createCredential(
                new GranteeContextImpl("testuser", "vtrhost.example", "password")));

            // The inner try makes close() run even when play, a join or stop throws; the exception
            // still reaches the outer catch.
            try {
            proxy.play();

            Thread	getModeThread        = new GetModeThread        (this, proxy);
            Thread	getPositionThread    = new GetPositionThread    (this, proxy);
            Thread	motionThread 	     = new MotionThread         (this, proxy);

            getModeThread.start();
            getPositionThread.start();
	    motionThread.start();

            // Joining all three before stop() keeps the final stop from racing the toggler's last
            // command.
            getModeThread.join();
            getPositionThread.join();
	    motionThread.join();

	    System.out.println("Test finished ... stop and closing");

	    proxy.stop();
            } finally {
            proxy.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(1);
        }
    }

    private static class GetModeThread extends Thread
    {
        private VtrProxyTest    test;
        private VtrProxy        		vtr;

        public GetModeThread(VtrProxyTest test , VtrProxy vtr)
        {
            this.test = test; this.test = test; this.vtr = vtr;
        }

        public void run()
        {
            try {
                // Polls the mode 1000 times with no delay; a value outside 0 to 10 is flagged but
                // the loop continues.
                for (int i=0 ; i<1000 ; i++)
                {
		    DeviceMode mode = vtr.getMode();

                    System.out.println("DeciveMode = "+ mode._value + " :"+i);
                    if ((mode._value < 0)||(mode._value > 10))
                        System.out.println("     !!!! Illegal mode !!!!!!");
                }
            } catch (Exception ex) {
                System.out.println("Exception at GetModeThread");
                ex.printStackTrace();
            }
        }
    }

    private static class MotionThread extends Thread
    {
        private VtrProxyTest    test;
        private VtrProxy		vtr;

        public MotionThread(VtrProxyTest test , VtrProxy vtr)
        {
            this.test = test; this.test = test; this.vtr = vtr;
        }

        public void run()
        {
            try {
                // Twenty iterations alternate play on even i and stop on odd i, each followed by a
                // 5 s pause, so this thread runs about 100 s and ends on a stop.
                for (int i=0 ; i<20 ; i++)
                {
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
        private VtrProxyTest    test;
        private VtrProxy		vtr;

        public GetPositionThread(VtrProxyTest test , VtrProxy vtr)
        {
            this.test = test; this.test = test; this.vtr = vtr;
        }

        public void run()
        {
            try {
                // Polls the position timecode 1000 times back to back; an exception ends only this
                // thread.
                for (int i=0 ; i<1000 ; i++)
                {
    	            Timecode timecode    = vtr.getPositionTimeCode();

                    System.out.println("Timecode   = "+ timecode +" :" +i);
                }
            } catch (Exception ex) {
                System.out.println("Exception at GetPositionThread");
                ex.printStackTrace();
            }
        }
    }
}
