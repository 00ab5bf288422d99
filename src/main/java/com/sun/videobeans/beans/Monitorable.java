package com.sun.videobeans.beans;

/**
 * A Video Bean that reports the state of its device.
 */
public interface Monitorable {

  /**
   * get the current state of the device
   *
   * @return one of the MonitorableState constants
   */
  public MonitorableState getStatus() throws Exception;
}
