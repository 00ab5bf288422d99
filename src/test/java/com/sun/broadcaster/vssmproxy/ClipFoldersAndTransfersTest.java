/*
 * Runs the clip folder, import, export, migration and hash programs as separate JVMs against one
 * bean manager, which is started once for the class. The same beans are also driven directly
 * through their proxies. start builds a temporary root with three library folders, writes 40000
 * seeded random bytes to source.bin, and points the manager at the root through VSSM_ROOT. Every
 * test reads and writes files under that root, so clips made by one test remain for the others.
 * run bounds each program to 120 s and returns its output, and major reduces a failed remote call
 * to its device error major.
 */
package com.sun.broadcaster.vssmproxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.vssmbeans.ContentLib;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmbeans.VSSMException;
import com.sun.broadcaster.vssmbeans.VideoFrameRate;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;
import java.beans.Beans;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The clip folder, import, export and migration programs,
 * run as the README shows against the bean manager and the video server's
 * stand-in, whose root is a temporary folder.
 */
class ClipFoldersAndTransfersTest {

    /**
     * Also used by PlayAndRecordTest. Its last two path parts match the ufsa/contents folder that
     * start creates under root.
     */
    static final String LIB = "vbm://localhost/ContentLib/ufsa/contents";
    static Path root;
    static Process vbm;
    /**
     * Filled from Random(4) in start, so the same bytes come back on every run; imports, exports
     * and migrations compare clip files with it.
     */
    static byte[] data = new byte[40000];

    @BeforeAll
    static void start() throws Exception {
        root = Files.createTempDirectory("vssm");
        // Keeps the host name only up to its first dot. That short name names the vsma library
        // that serves as the migration target.
        String host = InetAddress.getLocalHost().getHostName().split("\\.")[0];
        // ufsa/gone exists only so deviceErrorsCarryTheirMajors can delete it and then open a
        // library that is no longer registered.
        for (String lib : new String[] {"ufsa/contents", "vsma/" + host, "ufsa/gone"}) {
            Files.createDirectories(root.resolve(lib));
        }
        new Random(4).nextBytes(data);
        Files.write(root.resolve("source.bin"), data);
        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        // A check interval of 1 is what deadClientsBeanIsClosed relies on, since it waits only 3 s
        // after killing its client before sampling.
        vbm = BeanManager.start("-filerepository", root.resolve("repo").toString(), "-checkinterval", "1");
    }

    @AfterAll
    static void stop() throws Exception {
        BeanManager.stop(vbm);
    }

    /** Runs a program of the build to its end and gives its output. */
    static String run(String... mainAndArgs) throws Exception {
        File log = File.createTempFile("program", ".log");
        // Output goes to a file rather than a pipe, so a program that prints a lot never stalls on
        // an unread pipe while waitFor waits.
        Process p = BeanManager.java(mainAndArgs).redirectOutput(log).start();
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        // Kills a program that overran the 120 s limit. The log is read before the assertion, so a
        // timeout failure shows what the program printed.
        p.destroyForcibly();
        String out = Files.readString(log.toPath());
        log.delete();
        assertTrue(ended, out);
        return out;
    }

    static void assertCompletes(String... mainAndArgs) throws Exception {
        String out = run(mainAndArgs);
        // A run passes only if it printed its success line and no "Exception:"; on failure the
        // full output is the message.
        assertTrue(out.contains("Test completed successfully"), out);
        assertFalse(out.contains("Exception:"), out);
    }

    static Path clip(String lib, String name) {
        return root.resolve(lib).resolve(name);
    }

    static ContentLibProxy open(String url) throws Exception {
        // Connecting the URL yields the factory, and each bean is created with a fresh credential
        // from that factory.
        ContentLibFactory f = (ContentLibFactory) new VbmURL(url).connect();
        return f.createBean(credential(f));
    }

    static Credential credential(VideoBeanFactory f) throws Exception {
        return f.createCredential(new GranteeContextImpl("testuser", "vm", "secret"));
    }

    /** The device's error major of a failed remote call. */
    static int major(Executable call) {
        // assertThrows fails the test if the call succeeds. Otherwise the cause chain is walked to
        // the first VSSMException, since the device error may arrive wrapped by the remote layer.
        Throwable t = assertThrows(Exception.class, call);
        while (!(t instanceof VSSMException)) {
            t = t.getCause();
        }
        return ((VSSMException) t).major;
    }

    /** Clips are made, listed, renamed and deleted, and the diagnosis of the host's library passes. */
    @Test
    void clipFolderManagement() throws Exception {
        // The run must leave movie0, movie1 and movie2 at 300 bytes each, and no tmpmc clip.
        assertCompletes("garlatia.contentlib", LIB);
        for (String m : new String[] {"movie0", "movie1", "movie2"}) {
            assertEquals(300, Files.size(clip("ufsa/contents", m)));
        }
        assertFalse(Files.exists(clip("ufsa/contents", "tmpmc")));
        assertTrue(run("garlatia.ListContentLib", LIB).contains("name    = movie1"));

        run("garlatia.DeleteMediaContent", LIB, "movie0");
        assertFalse(Files.exists(clip("ufsa/contents", "movie0")));

        // These files are made directly on disk. Arguments 0 and 1 tell the program which indices
        // to delete.
        Files.createFile(clip("ufsa/contents", "StressTestFile:0"));
        Files.createFile(clip("ufsa/contents", "StressTestFile:1"));
        assertTrue(run("garlatia.DeleteStressTestFiles", LIB, "0", "1").contains("Successfully deleted"));
        assertFalse(Files.exists(clip("ufsa/contents", "StressTestFile:1")));

        // The diagnosis takes no library argument.
        assertCompletes("diag.ContentLibDiag");
    }

    /** The five change events reach a client's consumer, and a listener of the bean in one process. */
    @Test
    void clipFolderEvents() throws Exception {
        // The event program's output must include a REMOVED event.
        assertTrue(run("garlatia.ContentLibEventTest", LIB).contains("received REMOVED"));
        assertCompletes("garlatia.ContentLibBeanEventTest", LIB);
    }

    /** A listener of the bean in this process may remove itself from inside its callback. */
    @Test
    void aListenerRemovesItselfFromItsCallback() throws Exception {
        // The bean here lives in this JVM, so its folder is resolved from this process's own
        // environment rather than from root. The pid in the folder name keeps it apart from other
        // runs.
        String tmp = System.getenv().getOrDefault("TMPDIR", "/tmp");
        Path own = Files.createDirectories(Path.of(System.getenv().getOrDefault("VSSM_ROOT", tmp + "/vssm"),
            "ufsa", "self" + ProcessHandle.current().pid()));
        ContentLib bean = (ContentLib) Beans.instantiate(getClass().getClassLoader(), ContentLib.class.getName());
        // The bean goes through install, initializeBean with the URL's name, and setupBean before
        // any clip call.
        bean.install(new String[0]);
        bean.initializeBean(new VbmURL("vbm://localhost/ContentLib/ufsa/" + own.getFileName()).getName());
        bean.setupBean();
        BlockingQueue<String> removed = new LinkedBlockingQueue<>();
        bean.addVssmListener(new VssmListener() {
            public void eventOccurred(VssmEvent event) {
                try {
                    // Removal happens inside the callback itself. A VSSMException is queued as
                    // text, so the assertion shows it instead of timing out.
                    bean.removeVssmListener(this);
                    removed.add("removed");
                } catch (VSSMException e) {
                    removed.add(e.toString());
                }
            }
        });
        bean.createMediaContent("x", 10);
        // poll returns null after 20 s without an event, and that null fails the comparison.
        assertEquals("removed", removed.poll(20, TimeUnit.SECONDS));
        bean.closeBean();
        // Walks in reverse order so files and subfolders are deleted before the folder that holds
        // them, because a folder must be empty to delete.
        Files.walk(own).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }

    /** A 29.97 clip marked drop-frame has drop-frame timecode. */
    @Test
    void dropFrameClipsHaveDropFrameTimecode() {
        // A rate of 29.97 together with the true flag yields drop-frame timecode.
        MediaContent clip = new MediaContent("c", "mpeg:/2/ts", 0, 0, 0, 0, 0, 0, 0, true, VideoFrameRate._R29_97, 1, 1, 1, 1);
        assertEquals(TimecodeType.NTSC_DROP, clip.timecodeType);
    }

    /** The proxy, negative and stress programs pass. */
    @Test
    void proxyNegativeAndStressPrograms() throws Exception {
        assertCompletes("garlatia.ContentLibProxyTest", LIB);
        assertCompletes("garlatia.ContentLibNegTest", LIB);
        // The three numbers are passed straight to the stress program as its arguments.
        assertCompletes("garlatia.ContentLibStressTest", LIB, "3", "1000", "2000");
    }

    /** A file is imported into clips from a file and over tcp, byte for byte. */
    @Test
    void importFile() throws Exception {
        String file = "file:" + root.resolve("source.bin");
        String size = "" + data.length;
        assertCompletes("garlatia.importer", "vbm://localhost/Importer/Vssmx", file, size, LIB + "/imp1");
        assertArrayEquals(data, Files.readAllBytes(clip("ufsa/contents", "imp1")));
        // The tcp source is given together with the local path of source.bin.
        assertCompletes("garlatia.ImporterProxyTest", "vbm://localhost/Importer/Vssmx", "tcp://localhost", size,
            LIB + "/imp2", root.resolve("source.bin").toString());
        assertArrayEquals(data, Files.readAllBytes(clip("ufsa/contents", "imp2")));
        assertCompletes("garlatia.ImporterEventTest", "vbm://localhost/Importer/Vssmx", file, size, LIB + "/imp3");
        assertCompletes("garlatia.ImporterNegTest", "vbm://localhost/Importer/Vssmx", file, size, LIB + "/imp4");
        assertCompletes("garlatia.ImporterStressTest", "vbm://localhost/Importer/Vssmx", file, size, LIB + "/imp5", "2");
        assertArrayEquals(data, Files.readAllBytes(clip("ufsa/contents", "imp5")));
    }

    /** A clip is exported to files and over tcp, byte for byte. */
    @Test
    void exportClip() throws Exception {
        Files.write(clip("ufsa/contents", "exp"), data);
        String src = LIB + "/exp", out = root.resolve("out").toString();
        assertCompletes("garlatia.exporter", "vbm://localhost/Exporter/Vssmx", src, "file:" + out + "1");
        assertArrayEquals(data, Files.readAllBytes(Path.of(out + "1")));
        // ExporterProxyTest always writes to this fixed path. Deleting it first keeps an old file
        // from passing the comparison.
        new File("/tmp/testexport.mpg").delete();
        assertCompletes("garlatia.ExporterProxyTest", "vbm://localhost/Exporter/Vssmx", src, "tcp://localhost");
        assertArrayEquals(data, Files.readAllBytes(Path.of("/tmp/testexport.mpg")));
        assertCompletes("garlatia.ExporterEventTest", "vbm://localhost/Exporter/Vssmx", src, "file:" + out + "3");
        assertCompletes("garlatia.ExporterNegTest", "vbm://localhost/Exporter/Vssmx", src, "file:" + out + "4");
        assertCompletes("garlatia.ExporterStressTest", "vbm://localhost/Exporter/Vssmx", src, "file:" + out + "5", "2");
        assertArrayEquals(data, Files.readAllBytes(Path.of(out + "5")));
    }

    /** A clip is migrated to another library, byte for byte. */
    @Test
    void migrateClip() throws Exception {
        Files.write(clip("ufsa/contents", "mig"), data);
        // Uses the same short host name as start, so the destination is the vsma/<host> folder.
        String src = LIB + "/mig", host = InetAddress.getLocalHost().getHostName().split("\\.")[0];
        String dst = "vbm://localhost/ContentLib/vsma/" + host + "/mig";
        assertCompletes("garlatia.migrator", "vbm://localhost/Migrator/Vssmx", src, dst + "1");
        assertArrayEquals(data, Files.readAllBytes(clip("vsma/" + host, "mig1")));
        assertCompletes("garlatia.MigratorProxyTest", "vbm://localhost/Migrator/Vssmx", src, dst + "2");
        assertCompletes("garlatia.MigratorEventTest", "vbm://localhost/Migrator/Vssmx", src, dst + "3");
        assertCompletes("garlatia.MigratorNegTest", "vbm://localhost/Migrator/Vssmx", src, dst + "4");
        assertCompletes("garlatia.MigratorStressTest", "vbm://localhost/Migrator/Vssmx", src, dst + "5", "2");
        assertArrayEquals(data, Files.readAllBytes(clip("vsma/" + host, "mig5")));
    }

    /** The hash checks need no server. */
    @Test
    void hashChecks() throws Exception {
        String out = run("garlatia.hashtest", "ufsa", "contents", "vm");
        assertTrue(out.contains("ContentLib's value") && out.contains("Test completed successfully"), out);
    }

    /** A change made through one handle reaches the event channel of another handle on the library. */
    @Test
    void changesReachEveryOpenHandleOfTheLibrary() throws Exception {
        ContentLibFactory f = (ContentLibFactory) new VbmURL(LIB).connect();
        // Two handles come from one factory, and only b registers the channel. Events caused
        // through a must still reach b's consumer.
        ContentLibProxy a = f.createBean(credential(f)), b = f.createBean(credential(f));
        Channel ch = f.getEventChannel("test", "every", 1);
        b.registerEventChannel(ch, null);
        BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
        new ChannelHelper(ch).registerConsumer(new ConsumerImpl((cookie, e) -> codes.add(e.code)), "b");
        a.createMediaContent("shared", 10);
        a.renameMediaContent("shared", "shared2");
        int[] got = new int[3];
        for (int i = 0; i < got.length; i++) {
            // The poll waits up to 10 s. On timeout it returns null, and unboxing that null
            // throws, which fails the test.
            got[i] = codes.poll(10, TimeUnit.SECONDS);
        }
        // Sorted so the test does not depend on the order in which the three events arrive.
        Arrays.sort(got);
        assertArrayEquals(new int[] {1, 3, 4}, got);  // CREATED, RENAMED, RESIZED
        a.close();
        b.close();
    }

    /** The device refuses what it cannot do with its own error majors. */
    @Test
    void deviceErrorsCarryTheirMajors() throws Exception {
        ContentLibProxy lib = open(LIB);
        lib.createMediaContent("dup", 10);
        // Both names now exist, so renaming dup to dup2 runs into an existing target.
        lib.createMediaContent("dup2", 10);
        assertEquals(VSSMException.MC_EXISTS, major(() -> lib.createMediaContent("dup", 10)));
        assertEquals(VSSMException.MC_EXISTS, major(() -> lib.renameMediaContent("dup", "dup2")));
        assertEquals(VSSMException.MC_NEXISTS, major(() -> lib.getMediaContent("none")));
        assertEquals(VSSMException.MC_NEXISTS, major(() -> lib.renameMediaContent("none", "x")));
        // A negative size and an empty name are both rejected as invalid arguments.
        assertEquals(VSSMException.INVALID_ARG, major(() -> lib.resizeMediaContent("dup", -1)));
        assertEquals(VSSMException.INVALID_ARG, major(() -> lib.createMediaContent("", 1)));
        lib.close();
        // With its folder deleted, the library is unregistered, and opening it fails with
        // CLIB_UNREG.
        Files.delete(root.resolve("ufsa/gone"));
        assertEquals(VSSMException.CLIB_UNREG, major(() -> open("vbm://localhost/ContentLib/ufsa/gone")));
    }

    /** An export of a time range takes the bytes of that range at the clip's bit rate. */
    @Test
    void exportTakesTheTimeRange() throws Exception {
        ContentLibProxy lib = open(LIB);
        // Created empty, then filled on disk with the 40000 test bytes before its bit rate is set.
        lib.createMediaContent("ranged", 0);
        Files.write(clip("ufsa/contents", "ranged"), data);
        lib.setMediaContentInfo("ranged", "mpeg:/2/ts", 8000, Time.fromNanoseconds(0));  // 1000 bytes a second
        ExporterFactory f = (ExporterFactory) new VbmURL("vbm://localhost/Exporter/Vssmx").connect();
        ExporterProxy exp = f.createBean(credential(f));
        Path out = root.resolve("ranged.out");
        // At 1000 bytes a second, the range from 2 s to 5 s covers bytes 2000 up to 5000, which is
        // 3000 bytes.
        exp.startExporting(LIB + "/ranged", Time.fromDouble(2), Time.fromDouble(5), "file:" + out, true);
        exp.examineResult();
        assertArrayEquals(Arrays.copyOfRange(data, 2000, 5000), Files.readAllBytes(out));
        exp.close();
        lib.close();
    }

    /** An import runs at its rate, and an abort ends it early with the device's INTR major. */
    @Test
    void importRunsAtItsRateUntilAborted() throws Exception {
        ImporterFactory f = (ImporterFactory) new VbmURL("vbm://localhost/Importer/Vssmx").connect();
        ImporterProxy imp = f.createBean(credential(f));
        imp.setImportRate(80000);  // 10000 bytes a second
        imp.startImporting("file:" + root.resolve("source.bin"), LIB + "/slow", data.length, true);
        // At 10000 bytes a second, 1.5 s is about 15000 bytes. The bounds below allow 10000 to
        // 25000 for start-up and abort delay.
        Thread.sleep(1500);
        imp.abort();
        assertEquals(VSSMException.INTR, major(imp::examineResult));
        long size = Files.size(clip("ufsa/contents", "slow"));
        assertTrue(size >= 10000 && size <= 25000, "" + size);
        imp.close();
    }

    /** When a client dies, the bean manager's alive check closes its bean, which ends the bean's transfer. */
    @Test
    void deadClientsBeanIsClosed() throws Exception {
        Path slow = clip("ufsa/contents", "orphan"), big = root.resolve("big.bin");
        // The clip is far larger than what arrives before the client is killed.
        Files.write(big, new byte[1000000]);  // 8 s at the program's 1 Mb/s
        Process client = BeanManager.java("garlatia.ImporterProxyTest", "vbm://localhost/Importer/Vssmx",
            "file:" + big, "1000000", LIB + "/orphan").redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Waits up to 10 s (100 × 100 ms) until the clip has bytes, so the client is killed in the
        // middle of its transfer.
        for (int i = 0; i < 100 && !(Files.exists(slow) && Files.size(slow) > 0); i++) {
            Thread.sleep(100);
        }
        client.destroyForcibly().waitFor();
        // After 3 s for the alive check, two sizes taken 1 s apart must match, showing the
        // transfer stopped. It must also have stopped short of the full million bytes.
        Thread.sleep(3000);
        long size = Files.size(slow);
        Thread.sleep(1000);
        assertEquals(size, Files.size(slow));
        assertTrue(size < 1000000, "" + size);
    }
}
