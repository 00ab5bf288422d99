/*
 * Source-side socket port that connects to a SourcePlug by having the owning McopBean bind this
 * socket number to that plug; stream-type calls go through the socket methods with sink side
 * false.
 */
package com.sun.broadcaster.vssmbeans;

public class SourceSocket extends PortABS implements SourceIF, SocketIF {

	public SourceSocket(McopBean bodyMcop, int socketNo) {
		super(bodyMcop, socketNo);
	}

	public void connect(SourcePlug sourcePlug) throws VSSMException {
		getBody().setSourceSocket(getPortNo(), sourcePlug);
	}
}
