/*
 * Ties LockerSpace to one fixed lock space for CriticalMass: the constructor and each static
 * helper pass the same schema-qualified root table name and spread count, so an instance locks on
 * the same tables that the create and check helpers build and test.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Lock space for CriticalMass collections, based on t__cm_locks with count 32.
 */
public class CriticalMassLocker extends LockerSpace {
    private static final String ROOT_TABLE_NAME = "t__cm_locks";
    private static final int SPREAD_COUNT = 32;

    public CriticalMassLocker(final Infrastructure infrastructure) throws AMSException {
        // The root name is schema-qualified here, before LockerSpace receives it.
        super(infrastructure, infrastructure.getSchemaTableName(ROOT_TABLE_NAME), SPREAD_COUNT);
    }

    static boolean isCreated(final Infrastructure infrastructure, final PumpConnection pumpConnection) throws AMSException {
        return LockerSpace.isCreated(infrastructure, pumpConnection, infrastructure.getSchemaTableName(ROOT_TABLE_NAME), SPREAD_COUNT);
    }

    /**
     * Takes the same arguments as isCreated, so any difference in result comes from LockerSpace.
     */
    static boolean isFullyCreated(final Infrastructure infrastructure, final PumpConnection pumpConnection) throws AMSException {
        return LockerSpace.isFullyCreated(infrastructure, pumpConnection, infrastructure.getSchemaTableName(ROOT_TABLE_NAME), SPREAD_COUNT);
    }

    static void doCreate(final Infrastructure infrastructure, final PumpConnection pumpConnection) throws AMSException {
        LockerSpace.doCreate(infrastructure, pumpConnection, infrastructure.getSchemaTableName(ROOT_TABLE_NAME), SPREAD_COUNT);
    }
}
