/*
 * Prints every event it is notified of, with its sender, args and clientData, naming only ids 1
 * and 2 and printing Unknown for any other id.
 */
package com.sun.broadcaster.playback.common;

/**
 * JamsEventReceiver implements EventReceiverInterface
 */
public class JamsEventReceiver implements EventReceiverInterface
{
    
  /**
   * Plain numbers, not built with EventSenderUtil.MakeEventId; JamsEventSender sends VALUE_SET
   * from SetValue and VALUE_RETRIEVED from GetValue.
   */
  public static final long VALUE_RETRIEVED = 1;
  public static final long VALUE_SET       = 2;

  public static final long ASSET_DATA_MODEL_CHANGED = 3;
  public static final long STUDIO_TREE_CHANGED      = 4;

  public static final long ASSET_DATA_MODEL_UNLOADED    = 5;
  public static final long ASSET_DATA_MODEL_LOADED      = 6;
  public static final long DEVICE_DATA_MODEL_UNLOADED   = 7;
  public static final long DEVICE_DATA_MODEL_LOADED     = 8;


  public JamsEventReceiver()
  {
  }

  
  // Interface:
  public void Notify(Object sender, long eventId, Object args, Object clientData) 
  { 
    String cmd = "Unknown";

    // Ids 3 through 8, though declared here, fall through to Unknown.
    if ( eventId == VALUE_RETRIEVED ) 
      cmd = "VALUE_RETRIEVED";
    else if ( eventId == VALUE_SET )
      cmd = "VALUE_SET";

   System.out.println( "Received event " + cmd + " from sender " + sender + 
                      " with arguments " + args + " and clientData " + clientData); 
  }

}
