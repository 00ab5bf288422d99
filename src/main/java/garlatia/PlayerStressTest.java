/*
 * Repeats a stage, play, sleep and stop cycle on one remote player to stress it. The test connects
 * to the player factory at args[0], opens a player, and subscribes a callback consumer to an event
 * channel from the same factory. It then runs the cycle args[2] times on the content URL args[1],
 * sleeping args[3] milliseconds per play. Afterwards it calls examineResult and closes the player.
 * Errors close the player if it is open and exit with status 1.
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

public class PlayerStressTest implements Serializable {

    public static void main(String args[])
    {
        // All four arguments are required; args[2] and args[3] must parse as int, and a
        // non-numeric value throws NumberFormatException, which reaches the generic Exception
        // handler.
        if (args.length < 4) {
            System.err.println("PlayerStressTest "+
                               "<VBM Player URL> "+
                               "<VBM content file URL> "+
                               "<number of stages> "+
                               "<duration to play, in milliseconds>");
            System.err.println("VBM URL syntax: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Player     : vbm://mediahost.example/Player/VELA.MPEG.2000-0401.0");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/hunch@4.351232M.mpg");
            System.exit(1);
        }

        PlayerStressTest test = new PlayerStressTest();
        test.runTest(args);

        System.out.println("Test completed successfully");
        System.exit(0);
    }


    public void runTest(String args[])
    {
        PlayerProxy player = null;

        try {
            VbmURL url = new VbmURL(args[0]);
            PlayerFactory factory = (PlayerFactory)url.connect();
            System.out.println("    ==========================================");
            System.out.println("    URL       : " + factory.getURL());
            System.out.println("    Name      : " + factory.getVideoBeanName());

            player = factory.createBean(factory.createCredential(new GranteeContextImpl("testuser", "go", "<password>")));
            System.out.println(".   Proxy opened");

            // The channel is registered with the player before the consumer is attached, and the
            // callback gets events through the ConsumerImpl wrapper that ChannelHelper registers.
            Channel chan = factory.getEventChannel("test", "player", 1);
            player.registerEventChannel(chan, null);

            MyCallBack cb = new MyCallBack();
            ConsumerImpl consumer = new ConsumerImpl(cb);
            ChannelHelper helper = new ChannelHelper(chan);
            helper.registerConsumer(consumer, this);

            System.out.print("    Performing loop:");

            // A loop count of zero or less skips the cycle entirely and goes straight to
            // examineResult.
            int loopCount = Integer.parseInt(args[2]);
            int waitDuration = Integer.parseInt(args[3]);
            for (int i = 0; i < loopCount; i++) {
                System.out.println("stage");
                // Each pass stages the same file again; for example, a count of 3 with a duration
                // of 2000 gives three stage, start and stop cycles and about 6 seconds of total
                // sleep.
                player.stage(args[1], Time.fromVssmTime(0), Time.fromVssmTime(-1));
                System.out.println("start");
                player.startStreamAt(Time.fromVssmTime(0), Time.fromVssmTime(0));
                System.out.println("sleep");
                try { Thread.sleep(waitDuration); }
                catch (InterruptedException ie) {
                    System.out.println("    interrupted!");
                    System.exit(1);
                }
                System.out.println("stop");
                player.stopAt(Time.fromVssmTime(0));
                // One dot is printed per completed cycle, on the line started by "Performing
                // loop:".
                System.out.print(".");
            }
            System.out.println("\n    Done");

            System.out.println("    ** examineResult() **");
            player.examineResult();
            System.out.println("    no exceptions");

            player.close();
            System.out.println(".   Proxy closed");
        } catch (RemoteException re) {
            if (player != null) {
                try { player.close(); } catch (Exception e) {}
            }
            System.out.println("RemoteException: "+ re);
            System.exit(1);
        } catch (MalformedURLException me) {
            if (player != null) {
                try { player.close(); } catch (Exception e) {}
            }
            System.out.println("URL error: "+ me);
            System.exit(1);
        } catch (IOException ie) {
            if (player != null) {
                try { player.close(); } catch (Exception e) {}
            }
            System.out.println("PlayerFactory was not found in registry");
            System.exit(1);
        } catch (Exception e) {
            if (player != null) {
                try { player.close(); } catch (Exception e2) {}
            }
            System.out.println("Exception: "+ e);
            System.exit(1);
        }

    }


    /**
     * Event consumer that records whether a STOPPED event has arrived; handleEvent and both
     * accessors synchronize on the instance, so threads reading and writing the flag see each
     * other's updates.
     */
    private class MyCallBack implements ConsumerCallBack
    {
        /**
         * Set to true only by handleEvent and cleared only by the constructor and resetStopped.
         */
        public boolean stopped;

        MyCallBack() { this.stopped = false; }

        public synchronized void handleEvent(Serializable eventData, Event event)
        {
            // code 4 is the STOPPED event
            if (event.code == 4) {
                stopped = true;
            }
        }

        public synchronized void resetStopped()
        {
            stopped = false;
        }

        /**
         * Returns the flag under the same lock that handleEvent holds while setting it.
         */
        public synchronized boolean getStopped()
        {
            return stopped;
        }
    }

}
