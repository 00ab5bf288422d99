/*
 * Starts four toolkit programs through their own main methods and checks what each does from the
 * outside. The two clock programs are located by searching every open frame for their panel. Their
 * time is polled until it falls back, and the Swing clock is also painted into an image whose
 * green pixels are counted. The date-time dialog runs on its own thread, is found among the
 * showing windows, and is driven on the event thread; its static result is then checked. The
 * segment program has System.out captured while it runs.
 */
package com.sun.broadcaster.toolkit;

import static com.sun.videobeans.Gui.find;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.function.LongSupplier;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** The four toolkit programs, each started through its own main (needs a display). */
class ToolkitProgramsTest {

    /**
     * Returns the first component of the type that find locates, going through frames in the order
     * Frame.getFrames lists them, or null if no frame holds one; callers use the result directly.
     */
    static <T> T findInFrames(Class<T> type) {
        for (Frame f : Frame.getFrames()) {
            T found = find(f, type);
            if (found != null) return found;
        }
        return null;
    }

    /** Polls the clock for 8 s: it must count past 4 s from its start value, then the 5 s sync resets it to 0. */
    static void assertCountsThenResets(LongSupplier time, long startValue) throws Exception {
        long max = 0, afterReset = -1;
        // Polls up to 320 times at 25 ms, about 8 s, and stops early once a reading falls below
        // the highest seen. For example, a reading that drops back near 0 after climbing past 4 s
        // of ticks becomes afterReset and ends the loop.
        for (int i = 0; i < 320 && afterReset < 0; i++, Thread.sleep(25)) {
            long t = time.getAsLong();
            if (t < max) afterReset = t; else max = t;
        }
        // The highest reading must lie more than four seconds of ticks above the start value, so
        // the clock really ran before it was reset.
        assertTrue(max > startValue + 4 * LEDStudioClockPanel.TICKS_PER_SECOND, "counted to " + max);
        // afterReset stays -1 if no drop was seen within the polling, which fails this check;
        // otherwise the reset must land within its first second.
        assertTrue(afterReset >= 0 && afterReset < LEDStudioClockPanel.TICKS_PER_SECOND, "reset to " + afterReset);
    }

    @Test
    void awtClockCountsAndSyncResetsIt() throws Exception {
        LEDStudioClockApp.main(new String[0]);
        LEDStudioClockPanel panel = findInFrames(LEDStudioClockPanel.class);
        assertTrue(panel.isShowing());
        assertCountsThenResets(panel::getTime, 0);
        // Stops the clock once it has been checked; its frame stays open.
        panel.setStartClock(false);
    }

    @Test
    void swingClockShowsFromOneHourAndSyncResetsIt() throws Exception {
        JLEDStudioClockApp.main(new String[0]);
        JLEDStudioClockPanel panel = findInFrames(JLEDStudioClockPanel.class);
        long first = panel.getTime();
        // The Swing clock starts at one hour, so its first reading must fall within five seconds
        // of one hour's ticks.
        assertTrue(first >= JLEDStudioClockPanel.TICKS_PER_HOUR && first < JLEDStudioClockPanel.TICKS_PER_HOUR + 5 * JLEDStudioClockPanel.TICKS_PER_SECOND);
        Component digit = find(panel, JLEDClockSegment.class);
        // A laid-out digit is more than 20 px wide and taller than it is wide, which shows it was
        // given a real size.
        assertTrue(digit.getWidth() > 20 && digit.getHeight() > digit.getWidth(), "digit size " + digit.getSize());
        BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Paints on the event thread through invokeAndWait, so the image is complete before it is
        // scanned.
        SwingUtilities.invokeAndWait(() -> panel.paint(img.getGraphics()));
        int lit = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (img.getRGB(x, y) == Color.green.getRGB()) lit++;
        assertTrue(lit > 1000, "lit pixels " + lit);
        assertCountsThenResets(panel::getTime, JLEDStudioClockPanel.TICKS_PER_HOUR);
        panel.setStartClock(false);
    }

    @Test
    void dateTimeSelectorReturnsThePickedValue() throws Exception {
        // Cleared first, so a value left by an earlier run cannot satisfy the final check.
        DateTimeSelector.selected = null;
        // main is run on its own thread; after ok is clicked, the test joins that thread and
        // requires it to have ended.
        Thread main = new Thread(() -> DateTimeSelector.main(new String[0]));
        main.start();
        DateTimeSelector dialog = null;
        // Waits up to 200 × 25 ms, about 5 s, for the dialog to be showing.
        for (int i = 0; i < 200 && dialog == null; i++, Thread.sleep(25))
            for (Window w : Window.getWindows())
                if (w instanceof DateTimeSelector && w.isShowing()) dialog = (DateTimeSelector) w;
        DateTimeSelector d = dialog;
        // Picks index 1 of month, index 27 of day, index 0 of year, hour 23, minute 5 and second
        // 59, then presses ok, all on the event thread. The expected value below is February 28 at
        // 23:05:59, four years before the current year.
        SwingUtilities.invokeAndWait(() -> {
            d.month.setSelectedIndex(1);
            d.day.setSelectedIndex(27);
            d.year.setSelectedIndex(0);
            d.hour.setSelectedIndex(23);
            d.minute.setSelectedIndex(5);
            d.second.setSelectedIndex(59);
            d.ok.doClick();
        });
        main.join(5000);
        assertFalse(main.isAlive());
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.getInstance().get(Calendar.YEAR) - 4, Calendar.FEBRUARY, 28, 23, 5, 59);
        // Compares whole seconds, because the expected Calendar keeps the milliseconds of
        // getInstance.
        assertEquals(expected.getTimeInMillis() / 1000, DateTimeSelector.selected.getTime() / 1000);
    }

    @Test
    void ledCharSegmentPrintsTheSegmentsOfQ() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Auto-flush makes every println reach the buffer before it is read.
        System.setOut(new PrintStream(buf, true));
        try {
            LEDCharSegment.main(new String[0]);
        } finally {
            // Restored in finally, so a failing main does not leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        String text = buf.toString();
        assertTrue(text.startsWith("Character currently is q"));
        // Character 113 is 'q' and 49 is '1'. Each must appear with exactly the segment string
        // shown, followed by a newline.
        assertTrue(text.contains("char = 113, segments = 111111100\n"));
        assertTrue(text.contains("char = 49, segments = 001001000\n"));
    }
}
