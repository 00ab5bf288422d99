/*
 * Range property editor whose chosen value becomes the property descriptor's default, marks the
 * default as changed, and enables the owner's buttons.
 */
package com.sun.broadcaster.admintool;

import javax.swing.JPanel;

/**
 * This class is responsible for updating the property data 
 * when modified.
 */
class MyRangeBean extends RangeBean
{

    public MyRangeBean(JPanel owner, PropertyData data)
    {
        super(owner, data);
    }

    
    public Object getValue()
    {
        return _propertyData.pDesc.defaultValue;
    }

    public void setValue(Object value)
    {
       	String s = "In setValue default = " + value.toString();
 		if (Admin.DEBUG_ON) System.out.println(s);

        _propertyData.pDesc.defaultValue = value;
        // _owner must be a PossiblePanel, or the cast below throws ClassCastException.
        _propertyData.defaultChanged = true;
        
    	((PossiblePanel)_owner).getOwner().enableButtons();
    }
}
