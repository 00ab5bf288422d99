package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.ShutdownException;

/** When a method can't continue because the server
 *  is shutting down, it throws this.
 */
public class ServerShutdownException extends ShutdownException
{
  public ServerShutdownException(String description)
  {
    super("ServerShutdownException in: " + description);
  }
}
