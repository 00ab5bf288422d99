/*
 * Exposes a ContentLib bean to remote callers and relays its events. Most operations cast the
 * inherited mBean field to ContentLib, call the matching method, and rethrow any Exception as a
 * RemoteException with the original as its cause. startOMDGeneration instead hands its method
 * name, parameter types and arguments to the inherited startInvocationThread. As a VssmListener,
 * registered by ContentLibFactoryImpl.createBean, the proxy forwards each bean event to
 * postTimedEvent and unsubscribes in callRemoveListeners.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.ContentLib;
import com.sun.broadcaster.vssmbeans.ContentLibID;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmbeans.MetadataLevel;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

public class ContentLibProxyImpl extends VideoBeanProxyImpl implements VssmListener, ContentLibProxy {

    public void eventOccurred(VssmEvent vssmEvent)
    {
        // Passes the event's device, event and tod fields, plus the event object itself.
        postTimedEvent(vssmEvent.device, vssmEvent.event, vssmEvent.tod, vssmEvent);
    }

    /**
     * Reverses the addVssmListener call made when ContentLibFactoryImpl.createBean created this
     * proxy.
     */
    protected void callRemoveListeners() throws Exception
    {
        ((ContentLib)mBean).removeVssmListener(this);
    }

    protected Exception getPostedException() {
        return null;
    }

    /**
     * ContentLibFactoryImpl passes the newly set-up ContentLib as vbInstance, together with its
     * own type and name fields.
     */
    public ContentLibProxyImpl(Credential credential, String type,
				String typeName,
				String vbName,
				String aliasName,
				VideoBean vbInstance)
		throws RemoteException {
	    super(credential, type, typeName, vbName, aliasName, vbInstance);
	}

    public void createMediaContent(String name, long size) throws RemoteException {
        try {
            ((ContentLib)mBean).createMediaContent(name, size);
        } catch (Exception ex) {
            // Catching Exception also wraps unchecked exceptions, while Errors pass through
            // unwrapped; the other delegating methods below follow the same pattern.
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    public void deleteMediaContent(String name) throws RemoteException {
        try {
            ((ContentLib)mBean).deleteMediaContent(name);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    public MediaContent[] enumMediaContents() throws RemoteException {
        try {
            return ((ContentLib)mBean).enumMediaContents();
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    public ContentLibID getInfo() throws RemoteException {
        try {
            return ((ContentLib)mBean).getInfo();
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    public long getMaxRate() throws RemoteException {
        try {
            return ((ContentLib)mBean).getMaxRate();
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    public MediaContent getMediaContent(String name) throws RemoteException {
        try {
            return ((ContentLib)mBean).getMediaContent(name);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    public void renameMediaContent(String oldName, String newName) throws RemoteException {
        try {
            ((ContentLib)mBean).renameMediaContent(oldName, newName);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    public void resizeMediaContent(String name, long size) throws RemoteException {
        try {
            ((ContentLib)mBean).resizeMediaContent(name, size);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    public void setMediaContentInfo(String name, String type, long bitRate,
            Time duration) throws RemoteException {
        try {
            ((ContentLib)mBean).setMediaContentInfo(name, type, bitRate, duration);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

	public void startOMDGeneration(String name, long start,
	        MetadataLevel level) throws RemoteException {

		// Each array entry must match the bean method's parameter at the same position: String
		// name, primitive long start, and MetadataLevel level. The class entries are resolved once
		// and cached in the static fields.
		Class[] params = {(stringClass != null) ? stringClass : (stringClass = lookupClass("java.lang.String")),
				          long.class,
				          (levelClass != null) ? levelClass : (levelClass = lookupClass("com.sun.broadcaster.vssmbeans.MetadataLevel"))
				        };
		// The primitive start is boxed so it can go into the Object array.
		Object[] args = {name, new Long(start), level};

		// Unlike the other operations, this call has no try block around it, so any exception
		// comes straight from startInvocationThread.
		startInvocationThread("startOMDGeneration", params, args);
	}

    /**
     * Looks up the class with the name "name".
     */
    static Class lookupClass(String name) {
        Class cls = null;

        try {
            cls = Class.forName(name);
         } catch(ClassNotFoundException e) {
             // A missing class becomes an Error, so the caching expressions above need no
             // exception handling.
             throw new NoClassDefFoundError(e.getMessage());
         }

        return cls;
    }

    /**
     * Filled lazily by startOMDGeneration and null until its first call.
     */
    static Class stringClass;
    static Class levelClass;
}
