/*
 * Copies one clip from a source content library into a destination one through a native transfer
 * handle, and reports progress to listeners as events. A static block loads localized texts for
 * the six event codes into a table shared by all instances, which initializeBean passes to the
 * base class. setupBean opens the handle that startMigration and abort use, so it must run before
 * them, and closeBean releases it. startMigration reads the source size, creates or resizes the
 * destination clip, fires STARTED, runs the transfer at the current rate, then fires ERROR with
 * the result code or fires STOPPED.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.event.Serializer;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Class Migrator
 * 
 *
 *
 */
public class  Migrator extends AbstractBean
{
	public static final String TYPE = "Migrator";
	public static final String NAME = "Vssmx";
	/**
	 * Passed as the source id in every VssmEvent this class fires.
	 */
	public static final int ID = 0x4d696772;	// "Migr"

	// event status
	public static final int ON = 1;
	public static final int OFF = 2;
	/**
	 * startMigration fires only STARTED, ERROR and STOPPED; every code here is also a key in
	 * mMsgTable.
	 */
	public static final int STARTED = 3;
	public static final int STOPPED = 4;
	public static final int ERROR = 5;
	public static final int STATUS = 6;

	/* Consts */
	public static final int DEFAULT_RATE = 6000000;

	/* Variables */
	private long		mHandle; 
	/**
	 * Passed unchanged to transferFile; setMigrationRate stores any value as given.
	 */
	private long		mRate = Migrator.DEFAULT_RATE;
	/**
	 * Shared by all instances; it stays null if the bundle lookup fails, because the catch below
	 * only logs.
	 */
	private static Hashtable	mMsgTable;
	
	static {
		// A missing key makes getString throw, leaving the table holding only the entries added
		// before the failure.
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(
						"com.sun.broadcaster.vssmbeans.VssmResources");
			String msg = bundle.getString("migev1");
			mMsgTable = new Hashtable();	
			mMsgTable.put(new Integer(ON), msg); 	
			msg = bundle.getString("migev2");
			mMsgTable.put(new Integer(OFF), msg); 	
			msg = bundle.getString("migev3");
			mMsgTable.put(new Integer(STARTED), msg); 	
			msg = bundle.getString("migev4");
			mMsgTable.put(new Integer(STOPPED), msg); 	
			msg = bundle.getString("migev5");
			mMsgTable.put(new Integer(ERROR), msg); 	
			msg = bundle.getString("migev6");
			mMsgTable.put(new Integer(STATUS), msg); 	
		} catch (Throwable th) {
			Log.log(
				1,
				"Exception in initializing message table for " +
				"Migrator: " + th
				);
		}
	}

	//==========================================================================
	// SBB methods
	//==========================================================================

	public void install(String[] args) {
		Log.log(5, "Migrator.install() gets called");
		// Hands the install arguments to the helper library.
		VssmHelper.initializeLibrary(args);
	}

	//==========================================================================
	// AbstractBean methods
	//==========================================================================

	public String getBeanType() {
		return TYPE;
	}

	public String getBeanTypeName() {
		ResourceBundle bundle = ResourceBundle.getBundle(
				"com.sun.broadcaster.vssmbeans.VssmResources");

		return bundle.getString("migrator");
	}

	public String[] getBeanNames() {
		Log.log(5, "Migrator.getBeanNames() gets called");
		return new String[] {NAME};
	}

	public void initializeBean(String name) {

		Log.log(5, "Migrator.initializeBean() gets called");

		// Base setup runs first, then the shared message table is attached.
		super.initializeBean(name);
		setMessageTable(mMsgTable);
	}

	public void setupBean() throws Exception {
		// The handle is kept for transferFile, abortTransfer and closeTransferHandle.
		mHandle = VssmHelper.openTransferHandle();
	}

	public void closeBean() {

		try {
			// Any Throwable is caught and logged, so closing never passes a failure on.
			VssmHelper.closeTransferHandle(mHandle);
		} catch (Throwable t) {
			Log.log(
				1,
				"Exception in closing Importer: " + mHandle
				);
		}
	}

	public void addVssmListener(VssmListener l) throws VSSMException {
		super.addVssmListener(l);
	}

	public void removeVssmListener(VssmListener l) throws VSSMException {
		super.removeVssmListener(l);
	}

	//==========================================================================
	// Methods
	//==========================================================================

	public void setMigrationRate(long rate) {
		mRate = rate;
	}

	public void startMigration(String srcUrl, Time startTime, 
				   Time endTime, String destUrl, boolean overwrite)
				throws Exception {
		// get size of src clip
		ContentLib srcCLib = ContentLib.getInstance(new VbmURL(srcUrl),
			this.getClass().getClassLoader()); 	
		MediaContent srcContent = null;		
		try {
			// The source library is opened only to read lengthInBytes and is closed on both the
			// failure and the success path.
			srcContent = srcCLib.getMediaContent(srcUrl);	
		} catch (Exception e ) {
			srcCLib.closeBean();
			throw e;
		}
		srcCLib.closeBean();

		VbmURL destVbm = new VbmURL(destUrl);
		ContentLib destCLib = ContentLib.getInstance(destVbm, 
			this.getClass().getClassLoader());
		try {
			// The clip name taken from the destination URL is compared against every clip name
			// listed in the library.
			String name = destVbm.getTail(3);
			MediaContent[] contents = destCLib.enumMediaContents();
			boolean fileExist = false;
			for (int i = 0; i < contents.length; i++) {
				if ( contents[i].name.equals(name) ) {
					fileExist = true;
					break;
				}
			}
			if ( fileExist ) {
				Log.log(3, "Specified file exist");
				// With overwrite, the existing clip is resized to the source length; without it,
				// the localized ferr1 text is thrown as a FileAccessException.
				if ( overwrite ) {
					// resize the dest and set the name
					Log.log(
						5, 
						"Migrator: resize existing clip " + name
							+ " to " + srcContent.lengthInBytes
							+ " bytes"
						);
					destCLib.resizeMediaContent(name, 
						srcContent.lengthInBytes);
				} else {
					ResourceBundle bundle = ResourceBundle.getBundle(
				        		"com.sun.broadcaster.vssmbeans.VssmResources");
					String msg = bundle.getString("ferr1");
					throw new FileAccessException(msg);
				}
			} else {
				// create a new media clip with length and name
				Log.log(
					5, 
					"Migrator: creating an new clip " + name
						+ " in " + srcContent.lengthInBytes
						+ " bytes"
					);
				destCLib.createMediaContent(name,
					srcContent.lengthInBytes);
			}
		  	// After the clip is created or resized, its info is set to an empty writer, a zero
		  	// date and a zero duration.
		  	destCLib.setMediaContentInfo(
				name,
				"", 	// writer
				0L,	// dateInMs
				Time.fromNanoseconds(0L)
				);
		} catch (Exception e) {
			// The destination library is closed before rethrowing, and at the next line on
			// success.
			destCLib.closeBean();
			throw e;
		}
		destCLib.closeBean();

		// Fire event for started
		Time ts = Time.timeOfDay();
		fireVssmEvent(new VssmEvent(this, 
			ts.toNanoseconds(),
			ID, STARTED, 
			null, null)
		);

		int ret = VssmHelper.transferFile(srcUrl, startTime, endTime, 
					destUrl, mRate, mHandle);
		// Any nonzero result counts as failure.
		if ( ret != 0 ) {
			// Fire event for error
			ts = Time.timeOfDay();
			// The result code is serialized as the ERROR event's data.
			byte[] data = Serializer.toByteCode(new Integer(ret));
			fireVssmEvent(new VssmEvent(this, 
				ts.toNanoseconds(),
				ID, ERROR, 
				data, null)
			);

			ResourceBundle bundle = ResourceBundle.getBundle(
				"com.sun.broadcaster.vssmbeans.VssmResources");
			String msg = bundle.getString("ferr2");
			// The code is narrowed to short, so large values wrap: 70000 becomes 4464.
			throw new VSSMException(msg, (short)ret, (short)0);
		}

		// Fire event for stopped
		ts = Time.timeOfDay();
		// STOPPED is fired only when the transfer returned zero.
		fireVssmEvent(new VssmEvent(this, 
			ts.toNanoseconds(),
			ID, STOPPED, 
			null, null)
		);
	}

	public void abort() throws Exception {
		// Uses the same handle as transferFile, so setupBean must have run.
		VssmHelper.abortTransfer(mHandle);
	}

	//==========================================================================
	// Static methods
	//==========================================================================

	static ContentLib getContentLib(VbmURL destVbm, ClassLoader classLoader) throws Exception {
		return ContentLib.getInstance(destVbm, classLoader);
	}
}
// END CLASS DEFINITION Migrator
