package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.Exporter;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

/**
 * Remote proxy for a server-side exporter VideoBean.
 *
 */
public class ExporterProxyImpl extends VideoBeanProxyImpl
		implements ExporterProxy, VssmListener {

    /**
     * Trivial constructor.
     *
     * @param cred the credential
     * @param type the bean type
     * @param typeName the bean type name
     * @param name the bean name
     * @param aliasName the bean alias name
     * @param videoBean the server-side exporter bean
     * @exception RemoteException error during export
     */
    public ExporterProxyImpl(
	    Credential cred,
	    String type,
	    String typeName,
	    String name,
	    String aliasName,
	    VideoBean videoBean) throws RemoteException {
	super(cred, type, typeName, name, aliasName,  videoBean);
    }

    /**
     * Called when an event occurs.
     */
    public void eventOccurred(VssmEvent e) {
	postTimedEvent(e.device, e.event, e.tod, e);
    }

    /**
     * Call listener removal code.
     */
    protected void callRemoveListeners() throws Exception {
	((Exporter) mBean).removeVssmListener(this);
    }

    /**
     * No exceptions from eventOccurred.
     */
    protected Exception getPostedException() {
	return null;
    }

    /**
     * Set the export rate.
     *
     * @param rate the export rate
     * @exception RemoteException error during adjustment
     */
    public void setExportRate(long rate) throws RemoteException {
	try {
	    ((Exporter) mBean).setExportRate(rate);
	} catch (Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Abort the export.
     *
     * @exception RemoteException error during abort
     */
    public void abort() throws RemoteException {
	try {
	    ((Exporter) mBean).abort();
	} catch (Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Export the specified media from the source to the file,
     * on a separate invocation thread.
     *
     * @param source the source id
     * @param in the begin time
     * @param out the end time
     * @param fileName the destination file name
     * @param overwrite flag passed through to the exporter
     * @exception RemoteException error during export
     */
    public void startExporting(String source, Time in, Time out,
	    String fileName, boolean overwrite) throws RemoteException {
	startInvocationThread("startExporting", 
		new Class[] { 
		    stringClass != null ? stringClass :
			(stringClass = loadClass("java.lang.String")),
		    timeClass != null ? timeClass : 
			(timeClass = loadClass("com.sun.videobeans.util.Time")),
		    timeClass != null ? timeClass : 
			(timeClass = loadClass("com.sun.videobeans.util.Time")),
		    stringClass != null ? stringClass :
			(stringClass = loadClass("java.lang.String")),
		    boolean.class
		}, new Object[] { source, in, out, fileName, new Boolean(overwrite) });
    }

    /**
     * Class.forName the given name.
     *
     * @param className name of the class
     * @exception NoClassDefFoundError class could not be found by name
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch(ClassNotFoundException exc) {
	    throw new NoClassDefFoundError(exc.getMessage());
	}
    }
    static Class stringClass;
    static Class timeClass;
}
