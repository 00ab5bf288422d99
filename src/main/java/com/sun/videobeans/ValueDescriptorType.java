/*
 * Closed set of three value modes, each with an int code and a string name. Repository stores
 * toString() and reads it back with from_string, so the names must round-trip.
 */
package com.sun.videobeans;

import java.io.Serializable;

/**
 *  ValueDescriptorType is used to make determination of the property value.
 */
public final class ValueDescriptorType implements Serializable {

    /**
     *  Property value is to be considered as it is.
     */
    public static final int _AsItIs = 0;
    /**
     * Property value is to be modified to the minimal value.
     */
    public static final int _Min = 1;
    /**
     * Property value is to be modified to the maximum value.
     */
    public static final int _Max = 2;

    /**
     * These names are the stored form; changing one makes earlier stored entries read back as
     * AsItIs.
     */
    public static final String _S_AsItIs = "AsItIs";
    public static final String _S_Min = "Min";
    public static final String _S_Max = "Max";

    /**
     * The constructor is private, so these three are the only instances made here. Deserialized
     * copies are new objects, so compare with equals, not ==.
     */
    public static final ValueDescriptorType AsItIs = new ValueDescriptorType(_AsItIs);
    public static final ValueDescriptorType Min = new ValueDescriptorType(_Min);
    public static final ValueDescriptorType Max = new ValueDescriptorType(_Max);

    public int value() {
        return __value;
    }


    public String toString() {
        switch (__value) {
        case _AsItIs:
            return _S_AsItIs;
        case _Min:
            return _S_Min;
        case _Max:
            return _S_Max;
        default:
            return "";
        }
    }


    /**
     * Unknown codes return null rather than a default.
     */
    public static ValueDescriptorType from_int(int i) {
        switch (i) {
        case _AsItIs:
            return AsItIs;
        case _Min:
            return Min;
        case _Max:
            return Max;
        default:
            return null;
        }
    }


    /**
     * Null and any unrecognised string map to AsItIs. Matching is case-sensitive, so "max" also
     * gives AsItIs.
     */
    public static ValueDescriptorType from_string(String s) {
        if(s == null) {
            return from_int(_AsItIs);
        }
        if (s.equals(_S_AsItIs)) {
            return from_int (_AsItIs);
        } else if (s.equals(_S_Min)) {
            return from_int (_Min);
        } else if (s.equals(_S_Max)) {
            return from_int (_Max);
        } else {
            return from_int (_AsItIs);
        }
    }
    

    /**
     * Returns the int code, which keeps hashCode consistent with equals, since equals compares
     * only that code.
     */
    public int hashCode() {
        return __value;
    }


    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ValueDescriptorType)) {
            return false;
        }
        ValueDescriptorType value = (ValueDescriptorType) obj;

        if (__value != value.__value) {
            return false;
        }
        return true;
    }


    private ValueDescriptorType(int value) {
        __value = value;
    }

    private int __value;

}
