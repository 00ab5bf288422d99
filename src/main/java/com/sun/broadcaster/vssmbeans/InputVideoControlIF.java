package com.sun.broadcaster.vssmbeans;

/**
 * Video portion of the bean control interface
 */
public interface InputVideoControlIF {
    /**
     * <p>Sets the video foramat (for example, NTSC/PAL) on the
     * input. The supported set formats can be obtained from the UI
     * info of the bean.</p> 
     *
     * @param format the video format
     * @exception VSSMException
     */
    public void setInputVideoFormat(VideoFormat format)
        throws VSSMException;
}
