/*
 * Wraps a native encoder as a bean. setupBean asks native code to create the encoder under the
 * bean's name with the chosen access mode, and turns any nonzero result into a VSSMException. Each
 * public action converts its arguments to primitives and calls a private native method: enum-like
 * values become ints through toValue(), and Time or Timecode values become VSSM time longs. The
 * default property fields are only stored and read under the instance lock; nothing in this class
 * passes them to the native actions.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

import java.util.ResourceBundle;

/**
 * Implements the input, stream, compression and single-output-port control interfaces by
 * forwarding each call to a native method or to an inherited one.
 */
public class Encoder extends MasterMcopBean implements InputAudioControlIF, InputVideoControlIF,
                                                               InputTimecodeControlIF, StreamControlIF,
                                                               CompressionControlIF, SingleOutputPortIF {

    public final static String TYPE = "Encoder";

    /**
     * Holds the same value as EncoderMonitor.ID.
     */
    public final static int ID = 0x456E636F; // Enco

    // status codes
    public final static int STATE_IDLE = 0;
    /**
     * Status codes 0 to 5 for comparing with getStatus(); the class itself never checks the native
     * result against this set.
     */
    public final static int STATE_SETUP = 1;
    public final static int STATE_TEARDOWN = 2;
    public final static int STATE_RECORD = 3;
    public final static int STATE_PAUSE = 4;
    public final static int STATE_ERROR = 5;


    // default property values
    private int mDefaultGOP_Size = 7;
    /**
     * With the initial defaults a GOP is 7 frames long, holds 2 B frames and is open.
     */
    private int mDefaultGOP_NumOfB = 2;
    private boolean mDefaultGOP_Open = true;
    private VideoProfile mDefaultVideoProfile = VideoProfile.MPEG2_HP_HL_420;
    /**
     * The mezzanine and stream-type defaults start as non-null empty strings, while the format and
     * rate objects below start as null.
     */
    private String mDefaultVideoMezzanine = new String();
    private AudioProfile mDefaultAudioProfile = AudioProfile.MPEG2;
    private String mDefaultAudioMezzanine = new String();

    /**
     * Null until a caller sets it, so a reader of this default must handle null.
     */
    private VideoFormat mDefaultVideoFormat = null;

    private String mDefaultStreamType = new String();
    private float mDefaultAudioLevel = (float) 0.0;
    /**
     * The timecode and audio format defaults also start as null.
     */
    private TimecodeFormat mDefaultTimecodeFormat = null;
    private AudioFormat mDefaultAudioFormat = null;

    /**
     * The rate defaults start as null objects or 0 and keep those values until their setters are
     * called.
     */
    private AudioSamplingRate mDefaultAudioSamplingRate = null;
    private long mDefaultAudioCompressionRate = 0;
    private VideoFrameRate mDefaultVideoFrameRate = null;
    private long mDefaultVideoCompressionRate = 0;
    private long mDefaultMuxCompressionRate = 0;


    /**
     * Installs the Java part of this bean.
     * @param libs names of dependent library modules are passed as array of Strings.
     */
    public void install(String[] libs) {
        // Logs at verbose level 5, then hands the dependent library names to VssmHelper for
        // initialization.
        Log.log(5, "Encoder.install() gets called");
        VssmHelper.initializeLibrary(libs);
    }

    /** gets string constant used to represent type of this bean
     */
    public String getBeanType() {
        return TYPE;
    }

    /** gets bean type name used for display
     */
    public String getBeanTypeName() {
        return ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("encoder");
    }

    /** gets names of running Encoder VBs
     */
    public String[] getBeanNames() {
        Log.log(5, "Encoder.getBeanNames() gets called");
        try {
            // Lists the running MCOPs of type "Encoder" and keeps only their names, in the order
            // VssmHelper returns them.
            McopID[] ids = VssmHelper.enumMCOPs(Encoder.TYPE);
            String[] names = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                names[i] = ids[i].name;
            }
            return names;
        }
        catch (VSSMException e) {
            Log.log(1, "Exception " + e + " occurs in initializing Encoder Bean");
        }
        return new String[0];
    }

    /**
     * Creates the native encoder for mName; this must succeed before the native actions below have
     * an encoder to work on.
     */
    public void setupBean(AccessMode access) throws Exception {
        int rc = createIt(mName, access.value());
        // A return code of 0 means success, and any other code is an error.
        if (rc != 0) {
            String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("err3");
            Log.log(1, "Exception at Encoder.setupBean(): Error " + String.valueOf(rc) + ": " + msg);
            // The int code is narrowed to short, so 3 stays 3 but 70000 becomes 4464 (70000 minus
            // 65536). The second code is always 0.
            throw new VSSMException(msg, (short)rc, (short)0);
        }
    }

    private native int createIt(String name, int access);


    /**
     * Add a VssmListener to the listener list.
     */
    public void addVssmListener(VssmListener listener) throws VSSMException {
        // Only forwards to the base class, so listener bookkeeping and the VSSMException cases are
        // those of MasterMcopBean.
        super.addVssmListener(listener);
    }

    /**
     * Remove a VssmListener from the listener list.
     */
    public void removeVssmListener(VssmListener listener) throws VSSMException {
        super.removeVssmListener(listener);
    }

    
    /*
     * ====================================================================================
     *  Property setter/getter (on default values).
     * ====================================================================================
     */

    public synchronized void setDefaultGOP_Size(int size) {
        // Every default setter and getter synchronizes on this instance, so a value written on one
        // thread is visible to readers on another. They only store values, with no range or null
        // checks and no native call.
        mDefaultGOP_Size = size;
    }

    public synchronized int getDefaultGOP_Size() {
        return mDefaultGOP_Size;
    }

    public synchronized void setDefaultGOP_NumOfB(int numOfB) {
        mDefaultGOP_NumOfB = numOfB;
    }

    public synchronized int getDefaultGOP_NumOfB() {
        return mDefaultGOP_NumOfB;
    }

    public synchronized void setDefaultGOP_Open(boolean isOpen) {
        mDefaultGOP_Open = isOpen;
    }

    public synchronized boolean getDefaultGOP_Open() {
        return mDefaultGOP_Open;
    }

    public synchronized void setDefaultVideoProfile(VideoProfile profile) {
        mDefaultVideoProfile = profile;
    }

    public synchronized VideoProfile getDefaultVideoProfile() {
        return mDefaultVideoProfile;
    }

    public synchronized void setDefaultVideoMezzanine(String mezz) {
        mDefaultVideoMezzanine = mezz;
    }

    public synchronized String getDefaultVideoMezzanine() {
        return mDefaultVideoMezzanine;
    }

    public synchronized void setDefaultAudioProfile(AudioProfile profile) {
        mDefaultAudioProfile = profile;
    }

    public synchronized AudioProfile getDefaultAudioProfile() {
        return mDefaultAudioProfile;
    }

    public synchronized void setDefaultAudioMezzanine(String mezz) {
        mDefaultAudioMezzanine = mezz;
    }

    public synchronized String getDefaultAudioMezzanine() {
        return mDefaultAudioMezzanine;
    }

    public synchronized void setDefaultVideoFormat(VideoFormat format) {
        mDefaultVideoFormat = format;
    }

    public synchronized VideoFormat getDefaultVideoFormat() {
        return mDefaultVideoFormat;
    }

    public synchronized void setDefaultStreamType(String type) {
        mDefaultStreamType = type;
    }

    public synchronized String getDefaultStreamType() {
        return mDefaultStreamType;
    }

    public synchronized void setDefaultAudioLevel(float level) {
        mDefaultAudioLevel = level;
    }

    public synchronized float getDefaultAudioLevel() {
        return mDefaultAudioLevel;
    }

    public synchronized void setDefaultTimecodeFormat(TimecodeFormat format) {
        mDefaultTimecodeFormat = format;
    }

    public synchronized TimecodeFormat getDefaultTimecodeFormat() {
        return mDefaultTimecodeFormat;
    }

    public synchronized void setDefaultAudioFormat(AudioFormat format) {
        mDefaultAudioFormat = format;
    }

    public synchronized AudioFormat getDefaultAudioFormat() {
        return mDefaultAudioFormat;
    }

    public synchronized void setDefaultAudioSamplingRate(AudioSamplingRate rate) {
        mDefaultAudioSamplingRate = rate;
    }

    public synchronized AudioSamplingRate getDefaultAudioSamplingRate() {
        return mDefaultAudioSamplingRate;
    }

    public synchronized void setDefaultAudioCompressionRate(long rate) {
        mDefaultAudioCompressionRate = rate;
    }

    public synchronized long getDefaultAudioCompressionRate() {
        return mDefaultAudioCompressionRate;
    }

    public synchronized void setDefaultVideoFrameRate(VideoFrameRate rate) {
        mDefaultVideoFrameRate = rate;
    }

    public synchronized VideoFrameRate getDefaultVideoFrameRate() {
        return mDefaultVideoFrameRate;
    }

    public synchronized void setDefaultVideoCompressionRate(long rate) {
        mDefaultVideoCompressionRate = rate;
    }

    public synchronized long getDefaultVideoCompressionRate() {
        return mDefaultVideoCompressionRate;
    }

    public synchronized void setDefaultMuxCompressionRate(long rate) {
        mDefaultMuxCompressionRate = rate;
    }

    public synchronized long getDefaultMuxCompressionRate() {
        return mDefaultMuxCompressionRate;
    }


    /*
     * =====================================================================
     *  MCOP actions
     * =====================================================================
     */

    /** gets MCOP current status
     */    
    public int getStatus() {
        // Returns the raw native status, which callers compare with the STATE_ constants.
        return getStatus0();
    }

    private native int getStatus0();


    /** sets GOP size
     */    
    public void setGOPSize(int size) throws VSSMException {
        // Passes the size to native code unchanged; Java applies no range check.
        setGOPSize0(size);
    }

    private native void setGOPSize0(int size);


    /** sets # of B frames in a GOP
     */    
    public void setGOPNumOfB(int numOfB) throws VSSMException {
        setGOPNumOfB0(numOfB);
    }

    private native void setGOPNumOfB0(int numOfB);


    /** sets GOP property
     * @param isOpen true for open GOP, false for closed GOP
     */    
    public void setGOPIsOpen(boolean isOpen) throws VSSMException {
        setGOPIsOpen0(isOpen);
    }

    private native void setGOPIsOpen0(boolean isOpen);


    /** sets audio profile
     */    
    public void setAudioProfile(AudioProfile profile) throws VSSMException {
        // A null profile throws NullPointerException at toValue(), before native code is reached;
        // the same holds for the other enum-like setters below.
        setAudioProfile0(profile.toValue());
    }

    private native void setAudioProfile0(int profile);


    /** sets video profile
     */    
    public void setVideoProfile(VideoProfile profile) throws VSSMException {
        setVideoProfile0(profile.toValue());
    }

    private native void setVideoProfile0(int profile);


    public void setInputVideoFormat(VideoFormat format) throws VSSMException {
        // The format reaches native code as the int from toValue().
        setInputVideoFormat0(format.toValue());
    }

    private native void setInputVideoFormat0(int format) throws VSSMException;


    public void setInputAudioLevel(float level) throws VSSMException {
        // The level is passed through without clamping.
        setInputAudioLevel0(level);
    }

    private native void setInputAudioLevel0(float level) throws VSSMException;


    public void setInputAudioFormat(AudioFormat format) throws VSSMException {
        setInputAudioFormat0(format.toValue());
    }

    private native void setInputAudioFormat0(int format) throws VSSMException;


    public void setInputTimecodeFormat(TimecodeFormat format) throws VSSMException {
        setInputTimecodeFormat0(format.toValue());
    }

    private native void setInputTimecodeFormat0(int format) throws VSSMException;


    // a null start time is passed on as 0
    public void startPrerollAt(Time startTime, long endTimeMs) throws VSSMException {
        // Example: startPrerollAt(null, 5000) calls prerollAt0(0, 5000). The end time is already a
        // millisecond long, so it is not converted.
        if (startTime == null) {
            prerollAt0(0, endTimeMs);
        }
        else {
            // Only the start time goes through toVssmTime(); endTimeMs is passed as given.
            prerollAt0(startTime.toVssmTime(), endTimeMs);
        }
    }

    private native void prerollAt0(long startTime, long endTimeMs) throws VSSMException;


    // a null start time is passed on as 0
    public void startStreamAt(Time startTime, Time endTime) throws VSSMException {
        // Only the start time may be null; a null endTime throws NullPointerException in either
        // branch.
        if (startTime == null) {
            streamAt0(0, endTime.toVssmTime());
        }
        else {
            streamAt0(startTime.toVssmTime(), endTime.toVssmTime());
        }
    }

    private native void streamAt0(long startTime, long endTime) throws VSSMException;


    /**
     * Starts streaming at a timecode instead of a Time: the timecode is turned into a Time and
     * then into VSSM time.
     */
    public void startStreamOn(Timecode timecode, Time endTime) throws VSSMException {
        try {
            // Arguments are evaluated left to right, so an illegal timecode is reported before a
            // null endTime would throw NullPointerException.
            streamOn0(Time.fromTimecode(timecode).toVssmTime(), endTime.toVssmTime());
        }
        catch (IllegalTimecodeException e) {
            String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("invtc");
            // The IllegalTimecodeException becomes a VSSMException with the localized "invtc"
            // message and code INVALID_ARG. The original exception is not attached to it.
            throw new VSSMException(msg, (short)VSSMException.INVALID_ARG, (short)0);
        }
    }

    private native void streamOn0(long timecode, long endTime) throws VSSMException;


    // a null start time is passed on as 0
    public void pauseAt(Time startTime, Time pauseTime) throws VSSMException {
        // A null startTime is sent as 0, but pauseTime must be non-null.
        if (startTime == null) {
            pauseAt0(0, pauseTime.toVssmTime());
        }
        else {
            pauseAt0(startTime.toVssmTime(), pauseTime.toVssmTime());
        }
    }

    private native void pauseAt0(long startTime, long pauseTime) throws VSSMException;


    /**
     * Uses the same timecode conversion and error mapping as startStreamOn.
     */
    public void pauseOn(Timecode timecode, Time pauseTime) throws VSSMException {
        try {
            pauseOn0(Time.fromTimecode(timecode).toVssmTime(), pauseTime.toVssmTime());
        }
        catch (IllegalTimecodeException e) {
            String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("invtc");
            throw new VSSMException(msg, (short)VSSMException.INVALID_ARG, (short)0);
        }
    }

    private native void pauseOn0(long timecode, long pauseTime) throws VSSMException;


    // a null stop time is passed on as 0
    public void stopAt(Time stopTime) throws VSSMException {
        // stopAt(null) calls stopAt0(0).
        if (stopTime == null) {
            stopAt0(0);
        }
        else {
            stopAt0(stopTime.toVssmTime());
        }
    }

    private native void stopAt0(long stopTime) throws VSSMException;


    /**
     * An illegal timecode is reported as a VSSMException with code INVALID_ARG, as in
     * startStreamOn and pauseOn.
     */
    public void stopOn(Timecode timecode) throws VSSMException {
        try {
            stopOn0(Time.fromTimecode(timecode).toVssmTime());
        }
        catch (IllegalTimecodeException e) {
            String msg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("invtc");
            throw new VSSMException(msg, (short)VSSMException.INVALID_ARG, (short)0);
        }
    }

    private native void stopOn0(long timecode) throws VSSMException;


    public void setAudioSamplingRate(AudioSamplingRate rate) throws VSSMException {
        // The sampling rate reaches native code as its int value from toValue().
        setAudioSamplingRate0(rate.toValue());
    }

    private native void setAudioSamplingRate0(int value) throws VSSMException;


    public void setAudioCompressionRate(long rate) throws VSSMException {
        // The audio, video and mux compression rates are longs passed through with no unit
        // conversion or validation.
        setAudioCompressionRate0(rate);
    }

    private native void setAudioCompressionRate0(long rate) throws VSSMException;


    public void setVideoFrameRate(VideoFrameRate rate) throws VSSMException {
        // A null rate throws NullPointerException before the native call.
        setVideoFrameRate0(rate.toValue());
    }

    private native void setVideoFrameRate0(int value) throws VSSMException;


    public void setVideoCompressionRate(long rate) throws VSSMException {
        setVideoCompressionRate0(rate);
    }

    private native void setVideoCompressionRate0(long rate) throws VSSMException;


    public void setMuxCompressionRate(long rate) throws VSSMException {
        setMuxCompressionRate0(rate);
    }

    private native void setMuxCompressionRate0(long rate) throws VSSMException;


    public PortABS getOutputPort() throws VSSMException {
        // Any VSSMException from the inherited getSourceSocket propagates to the caller unchanged.
        return getSourceSocket(0);  /* the single output port is at index 0 */
    }

}
