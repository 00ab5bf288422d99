package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSFolder;

import java.util.ResourceBundle;

/**
 * Folder type whose UU_NAME is the uuname of std_ast_fldr in StandardAssetDefinition. Its suffix
 * is "1.00" rather than the "1.0" of the other types, so references must use the exact string.
 */
public class StandardFolderDefinition extends AMSFolder
{
	// The UU name of this type:
	public static final String UU_NAME="standard_studio_folder_dictionary_1.00";


    /**
     * The path is aliased as Key and is Unique and Indexable, so it serves as the folder's
     * identifying key.
     */
    private static String[][][] attributeInfo =
    {
        { {"name","std_fldr_uuid"},
            {"display",getDisplayName("std_fldr_uuid")},
            {"alias","Uuid"},
            {"type","AMSField"},
            {"wrapper","AMSUuid"},
            {"constraints","Trackable"}
        },

        { {"name","std_fldr_path"},
            {"display",getDisplayName("std_fldr_path")},
            {"alias","Key"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","Trackable,Visible,Editable,Indexable,Unique"}
        }

    };


    /**
     * Same lookup as the other definitions. A missing key is printed and the key is returned, and
     * this runs during class initialization.
     */
    private static String getDisplayName(String theKey)
    {
        String rvalStrg = "";
        try {
            ResourceBundle rb = ResourceBundle.getBundle(new StandardDisplayNames().getClass().getName());
            rvalStrg = rb.getString(theKey);
        }
        catch (Exception e) {
             System.out.println("StandardFolderDefinition.getDisplayName: localization resource not found for: "+theKey+", because of exception: "+e);
             rvalStrg = theKey; // defaults to key
        }
        return rvalStrg;
    }



   /**
    * Passes the two folder attributes to AMSFolder. Any AMSException goes to the caller.
    */
   public StandardFolderDefinition() throws AMSException
   {
        // call AMSFolder constructor to get inheritance of standard folder attributes:
       super(attributeInfo);
    }


    // unique name is for boot strap:
    public String toUUName()
    {
        return UU_NAME;
    }

    // define a XPath friendly name for this object:
    public String toProgrammerName()
    {

        return "stnd_folders";
    }

    // XPath friendly names must be defined
    public String toDisplayName()
    {
        // Fixed text that is not looked up in the bundle, whereas the bundle labels "stnd_folders"
        // as "Folders".
        return "Folder";
    }

    // constraint and identity info for this folder:
    public String toAliasName()
    {
        return "";
    }

    public String toConstraintList()
    {
        return "";
    }

}
