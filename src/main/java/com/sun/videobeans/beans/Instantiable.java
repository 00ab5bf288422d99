package com.sun.videobeans.beans;

/**
 * Marker for Video Beans whose factories may be added and removed at run time
 * (Vbm.createVideoBeanFactory / removeVideoBeanFactory).
 */
public interface Instantiable {
}
