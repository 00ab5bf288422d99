package com.sun.broadcaster.vtrcontrol;

import static com.sun.videobeans.Gui.edt;
import static com.sun.videobeans.Gui.find;
import static com.sun.videobeans.Gui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.toolkit.DeviceSelectorDialog;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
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
 * The VTR controller, started from the launcher's button against a bean
 * manager serving one deck (the stand-in), driven through its window.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VtrControllerTest {
    @TempDir
    static Path home;
    @TempDir
    static Path repository;
    static Process beanManager;
    static Record record;

    static final long SECOND = 27000000L, FRAME = 900900L;

    @BeforeAll
    static void start() throws Exception {
        beanManager = BeanManager.start("-filerepository", repository.toString());
        ((Vbm) new VbmURL("vbm://localhost/Vbm").connect()).createVideoBeanFactory("VTR", "/dev/ttya/node1");
        System.setProperty("user.home", home.toString());
        Launcher.main(new String[0]);
        AbstractButton button = button(Launcher.getLauncher(), "VTR Controller");
        edt(() -> { button.doClick(); return null; });
        record = (Record) Launcher.getLauncher().getInstances(Record.class.getName()).nextElement();
    }

    @AfterAll
    static void stop() throws Exception {
        BeanManager.stop(beanManager);
    }

    static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    static void waitFor(BooleanSupplier condition, String what) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            if (condition.getAsBoolean())
                return;
        fail(what);
    }

    static void press(AbstractButton b) throws Exception {
        edt(() -> { b.doClick(); return null; });
    }

    /** The status picture of the state's image shows (the toolkit hands out one image per URL). */
    static void shows(String display) throws Exception {
        waitFor(() -> ((ImageIcon) record.statusPanel.getIcon()).getImage()
            == Toolkit.getDefaultToolkit().getImage(Record.class.getResource("/images/" + display + ".jpg")), display);
    }

    static long clock() {
        return record.timerClock.getTime();
    }

    /** A mouse click, which the dialogs' buttons listen for. */
    static void click(Component c) throws Exception {
        edt(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
            return null;
        });
    }

    /** Records a clip named in the annotation dialog; the dialog's slider gives the duration in frames. */
    static void recordAs(String name, int frames) throws Exception {
        SwingUtilities.invokeLater(() -> record.recordButton.doClick());
        AnnotationDialog dialog = window(AnnotationDialog.class, "Recording Information");
        edt(() -> {
            dialog.nameField.setText(name);
            dialog.timeSlider.setValue(frames);
            dialog.nameField.postActionEvent();   // Enter confirms
            return null;
        });
    }

    /** "VTR..." lists the server's decks; picking one enables the transport. The window shows the deck whole. */
    @Test
    @Order(1)
    void vtrButtonPicksADeck() throws Exception {
        assertTrue(record.isShowing());
        // the window shows the whole deck picture, and the clock and the slider lie in it
        JComponent picture = (JComponent) record.timerClock.getParent();
        assertEquals(picture.getSize(), picture.getVisibleRect().getSize());
        for (Component c : List.of(record.timerClock, record.timeSlider.getParent()))
            assertTrue(new Rectangle(picture.getSize()).contains(c.getBounds()), c.getBounds() + " in " + picture.getSize());
        assertFalse(record.playButton.isEnabled());
        assertEquals("No VTR Selected", record.vtrLabel.getText());

        SwingUtilities.invokeLater(() -> button(record, "VTR...").doClick());
        DeviceSelectorDialog dialog = window(DeviceSelectorDialog.class, null);
        edt(() -> {
            JTree tree = find(dialog, JTree.class);
            assertEquals(3, tree.getRowCount());   // all servers, this host, its deck
            tree.setSelectionRow(2);
            button(dialog, "OK").doClick();
            return null;
        });
        waitFor(() -> record.playButton.isEnabled(), "transport enabled");
        assertTrue(record.getVtr().matches("vbm://[^/]+/VTR//dev/ttya/node1"), record.getVtr());
        assertEquals("/dev/ttya/node1", record.vtrLabel.getText());
        assertTrue(record.timeSlider.isEnabled());
    }

    /** The transport buttons drive the deck; the status picture and the clock follow it. */
    @Test
    @Order(2)
    void transportDrivesTheDeck() throws Exception {
        press(record.playButton);
        shows("display_play");
        long t = clock();
        Thread.sleep(1500);
        assertTrue(clock() > t + SECOND, "clock moves while playing");

        press(record.pauseButton);
        shows("display_play_paused");
        t = clock();
        Thread.sleep(1200);
        assertEquals(t, clock(), "clock holds while paused");
        press(record.pauseButton);
        shows("display_play");

        press(record.fwdButton);
        shows("display_fwd");
        Thread.sleep(1500);
        long wound = clock();
        assertTrue(wound > 10 * SECOND, "fast forward at ten times: " + wound);

        press(record.rewButton);
        shows("display_rew");
        waitFor(() -> clock() < wound - 5 * SECOND, "clock jumps back on rewind");
        shows("display_stop");   // the deck stops at the start of the tape

        recordAs("news at ten", 0);
        shows("display_rec");
        assertEquals("news at ten", record.titleLabel.getText());
        press(record.pauseButton);
        shows("display_rec_paused");
        press(record.recordButton);   // a paused recording goes on, unasked
        shows("display_rec");
        press(record.stopButton);
        shows("display_stop");
        assertEquals("", record.titleLabel.getText());
    }

    /** With the deck stopped, the slider sets the clock, and Play starts the tape from there. */
    @Test
    @Order(3)
    void sliderRepositionsTheTape() throws Exception {
        int frames = 5000;   // 00:02:46:24 on the clock
        edt(() -> { record.timeSlider.setValue(frames); return null; });
        assertEquals(frames * FRAME, clock());
        press(record.playButton);
        shows("display_play");
        Thread.sleep(1500);   // a sync with the deck
        long at = clock();
        assertTrue(at > frames * FRAME && at < frames * FRAME + 3 * SECOND, "played from the slider's time: " + at);
        press(record.stopButton);
        shows("display_stop");
    }

    /** The recorder's RecordEvents on the deck's event channel play and stop the deck. */
    @Test
    @Order(4)
    void recordEventsPlayAndStopTheDeck() throws Exception {
        Launcher.getLauncher().getEventChannel(record.getVtr()).postEvent(new RecordEvent(this, RecordEvent.RECORD_START));
        shows("display_play");
        long t = clock();
        Thread.sleep(1500);
        assertTrue(clock() > t + SECOND);
        Launcher.getLauncher().getEventChannel(record.getVtr()).postEvent(new RecordEvent(this, RecordEvent.RECORD_STOP));
        shows("display_stop");
    }

    /** A new recording is named first: Cancel records nothing; a duration ends the recording. */
    @Test
    @Order(5)
    void recordingIsNamedAndTimed() throws Exception {
        SwingUtilities.invokeLater(() -> record.recordButton.doClick());
        AnnotationDialog dialog = window(AnnotationDialog.class, "Recording Information");
        click(dialog.cancelButton);
        Thread.sleep(2500);   // past a refresh of the window
        shows("display_stop");

        recordAs("promo", 60);   // 2 s
        shows("display_rec");
        assertEquals("promo", record.titleLabel.getText());
        long t = System.currentTimeMillis();
        shows("display_stop");
        assertTrue(System.currentTimeMillis() - t > 1000);
    }

    /** A deck that another user has open is refused, with a message, and no proxy. */
    @Test
    @Order(6)
    void deckInUseIsRefused() throws Exception {
        AtomicReference<Object> proxy = new AtomicReference<>("none yet");
        Thread t = new Thread(() -> proxy.set(RecordingBrain.getVtrProxy(null, RecordingBrain.getVtrProxyFactory(record.getVtr()))));
        t.start();
        JDialog message = window(JDialog.class, "Fatal Error");
        edt(() -> { message.dispose(); return null; });
        t.join(10000);
        assertNull(proxy.get());
    }

    /** The small windows with their own main open and do what their code does. */
    @Test
    @Order(7)
    void smallWindowsOpen() throws Exception {
        Thread t = new Thread(() -> AnnotationDialog.main(new String[0]));   // modal: main returns when it closes
        t.start();
        AnnotationDialog annotation = window(AnnotationDialog.class, "Recording Information");
        edt(() -> {
            annotation.timeSlider.setValue(1798);   // a minute on the clock
            assertEquals(1798 * FRAME, annotation.durationField.getTime());
            return null;
        });
        click(annotation.OKButton);
        t.join(5000);
        assertTrue(annotation.wasConfirmed() && !t.isAlive() && !annotation.isDisplayable());

        ActionEventDialog.main(new String[0]);
        ActionEventDialog action = window(ActionEventDialog.class, "ActionCommand Encountered");
        edt(() -> { action.dispatchEvent(new WindowEvent(action, WindowEvent.WINDOW_CLOSING)); return null; });
        assertFalse(action.isDisplayable());   // closing disposes it

        t = new Thread(() -> ScratchWindow.main(new String[0]));
        t.start();
        ScratchWindow scratch = window(ScratchWindow.class, "Recording Information");
        edt(() -> { scratch.nameField.postActionEvent(); return null; });   // Enter closes it
        t.join(5000);
        assertFalse(t.isAlive() || scratch.isDisplayable());
        t = new Thread(() -> ScratchWindow.main(new String[0]));
        t.start();
        press(window(ScratchWindow.class, "Recording Information").cancelButton);
        t.join(5000);
        assertFalse(t.isAlive());

        JFrame1.main(new String[0]);
        Frame frame = Arrays.stream(Frame.getFrames()).filter(JFrame1.class::isInstance).findFirst().get();
        assertTrue(frame.isShowing());
        edt(() -> { frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); return null; });
        assertFalse(frame.isDisplayable());   // closing disposes it
    }
}
