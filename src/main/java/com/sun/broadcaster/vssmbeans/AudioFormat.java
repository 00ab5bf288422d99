/*
 * Defines three shared audio connection format instances, each holding a code from 0 to 2 that
 * also indexes a table of labels read once from the VssmResources bundle. from_int, fromValue and
 * fromIDString turn codes and labels into instances, and toValue and toIDString turn them back;
 * equality and hashing use only the code.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Stringfiable;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Structure to set the audio format.
 *
 */
final public class AudioFormat implements Serializable, Stringfiable {
    public final static int _XLR_BAL = 0;
    public final static int _RCA = 1;
    public final static int _AES_EBU = 2;
    private int __value;
    private static String[] valueList;
    static {
        // A missing bundle or key throws MissingResourceException during class initialization.
        ResourceBundle label = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
        valueList = new String[3];
        valueList[_XLR_BAL] = label.getString("AFMT_XLR_BAL");
        valueList[_RCA] = label.getString("AFMT_RCA");
        valueList[_AES_EBU] = label.getString("AFMT_AES_EBU");
    }
    public final static AudioFormat XLR_BAL = new AudioFormat(_XLR_BAL);
    public final static AudioFormat RCA = new AudioFormat(_RCA);
    public final static AudioFormat AES_EBU = new AudioFormat(_AES_EBU);

    private AudioFormat(int value) {
        __value = value;
    }
    /**
     * The code stays 0, so this instance equals XLR_BAL.
     */
    public AudioFormat() {
    }
    public int toValue() {
        return __value;
    }
    public Stringfiable fromValue(int value) {
        return from_int(value);
    }
    public static AudioFormat from_int(int value) {
        switch (value) {
        case _XLR_BAL:
            return XLR_BAL;
        case _RCA:
            return RCA;
        case _AES_EBU:
            return AES_EBU;
        }
        return null;
    }
    public String toIDString() {
        switch (__value) {
        case _XLR_BAL:
            return valueList[_XLR_BAL];
        case _RCA:
            return valueList[_RCA];
        case _AES_EBU:
            return valueList[_AES_EBU];
        }
        // Reached only for a code outside 0 to 2.
        return "";
    }
    /**
     * Compares against the labels in code order; an unknown label gives null, and a null argument
     * throws NullPointerException.
     */
    public Stringfiable fromIDString(String value) {
        if (value.equals(valueList[_XLR_BAL]))
            return XLR_BAL;
        if (value.equals(valueList[_RCA]))
            return RCA;
        if (value.equals(valueList[_AES_EBU]))
            return AES_EBU;
        return null;
    }
    /**
     * Returns the label table itself, in which index i holds the label for code i.
     */
    public String[] listIDStrings() {
        return valueList;
    }

    public int hashCode() {
        return __value;
    }
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AudioFormat))
            return false;
        AudioFormat that = (AudioFormat) obj;
	if (this.__value != that.__value)
	    return false;
        return true;
    }
}
