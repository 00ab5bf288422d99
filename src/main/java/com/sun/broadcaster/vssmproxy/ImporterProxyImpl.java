/*
 * Exposes an Importer bean to remote callers, following the same pattern as ContentLibProxyImpl.
 * abort and setImportRate call the bean directly and wrap failures in RemoteException.
 * startImporting passes its method name, parameter types and arguments to startInvocationThread.
 * Bean events are forwarded to postTimedEvent, and callRemoveListeners unsubscribes the proxy.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.Importer;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

public class ImporterProxyImpl extends VideoBeanProxyImpl implements VssmListener, ImporterProxy {
    
    public void eventOccurred(VssmEvent vssmEvent)
    {
        postTimedEvent(vssmEvent.device, vssmEvent.event, vssmEvent.tod, vssmEvent);
    }
    
    protected void callRemoveListeners() throws Exception
    {
        ((Importer)mBean).removeVssmListener(this);
    }
    
    protected Exception getPostedException() {
        return null;
    }
	    
    public ImporterProxyImpl(Credential credential, String type,
				String typeName,
				String vbName,
				String aliasName,
				VideoBean vbInstance)
		throws RemoteException {
	    super(credential, type, typeName, vbName, aliasName, vbInstance);
	}

    public void abort() throws RemoteException {
        try {
            ((Importer)mBean).abort();
	    } catch (Exception ex) {
	        throw new RemoteException(ex.getMessage(), ex);
	    }
    }

	public void startImporting(String srcURL, String dstURL,
	        long size, boolean overwrite) throws RemoteException {
		
		// Array entries are evaluated left to right. On the first call, the first entry looks up
		// String and stores it, and the second entry then reuses the cached stringClass. The order
		// String, String, long, boolean must match the importer method.
		Class[] params = {(stringClass != null) ? stringClass : (stringClass = lookupClass("java.lang.String")),
						(stringClass != null) ? stringClass : (stringClass = lookupClass("java.lang.String")),
				          long.class,
				          boolean.class
				        };
		// size and overwrite are boxed to Long and Boolean so they fit the Object array.
		Object[] args = {srcURL, dstURL, new Long(size),
		                 new Boolean(overwrite)};

		startInvocationThread("startImporting", params, args);    
	}
    
    public void setImportRate(long rate) throws RemoteException {
        try {
            ((Importer)mBean).setImportRate(rate);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    /**
     * Looks up the class with the name "name".
     */
    static Class lookupClass(String name) {
        Class cls = null;
             
        try {
            cls = Class.forName(name);
         } catch(ClassNotFoundException e) {
             throw new NoClassDefFoundError(e.getMessage());
         }
        
        return cls;
    }

    /**
     * Null until startImporting first runs.
     */
    static Class stringClass;
}
