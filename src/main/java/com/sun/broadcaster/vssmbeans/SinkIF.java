/*
 * Marker interface; PortABS treats implementers as sink-side ports in its calls.
 */
package com.sun.broadcaster.vssmbeans;

public interface SinkIF {
}
