/*
 * Imports a source file into a content-library clip through a native transfer handle, and reports
 * progress as events. A static block loads localized descriptions for event codes ON through
 * STATUS into one shared table, which initializeBean hands to the base class. setupBean must run
 * before startImporting or abort, because it opens the handle that both of them use; closeBean
 * releases that handle. startImporting checks a local file source, creates or resizes the
 * destination clip, and fires STARTED. It then runs the transfer at mRate and fires STOPPED, or
 * fires ERROR and throws.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Serializer;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.io.File;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Interface definition of VSSM Importer bean end-node
 * implementation
 */

public class Importer
    extends AbstractBean {
    public static final String TYPE = "Importer";
    public static final String NAME = "Vssmx";
    public static final int ID = 1231974511;

    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int STARTED = 3;
    public static final int STOPPED = 4;
    public static final int ERROR = 5;
    public static final int STATUS = 6;

    private long mHandle;

    /**
     * Shared by every Importer. If the bundle fails to load, the table stays null; if a later key
     * is missing, it holds only the entries loaded before that key. The failure is only logged.
     */
    private static Hashtable mMsgTable;

    static {
        try {
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");

            String desc = rb.getString("impev1");
            mMsgTable = new Hashtable();
            mMsgTable.put(new Integer(ON), desc);
            desc = rb.getString("impev2");
            mMsgTable.put(new Integer(OFF), desc);
            desc = rb.getString("impev3");
            mMsgTable.put(new Integer(STARTED), desc);
            desc = rb.getString("impev4");
            mMsgTable.put(new Integer(STOPPED), desc);
            desc = rb.getString("impev5");
            mMsgTable.put(new Integer(ERROR), desc);
            desc = rb.getString("impev6");
            mMsgTable.put(new Integer(STATUS), desc);
        } catch (Throwable e) {
            Log.log(1,
                    "Exception in initializing message table for Importer: " + e);
        }

    }


    public void install(String[] libLocations) {
        Log.log(5, "Importer.install() gets called");
        VssmHelper.initializeLibrary(libLocations);
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        ResourceBundle rb = ResourceBundle.getBundle(
            "com.sun.broadcaster.vssmbeans.VssmResources");
        return rb.getString("importer");
    }

    public String[] getBeanNames() {
        Log.log(5, "Importer.getBeanNames() gets called");
        return new String[] { NAME };
    }

    public void initializeBean(String beanName) {
        Log.log(5, "Importer.initializeBean() gets called");
        super.initializeBean(beanName);

        // Gives the base class the static code-to-description table, which may be null or partial
        // as described above.
        setMessageTable(mMsgTable);
    }

    public void setupBean()
        throws Exception {
        // Until this runs, mHandle is 0, and transferFile, abortTransfer and closeTransferHandle
        // would receive that 0.
        mHandle = VssmHelper.openTransferHandle();
    }

    public void closeBean() {
        try {
            // A failure is logged with the handle value and swallowed, so closeBean never throws.
            VssmHelper.closeTransferHandle(mHandle);
        } catch(Throwable e) {
            Log.log(1, "Exception in closing Importer: "
                        + mHandle);
        }
    }

    public void addVssmListener(VssmListener listener) throws VSSMException {
        super.addVssmListener(listener);
    }

    public void removeVssmListener(VssmListener listener) throws VSSMException {
        super.removeVssmListener(listener);
    }

    public static final int DEFAULT_RATE = 6000000;

    /**
     * Passed as the rate argument of every transferFile call. It stays at DEFAULT_RATE unless
     * setImportRate replaces it.
     */
    private long mRate = DEFAULT_RATE;; 

    public void setImportRate(long rate) {
        mRate = rate;
    }

    public void startImporting(final String srcURL, 
                               final String dstURL, long size, boolean overwrite)
        throws Exception {

        int rc = 0;

        String filename;

        // Only "file:" sources are checked locally; sources with any other scheme skip straight to
        // destination preparation.
        if (srcURL.startsWith("file:")) {
            filename = srcURL.substring("file:".length());
            // strip leading URL separators before building the local path
            while ((filename.length() > 0) && 
                   (filename.charAt(0) == VbmURL.URL_SEPARATOR_CHAR)) {
                filename = filename.substring(1);
            }
            // Any run of leading separators collapses to a single File.separator, so "file:"
            // followed by three separators and "a.mpg" becomes File.separator + "a.mpg".
            filename = File.separator + filename;

            File srcFile = new File(filename);

            // A missing, non-regular or unreadable source fails with ferr3 before the destination
            // library is opened.
            if ((!srcFile.exists()) ||
                (!srcFile.isFile()) ||
                (!srcFile.canRead())) {
                ResourceBundle rb = ResourceBundle.getBundle(
                    "com.sun.broadcaster.vssmbeans.VssmResources");
                String rcMessage = rb.getString("ferr3");

                throw new FileAccessException(rcMessage);
            }
        }

        VbmURL dstVbmURL = new VbmURL(dstURL);
        // The library is opened here and must be closed whether or not preparation succeeds, which
        // is why closeBean appears both in the catch and after it.
        ContentLib dstCL = ContentLib.getInstance(dstVbmURL,
            this.getClass().getClassLoader());
        try {
            String dstTail = dstVbmURL.getTail(3);

            // The clip name from getTail(3) is matched by exact string equality against each
            // listed clip name.
            MediaContent[] mcs = dstCL.enumMediaContents();

            boolean bfound = false;
            for (int i = 0; i < mcs.length; i++) {
                if (mcs[i].name.equals(dstTail)) {
                    bfound = true;
                    break;
                }
            }

            // If the clip exists and overwrite is false, ferr1 is raised; with overwrite, the clip
            // is resized to size bytes. If it does not exist, it is created with size bytes.
            if (bfound) {
                Log.log(3, "Specified destination file exist");
                if (!overwrite) {
                    ResourceBundle rb = ResourceBundle.getBundle(
                        "com.sun.broadcaster.vssmbeans.VssmResources");
                    String rcMessage = rb.getString("ferr1");
                    throw new FileAccessException(rcMessage);
                } else {
                    Log.log(5, "Importer: resize existing clip " +
                            dstTail + " to " + size + " bytes");
                    dstCL.resizeMediaContent(dstTail, size);
                }
            } else {
                Log.log(5, "Importer: creating an new clip " +
                        dstTail + " in " + size + " bytes"); //size in bytes
                dstCL.createMediaContent(dstTail, size);
            }

            // Runs for both new and resized clips, resetting the clip info to an empty string, 0
            // and a zero time.
            dstCL.setMediaContentInfo(dstTail, "", 0L, Time.fromNanoseconds(0L));
                                      
        } catch (Exception e) {
            dstCL.closeBean(); 
            throw e;
        }
        dstCL.closeBean(); 

        Time currTime = Time.timeOfDay();
        // STARTED fires only after the destination is ready, so a failure above throws without
        // firing any event.
        fireVssmEvent(new VssmEvent(this, currTime.toNanoseconds(), ID, STARTED, null, null));

        rc = VssmHelper.transferFile(srcURL, Time.fromVssmTime(0L), Time.fromVssmTime(-1L), 
                                     dstURL, mRate, mHandle);

        // On a nonzero code, the ERROR event carries rc serialized as an Integer, and the
        // exception carries rc cast to short.
        if (rc != 0) {
            currTime = Time.timeOfDay();
            byte[] extraInfo = Serializer.toByteCode(new Integer(rc));
            fireVssmEvent(new VssmEvent(this, currTime.toNanoseconds(), ID, ERROR, extraInfo, null));

            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");
            String rcMessage = rb.getString("ferr2");
            
            throw new VSSMException(rcMessage,
                                    (short)rc,
                                    (short)0);
        } 

        currTime = Time.timeOfDay();
        // STOPPED fires only when transferFile returned 0.
        fireVssmEvent(new VssmEvent(this, currTime.toNanoseconds(), ID, STOPPED, null, null));
    }


    public void abort() 
        throws Exception {
        // Targets the handle opened by setupBean, so it acts on whatever transfer that handle is
        // currently running.
        VssmHelper.abortTransfer(mHandle);
    }
}
