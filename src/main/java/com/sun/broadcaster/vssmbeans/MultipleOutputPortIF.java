package com.sun.broadcaster.vssmbeans;

/**
 * Interface MultipleOutputPortIF
 * 
 *
 *
 */
public interface MultipleOutputPortIF {
    
	/**
	 * Returns one output port by number, or every output port at once.
	 */
	public  PortABS getOutputNthPort(short portNum) throws VSSMException;	
	public  PortABS[] getOutputAllPorts() throws VSSMException;	

}
// END INTERFACE DEFINITION MultipleOutputPortIF
