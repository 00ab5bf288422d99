/*
 * Remote interface for walking a list of NativeEvents in both directions, with flags that report
 * when a step ran past either end.
 */
package com.sun.videobeans.event;

public interface Cursor extends java.rmi.Remote {
    NativeEvent getNext() throws java.rmi.RemoteException;
    NativeEvent getPrevious() throws java.rmi.RemoteException;
    boolean isBOE() throws java.rmi.RemoteException;
    boolean isEOE() throws java.rmi.RemoteException;
    int getNumberOfEvents() throws java.rmi.RemoteException;
}
