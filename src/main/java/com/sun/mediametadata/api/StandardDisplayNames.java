/*
 * Supplies the default label table that the definition classes' getDisplayName methods load by
 * this class's name through ResourceBundle.getBundle. Keys are attribute names, dictionary
 * programmer names and type programmer names; values are the labels shown to users.
 * ListResourceBundle builds its lookup from getContents, and the empty StandardDisplayNames_en
 * subclass inherits the same table for English locales.
 */
package com.sun.mediametadata.api;

import java.util.ListResourceBundle;

//
// Plug in Project Localization resources:
//
public class StandardDisplayNames  extends ListResourceBundle
{
    /**
     * Each row is {key, label}. Keys must exactly match the "name" entries of the attribute rows
     * and the strings passed to getDisplayName. A missing key makes getString throw, and the
     * callers catch that and show the raw key instead, so "std_ast_title" shows as "Title" only
     * while its row here exists. A null key or label in a row makes ListResourceBundle throw
     * NullPointerException when it builds its lookup.
     */
    static final Object[][] contents =
    {
        // Top Level Folder sub choice Names:
        { "stnd_studio_assets", "Studio Assets" }, // Folder Name

        { "stnd_folders", "Folders"},

        // Dictionary Names:
        { "category_dictionary", "Categorys" },
        { "clip_audio_type_dictionary", "Clip Audio Types" },
        { "clip_quality_dictionary", "Clip Qualities" },
        { "clip_stream_type_dictionary", "Stream Types" },
        { "clip_timecode_type_dictionary", "Timecode Types" },
        { "clip_video_format_dictionary", "Video Formats" },

        // dictionary Attributes:
        { "std_dict_uuid", "Internal Unique ID" },
        { "std_dict_key", "Dictionary Key" },

        // folder Attributes:
        { "std_fldr_uuid", "Internal Unique ID" },
        { "std_fldr_path", "Folder Path" },

        // asset	Attributes:
        { "std_ast_uuid", "Internal Unique ID" },
        { "std_ast_fldr", "Folder" },
        { "std_ast_title", "Title" },
        { "std_ast_br_desc", "Brief Description" },
        { "std_ast_id", "Archive ID" },
        { "std_ast_ctgry", "Category" },
        { "std_ast_crtr", "Creator" },
        { "std_ast_cr_date", "Creation Date" },
        { "std_ast_md_date", "Modification Date" },
        { "std_ast_ct_md_date", "Content Mod Date" },
        { "std_ast_desc", "Description" },
        { "std_ast_archvst", "Archivist" },
        { "std_ast_arch_date", "Archive Date" },
        { "std_ast_rstrctions", "Restrictions" },
        { "std_ast_dlt_lock", "Delete Lock" },
        { "std_ast_prg_date", "Purge Date" },
        { "std_ast_reporters", "Reporters" },
        { "std_ast_editors", "Editors" },
        { "std_ast_1st_run", "First Run Date" },
        { "std_ast_last_run", "Last Run Date" },
        { "std_ast_keywords",      "Key Words" },
        { "std_ast_key_people", "Key People" },

        { "std_clip_url", "Media URL" },
        { "std_clip_file_size", "Media File Size" },
        { "std_clip_duration", "Duration" },
        { "std_clip_frm_rate", "Video Frame Rate" },
        { "std_clip_tc_typ", "Timecode Type" },
        { "std_clip_drop_frm", "Drop Frame" },
        { "std_clip_vid_format", "Video Format" },
        { "std_clip_strm_typ", "Stream Type" },
        { "std_clip_bit_rate", "Bit Rate" },
        { "std_clip_quality", "Quality" },
        { "std_clip_pict_width", "Picture Width" },
        { "std_clip_pict_height", "Picture Height" },
        { "std_clip_aud_chnnls", "Audio Channels" },
        { "std_clip_aud_type", "Audio Type" },
        { "std_clip_aud_smpl_rate", "Audio Sample Rate" }

    };

    // Constructor:
    public StandardDisplayNames() {
    }

    /**
     * Returns the static array itself, which ListResourceBundle reads to build its key-to-label
     * lookup for this bundle.
     */
    public Object[][] getContents() {
        return contents;
    }

}
