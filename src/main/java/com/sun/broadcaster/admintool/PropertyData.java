package com.sun.broadcaster.admintool;

import com.sun.videobeans.PropertyDescriptor;

public class PropertyData {
  /**
   * Set by any edit, whether or not the specific flags below say which kind.
   */
  boolean anythingChanged = false;

  String name;
  boolean isRangeType;
  private Object value;

  // Flags recording which kinds of change have occurred.
  boolean valueChanged = false, defaultChanged = false, possibleChanged = false, 
          isConstrainedChanged = false;

  public PropertyDescriptor pDesc;

  /*
   * This is called, for example, when something is typed in the value
   * edit box.  A "change occurred" but we don't know which one
   * it was.
   */
  void setAnythingChanged(boolean b)
  {
      anythingChanged = b;
  }
  
  /**
   * Release references to objects that may have been created for
   * this PropertyData.
   */
  public void dispose() {
    // After this, setValue skips its type check because pDesc is null.
    pDesc = null;
    value = null;
  }

  public Object getValue(){
    return value;
  }

  /**
   * Use this to set values.
   */
  public void setValue(Object newValue) {
    
    // A null value or a missing descriptor is stored without a type check.
    if (newValue == null || pDesc == null) {
      value = newValue;
      return; 
    }
    
    else if (! newValue.getClass().toString().equals(pDesc.type.toString())){
      if (pDesc != null) {
	String failMsg = Admin.getResourceBundle().getString("NewPropVal") + 
	    newValue.getClass().toString() + 
	    Admin.getResourceBundle().getString("NewPropValPt2") +
	    pDesc.type.toString();
        throw (new ClassCastException(failMsg));
      }
      else throw (new ClassCastException());
    }
      
    value = newValue;
  }
}
