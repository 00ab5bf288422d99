package com.sun.broadcaster.browser;

/**
   The EventReceiverInterface is an interface for the object that receives callback
   notifications.
*/
public interface EventReceiverInterface
{
  /** 
    the method that receives callback notification.
  */
  public void Notify(java.lang.Object source, long type, Object event, Object extra);
  
}
