package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * <p>
 * AttributeSetter contains routines which deal with setting
 * attributes.
 */

public class AttributeSetter {

    /**
     * This routine allows the attribute to be set to the
     * <b>null</b> value.
     *
     * @param theAttribute <b>the attribute to be set to null</b>.
     *
     * @exception AMSException if it is an error to set the value of the attribute
     * to null.
     */
    public static void setNull(AMSAttribute theAttribute)
        throws AMSException {
        // Whether null is accepted is up to the attribute's own set. This routine does no checking
        // of its own.
        theAttribute.set(null);
    }


    /**
     * This routine sets the value of an AMSField.
     *
     * @param theField <b>the AMSField to be set</b>.
     *
     * @param value <b>the new value of the AMSField</b>.
     *
     * @exception AMSException <b>the AMSException that is thrown if something goes
     * wrong</b>.
     */
    public static void setField(AMSField theField, Object value)
        throws AMSException {
        // A plain pass-through to set. Any conversion or rejection of the value happens in the
        // field. A null field throws NullPointerException.
        theField.set(value);
    }

    /**
     * This routine sets the value of an AMSKey.
     *
     * @param theKey <b>the AMSKey to be set</b>.
     *
     * @param value <b>the new value of the AMSKey</b>.
     *
     * @exception AMSException <b>the AMSException thrown if something goes
     * wrong.</b>
     */
    public static void setKey(AMSKey theKey, String value)
        throws AMSException {
        // Passes the string straight to the key's set. Validation belongs to AMSKey.
        theKey.set(value);
    }

    /**
     * This routine sets the entire value list of an AMSKeyList.
     *
     * @param theKeyList AMSKeyList to be set.
     *
     * @param value <b>the new value of the AMSKeyList</b>.
     *
     * @exception AMSException <b>the AMSException thrown
     * if something goes wrong.</b>
     */
    public static void setKeyList(AMSKeyList theKeyList, Object value)
        throws AMSException {
        // Replaces the whole value list in one call. What counts as a valid value is decided by
        // AMSKeyList.set.
        theKeyList.set(value);
    }

    /**
     * This routine sets the entire value list of an AMSArray.
     *
     * @param theArray AMSArray to be set
     *
     * @param value <b>the new value of the AMSArray</b>
     *
     * @exception AMSException <b>the AMSException thrown
     * if something goes wrong.</b>
     */
    public static void setArray(AMSArray theArray, Object value)
        throws AMSException {
        // Replaces the whole array value. What counts as a valid value is decided by AMSArray.set.
        theArray.set(value);
    }

    /**
     * Adds a new AMSRecord to an AMSList.
     *
     * @param theList the list to be added to
     *
     * @param record <b>the AMSRecord to be added</b>.
     *
     * @exception AMSException if the record cannot be added
     */
    public static void addToList(AMSList theList, AMSRecord record)
        throws AMSException {
        // Adds through the list itself, which decides how duplicates or failures are handled.
        theList.addRecord(record);
    }

    /**
     * Removes an AMSRecord from an AMSList.
     *
     * @param theList the list to be removed from
     *
     * @param handle <b>the handle of the AMSRecord to be removed</b>.
     *
     * @exception AMSException if the record cannot be removed
     */
    public static void removeFromList(AMSList theList, String handle)
        throws AMSException {
        // Records are removed by handle, not by object reference.
        theList.removeRecord(handle);
    }

    /**
     * Removes all elements from the list.
     *
     * @param theList the list to be emptied
     *
     * @exception AMSException if the list cannot be emptied
     */
    public static void removeAllFromList(AMSList theList)
        throws AMSException {
        // Delegates entirely to the list.
        theList.removeAllRecords();
    }





}
