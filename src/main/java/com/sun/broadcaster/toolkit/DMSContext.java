package com.sun.broadcaster.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * The class <CODE>DMSContext</CODE> provides the various property settings such as font, 
 * color, and border used for classes in this toolkit and its dialog interface.
 */

public class DMSContext
{
	/** 
     * Default foreground color.
     */	
	public static final Color defaultFgColor = Color.black;
	/** 
     * Default background color.
     */	
	public static final Color defaultBgColor = new Color(0xcc, 0xcc, 0xcc);
	/** 
     * Panel's background color.
     */	
	public static final Color panelBgColor = new Color(234, 234, 234);
	/** 
     * Title's color.
     */	
	public static final Color titleColor = Color.blue;
	/** 
     * Date label's color.
     */	
	public static final Color dateLBLColor = new Color(102, 102, 153);
	/** 
     * Logo's foreground color.
     */	
	public static final Color logoFgColor = new Color(102, 102, 153);
	/** 
     * Toolbar's background color.
     */	
	public static final Color toolbarBgColor = new Color(255, 175, 175);
	/** 
     * Button's background color.
     */	
	public static final Color buttonBgColor = new Color(0xcc, 0xcc, 0xcc);
	/** 
     * Selection's background color.
     */	
	public static final Color selectBgColor = new Color(0xcc, 0xcc, 0xff);
	/** 
     * Table's background color.
     */	
	public static final Color tableBgColor = Color.white;
	/** 
     * Banner's background color.
     */	
	public static final Color bannerBgColor = new Color(51, 51, 102);
	/** 
     * Banner's font color.
     */	
	public static final Color bannerFgColor = Color.yellow;
	/** 
     * Default font.
     */	
	public static final Font defaultFont = new Font("Dialog", Font.PLAIN, 12);	
	/** 
     * Title's font.
     */	
	public static final Font titleFont = new Font("Dialog", Font.BOLD, 12);	
	/** 
     * Tab's font.
     */	
	public static final Font tabFont = new Font("Dialog", Font.BOLD, 12);	
	/** 
     * Label's font.
     */	
	public static final Font labelFont = new Font("Dialog", Font.BOLD, 12);	
	/** 
     * Menu's font.
     */	
	public static final Font menuFont = new Font("Dialog", Font.BOLD, 12);	
	/** 
     * Banner's font.
     */	
	public static final Font bannerFont = new Font("Dialog", Font.BOLD, 18);	
	/** 
     * Raised bevel border.
     */	
	public static final Border raisedBorder = new BevelBorder(BevelBorder.RAISED);
	/** 
     * Lowered bevel border.
     */	
	public static final Border loweredBorder = new BevelBorder(BevelBorder.LOWERED);
	/** 
     * Empty Border with 5 pixel spacing around it.
     */	
	public static final Border emptyBorder5 = new EmptyBorder(5, 5, 5, 5);	
	/** 
     * Empty Border with 10 pixel spacing around it.
     */	
	public static final Border emptyBorder10 = new EmptyBorder(10, 10, 10, 10);	
	/** 
     * Empty Border with 20 pixel spacing around it.
     */	
	public static final Border emptyBorder20 = new EmptyBorder(20, 20, 20, 20);	
	/** 
     * Compound Border with 20 pixel spacing around widgets.
     */	
	public static final Border raisedBorder20 = new CompoundBorder(raisedBorder, emptyBorder20);
	
	/** 
     * Inset with 15 pixel at top and sides but 0 pixel at bottom.
     */	
	public static final Insets insetsBottom0 = new Insets(15,15,0,15);
	/** 
     * Inset with 0 pixel at all sides.
     */	
	public static final Insets insets0 = new Insets(0,0,0,0);	
	/** 
     * Inset with 5 pixel at all sides.
     */	
	public static final Insets insets5 = new Insets(5,5,5,5);	
	/** 
     * Inset with 0 pixel at top but 15 pixel at bottom and sides.
     */	
	public static final Insets insetsTop0 = new Insets(0,15,15,15);	
	/** 
     * Inset with 10 pixel at top and bottom but 0 pixel at sides.
     */	
	public static final Insets insetsTB10 = new Insets(10,0,10,0);	

    private static final String sccs_id = "@(#)DMSContext.java 1.6 99/09/29 SMI";
    private static final String MY_CLASSNAME = new String("DMSContext");


 	/**
     * Displays busy cursor icon when <CODE>processing</CODE> is <CODE>true</CODE>
     * and normal cursor when <CODE>processing</CODE> is <CODE>false</CODE>.
     * @param processing busy or not
     * @param comp the component whose cursor will be set
     */	
	public static void setBusy(boolean processing, java.awt.Component comp) 
    {
        // Calls do not nest: one false call restores the default cursor after any number of true
        // calls. The cursor is set on comp only; children that set their own cursor keep it. A
        // null comp throws NullPointerException.
        int i = Cursor.DEFAULT_CURSOR;
        if (processing) 
        {
            i = Cursor.WAIT_CURSOR;
        }
        comp.setCursor(Cursor.getPredefinedCursor(i));
    }
   
}
