/*
 * Builds a panel for browsing an FTP server: connection inputs and a working-directory field above
 * a split pane of a directory tree and a file table. Pressing Connect trims the typed host, port
 * and user, opens an FtpCtrlConnection through create_ftp_ctrl_connection, and set_root_directory
 * replaces both the tree and table models while keeping the table's column widths. Double-clicking
 * a directory in the tree changes the server's directory, re-roots both views at that node and
 * fires a "folder-selected" action to registered listeners. The control connection in ftpCtrl is
 * shared by the connect code and the tree's mouse handler. Column 0 of the table holds the file
 * nodes themselves, drawn with folder or document icons.
 */
package com.sun.broadcaster.migration.mc.ftp;

import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.migration.server.ftp.FtpCtrlConnection;
import com.sun.broadcaster.migration.server.ftp.FtpFile;
import com.sun.broadcaster.migration.server.ftp.FtpServer;
import com.sun.broadcaster.migration.util.Debug;
import com.sun.broadcaster.migration.util.ImageRegistry;
import com.sun.broadcaster.migration.util.SplitPane;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The FtpFileBrowser is a JPanel container with a netpath entry
 * panel and a pair of JTree and JTable, which provides
 * the Swing/JFC-based implementation of a browser
 * of files on an FTP server.
 */

public class FtpFileBrowser extends JPanel {
    /**
     * Labels and error texts for the default locale, loaded once for the class.
     */
    private static ResourceBundle _res = ResourceBundle.getBundle(
	"com.sun.broadcaster.migration.util.CommonResources",
	Locale.getDefault());
    private JTree treeUI;
    private JTable tableUI;
    private JComboBox hostUI;
    private JComboBox portUI;
    private JComboBox userUI;
    private JPasswordField passwordUI;
    private JButton connectUI;
    private ActionListener actionListener;
    private ImageRegistry imageReg;
    private JTextField cwdirUI;
    /**
     * Set when a connect attempt creates a connection or by setRootDirectory; read by the tree's
     * double-click handler to change directories.
     */
    protected FtpCtrlConnection ftpCtrl;

    private static final String DOCUMENT_IMAGE = "document.gif";
    private static final String FOLDER_IMAGE = "folder.gif";
    private static final int FTP_DEFAULT_PORT = 21;
    /**
     * Class used as the anchor for loading the icon images, filled on first construction through
     * loadClass and then reused.
     */
    static Class mediaChooserClass;

    /**
     * Falls back to the local host, port 21, the name in the user.name system property and an
     * empty password; no connection is opened here.
     */
    public FtpFileBrowser () {
	this(null, FtpFileBrowser.FTP_DEFAULT_PORT,
		System.getProperty("user.name"), "");
    }

    /**
     * Only builds the interface: a connection is made later, when Connect is pressed.
     * create_ftp_input_panel has to run before the listeners are added, because it creates the
     * combo boxes, the button and cwdirUI.
     */
    public FtpFileBrowser (
	    String host, int port, String user, String password) {
	super(new BorderLayout(), true);
	JPanel input_panel = null;
	FtpFileTreeModel treeModel = null;
	// A null host becomes the local machine's host name, or "localhost" when that lookup throws.
	if (host == null)
	    try {
		host = InetAddress.getLocalHost().getHostName();
	    } catch(Exception e) {
		host = "localhost";
	    }
	imageReg = new ImageRegistry();
	// The conditional initializes the static class cache on first use, so the second image load
	// reuses it.
	imageReg.loadImage(DOCUMENT_IMAGE, (mediaChooserClass != null) ?
			mediaChooserClass : (mediaChooserClass =
			    loadClass(
				"com.sun.broadcaster.migration." +
				"mc.MediaChooser")));
	imageReg.loadImage(FOLDER_IMAGE, (mediaChooserClass != null) ?
			mediaChooserClass : (mediaChooserClass =
			    loadClass(
				"com.sun.broadcaster.migration." +
				"mc.MediaChooser")));

	input_panel = create_ftp_input_panel(host, port, user, password);

	treeModel = new FtpFileTreeModel();
	// The tree model serves as the root node, and true makes leaf display depend on whether a node
	// allows children rather than on its child count.
	treeUI = new JTree(treeModel, true);
	// The table lists the elements of the same root node the tree shows.
	tableUI = new JTable(new FtpFileTableModel(treeModel.elements()));
	SplitPane split_panel = new SplitPane(JSplitPane.HORIZONTAL_SPLIT,
		true, new JScrollPane(treeUI), new JScrollPane(tableUI), 0.25);
	add("North", input_panel);
	add("Center", split_panel);

	treeUI.setShowsRootHandles(true);
	treeUI.getSelectionModel().setSelectionMode(
		TreeSelectionModel.SINGLE_TREE_SELECTION);
	treeUI.addMouseListener(new MouseEventHandler(this));

	tableUI.setShowVerticalLines(false);
	tableUI.setShowHorizontalLines(false);
	// setModel rebuilds the table's columns, so this renderer has to be installed again on every
	// re-root, as set_root_directory does.
	tableUI.getColumnModel().getColumn(0).setCellRenderer(
		new CellRenderer(this));

	// Combo boxes report edits so new entries join their drop-down history; the button starts a
	// connection.
	ActionEventHandler aEventH = new ActionEventHandler();
	hostUI.addActionListener(aEventH);
	portUI.addActionListener(aEventH);
	userUI.addActionListener(aEventH);
	connectUI.addActionListener(aEventH);
    }

    /**
     * Opens a control connection, shows the server's working directory and returns a tree rooted
     * there. On any exception it closes a connection that was already created, reports the host in
     * an error dialog and returns a model from the no-argument constructor, so the caller can
     * still reset the views.
     */
    protected FtpFileTreeModel create_ftp_ctrl_connection(
	    String host, int port, String user, String password) {

	FtpFileTreeModel treeModel = null;
	FtpCtrlConnection conn = null;
	try {
	    // conn is assigned together with ftpCtrl so the catch block can tell whether a connection
	    // object exists to drop.
	    conn = ftpCtrl = new FtpCtrlConnection("ftp", FtpServer.GetServer(),
		host, port, user, password);
	    cwdirUI.setText(ftpCtrl.getwdir());
	    treeModel = new FtpFileTreeModel(new FtpFileNode(ftpCtrl));
	} catch (Exception e) {
	    e.printStackTrace();
	    if (conn != null)
		drop(conn);
	    JOptionPane.showMessageDialog(this,
		    _res.getString("FTPConnectFailBody") +
			    host,
		    _res.getString("FTPConnectFailTitle"),
		    JOptionPane.ERROR_MESSAGE);
	    Debug.LogMessage(Debug.DEBUG_LEVEL_VERBOSE, e);
	    treeModel = new FtpFileTreeModel();
	}
	return treeModel;
    }

    /**
     * Logs out and disconnects a connection whose setup failed, ignoring further errors.
     */
    protected static void drop(FtpCtrlConnection conn) {
	// Each step has its own try so disconnect still runs when logout throws.
	try { conn.logout(); } catch (Exception e) { }
	try { conn.disconnect(); } catch (Exception e) { }
    }
 
    /**
     * Re-roots the views on a connection opened elsewhere, then makes it the connection used for
     * directory changes.
     */
    public void setRootDirectory (FtpCtrlConnection ctrlConn) {
	set_root_directory(
		new FtpFileTreeModel(new FtpFileNode(ctrlConn)));

	ftpCtrl = ctrlConn;
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {
	treeUI.addTreeSelectionListener(listener);
    }

    public void removeTreeSelectionListener(TreeSelectionListener listener) {
	treeUI.removeTreeSelectionListener(listener);
    }

    public void addTableRowSelectionListener(ListSelectionListener listener) {
	tableUI.getSelectionModel().addListSelectionListener(listener);
    }

    public void removeTableRowSelectionListener(ListSelectionListener listener) {
	tableUI.getSelectionModel().removeListSelectionListener(listener);
    }

    public synchronized void addActionListener(ActionListener listener) {
	actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    public synchronized void removeActionListener(ActionListener listener) {
	actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    /**
     * The row is a view index; column 0 holds the node object, not text.
     */
    public FtpFileNode getUserObject(int row) {
	return (FtpFileNode)tableUI.getValueAt(row, 0);
    }

    public void enableSingleSelection(boolean enableSingle) {
	if (enableSingle == true)
	    tableUI.getSelectionModel().setSelectionMode(
		    ListSelectionModel.SINGLE_SELECTION);
	else
	    tableUI.getSelectionModel().setSelectionMode(
		    ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * Rows come back in ascending order from the table, so the nodes follow display order; with
     * nothing selected the array is empty.
     */
    public MediaSelection[] getSelectedNodes() {
	int[] rows = tableUI.getSelectedRows();
	MediaSelection[] selectedNode = new MediaSelection[rows.length];
	for (int i = 0; i < selectedNode.length; i++)
	    selectedNode[i] =
		(MediaSelection)tableUI.getValueAt(rows[i], 0);

	return selectedNode;
    }

    /**
     * Column widths are saved first because replacing the model rebuilds the columns with default
     * widths and renderers. The loop restoring them expects the new model to have at least as many
     * columns as the old one.
     */
    protected void set_root_directory(FtpFileTreeModel treeModel) {
	TableColumnModel tcm = null;
	TableColumn tc = null;
	int widths[] = null;
	tcm = tableUI.getColumnModel();
	widths = new int[tcm.getColumnCount()];
	for (int i = 0; i < widths.length; i++)
	    widths[i] = tcm.getColumn(i).getWidth();
	// The root node is wrapped in a DefaultTreeModel, again asking nodes whether they allow
	// children.
	treeUI.setModel(new DefaultTreeModel(treeModel, true));
	tableUI.setModel(new FtpFileTableModel(treeModel.elements()));
	tcm = tableUI.getColumnModel();
	for (int i = 0; i < widths.length; i++) {
	    tc = tcm.getColumn(i);
	    if (i == 0)
		tc.setCellRenderer(new CellRenderer(this));
	    tc.setWidth(widths[i]);
	}
    }

    /**
     * The node is displayed under its last path segment: "/home/ftp/pub" shows as "pub", while "/"
     * stays "/". The full path goes to the working-directory field.
     */
    protected void set_root_directory(FtpFileNode dirNode) {
	String workingDir = dirNode.getAbsolutePath();
	cwdirUI.setText(workingDir);
	String rootDir = workingDir;
	if (!workingDir.equals("/"))
	    rootDir = workingDir.substring(workingDir.lastIndexOf("/") + 1);
	dirNode.setDisplayName(rootDir);
	set_root_directory(new FtpFileTreeModel(dirNode));
    }

    /**
     * Places the given component, the Connect button when called from create_ftp_input_panel, at
     * column 4 of row 1, then creates cwdirUI and lays out row 2: the label spans columns 0–1 and
     * the read-only field columns 2–5. cwdirUI exists only after this call.
     */
    protected void layout_input_panel_component(
	    JPanel panel, Insets border, Component comp) {
	GridBagConstraints constr = null;
	constr = new GridBagConstraints();
	constr.gridx = 4;
	constr.gridy = 1;
	constr.gridwidth = 1;
	constr.gridheight = 1;
	constr.insets = border;
	constr.fill = GridBagConstraints.NONE;
	constr.anchor = GridBagConstraints.CENTER;
	panel.add(comp, constr);

	cwdirUI = new JTextField();
	cwdirUI.setEditable(false);
	constr = new GridBagConstraints();
	constr.gridx = 0;
	constr.gridy = 2;
	constr.gridwidth = 2;
	constr.gridheight = 1;
	constr.insets = border;
	constr.fill = GridBagConstraints.HORIZONTAL;
	constr.anchor = GridBagConstraints.EAST;
	constr.weightx = 1.0;
	comp = new JLabel(_res.getString("Working directory"));
	panel.add(comp, constr);
	constr = new GridBagConstraints();
	constr.gridx = 2;
	constr.gridy = 2;
	constr.gridwidth = 4;
	constr.gridheight = 1;
	constr.insets = border;
	constr.weightx = 1.0;
	constr.fill = GridBagConstraints.HORIZONTAL;
	constr.anchor = GridBagConstraints.WEST;
	panel.add(cwdirUI, constr);
    }

    /**
     * Each combo box is seeded with the starting value and left editable so other values can be
     * typed. The grid puts host and user in row 0, port and password in row 1, each as label then
     * field, with the label columns at zero weight so only the fields stretch.
     */
    private JPanel create_ftp_input_panel(
	    String host, int port, String user, String password) {
	
	hostUI = new JComboBox();
	hostUI.addItem(host);
	hostUI.setEditable(true);

	portUI = new JComboBox();
	// The port is shown as text and parsed back to a number when Connect is pressed.
	portUI.addItem((new Integer(port)).toString());
	portUI.setEditable(true);

	userUI = new JComboBox();
	userUI.addItem(user);
	userUI.setEditable(true);

	passwordUI = new JPasswordField(password);
	// The password field borrows the user combo's preferred size so both fields in column 3 line
	// up.
	passwordUI.setPreferredSize(userUI.getPreferredSize());

	connectUI = new JButton(_res.getString("Connect"));

	JPanel netpath = new JPanel(new GridBagLayout(), true);
	JLabel tmpLabel = null;
	GridBagConstraints constr = null;
	Insets border = new Insets(3, 2, 3, 2);
	{
	    constr = new GridBagConstraints();
	    constr.gridx = 0;
	    constr.gridy = 0;
	    constr.gridwidth = 1;
	    constr.gridheight = 1;
	    constr.insets = border;
	    constr.fill = GridBagConstraints.NONE;
	    constr.anchor = GridBagConstraints.WEST;
	    tmpLabel = new JLabel(_res.getString("Host"));
	    netpath.add(tmpLabel, constr);

	    constr = new GridBagConstraints();
	    constr.gridx = 1;
	    constr.gridy = 0;
	    constr.gridwidth = 1;
	    constr.gridheight = 1;
	    constr.insets = border;
	    constr.fill = GridBagConstraints.HORIZONTAL;
	    constr.anchor = GridBagConstraints.WEST;
	    constr.weightx = 1.0;
	    netpath.add(hostUI, constr);

	    constr = new GridBagConstraints();
	    constr.gridx = 2;
	    constr.gridy = 0;
	    constr.gridwidth = 1;
	    constr.gridheight = 1;
	    constr.insets = border;
	    constr.fill = GridBagConstraints.NONE;
	    constr.anchor = GridBagConstraints.WEST;
	    constr.weightx = 0.0;
	    netpath.add(new JLabel(_res.getString("User")), constr);
	    constr = new GridBagConstraints();
	    constr.gridx = 3;
	    constr.gridy = 0;
	    constr.gridwidth = 1;
	    constr.gridheight = 1;
	    constr.insets = border;
	    constr.fill = GridBagConstraints.HORIZONTAL;
	    constr.weightx = 1.0;
	    constr.anchor = GridBagConstraints.WEST;
	    netpath.add(userUI, constr);

	    constr = new GridBagConstraints();
	    constr.gridx = 0;
	    constr.gridy = 1;
	    constr.gridwidth = 1;
	    constr.gridheight = 1;
	    constr.insets = border;
	    constr.fill = GridBagConstraints.NONE;
	    constr.anchor = GridBagConstraints.WEST;
	    constr.weightx = 0.0;
	    netpath.add(new JLabel(_res.getString("Port")), constr);
	    constr = new GridBagConstraints();
	    constr.gridx = 1;
	    constr.gridy = 1;
	    constr.gridwidth = 1;
	    constr.gridheight = 1;
	    constr.insets = border;
	    constr.weightx = 1.0;
	    constr.fill = GridBagConstraints.HORIZONTAL;
	    constr.anchor = GridBagConstraints.WEST;
	    netpath.add(portUI, constr);

	    constr = new GridBagConstraints();
	    constr.gridx = 2;
	    constr.gridy = 1;
	    constr.gridwidth = 1;
	    constr.gridheight = 1;
	    constr.insets = border;
	    constr.weightx = 0.0;
	    constr.fill = GridBagConstraints.NONE;
	    constr.anchor = GridBagConstraints.WEST;
	    netpath.add(new JLabel(_res.getString("Password")), constr);
	    constr = new GridBagConstraints();
	    constr.gridx = 3;
	    constr.gridy = 1;
	    constr.gridwidth = 1;
	    constr.gridheight = 1;
	    constr.insets = border;
	    constr.fill = GridBagConstraints.HORIZONTAL;
	    constr.anchor = GridBagConstraints.WEST;
	    constr.weightx = 1.0;
	    netpath.add(passwordUI, constr);

	}
	layout_input_panel_component(netpath, border, connectUI);
	return netpath;
    }

    private static class MouseEventHandler extends MouseAdapter {

	private FtpFileBrowser browser;

	MouseEventHandler(FtpFileBrowser browser) {
	    this.browser = browser;
	}

	/**
	 * Acts only on a double click over a tree row; a row other than -1 means the path at the same
	 * point also exists.
	 */
	public void mouseClicked(MouseEvent event) {
	    int row = browser.treeUI.getRowForLocation(
		event.getX(), event.getY());
	    TreePath path = browser.treeUI.getPathForLocation(
		event.getX(), event.getY());
	    if (row == -1 || event.getClickCount() != 2)
		return ;
	    DefaultMutableTreeNode eNode =
		(DefaultMutableTreeNode)path.getLastPathComponent();
	    FtpFileNode aNode =
		(FtpFileNode)eNode.getUserObject();
	    if (aNode.isDirectory()) {
		browser.ftpCtrl.getwdir();
		try {
		    // The first attempt uses the node's string form; if it fails, the absolute path is
		    // tried, and the views are re-rooted only after a chdir succeeds.
		    browser.ftpCtrl.chdir(aNode.toString());
		    browser.set_root_directory(aNode);
		} catch (Exception e) {
		    // retry with the absolute path of the node
		    try {
			browser.ftpCtrl.chdir(aNode.getAbsolutePath());
			browser.set_root_directory(aNode);
		    } catch (Exception ee) {
			System.out.println("FtpFileBrowser: disconnected?");
			e.printStackTrace();
			ee.printStackTrace();
		    }
		}

		// Listeners hear of every double-clicked directory, including one where both chdir
		// attempts failed.
		if (browser.actionListener != null) {
		    ActionEvent userAction = new ActionEvent(
			    browser, ActionEvent.ACTION_PERFORMED, "folder-selected");
		    browser.actionListener.actionPerformed(userAction);
		}
	    }
	}
    }

    /**
     * Icons are built once per renderer; set_root_directory creates a new renderer each time the
     * views are re-rooted.
     */
    private static class CellRenderer extends DefaultTableCellRenderer {
	private FtpFileBrowser browser;
	// file icons
	private ImageIcon dirIcon;
	private ImageIcon fileIcon;

	public CellRenderer(FtpFileBrowser p) {
	    browser = p;
	    dirIcon = new ImageIcon(browser.imageReg.getImage(
			    FtpFileBrowser.FOLDER_IMAGE));
	    fileIcon = new ImageIcon(browser.imageReg.getImage(
			    FtpFileBrowser.DOCUMENT_IMAGE));
	}

	public Component getTableCellRendererComponent(
		JTable table, Object value,
		boolean isSelected, boolean hasFocus,
		int row, int column) {

	    // Only non-null values in column 0 are styled, and the values there are expected to be
	    // FtpFile objects. The selection colors are set here by hand because the inherited
	    // renderer method is not called.
	    if (value != null) {
		if (column == 0) {
		    String fileName = ((FtpFile)value).getName();
		    setHorizontalAlignment(JLabel.LEFT);
		    setText(fileName);
		    if (((FtpFile)value).isDirectory())
			setIcon(dirIcon);
		    else
			setIcon(fileIcon);
		    if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		    } else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		    }
		    setFont(table.getFont());
		}
	    }
	    return this;
	}
    }
 
    private class ActionEventHandler implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    Object source = event.getSource();
	    // Only "comboBoxChanged" updates the history; other combo commands are ignored.
	    if (source instanceof JComboBox) {
		if (event.getActionCommand().equals("comboBoxChanged"))
		    add_changed_item((JComboBox)source);
	    } else if (source == connectUI) {
		FtpFileTreeModel treeModel = null;
		// An editable combo's selected item can be freshly typed text, which is why it is read as
		// a String.
		String host = (String)hostUI.getModel().getSelectedItem();
		String port = (String)portUI.getModel().getSelectedItem();
		String user = (String)userUI.getModel().getSelectedItem();
		String password = new String(passwordUI.getPassword());

		host = host.trim();
		port = port.trim();
		user = user.trim();
		
		// A port that does not parse falls back to 21: "abc" or an empty field gives 21.
		int iport = FTP_DEFAULT_PORT;
		try {
		    iport = Integer.parseInt(port);
		} catch (Exception e) {};
		// A host that is empty after trimming leaves the current views and connection as they are.
		if (host.length() > 0) {
		    treeModel = create_ftp_ctrl_connection(
			    host, iport, user, password);
		    set_root_directory(treeModel);
		}
	    }
	}
	/**
	 * Appends the trimmed text only when it is non-empty and matches no existing item exactly:
	 * with items {"a"}, typing " b " adds "b" and typing "a" changes nothing.
	 */
	private void add_changed_item (JComboBox combo) {
	    int n = combo.getItemCount();
	    String new_item = (String)combo.getModel().getSelectedItem();
	    new_item = new_item.trim();
	    int i = 0;
	    while (i < n && !new_item.equals(combo.getItemAt(i)))
		i++;
	    if (i >= n && new_item.length() > 0)
		combo.addItem(new_item);
	}
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error so the call can sit inside
     * an expression with no try block.
     */
    static Class loadClass(String cname) {
        try {
            return Class.forName(cname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
