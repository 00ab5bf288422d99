package com.sun.broadcaster.vssmbeans;

/**
 * Interface OutputVideoControlIF
 * 
 *
 *
 */
public interface OutputVideoControlIF   {
    
	/**
	 * Sets the video format used on the output.
	 */
	public  void  setOutputVideoFormat(VideoFormat vf) throws VSSMException;

}
// END INTERFACE DEFINITION OutputVideoControlIF
