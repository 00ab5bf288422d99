package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;

/**
 * <CODE>AMSAsset</CODE> is the base class for asset records.
 * It adds the internal attributes <CODE>$mark</CODE> and
 * <CODE>$hashuuid</CODE> to the attributes of its subclasses.
 */
public abstract class AMSAsset extends AMSRecord {

    /**
     * Each entry describes one attribute as {key, value} pairs. The table is passed to AMSRecord
     * together with the subclass attributes. The same two entries head the AMSKeyRecord table.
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
    };  



    /** 
     * Default constructor, for subclasses only.
     */
    protected AMSAsset() { }


    /** 
     * Sets up the record with the given attributes plus the
     * internal asset attributes.<p>
     *
     * @param       attributes	Description of attributes defined in this record.
     */
    protected AMSAsset(String[][][] attributes)
	throws AMSException
    {
	// Every asset record gets $mark and $hashuuid on top of the attributes its subclass declares.
	super(attributes, internalAttributePairs);
    }



    // Methods

    /** 
     * Returns the UU name of this asset class.<p>
     *
     * @return		UU name of the class.
     */

    public abstract String toUUName();

}
