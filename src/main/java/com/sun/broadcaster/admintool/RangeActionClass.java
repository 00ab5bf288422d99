/*
 * Action listener that only prints a message to stdout unless actionPerformed is overridden.
 */
package com.sun.broadcaster.admintool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RangeActionClass implements ActionListener {

    public void actionPerformed(ActionEvent e) {
	System.out.println("Override this action.");
    }
}
