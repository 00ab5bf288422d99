/*
 * Drives the recorder end to end through its Swing windows. A bean manager process is started on a
 * temporary root with one clip folder and one deck, encoder 1 is set to PAL, and the recorder is
 * opened from the launcher. The tests run in the order their Order values give and share state:
 * the clips that newClip lists are recorded, stopped and deleted by later tests, and the file
 * sizes they assert rest on the durations set there. Any button that opens a modal window is
 * clicked later, so the test thread stays free to answer that window.
 */
package com.sun.broadcaster.record;

import static com.sun.videobeans.Gui.edt;
import static com.sun.videobeans.Gui.find;
import static com.sun.videobeans.Gui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.toolkit.AssetSaveDialog;
import com.sun.broadcaster.toolkit.DeviceSelectorDialog;
import com.sun.broadcaster.toolkit.TimecodePanel;
import com.sun.broadcaster.vssmbeans.AbstractVideoFormat;
import com.sun.broadcaster.vtrcontrol.RecordingBrain;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.Configurable;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Container;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The recorder, started from the launcher's button against a bean manager
 * serving the video server's stand-in (one clip folder) and one deck,
 * driven through its windows.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RecorderTest {
    /**
     * Set as user.home for the launcher in start and passed to the separate process in
     * startsFromItsCommandLine.
     */
    @TempDir
    static Path home;
    /**
     * Given to the bean manager as VSSM_ROOT; holds the clip folder, the file repository and the
     * command-line test's log.
     */
    @TempDir
    static Path root;
    /**
     * The clip folder ufsa/contents under root, whose files the tests size to check what was
     * recorded.
     */
    static Path lib;
    static Process beanManager;
    /**
     * The recorder window the launcher opened; every test after the command-line one works through
     * it.
     */
    static Record record;

    /**
     * Prefix of the encoder URLs; appending a number names one encoder, as start does for encoder
     * 1.
     */
    static final String ENCODER = "vbm://localhost/Recorder/SUNW.MPEG2.ENCODER.";
    /**
     * 750000 bytes a second, the unit of the file-size checks below.
     */
    static final long RATE = 6000000 / 8;   // bytes a second at the default mux rate

    @BeforeAll
    static void start() throws Exception {
        // The folder must exist so that newClip can pick it in the device dialog.
        lib = Files.createDirectories(root.resolve("ufsa/contents"));
        // A 1000-byte file named old, so that newClip's title old clashes with a clip already in
        // the folder.
        Files.write(lib.resolve("old"), new byte[1000]);
        // Set before start so the started bean manager gets it.
        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        // A VTR factory is then made at /dev/ttya/node1 for useVtr, and encoder 1 gets PAL as its
        // default format, which selectEncoder expects to see as PAL timecode.
        beanManager = BeanManager.start("-filerepository", root.resolve("repo").toString());
        ((Vbm) new VbmURL("vbm://localhost/Vbm").connect()).createVideoBeanFactory("VTR", "/dev/ttya/node1");
        ((Configurable) new VbmURL(ENCODER + "1").connect()).setProperty("defaultAbstractVideoFormat", AbstractVideoFormat.PAL_25);
        // Both properties are set before Launcher.main so that the launcher and the recorder it
        // starts see them.
        System.setProperty("user.home", home.toString());
        System.setProperty("SERVER", "localhost");
        Launcher.main(new String[0]);
        AbstractButton button = button(Launcher.getLauncher(), AbstractButton.class, "Recorder");
        edt(() -> { button.doClick(); return null; });
        // The click runs through edt, and the recorder is then taken from the launcher's
        // instances; only the first one listed is used.
        record = (Record) Launcher.getLauncher().getInstances(Record.class.getName()).nextElement();
    }

    @AfterAll
    static void stop() throws Exception {
        BeanManager.stop(beanManager);
    }

    /**
     * Finds a button of the given type whose text equals text exactly.
     */
    static <T extends AbstractButton> T button(Container c, Class<T> type, String text) {
        return find(c, type, b -> text.equals(b.getText()));
    }

    /**
     * Polls the condition up to 200 times and sleeps 100 ms after each miss, so it fails with what
     * after about 20 seconds.
     */
    static void waitFor(BooleanSupplier condition, String what) throws Exception {
        for (int i = 0; i < 200; i++, Thread.sleep(100))
            if (condition.getAsBoolean())
                return;
        fail(what);
    }

    /** Clicks the button later, for one that opens a modal window. */
    static void click(Container c, String text) {
        AbstractButton b = button(c, AbstractButton.class, text);
        // invokeLater returns at once, so a modal dialog opened by the click cannot block the test
        // thread; the caller finds the dialog afterwards.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** The message of the option pane showing, answered with the button given. */
    static String answer(String title, String button) throws Exception {
        // Waits for the dialog titled title, then reads the first JOptionPane's message before
        // clicking, since the click closes the pane.
        JDialog d = window(JDialog.class, title);
        return edt(() -> {
            String message = find(d, JOptionPane.class, p -> true).getMessage().toString();
            button(d, AbstractButton.class, button).doClick();
            return message;
        });
    }

    /**
     * Selects the tree row whose last path element reads name and then clicks OK; if several rows
     * match, setSelectionRow leaves the last one selected, and if none match, OK is clicked with
     * nothing selected.
     */
    static void pick(DeviceSelectorDialog dialog, String name) throws Exception {
        edt(() -> {
            JTree tree = find(dialog, JTree.class, t -> true);
            for (int row = 0; row < tree.getRowCount(); row++)
                if (tree.getPathForRow(row).getLastPathComponent().toString().equals(name))
                    tree.setSelectionRow(row);
            button(dialog, AbstractButton.class, "OK").doClick();
            return null;
        });
    }

    /**
     * Opens the device dialog, picks encoder n and waits until the recorder shows a label with its
     * name, for example SUNW.MPEG2.ENCODER.1 for n = 1.
     */
    static void selectEncoder(int n) throws Exception {
        click(record, "Select Encoder...");
        pick(window(DeviceSelectorDialog.class, null), "SUNW.MPEG2.ENCODER." + n);
        waitFor(() -> shows(record, "SUNW.MPEG2.ENCODER." + n), "encoder " + n);
    }

    /**
     * True when some JLabel in c has exactly this text.
     */
    static boolean shows(Container c, String text) {
        return find(c, JLabel.class, l -> text.equals(l.getText())) != null;
    }

    /**
     * Column 2 of the clip list holds the status, for example Blank or Recorded.
     */
    static String status(int row) throws Exception {
        return edt(() -> (String) record.recordlist.getTableModel().getValueAt(row, 2));
    }

    /** Sets the time panel's hours, minutes and seconds as a user would. */
    static void setTime(TimecodePanel panel, int h, int m, int s) throws Exception {
        edt(() -> {
            // The panel's combo boxes sit at component indexes 0, 2, 4 and 6, and selecting index
            // v is taken to pick the value v; frames are set to 0.
            int[] v = {h, m, s, 0};
            for (int i = 0; i < 4; i++)
                ((JComboBox<?>) panel.getComponent(i * 2)).setSelectedIndex(v[i]);
            return null;
        });
    }

    /** Records the clip of the row now (at == null) or at a time of day; returns the dialog. */
    static RecordControlDialog record(int row, Calendar at) throws Exception {
        // Selects the row and clicks Record later, since that opens the recording dialog, then
        // answers the overwrite prompt, which appears only when the clip is not blank.
        edt(() -> { record.recordlist.getTable().setRowSelectionInterval(row, row); return null; });
        click(record, "Record");
        if (!record.recordlist.getClip(row).isBlank())
            answer("Overwrite Recorded Clip", "Yes");
        RecordControlDialog dialog = window(RecordControlDialog.class, "Recording Status");
        // The checkbox chooses between starting now and starting at the time of day set in the
        // panel, in whole seconds.
        edt(() -> { button(dialog, JCheckBox.class, "Start Recording At: ").setSelected(at != null); return null; });
        if (at != null) {
            setTime(find(dialog, TimecodePanel.class, p -> true),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND));
        }
        // Start is clicked later; callers poll the clip's status instead of waiting here.
        click(dialog, "Start");
        return dialog;
    }

    /** The encoder picked is opened; the timecode type shown follows its video format. */
    @Test
    @Order(1)
    void selectEncoder() throws Exception {
        assertTrue(record.isShowing());
        // The window title comes from the common resource bundle.
        assertEquals(java.util.ResourceBundle.getBundle("com.sun.broadcaster.record.common.CommonResources").getString("uititle"), record.getTitle());
        // Encoder 1 was given PAL in start, so its timecode is PAL, while encoder 0 was left alone
        // and shows NTSC non-drop.
        selectEncoder(1);
        assertEquals(TimecodeType.PAL, record.getRecorderTCT());
        assertTrue(shows(record, TimecodeType.PAL.getLabel()));
        selectEncoder(0);
        assertEquals(TimecodeType.NTSC_NON_DROP, record.getRecorderTCT());
        assertTrue(shows(record, TimecodeType.NTSC_NON_DROP.getLabel()));
        assertTrue(record.getRecorderProxy() != null);
    }

    /** Its README line starts it on its own, with its security manager, the host given. */
    @Test
    @Order(0)
    void startsFromItsCommandLine() throws Exception {
        // Runs in a separate JVM that writes its own log, so its output can be checked.
        Path out = root.resolve("main.log");
        Process p = BeanManager.java("-Duser.home=" + home, Record.class.getName(), "localhost")
            .redirectOutput(out.toFile()).start();
        // Five seconds is taken as long enough to fail at startup; a dead process or any Exception
        // in the log fails the test with the log as the message.
        Thread.sleep(5000);
        assertTrue(p.isAlive(), Files.readString(out));
        p.destroy();
        assertFalse(Files.readString(out).contains("Exception"), Files.readString(out));
    }

    /** New Clip refuses what is missing, asks before reusing a clip, and lists the clip. */
    @Test
    @Order(2)
    void newClip() throws Exception {
        // The three OKs before a folder is chosen each stop at one check, in the order title,
        // duration, folder.
        click(record, "New Clip...");
        AssetSaveDialog dialog = window(AssetSaveDialog.class, null);
        click(dialog, "OK");
        assertEquals("The clip title must be entered.", answer("Error", "OK"));
        edt(() -> { find(dialog, JTextField.class, f -> true).setText("news"); return null; });
        click(dialog, "OK");
        assertEquals("The duration must be specified.", answer("Error", "OK"));
        TimecodePanel duration = find(dialog, TimecodePanel.class, p -> true);
        setTime(duration, 0, 0, 3);
        click(dialog, "OK");
        assertEquals("A valid clip folder must be selected.", answer("Error", "OK"));

        click(dialog, "...");
        pick(window(DeviceSelectorDialog.class, "Select Clip Folders"), "ufsa/contents");
        // Once the folder is chosen, the dialog shows the folder's total space divided by 1024,
        // followed by kbytes.
        waitFor(() -> shows(dialog, (lib.toFile().getTotalSpace() / 1024) + " kbytes"), "the folder's size");
        click(dialog, "OK");
        waitFor(() -> !dialog.isShowing(), "dialog closed");
        TableModel list = record.recordlist.getTableModel();
        // The new clip is listed as news, 3 seconds, and Blank, since nothing has been recorded
        // yet.
        assertEquals(1, list.getRowCount());
        assertEquals("news", list.getValueAt(0, 0));
        assertEquals("00:00:03:00", list.getValueAt(0, 1).toString());
        assertEquals("Blank", status(0));

        // a title of the list again is refused; one of the folder is reused only if confirmed
        click(record, "New Clip...");
        // The reused dialog still holds the title news, so Apply hits the check against the list.
        click(dialog, "Apply");
        assertTrue(answer("Error", "OK").startsWith("The clip title already exists in the Video Clip List."));
        // old is not in the list but exists as a file, so the folder check asks first; answering
        // No keeps the list at one row.
        edt(() -> { find(dialog, JTextField.class, f -> true).setText("old"); return null; });
        setTime(duration, 0, 0, 10);
        click(dialog, "OK");
        assertTrue(answer("Information", "No").startsWith("The clip already exists in the clip folder."));
        assertEquals("Please enter another clip title.", answer("Information", "OK"));
        assertEquals(1, list.getRowCount());
        // A second OK answered Yes adds old, listed as Recorded because its file is already there.
        click(dialog, "OK");
        answer("Information", "Yes");
        waitFor(() -> !dialog.isShowing(), "dialog closed");
        assertEquals(2, list.getRowCount());
        assertEquals("Recorded", status(1));
    }

    /** The clip is created in the folder and recorded for its duration. */
    @Test
    @Order(3)
    void recordNow() throws Exception {
        // Records row 0 (news, 3 seconds) now; because it is Blank, no overwrite prompt appears.
        RecordControlDialog dialog = record(0, null);
        waitFor(() -> "Recording".equals(record.recordlist.getClip(0).statusString), "recording");
        assertEquals("Recording", status(0));
        // Once recording starts, the file already holds 5 * 750000 = 3750000 bytes.
        long created = (3 + 2) * RATE;   // the duration and two seconds more
        assertTrue(Files.size(lib.resolve("news")) >= created);
        waitFor(() -> "Recorded".equals(record.recordlist.getClip(0).statusString), "recorded");
        waitFor(() -> !dialog.isShowing() && record.getMode() == Record.STOPPED, "done");
        assertEquals("Recorded", status(0));
        // After the run it holds 3750000 + 3 * 750000 = 6000000 bytes, give or take 375000.
        assertEquals(created + 3 * RATE, Files.size(lib.resolve("news")), RATE / 2);
    }

    /** A recording waits for its time of day; Stop ends it early. */
    @Test
    @Order(4)
    void recordAtATimeAndStop() throws Exception {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.SECOND, 6);   // its milliseconds are cut: 5 to 6 s ahead
        at.set(Calendar.MILLISECOND, 0);
        RecordControlDialog dialog = record(1, at);
        waitFor(() -> "Recording".equals(record.recordlist.getClip(1).statusString), "recording");
        // Allows 200 ms of clock slack before the time set.
        assertTrue(System.currentTimeMillis() >= at.getTimeInMillis() - 200, "started before its time");
        // Row 1 is old, 10 seconds long, so its file holds 12 * 750000 = 9000000 bytes once
        // recording starts.
        long resized = (10 + 2) * RATE;
        Thread.sleep(1000);
        click(dialog, "Stop");
        waitFor(() -> record.getMode() == Record.STOPPED, "stopped");
        assertEquals("Recording Stopped", status(1));
        long size = Files.size(lib.resolve("old"));
        // About one second is recorded before Stop, so the size must fall strictly between 9000000
        // and 12000000.
        assertTrue(size > resized && size < resized + 4 * RATE, "recorded a second or so: " + size);
    }

    /** With a deck selected, a recording plays the deck, and its end stops it. */
    @Test
    @Order(5)
    void useVtr() throws Exception {
        // Use VTR is clicked directly on the event thread, since it opens no modal window.
        edt(() -> { button(record, JCheckBox.class, "Use VTR").doClick(); return null; });
        click(record, "Select VTR...");
        pick(window(DeviceSelectorDialog.class, null), "/dev/ttya/node1");
        waitFor(() -> shows(record, "/dev/ttya/node1"), "the deck selected");
        assertTrue(record.isVtrConnected());
        // The deck is read through reflection from the brain field of the VTR controller the
        // launcher opened; state 0 is taken as stopped and 1 as playing.
        com.sun.broadcaster.vtrcontrol.Record vtr = (com.sun.broadcaster.vtrcontrol.Record)
            Launcher.getLauncher().getInstances(com.sun.broadcaster.vtrcontrol.Record.class.getName()).nextElement();
        Field f = vtr.getClass().getDeclaredField("brain");
        f.setAccessible(true);
        RecordingBrain deck = (RecordingBrain) f.get(vtr);
        assertEquals(0, deck.getState());

        // Row 0 was recorded in recordNow, so record answers the overwrite prompt; the deck must
        // start playing, then return to state 0 when the recording ends.
        record(0, null);
        waitFor(() -> deck.getState() == 1, "deck playing");
        waitFor(() -> "Recording".equals(record.recordlist.getClip(0).statusString), "recording");
        waitFor(() -> deck.getState() == 0, "deck stopped at the recording's end");
        assertEquals("Recorded", status(0));
    }

    /** Delete removes the selected clip, and asks for one if none is. */
    @Test
    @Order(6)
    void deleteClip() throws Exception {
        TableModel list = record.recordlist.getTableModel();
        // Row 0 is news; once it is deleted, old moves to row 0 in both the table and the clip
        // list.
        edt(() -> { record.recordlist.getTable().setRowSelectionInterval(0, 0); return null; });
        click(record, "Delete");
        waitFor(() -> list.getRowCount() == 1, "deleted");
        assertEquals("old", list.getValueAt(0, 0));
        assertEquals("old", record.recordlist.getClip(0).title);
        // With no row selected, Delete shows an error and removes nothing.
        edt(() -> { record.recordlist.getTable().clearSelection(); return null; });
        click(record, "Delete");
        assertEquals("Please select a video clip from the clip list.", answer("Error", "OK"));
        assertEquals(1, list.getRowCount());
    }

    /** A clip that appeared in the folder since it was listed is not overwritten: the video server's reason is shown. */
    @Test
    @Order(7)
    void clipMadeMeanwhileIsRefused() throws Exception {
        click(record, "New Clip...");
        AssetSaveDialog dialog = window(AssetSaveDialog.class, null);
        // Only the title is set; the other fields keep what the reused dialog holds, and OK is
        // expected to close it.
        edt(() -> { find(dialog, JTextField.class, f -> true).setText("clash"); return null; });
        click(dialog, "OK");
        waitFor(() -> !dialog.isShowing(), "dialog closed");
        // The file is written after the clip was listed as Blank, so record shows no overwrite
        // prompt and the server refuses to create the clip.
        Files.write(lib.resolve("clash"), new byte[1000]);
        RecordControlDialog control = record(1, null);
        String message = answer("Error", "OK");
        assertTrue(message.contains("Media content exists."), message);
        // The refusal re-enables Start; Stop then closes the dialog, and the file keeps its 1000
        // bytes.
        waitFor(() -> button(control, AbstractButton.class, "Start").isEnabled(), "Start again");
        click(control, "Stop");
        waitFor(() -> !control.isShowing(), "closed");
        assertEquals(1000, Files.size(lib.resolve("clash")));
    }
}
