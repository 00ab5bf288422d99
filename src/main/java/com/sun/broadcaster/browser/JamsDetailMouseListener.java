/*
 * Handles mouse input on the asset detail table. A press cancels any pending move. A popup trigger
 * on press or release builds a new context menu, and a double click opens the asset property page
 * read-only. createPopupMenu offers the per-asset items only when exactly one row is selected and
 * the click falls on that row's icon and label; otherwise it offers just the "new" item. The inner
 * action listener compares the menu item that fired against the item fields to pick the action,
 * reading the selected row's "Uuid" column through JamsUI.tablePanel.
 */
package com.sun.broadcaster.browser;

import com.sun.videobeans.VbmURL;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

class JamsDetailMouseListener extends MouseAdapter {

    /**
     * Panel whose table and model are captured once in the constructor; menu actions also call its
     * refresh, tableModel and ar.
     */
    JamsDetailPanel   detailPanel;
    JamsTableSorter  model;
    JTable         detail;
    int selectedRow;
    /**
     * Position of the latest popup trigger in the event component's coordinates, stored before the
     * menu is built so insideObject can test x.
     */
    int x,y;

    /**
     * Rebuilt on every popup trigger and set to null after any menu action runs.
     */
    JPopupMenu
        popup;

    /**
     * Kept as fields because the action listener identifies the chosen item by reference equality
     * against these.
     */
    JMenuItem
        open,
        edit,
        play,
        copy,
        delete,
        miNew,
        miMove;
    /**
     * Only written by setMode and read by getMode; no other shown code here uses it.
     */
    int
        mode;

    JamsAssetPropertyPage
        thePage;
        

    /**
     * Table and model are read once, so this listener keeps these references for its whole life.
     */
    public JamsDetailMouseListener(JamsDetailPanel panel) {
        super();
        detailPanel = panel;
        detail = detailPanel.getTable();
        model = detailPanel.getModel();

    }

    /**
     * Any press on the table while a move is pending cancels it by clearing the status text and
     * the panel's move items; the popup check follows.
     */
    public void mousePressed(MouseEvent e) {
        if (detailPanel.moveItems() != null) {
            // cancel move
            JamsUI.instance.statusField2.setText("");
            detailPanel.moveItems(null);
        }
        maybeShowPopup(e);
    }
    /**
     * Popups are checked on both press and release because Swing platforms differ in which of the
     * two reports isPopupTrigger.
     */
    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }

    /**
     * x and y must be set before createPopupMenu, since insideObject reads x while the menu is
     * built.
     */
    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            x=e.getX();
            y=e.getY();
            popup=createPopupMenu(e.getComponent());
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Does nothing without a selection. A double click with any button opens the property page in
     * view mode; the modifier test only adds debug output, and it needs the mask to equal
     * BUTTON2_MASK exactly.
     */
    public void mouseClicked(MouseEvent e) {
        if (detail.getSelectedRowCount() == 0) 
            return;
        int m = e.getModifiers();
    
        if (e.getClickCount() == 2) {
            if (m == InputEvent.BUTTON2_MASK && 
                  JamsParameters.debugLevel > 0)
                System.out.println("[DetailView Mouse Button 2] "+ e.paramString());

            selectedRow = detail.getSelectedRow();    
            // The name is used only for the debug line; the cast assumes column 0 holds a JButton.
            String name=((JButton)model.getValueAt(selectedRow, 0)).getText();
            if (JamsParameters.debugLevel > 0) 
                System.out.println("[DetailView Double Mouse Clicked] row "+selectedRow + name);
            // The flag stays true only for the duration of the openPropPage call.
            detailPanel.assetPropUpdating=true;
            JamsAssetPropertyPage.openPropPage(false, detailPanel);
            detailPanel.assetPropUpdating=false;
        }

    }
    /**
     * The selection count and row come from the detail table whatever component c is. Example: one
     * row selected, click at x=40 on a label 20 px wide gives 40 < 50, so the five asset items
     * appear; with two rows selected, only "New" appears.
     */
    JPopupMenu createPopupMenu(Component c) {

        int count=detail.getSelectedRowCount();
        selectedRow=detail.getSelectedRow();
        if (JamsParameters.debugLevel > 0) System.out.println("Popup Menu on "+c+" Row "+selectedRow);
        boolean bObjectSelected = false;
        popup = new JPopupMenu();
        if (c instanceof JTable) {
            if (selectedRow == -1)
                bObjectSelected=false;
            else 
                bObjectSelected=insideObject(((JTable)c).getValueAt(selectedRow, 0),x, y);
        } else if (c instanceof JamsDetailPanel) {
            // This local only shadows the field; the panel branch just forces the "New" menu.
            Component  detailPanel = c;
            bObjectSelected=false;
        }
        // Per-asset actions need exactly one selected row and a click on its icon or text.
        if (count==1 && selectedRow !=-1 && bObjectSelected) {
            open = new JMenuItem(JamsUI.res.getString("AssetPopupMenuOpen") );
            open.addActionListener(new PopupMenuItemActionListener());
            // add to popup menu
            popup.add(open);
            
            edit = new JMenuItem(JamsUI.res.getString("AssetPopupMenuEdit") );
            edit.addActionListener(new PopupMenuItemActionListener());
            // add to popup menu
            popup.add(edit);
            
            play = new JMenuItem(JamsUI.res.getString("AssetPopupMenuPlay") );
            play.addActionListener(new PopupMenuItemActionListener());
            // add to popup menu
            popup.add(play);
            
            delete = new JMenuItem(JamsUI.res.getString("AssetPopupMenuDelete") );
            delete.addActionListener(new PopupMenuItemActionListener());
            // add to popup menu
            popup.add(delete);

            miMove = new JMenuItem(JamsUI.res.getString("AssetPopupMenuMove") );
            miMove.addActionListener(new PopupMenuItemActionListener());
            // add to popup menu
            popup.add(miMove);
        } else {

            miNew = new JMenuItem(JamsUI.res.getString("AssetPopupMenuNew"));
            // Only this item gets an action command; the listener still matches by reference, not
            // command.
            miNew.setActionCommand(JamsUI.res.getString("AssetPopupMenuNew"));
            miNew.addActionListener(new PopupMenuItemActionListener());
            // add to popup menu
            popup.add(miNew);
        }
        return popup;
    }

    class PopupMenuItemActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            AbstractButton item = (JMenuItem) e.getSource();
            System.out.println("menu item ["+item.getText()+"] selected");
            // New needs a folder selected in the tree; the asset is created under that folder's
            // path with the default name, then shown as a new table row.
            if (item == miNew) {         
                System.out.println("<New>");
                JTree tree = JamsUI.instance.treePanel().getTree();
                if (tree.isSelectionEmpty()){
                    JOptionPane.showMessageDialog(null, JamsUI.res.getString("FolderNotSelected"),JamsUI.res.getString("JamsInfoTitle"),JOptionPane.WARNING_MESSAGE);
                    return;
                }
                
                TreePath tp =tree.getSelectionPath();
                String path=JamsUI.instance.treePanel().getPath(tp);
                System.out.println("<Path> "+path);
                String assetname=JamsUI.res.getString("NewAssetName");
                Object obj = JamsUI.ar.createNewAsset(path,assetname);
                // 3 selects the list icon type
                JButton  label=detailPanel.tableModel.GetIconLabel(assetname, 3);
                // Column 0 of the table holds the icon button, so the attribute value there is
                // replaced by the label.
                Object row[] = JamsUI.ar.getAssetAttributes(obj);
                row[0] = label;
                detailPanel.tableModel.addRow(row);
                detailPanel.refresh();
                System.out.println("added. ");
            } else if (item == open) {
                // Open and Edit differ only in the boolean passed to openPropPage.
                detailPanel.assetPropUpdating=true;
                JamsAssetPropertyPage.openPropPage(false, detailPanel);
                detailPanel.assetPropUpdating=false;
            } else if (item == edit) {
                detailPanel.assetPropUpdating=true;
                JamsAssetPropertyPage.openPropPage(true, detailPanel);
                detailPanel.assetPropUpdating=false;

            } else if (item == play) {
                System.out.println("<Play>");
                
                try {
                    // launches a separate playback process for the selected asset
                    int row = JamsUI.tablePanel.getTable().getSelectedRow();
                    // Any exception from the lookup or the launch is caught below and reported
                    // with the playback error dialog.
                    int col = JamsUI.tablePanel.getColumnNumber("Uuid");
                    Object value = JamsUI.tablePanel.getTable().getValueAt(row, col);
                    String assetUuid = value.toString();
                                        
                    String assetURL = JamsUI.tablePanel.ar.getAssetURL(assetUuid);
                    
                    VbmURL url = new VbmURL(assetURL);
                    // The host of the asset URL is passed both as the SERVER system property and
                    // as the first program argument.
                    String server = "-DSERVER=" + url.getHostName();
                    String cp = System.getProperty("java.class.path");

                    // Example: classpath "a.jar" and host "h" give "<java.home>/bin/java -cp a.jar
                    // -DSERVER=h -Xms16m -Xmx64m com.sun.broadcaster.playback.MultiChannelPlayback h
                    // <assetURL>". Each argument is passed separately, so spaces inside a path stay
                    // within one argument.
                    List<String> cmdarray = new ArrayList<String>();
                    cmdarray.add(System.getProperty("java.home") + "/bin/java");
                    // The -cp option is added only when the current classpath is non-null and
                    // non-empty.
                    if (cp != null && cp.length() != 0) {
                        cmdarray.add("-cp");
                        cmdarray.add(cp);
                    }
                    cmdarray.add(server);
                    cmdarray.add("-Xms16m");
                    cmdarray.add("-Xmx64m");
                    cmdarray.add("com.sun.broadcaster.playback.MultiChannelPlayback");
                    cmdarray.add(url.getHostName());
                    cmdarray.add(assetURL);
                       
                    System.out.println("[Playback] " + String.join(" ", cmdarray));
                    // The handler returns right after starting the process and does not wait for
                    // it. The child's output is discarded, so no pipe fills up.
                    Process proc = new ProcessBuilder(cmdarray).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    // The child receives no input, so its stdin is closed at once.
                    proc.getOutputStream().close();
                } catch (Exception pe) {
                    System.out.println("Playback Exception: " + pe);
                    pe.printStackTrace();
                    JOptionPane.showMessageDialog(null, JamsUI.res.getString("AssetPlaybackError"),
                                                  JamsUI.res.getString("JamsErrorTitle"), 
                                                  JOptionPane.ERROR_MESSAGE);
                }
                
            } else if (item == delete) {
                try {
                    int row = JamsUI.tablePanel.getTable().getSelectedRow();
                    int col = JamsUI.tablePanel.getColumnNumber("Uuid");
                    Object value = JamsUI.tablePanel.getTable().getValueAt(row, col);
                    String assetUuid = value.toString();
                    String assetURL = JamsUI.tablePanel.ar.getAssetURL(assetUuid);
                    // Only a return of 1 counts as success; then the row with that uuid is removed
                    // from the model and the view repainted. Any other value shows a warning
                    // instead.
                    if (detailPanel.ar.deleteAsset(assetUuid) == 1) {

                        detailPanel.tableModel.deleteRow(assetUuid);
                    
                        detailPanel.refresh();
                    } else {
                        JOptionPane.showMessageDialog(null, JamsUI.res.getString("AssetNotDeleted"),
                                                      JamsUI.res.getString("JamsInfoTitle"), 
                                                      JOptionPane.WARNING_MESSAGE);
                    }
                } catch (Exception pe) {
                    System.out.println("Delete Exception: " + pe);
                    pe.printStackTrace();
                    JOptionPane.showMessageDialog(null, JamsUI.res.getString("AssetNotDeleted"),
                                                  JamsUI.res.getString("JamsErrorTitle"), 
                                                  JOptionPane.ERROR_MESSAGE);
                }
            } else if (item == miMove) {
                try {
                    // Move records the selected uuid as a one-element array on the panel and shows
                    // the move status. The next press on this table clears it again in
                    // mousePressed. Exceptions here are dropped without a message.
                    int row = JamsUI.tablePanel.getTable().getSelectedRow();
                    int col = JamsUI.tablePanel.getColumnNumber("Uuid");
                    Object value = JamsUI.tablePanel.getTable().getValueAt(row, col);
                    String from = value.toString();
                    Object itemsFrom[] = new Object[1];

		    itemsFrom[0] = from;
                    detailPanel.moveItems(itemsFrom);
                    JamsUI.instance.statusField2.setText(JamsUI.res.getString("MoveAsset"));
                    detailPanel.refresh(); // paint first time
                } catch (Exception pe) {
                    // ignored
                }
            }
            // Runs after every branch, so each action leaves no popup reference behind.
            popup = null;
        }
    }

    /**
     * Returns true when x is less than the width of the label text plus 30 pixels. For example,
     * text 24 px wide gives a limit of 54, so x=50 is inside and x=60 is not. The y coordinate and
     * both rectangles only feed debug output. Since x is in the table's coordinates, the test
     * assumes column 0 starts at the table's left edge.
     */
    boolean insideObject(Object obj, int x, int y) {
        
        // With no selected row there is no cell to test.
        if (selectedRow == -1) 
            return false;
        JButton     button = (JButton)obj;
        Rectangle   bound = button.getBounds();
        if (JamsParameters.debugLevel > 0) System.out.println("xy "+x + " "+y+"Bound "+bound);
        Rectangle   cellbound = detail.getCellRect(selectedRow, 0, true);
        if (JamsParameters.debugLevel > 0) System.out.println("CellBound "+cellbound);

        button.contains(new Point(x, y));
        FontMetrics fm = button.getFontMetrics(button.getFont());
        String   strl =button.getText();
        // Width is measured with the button's own font, so the limit follows the label's rendered
        // length.
        int     textWidth = fm.charsWidth(strl.toCharArray(), 0, strl.length());

        if (JamsParameters.debugLevel > 0) System.out.println("str width "+textWidth);
        if ( x < textWidth + 30) // inside icon and label text
            return true;
        else
            return false;
    }

    /**
     * Plain setter paired with getMode; any int is accepted.
     */
    void setMode(int m) {
        mode = m;
    }
    int getMode() {
        return mode;
    }
}
