package com.sun.videobeans.event;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Receives the events posted on a channel.
 */
public interface Consumer extends Remote {
    /**
     * tells to consumers that the events put into this channels are ready to get
     */
    public void notify(byte[] data, NativeEvent e) throws RemoteException;
}
