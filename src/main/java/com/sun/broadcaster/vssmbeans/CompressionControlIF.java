package com.sun.broadcaster.vssmbeans;

/**
 * CompressionControlIF is an interface for setting audio, video
 * and mux compression parameters.
 *
 */
public interface CompressionControlIF {

    /**
     * Set the audio sampling rate
     *
     * @param		rate		sampling rate
     * @exception	VSSMException	VSSM Internal error
     */
    public void setAudioSamplingRate(AudioSamplingRate rate) throws VSSMException;
    
    /**
     * Set the audio compression rate 
     *
     * @param		rate		compression rate
     * @exception	VSSMException	VSSM Internal error
     */
    public void setAudioCompressionRate(long rate) throws VSSMException;
    
    /**
     * Set the video frame rate
     *
     * @param		rate		frame rate
     * @exception	VSSMException	VSSM Internal error
     */
    public void setVideoFrameRate(VideoFrameRate rate) throws VSSMException;
    
    /**
     * Set the video compression rate
     *
     * @param		rate		compression rate
     * @exception	VSSMException	VSSM Internal error
     */
    public void setVideoCompressionRate(long rate) throws VSSMException;
    
    /**
     * Set the mux compression rate 
     *
     * @param		rate		compression rate
     * @exception	VSSMException	VSSM Internal error
     */
    public void setMuxCompressionRate(long rate) throws VSSMException;

}
