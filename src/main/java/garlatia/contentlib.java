/*
 * Opens a content library bean through a VBM URL and prints the library's block usage. In list
 * mode it then only lists the stored media contents. Otherwise it registers an event channel,
 * unregisters it, reopens the proxy and registers the channel again, then subscribes a consumer
 * whose callback prints every event. Next it deletes leftover test items and creates three
 * contents named movie0 to movie2. Each one is built as tmpmc (created, resized, described and
 * read back), then renamed. Usage and block totals are printed before and after. A RemoteException
 * in the body closes the proxy and exits 1.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.ContentLibID;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class contentlib implements java.io.Serializable {

    // entry point 
    public static void main(String args[]) {
        // Without a URL it prints usage and returns normally instead of exiting with an error
        // status.
        if (args.length < 1) {
            System.err.println("contentlib <URL> [ list ] ");
            System.err.println("  <URL> = vbm://<host>/ContentLib/<type>/<name>");
            System.err.println("  Show a list of clips if 'list' is specified");
            return;
        }
        contentlib self = new contentlib();
        // Any second argument, whatever its value, selects list mode.
        self.runTest(args[0], (args.length > 1));

        System.out.println("Test completed successfully");
        System.exit(0);
    }

    // run test
    public void runTest(String str, boolean list) {
        ContentLibFactory factory = null;

        // Sets the library log level before any connection is made.
        Log.setLogLevel(5);

        try {
            // vbm connect
            VbmURL url = new VbmURL(str);
            // A URL that names another bean type makes this cast throw ClassCastException, which
            // none of the clauses below catch.
            factory = (ContentLibFactory)url.connect();

            // testContentLib handles its own RemoteException and exits, so the clauses here mainly
            // cover URL parsing and connect.
            testContentLib(factory, list);

        } catch (RemoteException re) {
            System.out.println("RemoteException: " + re);
            System.exit(1);
        } catch (MalformedURLException me) {
            System.out.println("URL error: " + me);
            System.exit(1);
        } catch (IOException ioe) {
            System.out.println("ContentLibFactory was not found in registry");
            System.exit(1);
        }
    }

    // body
    public void testContentLib(ContentLibFactory  factory, boolean list) {
        // Kept outside the try so the catch block can close whichever proxy is current when the
        // error occurs.
        ContentLibProxy proxy = null;

        try{
            System.out.println("    ==========================================");
            System.out.println("    URL       : " + factory.getURL());
            System.out.println("    Name      : " + factory.getVideoBeanName());

            // credential
            Credential cred;
            cred = factory.createCredential(
                new GranteeContextImpl("testuser2", "testdomain", "PASSWORD_PLACEHOLDER"));

            // open contentlib
            proxy = factory.createBean(cred);
            System.out.println("    ContentLib is opened " + proxy);

            // checkContentLib may throw RemoteException, which goes to this method's handler and
            // ends the run.
            checkContentLib(proxy, "Initial Status");

            if (list) {
                displayList(proxy);
            } else {

            // create event channel
            Channel ch = factory.getEventChannel("test", "contentlib", 1);
            // The channel is obtained from the factory, not from the proxy, so the same ch stays
            // usable after the first proxy is closed below.
            System.out.println("    Create an Event Channel - " + ch);
            System.out.println("    Set it to the ContentLib");
            // Registered with null as the second argument, then unregistered at once, to exercise
            // both calls.
            proxy.registerEventChannel(ch, null);

            proxy.unregisterEventChannel(ch);

            // The proxy is closed and replaced, and the channel is registered on the new one.
            // Reassigning proxy also means the error path closes the new proxy, not the old one.
            proxy.close();
            proxy = factory.createBean(cred);

            proxy.registerEventChannel(ch, null);

            // ConsumerImpl wraps the callback, and handleEvent prints each event that is
            // delivered.
            ConsumerCallBack mycb = new MyCallBack();
            ConsumerImpl cons = new ConsumerImpl(mycb);

            // subscribe the event
            ChannelHelper helper = new ChannelHelper(ch);
            // this is passed along with the consumer; the class implements Serializable, the type
            // of the cookie that handleEvent receives.
            helper.registerConsumer(cons, this);

            // delete old contents
            System.out.println("    ... delete old test files ... " + proxy);
            // Each deletion has its own catch, so a failure for one name is reported and the
            // remaining names are still tried.
            for (int i=0; i<3; i++ ) {
                try {
                    proxy.deleteMediaContent("movie"+i);
                } catch (RemoteException re) {
                    System.out.println("movie"+i+" cannot be removed");
                }
            }
            try {
                proxy.deleteMediaContent("tmpmc");
            } catch (RemoteException re) {
                System.out.println("tmpmc cannot be removed");
            }

            // Printing usage here, and again after creation, shows how the block counts change.
            checkContentLib(proxy, "After removal");

            System.out.println("    Create several media contents " + proxy);

            // Each pass builds the content under the name tmpmc and then renames it to movie+i,
            // which frees tmpmc for the next pass. Three passes leave movie0, movie1 and movie2.
            for (int i=0; i<3; i++ ) {
                String tmpmc = new String("tmpmc");
                String movie = new String("movie"+i);

                System.out.println("    create new media content '" + tmpmc + "'");
                // Create new Media Content
                proxy.createMediaContent(tmpmc, 100L);

                // The content is created with 100L and then resized to 300L, exercising
                // resizeMediaContent on content that already exists.
                System.out.println("    resize it to 300");
                proxy.resizeMediaContent(tmpmc, 300L);

                System.out.println("    set media content infomation");
                // 30000000000 ns is 30 s, and that Time is converted back to an NTSC non-drop
                // timecode when it is printed below.
                proxy.setMediaContentInfo(tmpmc, "mpeg:/2/ts", 6000000L, Time.fromNanoseconds(30000000000L));

                // Get the media content
                System.out.println("    get the media content infomation");
                MediaContent mcont;
                // Reads the content back so that the values just set can be checked in the output.
                mcont = proxy.getMediaContent(tmpmc);

                System.out.println("       : name          = " + mcont.name);
                System.out.println("       : type          = " + mcont.type);
                System.out.println("       : bitRate       = " + mcont.bitRate);
                System.out.println("       : lengthInBytes = " + mcont.lengthInBytes);
                try{
                // toTimecode may throw IllegalTimecodeException. The try also covers the two
                // modification-time lines, so those are skipped when the duration fails to
                // convert.
                System.out.println("       : duration      = " + mcont.duration.toTimecode(TimecodeType.NTSC_NON_DROP));
                System.out.println("       : data modtime  = " + mcont.contentModifiedTime.toDate());
                System.out.println("       : info modtime  = " + mcont.metadataModifiedTime.toDate());
                } catch (IllegalTimecodeException ite) {
                    System.out.println("       !!illegal time code returned.");
                }
                System.out.println("       : drop frame    = " + mcont.isDropFrame);
                // A null frame rate or sampling rate prints as an empty string; timecodeType is
                // dereferenced with no null check.
                System.out.println("       : frame rate    = " + ((mcont.videoFrameRate != null) ?
                                       mcont.videoFrameRate.toIDString() : ""));
                System.out.println("       : sampling rate = " + ((mcont.audioSamplingRate != null) ?
                                       mcont.audioSamplingRate.toIDString() : ""));
                System.out.println("       : timecode type = " + mcont.timecodeType.getLabel());

                // rename

                System.out.println("    rename it to " + movie);

                // wait for a couple of seconds...
                try { Thread.sleep(2000); } catch (InterruptedException ie) {}

                // Renamed after a 2 s pause, with any interrupt ignored. A failure here ends the
                // whole run through the RemoteException handler.
                proxy.renameMediaContent(tmpmc, movie);
            }

            checkContentLib(proxy, "After creation");

            displayList(proxy);

            } // else of (list)

            // Both list mode and the full test reach this close.
            proxy.close();

        } catch (RemoteException re) {
            System.out.println("testContentLib(): RemoteException: " + re);
            re.printStackTrace();
            // A failure while closing is swallowed so the exit still happens.
            if (proxy != null) {
                try { proxy.close(); } catch (RemoteException ce) {}
            }
            System.exit(1);
        }
	}

    /**
     * Lets RemoteException reach the caller, which decides whether the run stops.
     */
    private void checkContentLib(ContentLibProxy proxy, String title) throws RemoteException {
        // check ContentLib
        ContentLibID libid = proxy.getInfo();
        System.out.println("Detailed Information of the ContentLib: " + title);
        System.out.println("    name        = : " + libid.name);
        System.out.println("    type        = : " + libid.type);
        System.out.println("    host        = : " + libid.host);
        System.out.println("    Block Size  = : " + libid.blockSize);
        // Casting blockSize to long forces 64-bit multiplication. For example, 65536 × 100000 =
        // 6,553,600,000, which would overflow an int, whose maximum is 2,147,483,647.
        System.out.println("    Total Block = : " + libid.totalBlocks + " (" + (((long)libid.blockSize) * libid.totalBlocks) + ")");
        System.out.println("    Used Block  = : " + libid.usedBlocks  + " (" + (((long)libid.blockSize) * libid.usedBlocks) + ")");
    }

    /**
     * Catches every exception itself, so a failed listing is printed and the caller still goes on
     * to close the proxy.
     */
    public void displayList(ContentLibProxy  proxy) {
        MediaContent  mcont[];

        try {
            // show all media contents
            mcont = proxy.enumMediaContents();
            System.out.println("    ------------------------------------------");
            // An empty array prints "no contents"; a null array would throw NullPointerException,
            // which the generic handler catches.
            if (mcont.length > 0) {
                for (int i=0; i<mcont.length; i++) {
                    System.out.println("    name    = : " + mcont[i].name);
                    System.out.println("    type    = : " + mcont[i].type);
                    System.out.println("    bitrate = : " + mcont[i].bitRate);
                    try{
                    // As in testContentLib, a timecode error also skips the length and
                    // modification-time lines for that entry.
                    System.out.println("    duration= : " + mcont[i].duration.toTimecode(TimecodeType.NTSC_NON_DROP));
                    System.out.println("    length  = : " + mcont[i].lengthInBytes);
                    System.out.println("    data mod= : " + mcont[i].contentModifiedTime.toDate());
                    System.out.println("    info mod= : " + mcont[i].metadataModifiedTime.toDate());
                    } catch (IllegalTimecodeException ite) {
                        System.out.println("       !!illegal time code returned.");
                    }
                    System.out.println("       : drop frame    = " + mcont[i].isDropFrame);
                    System.out.println("       : frame rate    = " + ((mcont[i].videoFrameRate != null) ?
                                                                           mcont[i].videoFrameRate.toIDString() : ""));
                    System.out.println("       : sampling rate = " + ((mcont[i].audioSamplingRate != null) ?
                                                                           mcont[i].audioSamplingRate.toIDString() : ""));
                    System.out.println("       : timecode type = " + mcont[i].timecodeType.getLabel());
                }
            } else {
                System.out.println("    no contents");
            }
        } catch (RemoteException re) {
            System.out.println("testContentLib(): RemoteException: " + re);
            re.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Event support
    private class MyCallBack implements ConsumerCallBack {

        /**
         * Prints the parameter cookie as "sender" and the event's own cookie field as "cookie", so
         * both values appear in the output.
         */
        public void handleEvent(Serializable cookie, Event ev) {
            System.out.println("\n");
            System.out.println(" !!!! Got an Event type     = " + ev.type);
            System.out.println(" !!!!              code     = " + ev.code);
            System.out.println(" !!!!              Time     = " + ev.time);
            System.out.println(" !!!!              Info     = " + ev.info);
            System.out.println(" !!!!              cookie   = " + ev.cookie);
            System.out.println(" !!!!              sender   = " + cookie);
            System.out.println("\n");
        }
    }

}
