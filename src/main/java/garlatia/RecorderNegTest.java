/*
 * Runs negative checks against a remote recorder. First it recreates an empty clip through the
 * content library. It then opens a recorder proxy and calls setOutputFileSegment, startStreamAt
 * and stopAt with out-of-range times, expecting each call to throw. Calls with valid times are
 * made between the negative groups, so the segment is attached before streaming starts and the
 * stream is running when stopAt is probed. Any exception outside the per-call try blocks closes
 * the proxy and ends the process with status 1; a normal return lets main report success.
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

public class RecorderNegTest
implements Serializable
{
	/**
	 * Needs the recorder URL in argv[0] and the content file URL in argv[1]; with fewer arguments
	 * it prints usage and exits with status 1. The success message is reached only when runTest
	 * returns without calling System.exit.
	 */
	public static void main(String argv[])
	{
		if (argv.length < 2)
		{
			System.err.println("RecorderNegTest <VBM Recorder URL> <VBM content file URL>");
			System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
			System.err.println("  ex. Recorder   : vbm://mediahost.example/Recorder/VTECH.MPEG.MVISION10-PCI.0");
			System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
			System.exit(1);
		}
		RecorderNegTest test = new RecorderNegTest();
		test.runTest(argv);
		System.out.println("Test completed successfully");
		System.exit(0);
	}
	
	public void runTest(String argv[])
	{
		RecorderProxy proxy = null;
		
		try {
			// The content file URL is used twice: its truncated form connects to the content
			// library factory, and the full string names the clip in every library and recorder
			// call.
			VbmURL vbmUrl = new VbmURL(argv[1]);
			String clipName = vbmUrl.getTail(3);
			ContentLibFactory clf = (ContentLibFactory)(
				new VbmURL(vbmUrl.truncate(3)).connect());
			ContentLibProxy cont =
				clf.createBean(
				    clf.createCredential(
									new GranteeContextImpl("user","group","password")));
			// The finally closes the library proxy even when enumeration, deletion or creation
			// throws; the exception then propagates to the outer catches.
			try {
			MediaContent clip[] = cont.enumMediaContents();
			boolean exists = false;
			// Linear scan by name that stops at the first match; an empty listing leaves exists
			// false, so no delete is attempted.
			for (int i=0; i<clip.length; i++) {
				if ((clip[i].name).equals(clipName)) {
					exists = true;
					break;
				}
			}
			// Deleting a clip with the same name first means the create below works on a clip that
			// is new for this run.
			if (exists) {
				System.out.println("    Deleting existing clip: "+clipName);
				cont.deleteMediaContent(argv[1]);
			}
			
			System.out.println("    Creating clip: "+clipName);
			cont.createMediaContent(argv[1], 20000000);
			// Time.fromNanoseconds(20000000000L) is 20 s, the same length as endTime used in the
			// recorder calls below.
			cont.setMediaContentInfo(argv[1], "mpeg:/2/ts", 6000000, Time.fromNanoseconds(20000000000L));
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

		// startTime (VSSM time 0) is the in-range start in every call expected to succeed. wrongTime
		// and wrongEndTime (VSSM time -1) are the values each negative call must reject.
		Time startTime = Time.fromVssmTime(0);
		Time wrongTime = Time.fromVssmTime(-1);
		Time endTime   = Time.fromNanoseconds(20000000000L);
		Time wrongEndTime   = Time.fromVssmTime(-1);
		
		System.out.println("    ** setOutputFileSegment() **");
		// Each negative call has its own try, so a thrown exception counts as a pass and the next
		// check still runs; a return without an exception prints the failure message.
		try {
			System.out.println("    rec.setOutputFileSegment(\"nonexistantfile\",start,end)");
			proxy.setOutputFileSegment("nonexistantfile", startTime, endTime);
			System.out.println("    Test failed: no exception thrown");
			System.exit(1);
		}
		catch (Exception e) {
			System.out.println("    Exception!");
		}

		try {
			System.out.println("    rec.setOutputFileSegment(args[1], badStart, end)");
			proxy.setOutputFileSegment(argv[1], wrongTime, endTime);
			System.out.println("    Test failed: no exception thrown");
		}
		catch (Exception e) {
			System.out.println("    Exception!");
		}
		try {
			System.out.println("    rec.setOutputFileSegment(args[1], start, badEnd)");
			proxy.setOutputFileSegment(argv[1], startTime, wrongEndTime);
			System.out.println("    Test failed: no exception thrown");
		}
		catch (Exception e) {
			System.out.println("    Exception!");
		}
		// attach properly before starting the stream
		proxy.setOutputFileSegment(argv[1], startTime, endTime);
		
		
		System.out.println("    ** startStreamAt() **");
		try {
			System.out.println("    rec.startStreamAt(badStart,end)");
			proxy.startStreamAt(wrongTime, endTime);
			System.out.println("    Test failed: no exception thrown");
			System.exit(1);
		}
		catch (Exception e) {
			System.out.println("    Exception!");
		}
		try {
			System.out.println("    rec.startStreamAt(start,badEnd)");
			proxy.startStreamAt(startTime, wrongEndTime);
			System.out.println("    Test failed: no exception thrown");
			System.exit(1);
		}
		catch (Exception e) {
			System.out.println("    Exception!");
		}

		// This valid call actually starts recording; if it throws, the outer catch closes the
		// proxy and exits with status 1.
		proxy.startStreamAt(startTime, endTime);
		
		
			System.out.println("    started recording");
			// Keeps the stream running for 2 s before stopAt is probed; an InterruptedException
			// here goes to the generic catch at the bottom.
			Thread.sleep(2000);

		Time tm = Time.fromNanoseconds(1000);
		Time wrongTm = Time.fromNanoseconds(-1);
		System.out.println("    ** stopAt() **");
		try {
			System.out.println("    rec.stopAt(badStart)");
			// wrongTime, VSSM time -1, is passed as the stop time while the valid stream is
			// running.
			proxy.stopAt(wrongTime);
			System.out.println("    Test failed: no exception thrown");
			System.exit(1);
		}
		catch (Exception e) {
			System.out.println("    Exception!");
		}
		
		/* close the proxy */
		proxy.close();
		System.out.println(".   Proxy closed");

			/* tx over, we're outta here */
		} catch (RemoteException ex) {
			// RemoteException and MalformedURLException are both IOException subclasses, so their
			// catches must come before the IOException one; in the reverse order the code would
			// not compile.
			if (proxy != null) {
				// The close is best-effort: a failure while closing is ignored, so the original
				// error is still printed and the exit status stays 1.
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
			// Catches everything else, including InterruptedException from the sleep and runtime
			// failures; the proxy is null when the failure came before createBean.
			if (proxy != null) {
				try { proxy.close(); } catch (Exception ex) { }
			}
			System.out.println("Exception: " + e);
			System.exit(1);
		}
	}
}
