/*
 * Supplies the recorder client's user-visible text as a ListResourceBundle: an image path, labels,
 * dialog titles, status words, error and prompt messages, and a quickstart help text, each keyed
 * by a string. Callers load it through ResourceBundle.getBundle and fetch values with getString or
 * getObject. A key absent from the table makes getString throw MissingResourceException. Line
 * breaks inside messages are embedded as \n characters, so dialogs that honor them show the text
 * on several lines.
 */
package com.sun.broadcaster.record.common;

import java.util.ListResourceBundle;

/**
 * Locale-specific variants would be classes with the same base name plus a locale suffix; this
 * class is the base bundle used when no variant matches.
 */
public class CommonResources extends ListResourceBundle
{
    /**
     * Each row is a two-element pair of key and value, and ListResourceBundle throws
     * NullPointerException on a null key or value when it builds its lookup table. Keys must stay
     * unique, and renaming a key breaks every caller that looks it up by the old name. Every value
     * here is a String, so getString works on each key; smilogo holds a resource path string, not
     * an image. The long help entry is concatenated into one string when the class is initialized.
     */
    final static Object[][] contents = {

	{"smilogo", "/images/smilogo.gif"},

	// LABELS
	{"selectedEncoder", "Selected Encoder: "},
        {"tctlabel", "Timecode Type: "},
	{"selectedVTR", "Selected VTR: "},
	{"noneStr", "None"},
	{"addcliplabel", "New Clip..."},
	{"modifyLabel",  "Modify..."},
	{"deleteLabel", "Delete"},
	{"selectenclabel", "Select Encoder..."},
	{"selectvtrlabel", "Select VTR..."},
	{"useVtrLabel", "Use VTR"},
	{"recordAtLabel", "Start Recording At: "},
	{"queuedStr",  "Blank"},
	{"startedStr",  "Recording"},
	{"stoppedStr",  "Recording Stopped"},
	{"doneStr",  "Recorded"},
	{"titleLabel", "Title: "},
	{"durationLabel", "Duration: "},
	{"encoderLabel", "Encoder: "},
	{"timecodeLabel", "Encoder Timecode Type: "},
	{"vtrLabel", "VTR: "},
	{"timerLabel", "Status: "},
	{"recordbuttonlabel", "Record"},
	{"startbuttonlabel", "Start"},
	{"stopbuttonlabel", "Stop"},
	{"titleColumnName", "Title"},
	{"durationColumnName", "Duration"},
	{"statusColumnName", "Status"},

	// titles

	{"uititle", "Recorder -- Media Central Recorder"},
	{"clipListTitle", "Video Clip List"},
	{"errorDlgTitle", "Error"},
    {"recCntrlDlgTitle", "Recording Status"},
    {"newClipDlgTitle", "New Clip"},
	{"infoDlgTitle", "Information"},

	// ERROR MESSAGES
	{"norecorder", "Please select an Encoder."},
	{"noVtrMsg", "Please select a VTR."},
	{"invalidStartTimeMsg", "Recording start time is invalid.  Please\n"
	    + "enter a valid time in the future."},
	{"closeVSErrMsg", "Error occurred while closing video server;\n"
	    + "processing terminated."},
	{"addAMSAssetErr", "Error occurred while adding AMS asset;\n"
	    + "processing terminated."},
	{"missingContentLib", 
	    "A valid clip folder must be selected."}, 
	{"missingDuration", "The duration must be specified."}, 
	{"missingClipTitle", "The clip title must be entered."},
	{"duplicatedClipTitle", 
	    "The clip title already exists in the Video"
	    + " Clip List.\n" + "Please enter another clip title."},
	{"noClipSelectedMsg", 
	    "Please select a video clip from the clip list."},

	{"isRecording", 
	    "Video recording is not completed.  Please wait\n"
	    + "until the recording is stopped."},
	{"noconnect", 
	    "Video server connection failed.  Please exist\n"
	    + "this application and use Media Central Administrator\n"
	    + "to specify another video server for connection."},
	{"imageErrorMsg", "Icon image creation failed."},
	{"studionameError", 
	    "Error occurred while looking for asset\n"
	    + "folder; processing terminated."},
	{"recorderror", "Error occurred during recording."},
	{"recorderrorM1", "The following error occurred during recording:\n"},
	{"recorderrorM2", "Please contact your system administrator for\n"
	    + "assistance in correcting the problem."},
	{"stoperror", "Server Stop Error"},
	{"destroyerror", 
	    "Error occurred while closing the selected\n"
	    + "encoder; processing terminated."},
	{"selEncErrMsg", 
	    "Error occurred while accessing the selected\nencoder; "
	    + "processing terminated.\n"
	    + "The error may be caused by invalid device configuration.\n"
	    + "Please check system log messages on the video server for\n"
	    + "more detailed description of error, and use Media Central\n"
	    + "Administrator tool to correct configuration setup for the\n"
	    + "selected encoder."},
	{"encoderInUseMsg",
	    "The selected encoder is currently in use.\nPlease wait until it "
	    + "is no longer in use,\nor select another encoder."},
	{"selVtrErrMsg", 
	    "Error occurred while accessing the selected\n"
	    + "VTR; processing terminated."},
	{"vtrInUseMsg",
	    "The selected VTR is currently in use.  Please\n"
	    + "wait until it is no longer in use, or select another\n"
	    + "VTR."},
        {"launcherror", "Error launching VTR application"},
	{"recording", "Recording in progress..."},
	{"nostatus", "   "},
	{"stopreq", "Stopping the encoding process ..."},
	{"done", "Done"},
	{"omd", "Generating Operational Metadata..."},

	// AMS folder selection
	{"amsNameInputMsg", "Please select an asset folder: "},
	{"amsNameInputDialogTitle", "Select Asset Folder"},
	{"clipExistsMsg", 
	    "The clip already exists in the clip folder.\n"
	    + "Do you want to record it again?"},
	{"anotherClipMsg", "Please enter another clip title."},
	{"clipRecordedMsg", 
	    "The selected clip is recorded.  Do you want\n"
	    + "to record it again?"},
	{"clipRecordedDlgTitle", "Overwrite Recorded Clip"},
	{"newClipNameMsg", "Please enter a new clip name:"},
	{"nocontentlib",
	    "Error occurred while accessing clip folder on\n"
	    + "the server; processing terminated."},
	{"eventHandlingExc",
	    "Error occurred while handling recorder\n"
	    + "event; processing terminated."},

	{"STUDIO_PARAM", "STUDIO"},

	{"help", 

"StorEdge Media Central Record Client Quickstart \n" +
"-------------------------------------\n" +
"To record one or more clips: \n" + 
" In the dialog box that appears when you start the client: \n" +
" Enter the the name of the asset repository that you want to hold data \n" +
" describing the clip(s). Repeat for each clip you want to record: \n" + 
"       In the Record client, window click Add Asset. \n" + 
"       In the Asset Attributes dialog:\n" +
"               Enter the clip name and duration. \n" + 
"               Select the asset repository (AMS) folder in which you want the \n" + 
"               descriptive data stored. \n" + 
"               Select the Content Library where you want the clip stored. \n\n" + 
"When all clips have been defined, in the Record client window click Recorder ...\n" + 
"In the Select Recorder dialog, select a Recorder (encoder). If you want \n" + 
" to record from a VTR, in the Record client window click VTR .... \n" +
"In the Select Device Controller dialog, select the VTR. \n\n" +
"When the Recorder, and optionally the VTR, have been selected, in the Record \n" +
"client window: \n" + 
"       Select the clips you want to record into.  \n" + 
"       Separately, prepare the input source.  \n" + 
"       Click Record  or Record VTR.  \n\n" +
"To stop recording, click Stop. \n\n" +
"To quit, double-click the window menu button.\n"
	}
    };

    /**
     * ListResourceBundle calls this to build its key lookup the first time a value is requested,
     * not on every getString.
     */
    public Object[][] getContents()
    {
	// Returns the shared static array itself, so altering its rows would change them for every
	// holder of the array.
	return contents;
    }
}
