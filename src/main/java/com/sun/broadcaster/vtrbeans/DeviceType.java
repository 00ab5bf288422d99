/*
 * Wraps eight kinds of controlled device, numbered 0 to 7 in sequence, in shared DeviceType
 * instances; unlike DeviceMode these are plain codes, not bit flags, so compare _value with ==
 * rather than masking.
 */
package com.sun.broadcaster.vtrbeans;

import java.io.Serializable;

/**
 * Indicates the type of device controlled by this device controller.
 * The enumeration values are NO_DEVICE, TRANSPORT, VIDEO_SWITCHER, KEY_BOARD
 * AUDIO_SWITCHER, RELAY, UN_KNOWN and ALL_DEVICES.
*/

public final class DeviceType implements Serializable {
  
  public static final int _NO_DEVICE = 0;
  public static final int _TRANSPORT = 1;
  public static final int _VIDEO_SWITCHER = 2;
  public static final int _KEY_BOARD = 3;
  public static final int _AUDIO_SWITCHER = 4;
  public static final int _RELAY = 5;
  public static final int _UNKNOWN = 6;
  public static final int _ALL_DEVICES = 7;
  
  public static DeviceType NO_DEVICE = new DeviceType(_NO_DEVICE);
  public static DeviceType TRANSPORT = new DeviceType(_TRANSPORT);
  public static DeviceType VIDEO_SWITCHER = new DeviceType(_VIDEO_SWITCHER);
  public static DeviceType KEY_BOARD = new DeviceType(_KEY_BOARD);
  public static DeviceType AUDIO_SWITCHER = new DeviceType(_AUDIO_SWITCHER);
  public static DeviceType RELAY = new DeviceType(_RELAY);
  public static DeviceType UN_KNOWN = new DeviceType(_UNKNOWN);
  /**
   * The field is UN_KNOWN while its code constant is _UNKNOWN, so a search for one name does not
   * find the other.
   */
  public static DeviceType ALL_DEVICES = new DeviceType(_ALL_DEVICES);
  
  /**
   * Callers read the code here, since equals is not overridden.
   */
  public int _value;
  
  /* constructor */
  public DeviceType(int value) {
    _value = value;
  }
}
