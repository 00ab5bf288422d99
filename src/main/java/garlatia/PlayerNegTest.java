/*
 * Drives a remote player with bad arguments and checks that the calls are rejected. It connects to
 * a PlayerFactory through a VbmURL, creates a PlayerProxy and stages files from the content URL
 * between checks. Each check wraps the bad call, and where present the following examineResult, in
 * its own try block whose catch prints "Exception!". The first two checks exit with status 1 if no
 * exception comes, while the later ones only print a failure and continue. Anything escaping the
 * inner blocks goes to the outer handlers, which close the proxy if it exists and exit with status
 * 1.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class PlayerNegTest implements Serializable {
    public static void main(String[] args) {
	    // The player URL and the content URL are required, and further arguments are ignored.
	    if (args.length < 2) {
            System.err.println("PlayerNegTest <VBM Player URL> <VBM content file URL>");
            System.err.println("VBM URL syntax: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Player     : vbm://mediahost.example/Player/VELA.MPEG.2000-0401.0");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/hunch@4.351232M.mpg");
            System.exit(1);
        }

	    // A normal return from runTest is the only way to reach the success line, as failures exit
	    // inside it.
	    new PlayerNegTest().runTest(args);

        System.out.println("Test completed successfully");
        System.exit(0);
    }

    public void runTest(String[] args) {
        PlayerProxy pp = null;
        try {
            VbmURL url = new VbmURL(args[0]);
	        PlayerFactory pf = (PlayerFactory)url.connect();

            System.out.println("    ==========================================");
            System.out.println("    URL       : " + pf.getURL());
            System.out.println("    Name      : " + pf.getVideoBeanName());
	        GranteeContextImpl gc = new GranteeContextImpl("testuser", "go", "PASSWORD");
            pp = pf.createBean(pf.createCredential(gc));
            System.out.println(".   Proxy opened");

	        System.out.println("    ** test stage() **");
            try {
                System.out.println("    stage(\"NonexistantFile\",Time.fromVssmTime(0L),Time.fromVssmTime(-1L))");
	            // The file name is not a VBM URL, so staging it is expected to throw; a normal
	            // return counts as a failure and exits with status 1.
	            pp.stage("NonexistantFile",Time.fromVssmTime(0L),Time.fromVssmTime(-1L));
                System.out.println("    Test failed: no exception thrown");
                System.exit(1);
            }
            catch (Exception e) {
                System.out.println("    Exception!");
            }
	        // These two calls are not guarded, so if either throws, the outer handler closes the
	        // proxy and exits with status 1.
	        pp.removeLast();
	        pp.removeLast();

	        System.out.println("    ** test removeLast() **");
	        System.out.println("    staging file: " + args[1]);
	        // A real file is staged so that the next removeLast is made while a file is attached,
	        // which the catch message reports as the expected reason for the exception.
	        pp.stage(args[1],Time.fromVssmTime(0L),Time.fromVssmTime(-1L));
	        try {
                System.out.println("    plp.removeLast()");
	            pp.removeLast();
                System.out.println("    Test failed: no exception thrown");
                System.exit(1);
            }
	        catch (Exception e) {
                System.out.println("    Exception! (File already attached)");
            }
	        // Streaming is started from the staged clip, followed by a 2000 ms pause before the
	        // stop checks.
	        pp.startStreamAt(Time.fromVssmTime(0L),Time.fromVssmTime(0L));
            System.out.println("    started clip");
	        // The sleep can throw InterruptedException, which reaches the final catch.
	        Thread.currentThread().sleep(2000L);

	        System.out.println("    ** test stopAt() **");
	        try {
                System.out.println("    stopAt(Time.fromVssmTime(-1L))");
	            // From this check on, a call that does not throw only prints a failure message and
	            // the run continues to the next check.
	            pp.stopAt(Time.fromVssmTime(-1L));
                System.out.println("    Test failed: no exception thrown");
            }
	        catch (Exception e) {
                System.out.println("    Exception!");
            }

	        System.out.println("    ** test startPrerollAt() **");
	        System.out.println("    staging file: " + args[1]);
	        // The file is staged again before the preroll check.
	        pp.stage(args[1],Time.fromVssmTime(0L),Time.fromVssmTime(-1L));
	        try {
                System.out.println("    startPrerollAt(Time.fromVssmTime(-1L), 6000000L, false)");
	            // The error may come from the call or from examineResult, and both are inside the
	            // try.
	            pp.startPrerollAt(Time.fromVssmTime(-1L), 6000000L, false);
                pp.examineResult();
                System.out.println("    Test failed: no exception thrown");
            }
	        catch (Exception e) {
                System.out.println("    Exception!");
            }

	        System.out.println("    ** test startStreamAt()");
	        try {
                System.out.println("    startStreamAt(Time.fromVssmTime(-1L),Time.fromVssmTime(0L))");
	            // The -1L value goes to the first argument here and to the second in the next
	            // check, so each position is tried on its own.
	            pp.startStreamAt(Time.fromVssmTime(-1L),Time.fromVssmTime(0L));
                pp.examineResult();
                System.out.println("    Test failed: no exception thrown");
            }
	        catch (Exception e) {
                System.out.println("    Exception!");
            }
	        try {
                System.out.println("    startStreamAt(Time.fromVssmTime(0L),Time.fromVssmTime(-1L))");
	            // A normal return from either call prints a failure, but the run still goes on to
	            // close the proxy.
	            pp.startStreamAt(Time.fromVssmTime(0L),Time.fromVssmTime(-1L));
                pp.examineResult();
                System.out.println("    Test failed: no exception thrown");
            }
	        catch (Exception e) {
                System.out.println("    Exception!");
            }
        
            // Only reached if nothing escaped the checks above, after which main reports success.
            pp.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException re) {
            if (pp != null) {
                // Errors from close are swallowed so that the message is printed and the exit with
                // status 1 still happens.
                try { pp.close(); }
                catch (Exception e) {}
            }
            System.out.println("RemoteException: " + re);
            System.exit(1);
        }
        catch (MalformedURLException mue) {
            if (pp != null) {
                try { pp.close(); }
                catch (Exception e) {}
            }
            System.out.println("URL error: " + mue);
            System.exit(1);
        }
        catch (IOException ioe) {
            if (pp != null) {
                try { pp.close(); }
                catch (Exception e) {}
            }
            System.out.println("PlayerFactory was not found in registry");
            System.exit(1);
        }
        catch (Exception e) {
            if (pp != null) {
                try { pp.close(); }
                catch (Exception ex) {}
            }
            System.out.println("Exception: " + e);
            System.exit(1);
        }
    }
}
