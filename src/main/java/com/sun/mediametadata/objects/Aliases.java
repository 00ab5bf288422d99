package com.sun.mediametadata.objects;

import java.util.Hashtable;

/**
 * This class enumerates all the alias names.
 */
public class Aliases {
    /** The archive date alias. */
    public static final String ARCHIVE_DATE              = "ArchiveDate";
    /** The archivist alias. */
    public static final String ARCHIVIST                 = "Archivist";
    /** The audio channels alias. */
    public static final String AUDIO_CHANNELS            = "AudioChannels";
    /** The audio sample rate alias. */
    public static final String AUDIO_SAMPLE_RATE         = "AudioSampleRate";
    /** The audio type alias. */
    public static final String AUDIO_TYPE                = "AudioType";
    /** The bit rate alias. */
    public static final String BIT_RATE                  = "BitRate";
    /** The brief description alias. */
    public static final String BRIEF_DESCRIPTION         = "BriefDescription";
    /** The category alias. */
    public static final String CATEGORY                  = "Category";
    /** The closed caption alias. */
    public static final String CLOSED_CAPTION            = "ClosedCaption";
    /** The content modification date alias. */
    public static final String CONTENT_MODIFICATION_DATE = "ContentModificationDate";
    /** The creation date alias. */
    public static final String CREATION_DATE             = "CreationDate";
    /** The creator alias. */
    public static final String CREATOR                   = "Creator";
    /** The delete lock alias. */
    public static final String DELETE_LOCK               = "DeleteLock";
    /** The description alias. */
    public static final String DESCRIPTION               = "Description";
    /** The drop frame alias. */
    public static final String DROP_FRAME                = "DropFrame";
    /** The duration alias. */
    public static final String DURATION                  = "Duration";
    /** The editors alias. */
    public static final String EDITORS                   = "Editors";
    /** The first run date alias. */
    public static final String FIRST_RUN_DATE            = "FirstRunDate";
    /** The last run date alias. */
    public static final String LAST_RUN_DATE             = "LastRunDate";
    /** The folder alias. */
    public static final String FOLDER                    = "Folder";
    /** The ID alias. */
    public static final String ID                        = "ID";
    /** The key alias. */
    public static final String KEY                       = "Key";
    /** The key people alias. */
    public static final String KEY_PEOPLE                = "KeyPeople";
    /** The keywords alias. */
    public static final String KEYWORDS                  = "Keywords";
    /** The media file size alias. */
    public static final String MEDIA_FILE_SIZE           = "MediaFileSize";
    /** The media URL alias. */
    public static final String MEDIA_URL                 = "MediaUrl";
    /** The media URLs alias. */
    public static final String MEDIA_URLS                = "MediaUrls";
    /** The modification date alias. */
    public static final String MODIFICATION_DATE         = "ModificationDate";
    /** The picture height alias. */
    public static final String PICTURE_HEIGHT            = "PictureHeight";
    /** The picture width alias. */
    public static final String PICTURE_WIDTH             = "PictureWidth";
    /** The purge date alias. */
    public static final String PURGE_DATE                = "PurgeDate";
    /** The quality alias. */
    public static final String QUALITY                   = "Quality";
    /** The reporters alias. */
    public static final String REPORTERS                 = "Reporters";
    /** The restrictions alias. */
    public static final String RESTRICTIONS              = "Restrictions";
    /** The snapshots alias. */
    public static final String SNAPSHOTS                 = "Snapshots";
    /** The stream type alias. */
    public static final String STREAM_TYPE               = "StreamType";
    /** The thumbnail alias. */
    public static final String THUMBNAIL                 = "Thumbnail";
    /** The timecode alias. */
    public static final String TIMECODE                  = "Timecode";
    /** The timecode type alias. */
    public static final String TIMECODE_TYPE             = "TimecodeType";
    /** The title alias. */
    public static final String TITLE                     = "Title";
    /** The UUID alias. */
    public static final String UUID                      = "Uuid";
    /** The version alias. */
    public static final String VERSION                   = "Version";
    /** The video format alias. */
    public static final String VIDEO_FORMAT              = "VideoFormat";
    /** The video frame rate alias. */
    public static final String VIDEO_FRAME_RATE          = "VideoFrameRate";


    /**
     * Holds the supported alias names. The Boolean value only marks presence.
     */
    private static Hashtable aliases = new Hashtable();

    static {
        // isSupported accepts only the names listed here, not every constant above. MEDIA_URLS and
        // SNAPSHOTS are declared but not listed, so isSupported returns false for them. A new
        // alias must be both declared and added here.
        String[] names = { ARCHIVE_DATE, ARCHIVIST, AUDIO_CHANNELS, AUDIO_SAMPLE_RATE,
                           AUDIO_TYPE, BIT_RATE, BRIEF_DESCRIPTION, CATEGORY, CLOSED_CAPTION,
                           CONTENT_MODIFICATION_DATE, CREATION_DATE, CREATOR, DELETE_LOCK, 
                           DESCRIPTION, DROP_FRAME, DURATION, EDITORS, FIRST_RUN_DATE, LAST_RUN_DATE,
                           FOLDER, ID, KEY, KEY_PEOPLE, KEYWORDS, MEDIA_FILE_SIZE, 
                           MEDIA_URL, MODIFICATION_DATE, PICTURE_HEIGHT, PICTURE_WIDTH,
                           PURGE_DATE, QUALITY, REPORTERS, RESTRICTIONS, STREAM_TYPE, 
                           THUMBNAIL, TIMECODE, TIMECODE_TYPE, TITLE, UUID, VERSION, 
                           VIDEO_FORMAT, VIDEO_FRAME_RATE };
        // A name listed twice would just overwrite its own entry.
        for(int i=0; i<names.length; i++)
            aliases.put(names[i], Boolean.TRUE);
    }

    /**
     * Test for an alias.
     *
     * @param name the name of an alias
     *
     * @return true, if <code>name</code> is a supported alias name,
     *         otherwise false
     */
    public static boolean isSupported(String name) {
        // The match is exact and case-sensitive. A null name makes java.util.Hashtable throw
        // NullPointerException.
        if (aliases.get(name) == null)
            return false;
        else
            return true;
    }
}
