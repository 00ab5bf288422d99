/*
 * Source-side plug port; its markers make PortABS pass false for the sink side and use the plug
 * calls.
 */
package com.sun.broadcaster.vssmbeans;

public class SourcePlug extends PortABS implements SourceIF, PlugIF {

	public SourcePlug(McopBean bodyMcop, int plugNo) {
		super(bodyMcop, plugNo);
	}
}
