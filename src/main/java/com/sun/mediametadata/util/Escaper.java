package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Converts strings with certain wildcard characters into strings 
 * in which those characters are prepended with escapes.
 */

public class Escaper {
	private String wildcards,escapes;
	
	// wildcards and escapes must be the same length
	/**
	 * An object instance is initialized with two parallel wildcard and
         * escape sequence strings. Neither may be null.
	 */
	public Escaper(String wildSeq,String escapeSeq) throws AMSException {
		// The char at position i of escapeSeq escapes the char at position i of wildSeq.
		if (wildSeq == null || escapeSeq == null) throw new NullException("Escaper");
		if (wildSeq.length() != escapeSeq.length()) throw new ArgumentException(
			"Escaper","String length mismatch");
		wildcards = wildSeq;
                escapes = escapeSeq;
	}

	/**
	 * Uses '\' as the escape for every character of wildSeq.
	 */
	public Escaper(String wildSeq) throws AMSException {
		if (wildSeq == null) throw new NullException("Escaper");
            	wildcards = wildSeq;
                escapes = null;
	}
        private Escaper(){}
	/**
	 * 'Escapes' all wildcards, using the preset escape sequence.
	 */
	public String convert(String instr) throws AMSException {
		if (wildcards.length()==0) return instr;
		try {
			// The tokenizer returns delimiters as tokens, so every wildcard arrives as a one-char
			// token.
			StringTokenizer st = new StringTokenizer(
				instr,wildcards,true);
			StringBuffer outstr = new StringBuffer();
			while (st.hasMoreTokens()) {
				String s = st.nextToken();
				// A one-char token may also be ordinary text; if no wildcard matches it, it passes
				// through unchanged.
				if (s.length() == 1) {
					char ch = s.charAt(0);
					for (int i=0;i<wildcards.length();i++) {
						if (ch == wildcards.charAt(i)) {
							outstr.append(
							    (escapes==null)?
							    '\\':
							    escapes.charAt(i));
							break;
						}
					}
					outstr.append(ch);
				} else outstr.append(s);
			}
			return outstr.toString();
		} catch (StringIndexOutOfBoundsException sioobe) {
			throw new UnknownException("Escaper.convert");
		} catch (NoSuchElementException nsee) {
			throw new UnknownException("Escaper.convert");
		}
	}
}
