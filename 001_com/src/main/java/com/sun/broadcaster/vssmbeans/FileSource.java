package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

public class FileSource extends SlaveMcopBean
	implements InputVideoFileControlIF, SingleOutputPortIF { 

	// Type
	public final static String TYPE = "FileSource";

	// Type ID
	public final static int ID = ('F' << 24) + ('s' << 16) + ('r' << 8) + 'c';

	private long mPosRate;
	private long mStrRate;
	private String mCurrFileName;
	private Time mCurrFileFrom;
	private Time mCurrFileTo;

	public FileSource() {
		mCurrFileFrom = Time.fromVssmTime(0);
		mCurrFileTo = Time.fromVssmTime(0);
	}

	public void install(String[] args) {
		Log.log(5, "FileSource.install() gets called");
		VssmHelper.initializeLibrary(args);
	}

	public String getBeanType() {
		return TYPE;
	}

	public String getBeanTypeName() {
		ResourceBundle rb = ResourceBundle.getBundle(
			"com.sun.broadcaster.vssmbeans.VssmResources");
		return rb.getString("filesrc");
	}

	public String[] getBeanNames() {
		Log.log(5, "FileSource.getBeanNames() gets called");

		try {
			McopID[] ids = VssmHelper.enumMCOPs(FileSource.TYPE);
			String[] names = new String[ids.length];
			for (int i = 0; i < ids.length; i++)
				names[i] = ids[i].name;
			return names;
		}
		catch (VSSMException x) {
			Log.log(1, "Exception " + x +
				" occurs in initializing FileSource Bean");
		}
		return new String[0];
	}

	public void setupBean(AccessMode mode) throws Exception {
		int err = createIt(mName, mode.value());

		if (err != 0) {
			ResourceBundle rb = ResourceBundle.getBundle(
				"com.sun.broadcaster.vssmbeans.VssmResources");
			String msg = rb.getString("nomcop");
			Log.log(1, 
				"Exception at FileSource.setupBean(): " + msg);
			throw new VSSMException(msg, (short)err, (short)0);
		}
	}

	private native int createIt(String name, int mode);

	/**
	 * Sets file transfer rate. The rate is expressed in Bytes/s.
	 *
	 * @param posRate the positioning rate (e.g. rewind, fast forward...)
	 * @param strRate the streaming rate (e.g. play, pause...)
	 *
	 * @exception com.sun.broadcaster.vssmbeans.VSSMException 
	 */
	public void setStreamRates(long posRate, long strRate) 
		throws VSSMException {
		mPosRate = posRate;
		mStrRate = strRate;
	}

	/**
	 * Gets the current positioning rate.
	 *
	 * @return the current positioning rate.
	 *
	 */
	public long getPositioningRate() {
		return mPosRate;
	}

	/**
	 * Gets the current streaming rate.
	 *
	 * @return the current streaming rate.
	 *
	 */
	public long getStreamingRate() {
		return mStrRate;
	}

	/**
	 * Retrieves information about the time it takes to 
	 * instantiate the bean with a given file.
	 *
	 * This method gets an information about the time that it takes to 
	 * instantiate the bean, generally including all possible time 
	 * factors involved, like input/output of files, decompression 
	 * and buffering delay.
	 *
	 * @param spec the parameter to specify what kind of latency
	 * 	      information to which returned LatencyInfo object 
	 *	      contains.
	 * @param fileName the URL of the file
	 * @param offset the offset to the file 
	 * @param playable the flag which tells if this method checks with or 
	 *        without compression feature.
	 *
	 */
	public LatencyInfo getFileLatencyInfo(LatencyParameter spec, 
		String fileName, long offset, boolean playable) 
		throws VSSMException {
		Log.log(5, 
			"FileSource.getFileLatencyInfo(" +spec+ "," +
			fileName+ "," +offset);

		String vssmURL = fileName;
		// if the file name is given in VBM URL, convert it to VSSM URL.
		if (fileName.startsWith("vbm:")) {
			// convert it to VSSM URL
			vssmURL = ContentLib.toVssmURL(fileName);
		}

		return getFileLatencyInfo0(spec, vssmURL, offset, playable);
	}

	private native LatencyInfo getFileLatencyInfo0(LatencyParameter spec, 
		String fileName, long offset, boolean playable) throws VSSMException;

	/**
	 * Retrieves information about the latency introduced by this object.
	 *
	 * This method gets an information about the latency introduced by 
	 * this object, including all possible time factors involved, like 
	 * input/output of files, decompression and buffering delay.
	 *
	 * @param spec the parameter to specify what kind of latency
	 * 	      information to which returned LatencyInfo object 
	 *	      contains.
	 *
	 */
	public LatencyInfo getLatencyInfo(LatencyParameter spec) 
		throws VSSMException {
		ResourceBundle rb = ResourceBundle.getBundle(
			"com.sun.broadcaster.vssmbeans.VssmResources");
		String msg = rb.getString("notsup");
		throw new VSSMException(msg, (short)12, 
			(short)0);
	}

	/**
	 * Sets the segment of currently selected file that is mapped onto
	 * the data source provided by this bean. Since time instants are 
	 * specified relative to the start of the selected file, it cannot be 
	 * used to read within already existing content.
	 *
	 * @param fileName the URL of the file
	 * @param fromTime the start of the portion of the file that is read.                
	 * @param toTime time instant, relative to the beginning of the file
	 * 	         marking the end of the content to be accessed.
	 * @param playable the flag which tells if this method checks with or 
	 *        without compression feature.
	 *
	 */
	public void setInputFileSegment(String fileName, Time fromTime, 
		Time toTime, boolean playable) throws VSSMException {

		Log.log(5, "FileSource.setInputFileSegment(" +fileName+ "," +
			fromTime+ "," +toTime);

		String vssmURL = fileName;
		// if the file name is given in VBM URL, convert it to VSSM URL.
		if (fileName.startsWith("vbm:")) {
			// convert it to VSSM URL
			vssmURL = ContentLib.toVssmURL(fileName);
		}
		Log.log(5, 
			"FileSource.setInputFileSegment: VSSM URL is " + vssmURL);

		setInputFileSegment0(vssmURL, fromTime.toVssmTime(), 
			toTime.toVssmTime(), mStrRate, mPosRate, playable);

		mCurrFileName = fileName;
		mCurrFileFrom = fromTime;
		mCurrFileTo = toTime;
	}

	private native void setInputFileSegment0(String fileName, long fromTime, 
		long toTime, long streamRate, long posRate, boolean playable) 
		throws VSSMException;

	/**
	 * Gets current file segment.
	 *
	 */
	public VideoFileSegment getInputFileSegment() throws VSSMException {
		Log.log(5, "FileSource.getInputFileSegment()");
		VideoFileSegment seg = new VideoFileSegment(mCurrFileName, 
			mCurrFileFrom, mCurrFileTo);
		return seg;
	}

	/**
	 * Gets the PortABS object.
	 *
	 * Returned Port object can be used to connect this bean with 
	 * other bean. If the bean does not have this type of port object, 
	 * the bean returns null.
	 *
	 */
	public PortABS getOutputPort() throws VSSMException {
		Log.log(5, "FileSource.getOutputPort()");
		return getSinkPlug(0);
	}
}
