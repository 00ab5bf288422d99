/*
 * Handles mouse clicks on the device table. A plain right click shows a popup with Edit and Copy,
 * which is built once and then shown again until a menu item is chosen; choosing an item clears
 * the popup field, so the next right click builds a new menu. A double click with exactly the left
 * or the middle button reads the selected row again, and every double click reads the text of the
 * column 0 button at selectedRow.
 */
package com.sun.broadcaster.playback.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

class JamsDeviceMouseListener extends MouseAdapter
{
    JamsDevicePanel   DevicePanel;
    JamsDeviceModel model;
    JTable  Device;
    int     selectedRow;
    JPopupMenu popup;

    public JamsDeviceMouseListener(JamsDevicePanel panel) {
	DevicePanel = panel;
	Device = DevicePanel.getTable();
	model = DevicePanel.getModel();
    }

    public void mouseClicked(MouseEvent e) {
	
	int modifiers = e.getModifiers();	
       if (e.getClickCount() == 1) {
	    //if only the mouse right button is pressed
	    if (modifiers == InputEvent.BUTTON3_MASK) {

		// An existing hidden menu is shown again at the new click point; if it is still visible,
		// nothing happens.
		if (popup == null) {
		    popup = createPopupMenu(e.getComponent());
		    popup.show(e.getComponent(), e.getX(), e.getY());
		} else if (!popup.isVisible()) {
		    popup.show(e.getComponent(), e.getX(), e.getY());
		}
	    }
	} else if (e.getClickCount() == 2) {
	    //the selection is only re-read when only the left or the middle button is pressed
	    if (modifiers == InputEvent.BUTTON1_MASK || modifiers == InputEvent.BUTTON2_MASK) {
		selectedRow = Device.getSelectedRow();
	    }
	    // With any other button, selectedRow keeps the value from the last left or middle double
	    // click, or 0 if there has been none; the cast relies on the model storing JButton labels
	    // in column 0.
	    JButton object = (JButton)model.getValueAt(selectedRow, 0);
	    String uri = object.getText();
	}
    }

    JPopupMenu createPopupMenu(Component comp) {
	JPopupMenu popupMenu = new JPopupMenu();
	JMenuItem menuItem1;
	menuItem1 = new JMenuItem("Edit");
	menuItem1.addActionListener(new PopupMenuItemActionListener());
	popupMenu.add(menuItem1);

	JMenuItem menuItem2;
	menuItem2 = new JMenuItem("Copy");
	menuItem2.addActionListener(new PopupMenuItemActionListener());
	popupMenu.add(menuItem2);
	return popupMenu;
    }


    class PopupMenuItemActionListener implements ActionListener
    {
	public void actionPerformed(ActionEvent event)
	{
	    JMenuItem menuItem = (JMenuItem)event.getSource();
	    // Clearing the field makes the next right click build and show a new menu.
	    popup = null;
	}
    }
}
