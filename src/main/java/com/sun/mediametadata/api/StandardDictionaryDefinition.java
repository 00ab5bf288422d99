/*
 * Abstract base for the dictionary types. It gives each one the same two attributes, an internal
 * uuid and a unique, indexable key, and passes them to AMSKeyRecord on construction. Subclasses
 * call super() and supply their own names, using the package-visible getDisplayName for their
 * labels.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSKeyRecord;

import java.util.ResourceBundle;

public abstract class StandardDictionaryDefinition extends AMSKeyRecord
{
    // attribute info:
    private static String[][][] attributeInfo =
    {
        // uuid
        { {"name","std_dict_uuid"},
            {"display",getDisplayName("std_dict_uuid")},
            {"alias","Uuid"},
            {"type","AMSField"},
            {"wrapper","AMSUuid"},
            {"constraints","Trackable"}
        },

        // key (Name)	default for KeyRecord :
        { {"name","std_dict_key"},
            {"display",getDisplayName("std_dict_key")},
            {"alias","Key"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","Trackable,Visible,Editable,Indexable,Unique"}
        }

    };

    /**
     * Package-visible so the dictionary subclasses can localize their names. Like the asset
     * version, it returns the key itself when the bundle or the entry is missing.
     */
    static String getDisplayName(String theKey)
    {
        String rvalStrg = "";
        try {
            ResourceBundle rb = ResourceBundle.getBundle(new StandardDisplayNames().getClass().getName());
            rvalStrg = rb.getString(theKey);
        }
        catch (Exception e) {
             System.out.println("StandardDictionaryDefinition.getDisplayName: localization resource not found for: "+theKey+", because of exception: "+e);
             rvalStrg = theKey; // defaults to key
        }
        return rvalStrg;
    }


   /**
    * The dictionary subclasses here add no attribute rows of their own.
    */
   public StandardDictionaryDefinition() throws AMSException
   {
        // call AMSKeyRecord constructor to get inheritance of standard dictionary attributes:
       super(attributeInfo);
   }


    // constraint and identity info for this dictionary:
    public String toAliasName()
    {
        return "";
    }

    public String toConstraintList()
    {
        return "";
    }

}
