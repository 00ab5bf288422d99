package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Serializer;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * A Bean that provides content exporting service.
 */
public class Exporter extends AbstractBean {

    public static final String TYPE = "Exporter";
    public static final String NAME = "Vssmx";
    // the name of a bean has to be unique
    // so having an unique ID is a good way to do this
    public static final int ID = 'E' << 24 | 'x' << 16 | 'p' << 8 | 'o';

    // Event IDs
    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int STARTED = 3;
    public static final int STOPPED = 4;
    public static final int ERROR = 5;
    public static final int STATUS = 6;

    // Transfer handle
    private long       mHandle;

    // Event message table
    private static Hashtable mMsgTable;

    // Default transfer rate.
    public static final int DEFAULT_RATE = 6000000;

    private long        mRate;

    static {
	try {
	    ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	    String msg;
	    	    
	    msg = rb.getString("expev1");
	    mMsgTable = new Hashtable();
	    mMsgTable.put(new Integer(ON), msg);

	    msg = rb.getString("expev2");
	    mMsgTable.put(new Integer(OFF), msg);

	    msg = rb.getString("expev3");
	    mMsgTable.put(new Integer(STARTED), msg);

	    msg = rb.getString("expev4");
	    mMsgTable.put(new Integer(STOPPED), msg);

	    msg = rb.getString("expev5");
	    mMsgTable.put(new Integer(ERROR), msg);

	    msg = rb.getString("expev6");
	    mMsgTable.put(new Integer(STATUS), msg);
	} catch (Throwable t) {
	    Log.log(1, 
		      "Exception in initializing message table for Exporter: " 
		      + t);
	}
    }

    /**
     * Constructor.
     */
    public Exporter() {
        
	// Defaults
	mRate = DEFAULT_RATE;
    }

    /**
     * Installs bean type.
     *
     * @param args command line arguments for this installation.
     */

    public void install(String[] args) {
	Log.log(5, "Exporter.install() gets called");
        VssmHelper.initializeLibrary(args);
    }

    /**
     * Returns internal bean type of this bean.
     *
     * @return internal bean type
     */
    public String getBeanType() {
        return TYPE;
    }

    /**
     * Returns a localized external bean type name.
     *
     * @return localized external bean type name
     */
    public String getBeanTypeName() {
        ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
        return rb.getString("exporter");
    }

    /**
     * Returns bean names.
     *
     * @return bean names
     */

    public String[] getBeanNames() {
	Log.log(5, "Exporter.getBeanNames() gets called");
	String[] beanNames = new String[1];
        beanNames[0] = NAME;

        return beanNames;
    }        

    /**
     * Do intialization for this server bean here.
     *
     * @param beanName the name of this bean
     *
     */
    public void initializeBean(String beanName) {
	Log.log(5, "Exporter.initializeBean() gets called");
	super.initializeBean(beanName);
	setMessageTable(mMsgTable);
    }

    /**
     * Activate this server bean and open a transfer handle.
     *
     * @exception Exception Failed to open the transfer handle.
     */
    public void setupBean() throws Exception {
	mHandle = VssmHelper.openTransferHandle();
    }

    /**
     * Closes this server bean and its transfer handle.
     */
    public void closeBean() {
	try {
	    VssmHelper.closeTransferHandle(mHandle);
	} catch (Throwable t) {
	    Log.log(1, 
			  "Exception in closing Importer: "+
			  mHandle);
	}
    }

    /**
     * Adds VssmListner. 
     *
     * @param vl the VssmListener to be added as an listener.
     * @exception VSSMException 
     */
    public void addVssmListener(VssmListener vl) throws VSSMException {
	super.addVssmListener(vl);
    }

    /**
     * Removes VssmListner. 
     *
     * @param vl the VssmListener to be removed.
     * @exception VSSMException 
     */
    public void removeVssmListener(VssmListener vl) throws VSSMException {
	super.removeVssmListener(vl);
    }

    /**
     * Sets the bandwidth the Exporter can use.
     * @param rate Bandwidth.
     */
    public void setExportRate(long rate) {
        mRate = rate;
    }

    /**
     * Exports a file to an external media.
     *
     * @param content A VBM URL to content.
     *              		It must not be null.
     * @param from A media time to define the starting point of content.
     * @param to A media time to define the end point of content. 
     * @param destination Specifies the URL of destination file. 
     *           Only for the "file:" scheme the destination is checked
     *           before the transfer.
     * @param overwrite A flag to indicate if you want to overwrite 
     *            the content if the specified file exists or not.
     *
     * @exception FileAccessException If the content cannot be found,
     *           the specified media file already exists, 
     *           or this Exporter does not have sufficient privilege to 
     *            access the file.
     * @exception VSSMException If this Exporter cannot export the file.
     */
    public void startExporting(String content, Time from, Time to, String destination, boolean overwrite) 
	throws Exception {
	// Make sure that we have the file available at first
	ContentLib lib;
	VbmURL vu = new VbmURL(content);
	lib = ContentLib.getInstance(vu, this.getClass().getClassLoader());

	try {
	    // Checks if we have this specfied file
	    String fileName = vu.getTail(3);
	    MediaContent[] mcs = lib.enumMediaContents();
	    boolean found = false;
	    for (int i = 0; i < mcs.length; i++) {
		if (mcs[i].name.equals(fileName)) {
		    found = true;
		    break;
		}
	    }
	    if (found == false) {
		ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		String message = rb.getString("ferr3");
		throw new FileAccessException(message);
	    }
	    lib.getMediaContent(content);
	} catch (Exception e) {
	    lib.closeBean();
	    throw e;
	}
	lib.closeBean();

	// Checks the destination
	if (destination.startsWith("file:")) {
	    int len = "file:".length();
	    String dest = destination.substring(len);

	    // Ignore any slashes following "file:"
	    while((dest.length() > 0) && 
		  (dest.charAt(0) == VbmURL.URL_SEPARATOR_CHAR)) {
		dest = dest.substring(1);
	    }
	    // Prefix with the system dependent separator
	    dest = File.separator + dest;

	    File mediaFile = new File(dest); 
	    if (mediaFile.exists()) {
		Log.log(5, "Specified destination file exist");
		if (!mediaFile.isFile() || !mediaFile.canWrite()) {
		    ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		    String message = rb.getString("ferr4");
		    throw new FileAccessException(message);
		}
		if (overwrite == false) {
		    ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		    String message = rb.getString("ferr1");
		    throw new FileAccessException(message);
		} else { // Overwrite is allowed. Now delete the existing file
		    if (!mediaFile.delete()) {
			ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
			String message = rb.getString("ferr4");
			throw new FileAccessException(message);
		    }
		}
	    } 
	    /*
	     * Now let's see if we can open the file for writing 
	     */
	    OutputStreamWriter osw = new FileWriter(mediaFile);
	    osw.flush();
	    osw.close();
	} 

	// Time before sending a notification about starting the transfer
	Time curr = Time.timeOfDay();
	// Notifies the user of the started transfer
	VssmEvent startEvent = new VssmEvent(this, curr.toNanoseconds(), ID, STARTED, null, null);
	// Notifies all apps and beans of this user
	fireVssmEvent(startEvent);

	int err = VssmHelper.transferFile(content, from, to, destination, 
					  mRate, mHandle);
	if (err != 0) {
	    // Time before sending a notification
	    Time errTime = Time.timeOfDay();
	    // Make an event to notify the user about this VSSM error
	    Integer code = new Integer(err);
	    byte[] iParams = Serializer.toByteCode(code);
	    VssmEvent errEvent = new VssmEvent(this, errTime.toNanoseconds(), ID, 
					       ERROR, iParams, null); 
	    // Notifies all apps and beans of this user
	    fireVssmEvent(errEvent);
	    ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	    String message = rb.getString("ferr2");
	    throw new VSSMException(message, (short) err, (short)0);
	}
	// Time before sending a notification about the completed transfer
	Time stoppedtime = Time.timeOfDay();
	// Notifies the user of the completed transfer
	VssmEvent stopEvent = new VssmEvent(this, stoppedtime.toNanoseconds(), ID, STOPPED, null, null);
	// Notifies all apps and beans of this user
	fireVssmEvent(stopEvent);
    }
    
    /**
     * Aborts exporting. 
     *
     * @exception Exception 
     */
    public void abort() throws Exception {
        VssmHelper.abortTransfer(mHandle);
    }
}
