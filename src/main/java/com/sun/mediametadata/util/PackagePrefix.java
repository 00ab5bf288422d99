package com.sun.mediametadata.util;

/**
 * Class that returns the AMS package prefix
 *
 */
public class PackagePrefix {
  /**
   * Get the base string which is the AMS package prefix
   * @return the package prefix, ending with the "."
   */
  public String getPrefix() {
    String s = getClass().getName();
    s = s.substring(0, s.lastIndexOf('.'));
    s = s.substring(0, s.lastIndexOf('.') + 1);
    return s;
  }
}
