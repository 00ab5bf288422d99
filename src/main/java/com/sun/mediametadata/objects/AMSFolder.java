package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;

/**
 * <CODE>AMSFolder</CODE> is the base class for folder records.
 * A folder's path is held in its <CODE>Key</CODE> attribute.
 *
 * @see AMSKeyRecord
 */

public abstract class AMSFolder extends AMSKeyRecord {

    /** 
     * Sets up the record with the given attributes.<p>
     *
     * @param       attributes	Description of attributes defined in this record.
     */
    protected AMSFolder(String[][][] attributes)
	throws AMSException
    {
	super(attributes);
    }



    // Methods

    /** 
     * Returns the value of the <CODE>Key</CODE> attribute of the folder,
     * which holds its path.<p>
     *
     * @return		path String.
     */
    public String getPath()
        throws AMSException
    {
	try {
            // A Key attribute that is not an AMSField, or a value that is not a String, raises
            // ClassCastException, which is reported as UnknownException.
            return (String)((AMSField)getAttribute("Key")).getPrimitive();
	} catch (AMSException e) {
	    throw e;
 	} catch (Exception e) {
	    throw new UnknownException("AMSFolder.getPath", e);
        }
    }

}
