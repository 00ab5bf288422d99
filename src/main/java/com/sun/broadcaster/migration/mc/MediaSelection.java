package com.sun.broadcaster.migration.mc;

public interface MediaSelection {

    public String   getName();
    public String   getURL();
    public String   getDisplayURL();

    public void	    createMedia(String name, long size, Object mediaData);
    /**
     * In FileNode, this returns -1 for folders.
     */
    public long	    getMediaSize();
    public void	    setMediaSize(long size);
    public boolean  isFolder();
}
