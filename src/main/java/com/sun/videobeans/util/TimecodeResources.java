package com.sun.videobeans.util;

import java.util.ListResourceBundle;

public class TimecodeResources extends ListResourceBundle {
    static final Object[][] contents = {
        {"ntscnonedrop", "NTSC Non-drop Frame"},
        {"ntscdrop", "NTSC Drop Frame"},
        {"pal", "PAL"},
        {"mpalnonedrop", "MPAL Non-drop Frame"},
        {"mpaldrop", "MPAL Drop Frame"}
    };
    /**
     * The function that returns the bindings when the resource bundle is initialized.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
