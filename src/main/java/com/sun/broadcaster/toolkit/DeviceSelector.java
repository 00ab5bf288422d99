package com.sun.broadcaster.toolkit;

// A DeviceSelector has a method to return the selections.
public interface DeviceSelector {

    // Device types for the constructors.
    public static final int PLAYERS = 0x01;
    /**
     * Each device type is its own bit, so types can be OR-ed together, as ALL does.
     */
    public static final int CONTENTLIBS = 0x02;
    public static final int RECORDERS = 0x04;
    public static final int VTRS = 0x08;
    public static final int ALL = (PLAYERS|CONTENTLIBS|RECORDERS|VTRS);

    public String[] getSelectedDevices();
}
