/*
 * Factory that creates one AMSBean as a daemon, loads its settings from the Repository, and hands
 * out proxies that listen to it. initializeDaemon must run first, because getDaemonBean,
 * getMonitorDaemonBean and getDaemonInstance all read the mDaemonBean field it sets. Before that,
 * getDaemonInstance returns null and the two proxy methods fail on the null field, which comes
 * back wrapped as a RemoteException. setDescriptors declares seven String properties, and
 * initializeDaemon copies six of them from storage, leaving out alias. Class objects are cached in
 * static fields that class$ fills the first time they are needed.
 */
package com.sun.mediametadata.beanproxy;

import com.sun.mediametadata.beans.AMSBean;
import com.sun.videobeans.DaemonFactory;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Bean Factory class for an instance of AMSBean.
 */
public class AMSBeanFactoryImpl extends VideoBeanFactoryImpl implements AMSBeanFactory, DaemonFactory {
    /**
     * Cached Class for AMSBean, null until getVideoBeanClass first loads it through class$.
     */
    static Class class$com$sun$mediametadata$beans$AMSBean;
    /**
     * Cached Class for String, filled on the first descriptor that needs it and reused by the
     * others.
     */
    static Class class$java$lang$String;
	/**
	 * The single daemon bean, null until initializeDaemon; every proxy handed out wraps this same
	 * instance.
	 */
	private AMSBean mDaemonBean;
    /**
     * Default constructor
     */
    public AMSBeanFactoryImpl() throws RemoteException {
    }
    
    /**
     * Returns the bean class
     */
    public Class getVideoBeanClass() {
        // Returns the cached class, or loads it by name through class$ and stores it for later
        // calls.
        return (class$com$sun$mediametadata$beans$AMSBean != null ? class$com$sun$mediametadata$beans$AMSBean : (class$com$sun$mediametadata$beans$AMSBean = class$("com.sun.mediametadata.beans.AMSBean")));
    }
    
    /**
     * Set all the descriptors of the Properties in a bean.
     */
    public void setDescriptors() {
        // The array length must match the seven entries filled below; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[7];
        // Setup properties
        propertyDescriptors[0] = new PropertyDescriptor();
        propertyDescriptors[0].name = "prop1_StudioName";
        propertyDescriptors[0].displayName = "Studio Name";
        propertyDescriptors[0].shortDescription = "Studio Name";
        propertyDescriptors[0].type = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
        propertyDescriptors[0].isConstrained = false;
        propertyDescriptors[0].isEditableConstrain = true;

        propertyDescriptors[1] = new PropertyDescriptor();
        propertyDescriptors[1].name = "prop2_DatabaseConnectionUrl";
        propertyDescriptors[1].displayName = "Database Connection URL";
        propertyDescriptors[1].shortDescription = "Database Connection URL";
        propertyDescriptors[1].type = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
        propertyDescriptors[1].isConstrained = false;
        propertyDescriptors[1].isEditableConstrain = true;

        propertyDescriptors[2] = new PropertyDescriptor();
        propertyDescriptors[2].name = "prop3_DatabaseUserName";
        propertyDescriptors[2].displayName = "Database User Name";
        propertyDescriptors[2].shortDescription = "Database User Name";
        propertyDescriptors[2].type = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
        propertyDescriptors[2].isConstrained = false;
        propertyDescriptors[2].isEditableConstrain = true;

        propertyDescriptors[3] = new PropertyDescriptor();
        propertyDescriptors[3].name = "prop4_DatabasePassword";
        propertyDescriptors[3].displayName = "Database User Password";
        propertyDescriptors[3].shortDescription = "Database User Password";
        propertyDescriptors[3].type = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
        propertyDescriptors[3].isConstrained = false;
        propertyDescriptors[3].isEditableConstrain = true;

        propertyDescriptors[4] = new PropertyDescriptor();
        propertyDescriptors[4].name = "prop5_JDBCDriver";
        propertyDescriptors[4].displayName = "JDBC Driver Class Name";
        propertyDescriptors[4].shortDescription = "JDBC Driver Class Name";
        propertyDescriptors[4].type = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
        propertyDescriptors[4].isConstrained = false;
        propertyDescriptors[4].isEditableConstrain = true;

        propertyDescriptors[5] = new PropertyDescriptor();
        propertyDescriptors[5].name = "prop6_JDBCDriverClasspath";
        propertyDescriptors[5].displayName = "JDBC Driver Class Path";
        propertyDescriptors[5].shortDescription = "JDBC Driver Class Path";
        propertyDescriptors[5].type = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
        propertyDescriptors[5].isConstrained = false;
        propertyDescriptors[5].isEditableConstrain = true;

        propertyDescriptors[6] = new PropertyDescriptor();
        propertyDescriptors[6].name = "alias";
        propertyDescriptors[6].displayName = "Alias Name";
        propertyDescriptors[6].shortDescription = "Used for looking up remote objects";
        propertyDescriptors[6].type = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
        propertyDescriptors[6].isConstrained = false;
        propertyDescriptors[6].isEditableConstrain = true;

        // The whole array goes to the superclass in one call, in index order.
        setPropertyDescriptor(propertyDescriptors);
    }
    
    /**
     * Returns a proxy for the daemon bean, registered as its listener.
     */
    public com.sun.videobeans.VideoBeanProxy getDaemonBean(com.sun.videobeans.security.Credential credential) throws RemoteException {
        try {
            // mBeanType and mBeanName come from initializeDaemon; mBeanTypeName and mBeanAliasName
            // are inherited fields that this class never sets.
            AMSBeanProxyImpl bean = new AMSBeanProxyImpl(credential, mBeanType, mBeanTypeName, mBeanName, mBeanAliasName, mDaemonBean);
			// Each call registers a new proxy as a listener, so repeated calls add more listeners;
			// nothing here removes them.
			mDaemonBean.addAMSListener(bean);
			return bean;
        } catch (Throwable exp) {
            // Any Throwable, errors and a NullPointerException from an uninitialized daemon
            // included, is wrapped with the cause kept.
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

	/**
	 * Same body as getDaemonBean: it builds the same kind of proxy and registers it on the same
	 * daemon.
	 */
	public VideoBeanProxy getMonitorDaemonBean(Credential credential) throws java.rmi.RemoteException {
		try {
			AMSBeanProxyImpl bean = new AMSBeanProxyImpl(credential, mBeanType, mBeanTypeName, mBeanName, mBeanAliasName, mDaemonBean);
			mDaemonBean.addAMSListener(bean);
			return bean;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}
  
	/**
     * Initializes the bean's daemon from the stored properties
     * @throws Exception
     */
    public void initializeDaemon(String beanName) throws Exception {
        // The new bean is cast to AMSBean; a bean of another type makes this throw
        // ClassCastException.
        mDaemonBean = (AMSBean)this.newVideoBean();
        // The type must be read before the repository lookups, which are keyed on type and name.
        mBeanType = mDaemonBean.getBeanType();
	    mBeanName = beanName;
	    
	    Repository repository = Repository.getInstance();
	    
        // Obtain properties from persistent storage and set them to bean

        Object object = null;
        // Each stored value is applied only when present, so a missing one leaves the new bean's
        // own value; a stored value that is not a String throws ClassCastException.
        object = repository.getProperty(mBeanType, mBeanName, "prop1_StudioName");
        if (object != null)
            mDaemonBean.setProp1_StudioName((String)object);

        object = repository.getProperty(mBeanType, mBeanName, "prop2_DatabaseConnectionUrl");
        if (object != null)
            mDaemonBean.setProp2_DatabaseConnectionUrl((String)object);

        object = repository.getProperty(mBeanType, mBeanName, "prop3_DatabaseUserName");
        if (object != null)
            mDaemonBean.setProp3_DatabaseUserName((String)object);

        object = repository.getProperty(mBeanType, mBeanName, "prop4_DatabasePassword");
        if (object != null)
            mDaemonBean.setProp4_DatabasePassword((String)object);

        object = repository.getProperty(mBeanType, mBeanName, "prop5_JDBCDriver");
        if (object != null)
            mDaemonBean.setProp5_JDBCDriver((String)object);

        object = repository.getProperty(mBeanType, mBeanName, "prop6_JDBCDriverClasspath");
        if (object != null)
            mDaemonBean.setProp6_JDBCDriverClasspath((String)object);      

	    // setupBean runs after every property is set, so it works with the loaded values, not with
	    // the defaults.
	    mDaemonBean.setupBean();		    
    }
    
    /**
     * Returns an instance of the bean
     */
    public VideoBean getDaemonInstance() {
		// Returns null until initializeDaemon has run.
		return mDaemonBean;
    }


    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, an
     * unchecked error, so the methods that use the caches need no throws clause.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
