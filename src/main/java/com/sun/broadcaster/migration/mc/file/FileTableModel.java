/*
 * Supplies a three-column Swing table of name, size and last-modified date, with one row per File
 * from an enumeration. Each entry reads length and timestamp once when the model is built, so
 * later changes to the file are not shown.
 */
package com.sun.broadcaster.migration.mc.file;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FileTableModel extends AbstractTableModel {
    private static ResourceBundle _res = 
		ResourceBundle.getBundle("com.sun.broadcaster.migration.util.CommonResources", Locale.getDefault());

    private Vector tableEntry;
    
    public FileTableModel(Enumeration enumeration) {
	super();
	tableEntry = new Vector();

	// Get rid of the parent directory aka "up one level"
	enumeration.nextElement();

	// The enumeration must hold at least the leading parent entry, because on an empty one the
	// skip above throws.
	while(enumeration.hasMoreElements()) {
	    FileTableEntry fte =
	        new FileTableEntry((File)enumeration.nextElement());

	    tableEntry.addElement(fte);
	}
    }

    public int getRowCount() {
	return tableEntry.size();
    }

    public int getColumnCount() {
	// The column count comes from a throwaway empty entry, so it always equals 3.
	return (new FileTableEntry().getColumnCount());
    }

    public Object getValueAt(int row, int col) {
	return (((FileTableEntry)tableEntry.elementAt(row)).getValueAt(col));
    }

    public String getColumnName(int column) {
        String colName = null;

        // Headers are localized from the bundle, and columns outside 0 to 2 get null.
        switch (column) {
           case 0: colName = _res.getString("Name");
			break;
           case 1: colName = _res.getString("Size");
			break;
           case 2: colName = _res.getString("Last Modified");
			break;
        }

        return colName;
    }

    private class FileTableEntry {
        private File fileName;
	private Long fileLength;
	private Date lastModified;

	FileTableEntry() {
	    // Data members will be initialized to the default values
	}

	public FileTableEntry(File aFile) {
	    fileName = aFile;
	    // File.length and File.lastModified both give 0 for a missing file, so such a row shows
	    // size 0 and the epoch date.
	    fileLength = new Long(aFile.length());
	    lastModified = new Date(aFile.lastModified());
	}

	public int getColumnCount() {
	    return 3; // File name, size and last modified time
	}

	public Object getValueAt(int col) {
	    Object value = null;

	    switch(col) {
     	        case 0: value = fileName; break;
     	        case 1: value = fileLength; break;
     	        case 2: value = lastModified; break;
	    }

	    return value;
        }
    }
}
