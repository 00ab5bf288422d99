package com.sun.broadcaster.toolkit;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.directory.Naming;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Tree of the devices of the chosen types that the directory at the server knows, with those of
 * the servers linked to it: "All Servers", one node per server, one node per device (its factory
 * URL, shown by its alias). Every caller passes isOneDialog false; it changes nothing here.
 */
public class DeviceSelectorPanel extends JPanel
    implements DeviceSelector {

    /** The device type bits and the factory type that the directory lists for each. */
    private static final int[] TYPE_BITS = {PLAYERS, CONTENTLIBS, RECORDERS, VTRS};
    private static final String[] TYPE_NAMES = {"Player", "ContentLib", "Recorder", "VTR"};

    private String server;
    private int deviceTypes;
    private ResourceBundle res;
    private DefaultMutableTreeNode root;
    private DefaultTreeModel model;
    private JTree tree;
    private ImageIcon serverIcon, deviceIcon, contentLibIcon;

    public DeviceSelectorPanel(
        String server,
        int deviceTypes,
        boolean multipleSelections,
        boolean isOneDialog) throws Exception {
        super(new BorderLayout());
        this.server = server;
        this.deviceTypes = deviceTypes;
        res = ResourceBundle.getBundle(
            "com.sun.broadcaster.toolkit.DeviceSelectorResources",
            getLocale());

        serverIcon = getImage("computer.gif");
        deviceIcon = getImage("green-ball");
        contentLibIcon = getImage("contentlib.gif");

        root = new DefaultMutableTreeNode(res.getString("allServers"));
        // A server node shows as a folder even when it has no devices of these types.
        model = new DefaultTreeModel(root, true);
        tree = new JTree(model);
        tree.getSelectionModel().setSelectionMode(multipleSelections
            ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
            : TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus);
                if (value instanceof MyServer) {
                    setIcon(serverIcon);
                } else if (value instanceof MyMcop) {
                    boolean lib = "ContentLib".equals(new VbmURL(((MyMcop)value).getUrl()).getType());
                    setIcon(lib ? contentLibIcon : deviceIcon);
                }
                return this;
            }
        });
        add(tree, BorderLayout.CENTER);
        updateDeviceNodes();
    }

    /**
     * Lists the devices again. A device whose factory does not answer makes it throw.
     */
    public void updateDeviceNodes() throws Exception {
        if (server != null) {
            Naming.setBootstrap(server);
        }
        root.removeAllChildren();
        Hashtable servers = new Hashtable();
        for (int t = 0; t < TYPE_BITS.length; t++) {
            if ((deviceTypes & TYPE_BITS[t]) == 0) {
                continue;
            }
            // true: the linked servers' devices too
            String[] urls = Naming.list("vbm", TYPE_NAMES[t], true);
            for (int i = 0; urls != null && i < urls.length; i++) {
                VbmURL url = new VbmURL(urls[i]);
                MyServer node = (MyServer)servers.get(url.getHostField());
                if (node == null) {
                    node = new MyServer(VbmURL.URL_PREFIX + "//" + url.getHostField(),
                                        url.getHostName(), "Vbm");
                    servers.put(url.getHostField(), node);
                    root.add(node);
                }
                node.add(new MyMcop(urls[i], url.getName(), TYPE_NAMES[t], node));
            }
        }
        model.reload();
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    /**
     * The factory URLs of the selected devices, or null when no device is selected.
     */
    public String[] getSelectedDevices() {
        TreePath[] paths = tree.getSelectionPaths();
        Vector urls = new Vector();
        for (int i = 0; paths != null && i < paths.length; i++) {
            Object node = paths[i].getLastPathComponent();
            if (node instanceof MyMcop) {
                urls.addElement(((MyMcop)node).getUrl());
            }
        }
        if (urls.isEmpty()) {
            return null;
        }
        String[] selected = new String[urls.size()];
        urls.copyInto(selected);
        return selected;
    }

    private ImageIcon getImage(String key) {
        URL url = DeviceSelectorPanel.class.getResource(res.getString(key));
        if (url == null) {
            JOptionPane.showMessageDialog(this, res.getString("missingImage"),
                res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return new ImageIcon(url);
    }
}
