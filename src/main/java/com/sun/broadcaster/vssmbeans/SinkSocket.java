/*
 * Sink-side socket port that is connected to a SinkPlug by asking the owning McopBean to bind this
 * socket number to that plug.
 */
package com.sun.broadcaster.vssmbeans;

public class SinkSocket extends PortABS implements SinkIF, SocketIF {

	public SinkSocket(McopBean bodyMcop, int socketNo) {
		super(bodyMcop, socketNo);
	}

	public void connect(SinkPlug sinkPlug) throws VSSMException {
		getBody().setSinkSocket(getPortNo(), sinkPlug);
	}
}
