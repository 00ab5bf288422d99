package com.sun.broadcaster.browser;

import javax.swing.JSplitPane;

/**
 * The folder tree on the left and the asset table it drives on the right.
 */
public class JamsTreeDetail extends JSplitPane {

    public JamsTreeDetail(JamsTreePanel left, JamsDetailPanel right) {
	// A 1-pixel divider keeps the two panels almost touching.
	setDividerSize(1);
	getAccessibleContext().setAccessibleName("JamsTreeDetail");
	setLeftComponent(left);
	setRightComponent(right);
	left.setJamsDetailPanel(right);
    }
}
