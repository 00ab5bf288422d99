/*
 * A VSSMException for a busy device, built with both short codes set to zero.
 */
package com.sun.broadcaster.vssmbeans;

public class DeviceBusyException extends VSSMException {

    public DeviceBusyException() {
        super(null, (short)0, (short)0);
    }

    public DeviceBusyException(String s) {
        super(s, (short)0, (short)0);
    }

}
