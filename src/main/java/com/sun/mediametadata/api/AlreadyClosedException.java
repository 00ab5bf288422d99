package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/**
This exception indicates that an operation was requested on an object that has
already been closed. After such objects are closed they must not be used.
*/
public class AlreadyClosedException extends AMSException {
	/** Constructs an AlreadyClosedException naming where the closed object was used. */
	public AlreadyClosedException(String msg) {
		super("AlreadyClosedException in: " + msg);
		}
	/** Constructs an AlreadyClosedException naming where and why. */
	public AlreadyClosedException(String msg, Object closedObject) {
		// closedObject is joined by string concatenation, so a null prints as "null" and any other
		// value prints its toString() text.
		super("AlreadyClosedException in: " + msg + " because of: " + closedObject);
		}
}
