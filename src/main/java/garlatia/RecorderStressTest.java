/*
 * Stress-tests a recorder by repeating the cycle of setting the segment, starting, waiting and
 * stopping a given number of times on one proxy. It first recreates the target clip through the
 * content library. It then opens the recorder and reads the loop count and the per-cycle wait from
 * argv[2] and argv[3]. Each cycle prints a dot; after the loop, examineResult is called once and
 * the proxy is closed. Any failure, including a non-numeric argument, ends with a best-effort
 * close and status 1.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.RecorderFactory;
import com.sun.broadcaster.vssmproxy.RecorderProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class RecorderStressTest
implements Serializable
{
	public static void main(String argv[])
	{
		// Four arguments are required: recorder URL, content file URL, loop count and recording
		// duration in milliseconds.
		if (argv.length < 4)
		{
			System.err.println("RecorderStressTest <VBM Recorder URL> <VBM content file URL> <loop count> <duration in milliseconds>");
			System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
			System.err.println("  ex. Recorder   : vbm://mediahost.example/Recorder/VTECH.MPEG.MVISION10-PCI.0");
			System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
			System.exit(1);
		}
		RecorderStressTest test = new RecorderStressTest();
		test.runTest(argv);
		System.out.println("Test completed successfully");
		System.exit(0);
	}
	
	public void runTest(String argv[])
	{
		RecorderProxy proxy = null;
		
		try {
			VbmURL vbmUrl = new VbmURL(argv[1]);
			String clipName = vbmUrl.getTail(3);
			ContentLibFactory clf = (ContentLibFactory)(
				new VbmURL(vbmUrl.truncate(3)).connect());
			ContentLibProxy cont =
				clf.createBean(
				    clf.createCredential(
									new GranteeContextImpl("user","group","password")));
			// The library proxy is closed in the finally even if the clip setup throws.
			try {
			MediaContent clip[] = cont.enumMediaContents();
			boolean exists = false;
			for (int i=0; i<clip.length; i++) {
				if ((clip[i].name).equals(clipName)) {
					exists = true;
					break;
				}
			}
			if (exists) {
				System.out.println("    Deleting existing clip: "+clipName);
				cont.deleteMediaContent(argv[1]);
			}
			
			System.out.println("    Creating clip: "+clipName);
			cont.createMediaContent(argv[1], 20000000);
			cont.setMediaContentInfo(argv[1], "mpeg:/2/ts", 6000000, Time.fromNanoseconds(10000000000L));
			} finally {
				cont.close();
			}

		
			RecorderFactory rf = (RecorderFactory)
				(new VbmURL(argv[0])).connect();
			
			System.out.println("    ==========================================");
			System.out.println("    URL       : "+rf.getURL());
			System.out.println("    Name      : "+rf.getVideoBeanName());
		
			/* make a proxy instance */
			proxy = rf.createBean(
				rf.createCredential(
					new GranteeContextImpl("user", "group", "password")
				)
			);
			System.out.println(".   Proxy opened");
		
		Time start = Time.fromVssmTime(0);
		Time end   = Time.fromNanoseconds(10000000000L);
		// Non-numeric values throw NumberFormatException, which the generic catch turns into exit
		// status 1 after closing the proxy. A count of zero or less skips the loop, so only
		// examineResult and close run.
		int loopCount = Integer.parseInt(argv[2]);
		int duration  = Integer.parseInt(argv[3]);
		System.out.print("    starting loop: ");
		for (int i=0; i< loopCount; i++) {
			// The segment is set again on every pass, before startStreamAt, so each cycle records
			// into the same clip from VSSM time 0 to the 10 s end.
			proxy.setOutputFileSegment(argv[1], start, end);
			proxy.startStreamAt(start, end);
			try {
				// duration is the recording time per cycle; for example, 500 gives about half a
				// second between start and stop. A negative value makes Thread.sleep throw
				// IllegalArgumentException, which reaches the generic catch.
				Thread.sleep(duration);
			} catch (InterruptedException e) {
				System.out.println("    interrupted!");
				System.exit(1);
			}
			proxy.stopAt(start);
			// A fixed 1 s pause follows each stop; its InterruptedException is not caught here and
			// goes to the outer catch.
			Thread.sleep(1000);
			System.out.print(".");
		}
		// Ends the line of progress dots.
		System.out.print("\n");

		System.out.println("    ** examineResult() **");
		// Runs once, after all cycles have completed.
		proxy.examineResult();
		System.out.println("    no exceptions");
		
		/* close the proxy */
		proxy.close();
		System.out.println(".   Proxy closed");

			/* tx over, we're outta here */
		} catch (RemoteException ex) {
			// The close is best-effort, so the error is still reported and the process exits with
			// status 1.
			if (proxy != null) {
				try { proxy.close(); } catch (Exception e) { }
			}
			System.out.println("RemoteException: " + ex);
			System.exit(1);
		} catch (MalformedURLException ue) {
			if (proxy != null) {
				try { proxy.close(); } catch (Exception e) { }
			}
			System.out.println("URL error: " + ue);
			System.exit(1);
		} catch (java.io.IOException ie) {
			if (proxy != null) {
				try { proxy.close(); } catch (Exception e) { }
			}
			System.out.println("RecorderFactory was not found in registry");
			System.exit(1);
		
		/* unexpected exception, we're also outta here */
		} catch (Exception e) {
			if (proxy != null) {
				try { proxy.close(); } catch (Exception ex) { }
			}
			System.out.println("Exception: " + e);
			System.exit(1);
		}
	}
}
