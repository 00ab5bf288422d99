/*
 * Defines the event codes shared by senders and receivers, and a default Notify that only logs. In
 * that log only codes 1 and 2 get a name; every other code prints as Unknown. The device panel
 * subclasses this and overrides Notify to act on the load, unload and change codes.
 */
package com.sun.broadcaster.browser;

public class JamsEventReceiver implements EventReceiverInterface
{
    /**
     * Codes run from 1 to 8 and are longs; the device panel casts them to int for its switch.
     */
    public static final long VALUE_RETRIEVED = 1;
    public static final long VALUE_SET = 2;
    public static final long ASSET_DATA_MODEL_CHANGED = 3;
    public static final long STUDIO_TREE_CHANGED = 4;
    public static final long ASSET_DATA_MODEL_UNLOADED = 5;
    public  static final long ASSET_DATA_MODEL_LOADED = 6;
    public  static final long DEVICE_DATA_MODEL_UNLOADED = 7;
    public  static final long DEVICE_DATA_MODEL_LOADED = 8;

    public void Notify(
                       Object sender, 
                       long eventCode, 
                       Object arguments, 
                       Object clientData
                      )
    {
        String event="Unknown";
        
        if (eventCode==VALUE_RETRIEVED) 
            event="VALUE_RETRIEVED";
        else if (eventCode==VALUE_SET) 
            event="VALUE_SET";

        System.out.println ("Received event " + 
                            event + 
                            " from sender " + 
                            sender + 
                            " with arguments " + 
                            arguments + 
                            " and clientData " + 
                            clientData);
    };
}
