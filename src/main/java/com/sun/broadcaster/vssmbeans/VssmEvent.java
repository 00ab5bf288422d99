/*
 * Event from the VSSM layer carrying device, event code and time through the base class, plus
 * free-form info and cookie objects; code in the same package can replace its source after
 * construction.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.beans.VideoBeanEvent;

/**
 *	VSSM Event definition.
 */
public class VssmEvent extends VideoBeanEvent {

    public Object info;
	public Object cookie;

    public VssmEvent(Object source, long device, int event, int time, Object info, Object cookie) {
        this(source, device, event, time, info, cookie, null);
    }

    public VssmEvent(Object source, long device, int event, int time, Object info, Object cookie, String msg) {
		super(source, device, event, time, msg);
		this.info = info;
		this.cookie = cookie;
    }
	
	void setSource(Object source) {
		this.source = source;
	}
}
