/*
 * Records into a freshly created clip and waits for the recorder's STARTED and STOPPED events.
 * First, through a content library reached from args[1], it deletes any clip of the same name,
 * creates a new one and sets its media info. It then opens the recorder at args[0], subscribes a
 * callback to the recorder's event channel, attaches the clip as the output segment, and starts
 * and stops recording. The main thread polls volatile flags that the callback sets during event
 * delivery and clears them after each wait. Any exception closes the recorder if it was opened and
 * exits with status 1.
 */
package garlatia;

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
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class RecorderEventTest implements Serializable {

    public static void main(String args[])
    {
        // Both arguments are required: args[0] is the recorder, and args[1] is the content URL,
        // which serves both to reach the library and as the recording target.
        if (args.length < 2) {
            System.err.println("RecorderEventTest <VBM Recorder URL> <VBM content file URL>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Recorder   : vbm://mediahost.example/Recorder/VTECH.MPEG.MVISION10-PCI.0");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");            
            System.exit(1);
        }

        RecorderEventTest test = new RecorderEventTest();
        test.runTest(args);

        System.out.println("Test completed successfully");
        System.exit(0);
    }


    public void runTest(String args[])
    {
        RecorderProxy recorder = null;

        try {
            // Built from args[1], not the recorder URL: the tail from getTail(3) is compared
            // against clip names, and the prefix from truncate(3) is connected to as the content
            // library.
            VbmURL recUrl = new VbmURL(args[1]);
            String content = recUrl.getTail(3);
            VbmURL dirUrl = new VbmURL(recUrl.truncate(3));

            ContentLibFactory clf = (ContentLibFactory)dirUrl.connect();
            ContentLibProxy clp = 
                clf.createBean(clf.createCredential(new GranteeContextImpl("testuser", "go", "<password>")));

            // The inner finally closes the library proxy even if listing, deleting or creating
            // fails; the exception then reaches the outer handlers before any recorder is opened.
            try {
            MediaContent[] contents = clp.enumMediaContents();
            boolean exists = false;
            // Linear scan that stops at the first clip whose name equals the tail.
            for (int i = 0; i < contents.length; i++) {
                if (contents[i].name.equals(content)) {
                    exists = true;
                    break;
                }
            }
        
            // An existing clip with the same name is deleted first, so creation never starts from
            // a leftover clip.
            if (exists) {
                System.out.println("    Deleting existing clip: " +	content);
                clp.deleteMediaContent(args[1]);
            }
            
            System.out.println("    Creating clip: " + content);
            clp.createMediaContent(args[1], 20000000);
            // The last argument is 10,000,000,000 ns, which is 10 seconds, the same value used
            // below as the end of the output segment.
            clp.setMediaContentInfo(args[1], "mpeg:/2/ts",
				    6000000, Time.fromNanoseconds(10000000000l));
            } finally {
                clp.close();
            }

            VbmURL url = new VbmURL(args[0]);
            RecorderFactory factory = (RecorderFactory)url.connect();
            System.out.println("    ==========================================");
            System.out.println("    URL       : " + factory.getURL());
            System.out.println("    Name      : " + factory.getVideoBeanName());

            recorder = factory.createBean(factory.createCredential(new GranteeContextImpl("testuser", "go", "<password>")));
            System.out.println(".   Proxy opened");

            // The channel and consumer are set up before startStreamAt, so the callback is in
            // place when the STARTED event is sent.
            Channel chan = factory.getEventChannel("test", "recorder", 1);
            recorder.registerEventChannel(chan, null);

            MyCallBack cb = new MyCallBack();
            ConsumerImpl consumer = new ConsumerImpl(cb);
            ChannelHelper helper = new ChannelHelper(chan);
            helper.registerConsumer(consumer, this);

            // attach the output file segment to record into
            Time start = Time.fromVssmTime(0);
            // The segment runs from time 0 to 10,000,000,000 ns, which is 10 seconds.
            Time end = Time.fromNanoseconds(10000000000l);
            recorder.setOutputFileSegment(args[1], start, end);
            System.out.println("    file attached");

            System.out.println("    startStreamAt()");
            recorder.startStreamAt(start, end);

            // Polls once a second until the callback thread sets started; the volatile field makes
            // that write visible here.
            while (!cb.started) {
                System.out.println("    waiting...");
                Thread.sleep(1000);
            }
            // reset clears all six flags, so the next wait reacts only to a STOPPED event seen
            // after this point.
            cb.reset();

            System.out.println("    stopAt()");
            // Stop is requested at the same zero time used as the segment start.
            recorder.stopAt(start);

            while (!cb.stopped) {
                System.out.println("    waiting...");
                Thread.sleep(1000);
            }
            cb.reset();

            recorder.close();
            System.out.println(".   Proxy closed");
        } catch (RemoteException re) {
            if (recorder != null) {
                try { recorder.close(); } catch (Exception e) {}
            }
            System.out.println("RemoteException: "+ re);
            System.exit(1);
        } catch (MalformedURLException me) {
            if (recorder != null) {
                try { recorder.close(); } catch (Exception e) {}
            }
            System.out.println("URL error: "+ me);
            System.exit(1);
        } catch (IOException ie) {
            if (recorder != null) {
                try { recorder.close(); } catch (Exception e) {}
            }
            System.out.println("RecorderFactory was not found in registry");
            System.exit(1);
        } catch (Exception e) {
            if (recorder != null) {
                try { recorder.close(); } catch (Exception e2) {}
            }
            System.out.println("Exception: "+ e);
            System.exit(1);
        }
    }


    /**
     * Event consumer that turns event codes into boolean flags. The fields are volatile so the
     * polling thread sees them without locking, and handleEvent and reset share the instance lock,
     * so a reset never interleaves with a flag write.
     */
    private class MyCallBack implements ConsumerCallBack
    {
        public volatile boolean on, off, started, stopped, status, error;

        MyCallBack()
        { 
            on = off = started = stopped = status = error = false;
        }

        public synchronized void handleEvent(Serializable eventData, Event event)
        {
            // Codes 1 to 6 each set one flag; any other code is only printed.
            switch (event.code) {
                case 1:
                    System.out.println("!!  received ON event");
                    on = true;
                    break;
                case 2:
                    System.out.println("!!  received OFF event");
                    off = true;
                    break;
                case 3:
                    System.out.println("!!  received STARTED event");
                    started = true;
                    break;
                case 4:
                    System.out.println("!!  received STOPPED event");
                    stopped = true;
                    break;
                case 5:
                    System.out.println("!!  received ERROR event");
                    error = true;
                    break;
                case 6:
                    System.out.println("!!  received STATUS event");
                    status = true;
                    break;
                default:
                    System.out.println("!!  received unrecognized event: " + event.code);
                    break;
            }
        }

        /**
         * Clears every flag together so a later wait starts with nothing set.
         */
        public synchronized void reset()
        {
            error = status = stopped = started = off = on = false;
        }
    }
}
