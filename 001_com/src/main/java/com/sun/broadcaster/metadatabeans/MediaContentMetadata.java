package com.sun.broadcaster.metadatabeans;

import com.sun.broadcaster.vssmbeans.AudioSamplingRate;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.types.AMSDate;
import com.sun.mediametadata.types.AMSRatio;
import com.sun.mediametadata.types.AMSTime;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.TimecodeType;

import java.util.Hashtable;

/* ***************************************************
 * Class: MediaContentMetadata
 * Description: Utility class, containing a function to extract metadata from the VSSM
 *              MediaContent structure and encode it into a Hashtable.
 */

public class MediaContentMetadata {

    // conversion tables used by getMetadata
    private static Hashtable frameRates       = new Hashtable(); 
    private static Hashtable audioRates       = new Hashtable(); 
    private static Hashtable timecodeTypes    = new Hashtable(); 
    /**
     * static initializer for private conversion tables
     */
    static {
        
        //      frame-rates
        try {
            // Codes 0 to 7 map to exact frame-rate ratios, e.g. code 3 is 30000/1001, about 29.97
            // fps. If one ratio fails to parse, the entries after it are not added, and lookups of
            // those codes return null.
            frameRates.put(new Integer(  0 ),  new AMSRatio("24000/1001") );
            frameRates.put(new Integer(  1 ),  new AMSRatio("24/1") );
            frameRates.put(new Integer(  2 ),  new AMSRatio("25/1") );
            frameRates.put(new Integer(  3 ),  new AMSRatio("30000/1001") );
            frameRates.put(new Integer(  4 ),  new AMSRatio("30/1") );
            frameRates.put(new Integer(  5 ),  new AMSRatio("50/1") );
            frameRates.put(new Integer(  6 ),  new AMSRatio("60000/1001") );
            frameRates.put(new Integer(  7 ),  new AMSRatio("60/1") );
           } catch (AMSException e) {
             Log.log(1, e, "static initializer for MediaContentMetadata failed when creating frame-rates");
          }  


        //      audio-rates
        audioRates.put(new Integer( 0 ), AudioSamplingRate.R44_1K.toIDString());
        // Codes 0, 1 and 2 map to the 44.1k, 48k and 32k rate IDs. Any other code yields null, and
        // AudioSampleRate is left out.
        audioRates.put(new Integer( 1 ), AudioSamplingRate.R48K.toIDString());
        audioRates.put(new Integer( 2 ), AudioSamplingRate.R32K.toIDString());

        //      timecode-types
        timecodeTypes.put(new Integer( 0 ), TimecodeType.NTSC_NON_DROP.getLabel());
        // Codes 0 to 4 map to timecode labels. An unknown code leaves TimecodeType out.
        timecodeTypes.put(new Integer( 1 ), TimecodeType.NTSC_DROP.getLabel());
        timecodeTypes.put(new Integer( 2 ), TimecodeType.PAL.getLabel());
        timecodeTypes.put(new Integer( 3 ), TimecodeType.MPAL_NON_DROP.getLabel());
        timecodeTypes.put(new Integer( 4 ), TimecodeType.MPAL_DROP.getLabel());
    }

    /**
     * Form a Hashtable containing metadata for consumption by the AMS Server
     *
     * The protocol between VSSM and the AMS Server has values stored in MediaContent
     * in terms of integer codes (mostly). These are converted to StringIDs, AMSDates,
     * and AMSRatios, which are suitable to becoming MediaMetadata.
     *
     * If any properties in MediaContent are null or can't be converted, they
     * are left out of the table.
     *
     * @param content the MediaContent structure from VSSM.
     * @return a Hashtable of the converted metadata.
     */
    public static Hashtable getMetadata( MediaContent content ) {
        // copies of simple things from MediaContent
        String name   = content.name;
        // content must not be null. name is used only in log messages and is not stored in the
        // table.
        String type   = content.type;
        
        long bitRate          = content.bitRate;
        long lengthInBytes    = content.lengthInBytes;
        boolean isDropFrame   = content.isDropFrame;

        //      properties to convert:
        AMSTime duration = null;
        AMSDate creationDate = null;
        AMSDate contentModificationDate = null;
        AMSDate metadataModificationDate = null;
        AMSRatio frameRate  = null;
        String audioRate = null;
        String timecode  = null;
    
        // convert VideoFrameRate
        if ( content.videoFrameRate == null )
            Log.log( 2, "MediaContent.videoFrameRate is null for: " + name );
        else
            frameRate = (AMSRatio) frameRates.get(new Integer(content.videoFrameRate.toValue()));

        // convert Duration
        if(content.duration == null)
            Log.log(2, "MediaContent.duration is null for: " + name);
        else if (content.duration.toPcr() < 0) 
            Log.log(2, "MediaContent.duration is negative for: " + name);
        else if (frameRate == null)
            Log.log(2, "MediaContent.duration cannot be set for: " + name + " because frame rate unknown");
        else {
            // Duration is computed from PCR ticks and the converted frame rate. The frame-rate
            // conversion must therefore run first, and an unknown frame-rate code also drops
            // Duration.
            try {
                duration = AMSTime.getTimecodeFromTicks( content.duration.toPcr(),
                                                         frameRate.getNumer(),
                                                         frameRate.getDenom() );
            } catch (AMSException e) {
                Log.log(1, e, "MediaContent.duration for: " + name + " could not be included");
            }
        }


        // crack VSSMTimes into AMSDate
        if (content.contentModifiedTime == null)
            Log.log(2, "MediaContent.contentModifiedTime is null for: " + name);
        else {
            long ticks = content.contentModifiedTime.toPcr();

	    try {
		// Creation and content-modification dates both come from contentModifiedTime; no separate
		// creation time is read.
		creationDate = new AMSDate(new Long(ticks));
		contentModificationDate = new AMSDate(new Long(ticks));
	    } catch (AMSException e) {
		Log.log(1, e, "MediaContent.contentModifiedTime for: " + name + " could not be included");
	    }
        }

        if (content.metadataModifiedTime == null)
            Log.log(2, "MediaContent.metadataModifiedTime is null for: " + name);
        else {
            long ticks = content.metadataModifiedTime.toPcr();

	    try {
		metadataModificationDate = new AMSDate(new Long(ticks));
	    } catch (AMSException e) {
		Log.log(1, e, "MediaContent.metadataModifiedTime for: " + name + " could not be included");
	    }
        }


        // convert audioSamplingRate
        if ( content.audioSamplingRate == null )
            Log.log( 2, "MediaContent.audioSamplingRate is null for: " + name );
        else
            audioRate = (String) audioRates.get(new Integer(content.audioSamplingRate.toValue()));


        // convert timecodeType
        if ( content.timecodeType == null )
            Log.log( 2, "MediaContent.timecodeType is null for: " + name );
        else
            timecode = (String) timecodeTypes.get(new Integer(content.timecodeType.value()));


        //Form and return the metadata Hashtable
        Hashtable h = new Hashtable();
        // These three are primitives, so they are always present. Zero or false is stored as-is,
        // not omitted.
        h.put("BitRate", new Long(bitRate));
        h.put("MediaFileSize", new Long(lengthInBytes));
        h.put("DropFrame", new Boolean(isDropFrame));

        // Hashtable rejects null values, so each optional entry is added only when its conversion
        // produced a value.
        if(type !=null) {
            h.put("StreamType", type);
        }
    

        if (duration != null) {
	    h.put("Duration", duration);
	}
        if (creationDate != null) {
            h.put("CreationDate", creationDate);
        }
        if (contentModificationDate != null) {
	    h.put("ContentModificationDate", contentModificationDate);
	}
        if (metadataModificationDate != null) {
	    h.put("ModificationDate", metadataModificationDate);
	}

        if (frameRate != null) {
	    h.put("VideoFrameRate", frameRate);
	}
        if (audioRate != null) {
	    h.put("AudioSampleRate", audioRate);
	}
        if (timecode != null) {
	    h.put("TimecodeType", timecode);
	}
        
        // Each call returns a new table.
        return h;
    }
}
