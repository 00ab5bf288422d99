package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.BoundsException;
import com.sun.mediametadata.exceptions.FormatException;

/**
 * Converts between hex strings and byte arrays.
 * This class is thread-safe.
 */
public class HexString {
	/**
	 * Chars above 255 index past this table; the resulting exception becomes a FormatException.
	 */
	private static int charToNibble[] = new int[256];
	private static char nibbleToChar[] = new char[16];
	static {
		for (int i=0;i<charToNibble.length;i++) {
			charToNibble[i] = -1;
		}
		for (char ch='0';ch<='9';ch++) {
			charToNibble[ch] = ch-'0';
			nibbleToChar[ch-'0'] = ch;
		}
		for (char ch='A';ch<='F';ch++) {
			charToNibble[ch] = ch-'A'+10;
		}
		for (char ch='a';ch<='f';ch++) {
			charToNibble[ch] = ch-'a'+10;
			// Output digits are always lowercase, while both cases are read.
			nibbleToChar[ch-'a'+10] = ch;
		}
	}
	/**
	 * Creates array of bytes given a string of hex digits.
         * The maximum number of bytes in the array is (s.length+1)>>>1.
	 */
	public static byte[] toByteArray(String s,boolean keepLeadingZeroes) throws AMSException {
		try {
			s = s.trim(); // don't count lwsp
			char tmp[] = s.toCharArray();
			int b=0,l=tmp.length;
			if (!keepLeadingZeroes) {
				// throw out non-significant leading zeroes
				for (;l>0;b++,l--) {
					if (tmp[b] != '0') break;
				}
			}
			if (l==0) return new byte[0];
			byte rv[] = new byte[(l+1)>>>1];
			// bytes are filled from the end of the string
			int na=rv.length;
			while (l>=2) {
				int tba = tmp[b+--l];
				int tbb = tmp[b+--l];
				int tna = charToNibble[tba];
				int tnb = charToNibble[tbb];
				if (tna==-1 || tnb == -1) throw new
					FormatException("HexString.toByteArray",
					s+" not a valid unsigned hex string");
				// The digit further left is the high nibble.
				rv[--na] = (byte)(tnb*16+tna);
			}
			if (l>0) { // pick up final odd nibble
				int tba = tmp[b+--l];
				int tna = charToNibble[tba];	
				if (tna==-1) throw new
					FormatException("HexString.toByteArray",
					s+" not a valid unsigned hex string");
				rv[--na] = (byte)(tna);
			}
			return rv;
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			throw new FormatException("HexString.toByteArray",
			s+" not a valid unsigned hex string");
		}
	}
	/**
	 * Writes two digits per byte. Example: {0x0a} gives "0a", or "a" without keepLeadingZeroes.
	 * Without it, all-zero bytes give "".
	 */
	public static String toHexString(byte ba[],int off,int len,boolean keepLeadingZeroes) throws AMSException {
		try {
			char hex[] = new char[len*2];
			for (int i=off,j=0;len>0;len--) {
				byte ba_i = ba[i++];
				int a = ba_i&0xf;
				int b = (ba_i>>4)&0xf;
				hex[j++] = nibbleToChar[b];
				hex[j++] = nibbleToChar[a];
			}
			int off2 = 0;
			int len2 = hex.length;
			if (!keepLeadingZeroes) {
				// throw out non-significant leading zeroes
				for (;off2<hex.length;off2++,len2--) {
					if (hex[off2] != '0') break;
				}
			}
			return new String(hex,off2,len2);
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			throw new BoundsException("HexString.toHexString");
		}
	}
}
