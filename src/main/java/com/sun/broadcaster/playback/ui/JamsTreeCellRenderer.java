package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.common.JamsParameters;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Handles the rendering for the entire tree where the java class for the 
 * tree is located.
 *
 */
class JamsTreeCellRenderer extends DefaultTreeCellRenderer {

    JTree tree;
    Object root;

    /**
      * Instantiates a JamsTreeCellRenderer object.
      *
      * @param tree the tree to render.
      */
    public JamsTreeCellRenderer(JTree tree) {

        this.tree = tree;
        // The root is read once here, so a root set on the tree model later is not seen by this
        // renderer.
        root = tree.getModel().getRoot();
    }

    /**
      * Prints whether the selected node is a leaf or a branch when debugging.
      *
      * @param e the selection event.
      */
    public void valueChanged( TreeSelectionEvent e) {
        // Only logs the kind of node, and only when the debug level is above 0.
        DefaultMutableTreeNode node = 
            (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
        Object object = node.getUserObject();
        if( node.isLeaf()) {
            if (JamsParameters.getDebugLevel()>0)
                System.out.println("[Tree SelectionChange] Leaf");
        }
        else {
            if (JamsParameters.getDebugLevel()>0)
                System.out.println("[Tree SelectionChange] Branch");
        }
    } 


    /**
      * Handles the tree cell renderer. In this case the treecell renderer 
      * represents the root studio type.
      * 
      * <p>In order to use this class:
      * <p>- tree.setCellRenderer( new JamsTreeCellRenderer( tree));
      *
      * @param tree
      * @param value
      * @param selected
      * @param expanded
      * @param leaf
      * @param row
      * @param hasFocus
      * @return The treeCellRendererComponent value
      */
    public Component getTreeCellRendererComponent(JTree tree,
        Object value, boolean selected, boolean expanded, boolean leaf,
        int row, boolean hasFocus)  {

            if (JamsParameters.getDebugLevel()>0)
                System.out.println("[TreeCellRenderer] " + value);

        // The tree supplies the text, by default the node's toString.
        String stringValue = tree.convertValueToText(value, selected,
        expanded, leaf, row, hasFocus);

        setFont( tree.getFont());
        setText( stringValue);

        if( selected) {
            setForeground( getTextSelectionColor());
            // The selection background is set to white on each selected row and stays white for
            // later rows too.
            setBackgroundSelectionColor( Color.white);
	    }
	    else {
            setForeground( getTextNonSelectionColor());
	    }

        if (JamsParameters.getDebugLevel()>0)
            System.out.println("[value.toString()] " + value + " [root.toString()] " + root.toString());
        // The root row shows the computer image. A selected leaf shows the open icon and other
        // leaves show the leaf icon. Branches show the open or closed icon by expansion.
        if( value.toString() == root.toString() ) {
            setIcon( getResourceImage("computerimage"));
        }
        else if ( leaf ) {
            if( selected )
                setIcon( getOpenIcon());
            else
                setIcon( getLeafIcon());
        }
        else if ( expanded )
            setIcon( getOpenIcon());
        else
            setIcon( getClosedIcon());
            // DefaultTreeCellRenderer reads this field when painting to choose the selection
            // background.
            this.selected = selected;
           return this;
        }


    /**
     * Loads the image.
     *
     * @param Key the resource bundle key holding the image file name.
     * @return the image as an icon.
     */
       ImageIcon getResourceImage(String Key) {
            // Returns null when the key is missing or loading fails, after showing an error
            // dialog. A missing bundle is thrown from getBundle, outside the try.
            ImageIcon returnIcon = null;
            URL Url = null;

            ResourceBundle resources = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources",
                Locale.getDefault());
            try {
                Url = getClass().getResource(resources.getString(Key));
                Image image = Toolkit.getDefaultToolkit().getImage( Url);
                returnIcon = new ImageIcon( image);
            }
            catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage(),
                    resources.getString("fatalDialog"), JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
            }
            return returnIcon;
        }
}
