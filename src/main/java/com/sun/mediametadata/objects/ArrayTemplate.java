package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * This class is a subroutine primitive.
 * It is used to create AMSArrays attached to records.
 *
 * @see com.sun.mediametadata.objects.AMSRecord
 */
class ArrayTemplate extends AMSArray {

    /**
     * The programmer's name of the attribute
     */
    private String programmerName;

    /**
     * The display name of the attribute
     */
    private String displayName;

    /**
     * The alias name of the attribute
     */
    private String aliasName;

    /**
     * The list of string constraints associated with the attribute.
     */
    private String constraintList;

    /**
     * The string name of the wrapper family of this object's type
     */
    private String wrapperType;

    /**
     * Simple toplevel constructor
     *
     * @param programmerName <b>the programmers name of the attribute.</b>
     *
     * @param displayName <b>the display name of the attribute.</b>
     *
     * @param aliasName <b>the alias name of the attribute.</b>
     *
     * @param constraintList <b>the constraints upon the attribute.</b>
     *
     * @param wrapperType <b>the wrapper family type of the attribute.</b>
     *
     * @exception AMSException
     */
    ArrayTemplate(String programmerName, String displayName, String aliasName,
                  String constraintList, String wrapperType)
        throws AMSException {

        // The superclass constructor runs before these assignments, so any accessor it calls sees
        // null. init() runs last so that it sees the values passed in.
        this.programmerName = programmerName;
        this.displayName = displayName;
        this.aliasName = aliasName;
        this.constraintList = constraintList;
        this.wrapperType = wrapperType;
        init();
    }

    /**
     * Access to the programmer's name of the attribute
     * @return the programmer's name
     */
    public String toProgrammerName() {
        return programmerName;
    }

    /**
     * Access to the display name of the attribute
     * @return the display name
     */
    public String toDisplayName() {
        return displayName;
    }

    /**
     * Access to the alias name of the attribute
     * @return the alias name
     */
    public String toAliasName() {
        return aliasName;
    }

    /**
     * Access to the constraint list of the attribute.
     * @return the constraint list
     */
    public String toConstraintList() {
        return constraintList;
    }

    /**
     * Access to the wrapper type of the attribute.
     * @return the wrapper type
     */
    public String toWrapperType() {
        // Null when the specification has no "wrapper" entry.
        return wrapperType;
    }



}
