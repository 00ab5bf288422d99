/*
 * Remote operations on a content library of named media contents: create, delete, list, look up,
 * rename, resize, describe, and start metadata generation, plus library info and the maximum rate.
 * Every method may throw RemoteException, which ContentLibProxyImpl uses to wrap failures from the
 * bean.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.ContentLibID;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmbeans.MetadataLevel;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

public interface ContentLibProxy extends VideoBeanProxy {

    void createMediaContent(String name, long size)
	throws RemoteException;

    void deleteMediaContent(String name)
	throws RemoteException;

    MediaContent[] enumMediaContents()
	throws RemoteException;

    ContentLibID getInfo()
	throws RemoteException;

    long getMaxRate()
	throws RemoteException;

    MediaContent getMediaContent(String name)
	throws RemoteException;

    void renameMediaContent(String oldName, String newName)
	throws RemoteException;

    void resizeMediaContent(String name, long size)
	throws RemoteException;

    void setMediaContentInfo(String name, String type, long bitRate, Time duration)
	throws RemoteException;

    /**
     * ContentLibProxyImpl passes this call to startInvocationThread instead of calling the bean
     * directly.
     */
    void startOMDGeneration(String name, long start, MetadataLevel level)
	throws RemoteException;
}
