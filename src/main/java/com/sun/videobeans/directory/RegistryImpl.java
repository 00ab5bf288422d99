package com.sun.videobeans.directory;

import com.sun.videobeans.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * This class intends to provide an extended capability to the rmiregistry.
 * Those features include:<br>
 * <ul>
 * <li>List all servers that are involved in one service.</li>
 * <li>List different types of service implemented in one application.</li>
 * <li>etc.</li>
 * </ul>
 */
public class RegistryImpl extends UnicastRemoteObject
  implements Registry {
    ////////////////////////////////////////
    // Constant definitions
    ////////////////////////////////////////
    private final static String RMI_URL_SEPARATOR = "/";
    private final static String RMI_PORT_SEPARATOR = ":";
    private final static String RMI_PREFIX = "rmi://";
    static private final boolean USE_SERVER_LINK  = false;

    ////////////////////////////////////////
    // Member variables
    ////////////////////////////////////////
    private static String mLinkServers = null;
    private Hashtable mRegLink = new Hashtable(); // Registry
    private InetAddress mLocalhost;
    private int mPort;
    private java.rmi.registry.Registry mRMIReg;

    public static void main(String[] args) {
	RegistryImpl pRImpl;
	int iRegIndex;

	iRegIndex = parseArgs(args);

	try {
	    System.setSecurityManager(new RMISecurityManager());
	    int nPort = DEFAULT_PORT;
	    if(args.length > iRegIndex) {
		nPort = Integer.parseInt(args[iRegIndex]);
	    }

	    pRImpl = new RegistryImpl(nPort);
	    pRImpl.setup(mLinkServers);
	} catch(Exception e) {
	    String s = ResourceBundle.getBundle(
		"com.sun.videobeans.directory.DirectoryResources")
		.getString("err1");
	    System.out.println(s + " ");
	    e.printStackTrace();
	    System.exit(1);
	}
    }

    /**
     * Parse command line parameters.<p>
     */
    public static int parseArgs(String[] args) {
	int i;

	mLinkServers = null;
	for( i = 0; args.length > i ; i++ ) {
	    if(args[i].compareTo("-log") == 0) {
		i++;
		if(i >= args.length) {
		    usage();
		}
		Log.setLogLevel(Integer.parseInt(args[i]));
	    } else if(args[i].compareTo("-help") == 0) {
		usage();
	    } else if(args[i].compareTo("-link") == 0) {
		i++;
		if(i >= args.length) {
		    usage();
		}
		mLinkServers = new String(args[i]);
	    } else {
		break;
	    }
	}
	return i;
    }

    /**
     * Use this method to print usage information.
     */
    public static void usage() {
	String s = ResourceBundle.getBundle(
	    "com.sun.videobeans.directory.DirectoryResources")
	    .getString("help");
	System.out.println(s);
	System.exit(1);
    }

    private static String getRMIName(String protocol, String type,
  	String target){
   	String iRegName = "";

   	iRegName += protocol;
        if(type != null && type.length() > 0) {
                iRegName += "/" + type;
        }
        if(target != null && target.length() > 0) {
                iRegName += "/" + target;
        }
      	return iRegName;
    }

    /**
     * Return a host name for given RegistryURL.
     */
    private static String getHost(String registryURL) {
	String host;
	String tmp;

	tmp = null;
	if(!registryURL.startsWith(RMI_PREFIX)) {
	    return tmp;
	}
	host = registryURL.substring(RMI_PREFIX.length());
	int pos = host.indexOf(RMI_URL_SEPARATOR);
	if(pos < 0) {
	    tmp = host;
	} else {
	    tmp = host.substring(0, pos);
	}

	// Trying to extract port number. Ignore port if existed.
	pos = tmp.indexOf(RMI_PORT_SEPARATOR);
	if(pos >= 0){
	    tmp = tmp.substring(0, pos);
	}
	return tmp;
    }

    /**
     * Return a port number for given RegistryURL.
     */
    private static int getPort(String registryURL) {
	// If no "rmi://" prefixed, exception occurs in getting any other data.
	if(!registryURL.startsWith(RMI_PREFIX)) {
	    return DEFAULT_PORT; // Default port number.
	}

	String host;
	int iPort;
	host = registryURL.substring(RMI_PREFIX.length());
	int pos = host.indexOf(RMI_PORT_SEPARATOR);
	if(pos < 0) {
	    return DEFAULT_PORT; // Default port number.
	}

	int pos2 = host.indexOf(RMI_URL_SEPARATOR, pos);
	if(pos2 < 0) {
	    iPort = Integer.parseInt(host.substring(pos + 1));
	} else {
	    iPort = Integer.parseInt(host.substring(pos + 1, pos2));
	}
	return iPort;
    }

    /**
     * Returns a protocol for given RMIURL.
     */
    private static String getProtocol(String rmiurl) {
	int pos;

	if(rmiurl.startsWith(RMI_PREFIX)) {
	    pos = rmiurl.indexOf(RMI_URL_SEPARATOR, RMI_PREFIX.length());
	    if(pos < 0) {
		return null;
	    }
	    rmiurl = rmiurl.substring(pos + 1);
	}
	pos = rmiurl.indexOf(RMI_URL_SEPARATOR);
	if(pos < 0) {
	    return rmiurl;
	} else {
	    return rmiurl.substring(0, pos);
	}
    }

    /**
     * Returns a type for given RMIURL.
     */
    private static String getType(String rmiurl) {
	int pos;
	int pos2;

	if(rmiurl.startsWith(RMI_PREFIX)) {
	    pos = rmiurl.indexOf(RMI_URL_SEPARATOR, RMI_PREFIX.length());
	    if(pos < 0) {
		return null;
	    }
	    rmiurl = rmiurl.substring(pos + 1);
	}
	pos = rmiurl.indexOf(RMI_URL_SEPARATOR);
	if(pos < 0) {
	    return "";
	}
        pos2 = rmiurl.indexOf(RMI_URL_SEPARATOR, pos + 1);
	if(pos2 < 0) {
	    return rmiurl.substring(pos + 1);
	} else {
	    return rmiurl.substring(pos + 1, pos2);
	}
    }

    /**
     * Return a name for given RMIURL.
     */
    private static String getName(String rmiurl) {
	int pos;
	int pos2;

	if(rmiurl.startsWith(RMI_PREFIX)) {
	    pos = rmiurl.indexOf(RMI_URL_SEPARATOR, RMI_PREFIX.length());
	    if(pos < 0) {
		return null;
	    }
	    rmiurl = rmiurl.substring(pos + 1);
	}
	pos = rmiurl.indexOf(RMI_URL_SEPARATOR);
	if(pos < 0) {
	    return "";
	}
        pos2 = rmiurl.indexOf(RMI_URL_SEPARATOR, pos + 1);
	if(pos2 < 0) {
	    return "";
	} else {
	    return rmiurl.substring(pos2 + 1);
	}
    }

    /**
     * Return RegistryURL for given host/port number.
     */
    static String getRegistryURL(String host, int port) {
	if(port == 1099) {
	    return RMI_PREFIX +
	        host + RMI_URL_SEPARATOR + "reg" +
		RMI_URL_SEPARATOR + "Registry"; 
	} else {
	    return RMI_PREFIX +
		host + RMI_PORT_SEPARATOR + Integer.toString(port) +
		RMI_URL_SEPARATOR + "reg" +
		RMI_URL_SEPARATOR + "Registry"; 
	}
    }

    /**
     * Return an RMIURL for given url represented in any other style.
     */
    static String getRMIURL(String url) {
	int pos;

	if(url.startsWith(RMI_PREFIX)) {
	    return url;
	}

	String tmp = url;
	pos = tmp.indexOf(":");
	if(pos < 0) {
	    return url;
	}
	String sName = tmp.substring(0, pos);
	tmp = tmp.substring(pos + "://".length());

	String host;
	String rest;
	pos = tmp.indexOf(RMI_URL_SEPARATOR);
	if(pos < 0) {
	    host = tmp;
	    rest = "";
	} else {
	    host = tmp.substring(0, pos);
	    rest = tmp.substring(pos);
	}

	int port;
	pos = host.indexOf(RMI_PORT_SEPARATOR);
	if(pos < 0) { // no port number is described.
	    port = DEFAULT_PORT;
	} else {
	    try {
		port = Integer.parseInt(host.substring(pos + 1));
		host = host.substring(0, pos);
	    } catch(NumberFormatException e) {
		return url;
	    }
	}

	return RMI_PREFIX +
	    host + RMI_PORT_SEPARATOR + Integer.toString(port) +
	    RMI_URL_SEPARATOR + sName + rest;
    }

    /**
     * Return RegistryURL for given any other presentation of url.
     */
    static String getRegistryURL(String url) {

	// Trim left spaces.
	while(url.length() > 0 && url.charAt(0) == ' ') {
	    url = url.substring(1);
	}

	// Attach default port number if not described.
	// This is nothing to do with getRegistryURL(host, port) function
	// according to completely different implementation.
	if(url.indexOf(RMI_PORT_SEPARATOR) < 0) {
	    return getRegistryURL(url, DEFAULT_PORT);
	} else {
	    return getRegistryURL(url, 1099);
	}
    }

    /**
     * Create and export a RegistryImpl for the local host.
     *
     * @param port The port number on which the registry accepts requests.
     * @exception RemoteException if failed to export object or to resolve
     *            the local host.
     */
    public RegistryImpl(int port) throws RemoteException {
	mRMIReg = LocateRegistry.createRegistry(port);
	mRegLink = new Hashtable();
	mPort = port;
	try{
	    mLocalhost = InetAddress.getLocalHost();
	}catch(UnknownHostException e){
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Setup local Registry.
     *
     * @param sLinks The collection of host:port pairs of other media servers.
     * @exception RemoteException 
     */
    public void setup(String sLinks) throws RemoteException {
	registerObject("reg", "Registry", null, this);
	establishNamingLink(sLinks);
    }

    /**
     * Establishes naming links to other media servers.
     *
     * @param sLinks The collection of host:port pairs of other media servers.
     * @exception RemoteException 
     */
    public void establishNamingLink(String sLinks) throws RemoteException {
	if(sLinks != null) {
	    registerServerListForNaming(sLinks);
	}
    }

    ////////////////////////////////////////
    // Private functions to establish link to other servers.
    ////////////////////////////////////////

    /**
     * Separates given list of servers and calls register() for each server.
     */
    private void registerServerListForNaming(String servers) {
	String server;
	int pos = 0, pos2;

	Log.log(5, "RegistryImpl.registerServerListForNaming(" +
	    servers + ")");
	if(servers == null) {
	    return;
	}

	while(true) {
	    pos2 = servers.indexOf(",", pos);
	    server = null;
	    if(pos2 >= 0) {
		server = servers.substring(pos, pos2);
	    } else {
		server = servers.substring(pos);
	    }

	    if(server != null && server.length() > 0) {
		registerServerForNaming(getRegistryURL(server));
	    }

	    if(pos2 >= 0) {
		pos = pos2 + 1;
	    } else {
		break;
	    }
	}
    }

    private void registerServerForNaming(String registryURL) {
	try {
	    Log.log(5, "Registering " + registryURL + " into Naming list");
	    Registry pReg = (Registry)java.rmi.Naming.lookup(registryURL);
	    if(!pReg.equals(this)) {
		pReg.registerRegistryServer(this, mLocalhost.getHostName(),
		    mPort, true);
		synchronized(mRegLink) {
		    mRegLink.put(registryURL, pReg);
		}
	    } else {
		Log.log(1, "Myself is specified to name link ... ignore");
	    }
	} catch(Exception e) {
	    Log.log(1, "Failed to lookup "+ registryURL + " due to " + e + " ... ignore it");
	}
    }

    /**
     * Retrieves a registry from pre-cached naming database specified
     * by registryURL.
     */
    private Registry getRegistry(String registryURL) throws RemoteException {
	Object obj;
	obj = mRegLink.get(registryURL);
	if(obj instanceof Registry) {
	    return (Registry)obj;
	}

	try {
	    Registry reg = (Registry)java.rmi.Naming.lookup(registryURL);
	    mRegLink.put(registryURL, reg);
	    return reg;
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }


    ////////////////////////////////////////
    // Private utility functions.
    ////////////////////////////////////////
    /**
     * Create a new signature to discard failed reference.
     */
    private void putUnboundRegistry(String registryURL) {
	mRegLink.put(registryURL, new Object());
    }

    ////////////////////////////////////////
    // Functions to be exported.
    ////////////////////////////////////////
    /**
     * Register an object.
     *
     * @param protocol protocol name of the service. e.g., rtsp
     * @param type type string of the service. e.g., RTPServer
     * @param target target name of the service. Caller is responsible to
     *  generate valid/unique target name for service of a type.
     */
    public void registerObject(String protocol, String type, String target,
	Object obj) throws RemoteException {
	Log.log(5, "RegistryImpl.registerObject(" +
	    protocol + ", " + type + ", " + target + ", " + obj + ")");

	try {
	    mRMIReg.rebind(getRMIName(protocol, type, target), (Remote)obj);
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Remove special object(s).
     *
     * @param protocol protocol name of the service. e.g., rtsp
     * @param type type string of the service. e.g., RTPServer
     * @param target target name of the service.
     */
    public void unregisterObject(String protocol, String type, String target)
	throws RemoteException {
	Log.log(5, "RegistryImpl.unregisterObject(" + protocol + ", " +
	    type + ", " + target + ")");

	try {
	    mRMIReg.unbind(getRMIName(protocol, type, target));
	} catch(Exception e) {
	    throw new RemoteException(e.getMessage(), e);
	}
    }

    /**
     * Return the name of protocols supported by the media servers.<p>
     *
     * You should use this method to learn accessible media types from
     * media servers. Please do not raise exceptions even if media
     * servers were registered, but not accessible. This is because
     * the use of broadcasting of your request over distributed
     * media servers, you may not be interested in trouble occured in
     * one of the media servers.
     */
    public String[] listProtocols(boolean broadcast) throws RemoteException {
	Log.log(5, "RegistryImpl.listProtocols(" + broadcast + ") ");

	Enumeration ekeys;
	String protocol;
	String[] list;
	Registry pReg;
	Hashtable ht = new Hashtable();
	Object od = new Object();
	list = mRMIReg.list();
	for(int i = 0; list != null && i < list.length; i++){
	    protocol = getProtocol(list[i]);
	    ht.put(protocol, od);
	}

	if(broadcast) {
	    synchronized(mRegLink) {
		ekeys = mRegLink.keys();
		while(ekeys.hasMoreElements()) {
		    String key = (String)ekeys.nextElement();
		    try {
			pReg = getRegistry(key);
			if(!pReg.equals(this)) {
			    String[] all = pReg.listProtocols(false);
			    for(int i = 0; all != null && i < all.length; i++) {
				ht.put(all[i], od);
			    }
			}
		    } catch(IOException e) {
			putUnboundRegistry(key);
		    }
		}
	    }
	}

	String[] ret = new String[ht.size()];
	int i;

	for(i = 0, ekeys = ht.keys(); ekeys.hasMoreElements(); ) {
	    ret[i++] = (String)ekeys.nextElement();
	}
	return ret;
    }

    /**
     * Return the name of media types for a media protocol.<p>
     *
     * You should use this method to learn accessible media types from
     * media servers. Please do not raise exceptions even if media
     * servers were registered, but not accessible. This is because
     * the use of broadcasting of your request over distributed
     * media servers, you may not be interested in trouble occured in
     * one of the media servers.
     */
    public String[] listTypes(String protocol, boolean broadcast)
      throws RemoteException {
	Log.log(5, "RegistryImpl.listTypes(" + protocol + ", " +
	    broadcast + ")");

	Enumeration ekeys;
	String prot;
	String type;
	String[] list;
	Registry pReg;
	Hashtable ht = new Hashtable();
	Object od = new Object();
	list = mRMIReg.list();
	for(int i = 0; list != null && i < list.length; i++){
	    prot = getProtocol(list[i]);
	    if(prot == null || !prot.equals(protocol)) {
		continue;
	    }
	    type = getType(list[i]);
	    ht.put(type, od);
	}

	if(broadcast) {
	    synchronized(mRegLink) {
		ekeys = mRegLink.keys();
		while(ekeys.hasMoreElements()) {
		    String key = (String)ekeys.nextElement();
		    try {
			pReg = getRegistry(key);
			if(!pReg.equals(this)) {
			    String[] all = pReg.listTypes(protocol, false);
			    for(int i = 0; all != null && i < all.length; i++) {
				ht.put(all[i], od);
			    }
			}
		    } catch(IOException e) {
			putUnboundRegistry(key);
		    }
		}
	     }
	}

	String[] ret = new String[ht.size()];
	int i;

	for(i = 0, ekeys = ht.keys(); ekeys.hasMoreElements(); ) {
	    ret[i++] = (String)ekeys.nextElement();
	}
	return ret;
    }

    /**
     * Return the lists of objects currently registered.
     *
     * @param protocol Control protocol name (eg, rtsp)
     * @param type Type name of video servers  (eg, RTP)
     * @param broadcast true if broadcast.
     */
    public String[] list(String protocol, String type, boolean broadcast)
	throws RemoteException {
	Log.log(5, "RegistryImpl.list(" + protocol + ", " + 
	    type + ", " + broadcast + ")");

	Enumeration ekeys;
	String prot;
	String typ;
	String[] list;
	String targ;
	Registry pReg;
	Hashtable ht = new Hashtable();
	Object od = new Object();
	list = mRMIReg.list();
	for(int i = 0; list != null && i < list.length; i++){
	    prot = getProtocol(list[i]);
	    if(prot == null || !prot.equals(protocol)) {
		continue;
	    }
	    typ = getType(list[i]);
	    if(typ == null || !typ.equals(type)) {
		continue;
	    }
	    targ = getName(list[i]);
	    ht.put(protocol + RMI_PORT_SEPARATOR + RMI_URL_SEPARATOR +
		RMI_URL_SEPARATOR + mLocalhost.getHostName() +
		(mPort == DEFAULT_PORT ? "" : RMI_PORT_SEPARATOR +
		Integer.toString(mPort)) +
		RMI_URL_SEPARATOR + type +
		(targ == null || targ.length() <= 0 ? "" : RMI_URL_SEPARATOR + targ),
		od);
	}

	if(broadcast) {
	    synchronized(mRegLink) {
		ekeys = mRegLink.keys();
		while(ekeys.hasMoreElements()) {
		    String key = (String)ekeys.nextElement();
		    try {
			pReg = getRegistry(key);
			if(!pReg.equals(this)) {
			    String[] all = pReg.list(protocol, type, false);
			    for(int i = 0; all != null && i < all.length; i++) {
				ht.put(all[i], od);
			    }
			}
		    } catch(IOException e) {
			putUnboundRegistry(key);
		    }
		}
	    }
	}

	String[] ret = new String[ht.size()];
	int i;

	for(i = 0, ekeys = ht.keys(); ekeys.hasMoreElements(); ) {
	    ret[i++] = (String)ekeys.nextElement();
	}
	return ret;
    }

    /**
     * Returns an object.
     *
     * This method lookup server object from accessible locations
     * Registry database. If the specified host is the same to
     * the local host, this method lookups server object from
     * local Registry.
     * Otherwise, this method trys find server object within
     * remote Registries with which local Registry establishes
     * a link for support of VideoBeans API. If not found in such
     * remote Registries, then the server object can not be found.
     *
     * @param protocol protocol name
     * @param host target host
     * @param type type string of the service
     * @param target target name of the service
     * @exception RemoteException if not found
     */
    public Object lookup(String protocol, String host,
	String type, String target) throws RemoteException {
	Log.log(5, "RegistryImpl.lookup(" + protocol + ", " +
	    host + ", " + type + ", " + target + ")");

	return lookup(protocol, host, type, target, 3058); // Dummy port.
    }

    /**
     * Returns an object by RMI URL.
     *
     * Please specify RMI URL with port number to access the Registry(*1)
     * as such:<br>
     * <pre>
     *	<i>protocol</i>://<i>host</i>:1099/reg/Registry
     * </pre>
     * if the Registry listens port number 1099.
     * If not, please specify the same port number as the Registry listens
     * as such:<br>
     * <pre>
     *	<i>protocol</i>://<i>host</i>:<i>port</i>/reg/Registry
     * </pre>
     * (*1) Actually, to make URL specify "reg" as service type and
     * "Registry" as target name is a convention of the VideoBeans API.
     * Client programs can have access to the Registry,
     * if URL written in the syntax shown above
     * can reach to a valid Registry.
     *
     * @param url URL of the object you are looking for.
     * @exception RemoteException if not found
     */
    public Object lookup(String url) throws RemoteException {
	Log.log(5, "RegistryImpl.lookup(" + url + ")");

	int pos = url.indexOf(":");
	if(pos < 0) { // Ill-formed url specified.
	    throw new RemoteException(null, new NotBoundException());
	}

	String strHost;
	String strProtocol;
	String strTarget;
	String strType;
	String rest;
	int nPort;

	strProtocol = url.substring(0, pos);
	// Expecting to skip "://"
	rest = url.substring(pos + "://".length());
	pos = rest.indexOf(RMI_URL_SEPARATOR);
	if(pos < 0) {
	    throw new RemoteException(null, new NotBoundException());
	}
	strHost = rest.substring(0, pos);

	// Extract port if exist.
	int pos2 = strHost.indexOf(RMI_PORT_SEPARATOR);
	if(pos2 >= 0){
	    try{
		nPort = Integer.parseInt(strHost.substring(pos2 + 1));
		strHost = strHost.substring(0, pos2);
	    }catch(NumberFormatException e){
		throw new RemoteException(null, new MalformedURLException());
	    }
	}else{
	    nPort = DEFAULT_PORT;
	}

	// Skipping first "/"
	rest = rest.substring(pos + RMI_URL_SEPARATOR.length());
	pos2 = rest.indexOf(RMI_URL_SEPARATOR);
	if(pos2 < 0) {
	    strType = rest;
	    return lookup(strProtocol, strHost, strType, null, nPort);
	} else {
	    strType = rest.substring(0, pos2);
	    strTarget = rest.substring(pos2 + 1);
	    return lookup(strProtocol, strHost, strType, strTarget, nPort);
	}
    }

    /**
     * Returns an object.
     *
     * This method lookup server object from accessible locations
     * Registry database. If the specified host is the same to
     * the local host, this method lookups server object from
     * local Registry.
     * Otherwise, this method trys find server object within
     * remote Registries with which local Registry establishes
     * a link for support of VideoBeans API. If not found in such
     * remote Registries, then the server object can not be found.
     *
     * @param protocol protocol name
     * @param host target host
     * @param type type string of the service
     * @param target target name of the service
     * @param port target registry port number
     * @exception RemoteException if not found
     */
    public Object lookup(String protocol, String host,
	String type, String target, int port) throws RemoteException {
	Log.log(5, "RegistryImpl.lookup(" + protocol + ", " +
	    host + ", " + type + ", " + target + ", " + port + ")");

	InetAddress regHost = null;
	try {
	    regHost = InetAddress.getByName(host);
	    if(regHost.equals(mLocalhost)) {
		String regName = getRMIName(protocol, type, target);
		try {
		    return mRMIReg.lookup(regName);
		} catch(Exception e) {
		    throw new RemoteException(e.getMessage(), e);
		}
	    }
	} catch(UnknownHostException e) {
	    Log.log(1, "unknown host " + host + " .. ignore");
	}

	// At this point, your registry does not possess the server object
	// specified in argument. It seems that the server object may be
	// registered to other registry table. If you have any registries
	// with you, consult with them about the server object.
	synchronized(mRegLink) {
	    Enumeration ek = mRegLink.keys();
	    while(ek.hasMoreElements()) {
		String regURL = (String)ek.nextElement();
		try{
		    if(regHost != null && regHost.equals(
			InetAddress.getByName(getHost(regURL)))) {
			Registry reg = getRegistry(regURL);
			return reg.lookup(
			    protocol, host, type, target, port);
		    }
		} catch(UnknownHostException e) {
		    Log.log(1, "unknown host " + getHost(regURL) + " .. ignore");
		} catch(IOException e) {
		    putUnboundRegistry(regURL);
		}
	    }
	}

	throw new RemoteException(null, new NotBoundException());
    }

    ////////////////////////////////////////
    // Functions to handle its neighbor
    ////////////////////////////////////////
    /**
     * Register a registry object
     *
     * @param neighbor Reference to Registry. If null,
     *   it registers the neighbor by a URL made of host and port.
     * @param host The name of host from which the registration comes
     * @param port The port number on which the registy receives requests
     * @param request Not used by this implementation.
     */
    public void registerRegistryServer(Registry neighbor,
	String host, int port, boolean request) throws RemoteException {
	Log.log(5, "RegistryImpl.registerRegistryServer(" + neighbor + "," + host + "," + port + "," + request + ")");

	if(neighbor == null) {
	    registerRemoteRegistry(host, port);
	    return;
	}

	if(neighbor.equals(this)) {
	    return;
	}

	synchronized(mRegLink) {
	    String regURL = getRegistryURL(host, port);
	    mRegLink.put(regURL, neighbor);
	}
    }

    /**
     * Unregister an registry object
     *
     * @param neighbor Reference to Registry. If null,
     *   it removes the neighbor by a URL made of host and port.
     * @param host The name of host from which the registration comes
     * @param port The port number on which the registy receives requests
     * @param request Not used by this implementation.
     */
    public void unregisterRegistryServer(Registry neighbor,
	String host, int port, boolean request) throws RemoteException {
	Log.log(5, "RegistryImpl.unregisterRegistryServer(" +
	    neighbor + "," + host + "," + port + "," + request + ")");

	// If neighbor is unknown, assume neighbor name is in URL.
	if(neighbor == null) {
	    unregisterRemoteRegistry(host, port);
	    return;
	}

	// Ignore if neighbor itsself is myself.
	if(neighbor.equals(this)) {
	    return;
	}

	// Remove the neighbor from my registry.
	synchronized(mRegLink) {
	    String regURL = getRegistryURL(host, port);
	    mRegLink.remove(regURL);
	}
    }

    /**
     * Returns the port number that the registry listens.
     */
    public int getRegistryPort() {
	return mPort;
    }

    private void registerRemoteRegistry(String host, int port) throws RemoteException {
	String regURL;

	if(port <= 0) {
	    port = mPort; // Use my port number as the remote server.
	}
	regURL = getRegistryURL(host, port);
	mRegLink.put(regURL, new Object());
    }

    private void unregisterRemoteRegistry(String host, int port) throws RemoteException {
	String regURL;

	if(port <= 0) {
	    port = mPort; // Use my port as the remote server.
	}
	regURL = getRegistryURL(host, port);
	mRegLink.remove(regURL);
    }
}
