/*
 * Builds a query dialog whose content pane holds a tabbed panel with a simple and an advanced
 * query page in the top-left cell, a column of Search, Cancel and Stop buttons in the top-right
 * cell, and an AssetSearchResult spanning both columns below. Pressing Search enables Stop and
 * reads the selected tab's inputs. Each "look in" choice becomes either "*" for the all-entry or
 * the choice wrapped in braces, and the inputs go to the result panel's detail view, whose row
 * count is written into the status label. Stop closes the asset record set held by JamsUI, and
 * Cancel or closing the window hides and disposes the dialog.
 */
package com.sun.broadcaster.browser;

import com.sun.mediametadata.api.RecordSet;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class  AssetQueryPage extends JDialog {
    /**
     * Held as a JPanel but constructed from a JamsUI; stop_actionPerformed casts it back.
     */
    private JPanel 	 parent;

    JPanel tabbedPages;           // holder for all the tabbed pages

    JTabbedPane tabs;
    JPanel okCancel;
    JButton ok;
    JButton cancel;
    JButton stop;
    AssetSearchResult results;
    boolean fComponentsAdjusted = false;   // insets are applied only once in addNotify

    /**
     * Created by addTabs; search_actionPerformed reads simple's widgets for tab index 0 and
     * advanced's table for index 1, so the tab order must stay simple first, advanced second.
     */
    SimpleQuery simple;
    AdvancedQuery advanced;

    public  AssetQueryPage (JamsUI parent,boolean modal) {
        // A null owner frame means the dialog is not tied to the JamsUI window; only the modal
        // flag is passed through.
        super(((Frame)null),modal);
        this.parent = parent;
        
        setTitle(JamsUI.res.getString("AssetQueryPage_Title"));
	
        GridBagLayout pageGrid = new GridBagLayout();
	getContentPane().setLayout(pageGrid);
        setVisible(false);
        setSize(650,578);
        getContentPane().setBackground(new Color(-1381654));

        tabbedPages = new JPanel();
        GridBagLayout tabbedPagesGrid = new GridBagLayout();
        tabbedPages.setLayout(tabbedPagesGrid);
        tabbedPages.setBounds(15,15,416,350);
        tabbedPages.setFont(new Font("Dialog", Font.PLAIN, 12));
        tabbedPages.setForeground(new Color(0));
        tabbedPages.setBackground(new Color(-1381654));
	GridBagConstraints tabbedPagesConsts =  new GridBagConstraints();
	tabbedPagesConsts.gridx = 0;
	tabbedPagesConsts.gridy = 0;
	tabbedPagesConsts.weightx = 1.0;
	// GridBagLayout gives a row the largest weighty among its cells, so row 0 weighs 0.4 (from
	// okCancel) against 100.0 for the results row. For example, 251 extra pixels split about 1 to
	// the query row and 250 to the results.
	tabbedPagesConsts.weighty = 0.3;
	tabbedPagesConsts.anchor = tabbedPagesConsts.NORTH;
	tabbedPagesConsts.fill = tabbedPagesConsts.HORIZONTAL;
	tabbedPagesConsts.insets = new Insets(15,15,15,15);
	((GridBagLayout)getContentPane().getLayout()).setConstraints(tabbedPages, tabbedPagesConsts);
	getContentPane().add(tabbedPages);

        tabs = new JTabbedPane();
        // Revalidates on every tab switch so the dialog re-lays itself out for the newly shown
        // page's size.
        tabs.addChangeListener(new ChangeListener()
			   {
			       public void stateChanged(ChangeEvent ce) {
				   if (JamsParameters.debugLevel > 0) {
				       System.out.println("Tabs changed");
				   }
				   validate();
			       }
			   });

        GridBagLayout tabsGrid = new GridBagLayout();

        tabs.setFont(new Font("Dialog", Font.BOLD, 12));
        tabs.setForeground(new Color(0));
        tabs.setBackground(new Color(-1381654));
	// Must run after tabs is created, since it adds the two query pages to it and creates the
	// simple and advanced fields.
	addTabs();
	GridBagConstraints tabsConsts =  new GridBagConstraints();
	tabsConsts.gridx = 0;
	tabsConsts.gridy = 0;
	tabsConsts.weightx = 1.0;
	tabsConsts.weighty = 1.0;
	tabsConsts.fill = tabsConsts.BOTH;
	tabsConsts.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)tabbedPages.getLayout()).setConstraints(tabs, tabsConsts);
        tabbedPages.add(tabs);

        okCancel = new JPanel();
        okCancel.setToolTipText("buttons");
        GridBagLayout okCancelGrid = new GridBagLayout();
        okCancel.setLayout(okCancelGrid);
        okCancel.setBounds(446,98,75,100);
        okCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
        okCancel.setForeground(new Color(0));
        okCancel.setBackground(new Color(-1381654));
	GridBagConstraints okCancelConsts =  new GridBagConstraints();
	// Column 1 places the button panel to the right of tabbedPages in the same row, anchored to
	// the top-right corner.
	okCancelConsts.gridx = 1;
	okCancelConsts.gridy = 0;
	okCancelConsts.weighty = 0.4;	
	okCancelConsts.anchor = okCancelConsts.NORTHEAST;
	okCancelConsts.fill = okCancelConsts.NONE;
	okCancelConsts.insets = new Insets(40, 0, 0, 15);
	((GridBagLayout)getContentPane().getLayout()).setConstraints(okCancel, okCancelConsts);
	getContentPane().add(okCancel);

        ok = new JButton();
        ok.setText(JamsUI.res.getString("AssetQueryPage_Search"));
        ok.setActionCommand(JamsUI.res.getString("AssetQueryPage_Search"));
        ok.setToolTipText(JamsUI.res.getString("AssetQueryPage_SearchToolTip"));
        ok.setBounds(0,2,75,25);
        ok.setFont(new Font("Dialog", Font.BOLD, 12));
        ok.setForeground(new Color(0));
        ok.setBackground(new Color(-3355444));
	GridBagConstraints okConsts =  new GridBagConstraints();
	okConsts.gridx = 0;
	okConsts.gridy = 1;
	okConsts.weightx = 1.0;
	okConsts.fill = okConsts.NONE;
	okConsts.insets = new Insets(0, 0, 5, 0);
	((GridBagLayout)okCancel.getLayout()).setConstraints(ok, okConsts);
        okCancel.add(ok);

        cancel = new JButton();
        cancel.setText("Cancel");
        cancel.setActionCommand("CANCEL");
        cancel.setToolTipText("cancel add a playlist");
        cancel.setBounds(0,37,75,25);
        cancel.setFont(new Font("Dialog", Font.BOLD, 12));
        cancel.setForeground(new Color(0));
        cancel.setBackground(new Color(-3355444));
	GridBagConstraints cancelConsts =  new GridBagConstraints();
	cancelConsts.gridx = 0;
	cancelConsts.gridy = 2;
	cancelConsts.weightx = 1.0;
	cancelConsts.fill = cancelConsts.NONE;
	cancelConsts.insets = new Insets(5, 0, 5, 0);
	cancelConsts.ipadx = 2;
	((GridBagLayout)okCancel.getLayout()).setConstraints(cancel, cancelConsts);
        okCancel.add(cancel);

        stop = new JButton();
        stop.setText("Stop");
        stop.setActionCommand("OK");
        stop.setToolTipText("next to select a device");
        stop.setBounds(0,72,75,25);
        stop.setFont(new Font("Dialog", Font.BOLD, 12));
        stop.setForeground(new Color(0));
        stop.setBackground(new Color(-3355444));
	GridBagConstraints stopConsts =  new GridBagConstraints();
	stopConsts.gridx = 0;
	stopConsts.gridy = 3;
	stopConsts.weightx = 1.0;
	stopConsts.fill = stopConsts.NONE;	
	stopConsts.insets = new Insets(5, 0, 0, 0);
	stopConsts.ipadx = 14;
	((GridBagLayout)okCancel.getLayout()).setConstraints(stop, stopConsts);
        okCancel.add(stop);
	// Stop starts disabled; SymAction enables it when Search is pressed, and stop_actionPerformed
	// disables it again.
	stop.setEnabled(false);	

	// Query result
        results = new AssetSearchResult(this);
        results.setBounds(0,0,500,500);
        results.setFont(new Font("Dialog", Font.PLAIN, 12));
        results.setForeground(new Color(0));
        results.setBackground(new Color(-1381654));
	results.setBackground(Color.red);
	GridBagConstraints performAsGridConsts =  new GridBagConstraints();
	performAsGridConsts.gridx = 0;
	performAsGridConsts.gridy = 1;
	// Spans both columns so the result panel sits under the query tabs and the buttons alike.
	performAsGridConsts.gridwidth = 2;
	performAsGridConsts.weightx = 1.0;
	performAsGridConsts.weighty = 100.0;
	performAsGridConsts.fill = performAsGridConsts.BOTH;
	performAsGridConsts.insets = new Insets(0, 15, 15, 15);
	((GridBagLayout)getContentPane().getLayout()).setConstraints(results, performAsGridConsts);
	getContentPane().add(results);

        // Listeners are attached last, after ok, cancel and stop all exist, because SymAction
        // compares event sources against those fields.
        addWindowListener(new SymWindow(this));
        SymAction symAction = new SymAction();
        ok.addActionListener(symAction);
        cancel.addActionListener(symAction);
        stop.addActionListener(symAction);
    }
    public AssetQueryPage (String title)  {
        // Convenience constructor: builds a JamsUI around a fresh JFrame and opens the dialog as
        // modal.
        this(new JamsUI(new JFrame()),true);
        setTitle(title);
    }

    public void setVisible(boolean b)  {
        if (b)   {
            // Each time the dialog is shown it is moved back to 50,50.
            setLocation(50,50);
        }

        super.setVisible(b);
    }

    public static void main(String args[])  {
        (new AssetQueryPage(new JamsUI(new JFrame()),true)).setVisible(true);
    }

    public void addNotify()  {
        // The size is read before super.addNotify. Insets are only known once the peer exists, and
        // the stored size is then grown by them so the content keeps the constructor's 650x578.
        // For example, insets of 25 top and 4 on the other sides give 658x607.
        Dimension size = getSize();

        super.addNotify();

        // The flag makes the inset growth happen only on the first addNotify, so a repeated call
        // does not enlarge the dialog again.
        if (fComponentsAdjusted)
            return;
	setSize(getInsets().left + getInsets().right +
		size.width, getInsets().top + getInsets().bottom +
		size.height);

        // Shifts each direct child of the content pane right and down by the left and top insets.
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++)  {
            Point p = components[i].getLocation();

            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
	
        fComponentsAdjusted = true;
    }
     
    void JDialog1_WindowClosing(WindowEvent event) {
        setVisible(false);
        dispose();
    }

    void search_actionPerformed(ActionEvent event) {

	// The selected tab chooses the query form: 0 is simple, 1 is advanced; any other index does
	// nothing.
	int selectedTab = tabs.getSelectedIndex();

	switch(selectedTab) {

          case 0:
	    String lookin = null, findWhat = null;
	    String lookinString = (String)simple.lookinValue.getSelectedItem();
	    findWhat = simple.containTextValue.getText();
	    // The all-entry maps to the wildcard "*"; any other choice is wrapped as "{" + choice +
	    // "}", so "Title" becomes "{Title}".
	    if (lookinString.equals(JamsUI.res.getString("SimpleLookinAll"))) {
		lookin = "*";
	    } else {
		StringBuffer s = new StringBuffer("{" + lookinString);
		lookin = s.append("}").toString();
	    }
	    // Runs a single-criterion query using the Query_Contains operator text with the entered
	    // string.
	    results.detail.loadQueryResult(lookin, JamsUI.res.getString("Query_Contains"),
					   findWhat, false);
	    // The count is read from the table after loading; for example, 12 rows shows "12" followed
	    // by the Query_Assets_Found text.
	    int numObjects = results.detail.tableView.getRowCount();
	    results.statusField1.setText(((new Integer(numObjects)).toString()) + JamsUI.res.getString("Query_Assets_Found"));
	    break;

	  case 1:
	    String[] arg_lookin, arg_field;
	    Object[] arg_value;
	    boolean[] logical_or;
	    int no_rows = advanced.aqList.table.getRowCount();

	    // With no criteria rows, only a status message is shown and no query runs.
	    if (no_rows == 0) {
		results.statusField1.setText(JamsUI.res.getString("No_Query"));
		return;
	    }

	    arg_lookin = new String[no_rows];
	    arg_field = new String[no_rows];
	    arg_value = new Object[no_rows];
	    logical_or = new boolean[no_rows];

	    // Each table row gives one criterion: column 0 look-in, column 1 field, column 2 value,
	    // column 3 connector. All are cast to String, so a non-String cell throws
	    // ClassCastException.
	    for (int count = 0; count < no_rows; count++) {
		String strLookin = (String)advanced.aqList.table.getValueAt(count, 0);
		if (strLookin.equals(JamsUI.res.getString("SimpleLookinAll"))) {
		    arg_lookin[count] = "*";
		} else {
		    StringBuffer s = new StringBuffer("{" + strLookin);
		    arg_lookin[count] = s.append("}").toString();
		}

		arg_field[count] = (String)advanced.aqList.table.getValueAt(count, 1);

		arg_value[count] = (String)advanced.aqList.table.getValueAt(count, 2);

		
		// Only an exact match with the Query_AND text yields AND (false); any other connector text
		// is treated as OR.
		if(((String)(advanced.aqList.table.getValueAt(count, 3))).equals(JamsUI.res.getString("Query_AND"))) {
		    logical_or[count] = false;
		} else  {
		    logical_or[count] = true;
		}
	    }
                
	    // The four arrays are parallel: index i holds row i's look-in, field, value and OR flag.
	    results.detail.loadQueryResult(arg_lookin, arg_field, arg_value, logical_or, false);
	    numObjects = results.detail.tableView.getRowCount();
	    results.statusField1.setText(new Integer(numObjects).toString() + JamsUI.res.getString("Query_Assets_Found"));
	    break;
	}
    }
 
    void cancelB_actionPerformed(ActionEvent event) {
	setVisible(false);
	dispose();
    }

    void stop_actionPerformed(ActionEvent event) {
	JamsUI parent = (JamsUI)(this.parent);
	((RecordSet)(JamsUI.ar.assetSet)).close();   
	stop.setEnabled(false);
    }

    protected void addTabs() {
	simple = new SimpleQuery(this);
	advanced = new AdvancedQuery(this);
	tabs.addTab(JamsUI.res.getString("SimpleQueryTab"), simple);
	tabs.addTab(JamsUI.res.getString("AdvancedQueryTab"), advanced);
	// The advanced tab is shown first; validate then lays out the newly added pages.
	tabs.setSelectedIndex(1);
	validate();
    }

    /**
     * Forwards windowClosing to its owner only when the event comes from that dialog.
     */
    static class SymWindow extends WindowAdapter {
	private AssetQueryPage owner;

	public void windowClosing(WindowEvent event) {
	    Object object = event.getSource();
	    if (object == owner) {
		owner.JDialog1_WindowClosing(event);
	    }
	}

	SymWindow(AssetQueryPage o) {
	    owner = o;
	    owner = o;
	}
    }

    /**
     * Routes clicks by comparing the event source with the button fields, so the action command
     * strings set on the buttons have no effect on routing.
     */
    class SymAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    Object object = event.getSource();
	    if (object == ok) {
		// Stop is enabled before the search runs.
		stop.setEnabled(true);
		search_actionPerformed(event);
	      } else if (object == cancel) {
		cancelB_actionPerformed(event);
	      } else if (object == stop) {
		stop_actionPerformed(event);
	    }
	}
    }
}
