/*
 * Builds a Swing panel that shows details of the selected playlist clip (title, content type,
 * device, description, duration, in-point) above a VCR-style row with play, an at-time checkbox, a
 * timecode-type chooser, a timecode entry and stop. Every control event goes through one
 * SymAction, which dispatches by event source to the play, pause, stop, at-time and timecode-type
 * handlers. Play, pause and stop first check for a player device on the owning PlaybackV3. The
 * handlers then change PlayListItem flags, call the shared video server and toggle this panel's
 * buttons and the owner's buttons. setPlayback must run before any handler, updateVcrControl or
 * getSelectedRow, since all of them dereference playback. startTime is shared: the at-time handler
 * writes it and the play handler reads it.
 */
package com.sun.broadcaster.playback;

import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;
import com.sun.broadcaster.toolkit.TimecodePanel;
import com.sun.broadcaster.toolkit.TimecodeTypeComboBox;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

public class PlaybackControlUI extends javax.swing.JPanel {

    JPanel			activeClipInfo;
    javax.swing.JPanel	clipInfo, clipPanel;
    JLabel			playLabel, playValue;
    JLabel			contentjLabel, contentValue;
    JLabel			deviceLabel, deviceValue;
    JLabel			descriptionLabel, descriptionValue;
    JPanel			durationPanel;
    JLabel			durationLabel;
    JPanel			durationValue, inpointPanel;
    JLabel			inPoint;
    JPanel			inPointValue;
    JPanel			VCRcontrol;
    javax.swing.JButton	play, pause;
    javax.swing.JCheckBox	atTime;
    javax.swing.JButton	stop;
    /**
     * Time-of-day entry read as the start time when the at-time box is checked; its timecode type
     * follows timecodeTypeCB.
     */
    TimecodePanel TimecodePanel1;
    TimecodeTypeComboBox timecodeTypeCB; 
    /**
     * Localized labels, tooltips and dialog titles and messages; a missing key throws when the
     * constructor or a handler asks for it.
     */
    private ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources",
							    Locale.getDefault());
    
    /**
     * Owning playback window, null until setPlayback; its playlist table, plist vector and
     * selectedRow field are read and written by almost every method here.
     */
    PlaybackV3 playback;
    /**
     * Absolute start time handed to the server's playAt; reset to VSSM time zero when the at-time
     * box is cleared and replaced with today's midnight plus the entered timecode when it is
     * checked.
     */
    private Time startTime;
    AssetTimeCodeUI durationTimeCode;
    /**
     * Replaced, not updated, by setInPoint, so other code should not keep a reference to it.
     */
    AssetTimeCodeUI inPointTimer;

    /**
     * Builds nested GridBagLayout panels, each given its constraints before its children, then
     * leaves every VCR control disabled until a playlist selection enables it.
     */
    public PlaybackControlUI() {
	super();
	// One listener instance serves the buttons, the checkbox and the timecode-type combo, so
	// actionPerformed must tell them apart by event source.
	SymAction lSymAction = new SymAction();
	this.setToolTipText(res.getString("playbacktip"));
	this.setLayout(new GridBagLayout());
	this.setForeground(new Color(0));
	this.setBackground(new Color(-1381654));

	activeClipInfo = new JPanel();
	GridBagLayout activeClipInfoLayout = new GridBagLayout();
	activeClipInfo.setLayout(activeClipInfoLayout);
	activeClipInfo.setBounds(20, 15, 560, 146);
	activeClipInfo.setForeground(new Color(0));
	activeClipInfo.setBackground(new Color(16777215));
	activeClipInfo.setBorder(new LineBorder(Color.black, 2));
 
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(15, 20, 15, 20);
	((GridBagLayout)this.getLayout()).setConstraints(activeClipInfo, gbc);
    
	clipInfo = new javax.swing.JPanel();
	GridBagLayout clipInfoLayout = new GridBagLayout();
	clipInfo.setLayout(clipInfoLayout);
	clipInfo.setBounds(0, 0, 560, 146);
	clipInfo.setForeground(new Color(0));
	clipInfo.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.weightx = 1.00;
	gbc.weighty = 1.00;
	gbc.fill = gbc.BOTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)activeClipInfo.getLayout()).setConstraints(clipInfo, gbc);
 
	clipPanel = new javax.swing.JPanel();
	GridBagLayout clipPanelLayout = new GridBagLayout();
	clipPanel.setLayout(clipPanelLayout);
	clipPanel.setBounds(0, 0, 386, 146);
	clipPanel.setForeground(new Color(0));
	clipPanel.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridheight = 2;
	gbc.weightx = 0.70;
	gbc.weighty = 1.00;
	gbc.anchor = gbc.WEST;
	gbc.fill = gbc.BOTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)clipInfo.getLayout()).setConstraints(clipPanel, gbc);

	playLabel = new JLabel();
	playLabel.setText(res.getString("playlabel"));
	// Alignment 4 is SwingConstants.RIGHT, so each caption sits flush against its value column.
	playLabel.setHorizontalAlignment(4);
	playLabel.setBounds(75, 11, 30, 15);
	playLabel.setForeground(new Color(0));
	playLabel.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weighty = 1.00;
	gbc.anchor = gbc.EAST;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(0, 10, 0, 0);
	((GridBagLayout)clipPanel.getLayout()).setConstraints(playLabel, gbc);
 
	playValue = new JLabel();
	playValue.setBounds(115, 11, 107, 15);
	playValue.setForeground(new Color(-10066279));
	playValue.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.gridwidth = 2;
	gbc.weightx = 100;
	gbc.weighty = 1.00;
	gbc.anchor = gbc.WEST;
	gbc.fill = gbc.HORIZONTAL;
	gbc.insets = new Insets(0, 10, 0, 0);
      ((GridBagLayout)clipPanel.getLayout()).setConstraints(playValue, gbc);
 
	// Start time starts at zero, the same value the at-time handler restores when the box is
	// cleared.
	startTime = Time.fromVssmTime(0L);
	contentjLabel = new JLabel();
	contentjLabel.setText(res.getString("typelabel"));
	contentjLabel.setHorizontalAlignment(4);
	contentjLabel.setBounds(22, 47, 83, 15);
	contentjLabel.setForeground(new Color(0));
	contentjLabel.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.weighty = 1.00;
	gbc.anchor = gbc.EAST;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(0, 10, 0, 0);
	((GridBagLayout)clipPanel.getLayout()).setConstraints(contentjLabel, gbc);
 
    	contentValue = new JLabel();
	contentValue.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
	contentValue.setBounds(115, 47, 44, 15);
	contentValue.setForeground(new Color(-10066279));
	contentValue.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.gridwidth = 2;
	gbc.weightx = 100;
	gbc.weighty = 1.00;
	gbc.anchor = gbc.WEST;
	gbc.fill = gbc.HORIZONTAL;
	gbc.insets = new Insets(0, 10, 0, 0);
	((GridBagLayout)clipPanel.getLayout()).setConstraints(contentValue, gbc);
 
	deviceLabel = new JLabel();
	deviceLabel.setHorizontalAlignment(4);
	deviceLabel.setBounds(10, 83, 95, 15);
	deviceLabel.setForeground(new Color(0));
	deviceLabel.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.anchor = gbc.EAST;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(0, 10, 0, 0);
	gbc.ipadx = 10;
	((GridBagLayout)clipPanel.getLayout()).setConstraints(deviceLabel, gbc);
 
	deviceValue = new JLabel();
	deviceValue.setText("Sony MPEG-2 Decoder");
	deviceValue.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
	deviceValue.setBounds(115, 83, 126, 15);
	deviceValue.setForeground(new Color(-10066279));
	deviceValue.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 2;
	gbc.gridwidth = 2;
	gbc.weightx = 100;
	gbc.weighty = 1.00;
	gbc.anchor = gbc.WEST;
	gbc.fill = gbc.HORIZONTAL;
	gbc.insets = new Insets(0, 10, 0, 0);
	((GridBagLayout)clipPanel.getLayout()).setConstraints(deviceValue, gbc);
 
	descriptionLabel = new JLabel();
	descriptionLabel.setText(res.getString("descriptionlabel"));
	descriptionLabel.setHorizontalAlignment(4);
	descriptionLabel.setBounds(24, 119, 81, 15);
	descriptionLabel.setForeground(new Color(0));
	descriptionLabel.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.anchor = gbc.EAST;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(0, 10, 0, 0);
	gbc.ipadx = 10;
	((GridBagLayout)clipPanel.getLayout()).setConstraints(descriptionLabel, gbc);
 
	descriptionValue = new JLabel();
	descriptionValue.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
	descriptionValue.setBounds(115, 119, 88, 15);
	descriptionValue.setForeground(new Color(-10066279));
	descriptionValue.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 3;
	gbc.gridwidth = 2;
	gbc.weightx = 100;
	gbc.weighty = 1.00;
	gbc.anchor = gbc.WEST;
	gbc.fill = gbc.HORIZONTAL;
	gbc.insets = new Insets(0, 10, 0, 0);
	((GridBagLayout)clipPanel.getLayout()).setConstraints(descriptionValue, gbc);
 
	durationPanel = new JPanel();
	GridBagLayout gbl = new GridBagLayout();
	durationPanel.setLayout(gbl);
	durationPanel.setBounds(417, 5, 111, 40);
	durationPanel.setForeground(new Color(0));
	durationPanel.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 2;
	gbc.gridy = 0;
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.gridheight = 2;
	gbc.weightx = 0.30;
	gbc.weighty = 0.20;
	gbc.anchor = gbc.NORTH;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(5, 0, 0, 0);
	((GridBagLayout)clipInfo.getLayout()).setConstraints(durationPanel, gbc);
 
	durationLabel = new JLabel();
	durationLabel.setText(res.getString("durationlabel"));
	durationLabel.setBounds(31, 0, 48, 15);
	durationLabel.setForeground(new Color(0));
	durationLabel.setBackground(new Color(16777215));

   	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weighty = 0.20;
	gbc.anchor = gbc.NORTH;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)durationPanel.getLayout()).setConstraints(durationLabel, gbc);
 
	durationValue = new JPanel();
	durationValue.setLayout(new java.awt.BorderLayout(0, 0));
	durationValue.setBounds(0, 25, 111, 15);
	durationValue.setForeground(new Color(0));
	durationValue.setBackground(new Color(16777215));

   	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.weightx = 1.00;
	gbc.weighty = 0.80;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(10, 0, 0, 0);
	((GridBagLayout)durationPanel.getLayout()).setConstraints(durationValue, gbc);
	// Preferred size is set before the AssetTimeCodeUI is built on this container.
	durationValue.setPreferredSize(new Dimension(162, 31));

	durationTimeCode = new AssetTimeCodeUI(durationValue);
	durationTimeCode.setBounds(43, 5, 111, 15);
	// Duration starts at zero until updateVcrControl or setDuration supplies a clip length.
	durationTimeCode.setTotalTime(0);

	inpointPanel = new JPanel();
	gbl = new GridBagLayout();
	inpointPanel.setLayout(gbl);
	inpointPanel.setBounds(421, 101, 102, 40);
	inpointPanel.setForeground(new Color(0));
	inpointPanel.setBackground(new Color(16777215));

	gbc = new GridBagConstraints();
	gbc.gridx = 2;
	gbc.gridy = 1;
	gbc.gridheight = 2;
	gbc.weightx = 0.30;
	gbc.weighty = 0.50;
	gbc.anchor = gbc.SOUTH;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(5, 0, 5, 0);
	((GridBagLayout)clipInfo.getLayout()).setConstraints(inpointPanel, gbc);
 
	inPoint = new JLabel();
	inPoint.setText(res.getString("inpointlabel"));
	inPoint.setBounds(31, 0, 39, 15);
	inPoint.setForeground(new Color(0));
	inPoint.setBackground(new Color(16777215));

   	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weighty = 0.20;
	gbc.anchor = gbc.NORTH;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(20, 0, 0, 0);
	((GridBagLayout)inpointPanel.getLayout()).setConstraints(inPoint, gbc);
 
	inPointValue = new JPanel();
	inPointValue.setLayout(new java.awt.BorderLayout(0, 0));
	inPointValue.setBounds(0, 25, 102, 15);
	inPointValue.setForeground(new Color(0));
	inPointValue.setBackground(new Color(16777215));

   	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.weightx = 1.00;
	gbc.weighty = 0.80;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(10, 0 , 0,  0);
	((GridBagLayout)inpointPanel.getLayout()).setConstraints(inPointValue, gbc);
	inPointValue.setPreferredSize(new Dimension(162,70));
	inPointTimer = new AssetTimeCodeUI(inPointValue);
	// Initial in-point range of 100 with a visible but disabled slider; setInPoint rebuilds this
	// timer for a real value.
	inPointTimer.setTotalTime(100);
	inPointTimer.showSlider();
	inPointTimer.showSliderLabels();
	inPointTimer.disableSlider();
	
   	VCRcontrol = new JPanel();
	VCRcontrol.setToolTipText("VCR control");
	GridBagLayout VCRcontrolLayout = new GridBagLayout();
	VCRcontrol.setLayout(VCRcontrolLayout);
	VCRcontrol.setForeground(new Color(0));
	VCRcontrol.setBackground(new Color(-1381654));

   	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.00;
	gbc.weighty = 0;
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.SOUTH;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)this.getLayout()).setConstraints(VCRcontrol, gbc);
	this.add(VCRcontrol);
 
	play = new javax.swing.JButton();
	play.setText(res.getString("playbuttonlabel"));
	play.setActionCommand("PLAY");
	play.setToolTipText(res.getString("playbuttontip"));
	play.setForeground(new Color(0));
	play.setBackground(new Color(-3355444));
	
    	gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.00;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)VCRcontrol.getLayout()).setConstraints(play, gbc);
	VCRcontrol.add(play);
 
	atTime = new javax.swing.JCheckBox();
	atTime.setText(res.getString("atTimelabel"));
	atTime.setToolTipText(res.getString("atTimetip"));
	atTime.setForeground(new Color(0));
	atTime.setActionCommand("ATTIME");
	atTime.setBackground(new Color(-3355444));
	
    	gbc = new GridBagConstraints();
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.weightx = 0.00;
	gbc.fill = gbc.NONE;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)VCRcontrol.getLayout()).setConstraints(atTime, gbc);
	VCRcontrol.add(atTime);
 
	// The combo starts at NTSC_DROP to match TimecodePanel1 below, and its selection events go to
	// the shared SymAction.
	timecodeTypeCB = new TimecodeTypeComboBox(TimecodeType.NTSC_DROP, lSymAction);
    	gbc = new GridBagConstraints();
	gbc.gridx = 2;
	gbc.gridy = 0;
	gbc.weightx = 0.00;
	gbc.fill = gbc.NONE;
	gbc.gridwidth = 1;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)VCRcontrol.getLayout()).setConstraints(timecodeTypeCB, gbc);
	VCRcontrol.add(timecodeTypeCB);

	TimecodePanel1 = new TimecodePanel(Time.fromNanoseconds(0), TimecodeType.NTSC_DROP);
	gbc = new GridBagConstraints();
	gbc.gridy = 0;
	gbc.weightx = 0.00;
	gbc.fill = gbc.NONE;
	// gridx is left at its default RELATIVE, so the panel follows the combo, and RELATIVE width
	// makes it next-to-last before stop, which takes REMAINDER to close the row.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)VCRcontrol.getLayout()).setConstraints(TimecodePanel1, gbc);
	VCRcontrol.add(TimecodePanel1);

	stop = new javax.swing.JButton();
	stop.setText(res.getString("stopbuttonlabel"));
	stop.setActionCommand("STOP");
	stop.setToolTipText(res.getString("stopbuttontip"));
	stop.setForeground(new Color(0));
	stop.setBackground(new Color(-3355444));
	
    	gbc = new GridBagConstraints();
	gbc.gridx = GridBagConstraints.RELATIVE;
	gbc.gridy = 0;
	gbc.weightx = 1.00;
	gbc.weighty = 0;
	gbc.fill = gbc.NONE;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.insets = new Insets(0, 0, 0, 0);
	((GridBagLayout)VCRcontrol.getLayout()).setConstraints(stop, gbc);
	VCRcontrol.add(stop);
 
	play.addActionListener(lSymAction);
	atTime.addActionListener(lSymAction);
	stop.addActionListener(lSymAction);
	
	// Controls stay disabled until updateVcrControl finds a selected item whose play or stop flag
	// allows them.
	play.setEnabled(false);
	atTime.setEnabled(false);
	TimecodePanel1.setEnabled(false);
	stop.setEnabled(false);
    }

    /**
     * Routes each event by identity of its source; play, pause and stop refuse to run when the
     * owner reports no player device, showing the noplay dialog and returning before the handler.
     */
    class SymAction implements java.awt.event.ActionListener {
	
	public void actionPerformed(java.awt.event.ActionEvent event) {
	    Object object = event.getSource();
	    if (object == atTime) atTime_actionPerformed(event);
	    else if (object == timecodeTypeCB) timecodeType_actionPerformed(event);
	    else if (object ==  play){
		if (playback.playerDevice() == null || playback.playerDevice() == "") {
		    String message = res.getString("noplayer");
		    ExceptionDialog.showExceptionDialog(playback.mywindow,
							res.getString("noplay"),
							new PlaybackException(0, message));
		    return;
		}
		play_actionPerformed(event);
	    }
	    else if (object == pause) {
		if (playback.playerDevice() == null || playback.playerDevice() == "") {
		    String message = res.getString("noplayer");
		    ExceptionDialog.showExceptionDialog(playback.mywindow,
							res.getString("noplay"),
							new PlaybackException(0, message));
		    return;
		}
		pause_actionPerformed(event);
	    }
	    else if (object == stop){
		if (playback.playerDevice() == null || playback.playerDevice() == "") {
		    String message = res.getString("noplayer");
		    ExceptionDialog.showExceptionDialog(playback.mywindow,
							res.getString("noplay"),
							new PlaybackException(0, message));
		    return;
		}
		stop_actionPerformed(event);
	    }
	}
    }

    /**
     * Inner class, so it needs an enclosing instance; closing the window disposes it and ends the
     * JVM.
     */
    class DriverFrame extends Frame {
	public DriverFrame() {
	    this.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			dispose();
			System.exit(0);
		    }
		});
	    
	    this.setLayout(new BorderLayout());
	    this.setSize(800,300);

	    // Adds a new PlaybackControlUI, not the enclosing one; that panel never gets setPlayback,
	    // and its controls stay disabled as built.
	    this.add(new PlaybackControlUI());
	}
    }


    /**
     * Standalone launch that shows the layout in an 800 by 300 frame.
     */
    public static void main(String args[]) {
	PlaybackControlUI dr =  new PlaybackControlUI();
	DriverFrame f = dr.new DriverFrame();
	f.show();
    }

    /**
     * Refreshes the clip fields and button states from the selected playlist row; getSelectedRow
     * also stores that row into playlist.selectedRow. In mode 0, row 0 leaves everything
     * unchanged.
     */
    public void updateVcrControl(){
	JTable table = playback.playlist.table;
	int selectedRow = getSelectedRow();
	if (JamsParameters.mode == 0 &&
	    selectedRow == 0)
	    return;
	
	if (JamsParameters.getDebugLevel() > 0)
	    System.out.println( "row " + selectedRow + 
				" selectedRow " + 
				playback.playlist.selectedRow );
	
	// With nothing selected the fields are blanked, the duration goes back to 100 and play and
	// at-time are disabled; stop keeps its current state.
	if (selectedRow == -1) {
	    setPlayClip("");
	    setContentType("");
	    setDevice("");
	    setDescription("");
	    setDuration(100);
	    play.setEnabled(false);
	    atTime.setEnabled(false);
	    return;
	}
	
	table.getModel().getValueAt(selectedRow, 0).toString();
	// Fields come from the PlayListItem at the same index in plist; the description is not
	// refreshed from the item.
	PlayListItem item = (PlayListItem)playback.playlist.plist.elementAt(selectedRow);
	setPlayClip(item.title);
	setContentType(item.contentType);
	setDevice(item.outputDevice);
	setDuration(item.duration);
	// Play and at-time follow item.play while stop follows item.stop, so the handlers set those
	// flags before calling this refresh.
	play.setEnabled(item.play);
	atTime.setEnabled(item.play);
	stop.setEnabled(item.stop);
	
    }
    /**
     * Must be called before any control fires or updateVcrControl runs.
     */
    public void setPlayback(PlaybackV3 ui) {
	playback = ui;
    }
    public void setPlayClip(String val) {
	playValue.setText(val);
    }
    public void setContentType(String val) {
	contentValue.setText(val);
    }
    public void setDevice(String val) {
	deviceValue.setText(val);
    }
    public void setDescription(String val) {
	descriptionValue.setText(val);
    }
    public void setDuration(long val) {
	durationTimeCode.setTotalTime(val);
    }

    /**
     * setMaximum and setMajorTick take val cast to int, so a value above Integer.MAX_VALUE wraps;
     * any exception ends the rebuild with no message, whatever step it stopped at.
     */
    public void setInPoint(long val) {
	// Replace the in-point timer with a fresh one sized to the new value.
	try{
	inPointValue.remove(inPointTimer);
	inPointValue.repaint();
	inPointTimer = new AssetTimeCodeUI(inPointValue);
	inPointTimer.setTotalTime(val);
	inPointTimer.setMaximum((int) val);
	inPointTimer.setMajorTick((int) val);
	inPointTimer.showSlider();
	inPointTimer.showSliderLabels();
	inPointValue.add(inPointTimer);
	}catch(Exception e){;}
    }
	
/**
 * When the table has any selected rows, the index comes from playback.getSelectedRowIndex rather
 * than the table; otherwise it is -1. Either way it is written to playlist.selectedRow and
 * returned.
 */
public int getSelectedRow(){		
		int[] sRows = 
				    playback.playlist.table.getSelectedRows();
		if (sRows != null && sRows.length > 0)	
		    playback.playlist.selectedRow = playback.getSelectedRowIndex();
		    else
			playback.playlist.selectedRow = -1;
		
		   return playback.playlist.selectedRow;
	}
    /**
     * Validates the at-time start, records the selected rows as playback rows, stages them, asks
     * the server to play the first row's in to out points at startTime, and then locks the
     * controls until stop.
     */
    void play_actionPerformed(java.awt.event.ActionEvent event){

	// The at-time check is repeated here because time passes between checking the box and pressing
	// play.
	if (atTime.isSelected()) {
	    startTime = TimecodePanel1.getTime();
	    Calendar cal = Calendar.getInstance();
	    
	    /* the entered timecode is relative to midnight of today */
	    Time currTime = Time.fromDate(cal.getTime());
	    int year = cal.get(Calendar.YEAR);
	    int month = cal.get(Calendar.MONTH);
	    int day = cal.get(Calendar.DATE);
	    
	    cal.clear();
	    // After clear, setting only year, month and day leaves the calendar at local midnight of
	    // today.
	    cal.set(year, month, day);
	    Time today = Time.fromDate(cal.getTime());
	    
	    // Adds in PCR units; for example, an entered 14:00:00 becomes 14:00 today.
	    startTime = Time.fromPcr(startTime.toPcr() + today.toPcr());
	    
	    long nt = currTime.toNanoseconds();
	    long st = startTime.toNanoseconds();
	    // With an entered 14:00:00 at 15:30 now, st is less than nt, so the dialog shows and
	    // doClick clears the box, which fires the at-time handler and resets startTime to zero;
	    // nothing is played.
	    if(st < nt){
		String message = 
		    res.getString("invalidStartTimeExc");
		ExceptionDialog.showExceptionDialog(playback.mywindow, 
						    res.getString("invalidStartTimeExcTitle"), 
						    new PlaybackException(
								    0, 
								    message));
		atTime.doClick();
		return;
	    }
	}
	
	// The first selected row becomes the playlist's selectedRow and names the item whose in and
	// out points go to the server.
	int [] rows = playback.playlist.table.getSelectedRows();
	if (rows != null) {
	    playback.setPlaybackRows(rows);
	    playback.playlist.selectedRow = rows[0];
	}
	else {
	    playback.playlist.selectedRow = -1;
	}
	
	// when looping, the selected items are staged twice
	int modCount = 1;
	if (playback.isLooping()) modCount=2;
	// In mode 1 each staging pass also adds every playback item to the player, so looping adds
	// each one twice.
	for (int i=0; i<modCount; i++)
	    stageSelected();
	
	PlayListItem item = (PlayListItem)playback.playlist.plist.elementAt(rows[0]);
	
	// A server failure shows a dialog and returns before the steps after it run.
	try{		
		// Items are staged before this call, so a server failure returns with their flags already
		// set to play false, pause true and stop true.
		PlaybackV3.videoServer.playAt(playback.player(), 
		    item.inpoint, item.outpoint, startTime);
		    }catch(Exception e) {
		String message = 
		    res.getString("serverPlayExc");
		ExceptionDialog.showExceptionDialog(playback.mywindow, 
						    res.getString("serverPlayExcTitle"), 
						    new PlaybackException(
								    0, 
								    message));							    
		return;
	    }
	    

	    // Hands the row, its item and the start time to a PlaybackDelayer.
	    new PlaybackDelayer(playback, rows[0], item).startIt(startTime);
	    
	    // Flags change before the owner's updateVcrControl so the refreshed buttons match, and the
	    // explicit button calls that follow then hold whatever that refresh chose.
	    item.play = false;
	    item.stop = true;
	    
	    playback.updateVcrControl();
	    play.setEnabled(false);
	    
	    atTime.setEnabled(false);
	    
	    stop.setEnabled(true);
	   
	    // Player, loop, edit and delete stay locked while playing; stop_actionPerformed re-enables
	    // them along with add clip.
	    playback.disablePlayerButton();
	    
	    playback.disableLoopButton();
		playback.disableEditButton();
	    playback.disableDeleteButton();
    }
    
    /**
     * Validates the entered time as soon as the box is checked, with the same midnight-relative
     * rule as play.
     */
    void atTime_actionPerformed(java.awt.event.ActionEvent event){
	if (atTime.isSelected()) {
	    startTime = TimecodePanel1.getTime();
	    Calendar cal = Calendar.getInstance();
	    int year = cal.get(Calendar.YEAR);
	    int month = cal.get(Calendar.MONTH);
	    int day = cal.get(Calendar.DATE);
	    Date currTime = cal.getTime();
	    cal.clear();
	    cal.set(year, month, day);
	    Time today = Time.fromDate(cal.getTime());
	    Time now = Time.fromDate(currTime);
	    startTime = Time.fromPcr(startTime.toPcr() + today.toPcr());
		if(startTime.toNanoseconds() < now.toNanoseconds()){
		    String message = 
			res.getString("invalidStartTimeExc");
		    ExceptionDialog.showExceptionDialog(playback.mywindow, 
							res.getString("invalidStartTimeExcTitle"), 
							new PlaybackException(
									      0, 
									      message));
		    // doClick unchecks the box and re-enters this handler through the listener, whose else
		    // branch resets startTime to zero.
		    atTime.doClick();
		    return;
		}
	}
	else startTime = Time.fromVssmTime(0);
    }
    
    /**
     * Both NTSC labels map to NTSC_DROP and any other label to PAL, so choosing the non-drop label
     * still sets NTSC_DROP on the panel.
     */
    void timecodeType_actionPerformed(java.awt.event.ActionEvent event){
        String which = (String)timecodeTypeCB.getSelectedItem();
        TimecodeType newType = null;
        if (which.equals(TimecodeType.NTSC_NON_DROP.getLabel())
	    || which.equals(TimecodeType.NTSC_DROP.getLabel())) {
            newType = TimecodeType.NTSC_DROP;
	}
	else {
	    newType = TimecodeType.PAL;
	}
        // The panel is updated only when its current label differs from the chosen string.
        if (!TimecodePanel1.getTimecodeType().getLabel().equals(which)) {
	    TimecodePanel1.setTimecodeType(newType);
	}
    }
    
    /**
     * Marks each playback row's item as playing (play off, pause and stop on), skipping -1 entries
     * and null items; in mode 1 it also adds each item to the player.
     */
    void stageSelected(){
	JTable table = playback.playlist.table;
		    
	int [] picked = playback.getPlaybackRows();
	for (int i=0; i < picked.length; i++) {
	    if (picked[i] == -1) continue;
	    table.getModel().getValueAt(picked[i], 0).toString();
	    PlayListItem item = (PlayListItem)playback.playlist.plist.elementAt(picked[i]);
	    if (item == null) continue;
	    if (JamsParameters.mode == 1) {
		playback.addPlayerItem(item);
	    }
	    item.play = false;
	    item.pause = true;
	    item.stop = true;
	}
    }
    
    /**
     * Pauses the counter in the selected row, resets every playback row's item to playable and
     * re-enables play and at-time while disabling stop.
     */
    void pause_actionPerformed(java.awt.event.ActionEvent event){
	int i;
	JTable table = playback.playlist.table;
	playback.playlist.selectedRow = getSelectedRow();
	if (playback.playlist.selectedRow == -1)
	    return;
	
        // Column 3 of the playlist table holds the row's JamsTimer.
        Object obj = table.getValueAt(playback.playlist.selectedRow, 3);
	JamsTimer pct = (JamsTimer)obj;
	pct.pauseCounter();
	
	table.getValueAt(playback.playlist.selectedRow, 0).toString();
	PlayListItem item = (PlayListItem)playback.playlist.plist.elementAt(playback.playlist.selectedRow);
	
	// In mode 1 only the player lookup is guarded; its failure shows the pause dialog and returns
	// before any flags change.
	if(JamsParameters.mode == 1){
	    try{
		playback.player();
	    }catch(Exception e){
		String message = 
		    res.getString("serverPauseExc");
		ExceptionDialog.showExceptionDialog(playback.mywindow, 
						    res.getString("serverPauseExcTitle"), 
						    new PlaybackException(
								    0, 
								    message));
		return;
	    }
	}
	
	int [] picked = playback.getPlaybackRows();
	for (i=0; i<picked.length; i++) {
	    PlayListItem pickedItem = (PlayListItem)playback.playlist.plist.elementAt(picked[i]);
	    pickedItem.stop = false;
	    pickedItem.pause = false;
	    pickedItem.play = true;
	}
	
	item.pause = false;
	item.play = true;
	play.setEnabled(true);
	
	atTime.setEnabled(true);
	
	item.stop = false;
	stop.setEnabled(false);
	
	playback.setMode(PlaybackV3.PAUSED);
    }
    /**
     * The row comes straight from getSelectedRowIndex, unlike pause, which goes through
     * getSelectedRow and the table selection.
     */
    void stop_actionPerformed(java.awt.event.ActionEvent event){
	int i;
	JTable table = playback.playlist.table;
	playback.playlist.selectedRow = playback.getSelectedRowIndex();
	if (playback.playlist.selectedRow == -1)
	    return;
	
        Object obj = table.getValueAt(playback.playlist.selectedRow, 3);
	// The timer may be null; it is paused only while it still has a cHandler, and clearing that
	// handler stops a second stop from pausing it again.
	if (obj != null) {
	    JamsTimer pct = (JamsTimer)obj;
	    if(pct.cHandler != null){
		pct.pauseCounter();
		pct.cHandler = null;
	    }
	    playback.playlist.fixJFCBug(playback.playlist.selectedRow);
	}
	
	
	table.getValueAt(playback.playlist.selectedRow, 0).toString();
	PlayListItem item = (PlayListItem)playback.playlist.plist.elementAt(playback.playlist.selectedRow);
	
	playback.getStatusBar().getStatusField2().setText(
							  res.getString("nostatus"));
	// Mode is set to STOPPED before the server call, so it is already STOPPED when a server
	// failure returns early.
	playback.setMode(PlaybackV3.STOPPED);
	
	
	if(JamsParameters.mode == 1){
	    try{
		// The position returned by stopVideo is kept in curPoint.
		if(playback.player() != null)
		    item.curPoint = PlaybackV3.videoServer.stopVideo(playback.player());
		
		
	    } catch (Exception e) {
		
		String message = 
		    res.getString("serverStopExc");
		ExceptionDialog.showExceptionDialog(playback.mywindow, 
						    res.getString("serverStopExcTitle"), 
						    new PlaybackException(
								    0, 
								    message));
		return;
		
	    }
	}
	
	int [] picked = playback.getPlaybackRows();
	for (i=0; i<picked.length; i++) {
	    PlayListItem pickedItem = (PlayListItem)playback.playlist.plist.elementAt(picked[i]);
	    pickedItem.stop = false;
	    pickedItem.pause = false;
	    pickedItem.play = true;
	}
	
	// Clip state, selected index and looping index all return to the start of the list.
	playback.setClipState(PlaylistItemState.STOPPED);
	playback.setSelectedRowIndex(0);
	playback.setLoopingIndex( 0);
	stop.setEnabled(false);
	
	item.pause = false;
	play.setEnabled(true);
	atTime.setEnabled(true);
	// If the at-time box is still checked, doClick clears it, and the at-time handler then resets
	// startTime to zero.
	if (atTime.isSelected()) atTime.doClick();
	item.play = true;
	item.stop = false;
	
	// Re-enables the owner's buttons that play disabled, plus add clip.
	playback.enablePlayerButton();
	
	playback.enableLoopButton();
	playback.enableDeleteButton();
	playback.enableAddClipButton();
		playback.enableEditButton();
    }

    /**
     * Lets the owner turn stop on or off from outside, for example when playback state changes
     * elsewhere.
     */
    public void enableStopButton() {
	stop.setEnabled(true);
    }


    public void disableStopButton() {
	stop.setEnabled(false);
    }

}
