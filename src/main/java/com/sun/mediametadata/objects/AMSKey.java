package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.CastException;

/**
 * The <CODE>AMSKey</CODE> class is the base class for key
 * attributes.  A key holds a single keyword string.
 */
public abstract class AMSKey extends AMSAttribute {

    /**
     * False until set() is called; set(null) makes it true with keyword null.
     */
    private boolean isSet;
    /**
     * The keyword is held directly rather than in an AMSType wrapper; null means the NULL state.
     */
    private String keyword;
    
    /**
     * Default constructor.
     */
    protected AMSKey() {}
    
    
    
    public abstract String toUUName();
    
    
    /**
     * Returns class name of the descendant.
     */
    public abstract String toClassName();
    
    
    
    /**
     * Overrides <CODE>AMSAttribute.toWrapperType()</CODE> to return
     * empty type name.
     */
    public String toWrapperType() {
	// Empty because a key keeps its keyword as a plain String and never creates a wrapper.
	return "";
    }
    
    
    
    
    /**
     * Get the keyword held by this key.<p>
     *
     * @return             the keyword itself.
     */
    public String getKeyword() {
	return keyword;
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Object get()
        throws AMSException
    {
	return keyword;
    }
    
    
    /**
     * {@inheritDoc}
     */
    public String getString()
        throws AMSException
    {
	return keyword;
    }

    
    public String toString() {
	return keyword;
    }
    
    
    /**
     * {@inheritDoc}
     */

    public Object getPrimitive()
        throws AMSException
    {
	return keyword;
    }
    
    
    
    private void setNull()
        throws AMSException
    {
	keyword = null;
	// A NULL keyword still counts as a set value.
	isSet = true;
    }
    
	
	
    
    /**
     * Determine if this key object is set to a <CODE>null</CODE> state.<p>
     *
     * @return             <CODE>true</CODE> if attribute is <CODE>NULL</CODE>; <CODE>false</CODE> otherwise.
     *
     * @see                #set
     */
    public boolean isNull() {
	if (keyword != null) {
	    return false;
	} else {
	    return true;
	}
    }
    

    
    /** 
     * Returns <CODE>true</CODE> if a <CODE>.Key</CODE> value has been set by the
     * programmer; <CODE>false</CODE> otherwise.<p>
     *
     * {@inheritDoc}
     * 
     *
     * @return         <CODE>true</CODE> if attribute has been set; <CODE>false</CODE> otherwise.
     */
    
    public boolean isSet()
    {
        return isSet;
    }
    
    
    
    /**
     * Overrides <CODE>AMSAttribute.set()</CODE> and sets the keyword
     * of the key.<p>
     *
     * {@inheritDoc}
     * 
     *
     * @param   obj        <CODE>null</CODE>, a <CODE>String</CODE> keyword, or another <CODE>AMSKey</CODE>.
     *
     * @throws             CastException if param is of any other class.
     *
     */
    void set(Object obj)
        throws AMSException
    {
	isSet = true;
	if (obj == null) {
	    setNull();
	} else if (obj instanceof AMSKey) {
	    AMSKey k = (AMSKey)obj;
	    // The source's set state comes along with its keyword, so copying an unset key leaves this
	    // one unset.
	    isSet = k.isSet;
	    keyword = k.keyword;
	} else if (obj instanceof String) {
	    // Any String is stored as given, with no trimming; the empty string is a non-NULL keyword.
	    keyword = (String)obj;
	} else {
	    throw new CastException("AMSKey.set", "invalid type", obj.getClass());
	}
	
    }
    
}
