/*
 * A Swing window for recording clips. The user builds a list of clips, picks an encoder and, if
 * wanted, a VTR, and then records the selected clip through a RecorderProxy that the video server
 * opens for the chosen encoder. Recorder events come back through handleEvent. That method updates
 * the list row status, the status bar, the record control dialog and the mode field.
 * ButtonActionListener reads the mode field and runs button actions only while it is STOPPED.
 * initializeApp must run before the button, label, list or event methods are used, because it
 * creates those components and opens the video server; encoder selection must come before
 * recording, because it creates the recorderProxy that recording and event handling use.
 */
package com.sun.broadcaster.record;

import com.sun.broadcaster.launcher.ClientProperties;
import com.sun.broadcaster.launcher.EventChannel;
import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.record.asset.JamsParameters;
import com.sun.broadcaster.record.asset.JamsVideoServer;
import com.sun.broadcaster.toolkit.AssetSaveDialog;
import com.sun.broadcaster.toolkit.DMSContext;
import com.sun.broadcaster.toolkit.DMSTimer;
import com.sun.broadcaster.toolkit.DeviceSelectorDialog;
import com.sun.broadcaster.usermetadata.PopulateStudio;
import com.sun.broadcaster.vssmbeans.AbstractVideoFormat;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmbeans.VSSMException;
import com.sun.broadcaster.vssmproxy.RecorderProxy;
import com.sun.broadcaster.vtrcontrol.RecordEvent;
import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.server.AccessStudio;
import com.sun.mediametadata.server.FindStudio;
import com.sun.mediametadata.types.AMSTime;
import com.sun.videobeans.Configurable;
import com.sun.videobeans.VideoBeanException;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class allows you to record audio and video using a 
 * selected encoder. 
 *
 */
public class Record extends LaunchFrame implements ConsumerCallBack {

    /** constant for the mode. Value might be STARTED, 
     * STOPPED or WAITING.
     */
    public static final int STARTED = 1; 

    /** constant for the mode. Value might be STARTED, 
     * STOPPED or WAITING.
     */
    public static final int STOPPED = 2; 

    /**
     * constant for the mode. Value might be STARTED, 
     * STOPPED or WAITING.
     */
    public static final int WAITING = 3; 

    /** constant for the asset mode. Value might be VBM or AMS.
     */
    public static final int AMS  = 0; 

    /**
     * constant for the asset mode. Value might be VBM or AMS.
     */
    public static final int VBM  = 1; 

    /**
     * Created in initializeApp. Every enable and disable helper below reads its row count, so none
     * of them may run before initializeApp.
     */
    JamsRecordList recordlist;  // record list component

    /**
     * Used as the class name in logged error lines, which have the form "Record.origin: message".
     */
    private final static String MY_CLASSNAME = new String("Record");
    /**
     * Each action method compares the event's command with its own constant and returns if they
     * differ, so a button's setActionCommand value and the handler it reaches must match.
     */
    private final static String ADD_CMD      = new String("addClip");
    private final static String DEL_CMD      = new String("deleteClip");
    private final static String REC_CMD      = new String("recordClip");
    private final static String ENC_CMD      = new String("selectEncoder");
    private final static String VTR_CMD      = new String("selectVTR");

    /**
     * Stays true when the frame is started through the launcher. Only main sets it to false, and
     * only then does unInitializeApp end the JVM.
     */
    private static boolean isLaunched = true;

// UI components
    private JButton addBTN;
    private JButton deleteBTN;
    private JButton recordBTN;
    private JButton encoderBTN;
    /**
     * Shows the alias of the chosen encoder. It starts as the noneStr resource, and
     * getSelectedEncoderAlias returns whatever text it holds.
     */
    private JLabel encoderLBL;
    /**
     * Starts as a single space and shows the recorderTCT label after an encoder is chosen.
     */
    private JLabel timecodeTypeLBL;
    /**
     * useVTR reads this box's state directly, so recording requires a connected VTR whenever the
     * box is ticked.
     */
    private JCheckBox vtrCKB;
    /**
     * The field that shows the VTR alias. initializeApp also declares a local label with the same
     * name for the caption and assigns this field through this.vtrLBL.
     */
    private JLabel vtrLBL;
    private JButton vtrBTN;

    /**
     * Null until a constructor, initializeApp or bootstrapServer sets it. openVideoServer attempts
     * no connection while it is null.
     */
    private String hostServer;
    private String studioName;  
    private ResourceBundle res;  // Resource bundle
    /**
     * Stays null if openVideoServer fails. closeVideoServer returns early in that case.
     */
    private JamsVideoServer videoServer;
    /**
     * Guards addNotify so the inset adjustment is applied once, even if the peer is created again.
     */
    private boolean fComponentsAdjusted = false;
    /**
     * Reset to NTSC non-drop on each encoder selection and switched to PAL only for 25-rate
     * default formats. It is also passed to the new-clip dialog and used for the AMS frame rate.
     */
    private TimecodeType recorderTCT = TimecodeType.NTSC_NON_DROP;
    /**
     * Null until an encoder is set up successfully. It is replaced on each new encoder selection
     * and cleared by closeVideoServer.
     */
    private RecorderProxy recorderProxy;  // RecorderProxy instance

    /**
     * The directory name passed to Naming.lookup. It is set back to null when setupEncoderProxy
     * fails.
     */
    private String selectedEncoder;
    /**
     * Set from the VTR selector. It becomes an empty string when VTR setup fails or finds no
     * control instance.
     */
    private String vtrDevice;
    /**
     * The launcher's event channel for vtrDevice. handleEvent posts record start and stop events
     * on it.
     */
    private EventChannel vtrEventChannel;
    /**
     * True only after setupVtrProxy finds or gets a VTR control instance. Reset to false on any
     * failure there.
     */
    private boolean vtrConnected = false;

    /**
     * Set to STOPPED at start-up and after event 7, and to WAITING when a stop event arrives while
     * not STOPPED. Any value other than STOPPED makes the button listener refuse every action.
     */
    private int mode;
    /**
     * When this is AMS, each stop event registers the finished clip with the metadata server
     * through addAMSAsset.
     */
    private int assetMode = VBM;
    /**
     * Reset by the start event and raised by each failure event. The stop event reports errors
     * only when it is above zero.
     */
    private int errorCount; // No. of errors so far while recording a clip
// dialogs
    private LaunchFrame vtrApp;  // VTR Control
    /**
     * Created on the first add-clip action and reused afterwards; its default timecode type is
     * refreshed on each reuse.
     */
    private AssetSaveDialog newClipDialog;
    /**
     * The encoder and VTR selectors are created lazily and reused. Each reuse refreshes their
     * device lists first.
     */
    private DeviceSelectorDialog selEncoderDialog;
    private DeviceSelectorDialog selVTRDialog;
    /**
     * Created on the first record action. Later actions hand it the new clip instead of building a
     * new dialog.
     */
    private RecordControlDialog recordCntrlDialog;

    /**
     * Create a <code>Record</code> object.
     * @param hostServer the host being connected
     * @param args First element is the host being connected
     */
    public Record (String hostServer, String[] args) {
        // Runs the default constructor first so the resource bundle is loaded before anything
        // else.
        this();
        this.hostServer = hostServer;

        // Points directory lookups at the given host, so later Naming.lookup calls and the video
        // server connection go there.
        Naming.setBootstrap(this.hostServer);

        // Install Security Manager
        System.setSecurityManager (new ApplSecurityManager());
    }

    /**
     * Convenience constructor which allows you to specify the window title 
     * of the record window.
     * @param title The title of the window.
     */
    public Record(String title) {
        // Loads the bundle through this() and then sets only the title. The host is left for
        // initializeApp to take from the launcher.
        this();
        this.setTitle(title);
    }

    /**
     * Default constructor. Loads the resource bundle.
     */
    public Record(){
        // Get resource bundle
        res = ResourceBundle.getBundle
            ("com.sun.broadcaster.record.common.CommonResources", Locale.getDefault());
    }

    /**
     * Records the content size before super.addNotify creates the peer, because insets are known
     * only after that. It then grows the frame by the insets and shifts each child by the left and
     * top inset. With insets of 4, 23, 4 and 4 (left, top, right, bottom), a 920 by 520 size
     * becomes 928 by 547, and a child at 15,15 moves to 19,38.
     */
    public void addNotify() {
        Dimension d = getSize();

        super.addNotify();

        // Without this flag, a second addNotify would add the insets again and shift the children
        // twice.
        if (fComponentsAdjusted) {
            return;
        }

        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + d.width,
            getInsets().top + getInsets().bottom + d.height);
        // Only the direct children of the content pane move. Nested components keep positions
        // relative to their parents.
        Component components[] = getContentPane().getComponents();

        for (int i=0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }

    /** 
     * Return the recorder launcher object.
     * @return A <code>Launcher</code> object.
     */
    public Launcher getLauncher() {
        // Returns the shared launcher instance, not one owned by this frame.
        return Launcher.getLauncher();
    }


    /** 
     * Get a JamsVideoServer object.
     * @return A <code>JamsVideoServer</code> object.
     */
    public JamsVideoServer getVideoServer() {
        // May be null if opening the video server failed.
        return videoServer;
    }

    /** 
     * return recorderProxy
     */
    public RecorderProxy getRecorderProxy() {
        return recorderProxy;
    }

    public String getSelectedEncoder() {
        return selectedEncoder;
    }

    /**
     * Returns the label text, so it gives the noneStr resource until an encoder has been selected.
     */
    public String getSelectedEncoderAlias() {
        return encoderLBL.getText();
    }

    public String getSelectedVtr() {
        return vtrDevice;
    }

    /**
     * Returns the noneStr resource text when no VTR is set, including after a failed VTR setup.
     */
    public String getSelectedVtrAlias() {
        return vtrLBL.getText();
    }

    /**
     * NTSC non-drop unless the last selected encoder reported a 25-rate default format.
     */
    public TimecodeType getRecorderTCT() {
        return recorderTCT;
    }

    public boolean useVTR() {
    	return vtrCKB.isSelected();
    }

    public int getAssetMode() {
        return assetMode;
    }

    public void setAssetMode(int amode) {
        assetMode = amode;
    }

    public  int getMode() {
        return mode;
    }

    public  void setMode(int mode_) {
        mode = mode_;
    }

    /**
     * Inserts the row first, so the enable helpers see a row count above zero and turn the delete
     * and record buttons on.
     */
    public void addRecordList (Object[] itemList) {
        recordlist.insertRow(itemList);
        enableDeleteButton();
        enableRecordButton();
    }

    /**
     * The disable helpers act only when the row count reaches zero. Deleting one of several rows
     * leaves both buttons enabled.
     */
    public void deleteRecordList () {
        recordlist.deleteRow();
        disableDeleteButton();
        disableRecordButton();
    }

    /** 
     * Update UI
     */
    public void updateDisplay (boolean enabled) {
        // Forces a fresh layout and repaint of the whole frame. The enabled argument is not read.
        invalidate();
        validate();
        repaint();
    }

    public boolean isVtrConnected() {
        return vtrConnected;
    }

    public EventChannel getVtrEventChannel() {
        return vtrEventChannel;
    }

    /**
     * Unlike disableDeleteButton, this disables the button whatever the list holds.
     */
    public void forceDisableDeleteButton() {
        deleteBTN.setEnabled(false);
    }

    public void forceDisableRecordButton() {
        recordBTN.setEnabled(false);
    }

    /**
     * Leaves the button as it is while any row remains.
     */
    public void disableDeleteButton() {
        if(recordlist.getTableModel().getRowCount() == 0) {
            deleteBTN.setEnabled(false);
        }
    }

    public void enableDeleteButton() {
        // Does nothing on an empty list, so an empty list never enables delete.
        if(recordlist.getTableModel().getRowCount() > 0) {
            deleteBTN.setEnabled(true);
        }
    }

    public void disableRecordButton() {
        // Same rule as for delete: it acts only when the list is empty.
        if(recordlist.getTableModel().getRowCount() == 0) {
            recordBTN.setEnabled(false);
        }
    }

    public void enableRecordButton() {
        // Enables record only while at least one clip row exists.
        if(recordlist.getTableModel().getRowCount() > 0) {
            recordBTN.setEnabled(true);
        }
    }

    public void disableAddClipButton() {
        addBTN.setEnabled(false);
    }

    public void enableAddClipButton() {
        addBTN.setEnabled(true);
    }

    public void disableEncoderButton() {
        encoderBTN.setEnabled(false);
    }

    public void enableEncoderButton() {
        encoderBTN.setEnabled(true);
    }

    public void disableVTRButton() {
        vtrBTN.setEnabled(false);
    }

    public void enableVTRButton() {
        vtrBTN.setEnabled(true);
    }

/**
 * ====================== LaunchFrame abstract method implementation ======================
 */
    /** 
     * Application specific code to close videoserver
     */
    public void closeVideoServer() {
        // Nothing to close when the server never opened.
        if(videoServer == null) {
            return;
        }

        try {
            // The proxy is cleared only after a successful close. If closeVideo throws, the old
            // reference remains and the error is shown.
            videoServer.closeVideo(recorderProxy);
            recorderProxy = null;
        } catch (Exception e) {
            showErrorMessage(e, res.getString("closeVSErrMsg"), 
                res.getString("errorDlgTitle"), "closeVideoServer");
        }
    }

    /**
     * Routes the menu's close command through the same shutdown path as the window close button.
     */
    public void close(ActionEvent event) {
        unInitializeApp();
    }

    /**
     * Toggles the VTR control window from a checkbox menu item. The window is built once by
     * reflection and then reused, and unticking only hides it.
     */
    public void vtr(ActionEvent event) {
        JCheckBoxMenuItem item =  (JCheckBoxMenuItem) event.getSource();

        if (item.getState()) {
            try {
                if(vtrApp == null) {
                    // A failed class load or instantiation lands in the catch below and shows the
                    // launch error, leaving vtrApp null so the next tick tries again.
                    vtrApp = (LaunchFrame) Class.forName("com.sun.broadcaster.vtrcontrol.Record").newInstance();
                }
                vtrApp.setVisible(true);
            } catch (Exception e) {
                showErrorMessage(e, res.getString("launcherror"), res.getString("errorDlgTitle"), "vtr");
            }
        } else {
            if(vtrApp != null) {
                vtrApp.setVisible(false);
            }
        }
    }

    /**
     * Linear scan with an exact, case-sensitive name match. An empty array returns false.
     */
    public boolean isExistingClip(MediaContent[] clips, String newClipName) {
        int i;

        for(i = 0; i < clips.length; i++) {
            if(clips[i].name.equals(newClipName)) {
                return true;
            }
        }

        return false;
    }

    /** 
     * Show an error message
     */
    public void showErrorMessage(Exception e, String msg, String title, String origin) {
        // Uses this frame as the dialog parent and Record as the class name in the log line.
        showErrorMessage(this, e, msg, title, MY_CLASSNAME, origin);
    }

    /** 
     * Show an error message
     */
    public void showErrorMessage(Component parent, Exception e, String msg, String title, String className, String origin) {
        // The dialog is modal, so logging and the stack trace follow only after the user closes
        // it. For origin "vtr" the log line reads "Record.vtr: " followed by the message.
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE);

        String errMsg = new String(className + "." + origin + ": " + msg);
        System.out.println (errMsg);
        e.printStackTrace ();
    }

/**
 * ====================== Application Framework extensions ======================
 */
    /** 
     * Application specific code to display help information
     */
    public String getHelpString() {
        // Returns the text of the help resource.
        return res.getString("help");
    }

    public String getHTMLHelpFileName() {
        // Names the HTML help page as a bare file name.
        return "MCRecorder.html";
    }

    /**
     * These three flags tell the frame framework which menus to build: File and Help, but no Edit
     * menu.
     */
    public boolean addFileMenu() {
        return true;
    }

    public boolean addEditMenu() {
        return false;
    }

    public boolean addHelpMenu() {
        return true;
    }

	public String getApplicationName() {
		// Reads the title through its own bundle lookup, so the result does not depend on the res
		// field having been set.
		return ResourceBundle.getBundle("com.sun.broadcaster.record.common.CommonResources", Locale.getDefault()).getString("uititle");
	}

	public int getPreferredAppWidth() {
		// The preferred frame size, 920 by 520.
		return 920;
	}

	public int getPreferredAppHeight() {
		return 520;
	}


    /** 
     * Builds the user interface and connects to the video server.
     */
    public void initializeApp() {
        // Builds the header row with the date, timer and logo, then the clip list and the controls
        // under it, then wires listeners and opens the video server. The constraints variable is
        // reassigned for most components, so each block sets its own grid values.
        GridBagConstraints constraints; // GridBagConstraints

        /****************************************************************************************/
        /*  Bootstrap from the launcher's server host if none was given                         */
        /****************************************************************************************/
        if(hostServer == null) {
            // With no host given to a constructor, the launcher's server host is used and becomes
            // the lookup bootstrap, just as the host constructor does.
            hostServer = getLauncher().getServerHostName(); 
            Naming.setBootstrap(hostServer);
        }

        /****************************************************************************************/
        /*                                                                                      */
        /*                                                                                      */
        /****************************************************************************************/
        Container cp = getContentPane();                    // Container
        GridBagLayout gbL = new GridBagLayout();            // GridBagLayout
        cp.setLayout(gbL);
        // Colours, borders, fonts and insets all come from the shared DMSContext values, so the
        // look is the same across tools that use them.
        setBackground (DMSContext.defaultBgColor);

        /****************************************************************************************/
        //    Background Panel
        /****************************************************************************************/
        JPanel basePanel  = new JPanel();                                 // JPanel
        GridBagLayout basePanelGBL = new GridBagLayout(); // GridBagLayout
        basePanel.setLayout(basePanelGBL);
        basePanel.setBounds(15,15,820,65);
        basePanel.setBorder(DMSContext.raisedBorder);
        basePanel.setForeground(DMSContext.defaultFgColor);
        basePanel.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();              // GridBagConstraints
        constraints.gridx = 0;                                          // column position of the component.
        constraints.gridy = 0;                                          // row position of the component.
        constraints.weightx = 100;                                      // extra horizontal space allocated.
        constraints.anchor = GridBagConstraints.NORTH;                  // Component docking.
        constraints.fill = GridBagConstraints.HORIZONTAL;               // Component specific resizing.
        constraints.insets = DMSContext.insetsBottom0;                          // Insets.
        // The header panel goes in row 0 of the content pane with horizontal fill only. The main
        // panel below takes row 1 and all the extra height.
        gbL.setConstraints(basePanel, constraints);                     // set constraints.
        cp.add(basePanel);                                              // add the panel to the content pane.

            JPanel datePanel  = new JPanel();                                 // JPanel
            GridBagLayout datePanelGBL = new GridBagLayout(); // GridBagLayout
            datePanel.setLayout(datePanelGBL);
            datePanel.setBounds(0,0,218 + 1,39 + 1);
            datePanel.setForeground(DMSContext.defaultFgColor);
            datePanel.setBackground(DMSContext.panelBgColor);

            // The date and timer sub-panel sits in column 0 of the header, anchored top left and
            // not stretched.
            constraints = new GridBagConstraints();              // GridBagConstraints
            constraints.gridx = 0;                                          // column position of the component.
            constraints.gridy = 0;                                          // row position of the component.
            constraints.weightx = 100;                                      // extra horizontal space allocated.
            constraints.anchor = GridBagConstraints.NORTHWEST;              // Component docking.
            constraints.fill = GridBagConstraints.NONE;                     // Component specific resizing.
            constraints.insets = DMSContext.insets0;                                // Insets.
            basePanelGBL.setConstraints(datePanel,constraints);             // add the JPanel to the base panel.
            basePanel.add(datePanel);

            /****************************************************************************************/
            //    Date JLabel
            /****************************************************************************************/
            Date todaysDate = new Date();                              // Date
            // The day and month names come from the default locale, because the formatter is built
            // without a locale argument.
            SimpleDateFormat formatter =                               // Format the date.
                new SimpleDateFormat ("EEEEEEEEE, MMMMMMMM d, yyyy");
            // The date is formatted once here, so the label keeps showing the start-up day if the
            // window stays open past midnight.
            String dateString = formatter.format(todaysDate);        

            JLabel dateLBL = new JLabel(dateString);                          // JLabel
            dateLBL.setBorder(new EmptyBorder(0,4,0,0));                      // add indentation.
            dateLBL.setHorizontalAlignment(SwingConstants.CENTER);            // horizonatal alignment of label.
            dateLBL.setHorizontalTextPosition(SwingConstants.CENTER);         // horizonatal alignment of label text.
            dateLBL.setBounds(0, 10, 114+1, 14+1);                            // x,y,width,height
            dateLBL.setForeground(DMSContext.dateLBLColor);
            dateLBL.setBackground(DMSContext.panelBgColor);
            dateLBL.setFont(DMSContext.labelFont);

            constraints = new GridBagConstraints();                    // GridBagConstraints
            constraints.gridx = 0;                                    // column position of the component.
            constraints.gridy = 0;                                    // row position of the component.
            constraints.fill = GridBagConstraints.NONE;               // Component specific resizing.
            constraints.insets = new Insets(10,0,0,0);                // Insets.
            datePanelGBL.setConstraints(dateLBL,constraints);         // add the JLabel to the subpanel.
            datePanel.add(dateLBL);

            /****************************************************************************************/
            //    Timer panel
            /****************************************************************************************/
			JPanel timerPanel = new JPanel();
			timerPanel.setLayout(new BorderLayout());
			timerPanel.setSize(new Dimension(114 + 1, 21 + 1));
			timerPanel.setMinimumSize(new Dimension(114 + 1, 21 + 1));
			timerPanel.setPreferredSize(new Dimension(113 + 1, 21 + 1));
			timerPanel.setBorder(DMSContext.loweredBorder);

			// The timer is given its own panel, which also holds it.
			DMSTimer timer = new DMSTimer(timerPanel);
			timerPanel.add(timer);

            constraints = new GridBagConstraints();                    // GridBagConstraints
            constraints.gridx = 1;                                    // column position of the component.
            constraints.gridy = 0;                                    // row position of the component.
            constraints.fill = GridBagConstraints.NONE;               // Component specific resizing.
            // The 100-pixel left inset separates the timer from the date label in the same row.
            constraints.insets = new Insets(10,100,0,0);              // Insets.
            constraints.ipadx = 4;
            constraints.ipady = 4;
            datePanelGBL.setConstraints(timerPanel, constraints);     // add the timer panel to the subpanel.
            datePanel.add(timerPanel);


        /****************************************************************************************/
        //    Logo Image
        /****************************************************************************************/
        JLabel logoIMG = new JLabel(getResourceImage("smilogo"));   // JLabel
        logoIMG.setBounds(695,0,125,40);                                  // x,y,width,height
        logoIMG.setForeground(DMSContext.logoFgColor);
        logoIMG.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();                         // GridBagConstraints
        constraints.gridx = 2;                                          // column position of the component.
        constraints.gridy = 0;                                          // row position of the component.
        // The logo takes column 2 of the header and is anchored to the top right.
        constraints.anchor = GridBagConstraints.NORTHEAST;              // Component docking.
        constraints.fill = GridBagConstraints.BOTH;                     // Component specific resizing.
        constraints.insets = DMSContext.insets0;                                // Insets.
        basePanelGBL.setConstraints(logoIMG, constraints);
        basePanel.add(logoIMG);


        /****************************************************************************************/
        /*  Main Panel  */
        /****************************************************************************************/
        JPanel mainPanel = new JPanel();                    // JPanel
        GridBagLayout mainPanelGBL = new GridBagLayout();   // GridBagLayout
        mainPanel.setLayout(mainPanelGBL);
        mainPanel.setBounds(15,95,820,490);
        mainPanel.setBorder(DMSContext.raisedBorder);
        mainPanel.setForeground(DMSContext.defaultFgColor);
        mainPanel.setBackground(DMSContext.panelBgColor);
		// The minimum and preferred sizes let the layout shrink this panel when the frame is
		// smaller than its bounds.
		mainPanel.setMinimumSize(new Dimension(300, 200));
		mainPanel.setPreferredSize(new Dimension(400, 300));

        constraints = new GridBagConstraints();              // GridBagConstraints
        constraints.gridx = 0;                                          // column position of the component.
        constraints.gridy = 1;                                          // row position of the component.
        constraints.weightx = 100;                                      // extra horizontal space allocated.
        constraints.weighty = 100;                                      // extra vertical space allocated.
        constraints.anchor = GridBagConstraints.NORTH;                  // Component docking.
        constraints.fill = GridBagConstraints.BOTH;                     // Component specific resizing.
        constraints.insets = DMSContext.insetsBottom0;                          // Insets.
        gbL.setConstraints(mainPanel, constraints);                     // set constraints.
        cp.add(mainPanel);                                              // add the panel to the content pane.


        /****************************************************************************************/
        /*  Clip list panel                                                                     */
        /****************************************************************************************/
        JPanel listPanel  = new JPanel();                                 // JPanel
        listPanel.setLayout(new BorderLayout());
        listPanel.setBounds(0, 0, 820, 455);
        listPanel.setForeground(DMSContext.defaultFgColor);
        listPanel.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();              // GridBagConstraints
        constraints.gridx = 0;                                          // column position of the component.
        constraints.gridy = 0;                                          // row position of the component.
        constraints.weightx = 100;                                      // extra horizontal space allocated.
        constraints.weighty = 100;                                      // extra vertical space allocated.
        constraints.fill = GridBagConstraints.BOTH;                     // Component specific resizing.
        constraints.insets = DMSContext.insets0;                                // Insets.
        mainPanelGBL.setConstraints(listPanel, constraints);
        mainPanel.add(listPanel);

        // The list is given this frame as its owner and the clipListTitle resource as its title.
        JamsRecordListModel rmodel = new JamsRecordListModel();
        recordlist = new JamsRecordList(this, res.getString("clipListTitle"), rmodel);
        listPanel.add(recordlist, BorderLayout.CENTER);

        /****************************************************************************************/
        /*                                                                                      */
        /****************************************************************************************/
        JPanel buttonPanel  = new JPanel();                                 // JPanel
        GridBagLayout buttonPanelGBL = new GridBagLayout(); // GridBagLayout
        buttonPanel.setLayout(buttonPanelGBL);
        // The button panel takes row 1 of the main panel, under the list, which fills row 0 with
        // all the extra space.
        buttonPanel.setBounds(0,455,820,35);
        buttonPanel.setForeground(DMSContext.defaultFgColor);
        buttonPanel.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();              // GridBagConstraints
        constraints.gridx = 0;                                          // column position of the component.
        constraints.gridy = 1;                                          // row position of the component.
        constraints.weightx = 100;                                      // extra horizontal space allocated.
        constraints.anchor = GridBagConstraints.SOUTH;                  // Component docking.
        constraints.fill = GridBagConstraints.HORIZONTAL;               // Component specific resizing.
        constraints.insets = DMSContext.insets0;                                // Insets.
        mainPanelGBL.setConstraints(buttonPanel, constraints);                     // set constraints.
        mainPanel.add(buttonPanel);                                              // add the panel to the main panel.

        //Button Subpanel
        JPanel buttonGroupPanel  = new JPanel();                                 // JPanel
        GridBagLayout buttonGroupPanelGBL = new GridBagLayout(); // GridBagLayout
        buttonGroupPanel.setLayout(buttonGroupPanelGBL);
        buttonGroupPanel.setForeground(DMSContext.defaultFgColor);
        buttonGroupPanel.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();              // GridBagConstraints
        // The add, record and delete group sits in column 2 of the button panel over two rows. The
        // encoder panel is in column 0 over rows 0 to 2, the VTR checkbox in row 3 and the VTR
        // panel in rows 4 and 5.
        constraints.gridx = 2;                                          // column position of the component.
        constraints.gridy = 0;                                          // row position of the component.
        constraints.weightx = 1;                                        // extra horizontal space allocated.
        constraints.weighty = 1;                                        // extra vertical space allocated.
        constraints.gridheight = 2;                                     // component height in number of display areas.
        constraints.anchor = GridBagConstraints.WEST;                   // Component docking.
        constraints.fill = GridBagConstraints.HORIZONTAL;               // Component specific resizing.
        constraints.insets = DMSContext.insets0;                                // Insets.
        buttonPanelGBL.setConstraints(buttonGroupPanel, constraints);                     // set constraints.
        buttonPanel.add(buttonGroupPanel);                                              // add the panel to the button panel.


        addBTN = new JButton();                                         // JButton
        addBTN.setFont(DMSContext.labelFont);
        addBTN.setText(res.getString("addcliplabel"));
        addBTN.setActionCommand(ADD_CMD);
        addBTN.setForeground(DMSContext.defaultFgColor);
        addBTN.setBackground(DMSContext.buttonBgColor);
        constraints = new GridBagConstraints();                  // GridBagConstraints
        // Add, record and delete take columns 0, 1 and 2 of the group panel, in that order.
        constraints.gridx = 0;                                          // column position of the component.
        constraints.gridy = 0;                                          // row position of the component.
        constraints.weightx = 0;                                        // extra horizontal space allocated.
        constraints.weighty = 1;                                        // extra vertical space allocated.
        constraints.anchor = GridBagConstraints.WEST;                   // Component docking.
        constraints.fill = GridBagConstraints.NONE;                     // Component specific resizing.
        constraints.insets = DMSContext.insets5;                                // Insets.
        buttonGroupPanelGBL.setConstraints(addBTN, constraints);        // set constraints.
        buttonGroupPanel.add(addBTN);                                   // add the JButton to the subpanel.


        recordBTN = new JButton();                                         // JButton
        recordBTN.setFont(DMSContext.labelFont);
        recordBTN.setText(res.getString("recordbuttonlabel"));
        recordBTN.setActionCommand(REC_CMD);
        recordBTN.setForeground(DMSContext.defaultFgColor);
        recordBTN.setBackground(DMSContext.buttonBgColor);
        constraints = new GridBagConstraints();                  // GridBagConstraints
        constraints.gridx = 1;                                          // column position of the component.
        constraints.gridy = 0;                                          // row position of the component.
        constraints.weightx = 0;                                        // extra horizontal space allocated.
        constraints.weighty = 1;                                        // extra vertical space allocated.
        constraints.anchor = GridBagConstraints.WEST;                   // Component docking.
        constraints.fill = GridBagConstraints.NONE;                     // Component specific resizing.
        constraints.insets = DMSContext.insets5;                                // Insets.
        buttonGroupPanelGBL.setConstraints(recordBTN, constraints);     // set constraints.
        buttonGroupPanel.add(recordBTN);                                // add the JButton to the subpanel.


        deleteBTN = new JButton();                                         // JButton
        deleteBTN.setFont(DMSContext.labelFont);
        deleteBTN.setText(res.getString("deleteLabel"));
        deleteBTN.setActionCommand(DEL_CMD);
        deleteBTN.setForeground(DMSContext.defaultFgColor);
        deleteBTN.setBackground(DMSContext.buttonBgColor);
        constraints = new GridBagConstraints();                  // GridBagConstraints
        constraints.gridx = 2;                                          // column position of the component.
        constraints.gridy = 0;                                          // row position of the component.
        constraints.weightx = 0;                                        // extra horizontal space allocated.
        constraints.weighty = 1;                                        // extra vertical space allocated.
        constraints.anchor = GridBagConstraints.WEST;                   // Component docking.
        constraints.fill = GridBagConstraints.NONE;                     // Component specific resizing.
        constraints.insets =  DMSContext.insets5;                               // Insets.
        buttonGroupPanelGBL.setConstraints(deleteBTN, constraints);     // set constraints.
        buttonGroupPanel.add(deleteBTN);                                // add the JButton to the subpanel.

        JComponent mainButtonPanel = new JPanel();
    mainButtonPanel.setForeground(DMSContext.defaultFgColor);
    mainButtonPanel.setBackground(DMSContext.panelBgColor);
            // The constraints object is not recreated here, so values left from the delete button
            // block, such as the WEST anchor, still apply. Its weightx of 1 gives this empty panel
            // the spare width, which keeps the three buttons packed to the left.
            constraints.gridx = 3;
            constraints.gridy = 0;
            constraints.weightx = 1;
            constraints.weighty = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = DMSContext.insets5;
        buttonGroupPanelGBL.setConstraints(mainButtonPanel, constraints);
        buttonGroupPanel.add(mainButtonPanel);


        //Set encoder subpanel
    JPanel setEncPanel  = new JPanel();                                 // JPanel
    GridBagLayout setEncPanelGBL = new GridBagLayout(); // GridBagLayout
    setEncPanel.setLayout(setEncPanelGBL);
    setEncPanel.setBounds(0,5,300,30);
    setEncPanel.setForeground(DMSContext.defaultFgColor);
    setEncPanel.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();              // GridBagConstraints
    constraints.gridx = 0;                                          // column position of the component.
    constraints.gridy = 0;                                          // row position of the component.
    constraints.weightx = 100;                                      // extra horizontal space allocated.
    // The encoder panel spans three rows of the button panel, which matches the group panel's span
    // and leaves row 3 for the checkbox.
    constraints.gridheight = 3;                                     // component height in number of display areas.
    constraints.anchor = GridBagConstraints.WEST;                   // Component docking.
    constraints.fill = GridBagConstraints.HORIZONTAL;               // Component specific resizing.
    constraints.insets = DMSContext.insets0;                                // Insets.
    buttonPanelGBL.setConstraints(setEncPanel, constraints);                     // set constraints.
    buttonPanel.add(setEncPanel);                                              // add the panel to the button panel.

        //Label enc Panel

    JPanel encPanel  = new JPanel(new BorderLayout());
    encPanel.setForeground(DMSContext.defaultFgColor);
    encPanel.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();
    // Inside the encoder panel, the select button is in row 0, the selected-encoder caption and
    // value in row 1, and the timecode type in row 2.
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.weightx = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = DMSContext.insets5;
    setEncPanelGBL.setConstraints(encPanel, constraints);
    setEncPanel.add(encPanel);

    JLabel encLBL = new JLabel();                          // JLabel
    encLBL.setFont(DMSContext.labelFont);
    encLBL.setText(res.getString("selectedEncoder"));
    encLBL.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    encLBL.setForeground(DMSContext.defaultFgColor);
    encLBL.setBackground(DMSContext.panelBgColor);
    encPanel.add(encLBL, BorderLayout.WEST);

    // Holds the noneStr resource until an encoder is chosen. getSelectedEncoderAlias returns this
    // text.
    encoderLBL = new JLabel(res.getString("noneStr"));                          // JLabel
        encoderLBL.setFont(DMSContext.labelFont);
    encoderLBL.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        encoderLBL.setForeground(DMSContext.defaultFgColor);
    encoderLBL.setBackground(DMSContext.panelBgColor);
    encPanel.add(encoderLBL, BorderLayout.CENTER);


    //Button Subpanel
    encoderBTN = new JButton();                                         // JButton
    encoderBTN.setFont(DMSContext.labelFont);
    encoderBTN.setText(res.getString("selectenclabel"));
    encoderBTN.setActionCommand(ENC_CMD);
    encoderBTN.setForeground(DMSContext.defaultFgColor);
    encoderBTN.setBackground(DMSContext.buttonBgColor);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0;
    constraints.weighty = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = DMSContext.insets5;
    setEncPanelGBL.setConstraints(encoderBTN, constraints);
    setEncPanel.add(encoderBTN);

    //Label TCT Panel

    JPanel tctPanel  = new JPanel(new BorderLayout());
    tctPanel.setForeground(DMSContext.defaultFgColor);
    tctPanel.setBackground(DMSContext.panelBgColor);

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.weightx = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = DMSContext.insets5;
    setEncPanelGBL.setConstraints(tctPanel, constraints);
    setEncPanel.add(tctPanel);

    JLabel tctTitleLBL = new JLabel();                          // JLabel
    tctTitleLBL.setFont(DMSContext.labelFont);
        tctTitleLBL.setText(res.getString("tctlabel"));
            tctTitleLBL.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        tctTitleLBL.setForeground(DMSContext.defaultFgColor);
    tctTitleLBL.setBackground(DMSContext.panelBgColor);
        tctPanel.add(tctTitleLBL, BorderLayout.WEST);

        // Starts blank and is filled only by selectEncoderAction.
        timecodeTypeLBL = new JLabel(" ");                          // JLabel
            timecodeTypeLBL.setFont(DMSContext.labelFont);
        timecodeTypeLBL.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        timecodeTypeLBL.setForeground(DMSContext.defaultFgColor);
    timecodeTypeLBL.setBackground(DMSContext.panelBgColor);
    tctPanel.add(timecodeTypeLBL, BorderLayout.CENTER);


    //Set VTR visibility checkbox
    vtrCKB = new JCheckBox(res.getString("useVtrLabel"));
    vtrCKB.setFont(DMSContext.labelFont);
    vtrCKB.setForeground(DMSContext.defaultFgColor);
    vtrCKB.setBackground(DMSContext.panelBgColor);
        constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = DMSContext.insets5;
        buttonPanelGBL.setConstraints(vtrCKB, constraints);
        buttonPanel.add(vtrCKB);

        JPanel setVtrPanel  = new JPanel();                                 // JPanel
    GridBagLayout setVtrPanelGBL = new GridBagLayout(); // GridBagLayout
    setVtrPanel.setLayout(setVtrPanelGBL);
    setVtrPanel.setBounds(0,70,300,30);
    setVtrPanel.setForeground(DMSContext.defaultFgColor);
    setVtrPanel.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();              // GridBagConstraints
    constraints.gridx = 0;                                          // column position of the component.
    // The VTR panel starts at row 4 of the button panel, below the checkbox in row 3.
    constraints.gridy = 4;                                          // row position of the component.
    constraints.weightx = 100;                                      // extra horizontal space allocated.
    constraints.gridheight = 2;                                     // component height in number of display areas.
    constraints.anchor = GridBagConstraints.WEST;                   // Component docking.
    constraints.fill = GridBagConstraints.HORIZONTAL;               // Component specific resizing.
    constraints.insets = DMSContext.insets0;                                // Insets.
    buttonPanelGBL.setConstraints(setVtrPanel, constraints);                     // set constraints.
    buttonPanel.add(setVtrPanel);                                          // add the panel to the button panel.

        JPanel vtrPanel  = new JPanel(new BorderLayout());
    vtrPanel.setForeground(DMSContext.defaultFgColor);
    vtrPanel.setBackground(DMSContext.panelBgColor);

        constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.weightx = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = DMSContext.insets5;
    setVtrPanelGBL.setConstraints(vtrPanel, constraints);
    setVtrPanel.add(vtrPanel);

    // This local label only shows the caption and shadows the field of the same name. The value
    // label is the field, reached through this.
    JLabel vtrLBL = new JLabel();                          // JLabel
    vtrLBL.setFont(DMSContext.labelFont);
    vtrLBL.setText(res.getString("selectedVTR"));
    vtrLBL.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    vtrLBL.setForeground(DMSContext.defaultFgColor);
    vtrLBL.setBackground(DMSContext.panelBgColor);
    vtrPanel.add(vtrLBL, BorderLayout.WEST);

    // Holds the noneStr resource until setupVtrProxy sets the VTR alias, and again after any VTR
    // setup failure.
    this.vtrLBL = new JLabel(res.getString("noneStr"));                          // JLabel
        this.vtrLBL.setFont(DMSContext.labelFont);
    this.vtrLBL.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.vtrLBL.setForeground(DMSContext.defaultFgColor);
    this.vtrLBL.setBackground(DMSContext.panelBgColor);
    vtrPanel.add(this.vtrLBL, BorderLayout.CENTER);


    //Button Subpanel
    vtrBTN = new JButton();                                         // JButton
    vtrBTN.setFont(DMSContext.labelFont);
    vtrBTN.setText(res.getString("selectvtrlabel"));
    vtrBTN.setActionCommand(VTR_CMD);
    vtrBTN.setForeground(DMSContext.defaultFgColor);
    vtrBTN.setBackground(DMSContext.buttonBgColor);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0;
    constraints.weighty = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = DMSContext.insets5;
    setVtrPanelGBL.setConstraints(vtrBTN, constraints);
    setVtrPanel.add(vtrBTN);



        /****************************************************************************************/
        /*  Component management                                                                */
        /****************************************************************************************/
        addWindowListener(new WindowCloseListener(this));

    // Add event handler to all companants on this dialog
        ButtonActionListener handler = new ButtonActionListener();
        addBTN.addActionListener(handler);
        recordBTN.addActionListener(handler);
        deleteBTN.addActionListener(handler);
        encoderBTN.addActionListener(handler);
        vtrBTN.addActionListener(handler);

        VtrCKBActionListener vtrCKBhandler = new VtrCKBActionListener();
        vtrCKB.addActionListener(vtrCKBhandler);

        // STOPPED must be set before any click is handled, or the button listener would refuse
        // every action. VBM is the asset mode, and the server opens last, once the UI exists to
        // show a connection error.
        setMode(STOPPED);
    setAssetMode(VBM);
        openVideoServer();

        // Show default status message
        getStatusBar().getStatusField1().setText(res.getString("nostatus"));
        getStatusBar().getStatusField2().setText(res.getString("nostatus"));
        getStatusBar().getProgressBar().setValue(0);

        // The list is still empty here, so both calls disable their buttons.
        disableDeleteButton();
        disableRecordButton();
    }

    /**
     * Hides the frame first, then closes any open recorder proxy through finalize. The process
     * ends only in standalone mode.
     */
    public void unInitializeApp() {
        // Close and destroy the dialog
        this.setVisible(false);
        finalize();

        // if this was started standalone from main()
        if (isLaunched == false)
            System.exit(0);
    }

    /** 
     * Callback method for the Recorder's event change
     */
    public void handleEvent(Serializable proxy_, Event evt) {
        // The event time is in nanoseconds and is converted only for the debug line.
        int eventID = evt.code;
        Time t = Time.fromNanoseconds (evt.time);

        if (JamsParameters.getDebugLevel() > 0) {
            System.out.println("Recorder received an event: ID = " 
                + eventID + " sent at " + t.toDate());
        }

        // Ignore what not of the RecorderProxy type
        if ( !(proxy_ instanceof RecorderProxy) ) {
            return;
        }

        try {
            // Start of a clip clears the failure count. If the control dialog asked for a delayed
            // record and a VTR is in use and connected, a RECORD_START goes out on the VTR channel
            // before the timer starts.
            if (eventID == 3) { // the recorder started recording the clip
                errorCount = 0;
                if (recordCntrlDialog != null) {
                    if (recordCntrlDialog.delayRecord() && useVTR() && isVtrConnected()) {
                        getVtrEventChannel().postEvent(new RecordEvent(this, RecordEvent.RECORD_START));
                    }
                    recordCntrlDialog.startTimer();
                    recordCntrlDialog.updateStatusString(res.getString("startedStr"));
                }

                // A negative index means no clip is marked as recording, so no row status changes.
                int recordingClip = recordlist.getRecordingClip();
                if (recordingClip >= 0) {
                    recordlist.updateStatus(recordingClip, JamsParameters.STARTED);
                }

                getStatusBar().getStatusField2().setText(res.getString("recording"));
                // The wait cursor stays until event 7 clears it.
                setBusy(true);
                return;
            }

            // A failure only raises the count and shows the error status. The user is told when
            // the stop event arrives.
            if (eventID == 5) {
                // if operation failed, show the error status and count it
                getStatusBar().getStatusField2().setText(res.getString("recorderror"));
                errorCount++;
                return;
            }

            // If the mode is not STOPPED, the stop moves it to WAITING and shows the omd status.
            // Otherwise an open control dialog is closed.
            if (eventID == 4) {// the recorder stoped recording the clip
                if (recordCntrlDialog != null) {
                    recordCntrlDialog.stopTimer();
                }

                if (getMode() != STOPPED) {
                    getStatusBar().getStatusField2().setText(res.getString("omd"));
                    if (recordCntrlDialog != null) {
                        recordCntrlDialog.updateStatusString(res.getString("omd"));
                    }
                    setMode(WAITING);
                } else if (recordCntrlDialog != null && recordCntrlDialog.isVisible()) {
                    recordCntrlDialog.setVisible(false);
                }

                int recordingClip = recordlist.getRecordingClip();
                if (recordingClip >= 0) {
                    recordlist.updateStatus(recordingClip, JamsParameters.DONE);
                }

                // With failures counted, examineResult is asked for details. A VideoBeanException
                // shows its description between the two message resources, and any other outcome
                // shows the generic error.
                if(errorCount > 0) {
                    try {
                        recorderProxy.examineResult();
                        JOptionPane.showMessageDialog(this, res.getString("recorderror"), 
                            res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
                    } catch (VideoBeanException e){
                        JOptionPane.showMessageDialog(this, res.getString("recorderrorM1")
                            + "\t" + e.description + "\n" + res.getString("recorderrorM2"),
                            res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(this, res.getString("recorderror"),
                            res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
                    }
                }
                // This must run before the recording index is cleared below, because addAMSAsset
                // reads that index to find the clip.
                if (getAssetMode() == AMS) {
                    addAMSAsset();
                }
                // Clears the marker, so later events do not change this clip's row.
                recordlist.setRecordingClip(-1);
                return;
            }

            // Captures wasRecording before the mode is forced to STOPPED. It is true only when a
            // stop event has already moved the mode to WAITING.
            if (eventID == 7) {
                boolean wasRecording = (getMode() == WAITING);
                setBusy(false);

                setMode(STOPPED);
                // If examineResult throws, the outer catch shows the error, and the VTR stop
                // event, the dialog close and the done status are skipped.
                recorderProxy.examineResult();

                if (useVTR() && isVtrConnected()) {
                    EventChannel eventChannel = getVtrEventChannel();
                    RecordEvent evt1 = new RecordEvent(this, RecordEvent.RECORD_STOP);
                    // The channel may be null even while vtrConnected is set, so the post is
                    // guarded.
                    if (eventChannel != null) {
                        eventChannel.postEvent(evt1);
                    }
                }

                // The control dialog is closed here only when this run went through WAITING; a
                // STOPPED stop event has already handled it.
                if (wasRecording && recordCntrlDialog != null && recordCntrlDialog.isVisible()){
                    recordCntrlDialog.setVisible(false);
                    recordCntrlDialog.stopTimer();
                }

                getStatusBar().getStatusField2().setText(res.getString("done"));
            }
        } catch (VideoBeanException e){
            JOptionPane.showMessageDialog(this, res.getString("recorderrorM1") + 
                "\t" + e.description + "\n" + res.getString("recorderrorM2"),
                res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            showErrorMessage(e, res.getString("eventHandlingExc"), 
                res.getString("errorDlgTitle"), "handleEvent");
        }
    }

    /**
     * Overriding the finalize method from Object to clean up our resources
     */
    protected void finalize() {
        // Also called directly by unInitializeApp. It closes the proxy but does not clear the
        // field.
        if (JamsParameters.getDebugLevel() > 0) {
            System.out.println(MY_CLASSNAME + ".finalize");
        }

        try {
            // With no encoder ever set up there is nothing to close.
            if(recorderProxy == null) {
                return;
            }

            videoServer.closeVideo(recorderProxy);
        } catch (Exception e) {
            showErrorMessage(e, res.getString("destroyerror"), 
                res.getString("errorDlgTitle"), "finalize");		}
    }

    //////////////////////////////// private methods ////////////////////////////////

    ImageIcon getResourceImage(String filename) {
        // The argument is a resource key, not a path. Its value is resolved relative to this
        // class, and on any failure the error is shown and null is returned.
        Image img;
        ImageIcon iconImage = null;

        try {
            URL imageURL = this.getClass().getResource(res.getString(filename));
            img = Toolkit.getDefaultToolkit().getImage(imageURL);

            iconImage = new ImageIcon(img);
        } catch(Exception e) {
            showErrorMessage(e, res.getString("imageErrorMsg"), 
                res.getString("errorDlgTitle"), "getResourceImage");
        }

        return iconImage;
    }

    // Handle the "delete" button
    void deleteClipAction(ActionEvent event) {
        // Events carrying any other command are ignored.
        if (!event.getActionCommand().equals(DEL_CMD)) {
            return;
        }

        deleteRecordList();
    }

    // Handle the "add" button
    void addClipAction(ActionEvent event) {
        if (!event.getActionCommand().equals(ADD_CMD)) {
            return;
        }

        // The first call builds the dialog with the current timecode type and attaches its
        // listener. Later calls only refresh the timecode type, so a change of encoder between
        // clips reaches the reused dialog.
        if(newClipDialog == null) {
            newClipDialog = new AssetSaveDialog(this, null, null, 
                null, recorderTCT, 0L, 0, null, null, hostServer, 61495);
            newClipDialog.setTitle(res.getString("newClipDlgTitle"));
            NewClipDialogActionListener handler = new NewClipDialogActionListener(this, newClipDialog);
            newClipDialog.setButtonActionListener(handler);
        } else {
            newClipDialog.updateDefaultTCT(recorderTCT);
        }

        // Shows the dialog; its listener handles what happens next.
        newClipDialog.show();
    }

    // Handle the "record" button
    void recordClipAction(ActionEvent event) {
        if (!event.getActionCommand().equals(REC_CMD)) {
            return;
        }

        // Recording needs an encoder. A null selection is rejected before any proxy is used.
        if(getSelectedEncoder() == null || getSelectedEncoder() == "") {
            JOptionPane.showMessageDialog(this, res.getString("norecorder"), 
                res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // With the VTR box ticked, a VTR must have been set up successfully through the VTR
        // selector.
        if (useVTR() && !isVtrConnected()){
            JOptionPane.showMessageDialog(this, 
                res.getString("noVtrMsg"), res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // With no row selected, the click is ignored without a message.
        int index = recordlist.getSelectedClipIndex();
        if (index < 0) {
            return;
        }

        RecordListItem item = recordlist.getClip(index);
        // A clip that already holds content needs confirmation. Yes resets its current point to
        // time zero, and No leaves it untouched and stops here.
        if (!item.isBlank()) {
            if(JOptionPane.showConfirmDialog(this, res.getString("clipRecordedMsg"),
                res.getString("clipRecordedDlgTitle"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                return;	
            } else {
                item.curPoint =  Time.fromPcr(0L);
            }
        }

        // The recording index must be set before the dialog starts recording, because the start
        // and stop events update the row through it.
        recordlist.setRecordingClip(index);
        postRecordControlDialog(item);
    }

    // Encoder select button was clicked 
    void selectEncoderAction (ActionEvent event) {
        if (!event.getActionCommand().equals(ENC_CMD)) {
            return;
        }

        // A reused dialog refreshes its device names; otherwise a new selector is created.
        if (selEncoderDialog != null) { // update names if dialog is re-used
            selEncoderDialog.updateDeviceNodes();
        } else { // create dialog instance if needed
            selEncoderDialog = new DeviceSelectorDialog(this, hostServer, 4, true, false);
        }
        
        // Null means the user chose nothing. Only the first selected device is used.
        String selectedChan[] = selEncoderDialog.getSelectedDevices();
        if (selectedChan == null) { // No devices selected
            return;
        }

        selectedEncoder = selectedChan[0];
        // If setup succeeds but leaves no proxy, the labels are not updated. If setup fails, the
        // selection is cleared so record refuses until a new encoder is chosen.
        if (setupEncoderProxy()) {
            if(recorderProxy == null) {
                return;
            }
        } else {
            selectedEncoder = null;
            return;
        }

        // Starts from NTSC non-drop and switches to PAL only if the default format is one of the
        // three 25-rate formats. A PAL_25 default gives PAL, and a null or any other format keeps
        // NTSC non-drop.
        recorderTCT = TimecodeType.NTSC_NON_DROP;
        try {
            VideoBeanFactory vbf = (VideoBeanFactory)Naming.lookup(selectedEncoder);
        
            AbstractVideoFormat defaultAVF = (AbstractVideoFormat)((Configurable)vbf).getProperty("defaultAbstractVideoFormat");
            if ((defaultAVF != null)   && 
                  (defaultAVF.equals(AbstractVideoFormat.PAL_25)
                  || defaultAVF.equals(AbstractVideoFormat.YC_25) 
                  || defaultAVF.equals(AbstractVideoFormat.SDI_25))) {
                recorderTCT = TimecodeType.PAL; 
            }                   

            // Shows the alias, while selectedEncoder keeps the lookup name.
            encoderLBL.setText(vbf.getAliasName());
            timecodeTypeLBL.setText(recorderTCT.getLabel());

            // No new-clip dialog exists yet. It will be built later with the current recorderTCT.
            if(newClipDialog == null) {
                return;
            }

            newClipDialog.updateDefaultTCT(recorderTCT);
        } catch (Exception e) {
            showErrorMessage(e, res.getString("selEncErrMsg"), 
                res.getString("errorDlgTitle"), "selectEncoderAction");
        }

    }

// VTR select button was clicked 
    void selectVTRAction(ActionEvent event) {
        // Only the VTR command does anything. The selector is reused or created as for the
        // encoder.
        if (event.getActionCommand().equals(VTR_CMD)) {
            if (selVTRDialog != null) { 
                selVTRDialog.updateDeviceNodes();
            } else { 
                selVTRDialog = new DeviceSelectorDialog(this, hostServer, 8, true, false);
            }

            String selectedChan[] = selVTRDialog.getSelectedDevices(); 
            if (selectedChan != null) { 
                // The first selected device becomes vtrDevice before setup, so a failure there
                // resets it to an empty string.
                vtrDevice = selectedChan[0];
                setupVtrProxy();
            }
        }
    }

    private void setStudioName() {
        // 1) check the system property
        studioName = System.getProperty(res.getString("STUDIO_PARAM"));

        ClientProperties props = getLauncher().getClientProperties();

        try {
            if (studioName == null) {
                // 2) check the cached client property
                studioName = (String)props.getProperty(res.getString("STUDIO_PARAM"));

                if(studioName == null) {
                    // 3) get it from the user
                    String[] fullNames = null;
                    String[] aliases = null;
                    String[] URLs = FindStudio.listStudioUrls();
                    int i, len = URLs.length;
                    if (len > 0) {
                        aliases = new String[len];
                        for (i = 0; i < len; i++) {
                            aliases[i] = FindStudio.getStudioName(URLs[i]);
                        }
                        studioName = (String)JOptionPane.showInputDialog(null, res.getString("amsNameInputMsg"), 
                            res.getString("amsNameInputDialogTitle"),  JOptionPane.INFORMATION_MESSAGE, null, aliases, aliases[0]);
                    }
                }
            }
    
            if (studioName == null) {
                setAssetMode(VBM);
                return;
            }

            props.setProperty(res.getString("STUDIO_PARAM"), studioName); // cache studioName in props
            setAssetMode(AMS);
        } catch (RemoteException e) {
            showErrorMessage(e, res.getString("studionameError"), 
                res.getString("errorDlgTitle"), "initializeApp");
        }
    }

    /**
     * The first call creates the dialog for the clip. Later calls pass the new clip and enable the
     * start button again before showing it.
     */
    private void postRecordControlDialog(RecordListItem currentClip_) {
        if(recordCntrlDialog == null) {
            recordCntrlDialog = new RecordControlDialog(this, currentClip_);
        } else {
            recordCntrlDialog.setClip(currentClip_);	
            recordCntrlDialog.enableStartButton();
        }

        recordCntrlDialog.show();
    }

    
    /**
     * Looks up the encoder first, so a lookup failure keeps the current proxy. The old proxy is
     * closed before the new one opens, and this frame is registered for its events. Returns false
     * on any exception.
     */
    private boolean setupEncoderProxy() {
        if(selectedEncoder == null ) {
            return false;
        }

        try {
            VideoBeanFactory vbf = (VideoBeanFactory) Naming.lookup (selectedEncoder);

            // If closing succeeds but initVideo then throws, recorderProxy is left null and false
            // is returned.
            if(recorderProxy != null) {
                videoServer.closeVideo(recorderProxy);
                recorderProxy = null;
            }

            recorderProxy = videoServer.initVideo(vbf.getVideoBeanName(), this);

            return true;
        } catch (Exception e) {
            // A busy device has already been reported by isDeviceInUse, so the general error is
            // shown only for other causes.
            if(!isDeviceInUse(e, false)) { // do not display duplicated error message
                showErrorMessage(e, res.getString("selEncErrMsg"), res.getString("errorDlgTitle"), "setupEncoderProxy");
            }
            return false;
        }
    }

// Get an instance of the VTR control object and turn on event handling 
    private void setupVtrProxy() {
        // Looks among the launcher's running VTR control instances for one that already controls
        // vtrDevice. If there is none, it asks the VTR control class for an instance. A non-null
        // instance connects the event channel and shows the alias; otherwise all VTR state is
        // reset.
        try {
            Enumeration instances = getLauncher().getInstances("com.sun.broadcaster.vtrcontrol.Record");
            boolean bExisted = false; // indicate whether a vtr control instance exists for vtrDevice
            com.sun.broadcaster.vtrcontrol.Record vtrCntrl = null; 
        
            String vtr;
            if(instances != null) {
                while(instances.hasMoreElements()) {
                    vtrCntrl = (com.sun.broadcaster.vtrcontrol.Record) instances.nextElement();

                    vtr = vtrCntrl.getVtr();
                    // vtrDevice is non-null here, so a null VTR name from an instance does not
                    // match.
                    if(vtrDevice.equals(vtr)) {
                        bExisted = true;
                        break;
                    }
                }
            }
    
            if(!bExisted) {
                // getInstance may return null, which leads to the reset branch below.
                vtrCntrl = com.sun.broadcaster.vtrcontrol.Record.getInstance(vtrDevice);
            }

            if(vtrCntrl != null) {
                vtrEventChannel = getLauncher().getEventChannel(vtrDevice);
                vtrConnected = true; // we can assume the vtr is connected by now
    
                // display aliasName in the UI
                VideoBeanFactory vbf = (VideoBeanFactory) Naming.lookup (vtrDevice);
                // The lookup for the alias comes after vtrConnected is set, so a lookup failure
                // here still reaches the catch and resets everything.
                vtrLBL.setText(vbf.getAliasName());
            } else {
                vtrDevice = "";
                vtrLBL.setText(res.getString("noneStr"));

                vtrEventChannel = null;
                vtrConnected = false;
            }
        } catch (Exception e) {
            if(!isDeviceInUse(e, true)) { // do not display duplicated error message
                showErrorMessage(e, res.getString("selVtrErrMsg"), res.getString("errorDlgTitle"), "setupVtrProxy");
            }

            // Any failure leaves no VTR: an empty device, the none label, no channel and not
            // connected.
            vtrDevice = "";
            vtrLBL.setText(res.getString("noneStr"));

            vtrEventChannel = null;
            vtrConnected = false;
        }
    }

    /**
     * Returns true only for a RemoteException whose innermost cause is a VSSMException with busy
     * status, after showing an information dialog. The caller then skips its own error dialog. A
     * RemoteException wrapping another RemoteException that wraps a busy VSSMException returns
     * true, and any other exception returns false with no dialog.
     */
    private boolean isDeviceInUse(Exception e, boolean isVtr) {
        if (!(e instanceof RemoteException)) {
            return false;
        }

        // To get the real cause of the exception
        Throwable th = ((RemoteException) e).detail;
        // Follows the detail chain until the cause is no longer a RemoteException; a null detail
        // ends the loop.
        while (th instanceof RemoteException) {
            th = ((RemoteException) th).detail;
        }

        if (th instanceof VSSMException) {
            if (((VSSMException) th).major == JamsParameters.VSSM_STATUS_BUSY) { // device already in use
                String message = null;
                if (isVtr){
                    message = res.getString("vtrInUseMsg");
                } else {
                    message = res.getString("encoderInUseMsg");
                }
                // Chooses the VTR or encoder wording from isVtr, and shows it as information, not
                // as an error.
                JOptionPane.showMessageDialog(this, message, res.getString("infoDlgTitle"), JOptionPane.INFORMATION_MESSAGE);
                return true;
            }
        }

        return false;
    }

    /** 
     * add an asset into media metadata server
     */
    private void addAMSAsset() {
        // Uses the clip currently marked as recording. handleEvent calls this before it clears
        // that mark.
        int index = recordlist.getRecordingClip();
        RecordListItem item = recordlist.getClip(index);

        if(item == null) {
            return;
        }

        try {
            // The table maps metadata field names to values for the asset record.
            Hashtable ht = new Hashtable<String, Object>(10);
            // The folder name gets a trailing slash.
            ht.put("Folder", item.folderName + "/");

            // The duration is cut to whole seconds and multiplied by the rate before it is
            // divided by 8. For example, 120 s times a rate of 8000000 gives 960000000, and
            // 960000000 / 8 gives 120000000. 7 s gives 7000000, and 90.9 s counts as 90 s.
            long sizeInBytes = item.duration.toNanoseconds() / 1000000000L;
            sizeInBytes = (recorderProxy.getDefaultVideoCompressionRate() * sizeInBytes) / 8L;
            ht.put("MediaFileSize", new Long(sizeInBytes));
            // The duration's PCR ticks are converted at the encoder's rate: 25/1 for PAL,
            // else 30000/1001 (29.97 per second).
            boolean pal = recorderTCT == TimecodeType.PAL;
            ht.put("VideoFrameRate", AMSTime.getTimecodeFromTicks(item.duration.toPcr(), pal ? 25 : 30000, pal ? 1 : 1001));
            ht.put("BitRate", new Long(recorderProxy.getDefaultVideoCompressionRate()));
            // The media URL is the content library and the title joined by a slash.
            ht.put("MediaUrl", item.contentLib + "/" + item.title);
            ht.put("Title", item.title);

            // Creates the asset in the asset view of the studio named by studioName. Any failure
            // is shown, and the recording continues unaffected.
            PopulateStudio.create(AccessStudio.getAssetView(studioName), ht);
        } catch (Exception e) {
            showErrorMessage(e, res.getString("addAMSAssetErr"), 
                res.getString("errorDlgTitle"), "addAMSAsset");
        }
    }


    /**				
     * Flag ourselves, and all our parent, as busy by attaching
     * WAIT cursor to them.
     * @param show If true, attach WAIT cursor.  If false, attach DEFAULT cursor.
     */
    private void setBusy(boolean show) {
        // Walks up to the topmost ancestor and gives every descendant the wait cursor, or the
        // default cursor when show is false. The top container's own cursor is not changed.
        Cursor cursor = Cursor.getDefaultCursor();  // Restore default cursor
        if (show) {
            cursor =  Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        }

        Container container = getParent();
        Container comp = this;
        while (container != null) {
            comp = container;
            container = container.getParent();
        }

        applyCursor(comp, cursor);
    }

    // Apply a specific view cursor to an entire container
    private void applyCursor(Container container, Cursor viewCursor) {
        // Recurses into each child that is itself a container, so every nested component gets the
        // same cursor.
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            components[i].setCursor(viewCursor);
            if (components[i] instanceof Container) {
                applyCursor ((Container)components[i], viewCursor);
            }
        }
    }

    /** 
     * Open the video server
     */
    private void openVideoServer() {
        // A null host skips the attempt and goes straight to the error dialog. A failed attempt is
        // logged to stdout with its stack trace, then shown. Either way videoServer stays null.
        boolean bServerAvail = false;

        if (hostServer != null) {
            try {
                videoServer = new JamsVideoServer(hostServer);
                bServerAvail = true;
            } catch (Exception e) {
                String errorMsg = new String(MY_CLASSNAME + "." + "openVideoServer" + ": " + res.getString("noconnect"));
                System.out.println(errorMsg);
                e.printStackTrace();
            }
        }

        if (bServerAvail == false) {
            JOptionPane.showMessageDialog(this, res.getString("noconnect"), 
                res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
        }
    }


    // set up the bootstrap server
    private void bootstrapServer(String host) {
        // Sets the host and the directory bootstrap together, as the host constructor does.
        hostServer = host;
        Naming.setBootstrap(hostServer);
    }

    /**
     * Method to start the object standalone from the main() method.
     * @param argv to store server's host name
     */
    public static void main(String argv[]){
        // Marks standalone mode, so closing the window ends the process.
        isLaunched = false;

        String logLevelStr = System.getProperty("DEBUG");
        if (logLevelStr != null) {
            // The DEBUG property must be an integer. A non-numeric value makes parseInt throw and
            // ends main before any window is created.
            Log.setLogLevel  (Integer.parseInt(logLevelStr));
        }

        Record instance = null;
        try {
            // If the launcher cannot create the frame, the process exits with status 0.
            instance = (Record) Launcher.getLauncher().launchInstance("com.sun.broadcaster.record.Record", true);
        } catch (Exception e) {
            System.exit(0);
        }
    
        // The first argument, if given, replaces the host and bootstrap and installs the security
        // manager. It is applied after launchInstance has returned.
        if (argv.length >= 1) {
            instance.bootstrapServer(argv[0]);
            System.setSecurityManager (new ApplSecurityManager());
        }

        instance.setVisible (true);
    }


/**
 * ====================== call back classes and listeners ======================
 */
    static class WindowCloseListener extends WindowAdapter {
        // Store parent class' instance
        private Record record;

        public void windowClosing(WindowEvent e) {
            // Only a close of the frame this listener was built with triggers shutdown.
            if ( e.getSource() == record ){
                record.unInitializeApp();
            }
        }

        // Constructor
        WindowCloseListener(Record record_) {
            record = record_;
        }
    }

    // inner  classes to handle events
    class  ButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // Every button is refused with a message while the mode is not STOPPED, that is,
            // between a stop event and event 7.
            if(getMode() != STOPPED) {
                JOptionPane.showMessageDialog(null, res.getString("isRecording"));
                return;
            }

            Object s = event.getSource();
            // Dispatches by source component. Each target method still checks the action command
            // before acting.
            if (s == deleteBTN) { 
                deleteClipAction(event);
            }
            else if (s == addBTN) { 
                addClipAction(event);
            }
            else if (s == recordBTN) { 
                recordClipAction(event);
            }
            else if (s == encoderBTN) { 
                selectEncoderAction(event);
            }
            else if (s == vtrBTN) { 
                selectVTRAction(event);
            }
        }
    }

    class  VtrCKBActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) { 
            vtrCKB.isSelected();
        }
    }
}
