/*
 * Builds a frame holding one LED clock panel set up as an incremental timer that starts from zero
 * at the current time, then shows it. The class is both the window listener, which ends the
 * process when the window closes, and the panel's sync client. The panel calls syncNotify about
 * every five seconds, and each call restarts the timer from zero. main sleeps two seconds and
 * returns, while the window and the panel's update thread keep running.
 */
package com.sun.broadcaster.toolkit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A simple test class for LEDStudioClockPanel.
**/
public class LEDStudioClockApp implements Serializable,
                                   WindowListener, LEDClockSyncClient {
    /**
     * WindowListener interface
     **/
    public void windowOpened(WindowEvent event) {
    }
    /**
     * Both closing and closed end the JVM, so either event alone shuts the test down.
     */
    public void windowClosing(WindowEvent event) {
        System.exit(0);
    }
    public void windowClosed(WindowEvent event) {
        System.exit(0);
    }
    public void windowIconified(WindowEvent event) {
    }
    public void windowDeiconified(WindowEvent event) {
    }
    public void windowActivated(WindowEvent event) {
    }
    public void windowDeactivated(WindowEvent event) {
    }

    /**
     * LEDClockSyncClient interface
     **/
    public void syncNotify(LEDStudioClockPanel panel, long ticks, long startTime, long startVal, long timerVal) {
        // RIGHT_NOW makes the start time the current machine time, and with a start value of 0 the
        // incremental display drops back to 00:00:00:00.
        panel.reset(LEDStudioClockPanel.RIGHT_NOW, 0);
    }

    public static void main(String s[]) {
        Frame f = new Frame();
        LEDStudioClockApp lstApp = new LEDStudioClockApp();
        f.setTitle("LED Clock");

        int i;
        LEDStudioClockPanel panels[] = new LEDStudioClockPanel[1];
        Color bg = Color.black;
        Color fg = Color.green;

        /* Frame background */
        f.setBackground(Color.green);

        GridBagLayout gb = new GridBagLayout();
        f.setLayout(gb);
        f.setSize(800, 300);

        for (i = 0; i < panels.length; i++) {
            f.add(panels[i] = new LEDStudioClockPanel());

            /* Set constraints */
            GridBagConstraints c = new GridBagConstraints();
            c.weightx = 100.0;
            c.weighty = 100.0;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.BOTH;
            gb.setConstraints(panels[i], c);
            panels[i].setFitToFont(true);
            // 5 × 27,000,000 = 135,000,000 ticks, so the panel's loop passes a new multiple of the
            // period, and calls syncNotify, about once every five seconds.
            panels[i].setSyncClient(lstApp, LEDStudioClockPanel.TICKS_PER_SECOND * 5);
        }

        /*
         * test
         */
        Calendar cal = new GregorianCalendar(TimeZone.getDefault());
        LEDStudioClockPanel.calendarToTicks(cal);

        for (i = 0; i < panels.length; i++) {
            panels[i].setBackground(bg);
            panels[i].setForeground(fg);
            // Resize accordingly
            panels[i].setFont(new Font("Dialog", Font.PLAIN, 72));
            panels[i].doLayout();

            // The type is set before setStartClock(true), because changing the type stops any
            // running update thread.
            panels[i].setClockType(LEDStudioClockPanel.INCREMENTAL_TIMER);
            panels[i].setTimerStartTime(LEDStudioClockPanel.RIGHT_NOW);
            panels[i].setTimerStartValue(0);
            panels[i].setStartClock(true);
            panels[i].setLookReal(true);

        }

        /*
         * Show
         */
        f.validate();
        f.doLayout();
        f.setVisible(true);

        /*
         * Enable the close button
         */
        f.addWindowListener(lstApp);

        // Pause for 2000 msec
        i=0;
        // Waits 200 × 10 ms = 2 s; an interrupt only ends the wait early.
        try {
            while (i<200) {
                Thread.sleep(10);
                i+=1;
            }
        } catch (InterruptedException e) {
        }
    }
}
