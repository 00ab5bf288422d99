/*
 * Builds the property window for one asset's metadata on a GridBagLayout content pane, with a
 * column panel above a scrolled description panel. The constructor records the edit flag and the
 * detail panel, lays out the window, and then calls populateAssetProperties. Its first call
 * creates the JamsAssetPropertyUI that later refreshes and the OK and Cancel handlers all go
 * through. openPropPage uses JamsParameters.propPageMode to choose between one shared page reused
 * across calls, a new non-modal page and a new modal page.
 */
package com.sun.broadcaster.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.CellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

/**
 * A frame to show the properties of assets.
 */
public class JamsAssetPropertyPage extends AssetPropertyPage {

  /**
   * This page is used only by mode 0 of openPropPage. Once it is set, nothing here clears it, so
   * later calls reuse the same window.
   */
  static JamsAssetPropertyPage thePage = null;

  String colsD[] = JamsAssetR.displayName;
  String colsA[] = JamsAssetR.aliasName;

  JamsAssetPropertyUI theUI;
  boolean edit        = false;
  JamsDetailPanel detail = null;
  JPanel columns;
  JPanel desc;

  /**
   * Constructor.
   */
  public JamsAssetPropertyPage(boolean modal, boolean editAsset, JamsDetailPanel detail) {

    super(null, modal);

    this.edit = editAsset;
    this.detail = detail;
    // a page opened for editing opens with "Edit Asset" ticked
    if (editAsset) {
      this.editAsset.doClick();
    }


    setTitle(JamsUI.res.getString("JamsAssetPropertyPage_Title"));
    setVisible(false);
    setSize(550,503);
    getContentPane().setBackground(new Color(-1381654));


    desc = new JPanel();
    desc.setLayout(new BorderLayout());
    desc.setBorder(new BevelBorder(BevelBorder.LOWERED));
    
    // Puts the description scroll pane in column 0, row 2, under the columns panel that addPage
    // puts in row 1. It fills its cell with a 15-pixel margin on every side.
    GridBagConstraints c = new GridBagConstraints();
       c.gridx = 0;
       c.gridy = 2;
       c.weightx=1;
       c.weighty=0.4;
       c.fill = GridBagConstraints.BOTH;
       c.insets   = new Insets(15,15,15,15);
        
    // The content pane's layout must be a GridBagLayout, because it is cast to that type before
    // constraints are set, both here and in addPage.
    JScrollPane scroll = new JScrollPane(desc);
    // The listener is attached only if debugging is on when the page is built, so raising
    // debugLevel later adds nothing.
    if (JamsParameters.debugLevel > 0) {  
      scroll.addComponentListener(new ComponentListener(){
        public void componentHidden(ComponentEvent e){
          System.out.println("componentHidden event from "
            +e.getComponent().getClass().getName()
          );
        }
        public void componentMoved(ComponentEvent e){
          System.out.println("componentMoved event from "
            +e.getComponent().getClass().getName()
          );
        }
        public void componentResized(ComponentEvent e){
          System.out.println("componentResized event from "
            +e.getComponent().getClass().getName()
          );
          Dimension d = ((JScrollPane)e.getComponent()).getViewport().getSize();
          System.out.println(
            "Dimension "+d
          );
        }
        public void componentShown(ComponentEvent e){
          System.out.println("componentShown event from "
            +e.getComponent().getClass().getName()
          );
        }
      });
    }
    ((GridBagLayout)getContentPane().getLayout()).setConstraints(scroll, c);
    scroll.setVerticalScrollBarPolicy(
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS
    );
    scroll.setPreferredSize(new Dimension(200,300));
    getContentPane().add(scroll);
    
    // This runs last, after desc exists, because the first call hands the columns and desc panels
    // to the new JamsAssetPropertyUI.
    populateAssetProperties();
    
    addFocusListener(new FocusListener(){
      public void focusGained(FocusEvent e){
        if (JamsParameters.debugLevel > 0) {
        System.out.println("+++Gain focus");
        }
      }
      public void focusLost(FocusEvent e){
        if (JamsParameters.debugLevel > 0) {
        System.out.println("---Lost focus");
        }
      }
    });
  }
  public JamsAssetPropertyPage(String t){
    // Opens as a modal editing page with no detail panel, then replaces the title that was loaded
    // from the resources.
    this(true,true,null);
    setTitle(t);
  }
  
  public static void main (String args[])
  {
    (new JamsAssetPropertyPage(true,true,null)).setVisible (true);

  }


  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------


  /**
   * Event handler for the ok button on the in memory property page.
   * Stops the editing state of the table and updates the edited row.
   */
  void ok_actionPerformed(ActionEvent e)
  {
    if (JamsParameters.debugLevel > 0) {
    System.out.println (e.getActionCommand() + " clicked");
    }
    // Stopping the editor first commits any value still being edited into the table before
    // editRow(-1) and updateRow run.
    CellEditor cellEditor = theUI.table.getCellEditor();
    if (cellEditor != null){
      cellEditor.stopCellEditing();
    }
    theUI.table.editRow(-1);
    theUI.table.updateRow();

  }
  /**
   * Event handler for the cancel button on the in memory property page.
   * Cancels editing state for edited property column (if any).
   */
  void cancel_actionPerformed(ActionEvent e)
  {
    // Only the CANCEL command acts, and any other command leaves the page as it is. Cancelling the
    // editor drops the unsaved cell value, and the page is hidden without calling updateRow.
    if (e.getActionCommand().equals("CANCEL")){
      if (JamsParameters.debugLevel > 0) {
      System.out.println (e.getActionCommand() + " clicked");
      }
      CellEditor cellEditor = theUI.table.getCellEditor();
      if (cellEditor != null){
        cellEditor.cancelCellEditing();
      }
      setVisible(false);
      return;
    }
 
  }

  JamsAssetPropertyUI theUI(){return theUI;}

  void theUI(JamsAssetPropertyUI theUI){this.theUI=theUI;}

  /**
   * Get the metadata for the asset and place it into the page.
   * The first call creates the UI; later calls refresh the properties
   * shown in it (even while the page is visible).
   */  
  void populateAssetProperties(){
    if (theUI == null){
      theUI = new JamsAssetPropertyUI(this.columns, this.desc, this);
    } else {
      theUI.populateAssetProperties(); 
    }
  }
  
  public static void openPropPage(boolean editAsset, JamsDetailPanel detail) {
    // Any mode other than 0, 1 or 2 opens nothing.
    switch(JamsParameters.propPageMode) {
      case 0:
        if (thePage == null) {

          thePage = new JamsAssetPropertyPage(false, editAsset, detail);
          // doClick toggles the box, so it is clicked only when its state differs from editAsset.
          // This keeps it matching whatever state the constructor left it in.
          if (thePage.editAsset.isSelected() != editAsset) {
            thePage.editAsset.doClick();
          }
          thePage.edit = editAsset;
         thePage.setVisible(true);

        } else {
          if (thePage.editAsset.isSelected() != editAsset) {
            thePage.editAsset.doClick();
          }
          thePage.edit = editAsset;
          if (!thePage.isVisible()) {
          thePage.setVisible(true);
          }
          // The new detail panel is set before populateAssetProperties, so the refresh runs with
          // it. On first creation the constructor has already received it.
          thePage.detail = detail;
          thePage.populateAssetProperties();
        }
      break;
      case 1:
        (new JamsAssetPropertyPage(false, editAsset, detail)).setVisible (true);
      break;
      case 2:
        (new JamsAssetPropertyPage(true, editAsset, detail)).setVisible (true);
        // Runs after setVisible returns, and moves focus back to the root component, which is the
        // applet or the stand-alone frame.
        JamsUI.instance.getRootComponent().requestFocus();
      break;      
    }
  }

  /**
   * Adds the columns panel in row 1 with weighty 0.7, against 0.4 for the description pane in row
   * 2, so spare height is split 7 to 4. For example, 110 extra pixels give 70 to the columns and
   * 40 to the description. The bottom inset is 0 because the pane below has a 15-pixel top inset.
   */
  void addPage() {
    if (JamsParameters.debugLevel > 0) {
    System.out.println("in SUB class");
    }
    columns = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    columns.setLayout(gbl);
    columns.setBounds(15,15,350,407);
    columns.setPreferredSize(new Dimension(550,407));
    columns.setFont(new Font("Dialog", Font.PLAIN, 12));
    columns.setForeground(new Color(0));
    columns.setBackground(new Color(-1381654));
    GridBagConstraints c = new GridBagConstraints();
       c.gridx = 0;
       c.gridy = 1;
       c.weightx=1;
       c.weighty=0.7;
       c.fill = GridBagConstraints.BOTH;
       c.insets   = new Insets(15,15,0,15);
    ((GridBagLayout)getContentPane().getLayout()).setConstraints(columns, c);
    getContentPane().add(columns);
    
  }

}
