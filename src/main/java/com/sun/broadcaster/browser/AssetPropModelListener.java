/*
 * Keeps an AssetPropTable in step with edits to its AssetPropModel. The constructor registers this
 * listener on the table's model. Each later change event, unless
 * JamsUI.tablePanel.assetPropUpdating is set, passes the event's first row to table.editRow and
 * then calls table.updateRow.
 */
package com.sun.broadcaster.browser;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Class for adding listeners to asset property model
 *
 */
public class AssetPropModelListener implements TableModelListener {
    AssetPropTable table;
    AssetPropModel model;

    public AssetPropModelListener(AssetPropTable table){
        super();
        this.table = table;
        // The cast requires the table's model to be an AssetPropModel when this listener is
        // created.
        model = (AssetPropModel)table.getModel();
        model.addTableModelListener(this);
    }

    /** {@inheritDoc} */
    public void tableChanged(TableModelEvent e){
        // While this flag is true every event is ignored, so changes made during that update do
        // not trigger editRow and updateRow.
        if (JamsUI.tablePanel.assetPropUpdating)
            return;

        // Only the event's first row is used; an event covering several rows is handled as that
        // one row.
        int row = e.getFirstRow();
        int col = e.getColumn();
        model.getColumnName(col);
        Object data = model.getValueAt(row,col);
	if (JamsParameters.debugLevel > 0)
	    System.out.println("tableChanged "+row+col+data);
        // editRow(row) is called before updateRow(), which takes no row argument.
        table.editRow(row);
        table.updateRow();
    }
}
