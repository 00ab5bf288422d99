/*
 * String constants that name the three resource views.
 */
package com.sun.broadcaster.migration.mc.vssm;

public interface ResourceType {

    String RESOURCE_TYPE_ALL  = "VSSM";
    String RESOURCE_TYPE_CLIB = "ContentLib";
    String RESOURCE_TYPE_MCOP = "MCOP";

}
