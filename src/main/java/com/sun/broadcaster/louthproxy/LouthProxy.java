package com.sun.broadcaster.louthproxy;

import com.sun.videobeans.VideoBeanProxy;

import java.rmi.RemoteException;

/**
 * The client side proxy interface for the Louth Server Side implementation:
 * the video server device and the tty of one Louth port.
 */
public interface LouthProxy extends VideoBeanProxy {
    public String getDevice() throws RemoteException;

    public String getTty() throws RemoteException;

    public void setDevice(String dev) throws RemoteException;

    public void setTty(String tty) throws RemoteException;
}
