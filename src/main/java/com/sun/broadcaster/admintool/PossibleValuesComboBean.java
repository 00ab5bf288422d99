package com.sun.broadcaster.admintool;

import com.sun.videobeans.ValueDescriptor;

import javax.swing.JPanel;

/**
 * This class defines a drop down list for selecting an editable value.
 */

class PossibleValuesComboBean extends ComboBean
{
  /**
   * Index recorded by setValue from the list selection; deleteItem removes the entry at this
   * index.
   */
  int itemIdx;
  
  public PossibleValuesComboBean(JPanel owner, 
				 PropertyData propertyData) {
    super(owner, propertyData);
  }
  
  public Object getValue() {
    // Shows the first possible value, if any.
    ValueDescriptor[] values = _propertyData.pDesc.possibleValues;
    // A null or empty array yields null.
    if (values == null || values.length <= 0) return null;

    ValueDescriptor pv = values[0]; 
    return PropertyPanel.getValueString(pv);
  }

  // The list itself is never editable.
  public void setEditable(boolean editable) {
    super.setEditable(false);
  }

  public void deleteItem() {
    int oldLen, newIdx = 0;
    
    oldLen = _propertyData.pDesc.possibleValues.length;

    // Punt.
    if (getItemCount() <= 1) {
      // Nothing to delete.
      if (oldLen == 0) return;
      else if (getItemCount() < 1) return;
      // Else must be 1 item: set idx to 0 and allow to be delete
      else itemIdx = 0;
    }

    ValueDescriptor[] newValues = new ValueDescriptor[oldLen - 1];

    for (int oldIdx = 0; oldIdx < oldLen; oldIdx ++) {
      if (oldIdx == itemIdx) {
	// After the deleted slot, later entries shift down one. Example: [a, b, c] with itemIdx 1
	// becomes [a, c].
	newIdx = 1;
      } else {
	String idxMsg = "deleteItem: len = " + oldLen + ", NOT DELETING idx " + (oldIdx - newIdx);
        if (Admin.DEBUG_ON) System.out.println(idxMsg);
	newValues[oldIdx-newIdx] = _propertyData.pDesc.possibleValues[oldIdx];
      }
    }

    _propertyData.pDesc.possibleValues = newValues;

    // Adjust types for ranges.
    if (_propertyData.isRangeType) {
      PossiblePanel.adjustRangeTypes(_propertyData.pDesc);
    }

    ((PossiblePanel)_owner).getOwner().updateView();
  }

  public void setValue(Object value) {
    if (Admin.DEBUG_ON) System.out.println("Empty setValue called in PossibleValuesComboBean.");
    // Records the selection for deleteItem; the value itself is ignored.
    itemIdx = getSelectedIndex();
  }


}
