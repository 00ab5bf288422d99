/*
 * Lets the user pick an asset: it connects to the named asset server through JamsAssetR and shows
 * a JamsTreeDetail browser made of a tree panel and a detail panel sharing that connection, above
 * OK and Cancel buttons. OK hides the dialog with ok true only when a detail table row is
 * selected; Cancel hides it with ok false, and closing the window also disposes it. For a modal
 * dialog setVisible(true) returns once it is hidden, after which a caller reads ok and then calls
 * getSelection. Title, tooltips and the warning text come from the CommonResources bundle.
 */
package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.asset.JamsAssetR;
import com.sun.broadcaster.playback.common.JamsParameters;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class JamsAssetSelectUI extends JDialog {
    String server;
    /**
     * Set true only by OK with a row selected; set false by Cancel and by closing the window.
     */
    public boolean ok = false;
    /**
     * Refers to this dialog; the OK and Cancel handlers hide it through this field.
     */
    JamsAssetSelectUI frame = this;
    public JamsTreeDetail assetBrowser;
    JamsTreePanel tree;
    JamsDetailPanel detail;
    JamsAssetR ar;
	private ResourceBundle res = null;

    /**
     * Loads CommonResources for the default locale first, since the title and every tooltip read
     * from it; a missing key throws MissingResourceException.
     */
    public JamsAssetSelectUI(boolean modal, String server) {
	super ((Frame) null, modal);
	res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources", Locale.getDefault());
	setTitle(res.getString("assettitle"));

		this.server = server;
        try {
            // A failed connection is rethrown as IllegalStateException with its cause, so no
            // dialog is built without a server link.
            ar = new JamsAssetR(server,"",0);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot connect to asset server " + server, e);
        }
        // Tree and detail share one JamsAssetR; the OK handler and getSelection read the detail
        // panel's table.
        tree = new JamsTreePanel(ar); 
        detail = new JamsDetailPanel(ar);

        assetBrowser = new JamsTreeDetail(tree, detail);
        getContentPane().setBackground(new Color(15395562));
        
        GridBagLayout gbl = new GridBagLayout();
        getContentPane().setLayout(gbl);

        // Runs the override below, which moves the dialog only when it is being shown.
        setVisible(false);
		setSize(650,478);
		setBackground(new Color(15395562));
		assetBrowser.setToolTipText(res.getString("assettooltip"));
		// GridBagLayout sets child bounds when it lays them out, so these bounds last only until
		// the first layout.
		assetBrowser.setBounds(15,15,700,368);
		assetBrowser.setFont(new Font("Dialog", Font.PLAIN, 12));
		assetBrowser.setForeground(new Color(0));
		assetBrowser.setBackground(new Color(15395562));
		
		GridBagConstraints gbc_assetBrowser = new GridBagConstraints();
	   gbc_assetBrowser.gridx = 0;
		gbc_assetBrowser.gridy = 0;
		// The browser takes all extra height, its weighty of 100 against the button panel's
		// default 0, and fills both ways.
		gbc_assetBrowser.weightx = 100;
		gbc_assetBrowser.weighty = 100;
		gbc_assetBrowser.anchor = GridBagConstraints.NORTH;
		gbc_assetBrowser.fill = GridBagConstraints.BOTH;
		gbc_assetBrowser.insets = new Insets(15,15,15,15);
		// Internal padding that GridBagLayout adds to the browser's minimum width and height.
		gbc_assetBrowser.ipadx = 846;
		gbc_assetBrowser.ipady = 451;
		gbl.setConstraints(assetBrowser, gbc_assetBrowser);
         getContentPane().add(assetBrowser);
         
		nextCancel = new javax.swing.JPanel();
		GridBagLayout g_NextCancel = new GridBagLayout();
		nextCancel.setLayout(g_NextCancel);
		nextCancel.setBounds(15,398,624,65);
		nextCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
		nextCancel.setForeground(new Color(0));
		nextCancel.setBackground(new Color(15395562));
		
		GridBagConstraints gbc_nextCancel = new GridBagConstraints();
	   gbc_nextCancel.gridx = 0;
		gbc_nextCancel.gridy = 1;
		gbc_nextCancel.weightx = 1.0;
		gbc_nextCancel.anchor = GridBagConstraints.SOUTH;
		gbc_nextCancel.fill = GridBagConstraints.HORIZONTAL;
		gbc_nextCancel.insets = new Insets(0,15,15,15);
		// The button panel gets the same width padding as the browser, so both columns ask for the
		// same minimum width.
		gbc_nextCancel.ipadx = 846;
		gbc_nextCancel.ipady = 10;
		gbl.setConstraints(nextCancel, gbc_nextCancel);
		getContentPane().add(nextCancel);
		
		GridBagConstraints g_OK = new GridBagConstraints();
		nextB = new javax.swing.JButton();
		nextB.setText("OK");
		nextB.setActionCommand("OK");
		nextB.setToolTipText(res.getString("nexttooltip"));
		nextB.setBounds(113,20,91,25);
		nextB.setFont(new Font("Dialog", Font.BOLD, 12));
		nextB.setForeground(new Color(0));
		nextB.setBackground(new Color(-3355444));
		g_OK.weightx = 1.0;
		g_OK.fill = GridBagConstraints.NONE;
		g_OK.insets = new Insets(0,0,0,0);
		g_OK.ipadx = 30;
		g_NextCancel.setConstraints(nextB, g_OK);
		nextCancel.add(nextB);
		
		GridBagConstraints g_Cancel = new GridBagConstraints();
		cancelB = new javax.swing.JButton();
		cancelB.setText("CANCEL");
		cancelB.setActionCommand("CANCEL");
		cancelB.setToolTipText(res.getString("canceltooltip"));
		cancelB.setBounds(430,20,81,25);
		cancelB.setFont(new Font("Dialog", Font.BOLD, 12));
		cancelB.setForeground(new Color(0));
		cancelB.setBackground(new Color(-3355444));
		g_Cancel.weightx = 1.0;
		g_Cancel.fill = GridBagConstraints.NONE;
		g_Cancel.insets = new Insets(0,0,0,0);
		g_NextCancel.setConstraints(cancelB, g_Cancel);
		nextCancel.add(cancelB);
		
		// One action listener serves both buttons and tells them apart by comparing the event
		// source with nextB and cancelB.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		nextB.addActionListener(lSymAction);
		cancelB.addActionListener(lSymAction);
		
    }

    /**
     * Always modal with an empty server name; the given title then replaces the localized one.
     */
    public JamsAssetSelectUI(String title) {
	this(true,"");
	this.setTitle(title);		    
    }

    javax.swing.JPanel nextCancel;
    javax.swing.JButton nextB;
    javax.swing.JButton cancelB;

    public void setVisible(boolean b)
    {
    // Each time it is shown the dialog moves to 50,50 on screen; hiding keeps its position.
    if ( b )
	setLocation( 50,50 );
    super.setVisible(b);
    }

    static public void main(String args[]) {
    // Runs the dialog standalone with an empty server name.
    JamsAssetSelectUI d = new JamsAssetSelectUI( true ,"");
    // Standalone, closing the window still ends the program.
    d.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent event) {
	    System.exit(0);
	}
    });
    d.setVisible(true);
  }
  
  public void addNotify() 
  {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();
    
    // The size was read before this call, so the window grows from the size the constructor set.
    super.addNotify();
    
    // Stops a later addNotify, as after dispose and showing again, from growing the window and
    // shifting components twice.
    if (fComponentsAdjusted)
      return;
      
    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + d.width, 
        getInsets().top + getInsets().bottom + d.height);
    // Only direct children of the content pane move; with insets left 4 and top 23, a child at
    // 15,15 moves to 19,38.
    Component components[] = getContentPane().getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }
  
  // Used for addNotify check.
  boolean fComponentsAdjusted = false;
  
	/**
	 * Static, so it holds its dialog explicitly; close events from any other window are ignored.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter {
		private JamsAssetSelectUI owner;
		public void windowClosing(java.awt.event.WindowEvent event) {
			if( event.getSource() == owner)
				owner.JDialog1_WindowClosing(event);
		}
		SymWindow(JamsAssetSelectUI owner){
			this.owner = owner;
		}
	}

	/**
	 * Unlike the buttons, which only hide the dialog so it can be shown again, this also disposes
	 * it.
	 */
	void JDialog1_WindowClosing(java.awt.event.WindowEvent event) {
	// Closing the window ends only this dialog and reports no selection.
	ok = false;
	setVisible(false);
	dispose();


	}
    
    /**
     * Events from any source other than the two buttons are ignored.
     */
    class SymAction implements java.awt.event.ActionListener {
	    public void actionPerformed(java.awt.event.ActionEvent event) {
		    Object object = event.getSource();
		    if( object == nextB )
			    nextB_actionPerformed(event);
		    else if( object == cancelB )
			    cancelB_actionPerformed(event);
	    }
    }
	void nextB_actionPerformed(java.awt.event.ActionEvent event) {    
    // Debug output appears only when JamsParameters reports a level above zero.
    if(JamsParameters.getDebugLevel() > 0)
      System.out.println(event.getActionCommand() + " clicked");

	JTable tb = detail.getTable();
	int[] irowindex = tb.getSelectedRows();
	// With no row selected, a warning is shown and the dialog stays open with ok unchanged.
	if(irowindex.length == 0 ){ // no row selected
		JOptionPane.showMessageDialog(null,
		res.getString("noserver"),   res.getString("listerror"), 
		JOptionPane.WARNING_MESSAGE);
		return;
	}

	ok = true;
	frame.setVisible(false);
}
  
    void cancelB_actionPerformed(java.awt.event.ActionEvent event) {
	// Acts only on the CANCEL command, which the constructor sets on cancelB.
	if( event.getActionCommand().equals("CANCEL") ){
		if(JamsParameters.getDebugLevel() > 0)
		System.out.println(event.getActionCommand() + " clicked");
		ok = false;
		frame.setVisible(false);
		return;
	}
    }
	
	/**
	 * Needs at least one selected row: with none, irowindex[0] throws
	 * ArrayIndexOutOfBoundsException, and only the OK handler checks for that before setting ok.
	 */
	public Object[] getSelection(){
		Object[] row = null;
		JTable tb = detail.getTable();
		tb.getModel();
		int[] irowindex = tb.getSelectedRows();

		int cnt = tb.getColumnCount();
		// Values are read in view row and column order; with several rows selected,
		// getSelectedRows lists them in ascending order and only the first is returned.
		row = new Object[cnt];
		for(int i=0;i<cnt; i++)
			row[i]= tb.getValueAt(irowindex[0],i);

		return row;

	}

}
