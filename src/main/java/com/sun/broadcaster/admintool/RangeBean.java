package com.sun.broadcaster.admintool;

import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;
import com.sun.videobeans.util.Stringfy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * RangeBean is an abstract base class for bean views of the
 * range values.  See the subclasses of this abstract class.
 */
public abstract class RangeBean extends JPanel {

	/** 
         * Constructor: 
	 * build the text field and initialize various Bean basics.
         */
	public RangeBean (JPanel ownerPanel, PropertyData pData) {
		_owner = ownerPanel;
		_propertyData = pData;
         	// buildRangePanel runs inside this constructor, so _propertyData must be set first. It
         	// calls getValue() through updateRange before any subclass fields are initialized, so
         	// a subclass getValue must cope with that.
         	buildRangePanel(getValueRange(_propertyData.pDesc));
	}

	/** Returns the current value, or null if there is none. */
	public abstract Object getValue();

	/** Set the value. The passed value must be the right type, usually Number. */
	public abstract void setValue(Object val);

	/**
	 * This dispose method is used to deallocate the RangeBean
	 * object.  It removes the text field's action listener
	 * and drops the references held by this bean.
	 */
 	public void dispose () {
		System.out.println("RangeBean dispose called.");
		// After dispose the text field is gone, so updateTField, updateRange or a second dispose
		// would fail on the null _tField.
		_tField.removeActionListener(_rAction);
		_tField = null;
		_rAction = null;
		_owner = null;
		_propertyData = null;
		LaunchFrame.removeAllRecurse(this);
	}

        /** 
         * NON-ACTION LISTENER METHOD:
	 *
	 * updateTField is a handy way to just update the 
         * text field's text when we know 
	 * we don't have to undo the propertyData
	 * changed flag and we don't have to check for
	 * the validity of the string.
         **/
        protected void updateTField() {

		Object obj = getValue();
		if (obj == null) {
			// A missing value is shown as PropertyPanel.NULL_STRING rather than left blank.
			_tField.setText(PropertyPanel.NULL_STRING);
                } else {
                	_tField.setText(obj.toString());
		}
	}

        /** 
         * NON-ACTION LISTENER METHOD:
	 *
	 * updateRange updates the display with a startup or refresh 
	 * range information.  This method is externally
	 * callable to be sure that any newly learned ranges get
	 * updated everywhere in this range Bean's panel.
         **/
	protected void updateRange(Range2 range, JLabel minL, JLabel maxL) {
		// For a range of 5 to 10 the row reads "  5  <=  " [field] "  <=  10  ". A missing bound
		// leaves that label as a single space.
		if ((range != null) && (range.minSpecified)) {
			StringBuffer temp = new StringBuffer("  ");
			temp.append(range.min.toString());
			temp.append("  <=  ");
			minL.setText(temp.toString()); 
		} else {
			minL.setText(" ");
		}
		// The field text is refreshed together with the bounds so both sides show the current
		// value.
		updateTField();
		if ((range != null) && (range.maxSpecified)) {
			StringBuffer temp = new StringBuffer("  <=  ");
			temp.append(range.max.toString());
			temp.append("  ");
			maxL.setText(temp.toString()); 
		} else {
			maxL.setText(" ");
		}
         }

	/** 
         * NON-ACTION LISTENER METHOD:
	 *
         * updateRange is cover method for updateRange(range, minL, maxL)
         * that uses this panel's west and east labels.
	 */
        protected void updateRange(Range2 range) {
	  // This relies on the child order set in buildRangePanel: 0 is the west label, 1 the text
	  // field, 2 the east label. Adding a component earlier would break these casts.
	  updateRange(range, (JLabel)getComponent(0), 
				(JLabel)getComponent(2));
	}

        /** 
         * NON-ACTION LISTENER METHOD:
	 *
         * updateRange is cover method for updateRange(range)
         * for grabbing its range info.
	 */
        protected void updateRange() {
	  updateRange(getValueRange(_propertyData.pDesc));
	}

        /** 
         * NON-ACTION LISTENER METHOD:
	 *
         * buildRangePanel builds and initializes a panel with this Range Bean.
         * We lay it out with a BorderLayout with a JTextField in the center
         * and range labels on either side.
         * We also update the panel with the given range info.
	 */
        protected void buildRangePanel(Range2 range) {

		/* Layout a panel where the textfield */
		/* lies in the middle. */
		setLayout(new BorderLayout());
		_tField = new JTextField();
		_tField.setActionCommand("RangeBean_Action");
		_rAction = new RangeActionClass() {
                                                public void actionPerformed(ActionEvent ev) {
                                                        doTextAction(ev);
                                                }
                                           };
		_tField.addActionListener(_rAction);
		// Simply add an empty label in the west to occupy space for range.
		add(new JLabel(), BorderLayout.WEST);
		add(_tField,      BorderLayout.CENTER);
		add(new JLabel(), BorderLayout.EAST);
        		// Put those range labels in there
		updateRange(range);
	}

	/** getValueRange returns a value range of a property value with its associated information. */
	public Range2 getValueRange(PropertyDescriptor pDesc) {
                // possibleValues must not be null. Entries that are neither a minimum nor a
                // maximum are ignored, and a repeated minimum or maximum keeps the last one.
                ValueDescriptor[] vList = pDesc.possibleValues;

		Range2 range = null;
                for (int i = 0; i < vList.length; i++) {
                   	ValueDescriptorType valType = vList[i].type;
			// 1 marks a minimum, 2 a maximum
			if (valType.value() == ValueDescriptorType._Min) {
				if (range == null) range = new Range2();
				range.min = vList[i].value;
				range.minSpecified = true;
			} else
			if (valType.value() == ValueDescriptorType._Max) {
				if (range == null) range = new Range2();
				range.max = vList[i].value;
				range.maxSpecified = true;
			}
                } // end for
                  
		// Null when no bound is given at all; updateRange then blanks both labels.
		return range;
	}

	/** doTextAction is the call-back action for the JTextField of the contained bean panel. */
	protected void doTextAction(ActionEvent ev) {

		// The trimmed text is written back so the field shows exactly what gets parsed.
		String uText = _tField.getText().trim();
		_tField.setText(uText); 
                // This prints the action performed to debugging console.
		String tempStr = new StringBuffer("TextField action performed: ").
					append(ev.getActionCommand()).
					append(", ").append(uText).toString();
		if (Admin.DEBUG_ON) System.out.println(tempStr);
		Stringfy stringfy = null;
		try {
		  	// On a parse failure the dialog is shown and the method returns. The changed flag and
		  	// the value stay untouched, and the field keeps the rejected text.
		  	stringfy = Stringfy.fromString(_propertyData.pDesc.type, 
				uText);
		} catch (Exception e) {
			tempStr = new StringBuffer(Admin.getResourceBundle().
					getString("FormatErrMsg")).
					append(_propertyData.pDesc.name).
					append(Admin.getResourceBundle().
						getString("FormatErrorPt2") ).
					toString();

			JOptionPane.showMessageDialog(
			null, 
			tempStr,
			Admin.getResourceBundle().getString("FmtErrTitle"),
			JOptionPane.ERROR_MESSAGE);
			return;

		}
		// The flag is only set once the text has parsed successfully.
		_propertyData.setAnythingChanged(true);
		setValue(stringfy.value());
	}

	/** 
         * dPrintln (debugging print line) is a special way to sometimes
	 * dump some information and only sometimes depending on a 
	 * flag in the Admin class.
	 */ 
	protected static void dPrintln(String s) {
                if (Admin.DEBUG_ON) System.out.println(s);
	}
 
	/** 
         * dPrint (debugging print w/o new line) is a special way to sometimes
	 * dump some information and only sometimes depending on a 
	 * flag in the Admin class.
	 */ 
	protected static void dPrint(String s) {
                if (Admin.DEBUG_ON) System.out.print(s);
	}
 
	protected PropertyData _propertyData;
	protected Container _owner;
        private JTextField _tField;
	protected RangeActionClass _rAction;
	/**
	 * One border instance is shared by all range beans.
	 */
	protected static Border _lineBorder = new LineBorder(Color.black);
}
