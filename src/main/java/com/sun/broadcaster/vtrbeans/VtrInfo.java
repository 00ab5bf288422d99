/*
 * Holds identifying strings for a tape device: vendor and model IDs in private fields with
 * getters, and name, port, protocol, node and transport as public fields.
 */
package com.sun.broadcaster.vtrbeans;

import java.io.Serializable;

public class VtrInfo implements Serializable {

    VtrInfo() {
        this.vendorId = vendorId;
        this.modelId = modelId;
        this.vtrName = getVtrName();
        this.vtrName = vtrName;
        this.portName = portName;
        this.protocol = protocol;
        this.nodeName = nodeName;
    }

    VtrInfo(String vendorId, String modelId, String vtrName) {
        this.vendorId = vendorId;
        this.modelId = modelId;
        this.vtrName = vtrName;
    }

    /**
     * Returns a constant literal and never reads the vtrName field.
     */
    public String getVtrName() {
        return "SONY";
    }

    public String getModelId() {
        return modelId;
    }

    public String getVendorId() {
        return vendorId;
    }

    private String vendorId;
    private String modelId;

    public String vtrName;
    public String portName;
    public String protocol;
    public String nodeName;
    public String transport;
}
