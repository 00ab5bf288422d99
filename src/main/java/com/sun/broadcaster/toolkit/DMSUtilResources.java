/*
 * Supplies image paths and message strings as a ListResourceBundle, which ResourceBundle.getBundle
 * finds by this class name and looks up by key. DMSTextField's error dialog reads the message and
 * title keys from it.
 */
package com.sun.broadcaster.toolkit;

import java.util.ListResourceBundle;

/** 
 * Resources (image paths and messages) for the toolkit utilities.
 */
public class DMSUtilResources extends ListResourceBundle {
 
    /**
     * Each row is a key followed by its value; when joined, M1 ends in a newline and is followed
     * by a tab, the field name, another newline and M2.
     */
    static final Object[][] contents = {
        {"clcdb0", "/images/clcdb0.gif"},
        {"plcdb0", "/images/plcdb0.gif"},
        {"0lcdb0", "/images/0lcdb0.gif"},
        {"1lcdb0", "/images/1lcdb0.gif"},
        {"2lcdb0", "/images/2lcdb0.gif"},
        {"3lcdb0", "/images/3lcdb0.gif"},
        {"4lcdb0", "/images/4lcdb0.gif"},
        {"5lcdb0", "/images/5lcdb0.gif"},
        {"6lcdb0", "/images/6lcdb0.gif"},
        {"7lcdb0", "/images/7lcdb0.gif"},
        {"8lcdb0", "/images/8lcdb0.gif"},
        {"9lcdb0", "/images/9lcdb0.gif"},
        {"f122x29", "/images/f122x29.gif"},
        {"createImageErr", "Error occurred while getting image."},
        {"noMultibyteChar", "Multibyte character is not allowed for\ninput.  Please use another character."},
	{"noMultibyteCharM1", "Multibyte character is not allowed for " +
		"input in:\n"},
	{"noMultibyteCharM2", "Please use another character."},
	{"errorDlgTitle", "Error"}
    }; 
 
    /**
     * Returns the static array itself rather than a copy.
     */
    public Object[][] getContents() {
	return contents;
    }
}
