/*
 * Drives a remote Importer bean through a fixed sequence against one destination media content,
 * exiting with status 0 only if each step behaves as expected. runTest first makes sure the
 * destination clip exists through a ContentLib bean, then creates the Importer with the same
 * credential and attaches an event channel whose consumer wraps a MyCallBack. An import without
 * overwrite must fail with a FileAccessException somewhere in the RemoteException detail chain. An
 * overwrite import must then succeed, and after the clip is deleted a non-overwrite import must
 * succeed too. The run ends once the callback sees a code-4 event after its last reset.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.FileAccessException;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.ImporterFactory;
import com.sun.broadcaster.vssmproxy.ImporterProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * VSSM Test case of Importer interface.
 *
 * It does following test;
 * 1) Create the destination MediaContent if it doesn't exist
 * 2) Create bean
 * 3) Register one consumer
 * 4) Initial import() without overwrite, expected to fail
 *    with FileAccessException
 * 5) import() with overwrite
 * 6) delete() MediaContent
 * 7) import() without overwrite
 * 8) Wait for receiving END event
 */
public class importer implements Serializable {

    public static void main(String[] args) {
        if (args.length < 4) {
            System.err.println("importer <VBM Importer URL> <VBM URL of source URL (tcp/udp/file)> <size in bytes> <VBM URL of destination media content>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Importer   : vbm://mediahost.example/Importer/Vssmx");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.err.println("      File       : file:/home/testuser/xyz.mpg");
            return;
        }
        // args[2] is parsed before any remote call. A non-numeric value throws
        // NumberFormatException out of main, outside runTest's handlers.
        new importer().runTest(args[0], args[1], Integer.parseInt(args[2]), args[3]);
	System.out.println("Test completed successfully");
	System.exit(0);	
    }

    public void runTest(String importerUrl, String sourceUrl, int size, String destUrl) 
    {
        // Every failure below, expected or not, ends in one of the catch clauses at the bottom,
        // each exiting with status 1, so runTest returns only on success.
        try {
            /**
             * Make sure the destination media content exists.
             */
            VbmURL url = new VbmURL(destUrl);
	    // The clip name taken from the destination URL is matched against MediaContent names,
	    // while the truncated URL is what gets connected to as the ContentLibFactory.
	    String clipname = url.getTail(3);
            ContentLibFactory mf = (ContentLibFactory) (new VbmURL(url.truncate(3))).connect();
	    Credential clientCred = mf.createCredential(
                                        new GranteeContextImpl("testuser", "mediahost.example", "PASSWORD_PLACEHOLDER"));
            // The same credential is passed later to the Importer factory, so both beans act for
            // one grantee.
            ContentLibProxy mproxy = mf.createBean(clientCred);
            MediaContent[] mcs = mproxy.enumMediaContents();
            boolean exist = false;
	    // Linear scan. An empty library leaves exist false and leads to creation.
	    for (int i = 0; i < mcs.length; i++) {
	        if (mcs[i].name.equals(clipname)) {
		    exist = true;
		    break;
		}
	    }
	    // The destination must exist before the first import so that the non-overwrite attempt
	    // collides with it.
	    if (!exist) {
	        System.out.println("Clip "+destUrl+" not exist - create");
                mproxy.createMediaContent(destUrl, 1000000L);
	    }


            /**
             * Create VBM ImporterFactory
             */
            ImporterFactory factory = (ImporterFactory) (new VbmURL(importerUrl)).connect();
            System.out.println("got ImporterFactory: "+factory);

            /**
             * Create VBM Importer bean
             */
            ImporterProxy importer = factory.createBean(clientCred);
            System.out.println("created Importer: "+importerUrl);

            /**
             * Create an EventChannel
             */
            Channel ch = factory.getEventChannel("test", "importer", 1);
            System.out.println("    Create an Event Channel - "+ch);
	
            /**
             * Set the EventChannel to the Importer
             */
            importer.registerEventChannel(ch, null);
            System.out.println("    Set it to the ContentLib");
            
	    /**
	     * Register a Consumer & CallBack
	     */
            MyCallBack callback = new MyCallBack();
            ConsumerImpl consumer = new ConsumerImpl(callback);
            ChannelHelper chHelper = new ChannelHelper(ch);

            // Registered before any import starts so that events from every run reach the
            // callback.
            chHelper.registerConsumer(consumer, this);
            
	    /**
	     * Try fail case
	     */
	    try {

                /**
                 * invoke initial import() - error case
                 */
                importer.startImporting(sourceUrl, destUrl, size, false);
	
                /**
                 * wait until it's done
                 */
                importer.waitTilFinished();
                // A failed import surfaces here as an exception. If this returns, the import
                // unexpectedly succeeded. The plain Exception thrown next reaches the outer
                // handler and exits with status 1.
                importer.examineResult();
	        System.out.println("Expected exception did not risen");
		throw new Exception();
	    } catch (RemoteException re) {
		    // The expected FileAccessException may be wrapped in several RemoteExceptions, so the
		    // detail chain is walked down to the first cause that is not one.
		    Throwable detail = re.detail;
		while (detail instanceof RemoteException) {
		    detail = ((RemoteException) detail).detail;
		}
		if (detail instanceof FileAccessException) {
		    System.out.println("FileAccessException received appropriately");
		} else {
	            System.out.println("Expected exception did not risen");
		    // Rethrown to the outer RemoteException handler, which prints it and exits with status
		    // 1.
		    throw re;
		}
	    }

            /**
             * invoke again 
             */
            importer.startImporting(sourceUrl, destUrl, size, true);

            /**
             * wait until it's done
             */
            importer.waitTilFinished();
            importer.examineResult();
            System.out.println("finish import - first time");

	    /**
	     * delete Mediacontent
	     */
	    mproxy.deleteMediaContent(destUrl);
	    // This MyCallBack has no reset method, so the field is cleared directly under the
	    // callback's monitor, the lock its synchronized methods also take. That makes the clear
	    // visible to, and ordered with, handleEvent.
	    synchronized (callback) {
	        callback.gotEND = false;
	    }
	
            /**
             * invoke again 
             */
            importer.startImporting(sourceUrl, destUrl, size, false);

            /**
             * wait until it's done
             */
            importer.waitTilFinished();
            importer.examineResult();
            System.out.println("finish import - second time");
	
            /**
             * Wait for the END event.
             */
            while (!callback.hasFinished()) {

                // No timeout. gotEND is reset before the second import, so only an END received
                // after that reset satisfies this loop.
                Thread.sleep(500L);
            }
	    
            // Reached only on success. Every exception path exits without closing either bean.
            importer.close();
	    mproxy.close();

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
     * Holds one flag recording whether an event with code 4 (END) has arrived. handleEvent sets
     * it, and only the enclosing runTest clears it.
     */
    private class MyCallBack implements ConsumerCallBack {

        private boolean gotEND = false;

        /**
         * Prints every event's fields but changes state only for code 4. Being synchronized with
         * hasFinished, the flag written here is seen by the polling thread.
         */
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
    }
}
