/*
 * Wraps seven detailed error codes, 0 to 6, in shared instances. The table in DeviceCtrlException
 * pairs them with classes: ERR_INIT_SYS, ERR_INIT_DAEMON and ERR_PROT_UNK with ERR_CLASS_CONFIG,
 * ERR_CMD_NOT_THIS_PROT and ERR_NOT_THIS_MODE with ERR_CLASS_CMD, ERR_XMIT with ERR_CLASS_IO, and
 * ERR_OK with ERR_CLASS_OK.
 */
package com.sun.broadcaster.vtrbeans;

/**
 * The enumeration values are ERR_OK, ERR_INIT_SYS, ERR_INIT_DAEMON, 
 * ERR_PROT_UNK, ERR_CMD_NOT_THIS_PROT, ERR_NOT_THIS_MODE,ERR_XMIT.
*/

public final class DeviceCtrlError {
  
  public static final int _ERR_OK = 0;
  public static final int _ERR_INIT_SYS = 1;
  public static final int _ERR_INIT_DAEMON = 2;
  public static final int _ERR_PROT_UNK = 3;
  public static final int _ERR_CMD_NOT_THIS_PROT = 4;
  public static final int _ERR_NOT_THIS_MODE = 5;
  public static final int _ERR_XMIT = 6;
  
  public static DeviceCtrlError ERR_OK = new DeviceCtrlError(_ERR_OK);
  public static DeviceCtrlError ERR_INIT_SYS = new DeviceCtrlError(_ERR_INIT_SYS);
  public static DeviceCtrlError ERR_INIT_DAEMON = new DeviceCtrlError(_ERR_INIT_DAEMON);
  public static DeviceCtrlError ERR_PROT_UNK = new DeviceCtrlError(_ERR_PROT_UNK);
  public static DeviceCtrlError ERR_CMD_NOT_THIS_PROT = new DeviceCtrlError(_ERR_CMD_NOT_THIS_PROT);
  public static DeviceCtrlError ERR_NOT_THIS_MODE = new DeviceCtrlError(_ERR_NOT_THIS_MODE);
  public static DeviceCtrlError ERR_XMIT = new DeviceCtrlError(_ERR_XMIT);
  
  /**
   * A new DeviceCtrlError with the same code is a distinct object, so match on this field.
   */
  public int _value;
  
  /* constructor */
  public DeviceCtrlError(int value) {
    _value = value;
  }
}
