/*
 * Checked exception, constructed with or without a detail message.
 */
package com.sun.videobeans.util;

public class IllegalTimecodeException extends Exception {

    public IllegalTimecodeException() {
	super();
    }

    public IllegalTimecodeException(String s) {
	super(s);
    }
}
