package com.sun.broadcaster.launcher;

import java.util.ListResourceBundle;

/**
 * Strings of the launcher, of ClientProperties and of the menus and help window that
 * LaunchFrame builds. The *_NAME and PropertyFile keys name client properties and the
 * per-user files in user.home; "{0}" in a message is filled in with MessageFormat.
 */
public class LauncherResources extends ListResourceBundle
{
    static final Object[][] contents = {
	// files and client property names
	{"PropertyFileName", ".mediaclient"},
	{"PropertyFile_PropertyName", "PropertyFile"},
	{"SERVER_PROPERTY_NAME", "SERVER"},
	{"LAUNCHFILE_PROPERTY_NAME", "LaunchFile"},
	{"LAUNCHFILE_NAME", ".mediaclient.launch"},

	// the applications written to a new launch file: button label, class name
	{"DefaultApplications", new String[][] {
	    {"Browser", "com.sun.broadcaster.browser.BrowserFrame"},
	    {"Player", "com.sun.broadcaster.playback.MultiChannelPlayback"},
	    {"Recorder", "com.sun.broadcaster.record.Record"},
	    {"VTR Controller", "com.sun.broadcaster.vtrcontrol.Record"},
	    {"Administrator", "com.sun.broadcaster.admintool.Admin"},
	    {"Migrator", "com.sun.broadcaster.migration.Vemit"}}},

	// titles
	{"LauncherTitle", "Launcher"},
	{"HelpTitle", "Help -- {0}"},
	{"ReadFailedTitle", "Read Failed"},
	{"WriteFailedTitle", "Write Failed"},
	{"LaunchFailedTitle", "Launch Failed"},

	// messages
	{"CantReadSystemPropertyFile", "The system property file can not be read."},
	{"CantReadUserPropertyFile", "Your property file can not be read;\n"
	    + "the defaults are used."},
	{"CantWritePropertyFile", "Your property file can not be written;\n"
	    + "changes are not saved."},
	{"LaunchFailed", "{0} could not be started:\n{1}"},

	// menus
	{"File", "File"},
	{"Close", "Close"},
	{"Edit", "Edit"},
	{"Cut", "Cut"},
	{"Copy", "Copy"},
	{"Paste", "Paste"},
	{"Help", "Help"},
    };

    public Object[][] getContents() {
	return contents;
    }
}
