package com.sun.broadcaster.vtrproxy;

import com.sun.broadcaster.vtrbeans.DeviceMode;
import com.sun.broadcaster.vtrbeans.DeviceStatus;
import com.sun.broadcaster.vtrbeans.DeviceType;
import com.sun.broadcaster.vtrbeans.MediaTrackInfo;
import com.sun.broadcaster.vtrbeans.Vtr;
import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.util.Timecode;

import java.rmi.RemoteException;

/**
* <p>VtrProxyImpl: implements VtrProxy.</p>
* 
*/
//create our container class (implements the abstract methods 
//from VideoBeanProxyImpl)
public class VtrProxyImpl extends VideoBeanProxyImpl 
	implements com.sun.broadcaster.vtrproxy.VtrProxy {

	/**
	 * Hands every argument to VideoBeanProxyImpl unchanged. This class adds no state of its own,
	 * so every device call below goes through the inherited mBean field.
	 */
	public VtrProxyImpl(Credential credential, String hostName, String cookie,
		String clientClassName, String clientHostName, VideoBean vREF)
		throws java.rmi.RemoteException {

		super(credential,hostName,cookie,clientClassName,clientHostName,vREF);

	}

	/**
	 * Returns null on every call. This class stores no exception of its own to hand back.
	 */
	protected java.lang.Exception getPostedException() {
		return null;
	}

	/**
	 * Nothing to remove here, because no method of this class adds a listener.
	 */
	protected void callRemoveListeners () throws Exception {
	}

	public void eject() throws java.rmi.RemoteException {
		// Every device method follows this shape: cast mBean to Vtr, forward the call with its
		// arguments unchanged, and turn any Exception into a RemoteException. A bean that is not a
		// Vtr, or a null mBean, therefore reaches the client as a RemoteException rather than as
		// an unchecked exception.
		try {
            //call eject on the "real" object.
            ((Vtr)mBean).eject();
		
        } catch (Exception e) {
			
                // Keeps the original exception as the cause so the client can still inspect it.
                // The message is copied from it and may be null.
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public Timecode getPositionTimeCode()
		throws java.rmi.RemoteException {
		// The Timecode is returned as the bean gives it, with no conversion. The same holds for
		// getPositionCounter, getCounter and getTime.
		try {
            //call getPositionTimeCode on the "real" object.
            return ((Vtr)mBean).getPositionTimeCode();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void frameForward() throws java.rmi.RemoteException {
		try {
            //call frameForward on the "real" object.
            ((Vtr)mBean).frameForward();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void frameReverse() throws java.rmi.RemoteException {
		try {
            //call frameReverse on the "real" object.
            ((Vtr)mBean).frameReverse();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public DeviceType getDeviceInfo()
		throws java.rmi.RemoteException {
		try {
            //call getDeviceInfo on the "real" object.
            return ((Vtr)mBean).getDeviceInfo();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void recordPause() throws java.rmi.RemoteException {
		try {
            //call recordPause on the "real" object.
            ((Vtr)mBean).recordPause();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void powerOn() throws java.rmi.RemoteException {
		try {
            //call powerOn on the "real" object.
            ((Vtr)mBean).powerOn();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void playSegment(Timecode vTmcodeFm, Timecode vTmcodeTo)
		throws java.rmi.RemoteException {
		// Both timecodes go to the device as given. No ordering or null check is made here, so any
		// rejection comes back wrapped in a RemoteException.
		try {
            //call playSegment on the "real" object.
            ((Vtr)mBean).playSegment(vTmcodeFm, vTmcodeTo);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void playSegmentOn(Timecode vTmcodeFm, Timecode vTmcodeTo, Timecode vTmcodeStart) throws java.rmi.RemoteException {
		// All three timecodes are forwarded unchecked. Whether start may come before or after the
		// segment is left to the Vtr implementation.
		try {
            //call playSegmentOn on the "real" object.
            ((Vtr)mBean).playSegmentOn(vTmcodeFm, vTmcodeTo, vTmcodeStart);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void resetCounter() throws java.rmi.RemoteException {
		try {
            //call resetCounter on the "real" object.
            ((Vtr)mBean).resetCounter();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void goToTimeCode(int vDuration, Timecode vTargetTime) throws java.rmi.RemoteException {
		// vDuration is forwarded unchecked. Zero or negative values are left to the Vtr
		// implementation to accept or reject, and the same applies to the other goTo methods.
		try {
            //call goToTimeCode on the "real" object.
            ((Vtr)mBean).goToTimeCode(vDuration, vTargetTime);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public DeviceStatus getDeviceStatus() throws java.rmi.RemoteException {
		try {
            //call getDeviceStatus on the "real" object.
            return ((Vtr)mBean).getDeviceStatus();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void goToTimeCounter(int vDuration, Timecode vTargetTime) throws java.rmi.RemoteException {
		try {
            //call goToTimeCounter on the "real" object.
            ((Vtr)mBean).goToTimeCounter(vDuration, vTargetTime);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public DeviceMode getMode() throws java.rmi.RemoteException {
		try {
            //call getMode on the "real" object.
            return ((Vtr)mBean).getMode();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void eeModeOff() throws java.rmi.RemoteException {
		try {
            //call eeModeOff on the "real" object.
            ((Vtr)mBean).eeModeOff();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void osdSet(int vOSDSetting) throws java.rmi.RemoteException {
		// vOSDSetting is passed through as a raw int, with no range check here.
		try {
            //call osdSet on the "real" object.
            ((Vtr)mBean).osdSet(vOSDSetting);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void stopOn(Timecode vTargetTime) throws java.rmi.RemoteException {
		try {
            //call stopOn on the "real" object.
            ((Vtr)mBean).stopOn(vTargetTime);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void goToTimeCodeOn(Timecode vTmcodeStop, int vDuration, Timecode vTmcodeFm) throws java.rmi.RemoteException {
		try {
            //call goToTimeCodeOn on the "real" object.
            ((Vtr)mBean).goToTimeCodeOn(vTmcodeStop, vDuration, vTmcodeFm);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void shuttle(int vMultiple) throws java.rmi.RemoteException {
		// vMultiple is forwarded as it is. Its sign and bounds are not checked here.
		try {
            //call shuttle on the "real" object.
            ((Vtr)mBean).shuttle(vMultiple);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void eeModeOn() throws java.rmi.RemoteException {
		try {
            //call eeModeOn on the "real" object.
            ((Vtr)mBean).eeModeOn();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void rewind() throws java.rmi.RemoteException {
		try {
            //call rewind on the "real" object.
            ((Vtr)mBean).rewind();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void frameReverseOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call frameReverseOn on the "real" object.
            ((Vtr)mBean).frameReverseOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void recordPauseOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call recordPauseOn on the "real" object.
            ((Vtr)mBean).recordPauseOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void playOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call playOn on the "real" object.
            ((Vtr)mBean).playOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void stillOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call stillOn on the "real" object.
            ((Vtr)mBean).stillOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public Timecode getPositionCounter() throws java.rmi.RemoteException {
		try {
            //call getPositionCounter on the "real" object.
            return ((Vtr)mBean).getPositionCounter();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void powerOff() throws java.rmi.RemoteException {
		try {
            //call powerOff on the "real" object.
            ((Vtr)mBean).powerOff();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void recordOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call recordOn on the "real" object.
            ((Vtr)mBean).recordOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void rewindOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call rewindOn on the "real" object.
            ((Vtr)mBean).rewindOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void fastForwardOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call fastForwardOn on the "real" object.
            ((Vtr)mBean).fastForwardOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void stillAdjust(int vValue) throws java.rmi.RemoteException {
		// vValue is forwarded unchanged, with no range check here.
		try {
            //call stillAdjust on the "real" object.
            ((Vtr)mBean).stillAdjust(vValue);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void frameRecord() throws java.rmi.RemoteException {
		try {
            //call frameRecord on the "real" object.
            ((Vtr)mBean).frameRecord();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void frameForwardOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call frameForwardOn on the "real" object.
            ((Vtr)mBean).frameForwardOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void stop() throws java.rmi.RemoteException {
		try {
            //call stop on the "real" object.
            ((Vtr)mBean).stop();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public Timecode getCounter() throws java.rmi.RemoteException {
		try {
            //call getCounter on the "real" object.
            return ((Vtr)mBean).getCounter();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void play() throws java.rmi.RemoteException {
		try {
            //call play on the "real" object.
            ((Vtr)mBean).play();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public int getMediaInfo() throws java.rmi.RemoteException {
		// The int is returned untranslated. Its meaning is whatever the Vtr implementation
		// defines.
		try {
            //call getMediaInfo on the "real" object.
            return ((Vtr)mBean).getMediaInfo();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public Timecode getTime() throws java.rmi.RemoteException {
		try {
            //call getTime on the "real" object.
            return ((Vtr)mBean).getTime();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void still() throws java.rmi.RemoteException {
		try {
            //call still on the "real" object.
            ((Vtr)mBean).still();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void goToTimeCounterOn(Timecode vTmcodeStop, int vDuration, Timecode vTmcodeFm) throws java.rmi.RemoteException {
		try {
            //call goToTimeCounterOn on the "real" object.
            ((Vtr)mBean).goToTimeCounterOn(vTmcodeStop, vDuration, vTmcodeFm);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void fastForward() throws java.rmi.RemoteException {
		try {
            //call fastForward on the "real" object.
            ((Vtr)mBean).fastForward();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public int getPowerStatus() throws java.rmi.RemoteException {
		// The int is returned untranslated. Its meaning is whatever the Vtr implementation
		// defines.
		try {
            //call getPowerStatus on the "real" object.
            return ((Vtr)mBean).getPowerStatus();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void frameRecordOn(Timecode vTmcode) throws java.rmi.RemoteException {
		try {
            //call frameRecordOn on the "real" object.
            ((Vtr)mBean).frameRecordOn(vTmcode);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public MediaTrackInfo getMediaTrackInfo() throws java.rmi.RemoteException {
		try {
            //call getMediaTrackInfo on the "real" object.
            return ((Vtr)mBean).getMediaTrackInfo();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void record() throws java.rmi.RemoteException {
		try {
            //call record on the "real" object.
            ((Vtr)mBean).record();
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}

	public void slowAdjust(int vValue) throws java.rmi.RemoteException {
		// vValue is forwarded unchanged, with no range check here.
		try {
            //call slowAdjust on the "real" object.
            ((Vtr)mBean).slowAdjust(vValue);
		
        } catch (Exception e) {
			
                throw new RemoteException(e.getMessage(),e);
			
        }
	}
} //VtrProxyImpl
