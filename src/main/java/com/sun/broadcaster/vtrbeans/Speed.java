package com.sun.broadcaster.vtrbeans;

import java.io.Serializable;

/**
 * The speed of a deck's tape transport, a value class of the VTR beans
 * like DeviceMode. Client creates one only to have the class loaded.
 */
public final class Speed implements Serializable {

  /* constructor */
  public Speed() {}
}
