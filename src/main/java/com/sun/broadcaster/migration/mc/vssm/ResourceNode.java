package com.sun.broadcaster.migration.mc.vssm;

import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.migration.server.vssm.VssmServer;

/**
* This class is the major resource node to support different server node such as content libraries.
*/
public class ResourceNode
implements MediaSelection
{

    protected VssmServer   vssmServer;
    protected String       nodeName;
    protected String       displayName;
    protected ResourceNode parentNode;

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getName()
    {
        return toString();
    }

    public ResourceNode getParent()
    {
        return parentNode;
    }

    public VssmServer getServer()
    {
        return vssmServer;
    }

    public String getAbsolutePath()
    {
        return "/";
    }

    public String toString()
    {
        // A display name, when set, takes the place of nodeName, and getName goes through
        // toString, so it follows the same rule.
        if (displayName != null)
        {
            return displayName;
        }
        return nodeName;
    }
    public  String getURL()
    {
    	return (new StringBuffer("vssm://")).append(getAbsolutePath()).toString();
    }
    public String getDisplayURL() {
    	return getURL();
    }
    
    public void createMedia(String name, long size, Object data)
    {
    }

    public long getMediaSize()
    {
        // -1 stands for a node with no media size of its own.
        return -1;
    }

    public void setMediaSize(long mediaSize)
    {
    }

    public boolean isFolder()
    {
        return true;
    }
}
