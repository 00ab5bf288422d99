package com.sun.broadcaster.toolkit;

import java.util.ListResourceBundle;

/**
 * The class <CODE>CommonResources</CODE> provides a convenient way for a user to 
 * handle error strings, messages, label names, and display names on the graphical 
 * user interface (GUI).
 *
 * @see		AssetSaveResources
 * @see		DMSUtilResources
 */

public class CommonResources extends ListResourceBundle
{
	
    /**
     * Each key is a VSSM status name and its value is the message for that status, so a status
     * name can be passed straight to getString. getString throws MissingResourceException for any
     * name not listed here. The unknownError entry holds the text for a code that has no entry.
     */
    static final Object[][] contents =
    {
      { "VSSM_STATUS_SUCCESS", "Process completed successfully."},
      { "VSSM_STATUS_FAILURE", "Failure occurred during process."},
      { "VSSM_STATUS_NO_MEMORY", "Insufficient memory."},
      { "VSSM_STATUS_INVALID_HANDLE", "Invalid handle passed."},
      { "VSSM_STATUS_INVALID_ARG", "Invalid argument passed."},
      { "VSSM_STATUS_NO_PERM", "Permission denied."},
      { "VSSM_STATUS_SOCKET_EMPTY", "Sockets are yet to be connected with plugs."},
      { "VSSM_STATUS_WOULD_BLOCK", "Indicates that the call would block."},
      { "VSSM_STATUS_SERVICE_UNAVAIL", "Vssm service is not available."},
      { "VSSM_STATUS_SYSCALL_ERROR", "Solaris system call error."},
      { "VSSM_STATUS_RMI_ERROR", "Error occurred upon calling the server."},
      { "VSSM_STATUS_RMR_ERROR", "Error occurred upon return from the server."},
      { "VSSM_STATUS_METHOD_NOTSUPP", "An API method is not supported."},
      { "VSSM_STATUS_ARG_NOTSUPP", "An argument in the API is not supported."},
      { "VSSM_STATUS_BUSY", "Resource referenced by the API is busy."},
      { "VSSM_STATUS_TIMEOUT", "Timeout occured."},
      { "VSSM_STATUS_INTR", "Process Interrupted."},
      { "VSSM_STATUS_MCOP_CLASS_UNREG", "Mcop class is not registered."},
      { "VSSM_STATUS_MCOP_UNREG", "Mcop is not registered."},
      { "VSSM_STATUS_VFS_TYPE_UNREG", "Vfs type is not registered."},
      { "VSSM_STATUS_CLIB_UNREG", "Clip folder is not registered."},
      { "VSSM_STATUS_MC_EXISTS", "Media content exists."},
      { "VSSM_STATUS_MC_NEXISTS", "Media content does not exists."},
      { "unknownError", "ERROR: unknown error code."}
    };

    /**
     * Return the string resources contained by this resource bundle. Each entry 
     * in the resource may contain a error code as its key and error messages as
     * its value. 
     * @return the string resources in <CODE>Object[][]</CODE> format.
     */	
	public Object[][] getContents()
	{
		// Returns the shared array, not a copy. ListResourceBundle copies its contents into its
		// own lookup table on the first lookup, so changes made to the array after that are not
		// seen.
		return(contents);
	}

}
