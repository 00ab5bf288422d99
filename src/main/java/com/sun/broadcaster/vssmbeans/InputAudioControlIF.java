package com.sun.broadcaster.vssmbeans;

/**
 * Audio Input portion of the bean control interface
 */
public interface InputAudioControlIF {
    /**
     * <p> Sets the audio presentation level on the input.
     * The valid range of values can be obtained from the UI info
     * of the bean.</p>
     *
     * @param level the audio level (dB) above the M-OU&amp;s
     * default decibel level configuration
     * @exception VSSMException
     */
    public void setInputAudioLevel(float level)
        throws VSSMException;
    /**
     * <p> Sets the audio foramat on the input. The supported set
     * formats can be obtained from the UI info of the bean.</p>
     *
     * @param format the audio format
     * @exception VSSMException
     */
    public void setInputAudioFormat(AudioFormat format)
        throws VSSMException;
}
