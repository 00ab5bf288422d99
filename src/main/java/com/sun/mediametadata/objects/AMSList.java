package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.BoundsException;
import com.sun.mediametadata.exceptions.DefinitionException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.exceptions.UnknownException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <CODE>AMSList</CODE> class is the base type that all
 * cardinality <EM>list</EM> attributes of the metabase are
 * derived.  A list holds records, indexed by their
 * <CODE>Uuid</CODE> attribute. <p>
 */
public abstract class AMSList extends AMSAttribute {

    // Instance Variables

    private boolean isSet;
    /**
     * Records in list order. It is null until init() runs, so size() and the other accessors need
     * init() first.
     */
    private Vector records;
    /**
     * Maps each record's Uuid to its position in records. It must stay in step with records after
     * every add and removal.
     */
    private Hashtable indices;


    // Constructors

    /** 
     * This method is <CODE>protected</CODE> so only subclasses
     * can use it.
     *
     * @see         #init()
     */

    protected AMSList() { }


    // Methods

    /**
     * Overrides <CODE>AMSAttribute.toWrapperType()</CODE> to return
     * empty String.
     */
    public String toWrapperType() {
	return "";
    }
    

    /** 
     * Returns class name of the descendant.
     */
    public abstract String toClassName();


    /** 
     * {@inheritDoc} <p>
     *
     * Allocates empty record storage.  This method is
     * <CODE>protected</CODE> so only subclasses can access it.<p>
     *
     * @throws AMSException     Unable to construct the instance.
     * @see                     #AMSList
     */

    protected synchronized void init()
        throws AMSException
    {
        super.init();
        records = new Vector();
        indices = new Hashtable();
    }


    /** 
     * Returns the count of records in a list.<p>
     *
     * @return         the count of records in a list.
     * @see             #elementAt
     */
    
    public synchronized int size()
    {
        return records.size();
    }


    /** 
     * Return a list containing all the records in the list.<p>
     *
     * @return		the records of a list.
     *
     * @see             AMSList#addRecord
     * @see             AMSList#elementAt
     * @see             AMSList#size
     */
    
    public synchronized AMSRecord[] getRecords()
        throws AMSException
    {
        try {
            AMSRecord[] result = new AMSRecord[records.size()];
            records.copyInto(result);
            return result;
        } catch (Exception e) {
            throw new UnknownException("AMSList.getRecords", e);
        }
    }

    
    /** 
     * Remove all records from a list and mark it as set.<p>
     *
     * @throws         AMSException   Error resetting list.
     */
    
    public synchronized void removeAllRecords()
	throws AMSException
    {
	init();
        isSet = true;
    }

	
    /**
     * Adds a record to the end of a list, replacing any record
     * with the same <CODE>Uuid</CODE>.<p>
     *
     * @param		record	Record object to add to the list.
     * @throws		AMSException	Record incompatible with list or null.
     */
    public synchronized void addRecord(AMSRecord record)
	throws AMSException
    {
	try {
            // The list is marked set before the lookup, so even a failed add leaves it set.
            isSet = true;
	    String uuid = (String)record.getAttribute("Uuid").get();
	    // Any record with the same Uuid is removed first, so each Uuid appears once and the new
	    // record goes to the end. With [A, B, C], adding a new B leaves [A, C, B].
	    removeRecord(uuid);
	    // Remember the position of the record by its uuid
	    indices.put(uuid, new Integer(records.size()));
	    records.addElement(record);
	} catch (AMSException e) {
	    throw e;
	} catch (ClassCastException e) {
	    // Raised when the Uuid value is not a String.
	    throw new DefinitionException("AMSList.addRecord");
	} catch (Exception e) {
	    // A null record also ends up here.
	    throw new UnknownException("AMSList.addRecord");
	}
    }


    public synchronized AMSRecord elementAt(int index)
        throws AMSException
    {
	try {
	    return (AMSRecord)records.elementAt(index);
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new BoundsException("AMSList.elementAt");
	} catch (Exception e) {
	    throw new UnknownException("AMSList.elementAt");
	}
    }

    
    public synchronized void removeRecord(String uuid)
        throws AMSException
    {
	Integer in = (Integer)indices.get(uuid);
	// An unknown Uuid is ignored and leaves isSet unchanged.
	if (in != null) {
	    isSet = true;
	    int removed = in.intValue();
	    records.removeElementAt(removed);
	    indices.remove(uuid);
	    // Records after the removed one have moved down by one
	    Enumeration keys = indices.keys();
	    while (keys.hasMoreElements()) {
		Object key = keys.nextElement();
		int position = ((Integer)indices.get(key)).intValue();
		// Positions after the removed one shift down by one: removing B from {A:0, B:1, C:2}
		// leaves {A:0, C:1}.
		if (position > removed) {
		    indices.put(key, new Integer(position - 1));
		}
	    }
	}
    }

        
    public boolean isNull()
    {
	// A list is never NULL; an empty list stands for both the unset and the cleared state.
	return false;
    }


    public boolean isSet()
    {
        return isSet;
    }


    public Object getPrimitive()
        throws AMSException
    {
	throw new NotSupportedException("AMSList.getPrimitive");
    }


    public Object get()
        throws AMSException
    {
	return getRecords();
    }


    public String getString()
        throws AMSException
    {
	throw new NotSupportedException("AMSList.getString");
    }



    /** 
     * Setting a list directly is not supported; use
     * <CODE>addRecord()</CODE> and <CODE>removeRecord()</CODE>.<p>
     *
     * @throws NotSupportedException always.
     */
    
    void set(Object obj)
        throws AMSException
    {
        throw new NotSupportedException("AMSList.set");
    }

} // AMSList
