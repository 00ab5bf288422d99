package com.sun.broadcaster.browser;

import com.sun.mediametadata.types.AMSType;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A sorted view of a table model: row i of the view is row indexes[i] of
 * the model. The rows stay sorted by the last sort column when the model
 * changes; a click on a column header sorts by that column (ascending,
 * descending with shift).
 */
public class JamsTableSorter extends AbstractTableModel implements TableModelListener {
    TableModel model;
    int[] indexes = new int[0];
    int sortColumn = -1;
    boolean ascending = true;

    public JamsTableSorter(TableModel model) {
	setModel(model);
    }

    public void setModel(TableModel model) {
	if (this.model != null)
	    this.model.removeTableModelListener(this);
	this.model = model;
	model.addTableModelListener(this);
	reallocateIndexes();
    }

    /**
     * One index per row of the model, in the order of the sort column.
     */
    public void reallocateIndexes() {
	int[] rows = new int[model.getRowCount()];
	for (int i = 0; i < rows.length; i++)
	    rows[i] = i;
	sort(rows);
	indexes = rows;
    }

    public void sortByColumn(int column, boolean ascending) {
	this.sortColumn = column;
	this.ascending = ascending;
	sort(indexes);
	fireTableDataChanged();
    }

    void sort(int[] indexes) {
	if (sortColumn < 0 || sortColumn >= model.getColumnCount())
	    return;
	Integer[] rows = new Integer[indexes.length];
	for (int i = 0; i < rows.length; i++)
	    rows[i] = new Integer(indexes[i]);
	Arrays.sort(rows, new Comparator() {
		public int compare(Object a, Object b) {
		    int c = compareValues(model.getValueAt(((Integer)a).intValue(), sortColumn),
					  model.getValueAt(((Integer)b).intValue(), sortColumn));
		    return ascending ? c : -c;
		}
	    });
	for (int i = 0; i < rows.length; i++)
	    indexes[i] = rows[i].intValue();
    }

    /**
     * Titles are buttons and compare by their text; studio values by their
     * own order, others by their natural order or else as text.
     */
    static int compareValues(Object a, Object b) {
	if (a instanceof JButton)
	    a = ((JButton)a).getText();
	if (b instanceof JButton)
	    b = ((JButton)b).getText();
	try {
	    if (a instanceof AMSType && b instanceof AMSType)
		return ((AMSType)a).compareTo((AMSType)b);
	    if (a instanceof Comparable && a.getClass() == b.getClass())
		return ((Comparable)a).compareTo(b);
	} catch (Exception e) {
	}
	return String.valueOf(a).compareTo(String.valueOf(b));
    }

    public void addMouseListenerToHeaderInTable(JTable table) {
	final JTable tableView = table;
	tableView.setColumnSelectionAllowed(false);
	tableView.getTableHeader().addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    int viewColumn = tableView.getColumnModel().getColumnIndexAtX(e.getX());
		    int column = tableView.convertColumnIndexToModel(viewColumn);
		    if (e.getClickCount() == 1 && column != -1)
			sortByColumn(column, !e.isShiftDown());
		}
	    });
    }

    public void tableChanged(TableModelEvent e) {
	reallocateIndexes();
	fireTableChanged(e);
    }

    public int getRowCount() {
	return model.getRowCount();
    }

    public int getColumnCount() {
	return model.getColumnCount();
    }

    public String getColumnName(int column) {
	return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
	return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
	return model.isCellEditable(indexes[row], column);
    }

    public Object getValueAt(int row, int column) {
	return model.getValueAt(indexes[row], column);
    }

    public void setValueAt(Object value, int row, int column) {
	model.setValueAt(value, indexes[row], column);
    }
}
