package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.TimecodeType;

import java.io.Serializable;

/**
 * MediaContent struct definition
 */
public final class MediaContent implements Serializable {

    /**
     * The name of the media content
     */
    public String name;

    public String type;

    public long bitRate;

    /**
     * Video bit rate in bps
     */
    public long videoBitRate;

    /**
     * Audio bit rate in bps
     */
    public long audioBitRate;

    public Time duration;

    public long lengthInBytes;

    public Time contentModifiedTime;

    public Time metadataModifiedTime;

    public boolean isDropFrame;

    public VideoFrameRate videoFrameRate;

    public TimecodeType timecodeType;

    public AudioSamplingRate audioSamplingRate;

    public VideoFormat videoFormat;

    public MetadataLevel metadataLevel;

    /**
     * Video profile
     */
    public VideoProfile videoProfile;

    /**
     * Audio profile
     */
    public AudioProfile audioProfile;

    public MediaContent() {}

    /**
     * Constructor for MediaContent, with the legal parameters .
     */
    public MediaContent(String name,
                        String type,
                        long bitRate,
                        long videoBitRate,
                        long audioBitRate,
                        long durationPCR,
                        long lengthInBytes,
                        long contentModifiedTimeInNanos,
                        long metadataModifiedTimeInNanos,
                        boolean isDropFrame,
                        int videoFrameRate,
                        int audioSamplingRate,
                        int metadataLevel,
                        int videoProfile,
                        int audioProfile) {
        // Converts raw values: duration from PCR, both timestamps from nanoseconds, and each int
        // code through from_int. An unknown metadataLevel code leaves that field null.
        this(name,
             type,
             bitRate,
             videoBitRate,
             audioBitRate,
             Time.fromPcr(durationPCR),
             lengthInBytes,
             Time.fromNanoseconds(contentModifiedTimeInNanos),
             Time.fromNanoseconds(metadataModifiedTimeInNanos),
             isDropFrame,
             VideoFrameRate.from_int(videoFrameRate),
             AudioSamplingRate.from_int(audioSamplingRate),
             MetadataLevel.from_int(metadataLevel),
             VideoProfile.from_int(videoProfile),
             AudioProfile.from_int(audioProfile));
    }

    /**
     * Constructor for MediaContent, with the legal parameters .
     */
    public MediaContent(String name,
                        String type,
                        long bitRate,
                        long videoBitRate,
                        long audioBitRate,
                        Time duration,
                        long lengthInBytes,
                        Time contentModifiedTime,
                        Time metadataModifiedTime,
                        boolean isDropFrame,
                        VideoFrameRate videoFrameRate,
                        AudioSamplingRate audioSamplingRate,
                        MetadataLevel metadataLevel,
                        VideoProfile videoProfile,
                        AudioProfile audioProfile) {
        this.name = name;
        this.type = type;
        this.bitRate = bitRate;
        this.videoBitRate = videoBitRate;
        this.audioBitRate = audioBitRate;
        this.duration = duration;
        this.lengthInBytes = lengthInBytes;
        this.contentModifiedTime = contentModifiedTime;
        this.metadataModifiedTime = metadataModifiedTime;
        this.isDropFrame = isDropFrame;
        this.videoFrameRate = videoFrameRate; 
        this.audioSamplingRate = audioSamplingRate;
        this.metadataLevel = metadataLevel;
        this.videoProfile = videoProfile;
        this.audioProfile = audioProfile;

        // Must run after videoFrameRate is set. Changing the public videoFrameRate field later
        // does not update timecodeType or videoFormat.
        assignDerivedVariables();
    }

    // timecode type and video format are derived from the video frame rate

    private void assignDerivedVariables() {
        // R29_97 and R25 are compared by reference. R29_97 gives NTSC, drop-frame when
        // isDropFrame is set; R25 gives PAL and PAL. Every other rate, including null, falls to
        // NTSC_NON_DROP and NTSC.
        if (videoFrameRate == VideoFrameRate.R29_97) {
            timecodeType = isDropFrame ? TimecodeType.NTSC_DROP : TimecodeType.NTSC_NON_DROP;
            videoFormat = VideoFormat.NTSC; 
        } else if (videoFrameRate == VideoFrameRate.R25) {
            timecodeType = TimecodeType.PAL;
            videoFormat = VideoFormat.PAL;
        } else {
            timecodeType = TimecodeType.NTSC_NON_DROP;
            videoFormat = VideoFormat.NTSC; 
        }
    }

    /**
     * returns a hash code for this MediaContent.
     *
     * @return a hash code value for this object.
     */
    public int hashCode() {
        // Uses name only, matching equals, so contents with the same name are equal whatever their
        // other fields.
        return VssmHelper.getHash(name);
    }

    /**
     * Compares this MediaContent to the specified object.
     *
     * @param obj the object to compare with.
     * @return  <code>true</code> if the objects are the same;
     *          <code>false</code> otherwise.
     */
    public boolean equals(Object obj) {

        if ((obj == null) || !(obj instanceof MediaContent)) {
            return false;
        }

        MediaContent mc = (MediaContent)obj;
        // Throws NullPointerException when this name is null.
        if (!name.equals(mc.name)) {
            return false;
        }
        return true;
    }
}
