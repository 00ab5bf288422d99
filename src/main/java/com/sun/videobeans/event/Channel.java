package com.sun.videobeans.event;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Has one to many producers <-> many consumers relationship.
 * The event channel can be expired by time or number of events.
 */
public interface Channel extends Remote {
    /**
     * returns the name of the channel. (may be "" or null)
     */
    public String getName() throws RemoteException;

    /**
     * returns the type of the channel. (may be "" or null)
     */
    public String getType() throws RemoteException;

    /**
     * clears this channel, ie any registered consumer will have no 
     * events previously posted on the channel. And all posted events 
     * are deleted.
     */
    public void clear() throws RemoteException;

    /**
     * deletes events that are before <code>time</code>. 
     */
    public void expire(long time) throws RemoteException;

    /**
     * consumer does not gets any event that is earlier than 
     * <code>(now()-age)</code>.
     */
    public void limitAge(long age) throws RemoteException;

    /**
     * cancels policy defined with limitAge()
     */
    public void unlimitAge() throws RemoteException;

    /**
     * consumer does not gets any event that is before last <code>n</code> 
     * number of event.
     */
    public void limitNumber(int n) throws RemoteException;

    /**
     * cancels the limit number policy
     */
    public void unlimitNumber() throws RemoteException;

    /**
      * registers a consumer with its filter on this channel.
      */
    public void registerConsumer(Consumer consumer, byte[] filter)
            throws RemoteException;

    /**
      * removes registered Consumer from this channel. If consumer is not 
      * registered, nothing happens, ie it silently returns.
      */
    public void unregisterConsumer(Consumer consumer) throws RemoteException;

    /**
     * posts a new event into this channel.
     */
    public void postEvent(byte[] data, int type, int code, byte[] option)
            throws RemoteException;

    /**
     * returns a new cursor that is set to the top position of the top of the 
     * sequence of this channel.
     */
    public Cursor newCursor(int size, int timeout) throws RemoteException;
}
