package com.sun.broadcaster.toolkit;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * can be used as a broadcast clock that displays in 30 frames per second in a broadcast timecode format
 *
 *
 */

public class JLEDStudioClockPanel extends JLEDClockPanel implements Serializable, Runnable
{
    /**
     * JLEDStudioClockPanel uses 27MHz time as the basis for imprecise
     * clock/timer calculations.  If you wish to base your time on 
     * 30fps frames you need to multiply them by 900900L to get 27MHz ticks.
     */ 
    public static final long TICKS_PER_SECOND = 27000000L;
    
    /**
     * JLEDStudioClockPanel uses 27MHz time as the basis for imprecise
     * clock/timer calculations.  If you wish to base your time on 
     * 30fps frames you need to multiply them by 900900L to get 27MHz ticks.
     */ 
    public static final long TICKS_PER_FRAME = 900900L;
    
    /**
     * JLEDStudioClockPanel uses 27MHz time as the basis for imprecise
     * clock/timer calculations.  If you wish to base your time on 
     * milliseconds you need to multiply them by 27000 to get 27MHz ticks.
     *
     * Alternatively, if you have Calendar data you may use calendarToTicks to convert the time.
     */ 
    public static final long TICKS_PER_MSEC = 27000L;
    
    /**
     * JLEDStudioClockPanel uses 27MHz time as the basis for imprecise
     * clock/timer calculations.  If you wish to base your time on 
     * 30fps frames you need to multiply them by 900900L to get 27MHz ticks.
     */ 
    public static final long TICKS_PER_MINUTE = 60 * TICKS_PER_SECOND;

    /**
     * JLEDStudioClockPanel uses 27MHz time as the basis for imprecise
     * clock/timer calculations.  If you wish to base your time on 
     * 30fps frames you need to multiply them by 900900L to get 27MHz ticks.
     */ 
    public static final long TICKS_PER_HOUR = 60 * TICKS_PER_MINUTE;

    /**
     * JLEDStudioClockPanel uses 27MHz time as the basis for imprecise
     * clock/timer calculations.  If you wish to base your time on 
     * 30fps frames you need to multiply them by 900900L to get 27MHz ticks.
     */ 
    public static final long TICKS_PER_DAY = 24 * TICKS_PER_HOUR;
    
    /**
     * JLEDClockPanel accepts this value for the clock type argument for setClockType(...).
     * Use this value to have no clock (can display arbitrary numeric value).
     */
    public static final int PASSIVE_CLOCK = 0;

    /**
     * JLEDClockPanel accepts this value for the clock type argument for setClockType(...).
     * Use this value display a Studio Time clock.
     */
    public static final int STUDIO_CLOCK = 1;

    /**
     * JLEDClockPanel accepts this value for the clock type argument for setClockType(...).
     * Use this value to start a timer that counts up from the start value by the time
     * elapsed since the start time.
     */
    public static final int INCREMENTAL_TIMER = 2;
    
    /**
     * JLEDClockPanel accepts this value for the clock type argument for setClockType(...).
     * Use this value to start a timer that counts down from the start value by the time
     * elapsed since the start time, stopping at zero.
     */
    public static final int DECREMENTAL_TIMER = 3;

    /**
     * pass the RIGHT_NOW value to setTimerStartTime()
     * to set the start time to the current time
     */
    public static final int RIGHT_NOW = -1;

    /**
     * Non-null while a clock thread should be running. run loops while this refers to its own
     * thread, and getStartClock reports it.
     */
    private Thread timer;                   // the main running thread
    
    private long startTime;                 // the time of the origin of the timer

    private long startValue;                // the starting value of the timer
    
    private int clockType = PASSIVE_CLOCK;  // what kind of clock is this

    private boolean paused = false;
    
    /**
     * These hold the last displayed hours, minutes, seconds and frames. setTime compares against
     * them so it rewrites only the digits that changed. They start at 0, matching the zeros set by
     * initSegments.
     */
    private int seconds;                    // used as cache for internal display code
    private int minutes;                    // "
    private int hours;                      // "
    private int frames;                     // "

    private long time;                          // internal


    private JLEDClockSyncClient syncClient;
    /**
     * Used as a divisor in run's sync check, so it must be positive when a client is set. Zero
     * throws ArithmeticException there, and a negative period never fires.
     */
    private long syncPeriod = TICKS_PER_SECOND;
    
    
    // set the panel in Passive Clock mode by default
    
    public  JLEDStudioClockPanel()
    {
        // Separators are placed before the first setTime. setTime(0) then rewrites no digit, since
        // the cache already holds zeros.
        initSegments();
        setClockType(PASSIVE_CLOCK);
        setTime(0);
    }
    
    /* create panel which renders full calendar info */
    
    public  JLEDStudioClockPanel(Calendar cal)
    {
        initSegments();
        setClockType(STUDIO_CLOCK);
        setTime(cal);
        setStartClock(true);
    }
    
    /**
     * sets the synchronization client object for this panel (most likely a single one used by all panels) along 
     * with the period of synchronization.  Each time another period has elapsed on a running timer, this client
     * will receive a synchronization call.  Use the constant TICKS_PER_SECOND, TICKS_PER_MINUTE, etc.
     *
     * Setting the callback to null naturally turns off the callbacks.
     */
    public void setSyncClient(JLEDClockSyncClient syncClient, long period)
    {
        this.syncClient = syncClient;
        syncPeriod = period;
    }
    
    public synchronized void setClockType(int type)
    {
        // Values outside PASSIVE_CLOCK..DECREMENTAL_TIMER are ignored without error.
        if ((type > DECREMENTAL_TIMER) || (type < PASSIVE_CLOCK))
        {
            return;
        }
        
        // Setting the same type returns early and leaves a running thread and the pause state
        // untouched.
        if (type == clockType)
        {
            return;
        }
        
        // A real change of type clears the pause and stops the thread, so setStartClock(true) is
        // needed again afterwards.
        paused = false;
        
        // if it's running, stop it
        stop();
        clockType = type;
    }
    
    public synchronized int getClockType()
    {
        return clockType;
    }
    
    /**
     * Sets the starting value of a timer.  This can be a time date value expressed in 27MHz ticks
     * (based on the Gregorian calendar and the time zone) or an arbitrary start value, depending on
     * how it is used in getting the current time.
     *
     * Use this method to keep using the old start time reference.
     */
    public synchronized void setTimerStartValue(long start)
    {
        startValue = start;
    }
    
    public synchronized long getTimerStartValue()
    {
        return startValue;
    }
    
    /**
     * Sets the starting time of a timer in 27MHz ticks (based on the Gregorian calendar
     * and the time zone), or the current time if RIGHT_NOW is passed.
     *
     * Use this method to keep using the old timer start value.
     */
    public synchronized void setTimerStartTime(long start)
    {
        // RIGHT_NOW is a sentinel, so a literal start time of -1 ticks cannot be stored.
        if (start == RIGHT_NOW)
        {
            startTime = calendarToTicks(new GregorianCalendar(TimeZone.getDefault()));
    
        }
        else
        {
            startTime = start;
        }
    }
    
    public synchronized long getTimerStartTime()
    {
        return startTime;
    }

    /**
     * resets the origin/start for the clock/timer by establishing 
     * the origin time reference and setting the new start value.
     *
     * Use this when you need to reposition both values to establish
     * a new time reference (e.g., a frequency drift has been detected)
     * or you need to reload a new array of values for the timer.
     */
    public synchronized void reset(long newTimerStartTime, long newTimerStartValue)
    {
        // Both values are set under the panel's lock, and run reads them under the same lock. A
        // pass therefore never sees the new start time paired with the old value.
        setTimerStartTime(newTimerStartTime);
        setTimerStartValue(newTimerStartValue);
    }
    
    /**
     * Converts a calendar instance into 27MHz ticks accounting for both the timezone 
     * and daylight savings time for that time of year.  The time is relative to the 
     * old computing epoch that started on January 1, 1970.
     */
    public static long calendarToTicks(Calendar cal)
    {
        // the time zone expects the milliseconds elapsed in the local day
        int millisInDay =
            ((cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 60
                + cal.get(Calendar.SECOND)) * 1000 + cal.get(Calendar.MILLISECOND);
        // The zone offset, including daylight saving, is added to the UTC instant. The ticks
        // therefore count local wall-clock time, and setTime's hour modulo 24 shows local hours.
        // For a zone one hour ahead, 00:30 UTC gives ticks whose hours read 01.
        long offset = 
            cal.getTimeZone().getOffset(
                cal.get(Calendar.ERA), 
                cal.get(Calendar.YEAR), 
                cal.get(Calendar.MONTH), 
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.DAY_OF_WEEK),
                millisInDay
            );
            
        // Milliseconds times 27,000; epoch milliseconds of a few times 10^12 give a few times
        // 10^16 ticks, well inside long range.
        return (cal.getTime().getTime() + offset) * TICKS_PER_MSEC;
    }
    
    public static Calendar ticksToCalendar(long ticks)
    {
        Calendar retVal = new GregorianCalendar(TimeZone.getDefault());
        // Ticks are local wall-clock milliseconds times TICKS_PER_MSEC, so the zone offset that
        // calendarToTicks adds is removed here.
        long millis = ticks / TICKS_PER_MSEC;
        TimeZone tz = retVal.getTimeZone();
        retVal.setTime(new Date(millis - tz.getOffset(millis - tz.getRawOffset())));
        return retVal;
    }
    
    public synchronized void setStartClock(boolean startIt)
    {
        // Starting always stops first, so each start gets a fresh thread with its own sync origin
        // and a zero call count.
        if (startIt)
        {
            paused = false;
            stop();
            StartThread();
        }
        else
        {
            paused = false;
            stop();
        }
    }
    
    public synchronized boolean getStartClock()
    {
        if (timer == null)
        {
            return false;
        }
        return true;
    }
    
    /**
     * pauses the clock or causes it to unpause (can freeze the clock even if it's a timer)
     * Pausing keeps the current time as the start value; unpausing restarts the timer from now.
     */ 
    public synchronized void setPaused(boolean pause)
    {
        if (paused == pause)
        {
            return;
        }
        else
        {
            paused = pause;
        }
        
        // Pausing stores the shown time as the start value, and resuming sets the start time to
        // now. Timers therefore continue from the frozen value: paused at 00:00:10, an incremental
        // timer resumes from 00:00:10 however long the pause lasted.
        if (paused)
        {
            startValue = time;
        }
        else
        {
            startTime = calendarToTicks(new InternalCalendar(this, TimeZone.getDefault()));
        }
    }
    
    public synchronized boolean getPaused()
    {
        return paused;
    }
    
    protected void finalize() throws Throwable
    {
        paused = false;
        stop();
    }
    
    public synchronized long getTime()
    {
        return time;
    }
    
    /*
     * Sets the displayed time, in 27MHz ticks, as hours:minutes:seconds:frames.
     * Only the digits that changed are updated.
     */ 
    public synchronized void setTime(long t)
    {
        // Example: 1 h 2 min 3 s and 15 frames is 100,534,513,500 ticks, giving h 1, m 2, s 3 and
        // f 15. Frames run from 0 to 29, because 30 frames (27,027,000 ticks) exceed one second. A
        // negative t would give negative digits; the timers in run clamp to 0 first.
        int h = (int) ((t / TICKS_PER_HOUR) % 24);
        int m = (int) ((t / TICKS_PER_MINUTE) % 60);
        int s = (int) ((t / TICKS_PER_SECOND) % 60);
        int f = (int) ((t % TICKS_PER_SECOND) / TICKS_PER_FRAME);
        
        if (hours / 10 != h / 10)
        {
            // Positions 1-2, 4-5, 7-8 and 10-11 take the digit pairs. The separator positions are
            // never touched here.
            setValue(1, h / 10);
        }

        if (hours % 10 != h % 10)
        {
            setValue(2, h % 10);
        }
        
        if (minutes / 10 != m / 10)
        {
            setValue(4, m / 10);
        }

        if (minutes % 10 != m % 10)
        {
            setValue(5, m % 10);
        }

        if (seconds / 10 != s / 10)
        {
            setValue(7, s / 10);
        }

        if (seconds % 10 != s % 10)
        {
            setValue(8, s % 10);
        }

        if (frames / 10 != f / 10)
        {
            setValue(10, f / 10);
        }

        if (frames % 10 != f % 10)
        {
            setValue(11, f % 10);
        }
        
        hours   = h;
        minutes = m;
        seconds = s;
        frames  = f;
        
        time = t;
    }
    
    
    /*  You can actually use a time zone dependent date to set the value in the clock */ 
    public synchronized void setTime(Calendar cal)
    {
        setTime(calendarToTicks(cal));
    }
    
    // positions 1-2, 4-5, 7-8 and 10-11 hold digits; 3, 6 and 9 hold separators
    protected void initSegments()
    {
        super.setValue(1,  0);
        super.setValue(2,  0);
        super.setValue(3,  -2);
        super.setValue(4,  0);
        super.setValue(5,  0);
        super.setValue(6,  -2);
        super.setValue(7,  0);
        super.setValue(8,  0);
        super.setValue(9,  -2);
        super.setValue(10, 0);
        super.setValue(11, 0);
    }

    private void StartThread()
    {
        if (timer == null)
        {
            paused = false;
            timer = new Thread(this);
            timer.start();
        }
    }
    
    private void StopThread()
    {
        paused = false;
        stop();
    }
    
    public void stop()
    {
        if (timer != null)
        {
            timer.interrupt();
        }
        // Clearing the reference also ends run's loop at its next check.
        timer = null;
    }    
    
    
    public void run()
    {
        // save this in case this gets changed out from under us
        long  myClockStartTime     = startTime;
        long  myClockStartValue    = startValue;

        
        TimeZone localZone = TimeZone.getDefault();
        InternalCalendar localCal = new InternalCalendar(this, localZone);
        long numCalls = 0;
        // Sync periods are counted from this thread's start, not from startTime, so reset does not
        // shift when the next notify fires.
        long origTime = calendarToTicks(localCal);
        
        while(timer == Thread.currentThread()) 
        {
            localCal.setTimeInMillis(System.currentTimeMillis());
            
            synchronized (this)
            {
                if (clockType == STUDIO_CLOCK)
                {
                    if (!getPaused())
                    {
                        setTime(localCal);
                    }
                }
                else
                {
                    // Start time and value are re-read on every pass, so setTimerStartTime,
                    // setTimerStartValue, reset and setPaused take effect within one sleep.
                    myClockStartTime    = startTime;
                    myClockStartValue   = startValue;
                    long currentTick    = calendarToTicks(localCal);
                    // Math.abs makes a start time in the future count as elapsed time, just like
                    // one in the past.
                    long timeDiff       = Math.abs(currentTick - myClockStartTime);
                
                    switch (clockType)
                    {
                        case INCREMENTAL_TIMER:
                            if (!getPaused())
                            {
                                setTime(Math.max(0, myClockStartValue + timeDiff));
                            }
                            break;
                    
                        case DECREMENTAL_TIMER:
                            if (!getPaused())
                            {
                                // Clamped at zero, so a decremental timer stops at 00:00:00:00 and
                                // stays there.
                                setTime(Math.max(0, myClockStartValue - timeDiff));
                            }
                            break;
                        default: break;
                    }
                
                    // At most one notify is sent per pass, so periods missed between passes are
                    // caught up one per pass. The client is called with the panel's lock held, so
                    // it can call reset or other synchronized methods, which re-enter the lock.
                    // Studio clocks never notify.
                    if ((syncClient != null) && ((currentTick - origTime) / syncPeriod) > numCalls)
                    {
                        syncClient.syncNotify(this, currentTick, getTimerStartTime(), getTimerStartValue(), getTime());
                        ++numCalls;
                    }
                }
            }
            try
            {
                // 25 ms is shorter than one frame of about 33 ms, so updates come more often than
                // the frame digits change.
                Thread.sleep(25);
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the thread, just as clearing timer does.
                break;
            }
        }   // while
        
        synchronized (this)
        {
            if (timer == Thread.currentThread())
            {
                timer = null;
            }
        }
        
    }   // run()
    
    static class InternalCalendar extends GregorianCalendar
    {
        private JLEDStudioClockPanel owner;
        
        InternalCalendar(JLEDStudioClockPanel panel, TimeZone zone) 
        {
            super(zone);
            owner = panel;
            owner = panel;
        }
        
        public void setTimeInMillis(long timeInMillis)
        {
            super.setTimeInMillis(timeInMillis);
        }
    }
    
    
}   // class JLEDStudioClockPanel
