/*
 * Lets a component expose its single input port; lookup may fail with VSSMException.
 */
package com.sun.broadcaster.vssmbeans;

public interface SingleInputPortIF {
	public PortABS getInputPort() throws VSSMException;
}
