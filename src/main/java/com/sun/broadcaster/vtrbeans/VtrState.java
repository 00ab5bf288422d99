/*
 * Groups package-visible fields for a device's power, load, position time counter and mode; the
 * DeviceState methods leave those fields unchanged.
 */
package com.sun.broadcaster.vtrbeans;

import com.sun.videobeans.util.Time;

public class VtrState {

    public VtrState() {
	this.power = power;
	this.load = load;
    }

    public void DeviceState(int power, int load, Time positionTimeCounter, int deviceMode) {
    }

    public void DeviceState(int power, int load, String positionTimeCounter, int deviceMode) {
    }


    int	power;
    int	load;

    Time positionTimeCounter;
    
    int	deviceMode;

}
