package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * A exception that is used to signal that a repository has not been
 * initialized.
 */
public class SchemaNotCreatedException extends AMSException {

  /**
   * All three messages begin with the same text. where and why only extend it.
   */
  public SchemaNotCreatedException() {
    super("uninitialized AMS repository");
  }

  public SchemaNotCreatedException(String where) {
    super("uninitialized AMS repository: " + where);
  }

  public SchemaNotCreatedException(String where, String why)  {
    super("uninitialized AMS repository: " + where + " because of: " + why);
  }
}
