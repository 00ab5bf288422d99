/*
 * Uses LockerSpace for locks keyed by uuid, spread over 512 slots with root table "t__uuid_locks",
 * qualified through the infrastructure's schema naming. The constructor and the static check and
 * create helpers all pass the same name and count, so the locks that are checked, created and used
 * agree.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;

public class UuidLocker extends LockerSpace
{
    private static final String ROOT_TABLE_NAME = "t__uuid_locks";
    private static final int SPREAD_COUNT = 512;
    
    // default ctor called for real use
    //
    public UuidLocker(Infrastructure infra) throws AMSException
    {
        super(infra, infra.getSchemaTableName(ROOT_TABLE_NAME), SPREAD_COUNT);
    }

    static boolean isCreated(Infrastructure infra, PumpConnection conn) throws AMSException
	{
		return LockerSpace.isCreated(infra, conn, infra.getSchemaTableName(ROOT_TABLE_NAME), SPREAD_COUNT);
	}

	static boolean isFullyCreated(Infrastructure infra, PumpConnection conn) throws AMSException
	{
		return LockerSpace.isFullyCreated(infra, conn, infra.getSchemaTableName(ROOT_TABLE_NAME), SPREAD_COUNT);
	}
	
	static void doCreate(Infrastructure infra, PumpConnection conn) throws AMSException
	{
		LockerSpace.doCreate(infra, conn, infra.getSchemaTableName(ROOT_TABLE_NAME), SPREAD_COUNT);
	}
}
