/*
 * Remote control of an export from a source, between two times, to a destination, with optional
 * overwrite, an adjustable rate and abort.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

public interface ExporterProxy extends VideoBeanProxy {

    void abort() throws RemoteException;

    void setExportRate(long rate)
	throws RemoteException;

    void startExporting(String source,
			Time from,
			Time to,
			String destination,
			boolean overwrite)
	throws RemoteException;
}
