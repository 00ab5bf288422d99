package com.sun.broadcaster.vssmbeans;

/**
 * Latency Profile cookie definition
 */
public class LatencyParameter {
    /**
     * The latency parameter cookie handle
     */
    long mHandle;
}
