/*
 * Runs one migration through a remote migrator bean and follows it by events. It connects to the
 * factory named by a VBM URL, creates a MigratorProxy, registers an event channel with it, and
 * attaches a consumer whose callback records event codes in flags. After startMigration, the main
 * thread polls those flags until STARTED and then STOPPED arrive, or until ERROR, which fails the
 * test. examineResult is called only after the stop event.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.MigratorFactory;
import com.sun.broadcaster.vssmproxy.MigratorProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.io.Serializable;
import java.net.MalformedURLException;

public class MigratorEventTest implements Serializable {

    public static void main(String[] args) {

	// Needs three URLs (migrator, source, destination); otherwise it prints usage and exits with
	// status 1.
	if (args.length < 3) {
	    System.err.println("MigratorEventTest <VBM Migrator URL> "+
			       "<VBM URL of source media content> "+
			       "<VBM URL of destination media content>");
	    System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
	    System.err.println("  ex. Migrator   : vbm://mediahost.example/Migrator/Vssmx");
	    System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
	    System.exit(1);
	}
	MigratorEventTest app = new MigratorEventTest();
	app.runTest(args[0], args[1], args[2]);

	System.out.println("Test completed successfully");
	System.exit(0);
    }

    public void runTest(String url, String source, String dest) {
	MigratorProxy migrator = null;

	try {
	    MigratorFactory migratorFactory = (MigratorFactory) (new VbmURL(url)).connect();

	    System.out.println("    ==========================================");
	    System.out.println("    URL       : "+migratorFactory.getURL());
	    System.out.println("    Name      : "+migratorFactory.getVideoBeanName());
	    migrator = migratorFactory.createBean(migratorFactory.createCredential(new GranteeContextImpl("testuser", "go", "PASSWORD_PLACEHOLDER")));
	    System.out.println(".   Proxy opened");

	    // The channel is registered with the migrator, and the consumer attached to it, before
	    // startMigration, so the callback is in place when the first events are sent.
	    Channel channel = migratorFactory.getEventChannel("test","migrator",1);
	    migrator.registerEventChannel(channel, null);

	    // ---- set Consumer events
	    MyCallBack callBack = new MyCallBack();
	    ConsumerImpl consumer = new ConsumerImpl(callBack);
	    ChannelHelper ch = new ChannelHelper(channel);
	    // Passes this test object along with the consumer; the class is Serializable, matching the
	    // Serializable bean parameter that handleEvent receives.
	    ch.registerConsumer(consumer, this);

	    System.out.println("    startMigration()");
	    migrator.startMigration(source, Time.fromVssmTime(0), Time.fromVssmTime(-1), dest, true);

	    // Polls once a second with no timeout. If neither STARTED nor ERROR arrives this loop does
	    // not end; an ERROR event ends the wait and fails the test.
	    while (! callBack.started && ! callBack.error) {
		System.out.println("    waiting...");
		Thread.sleep(1000);
	    }

	    System.out.println("    wait for stop event");
	    // This loop also ends on error, so an ERROR received during the first wait passes straight
	    // through to the throw below.
	    while (! callBack.stopped && ! callBack.error) {
		System.out.println("    waiting...");
		Thread.sleep(1000);
	    }
	    if (callBack.error) {
		// Thrown inside the try, so the generic catch closes the proxy and exits with status 1
		// before examineResult is reached.
		throw new Exception("received ERROR event");
	    }

	    System.out.println("    ** examineResult() **");
	    migrator.examineResult();
	    System.out.println("    no exceptions");
	    migrator.close();

	    System.out.println(".   Proxy closed");
	} catch (java.rmi.RemoteException e) {
	    if (migrator != null) {
		try {
		    migrator.close();
		} catch (Exception ignore) {
		}
	    }
	    System.out.println("RemoteException: "+e);
	    System.exit(1);
	} catch (MalformedURLException e) {
	    if (migrator != null) {
		try {
		    migrator.close();
		} catch (Exception ignore) {
		}
	    }
	    System.out.println("URL error: "+e);
	    System.exit(1);
	} catch (java.io.IOException e) {
	    if (migrator != null) {
		try {
		    migrator.close();
		} catch (Exception ignore) {
		}
	    }
	    System.out.println("MigratorFactory was not found in registry");
	    System.exit(1);
	} catch (Exception e) {
	    if (migrator != null) {
		try {
		    migrator.close();
		} catch (Exception ignore) {
		}
	    }
	    System.out.println("Exception: "+e);
	    System.exit(1);
	}


    } // runTest

    /**
     * Each flag is set by handleEvent when its event code arrives; the wait loops in runTest read
     * started, stopped and error.
     */
    private class MyCallBack implements ConsumerCallBack {
	/**
	 * Written under the handleEvent lock but not volatile, unlike the three flags the wait loops
	 * poll.
	 */
	public boolean on;
	public boolean off;
	/**
	 * volatile so that writes made by whichever thread calls handleEvent are seen by the polling
	 * loops in runTest without locking.
	 */
	public volatile boolean started;
	public volatile boolean stopped;
	public boolean status;
	public volatile boolean error;

	/**
	 * Maps event.code to one flag: 1 ON, 2 OFF, 3 STARTED, 4 STOPPED, 5 ERROR, 6 STATUS; any other
	 * code is only printed. Flags are set here and never cleared here, so a repeated event changes
	 * nothing.
	 */
	public synchronized void handleEvent(Serializable bean, Event event) {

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
		System.out.println("!! received unrecognized event: "+event.code);
		break;
	    }
	}

	/**
	 * Clears all six flags under the same lock that handleEvent takes, so a reset cannot
	 * interleave with an event update.
	 */
	public synchronized void reset() {
	    on = off = started = stopped = status = error = false;
	}

    } // MyCallBack inner class


}
