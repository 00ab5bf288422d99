package com.sun.videobeans.util;

import java.util.ListResourceBundle;

public class McrResources extends ListResourceBundle {
    static final Object[][] contents = {
        {"abort", "Unexpected condition: aborting the server"}
    };
    /**
     * The function that returns the bindings when the resource bundle is initialized.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
