/*
 * Describes the studio asset record type as a table of attribute rows that the AMSAsset superclass
 * is built from. Class initialization fills the static table once. It calls getDisplayName for
 * each row, so the row's "display" entry holds the localized label from the StandardDisplayNames
 * bundle, or the raw key if the lookup fails. Each new instance hands that same table to the
 * superclass constructor. The name methods give the type's identifiers: a fixed programmer name, a
 * display label looked up under that same name, and the UU_NAME constant. Key-typed rows link the
 * asset to the folder and dictionary types through their class names and UU names.
 */
package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAsset;

import java.util.ResourceBundle;

/**
 * Instances carry no fields of their own; what sets this type apart comes from the static
 * attributeInfo table and the name methods below.
 */
public class StandardAssetDefinition extends AMSAsset
{
	// The UU name of this type:
	public static final String UU_NAME="standard_studio_asset_1.0";


    /**
     * Each row is a list of {property, value} pairs in a fixed order: name, display, alias, type,
     * then type-specific pairs, then constraints as one comma-separated string. AMSField rows add
     * a wrapper naming the value class, AMSKey rows add the target class and its UU name, and
     * AMSKeyList rows add neither. For example, the Title row is an AMSField with wrapper
     * AMSString and constraints BriefVisible,Editable,Indexable,Visible, without Nullable. The
     * category row spells its UU name as a literal, so it must stay equal to
     * StandardCategoryDictionary.UU_NAME. The other key rows read the classes' UU_NAME constants,
     * which are compile-time constants and so are inlined without initializing those classes.
     */
    private static String[][][] attributeInfo =
    {

        { {"name","std_ast_uuid"},

            {"display",getDisplayName("std_ast_uuid")},
            {"alias","Uuid"},
            {"type","AMSField"},
            {"wrapper","AMSUuid"},
            {"constraints","Trackable"}
        },


        { {"name","std_ast_fldr"},
            {"display",getDisplayName("std_ast_fldr")},
            {"alias","Folder"},
            {"type","AMSKey"},
            {"class","com.sun.mediametadata.api.StandardFolderDefinition"},
            {"uuname",StandardFolderDefinition.UU_NAME},
            {"constraints","Trackable"}
        },

        { {"name","std_ast_title"},
            {"display",getDisplayName("std_ast_title")},
            {"alias","Title"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","BriefVisible,Editable,Indexable,Visible"}
        },

        { {"name","std_ast_br_desc"},
            {"display",getDisplayName("std_ast_br_desc")},
            {"alias","BriefDescription"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_ast_id"},
            {"display",getDisplayName("std_ast_id")},
            {"alias","ID"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","BriefVisible,Editable,Nullable,Indexable,Visible"}
        },

        { {"name","std_ast_ctgry"},
            {"display",getDisplayName("std_ast_ctgry")},
            {"alias","Category"},
            {"type","AMSKey"},
            {"class","com.sun.mediametadata.api.StandardCategoryDictionary"},
            {"uuname","standard_category_dictionary_1.0"},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_ast_crtr"},
            {"display",getDisplayName("std_ast_crtr")},
            {"alias","Creator"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_ast_cr_date"},
            {"display",getDisplayName("std_ast_cr_date")},
            {"alias","CreationDate"},
            {"type","AMSField"},
            {"wrapper","AMSDate"},
            {"constraints","Trackable,BriefVisible,Nullable,Visible"}
        },

        { {"name","std_ast_md_date"},
            {"display",getDisplayName("std_ast_md_date")},
            {"alias","ModificationDate"},
            {"type","AMSField"},
            {"wrapper","AMSDate"},
            {"constraints","Trackable,BriefVisible,Nullable,Visible"}
        },

        { {"name","std_ast_ct_md_date"},
            {"display",getDisplayName("std_ast_ct_md_date")},
            {"alias","ContentModificationDate"},
            {"type","AMSField"},
            {"wrapper","AMSDate"},
            {"constraints","Trackable,BriefVisible,Nullable,Visible"}
        },

        { {"name","std_ast_desc"},
            {"display",getDisplayName("std_ast_desc")},
            {"alias","Description"},
            {"type","AMSField"},
            {"wrapper","AMSText"},
            {"constraints","Editable,Nullable"}
        },

        { {"name","std_ast_archvst"},
            {"display",getDisplayName("std_ast_archvst")},
            {"alias","Archivist"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_ast_arch_date"},
            {"display",getDisplayName("std_ast_arch_date")},
            {"alias","ArchiveDate"},
            {"type","AMSField"},
            {"wrapper","AMSDate"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_ast_rstrctions"},
            {"display",getDisplayName("std_ast_rstrctions")},
            {"alias","Restrictions"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_ast_dlt_lock"},
            {"display",getDisplayName("std_ast_dlt_lock")},
            {"alias","DeleteLock"},
            {"type","AMSField"},
            {"wrapper","AMSBoolean"},
            {"constraints","Trackable,BriefVisible,Editable,Visible"}
        },

        { {"name","std_ast_prg_date"},
            {"display",getDisplayName("std_ast_prg_date")},
            {"alias","PurgeDate"},
            {"type","AMSField"},
            {"wrapper","AMSDate"},
            {"constraints","Trackable,Editable,Nullable,Visible"}
        },

        { {"name","std_ast_reporters"},
            {"display",getDisplayName("std_ast_reporters")},
            {"alias","Reporters"},
            {"type","AMSKeyList"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_ast_editors"},
            {"display",getDisplayName("std_ast_editors")},
            {"alias","Editors"},
            {"type","AMSKeyList"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_ast_1st_run"},
            {"display",getDisplayName("std_ast_1st_run")},
            {"alias","FirstRunDate"},
            {"type","AMSField"},
            {"wrapper","AMSDate"},
            {"constraints","Trackable,BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_ast_last_run"},
            {"display",getDisplayName("std_ast_last_run")},
            {"alias","LastRunDate"},
            {"type","AMSField"},
            {"wrapper","AMSDate"},
            {"constraints","Trackable,BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_ast_keywords"},
            {"display",getDisplayName("std_ast_keywords")},
            {"alias","Keywords"},
            {"type","AMSKeyList"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_ast_key_people"},
            {"display",getDisplayName("std_ast_key_people")},
            {"alias","KeyPeople"},
            {"type","AMSKeyList"},
            {"constraints","Editable,Nullable,Visible"}
        },

        // content related:

        { {"name","std_clip_url"},
            {"display",getDisplayName("std_clip_url")},
            {"alias","MediaUrl"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","Trackable,BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_file_size"},
            {"display",getDisplayName("std_clip_file_size")},
            {"alias","MediaFileSize"},
            {"type","AMSField"},
            {"wrapper","AMSLong"},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_duration"},
            {"display",getDisplayName("std_clip_duration")},
            {"alias","Duration"},
            {"type","AMSField"},
            {"wrapper","AMSTime"},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_frm_rate"},
            {"display",getDisplayName("std_clip_frm_rate")},
            {"alias","VideoFrameRate"},
            {"type","AMSField"},
            {"wrapper","AMSRatio"},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_tc_typ"},
            {"display",getDisplayName("std_clip_tc_typ")},
            {"alias","TimecodeType"},
            {"type","AMSKey"},
            {"class","com.sun.mediametadata.api.StandardClipTimecodeTypeDictionary"},
            {"uuname",StandardClipTimecodeTypeDictionary.UU_NAME},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_clip_drop_frm"},
            {"display",getDisplayName("std_clip_drop_frm")},
            {"alias","DropFrame"},
            {"type","AMSField"},
            {"wrapper","AMSBoolean"},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_vid_format"},
            {"display",getDisplayName("std_clip_vid_format")},
            {"alias","VideoFormat"},
            {"type","AMSKey"},
            {"class","com.sun.mediametadata.api.StandardClipVideoFormatDictionary"},
            {"uuname",StandardClipVideoFormatDictionary.UU_NAME},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_strm_typ"},
            {"display",getDisplayName("std_clip_strm_typ")},
            {"alias","StreamType"},
            {"type","AMSKey"},
            {"class","com.sun.mediametadata.api.StandardClipStreamTypeDictionary"},
            {"uuname",StandardClipStreamTypeDictionary.UU_NAME},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_bit_rate"},
            {"display",getDisplayName("std_clip_bit_rate")},
            {"alias","BitRate"},
            {"type","AMSField"},
            {"wrapper","AMSLong"},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_quality"},
            {"display",getDisplayName("std_clip_quality")},
            {"alias","Quality"},
            {"type","AMSKey"},
            {"class","com.sun.mediametadata.api.StandardClipQualityDictionary"},
            {"uuname",StandardClipQualityDictionary.UU_NAME},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_pict_width"},
            {"display",getDisplayName("std_clip_pict_width")},
            {"alias","PictureWidth"},
            {"type","AMSField"},
            {"wrapper","AMSInteger"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_clip_pict_height"},
            {"display",getDisplayName("std_clip_pict_height")},
            {"alias","PictureHeight"},
            {"type","AMSField"},
            {"wrapper","AMSInteger"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_clip_aud_chnnls"},
            {"display",getDisplayName("std_clip_aud_chnnls")},
            {"alias","AudioChannels"},
            {"type","AMSField"},
            {"wrapper","AMSInteger"},
            {"constraints","Editable,Nullable,Visible"}
        },

        { {"name","std_clip_aud_type"},
            {"display",getDisplayName("std_clip_aud_type")},
            {"alias","AudioType"},
            {"type","AMSKey"},
            {"class","com.sun.mediametadata.api.StandardClipAudioTypeDictionary"},
            {"uuname",StandardClipAudioTypeDictionary.UU_NAME},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        },

        { {"name","std_clip_aud_smpl_rate"},
            {"display",getDisplayName("std_clip_aud_smpl_rate")},
            {"alias","AudioSampleRate"},
            {"type","AMSField"},
            {"wrapper","AMSString"},
            {"constraints","BriefVisible,Editable,Nullable,Visible"}
        }

    };


    /**
     * Maps an attribute or type key to its label through the StandardDisplayNames bundle for the
     * default locale. It runs during static initialization of attributeInfo as well as from
     * toDisplayName, so it cannot use instance state. Example: "std_ast_title" yields "Title" from
     * the shown table, while a key with no entry yields the key itself.
     */
    private static String getDisplayName(String theKey)
    {
        // This starting value is always replaced by one of the two branches below.
        String rvalStrg = "";
        try {
            // The base name comes from the class name of a fresh StandardDisplayNames instance.
            // getBundle then uses a locale-specific subclass such as StandardDisplayNames_en when
            // one matches the default locale, and otherwise falls back to the base class.
            ResourceBundle rb = ResourceBundle.getBundle(new StandardDisplayNames().getClass().getName());
            // getString throws MissingResourceException when the key has no entry in the bundle or
            // its parents.
            rvalStrg = rb.getString(theKey);
        }
        catch (Exception e) {
             // A failure, whether the whole bundle or just one key is missing, is reported on
             // standard output rather than rethrown, so a failed lookup does not abort building
             // attributeInfo.
             System.out.println("StandardAssetDefinition.getDisplayName: localization resource not found for: "+theKey+", because of exception: "+e);
             rvalStrg = theKey; // defaults to key
        }
        return rvalStrg;
    }

   /**
    * Every instance passes the same static attributeInfo array to AMSAsset. The array is built
    * during class initialization, so display labels are resolved once per class load, not once per
    * object.
    */
   public StandardAssetDefinition() throws AMSException
   {
        // call AMSAsset constructor:
        super(attributeInfo);
    }

   // define a XPath friendly name for this object:
    public String toProgrammerName()
    {

        // This string is also the bundle key that toDisplayName looks up. Renaming it means
        // renaming the "stnd_studio_assets" entry in StandardDisplayNames too, or the label falls
        // back to the raw name.
        return "stnd_studio_assets";
    }

    // XPath friendly names must be defined
    public String toDisplayName()
    {
        // Looked up again on every call; with the shown bundle this yields "Studio Assets".
        return getDisplayName("stnd_studio_assets");
    }

    // unique name is for boot strap:
    public String toUUName()
    {
        // Returns the class constant, so instances and static references such as
        // StandardAssetDefinition.UU_NAME always agree.
        return UU_NAME;
    }

    // constraint and identity info for this asset:
    public String toAliasName()
    {
        // Returns an empty string; aliases for this type's data are given per attribute in the
        // "alias" entries of attributeInfo.
        return "";
    }

    /**
     * Likewise empty; constraints are declared per attribute in each row's "constraints" entry.
     */
    public String toConstraintList()
    {
        return "";
    }

}
