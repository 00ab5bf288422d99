package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;

import java.util.Vector;

/**
 * This class is a list of Query objects, described by the grammar "or".
 */
public class OrQuery implements Query {

  /**
   * Members in append order. After an AllQuery arrives this holds only that one query.
   */
  private Vector querys;
  private String   grammar;
  private boolean  isAll;

  /**
   * Create an OrQuery object.
   *
   * @param items list of members in the set.
   * @exception  AMSException   AMS error
   */
  public OrQuery(Query[] items) throws AMSException {
    this();
    for (int i = 0; i < items.length; i++) {
      append(items[i]);
    }
    // The grammar is built once here. Members cannot change afterwards because append is private.
    init();
  }

  /**
   * Create an OrQuery object.
   *
   * @param item1   first member of the set.
   * @param item2   second member of the set.
   * @exception  AMSException   AMS error
   */
  public OrQuery(Query item1, Query item2) throws AMSException {
    this();
    append(item1);
    append(item2);
    init();
  }

  /**
   * Create an OrQuery object.
   *
   * @param item    only member of the set.
   * @exception  AMSException   AMS error
   */
  public OrQuery(Query item) throws AMSException {
    this();
    append(item);
    init();
  }

  /*
   * Initialize this OrQuery object.
   */
  private OrQuery() {
    querys = new Vector();
  }

  /*
   * Append a Query command in the set.
   */
  private void append(Query item) {
    // Once an AllQuery is held, later members are ignored, since the "or" already matches
    // everything.
    if (isAll) { return; }
    if (item instanceof AllQuery) {
      // An AllQuery absorbs the whole "or", so members appended before it are discarded.
      querys.removeAllElements();
      querys.addElement(item);
      isAll = true;
      return;
    }
    // A NoneQuery adds nothing to an "or". If every member is skipped, init falls back to
    // NoneQuery's grammar.
    if (item instanceof NoneQuery) { return; }
    querys.addElement(item);
  }

  /*
   * Answer with a list of Query components.
   */
  protected Query[] getQuerys() {
    Query[] results = new Query[querys.size()];
    querys.copyInto(results);
    return results;
  }

  /*
   * Convert the members of a Query list into a grammar string.
   */
  private void init() throws AMSException {
    Query[] members = getQuerys();
    // This is reached by an empty items array or by members that were all NoneQuery.
    if (members.length == 0) {
      grammar = new NoneQuery().toGrammar();
      return;
    }
    if (members.length == 1) {
      grammar = members[0].toGrammar();
      return;
    }
    // Each member is parenthesised, so members A and B give "(A) or (B)".
    grammar = "";
    for (int i = 0; i < members.length; i++) {
      grammar = grammar + ((i == 0) ? "" : " or ") +
        "(" + members[i].toGrammar() + ")";
    }
  }

  /**
   * Answer with a grammar string for this command.
   *
   * @return        a grammar string.
   */
  public String toGrammar() {
    return grammar;
  }

  /**
   * toString() answers with the grammar string.
   */
  public String toString() {
    return grammar;
  }

}
