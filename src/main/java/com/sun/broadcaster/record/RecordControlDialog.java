/*
 * Modal dialog for one record-list clip: it shows the clip's title, duration, encoder, timecode
 * type, optional VTR alias and status, and starts or stops recording on the video server. The
 * Start button runs actionPerformed, then startRecordAction, which may call getStartTime and then
 * calls recordVideo, may post a VTR RECORD_START event and finally calls
 * recorder.setMode(Record.STARTED). The Stop button and the window close handler both hide the
 * dialog and then call stopRecordAction, which stops the server recording, keeps the stop point in
 * clip.curPoint, clears the list's recording index and may post RECORD_STOP. The labels are built
 * once from the recorder and clip, so setClip must be called to refresh them when the clip
 * changes.
 */
package com.sun.broadcaster.record;

import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.broadcaster.toolkit.DMSContext;
import com.sun.broadcaster.toolkit.DMSTimer;
import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.TimecodePanel;
import com.sun.broadcaster.toolkit.TimecodeTypeComboBox;
import com.sun.broadcaster.vssmbeans.VSSMException;
import com.sun.broadcaster.vssmproxy.RecorderProxy;
import com.sun.broadcaster.vtrcontrol.RecordEvent;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class RecordControlDialog extends JDialog implements ActionListener
{	

    /**
     * Class name passed to recorder.showErrorMessage with the method name in both error paths.
     */
    private static final String MY_CLASSNAME = new String("RecordControlDialog");
    /**
     * Action command set on startButton and matched in actionPerformed; STOP_CMD works the same
     * way for stopButton.
     */
    public static final String START_CMD = new String("Start");
    public static final String STOP_CMD = new String("Stop");
    
    private JLabel	titleString;
    private JLabel	durationString;
    private JLabel	encoderString;
    private JLabel	timecodeString;
    private JLabel	vtrLabel;
    private JLabel	vtrString;
    private JLabel	statusString;
    
    /**
     * Counter display loaded with the clip duration in whole seconds; startTimer and stopTimer let
     * the caller run it while recording.
     */
    private DMSTimer timer;

    /**
     * When checked, startRecordAction schedules the recording at the time in startTimeTP instead
     * of starting it at once.
     */
    private JCheckBox		recordAtCKB;
    private TimecodeTypeComboBox startTimeTctCB;
    /**
     * Time of day for a delayed start; getStartTime adds it to midnight of the current day.
     */
    private TimecodePanel	startTimeTP;
    
    private JButton startButton;
    private JButton stopButton;
    
    private ResourceBundle res;
    
    /**
     * Owner frame and source of server, proxy, encoder and VTR state; stopRecordAction also casts
     * it to LaunchFrame, so it must be one.
     */
    private Record recorder;
    /**
     * Clip being recorded; its status, curPoint and duration drive both start and stop.
     */
    private RecordListItem clip;
    
    public RecordControlDialog(Record rec, RecordListItem recItem) {
	
	// The dialog is modal and owned by the record frame.
	super(rec, true);
	
	recorder = rec;
	clip = recItem;
	
	// The bundle is loaded before initializeDisplay because every label and button text there is
	// read from it.
	res = ResourceBundle.getBundle("com.sun.broadcaster.record.common.CommonResources",
					    Locale.getDefault());
	
	setTitle(res.getString("recCntrlDlgTitle"));
	
	// Runs after clip and recorder are assigned, because it reads both to fill the labels and the
	// timer.
	initializeDisplay();

	setSize(new Dimension(450,400));
	this.setLocationRelativeTo(rec);
	// Closing does nothing by itself, so the close goes through RCDialogWL, which also stops any
	// recording in progress.
	this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

	this.addWindowListener(new RCDialogWL(this));
    }
    
    /**
     * Replaces the clip and rewrites every info label from it and the recorder, the same values
     * initializeDisplay sets at construction.
     */
    public void setClip(RecordListItem recItem) {
	clip = recItem;
	
	titleString.setText(clip.title);
	durationString.setText(clip.durationTC.toString());
	encoderString.setText(recorder.getSelectedEncoderAlias());
	String strTimecode;
	strTimecode = (recorder.getRecorderTCT()).getLabel();
	timecodeString.setText( strTimecode );
	// The VTR row shows only when the recorder both uses a VTR and has one connected; otherwise
	// both VTR labels are hidden.
	if (recorder.useVTR() && recorder.isVtrConnected()) {
	    vtrLabel.setVisible(true);
	    vtrString.setVisible(true);
	    String vtr = recorder.getSelectedVtrAlias();
	    if (vtr != null)
		vtrString.setText(vtr);
	    else
		vtrString.setText(" ");
	} else {
	    vtrLabel.setVisible(false);
	    vtrString.setVisible(false);
	}
	statusString.setText(clip.statusString);
	
	// The timer takes the recorder's current timecode type, then the duration in whole seconds;
	// for example 90.5 s is 90,500,000,000 ns, and dividing by 1e9 gives 90, so the fraction is
	// dropped.
	timer.setFrameRate( recorder.getRecorderTCT() );
	long secs = clip.duration.toNanoseconds() / 1000000000L;
	timer.setCounter( secs );
	timer.resetTimer();
		
	// Re-lays out the dialog, because the new label texts can change the widths the grid needs.
	this.invalidate();
	this.validate();
	
    }
   
   
    /**
     * startRecordAction reads this twice: once to pick the start time, and once after recordVideo
     * to decide whether the VTR starts at once.
     */
    public boolean delayRecord() {
	return recordAtCKB.isSelected();
    }
    
    /**
     * Returns today's midnight plus the time in the panel, or null after showing an error dialog
     * when that time has already passed today. For example, a panel time of 14:30 entered at 15:00
     * is rejected and is not moved to the next day.
     */
    public Time getStartTime() {
	    Time startTime;	// relative to the current day
	    
	    Calendar now = Calendar.getInstance();
	    int year = now.get(Calendar.YEAR);
	    int month = now.get(Calendar.MONTH);
	    int day = now.get(Calendar.DATE);
	    // clear zeroes the hour, minute, second and millisecond fields; without it, set(year,
	    // month, day) would keep the current time of day.
	    now.clear();
	    now.set(year, month, day);
	    Date day_started = now.getTime();
	    Time ds = Time.fromDate( day_started);
	    startTime = startTimeTP.getTime();
	    // Both values are converted to PCR units before they are added, so the sum is in one unit
	    // and turned back into a Time.
	    Time sTime = Time.fromPcr(ds.toPcr() + startTime.toPcr());
	    Time curTime = Time.fromDate(Calendar.getInstance().getTime());
	    // Compared in nanoseconds against the present moment; a start time equal to now is
	    // accepted.
	    if (sTime.toNanoseconds() < curTime.toNanoseconds()) {
		JOptionPane.showMessageDialog(recorder, res.getString("invalidStartTimeMsg"), res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
		return null;
	    }	
	    
	    return sTime;
    }

    public void disableStartButton() {
	startButton.setEnabled(false);
    }
    
    public void enableStartButton() {
	startButton.setEnabled(true);
    }
    
    public void startTimer() {
	timer.startCounter();
    }
    
    /**
     * Stops the countdown and then resets the counter; stopRecordAction calls this first, before
     * it checks whether anything is recording.
     */
    public void stopTimer() {
	timer.stopCounter();
	timer.resetCounter();
    }
    
    /**
     * Re-lays out after the text change, the same way setClip does.
     */
    public void updateStatusString( String str ) {
	statusString.setText(str);
	this.invalidate();
	this.validate();
    }

    public void startRecordAction() {
      /**
       * If no record set selected, return immediately
       */
    	if( recorder.recordlist.getRecordingClip() == -1 )
    		return;
    	
      /**
       * If clip status is blank, then this is a regular record session
       */
	  	boolean blankRecord = true; 
	  	// Only status 0 counts as blank; recording, stopped, paused and recorded clips are passed
	  	// to the server with blankRecord false.
	  	if( !clip.isBlank() )
	  		blankRecord = false;
	  
      /**
       * Disable the Start button before talking with VSSM
       */
    	disableStartButton();
    	
    	// The Start button stays disabled after a successful request and is enabled again only on
    	// the two failure paths below, so a second click cannot send a second record request.
    	Time startTime = null;
    	
    	/**
    	 * If we are going to delay recording, then get the 
    	 * start time before talking with VSSM
    	 */
    	if( delayRecord() ) {
    		// A null result means the error dialog was already shown; the button is enabled again
    		// and nothing is sent to the server.
    		startTime = getStartTime();
    		if( startTime == null ) {
    			enableStartButton();
    			return;
    		}
    	} else {
    		// With no delay a zero time is passed in place of a scheduled start.
    		startTime = Time.fromVssmTime(0L);
    	}
    	
    	try {
    		// Sends the proxy, content library, title, the clip's current point and duration in
    		// nanoseconds, the start time and the blank flag; after a stop, curPoint holds the
    		// value stopRecordAction stored.
    		recorder.getVideoServer().recordVideo(
															recorder.getRecorderProxy(),
															clip.contentLib, 
															clip.title,
															clip.curPoint.toNanoseconds(), 
															clip.duration.toNanoseconds(), 
															startTime,
															blankRecord
														);
    		/**
    		 * As soon as we have successfully told the video server to start recording
    		 * we can test to see if this is an immediate recording or delayed (timed)
    		 * recording.  If it is immediate, and we are attached to a VTR, then do the
    		 * following.
    		 */
    		if (!delayRecord() && recorder.useVTR() && recorder.isVtrConnected())  {
				// 1: start the device
				recorder.getVtrEventChannel().postEvent(new RecordEvent(recorder, RecordEvent.RECORD_START));
		    }
    		
    	} catch (Exception ex) {
			// Unwraps nested RemoteException details until a non-remote cause is reached; for
			// example, a RemoteException holding a RemoteException holding a VSSMException loops
			// twice and then takes the VSSM message text.
			String tempStr = null;
	
    		RemoteException recx;
			if (ex instanceof RemoteException) {
			    recx = (RemoteException) ex;
			    Throwable exc = recx.detail;
			    while (exc instanceof RemoteException) {
					exc = ((RemoteException) exc).detail;
			    }
			    if (exc instanceof VSSMException) { 
					tempStr = ExceptionDialog.handleVSSMException((VSSMException) exc);
			    }
			}
		
    		String str = null;
    		// A generic message is used when no VSSM text was found; otherwise the text is placed
    		// tab-indented on a line between the two bundle messages.
    		if (tempStr == null) {
    			str = res.getString("recorderror");
    		} else {
    			StringBuffer buf = new StringBuffer();
    			
    			buf.append(res.getString("recorderrorM1"));
				buf.append("\t");
				buf.append(tempStr);
				buf.append("\n");
				buf.append(res.getString("recorderrorM2"));
				str = new String(buf);
    		}
    		
    		recorder.showErrorMessage(
										recorder,
										ex, 
										str, 
										res.getString("errorDlgTitle"),
										MY_CLASSNAME,
										"startRecordAction"
									);
    		
    		// Enabling the button again lets the user retry after the error dialog.
    		enableStartButton();
		
    	    return;
    	}
    	
		/**
		 * We got this far, so we set the UI to Recording mode
		 */
		recorder.setMode(Record.STARTED);
    }
    			    
    /**
     * Hides nothing itself; callers hide the dialog first.
     */
    public void stopRecordAction() {
	int index;
	
	stopTimer();
	// Returns when the record list reports no recording clip (-1), after the timer has already
	// been stopped.
	if ((index = recorder.recordlist.getRecordingClip()) == -1)
	    return;
	// Acts only when the clip is neither stopped (2) nor recorded (4), following the status codes
	// in RecordListItem, so a second stop request does nothing.
	if (!clip.isStopped() && ! clip.isRecorded()) {
	    // 2: stopped
	    recorder.recordlist.updateStatus(index, 2);
		try {
			RecorderProxy recProxy = recorder.getRecorderProxy();
			// With no proxy the server call is skipped, but the index is still cleared and the VTR
			// stop is still posted.
			if (recProxy != null) {
			    long frames = recorder.getVideoServer().stopVideo(recProxy);
			    // The returned value is stored as nanoseconds in curPoint, and the next
			    // recordVideo call receives it as the starting point.
			    clip.curPoint = Time.fromNanoseconds(frames);
			}
		} catch (Exception ex) {
			recorder.showErrorMessage(
										recorder,
										ex, 
										res.getString("stoperror"), 
										res.getString("errorDlgTitle"),
										MY_CLASSNAME,
										"stopRecordAction"
									);
		    return;
		}
	    // Clearing the index makes later start or stop actions return early until the list marks
	    // another recording clip.
	    recorder.recordlist.setRecordingClip(-1);
	    if (recorder.useVTR() && recorder.isVtrConnected())  {
		// 2: stop the device
		recorder.getVtrEventChannel().postEvent(new RecordEvent(this, RecordEvent.RECORD_STOP));
	    }
	    ((LaunchFrame) recorder).getStatusBar().getStatusField2().setText(res.getString("stopreq"));
	}	
    }
    
    /**
     * Non-drop NTSC is replaced by drop-frame for the start time panel, the same mapping
     * initializeDisplay uses, so this panel never shows non-drop NTSC.
     */
    public void startTimeTctAction() {
	TimecodeType recorderTCT = startTimeTctCB.getSelectedTCT();
	if (recorderTCT.equals(TimecodeType.NTSC_NON_DROP))
	    recorderTCT = TimecodeType.NTSC_DROP;
	
	    	
	startTimeTP.setTimecodeType(recorderTCT);
    }

    /**
     * Start returns right after its action. Stop falls through to the combo box check, but its
     * source is a button, so only events from startTimeTctCB, which is given this dialog at
     * construction, reach startTimeTctAction.
     */
    public void actionPerformed(ActionEvent ev) {
	    String cmd = ev.getActionCommand();
	    
	    // The user has clicked the "Start" button
	    if (cmd.equals(START_CMD)) {
			startRecordAction();
			return;
	    }
	    
	    // The user has clicked the "Stop" button
	    if (cmd.equals(STOP_CMD)) {
			// Hidden before stopping, so the modal dialog closes even when stopRecordAction
			// returns early or shows an error.
			this.setVisible(false);
			stopRecordAction();
	    }
		if (ev.getSource() == startTimeTctCB)
		    startTimeTctAction();
    }
    
    /**
     * The content pane has three grid rows: topPanel with the info rows and the timer, bottomPanel
     * with the delayed start controls, and a button row. In the button row, weighted spring panels
     * in columns 0 and 3 keep the two buttons in the middle.
     */
    private void initializeDisplay() {
	
				/*************************
				 ***** Top Panel Area *****
				 *************************/
	getContentPane().setLayout(new GridBagLayout());
	// One constraints object is reused for every component; setConstraints stores a copy, so each
	// field changed below affects only the components added after it.
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	// The top panel spans all four columns and takes extra space in both directions.
	gridBagConstraints.fill = gridBagConstraints.BOTH;
	gridBagConstraints.gridwidth = 4;
	
	JPanel topPanel = new JPanel();
	topPanel.setLayout(new GridBagLayout());
	((GridBagLayout)this.getContentPane().getLayout()).setConstraints(topPanel, gridBagConstraints);
	getContentPane().add(topPanel);
	
	/*
	    The Info Panel
	*/
	Insets left5insets = new Insets(5,5,6,5);
	// Value cells have no left inset, so they sit right next to their right-aligned labels.
	Insets ul5insets = new Insets(5,0,6,5);
	
	// Row counter for topPanel; each label and value pair takes the next row.
	int ys = 0;	// y-location of the row
	JLabel label;
	// Title
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = ys++;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.anchor = gridBagConstraints.EAST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	gridBagConstraints.insets = left5insets;
	
	label = new JLabel(res.getString("titleLabel"));
	label.setFont(DMSContext.labelFont);
	label.setHorizontalAlignment(SwingConstants.RIGHT);
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(label, gridBagConstraints);
	topPanel.add(label);
	
	gridBagConstraints.gridx = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = ul5insets;
	
	titleString = new JLabel();
	titleString.setFont(DMSContext.labelFont);
	titleString.setHorizontalAlignment(SwingConstants.LEFT);
	// The title is set only when it is non-null; the other labels are filled without a check.
	if (clip.title != null)
	    titleString.setText(clip.title);
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(titleString, gridBagConstraints);
	topPanel.add(titleString);
	
	// Duration
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = ys++;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.anchor = gridBagConstraints.EAST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	gridBagConstraints.insets = left5insets;
	
	JLabel durLabel = new JLabel(res.getString("durationLabel"));
	durLabel.setFont(DMSContext.labelFont);
	durLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(durLabel, gridBagConstraints);
	topPanel.add(durLabel);
	
	gridBagConstraints.gridx = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = ul5insets;
	
	durationString = new JLabel();
	durationString.setFont(DMSContext.labelFont);
	durationString.setHorizontalAlignment(SwingConstants.LEFT);
	durationString.setText(clip.durationTC.toString());
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(durationString, gridBagConstraints);
	topPanel.add(durationString);
	
	// Encoder
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = ys++;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.anchor = gridBagConstraints.EAST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	gridBagConstraints.insets = left5insets;
	
	JLabel encLabel = new JLabel(res.getString("encoderLabel"));
	encLabel.setFont(DMSContext.labelFont);
	encLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(encLabel, gridBagConstraints);
	topPanel.add(encLabel);
	
	gridBagConstraints.gridx = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = ul5insets;
	
	encoderString = new JLabel();
	encoderString.setFont(DMSContext.labelFont);
	encoderString.setHorizontalAlignment(SwingConstants.LEFT);
	encoderString.setText(recorder.getSelectedEncoderAlias());
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(encoderString, gridBagConstraints);
	topPanel.add(encoderString);
	
	// Recorder Timecode
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = ys++;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.anchor = gridBagConstraints.EAST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	gridBagConstraints.insets = left5insets;
	
	JLabel tcLabel = new JLabel(res.getString("timecodeLabel"));
	tcLabel.setFont(DMSContext.labelFont);
	tcLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(tcLabel, gridBagConstraints);
	topPanel.add(tcLabel);
	
	gridBagConstraints.gridx = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = ul5insets;
	
	timecodeString = new JLabel();
	timecodeString.setFont(DMSContext.labelFont);
	timecodeString.setHorizontalAlignment(SwingConstants.LEFT);
	timecodeString.setText(recorder.getRecorderTCT().getLabel());
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(timecodeString, gridBagConstraints);
	topPanel.add(timecodeString);
	
	// VTR
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = ys++;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.anchor = gridBagConstraints.EAST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	gridBagConstraints.insets = left5insets;
	
	vtrLabel = new JLabel(res.getString("vtrLabel"));
	vtrLabel.setFont(DMSContext.labelFont);
	vtrLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(vtrLabel, gridBagConstraints);
	topPanel.add(vtrLabel);
	// The VTR label and value are hidden with the same test setClip uses, but they are still added
	// so setClip can show them later.
	if (!recorder.useVTR() || !recorder.isVtrConnected()) {
	    vtrLabel.setVisible(false);
	}
	
	gridBagConstraints.gridx = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = ul5insets;
	
	vtrString = new JLabel();
	vtrString.setFont(DMSContext.labelFont);
	vtrString.setHorizontalAlignment(SwingConstants.LEFT);
	String vtr = recorder.getSelectedVtrAlias();
	if (vtr != null)
	    vtrString.setText(vtr);
	((GridBagLayout)topPanel.getLayout()).setConstraints(vtrString, gridBagConstraints);
	topPanel.add(vtrString);
	if (!recorder.useVTR() || !recorder.isVtrConnected()) {
	    vtrString.setVisible(false);
	}
	
	// Timer
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = ys++;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.anchor = gridBagConstraints.EAST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	gridBagConstraints.insets = left5insets;
	
	label = new JLabel(res.getString("timerLabel"));
	label.setFont(DMSContext.labelFont);
	label.setHorizontalAlignment(SwingConstants.RIGHT);
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(label, gridBagConstraints);
	topPanel.add(label);
	
	gridBagConstraints.gridx = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = ul5insets;
	
	statusString = new JLabel();
	statusString.setFont(DMSContext.labelFont);
	statusString.setForeground(DMSContext.titleColor);
	statusString.setHorizontalAlignment(SwingConstants.LEFT);
	statusString.setText(clip.statusString);
	
	((GridBagLayout)topPanel.getLayout()).setConstraints(statusString, gridBagConstraints);
	topPanel.add(statusString);
	
	// The timer gets its own row under the status text and stays in column 1, the gridx left from
	// the status value.
	gridBagConstraints.gridy = ys++;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	gridBagConstraints.insets = ul5insets;
	
	JPanel timerPanel = new JPanel();
	timerPanel.setLayout(new BorderLayout());
	timerPanel.setSize(new Dimension(120, 25));
	timerPanel.setMinimumSize(new Dimension(120, 25));
	timerPanel.setBorder(DMSContext.loweredBorder);
	timerPanel.setPreferredSize(new Dimension(120, 25));
	timer = new DMSTimer(timerPanel, recorder.getRecorderTCT(), 0, 0, 2, 8, 1000);
	// Same whole-second duration load as in setClip.
	long secs = clip.duration.toNanoseconds() / 1000000000L;
	timer.setCounter( secs );
	timer.resetTimer();
	timerPanel.add(timer);
	((GridBagLayout)topPanel.getLayout()).setConstraints(timerPanel, gridBagConstraints);
	topPanel.add(timerPanel);
	
							/****************************************
							 ***** Center Panel Area - Start Time *****
							 ****************************************/
	gridBagConstraints.gridx = 0;
	// Row 1 of the content pane.
	gridBagConstraints.gridy = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.fill = gridBagConstraints.BOTH;
	gridBagConstraints.gridwidth = 4;
	
	JPanel bottomPanel = new JPanel();
	bottomPanel.setLayout(new GridBagLayout());
	( (GridBagLayout)getContentPane().getLayout()).setConstraints(bottomPanel, gridBagConstraints);
	getContentPane().add(bottomPanel);
	
	// bottomPanel holds three rows: a separator, recordAtPanel and a separator.
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.anchor = GridBagConstraints.NORTH;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	// The separators span the whole row and get top and bottom insets.
	gridBagConstraints.insets = DMSContext.insetsTB10;
	
	JSeparator sep1 = new JSeparator();
	( (GridBagLayout)bottomPanel.getLayout()).setConstraints(sep1, gridBagConstraints);
	bottomPanel.add(sep1);
	
	// Options for recording
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.insets = DMSContext.insets0;
	
	JPanel recordAtPanel = new JPanel();
	recordAtPanel.setLayout(new GridBagLayout());
	( (GridBagLayout)bottomPanel.getLayout()).setConstraints(recordAtPanel, gridBagConstraints);
	bottomPanel.add(recordAtPanel);
	
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints.anchor = GridBagConstraints.SOUTH;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = DMSContext.insetsTB10;
	
	JSeparator sep2 = new JSeparator();
	((GridBagLayout)bottomPanel.getLayout()).setConstraints(sep2, gridBagConstraints);
	bottomPanel.add(sep2);
									/*************************************
									 ***** Record at Start Time Panel *****
									 *************************************/
	gridBagConstraints.gridx = 0;
	// Inside recordAtPanel the checkbox is row 0 and the start time controls are row 1.
	gridBagConstraints.gridy = 0;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	// The 20-pixel left inset indents the checkbox from the panel edge.
	gridBagConstraints.insets = new Insets(5,20,5,5);
	
	recordAtCKB = new JCheckBox(res.getString("recordAtLabel"));
	recordAtCKB.setFont(DMSContext.labelFont);
	
	((GridBagLayout)recordAtPanel.getLayout()).setConstraints(recordAtCKB, gridBagConstraints);
	recordAtPanel.add(recordAtCKB);
	
																/********************************
																 ***** Start Time TC Panel  *****
																 ********************************/
	gridBagConstraints.gridy = 1;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
	gridBagConstraints.insets = DMSContext.insets0;
	
	JPanel startTimePanel = new JPanel();
	startTimePanel.setLayout(new GridBagLayout());
	((GridBagLayout)recordAtPanel.getLayout()).setConstraints(startTimePanel, gridBagConstraints);
	recordAtPanel.add(startTimePanel);
	
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.anchor = gridBagConstraints.WEST;
	gridBagConstraints.fill = gridBagConstraints.NONE;
	gridBagConstraints.insets = DMSContext.insets5;
	
	// Non-drop NTSC is replaced by drop-frame for both the combo box and the time panel, matching
	// startTimeTctAction.
	TimecodeType recorderTCT = recorder.getRecorderTCT();
	if (recorderTCT.equals(TimecodeType.NTSC_NON_DROP)) {
	    recorderTCT = TimecodeType.NTSC_DROP;
	}
	startTimeTctCB = new TimecodeTypeComboBox(recorderTCT,this);
	((GridBagLayout)startTimePanel.getLayout()).setConstraints(startTimeTctCB, gridBagConstraints);
	startTimePanel.add(startTimeTctCB);
	
	// Start Time TimecodePanel
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
	gridBagConstraints.fill = gridBagConstraints.NONE;	
	gridBagConstraints.insets = DMSContext.insets5;
	
	// The start time panel begins at zero, which is midnight in getStartTime.
	startTimeTP = new TimecodePanel(Time.fromNanoseconds(0L), recorderTCT);
	((GridBagLayout)startTimePanel.getLayout()).setConstraints(startTimeTP, gridBagConstraints);
	startTimePanel.add(startTimeTP);
	
									/***************************
									 ***** Spring Panel Area *****
									 ***************************/
	gridBagConstraints.gridx = 0;
	// Row 2 of the content pane holds the spring and button cells.
	gridBagConstraints.gridy = 2;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.anchor = gridBagConstraints.CENTER;
	gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
	
	JPanel springPanel1 = new JPanel();
	((GridBagLayout)getContentPane().getLayout()).setConstraints(springPanel1, gridBagConstraints);
	getContentPane().add(springPanel1);
	
					/**********************************
					 ***** Start / Stop Button Area *****
					 **********************************/
	gridBagConstraints.gridx = 1;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.fill = GridBagConstraints.NONE;
	
	startButton = new JButton(res.getString("startbuttonlabel"));
	startButton.setFont(DMSContext.labelFont);
	startButton.setActionCommand(START_CMD);
	
	((GridBagLayout)this.getContentPane().getLayout()).setConstraints(startButton, gridBagConstraints);
	getContentPane().add(startButton);
	
	
	gridBagConstraints.gridx = 2;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.fill = GridBagConstraints.NONE;
	
	stopButton = new JButton(res.getString("stopbuttonlabel"));
	stopButton.setFont(DMSContext.labelFont);
	stopButton.setActionCommand(STOP_CMD);
	
	((GridBagLayout)this.getContentPane().getLayout()).setConstraints(stopButton, gridBagConstraints);
	getContentPane().add(stopButton);
	
	gridBagConstraints.gridx = 3;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	JPanel springPanel3 = new JPanel();
	((GridBagLayout)this.getContentPane().getLayout()).setConstraints(springPanel3, gridBagConstraints);
	getContentPane().add(springPanel3);
				/**********************************
				 ***** Add Action Listeners to items that need it*
				 **********************************/
	
	startButton.addActionListener(this);
	stopButton.addActionListener(this);
	
    }

	/**
	 * Routes a window close through the same sequence as the Stop button: hide the dialog, then
	 * stop the recording.
	 */
	static class RCDialogWL extends WindowAdapter {
	
		private RecordControlDialog dialog;
	    RCDialogWL (RecordControlDialog dlg)  {
		dialog = dlg;
	    }
	    
		public void windowClosing(WindowEvent e) {		
		    // The source check limits the handler to the dialog it was built with.
		    if (e.getSource() == dialog) {
				dialog.setVisible(false);
				dialog.stopRecordAction();
			}
	    }
	}

}
