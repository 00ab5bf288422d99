package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.vssmbeans.McopID;

/**
 * A ResourceNode example representing one VSSM MCOP.
 *
 */
public class McopNode extends ResourceNode {
    /**
     * the VSSM MCOP ID.
     */
    private McopID mcopInstance;


    /**
     * Constructs a McopNode with given parent node and
     * MCOP ID.
     * @param parentNode  parent node
     * @param mcopInstance  a MCOP instance
     */
    public McopNode(ResourceNode parentNode, McopID mcopInstance) {
        // mcopInstance must be assigned before getName, which reads from it.
        this.mcopInstance = mcopInstance;
        nodeName = getName();
        this.parentNode = parentNode;
        // parentNode must not be null. The server is always taken from the parent.
        vssmServer = parentNode.getServer();
    }


    /**
     * This node, as a folder, always returns false.
     * @return false
     */
    public boolean isFolder() {
        // As a non-folder, selecting this node in Chooser requires enabler bit 2.
        return false;
    }

    /**
     * Returns the type.
     * @return the type
     */
    public String getType() {
        return mcopInstance.type;
    }


    /**
     * Returns the name.
     * @return the name
     */
    public String getName() {
        return mcopInstance.name;
    }

    /**
     * Returns if the MCOP is shared.
     * @return true if shared
     */
    public boolean getShared() {
        // These are constants, the same for every MCOP.
        return false;
    }

    /**
     * Returns the reference count of the MCOP operating on.
     * @return the reference count
     */
    public int getRefCount() {
        return 0;
    }

    /**
     * Returns if the MCOP is master.
     * @return true if it is master
     */
    public boolean getMaster() {
        return false;
    }
}
