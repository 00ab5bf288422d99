package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.asset.JamsAssetR;
import com.sun.broadcaster.playback.common.JamsParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This is the panel that contains the tree structure, which 
 * represents the device on the repository.
 *
 */
public class JamsTreePanel extends JPanel {

    JamsAssetR ar;
    JamsDetailPanel tablePanel;
    JamsDevicePanel devicePanel;
    JTree tree;
    javax.swing.JLabel title;
    /**
     * Holds the repositories in the order added. Index 0 is the one given to the constructor.
     */
    Vector arVector = new Vector();

    /**
      * Instantiates a Tree Panel.
      *
      */
    public JamsTreePanel(JamsAssetR ar) {

        this.ar = ar;
        arVector.addElement(ar);
        setLayout(new BorderLayout());

        // to load the corresponding resource files or string(s)
        // from other language, if any
        ResourceBundle bundle = 
        ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources", Locale.getDefault());
        
        // Making title for the tree
        title = new javax.swing.JLabel(bundle.getString("exploretitle"), javax.swing.JLabel.LEFT);
        title.setFont(new java.awt.Font("Dialog", JamsParameters.preferAssetTreeFontStyle,
            JamsParameters.preferAssetTreeFontSize));
        title.setOpaque(true);
        title.setForeground(Color.blue);
        title.setBackground(this.getBackground());
        add(title, BorderLayout.NORTH);
        title.setBorder( new EmptyBorder(2,0,2,0));
 
        // to retrieve the root of data
        DefaultMutableTreeNode top = 
            new DefaultMutableTreeNode(bundle.getString("contentlabel"));
          
        // Get tree model information
        JamsTreeModel model = new JamsTreeModel( ar);
        // The studio node is built from the repository before the tree exists, reading every
        // folder level.
        DefaultMutableTreeNode studioNode = model.GetStudioNode();

        // Create tree for the tree model information.
        tree = new JTree( top);
        // The studio node is attached after the tree is built and before setExpanded expands it.
        top.add( studioNode);
        JamsTreeMouseListener listener = new JamsTreeMouseListener( this);
        tree.addMouseListener( listener);
        // Only one path can be selected at a time.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener( new JamsTreeSelectionListener( tree));
        tree.setFont(new java.awt.Font("Dialog", JamsParameters.preferAssetTreeFontStyle, 
            JamsParameters.preferAssetTreeFontSize));

        // Making tree items image representation to distinct folders and
        // leaves, which represents the devices.
        DefaultTreeCellRenderer renderer = new JamsTreeCellRenderer( tree);
        // Leaves and closed folders share the same image, though the renderer shows the open icon
        // for a selected leaf.
        renderer.setLeafIcon( getResourceImage("treeclosedimage"));
        renderer.setClosedIcon( getResourceImage("treeclosedimage"));
        renderer.setOpenIcon( getResourceImage("treeopenimage"));
        tree.setCellRenderer( renderer);

        // Expands every folder below the studio node, then every non-leaf node below the top
        // label, so the whole tree starts open.
        setExpanded( tree, studioNode);
        setExpanded( tree, top);

        add( new JScrollPane(tree), BorderLayout.CENTER);
   }


    /*
     *  Expands every non-leaf node below the given node.
     */
    private void setExpanded( JTree tree, DefaultMutableTreeNode top){ 

        // Depth-first order visits children before their parent. expandPath also makes each path's
        // ancestors visible.
        Enumeration menu = top.depthFirstEnumeration();
        while( menu.hasMoreElements()){
            DefaultMutableTreeNode node = 
              (DefaultMutableTreeNode) menu.nextElement();
            if( node.isLeaf() == false)
                tree.expandPath( new TreePath(node.getPath()));
        }
    }


    /**
      * Sets the detail panel driven by this tree panel.
      *
      * @param tablePanel is the detail panel.
      */
    public  void setJamsDetailPanel( JamsDetailPanel tablePanel) {

        if (JamsParameters.getDebugLevel()>0)
            System.out.println("setJamsDetailPanel ()");
        this.tablePanel = tablePanel;
    }


    /**
     * Gets the Jams Detail sender.
     *
     * @return The jamsDetailPanel value
     */
    public JamsDetailPanel getJamsDetailPanel() {

        if( this.tablePanel == null) return null;
        return tablePanel;
    }


    /**
     * Sets the device panel driven by this tree panel.
     *
     * @param devicePanel is the device detail panel.
     */
    public  void setJamsDevicePanel( JamsDevicePanel devicePanel) {

        if (JamsParameters.getDebugLevel()>0)
            System.out.println("setJamsDevicePanel ()");
            this.devicePanel = devicePanel;
        }

    /**
     * Gets the Jams Device sender.
     *
     * @return The jamsDevicePanel value
     */
    public JamsDevicePanel getJamsDevicePanel() {

        return devicePanel;
    }


    /**
     * Sets the title for the tree panel.
     *
     * @param title contains characters representing the title.
     */
    public void setTitle(String title) {

        // title is set in the constructor, so it is never null here.
        this.title.setText(title);
    }


    /**
     * Gets the title for the tree panel.
     *
     * @return The title as a string.
     */
    public String getTitle() {

        return title.getText();
    }


    /**
     * Gets the tree panel.
     *
     * @return tree view
     */
    public JTree getTree() {
        return tree;
    }

    
    /**
     * Loads the image.
     *
     * @param Key the resource bundle key holding the image file name.
     * @return the image as an icon.
     */
    ImageIcon getResourceImage(String Key)
    {
        ImageIcon returnIcon = null;
        URL url = null;
        
        // to load the corresponding resource files or string(s)
        // from other language, if any
        ResourceBundle resources = 
            ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources",
            Locale.getDefault());
        
        try {
            // A missing key throws MissingResourceException inside the try. This shows the error
            // dialog and returns null.
            url = getClass().getResource(resources.getString(Key));
            Image image = java.awt.Toolkit.getDefaultToolkit().getImage( url);
            returnIcon = new ImageIcon( image);    
        }
        catch(Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), 
                resources.getString("fatalDialog"), JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
        return returnIcon;
    }

    /**
     *  Add new asset repository/ar dynamically
     * 
     * @param ar asset repository
     */
    public void addAssetR( JamsAssetR ar){
        // The new repository goes to the end of the list, and its studio node goes under the top
        // node.
        arVector.addElement(ar);
        DefaultMutableTreeNode studioNode = new JamsTreeModel( ar).GetStudioNode();
        DefaultMutableTreeNode topNode = (DefaultMutableTreeNode)tree.getModel().getRoot();
        // Adding to the node sends no model event, so updateUI rebuilds the tree's UI to show the
        // new branch.
        topNode.add( studioNode);
        tree.updateUI();
    }

    /**
     *  Gets an asset repository by its position.
     * 
     * @param index position of the asset repository
     * 
     * @return the asset repository.
     */
    public JamsAssetR getJamsAssetR( int index){
        // Throws ArrayIndexOutOfBoundsException when index is negative or not below the number of
        // repositories.
        return (JamsAssetR) arVector.elementAt( index);
    }
}
