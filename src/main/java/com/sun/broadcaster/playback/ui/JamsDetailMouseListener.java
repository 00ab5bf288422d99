/*
 * Shows a popup menu for a right click on a table row and reads the row's name on a double click.
 * mouseClicked stores the click position in the x and y fields, and createPopupMenu and
 * insideObject read them from there, so those two must run after mouseClicked has set them. The
 * menu always holds Edit and Copy, and adds New first when the click lies to the right of the name
 * label in column 0. The menu is rebuilt on every right click, and choosing an item clears the
 * shared popup field.
 */
package com.sun.broadcaster.playback.ui;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

class JamsDetailMouseListener extends MouseAdapter
{
    JamsDetailPanel   detailPanel;
    JamsDetailModel model;
    JTable  detail;
    int     selectedRow;
    int     x, y;
    JPopupMenu popup;

    public JamsDetailMouseListener(JamsDetailPanel panel) {
	detailPanel = panel;
	detail = detailPanel.getTable();
	model = detailPanel.getModel();
    }

    public void mouseClicked(MouseEvent e) {
	// getModifiers returns the whole mask, so the equality test below only matches a plain right
	// click; Shift or Ctrl adds bits and no menu appears.
	int modifiers = e.getModifiers();	
       if (e.getClickCount() == 1) {
	    //if only the mouse right button is pressed
	    if (modifiers == InputEvent.BUTTON3_MASK) {

		x = e.getX();
		y = e.getY();
		if (detail.rowAtPoint(new Point(x, y)) < 0)
		    return;

		popup = createPopupMenu(e.getComponent());
		popup.show(e.getComponent(), e.getX(), e.getY());
	    }
	} else if (e.getClickCount() == 2) {
	    // Expects a selected row, which the first click of a double click normally supplies; the
	    // cast holds because the model stores a JButton label in column 0.
	    selectedRow = detail.getSelectedRow();
	    JButton object = (JButton)model.getValueAt(selectedRow, 0);
	    String uri = object.getText();
	}
    }

    JPopupMenu createPopupMenu(Component comp) {

	// The row under the click is used. The caller ensures the click falls on a row.
	selectedRow = detail.rowAtPoint(new Point(x, y));
	JPopupMenu popupMenu = new JPopupMenu();

	// comp is the component that sent the event, which the caller takes to be this JTable; column
	// 0 gives the JButton name label for that row.
	Object cellObject = ((JTable)comp).getValueAt(selectedRow, 0);

	// Example: a label whose text is 60 pixels wide sets the limit at 90, so a click at x=120 adds
	// New and a click at x=50 does not.
	if (!insideObject(cellObject, x, y)) {
	    JMenuItem menuItem;
	    menuItem = new JMenuItem("New");
	    menuItem.setActionCommand("New");
	    menuItem.addActionListener(new PopupMenuItemActionListener());
	    popupMenu.add(menuItem);
	}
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

    boolean insideObject(Object cellObject, int x, int y) {

	JButton button = (JButton)cellObject;
	Rectangle rect = button.getBounds();
	Rectangle rect1 = detail.getCellRect(selectedRow, 0, true);

	Point origin = new Point(x, y);
	button.contains(origin);
	//the point counts as inside if x lies within the label text width plus 30
	FontMetrics fm = button.getFontMetrics(button.getFont());
	String text = button.getText();
	if (x < (fm.charsWidth(text.toCharArray(), 0, text.length()) 
	    + 30)) 
	    return true;
	return false;
    }	

    class PopupMenuItemActionListener implements ActionListener
    {
	public void actionPerformed(ActionEvent event)
	{
	    JMenuItem menuItem = (JMenuItem)event.getSource();
	    // Each right click builds a new menu, so a disabled New item only stays disabled in the
	    // menu it belongs to.
	    if (event.getActionCommand().equals("New")) {
		menuItem.setEnabled(false);
	    }
	    // Drops the outer listener's reference to the menu; mouseClicked creates a new one on the
	    // next right click.
	    popup = null;
	}
    }
}
