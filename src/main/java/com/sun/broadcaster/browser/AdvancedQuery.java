/*
 * Builds a Swing panel for composing a multi-line query: a criteria table (an AdvancedQueryList
 * shown inside searchList), a row of buttons under it, and an editor panel that starts hidden,
 * with attribute and relation combo boxes and a value field. "New Criterion..." shows the editor
 * and disables itself. "Add" reads the three inputs into a new table row with a default AND
 * connector and enables "Del Criterion". "Del Criterion" removes the selected row, and "Hide"
 * collapses the editor and re-enables "New Criterion...". The combo and field contents come from
 * JamsUI.ar and JamsUI.res, so those statics must be ready before the constructor runs. One
 * SymAction listener dispatches every button event by its source.
 */
package com.sun.broadcaster.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * A helper class to write an Advanced Query
 *
 */

public class AdvancedQuery extends javax.swing.JPanel {

    /**
     * Container that is re-validated whenever the editor panel is shown or hidden, so the
     * enclosing layout can grow or shrink.
     */
    Component parent;
    /**
     * Owns the criteria table; the delete and add handlers read and change its rows through table,
     * insertRow and deleteRow.
     */
    AdvancedQueryList aqList;
    JPanel searchList;
    JPanel controls;
    JButton newCriterion;
    JButton delCriterion;
    JButton openList;
    JButton saveList;
    JPanel searchItemPanel;
    JPanel searchItem;
    JLabel attrTitle;
    JLabel relTitle;
    JLabel valTitle;
    JComboBox attribute;
    JComboBox relation;
    javax.swing.JTextField value;
    JPanel sipControls;
    JButton add;
    JButton hide;

    public AdvancedQuery(Component p) {

        super();
        parent = p;
        // GridBagLayout recomputes child bounds when it lays out, so the setBounds calls below
        // only hold until the first layout pass.
        setLayout(new GridBagLayout());
        setSize(427,350);
        setFont(new Font("Dialog", Font.PLAIN, 12));
        setForeground(new Color(0x000000));
        setBackground(new Color(0xeaeaea));

        searchList = new JPanel();
        searchList.setLayout(new BorderLayout(0,0));
        searchList.setBounds(15,15,397,350);
        searchList.setFont(new Font("Dialog", Font.PLAIN, 12));
        searchList.setForeground(new Color(0x000000));
        searchList.setBackground(new Color(0xffffff));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
	gbc.weightx = 1.0;
	// searchList is the only child of this panel with a non-zero weighty, so it receives all of
	// the extra vertical space when the panel grows.
	gbc.weighty = 0.5;
	gbc.fill = GridBagConstraints.BOTH;
	// Adds 100 pixels to the table area's preferred height, so a short list still shows a usable
	// block of rows.
	gbc.ipady = 100;
        ((GridBagLayout)getLayout()).setConstraints(searchList, gbc);

	// The list is given searchList, and only its scrollPane is added, so scrolling wraps the
	// table.
	aqList = new AdvancedQueryList(searchList);
	searchList.add(aqList.scrollPane);
	this.add(searchList);

        controls = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        controls.setLayout(gridBagLayout1);
        controls.setBounds(15,112,397,25);
        controls.setFont(new Font("Dialog", Font.PLAIN, 12));
        controls.setForeground(new Color(0x000000));
        controls.setBackground(new Color(0xeaeaea));

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        // Row 2 puts the buttons directly under the table (row 1) and above the editor panel (row
        // 3).
        gbc2.gridy = 2;
	gbc2.weightx = 1.0;
	gbc2.weighty = 0.0;
	gbc2.fill = GridBagConstraints.HORIZONTAL;
	// place a little whitespace around this component.
	gbc2.insets = new Insets(5, 15, 2, 15);
        ((GridBagLayout)getLayout()).setConstraints(controls, gbc2);

	this.add(controls);

        newCriterion = new JButton();
        newCriterion.setText("New Criterion...");
        newCriterion.setActionCommand("New Criterion...");
        newCriterion.setBounds(13,0,121,25);
        newCriterion.setFont(new Font("Dialog", Font.BOLD, 12));
        newCriterion.setForeground(new Color(0x000000));
        newCriterion.setBackground(new Color(0xcccccc));

        // No gridx or gridy is set, so both stay RELATIVE; as the first child of controls this
        // button lands in cell (0,0), ahead of the explicitly placed columns 1 to 3.
        GridBagConstraints gbc3 = new GridBagConstraints();
	gbc3.fill = GridBagConstraints.NONE;
	gbc3.insets = new Insets(0,0,0,0);
        ((GridBagLayout)controls.getLayout()).setConstraints(newCriterion, gbc3);

	controls.add(newCriterion);

        delCriterion = new JButton();
        delCriterion.setText("Del Criterion");
        delCriterion.setActionCommand("Del Criterion");
        delCriterion.setBounds(134,0,105,25);
        delCriterion.setFont(new Font("Dialog", Font.BOLD, 12));
        delCriterion.setForeground(new Color(0x000000));
        delCriterion.setBackground(new Color(0xcccccc));

        GridBagConstraints gbc4 = new GridBagConstraints();
        gbc4.gridx = 1;
        gbc4.gridy = 0;
	gbc4.fill = GridBagConstraints.NONE;
	gbc4.insets = new Insets(0,0,0,0);
        ((GridBagLayout)controls.getLayout()).setConstraints(delCriterion, gbc4);

	controls.add(delCriterion);
        // Deleting is disabled until add_actionPerformed inserts a row;
        // delCriterion_actionPerformed disables it again when the last row is removed.
        delCriterion.setEnabled(false);

        openList = new JButton();
        openList.setText("Open...");
        openList.setActionCommand("Open...");
        openList.setBounds(239,0,73,25);
        openList.setFont(new Font("Dialog", Font.BOLD, 12));
        openList.setForeground(new Color(0x000000));
        openList.setBackground(new Color(0xcccccc));

        GridBagConstraints gbc5 = new GridBagConstraints();
        gbc5.gridx = 2;
        gbc5.gridy = 0;
	gbc5.fill = GridBagConstraints.NONE;
	gbc5.insets = new Insets(0,0,0,0);
        ((GridBagLayout)controls.getLayout()).setConstraints(openList, gbc5);

	controls.add(openList);
	openList.setEnabled(false);

        saveList = new JButton();
        saveList.setText("Save...");
        saveList.setActionCommand("Save...");
        saveList.setBounds(312,0,71,25);
        saveList.setFont(new Font("Dialog", Font.BOLD, 12));
        saveList.setForeground(new Color(0x000000));
        saveList.setBackground(new Color(0xcccccc));

        GridBagConstraints gbc6 = new GridBagConstraints();
        gbc6.gridx = 3;
        gbc6.gridy = 0;
	gbc6.fill = GridBagConstraints.NONE;
	gbc6.insets = new Insets(0,0,0,0);
        ((GridBagLayout)controls.getLayout()).setConstraints(saveList, gbc6);

	controls.add(saveList);
	saveList.setEnabled(false);

        searchItemPanel = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        searchItemPanel.setLayout(gridBagLayout2);
        // The editor starts hidden and is shown only by newCriterion_actionPerformed, so the table
        // takes the space at first.
        searchItemPanel.setVisible(false);
        searchItemPanel.setBounds(15,199,397,200);
        searchItemPanel.setFont(new Font("Dialog", Font.PLAIN, 12));
        searchItemPanel.setForeground(new Color(0x000000));
        searchItemPanel.setBackground(new Color(0xeaeaea));

        GridBagConstraints gbc7 = new GridBagConstraints();
        gbc7.gridx = 0;
        gbc7.gridy = 3;
	gbc7.fill = GridBagConstraints.HORIZONTAL;
        ((GridBagLayout)getLayout()).setConstraints(searchItemPanel, gbc7);

	this.add(searchItemPanel);

        searchItem = new JPanel();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        searchItem.setLayout(gridBagLayout3);
        searchItem.setBounds(15,15,367,49);
        searchItem.setFont(new Font("Dialog", Font.PLAIN, 12));
        searchItem.setForeground(new Color(0x000000));
        searchItem.setBackground(new Color(0xeaeaea));

        GridBagConstraints gbc8 = new GridBagConstraints();
        gbc8.gridx = 0;
        gbc8.gridy = 1;
	gbc8.weightx = 1.0;
	gbc8.weighty = 0.0;
	// Stretches the criterion row across the editor's width; the weights inside searchItem then
	// share that width between the three inputs.
	gbc8.fill = GridBagConstraints.HORIZONTAL;
	// place a little whitespace around this component.
	gbc8.insets = new Insets(5, 15, 5, 15);
        ((GridBagLayout)searchItemPanel.getLayout()).setConstraints(searchItem, gbc8);

	searchItemPanel.add(searchItem);

        attrTitle = new JLabel();
        attrTitle.setText("Attribute");
        attrTitle.setBounds(15,0,49,15);
        attrTitle.setFont(new Font("Dialog", Font.BOLD, 12));
        attrTitle.setForeground(new Color(0x666699));
        attrTitle.setBackground(new Color(0xcccccc));

        GridBagConstraints gbc9 = new GridBagConstraints();
        gbc9.gridx = 0;
        gbc9.gridy = 1;
	gbc9.fill = GridBagConstraints.NONE;
	gbc9.insets = new Insets(0,0,0,0);
        ((GridBagLayout)searchItem.getLayout()).setConstraints(attrTitle, gbc9);

	searchItem.add(attrTitle);

        relTitle = new JLabel();
        relTitle.setText("Relation OP");
        relTitle.setBounds(87,0,66,15);
        relTitle.setFont(new Font("Dialog", Font.BOLD, 12));
        relTitle.setForeground(new Color(0x666699));
        relTitle.setBackground(new Color(0xcccccc));

        GridBagConstraints gbc10 = new GridBagConstraints();
        gbc10.gridx = 1;
        gbc10.gridy = 1;
	gbc10.fill = GridBagConstraints.NONE;
	gbc10.insets = new Insets(0,0,0,0);
        ((GridBagLayout)searchItem.getLayout()).setConstraints(relTitle, gbc10);

	searchItem.add(relTitle);

        valTitle = new JLabel();
        valTitle.setText("Value");
        valTitle.setBounds(247,0,32,15);
        valTitle.setFont(new Font("Dialog", Font.BOLD, 12));
        valTitle.setForeground(new Color(0x666699));
        valTitle.setBackground(new Color(0xcccccc));

        GridBagConstraints gbc11 = new GridBagConstraints();
        gbc11.gridx = 2;
        gbc11.gridy = 1;
	gbc11.fill = GridBagConstraints.NONE;
	gbc11.insets = new Insets(0,0,0,0);
        ((GridBagLayout)searchItem.getLayout()).setConstraints(valTitle, gbc11);

	searchItem.add(valTitle);

        attribute = new JComboBox();
        // Editable, so the user may type an attribute name that is not in the list, and
        // getSelectedItem then returns the typed text.
        attribute.setEditable(true);
        attribute.setBounds(0,20,80,24);
        attribute.setFont(new Font("Dialog", Font.BOLD, 12));
        attribute.setForeground(new Color(0x000000));
        attribute.setBackground(new Color(0xffffff));

        GridBagConstraints gbc12 = new GridBagConstraints();
        gbc12.gridx = 0;
        gbc12.gridy = 2;
	gbc12.weightx = 0.8;
	gbc12.fill = GridBagConstraints.HORIZONTAL;
	gbc12.insets = new Insets(0,0,0,0);
        ((GridBagLayout)searchItem.getLayout()).setConstraints(attribute, gbc12);

	searchItem.add(attribute);
	// Fills the box after it is added; its first entry (the look-in-all text) becomes the default
	// selection.
	loadAttributes(attribute);

        relation = new JComboBox();
        relation.setEditable(true);
        relation.setBounds(80,20,80,24);
        relation.setFont(new Font("Dialog", Font.BOLD, 12));
        relation.setForeground(new Color(0x000000));
        relation.setBackground(new Color(0xffffff));

        GridBagConstraints gbc13 = new GridBagConstraints();
        gbc13.gridx = 1;
        gbc13.gridy = 2;
	gbc13.weightx = 0.8;
	gbc13.fill = GridBagConstraints.HORIZONTAL;
	gbc13.insets = new Insets(0,0,0,0);
        ((GridBagLayout)searchItem.getLayout()).setConstraints(relation, gbc13);

	searchItem.add(relation);
	// The first relation loaded becomes the default selection, so Add always finds a selected
	// relation.
	loadRelations(relation);

        value = new javax.swing.JTextField();
        value.setSelectionStart(0);
        // Pre-fills the value field with a resource text; if it is left unchanged, Add inserts
        // that text as the criterion value.
        value.setText(JamsUI.res.getString("SimpleContainsText"));
        value.setMargin(new Insets(0,0,0,0));
        value.setCaretPosition(0);
        value.setSelectionEnd(0);
        value.setBounds(160,20,207,24);
        value.setFont(new Font("SansSerif", Font.PLAIN, 12));
        value.setForeground(new Color(0x000000));
        value.setBackground(new Color(0xffffff));

        GridBagConstraints gbc14 = new GridBagConstraints();
        gbc14.gridx = 2;
        gbc14.gridy = 2;
	// Extra width is split by weight: with 0.8, 0.8 and 4 the value field gets 4/5.6, about 71
	// percent, and each combo box about 14 percent.
	gbc14.weightx = 4;
	gbc14.fill = GridBagConstraints.HORIZONTAL;
	gbc14.insets = new Insets(5, 0, 5, 0);
	gbc14.ipadx = 5;
	gbc14.ipady = 5;
        ((GridBagLayout)searchItem.getLayout()).setConstraints(value, gbc14);

	searchItem.add(value);

        sipControls = new JPanel();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        sipControls.setLayout(gridBagLayout4);
        sipControls.setBounds(0,79,397,25);
        sipControls.setFont(new Font("Dialog", Font.PLAIN, 12));
        sipControls.setForeground(new Color(0x000000));
        sipControls.setBackground(new Color(0xeaeaea));

        GridBagConstraints gbc15 = new GridBagConstraints();
        gbc15.gridx = 0;
        gbc15.gridy = 2;
	gbc15.fill = GridBagConstraints.HORIZONTAL;
	gbc15.insets = new Insets(0,0,0,0);
        ((GridBagLayout)searchItemPanel.getLayout()).setConstraints(sipControls, gbc15);

	searchItemPanel.add(sipControls);

        add = new JButton();
        add.setText("Add");
        // SymAction dispatches by event source, not by action command, so sharing the "New
        // Criterion..." command does not route this button to the new-criterion handler.
        add.setActionCommand("New Criterion...");
        add.setBounds(140,0,57,25);
        add.setFont(new Font("Dialog", Font.BOLD, 12));
        add.setForeground(new Color(0x000000));
        add.setBackground(new Color(0xcccccc));

        GridBagConstraints gbc16 = new GridBagConstraints();
        gbc16.gridx = 0;
        gbc16.gridy = 0;
	gbc16.fill = GridBagConstraints.NONE;
	gbc16.insets = new Insets(0,0,0,0);
        ((GridBagLayout)sipControls.getLayout()).setConstraints(add, gbc16);

	sipControls.add(add);

        hide = new JButton();
        hide.setText("Hide");
        hide.setActionCommand("Hide");
        hide.setBounds(197,0,59,25);
        hide.setFont(new Font("Dialog", Font.BOLD, 12));
        hide.setForeground(new Color(0x000000));
        hide.setBackground(new Color(0xcccccc));

        GridBagConstraints gbc17 = new GridBagConstraints();
        gbc17.gridx = 1;
        gbc17.gridy = 0;
	gbc17.fill = GridBagConstraints.NONE;
	gbc17.insets = new Insets(0,0,0,0);
        ((GridBagLayout)sipControls.getLayout()).setConstraints(hide, gbc17);

	sipControls.add(hide);

        searchItemPanel.setBorder(new BevelBorder(BevelBorder.RAISED));

        // Builds a SymWindow for this panel; the object is not kept in a field.
        new SymWindow(this);
        // A single listener instance serves all four buttons, and actionPerformed tells them apart
        // by comparing event.getSource() with each field.
        SymAction lSymAction = new SymAction();
        newCriterion.addActionListener(lSymAction);
        delCriterion.addActionListener(lSymAction);
        add.addActionListener(lSymAction);
        hide.addActionListener(lSymAction);
    }


    /**
     * Each time the panel is shown it is first moved to (50,50); hiding leaves its location
     * unchanged.
     */
    public void setVisible(boolean b)
    {
	if (b)
	{
	    setLocation(50, 50);
	}
        super.setVisible(b);
    }


    /**
     * Standalone harness: Container.add returns the component it was given, so the cast yields the
     * same panel, and pack sizes the frame to the panel's preferred size.
     */
    public static void main(String args[])
    {
        JFrame	f = new JFrame();
	Container c = f.getContentPane();

        AdvancedQuery	aq = new AdvancedQuery(f);
        aq = (AdvancedQuery)c.add(aq);
        aq.setVisible(true);
        f.pack();
        f.setVisible(true);
    }

    /**
     * Makes the inset adjustment in addNotify run once, even if the panel is removed and added to
     * a container again.
     */
    private boolean fComponentsAdjusted = false;
    /**
     * On the first call the panel is grown by its insets and each child is shifted right and down
     * by the left and top insets. For example, insets of 2 on every side turn a 427x350 panel into
     * 431x354 and move a child at (15,15) to (17,17).
     */
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + size.width, 
		getInsets().top + getInsets().bottom + size.height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        { 
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }   
        fComponentsAdjusted = true;
    }  

    /**
     * Window listener that forwards a closing event to JDialog1_WindowClosing only when the event
     * source is the very panel it was built with.
     */
    static class SymWindow extends java.awt.event.WindowAdapter
    {
        public void windowClosing(java.awt.event.WindowEvent event)
        {
            Object object = event.getSource();
            if (object == query)
                query.JDialog1_WindowClosing(event);
        }

        private AdvancedQuery query;

        SymWindow(AdvancedQuery query)
        {
            this.query = query;
            this.query = query;
        }
    }

    /**
     * Hides the panel and then ends the whole JVM with status 0, not just this window.
     */
    void JDialog1_WindowClosing(java.awt.event.WindowEvent event)
    {
	setVisible(false);

        System.exit(0);
    }

    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            if (object == newCriterion)
                newCriterion_actionPerformed(event);
            else if (object == delCriterion)
                delCriterion_actionPerformed(event);
            else if (object == add)
                add_actionPerformed(event);
            else if (object == hide)
                hide_actionPerformed(event);
        }
    }

    /**
     * Calls validate on this panel and on the parent after the visibility change, so both layouts
     * make room for the editor. Disabling the button stops a second open while the editor is
     * showing.
     */
    void newCriterion_actionPerformed(java.awt.event.ActionEvent event)
    {
	searchItemPanel.setVisible(true);
	validate();
	parent.validate();
	newCriterion.setEnabled(false);
    }

    void delCriterion_actionPerformed(java.awt.event.ActionEvent event)
    {
	// With no rows there is nothing to delete, so the method returns without warning the user.
	if (aqList.table.getRowCount() == 0) return;

       	int rowSelected = aqList.table.getSelectedRow();
	// getSelectedRow returns -1 when nothing is selected, and the user is warned instead of having
	// a row deleted.
	if (rowSelected == -1)
	{
	    JOptionPane.showMessageDialog(null, "No Criterion Selected", "Delete Criterion Error", JOptionPane.WARNING_MESSAGE);
	    return;
	}

	aqList.deleteRow(rowSelected);
	// Keeps the button's state in step with the row count: it is enabled only while at least one
	// row exists.
	if (aqList.table.getRowCount() == 0)
	    delCriterion.setEnabled(false);
    }

    /**
     * The editor stays open after Add, so several criteria can be entered in a row. Nothing checks
     * for duplicates, so the same criterion can be added twice.
     */
    void add_actionPerformed(java.awt.event.ActionEvent event)
    {
	// Create a Row in AdvancedQuery List
	String tAttrStr = attribute.getSelectedItem().toString();
	// Both combo boxes get their items in the constructor and each has a first item, so
	// getSelectedItem is not null here unless the boxes are later emptied.
	String tRelStr = relation.getSelectedItem().toString();
	String tValStr = value.getText();
	// The row order (field, relation, value, connector) matches the model's four columns; the
	// connector starts as the localized AND text and is the only column the model lets the user
	// edit.
	Object obj[] = { tAttrStr, tRelStr, tValStr, JamsUI.res.getString("Query_AND") };
	aqList.insertRow(obj);
	delCriterion.setEnabled(true);
    }

    /**
     * Mirrors newCriterion_actionPerformed: it hides the editor, calls validate on both containers
     * so the table can reclaim the space, and re-enables "New Criterion...".
     */
    void hide_actionPerformed(java.awt.event.ActionEvent event)
    {
	searchItemPanel.setVisible(false);
	validate();
	parent.validate();
	newCriterion.setEnabled(true);
    }


    /**
     * aliasNames and dispNames are read as parallel arrays: index x selects the same field in
     * both, so aliasNames needs at least dispNames.length - 2 entries.
     */
    void loadAttributes(JComboBox box) {

	String[] aliasNames = JamsUI.ar.getAssetFieldAliasNames();
	String[] dispNames = JamsUI.ar.getAssetFieldDisplayNames();

	// The look-in-all entry is added before any field, so it is item 0 and the default selection.
	box.addItem(JamsUI.res.getString("SimpleLookinAll"));
	// The bound leaves out the last two display names. With 10 names, indexes 0 to 7 are checked
	// and 8 and 9 are never offered; with fewer than 3 names the loop does not run and only the
	// look-in-all entry remains.
	for (int x = 0; x < dispNames.length - 2; x++)
	{
	    // Date, timecode and long fields are skipped
	    if (JamsUI.ar.isFieldDate(aliasNames[x]))
		;
	    else if (JamsUI.ar.isFieldTimecode(aliasNames[x]))
		;
	    else if (JamsUI.ar.isFieldLong(aliasNames[x]))
		;
	    else
		box.addItem(dispNames[x]);
	}
    }

    /**
     * The first item added becomes the selected item, so the first relation here is the default
     * for every new criterion.
     */
    void loadRelations(JComboBox box) {

	box.addItem(JamsUI.res.getString("Query_Contains"));
	box.addItem(JamsUI.res.getString("Query_Begins"));
	box.addItem(JamsUI.res.getString("Query_Ends"));
    }

}
