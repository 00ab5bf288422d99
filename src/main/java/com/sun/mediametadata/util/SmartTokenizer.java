package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.BoundsException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.util.StringTokenizer;
import java.util.Vector;

/**
   A nice StreamTokenizer that can act on strings as "wildcard"
   characters.  Reason to not simply wrap a StringTokenizer is because
   the class StringTokenizer does not support look-ahead beyond one
   token.  This is improvement allows multiple levels of look-ahead.
*/

public class SmartTokenizer {

  /**
   * data structures needed to maintain the current stream
   */
  private String accumulation; // previous data
  private Vector wildstack;
  private Vector spacestack;
  private String data;         // current stream of data
  private String wild;         // current wildcard characters
  private String space;        // current whitespace characters
  private StringTokenizer tokens;  // tokenizes data
  private int pos;             // current index within data
  private int len;             // length of data
  private boolean isLastTokenWild;	// true if last token is wildcard

  /**
   * Standard Java whitespace
   */
  public static final String STANDARD_WHITESPACE = " \t\n\r";

  /**
   * constructor
   * @param data The string data into which we wish to look
   * @param wild The special characters that will be isolated as tokens
   * @param space The whitespace characters that separate tokens
   */
  public SmartTokenizer(String data, String wild, String space) throws AMSException {
    wildstack = new Vector();
    spacestack = new Vector();
    isLastTokenWild = false;
    init("", data, wild, space);
  }

  /**
   * constructor
   * @param data The string data into which we wish to look
   * @param wild The special characters that will be isolated as tokens
   */
  public SmartTokenizer(String data, String wild) throws AMSException {
    this(data, wild, STANDARD_WHITESPACE);
  }

  /**
   * constructor
   * @param data The string data into which we wish to look
   */
  public SmartTokenizer(String data) throws AMSException {
    this(data, "");
  }

  /**
   * empty constructor
   */
  private SmartTokenizer() { }

  /**
     Since this is an alternative to a StreamTokenizer, it loses
     the ability to read tokens from the current stream without
     worrying about advancing its buffers, such as push-back, mark
     and reset.  SmartTokenizer will attempt to fill in for that.
     Namely:

     void pushback(String)
       pushes a string back into the stream to be re-parsed later.

     String getAccumulation()
       gives you the original string until this pointer (i.e., stuff
       already scanned by this pointer)
  */

  /**
   * Initialize the stream
   * @param data the string data into which a stream is set up
   * @param wild the special characters that will be isolated as tokens
   * @param space the whitespace characters that separate tokens
   * @param accumulation the prefix to prepend when getAccumulation() is called
   */
  private void init(String accumulation, String data, String wild, String space)
       throws AMSException {
    if (data == null || wild == null || space == null) {
      throw new NullException("SmartTokenizer.init");
    }
    this.accumulation = accumulation;
    this.data = data;
    this.wild = wild;
    this.space = space;
    tokens = new StringTokenizer(data, space + wild, true);
    pos = 0;
    len = data.length();
  }

  /** Get the string of the next token. */
  public String nextToken() throws AMSException {
    String s;
    try {
      while (pos < len) {
	s = tokens.nextToken();
	pos += s.length();
	if (s.length() != 1) {	// primitive: default MUST be non-1 in length
          isLastTokenWild = false;
          return s;
        } else {
	  char ch = s.charAt(0);
	  if (inListOfChar(ch, wild)) {		// wild card!
	    isLastTokenWild = true;
	    return s;
	  } else if (inListOfChar(ch, space)) {	// whitespace gets skipped
	    continue;
	  } else {				// default character
	    isLastTokenWild = false;
	    return s;
	  }
        }
      }
    } catch (Exception e) {
      throw new UnknownException("SmartTokenizer.nextToken", e);
    }
    isLastTokenWild = false;
    return "";			// EOF
  }

  /**
   * Returns true if the last token that nextToken() returned was a wildcard.
   * @return true if the last token that nextToken() returned was a wildcard
   */
  public boolean wasWildcard() {
    return isLastTokenWild;
  }

  /**
   * The total number of characters left in the tokenizer.
   * @return the total number of characters left in the tokenizer
   */
  public int count() {
    return len-pos;
  }


  /**
     Skip a number of characters from the current position in the
     stream.
  */
  public void skipChars(int n) throws AMSException {
    if (n<0) throw new ArgumentException("SmartTokenizer.skipChars");
    if (n>0) {
      try {
        init(accumulation+data.substring(0,pos+n),
             data.substring(pos+n,len), wild, space);
      } catch (AMSException e) {
        throw e;
      } catch (Exception e) {
        throw new BoundsException("SmartTokenizer.skipChars");
      }
    }
  }

  /**
   * Peek the characters at start of stream.
   * @return the character string at the start of the stream
   */
  public String peekChars(int n) throws AMSException {
    if (n<0) throw new ArgumentException("SmartTokenizer.peekChars");
    try {
      String s = data.substring(pos,Math.min(pos+n,len));
      isLastTokenWild = (s.length()==1) && (inListOfChar(s.charAt(0),wild));
      return s;
    } catch (Exception e) {
      throw new UnknownException("SmartTokenizer.peekChars");
    }
  }

  /**
   * Get the character string at the start of the stream and
   * skip past these characters in the stream.
   * @return the character string at the start of the stream
   */
  public String nextChars(int n) throws AMSException {
    String s = this.peekChars(n);
    skipChars(n);
    return s;
  }

  /**
   * Toggle the state within the tokenizer of whether a character is
   * or isn't a wildcard for the remaining part of the stream
   * (i.e. the non-accumulated part).
   * @param wild the string specifying the characters to consider wildcards
   */
  public void resetWildcards(String wild) throws AMSException {
    resetWildcards(wild, STANDARD_WHITESPACE);
  }

  /**
   * Toggle the state within the tokenizer of whether a character is
   * or isn't a wildcard for the remaining part of the stream
   * (i.e. the non-accumulated part).
   * @param wild the string specifying the characters to consider wildcards
   */
  public void resetWildcards(String wild, String space) throws AMSException {
    if (this.wild.equals(wild) && this.space.equals(space)) return;
    try {
      init(accumulation+data.substring(0,pos), data.substring(pos,len),
           wild, space);
    } catch (AMSException e) {
      throw e;
    } catch (Exception e) {
      throw new UnknownException("SmartTokenizer.resetWildcards", e);
    }
  }

  /* Pushback is only allowed if previous stream beginning indeed
     corresponds to that pushed back. */

  /**
   * Get all accumulated text, ie original string minus the
   * non-accumulated characters in stream.  The current stream is
   * not changed.
   * @return the accumulated text, ie the original string less the non-accumulated text
   */
  public String getAccumulation() {
    try {
      return accumulation+data.substring(0,pos);
    } catch (Exception e) {
      return accumulation;
    }
  }

  /**
   * Push a string back onto the stream.  The string must match the
   * text that precedes the current position in the stream.
   * @param push the character string to push back onto the stream
   */
  public void pushback(String push) throws AMSException {

    try {
      String output = accumulation+data;
      String input = push + data.substring(pos,len);
      if (output.substring(output.length()-input.length(), output.length())
          .equals(input)) {
        init(output.substring(0,output.length()-input.length()),
             input, wild, space);
      } else {
        throw new ArgumentException("SmartTokenizer.pushback",
                                    "not encountered in stream");
      }
    } catch (AMSException e) {
      throw e;
    } catch (Exception e) {
      throw new UnknownException("SmartTokenizer.pushback");
    }
  }

  /**
   * Get true if char c is inside the list of chars denoted by String list.
   * @return true if char c is inside the list of chars denoted by String list
   */
  private static boolean inListOfChar(char c, String list) {
    for (int i=0; i<list.length(); i++) {
      if (c==list.charAt(i)) {
	return true;
      }
    }
    return false;
  }

  /**
   * Skip the whitespace that is currently at the start of the stream
   */
  public void skipWhitespace() throws AMSException {
    skipWhitespace(space);
  }

  /**
   * Skip the standard whitespace that is currently at the start of the stream
   */
  public void skipStandardWhitespace() throws AMSException {
    skipWhitespace(STANDARD_WHITESPACE);
  }

  /**
   * Skip the whitespace that is currently at the start of the stream
   */
  public void skipWhitespace(String space) throws AMSException {
    if (space.length()>0) {
      int p = pos;
      try {
	while (p<len && this.inListOfChar(this.data.charAt(p), space)) p++;
      } catch (Exception e) {
        throw new UnknownException("SmartTokenizer.skipWhitespace");
      }
      if (p != pos) {
        init(accumulation+data.substring(0,p), data.substring(p,len), wild, space);
      }
    }
  }

}
