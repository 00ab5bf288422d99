package com.sun.mediametadata.util;

/**
 * A lean, fast, synchronization-free mutable set of objects
 * that keeps the insertion order of its elements.
 *
 */
public class FastSet {
	// FastSet is implemented with a FastHashtable mapping each element
	// to its index, and a FastVector holding the elements in insertion order.
	// This class isn't synchronized.

	private boolean isstrings = true; // do we need to copyinto a string array, or Object array?
	private FastHashtable ht;
	private FastVector v;
	public FastSet() {
		ht = new FastHashtable();
		v = new FastVector();
	}
	public FastSet(int initialSize){
		ht = new FastHashtable(initialSize);
		v = new FastVector(initialSize);
	}
	/**
	 * The stored value is the element's index as an Integer, so it is never null and a non-null
	 * get means the element is present. Adding a duplicate leaves both the order and the index
	 * unchanged.
	 */
	public FastSet union(Object key) {
		Object i = ht.get(key);
		if (i == null) {
			// Once any non-String is added, toStrings must convert each element instead of copying
			// into a String array.
			if (!(key instanceof String)) isstrings = false;
			ht.put(key,new Integer(v.size()));
			v.addElement(key);
		}
		return this;
	}
	public boolean contains(Object key) {
		if (key==null || ht.get(key)==null) return false;
		return true;
	}
	public Object[] toObjects() {
		Object objs[] = new Object[v.size()];
		v.copyInto(objs);
		return objs;
	}
/**
 * A set can be filled with non-String objects; these are converted
 * with toString() instead of causing a cast error.
 */
	public String[] toStrings() {
		String s[] = new String[v.size()];
		// Copying a non-String element into a String array would throw ArrayStoreException.
		if (!isstrings) {
			for (int i=0;i<s.length;i++) {
				s[i] = elementAt(i).toString();
			}
		} else v.copyInto(s);
		return s;
	}
	public int size() {
		return v.size();
	}
	public boolean isEmpty() {
		if (v.size()!=0) return false;
		return true;
	}
	public Object elementAt(int i) {
		return v.elementAt(i);
	}
	public int indexOf(Object o) {
		// Returns the insertion position, or -1 when the element is absent.
		Integer rv = (Integer)ht.get(o);
		if (rv == null) return -1;
		return rv.intValue();
	}
	public FastSet union(Object keys[]) {
		if (keys == null) return this;
		for (int i=0;i<keys.length;i++) {
			union(keys[i]);
		}
		return this;
	}
}
