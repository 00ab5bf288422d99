/*
 * Holds connection settings for three endpoints, VTR, VSSM and VBM, each with its own enabled
 * flag. A set...Info call stores one group's values and turns its flag on. The matching disable
 * call only clears the flag, so the stored values stay readable through the getters. getVtrInfo
 * and getVssmInfo turn a group into a one-line text, or a fixed disabled message, and clone copies
 * every field into a new instance.
 */
package com.sun.broadcaster.vtrcontrol;

public class RecordingBrainDescriptor implements Cloneable {
    /**
     * All three flags start false. A fresh descriptor therefore reports every group disabled; its
     * host, server and name getters return null and its ports read 0.
     */
    private boolean vtrEnabled = false;
    private String  vtrHost;
    private String  vtrServer;
    private int     vtrPort;
    private String  vtrName;
    
    private boolean vssmEnabled = false;
    private String  vssmHost;
    private String  vssmServer;
    private int     vssmPort;

    private boolean vbmEnabled = false;
    private String  vbmHost;


    public RecordingBrainDescriptor() {
    }


    /**
     * Sets the flag before copying the strings. A null host, server or name makes the String copy
     * constructor throw NullPointerException, and by then vtrEnabled is already true.
     */
    public void setVtrInfo(String host, String server, int port, String name) {
        vtrEnabled = true;

        vtrHost = new String(host);
        vtrServer = new String(server);
        vtrPort = port;
        vtrName = new String(name);
    }

    public void setVssmInfo(String host, String server, int port) {
        vssmEnabled = true;

        vssmHost = new String(host);
        vssmServer = new String(server);
        vssmPort = port;
    }


    public void setVbmInfo(String host) {
        vbmEnabled = true;

        vbmHost = new String(host);
    }


    /**
     * Only the flag changes; host, server, port and name remain stored. getVtrInfo then reports
     * the disabled text, while the plain getters still return the old values.
     */
    public void disableVtr() {
        vtrEnabled = false;
    }

    public void disableVssm() {
        vssmEnabled = false;
    }

    public void disableVbm() {
        vbmEnabled = false;
    }


    public boolean getVtrEnabled() {
        return vtrEnabled;
    }

    public String getVtrHost() {
        return vtrHost;
    }

    public String getVtrServer() {
        return vtrServer;
    }

    public int getVtrPort() {
        return vtrPort;
    }

    public String getVtrName() {
        return vtrName;
    }


    public boolean getVssmEnabled() {
        return vssmEnabled;
    }

    public String getVssmHost() {
        return vssmHost;
    }

    public String getVssmServer() {
        return vssmServer;
    }

    public int getVssmPort() {
        return vssmPort;
    }


    public boolean getVbmEnabled() {
        return vbmEnabled;
    }
    
    public String getVbmHost() {
        return vbmHost;
    }


    public String getVtrInfo() {
        String info;
        
        if (vtrEnabled) {
            // Example: host "studio1", port 5000, server "vtrd" and name "deck" give
            // "studio1:5000/vtrd/deck".
            info = new String(vtrHost + ":" + vtrPort + "/" + vtrServer +
                              "/" + vtrName);
        } else {
            info = new String("VTR control DISABLED");
        }
        return info;
    }


    public String getVssmInfo() {
        String info;
        
        if (vssmEnabled) {
            info = new String(vssmHost + ":" + vssmPort + "/" + vssmServer);
        } else {
            info = new String("VSSM control DISABLED");
        }
        return info;
    }


    /**
     * Builds the copy with the no-arg constructor instead of super.clone and assigns each field by
     * hand. A field added to the class must also be added here, or the copy keeps its default
     * value. The String fields are shared with the original, and because strings are immutable
     * neither object can change the other's text.
     */
    public Object clone() {
        RecordingBrainDescriptor target = new RecordingBrainDescriptor();

        target.vtrEnabled = vtrEnabled;
        target.vtrHost = vtrHost;
        target.vtrServer = vtrServer;
        target.vtrPort = vtrPort;
        target.vtrName = vtrName;
    
        target.vssmEnabled = vssmEnabled;
        target.vssmHost = vssmHost;
        target.vssmServer = vssmServer;
        target.vssmPort = vssmPort;

        target.vbmEnabled = vbmEnabled;
        target.vbmHost = vbmHost;
    
        return target;
    }
    
}
