/*
 * Wraps a native connector object with one input and one output port, both on the slave side.
 * install loads the native libraries, getBeanNames lists every connector MCOP known to VssmHelper,
 * and setupBean creates the native object under the name stored by initializeBean, which therefore
 * must run first. Once set up, getInputPort and getOutputPort hand out source plug 0 and sink plug
 * 0.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;

import java.util.ResourceBundle;

/**  The Connector class is a class that represents
  *  a Connector.
  */

public class Connector extends SlaveMcopBean
    implements SingleInputPortIF, SingleOutputPortIF {

    /** The type name of a Connector */

    public final static String TYPE = "Connector";
    public final static int ID = 0x436F6E72;

    public void install(String[] libraryNames) {
        DebugLog.log(5,"Connector.install() gets called");
        VssmHelper.initializeLibrary(libraryNames);
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        ResourceBundle msgs = ResourceBundle
                .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");

        return msgs.getString("connector");
    }

    public String[] getBeanNames() {
        DebugLog.log(5,"Connector.getBeanNames() gets called");
        String[] mcopNames = null;

        try {
            McopID[] mcops = VssmHelper.enumMCOPs(TYPE);
            mcopNames = new String[mcops.length];
            for (int i=0; i<mcops.length; i++) {
                mcopNames[i] = mcops[i].name;
            }
        } catch (VSSMException e) {
            DebugLog.log(1, "Exception "+e+" occurs in "+
                                              "initializing Connector Bean");
            // A failed enumeration yields an empty array rather than null, so callers can iterate
            // the result without a check.
            mcopNames  = new String[0];
        }

        return mcopNames;
    }

    public void setupBean(AccessMode mode, long quantum) throws Exception {
        // Any nonzero return code from the native call counts as failure; zero is success.
        int rc = createIt(mName, mode.value(), quantum);

        if (rc != 0) {
            // MCOP creation failed
            ResourceBundle msgs = ResourceBundle
                .getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String reason = msgs.getString("nomcop");
            DebugLog.log(1, "Exception at ConnectorFactory.createBean(): " +
                        reason);
            // The native return code is cast to short, so values outside the short range are
            // truncated.
            throw new VSSMException(reason, (short)rc, (short)0);
        }
    }

    private native int createIt(String name, int mode, long quantum);

    public PortABS getInputPort() throws VSSMException {
        return getSourcePlug(0);
    }

    public PortABS getOutputPort() throws VSSMException {
        return getSinkPlug(0);
    }

}
