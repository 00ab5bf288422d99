/*
 * Base action listener that only prints a reminder; subclasses override actionPerformed with real
 * handling.
 */
package com.sun.broadcaster.admintool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PossibleActionClass
	implements ActionListener 
{
	public void actionPerformed(ActionEvent evt) {
		System.out.println(
			"Override this action.");
	}
}
