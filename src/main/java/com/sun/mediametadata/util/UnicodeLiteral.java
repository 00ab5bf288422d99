package com.sun.mediametadata.util;

/**
 * Utility functions to convert a Unicode string containing
 * non-ASCII (and non-urlsafe) characters into an ASCII string
 * of escape sequences, and back.
 */

public class UnicodeLiteral {

  /**
   * Escape characters; each one starts a three-character escape sequence.
   */
  private static char[] escapeascii = {'#', '&', '+', '=', '^', '`', '|', '~'}; 
  private static final int BASEESCAPE = escapeascii.length;
  private static final int MINASCII = (int)' ';
  private static final int MAXASCII = 127;
  private static final int BASEDIGIT = MAXASCII - MINASCII;
  private static boolean[] isonetoone = new boolean[128];
  private static int[] escapeindex = new int[128];

  static {
    for (int i = MINASCII; i<MAXASCII; i++) { isonetoone[i] = true; }
    for (int i = 0; i<BASEESCAPE; i++) { int e = (int)escapeascii[i] % 128; escapeindex[e] = i+1; isonetoone[e] = false; }
  }

  /**
   * Convert a Unicode string into an ASCII string.  Printable ASCII
   * characters other than the escape characters are kept; every other
   * character becomes an escape character followed by two base-95 digits.
   */
  public static String toAscii(String s) {
	char[] a = s.toCharArray();	
	if (isSafe(a)) { return s; }
	char[] c = new char[a.length*3];
	int i = 0; int j=0;
	while (i<a.length) {
	  char b = a[i++]; int g = (int)b;
	  if (g<isonetoone.length && isonetoone[g]) {
			c[j++] = b;
	  } else {
			int h1 = 0; int h2 = 0; int h3 = 0;
			int h = g; h1 = h % BASEDIGIT; h = h/BASEDIGIT; h2 = h % BASEDIGIT; h = h/BASEDIGIT; h3 = h % BASEESCAPE; 
	    c[j++] = escapeascii[h3];
	    c[j++] = (char)(MINASCII + h2); 
			c[j++] = (char)(MINASCII + h1);
	  }
	}
	return new String(c, 0, j);
  }

  /**
		Convert a string produced by toAscii back to Unicode.
		Invalid escape sequences are rejected.
   */
  public static String toUnicode(String s) throws CannotConvertUnicodeException {
	char[] a = s.toCharArray();
	if (isSafe(a)) { return s; }
	char[] c = new char[a.length];
	int i = 0; int j=0; int e;
	try {
  	while (i<a.length) {					
	  	char b = a[i++];
      e = escapeindex[(int)b] - 1;
	  	if (e>=0) { int unicode = e*(BASEDIGIT*BASEDIGIT) + (((int)a[i++])-MINASCII)*(BASEDIGIT) + ((int)a[i++]-MINASCII); c[j++] = (char)unicode; } 
	  	else { c[j++] = b; }
  	}
	} catch (Exception ex) { throw new CannotConvertUnicodeException("UnicodeLiteral.toUnicode", "invalid escaped-string: "+s); }
	return new String(c, 0, j);
  }

	/**
	Verify that a string contains only printable ASCII characters
	that are not escape characters.
	*/
	private static boolean isSafe(char[] a) {
		for (int i=0; i<a.length; i++) {
	  	int c = (int)a[i];
	  	if (c<isonetoone.length && isonetoone[c]) { }
	  	else { return false; }
		}
		return true;
  }

}
