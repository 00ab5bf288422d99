/*
 * Builds a modal dialog that asks for a recording's name, a duration picked on a slider, and
 * whether to record to the end of tape, then reports the answers through its getters once it is
 * hidden. The constructor lays out the controls, then completeUserInterfaceInitialization adds
 * borders and action listeners, and then mouse, window and slider listeners are attached. Moving
 * the slider updates a clock display in ticks, but getDuration reads the slider itself rather than
 * the clock. Record, Enter in the name field and the default button set confirmed to true and hide
 * the dialog, Cancel sets it to false, and closing the window only hides it. Callers show the
 * dialog, which blocks because it is modal, and then read wasConfirmed and the getters.
 */
package com.sun.broadcaster.vtrcontrol;

import com.sun.broadcaster.toolkit.LEDStudioClockPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog for entering recorded clip's
 * name and duration.
 **/
public class AnnotationDialog
		extends JDialog
		implements ActionListener, ChangeListener {

	/**
	 * Set once addNotify has grown the dialog by its insets and shifted the content pane's
	 * children, so a later addNotify does not apply the shift a second time.
	 */
	boolean fComponentsAdjusted = false;

	/**
	 * Read by wasConfirmed. It becomes true after any confirming action and false after Cancel,
	 * and closing the window leaves it as it was.
	 */
	boolean confirmed = false;

	//{{DECLARE_CONTROLS
	javax.swing.JPanel infoPanel;
	javax.swing.JLabel nameLabel;
    javax.swing.JTextField nameField;
    javax.swing.JLabel descriptionLabel;
	javax.swing.JTextField descriptionField;
	javax.swing.JLabel durationLabel;
	LEDStudioClockPanel durationField;
	javax.swing.JCheckBox endOfTapeCheckBox;
	javax.swing.JSlider timeSlider;
	javax.swing.JPanel buttonPanel;
	javax.swing.JButton OKButton;
	javax.swing.JButton cancelButton;
	//}}

	public AnnotationDialog() {
		//{{INIT_CONTROLS
		setTitle("Recording Information");
		setResizable(false);
		// Being modal, setVisible(true) blocks the caller until a handler hides the dialog, so the
		// getters are read after it returns.
		setModal( true );
		GridBagLayout gridBagLayout6 = new GridBagLayout();
		getContentPane().setLayout(gridBagLayout6);
		setVisible(false);
		// This size excludes the window border, and addNotify later adds the insets to it.
		setSize(658, 275);
		setForeground(new java.awt.Color(0));
		setBackground(new java.awt.Color(16777215));
		infoPanel = new javax.swing.JPanel();
		GridBagLayout gridBagLayout0 = new GridBagLayout();
		infoPanel.setLayout(gridBagLayout0);
		infoPanel.setFont(new java.awt.Font("Dialog", 0, 12));
		infoPanel.setForeground(new java.awt.Color(0));
		infoPanel.setBackground(new java.awt.Color(16777215));
		GridBagConstraints gridBagConst7 = new GridBagConstraints();
		gridBagConst7.gridx = 0;
		gridBagConst7.gridy = 0;
		gridBagConst7.weightx = 1.0;
		gridBagConst7.weighty = 1.0;
		gridBagConst7.fill = GridBagConstraints.BOTH;
		// The info panel fills the first row of the content pane and takes up extra space through
		// its weights, with a 20-pixel margin on every side.
		gridBagConst7.insets = new Insets(20, 20, 20, 20);
		((GridBagLayout) getContentPane().getLayout()).setConstraints( infoPanel, gridBagConst7 );
		getContentPane().add(infoPanel);
		nameLabel = new javax.swing.JLabel();
		nameLabel.setRequestFocusEnabled(true);
		nameLabel.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		nameLabel.setIconTextGap(4);
		nameLabel.setText("Name");
		nameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		nameLabel.setAlignmentY(0.5F);
		nameLabel.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		nameLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		// GridBagLayout replaces these bounds when it lays out the panel, so the constraints below
		// decide the real position.
		nameLabel.setBounds(20,32,65,32);
		nameLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		nameLabel.setForeground(new java.awt.Color(0));
		nameLabel.setBackground(new java.awt.Color(-3355444));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		// Labels go in column 1 and their inputs in column 2, and no component uses column 0.
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(0, 20, 0, 0);
		gridBagConstraints1.ipady = 17;
		((GridBagLayout) infoPanel.getLayout()).setConstraints( nameLabel, gridBagConstraints1 );
		infoPanel.add(nameLabel);
		nameField = new javax.swing.JTextField();
		nameField.setRequestFocusEnabled(true);
		nameField.setMargin(new Insets(0, 0, 0, 0));
		nameField.setAutoscrolls(true);
		nameField.setSelectionColor(new java.awt.Color(-3355393));
		nameField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		nameField.setAlignmentY(0.5F);
		nameField.setAlignmentX(0.5F);
		nameField.setOpaque(true);
		nameField.setDisabledTextColor(new java.awt.Color(-6710887));
		nameField.setEditable(true);
		nameField.setBounds(118,32,309,32);
		nameField.setFont(new java.awt.Font("Dialog", 0, 12));
		nameField.setForeground(new java.awt.Color(0));
		nameField.setBackground(new java.awt.Color(16777215));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
		// ipadx widens the field's preferred width by 305 pixels, and the clock and slider use the
		// same padding so that column 2 lines up.
		gridBagConstraints3.ipadx = 305;
		gridBagConstraints3.ipady = 13;
		((GridBagLayout) infoPanel.getLayout()).setConstraints( nameField, gridBagConstraints3 );
		infoPanel.add(nameField);
		durationLabel = new javax.swing.JLabel();
		durationLabel.setRequestFocusEnabled(true);
		durationLabel.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		durationLabel.setIconTextGap(4);
		durationLabel.setText("Duration");
		durationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		durationLabel.setAlignmentY(0.5F);
		durationLabel.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		durationLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		durationLabel.setBounds(20,96,65,32);
		durationLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		durationLabel.setForeground(new java.awt.Color(0));
		durationLabel.setBackground(new java.awt.Color(-3355444));
		GridBagConstraints gridBagConstants5 = new GridBagConstraints();
		gridBagConstants5.gridx = 1;
		// Duration sits on grid row 2, and no component occupies row 1.
		gridBagConstants5.gridy = 2;
		gridBagConstants5.anchor = GridBagConstraints.WEST;
		gridBagConstants5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstants5.insets = new Insets(0, 20, 0, 0);
		gridBagConstants5.ipady = 17;
		((GridBagLayout) infoPanel.getLayout()).setConstraints( durationLabel, gridBagConstants5 );
		infoPanel.add(durationLabel);

		durationField = new LEDStudioClockPanel();
			durationField.setSize(100,30);
			durationField.setBackground(Color.white);
			durationField.setForeground(Color.black);
			durationField.setFont(new Font("Dialog",Font.PLAIN,18));
			// The clock starts at zero, and stateChanged sets its time whenever the slider moves.
			durationField.setClockType( LEDStudioClockPanel.PASSIVE_CLOCK );
			durationField.setTimerStartValue( 0L );
		GridBagConstraints gridBagConstants5a = new GridBagConstraints();
		gridBagConstants5a.gridx = 2;
		gridBagConstants5a.gridy = 2;
		gridBagConstants5a.fill = GridBagConstraints.NONE;
		gridBagConstants5a.insets = new Insets(0, 0, 0, 0);
		gridBagConstants5a.ipadx = 305;
		gridBagConstants5a.ipady = 13;
		((GridBagLayout) infoPanel.getLayout()).setConstraints( durationField, gridBagConstants5a );
		infoPanel.add(durationField);

		endOfTapeCheckBox = new javax.swing.JCheckBox();
		endOfTapeCheckBox.setRequestFocusEnabled(true);
		endOfTapeCheckBox.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		endOfTapeCheckBox.setText("Record to end of tape");
		// Callers read the checkbox state through recordToEndOfTape.
		endOfTapeCheckBox.setActionCommand("RecordEOT");
		endOfTapeCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		endOfTapeCheckBox.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		endOfTapeCheckBox.setFocusPainted(true);
		endOfTapeCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		endOfTapeCheckBox.setBounds(460,96,148,32);
		endOfTapeCheckBox.setFont(new java.awt.Font("Dialog", 1, 12));
		endOfTapeCheckBox.setForeground(new java.awt.Color(0));
		endOfTapeCheckBox.setBackground(new java.awt.Color(-3355444));
		GridBagConstraints gridBagConstants6 = new GridBagConstraints();
		gridBagConstants6.gridx = 3;
		gridBagConstants6.gridy = 2;
		gridBagConstants6.fill = GridBagConstraints.NONE;
		gridBagConstants6.insets = new Insets(0, 0, 0, 10);
		gridBagConstants6.ipady = 7;
		((GridBagLayout) infoPanel.getLayout()).setConstraints( endOfTapeCheckBox, gridBagConstants6 );
		infoPanel.add(endOfTapeCheckBox);

		timeSlider = new javax.swing.JSlider();
		timeSlider.getPreferredSize();
		timeSlider.setRequestFocusEnabled(true);
		// The slider value runs from 0 up to this maximum, and both stateChanged and getDuration
		// treat it as a count of frames.
		timeSlider.setMaximum(215784);
        timeSlider.setValue(0);
		timeSlider.setOpaque(false);
        GridBagConstraints gridBagSlider6 = new GridBagConstraints();
		gridBagSlider6.gridx = 2;
		// Row 3, column 2, directly under the clock, with the same 305-pixel padding.
		gridBagSlider6.gridy = 3;
		gridBagSlider6.fill = GridBagConstraints.NONE;
		gridBagSlider6.insets = new Insets(0, 0, 0, 10);
		gridBagSlider6.ipadx = 305;
		gridBagSlider6.ipady = 5;
		((GridBagLayout) infoPanel.getLayout()).setConstraints( timeSlider, gridBagSlider6 );
		infoPanel.add(timeSlider);

		buttonPanel = new javax.swing.JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		buttonPanel.setLayout(gridBagLayout1);
		buttonPanel.setBounds(264,210,130,25);
		buttonPanel.setFont(new java.awt.Font("Dialog", 0, 12));
		buttonPanel.setForeground(new java.awt.Color(0));
		buttonPanel.setBackground(new java.awt.Color(-3355444));
		GridBagConstraints gridBagPanel = new GridBagConstraints();
		gridBagPanel.weightx = 0.0;
		gridBagPanel.weighty = 1.0;
		gridBagPanel.gridx = 0;
		// The buttons go in row 1 of the content pane, under the info panel. With fill NONE and no
		// horizontal weight, the panel keeps its preferred size and is centred.
		gridBagPanel.gridy = 1;
		gridBagPanel.fill = GridBagConstraints.NONE;
		gridBagPanel.insets = new Insets(0, 0, 20, 0);
		((GridBagLayout) getContentPane().getLayout()).setConstraints( buttonPanel, gridBagPanel );
		getContentPane().add(buttonPanel);
		OKButton = new javax.swing.JButton();
		OKButton.setRequestFocusEnabled(true);
		OKButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		// The button reads Record but acts as the confirm button: it sets confirmed to true and is
		// made the root pane's default button.
		OKButton.setText("Record");
		OKButton.setActionCommand("OK");
		OKButton.setBorderPainted(true);
		OKButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		OKButton.setOpaque(true);
		OKButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		OKButton.setFocusPainted(true);
		OKButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		OKButton.setFont(new java.awt.Font("Dialog", 1, 12));
		OKButton.setForeground(new java.awt.Color(0));
		OKButton.setBackground(new java.awt.Color(-3355444));
		GridBagConstraints gridBagConstraints4a = new GridBagConstraints();
		// OK takes column 0, and Cancel's constraints leave gridx as RELATIVE, so Cancel is placed
		// to its right.
		gridBagConstraints4a.gridx = 0;
		gridBagConstraints4a.fill = GridBagConstraints.NONE;
		((GridBagLayout) buttonPanel.getLayout()).setConstraints( OKButton, gridBagConstraints4a );
		buttonPanel.add(OKButton);
		cancelButton = new javax.swing.JButton();
		cancelButton.setRequestFocusEnabled(true);
		cancelButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		cancelButton.setText("Cancel");
		cancelButton.setActionCommand("Cancel");
		cancelButton.setBorderPainted(true);
		cancelButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		cancelButton.setOpaque(true);
		cancelButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		cancelButton.setFocusPainted(true);
		cancelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		cancelButton.setFont(new java.awt.Font("Dialog", 1, 12));
		cancelButton.setForeground(new java.awt.Color(0));
		cancelButton.setBackground(new java.awt.Color(-3355444));
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.NONE;
		((GridBagLayout) buttonPanel.getLayout()).setConstraints( cancelButton, gridBagConstraints6 );
		buttonPanel.add(cancelButton);
		//}}

		completeUserInterfaceInitialization();

        //{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		SymMouse aSymMouse = new SymMouse(this);
		// The two buttons also get action listeners in completeUserInterfaceInitialization, so a
		// click goes through both paths, and both set the same confirmed value and hide the
		// dialog.
		OKButton.addMouseListener(aSymMouse);
		cancelButton.addMouseListener(aSymMouse);
    // Each slider move makes stateChanged recompute the clock display.
    timeSlider.addChangeListener(this);
    //}}
	}

	/**
	 * Builds the same layout as the no-argument constructor and then replaces the default title.
	 */
	public AnnotationDialog(String sTitle) {
		this();
		setTitle(sTitle);
	}

	public String getOutpath() {
		// Returns the name field text exactly as typed, which may be empty, and nothing here
		// validates it.
		return nameField.getText() ;
	}

	public boolean recordToEndOfTape() {
		return endOfTapeCheckBox.isSelected() ;
	}

	/**
	 * Turns the slider's frame count into ticks, divides by TICKS_PER_MSEC and scales by one
	 * million, multiplying first so the integer division loses as little as possible. For example,
	 * if a frame were 100 ticks and a millisecond 1000 ticks, 30 frames would give
	 * 30*100*1000000/1000 = 3,000,000.
	 */
	public long getDuration() {
        System.out.println("# of frames from slider is "+timeSlider.getValue());
		return (timeSlider.getValue() * LEDStudioClockPanel.TICKS_PER_FRAME * 1000000L) / LEDStudioClockPanel.TICKS_PER_MSEC;
	}

	public boolean wasConfirmed() {
		return confirmed ;
	}

	/**
	 * Each show moves the dialog to screen position 50,50, and a hide goes straight to the
	 * superclass.
	 */
	public void setVisible(boolean b) {
		if (b) {
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	static public void main(String args[]) {
		AnnotationDialog dialog = new AnnotationDialog();
		// Blocks here while the modal dialog is open, and once a handler hides it, dispose
		// releases its native resources.
		dialog.setVisible(true);
		dialog.dispose();
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		// Insets are known only after super.addNotify creates the native peer, so the size is
		// taken before the call and used after it.
		super.addNotify();

		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			// Moves each content pane child right and down by the insets.
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

    public void stateChanged(ChangeEvent e) {
      // The slider value counts frames, and multiplying by TICKS_PER_FRAME gives the tick value
      // the clock shows: 25 frames at 10 ticks per frame shows 250.
      long sliderTicks = (timeSlider.getValue() * LEDStudioClockPanel.TICKS_PER_FRAME);
      durationField.setTime(sliderTicks);
    }

    /**
     * Only hides the dialog and leaves confirmed unchanged, so a dialog that has never been
     * confirmed reports false.
     */
    void JDialog1_WindowClosing(WindowEvent e) {
		setVisible(false);         // hide the dialog
	}

	/**
	 * Mouse path for the Record button, with the same effect as handleOKButton.
	 */
	void OKButton_mouseClicked(MouseEvent e) {
		confirmed = true ;
		setVisible(false);         // hide the dialog
	}

	/**
	 * Mouse path for Cancel, with the same effect as handleCancelButton.
	 */
	void cancelButton_mouseClicked(MouseEvent e) {
		confirmed = false ;
		setVisible(false);         // hide the dialog
	}

	/** Complete the initialization of the user interface controls
	 *  for this instance of the window.
	 */
	private void completeUserInterfaceInitialization() {
		infoPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        int componentCount = infoPanel.getComponentCount();
        Component [] components = infoPanel.getComponents();
		// One border instance is shared by every child of infoPanel.
		UnderlineBorder border = new UnderlineBorder( Color.gray );
        // A child that is not a JComponent throws ClassCastException, which is caught so that the
        // remaining children still get the border.
        for(int ii=0; ii<componentCount; ii++ ) {
			try {
				((JComponent)components[ii]).setBorder( border );
			}
			catch( Exception e ) {
				// components that are not JComponents are skipped
			}
        }

		// Enter pressed while the dialog has focus activates Record.
		getRootPane().setDefaultButton( OKButton );
		// Enter in the name field fires an action event, and actionPerformed treats it as
		// confirmation.
		nameField.addActionListener( this );
		OKButton.addActionListener( this );
		cancelButton.addActionListener( this );
	}

   /**
	* @see java.awt.event.ActionListener#actionPerformed
	*/
	public void actionPerformed(ActionEvent event) {
		Object sourceComponent = event.getSource();
		// An action from a text field confirms the dialog, just as Record does.
		if (sourceComponent == nameField || sourceComponent == descriptionField || sourceComponent == durationField ) {
			confirmed = true ;
			setVisible(false);         // hide the dialog
		} else if (sourceComponent == OKButton) {
			handleOKButton();
		} else if (sourceComponent == cancelButton) {
			handleCancelButton();
		}
	}
    /**
     * Handle the OK button being pushed.
     */
	private void handleOKButton() {
		// Confirms and hides, which releases the caller blocked in setVisible(true).
		confirmed = true ;
		setVisible(false);         // hide the dialog
	}
	/**
     * Handle the Cancel button being pushed.
     */
	private void handleCancelButton() {
		// Marks the dialog as declined before hiding it.
		confirmed = false ;
		setVisible(false);         // hide the dialog
	}

	/**
	 * Passes windowClosing on to JDialog1_WindowClosing, but only when the event comes from this
	 * dialog.
	 */
	private static class SymWindow extends WindowAdapter {
		private AnnotationDialog adaptee;

		SymWindow(AnnotationDialog adaptee) {
			this.adaptee = adaptee;
		}

		public void windowClosing(WindowEvent event) {
			Object sourceComponent = event.getSource();
			if (sourceComponent == adaptee)
				adaptee.JDialog1_WindowClosing(event);
		}
	}

	/**
	 * Sends clicks on the two buttons to their handlers and ignores clicks on any other component.
	 */
	static class SymMouse extends MouseAdapter {
		private AnnotationDialog adaptee;

		SymMouse(AnnotationDialog adaptee) {
			this.adaptee = adaptee;
		}

		public void mouseClicked(MouseEvent event) {
			Object sourceComponent = event.getSource();
			if (sourceComponent == adaptee.OKButton) {
				adaptee.OKButton_mouseClicked(event);
			} else if (sourceComponent == adaptee.cancelButton) {
				adaptee.cancelButton_mouseClicked(event);
			}
		}
	}

}
