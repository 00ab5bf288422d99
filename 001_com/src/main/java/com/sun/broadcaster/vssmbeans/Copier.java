/*
 * Wraps a native copier object that sits on the master side and can be told when to stream. As
 * with Connector, initializeBean must store the name before setupBean creates the native object
 * with the given access mode, and a nonzero return code becomes a VSSMException carrying a
 * localized reason. The ports come from sockets rather than plugs: input is sink socket 0 and
 * output is source socket 0. Stream start and stop times are passed to native code as VSSM time
 * values.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

/**  The Copier class is a class that represents
  *  a Copier.
  */

public class Copier extends MasterMcopBean
    implements SingleInputPortIF, SingleOutputPortIF, StreamControlIF {

    /** The type name of a Copier */

    public final static String TYPE = "Copier";
    public final static int ID = 0x43707972;


    public void install(String[] libraryNames) {
        DebugLog.log(5,"Copier.install() gets called");
        VssmHelper.initializeLibrary(libraryNames);
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        ResourceBundle msgs = ResourceBundle
                .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");

        return msgs.getString("copier");
    }

    public String[] getBeanNames() {
        DebugLog.log(5,"Copier.getBeanNames() gets called");
        String[] mcopNames = null;

        try {
            McopID[] mcops = VssmHelper.enumMCOPs(TYPE);
            mcopNames = new String[mcops.length];
            for (int i=0; i<mcops.length; i++) {
                mcopNames[i] = mcops[i].name;
            }
        } catch (VSSMException e) {
            DebugLog.log(1, "Exception "+e+" occurs in "+
                                              "initializing Copier Bean");
            // Enumeration failure is logged and an empty array is returned instead of null.
            mcopNames  = new String[0];
        }

        return mcopNames;
    }

    public void setupBean(AccessMode mode) throws Exception {
        int rc = createIt(mName, mode.value());

        if (rc != 0) {
            // MCOP creation failed
            ResourceBundle msgs = ResourceBundle
                .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String reason = msgs.getString("nomcop");
            DebugLog.log(1, "Exception at CopierFactory.createBean(): " +
                        reason);
            // The return code is narrowed to short before being stored in the exception.
            throw new VSSMException(reason, (short)rc, (short)0);
        }
    }

    private native int createIt(String name, int mode);

    public PortABS getInputPort() throws VSSMException {
        return getSinkSocket(0);
    }

    public PortABS getOutputPort() throws VSSMException {
        return getSourceSocket(0);
    }

    public void startStreamAt(Time start, Time end) throws VSSMException {
        // Both bounds are converted with toVssmTime before the native call, so a null start or end
        // fails here in Java.
        streamAt0(start.toVssmTime(), end.toVssmTime());
    }

    private native void streamAt0(long start, long end) throws VSSMException;

    public void stopAt(Time stop) throws VSSMException {
        stopAt0(stop.toVssmTime());
    }

    private native void stopAt0(long stop) throws VSSMException;

} // class
