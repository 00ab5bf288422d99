/*
 * Plain record of one device entry, holding fields from the media file URL and display name to
 * bitrate, format, profile and creation times. All fields are public and set directly by callers.
 */
package com.sun.broadcaster.browser;

public class JamsDevice
{
    public String mediaFileURL;
    public String displayName;
    public String description;
    public byte genre;
    public int bitrate;
    public long lengths;
    public long ticks;
    public String format;
    public String profile;
    public String level;
    public String vsAssetURL;
    public String history;
    public String version;
    public String creator;
    public String creationTime;
    public String lastModified;
    public short type;
    public String attributes;
}
