/*
 * Lets a component expose its single output port; Splicer returns sink plug 0.
 */
package com.sun.broadcaster.vssmbeans;

public interface SingleOutputPortIF {
	public PortABS getOutputPort() throws VSSMException;
}
