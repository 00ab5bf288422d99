/*
 * Describes a metadata-manager video bean to the framework and creates one shared bean instance,
 * then hands out proxies for it. setDescriptors publishes the bean's editable properties by name
 * and type. initializeDaemon creates the bean, copies any values stored in the Repository under
 * those same property names onto it, and calls setupBean. getDaemonBean and getMonitorDaemonBean
 * then wrap that single bean in a new MetadataManagerProxyImpl and register the proxy as its
 * metadata listener. initializeDaemon must run before any proxy is requested, because every other
 * method reads the mDaemonBean field it fills.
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
 * As a DaemonFactory this class keeps one long-lived MetadataManager in mDaemonBean rather than a
 * bean per client; every proxy it returns points at that same instance.
 */
public class MetadataManagerFactoryImpl extends VideoBeanFactoryImpl
                          implements MetadataManagerFactory,
			  DaemonFactory
{
    /**
     * Does nothing beyond the implicit superclass constructor call; it must still declare
     * RemoteException so that the superclass constructor can throw it.
     */
    public MetadataManagerFactoryImpl() throws RemoteException {
    }

    /**
     * Resolves the Class once and stores it in the static metadataManagerClass, so later calls
     * from any instance skip the Class.forName lookup; a missing class surfaces as
     * NoClassDefFoundError from classForName.
     */
    public Class getVideoBeanClass()
    {
        return (metadataManagerClass != null) ? metadataManagerClass :
			(metadataManagerClass =
			 classForName("com.sun.broadcaster.metadatabeans.MetadataManager"));
    }

    /**
     * Builds the property sheet the framework shows for this bean: nineteen descriptors, with
     * indices 0 to 14 typed String, 15 to 17 typed Integer and 18 the String alias. None is
     * constrained and all are marked editable. Each name must match the key initializeDaemon
     * passes to Repository.getProperty, or a stored value for it is never applied.
     */
    public void setDescriptors() {

        // The array length must equal the number of filled slots; an unfilled slot would stay null
        // in the array handed to setPropertyDescriptor.
        PropertyDescriptor[] properties = new PropertyDescriptor[19];

        properties[0] = new PropertyDescriptor();
        properties[0].name = "Prop01_1_AMSHost";
        properties[0].displayName = "AMS Server Hostname";
        properties[0].shortDescription = "AMS Server Hostname";
        // Uses the same lazy cache as getVideoBeanClass, so only the first String descriptor calls
        // Class.forName.
        properties[0].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[0].isConstrained = false;
        properties[0].isEditableConstrain = true;
        properties[1] = new PropertyDescriptor();
        properties[1].name = "Prop01_2_AMSUsername";
        properties[1].displayName = "AMS Server Username";
        properties[1].shortDescription = "AMS Server Username";
        properties[1].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[1].isConstrained = false;
        properties[1].isEditableConstrain = true;
        properties[2] = new PropertyDescriptor();
        properties[2].name = "Prop01_3_AMSPassword";
        properties[2].displayName = "AMS Server Password";
        properties[2].shortDescription = "AMS Server Password";
        properties[2].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[2].isConstrained = false;
        properties[2].isEditableConstrain = true;
        properties[3] = new PropertyDescriptor();
        properties[3].name = "Prop03_Folder";
        properties[3].displayName = "AMS Folder For New Clips";
        properties[3].shortDescription = "AMS Folder For New Clips";
        properties[3].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[3].isConstrained = false;
        properties[3].isEditableConstrain = true;

        properties[4] = new PropertyDescriptor();
        properties[4].name = "Prop04_BriefDescription";
        properties[4].displayName = "Initial Value: Brief Description";
        properties[4].shortDescription = "Initial Value: Brief Description";
        properties[4].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[4].isConstrained = false;
        properties[4].isEditableConstrain = true;
        properties[5] = new PropertyDescriptor();
        properties[5].name = "Prop05_ArchiveID";
        properties[5].displayName = "Initial Value: Archive ID";
        properties[5].shortDescription = "Initial Value: Archive ID";
        properties[5].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[5].isConstrained = false;
        properties[5].isEditableConstrain = true;
        properties[6] = new PropertyDescriptor();
        properties[6].name = "Prop06_Category";
        properties[6].displayName = "Initial Value: Category";
        properties[6].shortDescription = "Initial Value: Category";
        properties[6].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[6].isConstrained = false;
        properties[6].isEditableConstrain = true;
        properties[7] = new PropertyDescriptor();
        properties[7].name = "Prop07_Creator";
        properties[7].displayName = "Initial Value: Creator";
        properties[7].shortDescription = "Initial Value: Creator";
        properties[7].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[7].isConstrained = false;
        properties[7].isEditableConstrain = true;
        properties[8] = new PropertyDescriptor();
        properties[8].name = "Prop08_Description";
        properties[8].displayName = "Initial Value: Description";
        properties[8].shortDescription = "Initial Value: Description";
        properties[8].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[8].isConstrained = false;
        properties[8].isEditableConstrain = true;
        properties[9] = new PropertyDescriptor();
        properties[9].name = "Prop09_Archivist";
        properties[9].displayName = "Initial Value: Archivist";
        properties[9].shortDescription = "Initial Value: Archivist";
        properties[9].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[9].isConstrained = false;
        properties[9].isEditableConstrain = true;
        properties[10] = new PropertyDescriptor();
        properties[10].name = "Prop10_Restrictions";
        properties[10].displayName = "Initial Value: Restrictions";
        properties[10].shortDescription = "Initial Value: Restrictions";
        properties[10].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[10].isConstrained = false;
        properties[10].isEditableConstrain = true;
        properties[11] = new PropertyDescriptor();
        // The array index and the number in the name differ from here on, e.g. index 11 holds
        // "Prop12_Reporters" and index 17 holds "Prop18_AudioChannels"; only the name string ties
        // a descriptor to its repository key and setter.
        properties[11].name = "Prop12_Reporters";
        properties[11].displayName = "Initial Value: Reporters";
        properties[11].shortDescription = "Initial Value: Reporters";
        properties[11].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[11].isConstrained = false;
        properties[11].isEditableConstrain = true;
        properties[12] = new PropertyDescriptor();
        properties[12].name = "Prop13_Editors";
        properties[12].displayName = "Initial Value: Editors";
        properties[12].shortDescription = "Initial Value: Editors";
        properties[12].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[12].isConstrained = false;
        properties[12].isEditableConstrain = true;
        properties[13] = new PropertyDescriptor();
        properties[13].name = "Prop14_Keywords";
        properties[13].displayName = "Initial Value: Keywords";
        properties[13].shortDescription = "Initial Value: Keywords";
        properties[13].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[13].isConstrained = false;
        properties[13].isEditableConstrain = true;
        properties[14] = new PropertyDescriptor();
        properties[14].name = "Prop15_KeyPeople";
        properties[14].displayName = "Initial Value: Key People";
        properties[14].shortDescription = "Initial Value: Key People";
        properties[14].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[14].isConstrained = false;
        properties[14].isEditableConstrain = true;
        properties[15] = new PropertyDescriptor();
        properties[15].name = "Prop16_PictureWidth";
        properties[15].displayName = "Initial Value: Picture Width";
        properties[15].shortDescription = "Initial Value: Picture Width";
        // These three descriptors share the Integer cache; initializeDaemon casts their repository
        // values to Integer to match.
        properties[15].type = (class$java$lang$Integer != null ? class$java$lang$Integer :
			(class$java$lang$Integer =
			 classForName("java.lang.Integer")));
        properties[15].isConstrained = false;
        properties[15].isEditableConstrain = true;
        properties[16] = new PropertyDescriptor();
        properties[16].name = "Prop17_PictureHeight";
        properties[16].displayName = "Initial Value: Picture Height";
        properties[16].shortDescription = "Initial Value: Picture Height";
        properties[16].type = (class$java$lang$Integer != null ? class$java$lang$Integer :
			(class$java$lang$Integer =
			 classForName("java.lang.Integer")));
        properties[16].isConstrained = false;
        properties[16].isEditableConstrain = true;
        properties[17] = new PropertyDescriptor();
        properties[17].name = "Prop18_AudioChannels";
        properties[17].displayName = "Initial Value: Number of Audio Channels";
        properties[17].shortDescription = "Initial Value: Number of Audio Channels";
        properties[17].type = (class$java$lang$Integer != null ? class$java$lang$Integer :
			(class$java$lang$Integer =
			 classForName("java.lang.Integer")));
        properties[17].isConstrained = false;
        properties[17].isEditableConstrain = true;

        properties[18] = new PropertyDescriptor();
        // initializeDaemon never reads this property, so it describes the bean's lookup name for
        // the framework rather than a value copied onto the bean.
        properties[18].name = "alias";
        properties[18].displayName = "Alias Name";
        properties[18].shortDescription = "Used for looking up remote objects";
        properties[18].type = (stringClass != null ? stringClass :
			(stringClass = classForName("java.lang.String")));
        properties[18].isConstrained = false;
        properties[18].isEditableConstrain = true;

        // Registers all nineteen descriptors at once with the superclass; the array is fully built
        // before this call.
        setPropertyDescriptor(properties);
    }

    /**
     * Creates a fresh proxy for each call, passing the caller's credential and the factory's bean
     * identity fields along with the shared bean. Every call adds one more listener to the same
     * bean, and no listener is removed here.
     */
    public VideoBeanProxy getDaemonBean(Credential credential)
			throws RemoteException {
	try {
            MetadataManagerProxyImpl proxy =
	        new MetadataManagerProxyImpl(credential, mBeanType,
	                    mBeanTypeName, mBeanName, mBeanAliasName,
			    mDaemonBean);
            // Registering the proxy lets the shared bean push metadata events to this client; if
            // registration fails, the catch turns the failure into a RemoteException and no proxy
            // is returned.
            mDaemonBean.addMetadataListener(proxy);
	    return proxy;
	} catch (Throwable e) {
	    // Any Throwable, including a NullPointerException when initializeDaemon has not yet set
	    // mDaemonBean, is rethrown as a RemoteException carrying the original as its cause, so
	    // remote callers see one exception type.
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Has the same body as getDaemonBean: a new listening proxy on the shared bean, with every
     * failure wrapped as a RemoteException.
     */
    public VideoBeanProxy getMonitorDaemonBean(Credential credential)
			throws RemoteException {
	try {
            MetadataManagerProxyImpl proxy =
	        new MetadataManagerProxyImpl(credential, mBeanType,
	                    mBeanTypeName, mBeanName, mBeanAliasName,
			    mDaemonBean);
            mDaemonBean.addMetadataListener(proxy);
	    return(proxy);
	} catch (Throwable e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Sets up the shared bean in three steps that depend on order: create it, record its type and
     * name (the repository lookup key), then apply stored properties before setupBean. Every
     * exception propagates to the caller unwrapped.
     */
    public void initializeDaemon(String beanName) throws Exception {
        // newVideoBean is inherited; the cast assumes it builds an instance of the class
        // getVideoBeanClass returns.
        mDaemonBean =  (MetadataManager) newVideoBean();
	// mBeanType must be set before the lookups below, since each repository key is the triple
	// (mBeanType, mBeanName, property name).
	mBeanType = mDaemonBean.getBeanType();
        mBeanName = beanName;

        String value;
	Object object;
	// Each property is read and applied only when the repository returns non-null; an absent entry
	// leaves the bean's own default in place. For example, if nothing is stored for
	// "Prop03_Folder", setProp03_Folder is never called.
	Repository repository = Repository.getInstance();

	// The String cast throws ClassCastException if the repository holds a non-String value under
	// this name, which aborts initialization before setupBean.
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop01_1_AMSHost");
	if (value != null)
	    mDaemonBean.setProp01_1_AMSHost(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop01_2_AMSUsername");
	if (value != null)
	    mDaemonBean.setProp01_2_AMSUsername(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop01_3_AMSPassword");
	if (value != null)
	    mDaemonBean.setProp01_3_AMSPassword(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop03_Folder");
	if (value != null)
	    mDaemonBean.setProp03_Folder(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop04_BriefDescription");
	if (value != null)
	    mDaemonBean.setProp04_BriefDescription(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop05_ArchiveID");
	if (value != null)
	    mDaemonBean.setProp05_ArchiveID(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop06_Category");
	if (value != null)
	    mDaemonBean.setProp06_Category(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop07_Creator");
	if (value != null)
	    mDaemonBean.setProp07_Creator(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop08_Description");
	if (value != null)
	    mDaemonBean.setProp08_Description(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop09_Archivist");
	if (value != null)
	    mDaemonBean.setProp09_Archivist(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop10_Restrictions");
	if (value != null)
	    mDaemonBean.setProp10_Restrictions(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop12_Reporters");
	if (value != null)
	    mDaemonBean.setProp12_Reporters(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop13_Editors");
	if (value != null)
	    mDaemonBean.setProp13_Editors(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop14_Keywords");
	if (value != null)
	    mDaemonBean.setProp14_Keywords(value);
	value = (String) repository.getProperty(mBeanType, mBeanName, "Prop15_KeyPeople");
	if (value != null)
	    mDaemonBean.setProp15_KeyPeople(value);
	// The Integer-typed properties are read as Object and cast only after the null check, so a
	// missing width, height or channel count is skipped instead of failing.
	object = repository.getProperty(mBeanType, mBeanName, "Prop16_PictureWidth");
	if (object != null)
	    mDaemonBean.setProp16_PictureWidth((Integer)object);
	object = repository.getProperty(mBeanType, mBeanName, "Prop17_PictureHeight");
	if (object != null)
	    mDaemonBean.setProp17_PictureHeight((Integer)object);
	object = repository.getProperty(mBeanType, mBeanName, "Prop18_AudioChannels");
	if (object != null)
	    mDaemonBean.setProp18_AudioChannels((Integer)object);

	// Runs last, so the bean sets itself up with every stored value already applied.
	mDaemonBean.setupBean();
    }

    /**
     * Returns the shared bean itself, not a proxy; it is null until initializeDaemon completes.
     */
    public VideoBean getDaemonInstance() {
        return mDaemonBean;
    }

    /**
     * Wraps Class.forName so that the lazy class caches can be filled inside expressions without a
     * try block.
     */
    static Class classForName(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException ex) {
	    // Converts the checked ClassNotFoundException into an Error, so callers such as
	    // setDescriptors need no catch and a missing class stops them outright.
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    /**
     * Set by initializeDaemon and shared by every proxy that getDaemonBean or getMonitorDaemonBean
     * creates.
     */
    private MetadataManager mDaemonBean;
    /**
     * These static Class caches start null and are filled on first use; all instances share them.
     */
    static Class metadataManagerClass;
    static Class stringClass;
    static Class class$java$lang$Integer;
}
