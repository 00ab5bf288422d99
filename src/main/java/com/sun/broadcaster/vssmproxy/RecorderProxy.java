/*
 * Groups the recorder's remote calls into settings, timed commands and read-back calls, each able
 * to throw RemoteException. Many settings come in two forms: a setDefault method with a matching
 * getDefault getter, and an unprefixed or input setter, such as setVideoProfile or
 * setInputAudioFormat, for which no getter is declared. Timed commands take either a Time or a
 * Timecode, so stopAt pairs with stopOn, startStreamAt with startStreamOn and pauseAt with
 * pauseOn.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.AbstractVideoFormat;
import com.sun.broadcaster.vssmbeans.AudioFormat;
import com.sun.broadcaster.vssmbeans.AudioProfile;
import com.sun.broadcaster.vssmbeans.AudioSamplingRate;
import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmbeans.MetadataLevel;
import com.sun.broadcaster.vssmbeans.TimecodeFormat;
import com.sun.broadcaster.vssmbeans.VideoFileSegment;
import com.sun.broadcaster.vssmbeans.VideoFormat;
import com.sun.broadcaster.vssmbeans.VideoFrameRate;
import com.sun.broadcaster.vssmbeans.VideoProfile;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

import java.rmi.RemoteException;

/**
 * Remote interface of a Recorder bean: one encoder channel of the video server.
 */
public interface RecorderProxy extends VideoBeanProxy {

    void setDefaultAudioLevel(float param0)
	throws RemoteException;

    String getDefaultAudioMezzanine()
	throws RemoteException;

    String getDefaultVideoMezzanine()
	throws RemoteException;

    void setAudioSamplingRate(AudioSamplingRate param0)
	throws RemoteException;

    /**
     * Metadata level is read and set directly; unlike the formats and rates, it has no default
     * variant.
     */
    MetadataLevel getMetadataLevel()
	throws RemoteException;

    void setDefaultVideoFormat(VideoFormat param0)
	throws RemoteException;

    void setInputAudioFormat(AudioFormat param0)
	throws RemoteException;

    AudioSamplingRate getDefaultAudioSamplingRate()
	throws RemoteException;

    String[] getSupportedStreamTypes()
	throws RemoteException;

    void setVideoFrameRate(VideoFrameRate param0)
	throws RemoteException;

    /**
     * Takes only a Time and a long, without the boolean that PlayerProxy.startPrerollAt also
     * takes, so the two signatures differ.
     */
    void startPrerollAt(Time param0, long param1)
	throws RemoteException;

    TimecodeFormat getDefaultTimecodeFormat()
	throws RemoteException;

    void setVideoProfile(VideoProfile param0)
	throws RemoteException;

    /**
     * The byte count is a long, so it does not wrap at the int limit of 2147483647, about 2.1 GB.
     */
    long getBytesWritten()
	throws RemoteException;

    void setVideoCompressionRate(long param0)
	throws RemoteException;

    void setDefaultAudioProfile(AudioProfile param0)
	throws RemoteException;

    String getDefaultStreamType()
	throws RemoteException;

    /**
     * The Timecode form of stopAt; the caller's choice between the two decides how the stop moment
     * is expressed.
     */
    void stopOn(Timecode param0)
	throws RemoteException;

    void setDefaultVideoCompressionRate(long param0)
	throws RemoteException;

    void setDefaultAudioCompressionRate(long param0)
	throws RemoteException;

    VideoFormat getDefaultVideoFormat()
	throws RemoteException;

    void setDefaultAudioMezzanine(String param0)
	throws RemoteException;

    void setDefaultVideoMezzanine(String param0)
	throws RemoteException;

    String getDefaultGOPStructure()
	throws RemoteException;

    void setMetadataLevel(MetadataLevel param0)
	throws RemoteException;

    VideoFileSegment getOutputFileSegment()
	throws RemoteException;

    /**
     * The abstract video format has only this default getter and its setter, with no unprefixed or
     * input setter.
     */
    AbstractVideoFormat getDefaultAbstractVideoFormat()
	throws RemoteException;

    void stopAt(Time param0)
	throws RemoteException;

    void setAudioProfile(AudioProfile param0)
	throws RemoteException;

    void setDefaultStreamType(String param0)
	throws RemoteException;

    /**
     * Takes a String and two Times, the same parameter shape as PlayerProxy.stage, but returns
     * nothing where stage returns an int.
     */
    void setOutputFileSegment(String param0, Time param1, Time param2)
	throws RemoteException;

    long getDefaultVideoCompressionRate()
	throws RemoteException;

    long getDefaultAudioCompressionRate()
	throws RemoteException;

    void setDefaultTimecodeFormat(TimecodeFormat param0)
	throws RemoteException;

    AudioProfile getDefaultAudioProfile()
	throws RemoteException;

    void setDefaultAbstractVideoFormat(AbstractVideoFormat param0)
	throws RemoteException;

    void setInputVideoFormat(VideoFormat param0)
	throws RemoteException;

    VideoFrameRate getDefaultVideoFrameRate()
	throws RemoteException;

    /**
     * Has no third boolean parameter, unlike PlayerProxy.getLatencyInfo.
     */
    LatencyInfo getLatencyInfo(String param0, long param1)
	throws RemoteException;

    void setStreamType(String param0)
	throws RemoteException;

    void setGOPStructure(String param0)
	throws RemoteException;

    void setAudioCompressionRate(long param0)
	throws RemoteException;

    void setDefaultAudioFormat(AudioFormat param0)
	throws RemoteException;

    void setDefaultVideoProfile(VideoProfile param0)
	throws RemoteException;

    /**
     * Starts on a Timecode plus a Time, where startStreamAt takes two Times; pauseOn and pauseAt
     * differ in the same way.
     */
    void startStreamOn(Timecode param0, Time param1)
	throws RemoteException;

    void setInputTimecodeFormat(TimecodeFormat param0)
	throws RemoteException;

    MonitorableState getStatus()
	throws RemoteException;

    void setDefaultGOPStructure(String param0)
	throws RemoteException;

    void setInputAudioLevel(float param0)
	throws RemoteException;

    /**
     * Video, audio and mux compression rates are each typed long, and each has a default getter, a
     * default setter and an unprefixed setter.
     */
    long getDefaultMuxCompressionRate()
	throws RemoteException;

    void startStreamAt(Time param0, Time param1)
	throws RemoteException;

    void setDefaultAudioSamplingRate(AudioSamplingRate param0)
	throws RemoteException;

    float getDefaultAudioLevel()
	throws RemoteException;

    void setDefaultVideoFrameRate(VideoFrameRate param0)
	throws RemoteException;

    void pauseOn(Timecode param0, Time param1)
	throws RemoteException;

    void setDefaultMuxCompressionRate(long param0)
	throws RemoteException;

    AudioFormat getDefaultAudioFormat()
	throws RemoteException;

    void setMuxCompressionRate(long param0)
	throws RemoteException;

    VideoProfile getDefaultVideoProfile()
	throws RemoteException;

    void pauseAt(Time param0, Time param1)
	throws RemoteException;
}
