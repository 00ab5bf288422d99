/*
 * Holds the attributes of one remote directory entry; subclasses fill the protected fields
 * directly and the getters return them unchanged.
 */
package com.sun.videobeans.util;

public class RemoteFile {

    protected String name;
    protected String owner;
    protected String group;
    protected boolean bRead;
    protected boolean bWrite;
    protected boolean bDir;
    protected boolean bLink;
    protected String date;
    protected String time;
    protected long length;

    /**
     * Leaves every field at its default of null, false or 0 for a subclass to fill.
     */
    public RemoteFile() {
    }

    /**
     * Sets every field except time, which stays null here.
     */
    public RemoteFile(String name, String owner, String group,
    boolean bRead, boolean bWrite, boolean bDir, boolean bLink, 
    String date, long length) {

        this.name = name;
        this.owner = owner;
        this.group = group;
        this.bRead = bRead;
        this.bWrite = bWrite;
        this.bDir = bDir;
        this.bLink = bLink;
        this.date = date;
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String n) {
        name = n;
    }

    public String getOwner() {
        return owner;
    }

    public String getGroup() {
        return group;
    }

    public boolean canWrite() {
        return bWrite;
    }

    public boolean canRead() {
        return bRead;
    }

    /**
     * An entry is a file only when neither the directory flag nor the link flag is set.
     */
    public boolean isFile() {
        return !bDir && !bLink;
    }

    public boolean isDirectory() {
        return bDir;
    }

    public boolean isLink() {
        return bLink;
    }

    public String getDateStamp() {
        return date;
    }

    public String getTimeStamp() {
	return time;
    }

    public long getLength() {
        return length;
    }

}
