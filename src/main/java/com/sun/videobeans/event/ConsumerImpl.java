package com.sun.videobeans.event;

import java.awt.EventQueue;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Client side of an event channel: an exported Consumer that hands each event
 * to a ConsumerCallBack, with the proxy that raised it as the event's source.
 * A consumer made for a window hands the events on through the AWT event
 * queue, so the callback runs on the event thread and the channel's notify
 * call returns at once.
 */
public class ConsumerImpl extends UnicastRemoteObject implements Consumer {
    private ConsumerCallBack mCallBack;
    private boolean mOnEventThread;

    public ConsumerImpl(ConsumerCallBack cb) throws RemoteException {
        this(cb, false);
    }

    public ConsumerImpl(ConsumerCallBack cb, boolean onEventThread)
            throws RemoteException {
        super();
        mCallBack = cb;
        mOnEventThread = onEventThread;
    }

    public void notify(byte[] data, NativeEvent e) throws RemoteException {
        final Serializable source = Serializer.toObject(data);
        final Event event = new Event(e);
        if (!mOnEventThread) {
            mCallBack.handleEvent(source, event);
            return;
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                mCallBack.handleEvent(source, event);
            }
        });
    }
}
