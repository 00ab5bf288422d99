/*
 * Copies a media clip, or its span between start and stop, from one content library URL to another
 * through a native transfer, and reports progress to listeners as events. install loads the native
 * library. initializeBean gives the static event-message table to the base bean. setupBean opens
 * the transfer handle in mHandle that startMigration and abort use, so it must run first;
 * closeBean releases it. startMigration reads the source clip's byte length, creates or resizes
 * the destination to that length, fires STARTED, runs the transfer at mRate, and ends with STOPPED
 * or with ERROR plus an exception.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Serializer;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.util.Hashtable;
import java.util.ResourceBundle;

public class Migrator extends AbstractBean {

    public static final String TYPE = "Migrator";
    public static final String NAME = "Vssmx";
    public static final int ID = 0x4D696772;//"Migr"
    
    public static final int ON = 0x01;
    public static final int OFF = 0x02;
    public static final int STARTED = 0x03;
    public static final int STOPPED = 0x04;
    public static final int ERROR = 0x05;
    public static final int STATUS = 0x06;
    public static final int DEFAULT_RATE = 6000000;
    
    /**
     * Native transfer handle from setupBean. It is 0 until then and is shared by transferFile,
     * abortTransfer and closeTransferHandle.
     */
    private long mHandle;
    /**
     * Shared by all Migrator instances; maps each event code from ON through STATUS to its
     * localized text.
     */
    private static Hashtable mMsgTable;

    static {
        // A missing resource key is logged and swallowed. If "migev1" is missing the table stays
        // null; if a later key is missing, only the earlier codes are present.
        try {
            ResourceBundle resource;
            resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String msg;
            msg = resource.getString("migev1");
            mMsgTable = new Hashtable();
            mMsgTable.put(new Integer(ON), msg);
            
            msg = resource.getString("migev2");
            mMsgTable.put(new Integer(OFF), msg);
            
            msg = resource.getString("migev3");
            mMsgTable.put(new Integer(STARTED), msg);

            msg = resource.getString("migev4");
            mMsgTable.put(new Integer(STOPPED), msg);

            msg = resource.getString("migev5");
            mMsgTable.put(new Integer(ERROR), msg);

            msg = resource.getString("migev6");
            mMsgTable.put(new Integer(STATUS), msg);
        } catch (Throwable t) {
            Log.log(1,
                        "Exception in initializing message table for Migrator: "
                                + t);
        }
    }

    /**
     * Per-instance rate in bits per second, used by each later startMigration until
     * setMigrationRate changes it.
     */
    private long mRate = DEFAULT_RATE;

    /**
     * The constructor of Migrator.
     *
     *
     */
    public Migrator() {
    }           

    public void install(String[] originator) {

	// native library initialization
	Log.log(5, "Migrator.install() gets called");

        VssmHelper.initializeLibrary(originator);
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        ResourceBundle resource;
        resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
        return resource.getString("migrator");
    }

    /**
     * Migrator is a singleton factory, therefore the one and only bean name
     * is returned.
     *
     * @return an array which contains one and only name.
     */
    public String[] getBeanNames() {
        Log.log(5, "Migrator.getBeanNames() gets called");
        String[] beanNames = new String[1];

        beanNames[0] = NAME;

        return beanNames;
    }


    public void initializeBean(String originator) {
        Log.log(5, "Migrator.initializeBean() gets called");
        super.initializeBean(originator);

        setMessageTable(mMsgTable);
    }

    public void setupBean() throws Exception {
        mHandle = VssmHelper.openTransferHandle(); 
    }        

    public void closeBean() {

        // A failing native close is logged with the handle value and never propagates to the
        // caller.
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
     * Set the migration rate this file transfer operation
     * 
     * @param bitPerSecond transfer rate in bits per second 
     */
    public void setMigrationRate(long bitPerSecond) {
        // Not validated; only transfers started after this call use the new value.
        mRate = bitPerSecond;
    }



    /**     
     * start migration of a media clip from source URL
     *  to the destination URL.
     *
     * @param srcUrl source file path
     */    
    public void startMigration(String srcUrl, 
			       Time start, Time stop,
			       String dstUrl, boolean mustOverwrite) 
	throws Exception {
 
	VbmURL url = new VbmURL(srcUrl);

	// The source library is opened only to read the clip's details. It is closed on both success
	// and failure before the destination library is opened.
	ContentLib clip = ContentLib.getInstance(url, this.getClass().getClassLoader());

	MediaContent mediaContentSrc = null;
	try {
	    // Looked up by the full source URL, while the destination is matched against enumerated
	    // names using the name from getTail(3).
	    mediaContentSrc = clip.getMediaContent(srcUrl);
	} catch(Exception e) {
	    clip.closeBean();
	    throw e;
	}
	clip.closeBean();

        url = new VbmURL(dstUrl);
        clip = ContentLib.getInstance(url, this.getClass().getClassLoader());
	try {

  	    String name = url.getTail(3);  // retrieve file path 

	    MediaContent[] mediaFiles = clip.enumMediaContents();

	    boolean exist = false;
	    for(int i = 0; i < mediaFiles.length; i++) {
		// Exact, case-sensitive comparison against every destination content name.
		if(mediaFiles[i].name.equals(name)) {
		    exist = true;
		    break;
		}
	    }
        
	    if(exist) {
		Log.log(3, "Specified file exist");
		if(mustOverwrite) {
		Log.log(5, "Migrator: resize existing clip " + 
			name + " to " + mediaContentSrc.lengthInBytes + " bytes");
		    // The destination is sized to the whole source clip's lengthInBytes, even when start
		    // and stop select only part of it.
		    clip.resizeMediaContent(name, mediaContentSrc.lengthInBytes);
		} else {

		    ResourceBundle resource;
		    resource = 
			ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		    String errMsg = resource.getString("ferr1");
		    throw new FileAccessException(errMsg);
		}
	    } else { 
		Log.log(5, "Migrator: creating an new clip " + 
			name + " in " + mediaContentSrc.lengthInBytes + " bytes");
		clip.createMediaContent(name, 
					mediaContentSrc.lengthInBytes);
	    }
	    // Runs for both new and resized clips, writing an empty string, 0 and a zero Time as the
	    // clip's info.
	    clip.setMediaContentInfo(name, "", 0L, Time.fromNanoseconds(0L));

	} catch(Exception ex) {
	    clip.closeBean();
	    throw ex;
	}
	clip.closeBean();


       // notify listeners that the transfer has started
      Time timeStamp = Time.timeOfDay();
      // STARTED fires only once the destination is ready and both libraries are closed, so earlier
      // failures throw without any event.
      fireVssmEvent(new VssmEvent(this, 
                                  timeStamp.toNanoseconds(), 
                                  ID, 
                                  STARTED, 
                                  null, 
                                  null));
      
       // The caller's start and stop are passed through unchanged, with the current mRate and the
       // handle from setupBean; zero means success.
       int result = VssmHelper.transferFile( srcUrl, 
                                             start, 
                                             stop, 
                                             dstUrl, 
                                             mRate, 
                                             mHandle );

       if (result != 0) {
	   timeStamp = Time.timeOfDay();
	   // The raw result travels in the ERROR event as a serialized Integer. The exception's short
	   // cast wraps large codes: 70000 becomes 4464.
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
     * Abort data transfer in progress 
     */
    public void abort () throws Exception  {
	// Uses the same handle as transferFile; without a prior setupBean it passes 0.
	VssmHelper.abortTransfer(mHandle);
    }

    static ContentLib getContentLib(VbmURL url, ClassLoader loader) 
	throws Exception {
	return  ContentLib.getInstance(url, loader);
    }

}
