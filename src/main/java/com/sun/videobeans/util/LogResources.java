package com.sun.videobeans.util;

import java.util.ListResourceBundle;

public class LogResources extends ListResourceBundle {
    static final Object[][] contents = {
        {"error", "Error"},
        {"warn", "Warning"},
        {"fatal", "Fatal Error"},
        {"assert", "Assertion Failure"},
        {"jnierr", "Unable to load JNI library for syslog"},
        {"syserr", "Unable to write to syslog"}
    };
    /**
     * The function that returns the bindings when the resource bundle is initialized.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
