package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;
import com.sun.videobeans.util.Time;

import java.util.ResourceBundle;

/**
 * A Splicer Bean represents a Splicer MCOP. The VideoBeans APIs defined by
 * a Splicer Bean is the aggregation of those of MCOP, MultipleInputPortIF,
 * SplicingControlIF, and SingleOutputPortIF.
 *
 * <P>A Splicer Bean is a slave MCOP Bean. You can run Splicer Beans on
 * your SLOPS server when your Splicer Bean should directly work with your
 * Splicer MCOP. Otherwise, you can run Splicer Beans on any kind of
 * Java Virtual Machine. When you run your Splicer Bean on a non-SLOPS
 * Java Virtual Machine, it communicates the VSSM daemon running on the
 * SLOPS server to deal with your Splicer MCOP. To be more efficient by
 * senting commands to your Splicer MCOP directly, you must run your
 * Splicer Bean on a SLOPS server. To run successfully on an SLOPS server,
 * you must explictly install the VSSM driver on the server by calling
 * the public method <b>install</b>.
 *
 * @see			VssmBean
 * @see			McopBean
 * @see			MultipleInputPortIF
 * @see			SplicingControlIF
 * @see			SingleOutputPortIF
 * @see			SlaveMcopBean
 */

public class Splicer extends SlaveMcopBean
    implements MultipleInputPortIF, SplicingControlIF, SingleOutputPortIF {

    /**
     * The beanType of Splicer Beans.
     */
    public final static String TYPE = "Splicer";

    /**
     * The identifier which represents the mode of Splicer MCOP to work
     * in the "switch" mode, that is, switching from an input port to
     * another one when a switching command is issued.
     */
    public static final int SWITCHED = 0x00000007;

    /**
     * The numeric identifier of Splicer Beans.
     */
    public final static int ID = 0x53706c69;

    /**
     * These natives act on the Splicer MCOP. Failures from the void ones arrive as VSSMException;
     * createIt reports failure through its int result instead.
     */
    private native void setMode0(int mode, int option, short optionarg) 
          throws VSSMException;
    private native void switchAt0(short number, long tod) throws VSSMException;
    private native int createIt(String name, int access_mode, short command) ;
    private native void setupPort0(short number) throws VSSMException;
    private native void teardownPort0(short number) throws VSSMException;

    /**
     * The args array goes unchanged to VssmHelper.initializeLibrary. Per the class doc, this call
     * is needed before the bean can run on a SLOPS server.
     */
    public void install(String [] args) {
	DebugLog.log(5, "Splicer.install() gets called");
	VssmHelper.initializeLibrary(args);
    }
    public Splicer() {}
    public String getBeanType() {
	return TYPE;
    }
  public String getBeanTypeName() {
      return ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("splicer");
  }
    public String [] getBeanNames() {
	DebugLog.log(5, "Splicer.getBeanNames() gets called");
	try {
	    // Names keep the order in which enumMCOPs returns the ids. If enumeration fails, an empty
	    // array is returned rather than null or an exception.
	    McopID [] ids = VssmHelper.enumMCOPs(TYPE);
	    String [] names = new String [ids.length];
	    for (int i=0;i<ids.length;i++) {
		names[i] = ids[i].name;
	    }
	    return names;
	} catch (VSSMException e) {
	    DebugLog.log(1, "Exception " + e +
		" occurs in initializing Splicer Bean");
	    return new String [0];
	}
    }
    public void setupBean(AccessMode access_mode, short command) 
                throws Exception {
	// Zero from createIt means success. Any other value becomes the major code of the thrown
	// VSSMException, with minor code 0. The message always comes from the "nomcop" resource,
	// whatever the value is.
	int result = createIt(mName, access_mode.value(), command);
	if (result != 0) {
	    String which_resource = "nomcop";
	    ResourceBundle resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	    String newMsg = resource.getString(which_resource);
	    DebugLog.log(1, "Exception at Splicer.setupBean(): " + 
	    	newMsg);
	    throw new VSSMException(newMsg, (short)result, (short) 0);
	}
    }

    /**
     *
     * @see		MultipleInputPortIF
     */
    public PortABS getInputNthPort(short number) throws VSSMException {
	DebugLog.log(5, 
	    "Splicer.getInputNthPort(" + number + ") gets called");
	return ((McopBean) this).getSinkSocket(number);
    }

    /**
     *
     * @see		MultipleInputPortIF
     */
    public PortABS[] getInputAllPorts() throws VSSMException {
	DebugLog.log(5, "Splicer.getInputAllPorts() gets called");
        // The count from getNumberOfSockets(true) sizes the array, and sockets are fetched by
        // index from 0 to count-1.
        short num_ports = ((McopBean)this).getNumberOfSockets(true);
	PortABS [] retval = new PortABS [num_ports];
	for (short i=0; i<num_ports; i++) {
	    retval[i] = ((McopBean)this).getSinkSocket(i);
	}
	return retval;
    }

    /**
     * <P>After successfully setting the mode of this Splicer Bean to be
     * SWITCHED default mode, you can make this Splicer Bean work as you
     * desire.
     *
     * @see		SplicingControlIF#setMode
     */
    public void setMode(SplicerMode mode, SplicerModeOption m_opt, short value) 
				throws VSSMException {
	// The three values go straight to the native call, unchecked and unlogged.
	setMode0(mode.value(), m_opt.value(), value);
    }

    /**
     *
     * @see		SplicingControlIF
     */
    public void switchAt(short number, Time when) throws VSSMException {
	DebugLog.log(5, "Splicer.switchAt(" + number + ", "
	    + when + ") gets called");
	// A null time is passed on as 0, not as a converted VSSM time.
	if (when == null) {
	    switchAt0(number, 0);
	} else {
	    switchAt0(number, when.toVssmTime());
	}
    }

    /**
     *
     * @see		SplicingControlIF#setupPorts
     */
    public void setupPorts(short [] ports) throws VSSMException {
	DebugLog.log(5, 
	    "Splicer.setupPorts(" + ports + ") gets called");
	// A null array does nothing, and so does an empty one.
	if (ports == null) {
	    return;
	}
	// Ports are set up in array order. If one throws, the loop stops, and the ports before it
	// remain set up.
	for (int i=0; i<ports.length; i++) {
	    setupPort0(ports[i]);
	}
    }

    /**
     *
     * @see		SplicingControlIF#teardownPorts
     */
    public void teardownPorts(short [] ports) throws VSSMException {
	DebugLog.log(5, 
	    "Splicer.teardownPorts(" + ports + ") gets called");
	if (ports == null) {
	    return;
	}
	// Ports are torn down in array order. If one throws, the rest are left as they were.
	for (int i=0; i<ports.length; i++) {
	    teardownPort0(ports[i]);
	}
    }

    /**
     *
     * @see		SingleOutputPortIF
     */
    public PortABS getOutputPort() throws VSSMException {
	DebugLog.log(5, "Splicer.getOutputPort() gets called");
	// The single output port is sink plug 0.
	return ((McopBean) this).getSinkPlug(0);
    }
}
