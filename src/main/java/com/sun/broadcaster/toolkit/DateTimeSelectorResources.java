/*
 * English label strings for a date/time picker, served by key through ListResourceBundle. Month
 * names use the keys mm1 to mm12, with January as 1.
 */
package com.sun.broadcaster.toolkit;

import java.util.ListResourceBundle;

public class DateTimeSelectorResources extends ListResourceBundle {
    /**
     * Each row is a key/value pair. A key that is absent here and in any parent bundle makes
     * getString throw MissingResourceException.
     */
    static final Object[][] contents = {
        {"DateTimeSelectorTitle", "Date/Time Selector"},
        {"Date", "Date"},
        {"Month", "Month"},
        {"Day", "Day"},
        {"Year", "Year"},
        {"Time", "Time"},
        {"HH", "HH"},
        {"MM", "MM"},
        {"SS", "SS"},
        {"FF", "FF"},
        {"OK", "OK"},
        {"Cancel", "Cancel"},
        {"fatalDialog", "Fatal Error"},
        {"mm1", "January"},
        {"mm2", "February"},
        {"mm3", "March"},
        {"mm4", "April"},
        {"mm5", "May"},
        {"mm6", "June"},
        {"mm7", "July"},
        {"mm8", "August"},
        {"mm9", "September"},
        {"mm10", "October"},
        {"mm11", "November"},
        {"mm12", "December"},
    };

    /**
     * Returns the shared static array itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
