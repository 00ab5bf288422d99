/*
 * A plain holder for one asset's metadata. Every field is public and set directly by callers, and
 * the empty constructor leaves the strings null and the numbers zero.
 */
package com.sun.broadcaster.browser;

/**
 * Holds the metadata of a single asset.
 */
public class JamsAsset {
  public JamsAsset(){}
  
  public String mediaFileURL,
                displayName,
                description;
  public byte   genre;                  //placeholder
  public int    bitrate;
  public long   lengths,                //placeholder
                ticks;                  //placeholder
  public String format,
                profile,
                level,
                vsAssetURL,
                history,
                version,
                creator,
                creationTime,
                lastModified;
  public short type;
  public String attributes;
  
}
