/*
 * Holds the behaviour shared by remote proxies that wrap a VideoBean: its descriptive strings, the
 * event channels registered with it, its closed state, and one background thread that runs bean
 * methods. The constructor registers the proxy for alive checks with the VbmImpl singleton. close,
 * unreferenced and finalize all pass through mClosed into closeThis, so later calls return early.
 * Events go out through postEvent to every catch-all channel plus the channels registered for that
 * type, and unreachable channels are dropped. startInvocationThread runs one bean method
 * reflectively at a time, and waitTilFinished and examineResult wait for it, then rethrow what it
 * recorded or the exception the subclass posted.
 */
package com.sun.videobeans;

import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelImpl;
import com.sun.videobeans.event.Serializer;
import com.sun.videobeans.security.Credential;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//
// Implementation of common part of Video Bean proxies.
//

public abstract
class VideoBeanProxyImpl extends UnicastRemoteObject
    implements VideoBeanProxy, Unreferenced
{
    // Properties
    protected transient Credential mCredit = null;
    protected transient String mType = null;
    protected transient String mTypeName = null;
    protected transient String mName = null;
    protected transient String mAliasName = null;
    /**
     * The wrapped bean is the target of closeBean, of every reflective invocation and of the
     * isIdentical comparison.
     */
    protected transient VideoBean mBean = null;

    /**
     * Maps an Integer event type to a Vector of ChannelImpl; one channel can sit under several
     * types.
     */
    private transient Hashtable mEventTypes = null;
    /**
     * Channels registered with a null type array, which receive every posted event whatever its
     * type.
     */
    private transient Vector mAllEvents = null;

    /**
     * Set before closeThis runs, so any later close, unreferenced or finalize returns without
     * closing again.
     */
    private transient boolean mClosed = false;

    /**
     * The latest invocation thread, kept after it ends so examineResult can read its outcome; it
     * is replaced and read only while holding mITMutex.
     */
    private transient InvocationThread mIThread = null;

    private transient Object mITMutex = null;

    public
    VideoBeanProxyImpl(Credential credit, String type, String typeName, 
		       String name, String alias, VideoBean bean)
	throws RemoteException
    {
	super();
	
	mCredit = credit;
	mType = type;
	mTypeName = typeName;
	mName = name;
	mAliasName = alias;
	mBean = bean;

	mEventTypes = new Hashtable();
	mAllEvents = new Vector();

	mClosed = false;

	mIThread = null;
	mITMutex = new Object();

	VbmImpl v = VbmImpl.getInstance();
	// Registers this proxy for alive checks under the caller's credential while construction is
	// still in progress.
	v.putMeAliveCheck(credit, this);
    }

    //
    // Closes the bean unless it is a Daemon, then removes listeners
    //
    private final void
    closeThis()
	throws RemoteException, VideoBeanException
    {
	try {
	    // The Daemon class is looked up once and cached in a static field shared by all proxies.
	    if (daemonClass == null) {
		daemonClass = classForName("com.sun.videobeans.beans.Daemon");
	    }

	    // Beans whose class is Daemon or a subclass stay open; listeners are removed in both
	    // cases.
	    if (daemonClass.isAssignableFrom(mBean.getClass()) == false)
		mBean.closeBean();

	    callRemoveListeners();
	} catch (Exception e) {
	    // VideoBeanException and RemoteException are rethrown as they are, and any other exception
	    // is wrapped in a RemoteException that keeps it as the cause.
	    if (e instanceof VideoBeanException) {
		throw (VideoBeanException)e;
	    } else if (e instanceof RemoteException) {
		throw (RemoteException)e;
	    } else {
		throw new RemoteException(e.getLocalizedMessage(), e);
	    }
	}
    }

    protected abstract void callRemoveListeners()
	throws Exception;

    protected abstract Exception
    getPostedException();

    public final void
    close()
	throws RemoteException, VideoBeanException
    {
	if (mClosed)
	    return;

	// Marked closed before closing, so if closeThis throws, the proxy still counts as closed and
	// is never retried.
	mClosed = true;

	closeThis();
    }

    //
    // Implementation of Unreferenced 
    //
    public final void
    unreferenced()
    {
	DebugLog.log(5,
		     "VideoBeanProxyImpl.unreferenced() of " + this);

	try {
	    if (mClosed)
		return;
    
	    mClosed = true;
	    closeThis();
	} catch (RemoteException e) {
	    DebugLog.log(1,
			 "Unexpected exception at unreferenced(): " + e);
	}
    }

    //
    // finalize
    //

    protected final void
    finalize()
	throws Throwable
    {
	DebugLog.log(5,
		     "VideoBeanProxyImpl.finalize() of " + this);

	try {
	    if (mClosed)
		return;

	    mClosed = true;
	    closeThis();
	} catch (RemoteException e) {
	    DebugLog.log(1,
			 "Unexpected exception at finalize(): " + e);
	}
    }

    //
    // Event sending
    //

    protected void
    postEvent(int type, int code, Serializable info)
    {
	// Converts milliseconds to nanoseconds by multiplying by one million; for example 1500 ms
	// gives 1,500,000,000.
	long timestamp =
	    (System.currentTimeMillis() * 1000L * 1000L);

	postTimedEvent(type, code, timestamp, info);
    }

    protected void
    postTimedEvent(int type, int code, long timestamp, Serializable info)
    {
	byte[] bean = null;
	try {
	    // The proxy and the info are each serialized once and the same bytes go to every channel;
	    // if serialization fails, null is sent in their place.
	    bean = Serializer.toByteCode(this);
	} catch (Exception e) {
	    DebugLog.log(3, e, "Unable to serialize this: " + this);
	    bean = null;
	}

	byte[] data = null;
	try {
	    data = Serializer.toByteCode(info);
	} catch (Exception e) {
	    DebugLog.log(3, e, "Unable to serialize info: " + info);
	    data = null;
	}

	synchronized (mAllEvents) {
	    // Iterates over a copy so that removing a failed channel during the loop does not disturb
	    // the enumeration.
	    Enumeration e = ((Vector)mAllEvents.clone()).elements();
	    while (e.hasMoreElements()) {
		ChannelImpl ch = (ChannelImpl)e.nextElement();
		try {
		    ch.postTimedEvent(bean, type, code, timestamp, data);
		} catch (RemoteException ex) {
		    // Drop a channel that can no longer be reached
		    DebugLog.log(1, ex,
				 "postTimedEvent failed; remove it from list");

		    // Removes the channel only from the catch-all list; its per-type entries are left for
		    // the loop below.
		    mAllEvents.removeElement(ch);
		}
	    }
	}

	synchronized (mEventTypes) {
	    Integer intType = new Integer(type);
	    // A channel registered both for all events and for this type is sent the same event twice.
	    Vector channels = (Vector)mEventTypes.get(intType);

	    if (channels != null) {
		Enumeration e = ((Vector)channels.clone()).elements();
		while (e.hasMoreElements()) {
		    ChannelImpl ch = (ChannelImpl)e.nextElement();
		    try {
			ch.postTimedEvent(bean, type, code, timestamp, data);
		    } catch (RemoteException ex) {
			DebugLog.log(1, ex,
				     "postTimedEvent failed; remove it from mEvenType list");

			// Only the Vector is shortened; its key stays in mEventTypes even when the list
			// becomes empty.
			channels.removeElement(ch);
		    }
		}
	    }
	}

	Date dFrom = new Date(System.currentTimeMillis());

	// Forces a garbage collection after every posted event; the time it took is logged at level 5.
	System.gc();

	Date dNow = new Date(System.currentTimeMillis());
	DebugLog.log(5,
		     "VideoBeanProxyImpl: executed gc() between\n" +
		     "        " + dFrom + "\n" +
		     "    and " + dNow);
    }

    protected boolean
    anyEventChannels()
    {
	synchronized (mAllEvents) {
	    if (mAllEvents.size() > 0)
		return true;
	}

	synchronized (mEventTypes) {
	    // Counts type keys, not channels, so a type whose channel list has emptied still makes
	    // this return true.
	    if (mEventTypes.size() > 0)
		return true;
	}

	return false;
    }

    protected void
    startInvocationThread(String methodName, Class[] paramTypes, Object[] params)
	throws VideoBeanException
    {
	// wait until current work completes
	waitTilFinishedInternal();
	
	try {
	    // The old thread reference is replaced under the mutex, so its recorded exception is lost
	    // unless examineResult was called first.
	    synchronized (mITMutex) {
		mIThread = null;
		// A startFlag of true marks the thread as running before start is called, so a waiter
		// never sees a started call as finished.
		mIThread = new InvocationThread(this, mBean,
						methodName, paramTypes, 
						params, true);
		mIThread.start();
	    }
	} catch (Exception e) {
	    DebugLog.log(1, 
			 "Unexteced expection from Reflection API Constructor" + e);
	    
	    // Lookup failures from the InvocationThread constructor, such as NoSuchMethodException,
	    // are reported as VideoBeanException.
	    throw new VideoBeanException(e.getLocalizedMessage(),
					 (short) 1, 
					 (short) 0);
	}
    }

    static private Class daemonClass = null;
    
    static Class
    classForName(String s)
    {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    // Converts the checked exception into an Error, which closeThis's catch of Exception does
	    // not intercept.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    //
    // VideoBeanProxy implementation
    //
    //
    // Basic Properties
    //
    public String
    getType()
	throws RemoteException, VideoBeanException
    {
	return mType;
    }

    public String
    getTypeName()
	throws RemoteException, VideoBeanException
    {
	return mTypeName;
    }
    
    public String
    getName()
	throws RemoteException, VideoBeanException
    {
	return mName;
    }

    public String
    getAliasName()
	throws RemoteException, VideoBeanException
    {
	return mAliasName;
    }

    public String
    getFactoryURL()
	throws RemoteException, VideoBeanException
    {
	VbmImpl v = VbmImpl.getInstance();
	// The URL is built from the VbmImpl singleton's host and port together with this proxy's type
	// and name.
	VbmURL vurl = new VbmURL(v.hostName(), v.port(), mType, mName);
	
	return vurl.getURL();
    }

    //
    // Events
    //
    public void
    registerEventChannel(Channel ch, int[] eventTypes)
	throws RemoteException, VideoBeanException
    {
	// Resolves the remote Channel to its local implementation; if there is none,
	// NoSuchChannelException is thrown.
	ChannelImpl impl = ChannelImpl.getChannelImpl(ch);
	if (impl == null) {
	    throw new NoSuchChannelException();
	}

	// A null array means all events; an empty array registers nothing. Registering the same
	// channel twice adds it twice, so it then receives each event twice.
	if (eventTypes == null) {
	    synchronized (mAllEvents) {
		mAllEvents.addElement(impl);
	    }
	    return;
	}

	synchronized (mEventTypes) {
	    for (int i = 0; i < eventTypes.length; i++) {
		Integer intType = new Integer(eventTypes[i]);
		Vector channels = (Vector)mEventTypes.get(intType);
		
		if (channels == null) {
		    channels = new Vector();
		    mEventTypes.put(intType, channels);
		}
	    
		channels.addElement(impl);
	    }
	}
    }


    public void
    unregisterEventChannel(Channel ch)
	throws RemoteException, VideoBeanException
    {
	ChannelImpl impl = ChannelImpl.getChannelImpl(ch);
	if (impl == null) {
	    throw new NoSuchChannelException();
	}

	synchronized (mAllEvents) {
	    mAllEvents.removeElement(impl);
	}

	synchronized (mEventTypes) {
	    // removeElement drops only the first match, so a channel registered twice for one type
	    // keeps one entry there.
	    Enumeration e = mEventTypes.elements();
	    while (e.hasMoreElements()) {
		Vector channels = (Vector)e.nextElement();
		channels.removeElement(impl);
	    }
	}
    }

    //
    // Wait/Exception Inspection
    //
    public void waitTilFinished()
	throws RemoteException
    {
        waitTilFinishedInternal();
    }

    private void
    waitTilFinishedInternal()
    {
	synchronized (mITMutex) {
	    // Holds mITMutex while joining, so startInvocationThread and examineResult block until the
	    // thread ends; an interrupt is ignored and the join is retried.
	    while (mIThread != null && mIThread.isRunning() == true) {
		try {
		    mIThread.join();
		} catch (InterruptedException e) {
		}
	    }
	}
    }

    /**
     * Method to retrive posted exception
     */

    public void
    examineResult()
	throws RemoteException, VideoBeanException
    {
	// First, wait until finished
	waitTilFinishedInternal();

	synchronized (mITMutex) {
	    if (mIThread == null)
		return;

	    // The thread's own exception takes priority; only when it finished normally is the
	    // subclass's posted exception consulted.
	    Throwable e = mIThread.getException();
	    if (e == null) {
		e = getPostedException();

		if (e == null)
		    return;
	    }

	    if (e instanceof VideoBeanException) {
		throw (VideoBeanException)e;
	    } else if (e instanceof RemoteException) {
		throw (RemoteException)e;
	    } else {
		throw new RemoteException(e.getLocalizedMessage(), e);
	    }
	}
    }
    
    //
    // Miscellaneous
    //
    public boolean
    isIdentical(VideoBean bean)
	throws RemoteException, VideoBeanException
    {
        // Equality is decided by the passed bean's equals; a null bean throws
        // NullPointerException.
        return bean.equals(mBean);
    }

    /**
     * Runs a single reflective call on the target and records either its return value or the
     * exception it raised.
     */
    private static 
    class InvocationThread extends Thread
	implements Serializable
    {
	private Method  mMethod	 = null;
	private Object  mTarget	 = null;
	private Object[] mParams = null;

	private Exception mException = null;
	private Object    mReturn    = null;

	private boolean   mIsRunning = false;
	private Object    mRunMutex  = null;

	private VideoBeanProxyImpl owner = null;

	//
	// Constructor
	//
	public
	InvocationThread(VideoBeanProxyImpl o,
			 Object target, 
			 String name,
			 Class[] paramTypes, Object[] params,
			 boolean startFlag)
	    throws NoSuchMethodException, SecurityException
	{
	    owner = o;
	    
	    // getMethod finds only public methods whose parameter types match exactly, and throws
	    // NoSuchMethodException otherwise.
	    mMethod = target.getClass().getMethod(name, paramTypes);
	    mParams = params;

	    mReturn = null;
	    mException = null;

	    mRunMutex = new Object();
	    // Starts out as running when startFlag is true, before run has begun.
	    mIsRunning = startFlag;

	    mTarget = target;
	}
    
    
	public Exception
	getException()
	{
	    // Returns null while the call is still running, so a null result means no exception only
	    // after isRunning has turned false.
	    synchronized (mRunMutex) {
		if (mIsRunning == false)
		    return mException;
	    }
	    
	    return null;
	}

	public Object
	getReturn()
	{
	    synchronized (mRunMutex) {
		if (mIsRunning == false)
		    return mReturn;
	    }
	    
	    return null;
	}

	//
	// Invokes the target method and records its result or exception
	//
	public void
	run()
	{
	    synchronized (mRunMutex) {
		mIsRunning = true;
	    }

	    try {
		mException = null;
		mReturn = mMethod.invoke(mTarget, mParams);
	    } catch (InvocationTargetException e) {
		// Unwraps the exception the invoked method threw; if that was an Error rather than an
		// Exception, the wrapper itself is recorded.
		Throwable e2 = e.getTargetException();
		if (e2 instanceof Exception) {
		    mException = (Exception)e2;
		} else {
		    mException = e; // fallback
		}

		DebugLog.log(1, mException,
			     "Exception occured in Asynchronous thread");
	    } catch (Exception e) {
		DebugLog.log(1, e,
			     "Exception occured in Asynchronous thread");
		mException = e;
	    }

	    // Cleared only after mReturn and mException are set, so a reader that sees false under
	    // this mutex also sees the result.
	    synchronized (mRunMutex) {
		mIsRunning = false;
	    }
	}

	public boolean
	isRunning()
	{
	    synchronized (mRunMutex) {
		return mIsRunning;
	    }
	}
    }
}
