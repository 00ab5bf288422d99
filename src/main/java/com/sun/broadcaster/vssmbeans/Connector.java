package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;

import java.util.ResourceBundle;

/**
 * Connector is a Bean which represents the connector hardware. 
 *
 */
public class Connector extends SlaveMcopBean
	implements SingleInputPortIF, SingleOutputPortIF
{
    //Type Name as Constant for TypeID
    /**
     * Identification for the McopType 
     */
    static final public String TYPE = "Connector";
	/**
	 * Numeric identification of the Connector type
	 */
	static final public int ID = 1131376242;

    /**
     * Initialize the native library
     *
     * @param		args		arguments
     */ 
    public void install(String[] args) {
	DebugLog.log(5, "Connector.install() gets called");
	// Arguments are handed to the helper unchanged.
	VssmHelper.initializeLibrary(args);
    }

    /**
     * Get the bean type
     *
     * @return		the bean type
     */ 
    public String getBeanType() {
	return TYPE;
    }


    /**
     * Get the bean type name
     *
     * @return		the bean type name
     */ 
    public String getBeanTypeName() {
	ResourceBundle label = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	return label.getString("connector");
    }

    /**
     * Get an array of the connector's bean names
     *
     * @return		an array of bean names
     */ 
    public String[] getBeanNames() {
	DebugLog.log(5, "Connector.getBeanNames() gets called");
	
	try {
	    // Yields one bean name per MCOP of this type, in the order the helper returns them.
	    McopID[] mcops = VssmHelper.enumMCOPs(TYPE);
	    String[] beanNames = new String[mcops.length];
	    for (int i = 0; i < mcops.length; i++) {
		beanNames[i] = mcops[i].name;
	    }
	    return beanNames;
	} catch (VSSMException vssme) {
	    DebugLog.log(1, "Exception " + vssme + " occurs in " +
			 "initializing Connector Bean");
	    return new String[0];
	}
    }

    /**
     * Create the Connector bean specified by the bean name 
     * with specified access mode and rate.
     *
     * @param		accessMode	connecting access mode
     * @param		rate		connecting rate
     * @exception	Exception	Connector set up error
     */ 
    public void setupBean(AccessMode accessMode, long rate) throws Exception {
	// mName must already be set by initializeBean, and a null accessMode throws
	// NullPointerException here.
	int result = createIt(mName, accessMode.value(),rate);
	if (result !=0) {
	    String message = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("nomcop");

	    DebugLog.log(1, "Exception at ConnectorFactory.createBean(): " +
			 message);
            // The native result is narrowed to short, so codes outside the short range wrap, e.g.
            // 70000 becomes 4464.
            throw new VSSMException(message, (short) result,(short)0);
	}
    }

    /** 
     * Create the native MCOP for this connector
     * with the specified name
     *
     * @param		slotName	slot name for Bean
     * @param		accessMode	connecting access mode
     * @param		rate		connecting rate
     * @return		0 if the action is done successfully.
     */
    private native int createIt(String slotName, int accessMode, long rate);


    /**
     * Get the input port
     *
     * @exception	VSSMException	VSSM Internal error
     */ 
	public PortABS getInputPort() throws VSSMException {
	    // The input port is the source plug at index 0, and the output port is the sink plug at
	    // index 0.
	    return getSourcePlug(0);
	}

    /**
     * Get the output port
     *
     * @exception	VSSMException	VSSM Internal error
     */ 
	public PortABS getOutputPort() throws VSSMException {
	    return getSinkPlug(0);
	}
	
}
