/*
 * Exposes a Player video bean as a remote proxy. Most methods cast the held bean to Player,
 * forward the call with the same arguments, and turn any exception into a RemoteException that
 * carries the original message and cause. Three start methods instead hand a method name, a
 * parameter-type array and boxed arguments to the inherited startInvocationThread rather than
 * calling the bean directly. As a VssmListener, the proxy reposts each bean event through
 * postTimedEvent, detaches itself in callRemoveListeners, and reads the bean's pending exception
 * in getPostedException. The Time class object is resolved once and cached in a static field
 * shared by all three start methods.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.AudioFormat;
import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmbeans.Player;
import com.sun.broadcaster.vssmbeans.TimecodeFormat;
import com.sun.broadcaster.vssmbeans.VideoFileSegment;
import com.sun.broadcaster.vssmbeans.VideoFormat;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

public class PlayerProxyImpl extends VideoBeanProxyImpl implements PlayerProxy, MonitorableProxy
					 ,VssmListener 
{
	/**
	 * Every argument goes unchanged to the superclass; the only state this class adds is the
	 * static timeClass cache.
	 */
	public PlayerProxyImpl(Credential credential, String type, String typeName, String name, String aliasName, VideoBean videoBean)
		throws RemoteException
	{
		super(credential, type, typeName, name, aliasName, videoBean);
	}

	public void eventOccurred(VssmEvent evt) {
		// Passes the event's device, event and tod fields separately, then the whole event as the
		// last argument.
		postTimedEvent(evt.device, evt.event, evt.tod, evt);
	}
	
	/**
	 * The cast throws ClassCastException if the held bean is not a Player, and callers see it
	 * directly because this method is declared to throw Exception.
	 */
	protected void callRemoveListeners() throws Exception {
		((Player)mBean).removeVssmListener(this);
	}
	
	protected Exception getPostedException() {
		// Returns the bean's pending exception as is, without the RemoteException wrapping the
		// other methods use.
		return ((Player)mBean).pendingException();
	}
	
	public void startVariableStreamAt(Time to1, Time to2) throws RemoteException {
		// The type array has one entry per argument, in declaration order, and both are Time. On
		// the first call the first element loads Time and stores it in timeClass, so the second
		// element reads the cached value instead of resolving it again.
		startInvocationThread("startVariableStreamAt", new Class []
			{
				timeClass != null ? timeClass : (timeClass = class$("com.sun.videobeans.util.Time")), 
				timeClass != null ? timeClass : (timeClass = class$("com.sun.videobeans.util.Time"))
			}, new Object [] {to1, to2}
		);
	}

	public void setOutputAudioLevel(float arg1) throws RemoteException {
		// Catching Exception also wraps runtime failures such as a failed cast. The
		// RemoteException keeps the original as its cause even when getMessage returns null.
		try {
			((Player)mBean).setOutputAudioLevel(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setDefaultAudioLevel(float arg1) throws RemoteException {
		try {
			((Player)mBean).setDefaultAudioLevel(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setOutputAudioFormat(AudioFormat arg1) throws RemoteException {
		try {
			((Player)mBean).setOutputAudioFormat(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public String getDefaultAudioMezzanine() throws RemoteException {
		try {
			return ((Player)mBean).getDefaultAudioMezzanine();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public String getDefaultVideoMezzanine() throws RemoteException {
		try {
			return ((Player)mBean).getDefaultVideoMezzanine();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public int stage(String arg1, Time arg2, Time arg3) throws RemoteException {
		try {
			// The int result comes back from the bean unchanged, and the three arguments keep
			// their order.
			return ((Player)mBean).stage(arg1,arg2,arg3);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public String getSyncDeviceTTY() throws RemoteException {
		try {
			return ((Player)mBean).getSyncDeviceTTY();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setDefaultVideoFormat(VideoFormat arg1) throws RemoteException {
		try {
			((Player)mBean).setDefaultVideoFormat(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public String[] getSupportedStreamTypes() throws RemoteException {
		try {
			return ((Player)mBean).getSupportedStreamTypes();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void startPrerollAt(Time to1, long l, boolean b) throws RemoteException {
		// Primitive parameters are described by long.class and boolean.class, while their values
		// travel boxed. For example, l = 25 and b = true become {to1, Long 25, Boolean true}.
		startInvocationThread("startPrerollAt", new Class []
			{
				timeClass != null ? timeClass : (timeClass = class$("com.sun.videobeans.util.Time")), 
				long.class, boolean.class
			}, new Object [] {to1, new Long(l), new Boolean(b)}
		);
	}

	public TimecodeFormat getDefaultTimecodeFormat() throws RemoteException {
		try {
			return ((Player)mBean).getDefaultTimecodeFormat();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void streamNextAt(Time to) throws RemoteException {
		try {
			((Player)mBean).streamNextAt(to);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public String getDefaultStreamType() throws RemoteException {
		try {
			return ((Player)mBean).getDefaultStreamType();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public VideoFormat getDefaultVideoFormat() throws RemoteException {
		try {
			return ((Player)mBean).getDefaultVideoFormat();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setDefaultAudioMezzanine(String arg1) throws RemoteException {
		try {
			((Player)mBean).setDefaultAudioMezzanine(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setDefaultVideoMezzanine(String arg1) throws RemoteException {
		try {
			((Player)mBean).setDefaultVideoMezzanine(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * Returns whatever segment the bean gives back, null included, without any check here.
	 */
	public VideoFileSegment removeLast() throws RemoteException {
		try {
			return ((Player)mBean).removeLast();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void stopAt(Time to) throws RemoteException {
		try {
			((Player)mBean).stopAt(to);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setFrameAccuracy(boolean arg1) throws RemoteException {
		try {
			((Player)mBean).setFrameAccuracy(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setSyncDeviceTTY(String arg1) throws RemoteException {
		try {
			((Player)mBean).setSyncDeviceTTY(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setDefaultStreamType(String arg1) throws RemoteException {
		try {
			((Player)mBean).setDefaultStreamType(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * The bean's array is returned directly, so the caller gets the same reference the bean
	 * returned.
	 */
	public VideoFileSegment[] getList() throws RemoteException {
		try {
			return ((Player)mBean).getList();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void jog(Time to) throws RemoteException {
		try {
			((Player)mBean).jog(to);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setDefaultTimecodeFormat(TimecodeFormat arg1) throws RemoteException {
		try {
			((Player)mBean).setDefaultTimecodeFormat(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setOutputVideoFormat(VideoFormat arg1) throws RemoteException {
		try {
			((Player)mBean).setOutputVideoFormat(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * All three arguments go to the bean in the order received.
	 */
	public LatencyInfo getLatencyInfo(String arg1, long arg2, boolean arg3) throws RemoteException {
		try {
			return ((Player)mBean).getLatencyInfo(arg1,arg2,arg3);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setStreamType(String arg1) throws RemoteException {
		try {
			((Player)mBean).setStreamType(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setOutputTimecodeFormat(TimecodeFormat arg1) throws RemoteException {
		try {
			((Player)mBean).setOutputTimecodeFormat(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void setDefaultAudioFormat(AudioFormat arg1) throws RemoteException {
		try {
			((Player)mBean).setDefaultAudioFormat(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * Reports the state the bean itself returns; this proxy keeps no status of its own.
	 */
	public MonitorableState getStatus() throws RemoteException {
		try {
			return ((Player)mBean).getStatus();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public void startStreamAt(Time to1, Time to2) throws RemoteException {
		// Uses the same lazily filled timeClass cache as startVariableStreamAt, so whichever start
		// method runs first resolves Time for the others.
		startInvocationThread("startStreamAt", new Class []
			{
				timeClass != null ? timeClass : (timeClass = class$("com.sun.videobeans.util.Time")), 
				timeClass != null ? timeClass : (timeClass = class$("com.sun.videobeans.util.Time"))
			}, new Object [] {to1, to2}
		);
	}
	
	/**
	 * Null until the first start call resolves Time. There is no synchronization, so two
	 * concurrent first calls may both resolve it, and each stores its result.
	 */
	static Class timeClass;

	/**
	 * A float result cannot be null, so the only failure path is the wrapped exception.
	 */
	public float getDefaultAudioLevel() throws RemoteException {
		try {
			return ((Player)mBean).getDefaultAudioLevel();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * The speed value goes to the bean without any range check here.
	 */
	public void setSpeed(float arg1) throws RemoteException {
		try {
			((Player)mBean).setSpeed(arg1);
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	public AudioFormat getDefaultAudioFormat() throws RemoteException {
		try {
			return ((Player)mBean).getDefaultAudioFormat();
		} catch (Exception e) { throw new RemoteException(e.getMessage(), e); }
	}

	// Resolves a class by name, turning a missing class into a linkage error
    static Class class$(String className) {
	try {
	    // Class.forName uses the class loader that defined this class and initializes the named
	    // class if it is not yet initialized.
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // NoClassDefFoundError is an Error, so the catch (Exception) blocks in the wrappers above
	    // do not turn it into a RemoteException.
	    throw new NoClassDefFoundError(e.getMessage());        }
    }
}
