/*
 * Table cell renderer that expects each cell value to be a JLabel and returns that label itself,
 * after setting its font from the asset property preferences for font name, face and size. The
 * preferences are read again on every render, so changed values take effect on the next repaint.
 * The renderer's own label is never returned.
 */
package com.sun.broadcaster.browser;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class JamsLabelRenderer extends JLabel implements TableCellRenderer 
{
 
    public JamsLabelRenderer(){ }

    /** Returns the cell's label with the preferred font applied
     @return Component
     */

   public Component getTableCellRendererComponent(
                                        JTable table, Object value, 
		            		    boolean isSelected, boolean hasFocus, 
					        int row, int column) 
         { 
       if (JamsParameters.debugLevel>0)
    
         System.out.println("JamsLabelRenderer "+ value);

         String  fontName= JamsParameters.getStringPref("assetProp.attr.font");
         int fontSize;
         int fontFace ;
    	 fontFace= JamsParameters.getIntPref("assetProp.attr.fontFace") ;
    	 fontSize= JamsParameters.getIntPref("assetProp.attr.fontSize") ;
       ((JLabel)value).setFont ( new Font (fontName, fontFace,fontSize));
     
         return (JLabel)value ;
    }
   
  
   
}
