package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Exception thrown in case the folder was not found in the server
 */
public class FolderNotFoundException extends AMSException {
/**
 * The message carries the routine name. The second form also appends e's string form.
 */
public FolderNotFoundException (String routine) {
  super ("FolderNotFoundException in: " + routine);
}

public FolderNotFoundException (String routine, Object e) {
  super ("FolderNotFoundException in: " + routine + "because: " + e);
}
}
