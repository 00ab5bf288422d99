package com.sun.videobeans.util;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Timecode type for SMPTE formats.
 */

public final class TimecodeType implements Serializable {

    /**
     * This value is not frame accurate as it fails to account for the 2/1000
     * minute discrepency that accumulates over time in the NTSC frame and 
     * color frame rates.
     */
    public static final int _NTSC_NON_DROP = 0;

    /**
     * This value is frame accurate as it accounts for the 2/1000 minute 
     * discrepency that accumulates over time in the NTSC frame and color 
     * frame rates. i. e. It drops the first two frames from each minute 
     * except every 10th minute.
     */
    public static final int _NTSC_DROP = 1;

    /**
     * For PAL video.
     */
    public static final int _PAL = 2;

    /**
     * For Modified PAL video. This value is not frame accurate as it fails 
     * to account for the discrepency that accumulates over time in the Modified PAL frame and color frame rates.
     */
    public static final int _MPAL_NON_DROP = 3;

    /**
     * For Modified PAL video. This value is frame accurate as it accounts 
     * for the discrepency that accumulates over time in the Modified PAL
     * frame and color frame rates.
     */
    public static final int _MPAL_DROP = 4;

    public static final String _NTSC_NON_DROP_STR = new String("ntscnonedrop");
    public static final String _NTSC_DROP_STR = new String("ntscdrop");
    public static final String _PAL_STR = new String("pal");
    public static final String _MPAL_NON_DROP_STR = new String("mpalnonedrop");
    public static final String _MPAL_DROP_STR = new String("mpaldrop");

    public static final TimecodeType NTSC_NON_DROP = new TimecodeType(_NTSC_NON_DROP, _NTSC_NON_DROP_STR);
    public static final TimecodeType NTSC_DROP = new TimecodeType(_NTSC_DROP, _NTSC_DROP_STR);
    public static final TimecodeType PAL = new TimecodeType(_PAL, _PAL_STR);
    public static final TimecodeType MPAL_NON_DROP = new TimecodeType(_MPAL_NON_DROP, _MPAL_NON_DROP_STR);
    public static final TimecodeType MPAL_DROP = new TimecodeType(_MPAL_DROP, _MPAL_DROP_STR);
                      
    private int _value;
    private String _label;
    /**
     * Runs after the five constants are built, so it replaces the bundle the constructor loaded.
     * Lookups made after class initialization use this one.
     */
    private static ResourceBundle _res = ResourceBundle.getBundle("com.sun.videobeans.util.TimecodeResources", Locale.getDefault());
    private static Hashtable _tcTypeTbl = new Hashtable(6);

    static {
        // The keys are the localized labels from the bundle, not the raw key strings, so lookups
        // must use display text for the default locale. A missing key throws
        // MissingResourceException and fails class initialization. This block must stay below the
        // _tcTypeTbl initializer, or put() would hit null.
        _tcTypeTbl.put(_res.getString(_NTSC_NON_DROP_STR), NTSC_NON_DROP);
        _tcTypeTbl.put(_res.getString(_NTSC_DROP_STR), NTSC_DROP);
        _tcTypeTbl.put(_res.getString(_PAL_STR), PAL);
        _tcTypeTbl.put(_res.getString(_MPAL_NON_DROP_STR), MPAL_NON_DROP);
        _tcTypeTbl.put(_res.getString(_MPAL_DROP_STR), MPAL_DROP);
    }
    
    private TimecodeType(int value, String label) {
        _value = value;
        // The constants are built before _res is initialized, so load it here when needed
          if (_res == null)
          _res = ResourceBundle.getBundle("com.sun.videobeans.util.TimecodeResources", Locale.getDefault());
        // The label argument is a bundle key; the stored label is its localized text.
        _label = _res.getString(label);
    }

    public int value() {
        return _value;
    }

    public String getLabel() {
        return _label ;
    }

    /**
     * Returns null for any string that is not one of the five labels. A null argument throws
     * NullPointerException from Hashtable.
     */
    public static TimecodeType getTimecodeType(String timecodeString) {
      return (TimecodeType)_tcTypeTbl.get(timecodeString);
    }

    /**
     * Only 0 to 4 map to a type; any other value returns null.
     */
    public static TimecodeType fromInt(int type) {
        switch (type) {
            case _NTSC_NON_DROP :
                return NTSC_NON_DROP;
            case _NTSC_DROP :
                return NTSC_DROP;
            case _PAL :
                return PAL;
            case _MPAL_NON_DROP :
                return MPAL_NON_DROP;
            case _MPAL_DROP :
                return MPAL_DROP;
            default :
                return null;
        }
    }

    /**
     * Equality and hash depend only on _value. A deserialized copy is a distinct object, so
     * compare with equals rather than ==.
     */
    public int hashCode() {
        return _value;
    }

    public boolean equals(Object aObject){
        if( (aObject == null) || !(aObject instanceof TimecodeType) )
            return false;

        TimecodeType tc = (TimecodeType)aObject;
        if( _value != tc._value)
            return false;

        return true;
    }
  }
