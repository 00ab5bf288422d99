/*
 * Prints log messages to standard output only when their level is at most DEBUG_LEVEL.
 */
package com.sun.broadcaster.migration.util;

public class Debug {

	public static final int DEBUG_LEVEL_VERBOSE = 2;
	public static int DEBUG_LEVEL = 0;

	public static void LogMessage(int level, Object log){
		if(level <= DEBUG_LEVEL)
			System.out.println(log);
	}
}
