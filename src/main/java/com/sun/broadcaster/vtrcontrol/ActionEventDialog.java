/*
 * Shows an ActionEvent's command string in large centered text in a dialog that opens at 50,50 and
 * hides itself when its window is closed.
 */
package com.sun.broadcaster.vtrcontrol;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;

public class ActionEventDialog extends javax.swing.JDialog {
	private ActionEvent evt;
	/**
	 * Makes the inset adjustment in addNotify run only once, even if the peer is created again.
	 */
	boolean fComponentsAdjusted = false;
	JLabel commandLabel;
	
	private ActionEventDialog() {
		super();
		setTitle("ActionCommand Encountered");
		getContentPane().setLayout(new BorderLayout(0, 0));
		setVisible(false);
		setSize(405, 305);
		commandLabel = new JLabel();
		commandLabel.setHorizontalAlignment(JLabel.CENTER);
		commandLabel.setBounds(0, 0, 405, 305);
		commandLabel.setFont(new Font("Dialog", Font.BOLD, 24));
		commandLabel.setForeground(new Color(0x666699));
		commandLabel.setBackground(new Color(0xcccccc));
		getContentPane().add("Center", commandLabel);
		
		
		// Routes window closing to JDialog1_WindowClosing, which hides rather than disposes the
		// dialog.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
	}
	
	public ActionEventDialog(String title) {
		this();
		setTitle(title);
	}
	/**
	 * A null event leaves the label blank.
	 */
	public ActionEventDialog(ActionEvent evt) {
		this();
		this.evt = evt;
		if (evt != null) {
			commandLabel.setText(evt.getActionCommand());
		}
	}

	public void setVisible(boolean b) {
		if (b) {
			setLocation(50,50);
		}
		super.setVisible(b);
	}

	/**
	 * Runs the dialog standalone with an empty label; the private constructor is reachable here
	 * because main is in the same class.
	 */
	static public void main(String args[]) {
		ActionEventDialog dialog = new ActionEventDialog();
		dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}
	
	/**
	 * Grows the window by its insets once the peer exists, when the insets are known, and shifts
	 * each content-pane component by the left and top insets so the 405 by 305 size becomes client
	 * area.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		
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
	 * Hides the dialog when its window is closed.
	 */
	void JDialog1_WindowClosing(java.awt.event.WindowEvent event) {
		this.setVisible(false);
	}
	
	/**
	 * Internal WindowAdapter handler class
	 */
    private static class SymWindow extends java.awt.event.WindowAdapter {
    	private ActionEventDialog owner;
    	public void windowClosing(java.awt.event.WindowEvent event) {
    		Object object = event.getSource();
    		// Only close events from the owning dialog are handled.
    		if (object == owner )
    			owner.JDialog1_WindowClosing(event);
    	}
    	SymWindow(ActionEventDialog adaptee) {
    		this.owner = adaptee;
    	}
    }
	
}
