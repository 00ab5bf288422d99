/*
 * Exercises a remote player from the command line: it connects to the player factory named by the
 * first argument and opens a player with a fixed credential. It then prints the player's defaults,
 * the latency for the first content URL, its status, supported stream types and sync device. Next
 * it stages every content URL and drives the playlist through listing, an optional
 * remove-and-restage, preroll, play, stop and a final result check. Each step prints a progress
 * line first, so the last line printed shows where a run stopped. Any exception closes the player
 * if it was opened and exits with status 1, and a full run exits with 0.
 */
package garlatia;

import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmbeans.VideoFileSegment;
import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

/*
 * Simple test of a Player bean
 */
public class PlayerProxyTest implements Serializable {

    public static void main(String args[])
    {
        // The player URL and at least one content URL are required; every argument after args[0]
        // is treated as content and staged in order.
        if (args.length < 2) {
            System.err.println("PlayerProxyTest <VBM Player URL> <VBM content file URL> " +
                               "[VBM content file URL> ...]");
            System.err.println("VBM URL syntax: vbm://host[:port]/bean-type/bean-name");
            System.err.println("  ex. Player     : vbm://mediahost.example/Player/VELA.MPEG.2000-0401.0");
            System.err.println("      ContentLib : vbm://mediahost.example/ContentLib/ufsa/contents/hunch@4.351232M.mpg");
            System.exit(1);
        }

        // runTest exits the process with status 1 on any caught exception, so reaching the next
        // line means every step returned normally.
        PlayerProxyTest test = new PlayerProxyTest();
        test.runTest(args);

        System.out.println("Test completed successfully");
        System.exit(0);
    }


    public void runTest(String args[])
    {
        // Declared outside the try and left null until createBean returns, so the handlers close a
        // player only if one was actually opened.
        PlayerProxy player    = null;

        try {
            VbmURL url = new VbmURL(args[0]);
            // The cast expects the first URL to name a player bean; any other bean type throws
            // ClassCastException, which only the generic Exception handler catches.
            PlayerFactory factory = (PlayerFactory)url.connect();
            System.out.println("    ==========================================");
            System.out.println("    URL       : " + factory.getURL());
            System.out.println("    Name      : " + factory.getVideoBeanName());

            player = factory.createBean(factory.createCredential(new GranteeContextImpl("testuser", "go", "<password>")));
            System.out.println(".   Proxy opened");

            System.out.println("       video profile       = " +
                               player.getDefaultVideoMezzanine());
            // Each optional format is null-checked before toIDString, so an absent format prints
            // as an empty string instead of throwing.
            String str = "";
            if( player.getDefaultAudioFormat() != null )
                str = player.getDefaultAudioFormat().toIDString();
            System.out.println("       audio format        = "+ str);
            System.out.println("       default stream type = "+
                               player.getDefaultStreamType());
            str = "";
            if( player.getDefaultTimecodeFormat() != null )
                str = player.getDefaultTimecodeFormat().toIDString();
            System.out.println("       stream type         = "+ str);
            str = "";
            if( player.getDefaultVideoFormat() != null )
                str = player.getDefaultVideoFormat().toIDString();
            System.out.println("       video format        = "+ str);
            System.out.println("       Latency for the File: ");
            System.out.println("          " + args[1]);
            // Latency is queried only for args[1], the first content URL, even when more are
            // given; each of the three delays is printed as NTSC non-drop timecode.
            LatencyInfo info = player.getLatencyInfo(args[1], 6000000, true);
            System.out.println("       TransferDelay       = "+
                               (info.transferDelay.toTimecode(TimecodeType.NTSC_NON_DROP)));
            System.out.println("       SetupDelay          = "+
                               (info.setupDelay.toTimecode(TimecodeType.NTSC_NON_DROP)));
            System.out.println("       TearDownDelay       = "+
                               (info.tearDownDelay.toTimecode(TimecodeType.NTSC_NON_DROP)));

            System.out.println("       audio profile       = "+
                               player.getDefaultAudioMezzanine());
            String statusStr;
            // Any status value outside 0 to 3 prints "Bad Status!" rather than failing.
            switch (player.getStatus().value()) {
              case 0:  statusStr = "UNKNOWN"; break;
              case 1:  statusStr = "IDLE"; break;
              case 2:  statusStr = "IN_USE"; break;
              case 3:  statusStr = "ERROR"; break;
              default: statusStr = "Bad Status!";
            }
            System.out.println("       status              = "+ statusStr);
            String[] streamTypes = player.getSupportedStreamTypes();
            System.out.println("       streams supported are:");
            for (int i = 0; i < streamTypes.length; i++) {
                System.out.println("       "+ streamTypes[i]);
            }
            System.out.println("       sync device tty     = "+
                               player.getSyncDeviceTTY());


            System.out.println("    ** stage() **");
            // Starts at 1 to skip the player URL; with one player URL and two content URLs this
            // makes two stage calls, each passing start time 0 and end value -1.
            for (int i = 1; i < args.length; i++) {
                player.stage(args[i], Time.fromVssmTime(0), Time.fromVssmTime(-1));
                System.out.println("    File "+ args[i] +" is staged");
            }

            System.out.println("    ** getList() **");
            VideoFileSegment[] files = player.getList();
            for (int i = 0; i < files.length; i++) {
                // The index is shown 1-based, so the first entry prints as file 1.
                System.out.println("       file "+ (i+1) +": "+ files[i].url);
            }

            VideoFileSegment removed;
            // This step runs only with more than three arguments, meaning at least three content
            // URLs; with one or two it is skipped.
            if (args.length > 3) {
                System.out.println("    ** removeLast() **");
                removed = player.removeLast();

                System.out.println("    result:");
                files = player.getList();
                for (int i = 0; i < files.length; i++) {
                    System.out.println("       file "+ (i+1) +": "+ files[i].url);
                }

                System.out.println("    put it back:");
                // The removed segment is staged again with its own url, from and to, so the same
                // range goes back at the end of the list.
                player.stage(removed.url, removed.from, removed.to);
                files = player.getList();
                for (int i = 0; i < files.length; i++) {
                    System.out.println("       file "+ (i+1) +": "+ files[i].url);
                }
            }

            System.out.println("    ** startPrerollAt() **");
            // examineResult follows the preroll so that, if it throws, streaming is never started.
            player.startPrerollAt(Time.fromVssmTime(0), 6000000, false);
            player.examineResult();
            System.out.println("    finished prerolling");

            System.out.println("    ** startStreamAt() **");
            player.startStreamAt(Time.fromVssmTime(0), Time.fromVssmTime(0));
            System.out.println("    started playing");
            // Plays for 5000 ms before stopping; the later 3000 ms sleep runs before the list is
            // read again, and that printout expects the list to be empty.
            Thread.sleep(5000);

            System.out.println("    ** stopAt() **");
            player.stopAt(Time.fromVssmTime(0));

            Thread.sleep(3000);
            System.out.println("    Should be empty now:");
            files = player.getList();
            for (int i = 0; i < files.length; i++) {
                System.out.println("       file "+ (i+1) +": "+ files[i].url);
            }

            System.out.println("    ** examineResult() **");
            player.examineResult();
            System.out.println("    no exceptions");

            player.close();
            System.out.println(".   Proxy closed");
        } catch (RemoteException re) {
            if (player != null) {
                // A failing close is swallowed so the original error is still printed and the exit
                // with status 1 still happens.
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
            System.out.println("IO Exception"+ ie);
            System.exit(1);
        } catch (Exception e) {
            if (player != null) {
                try { player.close(); } catch (Exception e2) {}
            }
            System.out.println("Exception: "+ e);
            System.exit(1);
        }

    }
}
