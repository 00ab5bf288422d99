package com.sun.broadcaster.playback;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * This is an extension of DefaultTableModel and is used to set the data type
 * contained in the cells of the table to be non-editable, if necessary.
 */

public class JamsPlaybackListModel extends DefaultTableModel {
    private static ResourceBundle res = null;
    private boolean DEBUG = true;
    JamsClockRenderer crender;
    Object[][] data;
    public JamsPlaybackListModel() {
        super();

        crender = new JamsClockRenderer (200, 60);
        data = new Object[][] {};
        res = ResourceBundle.getBundle(
                        "com.sun.broadcaster.playback.common.CommonResources",
                           Locale.getDefault());
        // The column names are read as a String[] object from the bundle. The model starts with
        // zero rows.
        setDataVector(data, (String[])res.getObject("columnnames"));
    }

    /**
     * JTable uses this method to determine the default renderer/
     * editor for each cell, based on the class of the value in the first row.
     */
    public Class getColumnClass (int c) {
        // Needs at least one row, because the class of row 0's value decides the column's renderer
        // and editor.
        return getValueAt(0, c).getClass();
    }

    /**
     * The first two columns are not editable; all others are.
     */
    public boolean isCellEditable(int row, int col) {
        if (col < 2) {
            return false;
        }
        return true;
    }

    /**
     * This method comes into play, only if the value of the row and column
     * selected are changed. 
     *
     * @param      value Represents the new data value
     * @param      row The Row number of the selected cell
     * @param      col The Column number of the selected cell
     */
    public void updateCellData(Object value, int row, int col) {
        if (DEBUG) {
            // value must be non-null while DEBUG is on.
            System.out.println("Setting value at " + row + "," + col
                               + " to " + value
                               + " (an instance of "
                               + value.getClass() + ")");
        }

        Object newValue = getValueAt(row, col);
        try {
            // Row 0 of data decides the column type. Integer columns expect value to be a String
            // and parse it. A non-numeric string leaves the cell unchanged.
            if (getValueAt(0, col) instanceof Integer) {
                newValue =  new Integer ((String)value);

            } else {
                newValue = value;
            }
        } catch (NumberFormatException e) {
            if (SwingUtilities.isEventDispatchThread()) {
                String s = res.getString("invalidDatatypeExc");
            } else {
                String s = res.getString("invalidDatatypeExc");
            }
        }


        if (DEBUG) {
            System.out.println("New value of data:");
            printDebugData();
        }

        // The cell is always written back, so after a parse failure the old value is set again.
        setValueAt(newValue, row, col);
    }
    
    private void printDebugData() {
        int numRows = getRowCount();
        int numCols = getColumnCount();

        for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++) {
                System.out.print("  " + getValueAt(i, j));
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }
}
