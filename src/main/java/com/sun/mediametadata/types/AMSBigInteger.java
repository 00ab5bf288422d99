package com.sun.mediametadata.types;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.FormatException;

import java.math.BigInteger;

/**
 * Maps to a single "BigInteger" column; a null value is held as num == null.
 */
public class AMSBigInteger extends AMSType
{
    private BigInteger num;

    private static String[] columnTypes = {"BigInteger"};

    /**
     * The default value is zero, not null.
     */
    public AMSBigInteger() {
        try {
            num = new BigInteger("0");
        }
        catch (Exception e) {
            // num will be null
        }
    }

    public AMSBigInteger(Object o) throws AMSException {
        super(o);
    }

    public boolean isNull() {
        if (num != null) {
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
        retobj[0] = getBigInteger();
        return retobj;
    }

    //
    //  +get methods
    //

    /** returns java.math.BigInteger */

    public BigInteger getBigInteger() {
        return num;
    }

    /* over-ride */

    public Object get() {
        return getBigInteger();
    }

    /* over-ride */

    public String getString() {
        if (num == null) {
            return null;
        }
        return num.toString();
    }

    //
    //  +set methods
    //

    /* over-ride */

    public void set(Object obj)
    throws AMSException {
        // Both null and the empty string set the value to null.
        if ((obj == null) || obj.equals("")) {
            num = null;
        }
        else if (obj instanceof AMSBigInteger) {
            // assume values have been verified by set on member object
            num = ((AMSBigInteger)obj).num;
        }
        else if (obj instanceof BigInteger) {
            // Shares the reference; BigInteger is immutable, so sharing it is harmless.
            num = (BigInteger)obj;
        }
        else if (obj instanceof String) {
            try {
                // Accepts only a decimal string with an optional sign. For example, "12a" raises
                // FormatException.
                num = new BigInteger((String)obj);
            }
            catch (Exception e) {
                throw new FormatException("AMSBigInteger.set", "invalid decimal string: " + obj);
            }
        }
        else {
            throw new IncompatibleTypeException("AMSBigInteger.set", obj.getClass());
        }
    }

    // uses BigInteger.compareTo; uses try/catch because a failed cast
    // results in ClassCastException, but the reported error is an AMSException

    /* over-ride */

    public int compareTo(AMSType at)
    throws AMSException {
        try {
            AMSBigInteger i = (AMSBigInteger)at;
            if ((num == null) || (i.num == null)) {
                // a null value is less than a non-null value
                if (num != null) {
                    return 1;
                }
                else {
                    if (i.num != null) {
                        return -1;
                    }
                    return 0;
                }
            }
            else {
                // Both values are non-null at this point, so numeric order applies.
                return getBigInteger().compareTo(i.getBigInteger());
            }
        }
        catch (Exception e) {
            throw new IncompatibleTypeException("AMSBigInteger.compareTo", at.getClass());
        }
    }

    //
    //  +Object type methods
    //

    /* over-ride */

    public int hashCode() {
        if (num == null) {
            return super.hashCode();
        }
        // The hash comes from the decimal text, so equal values hash alike. A null value falls
        // back to AMSType's hashCode.
        return num.toString().hashCode();
    }

    /* over-ride */

    public boolean equals(Object obj) {
        if ((obj != null) && obj.getClass().equals(getClass())) {
            try {
                AMSBigInteger i = (AMSBigInteger)obj;
                // With a null num this throws, and the catch returns false. A null value therefore
                // equals no object, itself included.
                return num.equals(i.num);
            }
            catch (Exception e) {
                // drop to return false
            }
        }
        return false;
    }
}
