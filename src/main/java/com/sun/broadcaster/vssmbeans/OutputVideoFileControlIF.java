/*
 * Contract for selecting an output's file segment by location and time range, and reading it back.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Time;

/**
 * Interface OutputVideoFileControlIF
 * 
 *
 *
 */
public interface OutputVideoFileControlIF   {
    
	public  void  setOutputFileSegment(String vbm, Time start, Time end) throws VSSMException;
    	public  VideoFileSegment  getOutputFileSegment() throws VSSMException;

}
// END INTERFACE DEFINITION OutputVideoFileControlIF
