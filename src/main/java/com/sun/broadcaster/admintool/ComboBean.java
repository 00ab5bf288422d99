/*
 * Provides an abstract combo-box editor for one property held in a PropertyData: update fills the
 * list with the current value followed by the descriptor's possible values. When the user selects
 * or types an entry, doComboAction parses the text into the property's type with Stringfy, marks
 * the PropertyData changed and passes the parsed value to the subclass's setValue. Subclasses
 * supply getValue and setValue. The _comboListenerEnabled flag silences the listener while update
 * rebuilds the list.
 */
package com.sun.broadcaster.admintool;

import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.util.Stringfiable;
import com.sun.videobeans.util.Stringfy;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class ComboBean extends JComboBox {
    // instance data
    protected PropertyData    _propertyData;
    protected 	Container _owner;
    /**
     * When false, doComboAction returns at once, so item changes made by update are not treated as
     * user edits.
     */
    protected boolean  _comboListenerEnabled = true; 
    protected ComboActionClass _comboAction;

    /**
     * _propertyData must be assigned before buildComboBox, because update reads its descriptor.
     */
    public ComboBean(JPanel owner, PropertyData newValue) {
	super();
	_owner = owner;
	_propertyData = newValue;
        buildComboBox(getValue());
    }

   /*
    * dispose
    *
    * Drops the references held by this combo box and its listener so
    * they can be garbage-collected once the GUI has detached.
    */
    public void dispose()
    {
	_owner = null;
	_propertyData = null;
	removeActionListener(_comboAction);	
	_comboAction = null;
	LaunchFrame.removeAllRecurse(this);	
    }

    abstract public Object getValue();

    abstract public void setValue(Object newValue);

    public void update() {
 	// For example, with current value "A" and possible values A, B, C, the list becomes A, B, C;
 	// with current value "X" it becomes X, A, B, C.
 	ValueDescriptor[] possibleValues = _propertyData.pDesc.possibleValues; 
 	String tmpString;
	String defaultString;

	defaultString = getNonNullString(getValue());

	// clear and repopulate
	_comboListenerEnabled = false;
	// Removing and adding items can change the selection and fire action events, hence the flag is
	// cleared first.
	if (getItemCount() > 0) {
	    removeAllItems();	
	}
	if (defaultString != null)
	    addItem(defaultString);

	for (int i=0; i< possibleValues.length; i++) {
	    tmpString = PropertyPanel.getValueString(possibleValues[i]);
	    if ((defaultString != null) 
		&& (! defaultString.equals(tmpString))) {
		addItem(tmpString);
	    }
	}
	// Free typing is allowed only when the descriptor is not constrained to its possible values.
	setEditable(!_propertyData.pDesc.isConstrained);
	_comboListenerEnabled = true;
    }

    /**
     * A null value maps to PropertyPanel.NULL_STRING, and a Stringfiable uses toIDString, so the
     * result matches the strings produced for possible values.
     */
    String getNonNullString(Object testValue) {
      
	String str = PropertyPanel.NULL_STRING;

	if (testValue == null) {
	    str = PropertyPanel.NULL_STRING;
	} else if (testValue instanceof Stringfiable) {
	    str = ((Stringfiable) testValue).toIDString();
	} else {
	    str = testValue.toString();
	}
	return str;
    }
    
    protected void buildComboBox(Object initialValue) {
	    update();
	    // The listener is attached after the first update, so the initial fill triggers no action.
	    setActionCommand("ComboBean_Action");
	    _comboAction = new ComboActionClass() {
		public void actionPerformed(ActionEvent command) {
		    doComboAction(command);
		}
	    };
	    addActionListener(_comboAction);
    }

    protected void doComboAction(ActionEvent command)
    {
        if (Admin.DEBUG_ON) System.out.println ("\nIn doComboAction.\n");

        if (!_comboListenerEnabled)
            return;
 
	Object result;
	String selString = (String) getSelectedItem();
        if (Admin.DEBUG_ON) {
            System.out.println("\nIn doComboAction, selected item = "+selString);
        }
 	// parse the selected text into the property's type
 	try {
 	    // The selected text is parsed against the descriptor's type; a parse failure shows an
 	    // error dialog and returns before anything is marked changed or set.
 	    result = Stringfy.fromString( 
 				      _propertyData.pDesc.type,
 				      selString);

 	} catch (Exception e) {
            JOptionPane.showMessageDialog( (java.awt.Component) null,
                Admin.getResourceBundle().getString("FormatError") +
                _propertyData.pDesc.name +
                Admin.getResourceBundle().getString("FormatErrorPt2"),
                Admin.getResourceBundle().getString("FormatErrTitle"),
                JOptionPane.ERROR_MESSAGE);
 	    return;
 	}
	// The property is flagged changed before setValue receives the unwrapped value.
	_propertyData.setAnythingChanged(true);
        if (Admin.DEBUG_ON) System.out.println("In doComboAction, calling setValue.");
	setValue(((Stringfy) result).value());

    }

    /**
     * Prints only when Admin.DEBUG_ON is set.
     */
    protected static void dPrintln (String str)
    {
        if (Admin.DEBUG_ON) System.out.println (str);
    }

    protected static void dPrint (String str)
    {
        if (Admin.DEBUG_ON) System.out.print (str);
    }
}
