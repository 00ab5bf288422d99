/*
 * Handles mouse clicks on a JamsDevicePanel's device table, whose table and model it captures once
 * at construction. A single right click shows a popup menu. The menu is built lazily and rebuilt
 * after any item is chosen, because the item listener clears the shared popup field. A double
 * click reads the device name from the selected row's first cell and logs it.
 */
package com.sun.broadcaster.browser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

class  JamsDeviceMouseListener extends MouseAdapter
{
    JamsDevicePanel DevicePanel;
    JamsDeviceModel	 model;
    JTable Device;
    int selectedRow;
    JPopupMenu popup;
	
	
	public JamsDeviceMouseListener ( JamsDevicePanel devicePanel)
	{
	    DevicePanel=devicePanel;
	    Device=devicePanel.getTable();
	    model=devicePanel.getModel();
	    

	    
	}
	
	public 	void mouseClicked (MouseEvent event)
	{
	    int 	modifier =event.getModifiers();
	    
	    if (event.getClickCount()==1)
	    {
	        
	        System.out.println ("[DeviceView Single Mouse Clicked] ");
	        // The test compares the whole modifier mask, so a right click with Shift or Ctrl held
	        // does not open the menu.
	        if (modifier ==MouseEvent.BUTTON3_MASK) 
	        { if (popup ==null) 
	         {popup=createPopupMenu (event.getComponent());
	         
	            popup.show(event.getComponent(),
	                       event.getX(), event.getY());
	            }
	          else if  ( !popup.isVisible())
	           {
	            popup.show(event.getComponent(),
	                       event.getX(), event.getY());
	           
	            }
	        }
	        
	    }
	    else if (event.getClickCount()==2)
	    {
	        if (modifier ==MouseEvent.BUTTON2_MASK) 
	        System.out.println ("[DeviceView Mouse Button 2] "+event.paramString ());
	        selectedRow=Device.getSelectedRow();
	        // With no row selected getSelectedRow gives -1, so nothing is read.
	        if (selectedRow < 0)
	            return;
	       
	        // Cells in the first column are expected to hold JButtons, and the device name is the
	        // button's text.
	        String DeviceId= ((JButton)(model.getValueAt(selectedRow, 0))).getText();
	        System.out.println ("[DeviceView Double Mouse Clicked] "+" row " +selectedRow+DeviceId);
	        
	        	        
	    }
	    
	    
	}
	JPopupMenu  createPopupMenu (Component component)
	{
	        JPopupMenu  popup = new JPopupMenu();
	        JMenuItem item ;
	        
	        item=new JMenuItem("Edit");
	        item.addActionListener (new PopupMenuItemActionListener());
	        popup.add (item);
	        
	        item=new JMenuItem("Copy");
	        item.addActionListener (new PopupMenuItemActionListener());
	    
	        popup.add (item);
	
	        
	    return popup;
	}
	class  PopupMenuItemActionListener implements ActionListener
	{
	    public  void  actionPerformed(ActionEvent event)
    	{
    	    
    	    AbstractButton   button= (JMenuItem)event.getSource();
    	    System.out.println ("menu item ["+button.getText()+"] selected");
    	    // Clearing the field makes the next right click build a fresh menu.
    	    popup  =null;
    	}
	}   

}
