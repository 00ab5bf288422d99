package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Dictionary whose UU_NAME is the uuname of std_clip_quality in StandardAssetDefinition. Its
 * attributes all come from StandardDictionaryDefinition.
 */
public class StandardClipQualityDictionary extends StandardDictionaryDefinition
{
	// The UU name of this type:
	public static final String UU_NAME="standard_clip_quality_dictionary_1.0";


   public StandardClipQualityDictionary() throws AMSException
   {
        // call super constructor to get inheritance of attributes:
       super();
    }

   // define a XPath friendly name for this object:
    public String toProgrammerName()
    {

        return "clip_quality_dictionary";
    }

    // XPath friendly names must be defined
    public String toDisplayName()
    {
        // Resolves to "Clip Qualities", or to the raw key if the bundle lacks it.
        return StandardDictionaryDefinition.getDisplayName("clip_quality_dictionary");
    }

    // unique name is for boot strap:
    public String toUUName()
    {
        return UU_NAME;
    }
  

}
