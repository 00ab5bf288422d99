/*
 * Int-backed enumeration with two constants, LTC (0) and VITC (1), whose display strings come from
 * the VssmResources bundle. The static block fills valueList before the two constants are created.
 * The Stringfiable methods translate between constants, int codes and those localized strings.
 * fromValue, fromIDString and listIDStrings ignore the receiver's own value, so any instance can
 * act as a converter, including one made with the public no-arg constructor.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Stringfiable;

import java.util.ResourceBundle;

/**
 * TimecodeFormat
 * An enumeration type (sub-type of int) which indicates the timecode format.
 * The type has two states, LTC and VITC.
 */

public final class TimecodeFormat implements java.io.Serializable,Stringfiable
{

   public static final int _LTC = 0;
   public static final int _VITC = 1;
   private static String[] valueList;
   
   static {
       // Labels are indexed by the int codes, so valueList[0] is the LTC label; a missing bundle
       // or key makes class initialization fail.
       ResourceBundle resources = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
       valueList = new String[2];
       valueList[_LTC] = resources.getString("TCFMT_LTC");
	   valueList[_VITC] = resources.getString("TCFMT_VITC");
   }
    public static final TimecodeFormat LTC = new TimecodeFormat(_LTC);
    public static final TimecodeFormat VITC = new TimecodeFormat(_VITC);//Vertical
    //Interval Time Code
    private int __value;
    private TimecodeFormat(int value) {
	__value = value;
    }
    /**
     * Leaves __value at 0, so such an instance compares equal to LTC and has the same hash code.
     */
    public TimecodeFormat(){}
    public static TimecodeFormat  from_int(int value) {
	switch (value) {
	case 0: return LTC;
	case 1: return VITC;
	default: return null;
	}
    }
  
   
    public int toValue()
    {
      return __value;
    }
    
    
    public Stringfiable fromValue(int value)
    {
      return from_int(value);
    }
    
    
    /**
     * Values other than the two codes give an empty string.
     */
    public String toIDString()
    {
	switch(__value)
	{
        case _LTC:
	return valueList[_LTC];
        case _VITC:
	return valueList[_VITC];
	}
	return "";
	}
    
    
    /**
     * Matching is exact against the localized labels, so an ID string saved under another locale
     * does not match and null is returned; a null argument throws NullPointerException.
     */
    public Stringfiable fromIDString(String idstring)
    {
	if(idstring.equals(valueList[_LTC]))
	{
	    return LTC;
	}
	else if(idstring.equals(valueList[_VITC]))
	{
	    return VITC;
	}
	else 
	{
	    return null;
	}
    }
   
    
    public String[] listIDStrings()
    {
	// Returns the internal array; changing its entries changes what toIDString returns and what
	// fromIDString accepts.
	return valueList;
    }
    
    public int hashCode() {
	return __value;
    }
    /**
     * Equality depends only on the int code, which matches hashCode returning that code.
     */
    public boolean equals(Object obj) {
	if (obj == null || !(obj instanceof TimecodeFormat)) {
	    return false;
	} else {
	    TimecodeFormat tmp = (TimecodeFormat) obj;
	    if (__value != tmp.__value) {
		return false;
	    } 
	}
	return true;
    }

    
    

}
