/*
 * Exercises a recorder proxy's normal path from start to end. It recreates the target clip in the
 * content library and opens the recorder. It then prints the default profiles, the latency for the
 * clip, the status and the supported stream types. Finally it records for about two seconds and
 * checks the result. For the recording steps, the output file segment is set before startStreamAt,
 * stopAt follows the sleep, and examineResult runs after stopping. Any exception closes the proxy
 * where possible and ends the process with status 1, so main's success message means every remote
 * call returned.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.RecorderFactory;
import com.sun.broadcaster.vssmproxy.RecorderProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class RecorderProxyTest
implements Serializable
{
	public static void main(String argv[])
	{
		if (argv.length < 2)
		{
			System.err.println("RecorderProxyTest <VBM Recorder URL> <VBM content file URL>");
			System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
			System.err.println("  ex. Recorder   : vbm://mediahost.example/Recorder/VTECH.MPEG.MVISION10-PCI.0");
			System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
			System.exit(1);
		}
		RecorderProxyTest test = new RecorderProxyTest();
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
			// The finally closes the library proxy whether or not the clip calls throw; a failure
			// still reaches the outer catches.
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
			// The clip length is fromNanoseconds(10000000000L), which is 10 s and matches the
			// endTime used for the segment and the stream below.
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
		
			System.out.println("       video profile       = "+proxy.getDefaultVideoProfile());

			System.out.println("       Latency for the File: ");
			System.out.println("          "+argv[1]);
			// Latency is requested for the same clip URL and the same 6000000 value passed to
			// setMediaContentInfo; each delay is printed as NTSC non-drop timecode.
			LatencyInfo li = proxy.getLatencyInfo(argv[1], 6000000);
			System.out.println("       TransferDelay       = "+li.transferDelay.toTimecode(
																TimecodeType.NTSC_NON_DROP));
			System.out.println("       SetupDelay          = "+li.setupDelay.toTimecode(
																TimecodeType.NTSC_NON_DROP));
			System.out.println("       TearDownDelay       = "+li.tearDownDelay.toTimecode(
																TimecodeType.NTSC_NON_DROP));
			System.out.println("       audio profile       = "+proxy.getDefaultAudioProfile());
	
			String s;
			// Maps the numeric status to a label; any value outside 0 to 3 prints Bad Status!
			// instead of failing the run.
			switch (proxy.getStatus().value())
			{
				case 0: s = "UNKNOWN"; break;
				case 1: s = "IDLE"; break;
				case 2: s = "IN_USE"; break;
				case 3: s = "ERROR"; break;
				default: s = "Bad Status!";
			}
			System.out.println("       status              = "+s);
				
	String[]streams =
			proxy.getSupportedStreamTypes();
			System.out.println("       streams supported are:");
			// An empty array prints only the heading line.
			for (int i = 0; i < streams.length; i++)
			{
				System.out.println("       "+streams[i]);
			}
			
		Time endTime   = Time.fromNanoseconds(10000000000L);
		System.out.println("    ** setOutputFileSegment() **");
		// The clip is attached before startStreamAt; both calls use VSSM time 0 as the start and
		// the 10 s endTime.
		proxy.setOutputFileSegment(argv[1], Time.fromVssmTime(0), endTime);
		System.out.println("    File "+clipName+" is attached for 5 seconds");
		
		System.out.println("    ** startStreamAt() **");
		proxy.startStreamAt(Time.fromVssmTime(0), endTime);		
			System.out.println("    started recording");
			// An interrupt only shortens the wait, and the run still continues to stopAt.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				System.out.println("    Interrupted!");
			}

		System.out.println("    ** stopAt() **");
		Time tm = Time.fromVssmTime(0);
		// stopAt is given VSSM time 0, the same value used as the start time above.
		proxy.stopAt(tm);
		
		System.out.println("    ** examineResult() **");
		// Called only after stopping; an exception from it goes to the catches below and exits
		// with status 1.
		proxy.examineResult();
		System.out.println("    no exceptions");
		
		/* close the proxy */
		proxy.close();
		System.out.println(".   Proxy closed");

		
			/* tx over, we're outta here */
		} catch (RemoteException ex) {
			// The RemoteException and MalformedURLException handlers must stay ahead of the
			// IOException one, because both are its subclasses.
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
			// Best-effort close, then exit 1; proxy is still null if the failure came before
			// createBean.
			if (proxy != null) {
				try { proxy.close(); } catch (Exception ex) { }
			}
			System.out.println("Exception: " + e);
			System.exit(1);
		}
	}
}
