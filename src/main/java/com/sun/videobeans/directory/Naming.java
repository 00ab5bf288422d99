/*
 * Gives static access to remote registries over RMI: each call builds a registry URL for a host
 * and port, fetches the remote Registry with java.rmi.Naming.lookup, forwards the request, and
 * rethrows any failure as a NamingException that carries the cause. Registering and unregistering
 * objects or peer registries go to the registry on this machine at the bootstrap port. Listing
 * goes to the bootstrap host and port, and lookups go to the host the caller names. The bootstrap
 * host and port are class-wide state, set at class load and changed by setBootstrap.
 */
package com.sun.videobeans.directory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Naming {
  public static final String URL_SEPARATOR = "/";
  public static final char URL_SEPARATOR_CHAR = URL_SEPARATOR.charAt(0);
  public static final String URL_PROTOCOL_SEPARATOR = ":";
  public static final char URL_PROTOCOL_SEPARATOR_CHAR = URL_PROTOCOL_SEPARATOR.charAt(0);
  public static final String URL_PORT_SEPARATOR = ":";
  public static final char URL_PORT_SEPARATOR_CHAR = URL_PORT_SEPARATOR.charAt(0);
  public static final String PROTOCOL = Registry.PROTOCOL;
  public static final String TYPE = Registry.TYPE;
  public static final int DEFAULT_PORT = Registry.DEFAULT_PORT;
  /**
   * Bootstrap host and port used by getDefaultRegistry; mLocalhost stays null if the local address
   * cannot be resolved.
   */
  private static String mHost;
  private static InetAddress mLocalhost;
  private static int mPort;

  static {
    // If the local address cannot be resolved, the host falls back to "localhost" and mLocalhost
    // is left null, which getLocalRegistry checks.
    try {
      mLocalhost = InetAddress.getLocalHost();
      mHost = mLocalhost.getHostName();
    } catch (UnknownHostException e) {
      mHost = "localhost";
    }
    mPort = DEFAULT_PORT;
  }

  /**
   * Private, so the class is used only through its static methods.
   */
  private Naming() {
  }

  public static void setBootstrap(String host, int port) {
    synchronized (Naming.class) {
      mHost = host;
      mPort = port;
    }
  }

  /**
   * Setting only the host also resets the port to DEFAULT_PORT, dropping any port set earlier.
   */
  public static void setBootstrap(String host) {
    synchronized (Naming.class) {
      mHost = host;
      mPort = DEFAULT_PORT;
    }
  }

  public static void setBootstrap(int port) {
    synchronized (Naming.class) {
      mPort = port;
    }
  }

  public static String getBootstrapHost() {
    synchronized (Naming.class) {
      return mHost;
    }
  }

  public static int getBootstrapPort() {
    synchronized (Naming.class) {
      return mPort;
    }
  }

  private static Registry getDefaultRegistry() throws NamingException {
    synchronized (Naming.class) {
      return getRegistry(mHost, mPort);
    }
  }

  /**
   * Uses this machine's own host name rather than the bootstrap host, but still the bootstrap
   * port; with no resolved local address it uses "localhost".
   */
  private static Registry getLocalRegistry() throws NamingException {
    synchronized (Naming.class) {
      return getRegistry(mLocalhost != null ? mLocalhost.getHostName() : "localhost", mPort);
    }
  }

  /**
   * The cast is inside the try, so a bound object that is not a Registry is also wrapped in a
   * NamingException with the original exception as cause.
   */
  private static Registry getRegistry(String host, int port) throws NamingException {
    Registry registry = null;
    String registryURL = RegistryImpl.getRegistryURL(host, port);

    try {
      registry = (Registry) java.rmi.Naming.lookup(registryURL);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }

    return registry;
  }

  /**
   * The peer is assumed to listen on the current bootstrap port.
   */
  public static void registerRemoteRegistry(String host) throws NamingException {
    registerRemoteRegistry(host, mPort);
  }

  public static void registerRemoteRegistry(String host, int port) throws NamingException {
    Registry registry = Naming.getLocalRegistry();

    try {
      // Passes no Registry reference and false for isLocal, so the local registry gets only the
      // peer's host and port.
      registry.registerRegistryServer(null, host, port, false);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }
  }

  public static void unregisterRemoteRegistry(String host) throws NamingException {
    unregisterRemoteRegistry(host, mPort);
  }

  public static void unregisterRemoteRegistry(String host, int port) throws NamingException {
    Registry registry = Naming.getLocalRegistry();

    try {
      registry.unregisterRegistryServer(null, host, port, false);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }
  }

  /**
   * Stores obj in the registry on this machine, not on the bootstrap host; finding the registry
   * and the remote call share one try, so either failure surfaces as NamingException.
   */
  public static void registerObject(
    String protocol, String type, String name, Object obj)
    throws NamingException {

    try {
      Registry registry = Naming.getLocalRegistry();
      registry.registerObject(protocol, type, name, obj);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }
  }

  public static void unregisterObject(String protocol, String type, String name)
    throws NamingException {

    try {
      Registry registry = Naming.getLocalRegistry();
      registry.unregisterObject(protocol, type, name);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }
  }

  public static String[] listProtocols(boolean isLocal) throws NamingException {
    String prtoList[] = null;

    try {
      // Listing queries the bootstrap registry, which may be on another host.
      Registry registry = Naming.getDefaultRegistry();
      prtoList = registry.listProtocols(isLocal);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }

    return prtoList;
  }

  public static String[] listTypes(String protocol, boolean isLocal) throws NamingException {
    String typeList[] = null;

    try {
      Registry registry = Naming.getDefaultRegistry();
      typeList = registry.listTypes(protocol, isLocal);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }

    return typeList;
  }

  public static String[] list(String protocol, String type, boolean isLocal)
    throws NamingException {

    String objList[] = null;

    try {
      Registry registry = Naming.getDefaultRegistry();
      objList = registry.list(protocol, type, isLocal);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }

    return objList;
  }

  public static Object lookup(
    String protocol, String host,
    String type, String name)
    throws NamingException {

    Object obj = null;

    try {
      // Ignores the bootstrap port: the registry on host is always reached at DEFAULT_PORT.
      Registry registry = Naming.getRegistry(host, DEFAULT_PORT);
      obj = registry.lookup(protocol, host, type, name);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }

    return obj;
  }

  public static Object lookup(
    String protocol, String host,
    String type, String name, int port)
    throws NamingException {

    Object obj = null;

    try {
      // The same port both selects the registry and is passed on to its lookup.
      Registry registry = Naming.getRegistry(host, port);
      obj = registry.lookup(protocol, host, type, name, port);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }

    return obj;
  }

  public static Object lookup(String name) throws NamingException {
    Object obj = null;
    String url = name;
    int separatorIndex = url.indexOf(":");
    // A name with no colon has no protocol part and is rejected with a NamingException that has no
    // message.
    if (separatorIndex < 0) {
      throw new NamingException();
    }

    // skip "<protocol>://" and take the host part, up to the next "/"
    int lengthRead;
    // lengthRead counts the colon and the two characters after it; a name too short to hold them
    // is rejected.
    lengthRead = separatorIndex + ("://").length();
    if (lengthRead > url.length()) {
      throw new NamingException();
    }

    url = url.substring(lengthRead);
    separatorIndex = url.indexOf("/");
    String host;
    // With no slash after the host, the whole rest of the name is the host.
    if (separatorIndex < 0) {
      host = url;
    } else {
      host = url.substring(0, separatorIndex);
    }

    // Without ":port" in the host part, the default port is used, not the bootstrap port.
    int port = DEFAULT_PORT;
    separatorIndex = host.indexOf(":");
    if (separatorIndex >= 0) {
      try {
        // A non-numeric port such as "box:abc" ends in NamingException; the host is trimmed only
        // after the parse succeeds.
        port = Integer.parseInt(host.substring(separatorIndex + 1));
        host = host.substring(0, separatorIndex);
      } catch (NumberFormatException e) {
        throw new NamingException();
      }
    }

    try {
      Registry registry = Naming.getRegistry(host, port);
      // The original full name, not the parsed parts, is sent to the remote lookup.
      obj = registry.lookup(name);
    } catch (Exception e) {
      throw new NamingException(e.getMessage(), e);
    }

    return obj;
  }
}
