package com.sun.mediametadata.api;

/**
 * This class is a  interface for Query objects.
 * The interface specifies a grammar that AMS uses to do queries.
 */

public interface Query {

  /**
   * A Query is a printable search specifier which is encoded using toGrammar().
   *
   * @return      a string represented the object's value.
   */
  public String toString();

  /**
   * Answer with a grammar string for this Query.
   *
   * @return a grammar string.
   */
  public String toGrammar();
  
}
