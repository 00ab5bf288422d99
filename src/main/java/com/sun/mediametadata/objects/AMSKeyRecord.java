package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * Abstract base class for key records.  It adds the internal
 * attributes <CODE>$mark</CODE>, <CODE>$hashuuid</CODE> and
 * <CODE>$refcount</CODE> to the attributes of its subclasses.<p>
 */

public abstract class AMSKeyRecord extends AMSRecord {

    /**
     * Internal attributes common to all AMSKeyRecord subclasses.
     * The first two pairs are the same as those of AMSAsset; $refcount
     * is specific to AMSKeyRecord.
     */
    private static String[][][] internalAttributePairs = {
	{ {"name", "$mark"}, {"display", ""}, 
	  {"alias", "$mark"}, {"type", "AMSField"}, 
	  {"wrapper", "AMSUuid"},
	  {"constraints", "Internal"} },
	{ {"name", "$hashuuid"}, {"display", ""}, 
	  {"alias", "$hashuuid" }, {"type", "AMSField"}, 
	  {"wrapper", "AMSLong"},
	  {"constraints", "Indexable, Internal"} },
	{ {"name", "$refcount"}, {"display", ""}, 
	  {"alias", "$refcount"}, {"type", "AMSField"}, 
	  {"wrapper", "AMSInteger"}, 
	  {"constraints", "Internal"} }
    };  

    /**
     * Prevents outsiders from instantiating this class.
     */
    protected AMSKeyRecord() {}
    
    
    /**
     * Sets up the record with the given attributes plus the
     * internal key record attributes.
     */
    protected AMSKeyRecord(String[][][] attributes)
	throws AMSException
    {
	// Every key record gets $mark, $hashuuid and $refcount on top of the subclass attributes. The
	// no-argument constructor does not pass this table.
	super(attributes, internalAttributePairs);
    }
    
    
    /**
     * Returns the UU name of this key record class.
     */
    public abstract String toUUName();
    
}
