/*
 * Describes Louth to JavaBeans introspection: only the device and tty properties, with display
 * names from LouthResources, and a bean descriptor with no customizer, all built on one Louth
 * class resolved at class load.
 */
package com.sun.broadcaster.louthbeans;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class LouthBeanInfo extends SimpleBeanInfo
{
	private static final Class beanClass;

	static {
		// Reuses the cached Louth class if it is already set; otherwise loads it by name and
		// caches it in both static fields.
		if (LouthBeanInfo.class$com$sun$broadcaster$louthbeans$Louth != null) {
			beanClass = LouthBeanInfo.class$com$sun$broadcaster$louthbeans$Louth
		;
		} else {
			beanClass = class$com$sun$broadcaster$louthbeans$Louth = class$("com.sun.broadcaster.louthbeans.Louth");
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try {
			// Each descriptor finds getDevice/setDevice and getTty/setTty on Louth; a missing
			// accessor raises IntrospectionException, which is rethrown as an Error.
			PropertyDescriptor dev = new PropertyDescriptor("device", beanClass);
			PropertyDescriptor tty= new PropertyDescriptor("tty", beanClass);

			ResourceBundle bundle = ResourceBundle.getBundle("com.sun.broadcaster.louthbeans.LouthResources");

			dev.setDisplayName(bundle.getString("prop_dev"));
			tty.setDisplayName(bundle.getString("prop_tty"));

			PropertyDescriptor[] descrs = {
				dev,
				tty,
			};
			return descrs;
		} catch (java.beans.IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(beanClass, null);
	}

	static Class class$(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}
	static Class class$com$sun$broadcaster$louthbeans$Louth;
}
