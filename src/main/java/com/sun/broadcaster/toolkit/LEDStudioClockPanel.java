package com.sun.broadcaster.toolkit;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A class representing a time of day, or running timer.
 *
 */
public class LEDStudioClockPanel extends LEDClockPanel
                           implements Serializable, Runnable {

    /**
     * Class data members
     **/
    public final static long TICKS_PER_SECOND = (27000000);
    public final static long TICKS_PER_FRAME = (900900);
    public final static long TICKS_PER_MSEC = (27000);
    public final static long TICKS_PER_MINUTE = (1620000000);
    public final static long TICKS_PER_HOUR = (97200000000L);
    public final static long TICKS_PER_DAY = (2332800000000L);

    public final static int PASSIVE_CLOCK = 0;
    public final static int STUDIO_CLOCK = 1;
    public final static int INCREMENTAL_TIMER = 2;
    public final static int DECREMENTAL_TIMER = 3;

    /**
     * If you set the timer start time to RIGHT_NOW, the current clock
     * (machine) time will be used.
    **/
    public final static int RIGHT_NOW = -1;


    /**
     * Member variables.
     **/
    private Thread timer;
    private long startTime;
    private long startValue;
    private int clockType = PASSIVE_CLOCK;
    private boolean paused = false;
    /**
     * The digits last shown. setTime compares against them so that only changed digit positions
     * are redrawn.
     */
    private int s, m, h, f;
    private long t;
    private LEDClockSyncClient syncClient;
    /**
     * run divides by this, so it must not be zero.
     */
    private long syncPeriod = TICKS_PER_SECOND;      /* in ticks */

    /**
     * Passive clock constructor, showing a time of zero.
     */
    public LEDStudioClockPanel() {
        initSegments();
        setClockType(PASSIVE_CLOCK);
        setTime(0L);
    }

    /**
     * Time of day constructor from a Calendar object: This sets the
     * start time and value and then calls setStartClock(true) to start
     * the clock running. The 'cal' object can then be changed or the
     * class instance destroyed.
     */
    public LEDStudioClockPanel(Calendar cal) {
        initSegments();
        setClockType(STUDIO_CLOCK);
        setTime(cal);
        setStartClock(true);            // start running
    }

    /**
     * Set the delegate client for sync notification.
     * @param period Specify period in ticks, though resolution (error) will be
     * within 1/25th of a second.
     *
    **/
    public void setSyncClient(LEDClockSyncClient sc, long period) {
        syncClient = sc;
        syncPeriod = period;
    }

    /**
     * Set the clock type: STUDIO_CLOCK, PASSIVE_CLOCK, INCREMENTAL_TIMER, or
     * DECREMENTAL_TIMER.
     */
    synchronized public void setClockType(int newType) {

        // Out-of-range values and the current type are ignored. A real change stops the update
        // thread, so setStartClock(true) is needed to run again.
        if ((newType > DECREMENTAL_TIMER) || (newType < PASSIVE_CLOCK)) {
            return;
        } else if (newType == clockType) {
            return;
        }
        paused = false;
        stop();
        clockType = newType;
    }

    /**
     * Get the clock type: STUDIO_CLOCK, PASSIVE_CLOCK, INCREMENTAL_TIMER, or
     * DECREMENTAL_TIMER.
     */
    synchronized public int getClockType() {
        return clockType;

    }

    /**
     * Set the timer start value.
     */
    synchronized public void setTimerStartValue(long value) {
        startValue = value;
    }

    /**
     * Get the timer start value.
     */
    synchronized public long getTimerStartValue() {
        return startValue;
    }

    /**
     * Set the timer start time, in ticks. If you set the start time to
     * RIGHT_NOW, the current clock (machine) time will be used. Note that
     * you must call getTimerStartTime to get the value after calling
     * setTimerStartTime.
     */
    synchronized public void setTimerStartTime(long value) {
        if (value == RIGHT_NOW) {
            Calendar cal = new GregorianCalendar(TimeZone.getDefault());
            startTime = calendarToTicks(cal);
        } else {
            startTime = value;
        }
    }

    /**
     * Get the timer start time, in ticks.
     */
    synchronized public long getTimerStartTime() {
        return startTime;
    }

    /**
     * Reset the timer, or clock.
     * @param sTime The time, in ticks, to save as the timer start time. If
     * set to RIGHT_NOW (-1), the current clock (machine) time will be used.
     * @param sValue The value, in ticks, to save as the timer start value.
    **/
    synchronized public void reset(long sTime, long sValue) {
        setTimerStartTime(sTime);
        setTimerStartValue(sValue);
    }

    /**
     *
     * toolkit utility: convert a java calendar object to ticks.
     **/
    public static long calendarToTicks(Calendar cal) {

        // Adding the zone offset makes the ticks count local wall-clock time, which is what
        // setTime splits into hours and minutes. A UTC+1 zone adds 3,600,000 ms = 97,200,000,000
        // ticks.
        long offset = cal.getTimeZone().getOffset(cal.get(Calendar.ERA),
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH),
                                cal.get(Calendar.DAY_OF_WEEK),
                                ((cal.get(Calendar.HOUR_OF_DAY) * 60
                                  + cal.get(Calendar.MINUTE)) * 60
                                  + cal.get(Calendar.SECOND)) * 1000
                                  + cal.get(Calendar.MILLISECOND));
        /*
         * Add the time zone offset to the elapsed milliseconds of the
         * calendar's date and convert the result to ticks.
         */
        return (cal.getTime().getTime() + offset) * TICKS_PER_MSEC;
    }

    /**
     *
     * toolkit utility: convert ticks to java calendar object.
     **/
    public static Calendar ticksToCalendar(long ticks)
    {
        Calendar cal = new GregorianCalendar(TimeZone.getDefault());
        // Integer division drops any ticks below one millisecond.
        long millis = ticks / TICKS_PER_MSEC;
        TimeZone tz = cal.getTimeZone();
        cal.setTime(new Date(millis - tz.getOffset(millis - tz.getRawOffset())));
        return cal;
    }

    /**
     *
     * Set the clock to start.
     */
    synchronized public void setStartClock(boolean start) {
        if (start) {
            paused = false;
            // Any existing thread is stopped first, so a start always begins a fresh thread.
            stop();
            StartThread();
        } else {
            paused = false;
            stop();
        }
    }

    /**
     *
     * Get the clock start state.
     */
    synchronized public boolean getStartClock() {
        Thread t = timer;
        if (t == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set the paused state.
     */
    synchronized public void setPaused(boolean value) {
        if (paused == value) {
            return;
        }
        paused = value;
        if (paused) {
            // Pausing freezes the shown value as the new start value. Resuming moves the start
            // time to now, so the timer carries on from that value instead of jumping over the
            // paused interval.
            startValue = t;
        } else {
            startTime = calendarToTicks(new InternalCalendar(
                    this,
                    TimeZone.getDefault()));
        }
    }

    /**
     * Get the paused state.
     */
    synchronized public boolean getPaused() {
        return paused;
    }

    /**
     * Delete this instance of the panel. Call stop(). Will get called when
     * this object gets garbage collected.
     */
    protected void finalize() throws Throwable {
        paused = false;
        stop();
    }

    /**
     * Get the time value of the clock/timer instance.
     */
    synchronized public long getTime() {
        return t;
    }

    /**
     * Set the time value of the clock/timer instance.
     */
    synchronized public void setTime(long t) {

        // For example, t = 100,534,513,500 gives 1 h, 2 min, 3 s and frame 15. Hours wrap at 24,
        // and frames run 0..29.
        int newH = (int) ((t/TICKS_PER_HOUR) % 24);
        int newM = (int) ((t/TICKS_PER_MINUTE) % 60);
        int newS = (int) ((t/TICKS_PER_SECOND) % 60);
        int newF = (int) ((t%TICKS_PER_SECOND)/TICKS_PER_FRAME);

        // only update the digits that changed
        //
        if ((h/10) != (newH/10)) {
            // Positions 1-2 are hours, 4-5 minutes, 7-8 seconds and 10-11 frames.
            setValue(1, (newH/10));
        }
        if ((h%10) != (newH%10)) {
            setValue(2, (newH%10));
        }
        if ((m/10) != (newM/10)) {
            setValue(4, (newM/10));
        }
        if ((m%10) != (newM%10)) {
            setValue(5, (newM%10));
        }
        if ((s/10) != (newS/10)) {
            setValue(7, (newS/10));
        }
        if ((s%10) != (newS%10)) {
            setValue(8, (newS%10));
        }
        if ((f/10) != (newF/10)) {
            setValue(10, (newF/10));
        }
        if ((f%10) != (newF%10)) {
            setValue(11, (newF%10));
        }
        h = newH;
        m = newM;
        s = newS;
        f = newF;

        // The raw value is kept even beyond one day, and getTime returns it unchanged.
        this.t = t;
    }

    /**
     * Set the time of the clock value; call setTime(long t), which is
     * superceded by this method.
     */
    synchronized public void setTime(Calendar obj) {
        setTime(calendarToTicks(obj));
    }


    /**
     * Set the initial time of day on the clock.
     * Positions 3, 6 and 9 hold the separators between the digit pairs.
     */
    protected void initSegments()
    {
        super.setValue(1, 0);
        super.setValue(2, 0);
        super.setValue(3, -2);
        super.setValue(4, 0);
        super.setValue(5, 0);
        super.setValue(6, -2);
        super.setValue(7, 0);
        super.setValue(8, 0);
        super.setValue(9, -2);
        super.setValue(10, 0);
        super.setValue(11, 0);
    }

    /**
     * Enable/Create the update thread
     */
    private void StartThread() {
        if (timer == null) {
            paused = false;
            timer = new Thread(this);
            timer.start();
        }
    }

    /**
     * Disable/Stop the update thread
     */
    private void StopThread() {
        paused = false;
        stop();
    }

    /**
     * Safely stop this thread
     **/
    public void stop() {
        Thread t = timer;
        if (t != null) {
            t.interrupt();
        }
        timer = null;
    }

    /**
     * Main thread of execution: loops, sleeping 25 msec
     * check for appropriate count up or count down and increments
     * the segments accordingly.
     */
    public void run() {

        long start = startTime;
        long startValue = this.startValue;
        long ticksNow, psTicks;
        long psTicksCount = 0;
        TimeZone tz = TimeZone.getDefault();
        InternalCalendar cal = new InternalCalendar(this, tz);
        long ticksStart = calendarToTicks(cal);

        // The loop ends once stop() clears or replaces timer.
        while (timer == Thread.currentThread()) {

            // One calendar is reused on every pass instead of creating a new one every 25 ms.
            cal.setTimeInMillis(System.currentTimeMillis());

            synchronized (this) {

                // A studio clock shows the current local time directly. The sync client is
                // notified only in the other modes.
                if (clockType == STUDIO_CLOCK) {

                    if (!getPaused()) {
                        setTime(cal);
                    }
                } else {

                    long sTime = startTime;
                    long sValue = this.startValue;
                    ticksNow = calendarToTicks(cal);
                    long delta = Math.abs(ticksNow - sTime);

                    switch (clockType) {
                        case INCREMENTAL_TIMER:  //incremental

                            if (!getPaused()) {
                                // Clamped at zero, so a decremental timer stops at zero instead of
                                // going negative.
                                setTime(Math.max(0, sValue+delta));
                            }
                            break;

                        case DECREMENTAL_TIMER:   // decremental

                            if (!getPaused()) {
                                setTime(Math.max(0, sValue-delta));
                            }
                            break;
                    }
                    /*
                     * Notify an external listener of the current clock value
                     */
                    if (syncClient != null) {
                        // This counts the whole sync periods since the thread started; a 5 second
                        // period notifies at 5, 10, 15 s. At most one notification is sent per
                        // loop, so a backlog is worked off one per pass.
                        psTicks = (ticksNow - ticksStart) / syncPeriod;
                        if (psTicks > psTicksCount) {
                            // Time to notify sync client
                            syncClient.syncNotify(this, ticksNow, getTimerStartTime(),
                                                  getTimerStartValue(), getTime());
                            psTicksCount++;
                        }
                    }
                }
            }

            try {
                // This 25 ms sleep sets the 1/25 s resolution noted in setSyncClient.
                Thread.sleep(25);  // 25 msec per loop
            } catch (InterruptedException e) {
                break;
            }
        }
        // Cleared here too, so getStartClock reports false after an interrupt, unless a new
        // thread has taken over.
        synchronized (this) {
            if (timer == Thread.currentThread()) {
                timer = null;
            }
        }
    }

    /**
     * Calendar whose setTimeInMillis can be called from the panel.
     *
    **/
    static class InternalCalendar extends GregorianCalendar {
        private LEDStudioClockPanel owner;


        InternalCalendar(LEDStudioClockPanel owner, TimeZone tz) {
            super(tz);
            this.owner = owner;
        }
        /**
         * Declared public on this subclass so the panel can set the reused calendar's time.
         */
        public void setTimeInMillis(long millis){
            super.setTimeInMillis(millis);
        }
    }
}
