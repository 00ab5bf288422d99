/*
 * Base resource bundle of English strings for the AMS bean, served by ListResourceBundle from the
 * key/value table below. AMSBeanBeanInfo reads the prop_ keys as property display names.
 */
package com.sun.mediametadata.beans;

import java.util.ListResourceBundle;

public class AmsResources extends ListResourceBundle {
    /**
     * Each row is a key and its string. The prop_ keys must stay in step with those read by
     * AMSBeanBeanInfo. The err_ rows are error messages and the _ev rows are event messages.
     */
    static final Object[][] contents = {
        {"disptype",                        "Asset Management System"},
        {"prop_studio",                     "Studio Name"},
        {"prop_dbname",                     "Database Connection URL"},
        {"prop_usrname",                    "Database User Name"},
        {"prop_passwd",                     "Database User Password"},
        {"prop_jdbcdrv",                    "JDBC Driver Class Name"},
        {"prop_jdbcdir",                    "JDBC Driver Class Path"},
        {"err_launch",                      "Unable to launch AMS server"},
        {"err_attr",                        "Illegal attribute value"},
        {"err_config",                      "AMS Properties have not been configured - unable to synchronize media metadata"},
        {"err_init",                        "Unable to initialize AMS server"},
        {"start_ev",                        "AMS server has been started"},
        {"stop_ev",                         "AMS server has been shut down"},
        {"create_ev",                       "New asset has been created"},
        {"update_ev",                       "An asset has been updated"},
        {"delete_ev",                       "An asset has been deleted"}
    };
    
    /**
     * Returns the static table itself, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
