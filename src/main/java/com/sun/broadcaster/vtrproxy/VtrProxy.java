/*
 * Declares the VTR control operations a client can call remotely on a Vtr bean. Implementations
 * are returned by VtrFactoryImpl.createBean, which wraps a set-up Vtr in a VtrProxyImpl. Every
 * method declares RemoteException, so each call can fail in transport as well as on the device.
 * Many commands also have an On form that takes an extra Timecode argument named delay.
 */
package com.sun.broadcaster.vtrproxy;

import com.sun.videobeans.VideoBeanProxy;

import java.rmi.RemoteException;

/**
 * The client side proxy interface for the Vtr Server Side implementation.
 * All communiction be done from the client side to the
 * server side through implementations of this interface.
 */
public interface VtrProxy extends VideoBeanProxy {
    /**
     * Takes no arguments and returns nothing. A caller learns of a failure only through
     * RemoteException.
     */
    public void eject() throws RemoteException;
    
    public com.sun.videobeans.util.Timecode getPositionTimeCode() throws RemoteException;
    
    public void frameForward() throws RemoteException;
    
    public void frameReverse() throws RemoteException;
    
    public com.sun.broadcaster.vtrbeans.DeviceType getDeviceInfo() throws RemoteException;
    
    public void recordPause() throws RemoteException;
    
    public void powerOn() throws RemoteException;
    
    /**
     * The segment is given as two Timecode values, an input and an output.
     */
    public void playSegment(com.sun.videobeans.util.Timecode inputTimecode,
                            com.sun.videobeans.util.Timecode outputTimecode) throws RemoteException;
    
    /**
     * The same two timecodes as playSegment, followed by a delay as the third argument.
     */
    public void playSegmentOn(com.sun.videobeans.util.Timecode inputTimecode,
                              com.sun.videobeans.util.Timecode outputTimecode,
                              com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void resetCounter() throws RemoteException;
    
    /**
     * The int preheat comes before the target timecode here. In goToTimeCodeOn the order is
     * reversed, so arguments cannot be passed in the same positions to both.
     */
    public void goToTimeCode(int preheat,
                             com.sun.videobeans.util.Timecode timecode) throws RemoteException;
    
    public com.sun.broadcaster.vtrbeans.DeviceStatus getDeviceStatus() throws RemoteException;
    
    /**
     * Same argument order as goToTimeCode: preheat first, then the counter value.
     */
    public void goToTimeCounter(int preheat,
                                com.sun.videobeans.util.Timecode timeCounter) throws RemoteException;
    
    public com.sun.broadcaster.vtrbeans.DeviceMode getMode() throws RemoteException;
    
    public void eeModeOff() throws RemoteException;
    
    public void osdSet(int value) throws RemoteException;
    
    public void stopOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    /**
     * The timecode comes first, then preheat, then the delay. This differs from goToTimeCode.
     */
    public void goToTimeCodeOn(com.sun.videobeans.util.Timecode timecodeArg,
                               int preheat,
                               com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void shuttle(int speed) throws RemoteException;
    
    public void eeModeOn() throws RemoteException;
    
    public void rewind() throws RemoteException;
    
    public void frameReverseOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void recordPauseOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void playOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void stillOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    /**
     * Returns a Timecode, like getPositionTimeCode, getCounter and getTime.
     */
    public com.sun.videobeans.util.Timecode getPositionCounter() throws RemoteException;
    
    public void powerOff() throws RemoteException;
    
    public void recordOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void rewindOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void fastForwardOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void stillAdjust(int stillDirectionSpeed) throws RemoteException;
    
    public void frameRecord() throws RemoteException;
    
    public void frameForwardOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void stop() throws RemoteException;
    
    public com.sun.videobeans.util.Timecode getCounter() throws RemoteException;
    
    public void play() throws RemoteException;
    
    /**
     * The media information comes back as a bare int, which this interface does not interpret.
     */
    public int getMediaInfo() throws RemoteException;
    
    public com.sun.videobeans.util.Timecode getTime() throws RemoteException;
    
    public void still() throws RemoteException;
    
    /**
     * Mirrors goToTimeCodeOn: the counter value, then preheat, then the delay.
     */
    public void goToTimeCounterOn(com.sun.videobeans.util.Timecode timeCounter,
                                  int preheat,
                                  com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public void fastForward() throws RemoteException;
    
    /**
     * The power state comes back as a bare int, not as a typed object like DeviceStatus.
     */
    public int getPowerStatus() throws RemoteException;
    
    public void frameRecordOn(com.sun.videobeans.util.Timecode delay) throws RemoteException;
    
    public com.sun.broadcaster.vtrbeans.MediaTrackInfo getMediaTrackInfo() throws RemoteException;
    
    public void record() throws RemoteException;
    
    /**
     * Takes a single int, in the same shape as stillAdjust.
     */
    public void slowAdjust(int slowDirectionSpeed) throws RemoteException;
    
}
