/*
 * Checks that a remote player emits its playback events while being driven through a stage,
 * preroll, stream and stop sequence. It connects to a PlayerFactory, creates a PlayerProxy, takes
 * an event channel from the factory, registers it on the proxy and subscribes a MyCallBack through
 * a ConsumerImpl. The main thread issues the player calls and then polls the callback's flags once
 * a second until STARTED, SWITCHED and STOPPED have each been seen. The flags are shared between
 * the thread delivering events and the polling main thread. Any exception closes the proxy if it
 * was created and exits with status 1.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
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

public class PlayerEventTest implements Serializable {
    public static void main(String[] args) {
	    // Two arguments are needed: the player URL and the content file URL.
	    if (args.length < 2) {
            System.err.println("PlayerEventTest <VBM Player URL> <VBM content file URL>");
            System.err.println("VBM URL syntax: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Player     : vbm://mediahost.example/Player/VELA.MPEG.2000-0401.0");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/hunch@4.351232M.mpg");
            System.exit(1);
        }

	    // runTest receives the whole array and reads only the first two entries.
	    new PlayerEventTest().runTest(args);

            System.out.println("Test completed successfully");
        System.exit(0);
    }

    public void runTest(String[] args) {
        PlayerProxy pp = null;
        try {
            VbmURL url = new VbmURL(args[0]);
	        PlayerFactory pf = (PlayerFactory)url.connect();

            System.out.println("    ==========================================");
            System.out.println("    URL       : " + pf.getURL());
            System.out.println("    Name      : " + pf.getVideoBeanName());
	        GranteeContextImpl gc = new GranteeContextImpl("testuser", "go", "PASSWORD");
            pp = pf.createBean(pf.createCredential(gc));
            System.out.println(".   Proxy opened");

	        // The channel is registered and the consumer subscribed before any player call, so
	        // events raised by the calls below reach the callback.
	        Channel ec = pf.getEventChannel("test", "player", 1);
	        pp.registerEventChannel(ec, null);
	        MyCallBack cb = new MyCallBack();
	        ConsumerImpl ci = new ConsumerImpl(cb);
	        // ConsumerImpl wraps the callback, so events arriving on the channel end up in
	        // cb.handleEvent and set its flags.
	        new ChannelHelper(ec).registerConsumer(ci, this);

	        // The same file is staged twice in a row, giving the player two clips to run through.
	        pp.stage(args[1],Time.fromVssmTime(0L),Time.fromVssmTime(-1L));
            System.out.println("    file staged.");
            pp.stage(args[1],Time.fromVssmTime(0L),Time.fromVssmTime(-1L));
            System.out.println("    file staged.");
            // examineResult right after preroll surfaces a preroll failure through the outer
            // catches before streaming is started.
            pp.startPrerollAt(Time.fromVssmTime(0L), 6000000L, false);
            pp.examineResult();
            System.out.println("    startStreamAt()");
            pp.startStreamAt(Time.fromVssmTime(0L), Time.fromVssmTime(0L));
            // The wait has no timeout: if STARTED never arrives, the loop prints "waiting..."
            // every second indefinitely.
            while (!cb.started) {
                System.out.println("    waiting...");
                Thread.currentThread().sleep(1000L);
            }
            // Only the started flag is cleared here, so a SWITCHED event that has already arrived is kept.
            cb.started = false;
                    
            System.out.println("    now wait for SWITCH event");
	        // If SWITCHED arrived before this point its flag is already true and the loop ends at
	        // once.
	        while (!cb.switched) {
                System.out.println("    waiting...");
		        Thread.currentThread().sleep(1000L);
            }

	        System.out.println("    stopAt()");
	        // After this call the test waits for STOPPED, polling in the same way as above. A STOPPED
	        // that arrived already, when the staged clips ran out, is kept and ends the wait.
	        pp.stopAt(Time.fromVssmTime(0L));
	        while (!cb.stopped) {
                System.out.println("    waiting...");
		        Thread.currentThread().sleep(1000L);
            }
	        // reset clears all seven flags while holding the callback's lock, so it cannot
	        // interleave with a handleEvent in progress.
	        cb.reset();
	        
            pp.close();
            System.out.println(".   Proxy closed");
        }
        catch (RemoteException re) {
            if (pp != null) {
                try { pp.close(); }
                catch (Exception e) {}
            }
            System.out.println("RemoteException: " + re);
            System.exit(1);
        }
        catch (MalformedURLException mue) {
            if (pp != null) {
                try { pp.close(); }
                catch (Exception e) {}
            }
            System.out.println("URL error: " + mue);
            System.exit(1);
        }
        catch (IOException ioe) {
            if (pp != null) {
                try { pp.close(); }
                catch (Exception e) {}
            }
            System.out.println("PlayerFactory was not found in registry");
            System.exit(1);
        }
        catch (Exception e) {
            if (pp != null) {
                try { pp.close(); }
                catch (Exception ex) {}
            }
            System.out.println("Exception: " + e);
            System.exit(1);
        }
    }

    /**
     * Turns event codes into flags, one flag per code from 1 to 7, using the names printed for
     * each case. handleEvent only ever sets flags to true; they are cleared by the main thread or
     * by reset.
     */
    private class MyCallBack implements ConsumerCallBack {
        /**
         * Being synchronized, overlapping deliveries run one at a time and never overlap with
         * reset.
         */
        public synchronized void handleEvent(Serializable ecid, Event event) {
	        switch (event.code) {
	        case 1 :
		        System.out.println("!!  received ON event");
		        on = true;
		        break;
	        case 2 :
		        System.out.println("!!  received OFF event");
		        off = true;
		        break;
	        case 3 :
		        System.out.println("!!  received STARTED event");
		        started = true;
		        break;
	        case 4 :
		        System.out.println("!!  received STOPPED event");
		        stopped = true;
		        break;
	        case 5 :
		        System.out.println("!!  received ERROR event");
		        error = true;
		        break;
	        case 6 :
		        System.out.println("!!  received STATUS event");
		        status = true;
		        break;
	        case 7 :
		        System.out.println("!!  received SWITCHED event");
		        switched = true;
		        break;
	        // An unrecognized code sets no flag, so none of the waiting loops in runTest can end
	        // because of it.
	        default :
		        System.out.println("!! received unrecognized event: " + event.code);
	        }
        }
        
        public synchronized void reset() {
	        error = status = switched = stopped = started = off = on = false;
        }
        
        /**
         * The flags are volatile so that the main thread's unsynchronized polling sees values
         * written in handleEvent, and so that the main thread's direct write to started is seen by
         * the callback side.
         */
        public volatile boolean on;
        public volatile boolean off;
        public volatile boolean started;
        public volatile boolean stopped;
        public volatile boolean switched;
        public volatile boolean status;
        public volatile boolean error;
    }
}
