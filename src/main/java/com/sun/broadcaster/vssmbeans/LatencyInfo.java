package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Time;

import java.io.Serializable;

/**
 * Latency info struct definition
 */
public final class LatencyInfo implements Serializable {

    /**
     * The estimated media flow transfer latency
     */
    public Time transferDelay;

    /**
     * The estimated media flow setup latency
     */
    public Time setupDelay;

    /**
     * The estimated media flow tear down latency
     */
    public Time tearDownDelay;

    /**
     * Leaves all three delays null.
     */
    public LatencyInfo() {}

    /**
     * The long arguments are VSSM time values and are converted with Time.fromVssmTime.
     */
    public LatencyInfo(long transferDelay,
                       long setupDelay,
                       long tearDownDelay) {
        this.transferDelay = Time.fromVssmTime(transferDelay);
        this.setupDelay = Time.fromVssmTime(setupDelay);
        this.tearDownDelay = Time.fromVssmTime(tearDownDelay); 
    }

    /**
     * Stores the given Time objects as they are, with no conversion.
     */
    public LatencyInfo(Time transferDelay,
                       Time setupDelay,
                       Time tearDownDelay) {
        this.transferDelay = transferDelay;
        this.setupDelay = setupDelay;
        this.tearDownDelay = tearDownDelay;
    }
}
