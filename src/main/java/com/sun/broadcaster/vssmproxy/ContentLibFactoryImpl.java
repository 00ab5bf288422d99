/*
 * Builds ContentLib-backed proxies for remote callers. createBean makes a new ContentLib bean and
 * sets it up. It then wraps the bean in a ContentLibProxyImpl that carries the caller's credential
 * and the factory's inherited type and name fields, and subscribes that proxy to the bean's
 * events. The factory describes one editable String property, alias, and resolves the bean class
 * and the String class by name once, caching them in static fields.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.ContentLib;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

public class ContentLibFactoryImpl
            extends	VideoBeanFactoryImpl
	        implements ContentLibFactory {
    
    /**
     * Constructor
     */
    public ContentLibFactoryImpl() throws RemoteException {
    }
    
    /**
     * Gets the class of the underlying VideoBean.
     */
    public Class getVideoBeanClass() {
        // The class is resolved on the first call and reused after that; if the class is missing,
        // lookupClass raises NoClassDefFoundError.
        if(contentLibClass != null)
            return contentLibClass;
        else
            return (contentLibClass = lookupClass(
                    "com.sun.broadcaster.vssmbeans.ContentLib"));
    }

    /**
     * Sets the descriptors for properties.
     */
    public void setDescriptors() {
        PropertyDescriptor[] descriptors = new PropertyDescriptor[1];

        descriptors[0] = new PropertyDescriptor();
        descriptors[0].name = "alias";
        descriptors[0].displayName = "Alias Name";
        descriptors[0].shortDescription = "Used for looking up remote objects";
        descriptors[0].type =
            (stringClass != null) ? stringClass : (stringClass = lookupClass("java.lang.String")); 
        descriptors[0].isConstrained = false;
        descriptors[0].isEditableConstrain = true;

        setPropertyDescriptor(descriptors);
    }

    /**
     * Creates an instance of the VideoBean.
     */
    public ContentLibProxy createBean(Credential credential) 
            throws RemoteException {
        ContentLib contentLib = null;
        try {
            // The bean is kept in a local declared outside the try, so the catch can close a bean
            // that was created but then failed during setup or proxy construction.
            contentLib = (ContentLib)newVideoBean();
            Repository.getInstance();
            contentLib.setupBean();
            ContentLibProxyImpl contentLibProxy
                = new ContentLibProxyImpl(credential,
                    mBeanType, mBeanTypeName, mBeanName, mBeanAliasName,
                    contentLib);

            // Registering the proxy lets the bean's events reach its eventOccurred method;
            // ContentLibProxyImpl.callRemoveListeners undoes this registration.
            contentLib.addVssmListener(contentLibProxy);

            return contentLibProxy;
        }  catch(Throwable t) {
            if(contentLib != null) {
                try {
                    contentLib.closeBean();
                } catch(Exception e) {
                    // Ignored.
                }
            }
            // Any Throwable, Errors included, reaches the caller as a RemoteException that keeps
            // the original as its cause.
            throw new RemoteException(t.getMessage(), t);
        }
    }
    
    public void initializeDaemon(String hostName) throws Exception {
        // no-op
    }
    
    public VideoBean getDaemonInstance() {
        return null;
    }

    /**
     * Looks up the class with the name "name".
     */
    static Class lookupClass(String name) {
        Class cls = null;
             
        try {
            cls = Class.forName(name);
         } catch(ClassNotFoundException e) {
             // Turns the checked lookup failure into an Error, so callers need no throws clause or
             // try block.
             throw new NoClassDefFoundError(e.getMessage());
         }
        
        return cls;
    }

    static Class contentLibClass;
    static Class stringClass;
}
