/*
 * Supplies English display text keyed by short names: a type label, error messages, messages for
 * created, updated, moved and deleted assets, and property labels, many of them for initial values
 * of asset metadata fields.
 */
package com.sun.broadcaster.metadatabeans;

import java.util.ListResourceBundle;

/**
 * Internationalization resources for the AssetManagerBeans and their BeanInfos.
 *
 * @see java.util.ListResourceBundle
 */
public class MMResources extends ListResourceBundle {
	/**
	 * Each row pairs a key with its text. ResourceBundle.getString searches these keys and then
	 * any parent bundle, and throws MissingResourceException for a key found in neither. Keys with
	 * the prefix prop_ label properties, keys ending in _ev are event messages, and keys ending in
	 * err or starting with no are error text.
	 */
	static final Object[][] contents = {
	{"disptype",	"Asset Manager"},
	{"syncerr",		"Unable to synchronize an asset "},
	{"losterr",		"Event(s) from ContentLib has been lost " },
	{"everr",		"Event has been received from unknown source "},

	{"create_ev",	"New asset has been created"},
	{"update_ev",	"An asset has been updated" },
	{"move_ev",		"An asset has been moved" },
	{"delete_ev",	"An asset has been deleted"},

	{"noams",		"Error: Unable to find the AMS on the host"},
	{"noclib",		"Error: Unable to find the specified clip folder"},

        {"prop_amshost",        "AMS Server Hostname"},
        {"prop_amshost",        "AMS Server Hostname"},
        {"prop_amsusername",    "AMS Server Username"},
        {"prop_amspassword","AMS Server Password" },
        {"prop_contentlibs",    "Clip Folders To Observe"},
    {"prop_folder",		"AMS Folder For New Clips"},
    {"prop_briefdescription",	"Initial Value: Brief Description" },
    {"prop_archiveid",	"Initial Value: Archive ID" },
    {"prop_category",	"Initial Value: Category" },
    {"prop_creator",	"Initial Value: Creator" },
    {"prop_description","Initial Value: Description"},
    {"prop_archivist",	"Initial Value: Archivist"},
    {"prop_restrictions", "Initial Value: Restrictions"},
    {"prop_reporters",	"Initial Value: Reporters"},
    {"prop_editors",	"Initial Value: Editors"},

    {"prop_keywords",	"Initial Value: Keywords"},
    {"prop_keypeople",	"Initial Value: Key People"},

    {"prop_picturewidth",	"Initial Value: Picture Width"},
    {"prop_pictureheight","Initial Value: Picture Height" },
    {"prop_audiochannels","Initial Value: Number of Audio Channels"},
	};

	/**
	 * Hands back the static array itself, so ListResourceBundle builds its key lookup straight
	 * from these rows.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
