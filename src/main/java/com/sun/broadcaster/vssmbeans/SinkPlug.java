/*
 * Sink-side plug port; all of its behaviour comes from PortABS through its marker interfaces.
 */
package com.sun.broadcaster.vssmbeans;

public class SinkPlug extends PortABS implements SinkIF, PlugIF {

	public SinkPlug(McopBean bodyMcop, int plugNo) {
		super(bodyMcop, plugNo);
	}
}
