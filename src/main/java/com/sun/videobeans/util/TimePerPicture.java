package com.sun.videobeans.util;

import java.io.Serializable;

/**
 * Durations of one picture in 27 MHz ticks for common picture rates.
 * This is a helper class for converting from MPEG picture numbers (PNs)
 * to time in ticks.
 */
public final class TimePerPicture implements Serializable {
    /** one frame occupies ticks at the rate of 23.976 frames per second.
      * as in a movie. */
    public static final long _23_976 = 1126125L;
    /** one frame occupies ticks at the rate of 24 frames per second
      * as in a movie. */
    public static final long _24 = 1125000L;
    /** one frame occupies ticks at the rate of 25 frames per second. */
    public static final long _25 = 1080000L;
    /** one frame occupies ticks at the rate of 29.97 frames per second. */
    public static final long _29_97 = 900900L;
    /** one frame occupies ticks at the rate of 30 frames per second. */
    public static final long _30 = 900000L;
    /** one frame occupies ticks at the rate of 50 frames per second. */
    public static final long _50 = 540000L;
    /** one frame occupies ticks at the rate of 59.94 frames per second. */
    public static final long _59_94 = 450450L;
    /** one frame occupies ticks at the rate of 60 frames per second. */
    public static final long _60 = 450000L;
}
