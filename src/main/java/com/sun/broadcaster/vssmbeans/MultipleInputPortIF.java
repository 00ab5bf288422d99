package com.sun.broadcaster.vssmbeans;

/**
 * Interface MultipleInputPortIF
 * 
 *
 *
 */
public interface MultipleInputPortIF  {
    
	/**
	 * Returns one input port by number, or every input port at once.
	 */
	public  PortABS getInputNthPort(short portNum) throws VSSMException;	
	public  PortABS[] getInputAllPorts() throws VSSMException;	

}
// END INTERFACE DEFINITION MultipleInputPortIF
