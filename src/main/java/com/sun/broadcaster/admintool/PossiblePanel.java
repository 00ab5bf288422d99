/*
 * Builds and rebuilds a Swing panel for editing a property's possible values and its constraint
 * settings. The constructor and every later update call dispose first, then lay out a fresh grid.
 * The grid holds a title row and an add/delete row with a text field and a drop-down of current
 * values. Below those sit a default-value row holding a range or combo bean, a row of constraint
 * radio buttons and a spacer, with a gray filler column on the left. Button listeners change the
 * shared PropertyData and its PropertyDescriptor directly, mark the data changed, and ask the
 * owning PropertyPanel to refresh its buttons and view. The static helpers re-tag possible values
 * as plain entries or as the minimum and maximum of a range.
 */
package com.sun.broadcaster.admintool;

import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;
import com.sun.videobeans.util.Stringfy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * This class is the panel in which possible values are displayed.
 */
public class PossiblePanel extends JPanel {
  private  NodeInfo             _nInfo;
  private  PropertyPanel        _owner;
  /**
   * Set by update before anything is built; every listener created later reads and changes this
   * same object at click time.
   */
  private  PropertyData         _propertyData; // Current property displayed.

  protected PropertyDescriptor  _pDesc;
  
  boolean _pDesc_isEditableConstrain = true;    

  protected JPanel              _labelP;     // Label to print Edit Possible Values.
  protected JPanel              _constraintP;// Panel holding Constraint radio buttons.
  protected JPanel              _variableP;
  protected JPanel              _buttonP;
  protected GridBagLayout       _gbLayout;
  protected GridBagConstraints  _gbConstraints;
  protected static Border       _lineBorder = new LineBorder(Color.darkGray);
  protected PossibleValuesComboBean _pvc;
  protected JTextField          _tf;
  protected MyComboBean         _myComboBean;
  protected MyRangeBean         _myRangeBean;

  /**
   * Buttons are kept beside their listeners so dispose can detach each listener before the panel
   * is rebuilt; slots 3 and 4 hold whichever radio pair newConstraintButtonPanel built last.
   */
  protected AbstractButton      _ab1, _ab2, _ab3, _ab4;
  protected PossibleActionClass _pa1, _pa2, _pa3, _pa4;

  /**
   * Number of beans runMemExperiment creates on its next call; it alternates between 1 and 50.
   */
  int _numMem = 1;
  
  /**
   * Constructor for widget to allow edit of possible values.
   *
   * @param owner Panel that owns this panel
   * @param nInfo Node the edited property belongs to
   * @param propertyData Property data to edit
   */
  public PossiblePanel(PropertyPanel owner, NodeInfo nInfo, 
			    PropertyData propertyData) {
    super();
    _nInfo = nInfo;
    _owner = owner;
    setBackground(Color.gray);
    // All child components are built here rather than in the constructor, so the same code path
    // serves both first display and later property switches.
    update(propertyData);
  }

  /**
   * The panel takes a copy of whatever _gbConstraints holds at this moment, so callers set gridx,
   * gridy and ipady before calling; with gridy RELATIVE each new panel lands in the next row down.
   */
  private JPanel newPanel() {
    JPanel panel = new JPanel();
    _gbLayout.setConstraints(panel, _gbConstraints);
    add(panel);
    return panel;
  }

  /****************************************************************************
   * Releases listeners, beans and child components.
   */
  public void dispose() {
    // Each pair is detached only when both button and listener exist; buttons left disabled for
    // non-editable properties never got a listener and are skipped.
    if (_ab1 != null && _pa1 != null) {
      _ab1.removeActionListener(_pa1);
      _ab1 = null;
      _pa1 = null;
    }
    if (_ab2 != null && _pa2 != null) {
      _ab2.removeActionListener(_pa2);
      _ab2 = null;
      _pa2 = null;
    }
    if (_ab3 != null && _pa3 != null) {
      _ab3.removeActionListener(_pa3);
      _ab3 = null;
      _pa3 = null;
    }
    if (_ab4 != null && _pa4 != null) {
      _ab4.removeActionListener(_pa4);
      _ab4 = null;
      _pa4 = null;
    }

    if (_myRangeBean != null) {
      _myRangeBean.dispose();
      _myRangeBean = null;
    }

    if (_myComboBean != null) {
      _myComboBean.dispose();
      _myComboBean = null;
    }

    if (_pvc != null) {
      _pvc.dispose();
      _pvc = null;
    }

    _labelP = null;
    _constraintP = null;
    _variableP = null;
    _buttonP = null;
    _gbLayout = null;
    _gbConstraints = null;
    _tf = null;

    // Runs after the beans are disposed and the references cleared, so the component tree is
    // emptied last before update adds new children.
    LaunchFrame.removeAllRecurse(this);

  }

  /****************************************************************************
   * Utility functions
   */
  PropertyPanel getOwner() {
    return _owner;
  }

  /****************************************************************************
   * MEMORY EXPERIMENT
   *
   * Creates _numMem copies of MyComboBean, keeping only the last one
   * in _myComboBean, then toggles _numMem between 1 and 50.
   */
  public void runMemExperiment() {
    System.out.println("Memtest!  numMem = " + _numMem);
    // Each pass replaces _myComboBean, so only the last bean created stays referenced by this
    // panel.
    for (int i = 0; i < _numMem; i++) { 
      _myComboBean = new MyComboBean(this, _propertyData);
    }
    if (_numMem == 50) {
      _numMem = 1;
    } else _numMem = 50;
  }

  /**
   * This is the major function, which creates a possible values update panel.
   */
  public void update(PropertyData propertyData) {
    _propertyData = propertyData;
    _pDesc = propertyData.pDesc;

    // Safe to call here because dispose leaves _propertyData and _pDesc alone; it only tears down
    // the components from the previous build.
    dispose();  // Release the previously built components.

    _gbLayout = new GridBagLayout();
    setLayout(_gbLayout);
    
    _gbConstraints = new GridBagConstraints();
    // Column 1 with RELATIVE rows stacks the label, edit, default, constraint and spacer panels
    // top to bottom; weightx lets this column take the spare width.
    _gbConstraints.gridx       = 1;
    _gbConstraints.gridy       = GridBagConstraints.RELATIVE;
    _gbConstraints.weightx     = 100; // Extend to fill boundaries
    _gbConstraints.weighty     = 0;
    _gbConstraints.anchor      = GridBagConstraints.NORTH;
    _gbConstraints.fill        = GridBagConstraints.HORIZONTAL;

    _labelP = newPanel();
    _labelP.setLayout(new FlowLayout());
    _labelP.add(new JLabel(getTitleString()));
    _labelP.setBorder(_lineBorder);
  
    // To have possible values look different from constraint button panel.
    buildEditPossiblePanel();
  
    JPanel constraintPane = new JPanel();
    constraintPane.setBorder(_lineBorder);
    constraintPane.setLayout(new BorderLayout());

    JLabel tmpJL = new JLabel(Admin.getResourceBundle().getString("SetDefaultLabel"));
    constraintPane.add(tmpJL, BorderLayout.WEST);
    
    JComponent c;
    // A range property gets a MyRangeBean for its default, any other property a MyComboBean; only
    // one of the two fields is set per build.
    if (_propertyData.isRangeType) {
      _myRangeBean = new MyRangeBean(this, _propertyData); 
      c = _myRangeBean;
      c.setMinimumSize(new Dimension(100,400));
    } else {
      _myComboBean = new MyComboBean(this, _propertyData);
      c = _myComboBean;
      c.setMinimumSize(new Dimension(100,400));
    }
    constraintPane.add(c, BorderLayout.CENTER);

    // Extra vertical padding applies to this panel only.
    _gbConstraints.ipady = 5;
    // ipady is raised to 5 just for this component and reset to 0 right after, so later rows keep
    // no extra height.
    _gbLayout.setConstraints(constraintPane, _gbConstraints);
    add(constraintPane);
    _gbConstraints.ipady = 0;

    _constraintP = newConstraintPanel();

    // Add spacer panel here...
    JComponent space = newPanel();
    space.setBackground(Color.gray);
    space.setMinimumSize(new Dimension(20,20));

    // Switches the shared constraints to column 0, starting at row 0 and spanning three rows, with
    // weightx 0 so the filler keeps its width while column 1 stretches.
    _gbConstraints.gridx       = 0;
    _gbConstraints.gridy       = 0;
    _gbConstraints.gridheight  = 3;
    _gbConstraints.weightx     = 0;
    _gbConstraints.fill        = GridBagConstraints.BOTH;

    // Left-hand filler column spanning the rows.
    JComponent evilPan = new JPanel();
    evilPan.setMinimumSize(new Dimension(160,60));
    evilPan.setBackground(Color.gray);
    _gbLayout.setConstraints(evilPan, _gbConstraints);
    add(evilPan);
    
  } // End update

  /**
   * Lays out a two-row inner grid: the label spans both rows in column 0, the add button and text
   * field share row 0, and the delete button and value drop-down share row 1.
   */
  void buildEditPossiblePanel() {
    JPanel pane = newPanel();
    GridBagConstraints newGBConstraints = new GridBagConstraints();
    GridBagLayout newGBLayout = new GridBagLayout();
    pane.setLayout(newGBLayout);
    pane.setBorder(_lineBorder);

    newGBConstraints.gridx = 0;
    newGBConstraints.gridy = 0;
    newGBConstraints.weightx = 0;
    newGBConstraints.weighty = 0;
    newGBConstraints.anchor = GridBagConstraints.WEST;
    newGBConstraints.fill = GridBagConstraints.BOTH;
    newGBConstraints.insets = new Insets(5, 10, 5, 10);
    newGBConstraints.gridheight = 2;

    // Add string: Set possible values.
    JLabel stringPane = new JLabel(
		   Admin.getResourceBundle().getString("SetPossibleLabel"));
    newGBLayout.setConstraints(stringPane, newGBConstraints);
    pane.add(stringPane);
    newGBConstraints.gridheight = 1;

    // COLUMN 1
    newGBConstraints.gridx = 1;
    
    AbstractButton ab1;
    ab1 = new JButton(Admin.getResourceBundle().getString("AddEntryButton"));
    _ab1 = ab1;
    newGBLayout.setConstraints(ab1, newGBConstraints);
    pane.add(ab1);

    // Listeners are attached only for editable properties; otherwise the button is shown but
    // disabled.
    if (_pDesc.isEditableConstrain) {
      _pa1 = new PossibleActionClass() {
	  public void actionPerformed(ActionEvent e) {
	      _propertyData.setAnythingChanged(true);
	      addItem();  
	      getOwner().enableButtons(); 
	  }
      };
      ab1.addActionListener(_pa1);
    } else {
      // Disable buttons.
      ab1.setEnabled(false);
    }

    // END COLUMN 1
    ////
    // COLUMN 2

    // Add value box here for "add entry button"
    _tf = new JTextField();
    newGBConstraints.anchor = GridBagConstraints.NORTH;
    newGBConstraints.gridx = 2;
    newGBConstraints.weightx = 100; // Extend to fill boundaries
    newGBLayout.setConstraints(_tf, newGBConstraints);
    pane.add(_tf);
    newGBConstraints.weightx = 0;  // Revert to usual setting.
    
    newGBConstraints.gridx = 1;
    newGBConstraints.gridy = 1;

    AbstractButton ab2;
    ab2 = new JButton(Admin.getResourceBundle().getString("DelEntryButton"));
    _ab2 = ab2;
    newGBLayout.setConstraints(ab2, newGBConstraints);
    pane.add(ab2);

    if (_pDesc.isEditableConstrain) {
      _pa2 = new PossibleActionClass() {
	  public void actionPerformed(ActionEvent e) {
	      _propertyData.setAnythingChanged(true);
	      // _pvc is created further down this method, so it is already set by the time any click
	      // arrives.
	      _pvc.deleteItem();
	      getOwner().enableButtons(); 
	  }
      };
      ab2.addActionListener(_pa2);
    } else {
      ab2.setEnabled(false);
    }

    // Drop down list happens here.
    newGBConstraints.weightx = 100; // Extend to end of screen.
    newGBConstraints.gridx = 2;
    // The drop-down reads the same PropertyData, so it reflects the array that addItem and
    // deleteItem replace.
    _pvc = new PossibleValuesComboBean(this, _propertyData);
    newGBLayout.setConstraints(_pvc, newGBConstraints);
    pane.add(_pvc);
  }

  /////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////
  /**
   * Utility function for adding items
   *
   */
  public void addItem() {
    // Create new possible values array: based on existing
    // array, plus one element.
    int len = _propertyData.pDesc.possibleValues.length;
    // A new array one slot longer is built instead of growing the old one; the descriptor's field
    // is swapped to it only after parsing succeeds.
    ValueDescriptor[] newValues = new ValueDescriptor[len+1];

    // Get new string from text box.
    String newString;
    newString = _tf.getText();

    // Parse it first.
    Stringfy st_newVal;
    try {
      // Parses the typed text into the property's declared type; on failure an error dialog is
      // shown and the method returns with the list unchanged.
      st_newVal = Stringfy.fromString(_pDesc.type, newString);
    } catch(Exception e) {
      JOptionPane.showMessageDialog(null, 
		    Admin.getResourceBundle().getString("FormatErrMsg") + _pDesc.name + 
		    Admin.getResourceBundle().getString("PosVal") + newString + 
		    Admin.getResourceBundle().getString("PosNotChanged"), 
		    Admin.getResourceBundle().getString("FmtErrTitle"), 
                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // New element:
    ValueDescriptor vd = new ValueDescriptor(
       ValueDescriptorType.AsItIs, st_newVal.value());
    // The new entry always goes first. For example, adding c to [a, b] gives [c, a, b], since the
    // loop copies old index i into i+1.
    newValues[0] = vd;

    // Fill new values array with rest of old values.
    // +1 assures leading space for new entrants.
    for (int counter = 0; counter < len; counter ++) {
      String idxMsg = "addItem: len = " + len + ", idx = " + counter;
      if (Admin.DEBUG_ON) System.out.println(idxMsg);
      newValues[counter+1] = _propertyData.pDesc.possibleValues[counter];
    }

    // Set PDesc.
    _propertyData.pDesc.possibleValues = newValues;

    // Adjust types for ranges.
    if (_propertyData.isRangeType) {
      // For range properties the Min and Max tags are recomputed, since the new value may become
      // the lowest or highest entry.
      PossiblePanel.adjustRangeTypes(_pDesc);
    }

    displayCurrentPropertyDesc();
    // The text field is not cleared, so the same text can be added again as a duplicate entry.
    getOwner().updateView();
  }
  
  /////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////
  void displayCurrentPropertyDesc() {
    // Dumps the edited descriptor only in debug mode; otherwise this does nothing.
    if (Admin.DEBUG_ON) {
      PropertyDescriptor[] list = new PropertyDescriptor[1];
      list[0] = _pDesc;
      ConfigPanel.displayAll(_nInfo.getConfigurable(), list);
    }
  }

  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  /**
   * Utility function for adjusting types of list.
   *
   */
  public static void adjustListTypes(PropertyDescriptor pDesc) {
    // Marks every possible value as a plain entry, dropping any Min or Max tags left from range
    // mode.
    int curIdx;
    int length;
    ValueDescriptor[] pValues = pDesc.possibleValues;
    
    length = pValues.length;
    for (curIdx = 0; curIdx < length; curIdx ++) {
      pValues[curIdx].type = ValueDescriptorType.AsItIs;
    }
  }

  /////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////
  /**
   * Utility function for adjusting types of ranges.
   *
   */
  public static void adjustRangeTypes(PropertyDescriptor pDesc) {
    int curIdx, highIdx, lowIdx;
    int length;
    double adjustedValue, highValue, lowValue;
    ValueDescriptor[] pValues = pDesc.possibleValues;
    
    length = pValues.length;
    for (curIdx = 0; curIdx < length; curIdx ++) {
      // Every value is cast to Number even when debug output is off, so a non-numeric entry throws
      // ClassCastException here, before any tag is changed.
      adjustedValue = ((Number) pValues[curIdx].value).doubleValue();
      String idxMsg = "adjustValue = " + adjustedValue + ", at idx " + curIdx;
      if (Admin.DEBUG_ON) System.out.println(idxMsg);
    }

    // With zero or one entries the tags are left as they were.
    if (length < 2) {
	return;
    }

    lowIdx = highIdx = curIdx = 0;
    lowValue = highValue = ((Number) pValues[curIdx].value).doubleValue();
    
    // Strict comparisons keep the earliest index on ties. For example, values 5, 2, 9, 2 give
    // lowIdx 1 and highIdx 2, so the tags become AsItIs, Min, Max, AsItIs.
    for (++curIdx; curIdx < length; curIdx++) {
      adjustedValue = ((Number) pValues[curIdx].value).doubleValue();
      
      if (adjustedValue < lowValue) {
        lowValue = adjustedValue;
        lowIdx = curIdx;
      } else if (adjustedValue > highValue) {
        highValue = adjustedValue;
        highIdx = curIdx;
      }
    }

    // If lowIdx and highIdx are the same, then the same element
    // has the highest and lowest value in the entire table, so
    // no range can be marked.
    if (highIdx == lowIdx) return;
    
    // Only reached when the minimum and maximum sit at different indices; all other entries are
    // reset to AsItIs so stale tags do not survive.
    for (curIdx = 0; curIdx < length; curIdx ++) {
       if (curIdx == lowIdx) {
        pValues[curIdx].type = ValueDescriptorType.Min;
      } else if (curIdx == highIdx) {
        pValues[curIdx].type = ValueDescriptorType.Max;
      } else {
        pValues[curIdx].type = ValueDescriptorType.AsItIs;
      }
    }
  }

  /**
   * Returns false only for String properties and true for every other type; the first test exists
   * only to print debug output.
   */
  boolean isComparableType() {
    try {
      if (! _pDesc.type.equals(Class.forName("java.lang.String"))) {
	dPrintln("In isComparable, TRUE: " + _pDesc.type.toString());
	
      } else {
	dPrintln("In isComparable, FALSE: " + _pDesc.type.toString());
      }
      // Strings are considered to be not comparable
      if (_pDesc.type.equals(Class.forName("java.lang.String"))) {
        return false;
      }
      return true;
    } catch (ClassNotFoundException cnfe) {
      cnfe.printStackTrace();
    }
    return false;
  }

  /**
   * The hard-constraint/suggested pair always goes in the center; the range/list pair is added on
   * the east side only for non-String types.
   */
  JPanel newConstraintPanel() {
    JPanel newPanel = newPanel();
    newPanel.setBorder(_lineBorder);
    newPanel.setLayout(new BorderLayout());
    
    
    // Add string: Select constraint.
    JLabel l;
    l = new JLabel(Admin.getResourceBundle().getString("SelConstraintLabel"));
    newPanel.add(l, BorderLayout.WEST);

    //
    // Make hard constraint/suggested value panel.
    //
    PossibleActionClass pa = new PossibleActionClass() {
      public void actionPerformed(ActionEvent e) {
	// One listener serves both radio buttons, so it reads which button was pressed from the action
	// command and flips the flag only when the choice changes.
	boolean hard = Admin.getResourceBundle().getString("HardConst").equals(e.getActionCommand());
	// A JRadioButton's action command defaults to its label text, so comparing it with the
	// HardConst string tells which button fired; reselecting the current choice returns early.
	if (hard == _pDesc.isConstrained) return;
	_pDesc.isConstrained = ! _pDesc.isConstrained;
	_propertyData.setAnythingChanged(true);
	// Besides the general change flag, this records that the constrained setting itself changed.
	_propertyData.isConstrainedChanged = true;
        getOwner().enableButtons();
	_owner.updateView();
      }
    };
    
    JComponent panel = newConstraintButtonPanel(pa, 
	 Admin.getResourceBundle().getString("HardConst"), 
         Admin.getResourceBundle().getString("SuggestedVal"),
	_pDesc.isConstrained);
    newPanel.add(panel, BorderLayout.CENTER);

    //
    // Make discrete/range panel.
    //
    PossibleActionClass pa2 = new PossibleActionClass() {
      public void actionPerformed(ActionEvent e) {
	boolean range = Admin.getResourceBundle().getString("RangeConst").equals(e.getActionCommand());
	// Switching modes re-tags the existing values right away: range mode marks the minimum and
	// maximum, list mode resets every entry to AsItIs.
	if (range == _propertyData.isRangeType) return;
	_propertyData.isRangeType = ! _propertyData.isRangeType;
	
	if (_propertyData.isRangeType) {
	  PossiblePanel.adjustRangeTypes(_pDesc);
	} else {
	  PossiblePanel.adjustListTypes(_pDesc);
	}
	_propertyData.setAnythingChanged(true);
	getOwner().enableButtons();
	_owner.updateView();
      }
    };
    
    if (isComparableType()) {
      newPanel.add(
	      newConstraintButtonPanel(pa2, 
				    Admin.getResourceBundle().getString("RangeConst"), 
				    Admin.getResourceBundle().getString("ListConst"), 
				    _propertyData.isRangeType), 
	      BorderLayout.EAST
	      );
    }

    return newPanel;
  }

  /**
   * Builds a two-button exclusive group with the first button on top and the second below;
   * b1selected picks which one starts selected.
   */
  protected JPanel newConstraintButtonPanel(PossibleActionClass pa, 
				      String b1name, String b2name, 
				      boolean b1selected) {
    JPanel pnl = new JPanel();
    pnl.setLayout(new BorderLayout());
    ButtonGroup grp = new ButtonGroup();
    AbstractButton ab1 = new JRadioButton(b1name);
    AbstractButton ab2 = new JRadioButton(b2name);
    // Remembered so dispose() can remove the listeners.
    _ab3 = ab1;
    _pa3 = pa;
    _ab4 = ab2;
    _pa4 = pa; 

    // One listener serves both buttons and tells them apart by action command.
    ab1.addActionListener(pa);
    ab2.addActionListener(pa);
    pnl.add(ab1, BorderLayout.NORTH);
    pnl.add(ab2, BorderLayout.SOUTH);
    grp.add(ab1);
    grp.add(ab2);
    ab1.setSelected(b1selected);
    ab2.setSelected(! b1selected);

    // Non-editable properties still show their current setting, but neither button can be changed.
    if (!_pDesc.isEditableConstrain) {
      ab1.setEnabled(false);
      ab2.setEnabled(false);
    }
    
    return pnl;
  }
  
  /////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////
  /**
   * Utility function for making the appropriate title
   *
   */
  protected String getTitleString() {
    String newString;

    // Get label and add restriction note if not editable.
    newString = Admin.getResourceBundle().getString("EditConst") + _pDesc.displayName;
    // A restriction note is appended to the title when the constraints cannot be edited, matching
    // the disabled buttons.
    if (! _pDesc.isEditableConstrain) {
      newString += Admin.getResourceBundle().getString("EditRestricted"); 
    }
    
    return newString;
  }

  /////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////
  /**
   * Utility function for debugging messages
   *
   *
   */
  private static void dPrintln(String s) {
    // Prints only when Admin.DEBUG_ON is set.
    if (Admin.DEBUG_ON) System.out.println(s);
  }
  
  private static void dPrint(String s) { 
    // Same as dPrintln but without a line break.
    if (Admin.DEBUG_ON) System.out.print (s);
  }
}
