package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Category dictionary with the inherited uuid and key attributes. StandardAssetDefinition copies
 * UU_NAME as a literal, so both must change together.
 */
public class StandardCategoryDictionary extends StandardDictionaryDefinition
{
	// The UU name of this type:
	public static final String UU_NAME="standard_category_dictionary_1.0";


   public StandardCategoryDictionary() throws AMSException
   {
        // call super constructor to get inheritance of attributes:
       super();
    }

   // define a XPath friendly name for this object:
    public String toProgrammerName()
    {

        return "category_dictionary";
    }

    // XPath friendly names must be defined
    public String toDisplayName()
    {
        // Resolves to "Categorys" from the bundle, or to the raw key if the key is missing.
        return StandardDictionaryDefinition.getDisplayName("category_dictionary");
    }


    // unique name is for boot strap:
    public String toUUName()
    {
        return UU_NAME;
    }


}
