/*
 * A Swing table model for device rows, backed by the JamsDeviceR passed in. Column names are fixed
 * at construction from ar.GetBriefColumnNames. Rows stay null, reported as zero, until a
 * PopulateBriefRowData overload fetches them from ar and turns each row's first value into an icon
 * button. Every populate or clear calls fireTableDataChanged so that attached tables redraw.
 */
package com.sun.broadcaster.browser;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

class JamsDeviceModel extends AbstractTableModel {
    private boolean DEBUG = true;
    JamsDeviceR ar;
    JButton label;
    ImageIcon assetIcon;
    ImageIcon folderIcon;
    final String[] names;
    /**
     * Rows by column; null means no rows are loaded.
     */
    Object[][] data;

    JamsEventReceiver receiver = new JamsEventReceiver();
    public JamsEventSender sender = new JamsEventSender();

    public JamsDeviceModel(JamsDeviceR ar) {
	this.ar = ar;
	assetIcon = JamsUI.jamsUtil.loadImageIcon("mpeg2.gif", "", JamsUI.applet);
	folderIcon = JamsUI.jamsUtil.loadImageIcon("folder.gif", "", JamsUI.applet);
	names = GetBriefColumnNames();
	data = null;
    }
    
    public int getColumnCount() {
	return names.length;
    }

    public int getRowCount() {
	if (data != null)
	    return data.length;
	else 
	    return 0;
    }

    /**
     * Has no bounds or null check, so callers must stay within getRowCount.
     */
    public Object getValueAt(int row, int col) {
	return data[row][col];
    }

    public String getColumnName(int column) {
	return names[column];
    }


    /**
     * Takes the class from the value in row 0, so it needs at least one loaded row with a non-null
     * value in column c.
     */
    public Class getColumnClass(int c) {
	return getValueAt(0, c).getClass();
    }


    /**
     * Only String columns are editable. After loading, column 0 holds JButtons, so it is never
     * editable.
     */
    public boolean isCellEditable(int row, int col) {
        if (getColumnClass(col) != String.class) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores the value without firing a change event.
     */
    public void setValueAt(Object value, int row, int col) {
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

    public String[] GetBriefColumnNames()
    {
	return ar.GetBriefColumnNames();
    }

    /**
     * Replaces the rows, then asynchronously broadcasts event 8 with argument 6; broadcast
     * failures are ignored. The table is told of the new rows, as by each method below.
     */
    public int PopulateBriefRowData(String treePath)
    {
	// treePath is not used; the rows always come from ar with a null path.
	System.out.println("*Start... GetBriefRowData");
	data = GetBriefRowData("Root Studio");
	System.out.println("*End of GetBriefRowData");
	try {
	    ar.sender.BroadcastAsync(JamsEventReceiver.DEVICE_DATA_MODEL_LOADED, new Integer(6));
	} catch (Exception e) {
	}
	fireTableDataChanged();
	return 1;
    }

    /**
     * Both arguments are ignored. It loads the same rows as the other overload, but sends no
     * broadcast.
     */
    public int PopulateBriefRowData(String dev, int devType)
    {
    System.out.println("*Start... GetBriefRowData (no broadcast)");
    data = GetBriefRowData("Root Studio");
    System.out.println("*End of GetBriefRowData (no broadcast)");
    fireTableDataChanged();
    return 1;
    }

    /**
     * Clears the rows here and also asks ar to unload, ignoring any failure. The int overload
     * clears only the rows here.
     */
    public void UnPopulateBriefRowData()
    {
	data = null;
	try {
	    ar.UnPopulateBriefRowData();
	} catch (Exception e) {
	}
	fireTableDataChanged();
    }

    public void UnPopulateBriefRowData(int type)
    {
	data = null;
	fireTableDataChanged();
    }

    public Object[][] GetBriefRowData(String treePath)
    {
	JamsUI.jamsUtil.loadImageIcon("file.gif", "", JamsUI.applet);
	JButton nameLabelReveal;
       	String name = "Mike";
	ImageIcon icon= assetIcon;
	
	nameLabelReveal = new JButton(name, icon);
	nameLabelReveal.setFont(new java.awt.Font ("Dialog", JamsParameters.preferDeviceDetailFontStyle, JamsParameters.preferDeviceDetailFontSize));
	nameLabelReveal.addActionListener(new ActionListener() {
		public void actionPerformed( ActionEvent e ) {
		}
	    });
	nameLabelReveal.setBorder(new EmptyBorder(0,0,0,0));
	nameLabelReveal.setHorizontalAlignment(SwingConstants.LEFT);

	// Rows come from ar with a null path. Column 0 of each row is replaced in place by a button
	// built from its text with type 3, which gives the asset icon.
	final Object[][] data = ar.GetBriefRowData(null);
	for (int i = 0; i < data.length; i++) {
	    data[i][0] = GetIconLabel(data[i][0].toString(), 3);
	}
	return data;
    }

    /**
     * Types 1 and 2 get the folder icon, and type 3 or any other value gets the asset icon. The
     * button is borderless and left-aligned, with a listener that does nothing.
     */
    private JButton GetIconLabel(String name, int type)
    {
	JButton nameLabelReveal;
	ImageIcon icon;

	switch (type) {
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
	}
	
	nameLabelReveal = new JButton(name, icon);
	nameLabelReveal.setFont(new java.awt.Font ("Dialog", JamsParameters.preferDeviceDetailFontStyle, JamsParameters.preferDeviceDetailFontSize));
	nameLabelReveal.addActionListener(new ActionListener() {
		public void actionPerformed( ActionEvent e ) {
		}
	    });
	nameLabelReveal.setBorder(new EmptyBorder(0,0,0,0));
	nameLabelReveal.setHorizontalAlignment(SwingConstants.LEFT);
	return nameLabelReveal;
    }
}
