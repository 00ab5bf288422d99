package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.DatabaseException;

/** When a method can't continue because the database
 *  is not installed, it throws this.
 */
public class DatabaseNotInstalledException extends DatabaseException
{
  /**
   * The message starts with the class name, so the cause can still be recognised when only the
   * text is shown.
   */
  public DatabaseNotInstalledException(String description)
  {
    super("DatabaseNotInstalledException in: " + description);
  }
  
  public DatabaseNotInstalledException(String description, Object innerException)
  {
    super(
        "DatabaseNotInstalledException in: " 
      + description 
      + "because of: " 
      + innerException);
  }
}
