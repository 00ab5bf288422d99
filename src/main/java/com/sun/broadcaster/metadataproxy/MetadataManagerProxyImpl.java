package com.sun.broadcaster.metadataproxy;

import com.sun.broadcaster.metadatabeans.MetadataEvent;
import com.sun.broadcaster.metadatabeans.MetadataListener;
import com.sun.broadcaster.metadatabeans.MetadataManager;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Remote proxy for a Metadata Manager bean.
 */
public class MetadataManagerProxyImpl extends VideoBeanProxyImpl
    implements MetadataManagerProxy, MonitorableProxy, MetadataListener {

    /**
     * Creates new wrapper underneath VideoBeanProxyImpl.
     */
    public MetadataManagerProxyImpl(Credential cIn, String type,
            String typeName, String name, String alias,
            VideoBean vbIn) throws RemoteException {

        super (cIn, type, typeName,
                name, alias, vbIn);
    }

    /**
     * Called when the wrapped bean wants to send out events; forwards them
     * as timed events.  See <code>MetadataListener</code> for details.
     */
    public void eventOccurred(MetadataEvent e) {
        // The bean's event supplies the device, event code and time of day, and the whole event
        // goes along as the payload. A null event throws NullPointerException back to whoever
        // fired it.
        postTimedEvent(e.device, e.event, e.tod, e);
    }

    /**
     * Unregisters this proxy as listener of the wrapped bean.
     */
    protected void callRemoveListeners() throws Exception {
        ((MetadataManager)mBean).removeMetadataListener(this);
    }

    /**
     * Returns last exception that was posted.
     *
     * @return null always.
     */
    protected Exception getPostedException() {
        // This proxy records no posted exceptions, so callers asking for one always get null.
        // Failures from the bean reach remote callers only as the RemoteException each accessor
        // throws.
        return null;
    }


/*public beanproperty int getProp01_4_Retry() */
public int getProp01_4_Retry() throws java.rmi.RemoteException {
    // Every accessor below follows this pattern. The cast to MetadataManager sits inside the try,
    // so a wrapped bean of the wrong type also surfaces as RemoteException, not
    // ClassCastException. Checked and runtime exceptions are caught alike.
    try {
        return ((MetadataManager)mBean).getProp01_4_Retry();
    } catch (Exception e) {
        // The original exception is kept as the cause. RemoteException.getMessage appends the
        // nested exception's text to the detail, so the bean's message appears twice. When the
        // bean's exception has no message, the detail part reads "null".
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp12_Reporters() */
public java.lang.String getProp12_Reporters() throws java.rmi.RemoteException {
    // A property the bean leaves unset comes back as null.
    try {
        return ((MetadataManager)mBean).getProp12_Reporters();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp04_BriefDescription() */
public java.lang.String getProp04_BriefDescription() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp04_BriefDescription();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp03_Folder() */
public java.lang.String getProp03_Folder() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp03_Folder();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp14_Keywords() */
public java.lang.String getProp14_Keywords() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp14_Keywords();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp08_Description() */
public java.lang.String getProp08_Description() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp08_Description();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp15_KeyPeople() */
public java.lang.String getProp15_KeyPeople() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp15_KeyPeople();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp05_ArchiveID() */
public java.lang.String getProp05_ArchiveID() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp05_ArchiveID();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp02_ContentLibs() */
public java.lang.String getProp02_ContentLibs() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp02_ContentLibs();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty int getProp18_AudioChannels() */
public int getProp18_AudioChannels() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp18_AudioChannels();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp01_3_AMSPassword() */
public java.lang.String getProp01_3_AMSPassword() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp01_3_AMSPassword();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp06_Category() */
public java.lang.String getProp06_Category() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp06_Category();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty int getProp17_PictureHeight() */
public int getProp17_PictureHeight() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp17_PictureHeight();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp10_Restrictions() */
public java.lang.String getProp10_Restrictions() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp10_Restrictions();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp07_Creator() */
public java.lang.String getProp07_Creator() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp07_Creator();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty int getProp16_PictureWidth() */
public int getProp16_PictureWidth() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp16_PictureWidth();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp01_2_AMSUsername() */
public java.lang.String getProp01_2_AMSUsername() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp01_2_AMSUsername();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp01_1_AMSHost() */
public java.lang.String getProp01_1_AMSHost() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp01_1_AMSHost();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp09_Archivist() */
public java.lang.String getProp09_Archivist() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp09_Archivist();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getProp13_Editors() */
public java.lang.String getProp13_Editors() throws java.rmi.RemoteException {
    try {
        return ((MetadataManager)mBean).getProp13_Editors();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty java.lang.String getDaemonBeanName() */
public java.lang.String getDaemonBeanName() throws java.rmi.RemoteException {
    // The name is read from the wrapped bean on every call, not taken from the name
    // given to the constructor.
    try {
        return ((MetadataManager)mBean).getDaemonBeanName();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty com.sun.videobeans.beans.MonitorableState getStatus() */
public com.sun.videobeans.beans.MonitorableState getStatus() throws java.rmi.RemoteException {
    try {
        // Status is asked of the wrapped bean each time. A bean that throws here leaves the caller
        // with a RemoteException instead of any state.
        return ((MetadataManager)mBean).getStatus();
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp04_BriefDescription(java.lang.String newValue) */
public void setProp04_BriefDescription(java.lang.String newValue) throws java.rmi.RemoteException {
    // Setters pass the value through unchanged, null and empty strings included. Any checking is
    // up to the bean, and a rejection there reaches the caller as RemoteException.
    try {
        ((MetadataManager)mBean).setProp04_BriefDescription(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp14_Keywords(java.lang.String newValue) */
public void setProp14_Keywords(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp14_Keywords(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp01_2_AMSUsername(java.lang.String newValue) */
public void setProp01_2_AMSUsername(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp01_2_AMSUsername(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp02_ContentLibs(java.lang.String newValue) */
public void setProp02_ContentLibs(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp02_ContentLibs(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp12_Reporters(java.lang.String newValue) */
public void setProp12_Reporters(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp12_Reporters(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp01_1_AMSHost(java.lang.String newValue) */
public void setProp01_1_AMSHost(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp01_1_AMSHost(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp17_PictureHeight(int newValue) */
public void setProp17_PictureHeight(int newValue) throws java.rmi.RemoteException {
    // No range test is made here, so zero or negative heights reach the bean as given.
    try {
        ((MetadataManager)mBean).setProp17_PictureHeight(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp16_PictureWidth(int newValue) */
public void setProp16_PictureWidth(int newValue) throws java.rmi.RemoteException {
    // As with height, zero and negative widths are passed through unchecked.
    try {
        ((MetadataManager)mBean).setProp16_PictureWidth(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp10_Restrictions(java.lang.String newValue) */
public void setProp10_Restrictions(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp10_Restrictions(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp01_3_AMSPassword(java.lang.String newValue) */
public void setProp01_3_AMSPassword(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp01_3_AMSPassword(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp08_Description(java.lang.String newValue) */
public void setProp08_Description(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp08_Description(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp09_Archivist(java.lang.String newValue) */
public void setProp09_Archivist(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp09_Archivist(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp01_4_Retry(int newValue) */
public void setProp01_4_Retry(int newValue) throws java.rmi.RemoteException {
    // A zero or negative retry count is forwarded as is; this proxy applies no bounds.
    try {
        ((MetadataManager)mBean).setProp01_4_Retry(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp15_KeyPeople(java.lang.String newValue) */
public void setProp15_KeyPeople(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp15_KeyPeople(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp13_Editors(java.lang.String newValue) */
public void setProp13_Editors(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp13_Editors(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp18_AudioChannels(int newValue) */
public void setProp18_AudioChannels(int newValue) throws java.rmi.RemoteException {
    // The channel count goes to the bean without any range check.
    try {
        ((MetadataManager)mBean).setProp18_AudioChannels(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp07_Creator(java.lang.String newValue) */
public void setProp07_Creator(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp07_Creator(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp05_ArchiveID(java.lang.String newValue) */
public void setProp05_ArchiveID(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp05_ArchiveID(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp06_Category(java.lang.String newValue) */
public void setProp06_Category(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp06_Category(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

/*public beanproperty void setProp03_Folder(java.lang.String newValue) */
public void setProp03_Folder(java.lang.String newValue) throws java.rmi.RemoteException {
    try {
        ((MetadataManager)mBean).setProp03_Folder(newValue);
    } catch (Exception e) {
        throw new java.rmi.RemoteException(e.getMessage(), e);
    }
}

}
