package com.sun.broadcaster.vtrproxy;

import com.sun.broadcaster.vtrbeans.Vtr;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * The VideoBean Factory Implementation Vtr for Video Bean.
 *
 * This class implements the VideoBeanFactory interface by extending
 * the VideoBeanFactoryImpl. The createBean method has been implemented.
 * The following methods are not implemented:
 * <ul>
 * <li> initializeDaemon - there is no daemon
 * <li> getDaemonInstance - there is no daemon
 * </ul>
 *
 * @see	com.sun.videobeans.VideoBeanFactoryImpl
 */
public class VtrFactoryImpl extends VideoBeanFactoryImpl
                            implements VtrFactory {
    /**
     * Creates a <code>VtrFactoryImpl</code> object.
     *
     * @exception <code>RemoteException</code> if a remote
     *                exception occurs
     */
    public VtrFactoryImpl() throws RemoteException {
        super();
    }

    /**
     * Gets the generic VideoBean class object implementation 
     * for VideoBean.
     *
     * @return <code>Class</code> the class object
     */
     public Class getVideoBeanClass() {

        if (vtrClass != null)
            return vtrClass;

        return (vtrClass = loadClass("com.sun.broadcaster.vtrbeans.Vtr"));
    }
    
    /**
     * Define the property descriptors for VTr VideoBean.
     */

    public void setDescriptors() {
        PropertyDescriptor entry0;
        PropertyDescriptor[] pd = new PropertyDescriptor[1];

        entry0 = new PropertyDescriptor();
        entry0.name = "alias";
        entry0.displayName = "Alias Name";
        entry0.shortDescription = "Used for looking up remote objects";
        entry0.type = (stringClass != null ? stringClass
                             : (stringClass = loadClass("java.lang.String")));
        entry0.isConstrained = false;
        entry0.isEditableConstrain = true;
        pd[0] = entry0;
        setPropertyDescriptor(pd);
    }

   /**
    * Creates and returns an instance of the VtrsProxy implementation
    * object.
    *
    * @param credential the <code>Credential</code>
    *         associated with the <code>VideoBeanGroup</code>
    *         for which this proxy is created.
    *
    * @return the <code>VtrProxy</code>
    *
    * @exception <code>RemoteException</code> if the proxy
    *         creation fails for the given credential
    * @see VtrProxy
    */
    public VtrProxy createBean(Credential credential) throws RemoteException {
        Vtr bean = null;

        try {
            bean = (Vtr) this.newVideoBean();
            Repository.getInstance();
            bean.setupBean();
            return new VtrProxyImpl(credential,
                        mBeanType,
                        mBeanTypeName,
                        mBeanName,
                        mBeanAliasName,
                        bean);
        } catch (Throwable th) {
            if (bean != null) {
                try {
                    bean.closeBean();
                } catch (Exception e) {
                    //Omit the exception
                }
            }
            throw new RemoteException(th.getMessage(), th);
        }
    }

    /**
     * Initialize daemon instance param.
     *
     * @param driver the driver param.
     *
     * @exception <code>Exception</code>.
     */
    public void initializeDaemon(String driver) throws Exception {
    }

    /**
     * Return an instance of the daemon object.
     *
     * @return the VideoBean instance
     */
    public VideoBean getDaemonInstance() {
        return null;
    }
    
    /**
     * Loads the class object, nothrow version of Class.forName.
     */
    static Class loadClass(String name) {
        Class rc;
        
        try {
            rc = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        
        return rc;
    }
    
    /**
     * Cached class args
     */
    static Class vtrClass;
    static Class stringClass;
}
