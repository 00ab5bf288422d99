/*
 * Builds a panel that shows a DMSTable for the given model inside a scroll pane, which sits in an
 * inner panel with a titled border, both placed in the center of BorderLayouts. Colors, fonts and
 * borders come from static DMSContext fields. Callers reach the table through the getters to set
 * its viewport size or listen for selection changes.
 */
package com.sun.broadcaster.toolkit;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * A panel that shows a DMSTable in a scroll pane inside a titled border.
 */
public class DMSTitledTable extends JPanel {
    protected DMSTable table;
    /**
     * The model given to the constructor; the table is built from this same model, so
     * getTableModel returns what the table displays.
     */
    protected DefaultTableModel tableModel;

    private static final String sccs_id = "@(#)DMSTitledTable.java 1.3 99/08/10 SMI";
    private static final String MY_CLASSNAME = new String("DMSTitledTable");

    private JPanel borderedPane;

    public DMSTitledTable(String panelTitle, DefaultTableModel model) {
	super(true); // double buffered

	tableModel = model;

	// Set up the panel
	setName("DMS Table Panel");
        setBorder(DMSContext.emptyBorder10);
 	setLayout(new BorderLayout());
	setBackground(DMSContext.tableBgColor);

   	// The title border sits on this inner panel so the outer panel's own border stays outside the
   	// titled frame.
   	borderedPane = new JPanel();
        borderedPane.setLayout(new BorderLayout());

        TitledBorder titledBorder = BorderFactory.createTitledBorder(panelTitle);
        titledBorder.setTitleFont(DMSContext.titleFont);
        titledBorder.setTitleColor(DMSContext.titleColor);
	borderedPane.setBorder(titledBorder);
	borderedPane.setBackground(DMSContext.tableBgColor);

	table = new DMSTable(model);
	table.setBorder(DMSContext.loweredBorder);
	JScrollPane sPane= new JScrollPane(table);
	// The viewport is colored too, so the area below the last row matches the table background.
	sPane.getViewport().setBackground(DMSContext.tableBgColor);
        borderedPane.add(sPane, BorderLayout.CENTER);

        add(borderedPane, BorderLayout.CENTER);
    }

    public void setPreferredTableSize(Dimension dim) {
	// The size is the preferred viewport size of the enclosing scroll pane, so it applies when the
	// panel is next laid out.
	table.setPreferredScrollableViewportSize(dim);
    }

    public void addTableSelectionListener(ListSelectionListener lsl) {
	// The listener is attached to the table's current selection model, so row selection changes
	// reach it.
	table.getSelectionModel().addListSelectionListener(lsl);
    }

    public DMSTable getTable() {
	return table;
    }

    public DefaultTableModel getTableModel() {
	return tableModel;
    }

    public String getClassVersion() {
	return new String("@(#)DMSTitledTable.java 1.3 99/08/10 SMI");
    }
}
