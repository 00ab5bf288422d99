package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.Literal;

import java.util.TimeZone;

/**
  *
  *  The CalendarQuery class is a Query constructor that allows the author to query for records
  *  that contain date attributes which satisfy a calendar expression.
  *
  */
public class CalendarQuery implements Query {

	public static final int MAX_NUM_YEARS = 100;
	public static final int FIRST_MONTH = 1;
	public static final int LAST_MONTH = 12;
	public static final int FIRST_DAY = 1;
	public static final int LAST_DAY = 31;
	public static final int FIRST_WEEKDAY = 1;
	public static final int LAST_WEEKDAY = 7;
	public static final int BEGIN_DAYMILLIS = 0;
	/**
	 * Last millisecond of the day, 86,399,999.
	 */
	public static final int END_DAYMILLIS = 24*3600*1000 - 1;
	/**
	 * One hour before midnight, -3,600,000.
	 */
	public static final int MIN_BEGIN_DAYMILLIS = BEGIN_DAYMILLIS - 3600*1000;
	/**
	 * Twenty-five hours, 90,000,000.
	 */
	public static final int MAX_END_DAYMILLIS = 25*3600*1000;

	/**
	 * Read once when the class loads. A later change to the JVM default zone does not reach this
	 * field.
	 */
	private static TimeZone localZone = TimeZone.getDefault ();

	private String grammar;

	/**
	  *  This constructor creates a CalendarQuery object in the default time zone. The arguments specify
	  *  <EM>ranges</EM> of values that each corresponding, canonically constructed, Date attribute must satisfy.
	  *
	  *  @param attrname	The name of the date attribute. (Usually "Creation".)
	  *  @param year_begin	The first year of interest.
	  *  @param year_end	The last year of interest. It must be at most 99 years after year_begin.
	  *  @param month_begin	The first month of interest, between 1 and 12 inclusive.
	  *  @param month_end	The last month of interest, between 1 and 12 inclusive.
	  *  @param day_begin	The first day of interest, between 1 and 31 inclusive. This is relative to the beginning
	  *	   of the corresponding month.
	  *  @param day_end		The last day of interest, between 1 and 31 inclusive. This is relative to the beginning
	  *	   of the corresponding month.
	  *  @param weekday_begin	The first day of interest relative to the beginning of the corresponding week, between
	  *	   1 and 7 inclusive.
	  *  @param weekday_end		The last day of interest relative to the beginning of the corresponding week, between
	  *	   1 and 7 inclusive.
	  *  @param millis_begin	The beginning time of the day, in milliseconds relative to zero hour, between -3600000
	  *	   and 90000000.
	  *  @param millis_end	The ending time of the day, in milliseconds relative to zero hour, between -3600000
	  *	   and 90000000.
	  *  @exception AMSException	Thrown when any range argument is out of range.
	  */
	public CalendarQuery (String attrname, int year_begin, int year_end,
		int month_begin, int month_end, int day_begin, int day_end, int weekday_begin, int weekday_end,
			int millis_begin, int millis_end) throws AMSException {
		this (attrname, year_begin, year_end,
		month_begin, month_end, day_begin, day_end, weekday_begin, weekday_end,
			millis_begin, millis_end, localZone.getID());
	} // end CalendarQuery


	/**
	  *  This constructor creates a CalendarQuery object. The arguments specify <EM>ranges</EM> of
	  *  values that each corresponding, canonically constructed, Date attribute must satisfy.
	  *
	  *  @param attrname	The name of the date attribute. (Usually "Creation".)
	  *  @param year_begin	The first year of interest.
	  *  @param year_end	The last year of interest. It must be at most 99 years after year_begin.
	  *  @param month_begin	The first month of interest, between 1 and 12 inclusive.
	  *  @param month_end	The last month of interest, between 1 and 12 inclusive.
	  *  @param day_begin	The first day of interest, between 1 and 31 inclusive. This is relative to the beginning
	  *	   of the corresponding month.
	  *  @param day_end		The last day of interest, between 1 and 31 inclusive. This is relative to the beginning
	  *	   of the corresponding month.
	  *  @param weekday_begin	The first day of interest relative to the beginning of the corresponding week, between
	  *	   1 and 7 inclusive.
	  *  @param weekday_end		The last day of interest relative to the beginning of the corresponding week, between
	  *	   1 and 7 inclusive.
	  *  @param millis_begin	The beginning time of the day, in milliseconds relative to zero hour, between -3600000
	  *	   and 90000000.
	  *  @param millis_end	The ending time of the day, in milliseconds relative to zero hour, between -3600000
	  *	   and 90000000.
	  *  @param zone	The name of the time zone to use for Date-object construction.
	  *  @exception AMSException	Thrown when any range argument is out of range.
	  */
	public CalendarQuery (String attrname, int year_begin, int year_end,
		int month_begin, int month_end, int day_begin, int day_end, int weekday_begin, int weekday_end,
			int millis_begin, int millis_end, String zone) throws AMSException {
		// The year window is at most MAX_NUM_YEARS wide. 1950 to 2049 passes, while 1950 to 2050
		// throws.
		checkRange ("year", year_begin, year_end, year_begin, year_begin + MAX_NUM_YEARS - 1);
		checkRange ("month", month_begin, month_end, FIRST_MONTH, LAST_MONTH);
		checkRange ("day", day_begin, day_end, FIRST_DAY, LAST_DAY);
		checkRange ("weekday", weekday_begin, weekday_end, FIRST_WEEKDAY, LAST_WEEKDAY);
		checkRange ("millis", millis_begin, millis_end, MIN_BEGIN_DAYMILLIS, MAX_END_DAYMILLIS);
		// With "Creation" and years 2000 2001, the text reads "Creation date in ( year 2000 2001,
		// month ..., at " followed by the zone as a Literal and ")".
		grammar = attrname + " date in (" + 
			" year " + year_begin + " " + year_end + "," +
			" month " + month_begin + " " + month_end + "," +
			" day " + day_begin + " " + day_end + "," +
			" weekday " + weekday_begin + " " + weekday_end + "," +
			" millis " + millis_begin + " " + millis_end + "," +
			" at " + new Literal (zone).toGrammar () + ")";
	} // CalendarQuery


	private void checkRange (String type, int begin, int end,
			int limit_begin, int limit_end) throws AMSException {
		// Bounds are inclusive. begin > end is rejected, so a range cannot wrap, for example
		// months 11 to 2.
		if ((begin < limit_begin) || (end > limit_end) || (begin > end)) {
			throw new InvalidQueryException ( "CalendarQuery.checkRange", "bad calendar part range for: " + type );
		} // end if
	} // checkRange 


	/**
	  *  This routine converts a time string to milliseconds for use in querying for time neutral dates.
	  *
	  *  @param t  A time string of the form hh:mm:ss or hh:mm or hh:mm:ss.ddd ...
	  */
	public static String getMillis (String t) throws AMSException {
		// Parts are taken from the right: fraction, seconds, minutes, then hours. Missing parts
		// stay zero, so "" returns "0" and "45" means 45 seconds.
		String ss = "0", mm = "0", hh = "0", ddd = "000";
		int loc;
		String leftover = t;
		try {
// Special processing: handle mm:ss.ddd.. in the seconds argument
			loc = leftover.indexOf ('.');
			if (loc >= 0) {
				ddd = leftover.substring (loc + 1, leftover.length ());
				// Pads or cuts the fraction to three digits: ".5" becomes 500 and ".12345" becomes
				// 123.
				ddd = (ddd + "000").substring (0, 3);
				leftover = leftover.substring (0, loc);
			} // end if
			if (leftover.length () > 0) {
				loc = leftover.lastIndexOf (':');
				if (loc < 0) {
					ss = leftover;
					leftover = "";
				} else {
					ss = leftover.substring (loc + 1, leftover.length ());
					leftover = leftover.substring (0, loc);
				} // end if
			} // end if
			if (leftover.length () > 0) {
				loc = leftover.lastIndexOf (':');
				if (loc < 0) {
					mm = leftover;
					leftover = "";
				} else {
					mm = leftover.substring (loc + 1, leftover.length ());
					leftover = leftover.substring (0, loc);
				} // end if
			} // end if
			if (leftover.length () > 0) {
				// Any colon left over goes to hh. "1:2:3:4" leaves "1:2", which fails parseInt.
				hh = leftover;
			} // end if
			int hours, mins, secs, dsecs;
			hours = Integer.parseInt (hh);
			mins = Integer.parseInt (mm);
			secs = Integer.parseInt (ss);
			dsecs = Integer.parseInt (ddd);
			// Hours may run from -1 to 25, since 90,000,000 / 3,600,000 = 25.
			checkRange (hours, -1, MAX_END_DAYMILLIS/(3600*1000));
			checkRange (mins, 0, 59);
			checkRange (secs, 0, 59);
			checkRange (dsecs, 0, 999);
			// "1:02:03.5" gives ((1*60+2)*60+3)*1000+500 = 3,723,500. "-1:30" gives
			// (-60+30)*60*1000 = -1,800,000.
			int millis = ((hours*60 + mins)*60 + secs)*1000 + dsecs;
			return Integer.toString (millis);
		} catch (AMSException x) {
			throw x;
		} catch (Exception x) {
			throw new InvalidQueryException ( "CalendarQuery.getMillis", "invalid time component" );
		} // end try catch
	} // getMillis
 
 
	/**
	 * Inclusive bounds on a single time component.
	 */
	private static void checkRange (int value, int begin, int end) throws AMSException {
		if ((value < begin) || (value > end)) {
			throw new InvalidQueryException ( "CalendarQuery.checkRange", "out-of-range time component integer" );
		} // end if
	} // checkRange 


	public String toGrammar () { return grammar; }
	public String toString () { return grammar; }

} // end of CalendarQuery
