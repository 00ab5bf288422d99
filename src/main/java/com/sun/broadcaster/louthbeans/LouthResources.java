/*
 * Supplies the English texts that Louth and LouthBeanInfo fetch by key.
 */
package com.sun.broadcaster.louthbeans;

import java.util.ListResourceBundle;

public class LouthResources extends ListResourceBundle
{
	/**
	 * The keys prop_dev and prop_tty label the two bean properties.
	 */
	static final Object[][] contents = { 
		{ "type",			"Louth Configuration"},
		{ "initerr",		"Unable to access to VSSM server" },
		{ "reperr",			"Unable to access to MediaCentral Repository"  },
		{ "prop_dev",		"Encoder/Decoder" },   
		{ "prop_tty",		"TTY" } 
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
