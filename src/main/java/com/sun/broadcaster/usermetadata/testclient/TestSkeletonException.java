/*
 * Defines a checked exception whose public constructor builds its message from a failing method's
 * name and a reason.
 */
package com.sun.broadcaster.usermetadata.testclient;

public class TestSkeletonException extends Exception 
{
	private TestSkeletonException()
	{	
		super();
	}
	
	private TestSkeletonException(String msg)
	{
		super();	
	}
	
	/**
	 * Constructor for general exception.
	 **/
	public TestSkeletonException(String methodNameIn, String message)
	{
		// For example, ("open", "timeout") yields the message "method open failed because:
		// timeout".
		super("method " + methodNameIn + " failed because: " +  message);
	}
}
