/*
 * Maps four audio formats to int codes 0 to 3, each wrapped in a shared AudioType; since equals is
 * not overridden, compare _value rather than instances.
 */
package com.sun.broadcaster.vtrbeans;

import java.io.Serializable;

public final class AudioType implements Serializable {
  
  public static final int _MONO = 0;
  public static final int _STEREO = 1;
  public static final int _PCM = 2;
  public static final int _DOLBY_AC3 = 3;
  
  public static AudioType MONO = new AudioType(_MONO);
  public static AudioType STEREO = new AudioType(_STEREO);
  public static AudioType PCM = new AudioType(_PCM);
  public static AudioType DOLBY_AC3 = new AudioType(_DOLBY_AC3);
  
  public int _value;
  
  /* constructor */
  public AudioType(int value) {
    _value = value;
  }
}
