/*
 * Shows a modal dialog with a timecode panel above OK and Cancel buttons, and hands the choice
 * back through static state. setVisible(true) blocks the caller until the dialog is hidden. OK
 * copies the panel's time into the static selected and sets the static okSelected to true before
 * hiding; Cancel hides and leaves the flag false. Each constructor resets okSelected, so the
 * caller reads it only after setVisible(true) returns. getTimecode then formats the stored time.
 * Because both fields are static, all instances share them.
 */
package com.sun.broadcaster.browser;

import com.sun.broadcaster.toolkit.TimecodePanel;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class TimecodeSelector extends JDialog {

    /**
     * Holds the time from the most recent OK in any instance. It is read by getTimecode and stays
     * null until some OK has been pressed.
     */
    static Time selected;
    /**
     * Shared by every instance. Each constructor resets it to false, and only an OK press sets it
     * to true.
     */
    public static boolean okSelected;
    // used for addNotify check
    boolean fComponentsAdjusted = false;

    public TimecodeSelector(Time time) {
        // A null owner and modal true make setVisible(true) block the calling thread until the
        // dialog is hidden.
        super((Frame)null, true);
        //{{INIT_CONTROLS
        setTitle(JamsUI.res.getString("TimecodeSelectorTitle"));
        GridBagLayout layoutMgr = new GridBagLayout();
        getContentPane().
                setLayout(layoutMgr);

	// The dialog stays hidden while it is built and appears only when a caller calls
	// setVisible(true).
	setVisible(false);
        // The dialog is never packed, so this size, plus the insets added in addNotify, is the
        // size it opens at.
        setSize(240,150);
        getContentPane().setBackground(new Color(16777215));
        // The panel starts at the given time and keeps the user's edits until OK reads them.
        timecodeSelector = new TimecodePanel(time);
        GridBagLayout layoutMgr1 = new GridBagLayout();
        timecodeSelector.setLayout(layoutMgr1);
	timecodeSelector.setBounds(0,0,240,150);
        timecodeSelector.setFont(new Font("Dialog", Font.PLAIN, 12));
        timecodeSelector.setForeground(new Color(0));
        timecodeSelector.setBackground(new Color(16777215));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.insets = new Insets(15, 15, 0, 15);
        // The large internal padding is added to the panel's minimum size. The button panel below
        // uses the same padding.
        gridBagConstraints5.ipadx = 348;
        gridBagConstraints5.ipady = 201;
        ((GridBagLayout) getContentPane().getLayout())
                .setConstraints(timecodeSelector, gridBagConstraints5);
        getContentPane().add(timecodeSelector);

        OkCancel = new JPanel();
        GridBagLayout layoutMgr2 = new GridBagLayout();
        OkCancel.setLayout(layoutMgr2);
        OkCancel.setBounds(0,0,240,150);
        OkCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
        OkCancel.setForeground(new Color(0));
        OkCancel.setBackground(new Color(16777215));

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        // Row 1 is empty, and GridBagLayout gives an empty row no height, so the buttons sit
        // directly under the time panel.
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints6.ipadx = 348;
        gridBagConstraints6.ipady = 201;
        ((GridBagLayout) getContentPane().getLayout())
                .setConstraints(OkCancel, gridBagConstraints6);
        getContentPane().add(OkCancel);

        ok = new JButton();
        ok.setText(JamsUI.res.getString("OK"));
        // The action command is the same localized text as the label. SymAction dispatches on the
        // source object, not on the command.
        ok.setActionCommand(JamsUI.res.getString("OK"));
        ok.setBounds(96,88,62,25);
        ok.setFont(new Font("Dialog", Font.BOLD, 12));
        ok.setForeground(new Color(0));
        ok.setBackground(new Color(-3355444));

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.NONE;
        // The 20-pixel right inset separates OK from Cancel.
        gridBagConstraints7.insets = new Insets(0, 0, 0, 20);
        gridBagConstraints7.ipadx = 11;
        ((GridBagLayout)OkCancel.getLayout())
                .setConstraints(ok, gridBagConstraints7);
        OkCancel.add(ok);

        cancel = new JButton();
        cancel.setText(JamsUI.res.getString("Cancel"));
        cancel.setActionCommand(JamsUI.res.getString("Cancel"));
        cancel.setBounds(218,88,73,25);
        cancel.setFont(new Font("Dialog", Font.BOLD, 12));
        cancel.setForeground(new Color(0));
        cancel.setBackground(new Color(-3355444));

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.NONE;
        gridBagConstraints8.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)OkCancel.getLayout())
                .setConstraints(cancel, gridBagConstraints8);
        OkCancel.add(cancel);
        //}}

        okSelected = false;

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow();
        addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        ok.addActionListener(lSymAction);
        cancel.addActionListener(lSymAction);
        //}}
    }


    public TimecodeSelector(String title) {
        // The dialog starts from Time.timeOfDay(), and this title replaces the one taken from
        // resources.
        this(Time.timeOfDay());
        setTitle(title);
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
    }

    static public void main(String args[]) {
	// setVisible(true) blocks until OK, Cancel or a window close hides the dialog, and only then
	// is the flag checked. A window close leaves it false, so "***Cancelled***" is printed.
	TimecodeSelector tc = new TimecodeSelector(Time.timeOfDay());
	tc.setVisible(true);
	
	if(okSelected){
	    String s = tc.getTimecode();
	    System.out.println("Timecode is " + s);
	}
	else{
	    System.out.println("***Cancelled***");
	}
    }

    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        // The flag limits the adjustment to one run. Only the content pane's children are moved;
        // for example, a top inset of 23 and side insets of 4 turn 240x150 into 248x177.
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + d.width,
                getInsets().top + getInsets().bottom + d.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    //{{DECLARE_CONTROLS
    TimecodePanel timecodeSelector;
    JPanel OkCancel;
    JButton ok;
    JButton cancel;
    //}}

    class SymWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == TimecodeSelector.this)
                JDialog1_WindowClosing(event);
        }
    }

    /**
     * Closing by the window control hides and disposes without touching okSelected. The flag stays
     * false from the constructor, so callers see a cancel.
     */
    void JDialog1_WindowClosing(WindowEvent event) {
        setVisible(false);
        dispose();
    }

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            // Dispatch compares object identity with the two buttons, so any other source is
            // ignored.
            if (object == ok)
                ok_actionPerformed(event);
            else if (object == cancel)
                cancel_actionPerformed(event);
        }
    }

    void ok_actionPerformed(ActionEvent event) {
	// Stored before hiding, which lets the thread waiting in setVisible(true) go on and read
	// them, and before dispose, so the time stays readable through the static field afterwards.
	TimecodeSelector.selected =  timecodeSelector.getTime();
	TimecodeSelector.okSelected = true;
        setVisible(false);
        dispose();
    }

    void cancel_actionPerformed(ActionEvent event) {
	// Hiding first releases a caller waiting in setVisible(true); the flag is then set to false.
	setVisible(false);
        dispose();
	TimecodeSelector.okSelected = false;
    }

    public String getTimecode(){
	try{
	    // The method reads the static value stored by the last OK, not this dialog's panel. After
	    // only cancels, this is null.
	    Time time = selected;
	    // The time is converted to an NTSC drop-frame timecode and returned as a string.
	    return time.toTimecode(TimecodeType.NTSC_DROP).toString();
	}catch(Exception e){
	    // Any exception, including the one from a null selected, is printed, and the method
	    // returns null.
	    System.out.println("getTimecode Exception: " + e);
	    return null;
	}
    }
    /**
     * Unlike getTimecode, this returns the panel's current time whether or not OK was pressed.
     */
    public Time getTime(){ return timecodeSelector.getTime(); }
    
}
