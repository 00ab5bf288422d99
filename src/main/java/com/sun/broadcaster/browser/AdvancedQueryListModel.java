/*
 * Table model for the query criteria: four columns that start with no rows, each column's class
 * taken from the object stored in row 0, and only the fourth (And/OR) column editable.
 */
package com.sun.broadcaster.browser;

import javax.swing.table.DefaultTableModel;

/**
 * Helper class that models Advance Query.
 *
 */

public class AdvancedQueryListModel extends DefaultTableModel
{
    private boolean DEBUG = true;

    /**
     * Used only to seed setDataVector; DefaultTableModel keeps rows in its own vectors, so rows
     * added later never appear in this array.
     */
    Object[][] data = new Object[0][];
    String[] columnNames = { "Field", "RelationOP", "Value", "And/OR" };
    
    public AdvancedQueryListModel() {
	setDataVector(data, columnNames);
    }
    
    public Class getColumnClass(int column) {

	// Falls back to the superclass result when there is no row 0 or its cell is null; otherwise
	// the class of the row-0 object, for example String, applies to the whole column.
	if (getRowCount() == 0 || getValueAt(0, column) == null) {
	    return super.getColumnClass(column);
	}
	return getValueAt(0, column).getClass();
    }
    
    public boolean isCellEditable(int row, int col)
    {
        // Columns 0 to 2 (field, relation, value) are read-only, and every index from 3 up is
        // editable.
        if (col < 3) {
            return false;
        } else {
            return true;
        }
    }
    
    private void printDebugData() {
        int numRows = getRowCount();
        int numCols = getColumnCount();
        
        for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++) {
                System.out.print("  " + data[i][j]);
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }
} // class AdvancedQueryListModel
