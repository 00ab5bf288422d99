package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Time;

/**
 * Video File bean "Source Control" interface definition
 */
public interface InputVideoFileControlIF {
    /**
     * <p>Sets the source segment to be played.</p> 
     *
     * @param fileURL the VBM URI for the video file
     * @param inTime start time of the segment
     * @param outTime end time of the segment
     * @param ignoreErrors true if decoding errors are ignored
     * @exception VSSMException
     * @see #getInputFileSegment
     */ 
    public void setInputFileSegment(String fileURL,
                                    Time inTime,
                                    Time outTime,
                                    boolean ignoreErrors)
        throws VSSMException;


    /**
     * Retrieves the currently selected video file segment settings
     * @return the selected video file, in time, out time and duration
     * <p>
     * @exception VSSMException
     */ 
    public VideoFileSegment getInputFileSegment()
        throws VSSMException;
}
