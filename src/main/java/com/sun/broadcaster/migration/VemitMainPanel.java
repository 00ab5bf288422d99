/*
 * Builds the main window content: a tabbed pane with one TransferPanel each for import, export and
 * migrate. All three panels share one MediaChooserFactory built from the caller's chooser source
 * and title arrays. Tab labels and panel kinds come from TransferType, so TransferType.initTypes
 * must have run first, or both are null.
 */
package com.sun.broadcaster.migration;

import com.sun.broadcaster.migration.mc.MediaChooserFactory;
import com.sun.broadcaster.migration.server.vssm.VssmServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	<code>VemitMainPanel</code> class represents the GUI for the
 *	VEMIT application.
 */
public class VemitMainPanel extends JPanel
{
	/**
	 * <p>Vemit Main components.</p>
	 *
	 */
	public VemitMainPanel(VssmServer server, JFrame parentFrame,
	        String[] importMediaChoosers, String[] importMCTitles,
	        String[] exportMediaChoosers, String[] exportMCTitles)
	{
		// BorderLayout lets the tab pane fill this panel through the Center constraint used at the
		// end, and true asks for double buffering.
		super(new BorderLayout(), true);

		//
		// Create Media chooser creator object
		//
		MediaChooserFactory aMCF = new MediaChooserFactory(
		        importMediaChoosers, importMCTitles,
		        exportMediaChoosers, exportMCTitles);
		
		//
		// Create 'Import' Panel.
		//
		TransferPanel importP = new TransferPanel(parentFrame, server,
				TransferType.TRANSFER_TYPE_IMPORT, aMCF);

		//
		// Create 'Export' Panel.
		//
		TransferPanel exportP = new TransferPanel(parentFrame, server,
				TransferType.TRANSFER_TYPE_EXPORT, aMCF);

		//
		// Create 'Migrate' Panel.
		//
		TransferPanel migrateP = new TransferPanel(parentFrame, server,
				TransferType.TRANSFER_TYPE_MIGRATE, aMCF);


		//
		// Main GUI data
		//
		JTabbedPane mainP = new JTabbedPane(SwingConstants.TOP);
		// Each label is padded with spaces on both sides to widen the tab. Tab indices 0, 1 and 2
		// follow this add order, which the setForegroundAt calls rely on.
		mainP.add(
				(new StringBuffer("                 "))
					.append(TransferType.TRANSFER_TYPE_IMPORT)
					.append("                 ").toString()
				, importP);
		mainP.setForegroundAt(0, Color.blue);
		mainP.add(
				(new StringBuffer("                 "))
					.append(TransferType.TRANSFER_TYPE_EXPORT)
					.append("                 ").toString()
				, exportP);
		mainP.setForegroundAt(1, Color.blue);
		mainP.add(
				(new StringBuffer("                 "))
					.append(TransferType.TRANSFER_TYPE_MIGRATE)
					.append("                 ").toString()
				, migrateP);
		mainP.setForegroundAt(2, Color.blue);

		// The import tab is shown first, and the listener attached next does nothing when the tab
		// changes.
		mainP.setSelectedIndex(0);
		mainP.addChangeListener(new EventHandler());
		// The font keeps the pane's default name and style but is two points larger, so a 12-point
		// default becomes 14.
		Font defFont = mainP.getFont();
		mainP.setFont(
			new Font(defFont.getName(),defFont.getStyle(),defFont.getSize()+2));

		add("Center", mainP);
	}

	//*************************************************************
	//
	//	Event Handler: Handles all the action generating events.
	//
	//*************************************************************
	private class EventHandler implements ChangeListener
	{
		/**
		 * Tab switches trigger no action here.
		 */
		public void
		stateChanged(ChangeEvent e)
		{
		}
	}
}
