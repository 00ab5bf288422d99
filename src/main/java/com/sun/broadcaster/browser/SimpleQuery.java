/*
 * Builds a search form panel with two rows: a "look in" combo box and a "contains" text field,
 * each with a right-aligned label to its left. Both rows sit in an inner panel that fills the
 * outer one, less 15-pixel margins. Label and default texts come from the JamsUI.res resource
 * lookup. The combo choices come from loadOptions, which reads the asset field lists from
 * JamsUI.ar. When the native peer is created, addNotify grows the panel by its insets and shifts
 * the children once. main shows the panel alone in a frame.
 */
package com.sun.broadcaster.browser;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SimpleQuery extends JPanel {
    JPanel simpleQuery;
    JLabel containText;
    JTextField containTextValue;
    JLabel lookin;
    JComboBox lookinValue;

    // used for addNotify check
    boolean fComponentsAdjusted = false;

    public SimpleQuery(Component container) {
        super();
        // The outer grid has one cell, holding simpleQuery. Weights of 1.0 with BOTH fill give the
        // inner panel all extra space, inset by 15 pixels on every side.
        setLayout(new GridBagLayout());
        setSize(427,318);
        setFont(new Font("Dialog", Font.PLAIN, 12));
        setForeground(new Color(0));
        setBackground(new Color(-1381654));

        //{{INIT_CONTROLS
        simpleQuery = new JPanel();
        GridBagLayout layoutMgr = new GridBagLayout();
        simpleQuery.setLayout(layoutMgr);
        simpleQuery.setBounds(15,15,397,288);
        simpleQuery.setFont(new Font("Dialog", Font.PLAIN, 12));
        simpleQuery.setForeground(new Color(0));
        simpleQuery.setBackground(new Color(-1381654));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(15, 15, 15, 15);
        ((GridBagLayout)getLayout())
                .setConstraints(simpleQuery, gridBagConstraints);
        add(simpleQuery);
        containText = new JLabel();
        // The key must exist in JamsUI.res, since the label text is looked up there when the panel
        // is built.
        containText.setText(JamsUI.res.
                getString("SimpleContainsLabel"));
        containText.setHorizontalAlignment(SwingConstants.RIGHT);
        // These setBounds values are replaced once GridBagLayout lays out simpleQuery, so the
        // constraints below decide the final placement.
        containText.setBounds(0,148,97,15);
        containText.setFont(new Font("Dialog", Font.BOLD, 12));
        containText.setForeground(new Color(-10066279));
        containText.setBackground(new Color(-3355444));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        // Labels sit in column 0 with weight 0.2 and the value fields in column 1 with 0.8, so
        // extra width is split about one to four. For example, 100 extra pixels give 20 to the
        // labels and 80 to the fields. The 15-pixel right inset keeps each label off its field.
        gridBagConstraints2.weightx = 0.2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(0, 0, 0, 15);
        ((GridBagLayout)simpleQuery.getLayout())
                .setConstraints(containText, gridBagConstraints2);
        simpleQuery.add(containText);
        containTextValue = new JTextField();
        // Together with the caret and selection-end calls after the text is set, this leaves the
        // caret at the start of the default text with nothing selected.
        containTextValue.setSelectionStart(0);
        containTextValue.setText(JamsUI.res.
                getString("SimpleContainsText"));
        containTextValue.setMargin(new Insets(0, 3, 0, 0));
        containTextValue.setCaretPosition(0);
        containTextValue.setSelectionEnd(0);
        containTextValue.setBounds(112,144,284,24);
        containTextValue.setFont(new Font("SansSerif", Font.BOLD, 12));
        containTextValue.setForeground(new Color(0));
        containTextValue.setBackground(new Color(16777215));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(5, 0, 5, 0);
        // The internal padding makes the field 5 pixels wider and taller than its preferred size.
        // The 5-pixel top and bottom insets add space around it.
        gridBagConstraints3.ipadx = 5;
        gridBagConstraints3.ipady = 5;
        ((GridBagLayout) simpleQuery.getLayout())
                .setConstraints(containTextValue, gridBagConstraints3);
        simpleQuery.add(containTextValue);
        lookin = new JLabel();
        lookin.setText(JamsUI.res.
                getString("SimpleLookinLabel"));
        lookin.setHorizontalAlignment(SwingConstants.RIGHT);
        lookin.setBounds(0,119,97,15);
        lookin.setFont(new Font("Dialog", Font.BOLD, 12));
        lookin.setForeground(new Color(-10066279));
        lookin.setBackground(new Color(-3355444));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 15);
        ((GridBagLayout) simpleQuery.getLayout())
                .setConstraints(lookin, gridBagConstraints1);
        simpleQuery.add(lookin);
        lookinValue = new JComboBox();
        // Items are added before the box is made editable, and the first item added (the "all"
        // entry) is what the box shows at first. Because the box is editable, a user can also type
        // a value that is not in the list.
        loadOptions(lookinValue);//Load with options
        lookinValue.setEditable(true);
        lookinValue.setBounds(112,115,284,24);
        lookinValue.setFont(new Font("Dialog", Font.BOLD, 12));
        lookinValue.setForeground(new Color(0));
        lookinValue.setBackground(new Color(16777215));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.weightx = 0.8;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
        ((GridBagLayout) simpleQuery.getLayout())
                .setConstraints(lookinValue, gridBagConstraints4);
        simpleQuery.add(lookinValue);
        //}}

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow();
        SymAction lSymAction = new SymAction();
        //}}
    }

    public void setVisible(boolean b) {
        // Showing the panel always moves it to (50, 50) in its parent first. Hiding it leaves the
        // location unchanged.
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }

    static public void main(String args[]) {
        JFrame frame = new JFrame();
        // add returns the panel itself, so setVisible(true) runs on it, and the override sets its
        // location before pack sizes the frame.
        frame.getContentPane().add(
                new SimpleQuery(frame)).setVisible(true);
        frame.pack();
        frame.show();
    }

    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        // The size was read before this call, so the growth below adds the insets to the size set
        // in the constructor.
        super.addNotify();

        // The flag limits the adjustment to one run. A later addNotify, for example after the
        // panel is removed and added again, returns here.
        if (fComponentsAdjusted)
            return;
        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + d.width,
                getInsets().top + getInsets().bottom + d.height);
        // The size grows by the insets, then each child moves right by the left inset and down by
        // the top inset. For example, insets of 4 on every side turn 427x318 into 435x326 and move
        // a child at (15, 15) to (19, 19).
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }

	fComponentsAdjusted = true;
    }

    class SymWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            // Only a closing event whose source is this panel is handled; any other source is
            // ignored.
            if (object == SimpleQuery.this)
                JDialog1_WindowClosing(event);
        }
    }

    /**
     * After hiding, System.exit(0) ends the whole JVM, which closes every other window of the
     * program too.
     */
    void JDialog1_WindowClosing(WindowEvent event) {
        setVisible(false);
        System.exit(0);
    }

    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
        }
    }

    /**
     * Fills combo with an "all" entry first, then with the display name of each field that is not
     * a date, timecode or long field, in array order.
     */
    void loadOptions(JComboBox combo) {

        // The two arrays are read in parallel: fieldNames[i] is the name checked for its type and
        // fieldDisplayNames[i] is the text shown. fieldNames therefore needs at least
        // fieldDisplayNames.length - 2 entries.
        String[] fieldNames = JamsUI.ar.getAssetFieldAliasNames();
        String[] fieldDisplayNames = JamsUI.ar.getAssetFieldDisplayNames();
	// The last two fields are left out, as are date, timecode and long fields.
        combo.addItem(JamsUI.res.
                    getString("SimpleLookinAll"));
        // Example: with 6 display names, only indices 0 to 3 are checked. If index 2 is a date
        // field, the items are "all", name 0, name 1 and name 3. With fewer than 3 names, only
        // "all" is added.
        for (int i=0; i<fieldDisplayNames.length - 2; i++)  {
            if (!JamsUI.ar.isFieldDate(fieldNames[i]) &&
                !JamsUI.ar.isFieldTimecode(fieldNames[i]) &&
                !JamsUI.ar.isFieldLong(fieldNames[i]))
            {
                combo.addItem(fieldDisplayNames[i]);
            }
        }
    }
}
