/*
 * Supplies the admin tool's English text and image paths as a ListResourceBundle, so other code
 * looks up dialog titles, labels, error messages, tree names and help text by key. The whole table
 * is one static two-column array of key and value pairs. getContents hands that array to the
 * ResourceBundle machinery, which resolves each getString call against it. Several messages come
 * in two parts, such as FormatError and FormatErrorPt2, and callers join the halves around a
 * runtime value. ComboBean builds its format-error dialog this way, placing the property name
 * between the two parts.
 */
package com.sun.broadcaster.admintool;

import java.util.ListResourceBundle;

/**
 * Lookups such as getString("ApplyButton") resolve against the array below, and a key that is
 * absent from the table fails the lookup instead of returning a default. Adding a message
 * therefore means adding a key-value row here and using the same key string at the call site.
 */
public class CommonResources extends ListResourceBundle {
    /**
     * Each row is a key followed by its value: image rows map to resource paths that start with a
     * slash, and the rest map to display text. Several entries, including the Pt1/Pt2 pairs,
     * EventType, Code, Time and the help text, carry their own leading or trailing spaces, tabs or
     * newlines. That whitespace is part of the message, because callers join the strings without
     * adding separators. For example, FormatError + name + FormatErrorPt2 yields "Error in format
     * for " then the name, then ".\n Value not changed." The State0 to State3 rows are named by a
     * number suffix, so their lookup keys must keep exactly that form.
     */
    static final Object[][] contents = {
	// ----------------------------------------------------------------
	// Common string resources for dialogs and panels
	// ----------------------------------------------------------------
 	// Swing app image resources
 	{"green-ball",             "/images/green-ball.gif"},
 	{"red-ball",               "/images/red-ball.gif"},	
 	{"yellow-ball",            "/images/yellow-ball.gif"},	
 	{"cyan-ball",	           "/images/cyan-ball.gif"},
 	{"computer.gif",           "/images/computer.gif"}, 
 	{"contentlib.gif",	   "/images/contentlib.gif"},

	// Strings
    	{"AppName",        "Admin -- Media Central Administrator"},
	{"launchButtonLabel","Administrator"},
    	{"AllServersNodeName",  "StorEdge Media Client"},
	{"ConFailedTitle",  "Connect failed"},

	{"Connector",	"VSSM Connector"},             // VideoBean type names
	{"MetadataGenerator",	"VSSM Metadata Generator"},             // VideoBean type names
	{"ContentLib",	"VSSM Clip Folder"}, 
	{"Copier",	"VSSM Copier"},
	{"Decoder",	"VSSM Decoder"},
	{"Encoder",	"VSSM Encoder"},
	{"Fdreader",	"VSSM Fd Reader"},
	{"Fdwriter",	"VSSM Fd Writer"},
	{"FileSink",	"VSSM File Sink"},
	{"FileSource",	"VSSM File Source"},
	{"Splicer",	"VSSM Splicer"},

// The named services.  Names to appear in the tree.
	{"Player",  "Decoder"}, 
	{"Recorder",  "Encoder"}, 
	{"DecoderMonitor",    "Decoder"},
	{"EncoderMonitor",     "Encoder"},
	{"Importer", "Importer"},
	{"Exporter", "Exporter"},
 	{"Migrator", "Migrator"},
	{"MetadataManager", "Metadata Manager"},
	{"Louth", "Louth Configuration"},
	{"VTR",     "VTR"},
	{"AMS", "Asset Management System"},
	

	{"connectingBeans",    "Connecting VideoBeans..."},
        {"missingImage",  "Image not found: "},
	// Error and status messages
	
        {"NotRespondingError",  "Error: server not responding for "},
        {"LoadingProps",    "Loading properties for "},
        {"ErrorConnecting", "Error connecting to "},
	{"ErrorConnectBootstrap",    "Error connecting to Bootstrap server: "},
	{"ConnectFailPt1",     "Connection to server failed.\n\n" +
			"You can specify the server with the Media Central Administrator:\n" +
			"\t1) In the navigation panel select: StorEdge Media Client.\n" +
			"\t2) Set the property " },
	{"ConnectFailPt2",  " to the proper value. \n"+ 
			"\t3) Select the Apply button. "},
	{"RefreshRate",   "Admin.RefreshRate(sec)"},
	{"FormatErrTitle",    "Format Error"},
        {"FormatError", "Error in format for "},

	// Button labels
	{"ApplyButton",     "Apply"},
	{"CancelButton",    "Cancel"}, 	
	{"NewInstanceLabel",    "      New Instance Name:  "},
	{"NewInstanceButton",     "New Instance"},
	{"NoInstanceNameTitle",     "No instance name."},
	{"DelInstanceButton",     "Delete Instance"},
	{"NoInstanceNameMsg",     "Please enter a name for the Device instance."},
	{"ErrWhileSettingValue",     "Error connecting to server while setting value."},
	{"ConnError",     "Connection Error"},
	{"SetDefaultLabel",    "  Set default value:  "},
        {"SetPossibleLabel",    "Set possible values:  "},
	{"AddEntryButton",     "Add entry"},
	{"DelEntryButton",     "Delete entry"},
	{"PosVal",       " possible value: "},
        {"PosNotChanged",       ".\n Possible values not changed."},
        {"SelConstraintLabel",   "  Select constraint type:  "},
	{"HardConst",       "Hard Constraint"},
        {"SuggestedVal",       "Suggested Value"},
        {"RangeConst",       "Range Constraint"},
        {"ListConst",       "List Constraint"},
 	{"EditConst", "Edit constraints for "},
        {"EditRestricted",       " (editing restricted) "},
	{"ConstViolation",      "Constraint violation for property: "},
        {"NewPropVal",     "New property value is of type "},
        {"NewPropValPt2",     ", should be: "},



	{"StatusPanelTitle",	"Status panel for "},
	{"StatusLabel",	"Status: "},
	{"Responding",	"responding"},
	{"State0",	"unknown"},		// MonitorableState values
	{"State1",	"idle"},
	{"State2",	"in use"},
	{"State3",	"error"},
	{"EventType",  "Event: type     = "},
	{"Code",       ", code     = "},
        {"Time",      ", Time     = "},
	{"Info",      "               Info     = "},
	{"Cookie",      "               cookie   = "},
	{"Sender",      "               sender   = "},

	{"ConfigureTab",    "Configure"},
	{"StatusTab",	    "Event Log"},
	{"InstManagerTab",    "Add/Remove Device"},

	{"NoValSet",    "<no value set>"},
	{"DefaultButton",     "Default"},
	{"setTTipPt1",      "Set "},
	{"setTTipPt2",      " to it's default value."},
	{"setTTipPt3",      "No default value specified."},
	
	// Error messages
	{"ConstraintError",     "Constraint Error"},
	{"FmtErrTitle",     "Format Error"},
	{"FormatErrMsg",      "Error in format for "},
	{"FormatErrorPt2",      ".\n Value not changed."},
	{"UnknownEvent",     "Unknown event"},
	{"ReceiveEvent",     "Event received at "},

	{"AdminHelpString",
	 "\n" +
	 "    StorEdge Media Central Admin Tool Quickstart\n" +
	 "   \n" +
	 "    General Operation\n" +
	 "        Select an item to operate on or inspect in the navigation panel, using\n" +
	 "        twirls to open and close folders.\n" +
	 "        Click a tab in the Admin panel to show properties or other information\n" +
	 "        pertaining to the selected item.\n" +
	 "        Click a Configure tab to inspect or change an item's property values.\n" +
	 "        Click a Status tab to see an item's status.\n" +
	 "        Click an Add/Remove Device  tab to create a new item.\n" +
	 "       \n" +
	 "    To change a property value:\n" +
	 "        Select the item.\n" +
	 "        Click Configure.\n" +
	 "        Click the property value's down arrow.\n" +
	 "        Enter or select a new value (click Default to set the default value).\n" +
	 "        Click Apply (or Cancel).\n" +
	 "        (Changes to VideoBean property values do not take effect until a\n" +
	 "        user next selects the bean in a client, such as the Playback or\n" +
	 "        Record client.)\n"+
	 "           \n"+
	 "    To change a property's permissable values:\n"+
 	 "        Select the item.\n" +
 	 "        Click Configure.\n" +
 	 "        Click the right arrow next to the property's name.\n" +
 	 "        In the constraint editor that appears:\n" +
 	 "            To add a value, enter the value then click Add Entry.\n" +
 	 "            To delete a value, Choose the value from the drop-down menu, then\n" +
 	 "            click Delete.\n" +
 	 "            To permit any numeric value that is in range, select Range Constraint.    \n" +
 	 "    To provide a list of numeric values the user must choose from, select\n" +
 	 "\tList Constraint.\n" +
 	 "    To force a user to choose from the offered values, select\n" +
 	 "            Hard Constraint.\n" +
 	 "            To permit a user to choose an offered value or enter one, select\n" +
 	 "            Suggested Value.\n" +
 	 "        To restore constraints, click Cancel.\n" +
	 "        To make changes effective, click Apply.\n" +
	 "   \n" +

	 "    To create a VTR VideoBean:\n" +
         "        Select the server to which the VTR is connected.\n" +	 
 	 "        Click Add/Remove Device.\n" +
	 "        Enter the new VTR's name.\n" +
 	 "        Click New Instance\n" +
	 "       \n" +
 	 "    To delete a VTR VideoBean:\n" +
   	 "        Select the server to which the VTR is connected.\n" +	 
 	 "        Click Add/Remove Device.\n" +
 	 "        Click the Delete Instance Button adjacent to the VTR's name.\n"
	},
    };
  
    /**
     * Returns the same static array on every call rather than a copy, so a change to its rows
     * would be seen by every later lookup. The ResourceBundle machinery reads this table to
     * resolve keys.
     */
    public Object[][] getContents() {
	return contents;
    }

}
