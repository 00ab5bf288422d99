package com.sun.broadcaster.vssmbeans;

/**
 * Interface OutputTimecodeControlIF
 * 
 *
 *
 */
public interface OutputTimecodeControlIF  {
    
	/**
	 * Sets the timecode format used on the output.
	 */
	public  void  setOutputTimecodeFormat(TimecodeFormat tf) throws VSSMException;

}
// END INTERFACE DEFINITION OutputTimecodeControlIF
