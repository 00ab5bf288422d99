package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;

/** A LockGroup is a collection of fields to be locked.
*	All methods are currently no-ops.
*/

public class LockGroup {

    /** creates an empty LockGroup */
    public LockGroup() {}

    public void add(LockGroup group) {}

    public void add(String tableName, String columnName)
					throws AMSException {}
    public void add(String tableName, String[] columnName)
					throws AMSException {}
    /**
     * Returns without using the connection, so calling it gives no locking.
     */
    public void lock(PumpConnection conn)
					throws AMSException {}
}
