package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.FormatException;

/**
 * class for manipulating boolean values
 * <p><i><b>Implementation notes</b></i> booleans are stored in the database
 * with Integer objects of 1 (true) or 0 (false);  see set(Object) for more info
 */

public class AMSBoolean extends AMSType
{
    /**
     * Only ever "false", "true" or null. compareTo and equals rely on these three values.
     */
    private String flag;  // "false"==0, "true"==1, null

    private static String[] columnTypes = {"Int"};

    /**
     * The default is false, not null.
     */
    public AMSBoolean() {
        flag = "false";
    }

    /** constructs a boolean and does [set(Object)] on the parameter */

    public AMSBoolean(Object obj) throws AMSException {
        super(obj);
    }

    public boolean isNull() {
        if (flag != null) {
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
        set(values[0]);
    }

    /* over-ride */

    public Object[] getAsColumns() {
        Object[] retobj = new Object[1];
        // The column stores 0 or 1 as an Integer, and null as null; set(Object) accepts the same
        // values back.
        retobj[0] = getInteger();
        return retobj;
    }

    //
    //  +get methods
    //

    /** returns Boolean.TRUE or Boolean.FALSE, or null if the value is null */

    public Boolean getBoolean() {
        if ( flag == null) {
            return null;
        }
        if (flag.equals("false")) {
            return Boolean.FALSE;
        }
        else {
            return Boolean.TRUE;
        }
    }

    /**
     * returns AMSBoolean container as an Integer object, 0=false, 1=true, null=null;
     * symmetric with set(Object) for Integer, and used as the column value
     */

    public Integer getInteger() {
        if (flag == null) {
            return null;
        }
        else if (flag.equals("false")) {
            return new Integer(0);
        }
        else {
            return new Integer(1);
        }
    }

    /** returns a Boolean or null from the container */

    public Object get() {
        return getBoolean();
    }

    //
    //  +set methods
    //

    /**
     * can set from a Boolean, a boolean (Integer 0=false, 1=true), or a String
     * which must equal one of {"0", "1", "false", "true"}; any base-10 number
     * other than 0 or 1 is invalid
     */

    public void set(Object obj)
    throws AMSException {
        // Null and "" both give a null value; a non-String never equals "".
        if ((obj == null) || obj.equals("")) {
            flag = null;
        }
        else if (obj instanceof Integer) {
            int i = ((Integer)obj).intValue();
            if (i == 0) {
                flag = "false";
            }
            else if (i == 1) {
                flag = "true";
            }
            else {
                // Any other integer is rejected; for example, 2 raises FormatException.
                throw new FormatException("AMSBoolean.set", "integer must be 0 or 1", obj);
            }
        }
        else if (obj instanceof AMSBoolean) {
            flag = ((AMSBoolean)obj).flag;
        }
        else if (obj instanceof Boolean) {
            boolean b = ((Boolean)obj).booleanValue();
            flag = b ? "true" : "false";
        }
        else if (obj instanceof String) {
            String s = (String)obj;
            // The words are matched case-insensitively, so "TRUE" is accepted. The digits must
            // match exactly, so " 1" is rejected.
            if (s.toLowerCase().equals("false")) {
                flag = "false";
            }
            else if (s.toLowerCase().equals("true")) {
                flag = "true";
            }
            else if (s.equals("0")) {
                flag = "false";
            }
            else if (s.equals("1")) {
                flag = "true";
            }
            else {
                throw new FormatException("AMSBoolean.set", "invalid boolean string", obj);
            }
        }
        else {
            throw new IncompatibleTypeException("AMSBoolean.set", obj.getClass());
        }
    }

    //
    //  +other methods
    //

    /* over-ride */

    public int compareTo(AMSType at)
    throws AMSException {
        try {
            AMSBoolean b = (AMSBoolean)at;
            if ((flag == null) || (b.flag == null)) {
                // a null value is less than a non-null value
                if (flag != null) {
                    return 1;
                }
                else {
                    if (b.flag != null) {
                        return -1;
                    }
                    return 0;
                }
            }
            else if (flag.equals(b.flag)) {
                return 0;
            }
            else if (flag.equals("false")) {
                // false sorts before true, and null sorts before both.
                return -1;
            }
            else {
                return 1;
            }
        }
        catch (Exception e) {
            throw new IncompatibleTypeException("AMSBoolean.compareTo", at.getClass());
        }
    }

    /* over-ride */

    public String getString()
    throws AMSException {
        // Returns the stored word or null, not the 0/1 column form.
        return flag;
    }

    //
    //  +Object type methods
    //

    /* over-ride */

    public int hashCode() {
        if (flag == null) {
            return super.hashCode();
        }
        // The hash of the flag text, so equal values hash alike.
        return flag.hashCode();
    }

    /* over-ride -- this is more than super.equals, it tests content */

    public boolean equals(Object obj) {
        if ((obj != null) && obj.getClass().equals(getClass())) {
            try {
                AMSBoolean b = (AMSBoolean)obj;
                // A null flag throws here, and the catch returns false. A null AMSBoolean equals
                // nothing, itself included.
                return flag.equals(b.flag);
            }
            catch (Exception e) {
                // drop to return false
            }
        }
        return false;
    }
}
