/*
 * Serializable wire form of an event, with info and cookie kept as raw bytes. NotifyThread fills
 * cookie with the receiving consumer's cookie before delivery.
 */
package com.sun.videobeans.event;

import java.io.Serializable;

public final class NativeEvent implements Serializable {
    public int type;
    public int code;
    public long time;
    public byte[] info;
    public byte[] cookie;

    public NativeEvent() {
    }

    public NativeEvent(int type_, int code_, long time_, byte[] info_, byte[] cookie_) {
        type = type_;
        code = code_;
        time = time_;
        info = info_;
        cookie = cookie_;
    }
}
