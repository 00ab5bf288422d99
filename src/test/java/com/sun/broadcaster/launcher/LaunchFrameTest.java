/*
 * Starts test applications from the launcher's buttons and checks what the launcher keeps about
 * them. BeforeAll writes a launch file into a temporary user.home, one entry per button, and
 * starts the launcher; the tests then click buttons on the event thread and read the launcher's
 * instance lists. The tests run in Order and share the launcher and its frames: the Single and
 * Many frames opened in test 1 are the ones whose Help menus test 3 opens and whose ends test 5
 * counts.
 */
package com.sun.broadcaster.launcher;

import static com.sun.videobeans.Gui.find;
import static com.sun.videobeans.Gui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Applications started from the launcher's buttons, as a user starts them: two small frames
 * of the test, one allowing a single instance and one many; the outside program is the
 * toolkit's LED clock.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LaunchFrameTest {
    /**
     * JUnit sets this folder before BeforeAll, which makes it user.home, so the launcher reads the
     * launch file written into it.
     */
    @TempDir
    static Path home;
    static Launcher launcher;

    public static class Single extends LaunchFrame {
        /**
         * Counts unInitializeApp calls across all Single and Many frames, since Many inherits the
         * method; test 5 compares it before and after exitAllApps.
         */
        static int ended;
        /**
         * Recorded inside initializeApp, so it shows whether the status bar already exists when
         * the application builds its content.
         */
        boolean hadStatusBar;

        public void initializeApp() {
            hadStatusBar = getStatusBar() != null;
            // As the recorder does with the content pane.
            getContentPane().setLayout(new GridBagLayout());
            getContentPane().add(new JLabel(getApplicationName()));
        }
        public void unInitializeApp() { ended++; setVisible(false); }
        public String getApplicationName() { return "Single"; }
        public int getPreferredAppWidth() { return 300; }
        public int getPreferredAppHeight() { return 200; }
        public boolean allowMultipleInstances() { return false; }
        public String getHTMLHelpFileName() { return "/com/sun/broadcaster/record/MCRecorder.html"; }
    }

    public static class Many extends Single {
        public void initializeApp() {
            super.initializeApp();
            // a part that needs more room than the frame asks for
            JLabel wide = new JLabel("wide");
            // 400 by 250 is larger than the 300 by 200 the frame asks for, so test 1 checks that
            // the content pane grows to hold it.
            wide.setPreferredSize(new Dimension(400, 250));
            getContentPane().add(wide);
        }
        public boolean allowMultipleInstances() { return true; }
        public boolean addStatusBar() { return false; }
        /**
         * With no help file, test 3 expects the help window to show getHelpString's text instead.
         */
        public String getHTMLHelpFileName() { return null; }
        public String getHelpString() { return "Many has no help page"; }
    }

    /**
     * Run through the exec form of a launch entry, using this JVM's java and the build's classes;
     * test 5 also uses this string as the instance key.
     */
    static final String CLOCK = System.getProperty("java.home") + "/bin/java -cp target/classes "
        + "com.sun.broadcaster.toolkit.LEDStudioClockApp";

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("user.home", home.toString());
        Files.write(home.resolve(".mediaclient.launch"), List.of(
            "# applications of the test",
            "Single = " + Single.class.getName(),
            "Many = " + Many.class.getName(),
            "Clock = exec " + CLOCK,
            "Missing = com.sun.broadcaster.NoSuchApplication"));
        Launcher.main(new String[0]);
        launcher = Launcher.getLauncher();
    }

    @AfterAll
    static void endOutsidePrograms() {
        // A clock left running would hold the test's output open.
        ProcessHandle.current().children().forEach(ProcessHandle::destroy);
    }

    static JButton button(String label) {
        // Every component of the content pane is taken to be a button, and null comes back when no
        // label matches.
        for (Component c : launcher.getContentPane().getComponents())
            if (((JButton) c).getText().equals(label))
                return (JButton) c;
        return null;
    }

    static void click(String label) throws Exception {
        SwingUtilities.invokeAndWait(button(label)::doClick);
    }

    static List<Object> instances(String className) {
        java.util.Enumeration e = launcher.getInstances(className);
        // getInstances gives null when the launcher holds nothing under the name, which is read
        // here as an empty list.
        return (e == null) ? List.of() : Collections.list(e);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, about 10 seconds in all, then asserts the condition
        // once more so that a timeout fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    @Order(1)
    void aButtonStartsItsApplicationAndClosingItRemovesIt() throws Exception {
        // Two clicks on an application that allows one instance leave a single frame, whose status
        // bar is made before initializeApp and sits outside the content pane.
        click("Single");
        click("Single");
        List<Object> singles = instances(Single.class.getName());
        assertEquals(1, singles.size());
        Single single = (Single) singles.get(0);
        assertTrue(single.isShowing());
        assertTrue(single.hadStatusBar);
        assertTrue(single.getStatusBar().isShowing());
        assertFalse(SwingUtilities.isDescendingFrom(single.getStatusBar(), single.getContentPane()));
        // its own area gets the size that it asks for, wider where the status bar needs it
        assertEquals(200, single.getContentPane().getHeight());
        assertTrue(single.getContentPane().getWidth() >= 300);

        // Many allows several instances, so two clicks give two frames; with addStatusBar false,
        // its status bar is present but not showing.
        click("Many");
        click("Many");
        List<Object> many = instances(Many.class.getName());
        assertEquals(2, many.size());
        Many first = (Many) many.get(0);
        assertFalse(first.getStatusBar().isShowing());
        assertTrue(first.getContentPane().getWidth() >= 400 && first.getContentPane().getHeight() >= 250);
        SwingUtilities.invokeAndWait(() ->
            first.dispatchEvent(new WindowEvent(first, WindowEvent.WINDOW_CLOSING)));
        // Closing the first frame through WINDOW_CLOSING drops it from the launcher's list and
        // disposes it, leaving only the second.
        assertEquals(List.of(many.get(1)), instances(Many.class.getName()));
        assertFalse(first.isDisplayable());
    }

    @Test
    @Order(2)
    void aButtonWhoseClassIsMissingReportsItAndChangesNothing() throws Exception {
        // invokeLater leaves the test thread free to find the error dialog while the click is
        // handled on the event thread.
        SwingUtilities.invokeLater(button("Missing")::doClick);
        JDialog dialog = window(JDialog.class, null);
        assertTrue(find(dialog, JLabel.class).getText().startsWith("Missing could not be started"));
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertEquals(List.of(), instances("com.sun.broadcaster.NoSuchApplication"));
        assertTrue(launcher.isShowing());
    }

    @Test
    @Order(3)
    void theHelpMenuOpensTheHelpPageOrTheHelpString() throws Exception {
        Single single = (Single) instances(Single.class.getName()).get(0);
        JMenu help = single.getJMenuBar().getMenu(2);
        assertEquals("Help", help.getText());
        SwingUtilities.invokeAndWait(() -> help.getItem(0).doClick());
        HelpWindow window = window(HelpWindow.class, null);
        JEditorPane page = find(window, JEditorPane.class);
        assertTrue(page.getPage().toString().endsWith("com/sun/broadcaster/record/MCRecorder.html"));
        // the page loads on another thread: read it on the event thread
        String[] text = new String[1];
        waitFor(() -> {
            try {
                // A failed invokeAndWait counts as not yet loaded, so polling goes on until the
                // text mentions Recorder.
                SwingUtilities.invokeAndWait(() -> text[0] = page.getText());
            } catch (Exception e) {
                return false;
            }
            return text[0].contains("Recorder");
        });
        SwingUtilities.invokeAndWait(window::dispose);

        Many many = (Many) instances(Many.class.getName()).get(0);
        SwingUtilities.invokeAndWait(() -> many.getJMenuBar().getMenu(2).getItem(0).doClick());
        window = window(HelpWindow.class, null);
        assertEquals("Many has no help page", find(window, JEditorPane.class).getText());
    }

    @Test
    @Order(4)
    void applicationsShareOneEventChannelPerName() {
        EventChannel channel = launcher.getEventChannel("vtr-1");
        assertSame(channel, launcher.getEventChannel("vtr-1"));
        // Only the event posted to vtr-1 while the listener is registered reaches it: vtr-2 is a
        // separate channel, and stop comes after unregisterConsumer, so got ends with the single
        // start event.
        List<Object> got = new ArrayList<>();
        ApplicationListener listener = got::add;
        channel.registerConsumer(listener);
        launcher.getEventChannel("vtr-2").postEvent(new java.util.EventObject("other"));
        launcher.getEventChannel("vtr-1").postEvent(new java.util.EventObject("start"));
        channel.unregisterConsumer(listener);
        channel.postEvent(new java.util.EventObject("stop"));
        assertEquals(1, got.size());
        assertEquals("start", ((java.util.EventObject) got.get(0)).getSource());
    }

    @Test
    @Order(5)
    void closingTheLauncherEndsEveryApplicationItStarted() throws Exception {
        click("Clock");
        // The clock runs as a child process of this JVM, and the wait makes sure it is alive
        // before the launcher closes everything.
        waitFor(() -> ProcessHandle.current().children().anyMatch(ProcessHandle::isAlive));
        int endedBefore = Single.ended;
        // The frames are collected before the exit, since getInstances returns null afterwards.
        List<Object> frames = new ArrayList<>(instances(Single.class.getName()));
        frames.addAll(instances(Many.class.getName()));

        // exitAllApps must call unInitializeApp once per frame, dispose each frame, end the
        // clock's process and leave no instances under either class name or the clock's command.
        SwingUtilities.invokeAndWait(launcher::exitAllApps);

        assertEquals(endedBefore + frames.size(), Single.ended);
        for (Object frame : frames)
            assertFalse(((LaunchFrame) frame).isDisplayable());
        assertNull(launcher.getInstances(Single.class.getName()));
        waitFor(() -> ProcessHandle.current().children().noneMatch(ProcessHandle::isAlive));
        assertNull(launcher.getInstances(CLOCK));
    }
}
