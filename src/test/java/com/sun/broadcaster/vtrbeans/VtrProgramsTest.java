package com.sun.broadcaster.vtrbeans;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.broadcaster.vtrproxy.VtrFactory;
import com.sun.broadcaster.vtrproxy.VtrProxy;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.security.GranteeContextImpl;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The VTR programs: VtrTest on its own, the others against a bean manager serving one deck. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VtrProgramsTest {

    static final String NAME = "/dev/ttya/node1", URL = "vbm://localhost/VTR/" + NAME;
    static Process vbm;

    @BeforeAll
    static void startBeanManager(@TempDir Path dir) throws Exception {
        vbm = BeanManager.start("-filerepository", dir.toString());
        // what the administrator does to add a deck
        ((Vbm) new VbmURL("vbm://localhost/Vbm").connect()).createVideoBeanFactory("VTR", NAME);
    }

    @AfterAll
    static void stopBeanManager() throws Exception {
        BeanManager.stop(vbm);
    }

    static int frames(String timecode) {
        String[] f = timecode.split(":");
        return ((Integer.parseInt(f[0]) * 60 + Integer.parseInt(f[1])) * 60 + Integer.parseInt(f[2])) * 30
            + Integer.parseInt(f[3]);
    }

    static List<String> all(String regex, String text) {
        List<String> found = new ArrayList<>();
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) found.add(m.group(1));
        return found;
    }

    static String run(long seconds, String... mainAndArgs) throws Exception {
        Process p = BeanManager.java(mainAndArgs).start();
        byte[] out = p.getInputStream().readAllBytes();
        assertTrue(p.waitFor(seconds, TimeUnit.SECONDS));
        String s = new String(out);
        assertEquals(0, p.exitValue(), s);
        assertFalse(s.contains("Exception"), s);
        return s;
    }

    /** VtrTest plays a deck in its own process; the position it prints moves. */
    @Test
    @Order(1)
    void vtrTestPlaysADeck() throws Exception {
        File log = new File("target/vtrtest.log");
        Process p = BeanManager.java("com.sun.broadcaster.vtrbeans.VtrTest").redirectOutput(log).start();
        Thread.sleep(4000); // it plays for 5 s, then toggles play and stop for 14 minutes
        p.destroy();
        p.waitFor();
        String s = Files.readString(log.toPath());
        assertFalse(s.contains("Exception"), s);
        assertTrue(s.contains("DeciveMode = 4 :"));
        List<String> tc = all("Timecode   = (\\S+) :", s);
        assertTrue(frames(tc.get(tc.size() - 1)) - frames(tc.get(0)) > 60, tc.get(0) + " .. " + tc.get(tc.size() - 1));
    }

    /** VtrAPITest; each command shows in the mode and the timecode 2 s later. */
    @Test
    @Order(2)
    void vtrApiTest() throws Exception {
        String s = run(60, "garlatia.VtrAPITest", URL);
        assertTrue(s.contains("Test completed successfully"));
        assertEquals(List.of("PLAY", "STOP", "FAST_FORWARD", "PAUSE", "PAUSE", "PAUSE", "STOP"),
            all("device mode = (\\S+)", s)); // the rewind reaches the start of the tape in 0.2 s
        int[] at = all("timecode = (\\S+)", s).stream().mapToInt(VtrProgramsTest::frames).toArray();
        assertTrue(at[0] > 50 && at[1] == 0 && at[2] > 500, s);          // play, rewind, fast forward
        assertEquals(List.of(at[3], at[3] + 1, at[3], at[3]), List.of(at[3], at[4], at[5], at[6]));
    }

    /** VtrStressTest plays and stops while two threads poll, then closes. */
    @Test
    @Order(3)
    void vtrStressTest() throws Exception {
        String s = run(60, "garlatia.VtrStressTest", URL, "300", "3");
        assertTrue(s.contains(".   Proxy closed"));
        assertTrue(s.contains("device mode = PLAY") && s.contains("device mode = STOP"));
    }

    /** An opened deck is refused to a second user, with the reason, until it is closed; another deck is not. */
    @Test
    @Order(4)
    void openDeckIsRefusedUntilClosed() throws Exception {
        VtrFactory f = (VtrFactory) new VbmURL(URL).connect();
        GranteeContextImpl me = new GranteeContextImpl("testuser", "localhost", "password");
        VtrProxy first = f.createBean(((VideoBeanFactory) f).createCredential(me));
        RemoteException e = assertThrows(RemoteException.class,
            () -> f.createBean(((VideoBeanFactory) f).createCredential(me)));
        assertTrue(e.getMessage().contains("Specified device is already opened"), e.getMessage());
        // another deck opens meanwhile
        ((Vbm) new VbmURL("vbm://localhost/Vbm").connect()).createVideoBeanFactory("VTR", "/dev/ttyb/node2");
        VtrFactory other = (VtrFactory) new VbmURL("vbm://localhost/VTR//dev/ttyb/node2").connect();
        other.createBean(((VideoBeanFactory) other).createCredential(me)).close();
        first.close();
        f.createBean(((VideoBeanFactory) f).createCredential(me)).close();
    }

    /** VtrProxyTest polls and toggles the deck for 100 s, then stops and closes it. */
    @Test
    @Order(5)
    void vtrProxyTest() throws Exception {
        String s = run(150, "com.sun.broadcaster.vtrbeans.VtrProxyTest", URL);
        assertTrue(s.contains("Test finished ... stop and closing"));
        assertEquals(1000, all("Timecode   = (\\S+) :", s).size());
        assertEquals(1000, all("DeciveMode = (\\d+) :", s).size());
    }

    /** Client drives the deck from typed digits (it never closes the deck, so it comes last). */
    @Test
    @Order(6)
    void clientDrivesTheDeck() throws Exception {
        File log = new File("target/vtrclient.log");
        Process p = BeanManager.java("com.sun.broadcaster.vtrbeans.Client", URL).redirectOutput(log).start();
        for (int i = 0; i < 100 && !Files.readString(log.toPath()).contains("to goToTimeCode"); i++) Thread.sleep(200);
        OutputStream in = p.getOutputStream();
        for (String typed : new String[] {"2", "6", "9", "6", "1", "0", "6"}) {
            in.write((typed + "\n").getBytes());
            in.flush();
            Thread.sleep(1000);
        }
        p.destroy();
        p.waitFor();
        String s = Files.readString(log.toPath());
        assertFalse(s.contains("Exception"), s);
        assertTrue(s.contains("Stop Executed") && s.contains("type: 0"), s);
        List<String> secs = all("SECS: (\\d+)", s), frames = all("frames: (\\d+)", s);
        // 1 s of play, then 1 s of fast forward more; stopped 1 s later, then searched back (0)
        int[] at = new int[3];
        for (int i = 0; i < 3; i++) at[i] = Integer.parseInt(secs.get(i)) * 30 + Integer.parseInt(frames.get(i));
        assertTrue(at[0] > 25 && at[0] < 35 && at[1] > 300 && at[2] == at[1], s);
    }
}
