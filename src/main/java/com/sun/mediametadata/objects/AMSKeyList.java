/*
 * Holds a keyword set for an attribute in a StringSet that set() fills from another key list, a
 * String array or a comma-separated String, and that get(), getPrimitive(), getKeywords() and both
 * getString forms read back. A new instance holds an empty, unset set. set(null) replaces it with
 * the NULL state, where isNull() is true, the readers return null and hasKeyword() returns false.
 * Each set() call marks the attribute as set, except that copying another list takes over that
 * list's set flag.
 */
package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.CastException;
import com.sun.mediametadata.util.StringSet;

import java.util.StringTokenizer;

/**
 * <CODE>AMSKeyList</CODE> is the base class for attributes holding
 * a set of keyword strings.  The set may be given as a
 * <CODE>String[]</CODE> or as a comma-separated <CODE>String</CODE>.
 */
public abstract class AMSKeyList extends AMSAttribute
{
    private boolean isSet;
    /**
     * Starts as an empty set, so a list that was never set is not NULL; a null set is the only
     * NULL state.
     */
    private StringSet keywords = new StringSet();


// Methods

    /**
     * Overrides <CODE>AMSAttribute.toWrapperType()</CODE> to return
     * <CODE>"AMSString"</CODE>.
     */
    public String toWrapperType()
    {
	return "AMSString";
    }

    
    public boolean isNull()
    {
	if (keywords != null) {
	    return false;
	} else {
	    return true;
	}
    }

    
        
    public boolean isSet()
    {
        return isSet;
    }


    private void setNull()
    {
	isSet = true;
	keywords = null;
    }


// Get

    /**
     * Returns the keywords as an array.
     */
    public Object get()
        throws AMSException
    {
	return getKeywords();
    }


    public Object getPrimitive()
        throws AMSException
    {
	return getKeywords();
    }


// Set

    void set(Object obj)
        throws AMSException
    {
	isSet = true;
	if (obj == null) {
	    isSet = true;
	    keywords = null;
	    return;
	} else if (obj instanceof AMSKeyList) {
	    AMSKeyList list = (AMSKeyList)obj;
	    // Takes the other list's StringSet reference, so both lists then share one set object.
	    keywords = list.keywords;
	    isSet = list.isSet;
	} else if (obj instanceof String[]) {
	    String[] array = (String[])obj;
	    keywords = new StringSet();
	    for (int i = 0; i < array.length; i++) {
		keywords.union(array[i]);
	    }
	} else if (obj instanceof String) {
	    // Splits on commas only and trims each token, so "a, b,,c" yields a, b and c, because no
	    // token is produced between two adjacent commas.
	    StringTokenizer tk = new StringTokenizer((String)obj, ",", false);
	    keywords = new StringSet();
	    while (tk.hasMoreTokens()) {
		keywords.union(tk.nextToken().trim());
	    }
	} else {
	    throw new CastException("AMSKeyList.set", 
				    "invalid type", obj.getClass());
	}
    }


    public String[] getKeywords()
        throws AMSException
	{
	    if(keywords == null)
		return null;
	    else
		return keywords.toStrings();
	}


    public String getString()
        throws AMSException
    {
	if (this.keywords == null) {
	    return null;
	}
	// The no-argument form joins keywords with a comma and a space.
	return this.keywords.toString(", ");
    }


    public String getString(String delimiter)
        throws AMSException
    {
        if (this.keywords == null) {
            return null;
        }
        return this.keywords.toString(delimiter);
    }


    public String toString() {
	try {
	    return getString();
	} catch (Exception e) {
	    return null;
	}
    }

    public boolean hasKeyword(String keyword) {
	if (keywords == null) {
	    return false;
	}
	return (keywords.contains(keyword));
    }
}
