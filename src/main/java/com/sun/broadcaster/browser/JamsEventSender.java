/*
 * Wraps an EventSender, forwarding registration and broadcasts to it, and holds one int value
 * whose changes and reads are announced as events. SetValue stores the value and then sends
 * VALUE_SET through Broadcast. GetValue sends VALUE_RETRIEVED through BroadcastAsync and returns
 * the value. Exceptions from those two sends are swallowed, so the stored value is kept even if
 * notification fails; the interface methods pass exceptions on to the caller.
 */
package com.sun.broadcaster.browser;

public class JamsEventSender implements EventSenderInterface
{
    public static final long VALUE_SET = JamsEventReceiver.VALUE_SET;
    public static final long ASSET_DATA_MODEL_CHANGED = 
                                        JamsEventReceiver.ASSET_DATA_MODEL_CHANGED;
    EventSender eventSender = new EventSender();
    /**
     * Changed only through SetValue; each of the two value events carries this value, boxed, as
     * its argument.
     */
    int value;
    
    public void SetValue(int newValue)
    {
        value = newValue;

	try
	{
	    Broadcast(VALUE_SET, new Integer(value));
	}
	catch (Exception e)  
        {
	} 
    };

    public int GetValue()
    {
	try
	{
	    BroadcastAsync(JamsEventReceiver.VALUE_RETRIEVED, new Integer(value));
	}
	catch (Exception e)
	{
	}

	return value;
    };

// EventSenderInterface methods

    public void RegisterEventReceiver(
				      EventReceiverInterface aReceiver,
				      Object aClientData
				     ) throws Exception 
    {
	eventSender.RegisterEventReceiver(aReceiver, aClientData);
    };

    public void UnregisterEventReceiver(
					EventReceiverInterface aReceiver
					) throws Exception 
    {
	eventSender.UnregisterEventReceiver(aReceiver);
    };
    
    public void Broadcast(
			  long eventCode,
			  Object arguments
			 ) throws Exception
    {
	eventSender.Broadcast(eventCode, arguments);
    };

    public void Broadcast(
			  Object sender,
			  long eventCode,
			  Object arguments
			 ) throws Exception
    {
	eventSender.Broadcast(sender, eventCode, arguments);
    };

    public void BroadcastAsync(
				long eventCode,
				Object arguments
			       ) throws Exception
    {
	eventSender.BroadcastAsync(eventCode, arguments);
    };

    public void BroadcastAsync(
				Object sender,
				long eventCode,
				Object arguments
			       ) throws Exception
    {
	eventSender.BroadcastAsync(sender, eventCode, arguments);
    };

}
