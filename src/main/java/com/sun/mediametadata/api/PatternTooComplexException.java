package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Signals that the user is using too complex a pattern to do
 * an Asset or Dictionary query.
 */
public class PatternTooComplexException extends AMSException {

  public PatternTooComplexException(String where)  {
    super("PatternTooComplexException in: " + where);
  }

  /**
   * why is joined by string concatenation, so any object is accepted and null prints as "null".
   */
  public PatternTooComplexException(String where, Object why)  {
    super("PatternTooComplexException in: " + where +
	  " because of: " + why);
  }
}
