package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSRecord;

/**
 * A set of records returned from the Record query or search.  The number of
 * records in the set is fixed during its life cycle.
 * Note: records are selected using implementation specific search techniques.
 */
public interface RecordSet {

  /**
   * Return a subset of the objects in a RecordSet.
   *
   * @param start returned records begin with this ordinal.
   * @param count return this number of records.
   * @return      AMSRecord array.
   * @exception   AMSException Failed transaction or bad repository state.
   */
  public AMSRecord[] getRecords(int start, int count) throws AMSException;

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
   * @exception   AMSException Failed transaction or bad repository state.
   */
  public int count() throws AMSException;


  /**
   * When no one is referencing a "Record Set" you should close it.
   */
  public void close();

}
