package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * This class is a subroutine primitive.
 * It is used to create keylists attached to records.
 *
 * @see com.sun.mediametadata.objects.AMSRecord
 */
class KeyListTemplate extends AMSKeyList {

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
     * @exception AMSException
     */
    KeyListTemplate(String programmerName, String displayName,
                    String aliasName, String constraintList)
        throws AMSException {

        // The AMSKeyList constructor runs before these assignments, so accessors called from it
        // see null. init() comes after all four are set.
        this.programmerName = programmerName;
        this.displayName = displayName;
        this.aliasName = aliasName;
        this.constraintList = constraintList;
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
        // Null when the specification has no "constraints" entry.
        return constraintList;
    }

}
