/*
 * Type-safe enumeration of six video formats, each a shared constant holding an int code 0 to 5.
 * from_int maps codes to constants, and toIDString and fromIDString map between constants and
 * localized names loaded once from the VssmResources bundle. The Stringfiable methods let generic
 * code do the same conversions through any instance.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Stringfiable;

public final class VideoFormat implements java.io.Serializable, Stringfiable {

	//
	//	These are the constant values to represent video formats.
	//
	public static final int _YUV	= 0;
	public static final int _YC		= 1;
	public static final int _PAL	= 2;
	public static final int _NTSC	= 3;
	public static final int _SECAM = 4;
	public static final int _SDI	= 5;

	/**
	 * Localized names in code order, so entry i is the ID string of code i; filled by the static
	 * block below.
	 */
	private static String[] valueList;

	static {
		// A missing bundle or key throws here, and the class then fails to initialise.
		java.util.ResourceBundle mRes =
			java.util.ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		valueList = new String[] {
			mRes.getString("VFMT_YUV"),
			mRes.getString("VFMT_YC"),
			mRes.getString("VFMT_PAL"),
			mRes.getString("VFMT_NTSC"),
			mRes.getString("VFMT_SECAM"),
			mRes.getString("VFMT_SDI"),
		};
	}

	private VideoFormat(int value) {
		__value = value;
	}

	/**
	 * Leaves the code at 0, so an instance built this way equals YUV and reports its ID string.
	 */
	public VideoFormat() {
	}

	public int toValue() {
		return __value;
	}

	public Stringfiable fromValue(int value) {
		return from_int(value);
	}

	public static VideoFormat from_int(int kind) {
		switch (kind) {
		case 0: return YUV;
		case 1: return YC;
		case 2: return PAL;
		case 3: return NTSC;
		case 4: return SECAM;
		case 5: return SDI;
		// Codes outside 0 to 5 give null rather than an exception.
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
		default: return "";
		}
	}

	/**
	 * Compares against each localized name in code order; name must not be null, and an unknown
	 * name gives null.
	 */
	public Stringfiable fromIDString(String name) {
		if (name.equals(valueList[0])) return YUV;
		if (name.equals(valueList[1])) return YC;
		if (name.equals(valueList[2])) return PAL;
		if (name.equals(valueList[3])) return NTSC;
		if (name.equals(valueList[4])) return SECAM;
		if (name.equals(valueList[5])) return SDI;
		return null;
	}

	public String[] listIDStrings() {
		return valueList;
	}

	public int hashCode() {
		return __value;
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof VideoFormat) {
			VideoFormat fmt = (VideoFormat)obj;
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

 	public static final VideoFormat YUV	= new VideoFormat(_YUV);
	public static final VideoFormat YC	= new VideoFormat(_YC);
	public static final VideoFormat PAL	= new VideoFormat(_PAL);
	public static final VideoFormat NTSC= new VideoFormat(_NTSC);
	public static final VideoFormat SECAM		= new VideoFormat(_SECAM);
	public static final VideoFormat SDI	= new VideoFormat(_SDI);

	private int __value;
}
