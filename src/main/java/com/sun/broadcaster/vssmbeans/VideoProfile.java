/*
 * Type-safe enumeration of ten MPEG profile settings, each a shared constant carrying an int code
 * 0 to 9. Constants convert to and from their codes with from_int and toValue, and to and from
 * localized ID strings loaded once from the VssmResources bundle. Equality and hash use only the
 * code, so a deserialized copy equals its constant even though it is a distinct object.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Stringfiable;

/**
 *	Video (MPEG) profile values.
 */
public final class VideoProfile implements java.io.Serializable, Stringfiable {

	//
	//	These are the constant values to represent video profiles.
	//
		public static final int _MPEG1		= 0;
		public static final int _MPEG1_CONST	= 1;
		public static final int _MPEG2_MP_ML	= 2;
		public static final int _MPEG2_HP_ML_420	= 3;
		public static final int _MPEG2_HP_ML_422	= 4;
		public static final int _MPEG2_SP_ML	= 5;
		public static final int _MPEG2_MP_LL	= 6;
		public static final int _MPEG2_MP_HL	= 7;
		public static final int _MPEG2_HP_HL_420	= 8;
		public static final int _MPEG2_HP_HL_422	= 9;

		/**
		 * Localized names in code order: entry i names code i, so the bundle keys below must stay
		 * aligned with the _MPEG constants.
		 */
		private static String[] valueList;

		static {
			// A missing bundle or key throws while the class initialises, leaving the class
			// unusable.
			java.util.ResourceBundle mRes =
				java.util.ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
			valueList = new String[] {
			mRes.getString("VP_MPEG1"),
			mRes.getString("VP_MPEG1_CONST"),
			mRes.getString("VP_MPEG2_MP_ML"),
			mRes.getString("VP_MPEG2_HP_ML_420"),
			mRes.getString("VP_MPEG2_HP_ML_422"),
			mRes.getString("VP_MPEG2_SP_ML"),
			mRes.getString("VP_MPEG2_MP_LL"),
			mRes.getString("VP_MPEG2_MP_HL"),
			mRes.getString("VP_MPEG2_HP_HL_420"),
			mRes.getString("VP_MPEG2_HP_HL_422"),
			};
		}

	private VideoProfile(int format) {
		__value = format;
	}

	/**
	 * Code defaults to 0, so this instance equals MPEG1.
	 */
	public VideoProfile() {
	}

	public int toValue() {
		return __value;
	}

	public Stringfiable fromValue(int value) {
		return from_int(value);
	}

	public static VideoProfile from_int(int format) {
		switch (format) {
		case 0: return MPEG1;
		case 1: return MPEG1_CONST;
		case 2: return MPEG2_MP_ML;
		case 3: return MPEG2_HP_ML_420;
		case 4: return MPEG2_HP_ML_422;
		case 5: return MPEG2_SP_ML;
		case 6: return MPEG2_MP_LL;
		case 7: return MPEG2_MP_HL;
		case 8: return MPEG2_HP_HL_420;
		case 9: return MPEG2_HP_HL_422;
		// Codes outside 0 to 9 give null.
		default: return null;
		}
	}

	/**
	 * Indexes the table directly by code, so a code outside 0 to 9 throws
	 * ArrayIndexOutOfBoundsException; for example code 3 returns the name loaded for
	 * VP_MPEG2_HP_ML_420.
	 */
	public String toIDString() {
		return valueList[__value];
	}

	/**
	 * Linear search in code order; name must not be null, and an unmatched name returns null.
	 */
	public Stringfiable fromIDString(String name) {
		if (name.equals(valueList[0])) return MPEG1;
		if (name.equals(valueList[1])) return MPEG1_CONST;
		if (name.equals(valueList[2])) return MPEG2_MP_ML;
		if (name.equals(valueList[3])) return MPEG2_HP_ML_420;
		if (name.equals(valueList[4])) return MPEG2_HP_ML_422;
		if (name.equals(valueList[5])) return MPEG2_SP_ML;
		if (name.equals(valueList[6])) return MPEG2_MP_LL;
		if (name.equals(valueList[7])) return MPEG2_MP_HL;
		if (name.equals(valueList[8])) return MPEG2_HP_HL_420;
		if (name.equals(valueList[9])) return MPEG2_HP_HL_422;
		return null;
	}

	/**
	 * Index i of the returned array is the ID string of code i.
	 */
	public String[] listIDStrings() {
		return valueList;
	}

	/**
	 * The code alone serves as hash, consistent with equals comparing only the code.
	 */
	public int hashCode() {
		return __value;
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof VideoProfile) {
			VideoProfile fmt = (VideoProfile)obj;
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

	public static final VideoProfile MPEG1		= new VideoProfile(_MPEG1);
	public static final VideoProfile MPEG1_CONST	= new VideoProfile(_MPEG1_CONST);
	public static final VideoProfile MPEG2_MP_ML	= new VideoProfile(_MPEG2_MP_ML);
	public static final VideoProfile MPEG2_HP_ML_420	= new VideoProfile(_MPEG2_HP_ML_420);
	public static final VideoProfile MPEG2_HP_ML_422	= new VideoProfile(_MPEG2_HP_ML_422);
	public static final VideoProfile MPEG2_SP_ML	= new VideoProfile(_MPEG2_SP_ML);
	public static final VideoProfile MPEG2_MP_LL	= new VideoProfile(_MPEG2_MP_LL);
	public static final VideoProfile MPEG2_MP_HL	= new VideoProfile(_MPEG2_MP_HL);
	public static final VideoProfile MPEG2_HP_HL_420	= new VideoProfile(_MPEG2_HP_HL_420);
	public static final VideoProfile MPEG2_HP_HL_422	= new VideoProfile(_MPEG2_HP_HL_422);

	private int __value;
}
