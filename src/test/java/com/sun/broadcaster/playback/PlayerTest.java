package com.sun.broadcaster.playback;

import static com.sun.videobeans.Gui.find;
import static com.sun.videobeans.Gui.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.toolkit.DeviceSelectorDialog;
import com.sun.broadcaster.toolkit.TimecodePanel;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The multi-channel player, started from the launcher and from its main, on the
 * bean manager with the video server's stand-in, as a user works it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayerTest {
    static final String LIB = "vbm://localhost/ContentLib/ufsa/contents";
    static final String DECODER0 = "SUNW.MPEG2.DECODER.0", DECODER1 = "SUNW.MPEG2.DECODER.1";
    @TempDir
    static Path home;
    static Process vbm;
    static MultiChannelPlayback frame;
    static PlaybackV3 channel;

    @BeforeAll
    static void start() throws Exception {
        Path root = Files.createTempDirectory("vssm");
        Files.createDirectories(root.resolve("ufsa/contents"));
        Files.createDirectories(root.resolve("ufsa/other"));
        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        vbm = BeanManager.start("-filerepository", root.resolve("repo").toString(), "-checkinterval", "1");
        ContentLibProxy clips = clips();
        clip(clips, "a", 6000000, A);
        clip(clips, "b", 6000000, Time.fromDouble(2.5));
        clip(clips, "c", 8000000, Time.fromDouble(1.5));
        clips.close();

        System.setProperty("user.home", home.toString());
        Launcher.main(new String[] {"localhost"});
        click(button(Launcher.getLauncher(), "Player"));
        frame = showing(MultiChannelPlayback.class, w -> true);
        channel = find(frame, PlaybackV3.class, c -> true);
    }

    /** 60 frames: a clip of whole seconds, as the recorder makes them, whose countdown ends at zero too. */
    static final Time A = Time.fromNanoseconds(2002000000L);

    static ContentLibProxy clips() throws Exception {
        ContentLibFactory f = (ContentLibFactory) new VbmURL(LIB).connect();
        return f.createBean(f.createCredential(new GranteeContextImpl("test", "vm", "secret")));
    }

    static void clip(ContentLibProxy clips, String name, long bitRate, Time duration) throws Exception {
        clips.createMediaContent(name, 1000);
        clips.setMediaContentInfo(name, "mpeg:/2/ts", bitRate, duration);
    }

    @AfterAll
    static void stop() throws Exception {
        BeanManager.stop(vbm);
    }

    static JButton button(Container c, String text) {
        return find(c, JButton.class, b -> text.equals(b.getText()));
    }

    /** As a user's click: later, on the event thread, where a modal dialog may then wait. */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    static void waitFor(String what, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150; i++, Thread.sleep(100))
            if (done.getAsBoolean()) return;
        throw new AssertionError("waited for " + what);
    }

    static <T extends Window> T showing(Class<T> type, Predicate<T> test) throws Exception {
        List<T> found = new ArrayList<>();
        waitFor("a " + type.getSimpleName(), () -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) return found.add(type.cast(w));
            return false;
        });
        return found.get(0);
    }

    /** Answers the message or question dialog of that title. */
    static void answer(String title, Object value) throws Exception {
        JDialog d = showing(JDialog.class, w -> title.equals(w.getTitle()));
        JOptionPane pane = find(d, JOptionPane.class, p -> true);
        SwingUtilities.invokeAndWait(() -> pane.setValue(value));
    }

    static List<String> column(PlaybackV3 ch, int col) {
        List<String> values = new ArrayList<>();
        for (int r = 0; r < ch.playlist.tm.getRowCount(); r++) values.add(String.valueOf(ch.playlist.tm.getValueAt(r, col)));
        return values;
    }

    static List<String> states(PlaybackV3 ch) {
        return column(ch, 4);
    }

    static Color tab(PlaybackV3 ch) {
        JTabbedPane tabs = (JTabbedPane) ch.getParent();
        return tabs.getBackgroundAt(tabs.indexOfComponent(ch));
    }

    static void select(PlaybackV3 ch, int... rows) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ch.playlist.table.clearSelection();
            for (int r : rows) ch.playlist.table.addRowSelectionInterval(r, r);
        });
    }

    static void chooseClip(PlaybackAssetBrowserUI browser, int first, int... last) throws Exception {
        showing(PlaybackAssetBrowserUI.class, w -> true);
        SwingUtilities.invokeAndWait(() -> {
            browser.detail.getTable().setRowSelectionInterval(first, last.length > 0 ? last[0] : first);
            button(browser, "OK").doClick();
        });
    }

    @Test
    @Order(1)
    void selectDecoderOpensAPlayerOnTheChosenDecoder() throws Exception {
        assertEquals(java.util.ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources").getString("appname"), frame.getTitle());
        assertEquals(8, ((JTabbedPane) channel.getParent()).getTabCount());
        // picked twice, as a user may: the channel must still hear each of its events once (test 3)
        for (int pick = 0; pick < 2; pick++) {
            Object before = channel.player();
            click(channel.player);
            DeviceSelectorDialog picker = showing(DeviceSelectorDialog.class, w -> true);
            JTree tree = find(picker, JTree.class, t -> true);
            List<String> rows = new ArrayList<>();
            for (int r = 0; r < tree.getRowCount(); r++) rows.add(tree.getPathForRow(r).getLastPathComponent().toString());
            assertTrue(rows.containsAll(List.of(DECODER0, DECODER1)), rows.toString());
            SwingUtilities.invokeAndWait(() -> {
                tree.setSelectionRow(rows.indexOf(DECODER0));
                button(picker, "OK").doClick();
            });
            waitFor("the decoder's name", () -> DECODER0.equals(channel.playerLabel.getText()) && channel.player() != before);
        }
        assertNotNull(channel.player());
        assertEquals(DECODER0, ((JTabbedPane) channel.getParent()).getTitleAt(0));
    }

    @Test
    @Order(2)
    void clipBrowserAddsClipsWarnsOfAnotherBitRateAndDeleteRemovesOne() throws Exception {
        click(channel.add);
        PlaybackAssetBrowserUI browser = showing(PlaybackAssetBrowserUI.class, w -> true);
        JTree folders = find(browser, JTree.class, t -> true);
        List<String> names = new ArrayList<>();
        for (int r = 0; r < folders.getRowCount(); r++) names.add(folders.getPathForRow(r).getLastPathComponent().toString());
        assertTrue(names.containsAll(List.of("Clip Folders", "ufsa/contents", "ufsa/other")), names.toString());
        JTable clips = browser.detail.getTable();
        assertEquals(List.of("Name", "Stream Type", "Duration", "Bitrate(bits/sec)", "Audio Sampling Rate"),
            List.of(clips.getColumnName(0), clips.getColumnName(1), clips.getColumnName(2), clips.getColumnName(3), clips.getColumnName(4)));
        List<String> row = new ArrayList<>();
        for (int c = 0; c < 4; c++) row.add(clips.getValueAt(1, c) instanceof JButton ? ((JButton) clips.getValueAt(1, c)).getText() : clips.getValueAt(1, c).toString());
        assertEquals(List.of("b", "mpeg:/2/ts", "00:00:02:14", "6000000"), row);
        chooseClip(browser, 0, 1);
        waitFor("two clips", () -> channel.playlist.tm.getRowCount() == 2);
        assertEquals(List.of("a", "b"), column(channel, 0));
        assertEquals(List.of("INACTIVE", "INACTIVE"), states(channel));

        // c has another bit rate: yes opens the browser again (here left with Cancel), no keeps c
        click(channel.add);
        chooseClip(browser, 2);
        answer("Asset Warning", JOptionPane.YES_OPTION);
        showing(PlaybackAssetBrowserUI.class, w -> true);
        click(button(browser, "Cancel"));
        waitFor("the browser to close", () -> !browser.isShowing());
        assertEquals(2, channel.playlist.tm.getRowCount());
        click(channel.add);
        chooseClip(browser, 2);
        answer("Asset Warning", JOptionPane.NO_OPTION);
        waitFor("the third clip", () -> channel.playlist.tm.getRowCount() == 3);
        assertEquals(List.of("a", "b", "c"), column(channel, 0));

        select(channel, 2);
        click(channel.delete);
        waitFor("the deletion", () -> channel.playlist.tm.getRowCount() == 2);
        assertEquals(List.of("a", "b"), column(channel, 0));
    }

    static int framesLeft(PlaybackV3 ch, int row) {
        JamsTimer countdown = (JamsTimer) ch.playlist.tm.getValueAt(row, 3);
        return (countdown.hh * 3600 + countdown.mm * 60 + countdown.ss) * 30 + countdown.ff;
    }

    @Test
    @Order(3)
    void playNowPlaysTheListInTurnFollowingTheDecoderAndStopStopsIt() throws Exception {
        PlaybackControlUI transport = channel.playbackControl;
        JTabbedPane tabs = (JTabbedPane) channel.getParent();
        select(channel, 0, 1);
        click(transport.play);
        waitFor("the first clip", () -> states(channel).equals(List.of("PLAYING", "NEXT")));
        waitFor("the tab to turn green", () -> Color.green.darker().equals(tab(channel)));
        int left = framesLeft(channel, 0);
        assertTrue(left > 0 && left <= 60, "" + left);
        waitFor("the countdown", () -> framesLeft(channel, 0) < left);
        waitFor("the second clip", () -> states(channel).equals(List.of("DONE", "PLAYING")));
        waitFor("the end of the list", () -> states(channel).equals(List.of("DONE", "DONE")));
        assertEquals(0, framesLeft(channel, 0));   // a countdown that ran out shows zero
        waitFor("the tab's colour back", () -> tabs.getBackground().equals(tab(channel)));
        assertTrue(transport.play.isEnabled());
        assertFalse(transport.stop.isEnabled());

        // a's info made longer after it was listed: the decoder plays it 2 s longer than its row
        // counts, as a late decoder does, so the countdowns end first; they stop at zero and the
        // list acts once on each switch and end
        ContentLibProxy clips = clips();
        clips.setMediaContentInfo("a", "mpeg:/2/ts", 6000000, Time.fromDouble(4));
        select(channel, 0, 1);
        click(transport.play);
        waitFor("the second clip ahead of the decoder", () -> {
            assertTrue(framesLeft(channel, 0) >= 0, "a countdown below zero");
            return states(channel).equals(List.of("DONE", "PLAYING"));
        });
        waitFor("the end of the list", () -> states(channel).equals(List.of("DONE", "DONE")));
        waitFor("the transport stopped", () -> transport.play.isEnabled() && !transport.stop.isEnabled());
        Thread.sleep(1000);   // the decoder's own switch and end come, and change nothing
        assertEquals(List.of("DONE", "DONE"), states(channel));
        clips.setMediaContentInfo("a", "mpeg:/2/ts", 6000000, A);
        clips.close();

        select(channel, 0, 1);
        click(transport.play);
        waitFor("the first clip again", () -> states(channel).equals(List.of("PLAYING", "NEXT")));
        click(transport.stop);
        waitFor("the stop", () -> states(channel).equals(List.of("STOPPED", "INACTIVE")));
        assertTrue(transport.play.isEnabled());
        assertTrue(channel.player.isEnabled());
    }

    @Test
    @Order(4)
    void playAtATimeOfDayAndLoopTheList() throws Exception {
        PlaybackControlUI transport = channel.playbackControl;
        Calendar midnight = Calendar.getInstance();
        long now = midnight.getTimeInMillis();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long at = now + 3000;
        SwingUtilities.invokeAndWait(() -> {
            channel.loop.setSelected(true);
            transport.TimecodePanel1.setTime(Time.fromNanoseconds((at - midnight.getTimeInMillis()) * 1000000));
            transport.atTime.doClick();
        });
        select(channel, 0, 1);
        click(transport.play);
        waitFor("the list queued", () -> states(channel).equals(List.of("QUEUED", "QUEUED")));
        waitFor("the first clip", () -> states(channel).equals(List.of("PLAYING", "NEXT")));
        assertTrue(System.currentTimeMillis() >= at - 100);
        waitFor("the second clip", () -> states(channel).equals(List.of("DONE", "PLAYING")));
        waitFor("the first clip once more", () -> states(channel).equals(List.of("PLAYING", "NEXT")));
        waitFor("the second clip once more", () -> states(channel).equals(List.of("DONE", "PLAYING")));
        click(transport.stop);
        waitFor("the stop", () -> states(channel).get(1).equals("STOPPED"));
        SwingUtilities.invokeAndWait(() -> channel.loop.setSelected(false));
    }

    @Test
    @Order(5)
    void editSetsAClipsInAndOutPointsAndViewShowsItsInfo() throws Exception {
        select(channel, 1);
        click(channel.edit);
        EditDialog edit = showing(EditDialog.class, w -> true);
        List<TimecodePanel> points = findAll(edit, TimecodePanel.class);
        SwingUtilities.invokeAndWait(() -> {
            points.get(0).setTime(Time.fromDouble(0.5));
            points.get(1).setTime(Time.fromDouble(2));
            button(edit, "OK").doClick();
        });
        PlayListItem b = (PlayListItem) channel.playlist.plist.elementAt(1);
        waitFor("the new points", () -> b.outpoint == 2000000000L);
        assertEquals(500000000L, b.inpoint);
        assertEquals(List.of("00:00:02:00", "00:00:01:14"), column(channel, 1));
        assertEquals("00:00:00:14", column(channel, 2).get(1));

        // an out point before the in point is refused, and the clip keeps its points
        click(channel.edit);
        showing(EditDialog.class, w -> true);
        SwingUtilities.invokeAndWait(() -> points.get(1).setTime(Time.fromDouble(0.2)));
        click(button(edit, "OK"));
        answer("Error", JOptionPane.OK_OPTION);
        waitFor("the edit dialog to close", () -> !edit.isShowing());
        assertEquals(2000000000L, b.outpoint);

        click(channel.view);
        ViewDialog view = showing(ViewDialog.class, w -> true);
        List<String> texts = new ArrayList<>();
        for (JLabel l : findAll(view, JLabel.class)) texts.add(l.getText());
        assertTrue(texts.containsAll(List.of("Clip Info", "b", "mpeg:/2/ts", "6000000", "00:00:00:14")), texts.toString());
        click(button(view, "OK"));
    }

    @Test
    @Order(6)
    void startUpArgumentsAndPropertiesAreTaken() throws Exception {
        System.setProperty("DECODER.1", "vbm://localhost/Player/" + DECODER1);
        System.setProperty("LOOP", "");
        System.setProperty("PLAY", "");
        try {
            MultiChannelPlayback.main(new String[] {"localhost", LIB + "/a", LIB + "/b"});
        } finally {
            System.clearProperty("DECODER.1");
            System.clearProperty("LOOP");
            System.clearProperty("PLAY");
        }
        MultiChannelPlayback second = showing(MultiChannelPlayback.class, w -> w != frame);
        List<PlaybackV3> channels = findAll(second, PlaybackV3.class);
        PlaybackV3 first = channels.get(0);
        assertEquals(DECODER1, first.playerLabel.getText());
        assertTrue(first.loop.isSelected());
        assertEquals(List.of("a", "b"), column(first, 0));
        waitFor("the first clip", () -> states(first).equals(List.of("PLAYING", "NEXT")));
        waitFor("the second clip", () -> states(first).equals(List.of("DONE", "PLAYING")));
        waitFor("the first clip once more", () -> states(first).equals(List.of("PLAYING", "NEXT")));
        click(first.playbackControl.stop);
        waitFor("the stop", () -> states(first).contains("STOPPED"));

        // the other channels load the same clips, but have no decoder to play them on
        PlaybackV3 other = channels.get(7);
        assertEquals("No Decoder Selected", other.playerLabel.getText());
        assertEquals(List.of("a", "b"), column(other, 0));
        assertEquals(List.of("STOPPED", "STOPPED"), states(other));
    }

    @Test
    @Order(7)
    void componentMainsShowTheirComponents() throws Exception {
        PlaybackControlUI.main(new String[0]);
        Frame driver = showing(PlaybackControlUI.DriverFrame.class, w -> true);
        assertFalse(button(driver, "Play").isEnabled());
        SwingUtilities.invokeAndWait(driver::dispose);

        // the clip and device browsers use the video server that the player connected to
        new Thread(() -> PlaybackAssetBrowserUI.main(new String[0])).start();
        PlaybackAssetBrowserUI clips = showing(PlaybackAssetBrowserUI.class, w -> w.playback == null);
        assertEquals(3, clips.detail.getTable().getRowCount());
        click(button(clips, "Cancel"));

        new Thread(() -> PlaybackDeviceBrowserUI.main(new String[0])).start();
        PlaybackDeviceBrowserUI devices = showing(PlaybackDeviceBrowserUI.class, w -> true);
        JTable table = find(devices, JTable.class, t -> true);
        List<String> names = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) names.add(((JButton) table.getValueAt(r, 0)).getText());
        assertTrue(names.containsAll(List.of(DECODER0, DECODER1)), names.toString());
        click(button(devices, "CANCEL"));
        waitFor("the device browser to close", () -> !devices.isShowing());

        // alone, in a JVM of its own, the device browser shows invented devices (CONTENT=0)
        Process alone = BeanManager.java("-DCONTENT=0", "com.sun.broadcaster.playback.PlaybackDeviceBrowserUI").start();
        try (java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(alone.getInputStream()))) {
            String line;
            while ((line = out.readLine()) != null && !line.contains("DEVICE_DATA_MODEL_LOADED")) { }
            assertNotNull(line, "the devices loaded");
        } finally {
            alone.destroy();
        }
    }

    @Test
    @Order(8)
    void aCountdownStoppedAndStartedAgainCountsFromItsNewValue() throws Exception {
        JamsTimer countdown = new JamsTimer(null, 0, 0, JamsTimer.COUNTDOWN, 11, 100, channel);
        countdown.setFrameRate(TimecodeType.NTSC_NON_DROP);
        SwingUtilities.invokeAndWait(() -> {
            countdown.setCounter(0, 1, 0, 0);
            countdown.startCounter();
            countdown.stopCounter();
            countdown.setCounter(0, 1, 0, 0);
            countdown.startCounter();
        });
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(countdown::pauseCounter);
        assertTrue(countdown.hh == 0 && countdown.mm == 0 && countdown.ss >= 58,
            countdown.hh + ":" + countdown.mm + ":" + countdown.ss);
    }

    @Test
    @Order(9)
    void helpShowsTheQuickstart() {
        assertTrue(frame.getHelpString().startsWith("Quickstart"), frame.getHelpString());
    }
}
