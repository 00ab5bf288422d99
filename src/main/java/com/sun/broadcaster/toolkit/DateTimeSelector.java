/*
 * Shows a modal dialog with month, day, year, hour, minute and second combo boxes, preloaded with
 * the current local date and time, and turns the user's choice into a Date. The constructor stacks
 * three panels on the content pane, fills the combos through loadMMDDYYYYHHMMSS, and then hooks up
 * the OK, Cancel and window-close handlers. A caller shows the dialog with setVisible(true), which
 * blocks because the dialog is modal, and calls getDateTime after it returns. The cancelled flag
 * is cleared on every showing and set only by Cancel, and it decides whether that call yields a
 * Date or null. All visible text comes from the resource bundle res.
 */
package com.sun.broadcaster.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DateTimeSelector extends JDialog {

    /**
     * Loaded once, when the class initializes, for the default locale. Every label, button caption
     * and month name is looked up here, and a missing key makes getString throw
     * MissingResourceException during construction.
     */
    public static ResourceBundle res = ResourceBundle.getBundle(
        "com.sun.broadcaster.toolkit.DateTimeSelectorResources", Locale.getDefault());

    /**
     * Static, so every instance shares it. It holds the Date built by the latest successful
     * getDateTime call from any dialog, and it stays null until such a call happens.
     */
    static Date selected;

    /**
     * Guards addNotify so the window grows by its insets only the first time a peer is created.
     * Without it, showing the dialog again after dispose would enlarge it on every showing.
     */
    boolean fComponentsAdjusted = false;
    /**
     * True only after Cancel was pressed during the current showing. setVisible(true) clears it,
     * and closing through the window frame leaves it false.
     */
    boolean cancelled = false;
    JPanel DateSelector = new JPanel();
    JLabel dateLabel = new JLabel();
    JLabel monthLabel = new JLabel();
    JComboBox month = new JComboBox();
    JLabel dayLabel = new JLabel();
    JComboBox day = new JComboBox();
    JLabel yearLabel = new JLabel();
    JComboBox year = new JComboBox();
    JPanel TimeSelector = new JPanel();
    JLabel timeLabel = new JLabel();
    JLabel hourLabel = new JLabel();
    JComboBox hour = new JComboBox();
    JLabel minuteLabel = new JLabel();
    JComboBox minute = new JComboBox();
    JLabel secondLabel = new JLabel();
    JComboBox second = new JComboBox();
    JLabel frameLabel = new JLabel();
    /**
     * The frame combo stays hidden and empty: the constructor makes it and its label invisible,
     * nothing adds items to it, and getDateTime never reads it.
     */
    JComboBox frame = new JComboBox();
    JPanel OkCancel = new JPanel();
    JButton ok = new JButton();
    JButton cancel = new JButton();

    /**
     * Any value above zero turns on the console output in loadMMDDYYYYHHMMSS and getDateTime.
     */
    int debug = 0;

    /**
     * Builds the whole dialog. The content pane stacks DateSelector, TimeSelector and OkCancel in
     * grid rows 0, 1 and 2. Each selector panel puts its captions in row 0 and its combos in row 1
     * from column 2 on, with the section label in column 0 of row 1; column 1 holds nothing. The
     * combos are filled only after every component is added, and the listeners are attached last.
     */
    public DateTimeSelector() {
        // The (Frame)null cast picks the owner-frame overload, and true makes the dialog modal, so
        // setVisible(true) blocks its caller until OK, Cancel or the close button hides the
        // dialog.
        super((Frame)null, true);
        setTitle(res.getString("DateTimeSelectorTitle"));
        getContentPane().setLayout(new GridBagLayout());
        // This goes through the override below; with false it leaves cancelled untouched.
        setVisible(false);
        setSize(348, 201);
        // Color(int) uses only the low 24 bits, so the leading 00 here and the ff in other colors
        // have no effect, and every color in this class is opaque.
        getContentPane().setBackground(new Color(0x00ffffff));
        DateSelector.setLayout(new GridBagLayout());
        // Fixed bounds like these last only until the container is laid out, because GridBagLayout
        // then assigns each child's position and size from its constraints.
        DateSelector.setBounds(0,0,348,201);
        DateSelector.setFont(new Font("Dialog", Font.PLAIN, 12));
        DateSelector.setForeground(new Color(0x00000000));
        DateSelector.setBackground(new Color(0x00ffffff));
		GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(15, 15, 0, 15);
        // The internal padding adds 348 by 201 pixels to this panel's minimum size inside its
        // cell; TimeSelector and OkCancel get the same padding.
        gridBagConstraints.ipadx = 348;
        gridBagConstraints.ipady = 201;
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(DateSelector, gridBagConstraints);
        getContentPane().add(DateSelector);
        dateLabel.setText(res.getString("Date"));
        dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dateLabel.setBounds(-1,100,41,15);
        dateLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        dateLabel.setForeground(new Color(0xff666699));
        dateLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)DateSelector.getLayout()).setConstraints(dateLabel, gridBagConstraints);
        DateSelector.add(dateLabel);
        monthLabel.setText(res.getString("Month"));
        monthLabel.setHorizontalAlignment(SwingConstants.CENTER);
        monthLabel.setBounds(94,0,50,15);
        monthLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        monthLabel.setForeground(new Color(0xff666699));
        monthLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)DateSelector.getLayout()).setConstraints(monthLabel, gridBagConstraints);
        DateSelector.add(monthLabel);
        // With requestFocusEnabled off, mouse clicks do not move keyboard focus to the combo, and
        // the popup shows four rows before it scrolls. Because the combo is editable, the user can
        // type text that matches no item, and getDateTime has to handle that.
        month.setRequestFocusEnabled(false);
        month.setMaximumRowCount(4);
        month.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        // The month combo gets the largest extra width, 100 pixels, because its items are bundle
        // strings rather than short numbers like the other combos.
        gridBagConstraints.ipadx = 100;
        ((GridBagLayout)DateSelector.getLayout()).setConstraints(month, gridBagConstraints);
        DateSelector.add(month);
        month.setBounds(40,95,158,25);
        month.setFont(new Font("Dialog", Font.BOLD, 12));
        month.setForeground(new Color(0x00000000));
        month.setBackground(new Color(0xffcccccc));
        dayLabel.setText(res.getString("Day"));
        dayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayLabel.setBounds(211,0,36,15);
        dayLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        dayLabel.setForeground(new Color(0xff666699));
        dayLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)DateSelector.getLayout()).setConstraints(dayLabel, gridBagConstraints);
        DateSelector.add(dayLabel);
        day.setRequestFocusEnabled(false);
        day.setMaximumRowCount(4);
        day.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 5;
        ((GridBagLayout)DateSelector.getLayout()).setConstraints(day, gridBagConstraints);
        DateSelector.add(day);
        day.setBounds(198,95,63,25);
        day.setFont(new Font("Dialog", Font.BOLD, 12));
        day.setForeground(new Color(0x00000000));
        day.setBackground(new Color(0xffcccccc));
        yearLabel.setText(res.getString("Year"));
        yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
        yearLabel.setBounds(284,0,41,15);
        yearLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        yearLabel.setForeground(new Color(0xff666699));
        yearLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)DateSelector.getLayout()).setConstraints(yearLabel, gridBagConstraints);
        DateSelector.add(yearLabel);
        year.setRequestFocusEnabled(false);
        year.setMaximumRowCount(4);
        year.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 30;
        ((GridBagLayout)DateSelector.getLayout()).setConstraints(year, gridBagConstraints);
        DateSelector.add(year);
        year.setBounds(261,95,88,25);
        year.setFont(new Font("Dialog", Font.BOLD, 12));
        year.setForeground(new Color(0x00000000));
        year.setBackground(new Color(0xffcccccc));
        // Uses the same scheme as DateSelector: captions in row 0, combos in row 1 in columns 2 to
        // 5, and the section label in column 0 of row 1.
        TimeSelector.setLayout(new GridBagLayout());
        TimeSelector.setBounds(0,0,348,201);
        TimeSelector.setFont(new Font("Dialog", Font.PLAIN, 12));
        TimeSelector.setForeground(new Color(0x00000000));
        TimeSelector.setBackground(new Color(0x00ffffff));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Insets of 15 on the left, bottom and right, with none on top, match DateSelector's zero
        // bottom inset, so the two panels meet with no gap and share a 15-pixel margin around
        // them.
        gridBagConstraints.insets = new Insets(0, 15, 15, 15);
        gridBagConstraints.ipadx = 348;
        gridBagConstraints.ipady = 201;
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(TimeSelector, gridBagConstraints);
        getContentPane().add(TimeSelector);
        timeLabel.setText(res.getString("Time"));
        timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        timeLabel.setBounds(-1,100,43,15);
        timeLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        timeLabel.setForeground(new Color(0xff666699));
        timeLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(timeLabel, gridBagConstraints);
        TimeSelector.add(timeLabel);
        hourLabel.setText(res.getString("HH"));
        hourLabel.setHorizontalAlignment(SwingConstants.CENTER);
        hourLabel.setBounds(65,0,31,15);
        hourLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        hourLabel.setForeground(new Color(0xff666699));
        hourLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(hourLabel, gridBagConstraints);
        TimeSelector.add(hourLabel);
        hour.setRequestFocusEnabled(false);
        hour.setMaximumRowCount(4);
        hour.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The time combos get no ipadx, so each takes its preferred width plus its share of spare
        // width from weightx.
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(hour, gridBagConstraints);
        TimeSelector.add(hour);
        hour.setBounds(42,95,77,25);
        hour.setFont(new Font("Dialog", Font.BOLD, 12));
        hour.setForeground(new Color(0x00000000));
        hour.setBackground(new Color(0xffcccccc));
        minuteLabel.setText(res.getString("MM"));
        minuteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        minuteLabel.setBounds(140,0,35,15);
        minuteLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        minuteLabel.setForeground(new Color(0xff666699));
        minuteLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(minuteLabel, gridBagConstraints);
        TimeSelector.add(minuteLabel);
        minute.setRequestFocusEnabled(false);
        minute.setMaximumRowCount(4);
        minute.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(minute, gridBagConstraints);
        TimeSelector.add(minute);
        minute.setBounds(119,95,77,25);
        minute.setFont(new Font("Dialog", Font.BOLD, 12));
        minute.setForeground(new Color(0x00000000));
        minute.setBackground(new Color(0xffcccccc));
        secondLabel.setText(res.getString("SS"));
        secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
        secondLabel.setBounds(219,0,31,15);
        secondLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        secondLabel.setForeground(new Color(0xff666699));
        secondLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(secondLabel, gridBagConstraints);
        TimeSelector.add(secondLabel);
        second.setRequestFocusEnabled(false);
        second.setMaximumRowCount(4);
        second.setEditable(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(second, gridBagConstraints);
        TimeSelector.add(second);
        second.setBounds(196,95,77,25);
        second.setFont(new Font("Dialog", Font.BOLD, 12));
        second.setForeground(new Color(0x00000000));
        second.setBackground(new Color(0xffcccccc));
        frameLabel.setText(res.getString("FF"));
        frameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The caption and combo in column 5 are hidden, and GridBagLayout skips invisible
        // components, so the time row shows only hour, minute and second.
        frameLabel.setVisible(false);
        frameLabel.setBounds(298,0,27,15);
        frameLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        frameLabel.setForeground(new Color(0xff666699));
        frameLabel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 15;
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(frameLabel, gridBagConstraints);
        TimeSelector.add(frameLabel);
        frame.setRequestFocusEnabled(false);
        frame.setMaximumRowCount(4);
        frame.setEditable(true);
        frame.setVisible(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)TimeSelector.getLayout()).setConstraints(frame, gridBagConstraints);
        TimeSelector.add(frame);
        frame.setBounds(273,95,77,25);
        frame.setFont(new Font("Dialog", Font.BOLD, 12));
        frame.setForeground(new Color(0x00000000));
        frame.setBackground(new Color(0xffcccccc));
        OkCancel.setLayout(new GridBagLayout());
        OkCancel.setBounds(0,0,348,201);
        OkCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
        OkCancel.setForeground(new Color(0x00000000));
        OkCancel.setBackground(new Color(0x00ffffff));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.ipadx = 348;
        gridBagConstraints.ipady = 201;
        ((GridBagLayout)getContentPane().getLayout()).setConstraints(OkCancel, gridBagConstraints);
        getContentPane().add(OkCancel);
        ok.setText(res.getString("OK"));
        // The action command text plays no part in dispatch, because SymAction compares the event
        // source against ok and cancel.
        ok.setActionCommand(res.getString("OK"));
        ok.setBounds(96,88,62,25);
        ok.setFont(new Font("Dialog", Font.BOLD, 12));
        ok.setForeground(new Color(0x00000000));
        ok.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        // This leaves 40 pixels left of OK and 60 pixels between OK and Cancel.
        gridBagConstraints.insets = new Insets(0, 40, 0, 60);
        gridBagConstraints.ipadx = 11;
        ((GridBagLayout)OkCancel.getLayout()).setConstraints(ok, gridBagConstraints);
        OkCancel.add(ok);
        cancel.setText(res.getString("Cancel"));
        cancel.setActionCommand(res.getString("Cancel"));
        cancel.setBounds(218,88,73,25);
        cancel.setFont(new Font("Dialog", Font.BOLD, 12));
        cancel.setForeground(new Color(0x00000000));
        cancel.setBackground(new Color(0xffcccccc));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout)OkCancel.getLayout()).setConstraints(cancel, gridBagConstraints);
        OkCancel.add(cancel);
        // Runs after all components are in place; the selections it makes set the initial display
        // to the current date and time.
        loadMMDDYYYYHHMMSS();

        // The window-closing event and both buttons are routed through small adapter classes that
        // call the handler methods below.
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        ok.addActionListener(lSymAction);
        cancel.addActionListener(lSymAction);
    }

    /**
     * Builds the same dialog as the no-argument constructor, with the bundle title replaced by the
     * given one.
     */
    public DateTimeSelector(String title) {
        this();
        setTitle(title);
    }

    /**
     * Delegates to JDialog, and clears the cancelled state when the dialog is shown.
     */
    public void setVisible(boolean b) {
        // The flag must be cleared before super.setVisible. For this modal dialog that call blocks
        // until the dialog is hidden, and Cancel sets cancelled during that time, so clearing it
        // afterwards would erase the Cancel.
        if (b) {
            cancelled = false;
        }
        super.setVisible(b);
    }

    /**
     * Demo entry point: opens the dialog, which blocks until it is closed, and then reads the
     * choice. The returned Date is discarded, but it remains in selected and is printed only when
     * debug is above zero.
     */
    public static void main(String args[]) {
        DateTimeSelector aDateTimeSelector = new DateTimeSelector();
        aDateTimeSelector.setVisible(true);
        aDateTimeSelector.getDateTime();
    }

    /**
     * Called when the native peer is created. Enlarges the dialog by its
     * insets once and shifts the content components accordingly.
     */
    public void addNotify() {
        // Record the size of the window before the peer is created.
        Dimension size = getSize();

        // The size is captured before this call and the window is resized after it, because
        // creating the peer is what gives getInsets the real border sizes.
        super.addNotify();

        // Returns early on later calls, for example when a disposed dialog is shown again and gets
        // a new peer, so the size growth and the offsets are not applied twice.
        if (fComponentsAdjusted) {
            return;
        }

        // Grow the window so the recorded size excludes the insets.
        setSize(getInsets().left + getInsets().right + size.width,
            getInsets().top + getInsets().bottom + size.height);

        // Adjust components according to the insets
        Component components[] = getContentPane().getComponents();
        // Each direct child of the content pane, here the three panels, moves right by the left
        // inset and down by the top inset. With insets of left 4 and top 23, a panel at (0,0)
        // moves to (4,23).
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }

    /**
     * Forwards window-closing events to the dialog, but only when the event came from the dialog
     * this adapter was built with.
     */
    static class SymWindow extends java.awt.event.WindowAdapter {
        private DateTimeSelector owner;
        public void windowClosing(java.awt.event.WindowEvent event) {
            Object object = event.getSource();
            if (object == owner) {
                owner.JDialog1_WindowClosing(event);
            }
        }

        SymWindow(DateTimeSelector adaptee) {
            owner = adaptee;
            owner = adaptee;
        }
    }

    /**
     * Runs when the window's close button is used. It hides and disposes the dialog without
     * touching cancelled, so getDateTime then returns the combo values as if OK had been pressed.
     */
    void JDialog1_WindowClosing(java.awt.event.WindowEvent event) {
        setVisible(false);
        dispose();
    }

    /**
     * A single listener serves both buttons and tells them apart by event source.
     */
    class SymAction implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == ok)
                ok_actionPerformed(event);
            else if (object == cancel)
                cancel_actionPerformed(event);
        }
    }

    /**
     * OK only hides the dialog and releases its peer. The combos keep their values, so getDateTime
     * can still read them after dispose.
     */
    void ok_actionPerformed(java.awt.event.ActionEvent event) {
        setVisible(false);
        dispose();
    }

    /**
     * Sets cancelled before hiding, because hiding releases the blocked setVisible(true) call, and
     * the caller may call getDateTime right after that.
     */
    void cancel_actionPerformed(java.awt.event.ActionEvent event) {
        cancelled = true;
        setVisible(false);
        dispose();
    }

    /**
     * Fills all six visible combos from a GregorianCalendar set to now in the default zone and
     * locale, and selects the current value in each. Items are added in order so that each index
     * matches its Calendar field: month index 0 is January, hour 13 sits at index 13, and day "1"
     * sits at index 0.
     */
    void loadMMDDYYYYHHMMSS() {
        Calendar aCal = new GregorianCalendar();
        int year_today = aCal.get(Calendar.YEAR);

        if (debug > 0) {
            System.out.println("ERA: " + aCal.get(Calendar.ERA));
            System.out.println("YEAR: " + aCal.get(Calendar.YEAR));
            System.out.println("MONTH: " + aCal.get(Calendar.MONTH));
            System.out.println("WEEK_OF_YEAR: " + aCal.get(Calendar.WEEK_OF_YEAR));
            System.out.println("WEEK_OF_MONTH: " + aCal.get(Calendar.WEEK_OF_MONTH));
            System.out.println("DATE: " + aCal.get(Calendar.DATE));
            System.out.println("DAY_OF_MONTH: " + aCal.get(Calendar.DAY_OF_MONTH));
            System.out.println("DAY_OF_YEAR: " + aCal.get(Calendar.DAY_OF_YEAR));
            System.out.println("DAY_OF_WEEK: " + aCal.get(Calendar.DAY_OF_WEEK));
            System.out.println("DAY_OF_WEEK_IN_MONTH: " + aCal.get(Calendar.DAY_OF_WEEK_IN_MONTH));
            System.out.println("AM_PM: " + aCal.get(Calendar.AM_PM));
            System.out.println("HOUR: " + aCal.get(Calendar.HOUR));
            System.out.println("HOUR_OF_DAY: " + aCal.get(Calendar.HOUR_OF_DAY));
            System.out.println("MINUTE: " + aCal.get(Calendar.MINUTE));
            System.out.println("SECOND: " + aCal.get(Calendar.SECOND));
            System.out.println("MILLISECOND: " + aCal.get(Calendar.MILLISECOND));
            // ZONE_OFFSET is in milliseconds. Integer division by 3,600,000 gives whole hours and
            // drops any fraction, so an offset of 19,800,000 prints 5.
            System.out.println("ZONE_OFFSET: " + ((aCal.get(Calendar.ZONE_OFFSET)) / (60 * 60 * 1000)));
        }

        for (int i = 1; i <= 12; i++) {
            // Keys run from mm1 to mm12; the bundle must contain all twelve, or getString throws.
            String key = new String("mm" + i);
            month.addItem(res.getString(key));
        }
        // Calendar.MONTH is zero-based, which matches the item order, so no adjustment is needed.
        month.setSelectedIndex(aCal.get(Calendar.MONTH));

        for (int i = 1; i <= 31; i++) {
            String temp = String.valueOf(i);
            day.addItem(temp);
        }
        // DATE runs from 1 to 31, while the item "1" sits at index 0, hence the minus one; the
        // 15th selects index 14.
        day.setSelectedIndex(aCal.get(Calendar.DATE) - 1);

        // Ten years around the current one; index 4 is this year minus one
        for (int i = 1; i <= 10; i++) {
            // With i from 1 to 10, the items run from year_today - 4 to year_today + 5. Index 4
            // holds i = 5, which is year_today itself.
            String temp = String.valueOf(year_today + i - 5);
            year.addItem(temp);
        }
        year.setSelectedIndex(4);

        for (int i = 0; i <= 23; i++) {
            String temp = String.valueOf(i);
            hour.addItem(temp);
        }
        // HOUR_OF_DAY runs from 0 to 23, which are exactly the item indices.
        hour.setSelectedIndex(aCal.get(Calendar.HOUR_OF_DAY));

        for (int i = 0; i <= 59; i++) {
            String temp = String.valueOf(i);
            minute.addItem(temp);
        }
        // Minute and second values from 0 to 59 equal their indices, so each can be selected
        // directly.
        minute.setSelectedIndex(aCal.get(Calendar.MINUTE));

        for (int i = 0; i <= 59; i++) {
            String temp = String.valueOf(i);
            second.addItem(temp);
        }
        second.setSelectedIndex(aCal.get(Calendar.SECOND));
    }

    /**
     * Reads the six combos and builds a Date in the default time zone. The result is also stored
     * in the static field selected, so the last call from any instance is what that field holds.
     * Returns null if the dialog was closed with Cancel.
     */
    public Date getDateTime() {
        // A Cancel overrides whatever the combos show. Before the first showing cancelled is
        // false, so a call returns the initial current-time values.
        if (cancelled) {
            return null;
        }
        // Month, day, hour, minute and second come from indices rather than item text, because
        // each index maps directly to its value. A typed entry that matches no item gives index
        // -1, so dd becomes 0.
        int mm = month.getSelectedIndex();
        int dd = day.getSelectedIndex()+1;
        // The year is the only field read from the text, so any typed integer is accepted, even
        // one outside the ten listed years. Non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        int yyyy = Integer.valueOf(year.getSelectedItem().toString()).intValue();
        int hh = hour.getSelectedIndex();
        int min = minute.getSelectedIndex();
        int s = second.getSelectedIndex();
        // Rejects typed text in the index-based combos rather than passing -1 to a lenient
        // Calendar, which would roll the value into a neighboring month, day, hour or minute.
        if (mm < 0 || dd < 1 || hh < 0 || min < 0 || s < 0) {
            throw new IllegalArgumentException("Typed value matches no list item");
        }
        // getInstance starts at the current moment in the default zone and locale. The set call
        // below does not touch MILLISECOND, so the result keeps the millisecond at which this line
        // ran.
        Calendar CalInst = Calendar.getInstance();
        // The day is set to 1 first so that getActualMaximum measures the chosen month and year.
        // Setting dd straight away would let a lenient calendar roll 31 February over into March.
        CalInst.set(yyyy, mm, 1, hh, min, s);
        // For example, with month index 1 and day 30 in a common year the maximum is 28, so the
        // method throws instead of returning 2 March.
        if (dd > CalInst.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            throw new IllegalArgumentException("Day " + dd + " is past the end of the month");
        }
        CalInst.set(Calendar.DATE, dd);
        // The Date is stored in the static field as well as returned, so other code can read the
        // latest pick from selected.
        selected = CalInst.getTime();
        if (debug > 0) {
            System.out.println("Selected DateTime: " + selected);
        }
        return selected;
    }
}
