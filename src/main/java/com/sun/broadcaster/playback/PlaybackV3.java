/*
 * Builds one playback channel panel: a playlist table with Add, Delete, Edit and Info buttons, a
 * decoder picker, a Loop box and a transport bar, all tied to one decoder reached through a player
 * proxy. initializeChannel must run after construction. It connects to the shared video server,
 * opens the decoder and loads the clips named in the startup arguments. Clips enter the table
 * through the asset browser or those arguments. Row states are changed through setClipState and
 * decide which buttons are enabled. During playback the decoder's events arrive in handleEvent,
 * and a row's countdown may call it too. The current row, the decoder's own position and the
 * countedAhead tally together make sure each clip switch or end is acted on once.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.launcher.StatusBar;
import com.sun.broadcaster.playback.asset.JamsVideoServer;
import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.broadcaster.toolkit.DeviceSelector;
import com.sun.broadcaster.toolkit.DeviceSelectorDialog;
import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmbeans.VSSMException;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.VideoBeanException;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered in setupPlayerProxy as the consumer of its player proxy, so decoder events reach
 * handleEvent. mode_ and each item's state are read and written under their own locks.
 */
public class PlaybackV3 extends JPanel implements ConsumerCallBack {

      /**
       * Mode values accepted by setMode; any other value is refused with a dialog and the mode
       * stays as it was.
       */
      public static int STOPPED = 0;
      public static int PLAYING = 1;
      public static int PAUSED = 2;
      public static int QUEUED = 3;

      private String hostServer;
      private String slp;
      /**
       * Number of content libraries on the server, read from the video server in initializeChannel
       * and passed to the asset browser; it is still 0 when the shared server is first built.
       */
      private int libCount ;
      /**
       * Static and shared by every channel panel: the first initializeChannel call creates it and
       * later panels reuse it for their player proxies.
       */
      static JamsVideoServer videoServer = null;
      JamsPlaybackList playlist;
      JPanel upper;
      JPanel lower;
      GridBagLayout upperLayout = new GridBagLayout (); 
      GridBagConstraints upperC = new GridBagConstraints ();
      PlaybackAssetBrowserUI dialog1;
      PlaybackControlUI playbackControl;
      Object[] sel2;
      private PlayerProxy playerProxy;
      private String playerDevice;
      private String decoderName;
      /**
       * Table row that the panel treats as playing. Each switch advances it, Loop wraps it to the
       * first playback row, and an end resets it to 0.
       */
      private int selectedRowIndex;
      /**
       * Row the decoder itself has reached; only the decoder's switch and start events move it, so
       * it can run ahead of selectedRowIndex.
       */
      private int sri;
      /**
       * Lowest selected table row, or -1 with none selected; Edit, Info and
       * updateSelectedPlaylistItem work on this row.
       */
      private int selectionIndex = -1;
      /**
       * clipStateLock guards each playlist item's state field, and modeLock guards mode_.
       */
      private Object clipStateLock;
      private Object modeLock;
      private int loopingIndex;
      /**
       * Starts at -1, outside the accepted modes, until the constructor's closing
       * setMode(STOPPED).
       */
      private int mode_ = -1;
      /**
       * Table rows in playback order. handleEvent, setClipState and stopLastTimer treat the first
       * entry as the start and the last as the end, and step one row at a time, so they expect
       * consecutive ascending rows such as {2, 3, 4}.
       */
      private int[] playbackRows_;
      /**
       * True while a button handler runs; SymAction drops any action that arrives meanwhile, so a
       * second click during a dialog is ignored rather than queued.
       */
      private boolean inDialog = false;

      /**
       * Static, so the bundle loaded by the latest constructor serves every panel.
       */
      private static ResourceBundle res = null;
      /**
       * Startup arguments, also static; addStartupClips skips entry 0 and reads the rest as
       * decoder or clip URLs.
       */
      private static String[] args_;

      private StatusBar status;

      public MultiChannelPlayback mywindow;
      private PlayerTabPane pt; 

      /**
       * Set once addNotify has shifted the children by the insets, so a later addNotify does not
       * shift them a second time.
       */
      boolean fComponentsAdjusted = false;

      JLabel d1;
      JPanel toolbarPanel;
      JLabel toolbar;
      JPanel playlistPanel;
      JPanel plistPanel;
      JPanel buttonPanel;
      JButton delete;
      JButton edit;
      JButton view;
      JButton add;
      JPanel pad;
      JButton player;
      JLabel playerLabel;
      JCheckBox loop;

      /**
       * Action commands for the buttons; each handler compares the event's command with its own
       * before doing anything.
       */
      private String playerACId = "Decoder";
      private String addClipACId = "Add clip";
      private String deleteACId = "Delete";
      private String editClipACId = "Edit clip";
      private String clipInfoACId = "Clip info";
      private String decoderACId = "Decoder";

      EditDialog editDialog;
      ViewDialog viewDialog;

      /**
       * Event waiting to be acted on in handleEvent: -1 for none, 4 for an end, 7 for a switch.
       */
      int eventCode = -1;
      // switches and ends that a countdown acted on before the decoder's event came
      int countedAhead = 0;

      /**
       * Builds the whole layout and the button wiring but contacts no server; the decoder and the
       * clips come later, in initializeChannel.
       */
      public PlaybackV3(MultiChannelPlayback mywindow, PlayerTabPane pt, String[] args, StatusBar status) {

	        this.mywindow = mywindow;
	     	this.pt = pt;
	        this.status = status;
	     	args_ = args;
	     	clipStateLock = new Object();
	     	modeLock = new Object();
	     	slp = "";
	     	setLayout(new GridBagLayout());
           // Loaded before any text is set, since every label and dialog string below comes from
           // this bundle.
           res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources", Locale.getDefault());
           // When the property named in the bundle exists, it sets the global content mode for
           // every panel; Add and the startup clip arguments only act in mode 1. A non-numeric
           // value makes Integer.valueOf throw NumberFormatException out of the constructor.
           String sMode =  System.getProperty(res.getString("CONTENT_PARAM"));
           if (sMode != null ) {
             JamsParameters.mode = Integer.valueOf(sMode).intValue();
           }
            
		setBackground(new Color(13421772));
		//******************Start Toolbar Panel*****************************
		toolbarPanel = new JPanel();
		toolbarPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		// The toolbar panel and its label are added hidden and without grid constraints.
		toolbarPanel.setVisible(false);
		toolbarPanel.setBounds(0,40,140,25);
		toolbarPanel.setForeground(new Color(0));
		toolbarPanel.setBackground(new Color(16756655));
		GridBagConstraints gbcToolbarPanel = new GridBagConstraints();
		this.add(toolbarPanel);
		toolbar = new JLabel();
		toolbar.setText(res.getString("toolbarholder"));
		toolbar.setVisible(false);
		toolbar.setBounds(5, 5, 130, 15);
		toolbar.setForeground(new Color(0x666699));
		toolbar.setBackground(new Color(13421772));
		toolbarPanel.add(toolbar);
		//******************Finished Toolbar Panel*****************************
               
		//******************Start Playlist Panel*****************************
		playlistPanel = new JPanel();
		GridBagLayout playlistPanelLayout = new GridBagLayout();
		playlistPanel.setLayout(playlistPanelLayout);
		playlistPanel.setBounds(15,95,820,490);
		playlistPanel.setForeground(new Color(0));
		playlistPanel.setBackground(new Color(0xeaeaea));
		// The playlist area takes grid row 1 of this panel and all spare space; the transport bar
		// sits below it in row 2.
		GridBagConstraints gbcLImageNamePanel = new GridBagConstraints(); //outer most panel constraint
			gbcLImageNamePanel.gridx = 0;
			gbcLImageNamePanel.gridy = 1;
			gbcLImageNamePanel.weightx = 100;
			gbcLImageNamePanel.weighty = 100;
			gbcLImageNamePanel.anchor = GridBagConstraints.NORTH;
			gbcLImageNamePanel.fill = GridBagConstraints.BOTH;
			gbcLImageNamePanel.insets = new Insets(15, 15, 0, 15);
		((GridBagLayout)getLayout()).setConstraints(playlistPanel, gbcLImageNamePanel);
		this.add(playlistPanel);
		plistPanel = new JPanel();
		plistPanel.setLayout(new BorderLayout(0, 0));
		plistPanel.setBounds(0, 0, 820, 455);
		plistPanel.setForeground(new Color(0));
		plistPanel.setBackground(new Color(0xeaeaea));
		plistPanel.setMinimumSize(new Dimension(600, 250));
		GridBagConstraints gbc2 = new GridBagConstraints();
			  	gbc2.gridx = 0;
			  	gbc2.gridy = 0;
			  	gbc2.weightx = 100.0d;           //expand to the right
			  	gbc2.weighty = 100.0d;           //empty space expand
			  	gbc2.fill = GridBagConstraints.BOTH;
			  	gbc2.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)playlistPanel.getLayout()).setConstraints(plistPanel, gbc2);
		playlistPanel.add(plistPanel);
		playlistPanel.setPreferredSize(new Dimension(400, 100));
		// The playlist builds its table inside plistPanel and keeps a reference back to this
		// panel.
		playlist = new JamsPlaybackList(plistPanel, this);
		playlist.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent ae) {
			       // Intermediate events during a drag are skipped, so the buttons update once per
			       // change. With several rows selected, the lowest one decides the button states;
			       // with none (-1, as after Delete) there is no row to decide them.
			       if (ae.getValueIsAdjusting()) return;
                        ListSelectionModel lsr = (ListSelectionModel)ae.getSource ();
                        selectionIndex = lsr.getMinSelectionIndex(); 
			       if (selectionIndex >= 0) processListSelection(selectionIndex);
			 }
		});
           plistPanel.add(playlist.scrollPane);
           playlistPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
		//******************Finished Playlist Panel*****************************
		
		//****************Start Button Panel********************************
		buttonPanel = new JPanel();
		GridBagLayout buttonPanelLayout = new GridBagLayout();
		buttonPanel.setLayout(buttonPanelLayout);
		buttonPanel.setForeground(new Color(0));
		buttonPanel.setBackground(new Color(0xeaeaea));
		// The button strip goes in row 1 of playlistPanel, under the table. Its children share one
		// row ordered by gridx: decoder button 1, decoder label 2, Loop 3, Add 4, Delete 5, Edit
		// 6, Info 7.
		GridBagConstraints gbcb1 = new GridBagConstraints();
			  gbcb1.gridx = 0;
			  gbcb1.gridy = 1;
			  gbcb1.weightx = 100.0d;           //expand to the right
			  gbcb1.anchor = GridBagConstraints.SOUTH;
			  gbcb1.fill = GridBagConstraints.HORIZONTAL;
			  gbcb1.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)playlistPanel.getLayout()).setConstraints(buttonPanel, gbcb1);
		playlistPanel.add(buttonPanel);
		
            add = new JButton();
		  add.setText(res.getString("addcliplabel"));
		  add.setActionCommand(addClipACId);
		  add.setForeground(new Color(0));
		  add.setBackground(new Color(13421772));
		  GridBagConstraints addGbc = new GridBagConstraints();
			  	addGbc.gridx = 4;
			  	addGbc.gridy = 0;
			  	addGbc.weightx = 0.0d;           //don't expand
			  	addGbc.weighty = 0.0d;           //don't expand
			  	addGbc.fill = GridBagConstraints.NONE;
			  	addGbc.insets = new Insets(5, 10, 5, 0);
		  ((GridBagLayout)buttonPanel.getLayout()).setConstraints(add, addGbc);
		  buttonPanel.add(add);
		  delete = new JButton();
		  delete.setText(res.getString("deletelabel"));
		  delete.setActionCommand(deleteACId);
		  delete.setForeground(new Color(0));
		  delete.setBackground(new Color(13421772));
		  // Delete, Edit and Info start disabled until a row is selected or a clip is added.
		  delete.setEnabled(false);
		  GridBagConstraints deleteGbc = new GridBagConstraints();
			  	deleteGbc.gridx = 5;
			  	deleteGbc.gridy = 0;
			  	deleteGbc.weightx = 0.0d;           //don't expand
			  	deleteGbc.weighty = 0.0d;           //don't expand
			  	deleteGbc.fill = GridBagConstraints.NONE;
			  	deleteGbc.insets = new Insets(5, 10, 5, 0);
		  ((GridBagLayout)buttonPanel.getLayout()).setConstraints(delete, deleteGbc);
		  buttonPanel.add(delete);
            edit = new JButton();
		  edit.setText(res.getString("editlabel"));
		  edit.setActionCommand(editClipACId);
		  edit.setForeground(new Color(0));
		  edit.setBackground(new Color(13421772));
		  edit.setEnabled(false);
		  GridBagConstraints editGbc = new GridBagConstraints();
			  	editGbc.gridx = 6;
			  	editGbc.gridy = 0;
			  	editGbc.weightx = 0.0d;           //don't expand
			  	editGbc.weighty = 0.0d;           //don't expand
			  	editGbc.fill = GridBagConstraints.NONE;
			  	editGbc.insets = new Insets(5, 10, 5, 0);
		  ((GridBagLayout)buttonPanel.getLayout()).setConstraints(edit, editGbc);
		  buttonPanel.add(edit);
		  view = new JButton();
		  view.setText(res.getString("infolabel"));
		  view.setActionCommand(clipInfoACId);
		  view.setForeground(new Color(0));
		  view.setBackground(new Color(13421772));
		  view.setEnabled(false);
		  GridBagConstraints viewGbc = new GridBagConstraints();
			  	viewGbc.gridx = 7;
			  	viewGbc.gridy = 0;
			  	viewGbc.weightx = 0.0d;           //don't expand
			  	viewGbc.weighty = 0.0d;           //don't expand
			  	viewGbc.fill = GridBagConstraints.NONE;
			  	viewGbc.insets = new Insets(5, 10, 5, 10);
		  ((GridBagLayout)buttonPanel.getLayout()).setConstraints(view, viewGbc);
		  buttonPanel.add(view);
		  //*****************Finished Button Panel******************************
		  
		  //*****************Start Player Panel****************************
            playerLabel = new JLabel();
		  playerLabel.setText(res.getString("noplayer"));
		  playerLabel.setForeground(new Color(0));
		  playerLabel.setBackground(new Color(13421772));
		  GridBagConstraints playerLabelGbc = new GridBagConstraints();
			  	playerLabelGbc.gridx = 2;
			  	playerLabelGbc.gridy = 0;
			  	playerLabelGbc.weightx = 1.0d;           //expand to the right
			  	playerLabelGbc.weighty = 1.0d;           //expand downward
			  	playerLabelGbc.fill = GridBagConstraints.HORIZONTAL;
			  	playerLabelGbc.insets = new Insets(5, 10, 5, 0);
		  ((GridBagLayout)buttonPanel.getLayout()).setConstraints(playerLabel, playerLabelGbc);
		  buttonPanel.add(playerLabel);
		  
		  player = new JButton();
		  player.setText(res.getString("playerlabel"));
		  player.setActionCommand(decoderACId);
		  player.setForeground(new Color(0x000000));
		  player.setBackground(new Color(13421772));
		  GridBagConstraints playerGbc = new GridBagConstraints();
			  	playerGbc.gridx = 1;
			  	playerGbc.gridy = 0;
			  	playerGbc.weightx = 0.0d;           //don't expand
			  	playerGbc.weighty = 1.0d;           //expand
			  	playerGbc.fill = GridBagConstraints.NONE;
			  	playerGbc.insets = new Insets(5, 10, 5, 0);
		  ((GridBagLayout)buttonPanel.getLayout()).setConstraints(player, playerGbc);
		  buttonPanel.add(player);
		  //****************Finished Player Panel**************************
		  
		  //****************Start Loop Panel******************************
		  loop = new JCheckBox();
		  // Loop starts checked whenever the system property named in the bundle exists, whatever
		  // its value.
		  if (System.getProperty(res.getString("LOOP_PARAM")) != null) loop.setSelected(true);
		  loop.setText(res.getString("looplabel"));
		  loop.setForeground(new Color(0x000000));
		  GridBagConstraints loopGbc = new GridBagConstraints();
			  	loopGbc.gridx = 3;
			  	loopGbc.gridy = 0;
			  	loopGbc.weightx = 1.0d;           //expand to the right
			  	loopGbc.weighty = 1.0d;           //expand downward
			  	loopGbc.fill = GridBagConstraints.HORIZONTAL;
			  	loopGbc.insets = new Insets(5, 10, 5, 0);
		  ((GridBagLayout)buttonPanel.getLayout()).setConstraints(loop, loopGbc);
                  buttonPanel.add(loop);
		  //****************Finished Loop Panel**************************

		  //******************Start Player Control Section***************************
            playbackControl = new PlaybackControlUI();
            // The transport bar gets this panel so it can read rows, modes and the player proxy
            // from it.
            playbackControl.setPlayback(this);
            playbackControl.setPreferredSize(new Dimension(400, 50));
            playbackControl.setBorder(new BevelBorder(BevelBorder.RAISED));
		  GridBagConstraints gbc4 = new GridBagConstraints();
			  	gbc4.gridx = 0;
			  	gbc4.gridy = 2;
			  	gbc4.weightx = 100.0d;           //expand to the right
			  	gbc4.weighty = 0d;           //don't expand
			  	gbc4.fill = GridBagConstraints.HORIZONTAL;
			  	gbc4.anchor = GridBagConstraints.SOUTH;
			  	gbc4.insets = new Insets(0, 15, 5, 15);
		  ((GridBagLayout)getLayout()).setConstraints(playbackControl, gbc4);
		  this.add(playbackControl);
		  
		  //****************Finished VCR Control Section***************************
		  
		SymAction lSymAction = new SymAction();
		delete.addActionListener(lSymAction);
		add.addActionListener(lSymAction);
		player.addActionListener(lSymAction);
		loop.addActionListener(lSymAction);
		edit.addActionListener(lSymAction);
		view.addActionListener(lSymAction);
	
            // Makes STOPPED the first valid mode; mode_ was -1 until here.
            setMode(STOPPED);

	}

      /**
       * With a null host it takes the launcher's server and points naming lookups at it, then
       * builds the shared video server if none exists yet. A decoder URL in playerV3 is looked up
       * and opened. If that fails, the user sees a dialog and the channel carries on without a
       * decoder. If the server cannot be reached at all, the whole process exits with code -1.
       * Startup clips are added after the decoder, so a Player argument there replaces the decoder
       * given here.
       */
      public void initializeChannel(String host, String playerV3) {
            hostServer = host;
            try {
	           if (hostServer == null) {
		        hostServer = Launcher.getLauncher().getServerHostName();
                  Naming.setBootstrap(hostServer);
                  }
                  if (videoServer == null)
		        videoServer = new JamsVideoServer(hostServer, "", libCount, null);
                  // Read only after the server exists, so the first server is built with a count
                  // of 0.
                  libCount = (videoServer.getContentLibIDs()).length;
	           playerDevice = playerV3;
                  if (playerDevice != null){
		        try {
		                VbmURL vbm = new VbmURL (playerDevice);
		                VideoBeanFactory bean = 
		                         (VideoBeanFactory) Naming.lookup(playerDevice);
                        // The proxy is opened before the alias is read, so a busy or failed
                        // decoder leaves the label and tab title unchanged.
                        setupPlayerProxy();
                     	decoderName = bean.getAliasName();
                        playerLabel.setText(decoderName);
                        pt.setTitle(this, decoderName);
                  }
		        catch (Exception v3Exc){
                        String msg = res.getString("playerOpenExc");
				ExceptionDialog.showExceptionDialog(mywindow, res.getString("playerOpenExcTitle"), new PlaybackException(0, msg));
                        playerDevice = null;
                  }
                  }
            } catch (Exception e) {
                  String msg = res.getString("noconnect");
			ExceptionDialog.showExceptionDialog(mywindow, res.getString("noconnectExcTitle"), new PlaybackException(0, msg));
		        System.exit(-1);
            }
            addStartupClips();
		
		if (decoderName != null) {
                  status.getStatusField1().setText(decoderName+" >>> "+res.getString("nostatus"));
                  status.getStatusField2().setText(decoderName+" >>> "+res.getString("nostatus"));
                  status.getProgressBar().setValue(0);
            }

            Object auto = System.getProperty(res.getString("PLAY_PARAM"));
            // Auto-play needs all three: the play property set, a decoder, and at least one row in
            // the table.
            if ((auto != null) && (playerDevice != null) && (playlist.tm.getRowCount() > 0)){
                playbackControl.play_actionPerformed(null);
            }
      }

      /**
       * Called with the lowest selected row; Edit and Delete follow that row's state. When nothing
       * is playing or queued, the transport bar refreshes. During playback, Stop is enabled only
       * while the selection is on the playing row: with row 2 playing, selecting row 2 enables it
       * and selecting row 3 disables it.
       */
      final void processListSelection (int aSelectionIndex) {
        view.setEnabled(true);
		//update edit button
		setEditButtonState(aSelectionIndex);
		//udpate delete button
		setDeleteButtonState(aSelectionIndex);
		if ((getMode() != this.PLAYING) && (getMode() != this.QUEUED)) {
			updateVcrControl();
		} else if (aSelectionIndex == selectedRowIndex) {
			playbackControl.enableStopButton();
		} else {
			playbackControl.disableStopButton();
		}

      }

      /**
       * Edit is enabled only for a row whose state is INACTIVE, STOPPED, ERRORED or DONE. Any
       * other state, such as PLAYING, NEXT or QUEUED, disables it. setDeleteButtonState applies
       * the same rule to Delete.
       */
      public void setEditButtonState(int i) {
      //udpate edit button
		if ((getClipState(i).getState() != PlaylistItemState.INACTIVE.getState()) &&
                        (getClipState(i).getState() != PlaylistItemState.STOPPED.getState()) &&
                        (getClipState(i).getState() != PlaylistItemState.ERRORED.getState()) &&
                        (getClipState(i).getState() != PlaylistItemState.DONE.getState())) {
			disableEditButton();
           } else {
			enableEditButton();
           }

      }

      public void setDeleteButtonState(int i) {
      //udpate delete button
		if ((getClipState(i).getState() != PlaylistItemState.INACTIVE.getState()) &&
                        (getClipState(i).getState() != PlaylistItemState.STOPPED.getState()) &&
                        (getClipState(i).getState() != PlaylistItemState.ERRORED.getState()) &&
                        (getClipState(i).getState() != PlaylistItemState.DONE.getState())) {
			disableDeleteButton();
           } else {
			enableDeleteButton();
           }

      }

      /**
       * The size is read before super.addNotify. The panel then grows by its insets, and each
       * child moves right by the left inset and down by the top inset. The flag limits this to the
       * first call.
       */
      public void addNotify() {
    		Dimension size = getSize();
    		super.addNotify();

    		if (fComponentsAdjusted) return;

    	// Adjust components according to the insets
    		setSize(getInsets().left + getInsets().right + size.width, 
    		getInsets().top + getInsets().bottom + size.height);
    		Component[] components = getComponents();
    		for (int i = 0; i < components.length; i++) {
        		Point p = components[i].getLocation();
        		p.translate(getInsets().left, getInsets().top);
        		components[i].setLocation(p);
        	}
        fComponentsAdjusted = true;
      }

      /**
       * Sends each click to its handler by comparing the event source with the button fields.
       */
      class SymAction implements java.awt.event.ActionListener {
       public void actionPerformed(java.awt.event.ActionEvent event) {
	  // The check and the set of inDialog happen under one lock, so two actions cannot both pass.
	  // The flag is cleared in finally, so an exception in a handler does not block later clicks.
	  synchronized (this) {
	      if (inDialog) {
	    	   return;
	      }
	      inDialog = true;
	  }
	  try {
	  Object object = event.getSource();
	  if (object == delete) {
	      delete_actionPerformed(event);
	  } else if (object == add) {
	      add_actionPerformed(event);
	  } else if (object == player) {
            player_actionPerformed(event);
	  } else if (object == edit) {
            edit_actionPerformed(event);
	  } else if (object == view) {
            info_actionPerformed(event);
	  }
	  } finally {
	  inDialog = false;
	  }
       }
   }

   /**
    * Deletes one row at a time, always the first still selected, and reads the selection again
    * after each delete, because removing a row shifts the indices of the rows below it.
    */
   void delete_actionPerformed(java.awt.event.ActionEvent event) {

	int[] rows = playlist.table.getSelectedRows();
  	while ((rows != null) && (rows.length != 0)){
 	    deletePlayList(rows[0]);
            rows = playlist.table.getSelectedRows();
	}
	//disable button
	delete.setEnabled(false);
	edit.setEnabled(false);
	view.setEnabled(false);

   }

   /**
    * In content mode 1, asks for clips through getAssets and appends one INACTIVE row per clip.
    * Each row plays the whole clip (in and out points 0) with its flags set to play. A cancelled
    * browser returns before Delete is enabled; otherwise Delete is enabled even when the mode is
    * not 1.
    */
   void add_actionPerformed(java.awt.event.ActionEvent event) {
	//add a clip to playlist

		if (event.getActionCommand().equals(addClipACId)) {

			if (JamsParameters.mode == 1) {

				SelectionNode[] assets = getAssets();

				if (assets == null) {
					return;
				}

				for (int i = 0; i < assets.length; i++) {
				PlayListItem item = new PlayListItem();
                                MediaContent mc = assets[i].getMediaContent();
                                item.mc = mc;
				item.title = mc.name;
				item.duration = mc.duration.toNanoseconds();
				item.contentType = mc.type;
				item.libid = assets[i].getContentLibID();
                                item.inpoint = 0l;
                                item.outpoint = 0l;
				item.stop = false;
				item.pause = false;
				item.play = true;
                                item.description = "Video clip description";
                                item.state = PlaylistItemState.INACTIVE;
				//add item to table
                            addPlayList(item);
				}
			} 
			
	  		//enable delete button
	  		delete.setEnabled(true);
		}
   }

  /**
   * Lets the user pick a decoder and uses only the first selected device. The proxy is opened
   * before the alias is read, so a failed open keeps the old label and tab title. The failure
   * shows the lookup dialog, plus the busy dialog from setupPlayerProxy when that applies.
   */
  void player_actionPerformed(java.awt.event.ActionEvent event) {

		if (event.getActionCommand().equals(decoderACId)) {

			DeviceSelectorDialog pickPlayerV3 = 
				new DeviceSelectorDialog(mywindow, hostServer, DeviceSelector.PLAYERS, true, false);

			String[] selectedDevices = null;

			selectedDevices = pickPlayerV3.getSelectedDevices();

			if (selectedDevices != null) {	
				playerDevice = selectedDevices[0];
				// Get an instance of a VbmURL
				VbmURL vbm  = new VbmURL (playerDevice);
				try {
				VideoBeanFactory bean = 
				(VideoBeanFactory) Naming.lookup(playerDevice);
				setupPlayerProxy();
				decoderName = bean.getAliasName();
			 	playerLabel.setText(decoderName);
				pt.setTitle(this, decoderName);
                  
				} catch (Exception exc) {
                              String msg = res.getString("deviceLookupFailure");
					ExceptionDialog.showExceptionDialog(mywindow, res.getString("deviceLookupFailureTitle"), new PlaybackException(0, msg));
				}

			}
		}
   }

   /**
    * Works on the row at selectionIndex. The dialog is built on first use, then reused and loaded
    * with the current item on each later open.
    */
   void edit_actionPerformed(java.awt.event.ActionEvent event) {

           if (event.getActionCommand().equals(editClipACId)) {
	 	PlayListItem item = (PlayListItem)playlist.plist.elementAt(selectionIndex);
		if (editDialog == null) {
	 	  	editDialog = new EditDialog(mywindow, this, res.getString("editDialogHeader"), true, item);
	 	  	editDialog.show();
		} else {
			editDialog.update(item);
			editDialog.show();
		}
           }
   }

    /**
     * Shows the asset browser until the user cancels, which returns null, or confirms a selection
     * that passes the format check or that the user keeps anyway. With an empty playlist, every
     * selected clip must share the bit rate and audio sampling rate of the first selected clip.
     * Otherwise each selected clip must match at least one existing row on both values. For
     * example, with rows at bit rate 8000000 and rate 48000, a clip at 8000000 and 44100 is a
     * mismatch. On a mismatch, Yes reopens the browser and any other answer returns the selection
     * as it is.
     */
    private SelectionNode[] getAssets() {
        SelectionNode[] assets_;
        boolean mismatch = false;

        while (true) {

	      // The browser is built once and shown again on later adds, keeping its state between
	      // them.
	      if (dialog1 == null) {
	        launchAssetBrowser();
	        requestFocus();
	        repaint();
              } else {
	        dialog1.setVisible(true);
              }

              assets_ = null;

	      // Unless the browser has next set, no selection is taken and the caller gets null.
	      if (dialog1.next != true) {

	        return null;

              } else {

	        if (dialog1.next) {
	          assets_ = dialog1.getSelection();
              mismatch = false;
	          if (playlist.plist.isEmpty()) {
	      	    long br = assets_[0].getMediaContent().bitRate;
		        int asr = assets_[0].getMediaContent().audioSamplingRate.toValue();
	      	    for (int i = 0; i < assets_.length; i++) {
	      		    if ((assets_[i].getMediaContent().bitRate != br) ||
		                     (assets_[i].getMediaContent().audioSamplingRate.toValue() != asr)) {
                           mismatch = true;
                      break;
	      		    } 
		        }
	           } else {
	               for (int i = 0; i < assets_.length; i++) {
                    mismatch = true;
                    // One matching row is enough to accept this clip; the outer loop stops at the
                    // first clip that matches no row.
                    for (int k = 0; k < playlist.plist.size(); k++) {
               	  long br = ((PlayListItem)(playlist.plist.elementAt(k))).mc.bitRate;
		        int asr = ((PlayListItem)(playlist.plist.elementAt(k))).mc.audioSamplingRate.toValue();

	            if ((assets_[i].getMediaContent().bitRate == br) &&
			           (assets_[i].getMediaContent().audioSamplingRate.toValue() == asr)) {
                        mismatch = false;
			            break;
               		}
                    }
                    if (mismatch) {
                        break;
                    }
                  }
			   }

                if (mismatch) {
			     String title = res.getString("assetMismatchTitle");
			     String msg = res.getString("assetMismatch");
                   // "yes" brings the browser up again, anything else keeps the selection
                   int n = JOptionPane.showOptionDialog(null, msg, title,
			         JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
			         null, null);
                   if (n != JOptionPane.YES_OPTION) {
			        break;
                  }
                } else {
                    break;
                }
            }
        }
        }


	return assets_;

    }

    /**
     * Builds the browser with the server host and library count and shows it at once, so the first
     * call in getAssets both creates and displays it.
     */
    private void launchAssetBrowser() {

	dialog1 = new PlaybackAssetBrowserUI(mywindow,this, true, hostServer, libCount);

       dialog1.setPlayback(this);

       dialog1.setVisible(true);

    }

   private boolean isAssetSelected() {
	if (dialog1.next) {
	    return true;
	}

	return false;
   }

   private SelectionNode[] getAssetsSelected() {
	if (dialog1.next) {
      		return dialog1.getSelection();
	}	

	return null;
   }

	/**
	 * Replaces the item at selectionIndex and redraws all seven columns of that row.
	 */
	void updateSelectedPlaylistItem(PlayListItem item) {
		playlist.plist.setElementAt(item, selectionIndex);
		playlist.updateTable(selectionIndex, new int[]{0,1,2,3,4,5,6}, item);
	}

   /**
    * Shows the details of the row at selectionIndex in one reused dialog, loaded with the current
    * item on each later open.
    */
   void info_actionPerformed(java.awt.event.ActionEvent event) {

	if (event.getActionCommand().equals(clipInfoACId)) {
	  	
	 	  PlayListItem item = (PlayListItem)playlist.plist.elementAt(selectionIndex);

		if (viewDialog == null) {
	 	  	viewDialog = new ViewDialog(mywindow, res.getString("infoDialogHeader"), false, item);
	 	  	viewDialog.show();
		} else {
			viewDialog.update(item);
			viewDialog.show();
		}
	}
   }

    /**
     * Fills the transport bar from an argument array: index 0 is the clip name, 1 the device, 2 a
     * Double duration and 5 the content type. The array must have at least six entries; entries 3
     * and 4 are not read.
     */
    public   void updateVcrControl(Object[] args) {
            playbackControl.setPlayClip((String)args[0]);
            playbackControl.setContentType((String)args[5]);
            playbackControl.setDevice((String)args[1]);
            playbackControl.setDuration(((Double)args[2]).longValue());
            playbackControl.setInPoint(((Double)args[2]).longValue());
            updateVcrControl();
    }

    public   void updateVcrControl() {
    	playbackControl.updateVcrControl();
   }

	/**
	 * Each table change is followed by a transport refresh, so the bar's state matches the new
	 * rows.
	 */
	public void addPlayList(PlayListItem item) {
            playlist.insertRow(item);
            updateVcrControl();
	}

	public void deletePlayList(int index) {
            playlist.deleteRow(index);
            updateVcrControl();
	}

   /**
    * The flag is not read; the panel is only laid out and repainted again.
    */
   public void showPlayControl(boolean b) {
  	invalidate();
  	validate();
  	repaint();

   }

   public void showVideoAsset(boolean b) {
   } 
	
   /**
    * Closes the decoder proxy through the shared server when one is open, and shows a dialog if
    * that fails.
    */
   protected void finalize() {
	if (JamsParameters.getDebugLevel() > 0) {
		System.out.println("Playback - finalize()");
	}
	Enumeration e = playlist.plist.elements();

	try {
		if (playerProxy != null) {
			videoServer.closeVideo(playerProxy);
		}
	} catch(Exception exc) {
              String msg = res.getString("playerCloseExc");
		ExceptionDialog.showExceptionDialog(mywindow, res.getString("playerCloseExcTitle"), new PlaybackException(0, msg));
	}

	while (e.hasMoreElements()) {
		PlayListItem item = (PlayListItem)e.nextElement();
		VideoBeanProxy mcProxy = null;

	       if ((mcProxy != null)  && (JamsParameters.mode == 1)) {
               try {
		 	mcProxy.close();
	       } catch(Exception exc) {
                      String msg = res.getString("playerCloseExc");
                    ExceptionDialog.showExceptionDialog(mywindow, res.getString("playerCloseExcTitle"), new PlaybackException(0, msg));
                    return;
		 }
        }
    }
}

    /**
     * Opens the decoder named by playerDevice and registers this panel as the consumer of its
     * events, so handleEvent starts receiving them. The factory is looked up before the old proxy
     * is closed, so a failed lookup leaves the old proxy open and in use. Every failure is thrown
     * on to the caller. Before that, the cause is unwrapped through nested RemoteException
     * details, and a VSSMException marked BUSY adds a device-in-use dialog.
     */
    private void setupPlayerProxy() throws Exception {
        try {

        	VideoBeanFactory factory =     (VideoBeanFactory)Naming.lookup (playerDevice);

		if (playerProxy != null) {
                    // close the previous one, and take off its consumer
			videoServer.closeVideo(playerProxy);
	      }
        	playerProxy = videoServer.initVideo(null, null, factory.getVideoBeanName(),this);
        } catch (Exception exc) {
            // check for potential rejection
            Throwable detail = exc;
            while (detail instanceof RemoteException) {
                detail = ((RemoteException)detail).detail;
		}

            if ((detail instanceof VSSMException) &&
			(((VSSMException)detail).major == VSSMException.BUSY)) {
                    String msg = res.getString("deviceInUseExc");
				ExceptionDialog.showExceptionDialog(mywindow, res.getString("videoInitErrDialogTitle"), new PlaybackException(0, msg));
                }
            throw exc;
        }
    }

    /**
     * Stages one clip on the decoder under the path made of library id, a slash and title, for
     * example "L/news", with in and out points converted from nanoseconds. Failures are shown in a
     * dialog, not thrown.
     */
    void addPlayerItem(PlayListItem plistItem) {
	    try {
			String clipPath = plistItem.libid + "/" + plistItem.title;

			playerProxy.stage(clipPath,
				Time.fromNanoseconds(plistItem.inpoint),Time.fromNanoseconds(plistItem.outpoint));
		
		} catch(Exception exc) {
                  String msg = res.getString("clipStageExc");
			ExceptionDialog.showExceptionDialog(mywindow, res.getString("clipStageExcTitle"), new PlaybackException(0, msg));
 		}

    }

   PlayerProxy player() {
	return playerProxy;
   }

   String playerDevice() {
   	return playerDevice;
   }

    ResourceBundle res() {
	return res;
    } 

    /**
     * Stops the timer in column 3 of the current row at zero, as its clip has ended, and resets
     * that item's flags to play. Nothing happens when the current row lies past the last playback
     * row.
     */
    private void stopLastTimer() {

        // Only the upper bound is checked, so after an end that left selectedRowIndex past the
        // last row this call does nothing. An empty row array throws here.
        int[] rows = getPlaybackRows();

        if (selectedRowIndex <= rows[rows.length - 1])
        {

        	JamsTimer lastCounter = (JamsTimer)playlist.table.getValueAt(selectedRowIndex, 3);
          	PlayListItem lastItem = (PlayListItem)playlist.plist.elementAt(selectedRowIndex);

	  	if ((lastCounter != null) && (lastItem != null)) {
		   lastCounter.stopCounter();
		   lastItem.stop = false;
		   lastItem.pause = false;
		   lastItem.play = true;
	  	}
       }

    }

    /**
     * Reads the state under clipStateLock, the lock setClipState writes under; index must be a
     * valid playlist row.
     */
    public PlaylistItemState getClipState(int index) {
        PlayListItem pi = (PlayListItem)playlist.plist.elementAt(index);
        PlaylistItemState ret = null;

        synchronized (clipStateLock) {
                ret = pi.state;
        }

        return ret;
    }

    /**
     * Applies a state to the current row (selectedRowIndex) and, when there is more than one
     * playback row, to its neighbours, then redraws column 4 of each row it visits. DONE and
     * ERRORED touch only the current row. PLAYING marks the current row PLAYING, the next NEXT and
     * later ones QUEUED. STOPPED marks the current row STOPPED and later ones INACTIVE. QUEUED
     * marks every playback row QUEUED. Rows before the current one keep their state. For example,
     * rows {0,1,2,3} with row 1 current and PLAYING leave 0 as it was and give 1 PLAYING, 2 NEXT,
     * 3 QUEUED.
     */
    public void setClipState(PlaylistItemState state) {
		int[] rows = getPlaybackRows();
		int index = selectedRowIndex;

		synchronized (clipStateLock) {
	  	if ((rows != null) && (rows.length > 1)) {
		 	if (state.getState() == PlaylistItemState.DONE.getState()) {

				PlayListItem pi = (PlayListItem)playlist.plist.elementAt(index);

				pi.state = PlaylistItemState.DONE;
				if (pi.state.getState() != PlaylistItemState.STOPPED.getState()) {
			   		playlist.updateTable(index, new int[]{4}, pi);
				}
		 	} else if (state.getState() != PlaylistItemState.ERRORED.getState()) {
				// Any other state leaves the row states as they are but still redraws each
				// playback row.
				for (int i = 0; i < rows.length; i++) {
	
					PlayListItem pi = (PlayListItem)playlist.plist.elementAt(rows[i]);

					if (state.getState() == PlaylistItemState.PLAYING.getState()) {
				 		if (rows[i] == index) {
							pi.state = PlaylistItemState.PLAYING;
			    	 		} else if (rows[i] == (index + 1)) {
							pi.state = PlaylistItemState.NEXT;
			   		} else if (rows[i] > (index + 1)) {
							pi.state = PlaylistItemState.QUEUED;
				 		}
		     			} else if (state.getState() == PlaylistItemState.STOPPED.getState()) {
				 		if (rows[i] == index) {
					    		pi.state = PlaylistItemState.STOPPED;
			    	 		} else if (rows[i] > index) {
					    		pi.state = PlaylistItemState.INACTIVE;
				 		}
		     			} else if (state.getState() == PlaylistItemState.QUEUED.getState()) {
			    			pi.state = PlaylistItemState.QUEUED;
		     			}
			   		playlist.updateTable(rows[i], new int[]{4}, pi);
				}
		
	 		} else {
				PlayListItem pi = (PlayListItem)playlist.plist.elementAt(index);
				pi.state = PlaylistItemState.ERRORED;
			   	playlist.updateTable(index, new int[]{4}, pi);
	 		}
	  } else {
		// With no playback rows or only one, the given state goes straight to the current row.
		PlayListItem pi = (PlayListItem)playlist.plist.elementAt(index);
		pi.state = state;
		playlist.updateTable(index, new int[]{4}, pi);
	  }
      }
    }    

   /**
    * A switch (code 7) or an end (code 4) is acted on once, by the player's event or by the row's
    * countdown (called with a null context), whichever comes first.
    */
   public void handleEvent(Serializable context, Event e) {
	// Both the decoder path and the countdown path read the first and last entries, so the
	// playback rows must be set and non-empty before events arrive.
	int[] rows = getPlaybackRows();

        if (context instanceof PlayerProxy) {
           try {
                PlayerProxy proxy = (PlayerProxy)context;

	       // Code 5 is an error from the decoder. The tab turns red, the current row becomes
	       // ERRORED and Edit comes back on. No other playback state changes and countedAhead is
	       // untouched.
	       if (e.code == 5) {
		   pt.setBackground(this, Color.red);
                   String msg = res.getString("playbackExc");
			ExceptionDialog.showExceptionDialog(mywindow, res.getString("eventHandlingErrDialogTitle"), new PlaybackException(0, msg));
			
		   enableEditButton();

	    	   setClipState(PlaylistItemState.ERRORED);
 	    	   return;
	       } else if (e.code == 4) {
		   eventCode = 4;
 	       } else if (e.code == 7) {
		   // sri follows the decoder from row to row and wraps to the first playback row after the
		   // last; with rows {2,3,4}, 4 becomes 5 and then 2.
		   sri++;

            	   if (sri > rows[rows.length - 1]){

			sri = rows[0];

            	   }
            	   // Now prepare for Loop checkbox
            	   if ((sri == rows[rows.length - 1]) && loop.isSelected()) {
                     	// This happens when the decoder moves onto the last playback row with Loop
                     	// on, before that row ends.
                     	playbackControl.stageSelected();
            	   }
  	           eventCode = 7;
	       } else if (e.code == 3) {
		   // Code 3 sets the decoder position back to the first playback row, clears the countdown
		   // tally and turns the tab green; it acts on no row.
		   sri = rows[0];
		   countedAhead = 0;
		   pt.setBackground(this, Color.green.darker());
		   return;
	       } else {
		   return;
	       }
	       // the countdown has acted on this one already
	       if (countedAhead > 0) {
		   // Example with rows {2,3,4} and Loop off: the last row's countdown fires first and acts
		   // as an end, raising countedAhead to 1. The decoder's code 4 then arrives here, lowers
		   // the tally to 0 and is dropped.
		   countedAhead--;
		   eventCode = -1;
		   return;
	       }

            } catch (Exception exc) {
                // this will "happen" in event of error
		exc.printStackTrace();

		// After an exception in event handling, the player, row and Loop controls come back on and
		// the tab turns red.
		enablePlayerButton();
		enableLoopButton();
		enableDeleteButton();
		enableEditButton();
		enableAddClipButton();
		pt.setBackground(this, Color.red);
               	String msg = res.getString("eventHandlingExc");
			ExceptionDialog.showExceptionDialog(mywindow, res.getString("eventHandlingErrDialogTitle"), new PlaybackException(0, msg));
                return;

            }
        }

	   // A countdown that ends first acts as the decoder will: an end after the last row unless
	   // looping, else a switch.
	   if (eventCode == -1) {
		eventCode = (selectedRowIndex >= rows[rows.length - 1] && !loop.isSelected()) ? 4 : 7;
		// Raised so that the decoder's matching event is dropped when it arrives. The decoder path
		// never enters this block, because it has already set eventCode.
		countedAhead++;
	   }
	   // The code is taken and cleared before acting, so the next call starts with nothing
	   // pending.
	   int code = eventCode;
	   eventCode = -1;
	   if (code == 4) {

		// An end that arrives after Stop changes no row or control, but the decoder's result is
		// still examined below.
		if (getMode() != this.STOPPED) {
			stopLastTimer();

			setClipState(PlaylistItemState.DONE);

			// Both positions go back to row 0 for the next play.
			selectedRowIndex = 0;
			sri = 0;
			loopingIndex = 0;
			
		   // Now change the Vcr Control Accordingly
		   // i.e. from pause to stop
              	   playbackControl.stop.setEnabled(false);
               	   playbackControl.play.setEnabled(true);
               	   playbackControl.atTime.setEnabled(true);
               	   // A checked atTime box is clicked once, which unchecks it and runs its own
               	   // listener.
               	   if (playbackControl.atTime.isSelected()) {
                     	playbackControl.atTime.doClick();
               	   }

			setMode(this.STOPPED);
                    status.getStatusField2().setText(decoderName+" >>> "+res.getString("nostatus"));
		}

            try {
		// Asks the decoder for its outcome. Success clears the tab colour. A VideoBeanException
		// shows its own description and a RemoteException a generic message, and both turn the tab
		// red.
		playerProxy.examineResult();
		pt.resetBackground(this);

            } catch (VideoBeanException v3exc) {
		pt.setBackground(this, Color.red);
		String emsg = v3exc.description;
			ExceptionDialog.showExceptionDialog(mywindow, res.getString("eventHandlingErrDialogTitle"), new PlaybackException(0, emsg));
            } catch (RemoteException rexc) {
		pt.setBackground(this, Color.red);
               	String msg = res.getString("examineResultsExc");
			ExceptionDialog.showExceptionDialog(mywindow, res.getString("eventHandlingErrDialogTitle"), new PlaybackException(0, msg));
	   }

            // Controls locked during playback come back whatever the result.
            enablePlayerButton();
		enableLoopButton();
	  	enableDeleteButton();
	  	enableAddClipButton();
	  	enableEditButton();
		return;

	}  else if (code == 7) { 

            //setting the stop/pause vars of previous item
            stopLastTimer();

	    setClipState(PlaylistItemState.DONE);
        
	    // Moves on to the next row. Past the last row it wraps to the first with Loop on, or marks
	    // the end with Loop off. Example with rows {0,1,2} and row 2 ending: with Loop on, 3 wraps
	    // to 0 and row 0's countdown starts; with Loop off, the index stays 3 and no countdown
	    // starts.
	    selectedRowIndex++;
	    boolean endReached = false;
            if (selectedRowIndex > rows[rows.length - 1]){
                    if (!loop.isSelected()) {
                        endReached = true;
 		          status.getStatusField2().setText(decoderName+" >>> "+res.getString("nostatus"));
                     } else {
		   	  selectedRowIndex = rows[0];
		       }
            }

	    if (!endReached && selectedRowIndex <= rows[rows.length - 1]){

			    // start the timer of the clip now playing
        	        JamsTimer playing = (JamsTimer)playlist.table.getValueAt(selectedRowIndex, 3);
         	        PlayListItem item = (PlayListItem)playlist.plist.elementAt(selectedRowIndex);
                   	status.getStatusField2().setText(decoderName+" >>> "+res.getString("playing")+item.title);

              		if ((item != null) && (playing != null)) {
                     	    // The countdown is set from the clip's full duration in the clip's own
                     	    // timecode type. If that conversion fails, the row is still marked
                     	    // PLAYING but its countdown does not run.
                     	    Time dur = Time.fromNanoseconds(item.duration);
		   	    Timecode tc = null;
		   	    try {
                        	tc = dur.toTimecode(item.mc.timecodeType);
		   	    } catch (IllegalTimecodeException tcExc) {
                        	String msg = res.getString("illegalTimecodeExc");
			    	ExceptionDialog.showExceptionDialog(this, res.getString("illegalTimecodeExcTitle"), new PlaybackException(0, msg));
		   	    }
                     	    if (tc != null) {
                     	    playing.setCounter(tc.hours, tc.minutes, tc.seconds, tc.frames);
                     	    playing.startCounter();
                     	    }
		   	    setClipState(PlaylistItemState.PLAYING);
              		}
            }

	    updateVcrControl();

            int[] playList = playlist.table.getSelectedRows();

            // Stop is enabled only when the row now playing is among the selected rows, the same
            // rule processListSelection applies.
            playbackControl.disableStopButton();

            for (int index = 0; index < playList.length; index++){
               if (playList[index] == selectedRowIndex){
                  playbackControl.enableStopButton();
               }
            }

	    // Edit follows the selected row's new state, since this switch may have changed it to DONE
	    // or PLAYING.
	    if (getSelectionIndex() >= 0) setEditButtonState(getSelectionIndex());

	    return;
	}

   }

	public void setSelectionIndex(int index) {
            selectionIndex = index;
	}

	public int getSelectionIndex() {
		return selectionIndex;
	}        

	public void setSelectedRowIndex(int index) {
               selectedRowIndex = index;
	}

	public int getSelectedRowIndex() {
               return selectedRowIndex;
	}        

	public void setLoopingIndex(int index) {
               loopingIndex = index;
	}

	public int getLoopingIndex() {
               return loopingIndex;
	}        

    public boolean isLooping() {
        return loop.isSelected();
    }


    /**
     * Only the four mode constants are stored; any other value leaves the mode unchanged and shows
     * a dialog.
     */
    public void setMode(int mode) {
        synchronized (modeLock) {
            if ((mode == PLAYING) 
                || (mode == STOPPED) 
                || (mode == PAUSED) 
                || (mode == QUEUED)) 
            {
                mode_ = mode;
            } else {
                String msg = res.getString("illegalModeValue");
		  ExceptionDialog.showExceptionDialog(mywindow, res.getString("illegalModeValueTitle"), new PlaybackException(0, msg));

            }
        }
    }

    public void disablePlayerButton() {
	player.setEnabled(false);
    }

    public void enablePlayerButton() {
	player.setEnabled(true);
    }
	
    public void disableEditButton() {
	edit.setEnabled(false);
    }
	
    public void enableEditButton() {
	edit.setEnabled(true);
    }

    public void disableViewButton() {
	view.setEnabled(false);
    }
	
    public void enableViewButton() {
	view.setEnabled(true);
    }

    public void disableLoopButton() {
	loop.setEnabled(false);
    }
	
    public void enableLoopButton() {
	loop.setEnabled(true);
    }

    public void disableDeleteButton() {
	delete.setEnabled(false);
    }
	
    public void enableDeleteButton() {
	delete.setEnabled(true);
    }

    public void disableAddClipButton() {
	add.setEnabled(false);
    }
	
    public void enableAddClipButton() {
	add.setEnabled(true);
    }

    public int getMode() {
        synchronized (modeLock) {
            return mode_;
        }
    }


   public int[] getPlaybackRows() {
	return playbackRows_;
   }

   /**
    * Stores the array as given and has the playlist display each of its rows as a program element;
    * rows must not be null.
    */
   public void setPlaybackRows(int[] rows) {
	playbackRows_ = rows;

	for(int i = 0; i < rows.length; i++)
	{
		playlist.displayProgramElement(rows[i]);
	}
   }

   /**
    * Clears the proxy field only when the close succeeds; on failure the field keeps the old proxy
    * and a dialog is shown.
    */
   public void closePlayer() {
	try {
        videoServer.closeVideo(playerProxy);
        playerProxy = null;
	} catch(Exception exc) {
            String msg = res.getString("playerCloseExc");
		ExceptionDialog.showExceptionDialog(mywindow, res.getString("playerCloseExcTitle"), new PlaybackException(0, msg));
	}
   }
   
   /**
    * Acts only in content mode 1 and only on the arguments after the first. Each argument is
    * handled as a VbmURL in its own try, so one failure shows a dialog and the rest still load. A
    * Player argument replaces the decoder and reopens its proxy. For a ContentLib argument,
    * getTail(3) gives the clip name and truncate(3) the library URL. A clip missing from that
    * library is skipped without notice, and a found clip starts as a STOPPED row.
    */
   public void addStartupClips() {

	if (args_ == null) return;

        if ((JamsParameters.mode == 1) && (args_.length > 1)) {
            for (int i = 1; i < args_.length; i++) {
               try {
                  VbmURL vbmURL = new VbmURL(args_[i]);
                  if (vbmURL.getType().equals("Player")) {
                      playerDevice = args_[i];
                      VideoBeanFactory bean = (VideoBeanFactory)Naming.lookup(playerDevice);
                      decoderName = bean.getAliasName();
                      playerLabel.setText(decoderName);
                      setupPlayerProxy();
			} else if (vbmURL.getType().equals("ContentLib")) {
				String clipPath = args_[i];
				System.out.print("ContentLib is specified: ");
                            System.out.print(args_[i]+ " .. ");
                            VbmURL clipLib = new VbmURL(clipPath);
                         String clipName = clipLib.getTail(3);
                         ContentLibFactory contentFactory = (ContentLibFactory)new VbmURL(clipLib.truncate(3)).connect();
                         ContentLibProxy contentProxy = contentFactory.createBean(contentFactory.createCredential(new GranteeContextImpl("demo-user", "demo-group", "CHANGE_ME")));
                         try {
                         MediaContent[] mediaContent = contentProxy.enumMediaContents();
                            boolean found = false;
                            // The name is checked against the library's listing before the clip is
                            // fetched by its full URL.
                            for (int k = 0; k < mediaContent.length; k++) {
                          String mcClipName = mediaContent[k].name;
                          if (mcClipName.equals(clipName)) {
                             found = true;
                             break;
                                  } 
                              }
                         if (found) {
                                  MediaContent mc = contentProxy.getMediaContent(args_[i]);
				  
				  PlayListItem item = new PlayListItem();
				  item.mc = mc;
				  item.title = mc.name;
				  item.duration = mc.duration.toNanoseconds();
				  item.contentType = mc.type;
                          item.libid = clipLib.truncate(3);
                          item.inpoint = 0l;
                          item.outpoint = 0l;
				  item.stop = false;
				  item.pause = false;
				  item.play = true;
						item.state = PlaylistItemState.STOPPED;
                          item.description = "Video clip description";
                          addPlayList(item);
                        }

                        } finally {
                        // The library proxy is closed in finally, whether the clip was found,
                        // missing, or the listing failed.
                        contentProxy.close();
                        }
                  }
                  
                  
               }catch(Exception e) {
                  String msg = res.getString("addStartupClipsFailure");
			ExceptionDialog.showExceptionDialog(mywindow, res.getString("addStartupClipsFailureTitle"), new PlaybackException(0, msg));                                                    
               }                  
            }              
        }
	  
   }

   public StatusBar getStatusBar() {
  	return status;
   }

   public JButton getDeleteButton() {
      return delete;
   }

}
