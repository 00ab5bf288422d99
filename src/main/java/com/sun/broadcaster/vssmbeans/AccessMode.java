/*
 * Defines three shared access mode instances, each holding an integer code from 0 to 2; from_int
 * maps a code back to its instance, and equality and hashing use only the code.
 */
package com.sun.broadcaster.vssmbeans;

import java.io.Serializable;

/**
 * Structure to set the access mode .
 *
 */
final public class AccessMode implements Serializable {

    public final static int _EXCLUSIVE = 0;
    public final static int _SHARED = 1;
    public final static int _DEFAULT = 2;
    private int __value;
    public final static AccessMode EXCLUSIVE = new AccessMode(_EXCLUSIVE);
    public final static AccessMode SHARED = new AccessMode(_SHARED);
    public final static AccessMode DEFAULT = new AccessMode(_DEFAULT);

    private AccessMode(int value) {
        __value = value;
    }

    public int value() {
        return __value;
    }
    /**
     * Returns null for any code other than 0, 1 or 2.
     */
    public static AccessMode from_int(int value) {
        switch (value) {
        case _EXCLUSIVE:
            return EXCLUSIVE;
        case _SHARED:
            return SHARED;
        case _DEFAULT:
            return DEFAULT;
        }
        return null;
    }

    public int hashCode() {
        return __value;
    }
    /**
     * Compares codes, so a deserialized copy still equals its constant.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AccessMode))
            return false;
        AccessMode that = (AccessMode) obj;
	if (this.__value != that.__value)
	    return false;
        return true;
    }

}
