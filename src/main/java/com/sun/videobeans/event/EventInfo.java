/*
 * Holds a stored event, the supplier's bytes and a count of pending deliveries. NotifyThread calls
 * unreference after each successful notify, and isReferenced stays true while the count is above
 * zero. Every change to the count locks the object itself.
 */
package com.sun.videobeans.event;

import com.sun.videobeans.util.Log;

public class EventInfo {
  public final byte[] supplier;
  public final int type;
  public final int code;
  public final long time;
  public final byte[] info;
  private int    mRefCnt;

  public EventInfo(byte[] supplier_, int type_, int code_, long time_, byte[] info_, int refCnt_) {
    supplier = supplier_; type = type_; code = code_; time = time_; info = info_; mRefCnt = refCnt_;
  }
  public boolean isReferenced() {
    synchronized(this) {
      return (mRefCnt > 0);
    }
  }
  public void reference() {
      synchronized(this) {
	  ++mRefCnt;
      }
  }
  public void unreference() {
      synchronized(this) {
	  --mRefCnt;
	  Log.assert_(mRefCnt >= 0, "Error: Unexpected condition of EventInfo");
      }
  }
}
