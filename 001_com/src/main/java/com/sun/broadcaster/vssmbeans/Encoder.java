/*
 * Wraps one encoder MCOP as a bean with the same life cycle as Decoder. install sets up the
 * library, getBeanNames lists the MCOPs of type Encoder, and setupBean opens the one named by
 * mName through native createIt. Compression, input and recording calls then convert their
 * arguments to ints or VSSM time longs and pass them to private native methods. Recording can be
 * scheduled by time with the At methods, where a null start becomes 0, or by timecode with the On
 * methods, which report a bad timecode as VSSMException code 4. The Default* fields are
 * synchronized properties held only in this object.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

import java.util.ResourceBundle;

/**
 * This is a bean for the Encoder.
 */

public class Encoder extends MasterMcopBean
	implements InputAudioControlIF,
		   InputVideoControlIF,
		   InputTimecodeControlIF,
		   StreamControlIF,
		   CompressionControlIF,
		   SingleOutputPortIF 
{
    
    /**
     * McopType
     */
    public static final String TYPE = "Encoder";
    public static final int ID = 0x456e636f; // 'Enco'

    /**
     * Encoder States
     */
    public static final int STATE_IDLE 		= 0;
    public static final int STATE_SETUP 	= 1;
    public static final int STATE_TEARDOWN 	= 2;
    public static final int STATE_RECORD 	= 3;
    public static final int STATE_PAUSE 	= 4;    
    /**
     * Pause takes state 4, which moves STATE_ERROR to 5; the decoder's error state is 4, so a
     * state number must be read per bean type.
     */
    public static final int STATE_ERROR 	= 5;

    /**
     * Bean Properties
     */
    private int  		mDefaultGOP_Size = 7; 
    /**
     * The GOP defaults are a size of 7, 2 B frames and open GOPs. They are only initial property
     * values; the setGOP methods below take explicit arguments and never read them.
     */
    private int  		mDefaultGOP_NumOfB = 2;
    private boolean 		mDefaultGOP_Open = true;
    /**
     * The profile defaults are non-null, unlike the format, sampling-rate, frame-rate and timecode
     * properties below, which stay null until they are set.
     */
    private VideoProfile 	mDefaultVideoProfile = VideoProfile.MPEG2_HP_HL_420;
    private String 		mDefaultVideoMezzanine = new String();
    private AudioProfile 	mDefaultAudioProfile = AudioProfile.MPEG2;
    private String 		mDefaultAudioMezzanine = new String();
    private VideoFormat 	mDefaultVideoFormat = null;
    private String 		mDefaultStreamType = new String();
    private float 		mDefaultAudioLevel  = 0.0f;
    private TimecodeFormat 	mDefaultTimecodeFormat = null;
    private AudioFormat 	mDefaultAudioFormat = null;
    private AudioSamplingRate 	mDefaultAudioSamplingRate = null;
    /**
     * The three compression-rate defaults start at 0, and no method in this class passes them to
     * native code.
     */
    private long  		mDefaultAudioCompressionRate = 0;
    private VideoFrameRate 	mDefaultVideoFrameRate = null;
    private long  		mDefaultVideoCompressionRate = 0;
    private long  		mDefaultMuxCompressionRate = 0;
    
    /**
     * VSSM Callback methods
     */

    public void 
    install(String[] args)
    {
	Log.log(5, "Encoder.install() gets called");
	// Hands the install arguments unchanged to VssmHelper.initializeLibrary, the same call that
	// Decoder and DecoderMonitor make.
	VssmHelper.initializeLibrary(args);
    }

    public String 
    getBeanType()
    {
	return TYPE;
    }

    public String 
    getBeanTypeName()
    {
	// The bundle is looked up on every call; a missing "encoder" key makes ResourceBundle throw
	// MissingResourceException.
	ResourceBundle vssmBundle =  ResourceBundle.getBundle(
		"com.sun.broadcaster.vssmbeans.VssmResources");
	return vssmBundle.getString("encoder");
    }

    public String[] 
    getBeanNames()
    {
	Log.log(5, "Encoder.getBeanNames() gets called");
	String[] beanNames;
	try {
	    // One bean name is produced for each Encoder MCOP, in enumeration order.
	    McopID[] mcopIDs = VssmHelper.enumMCOPs(TYPE);
	    beanNames = new String[mcopIDs.length];
	    for (int i = 0; i < mcopIDs.length; i++) {
		beanNames[i] = mcopIDs[i].name;
	    }
	} catch (VSSMException e) {
	    Log.log(1, "Exception " + e
		    + " occurs in initializing Encoder Bean");
	    // A VSSMException is logged at level 1 and becomes an empty array, so callers cannot tell
	    // a failed enumeration from having no encoders.
	    beanNames = new String[0];
	}
	return beanNames;
    }

    /**
     * Setup the bean
     */
    public void 
    setupBean(AccessMode accessMode) 
        throws Exception
    {
	// The inherited mName picks the MCOP; any nonzero result from native createIt is treated as
	// failure.
	int res = createIt(mName, accessMode.value()); 
	if (res != 0) {   // error at setup bean.
	    ResourceBundle vssmBundle = ResourceBundle.getBundle(
		"com.sun.broadcaster.vssmbeans.VssmResources");	    
	    String errorMsg = vssmBundle.getString("err3");
	    Log.log(1, "Exception at Encoder.setupBean(): Error " +
		    res + ": " + errorMsg);
	    // The code is cast to short, so res 9 gives VSSMException(msg, 9, 0); every failure uses
	    // the same "err3" text.
	    throw new VSSMException(errorMsg, (short)res, (short)0);
	}
    }
    /**
     * This native reports failure through its int result, which setupBean converts into an
     * exception.
     */
    private native int createIt(String mcopID, int accessMode);

    /**
     * VssmListener methods
     */
    public void 
    addVssmListener(VssmListener eventListener) 
	throws VSSMException
    {
	// Adds no behaviour of its own; registration is left to MasterMcopBean.
	super.addVssmListener(eventListener);
    }

    public void 
    removeVssmListener(VssmListener eventListener) 
	throws VSSMException
    {
	super.removeVssmListener(eventListener);
    }

    /**
     * Bean Properties
     */
    public synchronized void setDefaultGOP_Size(int gopSize) {
	// Stores the value only; setGOPSize is the method that sends a size to native code.
	mDefaultGOP_Size = gopSize;
    } 

    public synchronized int getDefaultGOP_Size() {
	return mDefaultGOP_Size;
    }

    public synchronized void setDefaultGOP_NumOfB(int gopNumOfB) {
	mDefaultGOP_NumOfB = gopNumOfB;
    } 

    public synchronized int getDefaultGOP_NumOfB() {
	return mDefaultGOP_NumOfB;
    }

    public synchronized void setDefaultGOP_Open(boolean gopIsOpen) {
	mDefaultGOP_Open = gopIsOpen;
    } 

    public synchronized boolean getDefaultGOP_Open() {
	return mDefaultGOP_Open;
    }

    public synchronized void setDefaultVideoProfile(VideoProfile videoProfile) {
	mDefaultVideoProfile = videoProfile; 
    } 

    public synchronized VideoProfile getDefaultVideoProfile() {
	return mDefaultVideoProfile; 
    }

    public synchronized void setDefaultVideoMezzanine(String videoFile) {
	mDefaultVideoMezzanine = videoFile; 
    } 

    public synchronized String getDefaultVideoMezzanine() {
	return mDefaultVideoMezzanine;
    }

    public synchronized void setDefaultAudioProfile(AudioProfile audioProfile) {
	mDefaultAudioProfile = audioProfile; 
    } 

    public synchronized AudioProfile getDefaultAudioProfile() {
	return mDefaultAudioProfile; 
    }

    public synchronized void setDefaultAudioMezzanine(String audioFile) {
	mDefaultAudioMezzanine = audioFile; 
    } 

    public synchronized String getDefaultAudioMezzanine() {
	return mDefaultAudioMezzanine; 
    }

    public synchronized void setDefaultVideoFormat(VideoFormat videoFormat) {
	mDefaultVideoFormat = videoFormat; 
    } 

    public synchronized VideoFormat getDefaultVideoFormat() {
	return mDefaultVideoFormat; 
    }

    public synchronized void setDefaultStreamType(String streamType) {
	mDefaultStreamType = streamType;
    } 

    public synchronized String getDefaultStreamType() {
	return mDefaultStreamType;
    }

    public synchronized void setDefaultAudioLevel(float audioLevel) {
	mDefaultAudioLevel = audioLevel; 
    } 

    public synchronized float getDefaultAudioLevel() {
	return mDefaultAudioLevel; 
    }

    public synchronized void setDefaultTimecodeFormat(TimecodeFormat timecodeFormat) {
	mDefaultTimecodeFormat = timecodeFormat; 
    } 

    public synchronized TimecodeFormat getDefaultTimecodeFormat() {
	return mDefaultTimecodeFormat;
    }

    public synchronized void setDefaultAudioFormat(AudioFormat audioFormat) {
	mDefaultAudioFormat = audioFormat; 
    } 

    public synchronized AudioFormat getDefaultAudioFormat() {
	return mDefaultAudioFormat;
    }

    public synchronized void setDefaultAudioSamplingRate(AudioSamplingRate audioSamplingRate) {
	mDefaultAudioSamplingRate = audioSamplingRate; 
    } 

    public synchronized AudioSamplingRate getDefaultAudioSamplingRate() {
	return mDefaultAudioSamplingRate; 
    }

    public synchronized void setDefaultAudioCompressionRate(long audioCompressionRate) {
	mDefaultAudioCompressionRate = audioCompressionRate; 
    } 

    public synchronized long getDefaultAudioCompressionRate() {
	return mDefaultAudioCompressionRate; 
    }

    public synchronized void setDefaultVideoFrameRate(VideoFrameRate videoFrameRate) {
	mDefaultVideoFrameRate = videoFrameRate; 
    } 

    public synchronized VideoFrameRate getDefaultVideoFrameRate() {
	return mDefaultVideoFrameRate; 
    }

    public synchronized void setDefaultVideoCompressionRate(long videoCompressionRate) {
	mDefaultVideoCompressionRate = videoCompressionRate; 
    } 

    public synchronized long getDefaultVideoCompressionRate() {
	return mDefaultVideoCompressionRate; 
    }

    public synchronized void setDefaultMuxCompressionRate(long muxCompressionRate) {
	mDefaultMuxCompressionRate = muxCompressionRate; 
    } 

    public synchronized long getDefaultMuxCompressionRate() {
	return mDefaultMuxCompressionRate; 
    }

    public int 
    getStatus() 
    {
	// Asks native code on every call; no status is cached in Java.
	return getStatus0();
    }
    private native int getStatus0();

    /**
     * CompressionControlIF Methods
     */

    public void 
    setGOPSize(int gopSize)
        throws VSSMException
    {    
	// The size goes straight to native code with no range check in Java and without touching the
	// stored default.
	setGOPSize0(gopSize);    
    }
    private native void setGOPSize0(int gopSize);

    public void 
    setGOPNumOfB(int gopNumOfB)
        throws VSSMException
    {    
	setGOPNumOfB0(gopNumOfB);    
    }
    private native void setGOPNumOfB0(int gopNumOfB);

    public void 
    setGOPIsOpen(boolean gopIsOpen)
        throws VSSMException
    {    
	setGOPIsOpen0(gopIsOpen);    
    }
    private native void setGOPIsOpen0(boolean gopIsOpen);

    public void 
    setAudioProfile(AudioProfile audioProfile)
        throws VSSMException
    {    
	// toValue is called on the profile, so it must be non-null; native code receives only the int
	// value.
	setAudioProfile0(audioProfile.toValue());    
    }
    private native void setAudioProfile0(int audioProfileValue);

    public void 
    setVideoProfile(VideoProfile videoProfile)
        throws VSSMException
    {    
	setVideoProfile0(videoProfile.toValue());    
    }
    private native void setVideoProfile0(int videoProfileValue);

    /**
     * InputVideoControlIF Methods
     */

    public void 
    setInputVideoFormat(VideoFormat videoFormat)
        throws VSSMException
    {    
	// The format must be non-null; only its int value crosses to native code.
	setInputVideoFormat0(videoFormat.toValue());    
    }
    private native void setInputVideoFormat0(int videoFormatValue)
        throws VSSMException;

    /**
     * InputAudioControlIF Methods
     */

    public void 
    setInputAudioLevel(float audioLevel)
        throws VSSMException
    {    
	// The level is forwarded unchanged, separate from the stored default audio level.
	setInputAudioLevel0(audioLevel);    
    }
    private native void setInputAudioLevel0(float audioLevel)
        throws VSSMException;

    public void 
    setInputAudioFormat(AudioFormat audioFormat)
        throws VSSMException
    {    
	setInputAudioFormat0(audioFormat.toValue());    
    }
    private native void setInputAudioFormat0(int audioFormatValue)
        throws VSSMException;

    /**
     * InputTimecodeControlIF
     */
    public void 
    setInputTimecodeFormat(TimecodeFormat timecodeFormat)
        throws VSSMException
    {
	// The format must be non-null because toValue is called on it.
	setInputTimecodeFormat0(timecodeFormat.toValue());
    }
    private native void setInputTimecodeFormat0(int timecodeFormatValue)
        throws VSSMException;

    /**
     * StreamControlIF Methods
     */

    public void 
    startPrerollAt(Time startTime, long prerollFrames)
	throws VSSMException
    {
	// A null startTime is sent as 0; prerollFrames passes through unchanged.
	if (startTime == null) {
	    prerollAt0(0, prerollFrames);
	} else { 
	    prerollAt0(startTime.toVssmTime(), prerollFrames);
	}
    }
    private native void prerollAt0(long startTimeSeconds, long prerollFrames)
	throws VSSMException;

    public void 
    startStreamAt(Time startTime, Time endTime)
        throws VSSMException
    {
	if (startTime == null) {
	    // A null start becomes 0, but endTime is dereferenced in both branches, so it must be
	    // non-null.
	    streamAt0(0, endTime.toVssmTime());
	} else { 
	    streamAt0(startTime.toVssmTime(), endTime.toVssmTime());
	}
    }
    private native void streamAt0(long startTimeSeconds, long endTimeSeconds)
        throws VSSMException;

    public void 
    startStreamOn(Timecode startTime, Time endTime)
	throws VSSMException
    {
	try {
	    // The start is a Timecode, so it is first turned into a Time by Time.fromTimecode and then
	    // into a VSSM time long; endTime is already a Time and only needs toVssmTime.
	    streamOn0(Time.fromTimecode(startTime).toVssmTime(),
                      endTime.toVssmTime());
	}
        catch (IllegalTimecodeException e) {
	    String errorMsg = ResourceBundle.getBundle(
		"com.sun.broadcaster.vssmbeans.VssmResources").getString("invtc");
	    // A bad timecode reaches callers as code 4 with the "invtc" bundle text; the same mapping
	    // is used by pauseOn and stopOn.
	    throw new VSSMException(errorMsg, (short)4, (short)0);
	}
    }
    /**
     * Receives the start already converted to a VSSM time long, the same unit that the At natives
     * take.
     */
    private native void streamOn0(long startTimecode, long endTimeSeconds)
	throws VSSMException;

    public void 
    pauseAt(Time startTime, Time endTime)
	throws VSSMException
    {
	// The null rule of startStreamAt applies: a null start becomes 0 and endTime must be non-null.
	if (startTime == null) {
	    pauseAt0(0, endTime.toVssmTime());
	} else { 
	    pauseAt0(startTime.toVssmTime(), endTime.toVssmTime());
	}
    }
    private native void pauseAt0(long startTimeSeconds, long endTimeSeconds)
	throws VSSMException;

    public void 
    pauseOn(Timecode startTimecode, Time endTime)
        throws VSSMException
    {
	try {
	    // Converts the timecode the same way as startStreamOn; the pause end is an ordinary Time.
	    pauseOn0(Time.fromTimecode(startTimecode).toVssmTime(),
                     endTime.toVssmTime());
	}
        catch (IllegalTimecodeException e) {
	    String errorMsg = ResourceBundle.getBundle(
		"com.sun.broadcaster.vssmbeans.VssmResources").getString("invtc");
	    throw new VSSMException(errorMsg, (short)4, (short)0);
	}
    }
    private native void pauseOn0(long startTimecode, long endTimeSeconds)
        throws VSSMException;  

    public void 
    stopAt(Time stopTime) 
	throws VSSMException
    {
	// Only the stop time is sent, and a null stop time becomes 0.
	if (stopTime == null) {
	    stopAt0(0);
	} else { 
	    stopAt0(stopTime.toVssmTime());
	}
    }
    private native void stopAt0(long timeSeconds)
	throws VSSMException;

    public void 
    stopOn(Timecode stopTimecode) 
	throws VSSMException
    {
	try {
	    // Unlike stopAt there is no null branch; the timecode goes through Time.fromTimecode
	    // before reaching native code.
	    stopOn0(Time.fromTimecode(stopTimecode).toVssmTime());
	}
        catch (IllegalTimecodeException e) {
	    String errorMsg = ResourceBundle.getBundle(
		"com.sun.broadcaster.vssmbeans.VssmResources").getString("invtc");
	    throw new VSSMException(errorMsg, (short)4, (short)0);
	}
    }
    private native void stopOn0(long timecode)
	throws VSSMException;

    /**
     * CompressionControlIF Methods
     */

    public void 
    setAudioSamplingRate(AudioSamplingRate audioSamplingRate)
        throws VSSMException
    {    
	// The sampling rate must be non-null; only its int value is passed to native code.
	setAudioSamplingRate0(audioSamplingRate.toValue());
    }
    private native void setAudioSamplingRate0(int audioSamplingRateValue)
        throws VSSMException;

    public void 
    setAudioCompressionRate(long audioCompressionRate)
        throws VSSMException
    {    
	// The rate goes to native code unchanged, without touching the stored default.
	setAudioCompressionRate0(audioCompressionRate);
    }
    private native void setAudioCompressionRate0(long audioCompressionRate)
        throws VSSMException;

    public void 
    setVideoFrameRate(VideoFrameRate videoFrameRate)
        throws VSSMException
    {    
	// The frame rate must be non-null because toValue is called on it.
	setVideoFrameRate0(videoFrameRate.toValue());
    }
    private native void setVideoFrameRate0(int videoFrameRateValue)
        throws VSSMException;

    public void 
    setVideoCompressionRate(long videoCompressionRate)
        throws VSSMException
    {    
	setVideoCompressionRate0(videoCompressionRate);
    }
    private native void setVideoCompressionRate0(long videoCompressionRate)
        throws VSSMException;

    public void 
    setMuxCompressionRate(long muxCompressionRate)
        throws VSSMException
    {    
	setMuxCompressionRate0(muxCompressionRate);
    }
    private native void setMuxCompressionRate0(long muxCompressionRate)
        throws VSSMException;


    /**
     * SingleOutputPortIF Methods
     */

    public PortABS 
    getOutputPort()
        throws VSSMException
    {
	// Socket index 0 is taken as the single output port; the cast throws ClassCastException if
	// that socket is not a PortABS.
	PortABS port = (PortABS)getSourceSocket(0);
	return port;
    }

}
