/*
 * Lists the calls a client makes on a player through its proxy: segment staging and listing, timed
 * start, preroll, stop and jog, speed, formats, audio levels, stream types, latency and status,
 * each able to throw RemoteException. PlayerFactoryImpl's create methods hand out PlayerProxyImpl
 * instances of it, and each instance forwards to a Player bean.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.AudioFormat;
import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmbeans.TimecodeFormat;
import com.sun.broadcaster.vssmbeans.VideoFileSegment;
import com.sun.broadcaster.vssmbeans.VideoFormat;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.util.Time;

import java.rmi.RemoteException;

/**
 * Remote interface of a Player bean: one decoder channel of the video server.
 */
public interface PlayerProxy extends VideoBeanProxy {

    /**
     * PlayerProxyImpl does not call the bean for this, startPrerollAt or startStreamAt; it passes
     * the method name, parameter types and arguments to startInvocationThread. Every other call
     * goes straight to the bean, with failures wrapped in RemoteException.
     */
    void startVariableStreamAt(Time to1, Time to2)
	throws RemoteException;

    void setOutputAudioLevel(float arg1)
	throws RemoteException;

    /**
     * Audio level, the two mezzanines and the timecode format are the defaults PlayerFactoryImpl
     * copies from the Repository into each new bean before setup, whenever a stored value exists.
     */
    void setDefaultAudioLevel(float arg1)
	throws RemoteException;

    void setOutputAudioFormat(AudioFormat arg1)
	throws RemoteException;

    String getDefaultAudioMezzanine()
	throws RemoteException;

    String getDefaultVideoMezzanine()
	throws RemoteException;

    int stage(String arg1, Time arg2, Time arg3)
	throws RemoteException;

    String getSyncDeviceTTY()
	throws RemoteException;

    void setDefaultVideoFormat(VideoFormat arg1)
	throws RemoteException;

    String[] getSupportedStreamTypes()
	throws RemoteException;

    void startPrerollAt(Time to1, long l, boolean b)
	throws RemoteException;

    TimecodeFormat getDefaultTimecodeFormat()
	throws RemoteException;

    void streamNextAt(Time to)
	throws RemoteException;

    String getDefaultStreamType()
	throws RemoteException;

    VideoFormat getDefaultVideoFormat()
	throws RemoteException;

    void setDefaultAudioMezzanine(String arg1)
	throws RemoteException;

    void setDefaultVideoMezzanine(String arg1)
	throws RemoteException;

    VideoFileSegment removeLast()
	throws RemoteException;

    void stopAt(Time to)
	throws RemoteException;

    void setFrameAccuracy(boolean arg1)
	throws RemoteException;

    void setSyncDeviceTTY(String arg1)
	throws RemoteException;

    void setDefaultStreamType(String arg1)
	throws RemoteException;

    VideoFileSegment[] getList()
	throws RemoteException;

    void jog(Time to)
	throws RemoteException;

    void setDefaultTimecodeFormat(TimecodeFormat arg1)
	throws RemoteException;

    void setOutputVideoFormat(VideoFormat arg1)
	throws RemoteException;

    LatencyInfo getLatencyInfo(String arg1, long arg2, boolean arg3)
	throws RemoteException;

    void setStreamType(String arg1)
	throws RemoteException;

    void setOutputTimecodeFormat(TimecodeFormat arg1)
	throws RemoteException;

    void setDefaultAudioFormat(AudioFormat arg1)
	throws RemoteException;

    /**
     * PlayerProxyImpl also implements MonitorableProxy, the type that createMonitorBean returns.
     */
    MonitorableState getStatus()
	throws RemoteException;

    void startStreamAt(Time to1, Time to2)
	throws RemoteException;

    float getDefaultAudioLevel()
	throws RemoteException;

    void setSpeed(float arg1)
	throws RemoteException;

    AudioFormat getDefaultAudioFormat()
	throws RemoteException;
}
