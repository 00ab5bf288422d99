/*
 * Importer test driven by events. It opens an importer proxy with a fixed test credential,
 * registers an event channel from the factory on it, and attaches a MyCallBack consumer to that
 * channel. For a tcp source, a local FileExporter serves the file named by the fifth argument, and
 * its port is appended to the source URL. After startImporting, runTest polls the callback's flags
 * once a second, first for STARTED and then for STOPPED; an ERROR event ends either wait and fails
 * the run. examineResult is called only after STOPPED.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.ImporterFactory;
import com.sun.broadcaster.vssmproxy.ImporterProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.FileExporter;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Importer test that waits for the started and stopped events on an event channel
 *
 */
public class ImporterEventTest implements java.io.Serializable {

    /**
     * Constructor
     */
    public ImporterEventTest() {
    }

    /**
     * Main method
     * @param args 
     */
    public static void main(String args[])  {

        // Four arguments are required, and a tcp source also needs a fifth, the local file to send.
        if (args.length < 4 || (args[1].startsWith("tcp") && args.length < 5)) {
            System.err.println("ImporterEventTest <VBM Importer URL> " +
                                "<VBM URL of source URL (tcp/udp/file)> " +
                                "<size in bytes> <VBM URL of destination media content>");
            System.err.println("VBM URL syntex: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Importer   : vbm://videohost.example/Importer/Vssmx");
            System.err.println("      ContentLib : vbm://videohost.example/ContentLib/ufsa/contents/xyz.mpg");
            System.err.println("      File       : file:/home/test.user@mail.example/xyz.mpg");
            System.err.println("              or : tcp://<your host name>");
            System.err.println("      File name: /tmp/test.mpg");

            System.exit(1);
        }

        // runTest either returns after a clean import or exits 1 from its catch clauses. A
        // malformed size is the one failure that escapes instead, since it is parsed before the
        // try.
        new ImporterEventTest().runTest(args);

        System.out.println("Test completed successfully");
        System.exit(0);
    }

    /**
     * run test
     * @param args 
     */
    public void runTest(String[] args) {
        String importerUrl = args[0];
        String sourceUrl = args[1];
        // Parsed before the try, so a non-numeric size throws NumberFormatException past the catch
        // clauses below, before any connection is made.
        long size = Long.parseLong(args[2]);
        String destUrl = args[3];
        ImporterProxy   proxy1  = null;

        try {
            // Lookup importer to create instance
            ImporterFactory factory = (ImporterFactory)(new VbmURL(importerUrl).connect());
            System.out.println("    ==========================================");
            System.out.println("    URL       : " + factory.getURL());
            System.out.println("    Name      : " + factory.getVideoBeanName());
            
            // Create instance
            proxy1 = factory.createBean(factory.createCredential(new GranteeContextImpl("testuser", "go", "secret")));
            System.out.println(".   Proxy opened");

            // register an event channel
            Channel eventChannel = factory.getEventChannel("test", "importer", 1);
            // The channel is registered on the proxy and the consumer attached before
            // startImporting, so the callback is in place before the import that should raise
            // STARTED and STOPPED begins.
            proxy1.registerEventChannel(eventChannel,null);

            // create a new consumer
            MyCallBack cb = new MyCallBack();
            // The consumer wraps cb, so events on this channel reach MyCallBack.handleEvent.
            ConsumerImpl consumerImpl = new ConsumerImpl(cb);
            ChannelHelper ch = new ChannelHelper(eventChannel);
            ch.registerConsumer(consumerImpl, this);

            String portStr = "";
            if (sourceUrl.startsWith("tcp")) {
                System.out.println("    opening tcp port on localhost");

                String inputFilename = args[4];
                FileExporter fExport = new FileExporter(inputFilename);

                // The exporter is opened and started before its port is read and before
                // startImporting is called.
                fExport.open();
                fExport.start();

                portStr = ":" + fExport.getPort();
            }

            System.out.println("    startImporting()");

            // Start importing
            proxy1.startImporting(sourceUrl + portStr,
                                  destUrl,
                                  size,
                                  true);

            // These loops poll once a second with no timeout. An ERROR event ends them and fails
            // the test.
            while (!cb.started && !cb.error) {
                System.out.println("    waiting...");
                Thread.sleep(1000);
            }

            System.out.println("    wait for stop event:");
            // If ERROR arrived during the first wait, this loop does not run at all. A STOPPED
            // event that comes before any STARTED does not end the first wait, which keeps polling
            // until STARTED or ERROR.
            while (!cb.stopped && !cb.error) {
                System.out.println("    waiting...");
                Thread.sleep(1000);
            }
            // Thrown into the last catch clause, which closes the proxy, prints "Exception:
            // java.lang.Exception: received ERROR event" and exits 1.
            if (cb.error) {
                throw new Exception("received ERROR event");
            }

            System.out.println("    ** examineResult() **");
            // Reached only after STOPPED with no ERROR. An exception here also fails the run.
            proxy1.examineResult();
            System.out.println("    no exceptions");

            proxy1.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException e) {
            if (proxy1 != null) {
                try {
                    proxy1.close();
                } catch (Exception e1) { 
                }
            }

            System.out.println("RemoteException: " + e);
            System.exit(1);
        }
        catch (MalformedURLException e) {
            if (proxy1 != null) {
                try {
                    proxy1.close();
                } catch (Exception e1) {
                }
            }

            System.out.println("URL error: " + e);
            System.exit(1);
        }
        catch (IOException e) {
            if (proxy1 != null) {
                try {
                    proxy1.close();
                } catch (Exception e2) {
                }
            }

            // Any IOException not caught above gets this message, whatever step raised it.
            // RemoteException and MalformedURLException extend IOException, so they are caught
            // first.
            System.out.println("ImporterFactory was not found in registry");
            System.exit(1);
        }
        catch (Exception e) {
            if (proxy1 != null) {
                try {
                    proxy1.close();
                } catch (Exception e2) {
                }
            }

            // Also receives an InterruptedException from Thread.sleep and the ERROR exception
            // thrown above.
            System.out.println("Exception: " + e);
            System.exit(1);
        }
    }

    /**
     *
     * A vanilla event callback
     */
    private class MyCallBack implements ConsumerCallBack {

    /**
     * Each flag is set by handleEvent when its event code arrives and is cleared only by reset.
     */
    public boolean on;
    public boolean off;
    /**
     * The flags runTest polls are volatile because runTest reads them without taking the lock that
     * handleEvent holds. Without volatile, a write from the event side might never become visible
     * to the polling loop.
     */
    public volatile boolean started;
    public volatile boolean stopped;
    public boolean status;
    public volatile boolean error;

    /**
     * Synchronized, so two events delivered at once update the flags one at a time. A repeated
     * event just sets the same flag to true again.
     */
    synchronized public void handleEvent(Serializable object, Event e) {
        // event codes: 1 on, 2 off, 3 started, 4 stopped, 5 error, 6 status
        switch (e.code) {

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
            // An unknown code changes no flag, so the waits in runTest go on.
            default:
                System.out.println("!! received unrecognized event: " + e.code);
                break;

        }
    }

    /**
     * Clears all six flags under the same lock as handleEvent, so a reset never interleaves with
     * an event's update.
     */
    synchronized public void reset() {
        on = false;
        off = false;
        started = false;
        stopped = false;
        status = false;
        error = false;
    }

    MyCallBack() {}

    }
}
