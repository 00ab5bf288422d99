package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.DebugLog;

import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Base class for MCOP beans
 */

public abstract class McopBean
    extends VssmBean {
    /* for public usage */
    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int STARTED = 3;
    public static final int STOPPED = 4;
    public static final int ERROR = 5;
    public static final int STATUS = 6;

    //cache of sink plugs this McopBean holds
    private Hashtable mSinkPlug = new Hashtable();

    //cache of source plugs this MCopBean holds
    private Hashtable mSourcePlug = new Hashtable();

    //cache of sink sockets this MCopBean holds
    private Hashtable mSinkSocket = new Hashtable();

    //cache of source sockets this MCopBean holds
    private Hashtable mSourceSocket = new Hashtable();

    // global pool of ports this server holds
    private static Hashtable mPort = new Hashtable();

    /**
     * The order matters: the superclass closes first, then the native handle, then the cookie.
     * Nulling the caches comes last.
     */
    public void closeBean() {

        super.closeBean();

        //close handle for this bean in the foreign system
        closeHandle(this instanceof MasterMcopBean);

        cleanupCookie();

        // This bean's ports leave the static pool, which would otherwise keep the closed bean.
        // A second close finds the caches gone and has nothing to remove.
        synchronized (mPort) {
            if (mSinkPlug != null) {
                mPort.keySet().removeAll(mSinkPlug.values());
                mPort.keySet().removeAll(mSourcePlug.values());
                mPort.keySet().removeAll(mSinkSocket.values());
                mPort.keySet().removeAll(mSourceSocket.values());
            }
        }

        // After this, any get or set of a plug or socket throws NullPointerException, so a closed
        // bean cannot be reused.
        mSinkPlug = null;
        mSourcePlug = null;
        mSinkSocket = null;
        mSourceSocket = null;
    }

    /**
     * master is true exactly when this bean is a MasterMcopBean, as closeBean passes it.
     */
    private native void closeHandle(boolean master); 

    /**
     * <p>Get the type of the MCOP.</p> 
     * 
     * @return String a String representing the type of the MCOP. 
     * For example, "Switcher". 
     *
     * @exception VSSMException
     */
    public String getType() 
        throws VSSMException {
        return  getType0(); 
    }

    private native String getType0() throws VSSMException;

    /**
     * <p> Informs whether this mcop bean type can be shared.</p>
     * 
     * @return boolean returns true if the type can be shared. Implementing
     * VMs have the right to control this behavior.
     *
     * @exception VSSMException
     */
    public boolean isShared() 
        throws VSSMException {
        return  isShared0(); 
    }

    private native boolean isShared0() throws VSSMException;

    /**
     * <p>Gets the reference count of the type of the MCOP.</p> 
     * 
     * @return int returns the reference count
     * @see #getLatencyInfo
     * @exception VSSMException
     */
    public int refCount() 
        throws VSSMException {
        return  refCount0(); 
    }

    private native int refCount0() throws VSSMException;

    /**
     * <p> Retrives latency informaiton for a MCOP.</p>
     *
     * @param parameter latency profile cookie object
     * @return LatencyInfo structured latency info about the MCOP,
     * relative to the passed latency profile
     * @exception VSSMException
     */

    public LatencyInfo getLatencyInfo(LatencyParameter parameter) 
        throws VSSMException {
        return getLatencyInfo0(parameter);
    }

    private native LatencyInfo getLatencyInfo0(LatencyParameter parameter)
        throws VSSMException;

    /**
     * <p> Enumerates the supported stream types of a plug, with
     * more attributes specification appended for some standard stream
     * types.</p>
     * @param sink MCOP type sink or source
     * @param plugID the plug id
     * @return String[] the list of supported stream types
     * @exception VSSMException
     */
    protected native String[] getSupportedPlugStreamTypes(boolean sink, int plugID)
        throws VSSMException;

    /**
     * <p> Sets the stream type, with more attributes specification
     * appended for some standard stream types.</p>
     * @param plugID the plug id
     * @param streamType the type to be set
     * @exception VSSMException
     */
    protected native void setPlugStreamType(
        boolean sink, int plugID, String streamType)
        throws VSSMException;

    /**
     * <p> Enumerates the supported stream types of a socket, with
     * more attributes specification appended for some standard stream
     * types.</p>
     *
     * @return String[] the list of supported stream types
     * @exception VSSMException
     */
    protected native String[] getSupportedSocketStreamTypes(boolean sink, int socketID)
        throws VSSMException;

    /**
     * <p> Sets the stream type, with more attributes specification
     * appended for some standard stream types.</p>
     * @param streamType the stream type to be set
     * @exception VSSMException
     */
    protected native void setSocketStreamType(
        boolean sink, int socketID, String streamType
        )
        throws VSSMException;

    /**
     * Returns one socket per id for this bean. Only mPort is locked, not the per-bean cache.
     */
    protected SinkSocket getSinkSocket(int id) 
        throws VSSMException {
        SinkSocket scc = (SinkSocket)mSinkSocket.get(new Integer(id));
        if(scc != null) 
            return scc;
        else {
            SinkSocket newSocket = new SinkSocket(this, id);
            
            // Keep outside reference to avoid a disjoint connection 
            // completed after a remove of the bean by the client.
            
            synchronized (mPort) {
                // Keyed by the port itself, not by id.
                mPort.put(newSocket, 
                          newSocket);
            }
            mSinkSocket.put(new Integer(id), newSocket);
            return newSocket;
        } 
    }

    /**
     * The native call receives the object registered in mPort under sc.
     * That object must be a SinkPlug, so a plug never obtained through getSinkPlug is rejected
     * with code 1.
     */
    protected void setSinkSocket(int id, SinkPlug sc)
        throws VSSMException {
        Object port;
        // The lock covers only the lookup, not the native call.
        synchronized (mPort) {
            port = mPort.get(sc);
        }
        if(port != null && 
           port instanceof SinkPlug) {
            setSinkSocket0(id, (SinkPlug) port);
        } else {
            // Error code is always 1 here, not a native return code.
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");
            String rcMessage = rb.getString("err1");
            DebugLog.log(1, 
                         "Exception at McopBean.setSinkSocket(): "
                         + rcMessage);
            throw new VSSMException(rcMessage,
                                    (short)1,
                                    (short)0);
        }
    }

    private native void setSinkSocket0(int id, SinkPlug socket)
        throws VSSMException;

    /**
     * Unlike sockets, a plug gets a native handle before it is cached. If that fails, the plug is
     * neither cached nor registered, so the next call tries again.
     */
    protected SinkPlug getSinkPlug(int id)
        throws VSSMException {
        SinkPlug ic = (SinkPlug)mSinkPlug.get(new Integer(id));
        if(ic != null) return ic;
        ic = new SinkPlug(this, id);

        int rc = setSinkPlugHandle0(ic, id);
        if (rc != 0) {
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");
            String rcMessage = rb.getString("err1");
            DebugLog.log(1, 
                         "Exception at McopBean.getSinkPlug(): "
                         + rcMessage);
            
            // Reports code 1 and drops the native rc.
            throw new VSSMException(rcMessage,
                                    (short)1,
                                    (short)0);
        }

        // Keep outside reference to avoid a disjoint connection 
        // completed after a remove of the bean by the client.
        synchronized (mPort) {
            // Registered only after the native handle succeeded.
            mPort.put(ic, 
                      ic);
        }
        mSinkPlug.put(new Integer(id), ic);
        return ic;
    }

    protected native int setSinkPlugHandle0(SinkPlug plug, 
                                         int id)
        throws VSSMException;

    /**
     * Same caching and registration rules as getSinkSocket.
     */
    protected SourceSocket getSourceSocket(int id)
        throws VSSMException {
        SourceSocket oc = (SourceSocket) mSourceSocket.get(new Integer(id));
        if(oc != null) 
            return oc;
        else {
            SourceSocket newSocket = new SourceSocket(this, id);

            // Keep outside reference to avoid a disjoint connection 
            // completed after a remove of the bean by the client.
            
            synchronized (mPort) {
                mPort.put(newSocket, 
                          newSocket);
            }
            mSourceSocket.put(new Integer(id), newSocket);
        
            return newSocket;
        }
    }

    /**
     * Same lookup rule as setSinkSocket, but the registered object must be a SourcePlug.
     */
    protected void setSourceSocket(int id, SourcePlug oc)
        throws VSSMException {
        Object port;
        synchronized (mPort) {
            port = mPort.get(oc);
        }
        if(port != null && 
           port instanceof SourcePlug) {
            setSourceSocket0(id, (SourcePlug) port);
        } else {
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");
            String rcMessage = rb.getString("err1");
            DebugLog.log(1, 
                         "Exception at McopBean.setSourceSocket(): "
                         + rcMessage);
            throw new VSSMException(rcMessage,
                                    (short)1,
                                    (short)0);
        } 
    }

    private native void setSourceSocket0(int id, SourcePlug plug)
        throws VSSMException;

    /**
     * Same rules as getSinkPlug: native handle first, then cache and register only on success.
     */
    protected SourcePlug getSourcePlug(int id)
        throws VSSMException {
        SourcePlug oc = (SourcePlug) mSourcePlug.get(new Integer(id));
        if(oc != null) return oc;
        oc = new SourcePlug(this, id);
        
        int rc = setSourcePlugHandle0(oc, id);
        if (rc != 0) {
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");
            String rcMessage = rb.getString("err1");
            DebugLog.log(1, 
                         "Exception at McopBean.getSourcePlug(): "
                         + rcMessage);
            throw new VSSMException(rcMessage,
                                    (short)1,
                                    (short)0);
        }

        // Keep outside reference to avoid a disjoint connection 
        // completed after a remove of the bean by the client.
        synchronized (mPort) {
            mPort.put(oc, 
                      oc);
        }
        mSourcePlug.put(new Integer(id), oc);

        return oc;

    }

    protected native int setSourcePlugHandle0(SourcePlug plug, 
                                           int id)
        throws VSSMException;

    /**
     * Gets the number of sink or source plugs the MCOP holds
     * 
     * @return short returns the number of plugs
     * @see #getLatencyInfo
     * @exception VSSMException
     */
    protected short getNumberOfPlugs(boolean sink)
        throws VSSMException {
        return getNumberOfPlugs0(sink);
    }

    protected native short getNumberOfPlugs0(boolean sink);

    /**
     * Gets the number of sockets the MCOP holds
     * 
     * @return short returns the number of sockets
     * @see #getLatencyInfo
     * @exception VSSMException
     */
    protected short getNumberOfSockets(boolean source)
        throws VSSMException {
        return getNumberOfSockets0(source);
    }

    protected native short getNumberOfSockets0(boolean source);
}
