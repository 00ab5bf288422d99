package com.sun.broadcaster.toolkit;

import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeAdjuster;
import com.sun.videobeans.util.TimecodeType;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import javax.swing.JLabel;

/**
 * JLabel extension for timecode representation/display.
 *
 * It can work with <code>Time</code> objects as <i>java.util.Date</i> objects are
 * used with JLabel representing dates.
 *
 * <b>Warning</b>: this LABEL IS NOT INTENDED FOR EDITING OPERATIONS.
 */
public class TimecodeLabel extends JLabel {

    /**
     * Formatting and parsing use the label's type as it stands at each call.
     */
    protected static class TimecodeFormat extends Format {
        private TimecodeLabel label;
        private TimecodeLabel timecodeLabel;

        public TimecodeFormat(TimecodeLabel label, TimecodeLabel timecodeLabel) {
            this.label = label;
            this.label = label;
            this.timecodeLabel = timecodeLabel;
        }

        /**
         * obj must be a Time. If it can't be shown in the label's type, nothing is appended.
         */
        public StringBuffer format(Object obj, StringBuffer buf, FieldPosition pos) {
            Time time = (Time) obj;
            String timecodeString = "";
            try {
                timecodeString = time.toTimecode(label.type).toString();
            } catch (IllegalTimecodeException itce) {
            }
            buf.append(timecodeString);
            return buf;
        }

        public String format(Time time) {
            return super.format(time);
        }

        /**
         * Accepts only digits and colons; any other character ends the scan and sets the index
         * back to 0. On return the index points at the leftmost character consumed.
         */
        public Object parseObject(String text, ParsePosition pos) {
            String timecode = text.substring(pos.getIndex(), text.length());

            String tcBuf[] = new String[4];
            for (int ii = 0; ii < tcBuf.length; ii++)
                tcBuf[ii] = "";

            // Scan from the end: frames, seconds, minutes, hours; at most two digits per field
            int numCnt = 0;
            int toks = 0;
            for (int ii = timecode.length() - 1; ii >= 0; ii--) {
                char ch = timecode.charAt(ii);
                if (ch == ':' || (ch >= '0' && ch <= '9')) {
                    if (ch == ':') {
                        numCnt = 0;
                        toks++;
                    } else {
                        // Digits are prepended, so each field reads left to right. For example
                        // "1:02:03:04" gives frames "04", seconds "03", minutes "02" and hours
                        // "1".
                        tcBuf[toks] = (new StringBuffer(
                                String.valueOf(ch))).append(tcBuf[toks]).toString();
                        numCnt++;
                    }

                    // A field that already has two digits ends without a colon, so "01020304"
                    // reads as 01:02:03:04. A colon just before it is skipped so the field count
                    // doesn't advance twice.
                    if (numCnt == 2) {
                        numCnt = 0;
                        toks++;
                        if (ii > 0 && timecode.charAt(ii - 1) == ':')
                            --ii;
                    }
                    // All four fields are filled; anything further left is ignored.
                    if (toks == 4)
                        break;
                    pos.setIndex(ii + 1);
                } else {
                    pos.setIndex(0);
                    break;
                }
            }
            int frames = 0;
            int sec = 0;
            int min = 0;
            int hrs = 0;

            // Out-of-range values carry upward. Frames 45 become 1 second and 15 frames, and the
            // carry always uses NTSC_NON_DROP_MF whatever the label's type.
            if (tcBuf[0].length() > 0) {
                frames = Integer.parseInt(tcBuf[0]);
                if (frames >= TimecodePanel.NTSC_NON_DROP_MF) {
                    sec = frames / TimecodePanel.NTSC_NON_DROP_MF;
                    frames = frames - (sec * TimecodePanel.NTSC_NON_DROP_MF);
                }
            }

            if (tcBuf[1].length() > 0) {
                sec += Integer.parseInt(tcBuf[1]);
                if (sec >= 60) {
                    min = sec / 60;
                    sec = sec - (60 * min);
                }
            } else {
                sec += 0;
            }

            if (tcBuf[2].length() > 0) {
                min += Integer.parseInt(tcBuf[2]);
                if (min >= 60) {
                    hrs = min / 60;
                    min = min - (60 * hrs);
                }
            } else {
                min += 0;
            }

            // The clamp to 23:59:59:29 applies only when an hours field was typed; hours carried
            // up from minutes are not capped here.
            if (tcBuf[3].length() > 0) {
                hrs += Integer.parseInt(tcBuf[3]);
                // for now we'll deny the hours beyond 24 hours
                if (hrs >= 24) {
                    hrs = 23;
                    min = 59;
                    sec = 59;
                    frames = 29;
                }
            } else {
                hrs += 0;
            }

            Time time = null;
            Timecode tc = new Timecode(label.type, hrs,
                    (byte) min, (byte) sec, (byte) frames);
            // If the fields don't form a valid timecode, TimecodeAdjuster gets a second try; time
            // is still null when passed to it. If that also fails, the result is PCR 0 with the
            // index reset to 0.
            try {
                time = Time.fromTimecode(tc);
            } catch (IllegalTimecodeException itce) {
                tc = TimecodeAdjuster.adjustTimecode(label.type, hrs, min,
                        sec, frames, time);
                try {
                    time = Time.fromTimecode(tc);
                } catch (IllegalTimecodeException itce2) {
                }

                if (time == null) {
                    pos.setIndex(0);
                    time = Time.fromPcr(0);
                }
            }

            return time;
        }

        /**
         * Parses from the start of s.
         */
        public Time parse(String s) {
            return (Time) parseObject(s, new ParsePosition(0));
        }

        public Time parseTime(String s) {
            return parse(s);
        }
    }

    private TimecodeFormat format;
    private TimecodeType type;
    private Time time;

    /**
     * Creates timecode label with no text/time value and default time format
     * (<i>NTSC drop-frame</i> time format).
     */
    public TimecodeLabel() {
        this(null, TimecodeType.NTSC_DROP);
    }

    /**
     * Constructs a timecode label initialized with specified <code>Time</code>
     * time value, and default time format (<i>NTSC drop-frame</i> time format).
     *
     * @param time <code>Time</code> object to initialize the label.
     */
    public TimecodeLabel(Time time) {
        this(time, TimecodeType.NTSC_DROP);
    }

    /**
     * Constructs a timecode label initialized with specified <code>Time</code>
     * time value, and given time format represented with <code>type</code>
     * argument.
     *
     * @param time <code>Time</code> object to initialize the label.
     * @param type the type of time format
     */
    public TimecodeLabel(Time time, TimecodeType type) {
        // The type must be set before setValue, which renders the text with it. A null type falls
        // back to NTSC drop-frame.
        if (type == null)
            this.type = TimecodeType.NTSC_DROP;
        else
            this.type = type;
        format = new TimecodeFormat(this, this);
        setValue(time);
    }

    /**
     * Convenience method to get <code>Time</code> object from JLabel
     * text value.
     *
     * @return label's time value repesented with <code>Time</code> object
     */
    public Time getValue() {
        // Reparses the displayed text, so the result follows the text and the current type, not
        // the Time last given to setValue.
        return format.parse(getText());
    }

    /**
     * Converts the stored time, which must be non-null. Returns null if it can't be expressed in
     * the current type.
     */
    public Timecode getTimecode() {
        Timecode tc = null;
        try {
            tc = time.toTimecode(type);
        } catch (IllegalTimecodeException itce) {
        }
        return tc;
    }

    /**
     * Sets the time value of the timecode JLabel through a <code>Time</code>
     * object. This method calls <code>setText()</code> for updating text
     * representation of time value on the label.
     *
     * @param time the new JLabel's time value repesented with <code>Time</code>
     *             object
     */
    public void setValue(Time time) {
        // The time is stored even when conversion fails, and the previous text then stays on
        // screen.
        this.time = time;
        try {
            if (time == null)
                setText("00:00:00:00");
            else
                setText(time.toTimecode(type).toString());
        } catch (IllegalTimecodeException itce) {
        }
    }

    /**
     * Set the type argument to initialize the format of timecode string
     * representation of the timecode label JLabel. This is an optional
     * method as the JLabel is initialized to NTSC drop-frame timecode
     * format while creating at the application side.
     *
     * @param type the type of time format
     */
    public void setTimecodeType(TimecodeType type) {
        // Only the type changes; the text keeps its old format until the next setValue.
        if (!this.type.equals(type))
            this.type = type;
    }


}
