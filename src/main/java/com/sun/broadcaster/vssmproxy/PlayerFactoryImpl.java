/*
 * Creates Player beans for remote clients and wraps each in a PlayerProxyImpl. Each create method
 * gets a new bean from the inherited newVideoBean, copies up to four stored defaults for this bean
 * type and name from the Repository onto it, and runs one of the bean's setup methods. It then
 * builds the proxy and registers it as the bean's listener; if any step throws, the partly built
 * bean is closed and the failure is rethrown as RemoteException. setDescriptors publishes the five
 * properties clients may configure, and Class objects are looked up once and cached in static
 * fields.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.Player;
import com.sun.broadcaster.vssmbeans.TimecodeFormat;
import com.sun.videobeans.MonitorableFactory;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.util.Stringfy;

import java.rmi.RemoteException;

public class PlayerFactoryImpl extends VideoBeanFactoryImpl
    implements PlayerFactory, MonitorableFactory{

    /**
     * Cached Player class shared by all instances, filled on the first getVideoBeanClass call.
     */
    private static Class playerClass;
    /**
     * Cached String class, the type of the descriptors at indices 1, 3 and 4.
     */
    private static Class stringClass;
    /**
     * Cached TimecodeFormat class, used both as a descriptor type and to list the allowed timecode
     * values.
     */
    private static Class timecodeFormatClass;
    /**
     * Cached Float class for the audio level descriptor; unlike the others it is package-visible
     * rather than private.
     */
    static Class class$java$lang$Float;


    public PlayerFactoryImpl() throws RemoteException {
	super();
    }

    ////////////////////////////////////////////////////////
    //
    // PlayerFactory Impl
    //
    ////////////////////////////////////////////////////////

    public Class getVideoBeanClass() {
	// The check is not synchronized, so two first calls may both look the class up; each stores
	// the result of the same Class.forName lookup.
	if (playerClass != null)
	    return playerClass;
	playerClass = classForName("com.sun.broadcaster.vssmbeans.Player");
	return playerClass;
    }


    /**
     * Descriptors are built in a fixed order and handed to setPropertyDescriptor in one array; the
     * first four names are the keys the create methods read from the Repository, so renaming one
     * here alone would stop that default being applied.
     */
    public void setDescriptors(){
	PropertyDescriptor[] props = new PropertyDescriptor[5];
        props[0] = new PropertyDescriptor();
        props[0].name = "defaultAudioLevel";
	props[0].displayName = "Audio Level";
	props[0].shortDescription = "Audio Level";
        // The ternary reads the cache and fills it on first use.
        props[0].type = (class$java$lang$Float != null) ? class$java$lang$Float :
	    (class$java$lang$Float = classForName("java.lang.Float"));
	props[0].isConstrained = false;
        props[0].isEditableConstrain = true;

        props[1] = new PropertyDescriptor();
        props[1].name = "defaultAudioMezzanine";
	props[1].displayName = "Audio Mezzanine";
	props[1].shortDescription = "Audio Mezzanine";
        props[1].type = (stringClass != null) ? stringClass
	    : (stringClass = classForName("java.lang.String"));
	props[1].isConstrained = false;
        props[1].isEditableConstrain = true;

        props[2] = new PropertyDescriptor();
        props[2].name = "defaultTimecodeFormat";
	props[2].displayName = "Timecode Format";
	props[2].shortDescription = "Timecode Format";
        props[2].type = (timecodeFormatClass != null) ? timecodeFormatClass
	    : (timecodeFormatClass = classForName("com.sun.broadcaster.vssmbeans.TimecodeFormat"));
	// timecodeFormatClass was filled just above, so these ternaries only reuse it. When Stringfy
	// lists at least one ID string, the property is restricted to those values and defaults to the
	// first: three IDs give three possibleValues, and defaultValue is possibleValues[0].
	String []timecodeFormat = Stringfy.listIDStrings((timecodeFormatClass != null) ?
							 timecodeFormatClass :
							 (timecodeFormatClass =
							  classForName("com.sun.broadcaster.vssmbeans.TimecodeFormat")));
	if (timecodeFormat != null && timecodeFormat.length > 0) {
	    props[2].possibleValues = new ValueDescriptor[timecodeFormat.length];
	    for (int i = 0; i < timecodeFormat.length; i++)
		props[2].possibleValues[i] = new ValueDescriptor(ValueDescriptorType.AsItIs,
								 Stringfy.fromString((timecodeFormatClass != null) ?
										     timecodeFormatClass :
										     (timecodeFormatClass =
										classForName("com.sun.broadcaster.vssmbeans.TimecodeFormat")),
										     timecodeFormat[i]));
	    props[2].defaultValue = props[2].possibleValues[0];
	    props[2].isEditableConstrain = false;
	    props[2].isConstrained = true;
	}
	else {
	    // A null or empty list leaves nothing to restrict to, so the flags match the free-form
	    // properties.
	    props[2].isEditableConstrain = true;
	    props[2].isConstrained = false;
	}

        props[3] = new PropertyDescriptor();
        props[3].name = "defaultVideoMezzanine";
	props[3].displayName = "Video Mezzanine";
	props[3].shortDescription = "Video Mezzanine";
        props[3].type = (stringClass != null) ? stringClass
	    : (stringClass = classForName("java.lang.String"));
	props[3].isConstrained = false;
        props[3].isEditableConstrain = true;

        props[4] = new PropertyDescriptor();
        // No create method reads an alias from the Repository; the proxy receives mBeanAliasName
        // instead.
        props[4].name = "alias";
	props[4].displayName = "Alias Name";
	props[4].shortDescription = "Used for looking up remote objects";
        props[4].type = (stringClass != null) ? stringClass
	    : (stringClass = classForName("java.lang.String"));
	props[4].isConstrained = false;
        props[4].isEditableConstrain = true;


	setPropertyDescriptor(props);
    }

    
    /**
     * Defaults are applied before setupBean, and only those with a non-null stored value; a stored
     * value of the wrong class throws ClassCastException, which the catch turns into
     * RemoteException after closing the bean. The proxy becomes a listener only once fully
     * constructed.
     */
    public PlayerProxy createBean(Credential credential) throws RemoteException {
	Player newBean = null;
	try {
	    // newBean stays null if newVideoBean or the cast fails, so the catch then has nothing to
	    // close.
	    newBean = (Player) newVideoBean();
	    Repository rep = Repository.getInstance();
	    Object obj;
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultAudioLevel")) != null)
		newBean.setDefaultAudioLevel((Float) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultAudioMezzanine")) != null)
		newBean.setDefaultAudioMezzanine((String) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultTimecodeFormat")) != null)
		newBean.setDefaultTimecodeFormat((TimecodeFormat) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultVideoMezzanine")) != null)
		newBean.setDefaultVideoMezzanine((String) obj);

	    newBean.setupBean();

	    PlayerProxyImpl proxy =
		new PlayerProxyImpl(credential,
				    mBeanType, mBeanTypeName,
				    mBeanName, mBeanAliasName, newBean);
	    newBean.addVssmListener(proxy);
	    return proxy;
	} catch(Throwable exc) {
	    if (newBean != null) {
		try {
		    newBean.closeBean();
		}
		catch (Exception ignored) {}
	    }
	    throw new RemoteException(exc.getMessage(), exc);
	}
    }

    
    /**
     * Same sequence as createBean. numFileSources, fileSourceUrl and splicerUrl are passed unchanged to
     * setupCustomizedBean.
     */
    public PlayerProxy createCustomizedBean(Credential credential,
					    int      numFileSources,
					    String   fileSourceUrl,
					    String   splicerUrl)
	throws RemoteException {
	Player newBean = null;
	try {
	    newBean = (Player) newVideoBean();

	    Repository rep = Repository.getInstance();
	    Object obj;
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultAudioLevel")) != null)
		newBean.setDefaultAudioLevel((Float) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultAudioMezzanine")) != null)
		newBean.setDefaultAudioMezzanine((String) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultTimecodeFormat")) != null)
		newBean.setDefaultTimecodeFormat((TimecodeFormat) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultVideoMezzanine")) != null)
		newBean.setDefaultVideoMezzanine((String) obj);

	    newBean.setupCustomizedBean(numFileSources, fileSourceUrl, splicerUrl);

	    PlayerProxyImpl proxy = 
		new PlayerProxyImpl(credential,
				    mBeanType, mBeanTypeName,
				    mBeanName, mBeanAliasName, newBean);
	    newBean.addVssmListener(proxy);
	    return proxy;
	} catch(Throwable exc) {
	    if (newBean != null) {
		try {
		    newBean.closeBean();
		}
		catch (Exception ignored) {}
	    }
	    throw new RemoteException(exc.getMessage(), exc);
	}
    }

    /**
     * Same default copying and error handling as createBean, but the bean is prepared with
     * setupInfoBean.
     */
    public PlayerProxy createInfoBean(Credential credential)
	throws RemoteException {
	Player newBean = null;
	try {
	    newBean = (Player) newVideoBean();

	    Repository rep = Repository.getInstance();
	    Object obj;
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultAudioLevel")) != null)
		newBean.setDefaultAudioLevel((Float) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultAudioMezzanine")) != null)
		newBean.setDefaultAudioMezzanine((String) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultTimecodeFormat")) != null)
		newBean.setDefaultTimecodeFormat((TimecodeFormat) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultVideoMezzanine")) != null)
		newBean.setDefaultVideoMezzanine((String) obj);

	    newBean.setupInfoBean();

	    PlayerProxyImpl proxy = 
		new PlayerProxyImpl(credential,
				    mBeanType, mBeanTypeName,
				    mBeanName, mBeanAliasName, newBean);
	    newBean.addVssmListener(proxy);
	    return proxy;
	} catch(Throwable exc) {
	    if (newBean != null) {
		try {
		    newBean.closeBean();
		}
		catch (Exception ignored) {}
	    }
	    throw new RemoteException(exc.getMessage(), exc);
	}
    }

    /**
     * The MonitorableProxy return type means the PlayerProxyImpl built here must be one; apart
     * from setupMonitorBean the steps match createBean.
     */
    public MonitorableProxy createMonitorBean(Credential credential)
	throws RemoteException {
	Player newBean = null;
	try {
	    newBean = (Player) newVideoBean();

	    Repository rep = Repository.getInstance();
	    Object obj;
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultAudioLevel")) != null)
		newBean.setDefaultAudioLevel((Float) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultAudioMezzanine")) != null)
		newBean.setDefaultAudioMezzanine((String) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultTimecodeFormat")) != null)
		newBean.setDefaultTimecodeFormat((TimecodeFormat) obj);
	    if ((obj = rep.getProperty(mBeanType, mBeanName,
				       "defaultVideoMezzanine")) != null)
		newBean.setDefaultVideoMezzanine((String) obj);

	    newBean.setupMonitorBean();

	    PlayerProxyImpl proxy = 
		new PlayerProxyImpl(credential,
				    mBeanType, mBeanTypeName,
				    mBeanName, mBeanAliasName, newBean);
	    newBean.addVssmListener(proxy);
	    return proxy;
	} catch(Throwable exc) {
	    if (newBean != null) {
		try {
		    newBean.closeBean();
		}
		catch (Exception ignored) {}
	    }
	    throw new RemoteException(exc.getMessage(), exc);
	}
    }



    /**
     * Has an empty body: configFile is not read and nothing is started, in line with
     * getDaemonInstance returning null.
     */
    public void initializeDaemon(String configFile) throws Exception {
    }


    /** This factory has no daemon.
     * @return always null.
     */
    public VideoBean getDaemonInstance() {
	return null;
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
     * callers above need no try block and a missing class surfaces at the first lookup that needs
     * it.
     */
    private static Class classForName(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
