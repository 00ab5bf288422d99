/*
 * Shows a read-only view of one playlist item: its in and out points as timecodes above an
 * information panel, with only an OK button. The constructor fills the inherited form panel row by
 * row. update refreshes the same three widgets for another item without rebuilding the dialog.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;
import com.sun.broadcaster.toolkit.TimecodeLabel;
import com.sun.videobeans.util.Time;

import java.awt.GridBagConstraints;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class ViewDialog extends SimpleDialog
{
    private InfoPanel infoPanel;
	private ResourceBundle res;

    private TimecodeLabel inpoint, outpoint;

    public ViewDialog(JFrame f, String title, boolean modal, PlayListItem item) 
    {
		super (f, title, modal);
		res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources", Locale.getDefault());
		// With no item, it shows an error dialog and returns early. That leaves the form empty and
		// infoPanel and both timecode labels null, so update must not be called on such a dialog.
		if (item == null)
		{
			String errorMessage = res.getString("nothingToView");
			String errorTitle = res.getString("nothingToViewTitle");
			PlaybackException nothingToView = new PlaybackException(0, errorMessage);
			ExceptionDialog.showExceptionDialog(this, errorTitle, nothingToView);
			return;
		}
		this.setSize(600,315);
		
		//Set up the absolute top area
		JLabel x = new JLabel(res.getString("inpointlabel") + ":");
		// Rows 0 and 1 pair a label in column 0 with its timecode in column 1; row 2 holds the
		// info panel, the only row with vertical weight.
		formLMC.gridx = 0;
		formLMC.gridy = 0;
		formLMC.weightx = 100;
		formLMC.weighty = 0;
		formLMC.anchor = GridBagConstraints.NORTHWEST;
		formLMC.fill = GridBagConstraints.HORIZONTAL;
		form.add(x, formLMC);

		// The item's points are held in nanoseconds, and the timecode type of the item's media
		// content sets how the label shows them.
		inpoint = new TimecodeLabel(Time.fromNanoseconds(item.inpoint), item.mc.timecodeType);

		formLMC.gridx = 1;
		formLMC.gridy = 0;
		formLMC.weightx = 100;
		formLMC.weighty = 0;
		formLMC.anchor = GridBagConstraints.NORTH;
		formLMC.fill = GridBagConstraints.HORIZONTAL;
		form.add(inpoint, formLMC);

		x = new JLabel(res.getString("outpointlabel") + ":");
		formLMC.gridx = 0;
		formLMC.gridy = 1;
		formLMC.weightx = 100;
		formLMC.weighty = 0;
		formLMC.anchor = GridBagConstraints.NORTHWEST;
		formLMC.fill = GridBagConstraints.HORIZONTAL;
		form.add(x, formLMC);
	
		outpoint = new TimecodeLabel(Time.fromNanoseconds(item.outpoint), item.mc.timecodeType);
		formLMC.gridx = 1;
		formLMC.gridy = 1;
		formLMC.weightx = 100;
		formLMC.weighty = 0;
		formLMC.anchor = GridBagConstraints.NORTH;
		formLMC.fill = GridBagConstraints.HORIZONTAL;
		form.add(outpoint, formLMC);

		//Put in the info panel
		infoPanel = new InfoPanel(item);
		formLMC.gridx = 0;
		formLMC.gridy = 2;
		formLMC.weightx = 100;
		formLMC.weighty = 100;
		formLMC.anchor = GridBagConstraints.NORTH;
		formLMC.fill = GridBagConstraints.HORIZONTAL;
		form.add(infoPanel, formLMC);
		
		this.setLocationRelativeTo(f);
		this.setResizable(false);
		//Size the whole thing
		this.pack();
	
    }

    /**
     * Changes the values in place; the timecode type chosen at construction stays, even if the new
     * item's media uses another.
     */
    public void update(PlayListItem item)
    {
		infoPanel.update(item);
		inpoint.setValue(Time.fromNanoseconds(item.inpoint));
		outpoint.setValue(Time.fromNanoseconds(item.outpoint));
    }
	
    /**
     * Called from the SimpleDialog constructor before createControls, so the dialog gets only OK,
     * whose press runs the empty inherited buildIt and hides the dialog.
     */
    protected void setButtons()
    {
    	addOK = true;
	  	addCancel = addClear = false;	
    }
}
