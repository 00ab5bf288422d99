/*
 * English strings for the device selection dialog: button labels, a title prefix plus one word per
 * device type, error and information messages, and image resource paths.
 */
package com.sun.broadcaster.toolkit;

import java.util.ListResourceBundle;

public class DeviceSelectorResources extends ListResourceBundle {
    /**
     * "title" ends in a space because getTitle appends the device word directly to it. The \n in
     * the messages splits them into lines in JOptionPane.
     */
    static final Object[][] contents = {
        {"ok", "OK"},
        {"cancel", "Cancel"},
        {"seperator", " - "},
        {"allServers", "All Servers"},
        {"title", "Select "},
        {"device", "Devices"},
	{"player", "Decoders"},
	{"contentlib", "Clip Folders"},
	{"recorder", "Encoders"},
	{"devicecontroller", "VTRs"},
        {"fatalDialog", "Fatal Error"},
        {"errorDlgTitle", "Error"},         // for title of error dialog
        {"infoDlgTitle", "Information"},         // for title of info dialog
        {"green-ball", "/images/green-ball.gif"},
        {"computer.gif", "/images/computer.gif"},
        {"contentlib.gif", "/images/contentlib.gif"},
        {"missingImage", "Icon image creation failed."},
        {"getDeviceError", "Error occurred while looking for devices on video\nserver; processing terminated."},
        {"noneSelectedMsg", "Please select a device, or press the Cancel\nbutton to cancel the selection."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
