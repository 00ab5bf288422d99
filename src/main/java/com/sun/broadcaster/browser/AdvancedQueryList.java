package com.sun.broadcaster.browser;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The criteria of an advanced query, one row each: field, relation,
 * value, and AND or OR to join it with the next row.
 */
public class AdvancedQueryList {
    JTable table;
    JScrollPane scrollPane;
    AdvancedQueryListModel model;

    public AdvancedQueryList(JPanel parent) {
	model = new AdvancedQueryListModel();
	table = new JTable(model);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	JComboBox andOr = new JComboBox();
	andOr.addItem(JamsUI.res.getString("Query_AND"));
	andOr.addItem(JamsUI.res.getString("Query_OR"));
	table.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(andOr));
	scrollPane = new JScrollPane(table);
    }

    public void insertRow(Object[] row) {
	model.addRow(row);
    }

    public void deleteRow(int row) {
	model.removeRow(row);
    }
}
