/*
 * Single constant giving the tick count per second, written in hexadecimal.
 */
package com.sun.broadcaster.vssmbeans;

public interface TICKS_PER_SECOND {
	public static final long value = 0x19BFCC0L;
}
