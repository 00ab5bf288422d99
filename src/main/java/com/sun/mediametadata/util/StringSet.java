package com.sun.mediametadata.util;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.exceptions.NullException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A vector of strings must be described as a "string set" meaning (a) no
 * duplicates, (b) no nulls.
 * <P>
 * These defaults can be changed in the constructor.
 * <P>
 * IMPLEMENTATION: a hash stores the string as key and its index
 * number as contents.  You can also retrieve an array of strings
 * and the instance object remains unscathed.
 *
 */
public class StringSet
implements Serializable
{
  public static final int CONVERT_NULL_TO_EMPTY = 1;
  public static final int REJECT_EMPTY_STRING = 2;
  public static final int REJECT_REPEAT = 4;
  public static final int DEFAULT_BEHAVIOR = CONVERT_NULL_TO_EMPTY | REJECT_EMPTY_STRING | REJECT_REPEAT;

  // member variables

  private Vector vec = new Vector();
  private Hashtable hash = new Hashtable();
  private boolean convertNull, rejectEmpty, rejectRepeat;
  private int behavior;

  /**
   * default constructor
   */
  public StringSet()
  {
    this(StringSet.DEFAULT_BEHAVIOR);
  }

  /**
   * constructor
   * @param behavior what behavior to set (as bitmasked or'ed combination of statics in this class)
   */
  public StringSet(int behavior)
  {
    this.convertNull  = ((behavior & CONVERT_NULL_TO_EMPTY) == CONVERT_NULL_TO_EMPTY);
    this.rejectEmpty  = ((behavior & REJECT_EMPTY_STRING) == REJECT_EMPTY_STRING);
    this.rejectRepeat = ((behavior & REJECT_REPEAT) == REJECT_REPEAT);
    this.behavior     = behavior;
  }

  /**
   * Take over the contents and settings of the given set.
   */
  private void copyFrom(StringSet ss)
  {
    this.vec = ss.vec;
    this.hash = ss.hash;
    this.convertNull = ss.convertNull;
    this.rejectEmpty = ss.rejectEmpty;
    this.rejectRepeat = ss.rejectRepeat;
    this.behavior = ss.behavior;
  }

  /**
   * Union operator with another StringSet object, i.e. add the given string set to this one.
   * @param ss the StringSet to be unioned with this object
   * @return this object
   */
  public StringSet union(StringSet ss) throws AMSException
  {
    if (ss==null) return this;
    return this.union(ss.toStrings());
  }

  /**
   * Union operator with the given element.
   * @param t the new element to be unioned with this object
   * @return this object
   */
  public synchronized StringSet union(String t)
  {
    // enforce the convertNull condition.
    if (convertNull && t==null) {
      t = "";
    }
    if (t==null) {
      return this;
    }

    // enforce the rejectEmpty condition.
    if (rejectEmpty && t.length()==0) {
      return this;
    }

    // enforce the rejectRepeat condition.
    if (rejectRepeat) {
      if (hash.get(t)!=null) {	// if this condition (contains) is true
        return this;
      }
    }
    if (hash.get(t)==null) {	// if this condition (!contains) is true
      hash.put(t, new Integer(vec.size()));
    }

    // actual union job to be done
    vec.addElement(t);

    return this;
  }

  /**
   * A way to add a list of comma separated strings.
   * @param list the comma set of elements to be unioned with this object, delimited by ","
   * @param trimming whether to trim the space off of each element
   * @return this object
   */
  public synchronized StringSet unionList(String list, boolean trimming)
  {
    StringTokenizer stk = new StringTokenizer(list, ",");
    String str;
    while (stk.hasMoreTokens()) {
      str = stk.nextToken();
      if (trimming) {
        str = str.trim();
      }
      this.union(str);
    }
    return this;
  }

  /**
   * Union this object with all the element inside the list
   * @param t the stringarray of elements to be unioned with this object
   * @return this object
   */
  public synchronized StringSet union(String[] t)
  {
    if (t==null) return this;
    for (int i=0; i<t.length; i++) this.union(t[i]);
    return this;
  }

  /**
   * Union this object with all the element inside the list
   * @param v the vector of the elements to be unioned with this object
   * @return this object
   */
  public synchronized StringSet union(Vector v)
  {
    if (v==null) return this;
    v = (Vector)v.clone();
    for (int i=0; i<v.size(); i++) this.union(v.elementAt(i).toString());
    return this;
  }

  /**
   * Return this object as a string array of elements unioned inside.
   * @return this object as a string array of elements unioned inside
   */
  public synchronized String[] toStrings()
  {
    String[] stringArr = new String[vec.size()];
    vec.copyInto(stringArr);
    return stringArr;
  }

  /**
   * Return the total number of elements in the set
   * @return the total number of elements in the set
   */
  public synchronized int size()
  {
    return vec.size();
  }

  /**
   * Return true if the set is empty
   * @return true if the set is empty
   */
  public synchronized boolean isEmpty()
  {
    if (vec.size()!=0) return false;
    else return true;
  }

  /**
   * Return true if the set contains the given element
   * @param t the element that needs to be verified
   * @return true if the set contains the given element
   */
  public synchronized boolean contains(String t)
  {
    if (t!=null && hash.get(t)!=null) return true;
    else return false;
  }

  /**
   * Return the index of the given element within the set
   * @param t the element whose index in the set is to be returned
   * @return the index of the given element within the set
   */
  public synchronized int indexOf(String t)
  {
    Integer ii = (Integer)hash.get(t);
    if (ii==null) return -1;
    else return ii.intValue();
  }

  /**
   * Return the element at the given index
   * @param idx the index of where the item is to be returned
   * @return the element at the given index
   */
  public synchronized String elementAt(int idx)
  {
    return (String)vec.elementAt(idx);
  }

  /**
   * Set the element at the given index with the given value
   * @param s the string containing the value with which the element at the given index will be replaced
   * @param idx the index of where the element is to be replaced
   */
  public synchronized void setElementAt(String s, int idx)
       throws AMSException
  {
    // enforce the convertNull condition.
    if (convertNull && s==null) {
      s = "";
    }
    if (s==null) {
      throw new NullException("StringSet.setElementAt", "cannot insert a null");
    }

    // enforce the rejectEmpty condition.
    if (rejectEmpty && s.length()==0) {
      throw new ArgumentException("StringSet.setElementAt", "cannot insert empty string");
    }

    // enforce the rejectRepeat condition.
    if (rejectRepeat) {
      Integer ii = (Integer)hash.get(s);
      if (ii!=null && ii.intValue()!=idx) {	// if this condition is true
        throw new ArgumentException("StringSet.setElementAt", "cannot insert duplicate");
      }
      hash.remove(this.elementAt(idx));
      vec.setElementAt(s, idx);
      hash.put(s, new Integer(idx));
    } else {
      // rebuild the set with the element replaced
      StringSet ss = new StringSet(behavior);
      for (int i=0; i<vec.size(); i++) {
        ss.union(idx==i ? s : this.elementAt(i));
      }
      this.copyFrom(ss);
    }
  }

  /**
   * Return true if this object contains all the elements of the given stringset
   * @param that the second set of elements against which to compare
   * @return true if this object contains all the elements of the given set
   */
  public boolean contains(StringSet that)
    throws AMSException
  {
    if (!rejectRepeat) {
      throw new NotSupportedException("StringSet.contains", "not supported without rejectRepeat mode");
    }
    if (that==null) {
      return false;
    }
    String[] thatArr = that.toStrings();
    synchronized (this) {
      for (int i=0; i<thatArr.length; i++) {
        if (!this.contains(thatArr[i])) return false;
      }
    }
    return true;
  }

  /**
   * Intersection operator with another StringSet object, i.e. intersection of the given stringset and this one.
   * @param that the StringSet to be intersected with this object
   * @return a new set holding the intersection
   */
  public StringSet intersect(StringSet that)
    throws AMSException
  {
    if (!rejectRepeat) {
      throw new NotSupportedException("StringSet.intersect", "not supported without rejectRepeat mode");
    }
    StringSet set = new StringSet();
    String[] t = toStrings();
    synchronized (that) {
      for (int i=0; i<t.length; i++) {
        String tt = t[i];
        if (that.contains(tt)) {
          set.union(tt);
        }
      }
      return set;
    }
  }

  /**
   * Subtraction operator to remove the given element from the current string set.
   * @param t the element to be subtracted from this object
   * @return this object
   */
  public synchronized StringSet minus(String t)
    throws AMSException
  {
    if (!rejectRepeat) {
      throw new NotSupportedException("StringSet.minus", "not supported without rejectRepeat mode");
    }
    Integer ii = (Integer)hash.remove(t);
    if (ii!=null) {
      vec.removeElementAt(ii.intValue());
      for (int i=ii.intValue(); i<vec.size(); i++) {
        hash.put(vec.elementAt(i), new Integer(i));
      }
    }
    return this;
  }

  /**
   * Subtraction operator to subtract the second StringSet object from the current string set.
   * @param that the StringSet to be subtracted from this object
   * @return a new set holding the difference
   */
  public StringSet minus(StringSet that)
    throws AMSException
  {
    if (!rejectRepeat) {
      throw new NotSupportedException("StringSet.minus", "not supported without rejectRepeat mode");
    }
    StringSet set = new StringSet();
    String[] t = toStrings();
    synchronized (that) {
      for (int i=0; i<t.length; i++) {
        String tt = t[i];
        if (!that.contains(tt)) {
          set.union(tt);
        }
      }
      return set;
    }
  }

  /**
   * Return the string representation of this object, with the elements separated by the given delimeter
   * @param delim the delimeting string between the elements
   * @return the string representative of the object as its elements (and the given delimeter) cast to string
   */
  public synchronized String toString(String delim)
  {
    String[] vec = this.toStrings();
    String r = "";
    for (int i=0; i<vec.length; i++) {
      r += vec[i] + ((i<vec.length-1) ? delim : "");
    }
    return r;
  }

  /**
   * Return the string representation of this object, with the elements separated by ", ".
   * @return the string representative of the object as its elements (and the given delimeter) cast to string
   */
  public String toString()
  {
    return this.toString(", ");
  }

}
