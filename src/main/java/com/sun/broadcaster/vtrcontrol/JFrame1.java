/*
 * Shows an otherwise empty frame holding one status panel at fixed coordinates, since the content
 * pane has no layout manager. addNotify enlarges the frame by its insets and shifts the panel so
 * those coordinates are measured inside the border, and a window listener hides and disposes the
 * frame when it is closed.
 */
package com.sun.broadcaster.vtrcontrol;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class JFrame1 extends JFrame {
	/**
	 * Makes addNotify grow the frame and shift its children only once, even if addNotify runs
	 * again.
	 */
	boolean fComponentsAdjusted = false;
	//{{DECLARE_CONTROLS
	javax.swing.JPanel statusPanel;
	//}}

	public JFrame1() {
		//{{INIT_CONTROLS
		getContentPane().setLayout(null);
		// With a null layout, setBounds positions are final, so the shift in addNotify really
		// moves the panel.
		setVisible(false);
		setSize(602,389);
		setBackground(new java.awt.Color(-3355444));
		statusPanel = new javax.swing.JPanel();
		// FlowLayout alignment 1 is CENTER, with 5-pixel gaps between components and at the edges.
		statusPanel.setLayout(new FlowLayout(1, 5, 5));
		statusPanel.setBounds(12,60,204,36);
		statusPanel.setFont(new java.awt.Font("Dialog", 0, 12));
		statusPanel.setForeground(new java.awt.Color(0));
		statusPanel.setBackground(new java.awt.Color(-3355444));
		getContentPane().add(statusPanel);
		//}}

		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		addWindowListener(aSymWindow);
		//}}
	}

	public JFrame1(String sTitle) {
		this();
		setTitle(sTitle);
	}

	/**
	 * Every show moves the frame to screen position 50,50.
	 */
	public void setVisible(boolean b) {
		if (b) {
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	static public void main(String args[]) {
		(new JFrame1()).setVisible(true);
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		// Insets exist only after the peer is created, so the size recorded before this call is
		// grown by them afterwards.
		super.addNotify();

		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

/**
 * Passes windowClosing on to JFrame1_WindowClosing, but only when the event comes from this frame.
 */
static class SymWindow extends WindowAdapter {
	private JFrame1 adaptee;

	SymWindow(JFrame1 adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent event) {
		Object sourceComponent = event.getSource();
		if (sourceComponent == adaptee) {
			adaptee.JFrame1_WindowClosing(event);
		}
	}
}

	/**
	 * Unlike the dialog, the frame is disposed after being hidden, so its native resources are
	 * released.
	 */
	void JFrame1_WindowClosing(WindowEvent e) {
		setVisible(false);         // hide the Frame
		dispose();                 // free the system resources
	}

}
