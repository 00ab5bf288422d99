/*
 * A ListResourceBundle that supplies the browser's display text, keyed by string. It covers the
 * application and window titles, menu labels with their mnemonic letters and accessibility
 * descriptions, folder and asset popup menu entries, property page and search page labels, message
 * and dialog titles, and image paths. BrowserFrame reads the AppName and BrowserHelpString keys
 * through JamsUI.res. Lookups go through ResourceBundle.getString, which throws
 * MissingResourceException for a key that is not listed here.
 */
package com.sun.broadcaster.browser;

import java.util.ListResourceBundle;

public class BrowserResources extends ListResourceBundle
{
    /**
     * Each row is a {key, value} pair, and keys are matched exactly, including spaces and
     * punctuation, as in "Column..." or "Show/Hide columns". Mnemonic entries are one-letter
     * strings that callers must turn into key codes themselves. Leading spaces are part of some
     * values: " asset(s) found" can follow a count directly, so "3" + " asset(s) found" gives "3
     * asset(s) found". The image entries map a file name to an absolute resource path that starts
     * with "/". Values containing \n show as two lines in a dialog.
     */
    static final Object[][] contents = {
        {"AppName","Asset -- Media Central Asset Manager"},
        {"pref_title","Media Central Asset Manager Preferences"},
        {"status1InitText"," Status Filed 1"},
        {"status2InitText"," Asset Manager Window"},
        {"help_msg", "Media Central Asset Manager (R)\n (c) 1999 Acme Media Corp.  All Rights Reserved."},
        {"help_title", "Media Central Asset Manager Help Window"},
        {"help_mi", "About Help"},
        {"HelpMenuName","Asset Manager"},
        {"BrowserHelpString","Media Central Asset Manager Help"},
        {"about_msg", "Media Central Asset Manager (R)\n (c) 1999 Acme Media Corp.  All Rights Reserved."},
        {"about_title", "About Media Central Asset Manager"},
        {"detailPanel_title","List of Video Clips"},

        // Menu bar accessible name
        {"MenuBarAccName", "Asset Manager menus"},

        {"mAsset", "Asset"},
        {"mAssetMnemonic", "A"},
        {"mAssetAccDesc", "Media Central Asset Manager 'Asset' menu"},
        {"mAssetOpen", "View"},
        {"mAssetOpenMnemonic", "V"},
        {"mAssetOpenAccDesc", "Media Central Asset Manager 'View' menu item"},
        {"mAssetEdit", "Edit"},
        {"mAssetEditMnemonic", "E"},
        {"mAssetEditAccDesc", "Media Central Asset Manager 'Edit' menu item"},
        {"mAssetSearch", "Search..."},
        {"mAssetSearchMnemonic", "S"},
        {"mAssetSearchAccDesc", "Media Central Asset Manager 'Search' menu "+
            "item"},

        {"miOptions", "Options"},
        {"miOptionsMnemonic", "O"},
        {"miOptionsAccDesc", "Media Central Asset Manager 'Options' menu"},

        {"mTools", "Tools"},
        {"mToolsMnemonic", "T"},
        {"mToolsAccDesc", "Media Central Asset Manager Tools menu"},

        {"miToolsImport", "Import..."},

        {"miToolsExport", "Export..."},

        // Broadcaster Folder Popup Menu items
        {"FolderPopupMenuNew", "New"},
        {"FolderPopupMenuNewToolTip", "Create New Folder"},
        {"FolderPopupMenuEdit", "Edit"},
        {"FolderPopupMenuEditToolTip", "Rename Folder"},
        {"FolderPopupMenuDel", "Delete"},
        {"FolderPopupMenuDelToolTip", "Delete Folder"},
        {"FolderPopupMenuRen", "Rename"},
        {"FolderPopupMenuRenToolTip", "Rename Folder"},
        {"NewFolderName", "New Folder"},
        {"NoRenameRoot", "Cannot rename the root asset folder"},
        {"NoFolderSelected", "Select a folder"},
        {"AssetNotDeleted", "Asset could not be deleted"},
        {"FolderNotDeleted", "Folder could not be deleted"},
        {"NewAssetName", "New Asset"},
        {"MoveAsset", "Select a target folder"},

        {"SelectColumns_Title", "Customize Asset Fields"},
        {"Column...", "Column..."},
        {"Show/Hide columns", "Show/Hide columns"},
        {"Refresh", "Refresh"},
        {"Refresh Asset Folders", "Refresh Asset Folders"},

        {"JamsAssetPropertyPage_Title",
            "Media Central Video Asset Property Page"},
        {"JamsAssetPropertyName", "Attribute Name"},
        {"JamsAssetPropertyValue", "Value"},
        {"JamsAssetPropertyEdit", " Edit Asset"},
        {"JamsAssetPropertyOK", "COMMIT"},
        {"JamsAssetPropertyOKToolTip", "Commit changes"},
        {"JamsAssetPropertyCancel", "CANCEL"},
        {"JamsAssetPropertyCancelToolTip", "Cancel changes"},

        // Broadcaster Asset Popup Menu items
        {"AssetPopupMenuNew", "New"},
        {"AssetPopupMenuOpen", "View"},
        {"AssetPopupMenuEdit", "Edit"},
        {"AssetPopupMenuCopy", "Copy"},
        {"AssetPopupMenuCut", "Cut"},
        {"AssetPopupMenuPaste", "Paste"},
        {"AssetPopupMenuMove", "Move"},
        {"AssetPopupMenuPlay", "Play"},
        {"AssetPopupMenuDelete", "Delete"},
        {"AssetPlaybackError", "Could not play the asset"},

        {"AssetQueryPage_Title", "Media Central Video Asset Search Page"},
        {"AssetQueryPage_Search", "Search"},
        {"AssetQueryPage_SearchToolTip", "Search Asset"},
        {"Query_Status_Text", "Status Message"},
        {"Query_Result_Window", " Query Result Window"},
        {"Query_Assets_Found", " asset(s) found"},
        {"No_Query", "No Queries specified"},
        {"Query_AND", "AND"},
        {"Query_OR", "OR"},
        {"Query_NONE", "NONE"},
        {"Query_Contains", "Contains"},
        {"Query_Begins", "Begins"},
        {"Query_Ends", "Ends"},
        {"SimpleQueryTab", "Simple"},
        {"SimpleContainsLabel", "Contains Text :"},
        {"SimpleContainsText", "<type partial text>"},
        {"SimpleLookinLabel", "Look in :"},
        {"SimpleLookinAll", "ALL fields"},
        {"StandardQueryTab", "Standard"},
        {"AdvancedQueryTab", "Advanced"},
        {"JamsInfoTitle", "Asset Manager Information"},
        {"JamsWarningTitle", "Asset Manager Warning"},
        {"JamsErrorTitle", "Asset Manager Error"},
        {"AssetNotSelected", "Please select an asset first"},
        {"FolderNotSelected", "Please select a folder first"},
        {"TimecodeSelectorTitle", "Timecode Selector"},

        {"OK", "OK"},
        {"Cancel", "Cancel"},
        {"fatalDialog", "Fatal Error"},

        //Images
        {"file.gif", "/images/file.gif"},
        {"folder.gif", "/images/folder.gif"},
        {"repository.gif", "/images/repository.gif"},
        {"mpeg2.gif", "/images/mpeg2.gif"},
        {"computer.gif", "/images/computer.gif"},
        {"new.gif", "/images/new.gif"},
        {"open.gif", "/images/open.gif"},
        {"save.gif", "/images/save.gif"},
        {"cut.gif", "/images/cut.gif"},
        {"copy.gif", "/images/copy.gif"},
        {"paste.gif", "/images/paste.gif"},
        {"copyright.gif", "/images/copyright.gif"},
        {"aboutjams.gif", "/images/aboutjams.gif"},
        {"aboutborder.gif", "/images/aboutborder.gif"},
        {"bway.gif", "/images/bway.gif"}
   };
    
   /**
    * Returns the shared static array itself, not a copy; ListResourceBundle builds its key lookup
    * from these pairs.
    */
   public Object[][] getContents()
   {
       return contents;
   }
}
