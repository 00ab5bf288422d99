/*
 * Supplies the English strings, by key, for the asset attribute dialog: button captions, the
 * title, field labels and error texts, which AssetSaveDialog fetches through
 * ResourceBundle.getBundle with this class's name.
 */
package com.sun.broadcaster.toolkit;

import java.util.ListResourceBundle;

public class AssetSaveResources extends ListResourceBundle
{
	
    /**
     * Each row is a key and its text; ListResourceBundle builds its lookup from these pairs, so a
     * key passed to getString but absent here throws MissingResourceException.
     */
    static final Object[][] contents =
    {
        { "ok", "OK"},
        { "apply", "Apply"},
        { "cancel", "Cancel"},
        { "title", "Asset Attributes"},
        { "namelabel", "Title:  "},         
        { "datelabel", "Date:  "},
        { "timecodelabel", "Timecode Type:  "},
        { "durationlabel", "Duration:  "},
        { "overOneDay", "Over 24 Hours"},
        { "bitratelabel", "Bit Rate:  "},
	    { "mblabel", "Mb/sec"}, 
        { "formatlabel", "Format:  "}, 
        { "amsfolderlabel", "AMS Asset Folder:  "},
        { "contentliblabel", "Clip Folder:  "},
        { "elipses", "..."},
 	    { "totalSizeLabel", "Clip Folder Total Size:  "},
	    { "freeSizeLabel", "Clip Folder Free Size:  "},
        { "sizeLabel", "kbytes"},
	    { "errorDialog", "Error"},
	    { "fatalDialog", "Fatal Error"},
	    { "namefield", "Clip Title"},
	    { "clipFolderAccessErr", "Can't access clip folder on video server."},
	    { "fatalErrMsg", "Internal Error occurred; processing terminated."},

    };

	public Object[][] getContents()
	{
		return(contents);
	}

}
