package com.sun.videobeans.util;

import java.io.Serializable;

public final class TimecodeAdjuster implements Serializable {

      /**
       * Used to adjust a timecode to compensate for lagging.
       *
       * @param type        the timecode format.
       * @param hours       the number of hours.
       * @param minutes     the number of minutes.
       * @param seconds     the number of seconds.
       * @param frames      the number of frames.
       * @param exactTime   the converted time; adjustment runs only while it is null.
       */
    public static Timecode adjustTimecode(TimecodeType type,
                                          int hours,
                                          int minutes,
                                          int seconds,
                                          int frames,
                                          Time exactTime) {

        Timecode adjustedTimecode = null;

        // Adjustment is necessary only for NTSC drop frame
        if (type.value() != TimecodeType.NTSC_DROP.value()) {
            return adjustedTimecode;
        }

        // Determine the direction the adjustment should go
        int direction = (frames < 29) ? 1 : -1;
        int increment = direction;

        // Adjust up to three times until the timecode converts to a Time
        for (int adjustmentCount = 0;
             adjustmentCount < 3 && exactTime == null;
             adjustmentCount++) {
            // Adjust the timecode
            frames += increment;

            // Create the adjusted timecode
            adjustedTimecode = new Timecode(type,
                                            hours,
                                            (byte)minutes,
                                            (byte)seconds,
                                            (byte)frames);

            // Convert it to a Time object
            try {
                exactTime = Time.fromTimecode(adjustedTimecode);
            } catch (IllegalTimecodeException itex) {
                // adjustedTimecode ended up as an illegal timecode
            }
        }

        // Return the last adjusted timecode tried (null if no adjustment was made)
        return adjustedTimecode;
    }
}
