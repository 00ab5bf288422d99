/*
 * Exposes a Recorder bean to remote callers as a proxy whose methods mostly forward one call each:
 * settings getters and setters, synchronous stop and pause calls, and queries such as bytes
 * written, latency and status. Each forwarding method casts mBean, which comes from the base
 * class, to Recorder at call time, so the proxy keeps no copy of any setting. The three start
 * methods instead pass a bean method name, a parameter type array and an argument array to the
 * inherited startInvocationThread. The Class objects those arrays need come from loadClass and are
 * cached in static fields that every instance of this class in the same loader shares. Bean events
 * return through eventOccurred and are reposted with postTimedEvent until callRemoveListeners
 * detaches the proxy.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.AbstractVideoFormat;
import com.sun.broadcaster.vssmbeans.AudioFormat;
import com.sun.broadcaster.vssmbeans.AudioProfile;
import com.sun.broadcaster.vssmbeans.AudioSamplingRate;
import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmbeans.MetadataLevel;
import com.sun.broadcaster.vssmbeans.Recorder;
import com.sun.broadcaster.vssmbeans.TimecodeFormat;
import com.sun.broadcaster.vssmbeans.VideoFileSegment;
import com.sun.broadcaster.vssmbeans.VideoFormat;
import com.sun.broadcaster.vssmbeans.VideoFrameRate;
import com.sun.broadcaster.vssmbeans.VideoProfile;
import com.sun.broadcaster.vssmbeans.VssmEvent;
import com.sun.broadcaster.vssmbeans.VssmListener;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

import java.rmi.RemoteException;

/**
 * Proxy for a Recorder bean held in mBean. Most methods forward straight to the bean and wrap
 * failures in RemoteException. The start methods are run through startInvocationThread instead. As
 * a VssmListener it reposts bean events as timed events.
 */
public class RecorderProxyImpl extends VideoBeanProxyImpl implements RecorderProxy, MonitorableProxy, VssmListener {
    /**
     * Class objects cached on first use through loadClass, with no lock. Two threads racing on
     * first use may both load, and both store the same Class, since the name and the defining
     * loader are the same.
     */
    private static Class timeClass;
    /**
     * Only startStreamOn reads or fills this field, while all three start methods use timeClass.
     */
    private static Class timecodeClass;


    /**
     * Reposts with the event's device, event and tod fields, and passes the whole event object
     * along as well.
     */
    public void eventOccurred(VssmEvent vssmEvent) {
        // The three fields are read before postTimedEvent runs, so a null event fails here with
        // NullPointerException and nothing is posted.
        postTimedEvent(vssmEvent.device, vssmEvent.event, vssmEvent.tod, vssmEvent);
    }

    /**
     * Detaches this proxy from the bean's VssmListener list, so bean events no longer reach
     * eventOccurred.
     */
    protected void callRemoveListeners() throws java.lang.Exception {
        ((Recorder) mBean).removeVssmListener(this);
    }

    /**
     * Always returns null, so this proxy never reports a posted exception.
     */
    protected Exception getPostedException() {
        // No field in this class records an exception, so every call gets null whatever has failed
        // earlier.
        return null;
    }


    /**
     * Nothing here checks that the bean is a Recorder. A mismatch surfaces later at the casts:
     * wrapped in RemoteException by the forwarding methods, or as a bare ClassCastException from
     * callRemoveListeners.
     */
    public RecorderProxyImpl(Credential credential,
                             String type,
                             String typeName,
                             String name,
                             String aliasName,
                             VideoBean bean) throws RemoteException {
        // All arguments go to the base class unchanged. Nothing Recorder-specific is set up here.
        super(credential, type, typeName, name, aliasName, bean);
    }

    /**
     * The float reaches the bean unchanged, with no range check on this side, so any limit on the
     * level is the bean's to enforce.
     */
    public void setDefaultAudioLevel(float param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultAudioLevel(param0);
        } catch (Exception e) {
            // Any Exception from the call leaves as a RemoteException with the original as cause.
            // That includes a ClassCastException when mBean is not a Recorder, because the cast
            // sits inside the try. Errors pass through unwrapped. Every forwarding method below
            // follows the same pattern.
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public String getDefaultAudioMezzanine() throws java.rmi.RemoteException {
        try {
            // Whatever the bean returns, null included, goes back to the caller as it is.
            return ((Recorder) mBean).getDefaultAudioMezzanine();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public String getDefaultVideoMezzanine() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultVideoMezzanine();
        } catch (Exception e) {
            // When the bean's exception has no message, getMessage returns null, so the
            // RemoteException's detail is null and only its cause shows what failed.
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Settings come in parallel families, such as this setter and setDefaultAudioSamplingRate
     * further down. Each forwards to the bean method of the same name, and neither calls the
     * other, so setting one leaves the other to whatever the bean does.
     */
    public void setAudioSamplingRate(AudioSamplingRate param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setAudioSamplingRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Paired with setMetadataLevel below. Between the two calls the value lives only in the bean,
     * because this proxy caches nothing.
     */
    public MetadataLevel getMetadataLevel() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getMetadataLevel();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDefaultVideoFormat(VideoFormat param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultVideoFormat(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The input setters for audio format, video format, timecode format and audio level form a
     * third group beside the default and plain setters. Null arguments pass through to the bean
     * like any other value.
     */
    public void setInputAudioFormat(AudioFormat param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setInputAudioFormat(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public AudioSamplingRate getDefaultAudioSamplingRate() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultAudioSamplingRate();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public String[] getSupportedStreamTypes() throws java.rmi.RemoteException {
        try {
            // The array reference from the bean is returned as is. This method neither copies it
            // nor replaces a null with an empty array.
            return ((Recorder) mBean).getSupportedStreamTypes();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * No getter for the plain frame rate appears in this class; only getDefaultVideoFrameRate
     * reads a frame rate back.
     */
    public void setVideoFrameRate(VideoFrameRate param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setVideoFrameRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    // Runs the bean call on a separate invocation thread
    public void startPrerollAt(Time param0, long param1) throws java.rmi.RemoteException {
        // The name and the Class array must match the Recorder method's name and parameter list,
        // with long.class for the primitive parameter. The long is boxed into a Long because the
        // arguments travel as an Object array. There is no try/catch here, so a bean exception is
        // not turned into a RemoteException by this method.
        startInvocationThread("startPrerollAt",
                new Class[]{timeClass != null ? timeClass : (timeClass = loadClass("com.sun.videobeans.util.Time")), long.class},
                new Object[]{param0, new Long(param1)});
    }

    /**
     * Paired with setDefaultTimecodeFormat. The input timecode format set through
     * setInputTimecodeFormat has no getter here.
     */
    public TimecodeFormat getDefaultTimecodeFormat() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultTimecodeFormat();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Video and audio profiles follow the split used elsewhere: plain and default setters, and
     * getters only for the defaults.
     */
    public void setVideoProfile(VideoProfile param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setVideoProfile(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public long getBytesWritten() throws java.rmi.RemoteException {
        try {
            // On a bean failure there is no fallback count such as zero; the caller gets a
            // RemoteException instead of a value.
            return ((Recorder) mBean).getBytesWritten();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The long passes through unconverted, so zero or negative rates reach the bean as given.
     */
    public void setVideoCompressionRate(long param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setVideoCompressionRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDefaultAudioProfile(AudioProfile param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultAudioProfile(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * A plain stream type can be set through setStreamType, but only the default one can be read
     * back through this method.
     */
    public String getDefaultStreamType() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultStreamType();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Runs in the caller's thread and returns when the bean call does, unlike the start methods.
     * The same holds for stopAt, pauseOn and pauseAt.
     */
    public void stopOn(Timecode param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).stopOn(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Video, audio and mux rates each have a plain and a default setter, six setters in all. Only
     * the three default rates have getters here, and every call is a separate bean call.
     */
    public void setDefaultVideoCompressionRate(long param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultVideoCompressionRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDefaultAudioCompressionRate(long param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultAudioCompressionRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The bean keeps separate defaults for VideoFormat and AbstractVideoFormat. This class
     * forwards each on its own and does not relate the two.
     */
    public VideoFormat getDefaultVideoFormat() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultVideoFormat();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The String is forwarded unchanged, with null or empty text left for the bean to accept or
     * reject; setDefaultVideoMezzanine below does the same.
     */
    public void setDefaultAudioMezzanine(String param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultAudioMezzanine(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDefaultVideoMezzanine(String param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultVideoMezzanine(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Both setGOPStructure and setDefaultGOPStructure take a plain String, so this class never
     * checks the text's format.
     */
    public String getDefaultGOPStructure() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultGOPStructure();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setMetadataLevel(MetadataLevel param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setMetadataLevel(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The setter takes a String and two Time values, while this getter returns one
     * VideoFileSegment from the bean; the proxy converts nothing in either direction.
     */
    public VideoFileSegment getOutputFileSegment() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getOutputFileSegment();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public AbstractVideoFormat getDefaultAbstractVideoFormat() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultAbstractVideoFormat();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void stopAt(Time param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).stopAt(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setAudioProfile(AudioProfile param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setAudioProfile(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Nothing here checks the value against getSupportedStreamTypes. Any such comparison is left
     * to the bean, and the same holds for setStreamType.
     */
    public void setDefaultStreamType(String param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultStreamType(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * All three arguments reach the bean in the given order. This class checks neither their order
     * nor whether they are null.
     */
    public void setOutputFileSegment(String param0,
                                     Time param1,
                                     Time param2) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setOutputFileSegment(param0, param1, param2);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public long getDefaultVideoCompressionRate() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultVideoCompressionRate();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public long getDefaultAudioCompressionRate() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultAudioCompressionRate();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDefaultTimecodeFormat(TimecodeFormat param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultTimecodeFormat(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Paired with setDefaultAudioProfile. setAudioProfile sets a value that no method in this
     * class reads back.
     */
    public AudioProfile getDefaultAudioProfile() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultAudioProfile();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The AbstractVideoFormat default set here is stored only in the bean;
     * getDefaultAbstractVideoFormat above fetches it with a fresh bean call.
     */
    public void setDefaultAbstractVideoFormat(AbstractVideoFormat param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultAbstractVideoFormat(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setInputVideoFormat(VideoFormat param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setInputVideoFormat(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public VideoFrameRate getDefaultVideoFrameRate() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultVideoFrameRate();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public LatencyInfo getLatencyInfo(String param0,
                                      long param1) throws java.rmi.RemoteException {
        try {
            // The String and the long are passed in order, and the LatencyInfo comes back
            // unchanged, null included.
            return ((Recorder) mBean).getLatencyInfo(param0, param1);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The bean receives whatever String is given; nothing in this class ties this call to
     * setDefaultStreamType.
     */
    public void setStreamType(String param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setStreamType(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setGOPStructure(String param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setGOPStructure(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setAudioCompressionRate(long param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setAudioCompressionRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Paired with getDefaultAudioFormat further down; the input audio format from
     * setInputAudioFormat is a separate bean setting.
     */
    public void setDefaultAudioFormat(AudioFormat param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultAudioFormat(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDefaultVideoProfile(VideoProfile param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultVideoProfile(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void startStreamOn(Timecode param0, Time param1) throws java.rmi.RemoteException {
        // The types are Timecode then Time, in the same order as the argument array. Reordering
        // one array without the other breaks the match with the bean method.
        startInvocationThread("startStreamOn",
                new Class[]{
                    timecodeClass != null ? timecodeClass : (timecodeClass = loadClass("com.sun.videobeans.util.Timecode")),
                    timeClass != null ? timeClass : (timeClass = loadClass("com.sun.videobeans.util.Time"))},
                new Object[]{param0, param1});
    }

    /**
     * This sets the input timecode format, which is separate from the default one handled by
     * getDefaultTimecodeFormat and setDefaultTimecodeFormat.
     */
    public void setInputTimecodeFormat(TimecodeFormat param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setInputTimecodeFormat(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public MonitorableState getStatus() throws java.rmi.RemoteException {
        try {
            // A failing bean makes a status poll throw RemoteException rather than return some
            // error state, so a caller must inspect the cause to tell a bean fault from other
            // remote errors.
            return ((Recorder) mBean).getStatus();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDefaultGOPStructure(String param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultGOPStructure(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Like setDefaultAudioLevel, the float goes unchecked to the bean, and no method in this class
     * reads the input level back.
     */
    public void setInputAudioLevel(float param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setInputAudioLevel(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public long getDefaultMuxCompressionRate() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultMuxCompressionRate();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void startStreamAt(Time param0, Time param1) throws java.rmi.RemoteException {
        // Both parameters are Time. The first ternary fills timeClass, so the second only reads
        // the cached value.
        startInvocationThread("startStreamAt",
                new Class[]{
                    timeClass != null ? timeClass : (timeClass = loadClass("com.sun.videobeans.util.Time")),
                    timeClass != null ? timeClass : (timeClass = loadClass("com.sun.videobeans.util.Time"))},
                new Object[]{param0, param1});
    }

    /**
     * This is the default counterpart of setAudioSamplingRate; getDefaultAudioSamplingRate above
     * reads this value, not the plain one.
     */
    public void setDefaultAudioSamplingRate(AudioSamplingRate param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultAudioSamplingRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * The float comes straight from the bean; a failure throws rather than returning a sentinel
     * level.
     */
    public float getDefaultAudioLevel() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultAudioLevel();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void setDefaultVideoFrameRate(VideoFrameRate param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultVideoFrameRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * This takes Timecode then Time, the same pair as startStreamOn, but calls the bean directly
     * instead of going through startInvocationThread.
     */
    public void pauseOn(Timecode param0, Time param1) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).pauseOn(param0, param1);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * This is the mux default; getDefaultMuxCompressionRate above reads it back with a separate
     * bean call.
     */
    public void setDefaultMuxCompressionRate(long param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setDefaultMuxCompressionRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public AudioFormat getDefaultAudioFormat() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultAudioFormat();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * There is no matching getter for the plain mux rate, so after this call the value can only be
     * seen through the bean itself.
     */
    public void setMuxCompressionRate(long param0) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).setMuxCompressionRate(param0);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public VideoProfile getDefaultVideoProfile() throws java.rmi.RemoteException {
        try {
            return ((Recorder) mBean).getDefaultVideoProfile();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Two Time values, the same parameter list as startStreamAt, yet the call is forwarded in the
     * caller's thread and any failure is wrapped here.
     */
    public void pauseAt(Time param0, Time param1) throws java.rmi.RemoteException {
        try {
            ((Recorder) mBean).pauseAt(param0, param1);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the inline
     * ternaries in the start methods need no try block. Only the message is carried over, not the
     * original exception as cause.
     */
    static Class loadClass(String name) {
        try {
            // Class.forName with a single argument resolves the name through the defining loader
            // of this class, so Time and Timecode must be visible to that loader.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
