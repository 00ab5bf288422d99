/*
 * Builds a fixed three-column Swing table of name, size and last-modified from an enumeration of
 * FtpFile objects. Each file's length and modification string are copied into a private row object
 * when the model is built, so later changes to the files do not show. Column headers come from the
 * shared resource bundle.
 */
package com.sun.broadcaster.migration.mc.ftp;

import com.sun.broadcaster.migration.server.ftp.FtpFile;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * FtpFileTableModel: Table Model for FTP Files
 * 
 * 
 */


public class FtpFileTableModel extends AbstractTableModel {

    private static ResourceBundle _res = ResourceBundle.getBundle(
	    "com.sun.broadcaster.migration.util.CommonResources", Locale
		    .getDefault());

    private Vector tableEntry;

    /**
     * The first element is read and thrown away without a cast, so it may be of any type; every
     * later element must be an FtpFile or the cast throws ClassCastException. For example, an
     * enumeration of four items yields three rows.
     */
    public FtpFileTableModel(Enumeration e) {
	Object childObject = null;
	tableEntry = new Vector();
	// the first element is skipped
	if (e.hasMoreElements())
	    childObject = e.nextElement();
	while (e.hasMoreElements() == true) {
	    childObject = e.nextElement();
	    FileTableEntry fte = new FileTableEntry((FtpFile) childObject);
	    this.tableEntry.addElement(fte);
	}
    }

    public int getRowCount() {
	return tableEntry.size();
    }

    public int getColumnCount() {
	// The count comes from a blank row object, so headers and cells both use FileTableEntry's
	// count of 3.
	return ((new FileTableEntry())).getColumnCount();
    }

    public Object getValueAt(int row, int column) {
	return ((FileTableEntry) tableEntry.elementAt(row)).getValueAt(column);
    }

    /**
     * Any column outside 0 to 2 gets a null header.
     */
    public String getColumnName(int column) {
	String stringResource = null;
	switch (column) {
	case 0:
	    stringResource = _res.getString("Name");
	    break;
	case 1:
	    stringResource = _res.getString("Size");
	    break;
	case 2:
	    stringResource = _res.getString("Last Modified");
	    break;
	}
	return stringResource;
    }

    /**
     * Holds one table row; the no-argument constructor exists only so the column count can be
     * asked without a file.
     */
    private class FileTableEntry {
	private Long fileLength;

	private FtpFile fileName;

	private String lastModified;

	FileTableEntry() {

	}

	public FileTableEntry(FtpFile f) {
	    fileName = f;
	    // The length is boxed as a Long so the size column holds an object.
	    fileLength = new Long(f.length());
	    lastModified = f.lastModified();
	}

	public int getColumnCount() {
	    return 3;
	}

	/**
	 * Column 0 returns the FtpFile itself, so the table shows whatever its toString gives.
	 */
	public Object getValueAt(int x) {
	    Object retObject = null;
	    switch (x) {
	    case 0:
		retObject = fileName;
		break;
	    case 1:
		retObject = fileLength;
		break;
	    case 2:
		retObject = lastModified;
		break;
	    }
	    return (retObject);
	}
    }

}
