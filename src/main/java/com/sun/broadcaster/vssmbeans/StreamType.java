/*
 * Fixed catalogue of stream-type identifier strings, split into 17 valid IDs and 4 error IDs, with
 * allIDs holding both lists joined. The static block fills allIDs once at class load. The getters
 * return these internal arrays themselves, so a caller that writes into one changes it for every
 * later caller.
 */
package com.sun.broadcaster.vssmbeans;

public final class StreamType implements java.io.Serializable {
	private static final String[] IDs = { 
		"yuv", "yuv:/420", "yuv:/422", 
		"mpeg:/1/aes", "mpeg:/2/aes", 
		"mpeg:/1/ves", "mpeg:/2/ves", 
		"mpeg:/2/ves/mp@ml",
		"mpeg:/2/ves/sp@ml",
		"mpeg:/2/ves/mp@ll",
		"mpeg:/2/ves/hp@ml/422",
		"mpeg:/2/apes",
		"mpeg:/2/vpes",
		"mpeg:/1/ss",
		"mpeg:/2/ts",
		"mpeg:/2/ps",
		"mpeg:/2/ts/omd"
	};

	private static final String[] errorIDs = { 
		"unknown", 
		"*", 
		"mpeg:/1/corrupted", 
		"mpeg:/2/corrupted" 
	};

	private static final String[] allIDs = new String[IDs.length + errorIDs.length];

	static {
		// allIDs has 21 slots: indices 0 to 16 take IDs in order, and 17 to 20 take errorIDs.
		int i = 0;
		for (int j = 0; j < IDs.length; j++) {
			allIDs[i++] = IDs[j];
		}
		for (int j = 0; j < errorIDs.length; j++) {
			allIDs[i++] = errorIDs[j];
		}
	}

	public static String[] getAllIDs() {
		return allIDs;
	}

	public static String[] getValidIDs() {
		return IDs;
	}

	public static String[] getErrorIDs() {
		return errorIDs;
	}
}
