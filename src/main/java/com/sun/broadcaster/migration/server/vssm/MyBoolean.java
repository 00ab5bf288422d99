package com.sun.broadcaster.migration.server.vssm;

/**
 * Mutable boolean holder, used to pass a boolean by reference.
 */
class MyBoolean {
  /**
   * Starts false; overwriteOK sets it to true before any check.
   */
  public boolean value = false;
}
