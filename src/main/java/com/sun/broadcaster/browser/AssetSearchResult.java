/*
 * Stacks a JamsDetailPanel for query results above a status bar made of two labels and a progress
 * bar, arranged with GridBagLayout. AssetQueryPage writes result counts into statusField1 and
 * reads the row count from the detail panel's table.
 */
package com.sun.broadcaster.browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Holds the JamsDetailPanel showing the query results,
 * with a status bar below it.
 */
public class AssetSearchResult extends JPanel {
    String server;
    public boolean ok = false;
    AssetQueryPage parent;
    JamsDetailPanel detail;
    JPanel statusBar = new JPanel();
    /**
     * Label texts come from the JamsUI.res resource bundle when the panel is constructed.
     */
    JLabel statusField1 = new JLabel(JamsUI.res.getString("Query_Status_Text"));
    JLabel statusField2 = new JLabel(JamsUI.res.getString("Query_Result_Window"));
    JProgressBar progressBar = new JProgressBar();

    public AssetSearchResult(AssetQueryPage parent) {
        this.parent = parent;
        this.server = server;
	// Sets the shared static JamsParameters.driver before the detail panel is created, so any read
	// during that construction sees 3.
	JamsParameters.driver = 3;
        detail = new JamsDetailPanel(JamsUI.ar);

        setBackground(new Color(15395562));
        setLayout(new GridBagLayout());

        setVisible(true);
        setSize(500,500);

        setBackground(new Color(15395562));

	GridBagConstraints detailConsts =  new GridBagConstraints();
	detailConsts.gridx = 0;
	detailConsts.gridy = 0;
	// Weights of 100 against the status bar's 0 give the detail panel all extra space, while the
	// status bar keeps its preferred height.
	detailConsts.weightx = 100.0;
	detailConsts.weighty = 100.0;
	detailConsts.anchor = detailConsts.NORTH;
	detailConsts.fill = detailConsts.BOTH;
	detailConsts.insets = new Insets(0, 0, 0, 0);
	detailConsts.ipadx = 0;
	detailConsts.ipady = 0;
	((GridBagLayout)getLayout()).setConstraints(detail, detailConsts);
	add(detail);

        statusBar.setLayout(new BorderLayout());

        statusField1.setBorder(new CompoundBorder(JamsUI.lightLoweredBorder, new EmptyBorder(2, 6, 2, 4)));
        // Widens statusField1 by 100 pixels beyond its minimum (80 becomes 180) and uses that for
        // both minimum and preferred size, so the WEST slot keeps room for the count text.
        Dimension prefSize = statusField1.getMinimumSize();
        prefSize.width += 100;
        statusField1.setMinimumSize(prefSize);
        statusField1.setPreferredSize(prefSize);

        statusField2.setBorder(new CompoundBorder(JamsUI.lightLoweredBorder, new EmptyBorder(2, 6, 2, 4)));

        statusBar.add(statusField1, BorderLayout.WEST);
        // Added without a constraint, statusField2 goes to BorderLayout's center and takes the
        // remaining width.
        statusBar.add(statusField2);
        
        progressBar.setMinimum(0);
        // The range 0 to 9 gives ten steps, starting at 0.
        progressBar.setMaximum(9);
        progressBar.setValue(0);

        statusBar.add(progressBar, BorderLayout.EAST);

	GridBagConstraints statusBarConsts =  new GridBagConstraints();
	statusBarConsts.gridx = 0;
	statusBarConsts.gridy = 1;
	statusBarConsts.weightx = 0.0;
	statusBarConsts.weighty = 0.0;
	statusBarConsts.anchor = statusBarConsts.SOUTH;
	statusBarConsts.fill = statusBarConsts.HORIZONTAL;
	statusBarConsts.insets = new Insets(0, 0, 0, 0);
	statusBarConsts.ipadx = 0;
	statusBarConsts.ipady = 0;
	((GridBagLayout)getLayout()).setConstraints(statusBar, statusBarConsts);
	add(statusBar);
    } // constructor

    JProgressBar progressBar() {
        return progressBar;
    }
}
