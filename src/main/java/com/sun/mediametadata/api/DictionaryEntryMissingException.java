/*
 * An AMSException subclass whose constructors build the message from a routine name and,
 * optionally, a cause.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

public class DictionaryEntryMissingException  extends AMSException {
public DictionaryEntryMissingException (String routine) {
  super ("DictionaryEntryMissingException in: " + routine);
} // end of contructor


/**
 * The cause is joined by string concatenation, so a null cause appears as the text null.
 */
public DictionaryEntryMissingException (String routine, Object e) {
  super ("DictionaryEntryMissingException in: " + routine + "because of: " + e);
} // end of constructor

} //  end of DictionaryEntryMissingException
