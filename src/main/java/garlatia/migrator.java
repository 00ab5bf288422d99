/*
 * Drives a remote Migrator bean through a fixed sequence between a source and a destination media
 * content, exiting with status 0 only if every step behaves as expected. runTest makes sure the
 * destination clip exists through a ContentLib bean, then creates the Migrator with that
 * credential and hooks a MyCallBack to its event channel. A migration without overwrite must fail
 * with a FileAccessException nested in the RemoteException chain. An overwrite migration must then
 * succeed, and after the clip is deleted a non-overwrite migration must succeed. The run ends once
 * a code-4 event arrives after clearFinished.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.FileAccessException;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.MigratorFactory;
import com.sun.broadcaster.vssmproxy.MigratorProxy;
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
 * VSSM Test case of Migrator interface.
 *
 * It does following test;
 * 1) Create the destination MediaContent if it doesn't exist
 * 2) Create bean
 * 3) Register one consumer
 * 4) Initial migrate() without overwrite, expected to fail
 *    with FileAccessException
 * 5) migrate() with overwrite
 * 6) delete() MediaContent
 * 7) migrate() without overwrite
 * 8) Wait for receiving END event
 */
public class migrator implements Serializable {

    /**
     * With fewer than three arguments, usage is printed and main returns without an explicit exit.
     * Extra arguments are ignored.
     */
    public static void main(String[] args) {
        if (args.length < 3) {
            System.err.println("migrator <VBM Migrator URL> <VBM URL of source media content> <VBM URL of destination media content>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Migrator   : vbm://mediahost.example/Migrator/Vssmx");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
            return;
        }
        // runTest exits with status 1 on any caught exception, so the success line and status 0
        // follow only a complete run.
        new migrator().runTest(args[0], args[1], args[2]);
	System.out.println("Test completed successfully");
	System.exit(0);	
    }

    public void runTest(String migratorUrl, String fromUrl, String toUrl) 
    {
        // All errors, including deliberate ones, end in the catch clauses below, each of which
        // exits with status 1.
        try {
            /**
             * Make sure the destination media content exists.
             */
            VbmURL url = new VbmURL(toUrl);
	    // The clip name from the tail of the destination URL is compared with each MediaContent
	    // name, and the truncated URL is connected to as the ContentLibFactory.
	    String clipname = url.getTail(3);
            ContentLibFactory mf = (ContentLibFactory) (new VbmURL(url.truncate(3))).connect();
	    // This credential also creates the Migrator bean, so one grantee is used for both
	    // factories.
	    Credential clientCred = mf.createCredential(
                                        new GranteeContextImpl("testuser", "mediahost.example", "PASSWORD_PLACEHOLDER"));
            ContentLibProxy mproxy = mf.createBean(clientCred);
            MediaContent[] mcs = mproxy.enumMediaContents();
            boolean exist = false;
	    for (int i = 0; i < mcs.length; i++) {
	        if (mcs[i].name.equals(clipname)) {
		    exist = true;
		    break;
		}
	    }
	    // Creating a missing destination guarantees the first non-overwrite migration has
	    // something to collide with.
	    if (!exist) {
	        System.out.println("Clip "+toUrl+" not exist - create");
                mproxy.createMediaContent(toUrl, 1000000L);
	    }


            /**
             * Create VBM MigratorFactory
             */
            MigratorFactory factory = (MigratorFactory) (new VbmURL(migratorUrl)).connect();
            System.out.println("got MigratorFactory: "+factory);

            /**
             * Create VBM Migrator bean
             */
            MigratorProxy migrator = factory.createBean(clientCred);
            // Logs the proxy object itself rather than the migrator URL argument.
            System.out.println("created Migrator: "+migrator);

            /**
             * Create an EventChannel
             */
            Channel ch = factory.getEventChannel("test", "migrator", 1);
            System.out.println("    Create an Event Channel - "+ch);
	
            /**
             * Set the EventChannel to the Migrator
             */
            migrator.registerEventChannel(ch, null);
            System.out.println("    Set it to the ContentLib");
            
	    /**
	     * Register a Consumer & CallBack
	     */
            MyCallBack callback = new MyCallBack();
            ConsumerImpl consumer = new ConsumerImpl(callback);
            ChannelHelper chHelper = new ChannelHelper(ch);

            // The consumer must be registered before the first migration so that no event from any
            // run is lost.
            chHelper.registerConsumer(consumer, this);
            
	    /**
	     * Try fail case
	     */
	    try {

                /**
                 * invoke initial migrate() - error case
                 */
                long fromTime = 0L;
                long toTime = -1L;

                // All three migrations pass this same time range. Only the overwrite flag and
                // whether the destination exists differ between them.
                migrator.startMigration(fromUrl, Time.fromVssmTime(fromTime), Time.fromVssmTime(toTime), toUrl, false);
	
                /**
                 * wait until it's done
                 */
                migrator.waitTilFinished();
                // If this returns, the collision was not detected. The bare Exception thrown next
                // goes to the outer handler, which exits with status 1.
                migrator.examineResult();
	        System.out.println("Expected exception did not risen");
		throw new Exception();
	    } catch (RemoteException re) {
		    // Unwraps nested RemoteExceptions until a non-remote cause remains, since the
		    // FileAccessException may sit several levels deep.
		    Throwable detail = re.detail;
		while (detail instanceof RemoteException) {
		    detail = ((RemoteException) detail).detail;
		}
		if (detail instanceof FileAccessException) {
		    System.out.println("FileAccessException received appropriately");
		} else {
	            System.out.println("Expected exception did not risen");
		    // Any other remote failure is rethrown to the outer handler, which exits with status
		    // 1.
		    throw re;
		}
	    }

            /**
             * invoke again 
             */
            migrator.startMigration(fromUrl, Time.fromVssmTime(0L), Time.fromVssmTime(-1L), toUrl, true);

            /**
             * wait until it's done
             */
            migrator.waitTilFinished();
            // The overwrite run must succeed even though the destination already exists.
            migrator.examineResult();
            System.out.println("finish migration - first time");

	    /**
	     * delete Mediacontent
	     */
	    mproxy.deleteMediaContent(toUrl);
	
            /**
             * invoke again 
             */
            callback.clearFinished();
            migrator.startMigration(fromUrl, Time.fromVssmTime(0L), Time.fromVssmTime(-1L), toUrl, false);

            /**
             * wait until it's done
             */
            migrator.waitTilFinished();
            migrator.examineResult();
            System.out.println("finish migration - second time");
	
            /**
             * Wait for the END event.
             */
            while (!callback.hasFinished()) {

                // Polls every 500 ms without a timeout. gotEND is cleared before the last migration
                // starts.
                Thread.sleep(500L);
            }
	    
            // Closing happens only on the success path. Failures exit the process before reaching
            // it.
            migrator.close();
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
     * Tracks whether an END event (code 4) has been seen. The flag stays set until the enclosing
     * test calls clearFinished.
     */
    private class MyCallBack implements ConsumerCallBack {

        private boolean gotEND = false;

        /**
         * Prints each event and sets the flag only for code 4. Sharing the monitor with
         * hasFinished and clearFinished keeps the flag consistent between threads.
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

        /**
         * Private, but callable from runTest because it is a member of the enclosing class. Called
         * before the last migration starts.
         */
        private synchronized void clearFinished() {
            gotEND = false;
        }
    }
}
