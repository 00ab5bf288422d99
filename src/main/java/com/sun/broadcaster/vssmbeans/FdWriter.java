package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

public class FdWriter extends MasterMcopBean implements SingleInputPortIF, 
							StreamControlIF {
    public static final String TYPE = "FdWriter";

    public static final int ID = ('F' << 24 | 'd' << 16 | 'w' << 8 | 'r');

    /**
     * Creates FdWriter. 
     */
    public FdWriter() {
    }

    /**
     * Installs bean type.
     *
     * @param args command line arguments for this installation.
     */

    public void install(String[] args) {
	DebugLog.log(5, "FdWriter.install() gets called");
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
	return rb.getString("fdwriter");
    }

    /**
     * Returns bean names.
     *
     * @return bean names
     */
    public String[] getBeanNames() {
	DebugLog.log(5, "FdWriter.getBeanNames() gets called");
	try {
	    McopID[] mcopIDs = VssmHelper.enumMCOPs(TYPE);
	    int size = mcopIDs.length;
	    String[] beanNames = new String[size];
	    for (int i = 0; i < size; i++) {
		beanNames[i] = mcopIDs[i].name;
	    }
	    return beanNames;
	} catch (VSSMException ve) {
	    DebugLog.log(1, 
			  "Exception " +
			  ve + " occurs in " +
			  "initializing FdWriter Bean");
	    return new String[0];
	}
    }

    /**
     * Activate this bean and get ready.
     *
     * @param mode AccessMode to access this content
     *
     * @param beanName A name for the new bean
     *
     * @exception Exception Failed to create from the specified access mode.
     */
    public void setupBean(AccessMode mode, String beanName) throws Exception {
	int err = createIt(mName, beanName, mode.value());
	if (err != 0) {
	    ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	    String message = rb.getString("nomcop");
	    DebugLog.log(1, 
			  "Exception at FdWriter.setupBean(): " +
			  message);
	    throw new VSSMException(message, (short) err, (short)0);
	}
    }

    private native int createIt(String ctxClass, String beanName, int mode);

    /**
     * Creates a PortABS from a specified type of port.
     *
     * @return PortABS Port abstraction. 
     *
     * @exception VSSMException 
     */
    public PortABS getInputPort() throws VSSMException {
	return getSinkSocket(0);
    }

    /**
     * Starts streaming at a specified time for a specified duration.
     *
     * @param from A media time to start the stream.
     * @param to A media time to end the stream.
     * @exception VSSMException 
     */
    public void startStreamAt(Time from, Time to) throws VSSMException {
	streamAt0(from.toVssmTime(), to.toVssmTime());
    }
    private native void streamAt0(long from, long to) throws VSSMException;
    
    /**
     * Stops streaming the content at a specified time.
     *
     * @param at A media time to stop streaming.
     * @exception VSSMException 
     */
    public void stopAt(Time at) throws VSSMException {
	stopAt0(at.toVssmTime());
    }
    private native void stopAt0(long at) throws VSSMException;

}
