package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Dictionary whose UU_NAME is the uuname of std_clip_vid_format in StandardAssetDefinition. Its
 * attributes all come from StandardDictionaryDefinition.
 */
public class StandardClipVideoFormatDictionary extends StandardDictionaryDefinition
{
	// The UU name of this type:
	public static final String UU_NAME="standard_clip_video_format_dictionary_1.0";


   public StandardClipVideoFormatDictionary() throws AMSException
   {
        // call super constructor to get inheritance of attributes:
       super();
    }

   // define a XPath friendly name for this object:
    public String toProgrammerName()
    {

        return "clip_video_format_dictionary";
    }

    // XPath friendly names must be defined
    public String toDisplayName()
    {
        // Resolves to "Video Formats", or to the raw key if the bundle lacks it.
        return StandardDictionaryDefinition.getDisplayName("clip_video_format_dictionary");
    }


    // unique name is for boot strap:
    public String toUUName()
    {
        return UU_NAME;
    }


}
