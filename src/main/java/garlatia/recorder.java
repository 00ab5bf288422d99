/*
 * Records a thirty-second clip end to end: it prepares the target content file in a content
 * library, then drives a recorder into it and reports the outcome. runTest first recreates the
 * clip, then connects to the recorder URL and prints its stream types and latency. It wires an
 * event channel to the inner MyCallBack and starts recording. After the recorder reports it has
 * finished, runTest polls the callback until an end event arrives. The callback's flag is shared
 * with that loop only through its synchronized methods.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.RecorderFactory;
import com.sun.broadcaster.vssmproxy.RecorderProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Recorder Test
 */
public class recorder implements Serializable {
    /**
     * At least two arguments are needed: the recorder URL first and the content file URL last,
     * with any FileSink URLs between them.
     */
    public static void main(String argc[]) {
        if (argc.length < 2) {
            System.err.println("recorder <VBM Recorder URL> [ <VBM FileSink URL> ] <VBM content file URL>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Recorder   : vbm://vbmhost.example/Recorder/VTECH.MPEG.MVISION10-PCI.0");
            System.err.println("      ContentLib : vbm://vbmhost.example/ContentLib/ufsa/contents/xyz.mpg");
            return;
        }
        recorder test = new recorder();
        test.runTest(argc);
        System.out.println("Test completed successfully");
        // The program exits explicitly after success, and likewise in each handler below.
        System.exit(0);
    }

    public void runTest(String argc[]) {
        RecorderProxy recorderProxy = null;
        try {
            // skip the optional FileSink URLs that follow the recorder URL
            int j=1;
            // Scanning stops at the first argument that does not contain FileSink. If every
            // argument after the first does, j equals argc.length, and argc[j] throws into the
            // generic handler below.
            while ((j<argc.length) && (argc[j].indexOf("FileSink") >= 0)) {
                j++;
            }
            String fileURLstr = argc[j];
            VbmURL fileURL = new VbmURL(fileURLstr);
            // The file URL is split with the same count of 3. The tail becomes the clip name
            // matched against the library listing. The truncated prefix becomes the URL whose
            // connection yields the ContentLibFactory.
            String clipName = fileURL.getTail(3);
            VbmURL contentLibURL = new VbmURL(fileURL.truncate(3));
            ContentLibFactory clfactory = (ContentLibFactory) contentLibURL.connect();
            GranteeContextImpl context = new GranteeContextImpl("testuser", "vbmhost.example", "PASSWORD");
            // The credential is created once here and reused below to create the recorder bean.
            Credential credential = clfactory.createCredential(context);
            ContentLibProxy proxy = clfactory.createBean(credential);
            // The inner finally closes the content library proxy even when enumeration, deletion
            // or creation fails.
            try {
            MediaContent[] mcList = proxy.enumMediaContents();
            boolean exist = false;
            for (int i=0; i<mcList.length; i++) {
                if (mcList[i].name.equals(clipName)) {
                    exist = true;
                    break;
                }
            }
            // Deleting a matching clip first means createMediaContent is reached only after any
            // clip of that name has been removed. The following message prints in both cases.
            if (exist) {
                System.out.println("Clip " + fileURLstr + " exist - remove");
                proxy.deleteMediaContent(fileURLstr);
            }
            System.out.println("Clip " + fileURLstr + " not exist - create");
            // 1000 × 1000 × 10 = 10,000,000, computed with long factors.
            long contentSize = 1000L * 1000L * 10L;
            proxy.createMediaContent(fileURLstr, contentSize);
            } finally {
                proxy.close();
            }

            VbmURL vbmURL = new VbmURL(argc[0]);
            RecorderFactory factory = (RecorderFactory) vbmURL.connect();
            System.out.println("got RecorderFactory: " + factory);
            recorderProxy = factory.createBean(credential);
            System.out.println("created Recorder: " + recorderProxy);
            long compRate = 6000000;
            String[] streamNames = recorderProxy.getSupportedStreamTypes();
            System.out.println("streams supported are:");
            for (int i=0; i<streamNames.length; i++) {
                System.out.println("    " + streamNames[i]);
            }
            System.out.println("Latency for the File: " + fileURLstr);
            // Latency is queried for the same file at a rate of 6000000. Each of the three delays
            // is printed as an NTSC non-drop timecode.
            LatencyInfo lat = recorderProxy.getLatencyInfo(fileURLstr, compRate);
            System.out.println("    TransferDelay= " + lat.transferDelay.toTimecode(TimecodeType.NTSC_NON_DROP));
            System.out.println("    SetupDelay   = " + lat.setupDelay.toTimecode(TimecodeType.NTSC_NON_DROP));
            System.out.println("    TearDownDelay= " + lat.tearDownDelay.toTimecode(TimecodeType.NTSC_NON_DROP));

            Channel channel = factory.getEventChannel("test", "recorder", 1);
            System.out.println("    Create an Event Channel - " + channel);
            // The channel is registered with the recorder before a consumer is attached to it.
            recorderProxy.registerEventChannel(channel, null);
            System.out.println("    Set it to the ContentLib");

            MyCallBack myCallBack  = new MyCallBack();
            ConsumerImpl consumer = new ConsumerImpl(myCallBack);
            ChannelHelper helper = new ChannelHelper(channel);
            helper.registerConsumer(consumer, this);

            // 1000 × 1000 × 1000 × 30 = 30,000,000,000 nanoseconds, which is 30 seconds. The long
            // literals keep the product from overflowing int.
            long thirtySec = 1000L * 1000L * 1000L * 30L;
            Time start = Time.fromVssmTime(0);
            Time timeDuration = Time.fromNanoseconds(thirtySec);

            // The file segment is attached before startStreamAt is called, and both start from
            // VSSM time 0.
            recorderProxy.setOutputFileSegment(fileURLstr, start, timeDuration);
            System.out.println("File " + fileURLstr + " is attached for 30 seconds");
            recorderProxy.startStreamAt(Time.fromVssmTime(0), Time.fromVssmTime(0));
            System.out.println("start recording");
            // waitTilFinished blocks until recording ends. examineResult and getBytesWritten are
            // called only after it returns.
            recorderProxy.waitTilFinished();
            System.out.println("finish recording");
            recorderProxy.examineResult();
            long writeSize = recorderProxy.getBytesWritten();
            System.out.println("length of captured clip in bytes is " + writeSize);
            // The end event may arrive after waitTilFinished returns, so the loop checks every 500
            // ms until the callback reports it.
            while (myCallBack.hasFinished() == false) {
                Thread.sleep(500);
            }
            recorderProxy.close();
        }
        catch (RemoteException e) {
            // Each handler closes the recorder only if it was created, swallowing any close
            // failure so the original error is still printed. It then exits with status 0.
            if (recorderProxy != null) {
                try { recorderProxy.close(); } catch (Exception ex) { }
            }
            System.out.println("RemoteException: " + e);
            e.printStackTrace();
            System.exit(0);
        }
        catch (MalformedURLException e) {
            if (recorderProxy != null) {
                try { recorderProxy.close(); } catch (Exception ex) { }
            }
            System.out.println("URL error: " + e);
            e.printStackTrace();
            System.exit(0);
        }
        catch (Exception e) {
            if (recorderProxy != null) {
                try { recorderProxy.close(); } catch (Exception ex) { }
            }
            e.printStackTrace();
            System.exit(0);
        }
    }

    private class MyCallBack implements ConsumerCallBack {
        /**
         * Synchronized like hasFinished, so the flag written here is seen by the polling loop in
         * runTest.
         */
        public synchronized void handleEvent(Serializable serial, Event event) {
            System.out.println("\n");
            System.out.println(" !!!! Got an Event type     = " + event.type);
            System.out.println(" !!!!              code     = " + event.code);
            System.out.println(" !!!!              Time     = " + event.time);
            System.out.println(" !!!!              Info     = " + event.info);
            System.out.println(" !!!!              cookie   = " + event.cookie);
            System.out.println(" !!!!              sender   = " + serial);
            System.out.println("\n");

            // event code 4 signals the end
            if (event.code == 4) {
                gotEND = true;
            }
        }

        public synchronized boolean hasFinished() {
            return gotEND;
        }

        /**
         * Set once and never cleared, so later events cannot undo the finished state.
         */
        private boolean gotEND = false;
    }
}
