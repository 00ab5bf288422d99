/*
 * Stress-tests a VTR bean by having three threads share one proxy. One thread alternates play and
 * stop a given number of times, sleeping a given number of milliseconds after each command. The
 * other two threads poll the timecode and the mode in tight loops and print through this class's
 * methods. The main thread waits for the play/stop thread to finish, then halts and joins both
 * pollers. It then checks the failure flag, calls examineResult and closes the proxy. Any
 * exception closes the proxy and exits 1.
 */
package garlatia;

import com.sun.broadcaster.vtrbeans.DeviceMode;
import com.sun.broadcaster.vtrproxy.VtrFactory;
import com.sun.broadcaster.vtrproxy.VtrProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Timecode;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 *  Stress test for Device Mode switching:
 *
 */
public class VtrStressTest {

    public static void main(String args[]) {

        // Three arguments are required: URL, sleep per command in milliseconds, and count of
        // play/stop pairs.
        if (args.length < 3) {
            System.err.println("VtrStressTest <VBM Vtr URL> <duration in millisecs> <count>");
            System.err.println("VBM URL syntax: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Vtr     : vbm://vtrhost.example/VTR//dev/ttya/node1");
            System.exit(1);
        }

        new VtrStressTest().runTest(args);

        // exit
        System.out.println("Test completed successfully");
        System.exit(0);
    }

    /**
     *  Test the device mode
     */
    public void runTest(String[] args) {

        VtrProxy vtrBean = null;

        try {
            // vbm connect
            VtrFactory vtrFac = (VtrFactory)( new VbmURL(args[0]) ).connect();
            System.out.println("    ==========================================");
            System.out.println("    URL       : " + vtrFac.getURL());
            System.out.println("    Name      : " + vtrFac.getVideoBeanName());

            Credential cred = vtrFac.createCredential(
                            new GranteeContextImpl("testuser", "go", "PASSWORD_PLACEHOLDER") );

            vtrBean = vtrFac.createBean(cred);
            System.out.println(".   Proxy opened");

            // Both numbers are parsed after the proxy is open, so a NumberFormatException here
            // reaches the generic handler, which closes the proxy.
            int duration = Integer.parseInt(args[1]);
            int count = Integer.parseInt(args[2]);

            // All three threads receive the same vtrBean, so the proxy is called concurrently from
            // three threads for the length of the run.
            Thread startStopThread = new StartStopThread(this, vtrBean, duration, count);
            Thread getTimeThread = new GetTimeThread(this, vtrBean);
            Thread getModeThread = new GetModeThread(this, vtrBean);

            startStopThread.start();
            getTimeThread.start();
            getModeThread.start();

            // Waits for the whole cycle. With duration 500 and count 3, the thread issues 6
            // commands with a 500 ms sleep after each, about 3000 ms plus call time.
            startStopThread.join();

            ((GetTimeThread)getTimeThread).halt();  // wind up the time thread
            // halt only clears a flag. The join waits until the poller finishes its current remote
            // call and sees the flag, so examineResult and close below do not overlap with
            // polling.
            getTimeThread.join();

            ((GetModeThread)getModeThread).halt();  // wind up the mode thread
            getModeThread.join();

            // The flag is not volatile, but it is read after join, which makes the worker's write
            // visible. Converting the failure into an exception sends it through the generic
            // handler: the proxy is closed and the program exits 1.
            if (((StartStopThread)startStopThread).failed)
                throw new Exception("StartStopThread ended early");

            System.out.println("    ** examineResult() **");
            vtrBean.examineResult();
            System.out.println("    no exceptions");

            vtrBean.close();
            System.out.println(".   Proxy closed");

        } catch (RemoteException re) {
            if (vtrBean != null) try { vtrBean.close(); } catch (Exception e) {}

            System.out.println("RemoteException: " + re);
            System.exit(1);
        } catch (MalformedURLException me) {
            if (vtrBean != null) try { vtrBean.close(); } catch (Exception e) {}

            System.out.println("URL error: " + me);
            System.exit(1);
        } catch (IOException ioe) {
            if (vtrBean != null) try { vtrBean.close(); } catch (Exception e) {}

            System.out.println("VtrFactory was not found in registry");
            System.exit(1);

        } catch (Exception e) {
            if (vtrBean != null) try { vtrBean.close(); } catch (Exception ee) {}

            System.out.println("Exception: " + e);
            System.exit(1);
        }
    }

    void printMode( DeviceMode mode ) {
        String modeName;

        // Called concurrently by GetModeThread, so its lines interleave with GetTimeThread's
        // timecode lines.
        switch( mode._value ) {
        case DeviceMode._STOP:
            modeName = "STOP";
            break;
        case DeviceMode._PAUSE:
            modeName = "PAUSE";
            break;
        case DeviceMode._PLAY:
            modeName = "PLAY";
            break;
        case DeviceMode._RECORD:
            modeName = "RECORD";
            break;
        case DeviceMode._RECORD_PAUSE:
            modeName = "RECORD_PAUSE";
            break;
        case DeviceMode._FAST_FORWARD:
            modeName = "FAST_FORWARD";
            break;
        case DeviceMode._REWIND:
            modeName = "REWIND";
            break;
        default:
            modeName = "invalid DeviceMode!!";
            break;
        }

        System.out.println("      device mode = " + modeName);
    }

    void printPosition( Timecode timecode ) {
            System.out.println("      timecode = " + timecode);
    }

/**
 * Issues the play/stop cycle against the shared proxy and records through the failed flag whether
 * it ended early.
 */
private static class StartStopThread extends Thread {
    private VtrStressTest  outer;
    private VtrProxy VTR;
    private int duration;
    private int count;
    /**
     * Set only in run's catch block, and read by runTest after join.
     */
    private boolean failed;

    public StartStopThread( VtrStressTest outer, VtrProxy vtr, int duration, int count ) {
        super();
        this.outer = outer;
        this.VTR = vtr;
        this.duration = duration;
        this.count = count;
    }

    public void run() {
        try {
            // Even i plays and odd i stops, so count*2 iterations give count play/stop pairs that
            // end on stop; count 2 gives play, stop, play, stop. A count of zero or less issues
            // nothing.
            for (int i=0; i < count*2; i++) {
                if (i%2 == 0)
                    VTR.play();
                else
                    VTR.stop();

                // The sleep also follows the final stop, so the pollers keep running for one more
                // duration before join returns.
                Thread.sleep(duration);
            }
        } catch (Exception e) {
            failed = true;
            System.out.println("Exception at StartStopThread");
            e.printStackTrace();
        }
	}
}

/**
 * Polls the position timecode without pausing until halt is called.
 */
private static class GetTimeThread extends Thread {
    private VtrStressTest  outer;
    private VtrProxy VTR;
    /**
     * volatile so that halt, called from the main thread, is seen by the polling loop.
     */
    private volatile boolean running;

    public GetTimeThread( VtrStressTest outer, VtrProxy vtr ) {
        super();
        this.outer = outer;
        this.VTR = vtr;
        this.running = true;
    }

    public void halt() {
        running = false;
    }

    public void run() {
        try {
            // No sleep, so the loop polls as fast as the remote calls return.
            while (running) {
                outer.printPosition( VTR.getPositionTimeCode());
            }
        } catch (Exception e) {
            System.out.println("Exception at GetTimeThread");
            e.printStackTrace();
        }
	}
}

/**
 * Same structure as GetTimeThread, but polls the device mode and prints it through printMode.
 */
private static class GetModeThread extends Thread {
    private VtrStressTest  outer;
    private VtrProxy VTR;
    /**
     * volatile for the same reason as in GetTimeThread: halt writes it from another thread.
     */
    private volatile boolean running;

    public GetModeThread( VtrStressTest outer, VtrProxy vtr ) {
        super();
        this.outer = outer;
        this.VTR = vtr;
        this.running = true;
    }

    public void halt() {
        running = false;
    }

    public void run() {
        try {
            while (running) {
                // Loops without sleeping until halt clears running or a remote call throws.
                outer.printMode( VTR.getMode());
            }
        } catch (Exception e) {
            System.out.println("Exception at GetModeThread");
            e.printStackTrace();
        }
	}
}

}
