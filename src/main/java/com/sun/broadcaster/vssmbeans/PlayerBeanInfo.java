/*
 * Supplies JavaBeans introspection data for the class loaded by name as Player: four properties,
 * each with a localized display name, and a bean descriptor. The target class is resolved once
 * during static initialization through classForName and kept in beanClass and playerClass. Each
 * call to getPropertyDescriptors then builds new descriptors against that class and labels them
 * from the VssmResources bundle.
 */
package com.sun.broadcaster.vssmbeans;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class PlayerBeanInfo extends SimpleBeanInfo {

    /**
     * When this initializer runs, playerClass still holds its default null because it is declared
     * further down, so the class is always loaded here; if it cannot be found, class
     * initialization fails with NoClassDefFoundError.
     */
    private static final Class beanClass = 
	PlayerBeanInfo.playerClass != null ? PlayerBeanInfo.playerClass : (PlayerBeanInfo.playerClass = classForName("com.sun.broadcaster.vssmbeans.Player"));

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // Each constructor looks up get/is and set accessors for the named property on beanClass
	    // and throws IntrospectionException if they are absent.
	    PropertyDescriptor _timeCodeFormat = new PropertyDescriptor ( "defaultTimecodeFormat", beanClass );
	    PropertyDescriptor _audioLevel = new PropertyDescriptor ( "defaultAudioLevel", beanClass );
	    PropertyDescriptor _videoMezzaninefactor = new PropertyDescriptor ( "defaultVideoMezzanine", beanClass );
	    PropertyDescriptor _audioMezzaninefactor = new PropertyDescriptor ( "defaultAudioMezzanine", beanClass );
	    ResourceBundle resources = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            _timeCodeFormat.setDisplayName ( resources.getString("prop_timecode") );
            _audioLevel.setDisplayName ( resources.getString("prop_audiolevel") );
            _videoMezzaninefactor.setDisplayName ( resources.getString("prop_vmezz") );
            _audioMezzaninefactor.setDisplayName ( resources.getString("prop_amezz") );
	    PropertyDescriptor[] pds = new PropertyDescriptor[] {
		_timeCodeFormat, _audioLevel, _videoMezzaninefactor, _audioMezzaninefactor, 
	    };
	    return pds;
	}
	catch(IntrospectionException e) {
	    // Introspection failure is rethrown as an unchecked Error that keeps only the message
	    // text.
	    throw new Error(e.toString());
	}
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
	return new BeanDescriptor ( beanClass , null );
    }

    // Cached Player class, filled in on first use
    static Class playerClass;
    static Class classForName(String pClassName) {
	try {
	    return Class.forName(pClassName);
	}
	catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
