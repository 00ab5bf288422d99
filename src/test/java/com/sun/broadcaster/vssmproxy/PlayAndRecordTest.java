/*
 * Starts its own bean manager over a new temporary root that holds two 750000-byte clips, c1 and
 * c2. It then plays and records through the player and recorder programs, reusing the helpers of
 * ClipFoldersAndTransfersTest. Other tests drive the proxies directly and listen on an event
 * channel. There codes 3, 7 and 4 mark start, switch and stop, and their timing is checked.
 * playClips uses decoder 1 and recordIntoClip uses encoder 1, which keeps them apart from
 * DECODER.0 and ENCODER.0 used by the other tests.
 */
package com.sun.broadcaster.vssmproxy;

import static com.sun.broadcaster.vssmproxy.ClipFoldersAndTransfersTest.assertCompletes;
import static com.sun.broadcaster.vssmproxy.ClipFoldersAndTransfersTest.credential;
import static com.sun.broadcaster.vssmproxy.ClipFoldersAndTransfersTest.major;
import static com.sun.broadcaster.vssmproxy.ClipFoldersAndTransfersTest.open;
import static com.sun.broadcaster.vssmproxy.ClipFoldersAndTransfersTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.vssmbeans.VSSMException;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.util.Time;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Playing clips on a decoder and recording on an encoder of
 * the video server's stand-in, through the player and recorder programs.
 */
class PlayAndRecordTest {

    /**
     * The same URL text as the other class. It resolves under this class's root because start
     * resets VSSM_ROOT.
     */
    static final String LIB = ClipFoldersAndTransfersTest.LIB;
    static final String PLAYER = "vbm://localhost/Player/SUNW.MPEG2.DECODER.0";
    static final String RECORDER = "vbm://localhost/Recorder/SUNW.MPEG2.ENCODER.0";
    static Path lib;
    static Process vbm;

    @BeforeAll
    static void start() throws Exception {
        Path root = Files.createTempDirectory("vssm");
        lib = Files.createDirectories(root.resolve("ufsa/contents"));
        Files.write(lib.resolve("c1"), new byte[750000]);  // 1 s at the default 6 Mb/s
        Files.write(lib.resolve("c2"), new byte[750000]);
        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        // Check interval 1 lets playClips expect the killed client's player to be closed within
        // its 3 s wait.
        vbm = BeanManager.start("-filerepository", root.resolve("repo").toString(), "-checkinterval", "1");
    }

    @AfterAll
    static void stop() throws Exception {
        BeanManager.stop(vbm);
    }

    /** A list of clips plays on a decoder, through the proxy, in a loop, and in one process. */
    @Test
    void playClips() throws Exception {
        String out = run("garlatia.player", PLAYER, LIB + "/c1", LIB + "/c2");
        // Code 7 in the printed events is a switch between the two clips.
        assertTrue(out.contains("Test completed successfully") && out.contains("code     = 7"), out);

        // The first argument is a start time 2 s ahead, in milliseconds.
        out = run("garlatia.playerbean", "" + (System.currentTimeMillis() + 2000), PLAYER, LIB + "/c1", LIB + "/c2");
        // (?s) lets . cross newlines, so the events 3, 7 and 4 must appear in that order before
        // the success line.
        assertTrue(out.matches("(?s).*event    = 3.*event    = 7.*event    = 4.*Test completed successfully.*"), out);

        // playerproxy plays on and on, staging a clip at each switch; when it is killed, the
        // bean manager's alive check closes its player, and the decoder can be opened again
        String other = "vbm://localhost/Player/SUNW.MPEG2.DECODER.1";
        File log = File.createTempFile("playerproxy", ".log");
        Process p = BeanManager.java("garlatia.playerproxy", other, LIB + "/c1", LIB + "/c2").redirectOutput(log).start();
        Thread.sleep(8000);
        p.destroyForcibly().waitFor();
        Matcher switches = Pattern.compile("event    = 7").matcher(Files.readString(log.toPath()));
        // Three switches must appear within the 8 s the program ran.
        assertTrue(switches.find() && switches.find() && switches.find());
        Thread.sleep(3000);
        PlayerFactory f = (PlayerFactory) new VbmURL(other).connect();
        // This succeeds only if the killed client's player was closed; an open player would make
        // createBean fail.
        f.createBean(credential(f)).close();
    }

    /** The player's proxy, event, negative and stress programs pass. */
    @Test
    void playerPrograms() throws Exception {
        assertCompletes("garlatia.PlayerProxyTest", PLAYER, LIB + "/c1", LIB + "/c2", LIB + "/c1");
        String out = run("garlatia.PlayerEventTest", PLAYER, LIB + "/c1");
        assertTrue(out.contains("received SWITCHED") && out.contains("Test completed successfully"), out);
        assertCompletes("garlatia.PlayerNegTest", PLAYER, LIB + "/c1");
        assertCompletes("garlatia.PlayerStressTest", PLAYER, LIB + "/c1", "3", "300");
    }

    /** A recording of 30 s at 6 Mb/s grows its clip by the bytes written. */
    @Test
    void recordIntoClip() throws Exception {
        String out = run("garlatia.recorder", "vbm://localhost/Recorder/SUNW.MPEG2.ENCODER.1", LIB + "/rec");
        Matcher m = Pattern.compile("length of captured clip in bytes is (\\d+)").matcher(out);
        assertTrue(m.find() && out.contains("Test completed successfully"), out);
        long written = Long.parseLong(m.group(1));
        // 30 s × 6000000 bits / 8 is 22500000 bytes, and the reported count may differ from it by
        // at most 188.
        assertEquals(30 * 6000000 / 8, written, 188);
        // The clip file must be exactly 10000000 bytes larger than the count the program reported.
        assertEquals(10000000 + written, Files.size(lib.resolve("rec")));
    }

    /** The recorder's proxy, event and stress programs pass. */
    @Test
    void recorderPrograms() throws Exception {
        assertCompletes("garlatia.RecorderProxyTest", RECORDER, LIB + "/r1");
        String out = run("garlatia.RecorderEventTest", RECORDER, LIB + "/r2");
        assertTrue(out.contains("received STOPPED") && out.contains("Test completed successfully"), out);
        assertCompletes("garlatia.RecorderStressTest", RECORDER, LIB + "/r3", "2", "300");
    }

    /** A factory's monitor bean reports whether its device is in use; a second player is refused. */
    @Test
    void monitorBeansReportStatus() throws Exception {
        PlayerFactory pf = (PlayerFactory) new VbmURL(PLAYER).connect();
        RecorderFactory rf = (RecorderFactory) new VbmURL(RECORDER).connect();
        MonitorableProxy pm = pf.createMonitorBean(credential(pf)), rm = rf.createMonitorBean(credential(rf));
        assertEquals(MonitorableState.IDLE, pm.getStatus());
        assertEquals(MonitorableState.IDLE, rm.getStatus());
        PlayerProxy player = pf.createBean(credential(pf));
        RecorderProxy recorder = rf.createBean(credential(rf));
        // A second open of the same decoder, while the first is held, is refused with BUSY.
        assertEquals(VSSMException.BUSY, major(() -> pf.createBean(credential(pf))));  // one exclusive open
        assertEquals(MonitorableState.IN_USE, pm.getStatus());
        assertEquals(MonitorableState.IN_USE, rm.getStatus());
        player.close();
        recorder.close();
        assertEquals(MonitorableState.IDLE, pm.getStatus());
        pm.close();
        rm.close();
    }

    /** A decoder plays each armed clip for its duration, from its info or its size, and stops early when told. */
    @Test
    void decoderPlaysEachClipForItsDuration() throws Exception {
        ContentLibProxy clips = open(LIB);
        clips.createMediaContent("short", 100);
        // short holds only 100 bytes, but its info says 2 s, so its duration comes from the info.
        // c1 has no info, so its 750000 bytes at 6 Mb/s give 1 s. That is why the gaps below are
        // checked at 2000 ms and 1000 ms, each within 300 ms.
        clips.setMediaContentInfo("short", "mpeg:/2/ts", 6000000, Time.fromDouble(2));
        clips.close();
        PlayerFactory f = (PlayerFactory) new VbmURL(PLAYER).connect();
        PlayerProxy player = f.createBean(credential(f));
        Channel ch = f.getEventChannel("test", "durations", 1);
        player.registerEventChannel(ch, null);
        BlockingQueue<long[]> events = new LinkedBlockingQueue<>();
        new ChannelHelper(ch).registerConsumer(new ConsumerImpl((cookie, e) ->
            events.add(new long[] {e.code, System.currentTimeMillis()})), "d");

        // An unknown stream type is refused with ARG_NOTSUPP, and the supported type is set next.
        assertEquals(VSSMException.ARG_NOTSUPP, major(() -> player.setStreamType("mpeg:/9/unknown")));
        player.setStreamType("mpeg:/2/ts");
        player.stage(LIB + "/short", Time.fromVssmTime(0), Time.fromVssmTime(0));
        player.stage(LIB + "/c1", Time.fromVssmTime(0), Time.fromVssmTime(0));
        player.startStreamAt(Time.fromVssmTime(0), Time.fromVssmTime(0));
        long[] started = events.poll(5, TimeUnit.SECONDS), switched = events.poll(5, TimeUnit.SECONDS),
            stopped = events.poll(5, TimeUnit.SECONDS);
        assertEquals(3, started[0]);
        assertEquals(7, switched[0]);
        assertEquals(4, stopped[0]);
        assertEquals(2000, switched[1] - started[1], 300);
        assertEquals(1000, stopped[1] - switched[1], 300);

        Thread.sleep(500);
        player.stage(LIB + "/short", Time.fromVssmTime(0), Time.fromVssmTime(0));
        player.startStreamAt(Time.fromVssmTime(0), Time.fromVssmTime(0));
        assertEquals(3, events.poll(5, TimeUnit.SECONDS)[0]);
        // The stop must arrive within 1 s, long before short's 2 s duration would end it.
        player.stopAt(Time.fromVssmTime(0));
        stopped = events.poll(1, TimeUnit.SECONDS);
        assertEquals(4, stopped[0]);
        player.close();
    }
}
