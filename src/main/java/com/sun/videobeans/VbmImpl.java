/*
 * Runs a bean manager server: main reads its options, picks a configuration repository, starts its
 * own directory registry or joins one on the port, loads the bean factories, registers the manager
 * and then checks clients forever. Credentials and the proxies opened with them share hash-code
 * keys under the lock of mCredentials, so checkAlive can close every proxy of a client whose
 * credential stops answering. Event channels are cached per credential and device name. The
 * manager's two properties are kept in the repository under its own type.
 */
package com.sun.videobeans;

import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.directory.RegistryImpl;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelImpl;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContext;
import com.sun.videobeans.util.FileRepository;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.MCRepository;

import java.io.File;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The Video Bean Manager: the server that starts the directory registry,
 * loads the bean jars and serves one factory per bean over RMI. It hands out
 * credentials and event channels to the factories, and closes the proxies of
 * a client that no longer answers.
 */
public class VbmImpl extends UnicastRemoteObject implements Vbm {

    /**
     * Made lazily by getInstance; main makes it only after the bootstrap port is set.
     */
    private static VbmImpl mInstance = null;
    /**
     * main makes this the context class loader of its thread.
     */
    private static ClassLoader mClassLoader = null;
    /**
     * Set only when main runs as primary; a secondary manager uses another manager's registry.
     */
    private static RegistryImpl mRegistry = null;
    private static ResourceBundle mResources =
	ResourceBundle.getBundle("com.sun.videobeans.VbmResources");

    private String mHostName;
    private int mPort;
    /**
     * Filled once by main; until then listVideoBeans returns an empty array.
     */
    private String[] mVideoBeans = new String[0];

    // credentials and the proxies opened with each, keyed by hashCode
    private Hashtable mCredentials = new Hashtable();
    /**
     * Guarded by the lock of mCredentials, not by its own, so both tables change together.
     */
    private Hashtable mProxies = new Hashtable();

    /**
     * Key is the credential string, URL_SEPARATOR and the device name, for example cred +
     * separator + "deck1".
     */
    private Hashtable mChannels = new Hashtable();

    /**
     * Index 0 is the String property whose name main reads as the link list; index 1 is the
     * Integer thread count of new event channels.
     */
    private PropertyDescriptor[] mDescriptors;

    private VbmImpl(int port) throws RemoteException {
	super();
	mPort = port;
	try {
	    mHostName = InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	    mHostName = "localhost";
	}
	// Names and descriptions come from the resource keys prop1/desc1 and prop2/desc2; displayName
	// is the name itself.
	mDescriptors = new PropertyDescriptor[2];
	for (int i = 0; i < mDescriptors.length; i++) {
	    mDescriptors[i] = new PropertyDescriptor();
	    mDescriptors[i].name = mResources.getString("prop" + (i + 1));
	    mDescriptors[i].displayName = mDescriptors[i].name;
	    mDescriptors[i].shortDescription = mResources.getString("desc" + (i + 1));
	    mDescriptors[i].isEditableConstrain = true;
	}
	// checkPropertyType wants these exact classes, so a Long given for the second property is
	// refused.
	mDescriptors[0].type = String.class;
	mDescriptors[1].type = Integer.class;
    }

    /**
     * Synchronized so that concurrent first callers share one instance.
     */
    public static synchronized VbmImpl getInstance() throws RemoteException {
	if (mInstance == null) {
	    mInstance = new VbmImpl(Naming.getBootstrapPort());
	}
	return mInstance;
    }

    public static synchronized ClassLoader getClassLoaderInstance() {
	if (mClassLoader == null) {
	    mClassLoader = new VbmClassLoader();
	}
	return mClassLoader;
    }

    public String hostName() {
	return mHostName;
    }

    public int port() {
	return mPort;
    }

    //
    // Client-is-alive check
    //
    void putMeAliveCheck(Credential cred, VideoBeanProxyImpl proxy) {
	if (cred == null) {
	    return;
	}
	// a credential comes back as a stub, which hashes as its object does
	Integer key = new Integer(cred.hashCode());
	synchronized (mCredentials) {
	    // A proxy of an unknown or already removed credential is not recorded, so checkAlive will
	    // never close it.
	    if (mCredentials.get(key) == null) {
		return;
	    }
	    Vector v = (Vector) mProxies.get(key);
	    if (v == null) {
		v = new Vector();
		mProxies.put(key, v);
	    }
	    v.addElement(proxy);
	}
    }

    /**
     * Dead keys are gathered under the lock, then removed and closed outside it, so slow proxy
     * closes do not block createCredential or putMeAliveCheck.
     */
    void checkAlive() {
	Vector dead = new Vector();
	synchronized (mCredentials) {
	    for (Enumeration e = mCredentials.keys(); e.hasMoreElements(); ) {
		Object key = e.nextElement();
		if (!((VbmCredential) mCredentials.get(key)).isAlive()) {
		    dead.addElement(key);
		}
	    }
	}
	for (int i = 0; i < dead.size(); i++) {
	    Object key = dead.elementAt(i);
	    VbmCredential cred;
	    Vector proxies;
	    synchronized (mCredentials) {
		// Both entries go in one step; a putMeAliveCheck that comes later finds no credential and
		// drops its proxy.
		cred = (VbmCredential) mCredentials.remove(key);
		proxies = (Vector) mProxies.remove(key);
	    }
	    DebugLog.log(3, "client of credential " + key + " is gone");
	    // proxies is null when no proxy was ever recorded for the credential; one failing close
	    // does not stop the others.
	    for (int j = 0; proxies != null && j < proxies.size(); j++) {
		try {
		    ((VideoBeanProxyImpl) proxies.elementAt(j)).close();
		} catch (Exception ex) {
		    DebugLog.log(2, ex, "closing a proxy of a dead client");
		}
	    }
	    try {
		// Forced unexport also drops calls in progress; a failure here is ignored.
		unexportObject(cred, true);
	    } catch (Exception ex) {
	    }
	}
    }

    //
    // Vbm interface
    //
    public Credential createCredential(GranteeContext grantee)
	throws RemoteException, VideoBeanException {
	VbmCredential cred = new VbmCredential(grantee);
	synchronized (mCredentials) {
	    // Keyed by hashCode, the same number putMeAliveCheck computes from the stub it gets back.
	    mCredentials.put(new Integer(cred.hashCode()), cred);
	}
	return cred;
    }

    public Channel getEventChannel(String cred, String deviceName, int type)
	throws RemoteException, VideoBeanException {
	String key = cred + URL_SEPARATOR + deviceName;
	synchronized (mChannels) {
	    ChannelImpl ch = (ChannelImpl) mChannels.get(key);
	    if (ch == null) {
		// A null stored thread count falls back to the channel's default.
		Integer n = (Integer) getProperty(mDescriptors[1].name);
		ch = new ChannelImpl(deviceName, cred, (n == null)
		    ? ChannelImpl.DEFAULT_NUMBER_OF_THREADS : n.intValue());
		mChannels.put(key, ch);
	    }
	    // Each caller with the same credential and device gets the same channel until
	    // closeEventChannel removes it.
	    return ch;
	}
    }

    public void closeEventChannel(String cred, String deviceName)
	throws RemoteException, VideoBeanException {
	ChannelImpl ch;
	synchronized (mChannels) {
	    // Removed under the lock, but closed and unexported outside it.
	    ch = (ChannelImpl) mChannels.remove(cred + URL_SEPARATOR + deviceName);
	}
	if (ch != null) {
	    ch.close();
	    unexportObject(ch, true);
	}
    }

    public String[] listVideoBeans() throws RemoteException, VideoBeanException {
	return mVideoBeans;
    }

    public String[] listVideoBeanTypes(boolean pool)
	throws RemoteException, VideoBeanException {
	return Naming.listTypes(PROTOCOL, pool);
    }

    public boolean isInstantiableFactory(String typeName)
	throws RemoteException, VideoBeanException {
	return VbmIntrospector.isInstantiableVideoBean(typeName);
    }

    public void createVideoBeanFactory(String type, String cred)
	throws RemoteException, VideoBeanException {
	// Refused before anything is registered, with a VideoBeanException carrying the notinst
	// message.
	if (!VbmIntrospector.isInstantiableVideoBean(type)) {
	    throw new VideoBeanException(mResources.getString("notinst"), (short) 0, (short) 0);
	}
	try {
	    VbmIntrospector.registerVideoBeanFactory(type, cred);
	} catch (RemoteException e) {
	    // RemoteException passes through unchanged; any other failure becomes a VideoBeanException
	    // with its text.
	    throw e;
	} catch (Exception e) {
	    throw new VideoBeanException(e.toString(), (short) 0, (short) 0);
	}
	// The repository records the instance only after registration succeeded.
	Repository.getInstance().addInstanceName(type, cred);
    }

    public void removeVideoBeanFactory(String type, String cred)
	throws RemoteException, VideoBeanException {
	Repository repository = Repository.getInstance();
	// The alias is read before unregistering, so its directory entry can be unregistered too.
	String alias = repository.getAlias(type, cred);
	Naming.unregisterObject(PROTOCOL, type, cred);
	if (alias != null) {
	    Naming.unregisterObject(PROTOCOL, ALIAS_TYPE, alias);
	    repository.setAlias(type, cred);
	}
	repository.removeInstanceName(type, cred);
    }

    public VbmURL[] lookupRemoteObjects(String type, boolean urlOnly)
	throws RemoteException, VideoBeanException {
	String[] urls = Naming.list(PROTOCOL, type, false);
	Vector v = new Vector();
	for (int i = 0; i < urls.length; i++) {
	    VbmURL url = new VbmURL(urls[i]);
	    try {
		// Unless urlOnly, each URL is connected and one that does not answer is logged and left
		// out.
		if (!urlOnly) {
		    url.connect();
		}
		v.addElement(url);
	    } catch (Exception e) {
		DebugLog.log(3, urls[i] + " does not answer");
	    }
	}
	VbmURL[] result = new VbmURL[v.size()];
	v.copyInto(result);
	return result;
    }

    public VbmURL[] lookupVideoBeanFactories(String method, boolean maxProtocol)
	throws RemoteException, VideoBeanException {
	// A null method lists the factories of every loaded bean type.
	String[] types = (method == null) ? mVideoBeans : new String[] { method };
	Vector v = new Vector();
	for (int i = 0; i < types.length; i++) {
	    String[] urls = Naming.list(PROTOCOL, types[i], maxProtocol);
	    for (int j = 0; urls != null && j < urls.length; j++) {
		v.addElement(new VbmURL(urls[j]));
	    }
	}
	VbmURL[] result = new VbmURL[v.size()];
	v.copyInto(result);
	return result;
    }

    public VbmURL[] lookupVideoBeanManagers()
	throws RemoteException, VideoBeanException {
	// Managers are listed without trying to connect to them.
	return lookupRemoteObjects(TYPE, true);
    }

    public void updateBeanRegistry() throws RemoteException, VideoBeanException {
	Naming.registerObject(PROTOCOL, TYPE, null, this);
    }

    //
    // Configurable interface: the properties of the manager itself
    //
    private PropertyDescriptor descriptor(String name) throws NoSuchPropertyException {
	// An unknown name throws NoSuchPropertyException; getProperty and setConstrainedFlag call this
	// only for that check.
	for (int i = 0; i < mDescriptors.length; i++) {
	    if (mDescriptors[i].name.equals(name)) {
		return mDescriptors[i];
	    }
	}
	throw new NoSuchPropertyException();
    }

    private void checkPropertyType(String name, Object value) throws VideoBeanException {
	// A null value passes, since null means removal to the setters.
	if (value != null && !descriptor(name).type.equals(value.getClass())) {
	    throw new IllegalPropertyTypeException();
	}
    }

    /**
     * Default, possible values and constrained flag are reread from the repository on every call
     * into the shared descriptors, which are returned as they are.
     */
    public synchronized PropertyDescriptor[] getPropertyDescriptors() throws RemoteException {
	Repository repository = Repository.getInstance();
	for (int i = 0; i < mDescriptors.length; i++) {
	    String name = mDescriptors[i].name;
	    mDescriptors[i].defaultValue = repository.getPropertyDefault(TYPE, TYPE, name);
	    mDescriptors[i].possibleValues = repository.getPropertyPossibleValues(TYPE, TYPE, name);
	    mDescriptors[i].isConstrained = repository.getPropertyConstrainedFlag(TYPE, TYPE, name);
	}
	return mDescriptors;
    }

    public Object getProperty(String name) throws RemoteException {
	descriptor(name);
	return Repository.getInstance().getProperty(TYPE, TYPE, name);
    }

    public void setProperty(String name, Object value) throws RemoteException {
	checkPropertyType(name, value);
	// Null removes the stored value rather than storing null.
	if (value == null) {
	    Repository.getInstance().removeProperty(TYPE, TYPE, name);
	} else {
	    Repository.getInstance().setProperty(TYPE, TYPE, name, value);
	}
    }

    public void setPropertyDefault(String name, Object value) throws RemoteException {
	checkPropertyType(name, value);
	if (value == null) {
	    Repository.getInstance().removePropertyDefault(TYPE, TYPE, name);
	} else {
	    Repository.getInstance().setPropertyDefault(TYPE, TYPE, name, value);
	}
    }

    public void setPropertyPossibleValues(String name, ValueDescriptor[] v) throws RemoteException {
	// Every possible value is type-checked before any is stored, so one bad value stores none.
	for (int i = 0; v != null && i < v.length; i++) {
	    checkPropertyType(name, v[i].value);
	}
	if (v == null) {
	    Repository.getInstance().removePropertyPossibleValues(TYPE, TYPE, name);
	} else {
	    Repository.getInstance().setPropertyPossibleValues(TYPE, TYPE, name, v);
	}
    }

    public void setConstrainedFlag(String name, boolean b) throws RemoteException {
	descriptor(name);
	Repository.getInstance().setPropertyConstrainedFlag(TYPE, TYPE, name, b);
    }

    //
    // Server start
    //
    private static void usage() {
	System.out.println(mResources.getString("help"));
	System.exit(1);
    }

    public static void main(String[] args) {
	int port = DEFAULT_PORT;
	boolean debug = false;
	// Seconds between client checks.
	int checkInterval = 60;
	int logLevel = 0;
	int sysLogLevel = 0;
	String beans = null;
	String repository = null;
	String fileRepository = null;
	boolean secondary = false;
	String links = null;
	Vector extra = new Vector();

	try {
	    // An option with a value takes the next argument; a missing value or a bad number throws a
	    // RuntimeException, which leads to usage and exit status 1.
	    for (int i = 0; i < args.length; i++) {
		String a = args[i];
		if (a.equals("-help")) {
		    usage();
		} else if (a.equals("-debug")) {
		    debug = true;
		    extra.addElement(a);	// the beans' own libraries take it too
		} else if (a.equals("-secondary")) {
		    secondary = true;
		} else if (a.equals("-port")) {
		    port = Integer.parseInt(args[++i]);
		} else if (a.equals("-checkinterval")) {
		    checkInterval = Integer.parseInt(args[++i]);
		} else if (a.equals("-syslog")) {
		    sysLogLevel = Integer.parseInt(args[++i]);
		} else if (a.equals("-log")) {
		    logLevel = Integer.parseInt(args[++i]);
		} else if (a.equals("-beans")) {
		    beans = args[++i];
		} else if (a.equals("-repository")) {
		    repository = args[++i];
		} else if (a.equals("-filerepository")) {
		    fileRepository = args[++i];
		} else if (a.equals("-link")) {
		    links = args[++i];
		} else {
		    // Unknown options go on to the bean loader, as -debug does as well.
		    extra.addElement(a);
		}
	    }
	} catch (RuntimeException e) {
	    usage();
	}
	String[] extraOptions = new String[extra.size()];
	extra.copyInto(extraOptions);

	try {
	    DebugLog.setLogLevel(logLevel);
	    if (sysLogLevel > 0) {
		Log.setSysLogLevel(sysLogLevel);
	    }
	    // -filerepository wins over -repository; with neither, the repository is not replaced.
	    if (fileRepository != null) {
		new File(fileRepository).mkdirs();
		Repository.setConfigRepository(FileRepository.getInstance(fileRepository));
	    } else if (repository != null) {
		new File(repository).mkdirs();
		MCRepository.setAttributes(repository, debug, logLevel);
		Repository.setConfigRepository(MCRepository.getInstance());
	    }

	    String host = InetAddress.getLocalHost().getHostName();
	    // Must come before getInstance, whose constructor reads the bootstrap port.
	    Naming.setBootstrap(host, port);
	    // RMI reads the arguments of the bean factories with this loader
	    Thread.currentThread().setContextClassLoader(getClassLoaderInstance());

	    // A secondary manager starts no registry; it exits if none answers on the port.
	    if (secondary) {
		try {
		    Naming.listProtocols(true);
		} catch (Exception e) {
		    System.err.println(mResources.getString("err4") + port);
		    System.exit(1);
		}
	    } else {
		// A -link option overrides the stored link property.
		if (links == null) {
		    links = (String) Repository.getInstance().getProperty(TYPE, TYPE,
			mResources.getString("prop1"));
		}
		mRegistry = new RegistryImpl(port);
		mRegistry.setup(links);
	    }

	    VbmImpl vbm = getInstance();
	    vbm.mVideoBeans = VbmIntrospector.populateVideoBeans(beans, extraOptions);
	    // registered once its factories are, so a client that finds it finds them
	    Naming.registerObject(PROTOCOL, TYPE, null, vbm);

	    while (true) {
		// With -checkinterval 30 this sleeps 30000 ms; the long factor keeps large intervals from
		// overflowing int.
		Thread.sleep(checkInterval * 1000L);
		vbm.checkAlive();
	    }
	} catch (Exception e) {
	    // Any failure at start, or in the check loop, ends the server with status 1.
	    System.err.println(mResources.getString("err1") + e);
	    e.printStackTrace();
	    System.exit(1);
	}
    }
}
