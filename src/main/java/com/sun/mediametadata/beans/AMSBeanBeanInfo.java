/*
 * Describes the AMSBean class to JavaBeans introspection. The class is loaded once at class
 * initialization. getPropertyDescriptors returns six descriptors in a fixed order, with display
 * names taken from the AmsResources bundle. getBeanDescriptor supplies a descriptor with no
 * customizer class.
 */
package com.sun.mediametadata.beans;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class AMSBeanBeanInfo extends SimpleBeanInfo {
    /**
     * Static fields initialize in declaration order, so amsBeanClass is still null here and
     * loadClass always runs. A missing AMSBean class surfaces as NoClassDefFoundError during class
     * initialization.
     */
    private static final Class beanClass = AMSBeanBeanInfo.amsBeanClass != null
				? AMSBeanBeanInfo.amsBeanClass
				: (AMSBeanBeanInfo.amsBeanClass = loadClass("com.sun.mediametadata.beans.AMSBean"));
    static Class amsBeanClass;
    /**
     * Each PropertyDescriptor constructor looks up accessor methods on AMSBean from the property
     * name under the JavaBeans naming convention, and throws IntrospectionException if they are
     * absent. The returned order is studio, URL, user, password, driver, class path.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor prop_StudioName = 
                new PropertyDescriptor ( "prop1_StudioName", beanClass );
            PropertyDescriptor prop_DatabaseConnectionUrl = 
                new PropertyDescriptor ( "prop2_DatabaseConnectionUrl", beanClass );
            PropertyDescriptor prop_DatabaseUserName = 
                new PropertyDescriptor ( "prop3_DatabaseUserName", beanClass );
            PropertyDescriptor prop_DatabasePassword = 
                new PropertyDescriptor ( "prop4_DatabasePassword", beanClass );
            PropertyDescriptor prop_JDBCDriver = 
                new PropertyDescriptor ( "prop5_JDBCDriver", beanClass );
            PropertyDescriptor prop_JDBCDriverClasspath = 
                new PropertyDescriptor ( "prop6_JDBCDriverClasspath", beanClass );
            
            // Every key read below must exist in the bundle, or getString throws
            // MissingResourceException.
            ResourceBundle bundle = ResourceBundle.getBundle("com.sun.mediametadata.beans.AmsResources");
            prop_StudioName.setDisplayName ( bundle.getString("prop_studio")  );
            prop_DatabaseConnectionUrl.setDisplayName ( bundle.getString("prop_dbname")  );
            prop_JDBCDriver.setDisplayName ( bundle.getString("prop_jdbcdrv")  );
            prop_JDBCDriverClasspath.setDisplayName ( bundle.getString("prop_jdbcdir")  );
            prop_DatabaseUserName.setDisplayName ( bundle.getString("prop_usrname")  );
            prop_DatabasePassword.setDisplayName ( bundle.getString("prop_passwd")  );
            
            PropertyDescriptor rv[] = 
                {prop_StudioName, prop_DatabaseConnectionUrl, prop_DatabaseUserName, 
                prop_DatabasePassword, prop_JDBCDriver, prop_JDBCDriverClasspath};
            return rv;
        }
        catch ( IntrospectionException e ) { 
            // Introspection failure becomes an unchecked Error, because this override of
            // SimpleBeanInfo cannot declare a checked exception.
            throw new Error ( e.toString() ); 
        }
    }
    
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor ( beanClass, null  );
    }
    
    static Class loadClass(String className) {
        try {
        return Class.forName(className);
        } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
