/*
 * Prepares a destination clip in a media content library, then copies a source file into it
 * through a native transfer and reports progress to listeners as events. install loads the native
 * library. initializeBean hands the static event-message table to the base bean. setupBean opens
 * the native transfer handle kept in mHandle, which startImporting and abort both use, so it must
 * run before either of them; closeBean releases that handle. startImporting checks a local source
 * file, creates or resizes the destination clip, fires STARTED, runs the transfer at mRate, and
 * ends with STOPPED or with ERROR plus an exception.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Serializer;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.io.File;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class Importer extends AbstractBean {

    public static final String TYPE = "Importer";
    public static final String NAME = "Vssmx";
    public static final int ID = 0x496E706F;//"Inpo"
    
    public static final int ON = 0x01;
    public static final int OFF = 0x02;
    public static final int STARTED = 0x03;
    public static final int STOPPED = 0x04;
    public static final int ERROR = 0x05;
    public static final int STATUS = 0x06;
    
    /**
     * Native transfer handle returned by setupBean. It is 0 until then, and the same value is
     * passed to transferFile, abortTransfer and closeTransferHandle.
     */
    private long mHandle;
    /**
     * Shared by all Importer instances; maps each event code from ON through STATUS to its
     * localized text.
     */
    private static Hashtable mMsgTable;

    public static final int DEFAULT_RATE = 6000000;

    static {
        // Any failure here, such as a missing resource key, is logged and swallowed so the class
        // still loads. If "impev1" is missing the table stays null; if a later key is missing, the
        // table keeps only the codes added before it.
        try {
            ResourceBundle resource;
            resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String msg;
            msg = resource.getString("impev1");
            mMsgTable = new Hashtable();
            mMsgTable.put(new Integer(ON), msg);
            
            msg = resource.getString("impev2");
            mMsgTable.put(new Integer(OFF), msg);
            
            msg = resource.getString("impev3");
            mMsgTable.put(new Integer(STARTED), msg);

            msg = resource.getString("impev4");
            mMsgTable.put(new Integer(STOPPED), msg);

            msg = resource.getString("impev5");
            mMsgTable.put(new Integer(ERROR), msg);

            msg = resource.getString("impev6");
            mMsgTable.put(new Integer(STATUS), msg);
        } catch (Throwable t) {
            Log.log(1,
                        "Exception in initializing message table for Importer: "
                                + t);
        }

    }

    /**
     * Per-instance rate in bits per second, used by each later startImporting until setImportRate
     * changes it.
     */
    private long mRate = DEFAULT_RATE;

    /**
     * The constructor of Importer.
     *
     *
     */
    public Importer() {
    }           

    public void install(String[] originator) {

	// native library initialization
	Log.log(5, "Importer.install() gets called");

        VssmHelper.initializeLibrary(originator);
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        ResourceBundle resource;
        resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
        return resource.getString("importer");
    }

    /**
     * Importer MCOP is singleton, so the one and only bean name is returned.
     *
     * @return an array which contains one and only name.
     */
    public String[] getBeanNames() {
        Log.log(5, "Importer.getBeanNames() gets called");
        String[] beanNames = new String[1];

        beanNames[0] = NAME;
        return beanNames;
    }


    public void initializeBean(String originator) {
        Log.log(5, "Importer.initializeBean() gets called");
        super.initializeBean(originator);

        // Registers the static code-to-text table, which is null or partial if the static
        // initializer failed.
        setMessageTable(mMsgTable);
    }

    public void setupBean() throws Exception {
        mHandle = VssmHelper.openTransferHandle(); 
    }        

    public void closeBean() {
        // Any Throwable from the native close is logged with the handle value and not rethrown, so
        // closing never fails the caller.
        try {
            VssmHelper.closeTransferHandle(mHandle);
        } catch (Throwable t) {
            Log.log(1,
                    "Exception in closing Importer: "
                    + mHandle);
        }
     }

    public void addVssmListener(VssmListener l) throws VSSMException {
        super.addVssmListener(l);
    }

    public void removeVssmListener(VssmListener l) throws VSSMException {
        super.removeVssmListener(l);
    }

    /**
     * Set the import rate this file import operation
     * 
     * @param bitPerSecond transfer rate in bits per second 
     */
    public void setImportRate(long bitPerSecond) {
        // Not validated; only transfers started after this call use the new value.
        mRate = bitPerSecond;
    }

    /**     
     * start importing a file from source URL to the destination URL.
     *
     * @param srcUrl source file path
     */    
    public void startImporting(String srcUrl, String dstUrl, 
			       long bytesFileSize, boolean mustOverwrite) 
	throws Exception {

        String localPath;
 
 
	// Only file: sources are checked here; any other scheme skips straight to the destination
	// setup.
	if(srcUrl.startsWith("file:")) {
	    localPath  = srcUrl.substring("file:".length());
	    while(localPath.length() > 0 && 
		  localPath.charAt(0) == VbmURL.URL_SEPARATOR_CHAR) {
		localPath  = localPath.substring(1);
	    }
  
            File f  = new File(File.separator + localPath);

            // A missing path, a directory or an unreadable file all fail here, before anything is
            // created at the destination.
            if(f.exists() == false || f.isFile() == false || 
	       f.canRead() == false) {

                ResourceBundle resource;
                resource = 
		    ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
                String errMsg = resource.getString("ferr3");

                throw new FileAccessException(errMsg);
            }
        }

	VbmURL url = new VbmURL(dstUrl);
	ContentLib clip = 
	    ContentLib.getInstance(url, this.getClass().getClassLoader());
	// The library instance is closed on every path: the catch closes it before rethrowing, and the
	// normal path closes it after the try.
	try {

  	    String name = url.getTail(3);  // retrieve file path 

	    boolean exist = false;
	    MediaContent[] mediaFiles = clip.enumMediaContents();
	    for(int i = 0; i < mediaFiles.length; i++) {
		// Exact, case-sensitive match against every existing content name.
		if(mediaFiles[i].name.equals(name)) {
		    exist = true;
		    break;
		}
	    }
        
	    if(exist) {
		Log.log(3, "Specified destination file exist");
		if(mustOverwrite) {
		    Log.log(5, "Importer: resize existing clip " + 
			    name + " to " + bytesFileSize + " bytes");
		    // With overwrite, the existing clip is resized to the caller's byte count. Without it,
		    // an existing name throws and the clip is left unchanged.
		    clip.resizeMediaContent(name, bytesFileSize);
		} else {

		    ResourceBundle resource;
		    resource = 
			ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		    String errMsg = resource.getString("ferr1");
		    throw new FileAccessException(errMsg);
		}
	    } else { 
		Log.log(5, "Importer: creating an new clip " + 
			name + " in " + bytesFileSize + " bytes");
		clip.createMediaContent(name, bytesFileSize);
	    }
	    clip.setMediaContentInfo(name, "", 0L, Time.fromNanoseconds(0L));
	} catch(Exception ex) {
	    clip.closeBean();
	    throw ex;
	}
	clip.closeBean();

      // notify listeners that the transfer has started
      Time timeStamp = Time.timeOfDay();
      // STARTED fires only after the destination is ready and the library is closed, so a failed
      // check above throws without firing any event.
      fireVssmEvent(new VssmEvent(this, 
                                  timeStamp.toNanoseconds(), 
                                  ID, 
                                  STARTED, 
                                  null, 
                                  null));
      
       // Uses fixed start and stop times, the current mRate and the handle from setupBean; a zero
       // result counts as success.
       int result = VssmHelper.transferFile( srcUrl, 
                                             Time.fromVssmTime(0L), 
                                             Time.fromVssmTime(-1L), 
                                             dstUrl, 
                                             mRate, 
                                             mHandle );
       
       if (result != 0) {
	   timeStamp = Time.timeOfDay();
	   // The raw result goes into the ERROR event as a serialized Integer. The exception carries
	   // it cast to short, so large codes wrap: 70000 becomes 4464.
	   byte[] code = Serializer.toByteCode(new Integer(result));
	   fireVssmEvent(new VssmEvent(this, 
				       timeStamp.toNanoseconds(), 
				       ID, 
				       ERROR, 
				       code,
				       null));
	   
	   
	   ResourceBundle resource;
	   resource = 
	       ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	   String errMsg = resource.getString("ferr2");
	   throw new VSSMException(errMsg, (short)result, (short)0);
       } else {
           // Handle complete callback
           timeStamp = Time.timeOfDay();
           fireVssmEvent(new VssmEvent(this, 
                                       timeStamp.toNanoseconds(), 
                                       ID, 
                                       STOPPED, 
                                       null, 
                                       null));
       }
    }


    /**
     * Abort data import in progress 
     */
    public void abort () throws Exception  {
	// Uses the same handle as transferFile; without a prior setupBean it passes 0.
	VssmHelper.abortTransfer(mHandle);
    }
}
