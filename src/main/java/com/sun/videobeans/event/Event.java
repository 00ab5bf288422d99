/*
 * Local, object-valued form of an event. The third constructor copies type, code and time from a
 * NativeEvent and turns its info and cookie bytes into objects through Serializer.toObject,
 * leaving a field null when that conversion throws.
 */
package com.sun.videobeans.event;

import java.io.Serializable;

public final class Event {
    public int type;
    public int code;
    public long time;
    public Serializable info;
    public Serializable cookie;

    public Event() { }

    public Event(int type_, int code_, long time_, Serializable info_, Serializable cookie_) {
	type = type_; code = code_; time = time_; info = info_; cookie = cookie_;
    }

    public Event(NativeEvent e) {
	type = e.type; code = e.code; time = e.time;
	try { info = Serializer.toObject(e.info); }
	catch (Exception _e) { info = null; }
	try { cookie = Serializer.toObject(e.cookie); }
	catch (Exception _e) { cookie = null; }
    }
}
