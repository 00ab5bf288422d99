/*
 * Type-safe enumeration of eight video frame rates, each a shared constant holding an int code 0
 * to 7. from_int maps a code to its constant, and toIDString and fromIDString map between
 * constants and localized names read once from the VssmResources bundle. Equality and hashing use
 * only the code, so any instance with the same code equals the constant.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Stringfiable;

public final class VideoFrameRate implements java.io.Serializable, Stringfiable {

	//
	//	These are the constant values to represent video frame rates.
	//
		public static final int _R23_976	= 0;
		public static final int _R24		= 1;
		public static final int _R25		= 2;
		public static final int _R29_97		= 3;
		public static final int _R30		= 4;
		public static final int _R50	= 5;
		public static final int _R59_94		= 6;
		public static final int _R60		= 7;

		/**
		 * Entry i is the localized name of code i; the array order must stay in step with the _R
		 * constants and the switches below.
		 */
		private static String[] valueList;

		static {
			// Loaded when the class is initialised; a missing bundle or key makes initialisation
			// fail.
			java.util.ResourceBundle mRes =
					java.util.ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
			valueList = new String[] {
			mRes.getString("VFR_R23_976"),
			mRes.getString("VFR_R24"),
			mRes.getString("VFR_R25"),
			mRes.getString("VFR_R29_97"),
			mRes.getString("VFR_R30"),
			mRes.getString("VFR_R50"),
			mRes.getString("VFR_R59_94"),
			mRes.getString("VFR_R60"),
			};
		}

	private VideoFrameRate(int value) {
		__value = value;
	}

	/**
	 * Code stays 0, so this instance equals R23_976.
	 */
	public VideoFrameRate() {
	}

	public int toValue() {
		return __value;
	}

	/**
	 * Instance form of from_int for callers holding only a Stringfiable; the receiver's own code
	 * is not used.
	 */
	public Stringfiable fromValue(int value) {
		return from_int(value);
	}

	public static VideoFrameRate from_int(int rate) {
		switch (rate) {
		case 0: return R23_976;
		case 1: return R24;
		case 2: return R25;
		case 3: return R29_97;
		case 4: return R30;
		case 5: return R50;
		case 6: return R59_94;
		case 7: return R60;
		// Unknown codes give null.
		default: return null;
		}
	}

	public String toIDString() {
		switch (__value) {
		case 0: return valueList[0];
		case 1: return valueList[1];
		case 2: return valueList[2];
		case 3: return valueList[3];
		case 4: return valueList[4];
		case 5: return valueList[5];
		case 6: return valueList[6];
		case 7: return valueList[7];
		// A code outside 0 to 7 yields the empty string rather than an exception.
		default: return "";
		}
	}

	/**
	 * name must be non-null; the first matching localized name wins, and no match gives null.
	 */
	public Stringfiable fromIDString(String name) {
		if (name.equals(valueList[0])) return R23_976;
		if (name.equals(valueList[1])) return R24;
		if (name.equals(valueList[2])) return R25;
		if (name.equals(valueList[3])) return R29_97;
		if (name.equals(valueList[4])) return R30;
		if (name.equals(valueList[5])) return R50;
		if (name.equals(valueList[6])) return R59_94;
		if (name.equals(valueList[7])) return R60;
		return null;
	}

	public String[] listIDStrings() {
		return valueList;
	}

	public int hashCode() {
		return __value;
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof VideoFrameRate) {
			VideoFrameRate fmt = (VideoFrameRate)obj;
			if (this.__value != fmt.__value) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return false;
		}
	}

	public static final VideoFrameRate R23_976	= new VideoFrameRate(_R23_976);
	public static final VideoFrameRate R24	= new VideoFrameRate(_R24);
	public static final VideoFrameRate R25	= new VideoFrameRate(_R25);
	public static final VideoFrameRate R29_97	= new VideoFrameRate(_R29_97);
	public static final VideoFrameRate R30	= new VideoFrameRate(_R30);
	public static final VideoFrameRate R50	= new VideoFrameRate(_R50);
	public static final VideoFrameRate R59_94	= new VideoFrameRate(_R59_94);
	public static final VideoFrameRate R60	= new VideoFrameRate(_R60);

	private int __value;
}
