package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.SyntaxException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Static methods for creating, validating, and parsing attribute
 * specifiers.<p>
 *
 * Each specifier is an ASCII string that names an attribute. Each specifier
 * is composed of a sequence of one or more tokens, separated by periods.

 * <h4> Syntax </h4>

 * The following is the syntax for attribute specifiers:

 * <pre>
 *
 * &lt;attribute spec&gt; ::= 
 *         &lt;StringSpecifierList&gt;
 *
 * &lt;StringSpecifierList&gt; ::= 
 *         &lt;StringSpecifier&gt;
 *         | &lt;StringSpecifier&gt; &lt;.&gt; &lt;StringSpecifierList&gt;
 *
 * &lt;StringSpecifier&gt; ::= 
 *         &lt;ProgrammerName&gt;
 *         | &lt;DisplayName&gt;
 *         
 * &lt;ProgrammerName&gt; ::=
 *         &lt;O&gt;&lt;N&gt;
 *
 * &lt;DisplayName&gt; ::=
 *         &lt;{&gt; any characters, with &lt;backslash&gt; escaping the next character &lt;}&gt;
 *
 * &lt;N&gt; ::= 
 *         (&lt;O&gt; | &lt;decimal digit&gt;)&lt;N&gt; | (#empty)
 *
 * &lt;O&gt; ::= 
 *         (&lt;upper case letter&gt; | &lt;lower case letter&gt; | &lt;underscore&gt;)
 *
 * 
 * </pre>
 *
 */

public class AttributeSpecifier {

    private AttributeSpecifier() {
    }

    /**
     * Memo of every string that has already passed isToken; a string is stored only after its
     * check succeeds, so later calls skip the parse.
     */
    private static Hashtable validTokens = new Hashtable();
	
    /**
     * Returns true if string is a valid string specifier.
     */
    public static boolean isToken(String s) {
	if (s == null || s.length() == 0) return false;
	if (validTokens.get(s) != null) return true;
	try {
	    // A braced string must be exactly one display token: chars left over after the closing
	    // brace, as in "{a}b", make it invalid.
	    if (s.startsWith("{")) {
		SmartTokenizer tk = new SmartTokenizer(s);
		AttributeSpecifier.parseBraces(tk);
		if (tk.count()>0) return false;
	    } else if (isProgrammerName(s) == false) return false;
	} catch (Exception e) {
	    return false;
	}
	validTokens.put(s,s);
	return true;
    }
    
    /**
     * Returns true if token is programmer token.
     */
    public static boolean isProgrammerToken(String token) {
	if (isToken(token) && !token.startsWith("{")) return true;
	return false;
    }

    /**
     * Returns true if token is display token.
     */
    public static boolean isDisplayToken(String token) {
	if (isToken(token) && token.startsWith("{")) return true;
	return false;
    }

    /**
     * Returns true if spec is valid.
     */
    public static boolean isValid(String spec) {
	try {
	    getTokens(spec);
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     * Returns all tokens.
     */
    public static String parse(SmartTokenizer tk,String exceptWhitespace)
    throws AMSException {
	tk.skipStandardWhitespace();
	String[] st = doParseTokens(tk,exceptWhitespace+" \t\n\r");
	String tname = "";
	for (int i=0;i<st.length;i++) {
	    tname += st[i];
	    if (i<st.length-1) tname += ".";
	}
	return tname;
    }

    /**
     * Verifies syntax of entire spec and splits into tokens.
     * Throws SyntaxException if not valid.
     */
    public static String[] getTokens(String spec) throws AMSException {
	SmartTokenizer tk = new SmartTokenizer(spec);
	String[] st = doParseTokens(tk," \t\n\r");
	// Whitespace ends the token list, so any input that follows it, as in "a b", is rejected here.
	if (tk.count()>0) throw new SyntaxException(
	    "AttributeSpecifier.getTokens",
	    "extraneous chars",
	    tk.getAccumulation()+tk.peekChars(1));
	return st;
    }

    /**
     * Parses a braced display token and returns it including its braces.
     * Input string should start with brace.
     * After call, tokenizer will be after close brace.
     */
    private static String parseBraces(SmartTokenizer tk) throws AMSException {
 	tk.resetWildcards("{}\\","");
	String outstr = "";
	boolean mustContainOpenBrace = true;
	while (true) {
	    String s = tk.nextToken();
	    outstr+=s;
	    // The caller pushes the "{" back, so the first token must be the open brace itself.
	    if (mustContainOpenBrace && !s.equals("{")) throw
		new UnknownException("AttributeSpecifier.parseBraces",
		"no open brace");
	    mustContainOpenBrace = false;
	    // An empty token means the input ran out before the closing brace.
	    if (s.length()==0) throw new SyntaxException(
		"AttributeSpecifier.parseBraces",
		"unterminated braces",
		tk.getAccumulation());
	    if (tk.wasWildcard()) {
		char ch = s.charAt(0);
		if (ch == '\\') {
		    if (tk.count()==0) throw new SyntaxException(
			"AttributeSpecifier.parseBraces",
			"unterminated braces",
			tk.getAccumulation());
		    // The char after a backslash is taken verbatim, even a brace or another backslash.
		    outstr += tk.nextChars(1);
		} else if (ch == '}') break;
	    }
	}
	return outstr;
    }

    /**
     * Verifies syntax of entire spec and splits into tokens.
     */
    private static String[] doParseTokens(SmartTokenizer tk,String exceptWhitespace)
    throws AMSException {
	Vector v = new Vector();
	// Tokens and periods must alternate; wantOperand is true whenever a token is expected next.
	boolean wantOperand = true;
	while (true) {
	    tk.resetWildcards(exceptWhitespace+"{.","");
	    String s = tk.nextToken();
	    // Input may end only right after a token, never after a period or at the start.
	    if (s.length() == 0) {
		if (!wantOperand) break;
		else throw new SyntaxException(
		    "AttributeSpecifier.doParseTokens",
		    "missing token", tk.getAccumulation());
	    }
	    if (tk.wasWildcard()) {
		char ch = s.charAt(0);
		if (ch == '{') {
		    if (!wantOperand) throw new SyntaxException(
			"AttributeSpecifier.doParseTokens",
			"invalid display token", 
			tk.getAccumulation());
		    // Return the brace so parseBraces can check that it opens the token.
		    tk.pushback(s);
		    String ss = parseBraces(tk);
		    v.addElement(ss);
		} else if (ch == '.') {	
		    if (wantOperand) throw new SyntaxException(
			"AttributeSpecifier.doParseTokens",
			"invalid period", tk.getAccumulation());
		} else {
		    // Any other stop char ends the list; it is pushed back so parse's caller can read it.
		    if (wantOperand) throw new SyntaxException(
			"AttributeSpecifier.doParseTokens",
			"missing token", tk.getAccumulation());
		    tk.pushback(s);
		    break;
		}
	    } else {
		// A programmer name right after another token is rejected, as is one with illegal
		// characters.
		if (!wantOperand || !isProgrammerName(s)) throw
		    new SyntaxException("AttributeSpecifier.doParseTokens",
		    "invalid programmerName",
		    tk.getAccumulation());
		v.addElement(s);
	    }
	    //toggle wantOperand
	    wantOperand = wantOperand ? false:true;
	}
	String[] sp = new String[v.size()];
	v.copyInto(sp);
	return sp;
    }

    /**
     * Forms a token out of the string by adding braces and adding escapes.
     */
    public static String makeToken(String part1) throws AMSException {
	String part2 = new Escaper("\\}").convert(part1);
	return "{"+part2+"}";
    }

    // private methods

    // returns false if the string is not a legal identifier
    private static boolean isProgrammerName(String s) {
        for (int i=0;i<s.length();i++) {
            if (!isIdentifierCharacter(s.charAt(i),(i==0)?false:true))
		return false;
	}
	return true;
    }
    private static boolean isIdentifierCharacter(char ch,boolean later) {
        if (ch>='A'&&ch<='Z') return true;
        if (ch>='a'&&ch<='z') return true;
        if (ch=='_') return true;
	// decimal digits:
	if (later&&ch>='0'&&ch<='9') return true;
        return false;
    }
}
