package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.SyntaxException;
import com.sun.mediametadata.exceptions.UnknownException;

/**
 * Normalized Literal (without quotes, correct escapes).
 * Also keeps SQL version.
 */


public class Literal {
	private String value;
	private String sql;
	private String grammar;
	
	public Literal(String s) throws AMSException {
		init(s);
	}
	/**
	 * value keeps the raw text. sql doubles apostrophes and grammar escapes them with a backslash.
	 * Example: it's gives 'it''s' and 'it\'s'.
	 */
	public void init(String s) throws AMSException {
		value = s;
		if (s.indexOf('\'')<0) {
			sql = "'"+s+"'";
			grammar = sql;
		} else {
			sql = "'"+(new Escaper("'","'")).convert(s)+"'";
			grammar = "'"+(new Escaper("'")).convert(s)+"'";
		}
	}
	public Literal(SmartTokenizer tk) throws AMSException {
		String outstr = "";
		try {
			tk.skipStandardWhitespace();
			if (tk.count()==0) throw new SyntaxException(
                            "Literal",
                            "no terminating quote", tk.getAccumulation());
			char quoteChar = tk.nextChars(1).charAt(0);
			if (quoteChar != '\'' && quoteChar != '\"') throw new SyntaxException(
                            "Literal",
                            "no terminating quote",tk.getAccumulation());
			// Only the opening quote char and backslash stop a token, so the other kind of quote
			// is kept as text.
			tk.resetWildcards(quoteChar+"\\","");
			while (true) {
				String s = tk.nextToken();
				if (s.length() == 0) throw new SyntaxException(
                                    "Literal",
                                    "no terminating quote", tk.getAccumulation());
				if (tk.wasWildcard() == false) {
					outstr += s;
					continue;
				}
				char ch = s.charAt(0);
				if (ch == quoteChar) break;
				else if (ch == '\\') {
					outstr += tk.nextChars(1);
				} else throw new UnknownException("Literal");
			}
		} catch (AMSException ese) {
			throw ese;
		} catch (Exception e) {
			throw new UnknownException("Literal",e);
		}
		// The unescaped text is normalized again, so both quote styles give the same sql and
		// grammar forms.
		init(outstr);
	}
/**
 * Produces a well-formatted SQL String value.
 * Doubles the apostrophes (i.e., adds an escape for every apostrophe in the string).
 */
	public String toSQL() {return sql;}
	
/**
 * Returns the value of the Literal (not necessarily the same as the original form as a literal string).
 */
	public String valueOf() {return value;}
	
/**
 * Returns the value of the Literal as a quoted literal string to use in the grammar.
 * Apostrophes are escaped with a backslash.
 */
	public String toGrammar() {return grammar;}
			
/**
 * Returns the value of the Literal as a literal string for user display.
 */
	public String toString() {return grammar;}

	private Literal(){}
}
