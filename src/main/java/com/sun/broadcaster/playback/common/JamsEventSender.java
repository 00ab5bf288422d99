/*
 * Holds an int value and passes every EventSenderInterface call on to one EventSender it owns.
 * SetValue broadcasts VALUE_SET on the caller's thread, and GetValue posts VALUE_RETRIEVED to the
 * queue, both with the value boxed as args.
 */
package com.sun.broadcaster.playback.common;

/**
 * JamsEventSender
 */
public class JamsEventSender implements EventSenderInterface
{
    public static final long VALUE_SET = 2;
    public static final long ASSET_DATA_MODEL_CHANGED = 3;
    

    /**
     * Creating this EventSender starts its dispatch thread, so each JamsEventSender brings one
     * thread with it.
     */
    EventSender eventSender = new EventSender();
    int value;

    public void SetValue(int theValue) { value = theValue; 
      try
      {
      // Every receiver's Notify runs before SetValue returns; any exception reaching here is
      // dropped.
      Broadcast(VALUE_SET, new Integer(value));
      }
      catch (Exception e) {}
     }

    public int GetValue() 
    { 
      try
      {
        // Returns before receivers are notified; they get the value boxed at this call, even if
        // SetValue changes it before dispatch.
        BroadcastAsync(JamsEventReceiver.VALUE_RETRIEVED, new Integer(value));
      }
      catch (Exception e) {}
      return value; }

    
    // Interface:
    public void RegisterEventReceiver(EventReceiverInterface receiver, Object clientData) 
        throws Exception
        {
          eventSender.RegisterEventReceiver(receiver, clientData);
        }

    public void UnregisterEventReceiver(EventReceiverInterface receiver)
        throws Exception
        {
          eventSender.UnregisterEventReceiver(receiver);
        }

    public void Broadcast(long eventId, Object args) 
        throws Exception
        {
          eventSender.Broadcast(eventId, args);
        }
  
    public void Broadcast(Object sender, long eventId, Object args) 
        throws Exception
        {
          eventSender.Broadcast(sender, eventId, args);
        }

    public void BroadcastAsync(long eventId, Object args) 
        throws Exception
        {
          eventSender.BroadcastAsync(eventId, args);
        }

    public void BroadcastAsync(Object sender, long eventId, Object args) 
        throws Exception
        {
          eventSender.BroadcastAsync(sender, eventId, args);
        }
  
}
