/*
 * Supplies the English user-interface strings for the migration tool as a ListResourceBundle. Each
 * row of a static two-column table pairs a lookup key with its display text, and getContents hands
 * that table to the bundle machinery, which callers reach through ResourceBundle.getString. Keys
 * are matched exactly, so keys that keep leading or trailing spaces, such as "Release " or "
 * operation aborted", must be looked up with those spaces. Many values end in ": " or a space
 * because callers append a name or value after them.
 */
package com.sun.broadcaster.migration.util;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getString throws MissingResourceException for a key absent from the table, so a
 * new string needs a row here before any code asks for it.
 */
public class CommonResources extends ListResourceBundle {
	 /**
	  * Keys need not match their text: "NFS" displays as "Local", both "Look in:" and "Working
	  * directory" display as "Current Directory: ", and "Stop " adds a note that stopping is not
	  * supported. Some values carry a newline escape so dialogs show them on two lines.
	  */
	 static final Object[][] contents = {
			{"File", "File"},
			{"Exit", "Exit"},
			{"Help", "Help"},
			{"About", "About"},
			{"Overview", "Overview"},
			{"LookAndFeel", "Look And Feel"},
			{"OK", "OK"},
			{"Release ", "Release "},
			{"Version ", "Version "},
			{"ApplicationTitle", "Migrate -- Media Central Migrator"},
			{"Media Source", "Media Source: "},
			{"Media Destination", "Media Destination: "},
			{"Rate bps", "Rate (bits/second):"},
			{"Start ", "Start import/export/migrate operation"},
			{"Stop ", "Stop import/export/migrate operation <not supported>"},
			{"Yes", "Yes"},
			{"No", "No"},
			{"Overwrite Media", "Overwrite Media"},
			{"UseFolderTitle", "Media Migrate Error"},
			{" operation aborted", "Import/Export/Migrate operation aborted"},
			{"ERROR : Media Source and Destination should be specified",
			  "ERROR : Media Source and Destination should be specified for import/export/migrate operation."},
			{"operation completed for", "Import/Export/Migrate operation completed for: "},
			{"operation cancelled for", "Import/Export/Migrate operation cancelled for: "},
			{" exists. Overwrite ?", "The clip already exists in the clip folder.\nDo you want to overwrite it?"},
			{"operation in progress", "Import/Export/Migrate operation in progress"},
			{"UseFolderForMultiTransfer", "To transfer multiple files, the destination must be a folder."},
			{"Import", "Import"},
			{"Export", "Export"},
			{"Migrate", "Migrate"},	
			{"NFS", "Local"},
			{"FTP", "Remote (FTP)"},
			{"SONYMAV70", "SONYMAV70"},
			{"Look in:", "Current Directory: "},
			{"Change to Home directory", "Change to Home directory"},
			{"Name", "Name"},
			{"Size", "Size"},
			{"Last Modified", "Last Modified"},
			{"Directory ", "Directory "},
			{" does not exist!", " does not exist!"},
			{"Bad Directory", "Bad Directory"},
			{"Select", "Select"},
			{"Create a New Media", "Create a New Media"},
			{"Modify Media information", "Modify Media information"},
			{"Delete a Media", "Delete a Media"},
			{"Working directory", "Current Directory: "},
			{"Connect", "Connect"},
			{"Host", "Host: "},
			{"User", "User: "},
			{"Port", "Port: "},
			{"Password", "Password: "},
			{"FTPConnectFailTitle", "Unable to connect."},
			{"FTPConnectFailBody", "Error establishing connection to "},
			{"Transcode", "Transcode"},
			{"Cancel", "Cancel"},
			{"Content Name", "Content Name: "},
			{"Size (bytes)", "Size (bytes): "},
			{"Metadata", "Metadata"},
			{"Stream Type ", "Stream Type: "},
			{"Bitrate (bits/sec)", "Bitrate (bits/sec): "},
			{"Duration ", "Duration: "},
			{"Stream Information", "Stream Information"},
			{"Dropped Frame", "Dropped Frame"},
			{"Video Frame Rate", "Video Frame Rate: "},
			{" frames/sec", " frames/sec" },
			{"Audio Sampling Rate", "Audio Sampling Rate: "},
			{"Hz" , "Hz" },
			{"Error", "Error" },
			{"Logical collection of media content", "Logical collection of media content"},
			{"Media content processors", "Media content processors"},
			{"Description", "Description"},
			{"Type", "Type"},
			{"HostCol", "Host"},
			{"Block Size", "Block Size"},
			{"Bitrate", "Bitrate" },
			{"Duration", "Duration"},
			{"Shared", "Shared" },
			{"Master", "Master" },
			{"Connect Error", "Connect Error" },
			{"Login failed", "Login failed" },
			{"Error removing media.", "Error removing media." },
			{"Server error.", "Server error." },
			{"Error setting media size.", "Error setting media size." },
			{"Error modifying media.", "Error modifying media." },
			{"Error transfering media.", "Error transfering media." },
			{"Error connecting to a contentLib.", "Connection Error occurred while accessing a clip\nfolder on the video server." },
			{"Error connecting to the server.", "Error connecting to the video server." },
			{"Error occurred while copying file.", "Error occurred while copying file." },
			{"Insufficient privileges to write ", "Insufficient privileges to write " },
			{"WARNING: Can't write file", "WARNING: Can't write file" },
			{"Overwrite file ", "Overwrite file " },
			{"?", "?" },
			{"File exists.", "File exists." },
			{"Illegal String: ", "Illegal String: " },
		};
	/**
	 * Returns the shared static table itself rather than a copy; ListResourceBundle reads it to
	 * build its key lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
