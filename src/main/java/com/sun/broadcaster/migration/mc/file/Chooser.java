/*
 * Provides a file-system media chooser: a FileBrowser above a disabled path field and a Select
 * button. Selecting a row stores the selected nodes, and Select is enabled only for the kinds that
 * the option mask allows. Pressing Select sends listeners a new action event, sourced from this
 * chooser, with a single or multiple selection command.
 */
package com.sun.broadcaster.migration.mc.file;

import com.sun.broadcaster.migration.mc.MediaChooser;
import com.sun.broadcaster.migration.mc.MediaChooserManager;
import com.sun.broadcaster.migration.mc.MediaSelection;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Chooser extends JPanel 
    implements MediaChooser
{
    private FileBrowser browserUI;
    private JTextField fileInputUI;
    private JButton selectorUI; 

    private ActionListener  actionListener;
    private MediaChooserManager mcMgr;
    private int selectorEnabler;

    private MediaSelection selectedNode[];

    public Chooser() {
	// The no-argument constructor, which the factory's reflective creation uses, starts in the
	// process's working directory.
	this(System.getProperty("user.dir"));
    }

    public Chooser(String startingDir) {
        super(new BorderLayout(), true);

	JLabel tempLabel = null;;

	setBorder(new EtchedBorder());
        
        browserUI = new FileBrowser(startingDir);
        fileInputUI = new JTextField();
        selectorUI = new JButton("Select");

        Container tempPanel = new JPanel(new BorderLayout(2, 0), true);
        tempPanel.add("Center", fileInputUI);
        tempPanel.add("East", selectorUI);

	add("Center", browserUI);
	add("South", tempPanel);

        EventHandler eventHandler = new EventHandler();
        // One handler serves both browser row selection and action events, and tells them apart by
        // event source.
        browserUI.addTableRowSelectionListener(eventHandler);
        browserUI.addActionListener(eventHandler);
        selectorUI.addActionListener(eventHandler);

        // Select stays disabled until a row is selected that the option mask allows.
        selectorUI.setEnabled(false);
        fileInputUI.setEnabled(false);
    }

    public synchronized void
    addActionListener(ActionListener l)
    {
        // AWTEventMulticaster chains the listeners, so actionListener stays null until the first
        // add.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public synchronized void
    removeActionListener(ActionListener l)
    {
       actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public void 
    setMediaChooserManager(MediaChooserManager aMgr)
    {
        mcMgr = aMgr;
    }

    public MediaSelection
    getSelectedMedia()
    {
        // Requires a prior row selection, because selectedNode is null until then.
        return selectedNode[0];
    }

    public MediaSelection[]
    getSelectedMedias()
    {
        return selectedNode;
    }

    public boolean
    exists(String selName)
    {
	// No lookup is done, so every name is reported as not existing.
	return false;
    }

    public void
    setSelectorEnableOption(int option)
    {
        selectorEnabler = option;
        // The folder flag turns on the browser's single-selection mode, and without it the mode is
        // turned off.
        if ((selectorEnabler & MediaChooser.MC_SELECTOR_ENABLE_FOR_FOLDER) != 0) {
            browserUI.enableSingleSelection(true);
        } else {
            browserUI.enableSingleSelection(false);
        }
    }

        /** Gets the insets for this panel */
        public Insets   getInsets()     {return(new Insets(4,3,4,3)); }

    /**
     * Implementation of EventHandler
     */
    private class EventHandler implements ListSelectionListener, ActionListener
    {

        public void 
        valueChanged(ListSelectionEvent e)
        {        
            ListSelectionModel sModel = (ListSelectionModel)e.getSource();

            if(sModel.isSelectionEmpty()) {
                fileInputUI.setText("");
                selectorUI.setEnabled(false);
            } else {
	        selectedNode = browserUI.getSelectedNodes();
                // Only the first selected node is shown, and its kind alone decides Select. For
                // example, with only the MEDIA flag set and a folder selected first, Select stays
                // disabled.
                fileInputUI.setText(((FileNode)selectedNode[0]).getAbsolutePath());
                if (selectedNode[0].isFolder()) {
                    if ((selectorEnabler & 
                                MediaChooser.MC_SELECTOR_ENABLE_FOR_FOLDER) != 0) {
                        selectorUI.setEnabled(true);
                    } else {
                        selectorUI.setEnabled(false);
                    }
                } else {
                    if ((selectorEnabler & 
                                MediaChooser.MC_SELECTOR_ENABLE_FOR_MEDIA) != 0) {
		 	selectorUI.setEnabled(true);
                    } else {
		 	selectorUI.setEnabled(false);
                    }
	        }
	    }
        }

        public void 
        actionPerformed(ActionEvent e)
        {
            Object obj = e.getSource();
            // An action from the browser itself clears the path field and disables Select.
            if (obj == browserUI) {
            	selectorUI.setEnabled(false);
                fileInputUI.setText("");
            } else if (obj == selectorUI) {
		if (actionListener != null) {
			String selType = MediaChooser.MC_SINGLE_SELECTION;
			// More than one stored node yields the multi command, and otherwise the command is
			// single.
			if (selectedNode.length > 1) {
				selType = MediaChooser.MC_MULTIPLE_SELECTION;
			}
        		// The event is re-sourced to this Chooser and keeps the button event's id and
        		// modifiers.
        		ActionEvent aEvt = 
				new ActionEvent(Chooser.this,
					e.getID(), selType,
					e.getModifiers());
			actionListener.actionPerformed(aEvt);
		}         	
            } 
        }
    }
}
