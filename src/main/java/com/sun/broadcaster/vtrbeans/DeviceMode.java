/*
 * Encodes VTR transport modes as single-bit flags, each wrapped in a shared DeviceMode; a combined
 * mode is the OR of its bits.
 */
package com.sun.broadcaster.vtrbeans;

import java.io.Serializable;

/**
 * Indicates the mode of a VTR device. The enumeration values are
 * STOP, PAUSE, PLAY, RECORD, RECORDPAUSE, FASTFORWARD and 
 * REWIND.
 *
*/
public final class DeviceMode implements Serializable {
  
  public static final int _STOP = 0x1;
  public static final int _PAUSE = 0x2;
  public static final int _PLAY = 0x4;
  public static final int _RECORD = 0x8;
  /**
   * 0x8 | 0x2 gives 0xA, so a test such as (_value & _PAUSE) != 0 holds for both PAUSE and
   * RECORD_PAUSE.
   */
  public static final int _RECORD_PAUSE = _RECORD | _PAUSE;
  public static final int _FAST_FORWARD = 0x10;
  public static final int _REWIND = 0x20;
  
  public static DeviceMode STOP = new DeviceMode(_STOP);
  public static DeviceMode PAUSE = new DeviceMode(_PAUSE);
  public static DeviceMode PLAY = new DeviceMode(_PLAY);
  public static DeviceMode RECORD = new DeviceMode(_RECORD);
  public static DeviceMode RECORD_PAUSE = new DeviceMode(_RECORD_PAUSE);
  public static DeviceMode FAST_FORWARD = new DeviceMode(_FAST_FORWARD);
  public static DeviceMode REWIND = new DeviceMode(_REWIND);
  
  public int _value;
  
  /* constructor */
  public DeviceMode() {}
  
  /**
   * Stores the given code unchecked; the no-argument constructor instead leaves _value at 0, which
   * matches no mode bit.
   */
  public DeviceMode(int value) {
    _value = value;
  }
}
