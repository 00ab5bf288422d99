package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;

import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Base for MCOP beans: wraps the native calls and caches one plug or socket object per direction
 * and port number.
 */
public abstract class McopBean extends VssmBean {
   
  // Events
    public static final int ON = 0x01;
    public static final int OFF = 0x02;
    public static final int STARTED = 0x03;
    public static final int STOPPED = 0x04;
    public static final int ERROR = 0x05;
    public static final int STATUS = 0x06;

    /**
     * Per-bean caches keyed by port number; unlike mPort they are not synchronized.
     */
    private Hashtable mSinkPlug = new Hashtable();
    private Hashtable mSourcePlug = new Hashtable();
    private Hashtable mSinkSocket = new Hashtable();
    private Hashtable mSourceSocket = new Hashtable();
    /**
     * Static registry of every port created by any McopBean, keyed by the port's hashCode and
     * guarded by synchronizing on itself; the set*Socket methods accept only plugs found here.
     */
    private static Hashtable mPort = new Hashtable();

    /**
     * Calls 'VssmBean.closeBean()', then closes the native handle of
     * this MCOP bean and releases its port tables.
     *
     */    
    public void closeBean() {
	// The base close runs first, then the native handle is closed, then the cookie is cleaned up.
	super.closeBean();

        // close the native handle, telling whether this is a master bean
        this.closeHandle(this instanceof MasterMcopBean);
        cleanupCookie();

	// After this the get* port methods throw NullPointerException, so a closed bean cannot be
	// reused.
	mSinkPlug = null;
	mSourcePlug = null;
	mSinkSocket = null;
	mSourceSocket = null;
    }
	
    private native void closeHandle(boolean isMaster);
   
    public String getType() throws VSSMException {
        return getType0();
    }
    private native String getType0() throws VSSMException;
    

    public boolean isShared() throws VSSMException {
        return isShared0();
    }    
    private native boolean isShared0() throws VSSMException;


    public int refCount() throws VSSMException {
        return refCount0();
    }
    private native int refCount0() throws VSSMException;
        
    
    public LatencyInfo getLatencyInfo(LatencyParameter inParam) 
	throws VSSMException {
        return getLatencyInfo0(inParam);
    }
    private native LatencyInfo getLatencyInfo0(LatencyParameter inParam) 
	throws VSSMException;
    
   
    /**
     * Get list of supported stream types of the MCOP plug port.
     * 
     * @param isSinkPort true if sink plug, false if source plug
     * @param portNumber the plug port number
     * @return an array of stream type strings
     */
    protected native String[] getSupportedPlugStreamTypes(boolean isSinkPort, 
							       int portNumber) 
	throws VSSMException;


    /**
     * Set stream types of the MCOP plug port.
     * 
     * @param isSinkPort true if sink plug, false if source plug
     * @param portNumber the plug port number
     * @param streamType the stream type
     */

    protected native void setPlugStreamType(boolean isSinkPort, 
					    int portNumber,
					    String streamType) 
	throws VSSMException;


    /**
     * Get list of supported stream types of the socket
     * 
     * @param isSinkPort true if sink socket, false if source socket
     * @param portNumber the socket port number
     * @return an array of stream type strings
     */

    protected native String[] getSupportedSocketStreamTypes(boolean isSinkPort, 
							    int portNumber) 
	throws VSSMException;


    /**
     * Set stream types of the MCOP socket port.
     * 
     * @param isSinkPort true if sink socket, false if source socket
     * @param portNumber the socket port number
     * @param streamType the stream type
     */

    protected native void setSocketStreamType(boolean isSinkPort,
					      int portNumber,
					      String streamType)
	throws VSSMException;


    protected SinkSocket getSinkSocket(int socketNo) throws VSSMException {

	// The first call for a number creates and registers the socket; later calls return that same
	// object.
	SinkSocket socket = (SinkSocket)mSinkSocket.get(new Integer(socketNo));
	if(socket != null) {
	    return socket;
	}

	// Sockets need no native binding, unlike plugs, so creating one cannot fail here.
	socket = new SinkSocket(this, socketNo);
	synchronized(mPort) {
	    mPort.put(new Integer(socket.hashCode()), socket);
	}
	mSinkSocket.put(new Integer(socketNo), socket);
	return socket;
    }

    protected void setSinkSocket(int socketNo, SinkPlug plug) 
	throws VSSMException {

	PortABS sinkPlug = null;
	synchronized(mPort) {
	    // Lookup is by hashCode, so the registered object is what reaches native code, and a plug
	    // never obtained through getSinkPlug is rejected.
	    sinkPlug = (PortABS) mPort.get(new Integer(plug.hashCode()));
	}

	// A missing entry and a port of the wrong kind both raise "err1" with code 1.
	if(sinkPlug == null || (sinkPlug instanceof SinkPlug) == false) {

            ResourceBundle resource;
            resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String errMsg = resource.getString("err1");
            
	    DebugLog.log(1, "Exception at McopBean.setSinkSocket(): " + 
			errMsg);
	    throw new VSSMException(errMsg, (short)1, (short)0);
	}

	setSinkSocket0(socketNo, (SinkPlug) sinkPlug);
    }
    private native void setSinkSocket0(int socketNo, SinkPlug plug) 
	throws VSSMException;


    protected SinkPlug getSinkPlug(int plugNo) throws VSSMException {
	SinkPlug plug = (SinkPlug)mSinkPlug.get(new Integer(plugNo));
	if(plug != null) {
	    return plug;
	}
	plug = new SinkPlug(this, plugNo);
	// Native binding must return 0; on failure the plug is neither registered nor cached, so the
	// next call tries again.
	int ret = setSinkPlugHandle0(plug, plugNo);
	if(ret != 0) {
            ResourceBundle resource;
            resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String errMsg = resource.getString("err1");
	    DebugLog.log(1, "Exception at McopBean.getSinkPlug(): " + 
			errMsg);
            throw new VSSMException(errMsg, (short)1, (short)0);
	}
	synchronized(mPort) {
	    mPort.put(new Integer(plug.hashCode()), plug);
	}
	mSinkPlug.put(new Integer(plugNo), plug);
	return plug;
    }
    protected native int setSinkPlugHandle0(SinkPlug plug, int plugNo) 
	throws VSSMException;


    protected SourceSocket getSourceSocket(int socketNo) throws VSSMException {
	SourceSocket socket = (SourceSocket)mSourceSocket.get(new Integer(socketNo));
	if(socket != null) {
	    return socket;
	}
	socket = new SourceSocket(this, socketNo);
	synchronized(mPort) {
	    mPort.put(new Integer(socket.hashCode()), socket);
	}
	mSourceSocket.put(new Integer(socketNo), socket);
	return socket;
    }
    protected void setSourceSocket(int socketNo, SourcePlug plug) 
	throws VSSMException {

	PortABS srcPlug = null;
	synchronized(mPort) {
	    // Same registry check as setSinkSocket, here for source plugs.
	    srcPlug = (PortABS) mPort.get(new Integer(plug.hashCode()));
	}
	if(srcPlug == null || (srcPlug instanceof SourcePlug) == false) {

            ResourceBundle resource;
            resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String errMsg = resource.getString("err1");
	    DebugLog.log(1, "Exception at McopBean.setSourceSocket(): " + 
			errMsg);
            throw new VSSMException(errMsg, (short)1, (short)0);
    	}
	
	setSourceSocket0(socketNo, (SourcePlug) srcPlug);
    }

    private native void setSourceSocket0(int socketNo, SourcePlug plug) 
	throws VSSMException;



    protected SourcePlug getSourcePlug(int plugNo) throws VSSMException {
	SourcePlug plug = (SourcePlug)mSourcePlug.get(new Integer(plugNo));
	if(plug != null) {
	    return plug;
	}
	plug = new SourcePlug(this, plugNo);
	// As in getSinkPlug, only a successfully bound plug is registered and cached.
	int ret = setSourcePlugHandle0(plug, plugNo);
	if(ret != 0) {
            ResourceBundle resource;
            resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String errMsg = resource.getString("err1");   
	    DebugLog.log(1, "Exception at McopBean.getSourcePlug(): " + 
			 errMsg);
            throw new VSSMException(errMsg, (short)1, (short)0);
	}
	synchronized(mPort) {
	    mPort.put(new Integer(plug.hashCode()), plug);
	}
	mSourcePlug.put(new Integer(plugNo), plug);
	return plug;
    }
    protected native int setSourcePlugHandle0(SourcePlug plug, int plugNo) 
	throws VSSMException;


    /**
     * true counts sink plugs, false counts source plugs.
     */
    protected short getNumberOfPlugs(boolean sink) throws VSSMException {
	return getNumberOfPlugs0(sink);
    }
    protected native short getNumberOfPlugs0(boolean sink);

    protected short getNumberOfSockets(boolean sink) throws VSSMException {
	return getNumberOfSockets0(sink);
    }
    protected native short getNumberOfSockets0(boolean sink);
}
