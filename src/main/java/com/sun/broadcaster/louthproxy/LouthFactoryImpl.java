/*
 * Hands remote clients the Louth daemon bean of one port. initializeDaemon must run first: it
 * makes the bean and fills in device and tty from the Repository. getDaemonBean then wraps that
 * same bean in a new LouthProxyImpl for each caller. The descriptor and class methods tell the
 * framework what to create, and keep the class objects they load in static fields.
 */
package com.sun.broadcaster.louthproxy;

import com.sun.broadcaster.louthbeans.Louth;
import com.sun.videobeans.DaemonFactory;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

/**
 * The VideoBean Factory Implementation for the Louth daemon bean, one per
 * port. initializeDaemon creates the port's bean with the "device" and
 * "tty" values of the Repository; every proxy of getDaemonBean shares it.
 *
 * @see	com.sun.videobeans.VideoBeanFactoryImpl
 */
public class LouthFactoryImpl extends VideoBeanFactoryImpl
                              implements LouthFactory, DaemonFactory {

    public LouthFactoryImpl() throws RemoteException {
        super();
    }

    public Class getVideoBeanClass() {
        // The Louth class is looked up only once and kept in the static louthClass; if the class
        // is missing, loadClass ends in NoClassDefFoundError.
        if (louthClass != null)
            return louthClass;

        return (louthClass = loadClass("com.sun.broadcaster.louthbeans.Louth"));
    }

    /**
     * Define the property descriptors for the Louth VideoBean.
     */
    public void setDescriptors() {
        // The display names and descriptions of device and tty come from this bundle, and a
        // missing key makes getString throw MissingResourceException; alias keeps fixed English
        // text.
        ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.louthbeans.LouthResources");
        PropertyDescriptor[] pd = new PropertyDescriptor[3];

        pd[0] = new PropertyDescriptor();
        pd[0].name = "device";
        pd[0].displayName = res.getString("prop_dev");
        pd[0].shortDescription = res.getString("prop_dev");
        pd[0].type = (stringClass != null ? stringClass
                             : (stringClass = loadClass("java.lang.String")));
        pd[0].isConstrained = false;
        pd[0].isEditableConstrain = true;

        pd[1] = new PropertyDescriptor();
        pd[1].name = "tty";
        pd[1].displayName = res.getString("prop_tty");
        pd[1].shortDescription = res.getString("prop_tty");
        pd[1].type = pd[0].type;
        pd[1].isConstrained = false;
        pd[1].isEditableConstrain = true;

        pd[2] = new PropertyDescriptor();
        pd[2].name = "alias";
        pd[2].displayName = "Alias Name";
        pd[2].shortDescription = "Used for looking up remote objects";
        pd[2].type = pd[0].type;
        pd[2].isConstrained = false;
        pd[2].isEditableConstrain = true;
        setPropertyDescriptor(pd);
    }

    /**
     * Getting the Louth daemon proxy object
     */
    public VideoBeanProxy getDaemonBean(Credential cred) throws RemoteException {
        try {
            // Each call makes a fresh proxy, but all of them wrap the one mDaemonBean, which is
            // null until initializeDaemon has run.
            return new LouthProxyImpl(cred, mBeanType, mBeanTypeName,
                                      mBeanName, mBeanAliasName, mDaemonBean);
        } catch (Throwable t) {
            // Any failure, even an Error, reaches the client as a RemoteException that carries the
            // original as its cause.
            throw new RemoteException(t.getMessage(), t);
        }
    }

    public void initializeDaemon(String name) throws Exception {
        mDaemonBean = (Louth)newVideoBean();
        mBeanType = mDaemonBean.getBeanType();
        mBeanName = name;

        Repository repository = Repository.getInstance();

        Object device = repository.getProperty(mBeanType, mBeanName, "device");
        // A value stored for this type and name overrides the bean's own value; a stored value
        // that is not a String fails the cast and aborts the setup.
        if (device != null) mDaemonBean.setDevice((String)device);
        Object tty = repository.getProperty(mBeanType, mBeanName, "tty");
        if (tty != null) mDaemonBean.setTty((String)tty);
        // Runs after device and tty are set, so the setup sees the values from the Repository.
        mDaemonBean.setupBean();
    }

    public VideoBean getDaemonInstance() {
        return mDaemonBean;
    }

    private Louth mDaemonBean;

    /**
     * Loads the class object, nothrow version of Class.forName.
     */
    static Class loadClass(String name) {
        // Turns the checked ClassNotFoundException into an unchecked error, so callers need no try
        // block.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class louthClass;
    static Class stringClass;
}
