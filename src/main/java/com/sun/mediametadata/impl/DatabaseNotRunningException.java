package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.DatabaseException;

/** When a method can't continue because the database
 *  is not running, it throws this.
 */
public class DatabaseNotRunningException extends DatabaseException
{
  public DatabaseNotRunningException(String description)
  {
    super("DatabaseNotRunningException in: " + description);
  }
  
  /**
   * The inner exception is added through string concatenation, so a null one shows as "null".
   */
  public DatabaseNotRunningException(String description, Object innerException)
  {
    super(
        "DatabaseNotRunningException in: " 
      + description 
      + "because of: " 
      + innerException);
  }
}
