/*
 * Checked exception with only a message, thrown by ClientProperties.createProperty when the
 * property name already has a value.
 */
package com.sun.broadcaster.launcher;

public class PropertyExistsException extends Exception {
    public PropertyExistsException(String s) {
        super(s);
    }
}
