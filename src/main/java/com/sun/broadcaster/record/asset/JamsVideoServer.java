/*
 * Drives recording on a remote video server. The constructor connects to the server's Vbm service,
 * and initVideo obtains a recorder proxy and hooks an event consumer to its channel. recordVideo
 * then prepares a media file in a content library and starts the recorder on it, while stopVideo,
 * pauseVideo and closeVideo act on that proxy afterwards. The bit rate that initVideo reads sizes
 * the files recordVideo allocates, so initVideo should run first for that rate to apply. The
 * channel and consumer kept by initVideo are the ones closeVideo unregisters, and remote failures
 * are printed and rethrown.
 */
package com.sun.broadcaster.record.asset;

import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.RecorderFactory;
import com.sun.broadcaster.vssmproxy.RecorderProxy;
import com.sun.videobeans.Configurable;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

public class JamsVideoServer
{
    /**
     * Points at the most recently constructed instance; each constructor call overwrites it.
     */
    public static JamsVideoServer videoServer = null;
    private String vbmhost = null;
    private long stopTime;
    private Channel ec;
    private ConsumerImpl ci;
    private static long DEFAULT_BITRATE = 6000000;  // bit/sec
    /**
     * Bits per second used to size media files; replaced by the recorder's
     * defaultMuxCompressionRate property when initVideo finds one.
     */
    private long bitRate = DEFAULT_BITRATE;
    public int numRows;


    // Constructor --------------------------------------------------------
    public JamsVideoServer(String host)  throws Exception
    {
	videoServer = this;
	vbmhost = host;

	// The naming bootstrap is set to the same host that initVideo and recordVideo later pass to
	// Naming.lookup.
	Naming.setBootstrap(host);
	String spec = new String("vbm://" + host + "/Vbm");
	VbmURL url = new VbmURL(spec);
	Vbm vbm = null;

	try {
	    // Connecting here makes construction fail with the connection's exception when the server
	    // cannot be reached; the connected object is not kept.
	    vbm = (Vbm) url.connect();
	}
	catch (Exception exc){

	    throw exc;
	}

    }

    public String getServerHost()
    {
	return vbmhost;
    }

    public RecorderProxy initVideo(String NetID, ConsumerCallBack vccb) throws Exception
    {
	RecorderFactory rf = null;
	RecorderProxy rvb = null;

	try {
	    rf = (RecorderFactory) Naming.lookup("vbm",
						vbmhost, 
						"Recorder",
						NetID);

	    Configurable cf = (Configurable) rf;
	    // A missing property leaves bitRate at its current value, which is the default unless an
	    // earlier call changed it.
	    Long rate = (Long) cf.getProperty
			     ("defaultMuxCompressionRate");
	    if (rate != null)
		bitRate = rate.longValue();

	    rvb = rf.createBean(rf.createCredential(
			new GranteeContextImpl("recorduser", "recordhost.example", "PASSWORD_PLACEHOLDER")));

	    // The channel is stored in ec and the consumer in ci so closeVideo can unregister them; a
	    // later initVideo call overwrites both.
	    ec = rf.getEventChannel("Recorder", NetID, 1);

	    // With a null callback no consumer is registered, and ci keeps whatever an earlier call
	    // set.
	    if (vccb != null) {
		ci = new ConsumerImpl(vccb, true);
		ec.registerConsumer(ci, null);
	    }

	    rvb.registerEventChannel(ec, null);
	}
	catch (RemoteException exc) {
	    System.out.println("RemoteException: " + exc);
	    // Only a RemoteException triggers cleanup: a proxy already created is closed, with close
	    // errors ignored, before the original exception is rethrown.
	    if (rvb != null) {
		try { closeVideo(rvb); } catch (Exception cexc) { }
	    }
	    throw exc;
	}

	return rvb;

    }

    public void recordVideo(RecorderProxy rvb, String contentLibName,String clipTitle, long recStartTime,
	long recStopTime, boolean createFile) throws Exception
    {
	recordVideo(rvb, contentLibName, clipTitle, recStartTime, recStopTime, Time.fromVssmTime(0), createFile);
    }

    public void recordVideo(RecorderProxy rvb, String contentLibName,String clipTitle, long recStartTime,
	long recStopTime, Time recStartAt, boolean createFile) throws Exception
    {
	ContentLibProxy clb = null;
	String directory = "";
	String fullPath;

	// Times are in nanoseconds, as the Time.fromNanoseconds conversions below show; a zero-length
	// span is replaced by a fixed default length before the file is sized.
	if ((recStopTime - recStartTime) == 0)
	    recStopTime = recStartTime + (long)1634811904;

	try {
	    fullPath = contentLibName + "/" + clipTitle;
	    VbmURL vclb = new VbmURL(contentLibName);

	    ContentLibFactory clf = (ContentLibFactory) Naming.lookup("vbm",
							vbmhost,
							"ContentLib",
							vclb.getName());

	    // two extra seconds are added to the duration when sizing the file
	    long duration = recStopTime - recStartTime + (long)2000000000;

	    // Bits per second times nanoseconds over 8e9 gives bytes: at 6,000,000 bit/s a 10 s clip
	    // spans 10e9 + 2e9 ns, so 6e6 * 12e9 / 8e9 = 9,000,000 bytes.
	    long fileSize = (long) (bitRate * (double)duration/8.0e9);

	    clb = clf.createBean(clf.createCredential(
			new GranteeContextImpl("recorduser", "recordhost.example", "PASSWORD_PLACEHOLDER")));

	    // createFile chooses between allocating a new media file and resizing an existing one at
	    // the same path to the new size.
	    if (createFile)
		clb.createMediaContent(fullPath, fileSize);
	    else
		clb.resizeMediaContent(fullPath, fileSize);
	    try {
		Thread.sleep(1000);
	    }
	    catch(Exception exc) {}

	    // The stored duration is the requested span, without the two extra seconds used for
	    // sizing.
	    clb.setMediaContentInfo(fullPath, "unknown", bitRate,
				Time.fromNanoseconds(recStopTime - recStartTime));
	}
	catch (Exception exc)
	{
	    // On failure the library proxy is closed and nulled so the finally block does not close it
	    // a second time.
	    if (clb != null) {
		clb.close();
		clb = null;
	    } 
	    System.out.println("RemoteException: " + exc);
	    throw exc;
	}
	finally {
	    if (clb != null)
	    {
		clb.close();
	    } 
	}

	try {
	    // The recorder writes into the file prepared above over the start-to-stop segment, then
	    // streams from recStartAt for the same span.
	    rvb.setOutputFileSegment(fullPath,
				 Time.fromNanoseconds(recStartTime),
				 Time.fromNanoseconds(recStopTime));
	    rvb.startStreamAt(recStartAt, Time.fromNanoseconds(recStopTime - recStartTime));

	}
	catch (Exception exc) {
	    System.out.println("RemoteException: " + exc);
	    throw exc;
	}
    }

    public long stopVideo(RecorderProxy rvb) throws Exception
    {
	try {
	    // Requests the stop with a zero VSSM time; the returned stopTime field is not changed by
	    // this call.
	    rvb.stopAt(Time.fromVssmTime(0));
	}
	catch (RemoteException exc) {
	    System.out.println("RemoteException: " + exc);
	    throw exc;
	}
	return stopTime;
    }

    public long pauseVideo(RecorderProxy rvb) throws Exception
    {
	try {
	    rvb.pauseAt(Time.fromVssmTime(0), Time.fromVssmTime(0));
	}
	catch (RemoteException exc) {
	    System.out.println("RemoteException: " + exc);
	    throw exc;
	}
	return stopTime;
    }

    public void closeVideo(RecorderProxy rvb) throws Exception
    {
	try {
	    // The consumer of this proxy's events is taken off its channel first.
	    try {
	    if (ci != null)
		ec.unregisterConsumer(ci);
	    } finally {
	    // ci is cleared and the proxy closed even when unregistering fails; that failure still
	    // reaches the catch below.
	    ci = null;
	    rvb.close();
	    }
	}
	catch (RemoteException exc) {
	    System.out.println("RemoteException: " + exc);
	    throw exc;
	}
    }
}
