package com.sun.broadcaster.vssmbeans;

/**
 * Timecode portion of the bean control interface
 */
public interface InputTimecodeControlIF  {
    /**
     * <p> Sets the timecode format on the input. The supported
     * formats can be obtained from the UI info of the bean.</p>
     *
     * @param format the timecode format
     * @exception VSSMException 
     */
    public void setInputTimecodeFormat(TimecodeFormat format)
        throws VSSMException;
}
