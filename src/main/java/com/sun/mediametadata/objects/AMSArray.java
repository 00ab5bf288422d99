package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.BoundsException;
import com.sun.mediametadata.exceptions.CastException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.types.AMSType;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * The <CODE>AMSArray</CODE> class is the base type that all
 * attributes of cardinality <EM>array</EM> are derived. <p>
 *
 * The elements are stored as <CODE>AMSType</CODE> wrappers
 * whose type is given by <CODE>toWrapperType()</CODE>.  An
 * array may be in the <CODE>NULL</CODE> state, in which case
 * it holds no element storage at all.
 *
 * @see #isNull
 */
public abstract class AMSArray extends AMSAttribute {

    // Instance Variables

    private boolean isSet = false;
    /**
     * Element wrappers in insertion order; null means the NULL state. It stays null until init()
     * runs, so a freshly constructed array reports isNull() true and isSet() false.
     */
    private Vector vector;
    /**
     * XOR of the element wrappers' hash codes, so it ignores order: elements hashing 3 and 5 give
     * 6 in either order. It is reset to 0 whenever the storage is replaced.
     */
    private int hash;


    // Constructors

    /** 
     * This method is <CODE>protected</CODE> so only subclasses
     * can use it.
     *
     * @see         #init()
     */

    protected AMSArray() { }


    
    // Methods    

    /** 
     * {@inheritDoc} <p>
     *
     * Allocates empty element storage and resets the hash.
     * This method is <CODE>protected</CODE> so only subclasses
     * can access it.<p>
     *
     * @throws AMSException     Unable to construct the instance.
     * @see                     #AMSArray
     */

    protected synchronized void init()
        throws AMSException
    {
        super.init();
        // A new Vector discards every element, so the hash has to be reset along with it.
        vector = new Vector();
        hash = 0;
    }

    
    /** 
     * Set array to a null value.  Frees the element storage and
     * marks the array as set.<p>
     *
     * After this method has been called, <CODE>size()</CODE> throws
     * <CODE>NullException</CODE> until the array is given a non-null
     * value again. <p>
     */

    private synchronized void setNull()
    {
        // A null value still counts as set; only isSet tells a deliberate NULL from an array that
        // was never assigned.
        isSet = true;
        vector = null;
        hash = 0;
    }

    
    /** 
     * Determine whether an array is in the <CODE>NULL</CODE> state.<p>
     *
     * {@inheritDoc}
     * 
     * @return          <CODE>true</CODE> if array has no element storage;
     *                  <CODE>false</CODE> otherwise.
     *
     * @see         #set
     */

    public synchronized boolean isNull()
    {
        if (vector != null)
            return false;
        else
            return true;
    }

        
    /** 
     * {@inheritDoc} 
     *
     * @return         <CODE>true</CODE> if attribute has been set; 
     *		       <CODE>false</CODE> otherwise.
     */
    
    public boolean isSet()
    {
        return isSet;
    }
    

    /** 
     * Returns the contents of this array as a typed array 
     * of <CODE>AMSType</CODE> values. <p>
     *
     * @return         the array values, or <CODE>null</CODE> if the
     *                 array is in the <CODE>NULL</CODE> state.
     *
     * @see #getString
     */
    
    public synchronized AMSType[] getElements()
        throws AMSException
    {
        if (isNull()) {
            return null;	
        }

        try {
            // The runtime component type is the concrete wrapper class, so callers can cast the
            // result to an array of that subclass. An element of another class makes copyInto
            // throw ArrayStoreException, which is reported as UnknownException.
            AMSType values[] = 
		(AMSType[])Array.newInstance(newWrapper().getClass(), 
					     vector.size());
            vector.copyInto(values);
            return values;
        } catch (AMSException e) {
            // Simply pass exceptions already encoded by AMSApi on up the chain
            throw e;
        } catch (Exception e) {
            // Encode any other exceptions not caught by the AMSApi
            throw new UnknownException("AMSArray.getElements", e);
        }
    }
    

    /** 
     * Returns the contents of the array as an array of
     * <CODE>AMSType</CODE> wrappers. <p>
     *
     * @return         the array values, or <CODE>null</CODE> if the
     *                 array is in the <CODE>NULL</CODE> state.
     *
     * @see #getElements
     * @see #getPrimitive
     */
    
    public Object get()
        throws AMSException
    {
        return getElements();
    }


    /** 
     * Returns the contents of the array as converted to a single 
     * <CODE>String</CODE> object. The elements of the array are 
     * concatenated together in a list, each element separated 
     * by the specified separator.<p>
     *
     * @param   separator		String used to separate elements.
     *
     * @return         the joined elements, or <CODE>null</CODE> if the
     *                 array is in the <CODE>NULL</CODE> state.
     *
     * @see #get
     */
    
    public synchronized String getString(String separator)
        throws AMSException
    {
        StringBuffer b;

        if (isNull()) {
            return null;
        }
        // An empty array yields "" rather than null, which keeps it distinct from the NULL state.
        if (size() == 0) {
            return "";
        }
        b = new StringBuffer();
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                b.append(separator);
            }
            // Each element is appended in its toString() form.
            b.append(elementAt(i));
        }
        return b.toString();
    }

   
    /** 
     * Returns the contents of the array as converted to a single 
     * <CODE>String</CODE> object. The elements of the array are 
     * concatenated together in a list, each element separated by
     * a newline.<p>
     *
     * @return         the joined elements, or <CODE>null</CODE> if the
     *                 array is in the <CODE>NULL</CODE> state.
     *
     * @see #get
     */
    
    public String getString()
        throws AMSException
    {
        return getString("\n");
    }
   
    
    /** 
     * Returns the count of elements in an array.<p>
     *
     * @return         the count of elements in an array.
     *
     * @throws NullException        Array is in the <CODE>NULL</CODE> state.
     */
    
    public synchronized int size()
	throws AMSException
    {
	if (isNull()) {
	    throw new NullException("AMSArray.size");
	}
        return vector.size();
    }


    /** 
     * Return the element at the specified position in the array.<p>
     *
     * @param          index        position in array for element.
     * @return         the element at the specified index. 
     *
     * @exception BoundsException   index is invalid.
     * @exception NullException     Array is in the <CODE>NULL</CODE> state.
     *
     * @see             #size
     */
    
    public synchronized AMSType elementAt(int index)
	throws AMSException
    {
	if (isNull()) {
	    throw new NullException("AMSArray.elementAt");
	}
	try {
	    return (AMSType)vector.elementAt(index);
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new BoundsException("AMSArray.elementAt");
	} catch (Exception e) {
	    throw new UnknownException("AMSArray.elementAt", e);
	}
    }

    
    /** 
     * Inserts the object as an element at the specified index. <p>
     *
     * @param          obj            Java object to insert as element.
     * @param          index        index of element.
     *
     * @exception BoundsException   index is invalid.
     * @exception NullException     Array is <CODE>NULL</CODE> and index is not 0.
     */
    
    private synchronized void insertElementAt(Object obj, int index)
	throws AMSException
    {
        AMSType t;
        // Only an insert at position 0 may bring a NULL array back into use; any other index
        // raises NullException.
        if (isNull()) {
	    if (index != 0) {
		throw new NullException("AMSArray.insertElementAt");
	    } else {
		init();
	    }
	}
	t = newWrapper();
        t.set(obj);
	try {
	    // Every added element is folded into the hash. Elements leave only when the whole storage
	    // is replaced, and that resets the hash.
	    hash ^= t.hashCode();
	    vector.insertElementAt(t, index);
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new BoundsException("AMSArray.insertElementAt");
	} catch (Exception e) {
	    throw new UnknownException("AMSArray.insertElementAt", e);
	}
    }
    

    /** 
     * Append a Java object to an array at the last index of the
     * array.  If the array has not yet been initialized, this
     * method initializes it.<p>
     *
     * @param          obj            Object to append as new element.
     * @throws         AMSException   Error constructing or adding to array.
     */
    
    public synchronized void addElement(Object obj)
	throws AMSException
    {
        // init() must come first because size() throws NullException in the NULL state.
        if (isNull()) {
	    init();
	}
        insertElementAt(obj, size());
    }

	
    /** 
     * Remove all elements from an array. After this method is
     * called, the array is no longer in the <CODE>NULL</CODE> state.<p>
     *
     * @throws         AMSException   Error resetting array.
     */
    
    public synchronized void removeAllElements()
	throws AMSException
    {
	init();
        isSet = true;
    }

	
    /** 
     * Set the contents of the array object to a Java array or to the
     * contents of another array of the same class.<p>
     *
     * A <CODE>null</CODE> value puts the array in the <CODE>NULL</CODE>
     * state.  On error the previous contents are restored.<p>
     *
     * @param          obj		A Java array or array attribute with which to intialize the array.
     * @throws	CastException	Attempt to convert badly-typed value to array.
     */
    
    synchronized void set(Object obj)
        throws AMSException
    {
	Vector v;
	int h;

	// The array is marked set up front, so a null argument still counts as set.
	isSet = true;
        if (obj == null) {
            setNull();
	} else {
	    // Preserve current array in case of error
	    v = vector;
	    // init() below replaces vector and hash, so the old values are kept here and restored on
	    // failure.
	    h = hash;
	    init();
	    // Determine whether to use obj as an AMSArray instance or a
	    // primitive array
	    Class c = obj.getClass();
            try {
		Object array = null;
		boolean gotAttr = true;
		// Only an instance of exactly this class is copied. Any other object that is not a Java
		// array falls to the CastException branch.
		if (getClass().equals(c)) {
		    AMSArray wrapper = (AMSArray)obj;
		    if (!wrapper.isSet()) {
			// An unset source leaves this array empty and unset
			init();
			// init() already ran above and this call leaves the storage empty again. isSet is
			// cleared to match the unset source.
			isSet = false;
			gotAttr = false;
		    } else {
			array = wrapper.getElements();
			if (array == null) {
			    setNull();
			    gotAttr = false;
			}
		    }
		} else if (c.isArray()) {
		    array = obj;
		} else {
		    throw new CastException("AMSArray.set",
					    obj + "not a valid array type");
		}
		if (gotAttr) {
		    // Add each element of the source array
		    int n = Array.getLength(array);
		    for (int i = 0; i < n; i++) {
			// Array.get boxes primitive elements, so an int[] of {1, 2} adds Integer values 1 and
			// 2, each wrapped by insertElementAt.
			addElement(Array.get(array, i));
		    }
		}
            } catch (AMSException e) {
		// The earlier contents come back and any partly filled copy is dropped.
		vector = v;
		hash = h;
		throw e;
            } catch (Exception e) {
		vector = v;
		hash = h;
		throw new UnknownException("AMSArray.set", e);
            }
	}
    }
    

    /** 
     * Returns the contents of this array as a Java array of the
     * values held by the element wrappers.<p>
     *
     * @return         the array of element values.
     *
     * @throws NullException        Array is in the <CODE>NULL</CODE> state.
     *
     * @see #get
     */
    
    public synchronized Object getPrimitive()
        throws AMSException
    {
        try {
	    // The component type is the runtime class of the value held by a freshly created wrapper.
	    // In the NULL state size() throws NullException, which is passed on unchanged.
	    Object result = 
		Array.newInstance(newWrapper().get().getClass(), size());
            for (int i = 0; i < size(); i++) {
                Array.set(result, i, elementAt(i).get());
            }
	    return result;
        } catch (AMSException e) {
            // Simply pass exceptions already encoded by AMSApi on up the chain
            throw e;
        } catch (Exception e) {
            // Encode any other exceptions not caught by the AMSApi
            throw new UnknownException("AMSArray.get", e);
        }
    }
    
    /** 
     * Returns an <CODE>AMSType</CODE> object that can store an element in an 
     * <CODE>AMSArray</CODE>.<p>
     *
     * @return         <CODE>AMSType</CODE> wrapper instance.
     *
     * @throws AMSException Encoded exception for Java-related errors raised in the implementation.
     */
    
    public AMSType newWrapper()
        throws AMSException
    {
        return AMSType.newInstance(toWrapperType());
    }


    public synchronized String toString() {
	try {
	    // Errors are swallowed, so toString() returns null instead of throwing.
	    return getString();
	} catch (Exception e) {
	    return null;
	}
    }

    public int hashCode() {
	return hash;
    }

    public synchronized boolean equals(Object obj) {
	// Classes must match exactly, so arrays of different subclasses never compare equal even when
	// they hold the same elements.
	if (obj == null || !obj.getClass().equals(getClass())) {
	    return false;
	}
	try {
	    AMSArray array = (AMSArray)obj;
	    // The hash test is a cheap early reject. Because XOR ignores order, arrays holding the
	    // same elements in a different order pass it, so the element loop is still needed. If
	    // either array is NULL, size() throws and the result is false.
	    if (size() != array.size() || hash != array.hash) {
		return false;
	    }
	    for (int i = 0; i < size(); i++) {
		Object o1 = elementAt(i);
		Object o2 = array.elementAt(i);
		if (!o1.equals(o2)) {
		    return false;
		}
	    }
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }
}
