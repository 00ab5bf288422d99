/*
 * Builds the main browser panel for the asset server and wires its menus to asset actions. The
 * constructor connects to the server through JamsAssetR, then in order installs the menu bar on
 * the applet or frame, adds a toolbar, fills a split pane with the studio tree on the left and the
 * detail table on the right, and builds a status bar, advancing the shared progress bar after each
 * stage. Much of the state is static (the server proxy, the applet or frame, the detail panel and
 * the progress widgets), so the last constructed instance and these fields are what other code
 * reaches through sharedInstance. The static progress label and bar must be set before
 * construction, while main only checks its arguments and starts a browser frame through the
 * launcher.
 */
package com.sun.broadcaster.browser;

import com.sun.broadcaster.launcher.HelpWindow;
import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.broadcaster.launcher.Launcher;
import com.sun.videobeans.util.Log;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.ImageProducer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;

/**
 *
 * This class defines the primary JAMS UI.
 * It contains a menubar and a splitpane
 * with the left side showing the studio tree and
 * the right side showing the detail panel.
 */
public class JamsUI extends JPanel {
    /**
     * Self-reference, assigned in the constructor right after the images load.
     */
    JamsUI jams;
    /**
     * Locale-specific strings for menu labels, mnemonics, accessibility text and dialog titles;
     * getString throws MissingResourceException for an absent key, which matters because most menu
     * text is looked up here.
     */
    public static ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.browser.BrowserResources",
		Locale.getDefault());
    /** Factor out some functions from this class. */
    public static JamsUtility jamsUtil = new JamsUtility();

    /** The VWC host server */
    public static String hostServer;
    /** The SLP server name */
    public static String slp;

    /** One global pointer to the AssetR server proxy. */
    public static JamsAssetR ar;

    /** The main frame when not running as an applet */
    public static JFrame frame;

    /**
     * Name of the active look and feel; ToggleUIListener updates it and sets it to "Metal" when it
     * falls back after an unsupported choice.
     */
    public String currentUI = "Windows";

    public static String javaDocPath = null;

    public static int WIDTH = 790;
    public static int HEIGHT = 550;
    public static int INITIAL_WIDTH = 724;
    public static int INITIAL_HEIGHT = 481;

    public static final Border raisedBorder = new BevelBorder(BevelBorder.RAISED);
    /**
     * Used by createVerticalPanel when a border is requested.
     */
    public static final Border loweredBorder = new SoftBevelBorder(BevelBorder.LOWERED);
    /**
     * White highlight and gray shadow bevel that frames both status-bar fields.
     */
    public static final Border lightLoweredBorder = new BevelBorder(BevelBorder.LOWERED,
	    Color.WHITE, Color.GRAY);


    /**
     * Only defaultFont is read within this class, where the constructor applies it to the panel
     * itself.
     */
    public Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
    public Font boldFont = new Font("Dialog", Font.BOLD, 12);
    public Font bigFont = new Font("Dialog", Font.PLAIN, 18);
    public Font bigBoldFont = new Font("Dialog", Font.BOLD, 18);
    public Font reallyBigFont = new Font("Dialog", Font.PLAIN, 18);
    public Font reallyBigBoldFont = new Font("Dialog", Font.BOLD, 24);

    /**
     * Look-and-feel radio items; ToggleUIListener reads the text of whichever one fired and
     * selects metalMenuItem in its fallback.
     */
    JRadioButtonMenuItem macMenuItem;
    JRadioButtonMenuItem metalMenuItem;
    JRadioButtonMenuItem motifMenuItem;
    JRadioButtonMenuItem windowsMenuItem;

    public ImageIcon upButton;
    public ImageIcon downButton;
    public ImageIcon disabledButton;

    // icons for the tree
    public ImageIcon assetIcon;
    public ImageIcon folderIcon;
    public ImageIcon repositoryIcon;

    /**
     * Sample label built from assetIcon by loadImages.
     */
    public JLabel label1;

    public JPanel gMenuTool;   /* Main Panel = menu bar + toolbar */
    public JMenuBar gMenuBar;

    /**
     * Panel returned by createToolBar that wraps the JToolBar; it sits at the north of gMenuTool.
     */
    public JPanel toolBar;
    /**
     * Holds the split pane whose left side receives treePanel and right side tablePanel during
     * construction.
     */
    public SplitPanePanel splitPanePanel;

    // The Detail Panel
    public static JamsDetailPanel tablePanel;

    // Jams Studios Tree.
    public JamsTreePanel treePanel;

    /** Number of panels in the 'Jams!' Panel */
    public static int totalPanels = 4;
    /** Current progress value */
    public static int currentProgressValue = 0;
    /** The progress label in the progress bar */
    public static JLabel progressLabel = null;
    /** The progress bar */
    public static JProgressBar progressBar = null;

    /**
     * Created last in the constructor, over the two status fields and the progress bar.
     */
    public BrowserStatus browserStatus;

    /**
     * Status bar layout: statusField1 at the west with a widened size, statusField2 in the center,
     * progressBar at the east.
     */
    JPanel statusBar = new JPanel();
    JLabel statusField1 = new JLabel();
    JLabel statusField2 = new JLabel();

    /**
     * Non-null only when running as an applet; isApplet, getRootComponent, getFrame and
     * loadImageIcon all branch on it.
     */
    public static JApplet applet;

    /**
     * Set first in the constructor, so code that runs during construction and reads
     * JamsUI.instance, such as the setFont call, finds this object.
     */
    static JamsUI instance;

    JDialog aboutBox;
    JCheckBoxMenuItem cb;

    /** JamsMenuListener */
    JamsMenuActionListener jamsMenuActionListener = new JamsMenuActionListener();

    /**
     * JamsMenuActionListener compares event sources with these fields by identity, so they must
     * remain the same item objects that were given that listener.
     */
    JMenu mAsset;
    JMenuItem miAssetOpen;
    JMenuItem miAssetEdit;
    JMenuItem miAssetSearch;

    /**
     * Stand-alone constructor: passes no applet and reuses the static hostServer and slp, which
     * main sets from its arguments.
     */
    public JamsUI(JFrame frame) {
	this(null, frame, JamsUI.hostServer, JamsUI.slp);
    }

    /**
     * Primary constructor.
     */
    public JamsUI(JApplet applet, JFrame frame, String hostServer, String slp) {
	// Creates the panel double-buffered.
	super(true);
	instance = this;
	JamsUI.applet = applet;
	// With an applet the server names come from the arguments and the frame argument is not
	// stored; without one only the frame is stored, so the static hostServer and slp must already
	// hold the server names.
	if (JamsUI.applet != null) {
	    JamsUI.hostServer = hostServer; JamsUI.slp = slp;
	} else {
	    JamsUI.frame = frame;
	}

	// Images load before any menu or panel because loadImageIcon branches on the static applet set
	// just above.
	loadImages();
	jams = this;
	setName("Main JamsUI Panel");

	setFont(JamsUI.instance.defaultFont);

	setLayout(new BorderLayout());

	 /* ----------------------------------------------------------
	 * Start Filling in the JPanel
	 * ---------------------------------------------------------- */
	// Connect to the VWC SLP Server
	currentProgressValue = 0;
	// progressLabel and progressBar are static and are not created here; they must be assigned
	// before this constructor runs or these calls throw NullPointerException.
	progressLabel.setText("Connecting to JAMS Server");
	try {
	    // The connection comes first because the tree and detail panels below are built over this
	    // proxy; any failure shows the exception in a dialog and ends the process through
	    // exit(-1).
	    ar = new JamsAssetR(JamsUI.hostServer, JamsUI.slp);
        } catch (Exception e) {
	    System.out.println("JAMS Server error !\n");
	    JOptionPane.showMessageDialog(null,
					  e,
					  "JAMS Server Error",
					  JOptionPane.ERROR_MESSAGE);
	    // Do not go any further !
	    exit(-1);
        }
	// One step per stage: the value reaches 1 after connecting, 2 after the menu bar, 3 after the
	// toolbar and 4 after the panels, matching totalPanels.
	progressBar.setValue(++currentProgressValue);

	// menubar
	progressLabel.setText("Adding MenuBar");
	// gMenuTool holds only the toolbar; the menu bar itself is attached to the applet or frame.
	gMenuTool = new JPanel();
	gMenuTool.setLayout(new BorderLayout());
	gMenuBar = createMenuBar();
	// Tests the applet parameter rather than the static field; when it is null the frame parameter
	// must be non-null here.
	if (applet != null) {
	    applet.setJMenuBar(gMenuBar);
	} else {
	    frame.setJMenuBar(gMenuBar);
	}
	progressBar.setValue(++currentProgressValue);

	// toolbar
	progressLabel.setText("Adding ToolBar");
	toolBar = createToolBar();
	gMenuTool.add(toolBar, BorderLayout.NORTH);
	// Add the menubar toolbar panel to the JamsUI
	add(gMenuTool, BorderLayout.NORTH);
	progressBar.setValue(++currentProgressValue);

	// Get the asset list from the server and construct the internal representation.
	progressLabel.setText("Retrieving Assets...");
	// SplitPanePanel receives this panel and is added at the center of the BorderLayout.
	splitPanePanel = new SplitPanePanel(this);

	add(splitPanePanel);
	// The tree and the detail panel below read from the same proxy ar.
	treePanel = new JamsTreePanel(ar);
	// The title is the root name plus " Studio", e.g. a root named "Main" gives "Main Studio"; the
	// leading "" turns a null name into "null Studio" instead of throwing.
	String RootStudioName = (String)ar.GetRootStudio();
	String s = "" + RootStudioName + " Studio";
	treePanel.setTitle(s);
	splitPanePanel.getSplitPane().setLeftComponent(treePanel);
	/*
	 * Create ONE detail panel: the JamsTreePanel goes
	 * to the left pane and this to the right pane.
	 */
	// Asset Detail Table Panel
	tablePanel = new JamsDetailPanel(ar);

	// Now associate the detail panel
	// with the tree to keep them in sync.
	treePanel.setJamsDetailPanel(tablePanel);
	// tablePanel is static, so each new JamsUI replaces the detail panel that the menu actions
	// use.
	splitPanePanel.getSplitPane().setRightComponent(tablePanel);
	progressBar.setValue(++currentProgressValue);

	// statusBar
	// Text will be replaced once status comes in
	statusField2.setText(res.getString("status2InitText"));
	statusBar.setLayout(new BorderLayout());
	statusField1.setBorder(new CompoundBorder(lightLoweredBorder,
	    new EmptyBorder(2, 6, 2, 4)));

	// Add some space. Needed to avoid truncating text when
	// rest is very large.
	Dimension dt1 = statusField1.getMinimumSize();
	// Widens statusField1 by 150 pixels over its minimum, e.g. a 40-pixel minimum becomes 190;
	// setting the preferred size too matters because BorderLayout gives its west slot the
	// preferred width.
	dt1.width += 150;
	statusField1.setMinimumSize(dt1);
	statusField1.setPreferredSize(dt1);

	statusField2.setBorder(new CompoundBorder(lightLoweredBorder,
	    new EmptyBorder(2, 6, 2, 4)));
	statusBar.add(statusField1, BorderLayout.WEST);
	statusBar.add(statusField2);
        // Add a ProgressBar to the StatusBar
	progressBar.setMinimum(0);
	// Resets the range to 0..9 and the value to 5, replacing the stage count reached above; adding
	// the bar to statusBar takes it out of any container it was in before.
	progressBar.setMaximum(9);
	progressBar.setValue(5);
        statusBar.add(progressBar, BorderLayout.EAST);
        add(statusBar, BorderLayout.SOUTH);

	// Status text and the progress bar are updated through this object once construction ends.
	browserStatus = new BrowserStatus(statusField1, statusField2, progressBar);

    } /* Main Constructor */

    BrowserStatus browserStatus() { return browserStatus; }

    /**
     * Loads the tree icons; in applet mode a malformed URL leaves an icon null.
     */
    void loadImages() {
	assetIcon = loadImageIcon("mpeg2.gif", "");
	folderIcon = loadImageIcon("folder.gif", "");
	repositoryIcon = loadImageIcon("repository.gif", "");
	label1 = new JLabel("test", assetIcon, JLabel.LEFT);
    }

    /**
     * Builds the Asset, View, Options and Help menus in that order. Open, Edit and Search share
     * jamsMenuActionListener, which dispatches on the source; Save and Save As are created
     * disabled with no listener, and Exit ends the process with status 0.
     */
    JMenuBar createMenuBar() {
	JMenuBar menuBar = new JMenuBar();
	menuBar.getAccessibleContext().setAccessibleName(
	    res.getString("MenuBarAccName"));

       /* ================== JAMS ASSET menu ===================== */
	mAsset = menuBar.add(new JMenu(res.getString("mAsset")));
	// Each mnemonic is the first character of its resource string, so an empty value throws
	// StringIndexOutOfBoundsException while the menu is built.
	mAsset.setMnemonic(res.getString("mAssetMnemonic").charAt(0));
	mAsset.getAccessibleContext().setAccessibleDescription(
	    res.getString("mAssetAccDesc"));

	miAssetOpen = mAsset.add(new JMenuItem( res.getString("mAssetOpen")));
	miAssetOpen.setMnemonic(
	    res.getString("mAssetOpenMnemonic").charAt(0));
	miAssetOpen.setEnabled(true);
	miAssetOpen.getAccessibleContext().setAccessibleDescription(
	    res.getString("mAssetOpenAccDesc"));
	miAssetOpen.addActionListener(jamsMenuActionListener);

	miAssetEdit = mAsset.add(new JMenuItem( res.getString("mAssetEdit")));
	miAssetEdit.setMnemonic(res.getString("mAssetEditMnemonic").charAt(0));
	miAssetEdit.setEnabled(true);
	miAssetEdit.getAccessibleContext().setAccessibleDescription(
	    res.getString("mAssetEditAccDesc"));
	miAssetEdit.addActionListener(jamsMenuActionListener);

	miAssetSearch = mAsset.add(new JMenuItem( res.getString("mAssetSearch")));
	miAssetSearch.setMnemonic(res.getString("mAssetSearchMnemonic").charAt(0));
	miAssetSearch.setEnabled(true);
	miAssetSearch.getAccessibleContext().setAccessibleDescription(
	    res.getString("mAssetSearchAccDesc"));
	miAssetSearch.addActionListener(jamsMenuActionListener);

	JMenuItem miSave = mAsset.add(new JMenuItem("Save"));
	miSave.setMnemonic('S');
	miSave.setEnabled(false);
	miSave.getAccessibleContext().setAccessibleDescription(
	    "Placeholder sample menu item for saving a file");

	JMenuItem miSaveAs = mAsset.add(new JMenuItem("Save As..."));
	miSaveAs.setMnemonic('A');
	miSaveAs.setEnabled(false);
	miSaveAs.getAccessibleContext().setAccessibleDescription(
	    "Placeholder sample menu item for saving a file with a new name");
	mAsset.add(new JSeparator());

	JMenuItem miExit = mAsset.add(new JMenuItem("Exit"));
	miExit.setMnemonic('x');
	miExit.getAccessibleContext().setAccessibleDescription(
	    "Exit the JamsUI application");
	miExit.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    exit(0);
		}
	    });

       /* ================== VIEW menu ===================== */
	JMenu mView = menuBar.add(new JMenu("View"));
	mView.setMnemonic('V');
	mView.getAccessibleContext().setAccessibleDescription(
	    "The standard 'View' application menu");

	mView.add(new JSeparator());

	// Show/Hide Colums
        JMenuItem miCV = mView.add(
                        new JMenuItem(res.getString("Column...")));
        miCV.setMnemonic('c');
        miCV.getAccessibleContext().setAccessibleDescription(
                        res.getString("Show/Hide columns"));
        // This handler and the Refresh handler hand focus back to the root component, which is
        // the applet or the stand-alone frame.
        miCV.addActionListener( new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                     JMenuItem menuItem = (JMenuItem) e.getSource();
		     // SelectColumns is created with true and shown; the focus request below runs only
		     // after setVisible returns.
		     SelectColumns sc = new SelectColumns(true);
		     sc.setVisible(true);

		     // give the focus back to the main window
		     getRootComponent().requestFocus();
		     return;
                 }
        });

	// ====================== OPTIONS menu ===================== */
	JMenu mOptions = menuBar.add(
	    new JMenu(res.getString("miOptions")));
	mOptions.setMnemonic(
	    res.getString("miOptionsMnemonic").charAt(0));
	mOptions.getAccessibleContext().setAccessibleDescription(
	    res.getString("miOptionsAccDesc"));

	mOptions.add(new JSeparator());

	JMenuItem miRefresh = mOptions.add(
	    new JMenuItem( res.getString("Refresh")));
	miRefresh.setMnemonic('R');
	miRefresh.getAccessibleContext().setAccessibleDescription(
	    res.getString("Refresh Asset Folders"));
	// Refresh calls treePanel, which the constructor assigns after this menu is built; the handler
	// only runs on a later click, so the field is filled by then.
	miRefresh.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    treePanel.refreshFolders();

		    // give the focus back to the main window
		    getRootComponent().requestFocus();
		    return;
		}
	    });

	// Added last, so Help is the rightmost menu.
	createHelpMenu(menuBar);
	return menuBar;
    }

    /**
     * Adds the Help menu with one content item; each click builds a new HelpWindow on the launch
     * frame's help URL.
     */
    void createHelpMenu(JMenuBar menuBar) {	
	JMenu mHelp = menuBar.add(new JMenu("Help"));
	mHelp.setMnemonic('H');
	mHelp.getAccessibleContext().setAccessibleDescription(
	    "The standard 'Help' application menu");

	JMenuItem miContent = mHelp.add(new JMenuItem(res.getString("HelpMenuName")));
	miContent.setMnemonic('h');
	miContent.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent aevent) {
		    // The help belongs to the browser's launch frame. An applet has no frame and studio
		    // mode a plain JFrame, so they take the help of a browser frame that is not shown.
		    LaunchFrame owner = (JamsUI.frame instanceof LaunchFrame)
			? (LaunchFrame)JamsUI.frame : new BrowserFrame();
		    new HelpWindow(owner, owner.getHelpURL());
                }
            });
    }

    /**
     * Valid only after createMenuBar has run, because miAssetOpen is null until then.
     */
    public void enableMiAssetOpen(boolean enabled) {
	miAssetOpen.setEnabled(enabled);
    }

    /**
     * Places the text centered below the icon, with the item's content aligned left.
     */
    void addMenuItem(JMenu menu, String text, Icon icon) {
	JMenuItem mi = menu.add(new JMenuItem(text, icon));
	mi.setHorizontalTextPosition(JButton.CENTER);
	mi.setHorizontalAlignment(JButton.LEFT);
	mi.setVerticalTextPosition(JButton.BOTTOM);
    }

    /**
     * Loads "<name>.gif" as the icon and uses the bare name as tooltip and accessible name, e.g.
     * "cut" loads cut.gif with tooltip "cut".
     */
    public void addTool(JToolBar toolBar, String name) {
	Icon icon1 = loadImageIcon(name + ".gif", name);
	JButton button = (JButton)(toolBar.add(new JButton(icon1)));

	button.setToolTipText(name);
	// Zero margins keep the button at the size of its icon.
	button.setMargin(new Insets(0, 0, 0, 0));
	button.getAccessibleContext().setAccessibleName(name);
    }

    JPanel createText() {
	JPanel textPanel = new JPanel();
	return textPanel;
    }

    /**
     * Vertical box panel with the border from JamsParameters.emptyBorder5.
     */
    JPanel createControllButtons() {
	JPanel buttonPanel = new JPanel();

	buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
	buttonPanel.setBorder(JamsParameters.emptyBorder5);

	return buttonPanel;
    }

    /**
     * Builds the logo panel: the aboutjams image centered, framed by a 6-pixel matte border tiled
     * with the aboutborder image.
     */
    JPanel createLogo() {
	JPanel logoPanel = new JPanel();
	logoPanel.setLayout(new BorderLayout());

	ImageIcon logoIcon = loadImageIcon("aboutjams.gif", "Jams!");
	JLabel logoImage = new JLabel(logoIcon);
	logoImage.getAccessibleContext().setAccessibleName("Jams!");

	logoPanel.add(logoImage, BorderLayout.CENTER);
	logoPanel.setBorder(new MatteBorder(6, 6, 6, 6,
						    instance.loadImageIcon("aboutborder.gif", "About Box Border")));
	return logoPanel;
    }

    /**
     * Six icon buttons in two groups of three with a separator between them; setFloatable(false)
     * keeps the bar from being dragged out.
     */
    JPanel createToolBar() {
	JPanel toolPanel = new JPanel();

	toolPanel.setAlignmentX(AbstractButton.LEFT_ALIGNMENT);
	toolPanel.setAlignmentY(AbstractButton.TOP_ALIGNMENT);
	toolPanel.setLayout(new BorderLayout());

	JToolBar toolBar = new JToolBar();
	toolBar.setFloatable(false);

	addTool(toolBar, "new");
	addTool(toolBar, "open");
	addTool(toolBar, "save");
	toolBar.addSeparator();
	addTool(toolBar, "cut");
	addTool(toolBar, "copy");
	addTool(toolBar, "paste");

	toolPanel.add(toolBar, BorderLayout.NORTH);

	// The following is what sizes things correctly
	toolPanel.setSize(toolPanel.getMinimumSize());
	return toolPanel;
    }

    public static void main(String[] args) {
	try {
	    // Exactly two arguments are required, host server address then SLP server name; otherwise
	    // the message is printed and main returns without starting anything.
	    if (args.length != 2) {
		throw new Exception(
		    "JamsUI program requires 2 params -- " +
		    "(host server address, SLP server name)"
		    );
	    }
	} catch (Exception e) {
	    System.out.println(e);
	    return;
	}
	JamsUI.hostServer = args[0];
	JamsUI.slp = args[1];

	// Only prints a warning and startup continues; the comparison is by string, e.g. "1.1.1" sorts
	// before "1.1.2" and triggers it.
	if (System.getProperty("java.version").compareTo("1.1.2") < 0) {
	    System.out.println(
		"!!!WARNING: Swing must be run with a " +
		"1.1.2 or higher version VM!!!");
	}

	// When set, DEBUG must parse as an integer or parseInt throws NumberFormatException out of
	// main.
	String logLevel = System.getProperty("DEBUG"); // a string
        if (logLevel != null) {
	    // set the debug level
	    Log.setLogLevel(Integer.parseInt(logLevel));
        }
	
	// setup a Jams Browser frame and start the Jams browser...	
	try {
	    // The launcher creates the frame from its class name; a result that is not a BrowserFrame
	    // fails the cast and is handled by the catch below.
	    Launcher launcher = Launcher.getLauncher();
	    
	    // launch a browser frame...
	    frame = (BrowserFrame)launcher.launchInstance("com.sun.broadcaster.browser.BrowserFrame", true);
	} catch (Exception e) {
	    // If the browser frame can't be launched, the error is printed and the process ends with status -1.
	    System.out.println(e);
	    System.exit(-1);
	}

	// Reached only when the launch succeeded, since the failure path has already exited.
	frame.setVisible(true);
    }

    /**
     * The nine set*position helpers place text relative to the icon by compass point, e.g. NW puts
     * it left of and above the icon and SE right of and below it.
     */
    void setNWposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.LEFT);
	c.setVerticalTextPosition(AbstractButton.TOP);
    }

    void setNposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.CENTER);
	c.setVerticalTextPosition(AbstractButton.TOP);
    }

    void setNEposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.RIGHT);
	c.setVerticalTextPosition(AbstractButton.TOP);
    }

    void setWposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.LEFT);
	c.setVerticalTextPosition(AbstractButton.CENTER);
    }

    void setCposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.CENTER);
	c.setVerticalTextPosition(AbstractButton.CENTER);
    }

    void setEposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.RIGHT);
	c.setVerticalTextPosition(AbstractButton.CENTER);
    }

    void setSWposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.LEFT);
	c.setVerticalTextPosition(AbstractButton.BOTTOM);
    }

    void setSposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.CENTER);
	c.setVerticalTextPosition(AbstractButton.BOTTOM);
    }

    void setSEposition(AbstractButton c) {
	c.setHorizontalTextPosition(AbstractButton.RIGHT);
	c.setVerticalTextPosition(AbstractButton.BOTTOM);
    }

    /**
     * JLabel overloads of the position helpers, using the same AbstractButton constants, which are
     * the shared SwingConstants values.
     */
    void setNWposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.LEFT);
	c.setVerticalTextPosition(AbstractButton.TOP);
    }

    void setNposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.CENTER);
	c.setVerticalTextPosition(AbstractButton.TOP);
    }

    void setNEposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.RIGHT);
	c.setVerticalTextPosition(AbstractButton.TOP);
    }

    void setWposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.LEFT);
	c.setVerticalTextPosition(AbstractButton.CENTER);
    }

    void setCposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.CENTER);
	c.setVerticalTextPosition(AbstractButton.CENTER);
    }

    void setEposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.RIGHT);
	c.setVerticalTextPosition(AbstractButton.CENTER);
    }

    void setSWposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.LEFT);
	c.setVerticalTextPosition(AbstractButton.BOTTOM);
    }

    void setSposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.CENTER);
	c.setVerticalTextPosition(AbstractButton.BOTTOM);
    }

    void setSEposition(JLabel c) {
	c.setHorizontalTextPosition(AbstractButton.RIGHT);
	c.setVerticalTextPosition(AbstractButton.BOTTOM);
    }
    /**
     * The set*alignment helpers place the whole content, icon and text together, inside the
     * component's bounds, e.g. setSEalignment puts it at the bottom right.
     */
    void setNWalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.LEFT);
	c.setVerticalAlignment(AbstractButton.TOP);
    }

    void setNalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.CENTER);
	c.setVerticalAlignment(AbstractButton.TOP);
    }

    void setNEalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.RIGHT);
	c.setVerticalAlignment(AbstractButton.TOP);
    }

    void setWalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.LEFT);
	c.setVerticalAlignment(AbstractButton.CENTER);
    }

    void setCalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.CENTER);
	c.setVerticalAlignment(AbstractButton.CENTER);
    }

    void setEalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.RIGHT);
	c.setVerticalAlignment(AbstractButton.CENTER);
    }

    void setSWalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.LEFT);
	c.setVerticalAlignment(AbstractButton.BOTTOM);
    }

    void setSalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.CENTER);
	c.setVerticalAlignment(AbstractButton.BOTTOM);
    }

    void setSEalignment(AbstractButton c) {
	c.setHorizontalAlignment(AbstractButton.RIGHT);
	c.setVerticalAlignment(AbstractButton.BOTTOM);
    }

    /**
     * JLabel overloads of the alignment helpers, with the same compass mapping.
     */
    void setNWalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.LEFT);
	c.setVerticalAlignment(AbstractButton.TOP);
    }

    void setNalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.CENTER);
	c.setVerticalAlignment(AbstractButton.TOP);
    }

    void setNEalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.RIGHT);
	c.setVerticalAlignment(AbstractButton.TOP);
    }

    void setWalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.LEFT);
	c.setVerticalAlignment(AbstractButton.CENTER);
    }

    void setCalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.CENTER);
	c.setVerticalAlignment(AbstractButton.CENTER);
    }

    void setEalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.RIGHT);
	c.setVerticalAlignment(AbstractButton.CENTER);
    }

    void setSWalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.LEFT);
	c.setVerticalAlignment(AbstractButton.BOTTOM);
    }

    void setSalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.CENTER);
	c.setVerticalAlignment(AbstractButton.BOTTOM);
    }

    void setSEalignment(JLabel c) {
	c.setHorizontalAlignment(AbstractButton.RIGHT);
	c.setVerticalAlignment(AbstractButton.BOTTOM);
    }

    /**
     * Static helper: vertical BoxLayout panel, given loweredBorder only when makeBorder is true.
     */
    public static JPanel createVerticalPanel(boolean makeBorder) {
	JPanel p = new JPanel();
	p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
	if (makeBorder) {
	    p.setBorder(loweredBorder);
	}
	return p;
    }

    /**
     * Looks up the resource key in res for a path relative to this class, then builds the image
     * from the URL content as an ImageProducer. Any failure, such as a missing key, a null URL or
     * content that is not an ImageProducer, shows a fatal dialog and ends the process, so a value
     * that is returned is never null.
     */
    public ImageIcon getResourceImage(String resource, String altString) {
	ImageIcon icon = null;
	try {
	    URL url = this.getClass().getResource(res.getString(resource));

	    Image image = createImage((ImageProducer)url.getContent());
	    icon = new ImageIcon(image, altString);
        } catch (Exception e) {
	    // can't recover from loading problem. fatal!
	    JOptionPane.showMessageDialog(this,
					  e.getMessage() + "\n" + resource,
					  res.getString("fatalDialog"),
					  JOptionPane.ERROR_MESSAGE);
	    e.printStackTrace();
	    exit(-1);
        }
	return icon;
    }

    /**
     * Stand-alone, it delegates to JamsUtility and passes the null applet; as an applet, it
     * resolves filename relative to the applet's code base and returns null after a stderr message
     * when that URL is malformed.
     */
    public ImageIcon loadImageIcon(String filename, String altString) {
	if (applet == null) {
	    /* Not running as an applet: let JamsUtility load the image. */
	    if (JamsParameters.debugLevel > 0) {
		System.out.println("loadImageIcon: " + filename);
	    }

	    return jamsUtil.loadImageIcon(filename, altString, applet);
	} else {
	    // If we are running as an applet, we need to use the
	    // following method.
	    URL url = null;
	    try {
		url = new URL(applet.getCodeBase(), filename);
	    } catch (MalformedURLException e) {
		System.err.println("Error trying to load image " + filename);
		return null;
	    }
	    return new ImageIcon(url, altString);
        }
    }

    /**
     * Returns the most recently constructed JamsUI, or null before any has been built.
     */
    public static JamsUI sharedInstance() { return instance; }

    public Applet getApplet() { return applet ; }

    public boolean isApplet() {
	if (applet == null) {
	    return false;
	}
	return true;
    }

    /**
     * The applet when running as one, otherwise the static frame; the View and Options handlers
     * hand focus back to it.
     */
    public Container getRootComponent() {
	return (isApplet() ? (Container)applet : (Container)frame);
    }

    /**
     * For an applet, walks up the parent chain to the first Frame and returns null when there is
     * none.
     */
    public Frame getFrame() {
	if (isApplet()) {
	    Component jc = (Component)getApplet();
	    while (jc != null && !(jc instanceof Frame)) {
		jc = jc.getParent();
	    }
	    return (jc == null ? null : (Frame)jc);
	} else {
	    return frame;
	}
    }

    /* ****************************************
     * Jams Actions
     * **************************************** */
    // View Asset menu
    void miAssetOpen_Action(ActionEvent e) {
	// Get the selected row from the table control
	int selectedRow = tablePanel.getTable().getSelectedRow();
	System.out.println("selectedRow " + selectedRow);
	// A row of -1 means nothing is selected in the detail table, so a warning dialog appears
	// instead of the property page.
	if (selectedRow == -1) {
	    JOptionPane.showMessageDialog(
		null,
		res.getString("AssetNotSelected"),
		res.getString("JamsWarningTitle"),
                JOptionPane.WARNING_MESSAGE);
	} else {
	    // Open up the Asset Property Page for this asset.
	    JamsAssetPropertyPage.openPropPage(false, tablePanel);
	}
    }

    /**
     * Same flow as miAssetOpen_Action, except openPropPage receives true instead of false.
     */
    void miAssetEdit_Action(ActionEvent e) {
	// Get the selected row from the table control
	int selectedRow = tablePanel.getTable().getSelectedRow();
	System.out.println("selectedRow " + selectedRow);
	if (selectedRow == -1) {
	    JOptionPane.showMessageDialog(
		null,
		res.getString("AssetNotSelected"),
		res.getString("JamsWarningTitle"),
                JOptionPane.WARNING_MESSAGE);
	} else {
	    // Open up the Asset Property Page for this asset.
	    JamsAssetPropertyPage.openPropPage(true, tablePanel);
	}
    }

    // Search for Assets
    void miAssetSearch_Action(ActionEvent e) {
	// Open up the Search Page
	new AssetQueryPage(this, true).setVisible(true);
    }

    public JamsTreePanel treePanel() { return this.treePanel; }

    /**
     * The constructor, image-loading failures and the Exit item end the process here, with -1 for
     * failures and 0 for Exit.
     */
    public void exit(int error) {
	System.exit(error);
    }

    /**
     * Action that flips Swing's Timer logging flag on each invocation and reports itself enabled
     * at all times.
     */
    static class ToggleLogging extends AbstractAction {
	private JamsUI jamsUI;

	public void actionPerformed(ActionEvent e) {
	    Timer.setLogTimers(!Timer.getLogTimers());
	}

	public boolean isEnabled() {
	    return true;
	}

	ToggleLogging(JamsUI jamsUI) {
	    this.jamsUI = jamsUI;
            this.jamsUI = jamsUI;
	}
    }

    /**
     * Listen to the LookAndFeel menu items.
     */
    class ToggleUIListener implements ItemListener {
	/**
	 * Shows the wait cursor on the root component, then picks a look and feel by the item's exact
	 * text and refreshes the whole component tree; deselection events match no branch, so only the
	 * newly selected item does work.
	 */
	public void itemStateChanged(ItemEvent e) {
	    Component c = JamsUI.instance.getRootComponent();
	    c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	    JRadioButtonMenuItem mmi = (JRadioButtonMenuItem)e.getSource();

	    try {
		if (mmi.isSelected() && mmi.getText().equals("Windows Style Look and Feel")) {
		    currentUI = "Windows";
		    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		    SwingUtilities.updateComponentTreeUI(getRootComponent());
		} else if (mmi.isSelected() && mmi.getText().equals("Macintosh Look and Feel")) {
		    currentUI = "Macintosh";
		    UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
		    SwingUtilities.updateComponentTreeUI(getRootComponent());
		} else if (mmi.isSelected() && mmi.getText().equals("Motif Look and Feel")) {
		    currentUI = "Motif";
		    UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
		    SwingUtilities.updateComponentTreeUI(getRootComponent());
		} else if (mmi.isSelected() && mmi.getText().equals("Metal Look and Feel")) {
		    currentUI = "Metal";
		    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		    SwingUtilities.updateComponentTreeUI(getRootComponent());
		}
	    } catch(UnsupportedLookAndFeelException exc) {
		mmi.setEnabled(false);
		System.err.println("Unsupported LookAndFeel: " + mmi.getText());
		try {
		    currentUI = "Metal";
		    metalMenuItem.setSelected(true);
		    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		    SwingUtilities.updateComponentTreeUI(getRootComponent());
		} catch (Exception inner) {
		    System.err.println("Could not load LookAndFeel: " + inner);
		}
	    } catch(Exception exc) {
		mmi.setEnabled(false);
		System.err.println("Could not load LookAndFeel: " + mmi.getText());
	    }
	    // Reached after either handler as well, so the default cursor returns whether or not the
	    // switch worked.
	    c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
    }

    /**
     * Routes the three asset items by source identity; events from any other source are ignored.
     */
    class JamsMenuActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    Object source = e.getSource();
	    if (source == miAssetOpen) {
		miAssetOpen_Action(e);
		return;
	    }

	    if (source == miAssetEdit) {
		miAssetEdit_Action(e);
		return;
	    }

	    if (source == miAssetSearch) {
		miAssetSearch_Action(e);
		return;
	    }
	}
    }
}
