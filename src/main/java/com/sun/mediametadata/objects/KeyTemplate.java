package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * This class is a subroutine primitive.
 * It is used to create keys attached to records.
 *
 * @see com.sun.mediametadata.objects.AMSRecord
 */
class KeyTemplate extends AMSKey {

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
     * The unique object name (UUName)
     */
    private String uuName;

    /**
     * The class name of the object contained by this key
     */
    private String className;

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
     * @param uuName <b>the UUname of the object contained by the key.</b>
     *
     * @param className <b>the className of the object contained by the key.</b>
     *
     * @exception AMSException
     */
    KeyTemplate(String programmerName, String displayName, String aliasName,
            String constraintList, String uuName, String className)
            throws AMSException {

        // The AMSKey constructor runs before these assignments, so accessors called from it see
        // null. init() runs once uuName and className are set too.
        this.programmerName = programmerName;
        this.displayName = displayName;
        this.aliasName = aliasName;
        this.constraintList = constraintList;
        this.uuName = uuName;
        this.className = className;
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
     * Access to the UUName of the attribute.
     * @return the UUName
     */
    public String toUUName() {
        // Null when the specification has no "uuname" entry.
        return uuName;
    }

    /**
     * Access to the className of the attribute.
     * @return the className
     */
    public String toClassName() {
        // Null when the specification has no "class" entry.
        return className;
    }

}
