/*
 * Drives a videotape deck front panel: a Swing frame whose transport buttons become numbered
 * inputs for a RecordingBrain, and whose LED clock and tape-position slider follow the brain's
 * state and time code. The brain is built in the constructor from static host settings that main
 * may change first. The frame observes the brain, so each notification reaches update, and a
 * background thread also posts update to the event thread every two seconds. Transport controls
 * stay disabled until a VTR is chosen through the selector dialog or getInstance, which hands the
 * proxy to the brain and subscribes the brain to that device's event channel. While the deck is
 * stopped, a slider drag sets a position that the next Play or Record seeks to first.
 */
package com.sun.broadcaster.vtrcontrol;

import com.sun.broadcaster.launcher.EventChannel;
import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.toolkit.DeviceSelectorDialog;
import com.sun.broadcaster.toolkit.LEDClockSyncClient;
import com.sun.broadcaster.toolkit.LEDStudioClockPanel;
import com.sun.broadcaster.vtrproxy.VtrFactory;
import com.sun.broadcaster.vtrproxy.VtrProxy;
import com.sun.videobeans.VideoBeanFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tape transport control for the VTR app.
 */
public class Record extends LaunchFrame implements 
    ActionListener, Observer, ChangeListener,
    LEDClockSyncClient, Runnable
{
    /**
     * Default VTR host name.
     */
    private static String vtrHostName = "vtr-host.example";
    /**
     * Server name, port and device name are passed with vtrHostName to the brain descriptor, and
     * only when device control is enabled.
     */
    private static final String vtrServerName = "DeviceServer";
    private static final String vtrName = "SONY";
    private static final int vtrPort = 1099;

    /**
     * Size of the app frame.
     */
    private static int WIDTH = 600;
    private static int HEIGHT = 210;

    /**
     * VideoStudio server host (where clip datastore is).
     */
    private static String vbmHostName = null;

    /**
     * Length of max tape.  
     * Represents 2 hours @ 29.97 fps.
     */
    public static final int MAX_TAPE_DURATION_FRAMES = 215784;
    private static final long MAX_TAPE_DURATION_TICKS = 194399805600L;

    // command line args can disable device control and VSSM control
    private static boolean deviceControlEnabled = true;
    /**
     * Both flags are read only by the constructor, so main has to set them before the launcher
     * builds the frame.
     */
    private static boolean vssmControlEnabled = true;

    // Object encapsulating the logic and intelligence of FSM for Tape.
    private RecordingBrain brain;

    // flag set to indicate if the time slider bar has been set by user
    private boolean timeSetManually = false;

    // Resources used for retrieving stuff from properties file
    private ResourceBundle res;

    // events from VTR
    private EventChannel vtrEventChannel;

    /**
     * Set once addNotify has shifted the content pane's components by the frame insets, so a later
     * addNotify does not shift them a second time.
     */
    boolean fComponentsAdjusted = false;
    JLabel tapeDeckPicture;
    JButton powerButton;
    JButton playButton;
    JButton recordButton;
    JButton pauseButton;
    JButton stopButton;
    JButton fwdButton;
    JButton rewButton;
    LEDStudioClockPanel timerClock;
    JSlider timeSlider;

    VtrStatusPanel statusPanel;
    JLabel titleLabel;
    JLabel vtrLabel;

    /**
     * Refresh thread, non-null while it should keep running: run loops on this field, and the
     * shutdown paths clear it.
     */
    private Thread updateThread;




/**
 * Builds the deck UI and creates the recording brain.
 */
public Record() {
    super();

    // initUI has to run before setTitle because it loads the resource bundle that the title and
    // every image lookup read.
    getContentPane().setLayout(new BorderLayout(0,0));
    setVisible(false);
    setResizable(false);
    setBackground(new java.awt.Color(-3355444)); // 204, 204, 204

    // set up resources and UI
    initUI();

    // set app title.
    setTitle(res.getString("title"));

    // create the brain
    try
    {
	RecordingBrainDescriptor brainDesc =
	    new RecordingBrainDescriptor();

	// VTR details go into the descriptor only with device control on, and the clip-store host only
	// with VSSM control on, so NODC or NOVSSM leave that part unset.
	if (deviceControlEnabled)
	{
	    brainDesc.setVtrInfo(vtrHostName, vtrServerName, vtrPort, vtrName);
	}
	if (vssmControlEnabled)
	{
	    // With no host from the command line, the launcher's server host is used and kept in the
	    // static field, where vtr_actionPerformed also reads it for the device dialog.
	    if (vbmHostName == null)
	    {
		vbmHostName = Launcher.getLauncher().getServerHostName();
	    }
	    brainDesc.setVbmInfo(vbmHostName);
	}
	brain = new RecordingBrain(this, brainDesc);
	// Observing the brain routes each of its notifications into update.
	brain.addObserver(this);
    }
    catch (Exception e)
    {
	System.err.println("Record() caught Exception creating brain.  No soup for you!");
	e.printStackTrace();
	// Any exception while building the descriptor or the full brain falls back to a brain made
	// from the frame alone, and an error dialog tells the user.
	brain = new RecordingBrain(this);
	JOptionPane.showMessageDialog(null, "I could not create a complete brain, so I created a lobotomized one.  Enjoy!", "Gack!!!", JOptionPane.ERROR_MESSAGE);
    }

    // Closing the window reaches unInitializeApp through SymWindow.
    addWindowListener(new SymWindow(this));
}




/**
 * @param applicationTitle String
 */
public Record( String applicationTitle)
{
    // Invoke parameterless constructor
    this();

    // Set the title
    setTitle(applicationTitle);
}




public boolean addEditMenu()
{
    return false;
}




/**
 * Each time the frame is shown, it is first moved to (50, 50).
 */
public void setVisible( boolean visible)
{
    if (visible)
    {
	setLocation(50,50);
    }
    super.setVisible( visible );
}




/**
 * Both preferred sizes match the 600 by 210 bounds that initUI gives the deck picture.
 */
public int getPreferredAppWidth()
{
    return WIDTH;
}




public int getPreferredAppHeight()
{
    return HEIGHT;
}




/**
 * Main method if invoked as
 * an application.
 */
public static void main(String args[])
{
    /* very simple command line args:
     * Record [NODC] [NOVSSM] [vtrhostname] */
    for (int i = 0; i < args.length; i++)
    {
	// Arguments are read in order, and any word other than NODC or NOVSSM becomes both host names,
	// so the last such word wins. For example, Record NOVSSM hostA turns VSSM control off and sets
	// both host names to hostA.
	if (args[i].equals("NODC"))
	{
	    deviceControlEnabled = false;
	    System.out.println("Device control disabled by user.");
	}
	else if (args[i].equals("NOVSSM"))
	{
	    vssmControlEnabled = false;
	    System.out.println("VSSM control disabled by user.");
	}
	else
	{
	    vtrHostName = args[i];
	    vbmHostName = args[i];  //assume for now that both servers are on the same host
	}
    }

    // Started through the launcher, which gives the frame its status bar and calls initializeApp.
    try
    {
	((Record) Launcher.getLauncher().launchInstance
	    ("com.sun.broadcaster.vtrcontrol.Record", true)).setVisible(true);
    }
    catch (Exception e)
    {
	// A failed launch is printed and ends the process with status 1.
	e.printStackTrace();
	System.exit(1);
    }
}


public void addNotify()
{
	// Record the size of the window prior to calling parents addNotify.
	java.awt.Dimension size = getSize();
	
	// Insets are reliable only once the native peer exists, so the shift is done after
	// super.addNotify.
	super.addNotify();

	if( fComponentsAdjusted )
		return;

	// Adjust components according to the insets
	java.awt.Component components[] = getContentPane().getComponents();
	// Each component is moved right by the left inset and down by the top inset.
	for( int i=0; i<components.length; i++ )
		{
			java.awt.Point location = components[i].getLocation();
			location.translate( getInsets().left, getInsets().top );
			components[i].setLocation(location);
		}

	// Used for addNotify check.
	fComponentsAdjusted = true;
}




/**
 * Each transport command becomes a numbered brain input: Stop 0, Play 1, Record 2, Pause 3, Rewind
 * 4, FastForward 5. Power does nothing, and VTR opens the device selector.
 */
public void actionPerformed(java.awt.event.ActionEvent event)
{
    if (event.getActionCommand() == "Record")
    {
	// A position chosen on the slider while stopped is sent to the brain as a reposition before
	// recording starts. The flag is cleared so that position is used only once.
	if (timeSetManually)
	{
	    timeSetManually = false;
	    brain.repositionTo(timerClock.getTime());
	}
	brain.processInput(2);
    }
    else if (event.getActionCommand() == "Play")
    {
	// Applies the same one-time reposition as Record before play starts.
	if (timeSetManually)
	{
	    timeSetManually = false;
	    brain.repositionTo(timerClock.getTime());
	}
	brain.processInput(1);
    }
    else if (event.getActionCommand() == "Stop")
    {
	brain.processInput(0);
    }
    else if (event.getActionCommand() == "Pause")
    {
	brain.processInput(3);
    }
    else if (event.getActionCommand() == "Rewind")
    {
	brain.processInput(4);
    }
    else if (event.getActionCommand() == "FastForward")
    {
	brain.processInput(5);
    }
    else if (event.getActionCommand() == "Power")
    {
	/* ignore */
    }
    else if (event.getActionCommand() == "VTR")
    {
	vtr_actionPerformed();
    }
}




/* ChangeListener methods */




/**
 * State changed callback for the timer slider
 */
public void stateChanged(ChangeEvent e)
{
    // Slider moves are ignored unless the brain reports state 0, the state in which update stops
    // the clock.
    if (brain.getState() != 0)
    {
	return;
    }

    // slider value is in frames; 900900 ticks per frame
    long tapePosition = timeSlider.getValue() * LEDStudioClockPanel.TICKS_PER_FRAME;
    // For example, a slider value of 30 frames gives 30 × 900900 = 27,027,000 ticks on the clock.
    timerClock.setTime(tapePosition);
    // The next Play or Record starts from there. While the clock runs, the slider moves with it.
    if (!timerClock.getStartClock())
	timeSetManually = true;
}




/* LEDClockSyncClient */




/**
 * Synchronize the clock
 */
public void syncNotify(LEDStudioClockPanel clock, long hours, long minutes, long seconds, long frames)
{
    // The clock calls this at the interval set in initUI. A brain time code above zero re-anchors
    // the clock to the deck at this moment, while zero or less leaves the clock counting on its
    // own.
    long timercode = brain.getCurrentTimeCode();

    if (timercode > 0)
	clock.reset(LEDStudioClockPanel.RIGHT_NOW, timercode);

    // Only a running clock moves the slider, in whole frames: 27,927,900 ticks divided by 900900
    // gives frame 31, and any remainder is dropped. This setValue fires stateChanged, which sees
    // the clock running and does not mark the time as set by hand.
    if ( clock.getStartClock() )
{
    long value = clock.getTime();
    int frames2 = (int)(value / LEDStudioClockPanel.TICKS_PER_FRAME);
	timeSlider.setValue(frames2);
}
}




/**
 * Window closing handler.
 * @param event java.awt.event.WindowEvent
 */
void JFrame1_WindowClosing(java.awt.event.WindowEvent event)
{
    // Follows the same shutdown steps as unInitializeApp: end the refresh thread, hide the frame,
    // then release the brain.
    if (updateThread != null)
    {
	updateThread.stop();
    }
    updateThread = null;

    setVisible(false);

    finalize();
}




private void handleCloseApp()
{
    if (updateThread != null)
    {
	updateThread.stop();
    }
    updateThread = null;

    setVisible(false);

    finalize();
}




/**
 * Observable notification. Update state of panels.
 */
public synchronized void update(Observable o, Object obj)
{
    // Runs both for brain notifications and from the refresh thread every two seconds, so each
    // case is repeated with the same state many times. Synchronized keeps the two callers from
    // interleaving.
    if (o == brain)
    {
	int state = brain.getState();
	statusPanel.setState(state);
	switch (state)
	{
	    // State 0 stops a running clock after snapping it to the brain's time code, and leaves a
	    // stopped clock alone.
	    case 0:
		titleLabel.setText("");
                if (timerClock.getStartClock()) {
                    timerClock.reset(LEDStudioClockPanel.RIGHT_NOW, brain.getCurrentTimeCode());
		    timerClock.setStartClock(false);
                }
		break;

	    // In states 1 and 2, a paused running clock is snapped to the time code and resumed, and
	    // an unpaused running clock keeps counting. A stopped clock is started from the brain's
	    // time code at the current moment.
	    case 1:
		titleLabel.setText("");
                if (timerClock.getStartClock()) {
                    if (timerClock.getPaused()) {
                        timerClock.reset(LEDStudioClockPanel.RIGHT_NOW, brain.getCurrentTimeCode());
                        timerClock.setPaused(false);
                    }
                } else {
                    timerClock.setTimerStartValue(brain.getCurrentTimeCode());
                    timerClock.setTimerStartTime(LEDStudioClockPanel.RIGHT_NOW);
                    timerClock.setStartClock(true);
                }
		break;
	    case 2:
		// Only state 2 shows the brain's capture title. Every other state blanks it, and the
		// refresh thread repeats this every two seconds.
		titleLabel.setText(brain.getCaptureTitle());

                if (timerClock.getStartClock()) {
                    if (timerClock.getPaused()) {
                        timerClock.reset(LEDStudioClockPanel.RIGHT_NOW, brain.getCurrentTimeCode());
                        timerClock.setPaused(false);
                    }
                } else {
                    timerClock.setTimerStartValue(brain.getCurrentTimeCode());
                    timerClock.setTimerStartTime(LEDStudioClockPanel.RIGHT_NOW);
                    timerClock.setStartClock(true);
                }
		break;
	    // States 3 and 4 freeze the clock at the brain's time code without stopping it, so a later
	    // state 1 or 2 resumes it through the paused branch.
	    case 3:
		titleLabel.setText("");
		timerClock.reset(LEDStudioClockPanel.RIGHT_NOW,brain.getCurrentTimeCode());
		timerClock.setPaused(true);
		break;
	    case 4:
		titleLabel.setText("");
		timerClock.reset(LEDStudioClockPanel.RIGHT_NOW,brain.getCurrentTimeCode());
		timerClock.setPaused(true);
		break;
	    // States 5 and 6 snap a running clock or start a stopped one, then clear any pause so the
	    // clock counts.
	    case 5:
	    case 6:
		long currentTimeCode = brain.getCurrentTimeCode();
                if (timerClock.getStartClock()) {
                    timerClock.reset(LEDStudioClockPanel.RIGHT_NOW, currentTimeCode);
                } else {
                    timerClock.setTimerStartValue(currentTimeCode);
                    timerClock.setTimerStartTime(LEDStudioClockPanel.RIGHT_NOW);
                    timerClock.setStartClock(true);
                }
		timerClock.setPaused(false);
		titleLabel.setText("");
		break;
	    default:
		titleLabel.setText("");
		break;
	}
    }
}




/**
 * Set up content view.
 */
private void initUI()
{
	// The bundle is loaded first because every getResourceImage call below reads its keys through
	// res.
	res = ResourceBundle.getBundle( "com.sun.broadcaster.vtrcontrol.CapResources",
	    Locale.getDefault() );

	// Picture of tape dex
    tapeDeckPicture = new javax.swing.JLabel( getResourceImage("tapedeckImage") );
    tapeDeckPicture.setRequestFocusEnabled(true);
    tapeDeckPicture.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
    tapeDeckPicture.setIconTextGap(4);
    tapeDeckPicture.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    tapeDeckPicture.setAlignmentY(0.5F);
    tapeDeckPicture.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    tapeDeckPicture.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    // The deck picture fills the frame's 600 by 210 area. The controls are later added as its
    // children and placed by their own bounds.
    tapeDeckPicture.setBounds(0,0,600,210);
    tapeDeckPicture.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    tapeDeckPicture.setForeground(new java.awt.Color(-10066279)); // 153, 153, 153
    tapeDeckPicture.setBackground(new java.awt.Color(-3355444)); // 204, 204, 204
    getContentPane().add("Center", tapeDeckPicture);

    // Power button -- lives on corner of tapedeck
    powerButton = new javax.swing.JButton();
    powerButton.setRequestFocusEnabled(true);
    powerButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
    powerButton.setActionCommand("Power");
    powerButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    powerButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    powerButton.setFocusPainted(true);
    powerButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    powerButton.setBounds(10, 55, 50, 20);
    powerButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    powerButton.setForeground(new java.awt.Color(0));
    powerButton.setBackground(new java.awt.Color(-3355444)); // 204, 204, 204
    powerButton.setOpaque(false);
    powerButton.setBorderPainted(true);

    // Rewind button
    rewButton = new javax.swing.JButton( getResourceImage("rewindButtonUp") );
    rewButton.setPressedIcon( getResourceImage("rewindButtonDown") );
    rewButton.setRequestFocusEnabled(true);
    rewButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
    rewButton.setActionCommand("Rewind");
    rewButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    rewButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    rewButton.setFocusPainted(true);
    rewButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	// Transport buttons use 70 by 33 cells in two rows. The top row, at y 55, holds Rewind, Play
	// and FastForward at x 360, 435 and 510. The bottom row, at y 100, holds Pause, Stop and
	// Record at the same x positions.
	rewButton.setBounds(360, 55, 70, 33);
    rewButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    rewButton.setForeground(new java.awt.Color(0));
    rewButton.setBackground(new java.awt.Color(-3355444)); // 204, 204, 204
    rewButton.setOpaque(false);
    rewButton.setBorderPainted(true);

    // Play button
    playButton = new javax.swing.JButton( getResourceImage("playButtonUp") );
    playButton.setPressedIcon( getResourceImage("playButtonDown") );
    playButton.setRequestFocusEnabled(true);
    playButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
    playButton.setActionCommand("Play");
    playButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    playButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    playButton.setFocusPainted(true);
    playButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	playButton.setBounds(435, 55, 70, 33);
    playButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    playButton.setForeground(new java.awt.Color(0));
    playButton.setBackground(new java.awt.Color(-3355444)); // 204, 204, 204
    playButton.setOpaque(false);
    playButton.setBorderPainted(true);

    // Fast fwd button
    fwdButton = new javax.swing.JButton( getResourceImage("forwardButtonUp") );
    fwdButton.setPressedIcon( getResourceImage("forwardButtonDown") );
    fwdButton.setRequestFocusEnabled(true);
    fwdButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
    fwdButton.setActionCommand("FastForward");
    fwdButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    fwdButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    fwdButton.setFocusPainted(true);
    fwdButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	fwdButton.setBounds(510, 55, 70, 33);
    fwdButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    fwdButton.setForeground(new java.awt.Color(0));
    fwdButton.setBackground(new java.awt.Color(-3355444)); // 204, 204, 204
    fwdButton.setOpaque(false);
    fwdButton.setBorderPainted(true);

    // Pause button
    pauseButton = new javax.swing.JButton( getResourceImage("pauseButtonUp") );
    pauseButton.setPressedIcon( getResourceImage("pauseButtonDown") );
    pauseButton.setRequestFocusEnabled(true);
    pauseButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
    pauseButton.setActionCommand("Pause");
    pauseButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    pauseButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    pauseButton.setFocusPainted(true);
    pauseButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	pauseButton.setBounds(360, 100, 70, 33);
    pauseButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    pauseButton.setForeground(new java.awt.Color(0));
    pauseButton.setBackground(new java.awt.Color(-3355444)); // 204, 204, 204
    pauseButton.setOpaque(false);
    pauseButton.setBorderPainted(true);

    // Stop button
    stopButton = new javax.swing.JButton( getResourceImage("stopButtonUp") );
    stopButton.setPressedIcon( getResourceImage("stopButtonDown") );
    stopButton.setRequestFocusEnabled(true);
    stopButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
    stopButton.setActionCommand("Stop");
    stopButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    stopButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    stopButton.setFocusPainted(true);
    stopButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	stopButton.setBounds(435, 100, 70, 33);
    stopButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    stopButton.setForeground(new java.awt.Color(0));
    stopButton.setBackground(new java.awt.Color(-3355444)); // 204, 204, 204
    stopButton.setOpaque(false);
    stopButton.setBorderPainted(true);

    // Record button
    recordButton = new javax.swing.JButton( getResourceImage("recordButtonUp") );
    recordButton.setPressedIcon( getResourceImage("recordButtonDown") );
    recordButton.setRequestFocusEnabled(true);
    recordButton.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
    recordButton.setActionCommand("Record");
    recordButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    recordButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
    recordButton.setFocusPainted(true);
    recordButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
	recordButton.setBounds(510, 100, 70, 33);
    recordButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    recordButton.setForeground(new java.awt.Color(0));
    recordButton.setBackground(new java.awt.Color(-3355444)); // 204, 204, 204
    recordButton.setOpaque(false);
    recordButton.setBorderPainted(true);

    // Readout panel
    timerClock = new LEDStudioClockPanel();
    timerClock.setBounds(100,153,200,30);
		timerClock.setBackground(java.awt.Color.black);
		timerClock.setForeground(java.awt.Color.cyan);
		timerClock.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
	    // The clock counts up from a start value and a start time. Both begin at now and zero, and
	    // update resets them whenever the deck starts moving from a stopped clock.
	    timerClock.setClockType(LEDStudioClockPanel.INCREMENTAL_TIMER);
	    // brain must call setTimerStartTime and setTimerStartValue
	    timerClock.setTimerStartTime(LEDStudioClockPanel.RIGHT_NOW);
	    timerClock.setTimerStartValue(0);
	    // sync once per second (27 MHz ticks)
	    timerClock.setSyncClient(this, LEDStudioClockPanel.TICKS_PER_SECOND);

    timeSlider = new javax.swing.JSlider();
    // The slider keeps its preferred height with a fixed width of 258, the same width as the
    // offset panel that holds it.
    java.awt.Dimension pref = timeSlider.getPreferredSize();
    timeSlider.setSize(258, pref.height);
    timeSlider.setRequestFocusEnabled(true);
    // The slider counts frames, so its range is the full tape length in frames.
    timeSlider.setMaximum(MAX_TAPE_DURATION_FRAMES);
    timeSlider.setValue(0);
    timeSlider.setOpaque(false); 

    // Red status text panel
    statusPanel = new VtrStatusPanel();
    statusPanel.setBounds(90, 95, 210,50);

    // Offset panel for the slider
    javax.swing.JPanel offset = new javax.swing.JPanel();
    // The offset panel places the slider inside the deck picture at (75, 180); within it, the
    // slider is positioned by the panel's own layout.
    offset.setLocation(75, 180);
    offset.setSize(258, pref.height+4); // to accommodate border
    offset.setOpaque(false);
    offset.add(timeSlider);

    // title label
    titleLabel = new javax.swing.JLabel("                                        ");
    titleLabel.setBounds(80, 58, 220, 20);
    titleLabel.setOpaque(false);
    titleLabel.setForeground(Color.white);
    titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

	// VTR panel stuff
	javax.swing.JPanel vtrPanel = new javax.swing.JPanel();
    // The VTR row under the deck shows the chosen device's alias, which setupVtrProxy fills in,
    // next to the button that opens the selector.
    vtrLabel = new javax.swing.JLabel(res.getString("novtr"));
    vtrPanel.add(vtrLabel);

    // vtr label and button
    javax.swing.JButton vtrButton = new javax.swing.JButton(res.getString("vtrlabel"));
    vtrButton.setActionCommand("VTR");
    vtrPanel.add(vtrButton);

	getContentPane().add("South",vtrPanel);

    // Add controls to tapedeck picture
    tapeDeckPicture.add(rewButton);
    tapeDeckPicture.add(playButton);
    tapeDeckPicture.add(fwdButton);
    tapeDeckPicture.add(recordButton);
    tapeDeckPicture.add(pauseButton);
    tapeDeckPicture.add(stopButton);
    tapeDeckPicture.add(timerClock);
    tapeDeckPicture.add(offset);
    tapeDeckPicture.add(statusPanel);
    tapeDeckPicture.add(titleLabel);

    // set up listeners
    rewButton.addActionListener(this);
    playButton.addActionListener(this);
    fwdButton.addActionListener(this);
    recordButton.addActionListener(this);
    pauseButton.addActionListener(this);
    stopButton.addActionListener(this);
    // Slider changes reach stateChanged, including those made by syncNotify.
    timeSlider.addChangeListener(this);
    vtrButton.addActionListener(this);
    
    // disable controls until we have a Vtr
    rewButton.setEnabled(false);
    playButton.setEnabled(false);
    fwdButton.setEnabled(false);
    recordButton.setEnabled(false);
    pauseButton.setEnabled(false);
    stopButton.setEnabled(false);

    // The slider is locked together with the buttons, and setupVtrProxy unlocks them all at once
    // after a proxy is in place.
    timeSlider.setEnabled(false);
}




/**
 * Set the currently selected segment's title
 */
private void setSegmentTitle(String title)
{
    titleLabel.setText(title);
}



/**
 * clear the currently selected segment's title
 */
private void clearSegmentTitle()
{
    titleLabel.setText("");
}



/**
 * apply the current timer to the connected vtr
 */
private void syncTimeWithVtr()
{
    // Not implemented yet.
}



private void startUIUpdateThread()
{
    if (updateThread == null)
    {
	updateThread = new Thread(this);
	updateThread.start();
    }
}




private void stopUIUpdateThread()
{
    if (updateThread != null)
    {
	updateThread.stop();
    }
    updateThread = null;
}




/**
 * Refresh the view from the brain every 2 seconds.
 */
public void run()
{
    // The loop ends when a shutdown path clears updateThread or when the sleep is interrupted.
    while (updateThread != null)
    {
	// The refresh is posted to the Swing event thread so update touches components only there.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		update(brain, null);
	    }
	});

	try
	{
	    Thread.sleep(2000);
	}
	catch (InterruptedException e)
	{
	    break;
	}
    }

    // Clearing the field on exit lets initializeApp start a fresh thread later.
    updateThread = null;
}




/**
 * Retrieve a resource specified by a key.
 * @return  A javax.swing.ImageIcon.
 */
public javax.swing.ImageIcon getResourceImage( String resourceName)
{
	// The key names a bundle entry whose value is a path resolved against this class. A missing
	// key or other failure is printed and shown in an error dialog titled by the fatalDialog
	// entry, and null is returned.
	javax.swing.ImageIcon imageIcon = null;
	try
	{
    	java.net.URL url = getClass().getResource( res.getString(resourceName) );
    	java.awt.Image image = java.awt.Toolkit.getDefaultToolkit().getImage(url);
		imageIcon = new javax.swing.ImageIcon(image);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	    javax.swing.JOptionPane.showMessageDialog(this, e.getMessage(),
        	res.getString("fatalDialog"), javax.swing.JOptionPane.ERROR_MESSAGE);
	}
    return imageIcon;
}




/**
 * Let the user pick a VTR device and set it up.
 */
void vtr_actionPerformed()
{
    DeviceSelectorDialog dialog = null;
    String[] deviceNames = null;
    VtrFactory factory = null;
    VtrProxy vtrProxy = null;

    // The dialog lists devices from the clip-store host, and only the first selected name is used.
    dialog = new DeviceSelectorDialog(
	this, vbmHostName, 8, true, false);

    // get the response
    deviceNames = dialog.getSelectedDevices();

    // A null answer means nothing was chosen, so the current VTR stays as it is. A missing factory
    // or proxy is printed and also leaves it unchanged.
    if (deviceNames != null)
    {
	factory = RecordingBrain.getVtrProxyFactory(deviceNames[0]);

	if (factory == null)
	{
	    System.out.println("Couldn't get factory!");
	    return;
	}

	vtrProxy = RecordingBrain.getVtrProxy(this, factory);

	if (vtrProxy == null)
	{
	    System.out.println("Couldn't get vtrProxy!");
	    return;
	}

	// setup device
	setVtr(deviceNames[0], factory, vtrProxy);
    }
}




/**
 * Return the name of the vtr being controlled.
 * @return java.lang.String
 */
public String getVtr()
{
    // The name is read back from the brain, where setVtr stores it.
    return brain.getVtr();
}




/**
 * Set the VTR to use.
 * @param vtrAlias java.lang.String
 */
public void setVtr(String vtrAlias, VideoBeanFactory factory, VtrProxy vtr)
{
    // The brain records the alias before setupVtrProxy hands it the proxy.
    brain.setVtr(vtrAlias);
    setupVtrProxy(vtrAlias, factory, vtr);
}




/**
 * Sets up the deck using the specified VtrProxy.
 *
 * @param	vtr VtrProxy
 */
public void setupVtrProxy(String vtrAlias, VideoBeanFactory factory, VtrProxy vtr)
{
    // Controls are enabled last, so if any earlier step throws, they stay disabled and the
    // exception is only printed.
    try
    {
	// The brain gets the proxy first. The launcher's event channel for the same alias is then
	// subscribed to the brain's listener, so device events go to the brain.
	brain.setVtrProxy(vtr);
	vtrLabel.setText(factory.getAliasName());

	// event channel
	vtrEventChannel = Launcher.getLauncher().getEventChannel(vtrAlias);
	vtrEventChannel.registerConsumer(brain.getEventListener());

	// enable deck buttons
	rewButton.setEnabled(true);
	playButton.setEnabled(true);
	fwdButton.setEnabled(true);
	recordButton.setEnabled(true);
	pauseButton.setEnabled(true);
	stopButton.setEnabled(true);

	timeSlider.setEnabled(true);
    }
    catch (Exception e)
    {
	e.printStackTrace();
    }
}

    // lets you have access to the application elsewhere (analogous to a singleton)
    public static Record getInstance(String deviceName)
    {
	// Factory and proxy are obtained before anything is launched, with no owner frame for the
	// proxy, so a bad device name returns null without opening a window.
	Record record = null;

	// create a vtr proxy factory
	VtrFactory vtrProxyFactory = RecordingBrain.getVtrProxyFactory(deviceName);
	if (vtrProxyFactory == null)
	{
	    return null;
	}

	// create the vtr proxy itself
	VtrProxy vtrProxy = RecordingBrain.getVtrProxy(null, vtrProxyFactory);
	if (vtrProxy == null)
	{
	    return null;
	}

	// launch the app with an instance!
	try
	{
	    // Each call goes through launchInstance, and the returned frame is shown and then bound to
	    // the device.
	    record = (Record)
		Launcher.getLauncher().launchInstance
		("com.sun.broadcaster.vtrcontrol.Record", true);
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    return null;
	}

	// setup
	record.setVisible(true);
	record.setVtr(deviceName, vtrProxyFactory, vtrProxy);

	return record;
    }


    /**
     * gubbins to properly release system resources
     */
    protected void finalize()
    {
	// Brain cleanup is guarded against a null brain. unInitializeApp calls this directly on close.
	if (brain != null) 
	{
	    brain.finalize();
	} 
    }


    /**
     * SymWindow calls this when the frame closes. The refresh thread is ended first so it posts no
     * more updates, then the frame is hidden and the brain released.
     */
    public void unInitializeApp()
    {
	/* called when the window closes.
	 * Do whatever you needed to do on shutdown here. */

	// on close, stop the thread
	if (updateThread != null)
	{
	    updateThread.stop();
	}
	updateThread = null;
	setVisible(false);

	// properly release system resources
	finalize();
    }


    /**
     * Both status fields start with the nostatus text and the progress bar at zero. The refresh
     * thread is started only when none exists, so a repeated call does not start a second one.
     */
    public void initializeApp()
    {
	/* Do whatever you need to do as a new app here. */

	getStatusBar().getStatusField1().setText(res.getString("nostatus"));
	getStatusBar().getStatusField2().setText(res.getString("nostatus"));
	getStatusBar().getProgressBar().setValue(0);

	// on open, restart the thread
	if (updateThread == null)
	{
	    updateThread = new Thread(this);
	    updateThread.start();
	}
    }


    /**
     * Loads its own copy of the bundle instead of reading res, so the name does not depend on
     * initUI having run.
     */
    public String getApplicationName()
    {
	ResourceBundle res = 
	    ResourceBundle.getBundle("com.sun.broadcaster.vtrcontrol.CapResources",
		Locale.getDefault());

	return res.getString("title");
    }

    /**
     * Forwards a closing event to unInitializeApp only when the event's source is the frame this
     * adapter was built for.
     */
    private static class SymWindow extends java.awt.event.WindowAdapter
    {
	private Record record;

	public void windowClosing(java.awt.event.WindowEvent event)
	{
	    Object object = event.getSource();
	    if (object == record)
	    {
		record.unInitializeApp();
	    }
	}

	SymWindow(Record arg)
	{
	    super();

	    record = arg;
	}
    }

}
