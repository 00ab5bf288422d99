package com.sun.broadcaster.browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The browser's body: a split pane with the folder tree on the left and
 * the asset table on the right.
 */
public class SplitPanePanel extends JPanel {
    JSplitPane splitPane;

    public SplitPanePanel(JamsUI ui) {
	setLayout(new BorderLayout());
	splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	splitPane.setContinuousLayout(true);
	splitPane.setDividerLocation(200);
	add(splitPane, BorderLayout.CENTER);
    }

    public JSplitPane getSplitPane() {
	return splitPane;
    }
}
