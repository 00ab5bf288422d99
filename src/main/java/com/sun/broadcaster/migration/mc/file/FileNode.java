package com.sun.broadcaster.migration.mc.file;

import com.sun.broadcaster.migration.mc.MediaSelection;

import java.io.File;

public class FileNode extends File 
    implements MediaSelection
{
    private String  displayName;

    public FileNode(String parent, String child)
    {
	super(parent, child);
    }

    public FileNode(String fname)
    {
	super(fname);
    }

    public void
    setDisplayName(String name)
    {
	displayName = name;
    }

    public String toString() {
	if (displayName != null) {
		return displayName;
	} 

	String name = getName();

	// An empty name, as for a file-system root, falls back to the absolute path.
	if(name.length() == 0) {
	    name = getAbsolutePath();
	}
	return name; 
    }

    public String
    getURL()
    {
	StringBuffer sb = new StringBuffer("file://");
	sb.append(getAbsolutePath());
	return sb.toString();
    }

    public String
    getDisplayURL()
    {
        return getURL();
    }

    /**
     * Does nothing, so file nodes create no media.
     */
    public void
    createMedia(String mName, long mSize, Object mOptions)
    {
    }

    public long
    getMediaSize()
    {
        // Directories report -1 in place of a size.
        if (isDirectory()) {
            return -1;
        }
        return length();
    }

    public void
    setMediaSize(long mSize)
    {
    }

    public boolean
    isFolder()
    {
        return isDirectory();
    }

}
