package com.sun.broadcaster.toolkit;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A concrete class that extends DefaultTableModel. This class manages the column names and their minimum widths.
 */
public class DMSTableModel extends DefaultTableModel {
    private static final String sccs_id = "@(#)DMSTableModel.java 1.4 99/09/10 SMI";
    private static final String MY_CLASSNAME = new String("DMSTableModel");

    public static final int NAME_MIN_WIDTH = 340;
    public static final int NAME_MAX_WIDTH = 440;
    public static final int DURATION_MIN_WIDTH = 180;
    public static final int DURATION_MAX_WIDTH = 210;
    public static final int STATE_MIN_WIDTH = 180;
    public static final int STATE_MAX_WIDTH = 210;

    protected String[] columnNames = new String[0];
    protected int[] columnMinWidth = new int[0];

    protected TableColumnModel columnModel;

    /**
     * Constructor for the model for table data
     */
    public DMSTableModel() {
        // initColumnNames must run before createTableColumnModel. getColumnCount reads
        // columnNames, and the default empty arrays would build a model with no columns.
        super();
        initColumnNames();
        createTableColumnModel();
    }

    /**
     * Initialize the column names and minimum widths
     */
    public void initColumnNames() {
        columnNames = new String[3];
        columnNames[0] = new String("Name");
        columnNames[1] = new String("Duration");
        columnNames[2] = new String("Status");
        
        columnMinWidth = new int[3];
	columnMinWidth[0] = NAME_MIN_WIDTH;
        columnMinWidth[1] = DURATION_MIN_WIDTH;
        columnMinWidth[2] = STATE_MIN_WIDTH;
    }
    
    /**
     * Creates the table column model with column names and minimum width
     */
    public void createTableColumnModel() {
	columnModel = new DefaultTableColumnModel();
	TableColumn tempColumn;

	// The column count comes from columnNames alone, so columnMinWidth must be at least as long as
	// columnNames.
	int nColumns = getColumnCount();
	for (int i = 0; i < nColumns; i++) {
	    tempColumn = new TableColumn(i);
	    tempColumn.setHeaderValue(columnNames[i]);
	    tempColumn.setMinWidth(columnMinWidth[i]);
	    columnModel.addColumn(tempColumn);
	}
    }

    /**
     * Return the column name that corresponds to the column argument
     *
     * @param   col the column for which we want to know the name
     * @return  the column name for the specified column
     */
    public String getColumnName(int col) {
        String retval = "";

        // A col outside 0..length-1 throws ArrayIndexOutOfBoundsException. A null name comes back
        // as "".
        if (columnNames[col] != null) {
            retval = columnNames[col];
        }
        return retval;
    }

    public Class getColumnClass(int col) {
	// Needs at least one row with a non-null value in this column. An empty model makes
	// getValueAt(0, col) throw.
	return getValueAt(0, col).getClass();
    }
        
    /**
     * No cell is editable for this table
     *
     * @param       row row being queried
     * @param       col   column being queried
     * @return      always false
     */
    public boolean isCellEditable(int row, int col) { 
        return false;
    }

    /**
     * Returns the number of columns in the table model
     *
     * @return  the number of columns
     */
    public int getColumnCount() {
        // The column count is fixed by the names array, not by the column identifiers held in
        // DefaultTableModel.
        return columnNames.length;
    }

    public TableColumnModel getColumnModel() {
	return columnModel;
    }

    /**
     * Returns the SCCS ID for this class
     *
     * @return  the SCCS ID for this class
     */
    public String getClassVersion() {
        return new String("@(#)DMSTableModel.java 1.4 99/09/10 SMI");
    }
}
