/*
 * Creates Exporter beans for remote callers and wraps each one in an ExporterProxyImpl.
 * getVideoBeanClass loads the Exporter class on first use and caches it, and setDescriptors
 * publishes one editable String property named alias. createBean builds a bean through the
 * inherited newVideoBean, runs its setup and wraps it with the caller's credential and the
 * inherited type and name fields. It then registers the proxy as a listener on the bean. The class
 * caches are static, so every instance shares them.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.Exporter;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

public class ExporterFactoryImpl extends VideoBeanFactoryImpl
    implements ExporterFactory {
    
public ExporterFactoryImpl() throws RemoteException {      
}

public Class getVideoBeanClass() {
    if (_class!= null) {
	return _class;
    }
    else {
	_class = loadClass("com.sun.broadcaster.vssmbeans.Exporter");
	return _class;
    }
}

public void setDescriptors() {
    PropertyDescriptor[] propDesc = new PropertyDescriptor[1];
    propDesc[0] = new PropertyDescriptor();
    propDesc[0].name = "alias";
    propDesc[0].displayName = "Alias Name";
    propDesc[0].shortDescription = "Used for looking up remote objects";
    if (_class_string!= null) {
	propDesc[0].type = _class_string;
    }
    else {
	propDesc[0].type = _class_string = loadClass("java.lang.String");
    }
    propDesc[0].isConstrained= false;
    propDesc[0].isEditableConstrain=true;
    setPropertyDescriptor(propDesc);
}

/**
 * Any failure, including an Error, closes a bean that was already created, ignores failures of
 * that close and is reported as a RemoteException carrying the original cause.
 */
public ExporterProxy createBean(Credential credential) throws
		    RemoteException {
    Exporter bean = null;
    try {
	bean = (Exporter) newVideoBean();
	Repository.getInstance();
	bean.setupBean();
	ExporterProxyImpl beanImpl = new ExporterProxyImpl(credential, mBeanType,
			mBeanTypeName, mBeanName, mBeanAliasName, bean);
	// Registering the proxy as the bean's listener lets events from the bean reach the proxy that
	// is returned.
	bean.addVssmListener(beanImpl);
	return beanImpl;
    } catch (Throwable t) {
	if(bean != null) {
	    try {
		bean.closeBean();
	    } catch(Exception e) {}
	}
	throw new RemoteException(t.getMessage(), t);
    }
}

    public void initializeDaemon(String name) throws Exception {        
    }

    public VideoBean getDaemonInstance() {
	return null;
    }

    /**
     * Converts a checked ClassNotFoundException into a NoClassDefFoundError, so callers need no
     * throws clause.
     */
    private static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Filled in lazily by getVideoBeanClass and setDescriptors. They are null until first use.
     */
    static Class _class = null;
    static Class _class_string = null;
}
