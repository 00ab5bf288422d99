/*
 * Serializable pair of a value and its ValueDescriptorType; Repository writes and rebuilds arrays
 * of these as indexed possible-value entries.
 */
package com.sun.videobeans;

import java.io.Serializable;

public final class ValueDescriptor  implements Serializable {

    public ValueDescriptorType type;

    public Object value;

    public ValueDescriptor() {
    }

    public ValueDescriptor(ValueDescriptorType type, Object value) {
        this.type = type;
        this.value = value;
    }

}
