package com.sun.broadcaster.vtrbeans;

import com.sun.videobeans.util.Timecode;

/**
 *  Java class implementation of a control and status module
 *  for the VLAN RS-422 compliant VTR.
 */

public class VtrImpl
{
    /**
     * Set once by release and never reset, so doCleanItUp runs at most once per instance.
     */
    private boolean released;
    private String   selectedVtrName;
    private String   name;
    /**
     * Zero until addDevice succeeds; addDevice also leaves zero on failure. Every per-device
     * native command receives this value.
     */
    private int devHandle;  
    /**
     * vtr replay and motion bit mask.
     */    
    public static final int STOP_AT		          = 0x0000;
    /**
     * These codes travel unchanged as the motion or mode argument of motionCtrl, seekTime and
     * doPlaySegment. Several share bits: PLAY_AT 0x0005 is STOP 0x0001 | PLAY 0x0004, and STILL
     * 0x0500 is EJECTED 0x0400 | FAST 0x0100. A test with & against one of them cannot tell these
     * apart; compare whole values with ==.
     */
    public static final int STOP			        = 0x0001;
    public static final int PAUSE			      = 0x0002;
    public static final int PLAY			    = 0x0004;
    public static final int PLAY_AT		          = 0x0005;
    public static final int PLAY_SEGMENT	  	= 0x0006;
    public static final int PLAY_SEGMENT_AT	        = 0x0007;
    public static final int PLAY_STANDBY =            0x00005000;
    public static final int PLAY_STANDBY_AT =   	0x00006000;
    public static final int RECORD		          = 0x0008;
    public static final int RECORD_AT		     = 0x0009;
    public static final int RECORD_PAUSE			 = 0x000A;
    public static final int RECORD_PAUSE_AT		 = 0x0900;
    public static final int FAST_FORWARD			 = 0x0010;
    public static final int FAST_FORWARD_AT		 = 0x000B;
    public static final int REWIND			      = 0x0020;
    public static final int REWIND_AT			       = 0x0030;
    public static final int OFF			              = 0x0040;
    public static final int SLOW			          = 0x0080;
    public static final int FAST			          = 0x0100;
    public static final int REVERSE			        = 0x0200;
    public static final int EJECTED			        = 0x0400;
    public static final int STILL			        = 0x0500;
    public static final int STILL_AT			    = 0x0600;
    public static final int EDITING			        = 0x0800;
    public static final int LOCAL			        = 0x1000;
    public static final int OFF_LINE			    = 0x2000;
    public static final int READY 		 	        = 0x4000;
    public static final int REHEARSE			    = 0x8000;
    public static final int REVIEW			     = 0x10000;
    public static final int SEARCHING			     = 0x20000;
    public static final int THREADING			     = 0x40000;
    public static final int UNTHREADING			     = 0x80000;
    public static final int WAIT			              = 0x100000;
    public static final int CALIBRATING			     = 0x200000;
    public static final int UNKNOWN_MODE		     = 0x400000;
    public static final int FRAME_FORWARD 	         =0x500000;
    public static final int FRAME_FORWARD_AT 	 =0x600000;
    public static final int FRAME_REVERSE 	         =0x700000;
    public static final int FRAME_REVERSE_AT 	 =0x800000;
    public static final int FRAME_RECORD 		 =0x900000;
    public static final int FRAME_RECORD_AT 	 =0x1000000;
    public static final int GOTO_TIME_CODE 	      =0x2000000;
    public static final int GOTO_TIME_CODE_AT      =0x3000000;
    public static final int GOTO_TIME_COUNTER     =0x4000000;
    public static final int GOTO_TIME_COUNTER_AT= 0x5000000;

 /**
 * General control definition.
 */
    public static final int POWER_ON = 1537;
    /**
     * Consecutive codes 1537 to 1545, sent as the command argument of generalCtrlFn. The other
     * argument carries a value, or 0 when the command takes none.
     */
    public static final int POWER_OFF = 1538;  
    public static final int EJECT = 1539;  
    public static final int RESET_COUNTER = 1540;  
    public static final int EEMODE_ON = 1541;  
    public static final int EEMODE_OFF = 1542;  
    public static final int OSD_SET =  1543;  
    public static final int STILL_ADJUST =  1544;  
    public static final int SLOW_ADJUST =  1545;  
 /**
 * Status constants.
 */
    public static final int GET_MODE	 = 129;
    public static final int GET_POWER_STATUS	 = 130;
    public static final int GET_DEVICE_INFO	 = 131;
    public static final int GET_TIME		 = 132;
    public static final int GET_COUNTER	 = 133;
    public static final int GET_MEDIA_INFO	 = 134;
    public static final int GET_MEDIA_TRACK_INFO 	= 135;
    public static final int GET_POSITION_TIME_CODE = 136;
    public static final int GET_POSITION_COUNTER	 = 137;

    /**
     * Only records the name. Nothing is opened until addDevice, so devHandle stays 0 until then.
     */
    public VtrImpl( String name )throws DeviceCtrlException {
        selectedVtrName = name;
    }//new

    /**
     * The native library must already be loaded. A result of 1 is reported on standard output but
     * is still returned, and nothing is thrown.
     */
    public static int devInit() 
    {
       int result = 0;
       result = doDevInit();
       if (result == 1) 
       {
           System.out.println("error in initializing the Device");
       }
       return result;
    }
    
    public static native int doDevInit(); 

    /**
     * addDevice - using the addDevice native function to configure a vtr device.
     *
     */

   public int addDevice(String name, String devName, String logicDevName, String protocol, String param)
    {
        // A handle of 0 means the add failed. This is printed rather than thrown, and devHandle
        // keeps 0 for every later command.
        devHandle = doAddDevice(name, devName, logicDevName, protocol, param);
        if(devHandle == 0) 
        {
            System.out.println("error in initializing the Device");
        }
        return devHandle;
    }

    public native int doAddDevice(String name, String devName, String logicDevName, String protocol, String param);

/**
 * Commences playout at the current tape position.
 *
 * @exception DeviceCtrlException if an error occurs
 * when issuing this serial command (e.g. no connection
 * to the device, device is not opened,...).
 */
   
   public void play() throws DeviceCtrlException
   {
	 // Immediate motion commands pass a null time and target type 0. Only the ...At variants send
	 // a timecode.
	 motionCtrl(null,  PLAY, devHandle, 0);
   }//play
                 
/**
 * stop playback.
 *
 * @exception DeviceCtrlException if an error occurs
 * when issuing the serial command (e.g. no connection
 * to the device, device is not opened,...).
 */
   
    public void stop() throws DeviceCtrlException
    {
        motionCtrl(null,  STOP, devHandle, 0);
    }//stop               
/**
 * Commences fast forward.
 * The fast forward starts at the specified tape speed
 * and position.
 *
 */
   
    public void fastForward() throws DeviceCtrlException
    {
        motionCtrl(null,  FAST_FORWARD, devHandle, 0);
  }//fastForward
                 
/**
 * Commences rewind.  The rewind starts at the specified
 * tape speed and position.
 *
 */
   
    public void rewind() throws DeviceCtrlException
    {
        motionCtrl(null,  REWIND, devHandle, 0);
  }//rewind
                 
/**
 * bean is no longer needed
 *
 */
     public void release() throws DeviceCtrlException {
        // Calling release again does nothing.
        if (!released) {
            released = true; // shouldn't matter if next call gets exception
            doCleanItUp( devHandle );
        }
      }
               
    /**
     * Any failure in release is printed and swallowed, so this never throws.
     */
    public void unreferenced() {
    	    try {
    	    	    release();
 	    } catch(Exception e){
	    	    System.out.println(e);
	    }
    }

    public native void doCleanItUp( int devHandle );

/**
 * Plays at a specified time code position.
 *
 * @param time The time code position the vtr will be playing.
 * @exception DeviceCtrlException if an error occurs
 * when issuing the serial command (e.g. no connection
 * to the device, device is not opened,...).
 */
   
    public void playAt(Timecode time ) throws DeviceCtrlException
    {
 	   // The null check comes before time.type is read, so a null time gives DeviceCtrlException
 	   // instead of NullPointerException.
 	   if (time == null)
               throw new DeviceCtrlException("timecode can not be null");
           // The timecode's type code is sent alongside it as targetType.
           int targetType = time.type.value();
	   motionCtrl(time,  PLAY_AT, devHandle, targetType);
    }//playOn

    /**
     * One native entry point for all motion commands. time is null for immediate commands and set
     * for scheduled ones.
     */
    public native void motionCtrl( Timecode time, int motion, int devHandle, int targetType);
/**
 * Stop play at a specified time code position.
 *
 * @param time The time code position the vtr will be stoping playing.
 * @exception DeviceCtrlException if an error occurs
 * when issuing the serial command (e.g. no connection
 * to the device, device is not opened,...).
 */
   
    public void stopAt(Timecode time )throws DeviceCtrlException
    {
 	   if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value();
	  motionCtrl(time,  STOP_AT, devHandle, targetType);
    }//stopAt
/**
 * Instantaneously alter the speed at which the tape is moving
 * forward.
 *
 */
   
    public void fastForwardAt(Timecode time)throws DeviceCtrlException
    {
 	   if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value();
	   motionCtrl(time,  FAST_FORWARD_AT, devHandle, targetType);
    }//fastForwardAt
                 
/**
 * Instantaneously alter the speed at which the tape is moving
 * backwards.
 *
 */
   
    public void rewindAt(Timecode time)throws DeviceCtrlException
    {
 	   if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value(); 
	   motionCtrl(time,  REWIND_AT, devHandle, targetType);
    }//rewindAt
                 
/**
 *  Place the deck in trick still mode where the motion
 * of the tape is stopped and the replay bias voltage
 * remains on to allow higher quality pictures during still.
 *
 */
   
    public void still() throws DeviceCtrlException
    {
	   motionCtrl(null,  STILL, devHandle, 0);
    }//still
                 
/**
 * Place the deck in trick still mode. Stops the tape at the
 * specified time.
 */
    public void stillAt( Timecode time )throws DeviceCtrlException
    {
 	  if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value(); 
	   motionCtrl(time,  STILL_AT, devHandle, targetType);
    }//stillAt
                 
/**
 * Starts the VTR recording at the tape's current position.
 *
 */

    public void record() throws DeviceCtrlException
    {
	   motionCtrl(null,  RECORD, devHandle, 0);
    }//record
                 
/**
 * Place the deck in recording mode. Starts recording at the
 * specified time using the current tape position.
 */
    public void recordAt( Timecode time )throws DeviceCtrlException
    {
 	  if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value(); 
	   motionCtrl(time,  RECORD_AT, devHandle, targetType);
    }//recordAt
                 
/**
 * Place the deck in recording pause mode i.e. the tape is stopped
 * and the record bias voltage remains static to guarantee a smooth
 * record transition when next to record is commenced.
 *
 */
   
    public void recordPause() throws DeviceCtrlException
    {
	   motionCtrl(null,  RECORD_PAUSE, devHandle, 0);
    }//recordPause
                 
/**
 * Place the deck in recording pause mode i.e. the tape is stopped
 * and the record bias voltage remains static to guarantee a smooth
 * record transition when next to record is commenced.  This is done
 * at a specified time.
 */
    public void recordPauseAt( Timecode time )throws DeviceCtrlException
    {
 	  if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value(); 
	 motionCtrl(time,  RECORD_PAUSE_AT, devHandle, targetType);
    }//recordPauseAt
                 
/**
 * Frame Forward Jogging the tape forwards a single frame.
 *
 */
   
    public void frameForward() throws DeviceCtrlException
    {
	   motionCtrl(null,  FRAME_FORWARD, devHandle, 0);
    }//frameForward
                 
/**
 * Instruct the device to jog the transport forwards one frame at the
 * specified time.
 *
 */
   
    public void frameForwardAt( Timecode time )throws DeviceCtrlException
   {
 	  if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value(); 
	   motionCtrl(time,  FRAME_FORWARD_AT, devHandle, targetType);
    }//frameForwardAt
                 
/**
 * Frame Reverse Jogging the tape backwards a single frame.
 *
 */
   
    public void frameReverse() throws DeviceCtrlException
    {
	   motionCtrl(null,  FRAME_REVERSE, devHandle, 0);
    }//frameReverse
                 
/**
 * Instruct the device to jog the transport backwards one frame at the
 * specified time.
 *
 */
   
    public void frameReverseAt( Timecode time )throws DeviceCtrlException
   {
 	  if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value(); 
	    motionCtrl(time,  FRAME_REVERSE_AT, devHandle, targetType);
    }//frameReverseAt
                 
/**
 * Commences a Jog Frame Record.
 *
 */
   
    public void frameRecord() throws DeviceCtrlException
    {
	   motionCtrl(null,  FRAME_RECORD, devHandle, 0);
    }//frameRecord
                 
/**
 * Instruct the device to do a Frame Record at the
 * specified time.
 *
 */
   
    public void frameRecordAt( Timecode time )throws DeviceCtrlException
   {
 	  if (time == null)
               throw new DeviceCtrlException("time can not be null");
           int targetType = time.type.value(); 
	   motionCtrl(time,  FRAME_RECORD_AT, devHandle, targetType);
    }//frameRecordAt
                 
/**
 * Searches to the specified timecode position using the timecode track.
 *
 * @param mediaId Specifies the timecode track to be used.
 * @param timecode The timecode position to search to.
 * @exception DeviceCtrlException if an error occurs when issuing this serial command (e.g. no connection
 * to the device, device is not opened,...).
 */
   
    public void goToTimeCode(int mediaId, Timecode timecode ) throws DeviceCtrlException 
    {
          // No null check here: a null timecode throws NullPointerException on this line.
          int targetType = timecode.type.value(); 
          seekTime( null, mediaId, timecode, GOTO_TIME_CODE, devHandle, targetType );
    }//goToTimecode
                 
/**
 * Search to the specified timecode track position at a specified time.
 *
 * @param atTime The time at which performs the operation.
 * @param mediaId Specifies the timecode track to be used.
 * @param timecode The timecode position to search to.
 * @exception DeviceCtrlException if an error occurs when issuing this serial command (e.g. no connection
 * to the device, device is not opened,...).
 */
   
    public void goToTimeCodeAt(Timecode atTime, int mediaId, Timecode timecode) throws DeviceCtrlException
    {
 	  if (atTime == null)
               throw new DeviceCtrlException("time can not be null");
          // targetType is taken from the search target timecode, not from atTime.
          int targetType = timecode.type.value(); 
          seekTime( atTime, mediaId, timecode, GOTO_TIME_CODE_AT, devHandle, targetType );
    }//goToTimeCodeAt
                         
/**
 * Searches to the specified counter position using the timecode track.
 *
 * @param mediaId Specifies the timecode track to be used.
 * @param timecode The counter position to search to.
 */
   
    public void goToTimeCounter(int mediaId, Timecode timecode) throws DeviceCtrlException
    {
          // targetType is 0 and timecode's type is never read, so timecode reaches the native call
          // as given.
          seekTime( null, mediaId, timecode, GOTO_TIME_COUNTER, devHandle, 0 );
    }//goToTimeCounter
                 
/**
 * Searches to the specified counter position using the timecode track.
 *
 * @param atTime The time at which performs the operation.
 * @param mediaId Specifies the timecode track to be used.
 * @param timecode The counter position to search to.
 */
   
    public void goToTimeCounterAt(Timecode atTime, int mediaId, Timecode timecode) throws DeviceCtrlException
    {
 	  if (atTime == null)
               throw new DeviceCtrlException("time can not be null");
          int targetType = timecode.type.value(); 
          seekTime( atTime, mediaId, timecode, GOTO_TIME_COUNTER_AT, devHandle, targetType );
    }//goToTimeCounterAt
                 
    /**
     * atTime is null for an immediate search. timecode is the position to reach and mode selects
     * the search kind.
     */
    public native void seekTime( Timecode atTime, int mediaId, Timecode timecode, int mode, int devHandle, int targetType);
/**
 * Puts the deck in shuttle mode at the given speed.
 *
 */
   
    public void shuttle(int speed)throws DeviceCtrlException
   {
          // speed is passed through unchanged with no range check.
          doShuttle( speed, devHandle);
    }//shuttle

    public native void doShuttle(int speed, int devHandle);

/**
 * turn on the power.
 *
 */
   
    public void powerOn()throws DeviceCtrlException
   {
          // Power, eject, counter and EE-mode commands carry no value, so param1 is 0.
          generalCtrlFn( 0, POWER_ON, devHandle);
    }//powerOn
                 
/**
 * Shuts down the deck.
 *
 */
   
    public void powerOff()throws DeviceCtrlException
   {
          generalCtrlFn (0, POWER_OFF, devHandle);
    }//powerOff
                 
    /**
     * param1 is the command's value and param2 one of the general control codes.
     */
    public native void  generalCtrlFn(int param1, int param2, int devHandle);
/**
 * Eject the tape.
 *
 */
   
    public void eject()throws DeviceCtrlException
   {
          generalCtrlFn (0, EJECT, devHandle);
    }//eject
                 
/**
 * This command resets the counter of the deck to "00:00:00:00".
 *
 */
   
    public void resetCounter()throws DeviceCtrlException
   {
          generalCtrlFn (0, RESET_COUNTER, devHandle);
    }//resetCounter
                 
 /**
 * These two commands either turn on or shutdown the input
 * video monitor mode. When enabled, the analog input
 * sources are input into the internal vectorscope,
 * waveform monitor, vision monitor and the
 * on-screen display subsystem.
 *
 */
   
    public void eeModeOn()throws DeviceCtrlException
   {
          generalCtrlFn (0, EEMODE_ON, devHandle);
    }
    public void eeModeOff()throws DeviceCtrlException
   {
          generalCtrlFn (0, EEMODE_OFF, devHandle);
    }

/**
 * Displays the COUNTER or TIME on Screen.
 *
 */
   
    public void osdSet(int n)throws DeviceCtrlException
    {
          // n is sent as the value and reaches the device unchanged.
          generalCtrlFn (n, OSD_SET, devHandle);
    }

/**
 * Sets the rate of motion when the deck is in slow motion replay mode.
 *
 */
   
    public void slowAdjust(int n)throws DeviceCtrlException
   {
          generalCtrlFn (n, SLOW_ADJUST, devHandle);
    }//slowAdjust

/**
 * This single-bit two's complement attribute sets the rate of motion when
 * the deck is in trick still mode.
 *
 */
   
    public void stillAdjust(int n)throws DeviceCtrlException
    {
          generalCtrlFn (n, STILL_ADJUST, devHandle);
    }//stillAdjust
                 
                 
    /**
     * This overload sends no device handle; the per-device commands above use the native
     * three-argument form.
     */
    public void generalCtrlFn (int param, int ctrlCmd)throws DeviceCtrlException
   {
         doGeneralCtrlFn (param, ctrlCmd);
    }//generalCtrlFn
                 
    public native void  doGeneralCtrlFn(int param, int ctrlCmd);

                 
/**
 * Gets the device info attributes of a deck.
 *
 */
   
    public DeviceType getDeviceInfo()throws DeviceCtrlException
   {
          return doGetDeviceInfo();
    }//getDeviceInfo
                 
    public native DeviceType  doGetDeviceInfo();
               
/**
 * Gets the powerstatus of the deck.
 *
 */
   
    public int getPowerStatus() throws DeviceCtrlException
    {
         // The status selector is sent through getDeviceStatus(int), which takes no device handle.
         return getDeviceStatus(GET_POWER_STATUS);
    }//getPowerStatus
                 
    public native int getDeviceStatus(int statusCmd);

/**
 * Gives you the media information of the deck.
 */
    public int getMediaInfo()throws DeviceCtrlException
   {
         return getDeviceStatus(GET_MEDIA_INFO);
    }//getMediaInfo
                 
/**
 * Gets the mode of the deck.
 *
 */
   
    public DeviceMode getMode()throws DeviceCtrlException
   {
          return doGetMode(devHandle);
    }//getMode
                 
    public native DeviceMode doGetMode( int devHandle);
                 
/**
 * Gets the timecode of the deck.
 */
    public Timecode getTime()throws DeviceCtrlException
    {
        // A null result from the native side becomes DeviceCtrlException, so the timecode getters
        // never return null.
        Timecode pTimecode = mediaStatus(devHandle, GET_TIME);
        if (pTimecode == null)
            throw new DeviceCtrlException("get Timecode is NULL");
        else
            return pTimecode;
    }

/**
 * Gives you the counter of the deck.
 *
 */
    public Timecode getCounter()throws DeviceCtrlException
    { 
        Timecode pCounter = mediaStatus(devHandle, GET_COUNTER);
        if (pCounter==null) {
            throw new DeviceCtrlException("get Timecode is NULL");
        } else {
            return pCounter;
        }
    }
    
    public Timecode getPositionTimeCode() throws DeviceCtrlException
    { 
        Timecode pTimecode = mediaStatus(devHandle, GET_POSITION_TIME_CODE);
        if (pTimecode == null)
            throw new DeviceCtrlException("get Timecode is NULL");
        else
            return pTimecode;
    }
/**
 * Gives you the position counter of the deck.
 *
 */

    public Timecode getPositionCounter()throws DeviceCtrlException
    {
        Timecode counterTimecode = mediaStatus(devHandle, GET_POSITION_COUNTER);
        if (counterTimecode == null)
            throw new DeviceCtrlException("get Timecode is NULL");
        else
            return counterTimecode;
    }
            
  /**
   * statusCmd is one of the status selectors above; a null return is handled by each caller.
   */
  public native Timecode mediaStatus( int deviceHandle, int statusCmd);
/**
 * Gives you the mediatrackinfo at the deck.
 */
     public MediaTrackInfo getMediaTrackInfo() throws DeviceCtrlException
    {
          return doGetMediaTrackInfo();
    }

     public native MediaTrackInfo doGetMediaTrackInfo();

/**
 * Gives you the devicestatus at the deck.
 */
    public DeviceStatus getDeviceStatus()throws DeviceCtrlException
   {
          return doGetDeviceStatus();
    }//getDeviceStatus
                 
    public native DeviceStatus  doGetDeviceStatus();

/**
 * Plays a specific audio or video segment constrained
 * by start and stop time code.
 *
 * @param start The beginning audio/video section to play.
 * @param end The end of the audio/video section to play.
 * @exception DeviceCtrlException if an error occurs
 * when issuing this serial command (e.g. no connection
 * to the device, device is not opened,...).
 */
   
    public void playSegment(Timecode start, Timecode end) throws DeviceCtrlException
   {
        if (start == null || end == null)
             throw new DeviceCtrlException("time can not be null");
        // An immediate segment has no scheduled time, so a null time and target type 0 are sent.
        doPlaySegment( null, start, end, PLAY_SEGMENT, devHandle, 0);
    }//playSegment
                 
/**
 * Plays a specific audio or video segment constrained
 * by start and stop time code, at a time specified by
 * <code>playTime</code>.
 *
 * @param playTime The time to commence playout of the
 * segment.
 * @param start The start position of the segment.
 * @param end The end position of the segment.
 * @exception DeviceCtrlException if an error occurs
 * when issuing this serial command (e.g. no connection
 * to the device, device is not opened,...).
 */
   
    public void playSegmentAt(Timecode playTime, Timecode start, Timecode end) throws DeviceCtrlException
   {
 	  if (playTime == null || start == null || end == null)
               throw new DeviceCtrlException("time can not be null");
           // targetType comes from playTime, the scheduled start, not from the segment bounds.
           int targetType = playTime.type.value();
          doPlaySegment( playTime, start, end, PLAY_SEGMENT_AT, devHandle, targetType);
    }

    public native void doPlaySegment( Timecode playTime, Timecode start, Timecode stop, int mode, int deviceHandle, int targetType);
}//VtrImpl
