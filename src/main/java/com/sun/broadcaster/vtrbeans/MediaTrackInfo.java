/*
 * Serializable record of whether video, audio and timecode were recorded on a medium, plus the
 * audio type, with each field set from the matching argument of the four-argument constructor.
 */
package com.sun.broadcaster.vtrbeans;

import java.io.Serializable;

/* IDL structure itself */

public class MediaTrackInfo implements Serializable {
  
   boolean videoRecorded;
   boolean audioRecorded;
   AudioType audioType;
   /**
    * A presence flag; it is a boolean, not a timecode value.
    */
   boolean timeCode;

  
  /**
   * Leaves all three flags false and audioType null.
   */
  public MediaTrackInfo() {}
  
  public MediaTrackInfo(boolean _videoRecorded,
      boolean _audioRecorded, AudioType _audioType, boolean _timeCode) {
		  
      videoRecorded = _videoRecorded;
      audioRecorded = _audioRecorded;
      audioType = _audioType;
      timeCode = _timeCode;
    }
  }
