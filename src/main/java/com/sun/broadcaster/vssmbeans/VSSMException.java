/*
 * Checked exception for failures reported by the native layer, carrying a major and a minor short
 * code with the message. The int constants name major codes 1 through 25; Splicer.setupBean, for
 * example, puts the native status in major and 0 in minor.
 */
package com.sun.broadcaster.vssmbeans;

public class VSSMException extends Exception {

	/**
	 * The constants are int while major is short, so comparing against major promotes it to int;
	 * every listed value fits in a short.
	 */
	public static final int FAILURE = 1;
	public static final int NO_MEMORY = 2;
	public static final int INVALID_HANDLE = 3;
	public static final int INVALID_ARG = 4;
	public static final int NO_PERM = 5;
	public static final int SOCKET_EMPTY = 6;
	public static final int WOULD_BLOCK = 7;
	public static final int SERVICE_UNAVAIL = 8;
	public static final int SYSCALL_ERROR = 9;
	public static final int RMI_ERROR = 10;
	public static final int RMR_ERROR = 11;
	public static final int METHOD_NOTSUPP = 12;
	public static final int ARG_NOTSUPP = 13;
	public static final int BUSY = 14;
	public static final int TIMEOUT = 15;
	public static final int INTR = 16;
	public static final int MCOP_CLASS_UNREG = 17;
	public static final int MCOP_UNREG = 18;
	public static final int VFS_TYPE_UNREG = 19;
	public static final int CLIB_UNREG = 20;
	public static final int MC_EXISTS = 21;
	public static final int MC_NEXISTS = 22;
	public static final int MC_NATTACHED = 23;
	public static final int NO_HANDLES = 24;
	public static final int END_OF_FILE = 25;
 

	/**
	 * These are public and not final, so any holder can overwrite the codes after construction.
	 */
	public short major;
	public short minor;

	public VSSMException(String message, short maj, short min) {
		super(message);
		major = maj;
		minor = min;
	}
}
