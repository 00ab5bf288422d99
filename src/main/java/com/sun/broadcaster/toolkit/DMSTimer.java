package com.sun.broadcaster.toolkit;

import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Timer;

/**
 * DMSTimer is a subclass of JPanel which enables both regular timer as well as up/down counters.
 */

public class DMSTimer extends JPanel {

    public static final int REGULAR = 0;
    public static final int COUNTDOWN = 1;
    public static final int COUNTUP = 2;
    public static final int DEFAULT_UPDATE_RATE = 1000;
    public static final int ONE_FRAME = 90;

    Container parent;
    /**
     * A self-reference so the inner listeners can hand this panel to table.setValueAt.
     */
    DMSTimer dmsTimer = this;
    DMSClockRenderer crender;
    DMSTimerHandler tHandler;
    DMSCounterHandler cHandler;
    int offsetx,offsety;
    int mode;
    int hh,mm,ss,ff;
    /**
     * These defaults assume 30 frames per second: 1800 frames per minute and 108000 per hour.
     * setFrameRate recomputes them, and PAL gives 25, 1500 and 90000.
     */
    int spf=30;         // frames per second
    int mpf=spf*60;     // frames per minute
    int hpf=mpf*60;     // frames per hour
    long totalFrames;
    long beginTime,stopTime;
    JTable table;
    int row,col;        // row,colum where the timer needs to be dropped
    int updateRate;

    private static final String MY_CLASSNAME = new String("DMSTimer");

    public DMSTimer(Container parent) {
        this(parent,null,0,0,REGULAR);
    }

    public DMSTimer(Container parent, int offsetx, int offsety) {
        this(parent,null,offsetx,offsety,REGULAR);
    }
    
    public DMSTimer(Container parent, int offsetx, int offsety, int mode) {
        this(parent,null,offsetx,offsety,mode);
    }

    public DMSTimer(Container parent, TimecodeType type, int offsetx, int offsety, int mode) {
        this(parent,type,offsetx,offsety,mode,DMSClockRenderer.LONG_DIGITS,DEFAULT_UPDATE_RATE);
    }

    public DMSTimer(Container parent, int offsetx, int offsety, int mode, int renderType, int updateRate) {
        this(parent,null,offsetx,offsety,mode,renderType,updateRate);
    }

    public DMSTimer(Container parent, TimecodeType type, int offsetx, int offsety, int mode, int renderType, int updateRate) {
        this.parent = parent;
        // Runs first so the frame constants are set before any counter value is converted. A null
        // type means 30 frames per second.
        setFrameRate(type);
        this.offsetx = offsetx;
        this.offsety = offsety;
        this.mode = mode;
        this.updateRate = updateRate;
        
        if (parent != null) {
            Dimension dim = parent.getSize();
            setSize(offsetx+dim.width,offsety+dim.height);
        }
        else
            setSize(offsetx+156,offsety+30);
        
        setLayout(null);
        crender = new DMSClockRenderer(141,35,this,renderType);
        crender.setBounds(offsetx, offsety,offsetx+161,offsety+25);                
        add(crender);

        // Only REGULAR starts ticking here. The counter modes wait for startCounter.
        if (mode == REGULAR) {
            tHandler = new DMSTimerHandler();
            if (parent != null)
                parent.repaint();   // we need this to reflect the ticking in the table
            else
                repaint();
        }
    }    

    public void setFrameRate(TimecodeType type) {
        spf = 30;
        if (type != null)
            if (type.equals(TimecodeType.PAL))
                spf = 25;
        mpf = spf*60;
        hpf = mpf*60;
    }

    /** 
     * Set the row & column of the table so that the timer can be displayed properly
     */

    public void setTable(JTable table, int row, int col) {
        this.table = table;
        this.row = row;
        this.col = col;
    }

    /**
     * Set the counter to this value
     *
     * @param value in Timecode.
     * 
     */
    public void setCounter(Time value, TimecodeType type) {
        Timecode tcode = null;
        try {
            tcode = value.toTimecode(type);
            setCounter(tcode.getHours(),tcode.getMinutes(),tcode.getSeconds(),tcode.getFrames());
        } catch (IllegalTimecodeException ex) {
            // Fallback when the timecode conversion fails: whole seconds only, and the frames are
            // dropped.
            setCounter(value.toNanoseconds()/1000000000);
        }
    }

    /**
     * Set the counter to this value
     *
     * @param value in seconds.
     * 
     */
    public void setCounter(long value) {
        // Example: 3725 seconds gives 1 h, 2 m, 5 s, with the frame set to 0.
        hh = (int) value/3600;
        mm = (int) (value % 3600)/60;
        ss = (int) (value % 60);
        setCounter(hh,mm,ss);
    }

    /**
     * Set the counter to this value
     *
     * @param hours, minutes, seconds
     * 
     */
    public void setCounter(int h, int m, int s) {
        setCounter(h,m,s,0);
    }

    /**
     * Set the counter to this value
     *
     * @param hours, minutes, seconds, frame
     * 
     */
    public void setCounter(int h, int m, int s, int f) {
        hh=h;
        mm=m;
        ss=s;
        ff=f;
        // Example at 30 frames per second: 0:01:02:10 is 1800 + 60 + 10 = 1870 frames. Both the
        // countdown and the count-up limit use this total.
        totalFrames = h*hpf + m*mpf + s*spf + f*1;
        crender.setTime(h,m,s,f);
    }

    public void pauseTimer() {
        if (tHandler==null) 
            return;
        tHandler.timer.stop();
    }

    public void stopTimer() {
        if (tHandler==null) 
            return;
        tHandler.timer.stop();
    }

    /**
     * Start counting up/down whatever was set to be counter
     *  
     */
    public void startCounter() {
        // The first call builds a handler, which starts its own timer and baseline. Later calls
        // restart that handler with a fresh beginTime, except a paused count-up, which resumes.
        if (cHandler==null) {
            cHandler = new DMSCounterHandler();
        } else if (mode == COUNTUP && stopTime != 0) {
            beginTime += new Date().getTime() - stopTime;
            cHandler.timer.start();
        } else {
            beginTime = new Date().getTime();
            cHandler.timer.start();
        }
        stopTime = 0;
        if (parent != null)
            parent.repaint();
        else
            repaint();
    }

    public void pauseCounter() {
        if (cHandler==null) 
            return;
        cHandler.timer.stop();
        stopTime = new Date().getTime();
        // Folds the paused position into totalFrames, so a countdown resumed by startCounter
        // continues from the shown value.
        if (mode != COUNTUP)
            setCounter(hh,mm,ss,ff);        // we just want to bring the stop frame in place
    }

    public void stopCounter() {
        if (cHandler==null) 
            return;
        cHandler.timer.stop();
        // Dropping the handler makes the next startCounter build a new one.
        cHandler = null;
    }

    public void resetCounter() {
        setCounter(0,0,0,0);
    }

    public void resetTimer() {
        crender.setTime(0,0,0,0);
    }

    class DMSTimerHandler {     // handle REGULAR type
        Timer timer;
        final int ONE_SECOND = 1000;
        public DMSTimerHandler() {            
            TimerListener listener = new TimerListener();
            // The wall clock refreshes every second, whatever updateRate is.
            timer = new Timer(ONE_SECOND, listener);
            listener.setTimer(timer);
            timer.start();
        }
        class TimerListener implements ActionListener {
            Timer timer;

            public void setTimer(Timer itimer) {
                timer = itimer;
            }

            public void actionPerformed(ActionEvent event) {                
                // update clock..
                crender.setTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                                Calendar.getInstance().get(Calendar.MINUTE),
                                Calendar.getInstance().get(Calendar.SECOND));
                // Storing the panel itself in the cell makes the table repaint it with the new
                // time.
                if (table != null)
                    table.setValueAt(dmsTimer,row,col);
            }
        }
    }

    class DMSCounterHandler {     // count up or down
        Timer timer;
        public DMSCounterHandler() {
            TimerListener listener = new TimerListener();
            // updateRate only sets how often the display refreshes. The count is taken from the
            // wall-clock difference, so late ticks do not drift.
            timer = new Timer(updateRate, listener);
            listener.setTimer(timer);
            timer.start();
            beginTime = new Date().getTime(); // the baseline for counters..
        }
        class TimerListener implements ActionListener {
            Timer timer;

            public void setTimer(Timer itimer) {
                timer = itimer;
            }

            /* 
               calculate the elapsed time since the counter was
               started and the number of frames that have elapsed
            */
            public void actionPerformed(ActionEvent event) {                
                double tnow = new Date().getTime();
                // Example: 2500 ms gives 2.5 s, which is 75 frames at 30 frames per second.
                double elapsedSecs = (tnow - beginTime)/1000.0f; // convert to seconds
                long elapsedFrames = (long) (elapsedSecs*spf);
                if (mode == COUNTUP)
                    incrementCounter(elapsedFrames);
                else
                    decrementCounter(elapsedFrames);

                // params -> renderer, row, column
                if (table != null)
                    if (row != -1 && col == 3)
                        table.setValueAt(dmsTimer,row,col);
            }
            void decrementCounter(long elapsedFrames) {
                long diffFrames; 
                // Java's % keeps the sign of the dividend, so the fields can turn negative. Once
                // the remaining count goes negative, the countdown ends below.
                diffFrames = totalFrames - elapsedFrames;

                hh = (int) diffFrames/hpf;
                mm = (int) (diffFrames % hpf)/mpf;
                ss = (int) (diffFrames % mpf)/spf;
                ff = (int) diffFrames % spf;

                if (diffFrames >= 0) {
                    crender.setTime(hh,mm,ss,ff);
                } else {
                    // play sound .. 
                    crender.setTime(0,0,0,0);
                    Toolkit.getDefaultToolkit().beep();
                    // Stopping the Swing timer keeps cHandler, so startCounter restarts it with a
                    // fresh baseline.
                    timer.stop();
                }
            }
            void incrementCounter(long elapsedFrames) {
                long diffFrames = elapsedFrames;
                
                hh = (int) diffFrames/hpf;
                mm = (int) (diffFrames % hpf)/mpf;
                ss = (int) (diffFrames % mpf)/spf;
                ff = (int) diffFrames % spf;

                // The count-up ends once the elapsed frames pass totalFrames. Frame 0 is shown,
                // with a beep.
                if (diffFrames <= totalFrames) {
                    crender.setTime(hh,mm,ss,ff);
                } else {
                    crender.setTime(hh,mm,ss,0);
                    // play sound here
                    Toolkit.getDefaultToolkit().beep();
                    timer.stop();
                }               
            }            
        }
    }

}//DMSTimer
