/*
 * Controls a native VSSM decoder media operator with one input, variable-speed playback, and
 * video, audio and timecode outputs. setupBean opens the decoder named by the inherited mName in
 * an access mode, and each control method converts its Java arguments (Time to VSSM time, formats
 * to int values) and calls a private native method. The default-property fields are only stored
 * and returned under the bean's lock; no method in this class sends them to the native decoder.
 * For preroll, start and stop, a null Time is sent as 0, while the second time argument must not
 * be null.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

/**
 * The Decoder bean controls a VSSM decoder with a single input port
 * and video, audio and timecode outputs.
 *
 */
public class Decoder extends MasterMcopBean implements SingleInputPortIF,
  InputTimecodeControlIF, VariableStreamControlIF, OutputVideoControlIF,
  OutputAudioControlIF, OutputTimecodeControlIF {

  public final static String TYPE = "Decoder";
  public final static int ID = 0x4465636F;
  
  public final static int STATE_IDLE = 0;
  public final static int STATE_SETUP = 1;
  public final static int STATE_TEARDOWN = 2;
  public final static int STATE_PLAY = 3;
  public final static int STATE_ERROR = 4;

  // default properties

  // the default video mezzanine format
  private String mDefaultVideoMezzanine = new String();
  // the default audio mezzanine format
  private String mDefaultAudioMezzanine = new String();
  // the default video format
  private VideoFormat mDefaultVideoFormat = null;
  // the default stream type
  private String mDefaultStreamType = new String();
  // the default audio level
  private float mDefaultAudioLevel = (float) 0.0;
  // the default audio format
  private AudioFormat mDefaultAudioFormat = null;
  // the default output timecode format
  private TimecodeFormat mDefaultTimecodeFormat = null;
  // the sync device's TTY
  private String mSyncDeviceTTY = new String();

  // methods overriding VssmBean abstract methods
  public void install(String[] libDirs) {
    Log.log(5, "Decoder.install() gets called");
    VssmHelper.initializeLibrary(libDirs);
  }

  public String getBeanType() {
    return (TYPE);
  }

  public String getBeanTypeName() {
    return (ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("decoder"));
  }

  public String[] getBeanNames() {
    Log.log(5, "Decoder.getBeanNames() gets called");
    try {
      McopID[] cList = VssmHelper.enumMCOPs(TYPE);
      String clib[] = new String[cList.length];

      for (int i = 0; i < cList.length; i++) {
        clib[i] = cList[i].name;
      }
      return (clib);
    } catch (VSSMException e) {
      Log.log(1, "Exception " + e + " occurs in " +
        "initializing " + TYPE + " Bean");
      return (new String [0]);
    }
  }

  public void setupBean(AccessMode mode) throws Exception {
    // A nonzero native result is logged with its code and rethrown as a VSSMException, with the
    // code narrowed to short.
    int retVal = createIt(mName, mode.value());
    // check for return code
    if (retVal != 0) {
      String strMsg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("err3");
      Log.log(1,
        "Exception at Decoder.setupBean(): Error " +
        String.valueOf(retVal) + ": " + strMsg);
      throw new VSSMException(strMsg, (short) retVal,
        (short) 0);
    }
  }

  // inherit closeBean() from MasterMcopBean
  private native int createIt(String mName, int mode);

  // methods overriding VssmBean class methods
  public void addVssmListener(VssmListener l) throws VSSMException {
    super.addVssmListener(l);
  }

  public void removeVssmListener(VssmListener l) throws VSSMException {
    super.removeVssmListener(l);
  }

  // default properties
  synchronized public void setDefaultVideoMezzanine(String format) {
    // Every default accessor is synchronized on the bean, so a reader in another thread sees the
    // latest value written.
    mDefaultVideoMezzanine = format;
  }

  synchronized public String getDefaultVideoMezzanine() {
    return (mDefaultVideoMezzanine);
  }

  synchronized public void setDefaultAudioMezzanine(String format) {
    mDefaultAudioMezzanine = format;
  }

  synchronized public String getDefaultAudioMezzanine() {
    return (mDefaultAudioMezzanine);
  }

  synchronized public void setDefaultVideoFormat(VideoFormat format) {
    mDefaultVideoFormat = format;
  }

  synchronized public VideoFormat getDefaultVideoFormat() {
    return (mDefaultVideoFormat);
  }

  synchronized public void setDefaultStreamType(String format) {
    mDefaultStreamType = format;
  }

  synchronized public String getDefaultStreamType() {
    return (mDefaultStreamType);
  }

  synchronized public void setDefaultAudioLevel(float level) {
    mDefaultAudioLevel = level;
  }

  synchronized public float getDefaultAudioLevel() {
    return (mDefaultAudioLevel);
  }

  synchronized public void setDefaultAudioFormat(AudioFormat format) {
    mDefaultAudioFormat = format;
  }

  synchronized public AudioFormat getDefaultAudioFormat() {
    return (mDefaultAudioFormat);
  }

  synchronized public void setDefaultTimecodeFormat(TimecodeFormat format) {
    mDefaultTimecodeFormat = format;
  }

  synchronized public TimecodeFormat getDefaultTimecodeFormat() {
    return (mDefaultTimecodeFormat);
  }

  synchronized public void setSyncDeviceTTY(String strTTY) {
    mSyncDeviceTTY = strTTY;
  }

  synchronized public String getSyncDeviceTTY() {
    return (mSyncDeviceTTY);
  }

  //
  // decoder status
  //
  public int getStatus() {
    // Returns the native status code directly and declares no VSSMException.
    return (getStatus0());
  }

  private native int getStatus0();

  //
  // implementing SingleInputPortIF interface
  //
  public PortABS getInputPort() throws VSSMException {
    return (getSinkSocket(0));
  }

  //
  // implementing InputTimecodeControlIF interface
  //
  public void setInputTimecodeFormat(TimecodeFormat format)
    throws VSSMException {
    // format is turned into its int value before the native call, so a null format throws
    // NullPointerException.
    setInputTimecodeFormat0(format.toValue());
  }

  private native void setInputTimecodeFormat0(int format) throws VSSMException;

  //
  // implementing VariableStreamControlIF interface
  //
  public void setSpeed(float speed) throws VSSMException {
    setSpeed0(speed);
  }

  private native void setSpeed0(float speed) throws VSSMException;

  public void startVariableStreamAt(Time startTime, Time timeOfSpeed)
    throws VSSMException {
    if (startTime == null) {
      // A null start is sent as 0, but timeOfSpeed is always converted and must not be null.
      variableStreamAt0(0, timeOfSpeed.toVssmTime());
    } else {
      variableStreamAt0(startTime.toVssmTime(), timeOfSpeed.toVssmTime());
    }
  }

  private native void variableStreamAt0(
    long startTime, long timeOfSpeed) throws VSSMException;

  public void jog(Time jogPoint) throws VSSMException {
    jog0(jogPoint.toVssmTime());
  }

  private native void jog0(long jogPoint) throws VSSMException;

  //
  // implementing StreamControlIF interface
  //
  public void startPrerollAt(Time prerollPoint, long preRollInMS, boolean isSeek)
    throws VSSMException {
    if (prerollPoint == null) {
      // A null preroll point is sent as 0; the preroll length is passed as raw milliseconds, and
      // isSeek is passed through.
      prerollAt0(0, preRollInMS, isSeek);
    } else {
      prerollAt0(prerollPoint.toVssmTime(), preRollInMS, isSeek);
    }
  }

  private native void prerollAt0(long prerollPoint, long preRollInMS,
    boolean isSeek) throws VSSMException;

  public void startStreamAt(Time startTime, Time stopTime)
    throws VSSMException {
    if (startTime == null) {
      // A null start is sent as 0, but stopTime is always converted and must not be null.
      streamAt0(0, stopTime.toVssmTime());
    } else {
      streamAt0(startTime.toVssmTime(), stopTime.toVssmTime());
    }
  }

  private native void streamAt0(long startTime, long stopTime) throws VSSMException;

  public void stopAt(Time stopTime) throws VSSMException {
    if (stopTime == null) {
      // A null stopTime is sent as 0 rather than rejected.
      stopAt0(0);
    } else {
      stopAt0(stopTime.toVssmTime());
    }
  }

  private native void stopAt0(long stopTime) throws VSSMException;

  //
  // implementing OutputVideoControlIF interface
  //
  public void setOutputVideoFormat(VideoFormat format)
    throws VSSMException {
    setOutputVideoFormat0(format.toValue());
  }

  private native void setOutputVideoFormat0(int format) throws VSSMException;

  //
  // implementing OutputAudioControlIF interface
  //
  public void setOutputAudioLevel(float level) throws VSSMException {
    // The level goes to native code without any range check.
    setOutputAudioLevel0(level);
  }

  private native void setOutputAudioLevel0(float level) throws VSSMException;

  public void setOutputAudioFormat(AudioFormat format)
    throws VSSMException {
    // Converted to its int value like the other format setters, so a null format throws
    // NullPointerException.
    setOutputAudioFormat0(format.toValue());
  }

  private native void setOutputAudioFormat0(int format) throws VSSMException;

  //
  // implementing OutputTimecodeControlIF interface
  //
  public void setOutputTimecodeFormat(TimecodeFormat format)
    throws VSSMException {
    setOutputTimecodeFormat0(format.toValue());
  }

  private native void setOutputTimecodeFormat0(int format) throws VSSMException;
}
