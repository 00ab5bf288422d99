package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSFolder;

/**
  *  This interface implements folder services for content belonging to an AMSDomain.
  *  The standard interface implementation is
  *  <PRE>
  *       FolderView Viewer = KeyDomain.getDefaultView ();
  *  </PRE>
  */
public interface FolderView { 


	/**
	  *  This routine gets the UUName for the Folder table in the domain.
	  *
	  *  @return  Returns the non-null String value of the Folder table's UUName.
	  */
	public String getFolderUUName ();


	/**
	  *  This routine gets the RecordFactory that the AMS uses to create folder records.
	  */
	public RecordFactory getFolderFactory ();


	/**
	  *  This routine lists the etalon folder paths which satisfy a pattern.
	  *
	  *  @param pat     A pattern to match. A null value is equivalent to pat = "%".
	  *
	  *  @return The method returns an array of all the paths that satisfy the input.
	  *          Each path ends with a forward slash, "/". The paths are listed in
	  *          case insensitive ASCII character order.
	  *
	  *  @exception  ArgumentException   Thrown for syntactically invalid folder paths.
	  */
	public String[] listFolders (Pattern pat) throws AMSException;


	/**
	  *  This routine lists the children of a folderpath.
	  *
	  *  @param path      A non-null path.
	  *  @param subtree   When this argument is true, the method returns folder paths in
	  *                   the hierarchy, possibly including the path itself. When false,
	  *                   the method returns only subfolers of the path itself.
	  *
	  *  @return The method returns an array of all the paths that satisfy the input.
	  *          Each path ends with a forward slash, "/". They are listed in case
	  *          insensitive ASCII character order.
	  *
	  *  @exception  ArgumentException   Thrown for a syntactically invalid folder path.
	  *	 @exception   FolderNotFoundException    Thrown from the server if a folder in the path is missing.
	  */
	public String[] listChildren (String path, boolean subtree) throws AMSException;


	/**
	  *  This routine gets the folder hierarchy beginning at a provided folder path.
	  *
	  *  @param  path      A folder path.
	  *  @exception  FolderNotFoundException    Thrown from the server if a folder in the path is missing.
	  */
	public FolderNode getFolderTree (String path) throws AMSException;


	/**
	  *  This routine gets a folder specified by a path.
	  *
	  *  @param path          The path of a folder.
	  *  @param createIfMiss  If this argument is true and any folder listed in the ancestor path is missing,
	  *                       the method tries to create new folders for the missing parts including the new
	  *                       folder. The method throws an exception instead if any folder in the path is missing
	  *                       and this argument is false.
	  *  @return The method returns a folder object for the new folder if none already exists.
	  *
	  *  @exception  ArgumentException   Thrown for syntactically invalid folder paths.
	  */
	public AMSFolder getFolder (String path, boolean createIfMiss) throws AMSException;


	/**
	  *  This routine gets a folder specified by a path.
	  *
	  *  @param path          The path of a folder.
	  *  @return The method returns a folder object for a folder.
	  *  @exception FolderException	The requested folder does not exist.
	  *  @exception  ArgumentException   Thrown for syntactically invalid folder paths.
	  */
	public AMSFolder findFolder (String path) throws AMSException;


	/**
	  *  This routine removes folders from the hierarchy (all folders matching a pattern).
	  *
	  *  @param  pat          A pattern to match. This routine does not handle wildcard
	  *                       characters of any kind. Any wildcard characters in the pattern
	  *                       would therefore simply indicate filenames with those characters in them.
	  *
	  *  @param  subtree      When this argument is true, the method removes the folder in
	  *                       the path. It also removes all of its subfolders and blindly
	  *                       relocates anything left in these folders to the trash. When
	  *                       false, the method removes only subfolders of the path itself
	  *                       and puts their contents in the trash. Removing a folder which
	  *                       does not exist is not an error condition.
	  *
	  *  @exception  ArgumentException   Thrown for syntactically invalid folder paths.
	  */
	public void deleteFolders (Pattern pat, boolean subtree) throws AMSException;


	/**
	  *  This routine renames a folder.
	  *
	  *  @param oldPath         The old path name.
	  *
	  *  @param newName         The new path name. If this name begins with the old name as a
	  *                         prefix, then new subfolders are created as the path name is extended.
	  *
	  *  @exception  WasDeletedException         Thrown when the old folder name was not present.
	  *  @exception  DupRecordException          Thrown if the path name is already defined.
	  *
	  *  @exception  ArgumentException   Thrown for syntactically invalid folder paths.
	  */
	public void renameFolder (String oldPath, String newName) throws AMSException, WasDeletedException, DictionaryEntryMissingException;


} // end of FolderView
