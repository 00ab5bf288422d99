package com.sun.videobeans.beans;

import java.io.Serializable;

/**
 *  MonitorableState is the state a Monitorable bean reports.
 */
public final class MonitorableState implements Serializable {

    public static final int _UNKNOWN = 0;
    public static final int _IDLE = 1;
    public static final int _IN_USE = 2;
    public static final int _ERROR = 3;

    public static final MonitorableState UNKNOWN = new MonitorableState(_UNKNOWN);
    public static final MonitorableState IDLE = new MonitorableState(_IDLE);
    public static final MonitorableState IN_USE = new MonitorableState(_IN_USE);
    public static final MonitorableState ERROR = new MonitorableState(_ERROR);

    public int value() {
        return __value;
    }


    public static MonitorableState from_int(int i) {
        switch (i) {
        case _IDLE:
            return IDLE;
        case _IN_USE:
            return IN_USE;
        case _ERROR:
            return ERROR;
        default:
            return UNKNOWN;
        }
    }


    /**
     * A state read from a stream is replaced by the constant of its value, so
     * states still compare with == after an RMI call.
     */
    private Object readResolve() {
        return from_int(__value);
    }


    private MonitorableState(int value) {
        __value = value;
    }

    private int __value;

}
