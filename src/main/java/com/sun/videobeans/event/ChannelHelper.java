/*
 * Lets callers post events and register consumers on a wrapped Channel using Serializable values:
 * Serializer.toByteCode turns each value into bytes, which go to the matching Channel method. Any
 * exception from serialization is rethrown as RemoteException with the cause.
 */
package com.sun.videobeans.event;

import java.io.Serializable;
import java.rmi.RemoteException;

public class ChannelHelper implements Serializable {
    private Channel mCh;

    public ChannelHelper(Channel ch) {
        mCh = ch;
    }

    public void postEvent(Serializable data, int type, int code, 
            Serializable option) throws RemoteException {
        byte[] bData;
        byte[] bOption;
        try {
            bData = Serializer.toByteCode(data);
        } catch (Exception ex) {
            throw new RemoteException("Cannot serialize event data", ex);
        }

        // Option is converted only after data succeeds, so the message names the failing argument
        // and nothing is posted.
        try {
            bOption = Serializer.toByteCode(option);
        } catch (Exception ex) {
            throw new RemoteException("Cannot serialize event option", ex);
        }

        mCh.postEvent(bData, type, code, bOption);
    }

    public void registerConsumer(Consumer consumer, Serializable filter)
            throws RemoteException {
        byte[] bFilter;
        try {
            bFilter = Serializer.toByteCode(filter);
        } catch (Exception ex) {
            throw new RemoteException("Cannot serialize consumer filter", ex);
        }

        mCh.registerConsumer(consumer, bFilter);
    }

    public Channel ch() {
        return mCh;
    }
}
