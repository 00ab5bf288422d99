package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.CastException;

/**
 * A lean, fast, synchronization-free array-based Vector of Objects.
 * The size of the array, by default INITIAL_SIZE = 32, doubles
 * whenever a new element is added to a full array.
 *
 */


public class FastVector {
	private Object array[];
	private int count;
	private int max;
	private static final int INITIAL_SIZE = 32;
	public FastVector()  {this(INITIAL_SIZE);}
	public FastVector(int max) {
		array = new Object[max];
		this.max = max;
		count = 0;
	}
	public void addElement(Object o) {
		// Doubles on a full array. Example: 32 slots become 64 when the 33rd element is added.
		if (count == max) {
			max *= 2;
			Object narray[] = new Object[max];
			System.arraycopy(array,0,narray,0,count);
			array = narray;
		}
		array[count] = o;
		count++;
	}
	public int size() {return count;}
	public int slack() {return max-count;}
	public Object elementAt(int i) {return array[i];}
	/**
	 * Later elements shift down one place, so indexes above i drop by one.
	 */
	public Object removeElementAt(int i) {
		Object ret = array[i];
		int max = count-1;
		if (i < max)
			System.arraycopy(array,i+1,array,i,max-i);
			// if i==max, then would do an arraycopy with len=0
			// not worth waste of call overhead
		array[max]=null; // to avoid storage hole
		count = max;
		return ret;
	}

	public void copyInto(Object objs[]) {
		System.arraycopy(array,0,objs,0,count);
	}
	/**
	 * arraycopy throws ArrayStoreException on a non-String element, and that is reported as
	 * CastException.
	 */
	public String[] toStrings() throws AMSException {
		try {
			String strings[] = new String[count];
			
			copyInto(strings);
			return strings;
		} catch (Exception e) {
			throw new CastException("FastVector.toStrings",
			"elements are not strings");
		}
	}
}
