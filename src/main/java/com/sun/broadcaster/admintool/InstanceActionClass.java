package com.sun.broadcaster.admintool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// this enables us to make one simpler ActionListener to make anonymous
// class instances of at runtime.


class InstanceActionClass implements ActionListener {
    /**
     * Prints a notice only; instances are expected to override actionPerformed.
     */
    public void actionPerformed (ActionEvent command)
    {
        System.out.println("Override this action.");
    }
}
