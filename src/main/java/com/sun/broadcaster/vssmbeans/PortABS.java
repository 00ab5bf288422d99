/*
 * Base for the port kinds, pairing a port number with the owning McopBean and forwarding
 * stream-type queries and settings to that bean. The concrete subclass is classified by its marker
 * interfaces: SinkIF selects the sink side, and PlugIF selects plug calls over socket calls.
 */
package com.sun.broadcaster.vssmbeans;

public class PortABS {
	// Private member
	private McopBean mBodyMcop;
	private int mPortNo;
	
	// Package private member
	long mHandle;

	public PortABS(McopBean bodyMcop, int portNo) {
		mBodyMcop = bodyMcop;
		mPortNo = portNo;
	}

	public String[] getSupportedStreamTypes() throws VSSMException {
		// For example, a SinkSocket gives isAtSinkSide true and takes the socket branch, while a
		// SourcePlug gives false and takes the plug branch.
		boolean isAtSinkSide = this instanceof SinkIF;

		if (this instanceof PlugIF) {
			return mBodyMcop.getSupportedPlugStreamTypes(isAtSinkSide, mPortNo);
		} else {
			return mBodyMcop.getSupportedSocketStreamTypes(isAtSinkSide, mPortNo);
		}
	}

	public void setStreamType(String streamType) throws VSSMException {
		boolean isAtSinkSide = this instanceof SinkIF;

		if (this instanceof PlugIF) {
			mBodyMcop.setPlugStreamType(isAtSinkSide, mPortNo, streamType);
		} else {
			mBodyMcop.setSocketStreamType(isAtSinkSide, mPortNo, streamType);
		}
	}

	protected McopBean getBody() {
		return mBodyMcop;
	}

	protected int getPortNo() {
		return mPortNo;
	}
}
