package com.sun.videobeans;

import com.sun.videobeans.beans.MonitorableState;

import java.rmi.RemoteException;

/**
 * Proxy whose runtime status can be read remotely as a MonitorableState.
 */
public interface MonitorableProxy extends VideoBeanProxy {
    
    /**
     * Returns runtime status of this monitorable bean instance.
     */
    MonitorableState getStatus() throws RemoteException;
    
}
