package com.sun.broadcaster.vtrbeans;

import com.sun.videobeans.beans.Instantiable;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Timecode;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 *  Java class implementation of a control and status module 
 *  for the VLAN RS-422 compliant VTR.
 */

public class Vtr implements VideoBean, Instantiable
{
    /**
     * Bean front end for one deck. Every control and status call is forwarded to a VtrImpl while
     * holding that VtrImpl's lock, so two threads using the same bean never have commands in
     * flight together.
     */
    public static String TYPE = "VTR";
    /**
     * Marks where the node name starts inside a bean name. It also builds the default node name
     * "node1" when the bean name has no node part.
     */
    public static String NODE_PREFIX = "node";
    /**
     * Shared by every Vtr instance and holds the names of beans that got past setupBean. Because
     * setupBean refuses a name that this list holds, only one bean at a time can hold a device.
     */
    private static Vector mOpened = new Vector();
    private String mName;
    private String mDevFile;
    private String mNodeName;
    private String mProtocol = "VLAN";
    /**
     * Stays null until setupBean gets past its open check. Every command method locks on this
     * field, so calling one before a successful setupBean throws NullPointerException from the
     * synchronized statement.
     */
    private VtrImpl mImpl;

    public void install( String[] args )
    {
        Log.log( 5, "Vtr.install() gets called" );
        // The library has to be loaded before devInit runs, because devInit calls the native
        // doDevInit. Without it, that call fails with UnsatisfiedLinkError.
        System.loadLibrary( "devicecontrol" );
        // The result of devInit is not checked here. A failed init shows only as a line on
        // standard output.
        VtrImpl.devInit();
    }

    public String getBeanType()
    {
        return TYPE;
    }

    public String getBeanTypeName()
    {
        ResourceBundle bundle = ResourceBundle.getBundle( "com.sun.broadcaster.vtrbeans.VtrResources" );
        return bundle.getString( "name" );
    }

    public String[] getBeanNames()
    {
        return new String[0];
    }

    public void initializeBean( String name )
    {
        Log.log( 3, "Vtr.initializeBean("+name+")" );
        mName = name;
        // indexOf finds the first occurrence of the prefix. For "ttya" there is none, so the
        // device file is "ttya" and the node is "node1".
        int index = mName.indexOf( NODE_PREFIX );
        if (index < 0) {
            mDevFile = mName;
            mNodeName = NODE_PREFIX + "1";
        } else {
            // index - 1 drops the single separator character before the prefix. For "ttya:node2"
            // the index is 5, so the device file is "ttya" and the node is "node2".
            mDevFile = mName.substring( 0, index - 1 );
            mNodeName = mName.substring( index );
        }
        Log.log( 5, "VTR (" + mDevFile + " , " + mNodeName );
    }

    public void setupBean() throws Exception
    {
        Log.log( 3, "Vtr.setupBean()" );
        // The check and the add happen under one lock, so two beans setting up at once cannot both
        // see an empty list.
        synchronized( mOpened )
        {
            // mImpl is cleared before the check, so a bean refused here keeps mImpl null.
            // closeBean then leaves the holding bean's name in the list.
            mImpl = null;
            // Only an entry with this bean's name blocks the setup.
            if (mOpened.contains( mName ))
            {
                Log.log( 3, "Vtr(" + mName + ") is already opened" );
                ResourceBundle bundle = ResourceBundle.getBundle( "com.sun.broadcaster.vtrbeans.VtrResources" );
                String msg = bundle.getString( "erropened" );
                throw new DeviceCtrlException( msg );
            }
            mOpened.addElement( mName );
        }
        // The device is created after the lock is released. The name is already recorded, so other
        // beans of this name are refused in the meantime.
        mImpl = new VtrImpl( mName );
        Log.log( 5,"Vtr.setupBean() call addDevice("+mDevFile+","+mNodeName+","+mProtocol+")");
        // The first and last arguments are fixed strings; only the device file, node name and
        // protocol vary per bean. The returned handle is not checked, so a failed add still leaves
        // the bean set up.
        mImpl.addDevice( "not used", mDevFile, mNodeName, mProtocol, "not used" );
    }

    public void closeBean()
    {
        Log.log( 5, "Vtr: closing " + this );

        // Removal takes the same lock as the check in setupBean.
        synchronized( mOpened )
        {
            // A null mImpl means this bean was refused or never set up. The list entry, if any,
            // then belongs to another bean and must stay.
            if (mImpl != null)
                mOpened.removeElement( mName );
        }
        // Release failures are only logged, so closeBean never throws for them. The name was
        // already removed, so another bean can open even if cleanup failed.
        if (mImpl == null)
            return;
        try {
            mImpl.release();
        } catch (DeviceCtrlException e) {
            Log.log( 1, e, "Unexpected exception on Vtr.closeBean()" );
        }
    }//closeBean

    //Control Functions

    /**
     * Commences playout at the current tape position.
     *
     * @exception DeviceCtrlException if an error occurs
     *                                when issuing this serial command (e.g. no connection
     *                                to the device, device is not opened,...).
     */
    public void play() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.play();
        }
    }//play

    /**
     * This command combines the search and play commands. The tape
     * moves to the specified timecode position and then plays out.
     *
     * @param time The position to search to.
     * @exception DeviceCtrlException if an error occurs
     * when issuing the serial command (e.g. no connection
     * to the device, device is not opened,...).
     */
    public void playOn( Timecode time ) throws DeviceCtrlException
    {
        // VtrImpl.playAt rejects a null time with DeviceCtrlException.
        synchronized( mImpl )
        {
            mImpl.playAt(time);
        }
    }//playOn

    /**
     * Stops playback.
     *
     * @exception DeviceCtrlException if an error occurs
     * when issuing the serial command (e.g. no connection
     * to the device, device is not opened,...).
     */
    public void stop() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.stop();
        }
    }//stop

    /**
     * Commences fast forward.
     * The fast forward starts at the specified tape speed
     * and position.
     *
     */
    public void fastForward() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.fastForward();
        }
    }//fastForward

    /**
     * Commences rewind.  The rewind starts at the specified
     * tape speed and position. 
     * 
     */
    public void rewind() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.rewind();
        }
    }//rewind


    /**
     * Searches to the specified timecode position using the given timecode track.
     *
     * @param mediaId The MediaId specifies the timecode track to be used.
     * @param timecode The position to search to.
     * @exception DeviceCtrlException if an error occurs when issuing this serial command (e.g. no connection
     *  to the device, device is not opened,...).
     */
    public void goToTimeCode( int mediaId, Timecode timecode )throws DeviceCtrlException
    {
        // timecode must not be null. VtrImpl reads its type before anything is sent.
        synchronized( mImpl )
        {
            mImpl.goToTimeCode( mediaId, timecode );
        }
    }//goToTimecode

    /**
     * Searches to the specified timecode position on the
     * player, record, or both timecode tracks.
     *
     * @param atTime The time to perform the operation.
     * @param mediaId The MediaId specifies the timecode track to be used.
     * @param timecode The position to search to.
     * @exception DeviceCtrlException if an error occurs when issuing this serial command (e.g. no connection
     * to the device, device is not opened,...).
     */
    public void goToTimeCodeOn( Timecode atTime, int mediaId, Timecode timecode) throws DeviceCtrlException
    {
        // atTime must not be null. The target type sent comes from timecode, not from atTime.
        synchronized( mImpl )
        {
            mImpl.goToTimeCodeAt( atTime, mediaId, timecode);
        }
    }//goToTimeCodeOn

    /**
     * This Timecode is the position that the device is currently at, 
     */
    public Timecode getPositionTimeCode() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            // Never returns null: VtrImpl throws when the native call yields no timecode.
            return mImpl.getPositionTimeCode();
        }
    }//getPositionTimeCode

    /**
     * Plays a specific audio or video segment constrained by start and stop time code.
     * 
     * @param start The beginning of the audio or video section to be played.
     * @param stop The end of the audio or video section to be played.
     */
    public void playSegment( Timecode start, Timecode stop) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            // Both start and stop must be non-null, or DeviceCtrlException is thrown.
            mImpl.playSegment(start,stop);
        }
    }//playSegment

    /**
     * Plays a specific audio or video segment constrained by start and stop time code,
     * at a time specified by <code>playTime</code>.
     * 
     * @param playTime The time to commence playout of the segment.
     * @param start The beginning of the audio or video section to be played.
     * @param stop The end of the audio or video section to be played.
     */
    public void playSegmentOn( Timecode playTime, Timecode start, Timecode stop ) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            // All three timecodes must be non-null. The target type sent comes from playTime.
            mImpl.playSegmentAt( playTime, start, stop );
        }
    }//playSegmentOn

/**
 * Stop the tape playback and remain at the tape position that the replay stopped at.
 * @param when The time to stop playback.
 */
     public void stopOn( Timecode when ) throws DeviceCtrlException
     {
        synchronized( mImpl )
        {
            mImpl.stopAt( when);
        }
      }
                  
/**
 * Instantaneously alter the speed at which the tape is moving forward.
 *
 */
     public void fastForwardOn( Timecode atTime ) throws DeviceCtrlException
     {
        synchronized( mImpl )
        {
            mImpl.fastForwardAt( atTime );
        }
      }
                  
/**
 * Instantaneously alter the speed at which the tape is moving backward.
 *
 */
    public void rewindOn( Timecode atTime ) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.rewindAt( atTime );
        }
      }
                  
/**
 * Stop the tape replay and remain at the trick still position.
 *
 */
   
     public void still( ) throws DeviceCtrlException
     {
        synchronized( mImpl )
        {
            mImpl.still();
        }
      }
                  
/**
 * Stop the tape replay.
 *
 */
    public void stillOn( Timecode atTime ) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.stillAt( atTime );
        }
      }
                  
/**
* Starts the VTR recording at the tape's current position.
*
 */
  
    public void record() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.record();
        }
      }
                  
/**
 * Plays and records (inserts a new video segment) starting at specified time using the current
 * tape position at the VTR. The new segment will be recorded starting at the tape's current position.
 *
 */
     public void recordOn( Timecode atTime ) throws DeviceCtrlException
     {
        synchronized( mImpl )
        {
            mImpl.recordAt( atTime );
        }
      }
                  
/**
 * Place the deck in recording pause mode i.e. the tape is stopped and the record bias voltage
 * remains static to guarantee a smooth record transition when next to record is commenced.
 *
 */
   
    public void recordPause() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.recordPause();
        }
      }
                  
/**
 * Place the deck in recording pause mode i.e. the tape is stopped and the record bias voltage
 * remains static to guarantee a smooth record transition when next to record is commenced.
 *
 */
    public void recordPauseOn( Timecode atTime ) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.recordPauseAt( atTime );
        }
      }
                  
/**
 * Frame Forward Jogging the tape forwards a single frame.
 *
 */
   
    public void frameForward() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.frameForward();
        }
      }
                  
/**
 * Instruct the device to jog the transport forwards one frame at the
 * specified time.
 *
 */
     public void frameForwardOn( Timecode atTime ) throws DeviceCtrlException
     {
        synchronized( mImpl )
        {
            mImpl.frameForwardAt( atTime );
        }
      }
                  
/**
 * Frame Reverse Jogging the tape backwards a single frame.
 *
 */
   
     public void frameReverse() throws DeviceCtrlException
     {
        synchronized( mImpl )
        {
            mImpl.frameReverse();
        }
      }
                  
/**
 * Instruct the device to jog the transport backwards one frame at the
 * specified time.
 *
 */
     public void frameReverseOn( Timecode atTime ) throws DeviceCtrlException
     {
        synchronized( mImpl )
        {
            mImpl.frameReverseAt( atTime );
        }
      }
                  
/**
 * Commences a Jog Frame Record.
 *
 */

    public void frameRecord() throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.frameRecord();
        }
      }
                  
/**
 * Instruct the device to do a Frame Record at the
 * specified time.
 *
 */
    public void frameRecordOn( Timecode atTime ) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.frameRecordAt( atTime );
        }
      }
                  
/**
 * Turn the power ON.
 *
 */
    public void powerOn( ) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.powerOn();
        }
      }
                  
/**
 * Turn the power OFF.
 *
 */
    
    public void powerOff( ) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.powerOff();
        }
      }
                  
/**
 * Eject the media.
 *
 */
    public void eject( ) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.eject();
        }
      }
                  
/**
 * This four-bit, two's complement nibble sets the rate of slow
 * motion when the deck is in slow motion replay mode. The MSB
 * sets the direction of tape, 1=reverse, 0=forward.  One limitation
 * of this command is that the player will insist on playing the exact
 * audio recorded, i.e. if there is a pitch change it will be heard! To
 * negate this feature you must disable the audio mix back output from
 * the player.
 *
 */
    public void slowAdjust(int n)throws DeviceCtrlException 
    {
        synchronized( mImpl )
        {
            // n goes to the device unchanged; no range check is made on this side.
            mImpl.slowAdjust(n);
        }
      }
                  
/**
 * This single-bit two's complement attribute sets the rate of motion when
 * the deck is in trick still mode.
 *
 */
    public void stillAdjust(int n)throws DeviceCtrlException 
    {
        synchronized( mImpl )
        {
            mImpl.stillAdjust(n);
        }
      }
                  
/**
 * Set the On-Screen-Display for reading the Counter.
 */
    public void osdSet(int n) throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.osdSet(n);
        }
      }

/**
 * The counter is reset to zero.
 */
    public void resetCounter()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.resetCounter();
        }
      }

/**
 * Sets the input video of the deck to be the video originating from the
 * front RCA connectors (R-Y), (Y), (B-Y) or current CVBS input.
 */
    public void eeModeOn()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.eeModeOn();
        }
      }
 
/**
 * Returns to normal replay mode.
 */
    public void eeModeOff()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.eeModeOff();
        }
      }
 
/**
 * Gives you a DeviceMode of the deck. For more information 
 * see DeviceMode.java.
 */
    public DeviceMode getMode()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getMode();
        }
      }
 
/**
 * Enables the shuttle mode of a deck.
 *
 * @param speed speed of the deck.
 */
    public void shuttle(int speed)throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            // speed goes to the device unchanged, with no range check.
            mImpl.shuttle(speed);
        }
      }

/**
 * Searches to the specified timecode position using the timecode track.
 *
 * @param mediaId Specifies the timecode track to be used
 * @param timecode The position to search to.
 */
    public void goToTimeCounter(int mediaId, Timecode timecode)throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            // Unlike goToTimeCode, VtrImpl sends target type 0 here and does not read timecode's
            // type.
            mImpl.goToTimeCounter( mediaId, timecode );
        }
      }
                  
/**
 * Searches to the specified counter position using the timecode track.
 *
 * @param atTime The time at which performs the operation.
 * @param mediaId Specifies the timecode track to be used.
 * @param timecode The (counter) position to search to.
 */
    public void goToTimeCounterOn(Timecode atTime, int mediaId, Timecode timecode)throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            mImpl.goToTimeCounterAt( atTime, mediaId,  timecode );
        }
      }
                  
/**
 * Gets the powerstatus at the deck.
 */
    public int getPowerStatus()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getPowerStatus();
        }
      }
                  
/**
 * Gets the device info attributes of a one deck.
 *
 */
    public DeviceType getDeviceInfo()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getDeviceInfo();
        }
      }
                  
 /**
  * Gives you the timecode at the deck.
  */
    public Timecode getTime()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getTime();
        }
      }
                  
 /**
  * Gives you the counter of the deck.
  */
    public Timecode getCounter()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getCounter();
        }
      }
                  
 /**
  * Gives you the current position counter of the deck.
  */
    public Timecode getPositionCounter()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getPositionCounter();
        }
      }
                  
 /**
  * Gives you the mediaInfo at the deck.
  */
    public int getMediaInfo()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getMediaInfo();
        }
      }
                  
 /**
  * Gives you the MediaTrackInfo at the deck.
  */
    public MediaTrackInfo getMediaTrackInfo()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getMediaTrackInfo();
        }
      }
                  
 /**
  * Gives you the DeviceStatus at the deck.
  */
    public DeviceStatus getDeviceStatus()throws DeviceCtrlException
    {
        synchronized( mImpl )
        {
            return mImpl.getDeviceStatus();
        }
      }
                  
}//Vtr
