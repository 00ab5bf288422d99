/*
 * Exposes a MetadataManager bean to remote clients through the bean held in the inherited mBean
 * field, and relays the bean's events onward. Each property getter and setter casts mBean to
 * MetadataManager, calls the method of the same name, and rethrows any Exception as a
 * RemoteException that keeps the original message and cause. As a MetadataListener, the proxy
 * reposts each incoming MetadataEvent to its own clients as a timed event. callRemoveListeners
 * detaches the proxy from the bean's listener list. The constructor adds no state of its own.
 */
package com.sun.broadcaster.metadataproxy;

import com.sun.broadcaster.metadatabeans.MetadataEvent;
import com.sun.broadcaster.metadatabeans.MetadataListener;
import com.sun.broadcaster.metadatabeans.MetadataManager;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Fills three roles: MetadataManagerProxy for remote callers, MonitorableProxy through getStatus,
 * and MetadataListener for the bean's events. Every call reaches the bean through mBean, which is
 * cast to MetadataManager at each use. The bean must therefore implement MetadataManager, or each
 * delegating call fails with a ClassCastException.
 */
public class MetadataManagerProxyImpl extends VideoBeanProxyImpl implements MetadataManagerProxy, MonitorableProxy, MetadataListener {

	/**
	 * Every argument goes unchanged to VideoBeanProxyImpl; this class keeps no fields of its own.
	 */
	public MetadataManagerProxyImpl (Credential c, String name, String hostName, String factoryName, String daemonBeanName, VideoBean mBean) throws RemoteException {
		super(c, name, hostName, factoryName, daemonBeanName, mBean);
	}


/*********************
      METHODS we implement to define this interface as a proxy
 *********************/
	public void eventOccurred(MetadataEvent event) {
		// Forwards the bean event to proxy clients as a timed event
		postTimedEvent(event.device, event.event, event.tod, event);
	}


	/**
	 * The cast has no guard and this method has no try. A bean of another type makes this throw
	 * ClassCastException straight through the declared Exception, not wrapped as a
	 * RemoteException.
	 */
	protected void callRemoveListeners() throws Exception {
		// Stops this proxy from receiving metadata events from the bean
		((MetadataManager) mBean).removeMetadataListener( this );
	}


	/**
	 * Always returns null, so a caller asking this proxy for a posted exception never gets one.
	 */
	protected java.lang.Exception getPostedException() {
		// No posted exception is tracked
		return null;
	}

/********************************************
METHODS obtained from the MetadataManager that our proxy implements
*/

	public void setProp08_Description(java.lang.String arg1)
	throws java.rmi.RemoteException {
			// This try/catch shape is repeated in every delegate below. Any Exception from the
			// bean, checked or unchecked, becomes a RemoteException with the same message and the
			// original as its cause. That includes a ClassCastException from the cast. A
			// RemoteException thrown by the bean itself is wrapped once more, so a client may have
			// to go two getCause levels down to reach the root error.
			try { 
				((MetadataManager)mBean).setProp08_Description(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * Int getters pass the bean's value straight back. There is no fallback value: a failing bean
	 * call reaches the client as an exception, never as 0.
	 */
	public int getProp01_4_Retry() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp01_4_Retry(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * No range check is made on the int. Whatever the bean accepts or rejects is what the client
	 * sees, and a rejection arrives as a RemoteException.
	 */
	public void setProp18_AudioChannels(int arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp18_AudioChannels(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * String getters return exactly what the bean returns, null included; the proxy substitutes no
	 * default.
	 */
	public java.lang.String getProp07_Creator() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp07_Creator(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp16_PictureWidth(int arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp16_PictureWidth(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp14_Keywords(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp14_Keywords(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp05_ArchiveID() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp05_ArchiveID(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * The four Prop01 values (host, username, password, retry) each have their own setter. The
	 * proxy offers no combined call, so each one reaches the bean separately.
	 */
	public void setProp01_2_AMSUsername(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp01_2_AMSUsername(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp10_Restrictions(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp10_Restrictions(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * Asks the bean for the name instead of using the daemonBeanName argument given to the
	 * constructor.
	 */
	public java.lang.String getDaemonBeanName() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getDaemonBeanName(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp13_Editors(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp13_Editors(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp06_Category(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp06_Category(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp01_1_AMSHost() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp01_1_AMSHost(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp02_ContentLibs(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp02_ContentLibs(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp15_KeyPeople() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp15_KeyPeople(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp05_ArchiveID(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp05_ArchiveID(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * Width and height are separate calls, so a client reading both makes two round trips to the
	 * bean.
	 */
	public int getProp16_PictureWidth() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp16_PictureWidth(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * Returns the bean's stored password text to the caller in the same way as any other string
	 * property.
	 */
	public java.lang.String getProp01_3_AMSPassword() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp01_3_AMSPassword(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp01_1_AMSHost(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp01_1_AMSHost(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public int getProp17_PictureHeight() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp17_PictureHeight(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp14_Keywords() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp14_Keywords(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp10_Restrictions() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp10_Restrictions(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp15_KeyPeople(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp15_KeyPeople(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp13_Editors() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp13_Editors(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp06_Category() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp06_Category(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp02_ContentLibs() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp02_ContentLibs(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp09_Archivist() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp09_Archivist(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp08_Description() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp08_Description(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp04_BriefDescription(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp04_BriefDescription(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * Setters return nothing. A normal return means only that the bean's setter did not throw; a
	 * failure is visible only as the RemoteException.
	 */
	public void setProp01_3_AMSPassword(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp01_3_AMSPassword(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp17_PictureHeight(int arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp17_PictureHeight(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * The retry value is an int passed through unchanged; zero or negative values are not screened
	 * here.
	 */
	public void setProp01_4_Retry(int arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp01_4_Retry(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp12_Reporters() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp12_Reporters(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp09_Archivist(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp09_Archivist(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * Serves the MonitorableProxy role. The MonitorableState object comes directly from the bean,
	 * and failures are wrapped like any other delegate.
	 */
	public MonitorableState getStatus() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getStatus(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp07_Creator(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp07_Creator(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public int getProp18_AudioChannels() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp18_AudioChannels(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp03_Folder(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp03_Folder(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp03_Folder() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp03_Folder(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public java.lang.String getProp04_BriefDescription() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp04_BriefDescription(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	public void setProp12_Reporters(java.lang.String arg1)
	throws java.rmi.RemoteException {
			try { 
				((MetadataManager)mBean).setProp12_Reporters(arg1); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}

	/**
	 * Last of the delegates; it follows the same cast, call and wrap shape as the others.
	 */
	public java.lang.String getProp01_2_AMSUsername() 
	throws java.rmi.RemoteException {
			try { 
				return ((MetadataManager)mBean).getProp01_2_AMSUsername(); 
			} catch (Exception e) 
				{ throw new java.rmi.RemoteException(e.getMessage(), e); }
	}
}
