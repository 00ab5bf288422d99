/*
 * Wraps a native VSSM content library and converts between its URL forms. The static helpers
 * accept "vbm:" URLs only when the first field names ContentLib and the host resolves to this
 * machine, and pass other strings through. getInstance builds the bean with Beans.instantiate,
 * then calls initializeBean before setupBean, because setupBean hands the type and name parsed by
 * initializeBean to the native createIt. The public media-content operations normalize names
 * through toMediaClipName and delegate to private native methods. Event codes map to localized
 * messages in one static table that every bean shares.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.beans.Beans;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The ContentLib bean presents an interface to a VSSM ContentLib
 * service object.
 *
 */
public class ContentLib extends VssmBean {
  /* event codes reported by the content library */
  public final static int CREATED = 1;
  public final static int REMOVED = 2;
  public final static int RENAMED = 3;
  public final static int RESIZED = 4;
  public final static int METADATA_CHANGED = 5;

  /**
   * Maps Integer event codes to localized text. It stays null if the bundle or the "clibev1" key
   * fails to load, and holds only the codes stored before a later missing key.
   */
  private static Hashtable mMsgTable;
  public final static String TYPE = "ContentLib";
  public final static int ID = 0;

  /**
   * Set by initializeBean from the part of the bean name before the first separator, with
   * mContentName taking the rest; setupBean reads both.
   */
  private String mContentType;
  private String mContentName;
  
  // initialize message table
  static {
    // A single try covers all lookups, so a missing bundle or key is logged at level 1 and class
    // loading still succeeds.
    try {
      ResourceBundle resources = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
      String msg;

      msg = resources.getString("clibev1");
      mMsgTable = new Hashtable();
      mMsgTable.put(new Integer(CREATED), msg);
      msg = resources.getString("clibev2");
      mMsgTable.put(new Integer(REMOVED), msg);
      msg = resources.getString("clibev3");
      mMsgTable.put(new Integer(RENAMED), msg);
      msg = resources.getString("clibev4");
      mMsgTable.put(new Integer(RESIZED), msg);
      msg = resources.getString("clibev5");
      mMsgTable.put(new Integer(METADATA_CHANGED), msg);
    } catch (Throwable t) {
      Log.log(1,
        "Exception in initializing message table for ContentLib: " + t);
    }
  }

  //
  // URL conversion methods
  //
  static String toVssmURL(String url) throws InvalidURLException {
    // Strings that are not vbm URLs are returned unchanged, so VSSM URLs and bare names pass
    // through; a null url throws NullPointerException here.
    if (! url.startsWith("vbm:")) {
      Log.log(3, "ContentLib.toVssmURL() - not VBM URL");
      return url;
    }

    VbmURL vbm = new VbmURL(url);
    // Case-insensitive match over the length of TYPE only, so field 0 must begin with "ContentLib"
    // in any case and is rejected if shorter.
    if (! vbm.getField(0).regionMatches(true, 0,
      TYPE, 0, TYPE.length())) {
      Log.log(3, "ContentLib.toVssmURL() - not VBM ContentLib URL");
      String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("urlerr1");
      throw new InvalidURLException(msg);
    }
    // A vbm URL whose host does not resolve to this machine is rejected with the "urlerr2" message
    // instead of being translated.
    if (! isLocalhost(vbm)) {
      String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("urlerr2");
      throw new InvalidURLException(msg);
    }

    // create the VSSM URL from the library type, library name and content path
    return new StringBuffer(VssmHelper.URL_PREFIX).
      append("/").
      append("/").
      append("/").
      append(vbm.getField(1)).
      append("/").
      append(vbm.getField(2)).
      append("/").
      append(vbm.getTail(3)).
      toString();
  }

  //
  // extract the media content name from the URL
  //
  static String toMediaClipName(String url) throws InvalidURLException {
    // Same type and host checks as toVssmURL, but only the clip path from field 3 onward is
    // returned, and an empty path is an error.
    if (url.startsWith("vbm:")) {
      VbmURL vbm = new VbmURL(url);
      if (! vbm.getField(0).regionMatches(true, 0,
        TYPE, 0, TYPE.length())) {
        String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("urlerr1");
        throw new InvalidURLException(msg);
      }
      if (! isLocalhost(vbm)) {
        String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("urlerr2");
        throw new InvalidURLException(msg);
      }

      String content = vbm.getTail(3);
      if ((content == null) || (content.length() <= 0)) {
        String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("urlerr3");
        throw new InvalidURLException(msg);
      }
      return content;
    } else if (url.startsWith(VssmHelper.URL_PREFIX)) {
      // The search starts past the "///" after the prefix: the first slash ends the library type,
      // the second ends the library name, and the rest is the clip. Example: prefix +
      // "///disk/lib1/a.mpg" gives "a.mpg", while prefix + "///disk/lib1/" leaves an empty name
      // and throws "urlerr3".
      int intNameBegin;
      if ((intNameBegin = url.indexOf("/",
        VssmHelper.URL_PREFIX.length() + 3))
        < 0) {
        String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("urlerr3");
        throw new InvalidURLException(msg);
      }
      if ((intNameBegin = url.indexOf("/",
        intNameBegin + 1)) < 0) {
        String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("urlerr3");
        throw new InvalidURLException(msg);
      }
      
      String strName = url.substring(intNameBegin + 1);
      if ((strName != null) && (strName.length() > 0)) {
        return strName;
      } else {
        String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("urlerr3");
        throw new InvalidURLException(msg);
      }
    } else {
      // Any other string is taken to be a bare clip name already.
      Log.log(3,
        "ContentLib.toMediaClipName() - not VBM/VSSM URL: " + url);
	    return url;
    }
  }


  //
  // private methods
  //
  private static boolean isLocalhost(VbmURL url) {
    // validate the host name
    try {
      // The host is cut at its first '.', or at ':' if there is none or the host is a numeric
      // address. "srv.dom:80" and "srv:80" both become "srv", which is then compared by resolved
      // address with the local host.
      String str = url.getHostField();
      // remove domain name
      int intIndex = str.indexOf(".");
      if (intIndex < 0 || str.matches("[0-9.]+(:.*)?")) {
        intIndex = str.indexOf(":");
      }
      if (intIndex >= 0) {
        str = str.substring(0, intIndex);
      }
      // InetAddress equality compares addresses, so a name that resolves to another address of
      // this machine than the one getLocalHost returns counts as not local.
      if (! InetAddress.getLocalHost().equals(InetAddress.getByName(str))) {
        Log.log(3, "ContentLib.isLocalhost() - not on this host");
        return false;
      }
    } catch (UnknownHostException ex) {
      Log.log(3,
        "ContentLib.isLocalhost() - unable to get localhost");
      return false;
    }
    return true;
  }

  //
  // package-private methods
  //
  //
  // factory method to return a ContentLib with the requested content library
  //
  static ContentLib getInstance(VbmURL url, ClassLoader loader) throws Exception {
    // The bean is instantiated through the given class loader before the name is checked, and it
    // is dropped if the check fails.
    ContentLib bean = (ContentLib) Beans.instantiate(loader, "com.sun.broadcaster.vssmbeans.ContentLib");
    // Only the first three fields are kept, so the resulting name carries the library type and
    // name but no clip path, in the "{type}/{name}" form that initializeBean splits.
    VbmURL vbmURL = new VbmURL(url.truncate(3));
    String strBeanName = vbmURL.getName();
    if ((strBeanName == null) || (strBeanName.length() <= 0)) {
      throw new MalformedURLException(url.getURL());
    }
    // initializeBean must run first: it fills mContentType and mContentName, which setupBean
    // passes to the native createIt.
    bean.initializeBean(strBeanName);
    bean.setupBean();
    return bean;
  }

  //
  // methods overriding VssmBean class methods
  //
  public void install(String[] libDirs) {
    Log.log(5, "ContentLib.install() gets called");
    VssmHelper.initializeLibrary(libDirs);
  }

  public String getBeanType() {
    return TYPE;
  }

  public String getBeanTypeName() {
    return ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("contentlib");
  }

  public void initializeBean(String strName) {
    Log.log(5, "ContentLib.initializeBean() gets called");
    super.initializeBean(strName);

    // strName is in "{type}/{name}" format
    int intIndex = strName.indexOf(VbmURL.URL_SEPARATOR_CHAR);
    // The split is at the first separator only, e.g. "disk/lib1/x" gives type "disk" and name
    // "lib1/x"; with no separator the whole string is the type and the name is empty.
    if (intIndex < 0) {
      mContentType = strName;
      mContentName = "";
    } else {
      mContentType = strName.substring(0, intIndex);
      mContentName = strName.substring(intIndex + 1);
    }
    // Installs the shared static table, which may be null or partly filled if loading it failed.
    setMessageTable(mMsgTable);
  }

  public String[] getBeanNames() {
    Log.log(5, "ContentLib.getBeanNames() gets called");
    try {
      ContentLibID[] cliList = VssmHelper.enumContentLibs();
      Vector libVector = new Vector();

      for (int i = 0; i < cliList.length; i++) {
        Log.log(5, "Found ContentLib: " +
          cliList[i].type + "/" + cliList[i].name);
        // Each entry uses the "type/name" form, so it can be passed straight to initializeBean.
        libVector.addElement(cliList[i].type + "/" + cliList[i].name);
      }
      String[] libs = new String[libVector.size()];
      libVector.copyInto(libs);
      if (libs.length == 0) {
        Log.log(5, "No ContentLib found");
      }
      return libs;
    } catch (VSSMException e) {
      Log.log(1, "Exception " + e + " occurs in " +
        "initializing " + TYPE + " Bean");
      return (new String [0]);
    }
  }

  public void setupBean() throws Exception {
    int retVal = createIt(mContentType, mContentName);
    // check for return code
    if (retVal != 0) {
      String strMsg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("nolib");
      Log.log(1,
        "Exception at ContentLib.setupBean(): " + strMsg);
      // The native return code is narrowed to short, so codes outside the short range wrap.
      throw new VSSMException(strMsg, (short) retVal,
        (short) 0);
    }
  }

  private native int createIt(String contentType, String contentName) throws VSSMException;

  public void closeBean() {
    // The superclass closes first, then the native handle is released, then the cookie is cleaned
    // up.
    super.closeBean();
    closeHandle();
    cleanupCookie();
  }

  private native void closeHandle();

  // methods overriding VssmBean class methods
  public void addVssmListener(VssmListener l) throws VSSMException {
    super.addVssmListener(l);
  }

  public void removeVssmListener(VssmListener l) throws VSSMException {
    super.removeVssmListener(l);
  }

  public long getMaxRate() throws VSSMException {
    return getMaxRate0();
  }

  private native long getMaxRate0() throws VSSMException;

  public MediaContent[] enumMediaContents() throws VSSMException {
    return enumMediaContents0();
  }

  private native MediaContent[] enumMediaContents0() throws VSSMException;

  public MediaContent getMediaContent(String strName) throws VSSMException {
    // Callers may pass a vbm URL, a VSSM URL or a bare clip name; each becomes a bare clip name
    // before the native call.
    return getMediaContent0(toMediaClipName(strName));
  }

  private native MediaContent getMediaContent0(String strName) throws VSSMException;

  public void setMediaContentInfo(String strName, 
    String strMetaData, long contentLength, Time updateTime) throws VSSMException {
    // updateTime is converted to VSSM time here, so a null updateTime throws NullPointerException.
    setMediaContentInfo0(toMediaClipName(strName),
      strMetaData, contentLength, updateTime.toVssmTime());
  }

  private native void setMediaContentInfo0(String strName, 
    String strMetaData, long contentLength, long updateTime) throws VSSMException;

  public void createMediaContent(String strName, long createTime) throws VSSMException {
    // createTime goes to native code as a raw long, unlike setMediaContentInfo, which converts a
    // Time.
    createMediaContent0(toMediaClipName(strName), createTime);
  }

  private native void createMediaContent0(String strName, long createTime) throws VSSMException;

  public void deleteMediaContent(String strName) throws VSSMException {
    deleteMediaContent0(toMediaClipName(strName));
  }

  private native void deleteMediaContent0(String strName) throws VSSMException;

  public void renameMediaContent(String oldName, String newName) throws VSSMException {
    // Each name is normalized on its own, so the old and new names may be given in different URL
    // forms.
    renameMediaContent0(toMediaClipName(oldName), toMediaClipName(newName));
  }

  private native void renameMediaContent0(String oldName, String newName) throws VSSMException;

  public void resizeMediaContent(String strName, long newlength) throws VSSMException {
    resizeMediaContent0(toMediaClipName(strName), newlength);
  }

  private native void resizeMediaContent0(String strName, long newlength) throws VSSMException;

  public ContentLibID getInfo() throws VSSMException {
    Log.log(5, "ContentLib.getInfo() gets called");
    return getInfo0();
  }

  private native ContentLibID getInfo0() throws VSSMException;

  public void startOMDGeneration(String strName, long start,
    MetadataLevel level) throws VSSMException {
    Log.log(5, "ContentLib.startOMDGeneration() gets called");
    // Unlike the other content operations, the name is passed without toMediaClipName, and the
    // level goes across as its int value.
    generateOMD(strName, start, level.value());
  }

  private native void generateOMD(String name, long start, int level) throws VSSMException;
}
