/*
 * An AMSException subclass whose constructors build the message from the failing routine's name
 * and, optionally, a cause.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

public class CannotDeleteWhileLockedException extends AMSException {

	public CannotDeleteWhileLockedException (String routine) {
		super ("CannotDeleteWhileLockedException in: " + routine);
	} // end of contructor


	/**
	 * The cause is joined by string concatenation, so a null cause prints as the text null.
	 */
	public CannotDeleteWhileLockedException (String routine, Object e) {
		super ("CannotDeleteWhileLockedException in: " + routine + "because of: " + e);
	} // end of constructor


} // end of CannotDeleteWhileLockedException
