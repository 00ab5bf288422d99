/*
 * Builds remote MigratorProxy objects. Each proxy wraps a freshly created Migrator bean.
 * createBean creates and sets up the bean, wraps it in a MigratorProxyImpl with the caller's
 * credential and this factory's type and name fields, then registers the proxy as the bean's
 * listener. setDescriptors publishes one editable "alias" String property. The two static Class
 * fields are each filled in lazily on first use through classForName.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.Migrator;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

public class MigratorFactoryImpl extends VideoBeanFactoryImpl
    implements MigratorFactory {

    public MigratorFactoryImpl()
        throws RemoteException {
    }

    public MigratorProxy createBean(Credential c)
        throws RemoteException {
        Migrator obj = null;

        try {
            // If newVideoBean throws, obj stays null, so the catch block below skips closeBean.
            obj = (Migrator)newVideoBean();
            Repository.getInstance();
            obj.setupBean();
            MigratorProxyImpl newObj = 
                new MigratorProxyImpl(c, super.mBeanType, 
                                      super.mBeanTypeName, super.mBeanName,
                                      super.mBeanAliasName, obj);
            // The proxy is registered only once it is fully built, so the bean never reports to a
            // half-made listener.
            obj.addVssmListener(newObj);
            return newObj;
        } catch(Throwable thr) {
            // Any failure after the bean exists closes it, so it is not left open. An error while
            // closing is swallowed so the first failure is the one reported.
            if (obj != null)
                try {
                    obj.closeBean();
                } catch(Exception ignore) {
                }
            // Every Throwable, Errors included, reaches the caller as a RemoteException that keeps
            // the original as its cause.
            throw new RemoteException(thr.getMessage(), thr);
        }
    }

    public void setDescriptors() {
        PropertyDescriptor[] descs = new PropertyDescriptor[1];
        descs[0] = new PropertyDescriptor();

        descs[0].name = "alias";
        descs[0].displayName = "Alias Name";
        descs[0].shortDescription = "Used for looking up remote objects";
        // The first call resolves String's Class and stores it in stringClass. Later calls reuse
        // it.
        descs[0].type = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
        descs[0].isConstrained = false;
        descs[0].isEditableConstrain = true;

        super.setPropertyDescriptor(descs);
    }

    public Class getVideoBeanClass() {
        // Reports the bean class this factory makes, cached in migratorClass after the first
        // lookup.
        return (migratorClass != null) ? migratorClass : (migratorClass = classForName("com.sun.broadcaster.vssmbeans.Migrator"));
    }

    public void initializeDaemon(String TBD) 
	throws Exception {
    }

    public VideoBean getDaemonInstance() {
	return null;
    }

    static Class migratorClass;
    static Class stringClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the lazy lookups
     * above need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
