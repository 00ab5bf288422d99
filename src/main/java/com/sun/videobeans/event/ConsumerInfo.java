/*
 * Per-consumer delivery state: the remote reference, its cookie, a count of failed deliveries, the
 * index of the next event to deliver, and a flag saying whether a NotifyThread currently owns the
 * consumer. Position and the flag are guarded by mMutex; the error count is not.
 */
package com.sun.videobeans.event;

public class ConsumerInfo {
  public final com.sun.videobeans.event.Consumer ref;
  public final byte[] cookie;
  private short mError;
  private int mPosition;
  private Object mMutex;
  private boolean mAssigned;

  public ConsumerInfo(com.sun.videobeans.event.Consumer ref_, byte[] cookie_, int position_) {
    ref = ref_; cookie = cookie_; mError = 0; mPosition = position_; mAssigned = false;
    mMutex = new Object();
  }
  
  public void clearErrorCount() { mError = 0; }
  public short getErrorCount()  { return mError; }
  public void incrementErrorCount() { ++mError; }

  public void incrementPosition() { synchronized(mMutex) { ++mPosition; } }
  public void setPosition(int pos){ synchronized(mMutex) { mPosition = pos; } }
  public int getPosition()        { synchronized(mMutex) { return mPosition; } }
  public boolean isAssigned()     { synchronized(mMutex) { return mAssigned; } }
  /**
   * The test and the set happen under one lock, so when two threads race only one gets true, and
   * NotifyThread.assignTask queues the consumer just once.
   */
  public boolean assign() {
    synchronized(mMutex) {
      if (mAssigned) return false;
      mAssigned = true;
    }
    return true;
  }
  public boolean unassign() {
    synchronized(mMutex) {
      if (! mAssigned) return false;
      mAssigned = false;
    }
    return true;
  }
}
