/*
 * Shows a modal dialog that collects a recording's name, description and duration, plus a
 * record-to-end-of-tape check box, with Record and Cancel buttons beneath. The constructor builds
 * the controls with GridBagLayout. completeUserInterfaceInitialization then adds borders, the
 * default button and action listeners, and the SymWindow and SymMouse adapters route window
 * closing and clicks on Record back into the dialog. Every handled event ends in
 * setVisible(false), which hides the dialog without disposing it, so the controls keep what was
 * typed. Showing the dialog moves it to (50, 50), and addNotify grows the window by its insets
 * once.
 */
package com.sun.broadcaster.vtrcontrol;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements ActionListener itself, so completeUserInterfaceInitialization can register the dialog
 * directly on its text fields and buttons.
 */
public class ScratchWindow extends JDialog implements ActionListener {
    /**
     * Constructor.
     */
    public ScratchWindow() {
        setTitle("Recording Information");
        setResizable(false);
        // Because the dialog is modal, setVisible(true) blocks the calling thread until something
        // hides the dialog. That is what lets main show it and then dispose it as two plain steps.
        setModal(true);
        GridBagLayout JDialog1Layout = new GridBagLayout();
        getContentPane().setLayout(JDialog1Layout);
        // This goes through the overridden setVisible; with false it skips the relocation and only
        // keeps the dialog hidden while it is built.
        setVisible(false);
        // This size is for the content before the frame insets; addNotify later adds the insets to
        // it once.
        setSize(658,255);
        setForeground(new Color(0));
        setBackground(new Color(16777215));
        infoPanel = new javax.swing.JPanel();
        GridBagLayout infoPanelLayout = new GridBagLayout();
        infoPanel.setLayout(infoPanelLayout);
        // The explicit bounds given here and on every other control are replaced once the
        // GridBagLayout managers lay out the container. Placement is decided by the constraints
        // objects, not by these numbers.
        infoPanel.setBounds(20,20,618,160);
        infoPanel.setFont(new Font("Dialog", Font.PLAIN, 12));
        infoPanel.setForeground(new Color(0));
        infoPanel.setBackground(new Color(16777215));
        GridBagConstraints infoPanelConstraints = new GridBagConstraints();
        infoPanelConstraints.gridx = 0;
        // Row 1 of the content pane; row 0 stays empty. The button panel, added later with a
        // relative gridy, falls just below this panel.
        infoPanelConstraints.gridy = 1;
        infoPanelConstraints.weightx = 1.0;
        infoPanelConstraints.weighty = 1.0;
        infoPanelConstraints.fill = GridBagConstraints.BOTH;
        // Both weights are 1.0 with BOTH fill, so the info panel takes any extra content-pane
        // space. The 20-pixel insets keep it off the dialog edges and away from the button panel.
        infoPanelConstraints.insets = new Insets(20, 20, 20, 20);
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(infoPanel, infoPanelConstraints);
        getContentPane().add(infoPanel);
        // Each row follows the same steps: create the control, set its look, build a
        // GridBagConstraints, register it with the panel's layout through setConstraints, then add
        // the control. The layout looks the constraints up by component, so every control needs
        // its own constraints object.
        nameLabel = new javax.swing.JLabel();
        nameLabel.setRequestFocusEnabled(true);
        nameLabel.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
        nameLabel.setIconTextGap(4);
        nameLabel.setText("Name");
        nameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        nameLabel.setAlignmentY(0.5F);
        nameLabel.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
        nameLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        nameLabel.setBounds(20,32,65,32);
        nameLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        nameLabel.setForeground(new Color(0));
        nameLabel.setBackground(new Color(-3355444));
        GridBagConstraints nameLabelConstraints = new GridBagConstraints();
        // Labels sit in column 1 and text fields in column 2, in rows 0 to 2. Column 0 holds
        // nothing, so the label's 20-pixel left inset supplies the left margin.
        nameLabelConstraints.gridx = 1;
        nameLabelConstraints.gridy = 0;
        nameLabelConstraints.anchor = GridBagConstraints.WEST;
        nameLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        nameLabelConstraints.insets = new Insets(0, 20, 0, 0);
        // ipady 17 makes the label at least 17 pixels taller than its minimum height. This padding
        // is what sets the row height, not the bounds above.
        nameLabelConstraints.ipady = 17;
        ((GridBagLayout)infoPanel.getLayout()).setConstraints(nameLabel, nameLabelConstraints);
        infoPanel.add(nameLabel);
        nameField = new javax.swing.JTextField();
        nameField.setRequestFocusEnabled(true);
        nameField.setMargin(new Insets(0, 0, 0, 0));
        nameField.setAutoscrolls(true);
        nameField.setSelectionColor(new Color(-3355393));
        nameField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        nameField.setAlignmentY(0.5F);
        nameField.setAlignmentX(0.5F);
        nameField.setOpaque(true);
        nameField.setDisabledTextColor(new Color(-6710887));
        nameField.setEditable(true);
        nameField.setBounds(118,32,309,32);
        nameField.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameField.setForeground(new Color(0));
        nameField.setBackground(new Color(16777215));
        GridBagConstraints nameFieldConstraints = new GridBagConstraints();
        nameFieldConstraints.gridx = 2;
        nameFieldConstraints.gridy = 0;
        nameFieldConstraints.weightx = 1.0;
        nameFieldConstraints.fill = GridBagConstraints.NONE;
        nameFieldConstraints.insets = new Insets(0, 0, 0, 0);
        // fill NONE with ipadx 305 fixes the field at its minimum width plus 305 pixels instead of
        // stretching it. weightx 1.0 lets column 2 take the spare horizontal width, and the
        // default CENTER anchor centres the field in that space.
        nameFieldConstraints.ipadx = 305;
        nameFieldConstraints.ipady = 13;
        ((GridBagLayout)infoPanel.getLayout()).setConstraints(nameField, nameFieldConstraints);
        infoPanel.add(nameField);
        descriptionLabel = new javax.swing.JLabel();
        descriptionLabel.setRequestFocusEnabled(true);
        descriptionLabel.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
        descriptionLabel.setIconTextGap(4);
        descriptionLabel.setText("Description");
        descriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        descriptionLabel.setAlignmentY(0.5F);
        descriptionLabel.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
        descriptionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        descriptionLabel.setBounds(20,64,65,32);
        descriptionLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        descriptionLabel.setForeground(new Color(0));
        descriptionLabel.setBackground(new Color(-3355444));
        GridBagConstraints descriptionLabelConstraints = new GridBagConstraints();
        descriptionLabelConstraints.gridx = 1;
        descriptionLabelConstraints.gridy = 1;
        descriptionLabelConstraints.anchor = GridBagConstraints.WEST;
        descriptionLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        descriptionLabelConstraints.insets = new Insets(0, 20, 0, 0);
        descriptionLabelConstraints.ipady = 17;
        ((GridBagLayout)infoPanel.getLayout()).setConstraints(descriptionLabel, descriptionLabelConstraints);
        infoPanel.add(descriptionLabel);
        // Same layout as the name field, one row lower. Keep ipadx and ipady equal across the
        // three fields so the columns line up.
        descriptionField = new javax.swing.JTextField();
        descriptionField.setRequestFocusEnabled(true);
        descriptionField.setMargin(new Insets(0, 0, 0, 0));
        descriptionField.setAutoscrolls(true);
        descriptionField.setSelectionColor(new Color(-3355393));
        descriptionField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        descriptionField.setAlignmentY(0.5F);
        descriptionField.setAlignmentX(0.5F);
        descriptionField.setOpaque(true);
        descriptionField.setDisabledTextColor(new Color(-6710887));
        descriptionField.setEditable(true);
        descriptionField.setBounds(118,64,309,32);
        descriptionField.setFont(new Font("Dialog", Font.PLAIN, 12));
        descriptionField.setForeground(new Color(0));
        descriptionField.setBackground(new Color(16777215));
        GridBagConstraints descriptionFieldConstraints = new GridBagConstraints();
        descriptionFieldConstraints.gridx = 2;
        descriptionFieldConstraints.gridy = 1;
        descriptionFieldConstraints.weightx = 1.0;
        descriptionFieldConstraints.fill = GridBagConstraints.NONE;
        descriptionFieldConstraints.insets = new Insets(0, 0, 0, 0);
        descriptionFieldConstraints.ipadx = 305;
        descriptionFieldConstraints.ipady = 13;
        ((GridBagLayout)infoPanel.getLayout()).setConstraints(descriptionField, descriptionFieldConstraints);
        infoPanel.add(descriptionField);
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
        durationLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        durationLabel.setForeground(new Color(0));
        durationLabel.setBackground(new Color(-3355444));
        GridBagConstraints durationLabelConstraints = new GridBagConstraints();
        durationLabelConstraints.gridx = 1;
        durationLabelConstraints.gridy = 2;
        durationLabelConstraints.anchor = GridBagConstraints.WEST;
        durationLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        durationLabelConstraints.insets = new Insets(0, 20, 0, 0);
        durationLabelConstraints.ipady = 17;
        ((GridBagLayout)infoPanel.getLayout()).setConstraints(durationLabel, durationLabelConstraints);
        infoPanel.add(durationLabel);
        // Row 2. It shares that row with the check box, which sits in column 3 to its right.
        durationField = new javax.swing.JTextField();
        durationField.setRequestFocusEnabled(true);
        durationField.setMargin(new Insets(0, 0, 0, 0));
        durationField.setAutoscrolls(true);
        durationField.setSelectionColor(new Color(-3355393));
        durationField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        durationField.setAlignmentY(0.5F);
        durationField.setAlignmentX(0.5F);
        durationField.setOpaque(true);
        durationField.setDisabledTextColor(new Color(-6710887));
        durationField.setEditable(true);
        durationField.setBounds(118,96,309,32);
        durationField.setFont(new Font("Dialog", Font.PLAIN, 12));
        durationField.setForeground(new Color(0));
        durationField.setBackground(new Color(16777215));
        GridBagConstraints durationFieldConstraints = new GridBagConstraints();
        durationFieldConstraints.gridx = 2;
        durationFieldConstraints.gridy = 2;
        durationFieldConstraints.weightx = 1.0;
        durationFieldConstraints.fill = GridBagConstraints.NONE;
        durationFieldConstraints.insets = new Insets(0, 0, 0, 0);
        durationFieldConstraints.ipadx = 305;
        durationFieldConstraints.ipady = 13;
        ((GridBagLayout)infoPanel.getLayout()).setConstraints(durationField, durationFieldConstraints);
        infoPanel.add(durationField);
        endOfTapeCheckBox = new javax.swing.JCheckBox();
        endOfTapeCheckBox.setRequestFocusEnabled(true);
        endOfTapeCheckBox.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
        endOfTapeCheckBox.setText("Record to end of tape");
        // Only the box's checked state matters. actionPerformed does not list it as a source, so
        // toggling it never closes the dialog.
        endOfTapeCheckBox.setActionCommand("RecordEOT");
        endOfTapeCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        endOfTapeCheckBox.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
        endOfTapeCheckBox.setFocusPainted(true);
        endOfTapeCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        endOfTapeCheckBox.setBounds(460,96,148,32);
        endOfTapeCheckBox.setFont(new Font("Dialog", Font.BOLD, 12));
        endOfTapeCheckBox.setForeground(new Color(0));
        endOfTapeCheckBox.setBackground(new Color(-3355444));
        GridBagConstraints endOfTapeCheckBoxConstraints = new GridBagConstraints();
        // Column 3 of row 2, beside the duration field. The 10-pixel right inset keeps it off the
        // info panel's border.
        endOfTapeCheckBoxConstraints.gridx = 3;
        endOfTapeCheckBoxConstraints.gridy = 2;
        endOfTapeCheckBoxConstraints.fill = GridBagConstraints.NONE;
        endOfTapeCheckBoxConstraints.insets = new Insets(0, 0, 0, 10);
        endOfTapeCheckBoxConstraints.ipady = 7;
        ((GridBagLayout)infoPanel.getLayout()).setConstraints(endOfTapeCheckBox, endOfTapeCheckBoxConstraints);
        infoPanel.add(endOfTapeCheckBox);
        buttonPanel = new javax.swing.JPanel();
        GridBagLayout buttonPanelLayout = new GridBagLayout();
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanel.setBounds(264,210,130,25);
        buttonPanel.setFont(new Font("Dialog", Font.PLAIN, 12));
        buttonPanel.setForeground(new Color(0));
        buttonPanel.setBackground(new Color(-3355444));
        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        // gridy is left RELATIVE, so the button panel goes directly below the info panel, which
        // was added just before it. fill NONE keeps the panel at its preferred size, centred in
        // its cell.
        buttonPanelConstraints.fill = GridBagConstraints.NONE;
        // 10 pixels above separate the buttons from the info panel, and 20 below from the dialog's
        // bottom edge.
        buttonPanelConstraints.insets = new Insets(10, 0, 20, 0);
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(buttonPanel, buttonPanelConstraints);
        getContentPane().add(buttonPanel);
        OKButton = new javax.swing.JButton();
        OKButton.setRequestFocusEnabled(true);
        OKButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
        OKButton.setText("Record");
        // The button shows "Record" but its action command is "OK". actionPerformed compares event
        // sources, not commands, so changing either string does not change how the dialog
        // responds.
        OKButton.setActionCommand("OK");
        OKButton.setBorderPainted(true);
        OKButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        OKButton.setOpaque(true);
        OKButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
        OKButton.setFocusPainted(true);
        OKButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        OKButton.setBounds(-29,0,75,25);
        OKButton.setFont(new Font("Dialog", Font.BOLD, 12));
        OKButton.setForeground(new Color(0));
        OKButton.setBackground(new Color(-3355444));
        GridBagConstraints OKButtonConstraints = new GridBagConstraints();
        OKButtonConstraints.gridx = 0;
        OKButtonConstraints.fill = GridBagConstraints.NONE;
        // Record gets 20 pixels on its right and Cancel 20 on its left, which puts 40 pixels
        // between the two buttons.
        OKButtonConstraints.insets = new Insets(0, 0, 0, 20);
        ((GridBagLayout)buttonPanel.getLayout()).setConstraints(OKButton, OKButtonConstraints);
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
        cancelButton.setBounds(86,0,73,25);
        cancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
        cancelButton.setForeground(new Color(0));
        cancelButton.setBackground(new Color(-3355444));
        GridBagConstraints cancelButtonConstraints = new GridBagConstraints();
        // gridx is left RELATIVE, so Cancel lands just right of Record, the last control added to
        // this panel.
        cancelButtonConstraints.fill = GridBagConstraints.NONE;
        cancelButtonConstraints.insets = new Insets(0, 20, 0, 0);
        ((GridBagLayout)buttonPanel.getLayout()).setConstraints(cancelButton, cancelButtonConstraints);
        buttonPanel.add(cancelButton);

        // Must run after every control exists. It walks infoPanel's children and attaches
        // listeners to the fields and buttons, so calling it earlier would meet an empty panel or
        // null fields.
        completeUserInterfaceInitialization();

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow(this);
        // Closing from the window frame reaches JDialog1_WindowClosing through SymWindow. Like the
        // buttons, that only hides the dialog.
        addWindowListener(aSymWindow);
        // A mouse click on Record hides the dialog through both this adapter and actionPerformed.
        // The second setVisible(false) acts on a dialog that is already hidden.
        SymMouse aSymMouse = new SymMouse(this);
        // OK and Cancel also have action listeners (see completeUserInterfaceInitialization), so
        // Cancel, keyboard activation and the default button close the dialog through actionPerformed.
        OKButton.addMouseListener(aSymMouse);
        //}}
    }

    /**
     * Constructor.
     *
     * @param sTitle Dialog Title
     */
    public ScratchWindow(String sTitle) {
        this();
        // The whole dialog is built first; only the default title from the no-arg constructor is
        // then replaced.
        setTitle(sTitle);
    }

    /**
     * Shows or hides this component depending on the boolean parameter.
     * @param b  If <code>true</code>, shows this component;
     * otherwise, hides this component.
     */
    public void setVisible(boolean b) {
        // The if has no braces, so it guards only setLocation, and super.setVisible runs for both
        // values. Every show moves the dialog to screen position (50, 50) before the modal call
        // blocks; hiding leaves the location alone.
        if (b==true)
        setLocation(50, 50);
        super.setVisible(b);
    }

    /**
     * The main entry point for the application.
     * @param args Command Line Parameters
     */
    static public void main(String args[])
    {
        ScratchWindow window = new ScratchWindow();
        // Blocks here until an event hides the modal dialog. dispose then releases the window's
        // native resources.
        window.setVisible(true);
        window.dispose();
    }

    /**
     * Notify this dialog that it has been added to a container.
     */
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // Once the flag is set, the adjustment is skipped. addNotify runs again when a disposed
        // dialog is shown anew, and without the flag the window would grow by its insets each
        // time. Example: with insets left 4, right 4, top 24 and bottom 4, the recorded 658x255
        // becomes 666x283.
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
        // Shifts each direct content-pane child right and down by the insets. With left 4 and top
        // 24, a child at (20, 20) moves to (24, 44). The GridBagLayout recomputes these positions
        // on its next layout.
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;



    //{{DECLARE_CONTROLS
    javax.swing.JPanel infoPanel;
    /**
     * These controls are package-private, so other code in this package can read the typed values
     * after the modal setVisible(true) returns. Hiding the dialog never clears them.
     */
    javax.swing.JLabel nameLabel;
    javax.swing.JTextField nameField;
    javax.swing.JLabel descriptionLabel;
    javax.swing.JTextField descriptionField;
    javax.swing.JLabel durationLabel;
    javax.swing.JTextField durationField;
    javax.swing.JCheckBox endOfTapeCheckBox;
    javax.swing.JPanel buttonPanel;
    javax.swing.JButton OKButton;
    javax.swing.JButton cancelButton;
    //}}

    void JDialog1_WindowClosing(WindowEvent event) {
        // Hides instead of disposing, so the same dialog object, with its text, can be shown
        // again.
        setVisible(false);
    }

    void OKButton_mouseClicked(MouseEvent event) {
        // Handles the mouse-click path only. Keyboard activation of Record arrives through
        // actionPerformed.
        setVisible(false);
    }

    

    private void completeUserInterfaceInitialization() {
        // Any additional initialization not done by the UI Builder goes here
        infoPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        
        // Give each component in the info panel an underline border
        int compCount = infoPanel.getComponentCount();
        Component comps[] = infoPanel.getComponents();
        UnderlineBorder border = new UnderlineBorder(Color.gray);
        // The try skips any child that is not a JComponent. Here all seven children are Swing
        // components (three labels, three text fields and the check box), and each one is given
        // the one shared gray UnderlineBorder in place of its own border.
        for (int i = 0; i < compCount; i++) {
            try {
                ((JComponent) comps[i]).setBorder(border);
            } catch (Exception e) { }
            // Component is not a JComponent subclass or something
        }
        
        // Set the default button
        this.getRootPane().setDefaultButton(OKButton);
        
        // Pressing Enter in any of the three text fields fires an action event from that field.
        // actionPerformed treats it like Record and hides the dialog.
        nameField.addActionListener(this);
        descriptionField.addActionListener(this);
        durationField.addActionListener(this);
        OKButton.addActionListener(this);
        cancelButton.addActionListener(this);

    }


    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // Every listed source, Cancel included, reaches the same handler. Nothing in this class
        // records which control closed the dialog.
        if ((source == nameField) || (source == descriptionField) || (source == durationField) || (source == OKButton)
                || (source == cancelButton)) {
            handleOKButton();
        }
    }

    private void handleOKButton() {
        // Only hides the dialog, which lets the modal setVisible(true) that showed it return to
        // its caller.
        setVisible(false);
    }


    /**
     * This inner class is used to handle window events.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Acts only for the dialog passed to the constructor; events from any other window are
            // ignored.
            if (object == owner)
            owner.JDialog1_WindowClosing(event);
        }

        /**
         * Constructor.
         *
         * @param object Dependancy injection -- the ScratchWindow dialog.
         */
        SymWindow(ScratchWindow object) {
            owner = object;
        }

        /**
         * Injected Dependancy
         */
        private ScratchWindow owner;
    }


    /**
     * This inner class is used to handle mouse events.
     */
    static class SymMouse extends java.awt.event.MouseAdapter
    {
        public void mouseClicked(MouseEvent event)
        {
            Object object = event.getSource();
            // Compares the click's source with the owner's Record button. Clicks on any other
            // component this adapter is attached to are ignored.
            if (object == owner.OKButton)
            owner.OKButton_mouseClicked(event);
        }

        /**
         * Constructor.
         *
         * @param object Dependancy injection -- the ScratchWindow dialog.
         */
        SymMouse(ScratchWindow object)
        {
            owner = object;
        }

        /**
         * Injected Dependancy
         */
        private ScratchWindow owner;
    }

}
