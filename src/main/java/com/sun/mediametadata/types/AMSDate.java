package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.FormatException;
import com.sun.mediametadata.util.SmartTokenizer;

import java.math.BigInteger;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * class for storing and manipulating date data
 * <P><i><b>Implementation notes</b></i>
 * <P>uses a 27 MHz clock as a tick source (27000 ticks per millisecond)
 * <P>mapped to schema type Long
 */

public class AMSDate extends AMSType
{
    /**
     * Used by setFromNanos to convert nanoseconds to ticks: ns * 27 / 1000.
     */
    private static final BigInteger k1000000 = new BigInteger("1000000");
    private static final BigInteger k27 = new BigInteger("27");
    private static final BigInteger k1000 = new BigInteger("1000");

    /**
     * ticks is 0 whenever is_null is true; setNull and the constructor keep the two fields in
     * step.
     */
    private boolean is_null;
    private long ticks;

    /** date/time formatters tried in order when parsing a date string */
    private static DateFormat[] formatters;

    static {
        // order is SHORT/MEDIUM/LONG for both Date and Time
        int fmtpairs[][] = {
            {DateFormat.SHORT, DateFormat.SHORT},
            {DateFormat.MEDIUM, DateFormat.SHORT},
            {DateFormat.LONG, DateFormat.SHORT},
            {DateFormat.SHORT, DateFormat.MEDIUM},
            {DateFormat.MEDIUM, DateFormat.MEDIUM},
            {DateFormat.LONG, DateFormat.MEDIUM},
            {DateFormat.SHORT, DateFormat.LONG},
            {DateFormat.MEDIUM, DateFormat.LONG},
            {DateFormat.LONG, DateFormat.LONG},
        };

        // Nine date/time style pairs in the default locale, tried in order. The first one that
        // parses wins.
        Vector formatvect = new Vector();
        for (int i = 0; i < fmtpairs.length; i++) {
            formatvect.addElement(DateFormat.getDateTimeInstance(fmtpairs[i][0], fmtpairs[i][1]));
        }

        formatters = new DateFormat[formatvect.size()];
        formatvect.copyInto(formatters);
    }

    /**
     * The FULL date style is not among the parse formatters, so getString output may not parse
     * back.
     */
    private static DateFormat outputFormatter = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM);

    private static String[] columnTypes = {"Long"};

    /**
     * A new date starts out null.
     */
    public AMSDate() throws AMSException {
        is_null = true;
        ticks = 0;
    }

    /** constructs a date and does [set(Object)] on the parameters */

    public AMSDate(Object obj) throws AMSException {
        super(obj);
    }

    private void setNull() {
        is_null = true;
        ticks = 0;
    }

    /* over-ride */

    public boolean isNull() {
        if (is_null) {
            return true;
        }
        return false;
    }

    /* over-ride -- this type only maps to one column */

    public String[] getColumnTypes() {
        return columnTypes;
    }

    /* over-ride */

    public void setAsColumns(Object[] values)
    throws AMSException {
        try {
            set(values[0]);
        }
        catch (AMSException amse) {
             // An AMSException from set passes through unchanged. Other failures, such as an empty
             // values array, become IncompatibleTypeException.
             throw amse;
        }
        catch (Exception e) {
            throw new IncompatibleTypeException("AMSDate.set");
        }
    }

    /** returns getTicks() */

    public Object[] getAsColumns() {
        Object[] retobj = new Object[1];
        // The column value is the raw tick count, not milliseconds.
        retobj[0] = getTicks();
        return retobj;
    }

    //
    //  +get methods
    //

    /* over-ride -- returns getDate() */

    public Object get() {
        return getDate();
    }

    /** returns a Long object wrapping the tick count, or null if null */

    public Long getTicks() {
        if (is_null) {
            return null;
        }
        return new Long(ticks);
    }

    /**
     * returns java.util.Date with millisecond precision, or null if null
     */

    public Date getDate() {
        if (is_null) {
            return null;
        }
        // Integer division drops sub-millisecond ticks. For example, 27013500 ticks give 1000 ms.
        return new Date(ticks / 27000);
    }

    //
    //  +set methods
    //

    public void set(Object obj)
    throws AMSException {

        // see if null, or have container

        if ((obj == null) || obj.equals("")) {
            // The empty string counts as null.
            setNull();
            return;
        }
        else if (obj instanceof AMSDate) {
            AMSDate t = (AMSDate)obj;
            is_null = t.is_null;
            ticks = t.ticks;
            return;
        }

        // A Long is taken as raw ticks, not milliseconds.
        if (obj instanceof Long) {
            Long t = (Long)obj;
            is_null = false;
            ticks = t.longValue();
            return;
        }

        // for non-Date/Long processing, can try parsing as string

        if (obj instanceof String) {
            String datestr = (String)obj;

            // see if the string is a tick count

            try {
                // A plain integer string, after trimming, is also raw ticks; for example, "54000"
                // is 2 ms.
                Long t = new Long(datestr.trim());
                is_null = false;
                ticks = t.longValue();
                return;
            }
            catch (Exception e) {
                // not a number, fall through to date parsing
            }

            // split off a fractional-seconds field after the last colon

            int colonindex = datestr.lastIndexOf(':');
            // With no colon, lastIndexOf gives -1, so daypart is empty and timepart is the whole
            // string.
            String daypart = datestr.substring(0, colonindex+1);
            String timepart = datestr.substring(colonindex+1, datestr.length());

            String nanosecstr = null;

            // Splits whole seconds from the fraction. For example, "12:30:45.5 PM" is rebuilt as
            // "12:30:45 PM" with fraction "5".
            int numlen = parseNumber(timepart, ".");
            if (numlen >= 1) {
                String secs_part     = timepart.substring(0, numlen);
                String nanosecs_part = timepart.substring(numlen+1, timepart.length());
                // parseNumber returns -1 if the string ends before a non-digit, so a space is
                // appended. The substring below drops it again.
                nanosecs_part += " ";               // make sure have terminator
                numlen = parseNumber(nanosecs_part, " \t");
                if (numlen >= 0) {
                    nanosecstr = nanosecs_part.substring(0, numlen);
                    String timezstr = nanosecs_part.substring(numlen, nanosecs_part.length()-1);
                    datestr = daypart + secs_part + timezstr;
                }
            }

            // reformat date string from user format, to
            // a formatter-recognizable format

            SmartTokenizer tk = new SmartTokenizer(datestr, "", " \t");
            StringBuffer pureval = new StringBuffer();
            for (;;) {
                String nextval = tk.nextToken();
                if (nextval.length() == 0) {
                    break;
                }
                if (pureval.length() > 0) {
                    pureval.append(' ');
                }
                pureval.append(nextval);
            }

            // try generating a date, using the formatters from above

            Date d = null;

            // parse throws when the text does not match, so the next formatter is tried.
            for (int i = 0; (i < formatters.length) && (d == null); i++) {
                try {
                    d = formatters[i].parse(pureval.toString());
                }
                catch (Exception e) {
                    d = null;
                }
            }

            // if no formatter matched, report examples of accepted formats

            if (d == null) {
                String ret = "";
                Date now = new Date();
                // Only the first three formats are listed, each showing the current time.
                for (int j = 0; (j < formatters.length) && (j < 3); j++) {
                    ret += formatters[j].format(now) + "\n";
                }
                throw new FormatException("AMSDate.set", "unaccepted date format", ret);
            }

            // make sure nano-seconds string is 9 characters, then fold in the value

            BigInteger bigord = new BigInteger(String.valueOf(d.getTime())).multiply(k1000000);

            // The fraction is padded on the right to 9 digits, so ".5" becomes 500000000 ns. The
            // parsed date holds whole seconds, so the fraction is not counted twice.
            if (nanosecstr != null) {
                while (nanosecstr.length() < 9) {
                    nanosecstr += "0";
                }
                bigord = bigord.add(new BigInteger(nanosecstr));
            }
            // For example, 1000 ms plus ".5" gives 1500000000 ns, which is 40500000 ticks, the
            // same as 1500 ms * 27000.
            setFromNanos(bigord);
            return;
        }

        // a Calendar is converted via getTime to a Date

        if (obj instanceof Calendar) {
            Calendar cal = (Calendar)obj;
            long millis = cal.getTime().getTime();
            // The long product wraps silently once millis passes about 3.4e14 in either direction.
            Long t = new Long(millis * 27000);
            is_null = false;
            ticks = t.longValue();
            return;
        }

        // Date only provides millisecond precision

        if (obj instanceof Date) {
            Date d = (Date)obj;
            long millis = d.getTime();
            Long t = new Long(millis * 27000);
            is_null = false;
            ticks = t.longValue();
            return;
        }

        // otherwise is invalid intype

        throw new IncompatibleTypeException("AMSDate.set", obj.getClass());
    }

    //
    //  +other methods
    //

    /* over-ride */

    public int compareTo(AMSType at)
    throws AMSException {
        try {
            AMSDate t = (AMSDate)at;
            if (is_null || t.is_null) {
                // a null value is less than a non-null value
                if (!is_null) {
                    return 1;
                }
                else {
                    if (!t.is_null) {
                        return -1;
                    }
                    return 0;
                }
            }
            // Explicit comparisons avoid the overflow a tick subtraction could cause.
            if (ticks < t.ticks) {
                return -1;
            }
            else if (ticks > t.ticks) {
                return 1;
            }
            else {
                return 0;
            }
        }
        catch (Exception e) {
            throw new IncompatibleTypeException("AMSDate.compareTo", at.getClass());
        }
    }

    /**
     * formats with outputFormatter, no guarantee on parsing back in
     */

    public String getString()
    throws AMSException {
        Date d = getDate();
        if (d == null) {
            return null;
        }
        return outputFormatter.format(d);
    }

    /* over-ride */

    public int hashCode() {
        if (is_null) {
            return super.hashCode();
        }
        // Uses the low 32 bits of ticks, so equal values hash alike.
        return (int)ticks;
    }

    /* over-ride -- this is more than super.equals, it tests content */

    public boolean equals(Object obj) {
        if ((obj != null) && obj.getClass().equals(getClass())) {
            try {
                AMSDate date = (AMSDate)obj;
                if (is_null && date.is_null) {
                    return true;  // this is a bit wierd, as null==null not valid for SQL operators ala ==, != definitions
                }
                else if (is_null != date.is_null) {
                    return false;
                }
                if (ticks != date.ticks) {
                    return false;
                }
                return true;
            }
            catch (Exception e) {
                // drop to return false
            }
        }
        return false;
    }

    //
    //  +utility methods not related to being Object type
    //

    private void setFromTicks(Long t) {
        is_null = false;
        ticks = t.longValue();
    }

    private void setFromMillis(long ms) {
        // 27000 ticks per millisecond; for example, 2 ms is 54000 ticks.
        Long t = new Long(ms * 27000);
        is_null = false;
        ticks = t.longValue();
    }

    /**
     * sets value from a count of nanoseconds
     */

    private void setFromNanos(BigInteger ns) {
        // ticks is ns turned into ticks, which is ns * 27 / 1000
        String t = ns.multiply(k27).divide(k1000).toString();
        // A result outside the long range makes this throw NumberFormatException.
        Long r = new Long(t);
        is_null = false;
        ticks = r.longValue();
    }

    /**
     * parses string starting at char 0 for digits and the digitchars ONLY
     * @param s String to parse
     * @param digitchars other valid characters to treat the same as digits
     * @return -1 if prior to syntax completion string is invalid format,
     * otherwise length before chars cease to be in valid set
     */

    private static int parseNumber(String s, String digitchars)
    throws AMSException {
        SmartTokenizer tk = new SmartTokenizer(s, "0123456789"+digitchars, "");
        int len = 0;
        for (;;) {
            String tok = tk.nextToken();
            // Running out of input before any terminator gives -1, which is why callers append
            // one.
            if (tok.length() == 0) {
                return -1;
            }
            else if (tk.wasWildcard() == false) {
                return -1;
            }
            switch (tok.charAt(0)) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    break;
                default:
                    // The first accepted non-digit ends the number, and the digit count so far is
                    // returned.
                    return len;
            }
            len++;
        }
    }
}
