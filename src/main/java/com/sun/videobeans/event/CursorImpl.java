/*
 * Holds a private copy of an event list and a position into it. The first getNext or getPrevious
 * returns element 0 without moving; every later call steps the position first.
 */
package com.sun.videobeans.event;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

public class CursorImpl extends UnicastRemoteObject implements Cursor {
    private Vector mEv;
    private int mPos;
    private boolean mBOE;
    private boolean mEOE;
    private boolean mFirst;

    public CursorImpl() throws RemoteException {
	mEv = new Vector();
	mPos = 0;
	mBOE = mEOE = false;
	mFirst = true;
    }

    public CursorImpl(Vector ev) throws RemoteException {
	mEv = (Vector) ev.clone();
	mPos = 0;
	mBOE = mEOE = false;
	mFirst = true;
    }

    /**
     * With two events, successive calls return element 0, then 1, then null with EOE set and mPos
     * left at 1. A following getPrevious moves to 0 and clears EOE.
     */
    public NativeEvent getNext() throws RemoteException {
	mBOE = false;
	if (mFirst) mFirst = false;
	else ++mPos;
	if (mPos >= mEv.size()) {
	    --mPos;
	    mEOE = true;
	    return null;
	}
	return (NativeEvent) mEv.elementAt(mPos);
    }
    public NativeEvent getPrevious() throws RemoteException {
	mEOE = false;
	if (mFirst) mFirst = false;
	else --mPos;
	if (mPos < 0 || mPos >= mEv.size()) {
	    mPos = 0;
	    mBOE = true;
	    return null;
	}
	return (NativeEvent) mEv.elementAt(mPos);
    }
    public boolean isBOE() throws RemoteException { return mBOE; }
    public boolean isEOE() throws RemoteException { return mEOE; }
    
    public int getNumberOfEvents() throws RemoteException { return (mEv.size()); }

}
