/*
 * Holds a watermark's original, uuid and mark string sets, stored as given without copying.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.util.StringSet;

/**
 * WaterMark.java
 *
 * java-side representation of a watermark
 */
class WaterMark {
    StringSet	original;
    StringSet	uuids;
    StringSet	marks;
    

    WaterMark(StringSet or, StringSet id, StringSet mk) {
        original = or;
        uuids = id;
        marks = mk;
    }

}
