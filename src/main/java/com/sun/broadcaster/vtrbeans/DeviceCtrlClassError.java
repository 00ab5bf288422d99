/*
 * Wraps five error classes, codes 0 to 4, in shared instances; DeviceCtrlException keeps such a
 * class code as an int beside a detailed DeviceCtrlError code, with ERR_XMIT for example grouped
 * under ERR_CLASS_IO. Unlike the sibling enumerations it is not Serializable.
 */
package com.sun.broadcaster.vtrbeans;

/**
 * Indicates the classification of error. The enumeration values
 * are ERR_CLASS_OK, ERR_CLASS_CONFIG, ERR_CLASS_CMD, ERR_CLASS_IO 
 * and ERR_CLASS_PROTOCOL.
 *
 */

public final class DeviceCtrlClassError {
  
  public static final int _ERR_CLASS_OK = 0;
  public static final int _ERR_CLASS_CONFIG = 1;
  public static final int _ERR_CLASS_CMD = 2;
  public static final int _ERR_CLASS_IO = 3;
  public static final int _ERR_CLASS_PROTOCOL = 4;
  
  public static DeviceCtrlClassError ERR_CLASS_OK = new DeviceCtrlClassError(_ERR_CLASS_OK);
  public static DeviceCtrlClassError ERR_CLASS_CONFIG = new DeviceCtrlClassError(_ERR_CLASS_CONFIG);
  public static DeviceCtrlClassError ERR_CLASS_CMD = new DeviceCtrlClassError(_ERR_CLASS_CMD);
  public static DeviceCtrlClassError ERR_CLASS_IO = new DeviceCtrlClassError(_ERR_CLASS_IO);
  public static DeviceCtrlClassError ERR_CLASS_PROTOCOL = new DeviceCtrlClassError(_ERR_CLASS_PROTOCOL);
  
  /**
   * Instances are matched by this value, as equals is not overridden.
   */
  public int _value;
  
  /* constructor */
  public DeviceCtrlClassError(int value) {
    _value = value;
  }
}
