/*
 * Wraps one decoder MCOP as a bean. install sets up the library through VssmHelper, getBeanNames
 * lists the decoder MCOPs, and setupBean opens the one named by the inherited mName through native
 * createIt. After setup, each stream, format and audio call converts its Java arguments and passes
 * them to a matching private native method, which may throw VSSMException. Time objects become
 * VSSM time longs and format objects become int values. The Default* properties are separate:
 * their synchronized setters only store values in this object, and no method here sends them to
 * native code.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

/**
 * This is a bean for the Decoder.
 */

public class Decoder extends MasterMcopBean
	implements SingleInputPortIF,
		   InputTimecodeControlIF,
		   VariableStreamControlIF,
		   OutputVideoControlIF,
		   OutputAudioControlIF,
		   OutputTimecodeControlIF 
{
    /**
     * McopType
     */
    public static final String TYPE = "Decoder";
    public static final int ID = 0x4465636f; // 'Deco' 

    /**
     * Decoder States
     */
    public static final int STATE_IDLE 	  = 0;
    public static final int STATE_SETUP = 1;
    public static final int STATE_TEARDOWN = 2;
    public static final int STATE_PLAY 	  = 3;
    /**
     * The decoder has no pause state, so its error state is 4, while Encoder puts STATE_ERROR at
     * 5; a state number has to be read against the bean type it came from.
     */
    public static final int STATE_ERROR   = 4;

    /**
     * Bean Properties
     */
    private String mDefaultVideoMezzanine = new String();
    private String mDefaultAudioMezzanine = new String();
    /**
     * The format properties start as null and stay null until their setters run, so callers of the
     * matching getters must handle null.
     */
    private VideoFormat mDefaultVideoFormat = null;
    private String mDefaultStreamType = new String();
    private float mDefaultAudioLevel = 0.0f;
    private AudioFormat mDefaultAudioFormat = null;
    private TimecodeFormat mDefaultTimecodeFormat = null;
    private String mSyncDeviceTTY = new String();

    /**
     * VSSM Callback methods
     */

    public void 
    install(String[] args)
    {
	Log.log(5, "Decoder.install() gets called");
	// Hands the install arguments unchanged to VssmHelper.initializeLibrary, the same call that
	// every bean class in this package makes from install.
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
	// The bundle is looked up again on every call; if the "decoder" key is missing, ResourceBundle
	// throws MissingResourceException.
	ResourceBundle vssmBundle =  ResourceBundle.getBundle(
		"com.sun.broadcaster.vssmbeans.VssmResources");
	return vssmBundle.getString("decoder");
    }

    public String[] 
    getBeanNames()
    {
	Log.log(5, "Decoder.getBeanNames() gets called");
	String[] beanNames;
	try {
	    // Lists the MCOPs registered under TYPE and copies each McopID's name in the same order;
	    // three decoder MCOPs give a three-element array.
	    McopID[] mcopIDs = VssmHelper.enumMCOPs(TYPE);
	    beanNames = new String[mcopIDs.length];
	    for (int i = 0; i < mcopIDs.length; i++) {
		beanNames[i] = mcopIDs[i].name;
	    }
	} catch (VSSMException e) {
	    Log.log(1, "Exception " + e
		    + " occurs in initializing Decoder Bean");
	    // A VSSMException is logged at level 1 and becomes an empty array, so a failed enumeration
	    // looks the same to callers as having no decoders.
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
	// mName is inherited and is passed as the MCOP identifier; accessMode is reduced to its int
	// value, and any nonzero result from createIt counts as failure.
	int res = createIt(mName, accessMode.value()); 
	if (res != 0) {   // error at setup bean.
	    ResourceBundle vssmBundle = ResourceBundle.getBundle(
		"com.sun.broadcaster.vssmbeans.VssmResources");	    
	    String errorMsg = vssmBundle.getString("err3");
	    Log.log(1, "Exception at Decoder.setupBean(): Error " +
		    res + ": " + errorMsg);
	    // Every failure carries the same "err3" text, so only the code tells failures apart; res 7
	    // gives VSSMException(msg, 7, 0), and values outside the short range wrap on the cast.
	    throw new VSSMException(errorMsg, (short)res, (short)0);
	}
    }
    /**
     * Unlike the other natives here, this one reports failure as an int result instead of
     * throwing, which is why setupBean builds the exception itself.
     */
    private native int createIt(String mcopID, int accessMode);

    /**
     * VssmListener methods
     */
    public void 
    addVssmListener(VssmListener eventListener) 
	throws VSSMException
    {
	// Adds no behaviour of its own; registration is left entirely to MasterMcopBean.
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
    public synchronized void setDefaultVideoMezzanine(String videoFile) {
	// Stores the value only; nothing here forwards it to native code the way setOutputVideoFormat
	// does.
	mDefaultVideoMezzanine = videoFile; 
    } 

    public synchronized String getDefaultVideoMezzanine() {
	return mDefaultVideoMezzanine;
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

    public synchronized void setDefaultAudioFormat(AudioFormat audioFormat) {
	mDefaultAudioFormat = audioFormat; 
    } 

    public synchronized AudioFormat getDefaultAudioFormat() {
	return mDefaultAudioFormat;
    }

    public synchronized void setDefaultTimecodeFormat(TimecodeFormat timecodeFormat) {
	mDefaultTimecodeFormat = timecodeFormat; 
    } 

    public synchronized TimecodeFormat getDefaultTimecodeFormat() {
	return mDefaultTimecodeFormat;
    }

    public synchronized void setSyncDeviceTTY(String sdTTY) {
	mSyncDeviceTTY = sdTTY; 
    } 

    public synchronized String getSyncDeviceTTY() {
	return mSyncDeviceTTY; 
    }

    public int 
    getStatus() 
    {
	// Asks native code on every call; no status is cached in Java.
	return getStatus0();
    }
    private native int getStatus0();

    /**
     * SingleInputPortIF Methods
     */

    public PortABS 
    getInputPort()
        throws VSSMException
    {
	// Socket index 0 is taken as the single input port; the cast throws ClassCastException if that
	// socket is not a PortABS.
	PortABS port = (PortABS)getSinkSocket(0);
	return port;
    }

    /**
     * InputTimecodeControlIF
     */
    public void 
    setInputTimecodeFormat(TimecodeFormat timecodeFormat)
        throws VSSMException
    {
	// toValue is called on the argument, so it must be non-null; only its int value reaches native
	// code.
	setInputTimecodeFormat0(timecodeFormat.toValue());
    }
    private native void setInputTimecodeFormat0(int timecodeFormatValue)
        throws VSSMException;

    /**
     * VariableStreamControlIF Methods
     */

    public void 
    setSpeed(float speed) 
	throws VSSMException
    {
	// No range check is done in Java; the float goes to native code exactly as given.
	setSpeed0(speed);
    }
    private native void setSpeed0(float speed)
	throws VSSMException;

    public void 
    startVariableStreamAt(Time startTime, Time endTime)
	throws VSSMException
    {
	// A null startTime is sent as 0, but endTime is dereferenced in both branches, so it must be
	// non-null.
	if (startTime == null) {
	    variableStreamAt0(0, endTime.toVssmTime());
	} else { 
	    variableStreamAt0(startTime.toVssmTime(), endTime.toVssmTime());
	}
    }

    private native void variableStreamAt0(long startTimeSeconds, 
					  long endTimeSeconds)
	throws VSSMException;

    public void
    jog(Time jogTime)
	throws VSSMException
    {
	// Unlike stopAt, there is no null branch here, so jogTime must be non-null.
	jog0(jogTime.toVssmTime());
    }
    private native void jog0(long jogTimeSeconds)
	throws VSSMException;

    public void 
    startPrerollAt(Time startTime, long prerollFrames, 
		   boolean variableStream)
	throws VSSMException
    {
	// The same null rule as the other start methods applies; prerollFrames and variableStream pass
	// through unchanged.
	if (startTime == null) {
	    prerollAt0(0, prerollFrames, variableStream);
	} else { 
	    prerollAt0(startTime.toVssmTime(), prerollFrames, variableStream);
	}
    }
    private native void prerollAt0(long startTimeSeconds, 
				   long prerollFrames,
				   boolean variableStream)
	throws VSSMException;

    public void 
    startStreamAt(Time startTime, Time endTime)
	throws VSSMException
    {
	if (startTime == null) {
	    streamAt0(0, endTime.toVssmTime());
	} else { 
	    streamAt0(startTime.toVssmTime(), endTime.toVssmTime());
	}
    }
    private native void streamAt0(long startTimeSeconds, long endTimeSeconds)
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

    private native void stopAt0(long stopTimeSeconds)
	throws VSSMException;

    /**
     * OutputVideoControlIF Methods
     */

    public void 
    setOutputVideoFormat(VideoFormat videoFormat)
        throws VSSMException
    {    
	// The VideoFormat must be non-null; native code receives only its int value.
	setOutputVideoFormat0(videoFormat.toValue());    
    }
    private native void setOutputVideoFormat0(int videoFormatValue)
        throws VSSMException;

    /**
     * OutputAudioControlIF Methods
     */

    public void 
    setOutputAudioLevel(float audioLevel)
        throws VSSMException
    {    
	// The level is forwarded unchanged, and it is separate from the stored default audio level.
	setOutputAudioLevel0(audioLevel);   
    }
    private native void setOutputAudioLevel0(float audioLevel)
        throws VSSMException;

    public void 
    setOutputAudioFormat(AudioFormat audioFormat)
        throws VSSMException
    {    
	setOutputAudioFormat0(audioFormat.toValue());    
    }
    private native void setOutputAudioFormat0(int audioFormatValue)
        throws VSSMException;

    /**
     * OutputTimecodeControlIF Methods
     */

    public void 
    setOutputTimecodeFormat(TimecodeFormat timecodeFormat)
        throws VSSMException
    {    
	setOutputTimecodeFormat0(timecodeFormat.toValue());    
    }
    private native void setOutputTimecodeFormat0(int timecodeFormatValue)
        throws VSSMException;

}
