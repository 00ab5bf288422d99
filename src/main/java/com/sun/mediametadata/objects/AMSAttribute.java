package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * <CODE>AMSAttribute</CODE> is the base class for all
 * metabase attribute types, such as <CODE>AMSField</CODE>
 * and <CODE>AMSList</CODE>.<p>
 *
 * Concrete attributes provide:
 *
 * <UL>
 * <LI><CODE>init()</CODE> to set the attribute to its initial value
 * <LI><CODE>set()</CODE> to set the attribute to a value
 * <LI><CODE>get()</CODE>, <CODE>getPrimitive()</CODE> and
 * <CODE>getString()</CODE> to read the value
 * <LI><CODE>isNull()</CODE> and <CODE>isSet()</CODE> to query its state
 * </UL>
 *
 * The <CODE>isSet()</CODE> method is used to distinguish between an 
 * unset and a <CODE>null</CODE> attribute.  A <CODE>null</CODE> value
 * is a valid value of an attribute that has been set; 
 * <CODE>!isSet()</CODE> indicates that the attribute has not been set.
 *
 * @see AMSObject
 */
public abstract class AMSAttribute extends AMSObject {

    // Methods
    
    /** 
     * Initialize the attribute by setting it to its initial value.
     * Does nothing here; subclasses set up their storage.<p>
     */
    protected void init()
	throws AMSException
    {}


    /**
     * Metadata attributes that hold a single simple value
     * return true, otherwise false.  This default returns false.
     */
    public boolean isUnary()
    {
	// This default covers attributes holding several values, which have storage of their own;
	// AMSField overrides it.
	return false;
    }

    
    /** 
     * Set the contents of the attribute to the specified value.<p>
     *
     * Implementations throw an <CODE>AMSException</CODE> (such as
     * <CODE>CastException</CODE>) when the value cannot be used.<p>
     *
     * @param	input	Object reference with which to set the attribute.
     */
    abstract void set(Object input)
	throws AMSException;
   
    
    /** 
     * Determine whether an attribute object is in a <CODE>NULL</CODE> state.<p>
     *
     * @return		        <CODE>true</CODE> if attribute is <CODE>NULL</CODE>; <CODE>false</CODE> otherwise.
     *
     * @throws	AMSException	  Error determining the attribute's nullity.
     */
    public abstract boolean isNull()
	throws AMSException;
        


    /**
     * Metadata attributes that are set return true, and otherwise
     * return false.<p>
     *
     * @return		<CODE>true</CODE> if attribute has been set; <CODE>false</CODE> otherwise.
     *
     * @throws	AMSException	Error querying the attribute's set state.
     *
     * @see                     #isNull
     */
    public abstract boolean isSet()
	throws AMSException;
    

    /**
     * Returns the value of the attribute.  This method is the primary 
     * accessor for the attribute object's value. <p>
     *
     * @return		the attribute value.
     *
     * @throws AMSException	Attribute could not be read.
     *
     * @see                     #getPrimitive
     */
    public abstract Object get()
	throws AMSException;


    /**
     * Returns the value of the attribute as a plain Java object.<p>
     *
     * @return		primitive type (wrapper) or object value.
     *
     * @throws	AMSException	Error getting the attribute's primitive value.
     *
     * @see                     #get
     */
    public abstract Object getPrimitive()
	throws AMSException;
    
    
    /**
     * Returns a string representation of the attribute value.<p>
     *
     * @return		the value as a <CODE>String</CODE>.
     *
     * @throws	AMSException	Error getting the attribute's String value.
     *
     * @see		#get
     */
    public abstract String getString()
	throws AMSException;
    

    
    /** 
     * Returns the name of the <CODE>AMSType</CODE> wrapper type used to
     * store the attribute's values.
     *
     * @return          name of the wrapper type.
     */
    public abstract String toWrapperType();

}
