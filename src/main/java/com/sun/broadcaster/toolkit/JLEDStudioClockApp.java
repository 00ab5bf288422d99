/*
 * Launches a window holding one LED studio clock panel that runs as a count-up timer driven by
 * local machine time. One instance receives the panel's periodic sync calls and resets the timer's
 * start to now and its value to zero. A second instance serves as the window listener, which ends
 * the process when the frame closes. main builds and configures the panel, then shows the frame.
 */
package com.sun.broadcaster.toolkit;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JFrame;

/** 
 * JLEDStudioClockApp illustrates how to display a single JLEDStudioClockPanel 
 * instance, running as an incrementing timer off local machine time.
 */

public class JLEDStudioClockApp implements Serializable, WindowListener, JLEDClockSyncClient
{
    public void windowOpened(java.awt.event.WindowEvent event)
    {
    }
    
    /**
     * Closing the frame ends the whole process, and windowClosed below does the same.
     */
    public void windowClosing(java.awt.event.WindowEvent event)
    {
        System.exit(0);
    }
    
    public void windowClosed(java.awt.event.WindowEvent event)
    {
        System.exit(0);
    }
    
    public void windowIconified(java.awt.event.WindowEvent event)
    {
    }
    
    public void windowDeiconified(java.awt.event.WindowEvent event)
    {
    }
    
    public void windowActivated(java.awt.event.WindowEvent event)
    {
    }
    
    public void windowDeactivated(java.awt.event.WindowEvent event)
    {
    }
    
    // this is an outcall from the JLEDStudioClockPanel class used to notify 
    // the application that a synchronization period has elapsed; the start time
    // is reset to now and the start value to zero.
    
    public void syncNotify(JLEDStudioClockPanel sender, long systemTimeTicks, long startTicks, long startValue, long currentTime)
    {
        // RIGHT_NOW (-1) means to use the system time.
        sender.reset(JLEDStudioClockPanel.RIGHT_NOW, 0);
    }
    
    
    public static void main(String[] args)
    {
        // Two separate instances: syncClient takes the panel's sync calls and wndProc takes the
        // window events.
        JLEDStudioClockApp syncClient = new JLEDStudioClockApp();
        JFrame frame = new JFrame("LED Clock");
        JLEDStudioClockApp wndProc = new JLEDStudioClockApp();
        // The array holds one panel, so both loops below run once.
        JLEDStudioClockPanel[] clockPanel = new JLEDStudioClockPanel[1];
        
        
        Color myColor = Color.black;
        frame.setBackground(myColor);
        GridBagLayout gbag = new GridBagLayout();
        frame.getContentPane().setLayout(gbag);
        frame.setSize(800, 300);
        
        for (int index = 0; index < clockPanel.length; index++)
        {
            
            frame.getContentPane().add( clockPanel[index] = new JLEDStudioClockPanel() );
            
            GridBagConstraints gbc = new GridBagConstraints();
            // Nonzero weights with fill BOTH let the single panel take all the extra space in the
            // content pane.
            gbc.weightx = 100;
            gbc.weighty = 100;
            gbc.anchor = GridBagConstraints.NORTHWEST; 
            gbc.fill = GridBagConstraints.BOTH;
            gbag.setConstraints(clockPanel[index], gbc);
            clockPanel[index].setFitToFont(true);
            // Sync every five seconds. The timer starts at 01:00:00:00, and at the first sync
            // syncNotify restarts it from now with value zero, so from then on it restarts from
            // 00:00:00:00 every five seconds.
            clockPanel[index].setSyncClient(syncClient, 5 * JLEDStudioClockPanel.TICKS_PER_SECOND); 
        }
        
        long currentTime = JLEDStudioClockPanel.calendarToTicks(new GregorianCalendar(TimeZone.getDefault()));
        
        for (int index = 0; index < clockPanel.length; index++)
        {
            clockPanel[index].setBackground(myColor);
            
            clockPanel[index].setForeground(Color.green);
            
            clockPanel[index].setFont(new Font("Dialog", Font.PLAIN, 72));
            clockPanel[index].doLayout();    
            // setClockType stops a running thread when the type changes, so the clock is started
            // only after the type and start values are set.
            clockPanel[index].setClockType(JLEDStudioClockPanel.INCREMENTAL_TIMER);
            clockPanel[index].setTimerStartValue(JLEDStudioClockPanel.TICKS_PER_HOUR);
            clockPanel[index].setTimerStartTime(JLEDStudioClockPanel.RIGHT_NOW);
            clockPanel[index].setStartClock(true);
            
            
            // With the black background set above, JLEDSegment's real look shows unlit segments in
            // dark blue.
            clockPanel[index].setLookReal(true);
        }
        frame.validate();
        frame.doLayout();
        frame.setVisible(true);
        frame.addWindowListener(wndProc);
    }
    
}
