/*
 * Builds a Swing table model from an enumeration of resource nodes, such as the one
 * ResourceTreeModel.elements() returns. The constructor reads the first node to choose the column
 * headings and skips the second, which is the ".." parent entry. It then wraps each remaining node
 * in a row object chosen by the node's class. getValueAt passes the column index to that row
 * object. Headings and rows stay in step because each kind of folder yields rows of one matching
 * child kind, so the heading count fits the row's columns.
 */
package com.sun.broadcaster.migration.mc.vssm;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ResourceTableModel extends AbstractTableModel {

    /**
     * Shared by all instances; its keys are the English labels passed to getString below.
     */
    private static ResourceBundle _res = ResourceBundle.getBundle(
        "com.sun.broadcaster.migration.util.CommonResources",
        Locale.getDefault());

    /**
     * Base for row objects: each subclass maps a column index to a cell value and returns null for
     * any index it does not handle.
     */
    private abstract class ResourceTableEntry { 
        public abstract Object getValueAt(int columnIndex);
    }

    /**
     * Row for a resource-type folder in the root view, filling the Name and Description columns.
     */
    private class ResourceTypeTableEntry extends ResourceTableEntry {
        
        String resourceType;
        String resourceTypeDesc;

        public ResourceTypeTableEntry(String type, String typeDesc) {
            resourceType = type;
            resourceTypeDesc = typeDesc;
        }

        public Object getValueAt(int columnIndex) {

            String typeName = null;

            switch (columnIndex) {
            case 0:
                typeName = resourceType;
                break;
            case 1:
                typeName = resourceTypeDesc;
                break;
            default:
                break;
            }

            return typeName;
        }
    }

    /**
     * Row for one content library, matching the three columns set up for a ContentLibFolderNode
     * top node; column 0 returns the node object itself, not a string.
     */
    private class ContentLibTableEntry extends ResourceTableEntry {
        
        private ContentLibNode contentLib;
        
        public ContentLibTableEntry(ContentLibNode cl) {
            contentLib = cl;
        }

        public Object getValueAt(int columnIndex) {

            Object obj = null;

            switch (columnIndex) {
            case 0:
                obj = contentLib;
                break;
            case 1:
                obj = contentLib.getType();
                break;
            case 2:
                obj = contentLib.getHost();
                break;
            default:
                break;
            }

            return obj;

        }
    }

    /**
     * Row for one MCOP, matching the five columns set up for a McopFolderNode top node; the flags
     * and the count are boxed so the table receives objects.
     */
    private class McopTableEntry extends ResourceTableEntry {
        
        private McopNode mcopNode;
        
        public McopTableEntry(McopNode node) {
            mcopNode = node;
        }

        public Object getValueAt(int columnIndex) {

            Object obj = null;
            switch (columnIndex) {
            case 0:
                obj = mcopNode;
                break;
            case 1:
                obj = mcopNode.getType();
                break;
            case 2:
                obj = new Boolean(mcopNode.getShared());
                break;
            case 3:
                obj = new Boolean(mcopNode.getMaster());
                break;
            case 4:
                obj = new Integer(mcopNode.getRefCount());
                break;
            default:
                break;
            }

            return obj;

        }

    }

    /**
     * Row for one media item, matching the five columns set up for a ContentLibNode top node:
     * node, type, bitrate, time-code string and length.
     */
    private class MediaContentTableEntry extends ResourceTableEntry {
        
        private MediaContentNode mediaContent;

        public MediaContentTableEntry(MediaContentNode mcn) {
            mediaContent = mcn;
        }

        public Object getValueAt(int columnIndex) {

            Object obj = null;

            switch (columnIndex) {
            case 0:
                obj = mediaContent;
                break;
            case 1:
                obj = mediaContent.getType();
                break;
            case 2:
                obj = new Long(mediaContent.getBitrate());
                break;
            case 3:
                obj = mediaContent.getTimeCodeString();
                break;
            case 4:
                obj = new Long(mediaContent.getLength());
                break;
            default:
                break;
            }

            return obj;
        }
    }

    private String [] colNames;
    /**
     * One row per node after the first two, in enumeration order.
     */
    private Vector    tableEntry;
    
    /**
     * Needs at least two elements, or nextElement throws NoSuchElementException. Example: for a
     * root view the enumeration holds the root, "..", the MCOP folder and the ContentLib folder,
     * which gives two rows under Name and Description.
     */
    public ResourceTableModel(Enumeration rnodes) {

	ResourceTableEntry entry = null;

        tableEntry = new Vector();

        // get the root node and create column names
        ResourceNode rnode = (ResourceNode) rnodes.nextElement();
        create_column_names(rnode);

        // skip the parent folder node
        rnodes.nextElement();

        while (rnodes.hasMoreElements()) {

            rnode = (ResourceNode) rnodes.nextElement();

            // Folder rows take their name from the node's toString and their description from the
            // bundle.
            if (rnode instanceof ContentLibFolderNode) {
                entry = new ResourceTypeTableEntry(rnode.toString(), _res.getString("Logical collection of media content"));
            } else if (rnode instanceof McopFolderNode) {
                entry = new ResourceTypeTableEntry(rnode.toString(), _res.getString("Media content processors"));
            } else if (rnode instanceof ContentLibNode) {
                entry = new ContentLibTableEntry((ContentLibNode)rnode);
            } else if (rnode instanceof McopNode) {
                entry = new McopTableEntry((McopNode)rnode);
            } else if (rnode instanceof MediaContentNode) {
                entry = new MediaContentTableEntry((MediaContentNode)rnode);
            }

            // add to the table
            tableEntry.addElement(entry);
        }
    }

    public int getRowCount() {
        return (tableEntry.size());
    }
    
    public int getColumnCount(){        
        return (colNames.length);
    }

    /**
     * The row index selects the entry, and that entry's own switch resolves the column; a row
     * index out of range throws from Vector.elementAt.
     */
    public Object getValueAt(int row, int col){
	ResourceTableEntry rte = 
            (ResourceTableEntry)tableEntry.elementAt(row);
        return rte.getValueAt(col);
    }

    public String getColumnName(int column) {
        return colNames[column];
    }

    /**
     * The headings depend only on the class of the top node, and the count set here is the value
     * getColumnCount reports.
     */
    private void create_column_names(ResourceNode rnode) {

	if (rnode instanceof RootFolderNode) {

            colNames = new String[2];
            colNames[0] = _res.getString("Name");
            colNames[1] = _res.getString("Description");

        } else if (rnode instanceof ContentLibFolderNode) {

            colNames = new String[3];
            colNames[0] = _res.getString("Name");
            colNames[1] = _res.getString("Type");
            colNames[2] = _res.getString("HostCol");

        } else if (rnode instanceof ContentLibNode) {

            colNames = new String[5];
            colNames[0] = _res.getString("Name");
            colNames[1] = _res.getString("Type");
            colNames[2] = _res.getString("Bitrate");
            colNames[3] = _res.getString("Duration");
            colNames[4] = _res.getString("Size");

        } else if (rnode instanceof McopFolderNode) {

            colNames = new String[5];
            colNames[0] = _res.getString("Name");
            colNames[1] = _res.getString("Type");
            colNames[2] = _res.getString("Shared");
            colNames[3] = _res.getString("Master");
            colNames[4] = _res.getString("Use Count");

        }

    }


    

}
