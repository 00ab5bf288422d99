package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.SyntaxException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.math.BigInteger;

/**
 * Class that encapsulates a number literal
 *
 */
public class NumberLiteral {

  // member variables

  private Object value;
  private String grammar;

  /**
   * bounds used to choose the value class
   */
  private static final BigInteger INTEGER_MIN_VALUE = new BigInteger(String.valueOf(Integer.MIN_VALUE));
  private static final BigInteger INTEGER_MAX_VALUE = new BigInteger(String.valueOf(Integer.MAX_VALUE));
  private static final BigInteger LONG_MIN_VALUE = new BigInteger(String.valueOf(Long.MIN_VALUE));
  private static final BigInteger LONG_MAX_VALUE = new BigInteger(String.valueOf(Long.MAX_VALUE));

  /**
   * constructor
   * @param grammar Grammar string
   */
  public NumberLiteral (String grammar) throws AMSException {
    SmartTokenizer stk = new SmartTokenizer(grammar);
    parse(stk);
    stk.skipStandardWhitespace();
    if (stk.count() > 0) {
      throw new ArgumentException("NumberLiteral", "extraneous characters");
    }
  }

  /**
   * constructor
   * @param st the SmartTokenizer with current token representing the
   * number-literal
   */
  public NumberLiteral (SmartTokenizer st) throws AMSException {
    parse(st);
  }

  /**
   * Initialize the object and generate construction parameters from
   * the given number.
   */
  private void init(BigInteger num) {
    grammar = num.toString();
    if (num.compareTo(LONG_MAX_VALUE) > 0 || num.compareTo(LONG_MIN_VALUE) < 0) {
      value = new BigInteger(grammar);
    } else if (num.compareTo(INTEGER_MAX_VALUE) > 0 || num.compareTo(INTEGER_MIN_VALUE) < 0) {
      value = new Long(grammar);
    } else {
      value = new Integer(grammar);
    }
  }

  /**
   * Parse data from SmartTokenizer stream and initialize object
   */
  private void parse(SmartTokenizer st) throws AMSException {
    try {
      st.skipStandardWhitespace();
      st.resetWildcards("()");
      String s = st.nextToken();
      if (s.startsWith("0x") || s.startsWith("0X")) {
        // hexadecimal
        String s2 = s.substring(2, s.length()); // get number beyond 0x
        init(new BigInteger(s2, 16));
      } else {
        // regular number and hence default base is 10
        init(new BigInteger(s, 10));
      }
    } catch (NumberFormatException e) {
      throw new SyntaxException("NumberLiteral", st.getAccumulation());
    } catch (AMSException e) {
      throw e;
    } catch (Exception e) {
      throw new UnknownException("NumberLiteral", e);
    }
  }

  /**
   * Return the value-class object for this object
   */
  public Object valueOf() {
    return value;
  }

  /**
   * Return the canonical-grammar string representing this object
   */
  public String toGrammar() {
    return grammar;
  }

  /**
   * Return the canonical-grammar string representing this object
   */
  public String toString() {
    return grammar;
  }

  /**
   * Return the sql-grammar string representing this object
   */
  public String toSQL() {
    // we have no preference of grammar for sql
    return grammar;
  }

}
