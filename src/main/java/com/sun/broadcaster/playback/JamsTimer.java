/*
 * Shows a clock in a Swing panel through a JamsClockRenderer child. In REGULAR mode it is a wall
 * clock that ticks each second from the constructor on; in COUNTUP or COUNTDOWN mode it is a frame
 * counter. For a counter, setFrameRate must come first, then setCounter to fix the target
 * totalFrames, then startCounter, pauseCounter and stopCounter to drive a Swing Timer. Each tick
 * of that timer turns running wall-clock milliseconds (beginTime, baseTime, stopTime) into frames
 * and redraws the digits. When a table cell is attached, ticks write this panel into that cell.
 * The end of a count is reported to the playback given to the seven-argument constructor.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Color;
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

public class  JamsTimer extends JPanel {

        /**
         * Mode values: only REGULAR starts a timer in the constructor, and the two counter modes
         * tick only after startCounter.
         */
        public final static int REGULAR = 0;
        public final static int COUNTDOWN = 1;
        public final static int COUNTUP = 2;

	//
	// Playback usually displays things using NTSC
	// The playback may override this with a new value
	// when presenting PAL material.
	//
        public static final int NTSC_FRAME_RATE = 30;
        public static final int PAL_FRAME_RATE = 25;

        /**
         * Every time display, wall clock or counter, goes through this renderer.
         */
        JamsClockRenderer crender;
        Container parent;
        JamsTimerHandler tHandler;
        JamsCounterHandler cHandler;
        int offsetx, offsety;
        int mode;
        /**
         * Last computed time fields, kept so pauseCounter can redraw the frozen value.
         */
        int hh,mm,ss,ff;
        /**
         * Frames per second, minute and hour, all set together by setFrameRate; until then they
         * are zero.
         */
        int spf;
        int mpf;
        int hpf;
        /**
         * Target length in frames from setCounter: a countdown starts here and a count-up ends
         * once past it.
         */
        long totalFrames;
        /**
         * Wall-clock milliseconds: beginTime starts the current run, stopTime is the last pause or
         * 0 when not paused, and baseTime holds running time from earlier runs.
         */
        long beginTime;
        long stopTime;
        long baseTime;

        JTable table;
        /**
         * Lets the inner listeners hand this panel to the table as a cell value.
         */
        JamsTimer jamsTimer = this;
        int row, col;

        /**
         * Tick interval in milliseconds for the counter timer; the wall clock always uses one
         * second.
         */
        private int update_rate;
        private static final int DEFAULT_UPDATE_RATE = 1000; // 1 second

        private PlaybackV3 playback;

        public JamsTimer(Container parent) {
            this(parent, 0,0);
        }

        public JamsTimer(Container parent, int offsetx, int offsety) {
            this(parent, offsetx, offsety, REGULAR);
        }


        public JamsTimer(Container parent, int offsetx, int offsety, int mode) {
            this(parent, offsetx, offsety, mode, 
                 JamsClockRenderer.DIGITS, DEFAULT_UPDATE_RATE);
        }

        /**
         * The panel takes the parent's current size plus the offsets, or 156 by 30 plus the
         * offsets with no parent; the null layout keeps the renderer at its set bounds.
         */
        public JamsTimer(Container parent, int offsetx, int offsety, int mode,
                         int style, int update_rate) {
            this.parent = parent;
            this.offsetx = offsetx;
            this.offsety = offsety;
            this.mode = mode;
            this.update_rate = update_rate;

            if (parent != null) {
                Dimension d = parent.getSize();
                setSize(d.width + offsetx, d.height + offsety);
            } else {
                setSize(156+offsetx, 30+offsety);
            }
            setLayout(null);
            crender = new JamsClockRenderer(141, 35, this, style);
            crender.setBounds(offsetx,offsety,161+offsetx,25+offsety);
            add(crender);

            if (mode == REGULAR) {
                tHandler = new JamsTimerHandler();
                if (parent != null) {
                    parent.repaint();
                } else {
                    repaint();
                }
            }

        }

        /**
         * Same set-up as the six-argument constructor, and also keeps the playback that receives
         * the end-of-count event.
         */
        public JamsTimer(Container parent, int offsetx, int offsety, int mode,
                         int style, int update_rate, PlaybackV3 playback) {
            this.parent = parent;
            this.playback = playback;
            this.offsetx = offsetx;
            this.offsety = offsety;
            this.mode = mode;
            this.update_rate = update_rate;

            if (parent != null) {
                Dimension d = parent.getSize();
                setSize(d.width + offsetx, d.height + offsety);
            } else {
                setSize(156+offsetx, 30+offsety);
            }
            setLayout(null);
            crender = new JamsClockRenderer(141, 35, this, style);
            crender.setBounds(offsetx,offsety,161+offsetx,25+offsety);
            add(crender);

            if (mode == REGULAR) {
                tHandler = new JamsTimerHandler();
                if (parent != null) {
                    parent.repaint();
                } else {
                    repaint();
                }
            }

        }


        private class JamsTimerHandler {
            javax.swing.Timer timer;
            long prev;
            final int ONE_SECOND = 1000;

            public JamsTimerHandler() {
                TimerListener listener = new TimerListener();
                timer = new javax.swing.Timer(ONE_SECOND,listener);
                listener.setTimer(timer);
                // A 1 ms initial delay makes the first display appear almost at once instead of
                // after a full second.
                timer.setInitialDelay(1);
                timer.start();
            }

            class TimerListener implements ActionListener {
                javax.swing.Timer timer;

                public void setTimer(javax.swing.Timer timer) {
                    this.timer = timer;
                }

                /**
                 * Each tick reads the local hour, minute and second, and pushes this panel into
                 * the attached cell so the table shows it.
                 */
                public void actionPerformed(ActionEvent e) {
                    Calendar now = Calendar.getInstance();
                    crender.setTime(now.get(Calendar.HOUR_OF_DAY),
                                 now.get(Calendar.MINUTE),
                                 now.get(Calendar.SECOND));
                    if (table != null) {
                        table.setValueAt(jamsTimer,row,col);
                    }
                }
            }
         }

         /**
          * After this, ticks store this panel into the given cell; counter ticks write only when
          * row is not -1 and col is 3.
          */
         public void setTable(JTable table, int row, int col) {
             this.table = table;
             this.row = row;
             this.col = col;
         }

         /**
          * PAL gives 25 frames per second and any other type 30; for PAL, mpf is 1500 and hpf
          * 90000.
          */
         public void setFrameRate(TimecodeType tc) {
             if (tc.value() == TimecodeType.PAL.value()) {
                 spf = PAL_FRAME_RATE;
             } else {
                 spf = NTSC_FRAME_RATE;
             }

             mpf = spf*60;
             hpf = mpf*60;
         }

         public void setCounter(long totalSecs) {
             // Splits whole seconds into hours, minutes and seconds with zero frames, e.g. 3725
             // gives 1, 2 and 5.
             hh = (int) totalSecs/3600;
             mm = (int) ((totalSecs%3600)/60);
             ss = (int) (totalSecs%60);
             setCounter (hh,mm,ss);
         }

         public void setCounter(int h, int m, int s) {
             setCounter(h, m, s, 0);
         }

         public void setCounter(int h, int m, int s, int f) {
             this.hh = h;
             this.mm = m;
             this.ss = s;
             this.ff = f;

             // For PAL, 0:01:30:10 gives 1*1500 + 30*25 + 10 = 2260 frames; before setFrameRate
             // the rates are zero and only ff would count.
             totalFrames = hh*hpf + mm*mpf + ss*spf + ff;

             crender.setTime(hh,mm,ss,ff);
         }

         /**
          * tHandler exists only in REGULAR mode, so both stop methods need that mode.
          */
         public void pauseTimer() {
             tHandler.timer.stop();
         }

         public void stopTimer() {
             tHandler.timer.stop();
         }

         /**
          * The first call creates the handler, which records beginTime and starts ticking. A later
          * call resumes after pauseCounter: the run just ended (stopTime - beginTime) is folded
          * into baseTime, so paused time is never counted. For example, after 10 s running and a 5
          * s pause, baseTime is 10000 and beginTime is now. A start that follows no pause begins a
          * new count.
          */
         public void startCounter() {
             if (cHandler == null) {
                 cHandler = new JamsCounterHandler();
             } else {
                 baseTime = (stopTime == 0) ? 0 : baseTime + stopTime - beginTime;
                 stopTime = 0;
                 beginTime = (new Date()).getTime();
                 cHandler.timer.start();
             }
             crender.setBackground(Color.red);
             crender.setForeground(Color.red);
             if (parent != null) {
                 parent.repaint();
             } else {
                 repaint();
             }
         }

         /**
          * Needs a prior startCounter, since cHandler is null before it; stopTime lets the next
          * start leave the paused time out.
          */
         public void pauseCounter() {
             cHandler.timer.stop();
             stopTime = (new Date()).getTime();
             crender.setTime(hh,mm,ss,ff);
         }

         /**
          * Dropping the handler makes the next startCounter begin a new count.
          */
         public void stopCounter() {
             // Setting the counter to zero also sets totalFrames to zero, so a following count
             // needs a new setCounter.
             cHandler.timer.stop();
             cHandler = null;
             setCounter(0,0,0,0);
         }

         /**
          * One instance per new count: building it starts the timer and resets all three time
          * bases.
          */
         class JamsCounterHandler {
             javax.swing.Timer timer;
             long prev;
             long startAt;

             public JamsCounterHandler() {
                TimerListener listener = new TimerListener();
                // The display refreshes only at update_rate, so with 1000 ms the frame digits
                // change once per second.
                timer = new javax.swing.Timer(update_rate,listener);
                listener.setTimer(timer);
                if (mode == COUNTUP) {
                    startAt = 0;
                } else if (mode == COUNTDOWN) {
                    startAt = totalFrames;
                }

                timer.setInitialDelay(1);
                timer.start();
                // Elapsed time is measured from this point, with no earlier run or pause.
                beginTime = (new Date()).getTime();
                baseTime = 0;
                stopTime = 0;
             }

             class TimerListener implements ActionListener {
                Timer timer;
    
                public void setTimer(Timer timer) {
                    this.timer = timer;
                }
    
                public void actionPerformed(ActionEvent e) {
                    // Running time only: the current run plus earlier runs, e.g. baseTime 10000
                    // and a run started 2000 ms ago give 12000.
                    long delta = (new Date()).getTime() - beginTime + baseTime;
                    if (JamsParameters.getDebugLevel() > 0) {
                        System.out.println("beginTime "+beginTime+" stopTime "+stopTime+" delta "+delta+" base "+baseTime);
                    }
                    // Any mode other than COUNTUP counts down.
                    if (mode == COUNTUP) {
                        incrementCounter(delta);
                    } else {
                        decrementCounter(delta);
                    }
                    if (JamsParameters.getDebugLevel() > 0) {
                        System.out.println("Timer setValueAt R "+row+" C "+col);
                    }
                    // The table gets the panel only for a set row in column 3.
                    if (table != null && row != -1 && col == 3) {
                        table.setValueAt(jamsTimer,row,col);
                    }
                    if (JamsParameters.getDebugLevel() > 0) {
                         long now = (new Date()).getTime();
                         System.out.println(now-prev+" Timer event "+e+'\n');
                    }
                }

                /*
                 * decrement the counter by the elapsed time and cause
                 * any notification that the counter has reached zero.
                 */
                void decrementCounter(long delta) {
                    // find number of frames elapsed since beginning of count
                    long e_frames = (long)(delta / (1000.0/spf));
                    // subtract elapsed frames from total frames
                    long t_frames = totalFrames - e_frames;
                    // now convert back to hours, minutes, seconds and frames
                    hh = (int) t_frames/hpf;
                    // PAL example: totalFrames 2260 and delta 1000 ms give 25 elapsed frames and
                    // 2235 left, shown as 0:01:29:10.
                    mm = (int) (t_frames%hpf)/mpf;
                    ss = (int) (t_frames%mpf)/spf;
                    ff = (int) t_frames%spf;
                    // The count ends once the remaining frames drop below zero.
                    if (t_frames >= 0) {
                        // The display stays at the target's frames exactly until they are used up,
                        // then the next tick ends the count.
                        crender.setTime(hh,mm,ss,ff);
                    } else {
                        // On reaching the end: beep, notify playback, then stop so the end fires
                        // only once. The count stays at zero, which a later pause shows again.
                        hh = mm = ss = ff = 0;
                        java.awt.Toolkit.getDefaultToolkit().beep();
                        playback.handleEvent(null,null);
                        timer.stop();
                    }
                }
                 
                /*
                 * increment the counter by the elapsed time
                 */
                void incrementCounter(long delta) {
                    // find number of frames elapsed since beginning of count
                    long e_frames = (long)(delta / (1000.0/spf));
                    // now convert back to hours, minutes, seconds and frames
                    hh = (int) e_frames/hpf;
                    // PAL example: delta 61000 ms gives 1525 frames, shown as 0:01:01:00.
                    mm = (int) (e_frames%hpf)/mpf;
                    ss = (int) (e_frames%mpf)/spf;
                    ff = (int) e_frames%spf;
                    // Up to and including the target the time is shown; once past it the display
                    // keeps the last value shown while the end is reported and the timer stops, so
                    // it fires once.
                    if (e_frames <= totalFrames) {
                        crender.setTime(hh,mm,ss,ff);
                    } else {
                        // final frame reached...sound an alarm
                        // and notify the caller.
                        java.awt.Toolkit.getDefaultToolkit().beep();
                        playback.handleEvent(null,null);
                        timer.stop();
                    }
                }
             }
         }
    }
