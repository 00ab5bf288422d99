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

/**  The Content Library bean class. This bean opens a Vssm content library,
  *  manages all content type resources and serves as a center for all 
  *  content library resources (e.g. MediaContents). 
  */

public class ContentLib extends VssmBean {

    public static final int CREATED = 1;
    public static final int REMOVED = 2;
    public static final int RENAMED = 3;
    public static final int RESIZED = 4;
    public static final int METADATA_CHANGED = 5;

    /**
     * One table is shared by all instances. It stays null if the first resource lookup fails and
     * may be partly filled if a later one fails.
     */
    private static Hashtable mMsgTable;
    static {
        // Throwable is caught so a missing bundle or key does not stop the class from loading.
        // Events then fire without table text.
        try {
            ResourceBundle msgs = ResourceBundle
                    .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");

            String msg = null;

            msg = msgs.getString("clibev1");
            mMsgTable = new Hashtable();
            mMsgTable.put(new Integer(CREATED), msg);

            msg = msgs.getString("clibev2");
            mMsgTable.put(new Integer(REMOVED), msg);

            msg = msgs.getString("clibev3");
            mMsgTable.put(new Integer(RENAMED), msg);

            msg = msgs.getString("clibev4");
            mMsgTable.put(new Integer(RESIZED), msg);

            msg = msgs.getString("clibev5");
            mMsgTable.put(new Integer(METADATA_CHANGED), msg);

        } catch (Throwable e) {
            Log.log(1, 
                    "Exception in initializing message table for " + 
                    ContentLib.TYPE + ": " + e);
        }
    }

    /**
     * TYPE is a compile-time constant, so the static block above can use it despite appearing
     * earlier in the file.
     */
    public final static String TYPE = "ContentLib";
    public final static int ID = 0;

    /**
     * Filled by initializeBean from a bean name of the form type/name; the name part is "" when
     * there is no separator.
     */
    private String mContentType;
    private String mContentName;

    /** Convert VBM URL into VSSM URL. */

    static String toVssmURL(String vbmURL) throws InvalidURLException {

        // VBM URL should be in the format - 
        //      vbm://<host>:<port#>/<content lib type>/<content lib name>/<media content name>

        if (!vbmURL.startsWith("vbm:")) {
            // Anything not starting with "vbm:" is returned unchanged.
            Log.log(3, "ContentLib.toVssmURL() - not VBM URL");
            return vbmURL;
        }
               
        VbmURL url = new VbmURL(vbmURL);

        String type = url.getField(0);

        // The first field is matched ignoring case, over the first TYPE.length() characters only.
        if (!type.regionMatches(true, 0, TYPE, 0, TYPE.length())) {
            Log.log(3, "ContentLib.toVssmURL() "+
                               "- not VBM ContentLib URL");
            ResourceBundle msgs = ResourceBundle
                    .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String msg = msgs.getString("urlerr1");
            throw new InvalidURLException(msg);
        }

        // Only URLs naming this host are converted, because the VSSM form built below carries no
        // host.
        if (!isLocalhost(url)) {
            ResourceBundle msgs = ResourceBundle
                    .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String msg = msgs.getString("urlerr2");
            throw new InvalidURLException(msg);
        }

        StringBuffer sbURL = new StringBuffer();
        sbURL.append(VssmHelper.URL_PREFIX); // vssm:/
        sbURL.append("/");                   // vssm://
        sbURL.append("/");                   // vssm:///
        sbURL.append(url.getField(1));       // vssm:///<lib type>
        sbURL.append("/");                   // vssm:///<lib type>/
        sbURL.append(url.getField(2));       // vssm:///<lib type>/<lib name>
        sbURL.append("/");                   // vssm:///<lib type>/<lib name>/
        sbURL.append(url.getTail(3));        // vssm:///<lib type>/<lib name>/<mc name>

        return sbURL.toString();
    }

    /** Return Media Content name from URL(VBM or VSSM). */

    static String toMediaClipName(String url) throws InvalidURLException {

        String mcName = null;

        if (url.startsWith("vbm:")) {
            VbmURL vurl = new VbmURL(url);

            String type = vurl.getField(0);
    
            if (!type.regionMatches(true, 0, TYPE, 0, TYPE.length())) {
                ResourceBundle msgs = ResourceBundle
                        .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
                String msg = msgs.getString("urlerr1");
                throw new InvalidURLException(msg);
            }

            if (!isLocalhost(vurl)) {
                ResourceBundle msgs = ResourceBundle
                        .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
                String msg = msgs.getString("urlerr2");
                throw new InvalidURLException(msg);
            }

            // An empty or missing name is rejected below, not passed to native code.
            mcName = vurl.getTail(3); // <MC name> might have "/" char in it
            if (mcName == null || mcName.length() <= 0) {
                ResourceBundle msgs = ResourceBundle
                        .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
                String msg = msgs.getString("urlerr3");
                throw new InvalidURLException(msg);
            }
        } else if (url.startsWith(VssmHelper.URL_PREFIX)) {
            int index = VssmHelper.URL_PREFIX.length();
            index = url.indexOf("/", index+3); // "vssm:///<lib type>"
            if (index < 0) { // "vssm:/"
                ResourceBundle msgs = ResourceBundle
                        .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
                String msg = msgs.getString("urlerr3");
                throw new InvalidURLException(msg);
            }
            int offset = url.indexOf("/", index+1); // "vssm:///<lib type>/<lib name>"
            if (offset < 0) {
                ResourceBundle msgs = ResourceBundle
                        .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
                String msg = msgs.getString("urlerr3");
                throw new InvalidURLException(msg);
            }
            mcName = url.substring(offset+1);
            if (mcName == null || mcName.length() <= 0) {
                ResourceBundle msgs = ResourceBundle
                        .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
                String msg = msgs.getString("urlerr3");
                throw new InvalidURLException(msg);
            }
        } else {
            Log.log(3, "ContentLib.toMediaClipName() "+
                               "- not VBM/VSSM URL: "+url);
            // A string with neither prefix is treated as a bare media content name.
            return url;
        }

        return mcName;
    }

    /** Return true if the url host is the same as the local host 
        otherwise return false. */

    private static boolean isLocalhost(VbmURL url) {
        try {
            // compare and check if localhost
            String hostName = url.getHostField(); // get host name from URL

            // remove domain extension
            int dx = hostName.indexOf(".");
            // Keeps only the part before the first "." or, if there is none or the host is a
            // numeric address, before the first ":".
            // Both "h.example.com:80" and "h:80" give "h".
            if (dx < 0 || hostName.matches("[0-9.]+(:.*)?")) dx = hostName.indexOf(":");
            if (dx >= 0) hostName = hostName.substring(0, dx);

            InetAddress otherHost = InetAddress.getByName(hostName);
            InetAddress localHost = InetAddress.getLocalHost();
            // Compares resolved addresses, so any name resolving to the local host address passes.
            // A name that cannot be resolved counts as not local.
            if (!localHost.equals(otherHost)) {
                Log.log(3, "ContentLib.isLocalhost() "+
                                   "- not on this host");
                return false;
            }
        } catch (java.net.UnknownHostException e) {
            Log.log(3, "ContentLib.isLocalhost() "+
                               "- unable to get localhost");
            return false;
        }

        return true;
    }

    /** Return a ContentLib instance from a associated VBM URL. */

    static ContentLib getInstance(VbmURL url, ClassLoader parent) 
        throws Exception {

        ContentLib bean = (ContentLib) Beans.instantiate(parent, 
            "com.sun.broadcaster.vssmbeans.ContentLib");

        // The library name comes from the first three path fields; an empty name is reported as a
        // malformed URL.
        String clName = (new VbmURL(url.truncate(3))).getName();
        if (clName == null || clName.length() <= 0) {
            throw new MalformedURLException(url.getURL());
        }

        // Must precede setupBean, which uses the type and name parsed here.
        bean.initializeBean(clName);
        bean.setupBean();

        return bean;
    }



    /* 
     * Java methods
     */

    public void install(String[] libraryNames) {
        Log.log(5,"ContentLib.install() gets called");
        VssmHelper.initializeLibrary(libraryNames);
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        ResourceBundle msgs = ResourceBundle
                .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");

        return msgs.getString("contentlib");
    }

    /** Set up the bean with the specified name.
     *
     * @param name the name of the bean.
     */

    public void initializeBean(String name) {
        Log.log(5,"ContentLib.initializeBean() gets called");
        super.initializeBean(name);

        // Splits at the first separator only. "NFS_disk/lib1/x" gives type "NFS_disk" and name
        // "lib1/x".
        int index = name.indexOf(VbmURL.URL_SEPARATOR_CHAR);
        if (index < 0) {
            mContentType = name;
            mContentName = "";
        } else {
            mContentType = name.substring(0, index);
            mContentName = name.substring(index+1);
        }

        // Set here so events fired after initialization get text from the shared table.
        this.setMessageTable(mMsgTable);
    }

    public String[] getBeanNames() {
        Log.log(5,"ContentLib.getBeanNames() gets called");
        String[] libNames = null;

        try {
            ContentLibID[] clibs = VssmHelper.enumContentLibs();
            Vector v = new Vector();
            for (int i=0; i<clibs.length; i++) {
                Log.log(5, "Found ContentLib: "+
                                    clibs[i].type + "/" + clibs[i].name);
                // Entries have the form type/name, the form initializeBean splits.
                v.addElement(clibs[i].type + "/" + clibs[i].name);
            }

            // copy vector contents to string array
            libNames = new String[v.size()];
            v.copyInto(libNames);

            if (libNames.length == 0) {
                Log.log(5, "No ContentLib found");
            }
        } catch (VSSMException e) {
            Log.log(1, "Exception "+e+" occurs in "+
                                              "initializing ContentLib Bean");
            // An empty array, not null, is returned on failure.
            libNames  = new String[0];
        }

        return libNames;
    }


    public void setupBean() throws Exception {
        // The native call returns 0 on success. Any other value becomes the VSSMException error
        // code, narrowed to short.
        int rc = createIt(mContentType, mContentName);

        if (rc != 0) {
            // ContentLibrary creation failed
            ResourceBundle msgs = ResourceBundle
                .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String reason = msgs.getString("nolib");
            Log.log(1, "Exception at ContentLib.setupBean(): " +
                        reason);
            throw new VSSMException(reason, (short)rc, (short)0);
        }
    }
    private native int createIt(String type, String name) throws VSSMException;

    public void closeBean() {

        // The base bean is closed first, then the native handle, then the cookie.
        super.closeBean();

        closeHandle();
        cleanupCookie();
    }
    private native void closeHandle();



    /*
     * VSSM APIs
     */

    /** add a VssmListener to the listener list. 
     *  After this returns successfully, the bean can issue events
     *  to VssmListener. 
     *  @param listener VssmListener to be added.
     */

    public void addVssmListener(VssmListener listener)
        throws VSSMException {

        super.addVssmListener(listener);
    }

    /** remove the specified VssmListener from the listener list.
     *  If the listener is not in the list, the call is ignored.
     *  @param listener VssmListener to be removed.
     */

    public void removeVssmListener(VssmListener listener)
        throws VSSMException {

        super.removeVssmListener(listener);
    }

    /** Get rate capacity of the content library. */

    public long getMaxRate() throws VSSMException {
        return getMaxRate0();
    }

    private native long getMaxRate0() throws VSSMException;

    /** Enumerate all MediaContents stored in this ContentLib and create
     * MediaContent objects for each MediaContent. 
     * @return an array of MediaContent objects in this ContentLib. */

    public MediaContent[] enumMediaContents()
        throws VSSMException {
        
        return enumMediaContents0();
    }

    private native MediaContent[] enumMediaContents0() throws VSSMException;

    /** Create a MediaContent object for the MediaContent specified by 'uri'. 
     * @param uri the URL or name of the MediaContent the object is to be bound. 
     * @return a MediaContent object that corresponds to the uri parameter. */

    public MediaContent getMediaContent(String uri)
        throws VSSMException {

        // uri may be a vbm URL for this host, a vssm URL or a bare name; each resolves to the same
        // media content name.
        return getMediaContent0(toMediaClipName(uri));
    }

    private native MediaContent getMediaContent0(String mediaContentName) throws VSSMException;

    /** Set a list of informations(MetaData, rate and duration) to 
     * the MediaContent specified by 'uri'.
     * @param uri the URL or name of the token MediaContent.
     * @param comment the meta data of the token MediaContent.
     * @param rate captured/encoded/transfer rate of the token MediaContent.
     * @param duration the duration of the token MediaContent. */

    public void setMediaContentInfo(String uri,
                                    String comment,
                                    long rate,
                                    Time duration)
        throws VSSMException {

        // duration must not be null; it is converted to VSSM time before the native call.
        setMediaContentInfo0(toMediaClipName(uri), comment, rate,
                             duration.toVssmTime());
    }

    private native void setMediaContentInfo0(String mediaContentName,
                                             String comment,
                                             long rate,
                                             long duration)
        throws VSSMException;

    /** Create a MediaContent in this ContentLib. 
     * @param uri the URL or name of the MediaContent.
     * @param typeID media type ID of the MediaContent. */

    public void createMediaContent(String uri, long typeID)
        throws VSSMException {

        createMediaContent0(toMediaClipName(uri), typeID);
    }

    private native void createMediaContent0(String mediaContentName, long typeID)
        throws VSSMException;

    /** Delete a MediaContent from this ContentLib. 
     *  (e.g. vssm:///NFS_disk/path1/mcname1)
     * @param uri the URL or name of a MediaContent to be removed. */

    public void deleteMediaContent(String uri)
        throws VSSMException {

        deleteMediaContent0(toMediaClipName(uri));
    }

    private native void deleteMediaContent0(String mediaContentName)
        throws VSSMException;

    /** Rename a MediaContent in this ContentLib. 
     * @param olduri the URL or name of the MediaContent to rename.
     * @param newuri the new URL or name of the MediaContent. */

    public void renameMediaContent(String olduri, String newuri)
        throws VSSMException {

        // Each argument is converted on its own, so old and new may use different forms.
        renameMediaContent0(toMediaClipName(olduri), toMediaClipName(newuri));
    }

    private native void renameMediaContent0(String oldName, String newName)
        throws VSSMException;

    /** Change the size of a MediaContent in this ContentLib. 
     * @param uri the URL or name of the MediaContent.
     * @param newSize the new size of the MediaContent. */

    public void resizeMediaContent(String uri, long newSize)
        throws VSSMException {

        resizeMediaContent0(toMediaClipName(uri), newSize);
    }

    private native void resizeMediaContent0(String mediaContentName, long newSize)
        throws VSSMException;

    /** Get the detailed structure containing the summary information about
     * this ContentLib. */

    public ContentLibID getInfo() 
        throws VSSMException {

        Log.log(5,"ContentLib.getInfo() gets called");
        return getInfo0();
    }

    private native ContentLibID getInfo0() throws VSSMException;

    /** Start OMD generation. */

    public void startOMDGeneration(String mclipName, long num, MetadataLevel level) 
        throws VSSMException {

        Log.log(5,"ContentLib.startOMDGeneration() gets called");
        // level is passed to native code as its integer value.
        generateOMD(mclipName, num, level.value());
    }

    private native void generateOMD(String mclipName, long num, int level)
        throws VSSMException;

}
