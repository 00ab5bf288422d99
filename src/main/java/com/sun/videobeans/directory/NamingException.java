package com.sun.videobeans.directory;

import java.rmi.RemoteException;

/**
 * A RemoteException, so Registry's remote methods can throw it and callers can catch it as one.
 */
public class NamingException extends RemoteException {
  /**
   * Constructor for a NamingException.
   */
  public NamingException() {
    super();
  }

  /**
   * Constructor for a NamingException.
   */
  public NamingException(String message) {
    super(message);
  }

  /**
   * Constructor for a NamingException.
   */
  public NamingException(String message, Throwable error) {
    super(message, error);
  }
}
