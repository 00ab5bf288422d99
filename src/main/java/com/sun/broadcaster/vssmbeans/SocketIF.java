/*
 * Marker for socket ports; PortABS never checks it and relies on the absence of PlugIF instead.
 */
package com.sun.broadcaster.vssmbeans;

public interface SocketIF {
}
