/*
 * Turns a calendar-pattern query on a date attribute into an SQL WHERE fragment. composeWhere
 * builds a Calendar in the query's time zone and asks getDateRanges for the matching instants.
 * getDateRanges walks each year, month and day in the bounds, keeps days whose weekday fits, and
 * uses getTime to turn a day plus a millisecond-of-day into an instant. Adjacent or overlapping
 * spans are merged into "from,to" strings, and composeWhere turns these into OR-ed tick
 * comparisons on the attribute's column.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.CalendarQuery;
import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.types.AMSDate;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.StringSet;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarQueryImpl
extends CalendarQuery
implements QueryImpl {
    private String attributeName;
    /**
     * Months arrive 1-based (getDateRanges subtracts one for Calendar), weekdays use Calendar's 1
     * to 7, and the millisecond bounds are inclusive and may reach outside the day.
     */
    private int fromYear;
    private int toYear;
    private int fromMonth;
    private int toMonth;
    private int fromDayInMonth;
    private int toDayInMonth;
    private int fromDayOfWeek;
    private int toDayOfWeek;
    private int fromMillisInDay;
    private int toMillisInDay;
    private String timeZoneID;
    /**
     * Read once when the class loads, so composeWhere compares each query's zone against the
     * default zone of that moment.
     */
    private static String localZoneID = TimeZone.getDefault().getID();

    public CalendarQueryImpl(final String attributeName, final int fromYear, final int toYear, final int fromMonth, final int toMonth, final int fromDayInMonth, final int toDayInMonth, final int fromDayOfWeek, final int toDayOfWeek, final int fromMillisInDay, final int toMillisInDay, final String timeZoneID) throws AMSException {
        super(attributeName, fromYear, toYear, fromMonth, toMonth, fromDayInMonth, toDayInMonth, fromDayOfWeek, toDayOfWeek, fromMillisInDay, toMillisInDay, timeZoneID);
        this.attributeName = attributeName;
        this.fromYear = fromYear;
        this.toYear = toYear;
        this.fromMonth = fromMonth;
        this.toMonth = toMonth;
        this.fromDayInMonth = fromDayInMonth;
        this.toDayInMonth = toDayInMonth;
        this.fromDayOfWeek = fromDayOfWeek;
        this.toDayOfWeek = toDayOfWeek;
        this.fromMillisInDay = fromMillisInDay;
        this.toMillisInDay = toMillisInDay;
        this.timeZoneID = timeZoneID;
    }

    public String composeWhere(final FieldDictionary fieldDictionary, final StringSet set) throws AMSException {
        Calendar calendar = null;
        // A zone equal to that default uses the plain default-zone Calendar; any other ID goes
        // through TimeZone.getTimeZone.
        if (this.timeZoneID.equals(CalendarQueryImpl.localZoneID)) {
            calendar = Calendar.getInstance();
        } else {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(this.timeZoneID));
        }
        final FastVector dateRanges = getDateRanges(calendar, this.fromYear, this.toYear, this.fromMonth, this.toMonth, this.fromDayInMonth, this.toDayInMonth, this.fromDayOfWeek, this.toDayOfWeek, this.fromMillisInDay, this.toMillisInDay);
        final String attributeType = fieldDictionary.getAttributeType(this.attributeName);
        final String wrapperType = fieldDictionary.getWrapperType(this.attributeName);
        // Only single and array fields whose values are wrapped as AMSDate can be compared against
        // tick values, so anything else is rejected before SQL is built.
        if (!attributeType.equals("AMSField") && !attributeType.equals("AMSArray")) {
            throw new InvalidQueryException("CalendarQueryImpl.composeWhere", new StringBuffer().append(this.attributeName).append(": not a date attribute").toString());
        }
        if (!wrapperType.equals("AMSDate")) {
            throw new InvalidQueryException("CalendarQueryImpl.composeWhere", new StringBuffer().append(this.attributeName).append(": not a date attribute").toString());
        }
        final ColumnReference columnReference = fieldDictionary.getColumnReference(this.attributeName, 1);
        final String column = columnReference.getColumn();
        columnReference.addTables(set);
        // No matching range yields a condition no row can satisfy, since the column cannot equal
        // both 0 and 1.
        if (dateRanges.size() == 0) {
            return new StringBuffer().append("(").append(column).append(" = 0) and (").append(column).append(" = 1)").toString();
        }
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < dateRanges.size(); ++i) {
            final String range = (String)dateRanges.elementAt(i);
            // Each range is "start,end" in epoch milliseconds, split at the comma that
            // getDateRanges wrote between the two numbers.
            final int index = range.indexOf(44);
            final long fromMillis = Long.parseLong(range.substring(0, index));
            final long toMillis = Long.parseLong(range.substring(index + 1, range.length()));
            final long fromTicks = new AMSDate(new Date(fromMillis)).getTicks();
            final long toTicks = new AMSDate(new Date(toMillis)).getTicks();
            // The end is exclusive because getDateRanges already adds one to the last included
            // millisecond; ranges are joined with "or" and no leading "or" on the first.
            sb.append(new StringBuffer().append((i == 0) ? "" : " or ").append("((").append(column).append(">=").append(fromTicks).append(") and (").append(column).append("<").append(toTicks).append("))").toString());
        }
        return columnReference.getSQL(sb.toString());
    }

    /**
     * Splits millisInDay into clock fields, e.g. 45,296,789 gives 12 h, 34 min, 56 s and 789 ms,
     * then asks the calendar for that local time on the given date.
     */
    private static long getTime(final Calendar calendar, final int year, final int month, final int day, final int millisInDay) {
        final int hours = millisInDay / 3600000;
        final int restOfHour = millisInDay % 3600000;
        final int minutes = restOfHour / 60000;
        final int restOfMinute = restOfHour % 60000;
        final int seconds = restOfMinute / 1000;
        final int millis = restOfMinute % 1000;
        calendar.clear();
        // The date is checked at noon in the calendar's own mode; the clock time is then set
        // leniently so an hour skipped by a daylight-saving change does not throw.
        calendar.set(year, month, day, 12, 0, 0);
        // With the calendar non-lenient, as getDateRanges sets it, this throws for a day that does
        // not exist, such as 31 in a 30-day month, which is how getDateRanges stops a month.
        calendar.getTime();
        final boolean lenient = calendar.isLenient();
        calendar.setLenient(true);
        calendar.clear();
        calendar.set(year, month, day, hours, minutes, seconds);
        long time = calendar.getTime().getTime();
        // The caller's leniency is restored so the next date check in getDateRanges is strict
        // again.
        calendar.setLenient(lenient);
        // The calendar time is a whole number of seconds and 1000 is a multiple of 8, so clearing
        // the low three bits leaves it unchanged before the leftover milliseconds are added.
        time = (time & (-1L << 3)) + millis;
        return time;
    }

    /**
     * Returns the merged ranges in ascending order of day, each as "start,endExclusive"; merging
     * only works because days are visited in time order within the bounds.
     */
    private static FastVector getDateRanges(final Calendar calendar, final int fromYear, final int toYear, final int fromMonth, final int toMonth, final int fromDay, final int toDay, final int fromWeekDay, final int toWeekDay, int fromMillis, int toMillis) throws AMSException {
        final FastVector fastVector = new FastVector();
        // Strict mode is what makes getTime throw on a nonexistent day; that exception ends the
        // day loop for the month.
        calendar.setLenient(false);
        try {
            long rangeStart = Long.MIN_VALUE;
            long rangeEnd = Long.MIN_VALUE;
            int startOffset = 0;
            // A negative start such as -3,600,000 reaches into the previous day: the clock time
            // becomes 00:00 and the offset moves each start back one hour, to 23:00.
            if (fromMillis < 0) {
                startOffset = fromMillis;
                fromMillis = 0;
            }
            int endOffset = 0;
            // The inclusive end becomes exclusive; anything past 86,400,000 is kept as an offset
            // added to each day's end, so a window may run into the next day.
            ++toMillis;
            if (toMillis > 86400000) {
                endOffset = toMillis - 86400000;
                toMillis = 86400000;
            }
            for (int year = fromYear; year <= toYear; ++year) {
                // Only the months fromMonth to toMonth of each year are visited, not a continuous
                // span from the first year to the last.
                for (int month = fromMonth - 1; month <= toMonth - 1; ++month) {
                    calendar.clear();
                    calendar.set(year, month, 1, 12, 0, 0);
                    final int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
                    // a day past the end of the month fails in non-lenient mode and ends this month
                    try {
                        for (int day = fromDay; day <= toDay; ++day) {
                            // Weekday from the first of the month: if the 1st is a Wednesday (4),
                            // day 5 gives 1 + (4 + 3) % 7 = 1, a Sunday.
                            final int weekDay = 1 + (day - 1 + firstWeekDay - 1) % 7;
                            if (fromWeekDay <= weekDay) {
                                if (weekDay <= toWeekDay) {
                                    final long start = getTime(calendar, year, month, day, fromMillis) + startOffset;
                                    // The end is the last included millisecond plus one, so a
                                    // whole-day window (0 to 86,399,999) ends exactly at the next
                                    // midnight.
                                    final long end = getTime(calendar, year, month, day, toMillis - 1) + 1L + endOffset;
                                    // An end that reaches the next start is extended, so
                                    // consecutive whole days merge into one range.
                                    if (rangeEnd >= start) {
                                        rangeEnd = Math.max(rangeEnd, end);
                                    } else {
                                        // Both values begin at Long.MIN_VALUE, so the placeholder
                                        // before the first match is never emitted.
                                        if (rangeStart != rangeEnd) {
                                            fastVector.addElement(new StringBuffer().append(rangeStart).append(",").append(rangeEnd).toString());
                                        }
                                        rangeStart = start;
                                        rangeEnd = end;
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception ex) {}
                }
            }
            if (rangeStart != rangeEnd) {
                fastVector.addElement(new StringBuffer().append(rangeStart).append(",").append(rangeEnd).toString());
            }
            return fastVector;
        }
        catch (Exception ex2) {
            throw new UnknownException("fromWeekDay", ex2);
        }
    }
}
