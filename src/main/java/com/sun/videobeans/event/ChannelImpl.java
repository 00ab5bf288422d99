package com.sun.videobeans.event;

import com.sun.videobeans.util.Log;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Has one to many producers <-> many consumers relationship.
 * The event channel can be expired by time or number of events.
 */
public class ChannelImpl extends UnicastRemoteObject implements Channel {

    /**
      * how many threads are created by default when the channel is created.
      */
    public static final int DEFAULT_NUMBER_OF_THREADS = 5;

    /**
      * how many times should the dispatcher try to deliver an event. After
      * that we will drop this consumer.
      */
    public static final int NUMBER_OF_RETRY = 5;

    /**
      * By default, the expiration policy of a newly created channel 
      * is by number.
      */
    public static final long DEFAULT_EXPIRE_AGE = -1; // unit is nano sec.

    /**
      * DEFAULT expire number
      */
    public static final int DEFAULT_EXPIRE_NUMBER = 10;

    protected String mName;
    protected String mType;
    protected Hashtable mCis;

    private static Vector mNotifiers = new Vector();
    private static int mNotifRefCnt = 0;
    private Object mAliveMutex = new Object();
    private boolean mIsAlive = true;

    private static int mDbgLevel = 0;
    private DispatcherThread mDispatcher;
    private Vector mEv;
    private long mExpAge;
    private int mExpNumber;

    private static Hashtable mAllChannels = new Hashtable();

    public ChannelImpl() throws RemoteException {
        this(null, null, DEFAULT_NUMBER_OF_THREADS);
    }

    public ChannelImpl(int nthreads) throws RemoteException {
        this(null, null, nthreads);
    }

    public ChannelImpl(String name) throws RemoteException {
        this(name, null, DEFAULT_NUMBER_OF_THREADS);
    }

    public ChannelImpl(String name, int nthreads) throws RemoteException {
        this(name, null, nthreads);
    }

    public ChannelImpl(String name, String type) throws RemoteException {
        this(name, type, DEFAULT_NUMBER_OF_THREADS);
    }

    public ChannelImpl(String name, String type, int nthreads)
            throws RemoteException {
        mName = name;
        mType = type;
        mCis = new Hashtable();
        mEv = new Vector();
        for (int i = mNotifiers.size(); i < nthreads; i++) {
            mNotifiers.addElement(new NotifyThread());
        }

        synchronized (mNotifiers) {
            mNotifRefCnt++;
        }
        mDispatcher = new DispatcherThread(this);
        mExpAge = DEFAULT_EXPIRE_AGE;
        mExpNumber = DEFAULT_EXPIRE_NUMBER;
        synchronized (mAllChannels) {
            mAllChannels.put(new Integer(this.hashCode()), this);
        }
        Log.log(3, "ChannelImpl constructed with (" + name + "," + type
                + "," + nthreads + ")");
    }

    /**
     * returns the name of the channel. (may be "" or null)
     */
    public String getName() throws RemoteException {
        return mName;
    }

    /**
     * returns the type of the channel. (may be "" or null)
     */
    public String getType() throws RemoteException {
        return mType;
    }

    /**
     * clears this channel, ie any registered consumer will have no 
     * events previously posted on the channel. And all posted events 
     * are deleted.
     */
    public void clear() throws RemoteException {
        Log.log(3, "ChannelImpl.clear()");
        synchronized (mAliveMutex) {
            if (mIsAlive == false)
                return;
        }
        synchronized (mEv) {
            mEv.removeAllElements();
            Enumeration enu = mCis.elements();
            while (enu.hasMoreElements()) {
                ConsumerInfo ci = (ConsumerInfo) enu.nextElement();
                Log.assert_(ci != null,
                        "unexpected condition with mCis at clear()");
                ci.setPosition(0);
            }
        }
    }

    /**
     * deletes events that are before <code>time</code>. 
     */
    public void expire(long time) throws RemoteException {
        Log.log(3, "ChannelImpl.expire(" + time + ")");
        synchronized (mAliveMutex) {
            if (mIsAlive == false)
                return;
        }
        synchronized (mEv) {
            if (mEv.size() > 0) {
                int i = 0;
                EventInfo ei = null;
                // the enumeration is never advanced, so it only checks that
                // mEv still has a first element
                for (Enumeration enu = mEv.elements(); enu.hasMoreElements();) {
                    ei = (EventInfo) mEv.elementAt(0);
                    if ((ei.time <= time) && (ei.isReferenced() == false)) {
                        mEv.removeElementAt(0);
                        i++;
                    } else {
                        break;
                    }
                }

                if (mDbgLevel > 0) { // for debugging use only
                    if (ei.isReferenced() == true) {
                        Enumeration enum2 = mCis.elements();
                        boolean check = false;
                        while (enum2.hasMoreElements()) {
                            ConsumerInfo ci = (ConsumerInfo) enum2.nextElement();
                            if (ci.getPosition() <= i) {
                                check = true;
                                break;
                            }
                        }
                        Log.assert_(check == true,
                                "an event remain referenced without any consumers");
                    }
                }
                if (i <= 0)
                    return; // no need to notify
                Log.log(5, "ChannelImpl.expire() " + i + " deleted");
                Enumeration enu = mCis.elements();
                while (enu.hasMoreElements()) {
                    ConsumerInfo ci = (ConsumerInfo) enu.nextElement();
                    Log.assert_(ci != null,
                            "unexpected condition with mCis at expire()");
                    int n = ci.getPosition() - i;
                    if (n < 0)
                        n = 0;
                    ci.setPosition(n);
                }
            }
        }
    }

    /**
     * consumer does not gets any event that is earlier than 
     * <code>(now()-age)</code>.
     */
    public void limitAge(long age) throws RemoteException {
        Log.log(3, "ChannelImpl.limitAge(" + age + ")");
        synchronized (mEv) {
            mExpAge = age;
        }
    }

    /**
     * cancels policy defined with limitAge()
     */
    public void unlimitAge() throws RemoteException {
        Log.log(3, "ChannelImpl.unlimitAge()");
        synchronized (mEv) {
            mExpAge = -1;
        }
    }

    /**
     * consumer does not see events that are older than<code>n</code> number of events.
     */
    public void limitNumber(int n) throws RemoteException {
        Log.log(3, "ChannelImpl.limitNumber(" + n + ")");
        synchronized (mEv) {
            mExpNumber = n;
        }
    }

    /**
     * cancels the limit number policy
     */
    public void unlimitNumber() throws RemoteException {
        Log.log(3, "ChannelImpl.unlimitNumber()");
        synchronized (mEv) {
            mExpNumber = -1;
        }
    }

    /**
      * registers a consumer, starting at the current end of the event queue.
      */
    public void registerConsumer(Consumer consumer, byte[] filter)
            throws RemoteException {
        Log.log(3, "ChannelImpl.registerConsumer(" + consumer + ","
                + filter + ")");
        synchronized (mAliveMutex) {
            if (mIsAlive == false)
                return;
        }
        synchronized (mEv) {
            mEv.notifyAll();
            int i = mEv.size();
            ConsumerInfo ci = new ConsumerInfo(consumer, filter, i);
            mCis.put(consumer, ci);
        }
    }

    /**
      * removes registered Consumer from this channel. If consumer is not 
      * registered, nothing happens, ie it silently returns.
      */
    public void unregisterConsumer(Consumer consumer) throws RemoteException {
        Log.log(3, "ChannelImpl.unregisterConsumer(" + consumer + ")");
        synchronized (mAliveMutex) {
            if (mIsAlive == false)
                return;
        }
        synchronized (mEv) {
            ConsumerInfo ci = (ConsumerInfo) mCis.remove(consumer);
            if (ci != null) {
                for (int j = ci.getPosition(); j < mEv.size(); j++) {
                    ((EventInfo) mEv.elementAt(j)).unreference();
                }
            }
        }
    }

    /**
     * posts a new event into this channel, stamped with the current time.
     */
    public void postEvent(byte[] data, int type, int code, byte[] option)
            throws RemoteException {
        postTimedEvent(data, type, code, System.currentTimeMillis() * 1000000,
                option);
    }

    /**
      * returns a new cursor over the events of this channel.
     */
    public Cursor newCursor(int size, int timeout) throws RemoteException {
        synchronized (mAliveMutex) {
            if (mIsAlive == false)
                return null;
        }
        synchronized (mEv) {
            return new CursorImpl(mEv);
        }
    }

    static public void setLogLevel(int level) {
        Log.setLogLevel(level);
        Log.setWrapperDepth(1);
    }

    static void log(int level, String message) {
        Log.log(level, message);
    }

    static public void assert_(boolean b, String message) {
        Log.assert_(b, message);
    }

    static public ChannelImpl getChannelImpl(Channel ch) {
        synchronized (mAllChannels) {
            Integer key = new Integer(ch.hashCode());
            return (ChannelImpl) mAllChannels.get(key);
        }
    }

    public void postTimedEvent(byte[] data, int type, int code, long time,
            byte[] option) throws RemoteException {
        Log.log(3, "ChannelImpl.postTimedEvent(" + data + "," + type + ","
                + code + "," + time + "," + option + ")");
        synchronized (mAliveMutex) {
            if (mIsAlive == false)
                return;
        }
        synchronized (mEv) {
            EventInfo ev = new EventInfo(data, type, code, time, option, mCis
                    .size());
            mEv.addElement(ev);
            mEv.notifyAll();
            // expire events by number of events
            if (mExpNumber > 0) { // i.e. expire the events in case that
                //the number of events exceedes mExpNumber.
                int i = mEv.size() - mExpNumber - 1;
                if (i >= 0) {
                    expire(((EventInfo) mEv.elementAt(i)).time);
                }
            }

            // expire events (proactively) by age
            if (mExpAge > 0) {
                expire(time - mExpAge);
            }
        }

        synchronized (mDispatcher) {
            if (mDispatcher.isAlive() == false)
                mDispatcher.start();
        }
        for (int i = 0; i < mNotifiers.size(); i++) {
            Thread nth = (NotifyThread) mNotifiers.elementAt(i);
            Log.assert_(nth != null, "unexpected condition at postTimedEvent()");
            synchronized (nth) {
                if (nth.isAlive() == false)
                    nth.start();
            }
        }
    }

    public void close() {
        Log.log(3, "ChannelImpl.close()");
        boolean shutdown = false;

        synchronized (mAliveMutex) {
            if (mIsAlive == false)
                return;
            mIsAlive = false;
        }

        synchronized (mNotifiers) {
            mNotifRefCnt--;
            if (mNotifRefCnt <= 0) {
                Log.log(3, "ChannelImpl.close() shutdown all notifiers");
                shutdown = true; // shutdown of NotifyThreads
            }
        }

        if (shutdown) {
            for (int i = 0; i < mNotifiers.size(); i++) {
                NotifyThread nth = (NotifyThread) mNotifiers.elementAt(i);
                Log.assert_(nth != null, "unexpected condition at close() 1");
                nth.shutdown();
            }
        }

        // shutdown the dispatcher
        mDispatcher.shutdown();
        synchronized (mEv) {
            mEv.notifyAll();
        }

        // NOTE: need to release lock of mEv before join()
        if (mDispatcher.isAlive() == true) {
            for (;;) {
                try {
                    mDispatcher.join();
                    break;
                } catch (InterruptedException ex) {
                }
            }
        }

        if (shutdown) {
            // we need to wake-up all the notifiers in case of some of them
            // are sleeping in order to shutdown them.
            for (int i = 0; i < mNotifiers.size(); i++) {
                NotifyThread nth = (NotifyThread) mNotifiers.elementAt(i);
                Log.assert_(nth != null, "unexpected condition at close() 2");
                nth.wakeup();
                if (nth.isAlive() == true) {
                    for (;;) {
                        try {
                            nth.join();
                            break;
                        } catch (InterruptedException ex) {
                        }
                    }
                }
            }
            mNotifiers.removeAllElements();
        }

        synchronized (mAllChannels) {
            mAllChannels.remove(new Integer(this.hashCode()));
        }
    }

    /**
    * The events are dispatched for each Consumer object. 
    * In order to deliver the events, DispatcherThread looks up each 
    * ConsumerInfo object in turn. 
    * Each ConsumerInfo object has a position, which indicates 
    * the position of the queue from which sending events is pending.
    * The consumer with pending events and the lowest position, that is not
    * already assigned, is handed to a free NotifyThread.
    */
    private static class DispatcherThread extends Thread {
        private ChannelImpl channel;
        private boolean mIsAlive;

        public DispatcherThread(ChannelImpl channel) {
            this.channel = channel;
            this.channel = channel;
            mIsAlive = true;
            Log.log(3, "ChannelImpl.DispatcherThread constructed");
        }

        public void shutdown() {
            Log.log(3, "ChannelImpl.DispatcherThread.shutdown()");
            mIsAlive = false;
        }

        public void run() {
            while (mIsAlive) {
                try {
                    boolean assigned = false;
                    synchronized (channel.mEv) {

                        // sleep until new event arrives or the channel goes down
                        ConsumerInfo ci;
                        while (((ci = hasPendingEvents()) == null) && mIsAlive) {
                            channel.mEv.wait();
                        }
                        if (mIsAlive == false)
                            break;

                        // We ask each NotifyThread if it is waiting for job
                        for (int i = 0; i < mNotifiers.size(); i++) {
                            NotifyThread nth = (NotifyThread) mNotifiers
                                    .elementAt(i);
                            Log.assert_(nth != null,
                                    "unexpected condition at DispatcherThread.run()");
                            if (nth.assignTask(ci, channel.mEv)) {
                                assigned = true;
                                break;
                            }
                        }
                    }
                    // should be outside mEv-locked block
                    if (assigned == false) {
                        NotifyThread.waitForNotifyThread();
                    }
                } catch (InterruptedException ex) {
                }
            }
            Log.log(3, "ChannelImpl.DispatcherThread is exitting...");
        }

        // returns the next pending ConsumerInfo, or null if there is none
        private ConsumerInfo hasPendingEvents() { // mEv has locked
            Log.log(3, "ChannelImpl.DispatcherThread.hasPendingEvents()");
            ConsumerInfo ci0 = null;
            Enumeration enu = channel.mCis.elements();
            while (enu.hasMoreElements()) {
                ConsumerInfo ci = (ConsumerInfo) enu.nextElement();
                Log.assert_(ci != null,
                        "unexpected condition of mCis at hasPendingEvents()");

                if (ci.getErrorCount() > NUMBER_OF_RETRY) {
                    // the client is dead - just remove it
                    channel.mCis.remove(ci.ref);
                    Log.log(3, "The client " + ci
                            + " has been removed");
                    // and now, dereferencing the events
                    int j;
                    for (j = ci.getPosition(); j < channel.mEv.size(); j++) {
                        EventInfo ev = (EventInfo) channel.mEv.elementAt(j);
                        ev.unreference();
                    }
                } else {
                    if ((channel.mEv.size() > ci.getPosition())
                            && ci.isAssigned() == false) {
                        if (ci0 == null
                                || ci.getPosition() < ci0.getPosition()) {
                            ci0 = ci;
                        }
                    }
                }
            }
            return ci0;
        }
    }
}
