/*
 * Defines five shared audio coding profile instances, each holding a code from 0 to 4 that also
 * indexes a table of labels read once from the VssmResources bundle. from_int, fromValue and
 * fromIDString turn a code or label into its instance, and toValue and toIDString turn it back;
 * equality and hashing use only the code.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Stringfiable;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Structure to set the audio profile.
 *
 */
final public class AudioProfile implements Serializable, Stringfiable {
    public final static int _UNCOMP_PCM = 0;
    public final static int _UNCOMP_SMPTE = 1;
    public final static int _MPEG1 = 2;
    public final static int _AC3 = 3;
    public final static int _MPEG2 = 4;
    private int __value;
    private static String[] valueList;
    static {
        // A missing bundle or key throws MissingResourceException while the class initializes.
        ResourceBundle label = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
        valueList = new String[5];
        valueList[_UNCOMP_PCM] = label.getString("AP_UNCOMP_PCM");
        valueList[_UNCOMP_SMPTE] = label.getString("AP_UNCOMP_SMPTE");
        valueList[_MPEG1] = label.getString("AP_MPEG1");
        valueList[_AC3] = label.getString("AP_AC3");
        valueList[_MPEG2] = label.getString("AP_MPEG2");
    }
    public final static AudioProfile UNCOMP_PCM = new AudioProfile(_UNCOMP_PCM);
    public final static AudioProfile UNCOMP_SMPTE = new AudioProfile(_UNCOMP_SMPTE);
    public final static AudioProfile MPEG1 = new AudioProfile(_MPEG1);
    public final static AudioProfile AC3 = new AudioProfile(_AC3);
    public final static AudioProfile MPEG2 = new AudioProfile(_MPEG2);

    private AudioProfile(int value) {
        __value = value;
    }
    /**
     * The code stays 0, so this instance equals UNCOMP_PCM and toIDString gives the UNCOMP_PCM
     * label.
     */
    public AudioProfile() {
    }
    public int toValue() {
        return __value;
    }
    public Stringfiable fromValue(int value) {
        return from_int(value);
    }
    /**
     * Returns null for any code outside 0 to 4, for example from_int(5).
     */
    public static AudioProfile from_int(int value) {
        switch (value) {
        case _UNCOMP_PCM:
            return UNCOMP_PCM;
        case _UNCOMP_SMPTE:
            return UNCOMP_SMPTE;
        case _MPEG1:
            return MPEG1;
        case _AC3:
            return AC3;
        case _MPEG2:
            return MPEG2;
        }
        return null;
    }
    public String toIDString() {
        // Indexes the table with the code directly, so it relies on the code being 0 to 4; for
        // AC3, with code 3, it returns the AP_AC3 label.
        return valueList[__value];
    }
    /**
     * The first matching label wins; an unknown label gives null, and a null argument throws
     * NullPointerException.
     */
    public Stringfiable fromIDString(String value) {
        if (value.equals(valueList[_UNCOMP_PCM]))
            return UNCOMP_PCM;
        if (value.equals(valueList[_UNCOMP_SMPTE]))
            return UNCOMP_SMPTE;
        if (value.equals(valueList[_MPEG1]))
            return MPEG1;
        if (value.equals(valueList[_AC3]))
            return AC3;
        if (value.equals(valueList[_MPEG2]))
            return MPEG2;
        return null;
    }
    public String[] listIDStrings() {
        return valueList;
    }

    public int hashCode() {
        return __value;
    }
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AudioProfile))
            return false;
        AudioProfile that = (AudioProfile) obj;
	if (this.__value != that.__value)
	    return false;
        return true;
    }
}
