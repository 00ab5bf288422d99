package com.sun.broadcaster.toolkit;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The class <CODE>DMSTable</CODE> provides an implementation of 
 * JTable for this toolkit and its dialog interface.
 *
 * @see		DMSTableModel
 */

public class DMSTable extends JTable 
{
    private static final String sccs_id = "@(#)DMSTable.java 1.4 99/08/10 SMI";
    private static final String MY_CLASSNAME = new String("DMSTable");

	public DMSTable(DefaultTableModel dt)
	{

		// dt must be a DMSTableModel, or the cast throws ClassCastException; the column model
		// comes from it.
		super (dt, ((DMSTableModel)dt).getColumnModel());
   		setBackground(DMSContext.tableBgColor);
   		setSelectionForeground(Color.black);
   		setSelectionBackground(DMSContext.selectBgColor);
   		getTableHeader().setForeground(DMSContext.titleColor);   		
    }
    
    /**
     * Initialize the selection mode, row height, resize mode and viewport size of the table.
     */ 
    protected void initializeLocalVars()
    {
        // The JTable constructor calls this, so it runs before the color settings in the DMSTable
        // constructor. Only the last column absorbs width changes.
        super.initializeLocalVars();
        
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowHeight(20);
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		preferredViewportSize = new Dimension(750,200);
    }
    
/**
 * Return the version information for this class.
 * @return the current version of the code, as a string.
 */

	public String getClassVersion()
	{
		return(sccs_id);
	}


}
