/*
 * Provides a Swing text field for editing hh:mm:ss:ff timecode and reading it back as a Time
 * value. Each insertion goes through TimecodeDocument, which builds the text as it would look
 * after the insertion, parses it with TimecodeFormat and replaces the whole content with the
 * normalized timecode string, beeping if parsing fails. Removals are only checked, not
 * reformatted. TimecodeFormat reads digits from the right, two per field, carries overflow into
 * larger fields and converts through the owner's current TimecodeType. Losing focus round-trips
 * the text once more.
 */
package com.sun.broadcaster.toolkit;

import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeAdjuster;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TimecodeTextField extends JTextField {
    private TimecodeFormat format;
    private TimecodeType type;

    public static final int ADD_MODE = 1;
    public static final int REMOVE_MODE = 2;
    int mode; // not used yet.
    
    public TimecodeTextField() {
        this(null, TimecodeType.NTSC_DROP);
    }

    public TimecodeTextField(Time value) {
        this(value, TimecodeType.NTSC_DROP);
    }

    /**
     * A null type falls back to NTSC drop-frame, so the type is never null when the format or
     * document read it.
     */
    public TimecodeTextField(Time value, TimecodeType type) {
        // Seven is only the preferred column count and does not limit the text.
        super(7);
        
         // set the timecode type
        if (type==null) 
            this.type = TimecodeType.NTSC_DROP; 
        else 
            this.type = type;
        
        // The format reads the field's type on every call, so a later setTimecodeType changes how
        // text is parsed and formatted.
        format = new TimecodeFormat(this, this);
        setDocument(new TimecodeDocument(this));

        // LostFocus fixes the behavior when you're in the middle
        // of editing TimeCode and click another component.
        addFocusListener(new FL());

        // setValue(value) calls setText, which goes through
        // TimecodeDocument's insertString(), so the document must be set first
        setValue(value);
    }

    /**
     * Parse falls back to a zero Time rather than throwing when no valid timecode can be built.
     */
    public Time getValue() {
        return format.parse(getText());
    }

    /**
     * A null value shows a zero timecode; if conversion to the current type throws, the text is
     * left as it was.
     */
    public void setValue(Time value) {
        try {
            if (value==null) 
                setText("00:00:00:00"); 
            else 
                setText(value.toTimecode(type).toString());
        } catch (IllegalTimecodeException e) {
        }
    }

    /**
     * Only the stored type changes; the shown text keeps its old form until the next insertion or
     * focus loss reformats it.
     */
    public void setTimecodeType(TimecodeType type) {
        if (!this.type.equals(type)) {
            this.type = type;
        }
    }
    
    public Time parse (String text) {
        return  format.parse(text);
    }

    class FL implements FocusListener {
        public void focusGained(FocusEvent fe) {
        }

        /**
         * Round-trips the text through parse and format so a half-edited value, such as one with
         * overflowing fields, is shown in canonical form.
         */
        public void focusLost(FocusEvent fe) {
            setText(format.format(getValue()));
            repaint();
        }
    }

    protected static class TimecodeDocument extends PlainDocument {
        private TimecodeTextField owner;

        protected TimecodeDocument(TimecodeTextField owner) {
            this.owner = owner;
        }

        /**
         * Typing 7 at offset 11 of 00:00:00:00 gives 00:00:00:007, which is validated and
         * normalized as a whole instead of inserting str directly.
         */
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            String paste = getText(0, getLength());
            String preceding = paste.substring(0, offset);
            String following = paste.substring(offset, paste.length());
            paste = new StringBuffer(preceding).append(str).append(following).toString();

            owner.mode = ADD_MODE;
            String pasteNew;
            try {
                // parseObject(String) throws ParseException when the parser leaves the position at
                // 0: on an empty string, on a character other than a digit or ':' within the
                // fields read, or on a timecode that cannot be adjusted.
                Time time = (Time) owner.format.parseObject(paste);
                pasteNew = null;
                try {
                    pasteNew = time.toTimecode(owner.type).toString();
                } catch (IllegalTimecodeException e) {
                    pasteNew =null;
                }

                // Replacing all content with the normalized string keeps the document in
                // hh:mm:ss:ff form after every accepted insertion.
                int off = 0;
                super.remove(off, getLength());
                super.insertString(off, pasteNew, a);
            } catch (ParseException pe) {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        /**
         * Checks that the text left after the removal still parses, but removes only the requested
         * range without reformatting.
         */
        public void remove(int offset, int length) throws BadLocationException {
            String paste =  getText(0, getLength());
            String preceding = paste.substring(0, offset);
            String following = paste.substring(offset + length, paste.length());
            paste = new StringBuffer(preceding).append(following).toString();

            owner.mode = REMOVE_MODE;
            try {
                // An empty result is accepted, so clearing the whole field, as setText does before
                // inserting, is not rejected.
                if (paste.length()!=0)
                    owner.format.parseObject(paste);
                super.remove(offset, length);
            } catch (ParseException pe) {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    /**
     *  Formats and parses hh:mm:ss:ff timecode text, carrying
     *  overflowing fields into the next larger field.
     */
    protected static class TimecodeFormat extends Format {
        private TimecodeTextField owner;
        private TimecodeTextField tf;

        public TimecodeFormat(TimecodeTextField owner, TimecodeTextField tf) {
            super();
            this.owner = owner;
            this.tf = tf;
        }

        /**
         * If the Time cannot be expressed in the owner's type, nothing is appended.
         */
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            Time t = (Time) obj;
            String result = "";
            try {
                result = t.toTimecode(owner.type).toString();
            } catch (IllegalTimecodeException e) {
            }
             toAppendTo.append(result);
             return toAppendTo;
        }
        public String format(Time time) {
             return super.format(time);
        }

       /**
        * things to do while parsing :
        *   - ':' comes before only every alternate character
        *   - accounts for duped ':' at the insertion time
        */
        public Object parseObject(String source, ParsePosition pos) {
            // Only the text from the starting position on is scanned.
            String newstr = source.substring(pos.getIndex(), source.length());

            int index, value;
            index = 0;
            value = 0;
            int hr,mi,se,fr;
            hr = mi = se = fr = 0;

            // time-code format is  : hh:mm:ss:fr
            String longValues[] = new String[4];
            for (int i = 0; i < longValues.length; i++) {
                longValues[i] = "";
            }
            // Scans right to left, filling longValues[0] (frames) through [3] (hours). A field
            // ends after two digits or at a ':'. A ':' right after a two-digit field is skipped so
            // it does not end the next field too.
            for (int i = newstr.length() - 1; i >= 0; i--) {
                char ch = newstr.charAt(i);
                if ((ch == ':') || ((ch >= '0') && (ch <= '9'))) {
                    if (ch != ':') {
                        index++;
                        longValues[value] = new StringBuffer().append(ch).append(longValues[value]).toString();
                    } else {
                        index = 0;
                        value++;
                    }
                    if (index == 2) {
                        index = 0;
                        value++;
                        if ((i > 0) && (newstr.charAt(i - 1) == ':')) {
                            i--;
                        }
                    }
                    // Once four fields are filled, anything further left is ignored.
                    if (value == 4) break;
                    // Records the leftmost accepted character plus one, so a successful scan ends
                    // with a nonzero index.
                    pos.setIndex(i + 1);
                } else {
                    pos.setIndex(0);
                    break;
                }
            }

            // framerate : 30, therefore frames is upto 29
                 if (longValues[0].length() > 0) {
                     // Carry example: 00:01:15:45 reads frames 45, giving se=1 and fr=15. Seconds
                     // then become 1+15=16, so the result is 00:01:16:15.
                     fr = Integer.parseInt(longValues[0]);
                     if (fr>=30) {
                         se = fr/30;
                         fr = fr - (se*30);
                     }
                 }
                 if (longValues[1].length() > 0) {
                 se+= Integer.parseInt(longValues[1]);
                 if (se>=60) {
                     mi = se/60;
                     se = se - (mi*60);
                 }
            }
            if (longValues[2].length() > 0) {
                mi+= Integer.parseInt(longValues[2]);
                if (mi >= 60) {
                    hr = mi/60;
                    mi = mi - (hr*60);
                }
            }
            if (longValues[3].length() > 0) {
                hr+= Integer.parseInt(longValues[3]);
                // Hours at or above 24 clamp to 23:59:59:29 rather than wrapping.
                if (hr >= 24) {
                     hr = 23;
                    mi = 59;
                    se = 59;
                    fr = 29;
                }
            }

            Time time = null;

            Timecode timecode = new Timecode(owner.type, hr, (byte)mi,(byte)se, (byte)fr);
             try {
                // When fromTimecode rejects the fields for this type, TimecodeAdjuster is asked
                // for a valid timecode instead.
                time = Time.fromTimecode(timecode);
            } catch (IllegalTimecodeException ite) {
                // adjust to a valid timecode
                Timecode tc = TimecodeAdjuster.adjustTimecode(owner.type, hr, mi, se, fr, time);
                try {
                    time = Time.fromTimecode(tc);
                } catch (IllegalTimecodeException ie) {
                }
                // Resetting the position to 0 makes parseObject(String) report failure, while
                // parse(String) still returns the zero Time.
                if (time==null) {
                    pos.setIndex(0);
                    time = Time.fromPcr(0);
                }
            }
            
            return time;
        }

        /**
         * Unlike the inherited parseObject(String), this never throws; a failure yields the zero
         * Time.
         */
        public Time parse(String str) {
            return (Time)parseObject(str, new ParsePosition(0));
        }

        public Time parseTime(String str) {
            return parse(str);
        }
    }
}
