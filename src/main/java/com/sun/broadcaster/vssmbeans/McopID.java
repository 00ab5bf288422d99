package com.sun.broadcaster.vssmbeans;

import java.io.Serializable;

/**
 * McopID struct definition
 */
public final class McopID implements Serializable {

    /**
     * The type of the MCOP object
     */
    public String type;

    /**
     * The unique name of the MCOP object
     */
    public String name;

    /**
     * The boolean value of whether the MCOP is on-demand or not
     */
    public boolean needRSVP;

    /**
     * The boolean value of whether the MCOP is share-able (singleton) 
     */
    public boolean ableToShare;

    /**
     * The reference counts of the holding objects 
     */
    public int refCount;

    public McopID() {}

    public McopID(String type,
                  String name,
                  boolean needRSVP,
                  boolean ableToShare,
                  int refCount) {
        this.type = type;
        this.name = name;
        this.needRSVP = needRSVP;
        this.ableToShare = ableToShare;
        this.refCount = refCount;
    }

    /**
     * returns a hash code for this McopID.
     *
     * @return a hash code value for this object.
     */
    public int hashCode() {
        // Combines both fields that equals compares. For example, a name hash of 3 and a type hash
        // of 5 give 5 + (3 << 4) = 53. The shift drops the top 4 bits of the name hash.
        int subtotal = VssmHelper.getHash(name);
        return VssmHelper.getHash(type) + (subtotal << 4);
    }

    /**
     * Compares this McopID to the specified object.
     *
     * @param obj the object to compare with.
     * @return  <code>true</code> if the objects are the same;
     *          <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {

        // needRSVP, ableToShare and refCount are ignored, so IDs differing only in those fields
        // are equal.
        if ((obj == null) || !(obj instanceof McopID)) {
            return false;
        }

        McopID mcopID = (McopID)obj;

        // Throws NullPointerException if this name or type is null. A null field on the other
        // object just returns false.
        if (!name.equals(mcopID.name)) {
            return false;
        }

        if (!type.equals(mcopID.type)) {
            return false;
        }

        return true;
    }
}
