/*
 * Builds the administrator frame: a tree whose root is the client node, with one server node under
 * it and, below that, one group node per bean type holding a node per factory. initializeApp
 * builds the tree, its renderer and selection handling, listens for client property changes and
 * starts a Swing timer, then calls connectServer, which adds the server node and fills it through
 * updateTreeView. Selecting a node puts that node's TabPane on the right through showNode. The
 * _typeNodes and _deviceNodes maps mirror the server subtree and are cleared with it on each
 * reconnect. unInitializeApp stops the timer, drops the listener and releases every node.
 */
package com.sun.broadcaster.admintool;

import com.sun.broadcaster.launcher.ApplicationListener;
import com.sun.broadcaster.launcher.ClientProperties;
import com.sun.broadcaster.launcher.LaunchFrame;
import com.sun.broadcaster.launcher.Launcher;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.net.InetAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The administrator: a tree of the client (its
 * ClientProperties), the server (its Vbm) and the server's bean factories
 * by type, beside the TabPane of the selected node.
 *
 *     java com.sun.broadcaster.admintool.Admin
 *
 * The server is the client property SERVER (-DSERVER=host sets it); when
 * it is changed on the client node, the tree reconnects. The tree's state
 * icons are refreshed every "Admin.RefreshRate(sec)" seconds, a client
 * property too.
 */
public class Admin extends LaunchFrame {

    public static boolean DEBUG_ON = false;

    /**
     * Loaded once when the class loads; getString throws MissingResourceException for any key the
     * bundle lacks, so each key used here must exist in CommonResources.
     */
    private static ResourceBundle res =
	ResourceBundle.getBundle("com.sun.broadcaster.admintool.CommonResources");

    private static final String DEFAULT_REFRESH_RATE = "10";

    /** Only when started through main does closing end the VM. */
    private static boolean doExit = false;

    private DefaultMutableTreeNode _root;
    private DefaultMutableTreeNode _serverNode;
    /**
     * A factory node sits under the group node stored for field 0 of its URL; deleteTreeNode
     * relies on this to find and drop a group once it is empty.
     */
    private Hashtable _typeNodes = new Hashtable();	// type -> node
    private Hashtable _deviceNodes = new Hashtable();	// factory URL -> node
    private DefaultTreeModel _model;
    private JTree _tree;
    private JSplitPane _split;
    /**
     * The node whose panel is on the right, compared by identity so that selecting it again does
     * nothing.
     */
    private NodeInfo _shown;
    /**
     * Icons are cached by bundle key; an image that is not found is not cached, so it is looked up
     * again on the next call.
     */
    private Hashtable _icons = new Hashtable();
    private Timer _timer;
    private ApplicationListener _propertyListener;

    public static ResourceBundle getResourceBundle() {
	return res;
    }

    public static void main(String[] args) {
	// Set before the launch, so only a frame started here ends the VM when it closes.
	doExit = true;
	try {
	    Admin frame = (Admin) Launcher.getLauncher().
		launchInstance("com.sun.broadcaster.admintool.Admin", true);
	    frame.setVisible(true);
	} catch (Exception e) {
	    e.printStackTrace();
	    System.exit(1);
	}
    }

    public String getApplicationName() { return res.getString("AppName"); }
    public String getHelpString() { return res.getString("AdminHelpString"); }
    public int getPreferredAppWidth() { return 800; }
    public int getPreferredAppHeight() { return 600; }

    private static String getServerPropertyName() {
	return Launcher.getResourceBundle().getString("SERVER_PROPERTY_NAME");
    }

    public void initializeApp() {
	ClientProperties props = Launcher.getLauncher().getClientProperties();
	String host;
	try {
	    host = InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    host = "localhost";
	}
	// The client node has no URL, and its CLIENT_TYPE makes getNodeIcon return null, so the
	// renderer keeps its default icon.
	_root = new DefaultMutableTreeNode(new NodeInfo(this, props, null,
	    res.getString("AllServersNodeName"), host, NodeInfo.CLIENT_TYPE));
	_model = new DefaultTreeModel(_root);
	_tree = new JTree(_model);
	_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	_tree.setCellRenderer(new DefaultTreeCellRenderer() {
	    public Component getTreeCellRendererComponent(JTree tree, Object value,
		boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The super call sets the label's text and colors; only the icon is replaced, and only
		// when the node has one, so group nodes holding a plain String keep the default icons.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		ImageIcon icon = getNodeIcon(((DefaultMutableTreeNode) value).getUserObject());
		if (icon != null)
		    setIcon(icon);
		return this;
	    }
	});
	_tree.addTreeSelectionListener(new TreeSelectionListener() {
	    public void valueChanged(TreeSelectionEvent e) {
		TreePath path = _tree.getSelectionPath();
		Object node = (path == null) ? null
		    : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		// Group nodes hold a String, not a NodeInfo, so selecting one shows an empty panel.
		showNode((node instanceof NodeInfo) ? (NodeInfo) node : null);
	    }
	});
	_split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), new JPanel());
	_split.setDividerLocation(250);
	getContentPane().add(_split, BorderLayout.CENTER);

	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		unInitializeApp();
	    }
	});

	// A new server name reconnects the tree; a new rate resets the timer.
	_propertyListener = new ApplicationListener() {
	    public void messageReceived(EventObject ev) {
		if (!(ev instanceof PropertyChangeEvent))
		    return;
		final String name = ((PropertyChangeEvent) ev).getPropertyName();
		// The change may be reported outside the event thread; invokeLater moves the reconnect and
		// the timer change onto it.
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			if (name.equals(getServerPropertyName()))
			    connectServer();
			else if (name.equals(res.getString("RefreshRate")))
			    _timer.setDelay(getRefreshRate());
		    }
		});
	    }
	};
	props.addPropertyChangeListener(_propertyListener);

	// A Swing timer repeats by default and runs checkStatus on the event thread, so polling and
	// tree updates never overlap.
	_timer = new Timer(getRefreshRate(), new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		checkStatus();
	    }
	});
	connectServer();
	// Row 0 is the root, so the client node's panel is shown first.
	_tree.setSelectionRow(0);
	_timer.start();
    }

    public void unInitializeApp() {
	if (_timer != null)
	    _timer.stop();
	Launcher.getLauncher().getClientProperties().removePropertyChangeListener(_propertyListener);
	// Starts at the root, so the client node, the server node and every factory node are released.
	releaseNodes(_root);
	setVisible(false);
	if (doExit)
	    System.exit(0);
    }

    /**
     * The refresh period in milliseconds, from the client property (made
     * with its default the first time).
     */
    private int getRefreshRate() {
	ClientProperties props = Launcher.getLauncher().getClientProperties();
	String name = res.getString("RefreshRate");
	try {
	    if (props.getProperty(name) == null)
		props.setProperty(name, DEFAULT_REFRESH_RATE);
	    // The value is in seconds and at least 1: "0" gives 1000 ms, "5" gives 5000 ms, and a
	    // value that does not parse falls back to the default, 10000 ms.
	    return Math.max(1, Integer.parseInt((String) props.getProperty(name))) * 1000;
	} catch (Exception e) {
	    return Integer.parseInt(DEFAULT_REFRESH_RATE) * 1000;
	}
    }

    private ImageIcon getImage(String key) {
	ImageIcon icon = (ImageIcon) _icons.get(key);
	if (icon == null) {
	    // The bundle maps the key to a classpath path, e.g. "green-ball" to
	    // "/images/green-ball.gif".
	    URL url = Admin.class.getResource(res.getString(key));
	    if (url == null) {
		System.err.println(res.getString("missingImage") + res.getString(key));
		return null;
	    }
	    icon = new ImageIcon(url);
	    _icons.put(key, icon);
	}
	return icon;
    }

    private ImageIcon getNodeIcon(Object node) {
	if (!(node instanceof NodeInfo))
	    return null;
	NodeInfo nInfo = (NodeInfo) node;
	if (NodeInfo.CLIENT_TYPE.equals(nInfo.getNodeType()))
	    return null;
	if (NodeInfo.SERVER_TYPE.equals(nInfo.getNodeType()))
	    return getImage("computer.gif");
	if ("ContentLib".equals(nInfo.getNodeType()))
	    return getImage("contentlib.gif");
	// Factory nodes other than ContentLib get a colored ball chosen by their state: getStatusImage
	// returns a bundle key such as "yellow-ball".
	return getImage(nInfo.getStatusImage());
    }

    /**
     * Shows the TabPane of the node, made the first time; the one shown
     * before is disconnected.
     */
    private void showNode(NodeInfo nInfo) {
	if (nInfo == _shown)
	    return;
	if (_shown != null && _shown.getDisplayPanel() != null)
	    _shown.getDisplayPanel().disconnect();
	_shown = nInfo;
	Component view;
	if (nInfo == null) {
	    view = new JPanel();
	} else if (nInfo.getDisplayPanel() == null) {
	    // The status text is shown only while the new TabPane is being built, then cleared.
	    getStatusBar().getStatusField2().setText(res.getString("LoadingProps") + nInfo.getNodeName());
	    view = new TabPane(this, nInfo);
	    getStatusBar().getStatusField2().setText("");
	} else {
	    view = nInfo.getDisplayPanel();
	    // A node shown before keeps its panel, which is refreshed instead of rebuilt.
	    nInfo.getDisplayPanel().updateView();
	}
	// Replacing the right component can move the divider, so its position is saved and restored.
	int divider = _split.getDividerLocation();
	_split.setRightComponent(view);
	_split.setDividerLocation(divider);
    }

    /**
     * Drops the server's subtree, then connects to the server that the
     * client properties name and lists its factories.
     */
    void connectServer() {
	if (_serverNode != null) {
	    // Nodes are released before removal so their callbacks stop, and both maps are cleared
	    // because all their nodes lived under the old server node.
	    releaseNodes(_serverNode);
	    _model.removeNodeFromParent(_serverNode);
	    _serverNode = null;
	    _typeNodes.clear();
	    _deviceNodes.clear();
	}
	VbmURL url = Launcher.getLauncher().getServerURL();
	getStatusBar().getStatusField1().setText(res.getString("connectingBeans"));
	Vbm vbm;
	try {
	    // On failure no server node is added and the tree keeps only the root; changing the server
	    // property on the client node runs this method again.
	    vbm = (Vbm) url.connect();
	} catch (Exception e) {
	    e.printStackTrace();
	    getStatusBar().getStatusField1().setText(res.getString("ErrorConnectBootstrap") + url.getHostName());
	    JOptionPane.showMessageDialog(this,
		res.getString("ConnectFailPt1") + getServerPropertyName() + res.getString("ConnectFailPt2"),
		res.getString("ConFailedTitle"), JOptionPane.ERROR_MESSAGE);
	    return;
	}
	_serverNode = new DefaultMutableTreeNode(new NodeInfo(this, vbm, url,
	    url.getHostName(), Vbm.TYPE, NodeInfo.SERVER_TYPE));
	_model.insertNodeInto(_serverNode, _root, _root.getChildCount());
	updateTreeView();
	// Expands the root so that the new server node can be seen.
	_tree.makeVisible(new TreePath(_serverNode.getPath()));
	getStatusBar().getStatusField1().setText(url.getURL());
    }

    /**
     * Follows the server's factories: adds the new ones under their type,
     * drops those that are gone.
     */
    void updateTreeView() {
	if (_serverNode == null)
	    return;
	NodeInfo server = (NodeInfo) _serverNode.getUserObject();
	VbmURL[] urls;
	try {
	    urls = ((Vbm) server.getConfigurable()).lookupVideoBeanFactories(null, false);
	} catch (Exception e) {
	    e.printStackTrace();
	    getStatusBar().getStatusField2().setText(res.getString("ErrorConnecting") + server.getURL().getURL());
	    return;
	}
	// The listed URLs are keyed by their string form, the same key _deviceNodes uses.
	Hashtable listed = new Hashtable();
	for (int i = 0; i < urls.length; i++)
	    listed.put(urls[i].getURL(), urls[i]);
	// Iterates a copy, because deleteTreeNode removes entries from _deviceNodes.
	Enumeration e = ((Hashtable) _deviceNodes.clone()).keys();
	while (e.hasMoreElements()) {
	    String key = (String) e.nextElement();
	    if (listed.get(key) == null)
		deleteTreeNode(new VbmURL(key));
	}
	for (int i = 0; i < urls.length; i++) {
	    // Factories already in the tree keep their node, NodeInfo and panel.
	    if (_deviceNodes.get(urls[i].getURL()) != null)
		continue;
	    // Field 0 is the bean type: a URL whose field 0 is "Encoder" goes under a group named
	    // "VSSM Encoder", while a type the bundle lacks is shown by its own name.
	    String type = urls[i].getField(0);
	    DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode) _typeNodes.get(type);
	    if (typeNode == null) {
		typeNode = new DefaultMutableTreeNode(NodeInfo.getTypeDisplayName(type));
		_typeNodes.put(type, typeNode);
		_model.insertNodeInto(typeNode, _serverNode, _serverNode.getChildCount());
	    }
	    // The NodeInfo constructor connects to the factory; if that fails the node is still added
	    // but drawn as not responding.
	    DefaultMutableTreeNode node = new DefaultMutableTreeNode(new NodeInfo(this, urls[i], server));
	    _deviceNodes.put(urls[i].getURL(), node);
	    _model.insertNodeInto(node, typeNode, typeNode.getChildCount());
	    _tree.expandPath(new TreePath(typeNode.getPath()));
	}
    }

    /**
     * Drops the node of a factory that the server no longer serves.
     */
    void deleteTreeNode(VbmURL url) {
	DefaultMutableTreeNode node = (DefaultMutableTreeNode) _deviceNodes.remove(url.getURL());
	// A URL that is not in the tree is ignored.
	if (node == null)
	    return;
	((NodeInfo) node.getUserObject()).release();
	DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode) node.getParent();
	_model.removeNodeFromParent(node);
	// The group node is dropped along with its last factory, and its map entry under the same
	// field-0 key goes with it.
	if (typeNode.getChildCount() == 0) {
	    _typeNodes.remove(url.getField(0));
	    _model.removeNodeFromParent(typeNode);
	}
    }

    /**
     * The node's name changed.
     */
    void nodeChanged(NodeInfo nInfo) {
	Enumeration e = _root.depthFirstEnumeration();
	while (e.hasMoreElements()) {
	    DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
	    // Matches by identity and tells the model, so the tree redraws the node with its new name.
	    if (node.getUserObject() == nInfo)
		_model.nodeChanged(node);
	}
    }

    private void releaseNodes(DefaultMutableTreeNode top) {
	Enumeration e = top.depthFirstEnumeration();
	while (e.hasMoreElements()) {
	    Object node = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
	    if (node instanceof NodeInfo)
		((NodeInfo) node).release();
	}
    }

    /**
     * Each node checks that it answers; the icons follow.
     */
    void checkStatus() {
	Enumeration e = _root.depthFirstEnumeration();
	while (e.hasMoreElements()) {
	    Object node = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
	    if (node instanceof NodeInfo)
		((NodeInfo) node).checkStatus();
	}
	// The repaint makes the renderer ask each node for its status icon again.
	_tree.repaint();
    }

    /**
     * The progress of building a panel; while it runs the bar is painted
     * at once, because the building holds the event thread.
     */
    void updateProgressBar(int value, boolean unlimited) {
	JProgressBar bar = getStatusBar().getProgressBar();
	bar.setValue(value);
	if (unlimited)
	    bar.paintImmediately(0, 0, bar.getWidth(), bar.getHeight());
    }
}
