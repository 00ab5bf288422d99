package garlatia;

import com.sun.broadcaster.vssmbeans.FileAccessException;
import com.sun.broadcaster.vssmproxy.ExporterFactory;
import com.sun.broadcaster.vssmproxy.ExporterProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * VSSM Test case of Exporter interface.
 *
 * It always does following test;
 * 1) Create bean
 * 2) Register one consumer
 * 3) Call export() with overwrite enabled
 * 4) Wait for receiving END event
 *
 * If the destination URL is a file URL, an extensive test runs first:
 * 5) Initial export() without overwrite
 * 6) Second export() without overwrite, expected to fail
 *    with FileAccessException
 */
public class exporter implements Serializable {

    /**
     * Needs three arguments, else it prints usage and returns. The success line is reached only if
     * runTest returns normally, because every failure path in runTest calls System.exit first.
     */
    public static void main(String[] args) {
        if (args.length < 3) {
            System.err.println("exporter <VBM Exporter URL> <VBM URL of source media content> <VBM URL of destination URL (tcp/udp/file)>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Exporter   : vbm://mediahost.example/Exporter/Vssmx");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.err.println("      File       : file:/home/testuser/xyz.mpg");
            System.err.println("Warning: if specified destination URL is file, extensive test will be done. Make sure you won't specifiy existing file");
            return;
        }

        new exporter().runTest(args[0], args[1], args[2]);
	System.out.println("Test completed successfully");
	System.exit(0);	
    }

    public void runTest(String exporterUrl, String fromUrl, String toUrl) 
    {
        try {
	    boolean extensiveFileTest = false;

	    // A case-sensitive prefix check. Only a destination starting with exactly "file:" turns on
	    // the two no-overwrite exports below.
	    if (toUrl.startsWith("file:")) {
                /**
                 *  Exporting to a file - run the extensive test
                 */
	        extensiveFileTest = true;
	    }

            /**
             * Create VBM ExporterFactory
             */
            VbmURL url = new VbmURL(exporterUrl);
            // The cast assumes the URL names an Exporter bean. Any other type throws
            // ClassCastException, which lands in the generic catch at the end.
            ExporterFactory factory = (ExporterFactory) (url.connect());
            System.out.println("got ExporterFactory: "+factory);

            /**
             * Create VBM Exporter bean
             */
            Credential cred = factory.createCredential(
				new GranteeContextImpl("testuser", "mediahost.example", "PASSWORD_PLACEHOLDER"));
            ExporterProxy exporter = factory.createBean(cred);
            System.out.println("created Exporter: "+exporterUrl);

            /**
             * Create an EventChannel
             */
            Channel ch = factory.getEventChannel("test", "exporter", 1);
            System.out.println("    Create an Event Channel - "+ch);
	
            /**
             * Set the EventChannel to the Exporter
             */
            exporter.registerEventChannel(ch, null);
            System.out.println("    Set it to the ContentLib");

	    /**
	     * Register a Consumer & CallBack
	     */
            MyCallBack callback = new MyCallBack();
            ConsumerImpl consumer = new ConsumerImpl(callback);
            ChannelHelper chHelper = new ChannelHelper(ch);

            // The consumer is registered before any export starts, so events from every run below
            // reach the callback.
            chHelper.registerConsumer(consumer, this);
            
	    /**
	     * Try extensive test
	     */
	    if (extensiveFileTest) {

                /**
                 * invoke export()
                 */
                long fromTime = 0L;
                long toTime = -1L;

                // The destination file must not exist yet, or this no-overwrite export fails and
                // the test aborts.
                exporter.startExporting(fromUrl, Time.fromVssmTime(fromTime), Time.fromVssmTime(toTime), toUrl, false);
	
                /**
                 * wait until it's done
                 */
                exporter.waitTilFinished();
                exporter.examineResult();
                System.out.println("finish export - first time");

		/**
		 * Try exporting again - To check existence of the target file.
		 */
		try {
                    // Same arguments as the first export. The file now exists, so this
                    // no-overwrite call must fail with FileAccessException.
                    exporter.startExporting(fromUrl, Time.fromVssmTime(fromTime), Time.fromVssmTime(toTime), toUrl, false);
                    exporter.waitTilFinished();
                    exporter.examineResult();
	            System.out.println("Expected exception did not risen");
		    // A plain Exception is not caught by the RemoteException handler below. It reaches the
		    // outer generic catch and ends the test.
		    throw new Exception();
		} catch (RemoteException re) {
		    // Remote failures may be wrapped in several RemoteExceptions. The loop stops at the
		    // first detail that is not one, which may be null.
		    Throwable detail = re.detail;
		    while (detail instanceof RemoteException) {
		        detail = ((RemoteException) detail).detail;
		    }
		    if (detail instanceof FileAccessException) {
		        System.out.println("Expected FileAccessException received");
		    } else {
	                System.out.println("Expected exception did not risen");
			// Rethrown to the outer RemoteException handler, which prints it and exits.
			throw re;
		    }
		}
	    }

	    /**
	     * invoke again with overwrite enabled
	     */
            callback.reset();
            exporter.startExporting(fromUrl, Time.fromVssmTime(0L), Time.fromVssmTime(-1L), toUrl, true);

            /**
             * wait until it's done
             */
            exporter.waitTilFinished();
            exporter.examineResult();
            System.out.println("finish export - second time");
	
            /**
             * Wait for the END event.
             */
            while (!callback.hasFinished()) {

                // Polls every 500 ms with no timeout, so it blocks for good if no code-4 event
                // arrives. gotEND is reset just before the overwrite export starts.
                Thread.sleep(500L);
            }
	    
            exporter.close();

            /**
             * Exception handling routines
             */
        } catch (RemoteException e) {
            System.out.println("RemoteException: "+e);
            e.printStackTrace();
            System.exit(1);

        } catch (MalformedURLException e) {
            System.out.println("URL error: "+e);
            e.printStackTrace();
            System.exit(1);

        } catch (Exception e) {

            e.printStackTrace();
            System.exit(1);

        }

    }

    /**
     * Events arrive on a thread other than the polling one. Both methods are synchronized, so the
     * poller sees gotEND once it is set.
     */
    private class MyCallBack implements ConsumerCallBack {

        private boolean gotEND = false;

        public synchronized void handleEvent(Serializable obj, Event ev)
        {
            System.out.println("\n");
            System.out.println(" !!!! Got an Event type     = "+ev.type);
            System.out.println(" !!!!              code     = "+ev.code);
            System.out.println(" !!!!              Time     = "+ev.time);
            System.out.println(" !!!!              Info     = "+ev.info);
            System.out.println(" !!!!              cookie   = "+ev.cookie);
            System.out.println(" !!!!              sender   = "+obj);
            System.out.println("\n");

            // Event code 4 is treated as END, and no other code changes state.
            if (ev.code == 4) {
                /*
                 * got END event - process is finished
                 */
            	gotEND = true;
            }
        }

        public synchronized boolean hasFinished() {
	    return gotEND;
	}

        private synchronized void reset() {
            gotEND = false;
        }
    }
}
