package com.sun.broadcaster.launcher;

import java.util.EventListener;
import java.util.EventObject;

/**
 * The ApplicationListener interface provides a mechanism for applications to
 * receive messages from the Launcher/ClientProperties and VideoBeans based
 * Applications.
 *
 * An object implements this interface in order to be registered with a
 * <code>ClientProperties</code> object, so it will receive notifications
 * about messages that other applications have posted to the
 * <code>ClientProperties</code> object.
 *
 * Note that this facility does not provide a means to allow
 * applications to respond to property changes; only to be told that
 * one has occurred.
 */

public interface ApplicationListener extends EventListener {
    /**
     * This is the method that VideoBean-based application registers with
     * if they want to be told when properties change.
     *
     * @param ev EventObject containing the relevent information.
     */
    void messageReceived(EventObject ev);
}
