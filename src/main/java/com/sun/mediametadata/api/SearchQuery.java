package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.StringSet;

/**
 * A search query object which is described by the "search" grammar.
 */
public class SearchQuery implements Query {

  private String grammar;

  /**
   *
   * @param pattern         pattern to search for
   * @param ignoreCase       use the ignoreCase modifier
   */
  public SearchQuery(Pattern pattern, boolean ignoreCase) throws AMSException {
    // A null attribute list means only "Folder" is searched.
    this(null, pattern, ignoreCase);
  }

  /**
   *
   * @param attrList        attribute names whose values are to be searched
   * @param pattern         pattern to search for
   * @param ignoreCase       use the ignoreCase modifier
   */
  public SearchQuery(AttributeList attrList,
                     Pattern pattern, boolean ignoreCase) throws AMSException {
    // "Folder" is always searched, whether or not an attribute list is given.
    StringSet attrSet = new StringSet().union("Folder");
    if (attrList != null) {
      attrSet.union(attrList.getSpecifiers());
    }
    // The result has the form "search [ignorecase ]attrs pattern". ignoreCase only adds the
    // modifier and does not change the pattern's components.
    grammar = "search" + (ignoreCase?" ignorecase ":" ")
      + attrSet.toString(",") + " " + pattern.toGrammar();
  }

  /**
   * Answer with a grammar string for this command.
   */
  public String toGrammar() {
    return grammar;
  }

  /**
   * Answer with a printable string.
   */
  public String toString() {
    return grammar;
  }
}
