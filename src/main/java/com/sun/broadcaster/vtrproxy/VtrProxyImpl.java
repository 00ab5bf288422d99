/*
 * Exposes a VTR bean to remote callers: each device operation casts the inherited mBean to Vtr,
 * forwards the call with its arguments unchanged and returns the bean's result as is. Any
 * Exception raised inside a method's try is rethrown as a RemoteException carrying the original
 * message and the original exception as cause. That includes a ClassCastException from the cast
 * and a NullPointerException if mBean is null. The constructor hands all its arguments to
 * VideoBeanProxyImpl, and the two protected overrides remove no listeners and report no posted
 * exception. No state is kept here beyond what the superclass holds.
 */
package com.sun.broadcaster.vtrproxy;

import com.sun.broadcaster.vtrbeans.Vtr;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;

import java.rmi.RemoteException;

/**
 * Declares no fields of its own; every forwarded call targets the superclass field mBean, so which
 * device is driven depends entirely on what that field refers to.
 */
public class VtrProxyImpl extends com.sun.videobeans.VideoBeanProxyImpl
    implements VtrProxy
{
    /**
     * Passes every argument straight to the superclass constructor in the same order, and a
     * RemoteException raised there propagates to the caller. This constructor does not check that
     * bean implements Vtr; if the object reached through mBean is not a Vtr, each forwarded call
     * fails with a RemoteException wrapping the ClassCastException.
     */
    public VtrProxyImpl(Credential    cred,
                        String        mcastGroup,
                        String        URN, /* urn data */
                        String        sysresource, /* sys specific data */
                        String        notification, /* notification data */
                        VideoBean     bean) throws RemoteException {
        super(cred, mcastGroup, URN, sysresource, notification, bean);
    }

    /**
     * Overrides the superclass hook with an empty body, so calling it removes no listeners and
     * never throws despite the declared Exception.
     */
    protected void callRemoveListeners()
            throws java.lang.Exception {
    }

    /**
     * Returns null on every call, so a caller asking this proxy for a posted exception always sees
     * none.
     */
    protected java.lang.Exception getPostedException() {
        return null;
    }

    /**
     * Pattern shared by every forwarding method below: the cast sits inside the try, so a wrong
     * bean type is reported the same way as a failed device call. A RemoteException thrown by the
     * bean is wrapped again rather than passed through, so callers may need getCause() to reach
     * the first error.
     */
    public void eject()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).eject();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Getters return whatever the bean returns, null included; no default value replaces a failed
     * read, because every failure becomes a RemoteException instead.
     */
    public com.sun.videobeans.util.Timecode getPositionTimeCode() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getPositionTimeCode();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void frameForward()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).frameForward();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void frameReverse()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).frameReverse();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public com.sun.broadcaster.vtrbeans.DeviceType getDeviceInfo() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getDeviceInfo();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void recordPause()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).recordPause();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void powerOn()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).powerOn();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Start and end are forwarded in the order given, with no check here that start precedes end
     * or that either is non-null, so such rules are left to the Vtr implementation.
     */
    public void playSegment(com.sun.videobeans.util.Timecode start, com.sun.videobeans.util.Timecode end)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).playSegment(start, end);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Same as playSegment with a third Timecode passed last; every method here taking a Timecode
     * named on forwards that value unchanged.
     */
    public void playSegmentOn(com.sun.videobeans.util.Timecode start, com.sun.videobeans.util.Timecode end, com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).playSegmentOn(start, end, on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void resetCounter()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).resetCounter();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The int runin is passed through untouched, so any range limit on it lives in the Vtr
     * implementation; goToTimeCounter below has the same signature and forwards the same way.
     */
    public void goToTimeCode(int runin, com.sun.videobeans.util.Timecode timecode)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).goToTimeCode(runin, timecode);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public com.sun.broadcaster.vtrbeans.DeviceStatus getDeviceStatus() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getDeviceStatus();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void goToTimeCounter(int runin, com.sun.videobeans.util.Timecode timecode)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).goToTimeCounter(runin, timecode);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public com.sun.broadcaster.vtrbeans.DeviceMode getMode() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getMode();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * eeModeOff and eeModeOn are separate forwards with no state tracked here, so calling either
     * one twice simply sends the call to the bean twice.
     */
    public void eeModeOff()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).eeModeOff();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * track is forwarded as given; a negative or out-of-range value is not rejected here.
     */
    public void osdSet(int track)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).osdSet(track);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void stopOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).stopOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Parameter order differs from goToTimeCode: on comes first, then runin and timecode, and they
     * reach the bean in exactly that order.
     */
    public void goToTimeCodeOn(com.sun.videobeans.util.Timecode on, int runin, com.sun.videobeans.util.Timecode timecode)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).goToTimeCodeOn(on, runin, timecode);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * speed is forwarded without clamping or sign handling; stillAdjust and slowAdjust below treat
     * their int argument the same way.
     */
    public void shuttle(int speed)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).shuttle(speed);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void eeModeOn()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).eeModeOn();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void rewind()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).rewind();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void frameReverseOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).frameReverseOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void recordPauseOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).recordPauseOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void playOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).playOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void stillOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).stillOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public com.sun.videobeans.util.Timecode getPositionCounter() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getPositionCounter();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * No guard blocks further calls after powerOff; the proxy keeps forwarding, and any refusal
     * has to come from the bean as an exception.
     */
    public void powerOff()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).powerOff();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void recordOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).recordOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void rewindOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).rewindOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void fastForwardOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).fastForwardOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void stillAdjust(int amount)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).stillAdjust(amount);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void frameRecord()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).frameRecord();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void frameForwardOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).frameForwardOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void stop()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).stop();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public com.sun.videobeans.util.Timecode getCounter() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getCounter();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void play()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).play();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The int result is returned unchanged; this class gives the value no meaning of its own, and
     * getPowerStatus below does the same.
     */
    public int getMediaInfo() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getMediaInfo();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public com.sun.videobeans.util.Timecode getTime() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getTime();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void still()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).still();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Unlike goToTimeCodeOn, the on Timecode comes last here, after counter and runin. Because
     * counter and on are both Timecode, swapping them at a call site compiles and reaches the bean
     * swapped.
     */
    public void goToTimeCounterOn(com.sun.videobeans.util.Timecode counter, int runin, com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).goToTimeCounterOn(counter, runin, on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void fastForward()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).fastForward();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public int getPowerStatus() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getPowerStatus();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    public void frameRecordOn(com.sun.videobeans.util.Timecode on)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).frameRecordOn(on);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Returns the bean's MediaTrackInfo, or turns its failure into a RemoteException like the
     * other getters.
     */
    public com.sun.broadcaster.vtrbeans.MediaTrackInfo getMediaTrackInfo() throws java.rmi.RemoteException {
        try {
            return ((Vtr)mBean).getMediaTrackInfo();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Like play and the other transport commands, this returns as soon as the bean call returns;
     * nothing here waits for the device or checks its mode first.
     */
    public void record()
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).record();
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

    /**
     * speed reaches the bean unchanged, and a failure is wrapped with the bean exception's message
     * as the detail text, as in every forwarding method above.
     */
    public void slowAdjust(int speed)
    throws java.rmi.RemoteException {
        try {
            ((Vtr)mBean).slowAdjust(speed);
        } catch ( java.lang.Exception e ) {
            throw new java.rmi.RemoteException(e.getMessage(), e);
        }
    }

}
