/*
 * Supplies the base ResourceBundle for this package: a fixed table mapping short string keys to
 * English messages and display labels for errors, URL and file transfer failures, event kinds,
 * MCOP types and names, and parameter names and values. Code looks a text up with
 * ResourceBundle.getBundle on this class's full name, then getString with a key, as VssmHelper
 * does for "err2" and "abort". Because the class name carries no locale suffix, it serves as the
 * fallback for any locale without a more specific bundle.
 */
package com.sun.broadcaster.vssmbeans;

import java.util.ListResourceBundle;

/**
 * The ListResourceBundle for VSSM BEANS.
 * This holds the mapping from topic key to the description.
 */
public class VssmResources extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its key lookup when the bundle is first queried; each
     * row must be a two-element pair of a String key and a non-null value, or loading fails. Keys
     * are case-sensitive and should be unique, since a repeated key lets the later row replace the
     * earlier one; values may repeat, as "Turned ON" does under several event keys. A key absent
     * from the table makes getString throw MissingResourceException.
     */
    public Object[][] getContents()
    {
        // Returns the shared static table itself, not a copy, so every call sees the same array.
        // The lookup built from it is filled only once, so an entry changed in the array afterward
        // would not be seen through getString.
        return contents;
    }

    /**
     * The description for each topic.
     */
    static final Object[][] contents = {
        // General errors
        { "abort",      "Unexpected condition: aborting the server" },
        { "err1",       "No such port exist" },
        { "err2",       "Unable to create new EventQueue" },
        { "err3",       "Unable to open the MCOP" },
        { "notsup",     "API is not supported" },
        { "nolib",      "Specified ContentLib does not exist" },
        { "nomcop",     "Specified MCOP object does not exist" },
        { "lparam",     "Unable to retrieve latency information" },
        // URL errors
        { "urlerr1",    "URL is not for ContentLib" },
        { "urlerr2",    "URL is not for this host machine" },
        { "urlerr3",    "Malformed URL is specified" },
        // File transfer errors
        { "ferr1",      "Specified file already exists" },
        { "ferr2",      "Failed on file transfer" },
        { "ferr3",      "Specified file does not exist" },
        { "ferr4",      "Specified file cannot be accessed" },
        { "invtc",      "Specified Timecode is invalid" },
        // ContentLibEvents
        { "clibev1",    "New clip has been created" },
        { "clibev2",    "A clip is removed" },
        { "clibev3",    "A clip is renamed" },
        { "clibev4",    "A clip is resized" },
        { "clibev5",    "Metadata of a clip changed" },
        // PlaybackEvents
        { "plyev1",     "Turned ON" },
        { "plyev2",     "Turned OFF" },
        { "plyev3",     "Start playing" },
        { "plyev4",     "Stop playing" },
        { "plyev5",     "An error occured" },
        { "plyev6",     "Status has been changed" },
        { "plyev7",     "Playing clip has been switched" },
        // RecordEvents
        { "recev1",     "Turned ON" },
        { "recev2",     "Turned OFF" },
        { "recev3",     "Start recording" },
        { "recev4",     "Stop recording" },
        { "recev5",     "An error occured" },
        { "recev6",     "Status has been changed" },
        { "recev7",     "Recording process is completed" },
        // ImportEvents
        { "impev1",     "Turned ON" },
        { "impev2",     "Turned OFF" },
        { "impev3",     "Start importing" },
        { "impev4",     "Stop importing" },
        { "impev5",     "An error occured" },
        { "impev6",     "Status has been changed" },
        // ExportEvents
        { "expev1",     "Turned ON" },
        { "expev2",     "Turned OFF" },
        { "expev3",     "Start exporting" },
        { "expev4",     "Stop exporting" },
        { "expev5",     "An error occured" },
        { "expev6",     "Status has been changed" },
        // MigrationEvents
        { "migev1",     "Turned ON" },
        { "migev2",     "Turned OFF" },
        { "migev3",     "Start migrating" },
        { "migev4",     "Stop migrating" },
        { "migev5",     "An error occured" },
        { "migev6",     "Status has been changed" },
        // MCOP type description
        { "connector",  "VSSM Connector" },
        { "omdg",       "VSSM MetadataGenerator" },
        { "contentlib", "VSSM ContentLib" },
        { "copier",     "VSSM Copier" },
        { "decoder",    "VSSM Decoder" },
        { "encoder",    "VSSM Encoder" },
        { "fdreader",   "VSSM FdReader" },
        { "fdwriter",   "VSSM FdWriter" },
        { "filesink",   "VSSM FileSink" },
        { "filesrc",    "VSSM FileSource" },
        { "splicer",    "VSSM Splicer" },
        // MCOP Name (Functionality) description
        { "player",     "Decoder" },
        { "recorder",   "Encoder" },
        { "decmon",     "Decoder" },
        { "encmo",      "Encoder" },
        { "importer",   "Importer" },
        { "exporter",   "Exporter" },
        { "migrator",   "Migrator" },
        // Parameter Name description
        { "prop_timecode",      "Timecode Format" },
        { "prop_audiolevel",    "Audio Level" },
        { "prop_audiofmt",      "Audio Format" },
        { "prop_audiosmpl",     "Audio Sampling Rate" },
        { "prop_audiocmp",      "Audio Compression Rate" },
        { "prop_streamtype",    "Stream Type" },
        { "prop_muxrate",       "Mux Compression Rate" },
        { "prop_videocmp",      "Video Compression Rate" },
        { "prop_videofmt",      "Video Format" },
        { "prop_vprofile",      "Video Profile" },
        { "prop_vmezz",         "Video Mezzanine" },
        { "prop_aprofile",      "Audio Profile" },
        { "prop_amezz",         "Audio Mezzanine" },
        { "prop_gopstr",        "GOP Structre" },
        // Parameter Value Name description
        { "VFMT_YUV",           "YUV" },
        { "VFMT_YC",            "YC" },
        { "VFMT_PAL",           "PAL" },
        { "VFMT_NTSC",          "NTSC" },
        { "VFMT_SECAM",         "SECAM" },
        { "VFMT_SDI",           "SDI" },
        { "AVFMT_PAL_25",       "PAL (25 fps)" },
        { "AVFMT_NTSC_29_97",   "NTSC (29.97 fps)" },
        { "AVFMT_YC_25",        "YC (25 fps)" },
        { "AVFMT_YC_29_97",     "YC (29.97 fps)" },
        { "AVFMT_SDI_25",       "SDI (25 fps)" },
        { "AVFMT_SDI_29_97",    "SDI (29.97 fps)" },
        { "TCFMT_LTC",          "LTC" },
        { "TCFMT_VITC",         "VITC" },
        { "AFMT_XLR_BAL",       "XLR_BAL" },
        { "AFMT_RCA",           "RCA" },
        { "AFMT_AES_EBU",       "AES_EBU" },
        { "ART_R32K",           "32K" },
        { "ART_R44_1K",         "44.1K" },
        { "ART_R48K",           "48K" },
        { "VFR_R23_976",        "23.976" },
        { "VFR_R24",            "24" },
        { "VFR_R25",            "25" },
        { "VFR_R29_97",         "29.97" },
        { "VFR_R30",            "30" },
        { "VFR_R50",            "50" },
        { "VFR_R59_94",         "59.94" },
        { "VFR_R60",            "60" },
        { "VP_MPEG1",           "MPEG1" },
        { "VP_MPEG1_CONST",     "MPEG1/Const" },
        { "VP_MPEG2_MP_ML",     "MPEG2/MP@ML" },
        { "VP_MPEG2_HP_ML_420", "MPEG2/HP@ML/4:2:0" },
        { "VP_MPEG2_HP_ML_422", "MPEG2/HP@ML/4:2:2" },
        { "VP_MPEG2_SP_ML",     "MPEG2/SP@ML" },
        { "VP_MPEG2_MP_LL",     "MPEG2/MP@LL" },
        { "VP_MPEG2_MP_HL",     "MPEG2/MP@HL" },
        { "VP_MPEG2_HP_HL_420", "MPEG2/HP@HL/4:2:0" },
        { "VP_MPEG2_HP_HL_422", "MPEG2/HP@HL/4:2:2" },
        { "AP_UNCOMP_PCM",      "PCM" },
        { "AP_UNCOMP_SMPTE",    "SMPTE" },
        { "AP_MPEG1",           "MPEG1" },
        { "AP_AC3",             "AC3" },
        { "AP_MPEG2",           "MPEG2" }
    };
}
