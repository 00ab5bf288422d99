/*
 * Converts a MediaContent into a Hashtable of named metadata values. Enum fields are translated
 * through three static lookup tables keyed by their numeric values. A field that is null, negative
 * or has no table entry is logged and left out of the result. BitRate, MediaFileSize and DropFrame
 * are always added, and Duration also needs a known frame rate.
 */
package com.sun.broadcaster.metadatabeans;

import com.sun.broadcaster.vssmbeans.AudioSamplingRate;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmbeans.VideoFrameRate;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSDate;
import com.sun.mediametadata.types.AMSRatio;
import com.sun.mediametadata.types.AMSTime;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.TimecodeType;

import java.util.Hashtable;

/**
 * Builds a metadata table from the fields of a MediaContent.
 */
public class MediaContentMetadata {
    /**
     * Values are exact ratios, so 29.97 frames per second is held as 30000/1001 rather than a
     * rounded decimal.
     */
    private static Hashtable frameRates = new Hashtable();
    private static Hashtable audioRates = new Hashtable();
    private static Hashtable timecodeTypes = new Hashtable();

    static {
        // If one AMSRatio constructor throws, the puts after it are skipped and the frame-rate
        // table stays partial. The audio and timecode tables are filled after the catch, so they
        // are still populated.
        try {
            // Keyed by the numeric value of the video frame rate
            frameRates.put(new Integer(VideoFrameRate._R23_976), new AMSRatio("24000/1001"));
            frameRates.put(new Integer(VideoFrameRate._R24), new AMSRatio("24/1"));
            frameRates.put(new Integer(VideoFrameRate._R25), new AMSRatio("25/1"));
            frameRates.put(new Integer(VideoFrameRate._R29_97), new AMSRatio("30000/1001"));
            frameRates.put(new Integer(VideoFrameRate._R30), new AMSRatio("30/1"));
            frameRates.put(new Integer(VideoFrameRate._R50), new AMSRatio("50/1"));
            frameRates.put(new Integer(VideoFrameRate._R59_94), new AMSRatio("60000/1001"));
            frameRates.put(new Integer(VideoFrameRate._R60), new AMSRatio("60/1"));
        } catch (AMSException ae) {
            Log.log (1, ae, "static initializer for MediaContentMetadata failed when creating frame-rates");
        }
        
        // Keyed by the numeric value of the audio sampling rate
        audioRates.put(new Integer(AudioSamplingRate._R44_1K), AudioSamplingRate.R44_1K.toIDString());
        audioRates.put(new Integer(AudioSamplingRate._R48K), AudioSamplingRate.R48K.toIDString());
        audioRates.put(new Integer(AudioSamplingRate._R32K), AudioSamplingRate.R32K.toIDString());

        // Keyed by the numeric value of the timecode type
        timecodeTypes.put(new Integer(TimecodeType._NTSC_NON_DROP), TimecodeType.NTSC_NON_DROP.getLabel());
        timecodeTypes.put(new Integer(TimecodeType._NTSC_DROP), TimecodeType.NTSC_DROP.getLabel());
        timecodeTypes.put(new Integer(TimecodeType._PAL), TimecodeType.PAL.getLabel());
        timecodeTypes.put(new Integer(TimecodeType._MPAL_NON_DROP), TimecodeType.MPAL_NON_DROP.getLabel());
        timecodeTypes.put(new Integer(TimecodeType._MPAL_DROP), TimecodeType.MPAL_DROP.getLabel());
    }

    /**
     * mc must not be null, since its fields are read at once. Each call builds and returns a new
     * table.
     */
    public static Hashtable getMetadata(MediaContent mc) {
        String            name     = mc.name;
        String            type     = mc.type;
        long              bitRate  = mc.bitRate;
        long              fileSize = mc.lengthInBytes;
        boolean           dropMode = mc.isDropFrame;
        
        AMSTime           ams_duration         = null;
        AMSDate           ams_creationDate     = null;
        AMSDate           ams_creationDate2    = null;
        AMSDate           ams_modificationDate = null;
        
        AMSRatio          ams_ratio            = null;
        String            ams_sampRate         = null;
        String            ams_tc               = null;
        
        // ams_ratio stays null both here and when the rate has no table entry, and that later
        // blocks Duration as well as VideoFrameRate.
        if (mc.videoFrameRate == null) {  // bad bad bad
            Log.log(2, "MediaContent.videoFrameRate is null for: " + name);
        } else {
            ams_ratio = (AMSRatio)frameRates.get(new Integer(mc.videoFrameRate.toValue()));
        }
        
        if (mc.duration == null) { // bad bad bad
            Log.log(2, "MediaContent.duration is null for: " + name);
        } else if (mc.duration.toPcr() < 0) { // really bad
            Log.log(2, "MediaContent.duration is negative for: " + name);
        } else if (ams_ratio == null) { // bad
            Log.log(2, "MediaContent.duration cannot be set for: " + name +
                                     " because frame rate unknown");
        } else {
            try {
                // The tick count becomes a timecode using the ratio's two parts; for 29.97 the
                // call passes 30000 and 1001.
                ams_duration = AMSTime.getTimecodeFromTicks(mc.duration.toPcr(),
                                                            ams_ratio.getNumer().intValue(), 
                                                            ams_ratio.getDenom().intValue());
            } catch (AMSException ae) {
                Log.log(1, ae, "MediaContent.duration for: " + name +
                                       " could not be included");
            }
        }
        
        if (mc.contentModifiedTime == null) { // bad
            Log.log(2, "MediaContent.contentModifiedTime is null for: " + name);
        } else {
            long ticks = mc.contentModifiedTime.toPcr();
            
            try {
                // The same modified-time ticks give both CreationDate and ContentModificationDate
                // as two separate objects. If the second constructor throws, CreationDate is still
                // set but ContentModificationDate is not.
                ams_creationDate     = new AMSDate(new Long(ticks));
                ams_creationDate2    = new AMSDate(new Long(ticks));
            } catch (AMSException ae) {
                Log.log(1, ae, "MediaContent.contentModifiedTime for: " + name +
                                       " could not be included");
            }
        }
        
        if (mc.metadataModifiedTime == null) { // bad
            Log.log(2, "MediaContent.metadataModifiedTime is null for: " + name);
        } else {
            long ticks = mc.metadataModifiedTime.toPcr();
            
            try {
                ams_modificationDate = new AMSDate(new Long(ticks));
            } catch (AMSException ae) {
                Log.log(1, ae, "MediaContent.metadataModifiedTime for: " + name +
                                       " could not be included");
            }
        }

        if (mc.audioSamplingRate == null) { // bad bad bad
            Log.log(2, "MediaContent.audioSamplingRate is null for: " + name);
        } else {
            ams_sampRate = (String)audioRates.get(new Integer(mc.audioSamplingRate.toValue()));
        }
        
        if (mc.timecodeType == null) { // bad bad bad
            Log.log(2, "MediaContent.timecodeType is null for: " + name);
        } else {
            // The timecode type's number comes from value(), not toValue() as for the other enums.
            ams_tc = (String)timecodeTypes.get(new Integer(mc.timecodeType.value()));
        }
        
        Hashtable metadata = new Hashtable();
        
        // These three come from primitive fields, so they are wrapped and always present, even
        // when zero.
        metadata.put("BitRate",                   new Long(bitRate));
        metadata.put("MediaFileSize",             new Long(fileSize));
        metadata.put("DropFrame",                 new Boolean(dropMode));
        // Hashtable rejects null values, so each optional entry is guarded and simply absent when
        // unknown.
        if(type               != null) metadata.put("StreamType",               type);
        if(ams_duration       != null) metadata.put("Duration",                 ams_duration);
        if(ams_creationDate   != null) metadata.put("CreationDate",             ams_creationDate);
        if(ams_creationDate2  != null) metadata.put("ContentModificationDate",  ams_creationDate2);
        if(ams_modificationDate != null) metadata.put("ModificationDate",       ams_modificationDate);
        if(ams_ratio          != null) metadata.put("VideoFrameRate",           ams_ratio);
        if(ams_sampRate       != null) metadata.put("AudioSampleRate",          ams_sampRate);
        if(ams_tc             != null) metadata.put("TimecodeType",             ams_tc);
        
        
        return metadata;
    }
}
