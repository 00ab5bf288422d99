/*
 * Shows one node property as a Swing row and edits a private working copy of it until the owner
 * applies or cancels. The constructor copies the descriptor and current node value into a
 * PropertyData, then builds a header of a Twirl with the name label, a centre editor and a
 * default-value button. The editor is a text field (masked for passwords) when getValueRange finds
 * bounds or a password name, and a combo of possible values otherwise. Edits mark the copy changed
 * and notify the owner; doApplyAction writes it to NodeInfo, and doCancelAction rebuilds it from
 * the last applied descriptor.
 */
package com.sun.broadcaster.admintool;

import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;
import com.sun.videobeans.util.Stringfiable;
import com.sun.videobeans.util.Stringfy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class PropertyPanel extends JPanel {

    /**
     * Any property whose name contains this text, in any letter case, gets a masked field and a
     * Twirl that does nothing.
     */
    private static final String ID_PASSWORD = "password";
    private static final char ECHO_CHAR_PASSWORD = '*';

    private NodeInfo _nInfo;
    private PropertyData _propertyData;
    /**
     * Working copy made by buildPropertyData; edits change it, and doApplyAction hands it to
     * NodeInfo.
     */
    private PropertyDescriptor _pDesc;
    /**
     * Source for rebuildPropertyData; after each apply it is replaced by the working copy, so a
     * cancel returns to the last applied state.
     */
    private PropertyDescriptor _origDesc;
    private ConfigPanel _owner;
    /**
     * Used as the action command of the combo, the text field and the default button.
     */
    private int _propIdx = -1;
    private JLabel _propNameLabel;
    private JButton _defaultButton;
    private PropertyActionClass _defaultListener;
    /**
     * Built on the first Twirl click; it is null before that, and again after updateView drops a
     * hidden one.
     */
    private PossiblePanel _possiblePanel;
    private JPanel _descriptorPanel;

    protected static Border _lineBorder = new LineBorder(Color.black);
    protected static Border _compoundBorder1 = 
	new CompoundBorder(BorderFactory.createRaisedBevelBorder(),
			   new EmptyBorder(2, 6, 2, 4));

    /**
     * Shown in place of a missing value; it is read from the resource bundle when the class loads.
     */
    public final static String NULL_STRING
	= Admin.getResourceBundle().getString("NoValSet");

    /**
     * After construction either _combo or _range with _tField is in use, never both; updateValue
     * swaps between them.
     */
    private JComboBox _combo;
    private PropertyActionClass _comboListener;

    private JTextField _tField;
    private JPanel _range;
    /**
     * Set by buildRangePanel; when true, a missing value shows as blank and doTwirlAction does
     * nothing.
     */
    private boolean _ispasswd = false;
    private PropertyActionClass _rangeListener;

    /**
     * Cleared while updateCombo refills the combo, because removeAllItems and addItem can fire
     * action events that doComboAction would otherwise take as user edits.
     */
    private boolean _comboListenerEnabled = true;

    public Dimension getLabelDimension() {
	return _propNameLabel.getMinimumSize();
    }

    public void setLabelDimension(Dimension minSize) {
	// Minimum and preferred size are both set, so the layout keeps the given width.
	_propNameLabel.setMinimumSize(minSize);
	_propNameLabel.setPreferredSize(minSize);
    }

    public PropertyPanel(ConfigPanel owner, NodeInfo nInfo, 
			PropertyDescriptor pDesc, int propIdx) {

	_nInfo = nInfo;
	_origDesc = pDesc;
	_owner = owner;
	_propIdx = propIdx;
	// Must run before buildDescriptorPanel, which reads _pDesc.
	rebuildPropertyData();


	setLayout(new BorderLayout());
	add(_descriptorPanel = buildDescriptorPanel(), BorderLayout.NORTH);

	setBackground(Color.cyan);

    }

    public void enableButtons() {
	_owner.enableButtons();
    }

    /**
     * Disable retained JButtons.
     */
    protected void unenableButtons(Container c) {
	// Buttons other than a Twirl are disabled without looking inside them; every other container,
	// a Twirl included, is searched recursively.
	int n = c.getComponentCount();
	for (int idx = 0; idx < n; idx++) {
	    Component comp = c.getComponent(idx);
	    if (comp instanceof AbstractButton && !(comp instanceof Twirl)) {
		// don't disable the Twirl
		((AbstractButton) comp).setEnabled(false);
	    } else if (comp instanceof Container) {
		unenableButtons((Container) comp);
	    }
	}
    }

    public void dispose() {
	// Listeners are removed before the fields holding their components are nulled, since the
	// dispose helpers dereference _tField and _combo.
	_defaultButton.removeActionListener(_defaultListener);
	disposeRangeListener();
	disposeComboListener();
	_nInfo = null;
	_propertyData = null;
	_pDesc = null;
	_owner = null;
	_propNameLabel = null;
	_defaultButton = null;
	if (_possiblePanel != null) _possiblePanel.dispose();
	_possiblePanel = null;
	_descriptorPanel = null;
	_combo = null;
	_tField = null;
	_range = null;
    }

    public void disposeRangeListener() {
	// Calling it again does nothing, because the listener reference is cleared.
	if (_rangeListener != null) {
	    _tField.removeActionListener(_rangeListener);
	    _rangeListener = null;
	}
    }

    public void disposeComboListener() {
	if (_comboListener != null) {
	    _combo.removeActionListener(_comboListener);
	    _comboListener = null;
	}
    }

    public void disconnect()
    {
	// unenable any JButtons
	unenableButtons(this);
    }

    /**
     * Copies the descriptor field by field, and each possible value into a new ValueDescriptor, so
     * the copy's fields and array can change without touching pDesc. isRangeType becomes true when
     * any possible value is not _AsItIs or the name marks a password; e.g. values [AsItIs a, Min
     * 0] make it a range.
     */
    protected PropertyData buildPropertyData(PropertyDescriptor pDesc) {
	PropertyData pData = new PropertyData();

	ValueDescriptor [] pvals = pDesc.possibleValues;
	PropertyDescriptor pDescCopy = new PropertyDescriptor();
	pData.pDesc = pDescCopy;
	pDescCopy.name = pDesc.name;
	pDescCopy.displayName = pDesc.displayName;
	pDescCopy.type = pDesc.type;
	pDescCopy.defaultValue = pDesc.defaultValue;
	pDescCopy.isEditableConstrain = pDesc.isEditableConstrain;
	pData.setValue(_nInfo.getNodeProperty(pDescCopy.name));
	pDescCopy.isConstrained = pDesc.isConstrained;
	if (pvals != null) {
	    pDescCopy.possibleValues = new ValueDescriptor[pvals.length];
	    pData.isRangeType = false;
	    for (int idx = 0; idx < pvals.length; idx++) {
		ValueDescriptorType type = pvals[idx].type;
		pDescCopy.possibleValues[idx] = new ValueDescriptor(type, pvals[idx].value);
		// any type other than a plain value marks a range
		if (type.value() != ValueDescriptorType._AsItIs) {
		    pData.isRangeType = true;
		}
	    }
	} else {
	    // An empty array keeps the loops over possibleValues from failing on null. The password
	    // check below is made here too, before the early return.
	    pDescCopy.possibleValues = new ValueDescriptor[0];
	    pData.isRangeType = isPasswordField(pDesc);
	    return pData;
	}

	// a hack for password fields
	if (isPasswordField(pDesc)) {
	    pData.isRangeType = true;
	}

	return pData;
    }

    private static boolean isPasswordField(PropertyDescriptor pDesc) {
	if (pDesc.name.toLowerCase().indexOf(ID_PASSWORD) >= 0) {
	    return true;
	}
	return false;
    }

    /**
     * Widens the label 20 pixels beyond its natural minimum and uses that width as its preferred
     * size too.
     */
    JLabel buildDescriptorPanelLabel(NodeInfo nInfo, PropertyDescriptor pDesc)
    {

	JLabel descLabel = new JLabel(pDesc.displayName);

	Dimension size = descLabel.getMinimumSize();
	size.width += 20;
	descLabel.setMinimumSize(size);
	descLabel.setPreferredSize(size);

	return descLabel;
    }

    /**
     * Starts hidden; doTwirlAction flips its visibility right after adding it, so the first click
     * shows it.
     */
    PossiblePanel buildPossiblePanel() {
	PossiblePanel possP = new PossiblePanel(this, _nInfo, _propertyData);
	possP.setVisible(false);
	return possP;
    }

    JPanel buildLeftPanel() {

	JPanel leftPan = new JPanel();
	AbstractButton t;
	leftPan.add(t = new Twirl());
	t.addActionListener(new PropertyActionClass() {
	    @Override
		public void actionPerformed(ActionEvent e) {
		doTwirlAction(e);
	    }
	});
	// This sets _propNameLabel, which getLabelDimension and setLabelDimension need, so they work
	// only after the panel is built.
	_propNameLabel = buildDescriptorPanelLabel(_nInfo, _pDesc);
	leftPan.add(_propNameLabel);
	return leftPan;
    }

    JPanel buildDescriptorPanel() {
	JPanel pan = new JPanel();
	Range pRange = null;
	Object ptr = null;
	// The combo is filled from the stored node value; the text-field path reads _propertyData
	// instead.
	ptr = _nInfo.getNodeProperty(_pDesc.name);
	dPrintln("Adding Field panel for property: " + _pDesc.displayName);

	pan.setLayout(new BorderLayout(10, 0));
	pan.setBorder(_compoundBorder1);

	pan.add(buildLeftPanel(), BorderLayout.WEST);

	// A bounded or password descriptor gets the text field; everything else, including a
	// descriptor with no possible values, gets the combo.
	if ((pRange = getValueRange(_pDesc)) != null) {
	    pan.add(buildRangePanel(pRange), BorderLayout.CENTER);
	} else {
	    pan.add(buildComboBox(ptr), BorderLayout.CENTER);
	}

	_defaultButton = new JButton(Admin.getResourceBundle().getString("DefaultButton"));
	_defaultButton.setActionCommand(String.valueOf(_propIdx));
	_defaultListener = new PropertyActionClass() {
		@Override
		public void actionPerformed(ActionEvent e) {
		    doDefaultButtonAction(e);
		}
	    };
	_defaultButton.addActionListener(_defaultListener);

	updateDefaultButton();
	pan.add(_defaultButton, BorderLayout.EAST);

	return pan;
    }

    /**
     * Enabled only when the working descriptor has a default; its tooltip wraps the display name
     * in two bundle strings.
     */
    protected void updateDefaultButton() {
	if (_pDesc.defaultValue != null) {
	    _defaultButton.setEnabled(true);
	    StringBuffer ttip = new StringBuffer(
		Admin.getResourceBundle().getString("setTTipPt1"));
	    ttip.append(_pDesc.displayName);
	    ttip.append(Admin.getResourceBundle().getString("setTTipPt2"));
	    _defaultButton.setToolTipText(ttip.toString());
	} else {
	    _defaultButton.setEnabled(false);
	    _defaultButton.setToolTipText(
		Admin.getResourceBundle().getString("setTTipPt3"));
	}
    }

    /**
     * Puts curr first, then each possible value's string that differs from curr, so the current
     * value shows once at the top and is selected. E.g. curr "5" with values 1, 5, 9 gives 5, 1,
     * 9. Free text is allowed only when the property is unconstrained.
     */
    protected void updateCombo(JComboBox combo, String curr) {

	ValueDescriptor [] pvals = _pDesc.possibleValues;
	_comboListenerEnabled = false;
	if (combo.getItemCount() > 0) combo.removeAllItems();
	combo.addItem(curr);
	for (int idx = 0; idx < pvals.length; idx++) {
	    String pval = getValueString(pvals[idx]);
	    if ((curr != null) && (!curr.equals(pval))) {
		combo.addItem(pval);
	    }
	}
	combo.setEditable(!_pDesc.isConstrained);
	_comboListenerEnabled = true;
    }

    /**
     * Uses the ID string of a Stringfiable wrapped in a Stringfy; a wrapped object that is not
     * Stringfiable, or an unwrapped value, falls back to toString.
     */
    static String getValueString(ValueDescriptor vd) {
	String strval = null;
	dPrintln("possible values: " + vd.value);
	if (vd.value instanceof Stringfy) {
	    Object val = ((Stringfy)(vd.value)).value();
	    dPrintln("possible values.value() " + val + ": " + val.getClass());
	    if (val instanceof Stringfiable) {
		strval = ((Stringfiable)val).toIDString();
	    }
	    dPrintln("                strval  " + strval);
	}

	if (strval == null) {
	    return vd.value.toString();
	} else {
	    return strval;
	}
    }

    /**
     * Unwraps a Stringfy to the object it holds; any other value is returned as is.
     */
    private Object getValueObject(ValueDescriptor vd) {
	if (vd.value instanceof Stringfy) {
	    return ((Stringfy)(vd.value)).value();
	} else {
	    return vd.value;
	}
    }

    /**
     * Maps null to NULL_STRING, so the combo gets text for a missing value.
     */
    String getNonNullString(Object val) {
	if (val == null) {
	    return NULL_STRING;
	} else if (val instanceof Stringfiable) {
	    return ((Stringfiable)val).toIDString();
	} else {
	    return val.toString();
	}
    }

    protected JComboBox buildComboBox(Object ptr) {

	_combo = new JComboBox();

	updateCombo(_combo, getNonNullString(ptr));

	_combo.setActionCommand(String.valueOf(_propIdx));
	// The listener is added after updateCombo has filled and selected, so the first fill cannot
	// reach doComboAction.
	addComboListener(_combo);
	return _combo;
    }

    protected void addComboListener(JComboBox combo) {
	_comboListener = new PropertyActionClass() {
		@Override
		    public void actionPerformed(ActionEvent e) {
		    doComboAction(e);
		}
	    };
	combo.addActionListener(_comboListener);
    }

    /**
     * Reads the working copy, not the node, so after a default or cancel the field shows the
     * unapplied state.
     */
    protected void updateTField() {
	Object pval = _propertyData.getValue();
	if (pval == null) {
	    // a hack for passwords
	    if (_ispasswd) {
		_tField.setText(new String());
	    } else {
		_tField.setText(NULL_STRING);
	    }
	} else {
	    _tField.setText(pval.toString());
	}
    }

    /**
     * The labels sit left and right of the field; e.g. min 0 and max 10 give "  0  <=  " and "  <=
     * 10  ", while an unset bound shows a single space.
     */
    protected void updateRange(Range r, JLabel nLabel, JLabel xLabel) {

	if (r != null && r.minSpecified) {
	    StringBuffer buf = new StringBuffer("  ");
	    buf.append(r.min.toString());
	    buf.append("  <=  ");
	    nLabel.setText(buf.toString());
	} else {
	    nLabel.setText(" ");
	}

	updateTField();

	if (r != null && r.maxSpecified) {
	    StringBuffer buf = new StringBuffer("  <=  ");
	    buf.append(r.max.toString());
	    buf.append("  ");
	    xLabel.setText(buf.toString());
	} else {
	    xLabel.setText(" ");
	}
    }

    protected void updateRange(Range r) {

	// Relies on buildRangePanel's add order: child 0 is the min label, 1 the field, 2 the max
	// label.
	updateRange(r, (JLabel) _range.getComponent(0),
	    (JLabel) _range.getComponent(2));
    }

    protected void updateRange() {
	updateRange(getValueRange(_pDesc));
    }

    /**
     * Replaces _range and _tField. The field's listener fires on Enter, and that is the only path
     * by which typed text reaches the working copy.
     */
    protected JPanel buildRangePanel(Range r) {

	_range = new JPanel();
	_range.setLayout(new BorderLayout());
	_range.setBorder(_lineBorder);

	// A null Range gives a plain text field with blank bound labels.
	_ispasswd = r == null ? false : r.passwd;
	if (_ispasswd) {
	    _tField = new JPasswordField();
	    ((JPasswordField)_tField).setEchoChar(ECHO_CHAR_PASSWORD);
	} else {
	    _tField = new JTextField();
	}
	_tField.setActionCommand(String.valueOf(_propIdx));
	_rangeListener = new PropertyActionClass() {
		@Override
		public void actionPerformed(ActionEvent e) {
		    doTextAction(e);
		}
	    };
	_tField.addActionListener(_rangeListener);
	_range.add(new JLabel(), BorderLayout.WEST);
	_range.add(_tField, BorderLayout.CENTER);
	_range.add(new JLabel(), BorderLayout.EAST);

	updateRange(r);

	return _range;
    }

    /**
     * Scans every possible value; a later Min or Max replaces an earlier one. It returns null when
     * there is neither a bound nor a password name, and callers take that as the signal to use a
     * combo. E.g. [Min 0, AsItIs 3] gives min 0 and no max.
     */
    public Range getValueRange(PropertyDescriptor prop) {
	Range r = null;
	ValueDescriptor [] pvals = prop.possibleValues;
	for (int idx = 0; idx < pvals.length; idx++) {
	    ValueDescriptorType type = pvals[idx].type;
	    // 1 marks a range minimum, 2 a range maximum
	    if (type.value() == ValueDescriptorType._Min) {
		if (r == null) r= new Range();
		    r.min = pvals[idx].value;
		    r.minSpecified = true;
		} else
		if (type.value() == ValueDescriptorType._Max) {
		    if (r == null) r= new Range();
		    r.max = pvals[idx].value;
		    r.maxSpecified = true;
		}
	    }

	    // a hack for passwords
	    if (isPasswordField(prop)) {
		if (r == null) r= new Range();
		r.passwd = true;
	    }
	    return r;
	}

    /**
     * Parses the selected text with the descriptor's type; on failure it shows a dialog and leaves
     * the working copy unchanged. On success it sets both change flags, so doApplyAction will
     * write the value.
     */
    protected void doComboAction(ActionEvent e) {
	dPrintln("\nIn doComboAction.\n");
	if (!_comboListenerEnabled) return;
	StringBuffer msg = new StringBuffer("Combo action performed: ");
	msg.append(e.getActionCommand());
	msg.append(", ");
	msg.append(_combo.getSelectedItem());
	msg.append(" : ");
	msg.append("\n\t");
	msg.append(e.toString());
	dPrintln(msg.toString());

	String str = (String) _combo.getSelectedItem();
	Stringfy v;

	try {
	    v = Stringfy.fromString(_pDesc.type, str);
	} catch (Exception ex) {
	    StringBuffer errMsg = new StringBuffer(
		Admin.getResourceBundle().getString("FormatErrMsg"));
	    errMsg.append(_pDesc.name);
	    errMsg.append(Admin.getResourceBundle().getString("FormatErrorPt2"));
	    JOptionPane.showMessageDialog(
		    null,
		    errMsg.toString(),
		    Admin.getResourceBundle().getString("FmtErrTitle"),
		    JOptionPane.ERROR_MESSAGE);
	    return;
	}

	_propertyData.valueChanged = true;
	_propertyData.setAnythingChanged(true);
	_propertyData.setValue(v.value());
	
	_owner.enableButtons();
    }


    /**
     * Bounds and sval are compared as floats, so all must be Numbers; e.g. min 1 and value 0.5
     * give "Value is less than minimum value: 0.5 < 1". Min is checked first, so at most one
     * message is returned, and null means no range or in range.
     */
    String getRangeStr(PropertyDescriptor propDesc, Object sval) {

	String cstring = null;

	Range range = getValueRange(propDesc);
	if (range == null) return null;
	if (range.minSpecified && 
	    ((Number)range.min).floatValue() > ((Number)sval).floatValue()) {
	    StringBuffer buf = new StringBuffer("Value is less than minimum value: ");
	    buf.append(sval.toString());
	    buf.append(" < ");
	    buf.append(range.min.toString());
	    cstring = buf.toString();
	} else
	if (range.maxSpecified && 
	    ((Number)range.max).floatValue() < ((Number)sval).floatValue()) {
	    StringBuffer buf = new StringBuffer("Value is greater than maximum value: ");
	    buf.append(sval.toString());
	    buf.append(" > ");
	    buf.append(range.max.toString());
	    cstring = buf.toString();
	}
	return cstring;
    }

    /**
     * A null value is never reported. For a non-range property the value must equal one of the
     * unwrapped possible values, so with no possible values every non-null value is reported.
     * Range properties go to getRangeStr, where a Range with no bounds, such as a password-only
     * one, passes any value.
     */
    public String getConstraintString(Object sval) {

	String cstring = null;
	StringBuffer debugMsg = new StringBuffer("Testing constraint for property ");
	debugMsg.append(_pDesc.displayName);
	dPrintln(debugMsg.toString());

	if (sval == null) return null;

	if (!_propertyData.isRangeType) {

	    ValueDescriptor [] pvals = _pDesc.possibleValues;

	    boolean isIn = false;
	    for (int idx = 0; idx < pvals.length; idx++) {
		ValueDescriptor pval = pvals[idx];
		Object val = pval.value instanceof Stringfy ? 
		    ((Stringfy)(pval.value)).value() : pval.value;
		StringBuffer buf = new StringBuffer(" Chk: ");
		buf.append(val);
		dPrintln(buf.toString());
		buf = new StringBuffer("    : ");
		buf.append(sval);
		dPrintln(buf.toString());
		if (val.equals(sval)) {
		    isIn = true;
		    break;
		}
	    }

	    if (!isIn) {
		cstring = Admin.getResourceBundle().getString("ConstViolation") + _pDesc.displayName;
	    }
	} else {
	    cstring = getRangeStr(_pDesc, sval);
	}

	return cstring;
    }

    /**
     * Prints to stdout whether or not Admin.DEBUG_ON is set.
     */
    public void printVisible() {
	if (_possiblePanel == null) {
	    System.out.println("Panel NOT built yet for " + _pDesc.name);
	} else if (_possiblePanel.isVisible()) {
	    System.out.println("Panel visible for " + _pDesc.name);
	} else {
	    System.out.println("Panel NOT visible for " + _pDesc.name);
	}
    }

    protected void doTwirlAction(ActionEvent e) {
	// bypass twirl action for passwords

	if (_ispasswd) return;

	// The panel is built on first use and added below the header; later clicks only toggle it and
	// call the owner's validPaint.
	if (_possiblePanel == null) {
	    add(_possiblePanel = buildPossiblePanel(), BorderLayout.CENTER);
	}
	_possiblePanel.setVisible(!_possiblePanel.isVisible());
	_owner.validPaint();

    }

    /**
     * Chooses the editor from isRangeType, not getValueRange, swapping the combo for a text field
     * or back when the kind has changed and otherwise refreshing in place. A removed editor loses
     * its listener before its reference is dropped.
     */
    protected void updateValue() {

	if (_propertyData.isRangeType) {
	    if (_range == null) {
		if (_combo != null) {
		    _descriptorPanel.remove(_combo);
		    disposeComboListener();
		    _combo = null;
		}
		// getValueRange can return null here when isRangeType came from another non-plain value
		// type; buildRangePanel then makes a plain field.
		this.buildRangePanel(getValueRange(_pDesc));
		_descriptorPanel.add(_range, BorderLayout.CENTER);
	    } else {
		this.updateRange();
	    }
	} else {

	    String msg = "updateValue: " + getNonNullString(_propertyData.getValue());
	    dPrintln(msg);

	    // convert range -> combo

	    if (_combo == null) {
		if (_range != null) {
		    _descriptorPanel.remove(_range);
		    disposeRangeListener();
		    _range = null;
		    _tField = null;
		}
		// A new combo is seeded from the stored node value, while an existing one shows the
		// working value.
		this.buildComboBox(_nInfo.getNodeProperty(_pDesc.name));
		_descriptorPanel.add(_combo, BorderLayout.CENTER);
	    } else {
		this.updateCombo(_combo, getNonNullString(_propertyData.getValue()));
	    }
	}
	updateDefaultButton();

    }

    protected void updateView() {

	// A hidden values panel is discarded, so the next Twirl click rebuilds it from fresh data; a
	// visible one is given the new PropertyData.
	if (_possiblePanel != null) {
	    if (_possiblePanel.isVisible()) {
		_possiblePanel.update(_propertyData);
	    } else {
		remove(_possiblePanel);
		_possiblePanel.dispose();
		_possiblePanel = null;
	    }
	}

	updateValue();

	repaint();
    }

    /**
     * Sets the working value to the descriptor default and refreshes the editor at once, because,
     * unlike the combo and text paths, the editor does not yet show that value.
     */
    protected void doDefaultButtonAction(ActionEvent e) {

	StringBuffer msg = new StringBuffer(
	    "Default button action for: ");
	msg.append(e.getActionCommand());
	msg.append(", ");
	msg.append(_pDesc.displayName);
	msg.append(", val = ");
	msg.append(_pDesc.defaultValue);
	dPrintln(msg.toString());

	_propertyData.valueChanged = true;
	_propertyData.setAnythingChanged(true);
	_propertyData.setValue(_pDesc.defaultValue);

	_owner.enableButtons();
	updateValue();
    }

    protected void doTextAction(ActionEvent e) {
	String text;
	// Password text is taken untrimmed from the char array; other text is trimmed and written
	// back, so the field shows what was parsed.
	boolean isPassword = _tField instanceof JPasswordField;
	if (isPassword) {
	    text = new String(((JPasswordField)_tField).getPassword());
	} else {
	    text = _tField.getText().trim();
	    // set the field text to the trimmed string
	    _tField.setText(text);
	}
    
	// never log the text of a password field
	String msg = "TextField action performed: " + _tField + e.getActionCommand() + ", "
	    + (isPassword ? "********" : text);
	dPrintln(msg);

	Stringfy v;

	// A parse failure shows a dialog and keeps the old working value.
	try {
	    v = Stringfy.fromString(_pDesc.type, text);
	} catch (Exception ex) {
	    JOptionPane.showMessageDialog(
		    null,
		    "Error in format for " + _pDesc.name + ".\n Value not changed.",
		    Admin.getResourceBundle().getString("FmtErrTitle"),
		    JOptionPane.ERROR_MESSAGE);
	    return;
	}

	_propertyData.valueChanged = true;
	_propertyData.setAnythingChanged(true);
	_propertyData.setValue(v.value());

	_owner.enableButtons();
    }
    /**
     * Disposes the old working copy and builds a fresh one from _origDesc, re-reading the node
     * value; _pDesc then points at the new copy.
     */
    protected void rebuildPropertyData() {
	if (_propertyData != null) _propertyData.dispose();
	_propertyData = buildPropertyData(_origDesc);
	_pDesc = _propertyData.pDesc;
    }

    /**
     * Drops unapplied edits by rebuilding from _origDesc, then refreshes the view.
     */
    protected void doCancelAction() {
	rebuildPropertyData();

	updateView();
    }

    /**
     * Checks only when something changed and the descriptor is constrained; on a violation it
     * shows the message and returns false.
     */
    protected boolean testApplyAction() {

	// test for constraint violation
	String cstring = null;
	if (_propertyData.anythingChanged && _pDesc.isConstrained) {
	    cstring = getConstraintString(_propertyData.getValue());
	    if (cstring != null) {
		JOptionPane.showMessageDialog(
		    null,
		    cstring,
		    Admin.getResourceBundle().getString("ConstraintError"),
		    JOptionPane.ERROR_MESSAGE);
		return false;
	    }
	}
	return true;
    }

    /**
     * Writes the value only if valueChanged, but applies the descriptor whenever anythingChanged
     * is set. The applied copy becomes _origDesc, so a later cancel returns to it.
     */
    protected void doApplyAction() {

	if (!_propertyData.anythingChanged) return;

	if (_propertyData.valueChanged) {
	    _nInfo.setNodeProperty(_pDesc.name, _propertyData.getValue()); 
	}
	_nInfo.applyNodePropertyDescriptor(_pDesc);

	_origDesc = _pDesc;

	rebuildPropertyData();

	updateView();

    }

    /**
     * Debug output goes to stdout only while Admin.DEBUG_ON is set.
     */
    private static void dPrintln(String s) {
	if (Admin.DEBUG_ON) {
	    System.out.println(s);
	}
    }

    private static void dPrint(String s) {
	if (Admin.DEBUG_ON) {
	    System.out.print(s);
	}
    }
}
