package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * The message carries the routine name. The second form also appends e's string form.
 */
public class CannotSortByException  extends AMSException {

	public CannotSortByException (String routine) {
		super ("CannotSortByException in: " + routine);
	} // end of contructor


	public CannotSortByException (String routine, Object e) {
		super ("CannotSortByException in: " + routine + "because of: " + e);
	} // end of constructor


} //  end of CannotSortByException
