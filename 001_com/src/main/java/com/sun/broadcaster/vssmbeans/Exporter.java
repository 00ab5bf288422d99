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
 * 
 * Exporter provides the functionality for copying a single video file to another video file.
 *
 */
public class Exporter extends AbstractBean {
	// Type
	public final static String TYPE = "Exporter";
	
	// Name
	public final static String NAME = "Vssmx";
	
	// Type ID
	public final static int ID = ('E' << 24) + ('x' << 16) + ('p' << 8) + 'o';

    // Event IDs
    public final static int ON = 1;
    public final static int OFF = 2;
    public final static int STARTED = 3;
    public final static int STOPPED = 4;
    public final static int ERROR = 5;
    public final static int STATUS = 6;

	private long mHandle;

	private static Hashtable mMsgTable;

	static {
		try {
			ResourceBundle rb = ResourceBundle.getBundle(
				"com.sun.broadcaster.vssmbeans.VssmResources");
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
		} catch (Throwable x) {
			Log.log(1, 
				"Exception in initializing message table for Exporter: " + x);
		}
	}

	public void install(String[] args) {
		Log.log(5, "Exporter.install() gets called");
		VssmHelper.initializeLibrary(args);
	}

	public String getBeanType() {
		return TYPE;
	}

	public String getBeanTypeName() {
		ResourceBundle rb = ResourceBundle.getBundle(
			"com.sun.broadcaster.vssmbeans.VssmResources");
		return rb.getString("exporter");
	}

	/**
	 * Returns Vssmx, which is the name of the unique Vssmx on VSSM.
	 */
	public String[] getBeanNames() {
		Log.log(5, "Exporter.getBeanNames() gets called");

		String[] names = new String[1];
		names[0] = NAME;
		return names;
	}

	public void initializeBean(String url) {
		Log.log(5, "Exporter.initializeBean() gets called");

		super.initializeBean(url);

		setMessageTable(mMsgTable);
	}

	public void setupBean() throws Exception {
		 mHandle = VssmHelper.openTransferHandle();
	}

	public void closeBean() {
		try {
			VssmHelper.closeTransferHandle(mHandle);
		} catch (Throwable t) {
			Log.log(1, 
				"Exception in closing Importer: " + mHandle);
		}
	}

	/**
	 * Adds a VssmListener
	 * 
	 * @throws VSSMException when an exception occurs on VSSM server side
	 */
	public void addVssmListener(VssmListener l) throws VSSMException {
		super.addVssmListener(l);
	}

	/**
	 * Removes a VssmListener
	 * 
	 * @throws VSSMException when an exception occurs on VSSM server side
	 */
	public void removeVssmListener(VssmListener l) throws VSSMException {
		super.removeVssmListener(l);
	}

	/**
	 * The rate used to transfer a content in Byte per second. The default 
	 * value is 6000000.
	 */
    public final static int DEFAULT_RATE = 6 * 1000 * 1000;

    private long mRate = DEFAULT_RATE;

	/**
	 * Sets rate.
	 * 
	 * The rate used to transfer a content in Byte per second.
	 */
	public void setExportRate(long rate) {
		mRate = rate;
	}

	/**
	 * Starts exporting a MediaContent specified by fromURL to a MediaContent
	 * which file size and bit rate should be the same as that of the fromURL.
	 *
	 * If the destination MediaContent does not exsits, it is created. If it
     * exsts and the last parameter overwrite is set to true, then the exsiting
     * MeidaContent is overwritten. The last parameter overwrite is effective
     * only in case FileDestination.
     */
	public void startExporting(String sourceUrl, Time startTime, Time endTime,
		String destination, boolean overwrite) throws Exception
    {
        	VbmURL srcVbmURL = new VbmURL(sourceUrl);
		ContentLib lib = ContentLib.getInstance(srcVbmURL, getClass().getClassLoader());

		// check if the given content exists
		try {
			// extract tail should be 3
			String cname = srcVbmURL.getTail(3);
			MediaContent[] mcs = lib.enumMediaContents();
			boolean found = false;

			for (int i = 0; i < mcs.length; i++)
				if (mcs[i].name.equals(cname)) {
					found = true;
					break;
			}
			if (found == false) {
				// fail
				ResourceBundle rb = ResourceBundle.getBundle(
					"com.sun.broadcaster.vssmbeans.VssmResources");
				String msg = rb.getString("ferr3");
				throw new FileAccessException(msg);
			}
			lib.getMediaContent(sourceUrl);
        } catch (Exception e) {
            lib.closeBean();
            throw e;
        }

		lib.closeBean();

		//
		// if the destination is FILE, make sure we can write on this file.
		//
		if (destination.startsWith("file:")) {

			String path = destination.substring("file:".length());
			while ((path.length() > 0) &&
				(path.charAt(0) == VbmURL.URL_SEPARATOR_CHAR)) {
					path = path.substring(1);
			}
			path = File.separator + path;
			File file = new File(path);

			// check if the file does exist
			if (file.exists() == true) {
				Log.log(5, "Specified destination file exist");
				// check if it's OK to overwrite this file or not
				if (file.isFile() && file.canWrite()) {
					if (overwrite == false) {
						// return error
						ResourceBundle rb = ResourceBundle.getBundle(
							"com.sun.broadcaster.vssmbeans.VssmResources");
						String msg = rb.getString("ferr1");
						throw new FileAccessException(msg);
					} else {
						// delete the file
						if (file.delete() != true) {
							// return error
							ResourceBundle rb = ResourceBundle.getBundle(
								"com.sun.broadcaster.vssmbeans.VssmResources");
							String msg = rb.getString("ferr4");
							throw new FileAccessException(msg);
						}
					}
				} else {
					// return error
					ResourceBundle rb = ResourceBundle.getBundle(
						"com.sun.broadcaster.vssmbeans.VssmResources");
					String msg = rb.getString("ferr4");
					throw new FileAccessException(msg);
				}
			}
			OutputStreamWriter osw = new FileWriter(file);
			// close the file after the file is created.
			osw.flush();
			osw.close();
        }

        //
        // generate STARTED event
        //
        Time ts = Time.timeOfDay();
        fireVssmEvent(new VssmEvent(this, ts.toNanoseconds(), ID, STARTED, null, null));

        int err = VssmHelper.transferFile(sourceUrl, startTime, endTime,
            destination, mRate, mHandle);
        if (err != 0) {
            //
            // generate ERROR event
            //
            ts = Time.timeOfDay();
            byte[] payload = Serializer.toByteCode(new Integer(err));
            fireVssmEvent(new VssmEvent(this, ts.toNanoseconds(), ID, ERROR, payload, null));

            // fail
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");
            String msg = rb.getString("ferr2");
            throw new VSSMException(msg, (short)err, (short)0);
        }
        //
        // generate STOPPED event
        //
        ts = Time.timeOfDay();
        fireVssmEvent(new VssmEvent(this, ts.toNanoseconds(), ID, STOPPED, null, null));
	}

    /**
     * Abort the current file transfer.
     */
	public void abort() throws Exception {
		VssmHelper.abortTransfer(mHandle);
	}
}
