/*
 * Marker for source-side ports; PortABS treats any port lacking SinkIF as source side.
 */
package com.sun.broadcaster.vssmbeans;

public interface SourceIF {
}
