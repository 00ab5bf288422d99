package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

/**
 * A Bean class to represent FileSource MCOP in VSSM.
 */
public class FileSource extends SlaveMcopBean 
        implements InputVideoFileControlIF, SingleOutputPortIF {

    public static final String TYPE = "FileSource";

    public static final int ID = ('F'<<24|'s'<<16|'r'<<8|'c');

    private long mPosRate;
    private long mStrRate;

    // Current file
    private String mCurrFileName;
    private Time mCurrFileFrom = Time.fromVssmTime(0);
    private Time mCurrFileTo = Time.fromVssmTime(0);

    /**
     * Creates FileSource. 
     */
    public FileSource() {
    }

    /**
     * Installs bean type.
     *
     * @param args command line arguments for this installation.
     */

    public void install(String[] args) {
	Log.log(5, "FileSource.install() gets called");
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
	return rb.getString("filesrc");
    }

    /**
     * Returns bean names.
     *
     * @return bean names
     */
    public String[] getBeanNames() {
	Log.log(5, "FileSource.getBeanNames() gets called");
	try {
	    McopID[] mcopIDs = VssmHelper.enumMCOPs(TYPE);
	    int size = mcopIDs.length;
	    String[] beanNames = new String[size];
	    for (int i = 0; i < size; i++) {
		beanNames[i] = mcopIDs[i].name;
	    }
	    return beanNames;
	} catch (VSSMException ve) {
	    Log.log(1,
			  "Exception " +
			  ve + " occurs in " +
			  "initializing FileSource Bean");
	    return new String[0];
	}
    }

    /**
     * Activate this bean and get ready.
     *
     * @param mode AccessMode to access this content
     *
     */
    public void setupBean(AccessMode mode) throws Exception {
	int err = createIt(mName, mode.value());
	if (err != 0) {
	    ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	    String message = rb.getString("nomcop");
	    Log.log(1,
			  "Exception at FileSource.setupBean(): " +
			  message);
	    throw new VSSMException(message, (short) err, (short)0);
	}
    }

    private native int createIt(String ctxClass, int mode);

    /**
     * Sets positioing and streaming rates that the server should follow while
     * streaming.
     *
     * @param positioningRate positioning rate
     * @param streamingRate streaming rate
     *
     * @exception VSSMException
     */
    public void setStreamRates(long positioningRate, long streamingRate)
	throws VSSMException {
	mPosRate = positioningRate;
	mStrRate = streamingRate;
    }

    /**
     * Returns positioning rate of the bean.
     *
     * @return the positioning rate
     */
    public long getPositioningRate() {
	return mPosRate;
    }

    /**
     * Returns streaming rate of the bean.
     *
     * @return the streaming rate
     */
    public long getStreamingRate() {
	return mStrRate;
    }

    /**
     * Gets latency information from a specified parameter at a specified
     * time for a specified media.
     *
     * @param latencyParameter LatencyParameter
     * @param file A vbm URL to the file
     * @param time A time when a resource reservation is requested
     * @param looping a flag to indicate if we are in loop-aware mode or not
     * @exception VSSMException
     */
    public LatencyInfo getFileLatencyInfo(LatencyParameter latencyParameter,
					  String file, long time, boolean looping)
	throws VSSMException {
	Log.log(5,
		 "FileSource.getFileLatencyInfo(" + latencyParameter + "," +
		 file + "," + time);
	String url = file;
	if (file.startsWith("vbm:")) {
	    url = ContentLib.toVssmURL(file);
	}
	return getFileLatencyInfo0(latencyParameter, url, time, looping);
    }
    private native LatencyInfo getFileLatencyInfo0(LatencyParameter latencyParameter,
						   String file, long time,
						   boolean looping) 
                     throws VSSMException;

    /**
     * Not supported by this bean; always throws.
     *
     * @param latencyParameter LatencyParameter
     * @exception VSSMException
     */
    public LatencyInfo getLatencyInfo(LatencyParameter latencyParameter)
	throws VSSMException {
	ResourceBundle bundle = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	String message = bundle.getString("notsup");
	throw new VSSMException(message,
				(short) VSSMException.METHOD_NOTSUPP,
				(short) 0);
    }

    /**
     * Sets up the given media file segment as the media source to read.
     * @param file URL of media.
     * @param from time to start media source
     * @param to time to end the source
     * @param looping a flag to indicate if we are in loop-aware mode or not
     */
    public void setInputFileSegment(String file, Time from, Time to,
				    boolean looping)
	throws VSSMException {
	Log.log(5,
		  "FileSource.setInputFileSegment(" + file + "," +
		  from + "," + to);
	String url = file;
	if (file.startsWith("vbm:")) {
	    url = ContentLib.toVssmURL(file);
	}
	Log.log(5,
		  "FileSource.setInputFileSegment: VSSM URL is " + url);
	setInputFileSegment0(url, from.toVssmTime(), to.toVssmTime(),
			     mStrRate, mPosRate, looping);
	mCurrFileName = file;
	mCurrFileFrom = from;
	mCurrFileTo = to;
    }
    private native void setInputFileSegment0(String url, long from, long to, long strRate,
				long posRate, boolean looping)
	throws VSSMException;

    /**
     * Gets the current input media segment.
     *
     * @return file segment being used currently
     */
    public VideoFileSegment getInputFileSegment()
	throws VSSMException {
	Log.log(5, "FileSource.getInputFileSegment()");
	return new VideoFileSegment(mCurrFileName, mCurrFileFrom,
				    mCurrFileTo);
    }

    /**
     * Get a port abstraction that represents the slot for the output.
     *
     * @return a port abstraction.
     * @exception VSSMException
     */
    public PortABS getOutputPort() throws VSSMException {
        Log.log(5, "FileSource.getOutputPort()");
	return getSinkPlug(0);
    }
}
