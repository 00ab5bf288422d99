/*
 * Closes an AssetSet once an absolute deadline in milliseconds passes, unless dostop stops the
 * thread first. The canstop flag is guarded by the instance lock, and run clears it before closing
 * so that dostop cannot stop the thread in the middle of close.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.AssetSet;

class CancelListAssetsThread extends Thread {
    private AssetSet srs;
    private long timeout;
    private boolean canstop;
    CancelListAssetsThread(AssetSet srs, long timeout) {
	this.srs = srs;
	this.timeout = timeout;
	this.canstop = true;
	System.out.println("cancel at: " + timeout);
    }
    public void dostop() {
	synchronized (this) {
	    if (canstop)
		this.stop();
	}
    }
    public void run() {
	try {
	    while (true) {
		long delta = timeout - System.currentTimeMillis();
		if (delta <= 0)
		    break;
		Thread.sleep(delta);
	    }
	    synchronized (this) {
		canstop = false;
	    }
	    srs.close();
	} catch (Exception ex) {
	    System.out.println("unknown exception in CancelListAssetsThread: " + ex);
	}
    }
}
