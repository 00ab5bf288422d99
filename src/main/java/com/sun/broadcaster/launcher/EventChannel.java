package com.sun.broadcaster.launcher;

import java.util.EventObject;
import java.util.Vector;

/**
 * A named channel inside one VM: each posted event is handed, in the
 * poster's thread, to every registered ApplicationListener. The Launcher
 * keeps one channel per name (getEventChannel), so applications started
 * from it can talk to each other.
 */
public class EventChannel {
    private String _name;
    private Vector _consumers = new Vector(5,5);

    public EventChannel(String name) {
	_name = name;
    }

    public void registerConsumer(ApplicationListener appl) {
	_consumers.addElement(appl);
    }

    public void unregisterConsumer(ApplicationListener appl) {
	_consumers.removeElement(appl);
    }

    /**
     * A listener that registers or unregisters while the event is being
     * delivered does not change who receives this event.
     */
    public void postEvent(EventObject ev) {
	Object[] consumers = _consumers.toArray();
	for (int i=0; i<consumers.length; i++)
	    ((ApplicationListener)consumers[i]).messageReceived(ev);
    }
}
