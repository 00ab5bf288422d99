/*
 * Controls a native VSSM copier media operator. getBeanNames lists the copiers of this type
 * through VssmHelper. setupBean opens the one named by the inherited mName in the given access
 * mode and throws if the native code returns nonzero. The single input and output ports are the
 * first sink and source sockets. Stream start and stop times are converted to VSSM time before the
 * native calls.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

/**
 * The Copier bean controls a VSSM copier with a single input port
 * and a single output port.
 *
 */
public class Copier extends MasterMcopBean implements
 SingleInputPortIF, SingleOutputPortIF, StreamControlIF {

  public final static String TYPE = "Copier";
  public final static int ID = 0x43707972;

  // methods overriding VssmBean abstract methods
  public void install(String[] libDirs) {
    DebugLog.log(5, "Copier.install() gets called");
    VssmHelper.initializeLibrary(libDirs);
  }

  public String getBeanType() {
    return (TYPE);
  }

  public String getBeanTypeName() {
    return (ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("copier"));
  }

  // inherit addVssmListener and removeVssmListener() from VssmBean
  public String[] getBeanNames() {
    DebugLog.log(5, "Copier.getBeanNames() gets called");
    try {
      McopID[] cList = VssmHelper.enumMCOPs(TYPE);
      // Only the names are kept; other McopID fields are dropped.
      String clib[] = new String[cList.length];

      for (int i = 0; i < cList.length; i++) {
        clib[i] = cList[i].name;
      }
      return (clib);
    } catch (VSSMException e) {
      DebugLog.log(1, "Exception " + e + " occurs in " +
        "initializing " + TYPE + " Bean");
      return (new String [0]);
    }
  }

  public void setupBean(AccessMode mode) throws Exception {
    // mName comes from the superclass; a nonzero native result becomes a VSSMException carrying
    // the code narrowed to short.
    int retVal = createIt(mName, mode.value());
    // check for return code
    if (retVal != 0) {
      String strMsg = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("nomcop");
      DebugLog.log(1,
        "Exception at CopierFactory.createBean(): " + strMsg);
      throw new VSSMException(strMsg, (short) retVal,
        (short) 0);
    }
  }

  private native int createIt(String mName, int mode);
  // inherit closeBean() from MasterMcopBean()

  //
  // implementing SingleInputPortIF interface
  //
  public PortABS getInputPort() throws VSSMException {
    // The copier has one input, so it is always sink socket 0.
    return (getSinkSocket(0));
  }

  //
  // implementing SingleOutputPortIF interface
  //
  public PortABS getOutputPort() throws VSSMException {
    return (getSourceSocket(0));
  }

  //
  // implementing StreamControlIF interface
  //
  public void startStreamAt(Time startTime, Time stopTime)
    throws VSSMException {
    // Both times are converted directly, so null for either throws NullPointerException; Decoder
    // instead maps a null start to 0.
    streamAt0(startTime.toVssmTime(), stopTime.toVssmTime());
  }

  private native void streamAt0(long startTime, long stopTime) throws VSSMException;

  public void stopAt(Time stopTime) throws VSSMException {
    // A null stopTime throws NullPointerException here, whereas Decoder.stopAt sends 0 instead.
    stopAt0(stopTime.toVssmTime());
  }

  private native void stopAt0(long stopTime) throws VSSMException;
}
