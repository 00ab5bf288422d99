package com.sun.broadcaster.vtrbeans;

import java.io.Serializable;

/**
 * The DeviceStatus class abstracts operational information
 * of a Physical VTR.
 * 
 * <p>
 * devMode<br>
 *    this variable shows the current device transport mode of device controller.<br>
 *    valid values include <i>STOP, PAUSE, PLAY, RECORD, FASTFORWARD</i> and <i>REWIND</i>.<br>
 *
 * deviceOffOn<br>
 *    this variable indicates whether the specified VTR is accessible or not.<br>
 *    If the value is <i>FALSE</i>, it means accessible. <i>TRUE</i> means not accessible.<br>
 *
 * getDeviceTime<br>
 *    specified by the Time object for time stamping the notification.<br>
 *
 * deviceType<br>
 *    this variable signifies the type of device controlled by this device controller<br>
 *    valid values include <i>TRANSPORT, VIDEO_SWITCHER, KEY_BOARD,
 *    AUDIO_SWITCHER, RELAY, UNKNOWN, ALL _DEVICES</i><br>
 *
 * </p>
 * @see	    Time
 * @see		DeviceMode
 * @see		DeviceType
 * 
*/

public class DeviceStatus implements Serializable {

    /**
    this variable shows the device transport mode of the specified VTR
    devMode Valid values include Stop, Pause, Play, Record, FF and REW.
    */
    DeviceMode devMode;
    
    /**
       this variable indicates whether the VTR node is onLine or offLine.
       false : means onLine
       true :  means offLine
    */
    boolean deviceOffOn;

    /**
       indication of when the noticed status of device happened
    */
    Time getDeviceTime;

    /**
       Indicates the type of device controlled by this device controller
    */
    DeviceType deviceType;

    /**
     * Leaves devMode, getDeviceTime and deviceType null, and deviceOffOn false, which the field's
     * rule reads as online.
     */
    public DeviceStatus () {
    }

    public DeviceStatus(DeviceMode dm, boolean od, 
			Time t, DeviceType dt) {
	devMode = dm;
	deviceOffOn = od;
	getDeviceTime = t;
	deviceType = dt;
    }
}
