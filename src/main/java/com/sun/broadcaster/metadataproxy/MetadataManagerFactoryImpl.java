/*
 * Serves one shared MetadataManager daemon bean to remote callers by wrapping it in per-caller
 * proxies. initializeDaemon creates the bean through the inherited newVideoBean, records its type
 * and the given name, copies each stored Repository value it finds onto the bean, and then calls
 * setupBean. getDaemonBean and getMonitorDaemonBean both wrap that same bean in a new
 * MetadataManagerProxyImpl and register the proxy as a metadata listener, so initializeDaemon has
 * to run first. setDescriptors publishes the editable property list whose names are the Repository
 * keys read during initialization, and loadClass with three static fields caches the Class objects
 * needed.
 */
package com.sun.broadcaster.metadataproxy;

import com.sun.broadcaster.metadatabeans.MetadataManager;
import com.sun.videobeans.DaemonFactory;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Acts both as a bean factory and, through DaemonFactory, as the holder of a single bean instance
 * per factory object.
 */
public class MetadataManagerFactoryImpl
extends VideoBeanFactoryImpl
implements MetadataManagerFactory, DaemonFactory {
    
    /**
     * No state is set here; mDaemonBean stays null until initializeDaemon runs.
     */
    public MetadataManagerFactoryImpl() throws RemoteException {
        super();
    }
    
    public Class getVideoBeanClass()	{
        // The first call loads the class by name and stores it in the static field, so later calls
        // on any instance return the cached Class without another lookup.
        if (metadataManagerClass != null) {
            return(metadataManagerClass);
        }
        // The assignment expression both caches and returns the loaded class; if the class is
        // missing, loadClass throws NoClassDefFoundError instead of returning null.
        return (metadataManagerClass = loadClass("com.sun.broadcaster.metadatabeans.MetadataManager"));
    }
    
    public void setDescriptors()	{
        // Array length and filled indices go together: indices 0 to 14 and 18 are String
        // properties, 15 to 17 are Integer ones, and adding a property means growing this size and
        // adding an index.
        PropertyDescriptor desc[] = new PropertyDescriptor[19];
        
        desc[0] = new PropertyDescriptor();
        // Each name is also the key initializeDaemon reads from the Repository, so renaming it on
        // one side alone leaves that stored value unread.
        desc[0].name = "Prop01_1_AMSHost";
        desc[0].displayName = "AMS Server Hostname";
        desc[0].shortDescription = "AMS Server Hostname";
        // The String class is loaded once through stringClass and reused by every later String
        // descriptor.
        desc[0].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[0].isConstrained = false;
        desc[0].isEditableConstrain = true;
        
        desc[1] = new PropertyDescriptor();
        desc[1].name = "Prop01_2_AMSUsername";
        desc[1].displayName = "AMS Server Username";
        desc[1].shortDescription = "AMS Server Username";
        desc[1].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[1].isConstrained = false;
        desc[1].isEditableConstrain = true;
        
        desc[2] = new PropertyDescriptor();
        desc[2].name = "Prop01_3_AMSPassword";
        desc[2].displayName = "AMS Server Password";
        desc[2].shortDescription = "AMS Server Password";
        desc[2].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[2].isConstrained = false;
        desc[2].isEditableConstrain = true;
        
        desc[3] = new PropertyDescriptor();
        desc[3].name = "Prop03_Folder";
        desc[3].displayName = "AMS Folder For New Clips";
        desc[3].shortDescription = "AMS Folder For New Clips";
        desc[3].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[3].isConstrained = false;
        desc[3].isEditableConstrain = true;
        
        desc[4] = new PropertyDescriptor();
        desc[4].name = "Prop04_BriefDescription";
        desc[4].displayName = "Initial Value: Brief Description";
        desc[4].shortDescription = "Initial Value: Brief Description";
        desc[4].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[4].isConstrained = false;
        desc[4].isEditableConstrain = true;
        
        desc[5] = new PropertyDescriptor();
        desc[5].name = "Prop05_ArchiveID";
        desc[5].displayName = "Initial Value: Archive ID";
        desc[5].shortDescription = "Initial Value: Archive ID";
        desc[5].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[5].isConstrained = false;
        desc[5].isEditableConstrain = true;
        
        desc[6] = new PropertyDescriptor();
        desc[6].name = "Prop06_Category";
        desc[6].displayName = "Initial Value: Category";
        desc[6].shortDescription = "Initial Value: Category";
        desc[6].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[6].isConstrained = false;
        desc[6].isEditableConstrain = true;
        
        desc[7] = new PropertyDescriptor();
        desc[7].name = "Prop07_Creator";
        desc[7].displayName = "Initial Value: Creator";
        desc[7].shortDescription = "Initial Value: Creator";
        desc[7].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[7].isConstrained = false;
        desc[7].isEditableConstrain = true;
        
        desc[8] = new PropertyDescriptor();
        desc[8].name = "Prop08_Description";
        desc[8].displayName = "Initial Value: Description";
        desc[8].shortDescription = "Initial Value: Description";
        desc[8].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[8].isConstrained = false;
        desc[8].isEditableConstrain = true;
        
        desc[9] = new PropertyDescriptor();
        desc[9].name = "Prop09_Archivist";
        desc[9].displayName = "Initial Value: Archivist";
        desc[9].shortDescription = "Initial Value: Archivist";
        desc[9].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[9].isConstrained = false;
        desc[9].isEditableConstrain = true;
        
        desc[10] = new PropertyDescriptor();
        desc[10].name = "Prop10_Restrictions";
        desc[10].displayName = "Initial Value: Restrictions";
        desc[10].shortDescription = "Initial Value: Restrictions";
        desc[10].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[10].isConstrained = false;
        desc[10].isEditableConstrain = true;
        
        desc[11] = new PropertyDescriptor();
        // The name numbering skips Prop11 (and Prop02 earlier) while array indices stay
        // contiguous, so index 11 holds Prop12.
        desc[11].name = "Prop12_Reporters";
        desc[11].displayName = "Initial Value: Reporters";
        desc[11].shortDescription = "Initial Value: Reporters";
        desc[11].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[11].isConstrained = false;
        desc[11].isEditableConstrain = true;
        
        desc[12] = new PropertyDescriptor();
        desc[12].name = "Prop13_Editors";
        desc[12].displayName = "Initial Value: Editors";
        desc[12].shortDescription = "Initial Value: Editors";
        desc[12].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[12].isConstrained = false;
        desc[12].isEditableConstrain = true;
        
        desc[13] = new PropertyDescriptor();
        desc[13].name = "Prop14_Keywords";
        desc[13].displayName = "Initial Value: Keywords";
        desc[13].shortDescription = "Initial Value: Keywords";
        desc[13].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[13].isConstrained = false;
        desc[13].isEditableConstrain = true;
        
        desc[14] = new PropertyDescriptor();
        desc[14].name = "Prop15_KeyPeople";
        desc[14].displayName = "Initial Value: Key People";
        desc[14].shortDescription = "Initial Value: Key People";
        desc[14].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[14].isConstrained = false;
        desc[14].isEditableConstrain = true;
        
        desc[15] = new PropertyDescriptor();
        // Picture width, height and audio channel count are typed Integer; initializeDaemon casts
        // their stored values to Integer, so a Repository value of another type for these keys
        // ends initialization with a ClassCastException.
        desc[15].name = "Prop16_PictureWidth";
        desc[15].displayName = "Initial Value: Picture Width";
        desc[15].shortDescription = "Initial Value: Picture Width";
        // Shares the cached Integer class field with the two descriptors that follow.
        desc[15].type = (class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = loadClass("java.lang.Integer")));
        desc[15].isConstrained = false;
        desc[15].isEditableConstrain = true;
        
        desc[16] = new PropertyDescriptor();
        desc[16].name = "Prop17_PictureHeight";
        desc[16].displayName = "Initial Value: Picture Height";
        desc[16].shortDescription = "Initial Value: Picture Height";
        desc[16].type = (class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = loadClass("java.lang.Integer")));
        desc[16].isConstrained = false;
        desc[16].isEditableConstrain = true;
        
        desc[17] = new PropertyDescriptor();
        desc[17].name = "Prop18_AudioChannels";
        desc[17].displayName = "Initial Value: Number of Audio Channels";
        desc[17].shortDescription = "Initial Value: Number of Audio Channels";
        desc[17].type = (class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = loadClass("java.lang.Integer")));
        desc[17].isConstrained = false;
        desc[17].isEditableConstrain = true;
        
        desc[18] = new PropertyDescriptor();
        // alias is the only descriptor with no matching read in initializeDaemon, so its stored
        // value is not copied onto the bean here.
        desc[18].name = "alias";
        desc[18].displayName = "Alias Name";
        desc[18].shortDescription = "Used for looking up remote objects";
        desc[18].type = (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
        desc[18].isConstrained = false;
        desc[18].isEditableConstrain = true;
        
        // Passes the complete array of 19 descriptors to the inherited setPropertyDescriptor.
        setPropertyDescriptor(desc);
    }
    
    /**
     * Getting MetadataManager daemon proxy object
     */
    public VideoBeanProxy getDaemonBean(Credential cred) throws RemoteException {
        // Each call creates a fresh proxy tied to the caller's credential but backed by the one
        // shared mDaemonBean, along with the inherited type, type name, name and alias fields.
        MetadataManagerProxyImpl monitorDaemonProxy = null;
        try {
            monitorDaemonProxy =
                    new MetadataManagerProxyImpl(cred, mBeanType, mBeanTypeName,
                    mBeanName, mBeanAliasName, mDaemonBean);
            // Registers the new proxy with the shared bean through addMetadataListener; each call
            // adds one more registration and this class never removes any.
            mDaemonBean.addMetadataListener(monitorDaemonProxy);
        } catch (Throwable t) {
            // Any Throwable, including the failure from dereferencing mDaemonBean while it is
            // still null because initializeDaemon has not run, is rethrown as a RemoteException
            // carrying the original as its cause.
            throw new RemoteException(t.getMessage(), t);
        }
        
        return monitorDaemonProxy;
    }
    
    /**
     * Getting MetadataManager monitor daemon proxy object
     */
    public VideoBeanProxy getMonitorDaemonBean(Credential cred) throws RemoteException {
        MetadataManagerProxyImpl monitorDaemonProxy = null;
        try {
            // Builds and registers the proxy in the same way as getDaemonBean; the only difference
            // is the interface method it answers.
            monitorDaemonProxy =
                    new MetadataManagerProxyImpl(cred, mBeanType, mBeanTypeName,
                    mBeanName, mBeanAliasName, mDaemonBean);
            mDaemonBean.addMetadataListener(monitorDaemonProxy);
        } catch (Throwable t) {
            throw new RemoteException(t.getMessage(), t);
        }
        
        return monitorDaemonProxy;
    }
    
    public void initializeDaemon(String name) throws Exception {
        // The cast throws ClassCastException if the bean created by the inherited newVideoBean is
        // not a MetadataManager.
        mDaemonBean = (MetadataManager)newVideoBean();
        // mBeanType and mBeanName together form the lookup key for every Repository read below, so
        // both must be set before the first getProperty.
        mBeanType = mDaemonBean.getBeanType();
        mBeanName = name;
        
        Repository repository = Repository.getInstance();
        
        // A null result means no stored value for that key and the bean keeps the value it already
        // has; a non-null value is cast to String, so a stored value of another type throws
        // ClassCastException out of this method.
        Object propertyVal01_1 = repository.getProperty(mBeanType, mBeanName, "Prop01_1_AMSHost");
        if (propertyVal01_1!=null) mDaemonBean.setProp01_1_AMSHost((String)propertyVal01_1);
        Object propertyVal01_2 = repository.getProperty(mBeanType, mBeanName, "Prop01_2_AMSUsername");
        if (propertyVal01_2!=null) mDaemonBean.setProp01_2_AMSUsername((String)propertyVal01_2);
        Object propertyVal01_3 = repository.getProperty(mBeanType, mBeanName, "Prop01_3_AMSPassword");
        if (propertyVal01_3!=null) mDaemonBean.setProp01_3_AMSPassword((String)propertyVal01_3);
        Object propertyVal03 = repository.getProperty(mBeanType, mBeanName, "Prop03_Folder");
        if (propertyVal03!=null) mDaemonBean.setProp03_Folder((String)propertyVal03);
        Object propertyVal04 = repository.getProperty(mBeanType, mBeanName, "Prop04_BriefDescription");
        if (propertyVal04!=null) mDaemonBean.setProp04_BriefDescription((String)propertyVal04);
        Object propertyVal05 = repository.getProperty(mBeanType, mBeanName, "Prop05_ArchiveID");
        if (propertyVal05!=null) mDaemonBean.setProp05_ArchiveID((String)propertyVal05);
        Object propertyVal06 = repository.getProperty(mBeanType, mBeanName, "Prop06_Category");
        if (propertyVal06!=null) mDaemonBean.setProp06_Category((String)propertyVal06);
        Object propertyVal07 = repository.getProperty(mBeanType, mBeanName, "Prop07_Creator");
        if (propertyVal07!=null) mDaemonBean.setProp07_Creator((String)propertyVal07);
        Object propertyVal08 = repository.getProperty(mBeanType, mBeanName, "Prop08_Description");
        if (propertyVal08!=null) mDaemonBean.setProp08_Description((String)propertyVal08);
        Object propertyVal09 = repository.getProperty(mBeanType, mBeanName, "Prop09_Archivist");
        if (propertyVal09!=null) mDaemonBean.setProp09_Archivist((String)propertyVal09);
        Object propertyVal10 = repository.getProperty(mBeanType, mBeanName, "Prop10_Restrictions");
        if (propertyVal10!=null) mDaemonBean.setProp10_Restrictions((String)propertyVal10);
        Object propertyVal12 = repository.getProperty(mBeanType, mBeanName, "Prop12_Reporters");
        if (propertyVal12!=null) mDaemonBean.setProp12_Reporters((String)propertyVal12);
        Object propertyVal13 = repository.getProperty(mBeanType, mBeanName, "Prop13_Editors");
        if (propertyVal13!=null) mDaemonBean.setProp13_Editors((String)propertyVal13);
        Object propertyVal14 = repository.getProperty(mBeanType, mBeanName, "Prop14_Keywords");
        if (propertyVal14!=null) mDaemonBean.setProp14_Keywords((String)propertyVal14);
        Object propertyVal15 = repository.getProperty(mBeanType, mBeanName, "Prop15_KeyPeople");
        if (propertyVal15!=null) mDaemonBean.setProp15_KeyPeople((String)propertyVal15);
        // These three keys are cast to Integer to match the Integer descriptors at indices 15 to
        // 17.
        Object propertyVal16 = repository.getProperty(mBeanType, mBeanName, "Prop16_PictureWidth");
        if (propertyVal16!=null) mDaemonBean.setProp16_PictureWidth((Integer)propertyVal16);
        Object propertyVal17 = repository.getProperty(mBeanType, mBeanName, "Prop17_PictureHeight");
        if (propertyVal17!=null) mDaemonBean.setProp17_PictureHeight((Integer)propertyVal17);
        Object propertyVal18 = repository.getProperty(mBeanType, mBeanName, "Prop18_AudioChannels");
        if (propertyVal18!=null) mDaemonBean.setProp18_AudioChannels((Integer)propertyVal18);
        // setupBean runs only after all stored properties are applied, so any use it makes of
        // host, username, password or folder sees the values just copied in.
        mDaemonBean.setupBean();
    }
    
    /**
     * Returns the shared bean, or null before initializeDaemon has run.
     */
    public VideoBean getDaemonInstance() {
        
        return mDaemonBean;
    }
    
    /**
     * Calling initializeDaemon again replaces this reference, while proxies created earlier keep
     * the bean they were given.
     */
    private MetadataManager mDaemonBean;
    
    /**
     * Static, so the cache is shared by every instance of this factory; null until the first
     * getVideoBeanClass call.
     */
    static Class metadataManagerClass;
    
    /**
     * Filled by the first String descriptor built in setDescriptors and reused by the rest.
     */
    static Class stringClass;
    
    /**
     * Holds java.lang.Integer once the first Integer descriptor is built.
     */
    static Class class$java$lang$Integer;
    
    /**
     * Loads a class by fully qualified name through Class.forName, which also initializes it.
     */
    static Class loadClass(String s)
    {
        try {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Rethrows a missing class as NoClassDefFoundError, an unchecked Error, so callers
            // such as getVideoBeanClass need no throws clause; only the message is kept, not the
            // original exception as cause.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    } 
}
