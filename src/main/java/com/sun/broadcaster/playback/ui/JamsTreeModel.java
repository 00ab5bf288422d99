package com.sun.broadcaster.playback.ui;

import com.sun.broadcaster.playback.asset.JamsAssetR;
import com.sun.broadcaster.playback.common.JamsParameters;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Handles the tree row datamodel for connecting and retrieving data from the repository.
 *
 */
class JamsTreeModel {

    JamsAssetR ar;

    /**
      * Instantiates a JamsTreeModel object.
      *
      * @param ar is the asset repository.
      */
    public JamsTreeModel( JamsAssetR ar) {

        this.ar = ar;
    }


    /**
      * Loads the row data into the tree structure.
      *
      * @return The studioNode value
      */
    public DefaultMutableTreeNode GetStudioNode() {
        // The root studio node gets no parent; the caller of GetStudioNode attaches it to the
        // tree.
        DefaultMutableTreeNode rootStudioNode = 
            TreeInsert(GetRootStudio(),null);
        // Set root studio's ObjectID to null to represent 
        // that nothing is to be prepended before root studio
        GetFolderNode(null,rootStudioNode);
        return rootStudioNode;
    }

    /**
      * Gets the Folder Data Model and parse it out into ObjectID's
      * 
      * @param id is the selected object id.
      * @param parentTreeNode is the node the folders are added to.
      */
    public void GetFolderNode(String id, DefaultMutableTreeNode parentTreeNode) {
        // A null folder array ends this branch, and an empty one adds no children. Each folder's
        // ID is passed back to GetFolders, so recursion goes as deep as the folder hierarchy.
        Object[] folderObjID = GetFolders(id);
        if( folderObjID == null)
            return;
        DefaultMutableTreeNode[] folderTreeNode
            = new DefaultMutableTreeNode[ folderObjID.length];
        for( int i = 0; i < folderObjID.length; i++) {
            folderTreeNode[ i] =
                TreeInsert( folderObjID[ i].toString(), parentTreeNode);
            GetFolderNode( folderObjID[ i].toString(), folderTreeNode[ i]);
        }
    }

    /**
      * Get the selected root studio folder.
      *
      * @return The Root value
      */
    public Object GetRootStudio() {
        Object root = ar.GetRootStudio();
        // The root must be a String, or this cast throws ClassCastException.
        String rootName = (String) root;
        if (JamsParameters.getDebugLevel()>0)
            System.out.println("[Root] " + root.toString());
        return root;                        
    }

    /**
      * Get the selected object class name as a repository type. 
      * @param id is the selected repository name.
      * @return Array of repositories.
      */
    Object[] GetRepositories( String id) {
        // When the debug level is above 0, the repository must return a non-null array of Strings.
        Object ary[] = ar.GetRepositories( id);
        if (JamsParameters.getDebugLevel()>0) {
            for( int i = 0; i < ary.length; i++) {
                String name = (String) ary[ i];
                System.out.println("[Repository " + i + "] " + ary[ i]);
            }
        }
        return ary;                        
    }
    
     /**
      * Get the selected object folder name.
      * @param id is the selected folder name.
      * @return Array of folder.
      */
    Object[] GetFolders( String id) {
        Object[] ary = ar.GetFolders(id);
        // A null array is allowed and returned as is; GetFolderNode treats it as no folders.
        if (ary != null)
            if (JamsParameters.getDebugLevel()>0) {
                for( int i = 0; i < ary.length; i++) {
                    String name = (String) ary[ i];
                    System.out.println("[Folder " + i + "] " + ary[ i]);
                }
            }
        return ary;
    }
    
    /**
      * Inserts the retrieved object information into the data models tree node path.
      * @param Objectid is the selected object id.
      * @param parent is the node the new node is added to, or null.
      * @return New Mutable tree
      */
    DefaultMutableTreeNode TreeInsert( Object Objectid,
        DefaultMutableTreeNode parent) {
            DefaultMutableTreeNode aMutableTreeNode =
                new DefaultMutableTreeNode(Objectid.toString());
            if( parent != null)                                                             
                parent.add( aMutableTreeNode);
            return aMutableTreeNode;
    }
}
