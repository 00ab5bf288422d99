package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSUuid;

/**
 * An interface for accessing long lived search hits.
 */
public interface SearchSet {

  /**
   * Return a subset of the objects in a searchSet.
   *
   * @param startIndex      array position of first member
   * @param length          number of members
   * @return                array of UUIDs
   * @exception  AMSException    AMS error.
   */
  public AMSUuid[] getUuids(int startIndex, int length)
    throws AMSException;

  /**
   * Return a some scalar data for all of the objects in a searchSet.
   *
   * @param attrName        attribute name
   * @return                array of the Strings to UUIDs
   * @exception  AMSException    AMS error.
   */
  public Object getHits(String attrName)
    throws AMSException;

  /**
   * Answer with an RecordFactory object.
   *
   * @return RecordFactory underlying this record set.
   */
  public RecordFactory getFactory();

  /**
   * Answer with the number of records in this record set.
   *
   * @return    number of records available.
   */
  public int count() throws AMSException;

}
