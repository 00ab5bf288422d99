/*
 * Table model over a caller-supplied two-dimensional array and column-name array, both kept by
 * reference. A null array means zero rows, and null cells are reported as empty strings. The model
 * can't be edited from the table, but setValueAt writes straight into the shared array and fires a
 * cell update, which listeners such as AssetPropModelListener react to.
 */
package com.sun.broadcaster.browser;

import javax.swing.table.AbstractTableModel;

public class AssetPropModel extends AbstractTableModel{
    String[] names;
    Object[][] data;

    public AssetPropModel(Object data[][], String names[]){
        super();
	this.data = data;
        this.names = names;
    }

    /** {@inheritDoc} */
    public int getColumnCount(){
        return names.length;
    }
    /** {@inheritDoc} */
    public int getRowCount(){
	if (data != null)
        return data.length;
	else
        return 0;
    }

    /** {@inheritDoc} */
    public Object getValueAt(int row, int col){
	// A null cell is returned as "", so renderers and getColumnClass never see null from this
	// method.
	Object o = (data == null)? null : data[row][col];
        return (o == null)? "" : o;
    }

    /** {@inheritDoc} */
    public String getColumnName(int col){
        return names[col];
    }

    /** {@inheritDoc} */
    public boolean isCellEditable(int row, int col) {
        // Users can't edit any cell through the table; values change only when code calls
        // setValueAt.
        return false;
    }

    /** {@inheritDoc} */
    public void setValueAt(Object value, int row, int col) {

        if (JamsParameters.debugLevel > 0) {
            System.out.println("Setting value at " + row + "," + col
                               + " to "
                               + value + " (an instance of "
                               + value.getClass() + ")");
        }

        // Writes into the array passed to the constructor, so the caller's array changes too, and
        // the update event then notifies every registered TableModelListener.
        data[row][col] = value;
        fireTableCellUpdated(row, col);
    }

    public Class getColumnClass(int columnIndex) {

	if (JamsParameters.debugLevel > 0) {
	    System.out.println("AssetPropModel getColumnClass " + getValueAt(0, columnIndex).getClass());
	}
	// The class comes from row 0 alone; because getValueAt turns null into "", a null cell in row
	// 0, or a null data array, yields String.class.
	return getValueAt(0, columnIndex).getClass();
    }
}
