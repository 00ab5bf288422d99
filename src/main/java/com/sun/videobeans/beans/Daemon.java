package com.sun.videobeans.beans;

/**
 * Marker for Video Beans that run as one daemon instance per bean name: the
 * factory creates the bean once (initializeDaemon) and every proxy shares it,
 * so closing a proxy does not close the bean.
 */
public interface Daemon {
}
