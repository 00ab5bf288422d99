/*
 * Exposes an AMSBean remotely by forwarding each AMSBeanProxy method to the bean held in the
 * inherited mBean field, cast to AMSBean. Every forwarding method catches any Exception, including
 * one from the cast, and rethrows it as a RemoteException carrying the original message and cause.
 * The class is also an AMSListener: events from the bean arrive at eventOccurred and are reposted
 * through postTimedEvent. callRemoveListeners removes this object from the bean's listeners.
 */
package com.sun.mediametadata.beanproxy;

import com.sun.mediametadata.beans.AMSBean;
import com.sun.mediametadata.beans.AMSEvent;
import com.sun.mediametadata.beans.AMSListener;
import com.sun.mediametadata.beans.FieldValue;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Combines the remote proxy role with the listener role, so one object both serves calls and
 * relays the bean's events.
 */
public class AMSBeanProxyImpl extends VideoBeanProxyImpl
	implements AMSBeanProxy, MonitorableProxy, AMSListener
{

    /**
     * Construct a <code>AMSBeanProxyImpl</code>
     *
     * @param credential    The credential
     * @param type          The bean type.
     * @param name          The bean name.
     * @param alias         The bean alias.
     * @param url           The bean call back URL.
     * @param videoBean     The actual bean to run with the proxy.
     *
     * @exception           RemoteException
     */
    public  AMSBeanProxyImpl(Credential credential, String type,
		String name, String alias, String url, VideoBean videoBean)
    throws RemoteException
    {
	// All state, including the wrapped bean later used as mBean, is handed to the superclass; this
	// class adds no fields.
	super(credential, type, name, alias, url, videoBean);
    }

    /**
     * This class is a listener to our AMSBean's events. This method,
     * <code>eventOccurred</code> will receive any event sent by our
     * AMSBean. When an event is received, we used <code>
     * postTimedEvent</code> to repost the event as a TimedEvent so
     * it will be received by other beans which are listening
     *
     * @param event The event which was received from this bean's device
     *
     */
    public void eventOccurred( AMSEvent event )
    {
	// The event's device, event and tod fields are passed separately, and the event object itself
	// is also passed along with them.
	postTimedEvent(event.device, event.event, event.tod, event);
    }

    /**
     * Removes this proxy from the bean's listener list. If mBean is not an AMSBean, the cast
     * throws ClassCastException, which the throws clause lets out.
     */
    protected void callRemoveListeners() throws Exception
    {
      ((AMSBean)mBean).removeAMSListener(this);
    }

    protected Exception getPostedException()
    {
      // Returns null in every case; this class holds no exception of its own to report.
      return null;
    }

    public void setProp2_DatabaseConnectionUrl(String val)
    throws RemoteException
    {
	try {
	    ((AMSBean)mBean).setProp2_DatabaseConnectionUrl(val);
	} catch(Exception e) {
	    // A RemoteException thrown by the bean is wrapped again, not passed through. The message
	    // may be null if the original exception had none.
	    throw new RemoteException(e.getMessage(), e);
	}

    }

   public void setProp4_DatabasePassword(String val)
   throws RemoteException
    {
	try {
	    ((AMSBean)mBean).setProp4_DatabasePassword(val);
	} catch(Exception e) {
	    // Same wrapping as the other setters; the value reaches the bean unchanged, including
	    // null.
	    throw new RemoteException(e.getMessage(), e);
	}
   }

    public String getProp6_JDBCDriverClasspath()
    throws RemoteException
    {
	try {
	    // The getters return the bean's value directly, with no copy or default when it is null.
	    return ((AMSBean)mBean).getProp6_JDBCDriverClasspath();
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public String getProp3_DatabaseUserName()
    throws RemoteException
    {
	try {
	    return ((AMSBean)mBean).getProp3_DatabaseUserName();
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public void createAsset(String guid, FieldValue[] pFV)
    throws RemoteException
    {
	// The guid and pFV array are passed unchanged; a null or empty array reaches the bean as it
	// is.
	try {
	    ((AMSBean)mBean).createAsset(guid, pFV);
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public String getDaemonBeanName()
    throws RemoteException
    {
	try {
	    // Forwards to the bean like the property getters, even though this name is not one of the
	    // six properties.
	    return ((AMSBean)mBean).getDaemonBeanName();
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public String getProp4_DatabasePassword()
    throws RemoteException
    {
	try {
	    return ((AMSBean)mBean).getProp4_DatabasePassword();
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public void setProp5_JDBCDriver(String val)
    throws RemoteException
    {
	try {
	    ((AMSBean)mBean).setProp5_JDBCDriver(val);
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public String getProp1_StudioName()
    throws RemoteException
    {
	try {
	    // A failure on the bean side, including a bad cast of mBean, surfaces to the remote caller
	    // only as a RemoteException.
	    return ((AMSBean)mBean).getProp1_StudioName();
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public void updateAsset(String guid, FieldValue[] pFV)
    throws RemoteException
    {
	try {
	    ((AMSBean)mBean).updateAsset(guid, pFV);
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public String getProp5_JDBCDriver()
    throws RemoteException
    {
	try {
	    return ((AMSBean)mBean).getProp5_JDBCDriver();
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

	public void setProp1_StudioName(String val)
	throws RemoteException
    {
	try {
	    ((AMSBean)mBean).setProp1_StudioName(val);
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public MonitorableState getStatus()
    throws RemoteException
    {
	try {
	    // The state object comes straight from the bean; when called remotely, it is returned
	    // through the RMI layer.
	    return ((AMSBean)mBean).getStatus();
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

	public void setProp3_DatabaseUserName(String val)
    throws RemoteException
    {
	try {
	    ((AMSBean)mBean).setProp3_DatabaseUserName(val);
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public void setProp6_JDBCDriverClasspath(String val)
    throws RemoteException
    {
	try {
	    ((AMSBean)mBean).setProp6_JDBCDriverClasspath(val);
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

   public String getProp2_DatabaseConnectionUrl()
    throws RemoteException
    {
	try {
	    return ((AMSBean)mBean).getProp2_DatabaseConnectionUrl();
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    public void deleteAsset(String guid)
    throws RemoteException
    {
	// Only the guid is forwarded; any failure in the bean is wrapped in a RemoteException like the
	// other methods.
	try {
	    ((AMSBean)mBean).deleteAsset(guid);
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

}
