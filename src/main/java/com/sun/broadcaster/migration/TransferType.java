/*
 * Holds the localized display labels for the three transfer kinds, read from the shared resource
 * bundle. The fields stay null until initTypes runs, so it must run before any panel reads them.
 */
package com.sun.broadcaster.migration;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *	<code>TransferType</code> class - 
 *	Constants for holding TransferType.
 */
public class TransferType {

	private static ResourceBundle _res = ResourceBundle.getBundle("com.sun.broadcaster.migration.util.CommonResources", Locale.getDefault());

	public static String	TRANSFER_TYPE_IMPORT	= null;
	public static String	TRANSFER_TYPE_EXPORT	= null;
	public static String	TRANSFER_TYPE_MIGRATE	= null;

	public static void
	initTypes()
	{
		TRANSFER_TYPE_IMPORT	= _res.getString("Import");
		TRANSFER_TYPE_EXPORT	= _res.getString("Export");
		TRANSFER_TYPE_MIGRATE	= _res.getString("Migrate");
	}
}
