/*
 * A serializable record of one content library (type, name, host and block counts), with static
 * helpers that build and parse VSSM URLs of the form header + "type/name[/clip]". The parsers
 * return null when the header does not match or a needed slash is missing. equals and hashCode use
 * only type, name and host.
 */
package com.sun.broadcaster.vssmbeans;

import java.io.Serializable;

/**
 *  Information structure returned by ContentLib.getInfo() method.
 */

public final class ContentLibID implements Serializable {

    public String type;
    public String name;
    public String host;
    public int blockSize;
    public int totalBlocks;
    public int usedBlocks;

    /**
     * Prefix plus "///", the same header that ContentLib.toVssmURL writes.
     */
    private static String VSSM_URL_HEADER = VssmHelper.URL_PREFIX + "///";
    
    public String toURL(MediaContent mc) {
      return toURL(type, name, mc.name);
    }
    
    public String toURL(String mcName) {
      return toURL(type, name, mcName);
    }
    
    /**
     * With mcName null the URL ends at the library name, e.g. header + "disk/lib1"; contentLibName
     * then finds no closing slash and returns null for it.
     */
    static public String toURL(String cltype, String clname, String mcName) {
      return new String(
        VSSM_URL_HEADER +
        cltype + "/" +
        clname + ((mcName != null) ? ("/" + mcName) : ""));
    }

    static public String contentLibType(String strVSSMURL) {
      // This header check is case-sensitive, unlike the ContentLib field check.
      if (! strVSSMURL.regionMatches(0, VSSM_URL_HEADER, 0,
        VSSM_URL_HEADER.length())) {
	  	return null;
	  }
      int intEnd = strVSSMURL.indexOf("/",
        VSSM_URL_HEADER.length());
      if (intEnd < 0) {
	  	  return null;
      }
      return strVSSMURL.substring(VSSM_URL_HEADER.length(), intEnd);
	}

    static public String contentLibName(String strVSSMURL) {
      if (! strVSSMURL.regionMatches(0, VSSM_URL_HEADER, 0,
        VSSM_URL_HEADER.length())) {
	  	return null;
	  }
      int intEnd = strVSSMURL.indexOf("/",
        VSSM_URL_HEADER.length());
      if (intEnd < 0) {
	  	  return null;
      }
      int intBegin = intEnd + 1;
      if ((intEnd = strVSSMURL.indexOf("/", intBegin)) < 0) {
	  	  return null;
	    }
      return strVSSMURL.substring(intBegin, intEnd);
	}

    static public String mediaContentPath(String strVSSMURL) {
      if (! strVSSMURL.regionMatches(0, VSSM_URL_HEADER, 0,
        VSSM_URL_HEADER.length())) {
	  	return null;
	  }
      int intEnd = strVSSMURL.indexOf("/",
        VSSM_URL_HEADER.length());
      if (intEnd < 0) {
	  	  return null;
      }
      int intBegin = intEnd + 1;
      if ((intEnd = strVSSMURL.indexOf("/", intBegin)) < 0) {
	  	  return null;
	    }
      // Returns everything after the slash that ends the library name, including any further
      // slashes, so clip paths with directories come back intact.
      return strVSSMURL.substring(intEnd + 1);
	}

    public ContentLibID() {
      super();
    }
    
    public ContentLibID(String strVSSMURL, String strHost,
      int blkSize, int blkTotal, int inuseBlkNum) {
      // type and name are null when the URL cannot be parsed; a URL that has no clip part also
      // leaves name null.
      type = contentLibType(strVSSMURL);
      name = contentLibName(strVSSMURL);
      host = strHost;
      blockSize = blkSize;
      totalBlocks = blkTotal;
      usedBlocks = inuseBlkNum;
    }

    public ContentLibID(String strType, String strName, String strHost,
      int blkSize, int blkTotal, int inuseBlkNum) {
      type = strType;
      name = strName;
      host = strHost;
      blockSize = blkSize;
      totalBlocks = blkTotal;
      usedBlocks = inuseBlkNum;
    }

	  public int hashCode() {
	    // Each string hash is shifted and summed; integer overflow simply wraps, and the block
	    // counts are left out to stay consistent with equals.
	    return (((VssmHelper.getHash(type) << 0) + 
	             (VssmHelper.getHash(name) << 4)) +
	             (VssmHelper.getHash(host) << 8));
	  }

	  // an object is equal only if all fields are equal to one another
	  public boolean equals(Object obj) {
	    if ((obj == null) || (! (obj instanceof ContentLibID))) {
	      return false;
      }

      ContentLibID contentLibRef = (ContentLibID) obj;

      // compare all fields one by one
      if ((type == null) ? (contentLibRef.type != null) : (! type.equals(contentLibRef.type))) {
        return false;
      }
      if ((name == null) ? (contentLibRef.name != null) : (! name.equals(contentLibRef.name))) {
	      return false;
      }
      if (! host.equals(contentLibRef.host)) {
        return false;
      }
      return true;
    }
  }
