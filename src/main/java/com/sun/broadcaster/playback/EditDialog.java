/*
 * Dialog for changing a playlist item's in and out points. The constructor lays out two
 * TimecodePanels and an InfoPanel on the inherited form grid. update refills those panels from
 * another item. buildIt runs when OK is pressed: it checks the new times against the clip
 * duration, writes them into the item in place and passes the item to
 * PlaybackV3.updateSelectedPlaylistItem.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;
import com.sun.broadcaster.toolkit.TimecodePanel;
import com.sun.videobeans.util.Time;

import java.awt.GridBagConstraints;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class EditDialog extends SimpleDialog  {
        private TimecodePanel inpointPanel;  
        private TimecodePanel outpointPanel;
        private InfoPanel infoPanel;

        private ResourceBundle res;
  private PlayListItem item;
  private MultiChannelPlayback owner;
  private PlaybackV3 pane;

  public EditDialog(MultiChannelPlayback owner, PlaybackV3 pane, String title, boolean modal, PlayListItem item) {
        super (owner, title, modal);

        res = ResourceBundle.getBundle ("com.sun.broadcaster.playback.common.CommonResources",
			       		Locale.getDefault());

        // A null item shows an error and returns before anything is built, leaving the panels and
        // item null, so update and buildIt need a dialog made with a non-null item.
        if (item == null) {
    String msg = res.getString("nothingToEdit");
    ExceptionDialog.showExceptionDialog(this, res.getString("nothingToEditTitle"),
        new PlaybackException (0, msg));
    return;
  }
  this.item = item;
  this.owner = owner;
        this.pane = pane;

        setSize (700, 350);

        JLabel tmp;

        // setup timecode panels
        // inpoint timecode panel
        tmp = new JLabel (res.getString("inpointlabel")+":");
        
        // The single formLMC object is reused for every cell, so all of its fields are set again
        // before each add to avoid carrying over values from the previous cell.
        formLMC.gridx = 0;
        formLMC.gridy = 0;
        formLMC.weightx = 100;
        formLMC.weighty = 0;
        formLMC.anchor = GridBagConstraints.NORTHWEST;
        formLMC.fill = GridBagConstraints.HORIZONTAL;
        form.add (tmp, formLMC);

        // Item times are nanosecond longs, converted to Time for the panel, which displays them in
        // the clip's timecode type.
        inpointPanel = new TimecodePanel (Time.fromNanoseconds(item.inpoint), item.mc.timecodeType);
        formLMC.gridx = 1;
        formLMC.gridy = 0;
        formLMC.weightx = 100;
        formLMC.weighty = 0;
        formLMC.anchor = GridBagConstraints.NORTH;
        formLMC.fill = GridBagConstraints.HORIZONTAL;
        form.add (inpointPanel, formLMC);

        // outpoint timecode panel
        tmp = new JLabel (res.getString("outpointlabel")+":"); 
        formLMC.gridx = 0;
        formLMC.gridy = 1;
        formLMC.weightx = 100;
        formLMC.weighty = 0;
        formLMC.anchor = GridBagConstraints.NORTHWEST;
        formLMC.fill = GridBagConstraints.HORIZONTAL;
        form.add (tmp, formLMC);

        outpointPanel = new TimecodePanel (Time.fromNanoseconds(item.outpoint), item.mc.timecodeType);
        formLMC.gridx = 1;
        formLMC.gridy = 1;
        formLMC.weightx = 100;
        formLMC.weighty = 0;
        formLMC.anchor = GridBagConstraints.NORTH;
        formLMC.fill = GridBagConstraints.HORIZONTAL;
        form.add (outpointPanel, formLMC);

        // setup the multiclipinfo panel

        infoPanel = new InfoPanel(item);

        formLMC.gridx = 0;
        formLMC.gridy = 2;
        formLMC.weightx = 100;
        // Only this row has vertical weight and fills both ways, so any extra height goes to the
        // info panel.
        formLMC.weighty = 100;
        formLMC.anchor = GridBagConstraints.NORTH;
        formLMC.fill = GridBagConstraints.BOTH;
        form.add (infoPanel, formLMC);

        setLocationRelativeTo(owner);

        this.setResizable (false);

        // pack resizes the dialog to its preferred size, replacing the 700 by 350 size set
        // earlier.
        pack();
  }

  /**
   * Refreshes the displayed values without validating them; changes reach the item only through
   * buildIt.
   */
  public void update(PlayListItem item) {
          this.item = item;
          infoPanel.update(item);
          inpointPanel.setTime(Time.fromNanoseconds(item.inpoint));
          outpointPanel.setTime(Time.fromNanoseconds(item.outpoint));
  }

        public void buildIt() {
                // this is called when user presses OK.  Here we make modifications...
    long newin = inpointPanel.getTime().toNanoseconds();
    long newout = outpointPanel.getTime().toNanoseconds();
    // Times are rejected when out precedes in or either one exceeds the clip duration. For
    // example, duration 10 s, in 2 s and out 12 s fails, and the item is left unchanged. Equal in
    // and out points pass, giving zero duration.
    if ((newout < newin) || (newin > item.mc.duration.toNanoseconds()) || (newout > item.mc.duration.toNanoseconds())) {
      String msg = res.getString("invalidInoutExc");
      ExceptionDialog.showExceptionDialog(this, res.getString("invalidInoutExcTitle"),
          new PlaybackException (0, msg));
      return;
    }
    
    // update PlayListItem
    item.inpoint = newin;
    item.outpoint = newout;
    // Duration is kept as out minus in, in nanoseconds.
    item.duration = item.outpoint - item.inpoint;
        
    // send update to PlaybackV3
    pane.updateSelectedPlaylistItem(item);
  }


        /**
         * Requests OK and Cancel buttons, with no Clear button, through the inherited flags.
         */
        protected void setButtons() {
                addOK = true;
                addCancel = true;
                addClear = false;
        }
}
