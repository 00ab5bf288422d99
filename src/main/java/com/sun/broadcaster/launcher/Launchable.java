package com.sun.broadcaster.launcher;

/**
 * An application that the Launcher starts and ends: a LaunchFrame in
 * the launcher's VM, or a LaunchExtern for an outside program.
 */
public interface Launchable {
    /**
     * Starts the application; the Launcher calls it once per instance.
     */
    void initializeApp() throws Exception;

    /**
     * Ends the application and releases what it holds.
     */
    void unInitializeApp();

    String getApplicationName();
}
