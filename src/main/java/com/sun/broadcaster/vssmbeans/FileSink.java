package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

/**
 * A FileSink bean allows the user to write to files.
 */
public class FileSink extends SlaveMcopBean implements SingleInputPortIF, 
                                                        OutputVideoFileControlIF {

    public static final String TYPE = "FileSink";

    public static final int ID = ('F'<<24|'s'<<16|'n'<<8|'k');

    private long mPosRate;
    private long mStrRate;

    // Current file
    private String mCurrFileName;
    private Time mCurrFileFrom = Time.fromVssmTime(0);
    private Time mCurrFileTo = Time.fromVssmTime(0);
    
    /**
     * Creates FileSink. 
     */
    public FileSink() {
	
    }

    /**
     * Installs bean type.
     *
     * @param args command line arguments for this installation.
     */

    public void install(String[] args) {
	Log.log(5, "FileSink.install() gets called");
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
        return rb.getString("filesink");
    }

    /**
     * Returns bean names.
     *
     * @return bean names
     */
    public String[] getBeanNames() {
        Log.log(5, "FileSink.getBeanNames() gets called");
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
                              "initializing FileSink Bean");
            return new String[0];
        }
    }

    /**
     * Activate this bean and get ready.
     *
     * @param mode AccessMode to access this content
     */
    public void setupBean(AccessMode mode) throws Exception {
        int err = createIt(mName, mode.value());
        if (err != 0) {
            ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String message = rb.getString("nomcop");
            Log.log(1, 
                              "Exception at FileSink.setupBean(): " +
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
     * @exception VSSMException
     */
    public LatencyInfo getFileLatencyInfo(LatencyParameter latencyParameter, 
                                          String file, long time)
                                          throws VSSMException {
        Log.log(5, 
                          "FileSink.getFileLatencyInfo(" + latencyParameter 
                          + "," +
                          file + "," + time);
        String url = file;
        if (file.startsWith("vbm:")) {
            url = ContentLib.toVssmURL(file);
        }
        return getFileLatencyInfo0(latencyParameter, url, time);
    }
    private native LatencyInfo getFileLatencyInfo0(
                     LatencyParameter latencyParameter, 
                     String file, long time)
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
     * Creates a PortABS from a specified type of port.
     *
     * @return PortABS Port abstraction. 
     *
     * @exception VSSMException
     */
    public PortABS getInputPort() throws VSSMException {
        Log.log(5, "FileSink.getInputPort()");
        return getSourcePlug(0);
    }

    /**
     * Sets up the given file segment as the media to write. 
     * @param file URL of media.
     * @param from time to start media
     * @param to time to end the media
     */
    public void setOutputFileSegment(String file, Time from, Time to)
                                    throws VSSMException {
        Log.log(5, 
                          "FileSink.setOutputFileSegment(" + file + "," +
                          from + "," + to);
        String url = file;
        if (file.startsWith("vbm:")) {
            url = ContentLib.toVssmURL(file);
        }
        Log.log(5, 
          "FileSink.setOutputFileSegment: VSSM URL is " + url);
        setOutputFileSegment0(url, from.toVssmTime(), to.toVssmTime(), 
                                                    mStrRate, mPosRate);
        mCurrFileName = file;
        mCurrFileFrom = from;
        mCurrFileTo = to;
    }
    private native void setOutputFileSegment0(String url, long from, long to,
                                              long strRate, long posRate)
                                        throws VSSMException;

    /**
     * Gets the current output media segment.
     *
     * @return file segment being used currently
     */
    public VideoFileSegment getOutputFileSegment()
                    throws VSSMException {
        Log.log(5, "FileSink.getOutputFileSegment()");
        return new VideoFileSegment(mCurrFileName, mCurrFileFrom, 
                                                    mCurrFileTo);
    }

    /**
     * Gets number of bytes written on the stream 
     * @return number of bytes written
     */
    public long getBytesWritten() throws VSSMException {
        Log.log(5, "FileSink.getBytesWritten()");
        return getBytesWritten0();
    }
    private native long getBytesWritten0() throws VSSMException;

}
