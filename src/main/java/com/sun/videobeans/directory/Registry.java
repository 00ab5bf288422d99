/*
 * Declares the remote interface a registry server exposes over RMI: storing and removing named
 * objects under a protocol and type, listing protocols, types and names, looking objects up by
 * parts or by one name, and linking to other registry servers by host and port. Every method can
 * throw RemoteException, as RMI requires for methods of a Remote interface.
 */
package com.sun.videobeans.directory;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Registry extends Remote {
  public static final String PROTOCOL = "reg";
  public static final String TYPE = "Registry";
  /**
   * Port that Naming uses when the caller gives no other port.
   */
  public static final int DEFAULT_PORT = 3058;

  public void registerObject(
    String protocol, String type,
    String name, Object obj)
    throws RemoteException;

  public void unregisterObject(String protocol, String type, String name)
    throws RemoteException;

  public String[] listProtocols(boolean isLocal) throws RemoteException;

  public String[] listTypes(String protocol, boolean isLocal) throws RemoteException;

  public String[] list(String protocol, String type, boolean isLocal)
    throws RemoteException;

  public Object lookup(
    String protocol, String host, String type, String name)
    throws RemoteException;

  public Object lookup(
    String protocol, String host,
    String type, String name, int port)
    throws RemoteException;

  public Object lookup(String name) throws RemoteException;

  public void registerRegistryServer(Registry registry,
                                     String host, int port, boolean isLocal) throws RemoteException;

  public void unregisterRegistryServer(Registry registry,
                                       String host, int port, boolean isLocal) throws RemoteException;
}
