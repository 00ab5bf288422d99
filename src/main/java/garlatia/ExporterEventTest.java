/*
 * Starts an export through an exporter proxy and follows its progress through events. runTest
 * connects to the exporter URL, opens a proxy and registers an event channel. For a tcp
 * destination it also starts a local FileImporter, then subscribes a MyCallBack consumer and only
 * then calls startExporting. It polls the callback's flags once a second until the export has
 * started and stopped, or reported an error, and finally calls examineResult. handleEvent and the
 * polling loops share only the flags in MyCallBack.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ExporterFactory;
import com.sun.broadcaster.vssmproxy.ExporterProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.FileImporter;
import com.sun.videobeans.util.Time;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Test program for ExporterProxy.
 */
public class ExporterEventTest implements Serializable {
    public static void main(String[] args) {
	if (args.length < 3) {
	    System.err.println("ExporterEventTest <VBM Exporter URL> <VBM URL of source media content> <VBM URL of destination URL (tcp/udp/file)>");
	    System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
	    System.err.println("  ex. Exporter   : vbm://mediahost.example/Exporter/Vssmx");
	    System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/xyz.mpg");
	    System.err.println("      File       : file:/home/testuser/xyz.mpg");
	    System.err.println("              or : tcp://<your host name>");
	    System.exit(1);
	}
	ExporterEventTest obj = new ExporterEventTest();
	obj.runTest(args[0],args[1],args[2]);

	System.out.println("Test completed successfully");

	System.exit(0);
    }
    
    /**
     * Opens an exporter proxy, subscribes to its events and starts an export. It then blocks until
     * the callback has seen STARTED and then STOPPED, or ERROR. Each catch closes an opened proxy and exits
     * 1.
     */
    public void runTest(String exporteUrlString,
			String mediaUrlString,
			String destinationUrlString) {
	ExporterFactory factory = null;
	ExporterProxy proxy = null;
	try {
	    VbmURL url = new VbmURL(exporteUrlString);
	    factory = (ExporterFactory)url.connect();
	    System.out.println("    ==========================================");
	    System.out.println("    URL       : " + factory.getURL());
	    System.out.println("    Name      : " + factory.getVideoBeanName());
	    proxy = factory.createBean(
		factory.createCredential(
				    new GranteeContextImpl("testuser","testgroup","<password>")));
	    System.out.println(".   Proxy opened");

	    // register for events
	    Channel eventChannel = factory.getEventChannel("test", "exporter", 1);
	    // The same channel is later wrapped by ChannelHelper to attach the consumer, so proxy and
	    // consumer meet on this one channel.
	    proxy.registerEventChannel(eventChannel, null);

	    // if "tcp", open socket first
	    String urlSuffix = "";
	    if (destinationUrlString.startsWith("tcp")) {
		System.out.println("    opening tcp port on localhost");
		// remote export test
		// will try to receive file from socket and place it
		// in /tmp/testexport.mpg
		FileImporter fi = new FileImporter("/tmp/testexport.mpg");
		System.out.println("    file will be exported to /tmp/testexport.mpg");
		fi.open();
		fi.start();
		urlSuffix = ":" + fi.getPort();
	    }

	    // prepare event handling
	    MyCallBack cb = new MyCallBack();
	    ConsumerImpl consumer = new ConsumerImpl(cb);
        ChannelHelper helper = new ChannelHelper(eventChannel);
	    // Registration happens before startExporting so a STARTED or ERROR event sent right after
	    // the export begins is not missed by the loops below.
	    helper.registerConsumer(consumer, this);
	    
	    // initiate export
	    System.out.println("    startExporting()");
	    // The destination is the given URL plus the port suffix, which is empty unless the tcp
	    // branch ran.
	    proxy.startExporting(mediaUrlString, 
					     Time.fromVssmTime(0), 
					     Time.fromVssmTime(-1), 
					     destinationUrlString + urlSuffix, 
					     true);
	    // should get a STARTED event
	    while (!cb.started && !cb.error) {
		// The wait has no time limit; it ends only when handleEvent sets started or error.
		System.out.println("    waiting...");
		Thread.sleep(1000);
	    }

	    // wait for stop event...
	    System.out.println("    wait for stop event:");
	    // Likewise, only a STOPPED or ERROR event ends this wait.
	    while (!cb.stopped && !cb.error) {
		System.out.println("    waiting...");
		Thread.sleep(1000);
	    }
	    if (cb.error) {
		// Caught by the generic clause below, which closes the proxy, prints "Exception: received
		// ERROR event" and exits 1, so examineResult is not reached.
		throw new Exception("received ERROR event");
	    }
	    System.out.println("    ** examineResult() **");
	    proxy.examineResult();
	    System.out.println("    no exceptions");
	    proxy.close();
	    System.out.println(".   Proxy closed");
	} catch (RemoteException e) {
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("RemoteException: " + e);
	    System.exit(1);
	} catch (MalformedURLException e) {
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("URL error: " + e);
	    System.exit(1);
	} catch (IOException e) {
	    // IOException comes after its subclasses RemoteException and MalformedURLException. Any
	    // other I/O failure in the try block gets this registry message.
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("ExporterFactory was not found in registry");
	    System.exit(1);
	} catch (Exception e) {
	    if (proxy != null) {
		try { proxy.close(); } catch (Exception ee) {};
	    }
	    System.out.println("Exception: " + e);
	    System.exit(1);
	}
    }

    /************* Event callback handling ***************/
    private class MyCallBack implements ConsumerCallBack {
	/**
	 * volatile makes flag writes from handleEvent visible to the polling loops in runTest without
	 * locking; runTest reads only started, stopped and error.
	 */
	public volatile boolean on, off, started, stopped, status, error;

	/**
	 * Each event code sets one flag, and flags are never cleared here, so a later event cannot
	 * undo an earlier one. Unknown codes are printed and otherwise ignored.
	 */
	public synchronized void handleEvent(Serializable source, Event e) {
	    switch (e.code) {
	    case 2:
		// OFF
		System.out.println("!!  received OFF event");
		off = true;
		break;
	    case 1:
		// ON
		System.out.println("!!  received ON event");
		on = true;
		break;
	    case 3:
		// STARTED
		System.out.println("!!  received STARTED event");
		started = true;
		break;
	    case 4:
		// STOPPED
		System.out.println("!!  received STOPPED event");
		stopped = true;
		break;
	    case 5:
		// ERROR
		System.out.println("!!  received ERROR event");
		error = true;
		break;
	    case 6:
		// STATUS
		System.out.println("!!  received STATUS event");
		status = true;
		break;
	    default:
		System.out.println("!! received unrecognized event: " + e.code);
	    }
	}

	public synchronized void reset() {
	    // Clears all six flags in one statement; synchronized so it does not interleave with
	    // handleEvent on the same instance.
	    error = status = stopped = started = off = on = false; 
	}
    }
}
