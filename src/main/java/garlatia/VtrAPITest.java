/*
 * Connects to a VTR bean through the VBM URL given as the first argument, then drives the device
 * through a fixed sequence of transport commands: play, rewind, fast forward, still, frame
 * forward, frame reverse and stop. After each command it waits two seconds and prints the reported
 * device mode and position timecode. It then calls examineResult and closes the proxy. Any
 * exception closes the proxy if one was opened and exits with status 1, so the success message in
 * main is printed only after the whole sequence has run.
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
 *  Test for Device Mode setting:
 *
 */
public class VtrAPITest {

    public static void main(String args[]) {

        // Only the URL argument is required, and extra arguments are ignored; without it the
        // program exits with status 1 before any connection is tried.
        if (args.length < 1) {
            System.err.println("VtrAPITest <VBM Vtr URL>");
            System.err.println("VBM URL syntax: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Vtr     : vbm://vtrhost.example/VTR//dev/ttya/node1");
            System.exit(1);
        }

        // runTest either returns normally or calls System.exit(1), so the lines after it run only
        // when every step succeeded.
        new VtrAPITest().runTest(args);

        // exit
        System.out.println("Test completed successfully");
        System.exit(0);
    }

    /**
     *  Test the device mode
     */
    public void runTest(String[] args) {

        // Declared outside the try so the catch blocks can close a proxy that was opened before
        // the failure; it stays null if connect or createBean failed, which the null checks below
        // rely on.
        VtrProxy vtrBean = null;

        // new VbmURL can throw MalformedURLException. A URL that names another bean type makes the
        // VtrFactory cast throw ClassCastException, which reaches the generic Exception handler.
        try {
            // vbm connect
            VtrFactory vtrFac = (VtrFactory)( new VbmURL(args[0]) ).connect();
            System.out.println("    ==========================================");
            System.out.println("    URL       : " + vtrFac.getURL());
            System.out.println("    Name      : " + vtrFac.getVideoBeanName());

            // createBean requires a credential, and this one is built from a grantee context of
            // three strings.
            Credential cred = vtrFac.
                createCredential(new GranteeContextImpl(
                                     "testuser", "go", "PASSWORD_PLACEHOLDER"));
            vtrBean = vtrFac.createBean(cred);
            System.out.println(".   Proxy opened");

            System.out.println("      counter = " + vtrBean.getCounter());

            // Test Mode setting
            System.out.println("    ** play() **");
            // Each step follows the same pattern: issue the command, sleep 2000 ms, then read the
            // mode and timecode. The values printed are therefore the state two seconds after the
            // command, not the state immediately after it.
            vtrBean.play();
            System.out.println("    wait 2 secs");
            Thread.sleep(2000);
            printMode( vtrBean.getMode());
            printPosition( vtrBean.getPositionTimeCode());

            System.out.println("    ** rewind() **");
            vtrBean.rewind();
            System.out.println("    wait 2 secs");
            Thread.sleep(2000);
            printMode( vtrBean.getMode());
            printPosition( vtrBean.getPositionTimeCode());

            System.out.println("    ** fastForward() **");
            vtrBean.fastForward();
            System.out.println("    wait 2 secs");
            Thread.sleep(2000);
            printMode( vtrBean.getMode());
            printPosition( vtrBean.getPositionTimeCode());

            System.out.println("    ** still() **");
            vtrBean.still();
            System.out.println("    wait 2 secs");
            Thread.sleep(2000);
            printMode( vtrBean.getMode());
            printPosition( vtrBean.getPositionTimeCode());

            System.out.println("    ** frameForward() **");
            vtrBean.frameForward();
            System.out.println("    wait 2 secs");
            Thread.sleep(2000);
            printMode( vtrBean.getMode());
            printPosition( vtrBean.getPositionTimeCode());

            System.out.println("    ** frameReverse() **");
            vtrBean.frameReverse();
            System.out.println("    wait 2 secs");
            Thread.sleep(2000);
            printMode( vtrBean.getMode());
            printPosition( vtrBean.getPositionTimeCode());

            System.out.println("    ** stop() **");
            vtrBean.stop();
            System.out.println("    wait 2 secs");
            Thread.sleep(2000);
            printMode( vtrBean.getMode());
            printPosition( vtrBean.getPositionTimeCode());

            System.out.println("    ** examineResult() **");
            // examineResult runs after all the commands. If it throws, the exception goes to the
            // handlers below and the program exits 1, so "no exceptions" is printed only when it
            // returns.
            vtrBean.examineResult();
            System.out.println("    no exceptions");

            vtrBean.close();
            System.out.println(".   Proxy closed");

        } catch (RemoteException re) {
            // A failure while closing is swallowed so that the original error is the one reported.
            // RemoteException and MalformedURLException both extend IOException, so their clauses
            // must come before the IOException clause or they would be unreachable.
            if (vtrBean != null) try { vtrBean.close(); } catch (Exception e) {}

            System.out.println("RemoteException: " + re);
            System.exit(1);
        } catch (MalformedURLException me) {
            if (vtrBean != null) try { vtrBean.close(); } catch (Exception e) {}

            System.out.println("URL error: " + me);
            System.exit(1);
        } catch (IOException ioe) {
            if (vtrBean != null) try { vtrBean.close(); } catch (Exception e) {}

            // Every other IOException gets this same message, whatever its actual cause.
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

        // Switches on the raw integer _value against DeviceMode's constants, so mode must be
        // non-null. Any value without a case here prints "invalid DeviceMode!!".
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
            // Output depends on Timecode's toString.
            System.out.println("      timecode = " + timecode);
    }
}
