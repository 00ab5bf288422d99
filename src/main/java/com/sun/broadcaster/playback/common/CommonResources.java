/*
 * Serves as a Java resource bundle that maps fixed string keys to display text: labels, tooltips,
 * state names, error titles and messages, and help text. It also maps keys to image paths under
 * /images/ and to one String[] of table column names. The class holds no logic of its own;
 * ListResourceBundle asks getContents for the static table and answers getString, getObject and
 * getStringArray from it.
 */
package com.sun.broadcaster.playback.common;

import java.util.ListResourceBundle;

/**
 * The common resources to be used by this client.
 */
//
// Responsible for all the strings and images data used within the
// Playback client project.  Simplifies localization and localizability.
//
public class CommonResources extends ListResourceBundle {

    /**
     * ListResourceBundle calls this when it first needs a key and copies the pairs into its own
     * lookup table. Changes made to the array after that first lookup are not seen, and the static
     * array itself is returned, not a copy.
     */
    public Object[][] getContents() {
	// contents is static, so every instance of this bundle hands back the same shared array. When
	// ListResourceBundle loads the table, a key that appears twice keeps the value from its later
	// row. A null key or null value makes the load fail with NullPointerException.
	return contents;
    }

    /**
     * Every row is a {String key, value} pair, and keys are matched exactly and case-sensitively.
     * Most values are Strings, but "columnnames" holds a String[], so it must be read with
     * getStringArray or getObject; getString on it throws ClassCastException. A key absent here
     * throws MissingResourceException on lookup unless a parent bundle supplies it. Multi-line
     * texts are joined with + and contain embedded \n characters; since all parts are compile-time
     * constants, each entry is a single string. This class carries no locale suffix, so it is the
     * base bundle. getBundle with any default locale falls back to it unless a CommonResources_
     * class for that locale exists. JamsDeviceR loads it by its fully qualified name, so renaming
     * or moving this class breaks that lookup.
     */
    static final Object[][] contents = {
	// app wide
	{"appname", "Player -- Media Central Player"},

	{"tabindex", "Channel "},
	{"noplayer", "No Decoder Selected"},
	{"addcliplabel", "Add clip..."},
	{"playerlabel", "Select Decoder..."},
	{"deletelabel", "Delete"},
	{"infolabel", "View"},
	{"editlabel", "Edit"},
	{"looplabel", "Looping"},

	{"device", "Device"},
	{"status", "Status"},
	{"state", "State"},
	{"title", "Title"},
	{"duration", "Duration"},
	{"inpoint", "Inpoint"},
	{"selectvideo", "Select a video clip from Media Central"},
	{"nextselect", "OK to select a video clips or cancel"},
	{"nextlabel", "OK"},
	{"nexttip", "OK to select video clips"},
	{"cancellabel", "Cancel"},
	{"canceltip", "Cancel action of adding video clips to play list"},
	{"timeholder", "Placeholder for time"},
	{"toolbarholder", "Placeholder for toolbar"},
	{"jamsuiname","Main JamsUI Panel"},
	{"connectstring","Connecting to AMS Server"},
	{"addmenubar","Adding MenuBar"},
	{"addtoolbar","Adding ToolBar"},
	{"retrieve","Retrieving Assets..."},
	{"oklabel", "OK"},
	{"cancel","Cancel"},
    	{"clear","Clear"},
	{"playlabel","Title: "},
	{"typelabel","Content Type: "},
	{"descriptionlabel", "Description"},
	{"durationlabel", "Play Duration"},
	{"titlelabel", "Title"},
	{"contentTypelabel", "Stream Type"},
	{"audioSamplingRatelabel", "Audio Sampling Rate"},
	{"bitratelabel", "Bitrate(bits/sec)"},
	{"clipLengthlabel", "Clip Length"},
	{"contentModTimelabel", "Content Last Modified At"},
	{"metadataModTimelabel", "Metadata Last Modified At"},
	{"lengthlabel", "File Size(kbytes)"},
	{"videoFrameRatelabel", "Video Frame Rate(fps)"},
	{"inpointlabel", "Inpoint"},
	{"outpointlabel", "Outpoint"},
	{"playbuttonlabel", "Play"},
	{"stopbuttonlabel", "Stop"},
	{"pausebuttonlabel", "Pause"},
	{"atTimelabel", "At time:"},

	{"inactivestate", "INACTIVE"},
	{"queuedstate", "QUEUED"},
	{"nextstate", "NEXT"},
	{"playingstate", "PLAYING"},
	{"stoppedstate", "STOPPED"},
	{"donestate", "DONE"},
	{"erroredstate", "ERRORED"},

	{"playbuttontip", "Play the selected clip(s)"},
	{"pausebuttontip", "Pause the playback"},
	{"atTimetip", "Start at timecode"},
	{"stopbuttontip", "Stop the playback"},
	{"playbacktip", "Video playback control"},

	{"exploretitle","Clip Folder Explorer"},
	{"contentlabel", "Clip Folders"},
	{"playing", "Playing "},
	{"infoDialogHeader", "Clip Info"},
	{"editDialogHeader", "Edit Clip Inpoint/Outpoint"},

	{"columnnames",new String[] { "Title", "Duration", "Inpoint", "Status", "State" } },
	{"uititle","Clip Folder Explorer"},
	{"fatalDialog", "Fatal Error"},
	{"playbacktitle", "Playback -- Media Central Playback"},
	{"noconnectExcTitle", "Server Connection Failure"},
	{"videoInitErrDialogTitle", "Information"},
	{"eventHandlingErrDialogTitle", "Internal Error"},
	{"listRemovalExcTitle", "Internal Error"},
	{"imageloadingExcTitle", "Error"},
	{"serverPlayExcTitle", "Error"},
	{"serverPauseExcTitle", "Error"},
	{"serverStopExcTitle", "Error"},
	{"noClipSelectedExcTitle", "Error"},
	{"noDeviceSelectedExcTitle", "Error"},
	{"playerOpenExcTitle", "Error"},
	{"playerCloseExcTitle", "Error"},
	{"clipStageExcTitle", "Error"},
	{"invalidStartTimeExcTitle", "Error"},
	{"invalidInoutExcTitle", "Error"},
	{"illegalTimecodeExcTitle", "Error"},
	{"invalidDatatypeExcTitle", "Internal Error"},
	{"bootstrapFailureTitle", "Error"},
	{"deviceLookupFailureTitle", "Error"},
	{"illegalModeValueTitle", "Internal Error"},
	{"listPlayersExcTitle", "Error"},
	{"addStartupClipsFailureTitle", "Error"},
	{"nothingToViewTitle", "Internal Error"},
	{"nothingToEditTitle", "Internal Error"},

	{"CONTENT_PARAM", "CONTENT"},
	{"PLAY_PARAM", "PLAY"},
	{"LOOP_PARAM", "LOOP"},
	{"noplay", "Please select a decoder."},
	{"jamserror", "AMS Server Error"},
        {"noconnect", "Video server connection failed.  Please exist\n"+
	 "this application and use Media Central Administrator\n"+
	 "to specify another video server for connection."},
	{"nostatus", ""},

	{"deviceInUseExc", "The selected device is currently in use.\n" +
	 "Please select another device."},
	{"playbackExc", "Error occurred during playback processing."},
	{"eventHandlingExc", "Error occurred during event handling."},
	{"examineResultsExc", "Error occurred while reading the result of the playback\n" +
	 "from the video server."},
	{"listRemovalExc", "Error occurred while deleting video clips from Play List;\n" +
	 "processing terminated."},
	{"imageloadingExc", "Icon image creation failed."},
	{"serverPlayExc", "Server error occurred while playing the clip."},
	{"serverPauseExc", "Server Error occurred while pausing the clip."},
	{"serverStopExc", "Server Error occurred while stopping the clip."},
	{"noClipSelectedExc", "Please select the clips from the List of Video\n" +
	 "Clips, or press the Cancel button."},
	{"noDeviceSelectedExc", "Please select a device, or press the\n" +
	 "Cancel button."},
	{"playerOpenExc", "Error occurred while accessing the selected\n" +
	 "decoder; processing terminated."},
	{"playerCloseExc", "Error occurred while closing the selected\n" +
	 "decoder; processing terminated."},
	{"clipStageExc", "Error occurred while staging the clips selected\n" +
	 "from the Play list; processing terminated."},
	{"invalidStartTimeExc", "The start time entered is invalid."},
	{"invalidInoutExc", "The inpoint/outpoint entered is invalid.\n" +
	 " Please check the values and try again."},
	{"illegalTimecodeExc", "Error occurred while processing timecode\n" +
	 "processing terminated."},
	{"invalidDatatypeExc", "Internal error occurred while updating " +
	 "video clip\nentry in Play list; processing terminated."},
	{"bootstrapFailure", "Failed to bootstrap to video server."},
	{"deviceLookupFailure", "Error occurred while accessing the selected\n" +
	 "decoder; processing terminated."},
	{"illegalModeValue", "Internal error occurred while setting application\n" +
	 "mode; processing terminated."},
	{"listPlayersExc", "Error occurred while accessing decoders connected to\n" +
	 "video server; processing terminated."},
	{"addStartupClipsFailure",
	 "Error occurred while adding commandline specified\n" +
	 "video clips to Play list."},
	{"nothingToView", "Internal error occurred; cannot view the selected\n" +
	 "video clip."},
	{"nothingToEdit", "Internal error occurred; cannot edit the selected\n" +
	 "video clip."},
    	{"assetMismatch", "The asset[s] you have selected have a different \n" +
	"(T/S)bitrate/audio sampling rate than existing clips in \n" +
	"the Play List or within the current selection. This may \n" +
	"cause loss of A/V synchronization.Do you wish to select \n" +
	"new asset[s]?"},
        {"assetMismatchTitle", "Asset Warning"},

	{"smilogo","/images/smilogo.gif"},
	{"mpeg2image","/images/mpeg2.gif"},
	{"folderimage","/images/folder.gif"},
	{"fileimage","/images/file.gif"},
	{"computerimage","/images/computer.gif"},
	{"treeclosedimage","/images/treeclosed.gif"},
	{"treeopenimage","/images/treeopen.gif"},
	{"repositoryimage","/images/repository.gif"},
	{"bwayimage","/images/bway.gif"},
	{"clcdb0", "/images/clcdb0.gif"},	
	{"plcdb0", "/images/plcdb0.gif"},
	{"0lcdb0", "/images/0lcdb0.gif"},
	{"1lcdb0", "/images/1lcdb0.gif"},
	{"2lcdb0", "/images/2lcdb0.gif"},
	{"3lcdb0", "/images/3lcdb0.gif"},
	{"4lcdb0", "/images/4lcdb0.gif"},
	{"5lcdb0", "/images/5lcdb0.gif"},
	{"6lcdb0", "/images/6lcdb0.gif"},
	{"7lcdb0", "/images/7lcdb0.gif"},
	{"8lcdb0", "/images/8lcdb0.gif"},
	{"9lcdb0", "/images/9lcdb0.gif"},
	{"f122x29", "/images/f122x29.gif"},

        {"help", "Quickstart \n\n"+
         "-------------------------------------\n"+
         "To load clips into a the Playback client: \n"+
         "Repeat for each clip you want to play: \n"+
         "       In the Playback client window, click Player ... then select \n"+
	 "        the Player you want to stream to, then click OK. \n"+
         "       Click Add Clip ... then select a Clip folder, then click OK. \n\n"+
         "In the Select a Video Clip dialog, select the clip. \n\n"+
         "If you want to begin streaming at an offset into the clip, use the \n"+
         "InPoint slider to set the offset. \n\n"+
         "To remove a loaded clip, select it, then click Delete.\n\n"+
         "To stream a loaded clip to the Player(decoder): \n"+
         "In the Playback client window, select the clip. If you want to play the clip \n"+
         " continuously, check Looping. Click Play. \n\n"+
	 "To stop a playing clip, click Stop. \n\n"+
	 "To quit the Playback client, double-click its window menu button. \n"
        },

	{"jpgicon", "/images/jpgIcon.jpg"},
	{"jpgdesc", "An icon that represents jpg images"},
	{"gificon", "/images/gifIcon.gif"},
	{"gifdesc", "An icon that represents gif images"},
	{"doticon", "/images/dot.gif"},
	{"dotdesc", "A blue bullet icon - to draw attention to a menu item"},
	{"reddoticon", "/images/redDot.gif"},
	{"reddotdesc", "A red bullet icon - to draw attention to a menu item"},
	{"nodoticon", "/images/noDot.gif"},
	{"nodotdesc", "An invisible bullet, used in visual spacing of menu items"},
	{"duke2icon", "/images/duke2.gif"},
	{"duke2desc", "Duke with hands at sides"},
	{"dukesnoozeicon", "/images/dukeSnooze.gif"},
	{"dukesnoozedesc", "Sleeping Duke"},
	{"dukewaveicon", "/images/dukeWave.gif"},
	{"dukewavedesc", "Duke waving"},
	{"dukewaveredicon", "/images/dukeWaveRed.gif"},
	{"dukewavereddesc", "Duke waving with bright red nose"},
	{"dukemagnifyicon", "/images/dukeMagnify.gif"},
	{"dukemagnifydesc", "Duke with a magnifying glass"},
	{"cowsmallicon", "/images/cowSmall.gif"},
	{"comsmalldesc", "Black and white cow"},
	{"bigtigericon", "/images/BigTiger.gif"},
	{"bigtigerdesc", "Fierce looking tiger"},
	{"smalltigericon", "/images/SmallTiger.gif"},
	{"smalltigerdesc", "Fierce looking tiger"},
	{"buttonimage2icon", "/images/buttonImage2.gif"},
	{"buttonimage2desc", "Round button with gold border, green on the inside, and dark triangle pointing right."},
	{"buttonimage3icon", "/images/buttonImage3.gif"},
	{"buttonimage3desc", "Round button with gold border, green on the inside, and green triangle pointing right."},
	{"buttonimage4icon", "/images/buttonImage4.gif"},
	{"buttonimage4desc", "Round button with gold border, green on the inside, and greyed out triangle pointing right."},

	{"none", ""},
	{"test", "test"},
	{"jamsmenu", "Jams menus"},
	{"asset", "Asset"},
	{"standardasset", "The standard 'Asset' application menu"},
	{"open", "Open"},
	{"standardopen", "Placeholder sample menu item for opening a file"},
	{"save", "Save"},
	{"standardsave", "Placeholder sample menu item for saving a file"},
	{"saveas", "Save As..."},
	{"standardsaveas", "Placeholder sample menu item for saving a file with a new name"},
	{"exit", "Exit"},
	{"standardexit", "Exit the JamsUI application"},
	{"edit", "Edit"},
	{"standardedit", "The standard 'Edit' application menu"},
	{"view", "View"},
	{"standardview", "The standard 'View' application menu"},
	{"showtoolbar", "ShowToolbar"},
	{"standardshowtoolbar", "Show Jams Toolbar"},
	{"hidetoolbar", "HideToolbar"},
	{"options", "Options"},
	{"standardoptions", "Look and Feel options: select one of several different Look and Feels for the JamsUI application"},
	{"tools", "Tools"},
	{"standardtools", "The standard 'Tools' application menu"},
	{"windowsstyle", "Windows Style Look and Feel"},
	{"motifstyle", "Motif Look and Feel"},
	{"metalstyle", "Metal Look and Feel"},
	{"macstyle", "Macintosh Look and Feel"},
	{"showtooltips", "Show ToolTips"},
	{"standardhelp", "The standard 'Help' application menu"},
	{"about", "About"},
	{"standardabout", "Find out about the JamsUI application"},
	{"aboutjams", "About Jams!"},
	{"copyrightimage", "/images/Copyright.gif"},
	{"jamstext", "JamsUI demo is Copyright (c) 1998 Example Systems, Inc.  All Rights Reserved."},
	{"demotext", "JamsUI demo Copyright"},
	{"swingtext", "The JFC Swing Toolkit is a cooperative effort between JavaSoft and Netscape.  The JamsUI demo is Copyright 1998 Example Systems, Inc.  All Rights Reserved."},
	{"aboutborderimage", "/images/AboutBorder.gif"},
	{"aboutborderdesc", "About Box Border"},
	{"exceptiontext", "JamsUI program requires 2 params -- (host server address, SLP server name)"},
	{"amstext", "Metadata Browser"},
	{"cnntext", "Metadata Browser"},
	{"misctext", "A sample application to demonstrate the Swing UI components"},
	{"bicon", "bIcon"},
	{"jams", "Jams!"},
	{"aboutjamsimage", "/images/AboutJams.gif"},
	{"loadingtext", "Loading, please wait..."},
	{"uiloadingtext", "JamsUI loading progress"},
	{"cnnstudiotext", "Broadcast Studio"},
	{"statusfield1text", " status field 1"},
	{"statusfield2text", " status field 2"},
	{"newimage", "/images/new.gif"},
	{"newdesc", "new"},
	{"openimage", "/images/open.gif"},
	{"opendesc", "open"},
	{"saveimage", "/images/save.gif"},
	{"savedesc", "save"},
	{"cutimage", "/images/cut.gif"},
	{"cutdesc", "cut"},
	{"copyimage", "/images/copy.gif"},
	{"copydesc", "copy"},
	{"pasteimage", "/images/paste.gif"},
	{"pastedesc", "paste"},

	{"assettitle", "Media Central Playback - Select Video Clip"},
	{"assettooltip", "Select a video clip"},
	{"nexttooltip", "next to select a device"},
	{"canceltooltip", "cancel add a playlist"},

	{"noserver", "No Video Selected"},
    {"listerror", "Playback List Error"},
    {"detaillabel", "List of Video Clips"},
	{"rootstudio", "Root Studio"},
	{"repdata", "Repository Data"},
	{"durationcolumn", "Duration (nsec)"},
    {"namecolumn", "Name"},
    {"attributescolumn", "Attributes"},
	
};
}
