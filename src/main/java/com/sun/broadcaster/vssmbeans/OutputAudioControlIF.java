/*
 * Contract for setting an output's audio gain in decibels and its audio format.
 */
package com.sun.broadcaster.vssmbeans;

/**
 * Interface OutputAudioControlIF
 * 
 *
 *
 */
public interface OutputAudioControlIF   {
    
	public  void setOutputAudioLevel(float gainInDB) throws VSSMException;
	
	public  void  setOutputAudioFormat(AudioFormat audioFormat) throws VSSMException;
}
// END INTERFACE DEFINITION OutputAudioControlIF
