/*
 * Table model behind the asset detail table. It keeps rows in a two-dimensional array whose first
 * cell is replaced by a button showing the name and an icon. Column names are fetched once from
 * the asset server. Rows are loaded by folder path or by search through JamsAssetR. The loading
 * variants then broadcast ASSET_DATA_MODEL_LOADED and fire a table change, while the variants that
 * take an extra int only swap the data. A null array means no rows: the row count is 0 and every
 * cell reads as an empty string.
 */
package com.sun.broadcaster.browser;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

class JamsDetailModel extends DefaultTableModel {
    private boolean DEBUG = true;
    JamsAssetR ar;
    JButton label;
    ImageIcon assetIcon;
    ImageIcon folderIcon;
    /**
     * Fixed when the model is built; the column count comes from here whether or not data is
     * loaded.
     */
    final String[] names;
    Object[][] data;
    JamsEventReceiver receiver = new JamsEventReceiver();
    public JamsEventSender sender = new JamsEventSender();
    JamsDetailPanel panel;

    public JamsDetailModel(JamsAssetR ar) {
	this.ar = ar;
	// Loaded once and shared by every first-column button.
	assetIcon = JamsUI.jamsUtil.loadImageIcon("mpeg2.gif", "", JamsUI.applet);
	folderIcon =  JamsUI.jamsUtil.loadImageIcon("folder.gif", "", JamsUI.applet);

	names = GetBriefColumnNames();

	data = null;
    }

    public int getColumnCount() {
	if(JamsParameters.debugLevel > 0)
            System.out.println("Number of Column "+names.length);
	return names.length;
    }

    public int getRowCount() { 
	if (data != null)
	    return data.length; 
	else
	    return 0;
    }
  
    public Object getValueAt(int row, int col) {
	Object o;
	if (data == null)
	    o = null;
	else
	    o = data[row][col];
	// Null cells are shown as "", so renderers never receive null.
	if(o == null) {
	    return "";
	} else {
	    return o;
	}
    }

    public String getColumnName(int col) {
	return names[col];
    }


/*
 * JTable uses this method to determine the default renderer/
 * editor for each cell.
 */
    public Class getColumnClass(int c) {
	if(JamsParameters.debugLevel >0) 
	    System.out.println("Column "+c);

	// The class is taken from row 0, e.g. JButton for column 0 once rows are loaded; with no rows
	// it gives String.
	Object val = getValueAt(0, c);

	if(val == null) {
	    return new String("").getClass();
	} else {
		return val.getClass();
	}
    }

    public boolean isCellEditable(int row, int col) { 
	return false;
    }

    public void setValueAt(Object value, int row, int col) {
	// Writes straight into the array without firing a table event.
	data[row][col] = value;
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

    public String[] GetBriefColumnNames() {
	return ar.GetBriefColumnNames();
    }

    public int PopulateBriefRowData(String path) {
	if(JamsParameters.debugLevel >0) System.out.println("*Start... GetBriefRowData "+path);

	// OK now place the new data in the JTree tableModel
	data = GetBriefRowData(path);
	if(JamsParameters.debugLevel >0) System.out.println("*End of GetBriefRowData");
	try {
	    // A failed broadcast is ignored so the table still refreshes.
	    ar.sender.BroadcastAsync(JamsEventReceiver.ASSET_DATA_MODEL_LOADED, path);
	} catch (Exception e) { 
	}
	
	// Fired after data is replaced so the JTable reads the new rows and counts again.
	fireTableDataChanged();
	// Always returns 1.
	return 1;
    }

    public int searchAsset(String [] field, String [] opt, Object [] value, boolean [] between, boolean null_value_search_allowed) {
	if(JamsParameters.debugLevel >0) System.out.println("*Start... searchAsset "+field);

	// OK now place the new data in the JTree tableModel
	data = getQueryAsset(field, opt, value, between, null_value_search_allowed);
	if(JamsParameters.debugLevel >0) System.out.println("*End of GetBriefRowData");
	try {
	    ar.sender.BroadcastAsync(JamsEventReceiver.ASSET_DATA_MODEL_LOADED, field);
	} catch (Exception e) { 
	}
	
	fireTableDataChanged();
	return 1;
    }

    public int searchAsset(String field, String opt, String value, boolean null_value_search_allowed) {
	if(JamsParameters.debugLevel >0) System.out.println("*Start... searchAsset "+field);

	// OK now place the new data in the JTree tableModel
	data = getQueryAsset(field, opt, value, null_value_search_allowed);
	if(JamsParameters.debugLevel >0) System.out.println("*End of GetBriefRowData");
	try {
	    ar.sender.BroadcastAsync(JamsEventReceiver.ASSET_DATA_MODEL_LOADED, field);
	} catch (Exception e) { 
	}
	
	fireTableDataChanged();
	return 1;
    }

    /**
     * The int is not read; it only selects this quiet variant, which neither broadcasts nor fires
     * a table event, so the caller must refresh the view itself.
     */
    public int PopulateBriefRowData(String path, int i) {
	if(JamsParameters.debugLevel >0)
	    System.out.println("*Start... GetBriefRowData (no broadcast)");

	// OK now place the new data in the JTree tableModel
	data = GetBriefRowData(path);
	if(JamsParameters.debugLevel >0)
	    System.out.println("*End of GetBriefRowData (no broadcast)");

	return 1;
    }

    /**
     * Also asks the server side to clear its rows and ignores any failure; neither clear variant
     * fires a table event.
     */
    public void UnPopulateBriefRowData() {
	data = null;
	try {
	    ar.UnPopulateBriefRowData();
	} catch (Exception e) {}
    }

    public void UnPopulateBriefRowData(int i) {
	data = null;
    }

    public Object[][] getQueryAsset(String [] field, String [] opt, Object [] value, boolean [] between, boolean null_value_search_allowed) {
        Object[][] tempCell = null;

	tempCell = ar.searchAsset(field, opt, value, between, null_value_search_allowed);

	// A null search result becomes null data, which the table shows as empty.
	if (tempCell == null)
	    return null;

	// The first column is shown as a JButton.
	for (int i=0; i<tempCell.length; i++) {
	    // Each first cell becomes an asset-icon button labelled with its string form.
	    tempCell[i][0] = GetIconLabel(tempCell[i][0].toString(), 3);
        }
        return tempCell;
    }

    public Object[][] getQueryAsset(String  field, String  opt, String  value, boolean null_value_search_allowed) {
        Object[][] tempCell = null;

	tempCell = ar.searchAsset(field, opt, value, null_value_search_allowed);

	if (tempCell == null)
	    return null;

	// The first column is shown as a JButton.
	for (int i=0; i<tempCell.length; i++) {
	    tempCell[i][0] = GetIconLabel(tempCell[i][0].toString(), 3);
        }
        return tempCell;
    }

    public Object[][] GetBriefRowData(String path) {
	ImageIcon icon = JamsUI.jamsUtil.loadImageIcon("file.gif", "", JamsUI.applet);
	JButton label1 = new JButton("Wen", assetIcon);
	label1.setFont(new Font("Dialog", JamsParameters.preferAssetDetailFontStyle, JamsParameters.preferAssetDetailFontSize));
	label1.addActionListener(
		    new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
		    }
		});
    label1.setBorder(new EmptyBorder(0, 0, 0, 0));
    label1.setHorizontalAlignment(SwingConstants.LEFT );


        Object[][] tempCell = null;
	tempCell = ar.GetBriefRowData(path);
	if (tempCell == null)
	    return null;

	// The first column is shown as a JButton.
	for (int i=0; i<tempCell.length; i++) {
	    tempCell[i][0] = GetIconLabel(tempCell[i][0].toString(), 3);
        }
        return tempCell;
    }


    /**
     * Item types 1 and 2 get the folder icon and any other type gets the asset icon; the font
     * comes from preferences. With no border and left alignment, the button looks like a label in
     * the cell.
     */
    public JButton GetIconLabel(String columnName, int itemType) {
	ImageIcon icon;

	switch (itemType) {
	case 1:
	    icon = folderIcon;
	    break;
	case 2:
	    icon = folderIcon;
	    break;
	case 3:
	    icon = assetIcon;
	    break;
	default:
	    icon = assetIcon;
	    break;
	}

	JButton label1 = new JButton(columnName, icon);
	label1.setFont(new Font("Dialog", JamsParameters.preferAssetDetailFontStyle, JamsParameters.preferAssetDetailFontSize));
	label1.addActionListener(
		    new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
		    }
		});
    label1.setBorder(new EmptyBorder(0, 0, 0, 0));
    label1.setHorizontalAlignment(SwingConstants.LEFT );

	return label1;
    }

    public void addRow(Object [] row) {
	 // Builds an array one row longer, e.g. 3x5 becomes 4x5 with the new row at index 3; with null
	 // data it gives a single row. The row must have at least as many entries as there are
	 // columns. No table event is fired.
	 Object [][] newdata = new Object[getRowCount()+1][getColumnCount()];

	 for (int j = 0; j<getRowCount(); j++) 
	     for (int i = 0; i<getColumnCount(); i++) 
		newdata[j][i] = data[j][i];

	 for (int i = 0; i<getColumnCount(); i++) 
	     newdata[getRowCount()][i] = row[i];

	data = newdata;
    }

    public void deleteRow(String uuid) {
	 // Rows are read back from JamsUI.tablePanel's table, not from data, and idx skips a row whose
	 // Uuid matches. E.g. with 4 rows and a match at row 1, rows 0, 2 and 3 are kept. No table
	 // event is fired.
	 Object [][] newdata = new Object[getRowCount()-1][getColumnCount()];

	 int idx=0;
	 for (int j = 0; j<getRowCount()-1; j++) {
	     int id = JamsUI.tablePanel.getColumnNumber("Uuid");
	     if (uuid.equals(JamsUI.tablePanel.getTable().getValueAt(j, id).toString())) {
		 System.out.println("matched "+idx);
		 idx++;
	     }
	     for (int i = 0; i<getColumnCount(); i++) {
		 newdata[j][i] = JamsUI.tablePanel.getTable().getValueAt(idx,i);
	     }
	    idx++;
	 }

	data = newdata;
    }

    void copy(Object [] src, Object [] target) {

    }

    /**
     * Links the model to its panel, which getPanel returns.
     */
    void setPanel(JamsDetailPanel panel) {
	this.panel = panel;
    }

    JamsDetailPanel getPanel() {
	return panel;
    }
}
