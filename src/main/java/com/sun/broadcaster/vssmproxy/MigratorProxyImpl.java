/*
 * Forwards migration calls to the bean in mBean, which must be a Migrator, and reposts that bean's
 * VssmEvents through postTimedEvent. setMigrationRate and abort call the bean directly and rethrow
 * any Exception as a RemoteException with the original as its cause. startMigration is handed to
 * startInvocationThread as a method name, its parameter types and its boxed arguments.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.Migrator;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

/**
 * Remote proxy for a server-side migrator VideoBean.
 */
public class MigratorProxyImpl extends VideoBeanProxyImpl
		implements MigratorProxy, VssmListener {

    public MigratorProxyImpl(
	    Credential cred,
	    String type,
	    String typeName,
	    String name,
	    String aliasName,
	    VideoBean videoBean) throws RemoteException {
	super(cred, type, typeName, name, aliasName, videoBean);
    }

    /**
     * Called when an event occurs.
     */
    public void eventOccurred(VssmEvent e) {
	// The event's device, event and tod fields key the posted event, and the whole event is passed
	// along with it.
	postTimedEvent(e.device, e.event, e.tod, e);
    }

    /**
     * Call listener removal code.
     */
    protected void callRemoveListeners() throws Exception {
	((Migrator) mBean).removeVssmListener(this);
    }

    /**
     * No exceptions from eventOccurred.
     */
    protected Exception getPostedException() {
	return null;
    }

    /**
     * Set the migration rate.
     */
    public void setMigrationRate(long rate) throws RemoteException {
	try {
	    ((Migrator) mBean).setMigrationRate(rate);
	} catch (Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Abort the migration.
     */
    public void abort() throws RemoteException {
	try {
	    ((Migrator) mBean).abort();
	} catch (Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Migrate the clip to another clip, on a separate invocation thread.
     */
    public void startMigration(String source, Time in, Time out,
	    String destination, boolean overwrite) throws RemoteException {
	// The Class array holds one type per argument in declared order: String, Time, Time, String,
	// then boolean.class, which matches the primitive overwrite parameter even though its value
	// travels boxed.
	startInvocationThread("startMigration",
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
		}, new Object[] { source, in, out, destination, new Boolean(overwrite) });
    }

    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch(ClassNotFoundException exc) {
	    // A missing class becomes an unchecked error, so callers declare nothing, and only the
	    // message survives.
	    throw new NoClassDefFoundError(exc.getMessage());
	}
    }
    /**
     * Both caches fill on first use without locking; a racing first call only repeats the lookup
     * and stores the same Class.
     */
    static Class stringClass;
    static Class timeClass;
}
