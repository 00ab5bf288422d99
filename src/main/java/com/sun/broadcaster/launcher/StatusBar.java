package com.sun.broadcaster.launcher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * The status bar at the bottom of a LaunchFrame: two text fields and a
 * progress bar, laid out as the asset browser's own status bar.
 */
public class StatusBar extends JPanel {
    private static final Border lightLoweredBorder = new BevelBorder(BevelBorder.LOWERED,
	    Color.WHITE, Color.GRAY);

    private JLabel statusField1 = new JLabel();
    private JLabel statusField2 = new JLabel();
    private JProgressBar progressBar = new JProgressBar();

    public StatusBar() {
	setLayout(new BorderLayout());
	statusField1.setBorder(new CompoundBorder(lightLoweredBorder,
	    new EmptyBorder(2, 6, 2, 4)));

	// Extra room so that a long second field does not squeeze the first one away.
	Dimension dt1 = statusField1.getMinimumSize();
	dt1.width += 150;
	statusField1.setMinimumSize(dt1);
	statusField1.setPreferredSize(dt1);

	statusField2.setBorder(new CompoundBorder(lightLoweredBorder,
	    new EmptyBorder(2, 6, 2, 4)));
	add(statusField1, BorderLayout.WEST);
	add(statusField2);
	add(progressBar, BorderLayout.EAST);
    }

    public JLabel getStatusField1() { return statusField1; }

    public JLabel getStatusField2() { return statusField2; }

    public JProgressBar getProgressBar() { return progressBar; }
}
