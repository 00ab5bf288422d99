/*
 * Declares the remote calls a client makes on an importer proxy: start importing a file into a
 * bucket, change the rate, or abort.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.VideoBeanProxy;

import java.rmi.RemoteException;

public interface ImporterProxy extends VideoBeanProxy {

    void abort() throws RemoteException;

    void startImporting(String bucketName,
			String importFile,
			long rate,
			boolean overwrite)
	throws RemoteException;

    void setImportRate(long rate)
	throws RemoteException;
}
