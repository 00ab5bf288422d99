package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSType;

/**
 * <CODE>AMSField</CODE> is the base class for all attributes of 
 * cardinality <I>single value</I>.  Fields are basically a
 * wrapper around an <CODE>AMSType</CODE> that can store only one
 * value at a time.<p> 
 *
 * @see     AMSType
 */
public abstract class AMSField extends AMSAttribute {
    /**
     * False until set() is called; set(null) still makes it true.
     */
    private boolean isSet;
    /**
     * Null until init() runs. Every accessor reads through it, so init() must come first.
     */
    private AMSType wrapper;

    // Constructors

    /**
     * Instantiates an <CODE>AMSField</CODE> object, for subclasses only.<p> 
     */
    
    protected AMSField() {
    }
    

    // Methods

    /** 
     * {@inheritDoc} <p>
     *
     * This method is <CODE>protected</CODE> so only subclasses
     * can access it, and creates a wrapper instance for a field.<p>
     *
     * @throws AMSException     Error initializing the attribute.
     * @see                     #AMSField
     */
    
    protected void init()
        throws AMSException
    {
        super.init();
        // The wrapper type comes from toWrapperType(), so each subclass chooses the value type.
        this.wrapper = newWrapper();
    }


    /**
     * Creates a <CODE>wrapper</CODE> object of the type named by
     * <CODE>toWrapperType()</CODE>.<p>
     *
     * @return          <CODE>AMSType</CODE> wrapper instance.
     *
     * @throws AMSException Encoded Java exception error.
     */
    
    public AMSType newWrapper()
        throws AMSException
    {
        return AMSType.newInstance(toWrapperType());
    }
    

    /** 
     * Determine whether the field is in a <CODE>NULL</CODE> state,
     * as reported by its wrapper.<p>
     *
     * {@inheritDoc}
     *
     * @return               <CODE>true</CODE> if attribute is <CODE>NULL</CODE>; <CODE>false</CODE> otherwise.
     */

    public boolean isNull()
    {
        return wrapper.isNull();
    } // isNull()
    

        
    /** 
     * {@inheritDoc} 
     *
     * @return               <CODE>true</CODE> if attribute has been set; <CODE>false</CODE> otherwise.
     */
    
    public boolean isSet()
    {
        return isSet;
    }
    

        
    /** 
     * Set the contents of the field object to a Java object.<p>
     *
     * A <CODE>null</CODE> value sets the wrapper to null.  An
     * <CODE>AMSField</CODE> value copies that field's wrapper and set
     * state; any other value is passed to the wrapper.<p>
     *
     * @param               value	Value, or <CODE>AMSField</CODE> instance, with which to set the field.
     *
     * @throws	AMSException	value cannot be stored in the wrapper.
     */
    void set(Object value)
        throws AMSException
    {
	// The field is marked set before the branch, so a null value still counts as set.
	isSet = true;
        if (value == null) {
            wrapper.set(null);
	} else {
            // Copy from another field, or hand the value to the wrapper
    	    if (value instanceof AMSField) {
		AMSField field = (AMSField)value;
                // The other field's wrapper is handed to this wrapper's set(); this field keeps
                // its own wrapper instance.
                wrapper.set(field.wrapper);
		// The source's set state replaces this one, so copying an unset field leaves this field
		// unset.
		isSet = field.isSet;
	    } else {
		wrapper.set(value);
	    }
	}
    } // set()

        
    
    /** 
     * Returns the contents of the field wrapper as a plain 
     * Java object.<p>
     *
     * @return         the value held by the wrapper.
     *
     * @see #get
     * @see #getString
     */
    
    public Object getPrimitive()
        throws AMSException
    {
        return wrapper.get();
    }


    /** 
     * Returns the <CODE>AMSType</CODE> wrapper holding the field's value.<p>
     *
     * @return         the field's wrapper.
     *
     * @see #getPrimitive
     * @see #getString
     */
    
    public Object get()
        throws AMSException
    {
        // This is the live wrapper, not a copy, so changes made through it change the field.
        return wrapper;
    }
    
        
    /** 
     * Returns the contents of the field object as a string.
     *
     * @return         the wrapper's string value.
     *
     * @see #get
     */
    
    public String getString()
        throws AMSException
    {
        return wrapper.getString();
    } // getString()
    
   
    
    /**
     * Returns <CODE>false</CODE> for <CODE>AMSText</CODE> and
     * <CODE>AMSBlob</CODE> fields, <CODE>true</CODE> for all others.<p>
     * 
     * @return			<CODE>true</CODE> if field value is a simple type; <CODE>false</CODE> otherwise.
     */
    public boolean isUnary() {
        String type = toWrapperType();
	// This is an exact, case-sensitive match on the wrapper type name. Every other type name
	// counts as unary.
	if (type.equals("AMSText") || type.equals("AMSBlob")) {
	    return false;
	} else {
	    return true;
	}
    }

    
    /** 
     * Returns the contents of this object as a <CODE>String</CODE>.<p>
     *
     * @return         the wrapper's <CODE>String</CODE> form.
     *
     * @see #getString
     */
    
    public String toString() {
        return wrapper.toString();
    }

    
    public int hashCode() {
	// Defers to the wrapper, as equals() does, so the two stay in step with the wrapper's own
	// pair.
	return wrapper.hashCode();
    }

    public boolean equals(Object obj) {
	// Classes must match exactly, so fields of different subclasses are never equal, even with
	// equal values.
	if (obj == null || !obj.getClass().equals(getClass())) {
	    return false;
	}
	try {
	    AMSField field = (AMSField)obj;
	    return wrapper.equals(field.wrapper);
	} catch (Exception e) {
	    return false;
	}
    }
}
