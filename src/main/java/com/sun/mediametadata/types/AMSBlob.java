package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.FormatException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.util.HexString;

/**
 * class for storing hexadecimal data of any sort, with the implementation
 * intended to allow hex strings, plus allow storage as a byte[] for speed/space
 * <P><i><b>Implementation notes</b></i>
 * <P>data is held as byte[]; the hex string access incorporates the expense of
 * a conversion routine
 */

public class AMSBlob extends AMSType
{
    /**
     * Restored by set(null) after setNull clears the subtype to null.
     */
    public static final String DEFAULT_SUBTYPE = "";

    private byte[] blob = null;
    private String type = DEFAULT_SUBTYPE;

    /**
     * The single column holds only the subtype string. The bytes are not part of getAsColumns or
     * setAsColumns.
     */
    private static String[] columnTypes = {"PadString"};

    public AMSBlob() {
    }

    public AMSBlob(Object obj) throws AMSException {
        this();
        set(obj);
    }

    /**
     * Clears the subtype too; set(null) puts DEFAULT_SUBTYPE back right after.
     */
    private synchronized void setNull() {
        blob = null;
        type = null;
    }

    public synchronized boolean isNull() {
        if (blob != null) {
            return false;
        }
        return true;
    }

    /* over-ride -- this type only maps to one column */

    public String[] getColumnTypes() {
        return columnTypes;
    }

    /* over-ride */

    public void setAsColumns(Object[] values)
    throws AMSException {
        // Only the subtype is restored from the column. A non-String value fails the cast and is
        // reported as IncompatibleTypeException.
        try {
            setSubType((String)values[0]);
        }
        catch (Exception e) {
            throw new IncompatibleTypeException("AMSBlob.setAsColumns", values[0].getClass());
        }
    }

    /* over-ride */

    public Object[] getAsColumns() {
        Object[] retobj = new Object[1];
        retobj[0] = getSubType();
        return retobj;
    }

    //
    //  +get methods
    //

    /* over-ride */

    public synchronized Object get() {
        // Returns the internal array itself, so changes made by the caller show up in this object.
        return blob;
    }

    /** returns size of the blob, 0 if current is null */

    public synchronized int size() {
        if (blob == null) {
            return 0;
        }
        return blob.length;
    }

    /** returns hex string version if blob is non-null, else returns null */

    public synchronized String getString()
    throws AMSException {
        if (blob == null) {
            return null;
        }
        return HexString.toHexString(blob, 0, blob.length, true);
    }

    //
    //  +set methods
    //
   
    /**
     * can set for null (null arg), byte[] (as preferred format),
     * or any syntactically valid hex string
     */

    public synchronized void set(Object obj)
    throws AMSException {
        if (obj == null) {
            setNull();
            setSubType(DEFAULT_SUBTYPE);
        }
        else if (obj instanceof String) {
            String hexstr = (String)obj;
            // Each byte needs two hex digits, so odd lengths are rejected; for example, 4
            // characters give 2 bytes.
            if ((hexstr.length() & 1) == 1) {
                throw new FormatException("AMSBlob.set", "invalid hex string, length is odd");
            }
            blob = HexString.toByteArray(hexstr, true);
        }
        else if (obj instanceof String[]) {
            // Every element must be non-null and of even length. The elements are then joined and
            // converted once.
            String[] hexstrarray = (String[])obj;
            StringBuffer strbuf = new StringBuffer();
            for (int i=0; i<hexstrarray.length; i++) {
                String hexstr = hexstrarray[i];
                if (hexstr == null) {
                    throw new FormatException("AMSBlob.set", "all elements of String array must be non null");
                }
                if ((hexstr.length() & 1) == 1) {
                    throw new FormatException("AMSBlob.set", "invalid hex element of String array, length is odd");
                }
                strbuf.append(hexstr);
            }
            blob = HexString.toByteArray(strbuf.toString(), true);
        }
        else if (obj instanceof byte[]) {
            // Stored by reference, not copied.
            blob = (byte[])obj;
        }
        else if (obj instanceof AMSBlob) {
            AMSBlob b = (AMSBlob)obj;
            // Shares the source's array and takes its subtype as well.
            blob = b.blob;
            type = b.type;
        }
        else {
            throw new IncompatibleTypeException("AMSBlob.set", obj.getClass());
        }
    }

    //
    //  +other method
    //

    /**
     * returns current media type information, AMSBlob.DEFAULT_SUBTYPE if
     * nothing has been explicitly set, or blob is null
     */

    public synchronized String getSubType() {
        return type;
    }

    /**
     * allows setting type sub-string, can not fail
     * always set DEFAULT_SUBTYPE after blob is nulled, can set
     * another type string afterwards without error
     */

    public synchronized void setSubType(String subtype) {
        // No check is made, so any string, null included, is stored as given.
        this.type = subtype;
    }

    /** not supported */

    public synchronized int compareTo(AMSType at)
    throws AMSException {
        // Blobs have no ordering; any comparison throws.
        throw new NotSupportedException("AMSBlob.compareTo");
    }

    //
    //  +Object type methods
    //

    /* over-ride to allow == Object type to be true if !member.equals */

    public int hashCode() {
        // Defers to AMSType; the blob contents play no part in hashing.
        return super.hashCode();
    }

    /* over-ride to allow == Object type to be true if !member.equals */

    public boolean equals(Object obj) {
        // Defers to AMSType; two blobs with the same bytes are not compared by content here.
        return super.equals(obj);
    }
}
