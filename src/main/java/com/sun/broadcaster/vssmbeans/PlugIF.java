/*
 * Marker interface; PortABS checks for it to send calls to plug operations.
 */
package com.sun.broadcaster.vssmbeans;

public interface PlugIF {
}
