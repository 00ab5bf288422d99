package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.beans.Monitorable;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.event.Serializer;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.beans.Beans;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Player is a composite bean.
 * Player is composed of the devices <tt>FileSource</tt>, <tt>Splicer</tt>
 * and <tt>Decoder</tt>; Player sets them up on <tt>setupBean()</tt>,
 * <tt>setupMonitorBean()</tt> or <tt>setupInfoBean()</tt>.
 * In <tt>setupBean()</tt>, Player opens all its devices exclusively.
 * In <tt>setupMonitorBean()</tt>, Player opens only a decoder in shared mode.
 * Player implements <tt>OutputVideoControlIF</tt>, <tt>OutputAudioControlIF</tt>
 * and <tt>OutputTimecodeControlIF</tt>;
 * thus, Player has default properties for the decoder and passes them to
 * its decoder when it is set up.
 * Player supports <tt>VariableStreamControlIF</tt>; therefore, you can assign
 * multiple video or audio files and play them as a list.
 * Player is also a monitor bean.
 */
public class Player extends AbstractBean implements VariableStreamControlIF,
                                                    OutputVideoControlIF,
                                                    OutputAudioControlIF,
                                                    OutputTimecodeControlIF,
                                                    Monitorable {
    public static final String TYPE = "Player";
    public static final int ID = 1349673337;

    /** Indicates playing starts */
    public static final int ON = 1;
    /** Indicates playing finishes */
    public static final int OFF = 2;
    /** Indicates playing starts a piece of video list */
    public static final int STARTED = 3;
    /** Indicates playing stops a piece of video list */
    public static final int STOPPED = 4;
    /** Indicates an error occurs in playing video */
    public static final int ERROR = 5;
    /** Indicates notification about status */
    public static final int STATUS = 6;
    /** Indicates notification about switching active port */
    public static final int SWITCHED = 7;

    private static Hashtable mMsgTable;
    public static final int DEFAULT_NUM_FILESRC = 2;
    public static final String DEFAULT_FILESRC_NAME
                                = "SUNW.*.FILESRC.0";
    public static final String DEFAULT_SPLICER_NAME
                                = "SUNW.SPLICER.MCOP_SPLICER.0";

    /**
     * Names of beans set up exclusively, shared by all Player instances. They are added in
     * setupCustomizedBean and removed in closeBean. Vector.removeElement drops one occurrence, so
     * a name added twice stays until closed twice.
     */
    private static Vector mOpenedBeans;

    private AccessMode mOpenMode = AccessMode.SHARED;
    /**
     * mNattached counts list entries on FILESRCs, from 0 to mNfs. mCurPort is the splicer port of
     * the head entry, from 0 to mNfs - 1.
     */
    private int mNfs, mNattached, mCurPort;
    private String mFsName, mSpName;
    private Decoder mDec;
    private Splicer mSp;
    private FileSource mFs[];
    private boolean mFrameAccurate = false;
    /**
     * Holds VideoFileSegments. Index 0 is the segment on port mCurPort, and the first mNattached
     * entries are attached to FILESRCs.
     */
    private Vector mList = new Vector();
    private Exception mException;
    /**
     * Guards mException, which eventOccurred writes and pendingException and the start methods
     * read or clear.
     */
    private Object mExcMutex;
    private boolean mMonitoring, mInfoBean;
    private MonitorableState mLastStatus;

    /*
     * default properties
     */
    private String mDefaultVideoMezzanine;
    private String mDefaultAudioMezzanine;
    private VideoFormat mDefaultVideoFormat;
    private String mDefaultStreamType;
    private float mDefaultAudioLevel;
    private AudioFormat mDefaultAudioFormat;
    private TimecodeFormat mDefaultTimecodeFormat;
    private String mSyncDeviceTTY;

    static {
	try {
	    ResourceBundle rb
		     = ResourceBundle.getBundle( "com.sun.broadcaster.vssmbeans" +
					  ".VssmResources");
	    String msg = rb.getString("plyev1");
	    mMsgTable = new Hashtable();
	    mMsgTable.put(new Integer(ON), msg);

	    msg = rb.getString("plyev2");
	    mMsgTable.put(new Integer(OFF), msg);

	    msg = rb.getString("plyev3");
	    mMsgTable.put(new Integer(STARTED), msg);

	    msg = rb.getString("plyev4");
	    mMsgTable.put(new Integer(STOPPED), msg);

	    msg = rb.getString("plyev5");
	    mMsgTable.put(new Integer(ERROR), msg);

	    msg = rb.getString("plyev6");
	    mMsgTable.put(new Integer(STATUS), msg);

	    msg = rb.getString("plyev7");
	    mMsgTable.put(new Integer(SWITCHED), msg);
	} catch ( Throwable t ) {
	    Log.log(1, "Exception in initializing message table for "
		       + TYPE + ": "
		       + t);
	}
	// Created outside the try, so the registry exists even when the resource bundle fails.
	// mMsgTable then stays null or holds only the messages read before the failure.
	mOpenedBeans = new Vector();
    }

    public Player() {
	// Empty strings, not null, so setup can test the stream type by length. Null formats are
	// likewise skipped at setup.
	mDefaultVideoMezzanine = new String();
	mDefaultAudioMezzanine = new String();
	mDefaultVideoFormat = null;
	mDefaultStreamType = new String();
	mDefaultAudioLevel = 0.0F;
	mDefaultAudioFormat = null;
	mDefaultTimecodeFormat = null;
	mSyncDeviceTTY = new String();
	mException = null;
	mExcMutex = new Object();
    }

    @Override
    public void install( String[] args ) {
	Log.log(5, TYPE + ".install() gets called");
	// Initialize VSSM library
	VssmHelper.initializeLibrary( args );
    }

    @Override
    public String getBeanType() {
	return TYPE;
    }

    public String getBeanTypeName() {
        ResourceBundle rb
                    = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans"
                                                + ".VssmResources");
        return rb.getString("player");
    }


    @Override
    public String[] getBeanNames() {
	Log.log(5, TYPE + ".getBeanNames() gets called");
	String[] names;
	try {
	    McopID[] mcids = VssmHelper.enumMCOPs( "Decoder" );
	    names = new String[mcids.length];

	    for ( int i = 0; i < mcids.length; i ++ ) {
		names[i] = mcids[i].name;
	    }
	} catch(VSSMException e) {
	    Log.log(1, "Exception "
		       + e
		       + " occurs in "
		       + "initializing Player Bean");
	    // On failure no names are offered, instead of throwing.
	    names = new String[0];
	}

	return names;
    }

    @Override
    public void initializeBean( String name ) {
	Log.log(5, TYPE + ".initializeBean() gets called");
	super.initializeBean( name );
	// Without a table the bean starts without messages rather than failing.
	if ( mMsgTable != null ) {
	    Log.log(3, "Player: "
		       + "Message Table has"
		       + " "
		       + mMsgTable.size()
		       + " elements");
	    setMessageTable( mMsgTable );
	} else {
	    Log.log(2, "Player: Message Table has not been initialized");
	}
    }

    /**
     * Setup the Player bean. All MCOPs (one decoder, one splicer, 2 FILESRCs)
     * are reserved for the Player.
     * The default FILESRC and splicer names are used.
     *
     * @exception Exception if failed to set up the bean
     */
    @Override
    public void setupBean() throws Exception {
	setupCustomizedBean( 0, null, null );
    }

    /**
     * Setup the Player bean. All MCOPs  are
     * reserved for the Player. The number of Filesrcs 
     * attached is determined by nfs parameter, the filesrc names
     * are determined by filesrcVbmUrl, and splicer name is 
     * determined by splicerVbmUrl.
     *
     * @param nfs a number of FILESRC to attach, 2, if the value <= 0
     * @param filesrcVbmUrl a VBM URL of FILESRC, the default name, if null
     * @param splicerVbmUrl a VBM URL of splicer, the default name, if null
     * @exception Exception if failed to set up the bean
     */
    public void setupCustomizedBean( int nfs,
				     String filesrcVbmUrl,
				     String splicerVbmUrl ) throws Exception {
	mMonitoring = false;
	mInfoBean = false;
	mLastStatus = MonitorableState.UNKNOWN;

	mOpenMode = AccessMode.EXCLUSIVE;
	// The name is recorded before the devices are created, so getStatus reports IN_USE from here
	// on.
	mOpenedBeans.addElement( mName );

	createBeans( nfs, filesrcVbmUrl, splicerVbmUrl, AccessMode.EXCLUSIVE );

	// Wiring: the decoder input takes the splicer output, and splicer input i takes the output of
	// FILESRC i, one splicer input per FILESRC.
	SinkSocket inputPort = (SinkSocket)mDec.getInputPort();
	SinkSocket np;
	inputPort.connect( (SinkPlug)mSp.getOutputPort() );

	for ( int i = 0; i < mNfs; i ++ ) {
	    np = (SinkSocket)mSp.getInputNthPort( (short)i );
	    np.connect( (SinkPlug)mFs[i].getOutputPort() );
	}

	mDec.addVssmListener( this );
	mSp.addVssmListener( this );

	try {
	    if ( mDefaultVideoFormat != null ) {
		mDec.setOutputVideoFormat( mDefaultVideoFormat );
	    }
	} catch ( VSSMException ve ) {
	    Log.log(2, ve, "Unable to set OutputVideoFormat "
		            + mDefaultVideoFormat);

	    // Only a major code of 4 aborts setup. Any other failure to apply a default is logged and
	    // setup continues. The same rule holds for each default below.
	    if ( ve.major == 4 ) {
		throw ve;
	    }
	}

	try {
	    if ( mDefaultAudioFormat != null ) {
		mDec.setOutputAudioFormat( mDefaultAudioFormat );
	    }
	} catch ( VSSMException ve ) {
	    Log.log(2, ve, "Unable to set OutputAudioFormat "
		            + mDefaultAudioFormat);

	    if ( ve.major == 4 ) {
		throw ve;
	    }
	}

	try {
	    if ( mDefaultTimecodeFormat != null ) {
		mDec.setOutputTimecodeFormat( mDefaultTimecodeFormat );
	    }
	} catch ( VSSMException ve ) {
	    Log.log(2, ve, "Unable to set OutputTimecodeFormat "
		            + mDefaultTimecodeFormat);

	    if ( ve.major == 4 ) {
		throw ve;
	    }
	}

	try {
	    // Sent without a check, as a float has no unset value. The constructor's default is 0.0.
	    mDec.setOutputAudioLevel( mDefaultAudioLevel );
	} catch ( VSSMException ve ) {
	    Log.log(2, ve, "Unable to set OutputAudioLevel "
		            + mDefaultAudioLevel);

	    if ( ve.major == 4 ) {
		throw ve;
	    }
	}

	try {
	    // An empty stream type, the constructor's default, means no stream type is sent.
	    if ( mDefaultStreamType != null
			&& mDefaultStreamType.length() > 0 ) {
		inputPort.setStreamType( mDefaultStreamType );
	    }
	} catch ( VSSMException ve ) {
	    Log.log(2, ve, "Unable to set StreamType "
		            + mDefaultStreamType);

	    if ( ve.major == 4 ) {
		throw ve;
	    }
	}
    }

    private void createBeans( int nfs,
			      String filesrcVbmUrl,
			      String splicerVbmUrl,
				AccessMode mode ) throws Exception {
	mDec = (Decoder)Beans.instantiate( getClass().getClassLoader(),
			  "com.sun.broadcaster.vssmbeans.Decoder" );
	mDec.initializeBean( mName );
	// Defaults are passed before setupBean so the decoder already holds them when it is opened.
	propagateProperties();
	mDec.setupBean( mode );

	// An nfs of 0 or less gives DEFAULT_NUM_FILESRC.
	if ( nfs <= 0 ) {
	    mNfs = DEFAULT_NUM_FILESRC;
	} else {
	    mNfs = nfs;
	}

	mFs = new FileSource[mNfs];
	mNattached = 0;
	mCurPort = 0;

	if ( filesrcVbmUrl == null) {
	    mFsName = DEFAULT_FILESRC_NAME;
	} else {
	    VbmURL url = new VbmURL( filesrcVbmUrl );
	    // Only field 1 of the VBM URL is used as device name, and all FILESRCs share it.
	    mFsName = url.getField( 1 );
	}

	for ( int i = 0; i < mNfs; i ++ ) {
	    mFs[i] = (FileSource)Beans.instantiate(
					getClass().getClassLoader(),
				  "com.sun.broadcaster.vssmbeans.FileSource" );

	    mFs[i].initializeBean( mFsName );
	    // Only the decoder uses mode. The FILESRCs and the splicer are always opened EXCLUSIVE,
	    // also when called from setupInfoBean.
	    mFs[i].setupBean( AccessMode.EXCLUSIVE );
	}

	if ( splicerVbmUrl == null ) {
	    mSpName = DEFAULT_SPLICER_NAME;
	} else {
	    VbmURL url = new VbmURL( splicerVbmUrl );
	    mSpName = url.getField( 1 );
	}

	mSp = (Splicer)Beans.instantiate(
					getClass().getClassLoader(),
				  "com.sun.broadcaster.vssmbeans.Splicer" );
	mSp.initializeBean( mSpName );
	// The splicer gets one input port per FILESRC. AUTO with ASCEND_LOOP starts it at port 0,
	// matching mCurPort 0.
	mSp.setupBean( AccessMode.EXCLUSIVE, (short)mNfs );
	mSp.setMode( SplicerMode.AUTO,
		     SplicerModeOption.ASCEND_LOOP,
		     (short)0 );
    }

    /**
     * Instantiate Decoder in shared mode and listen to its events.
     *
     * @exception Exception if failed to set up the bean
     */
    public void setupMonitorBean() throws Exception {
	mMonitoring = true;
	mInfoBean = false;
	mLastStatus = MonitorableState.UNKNOWN;

	mOpenMode = AccessMode.SHARED;

	mDec = (Decoder)Beans.instantiate( getClass().getClassLoader(),
			  "com.sun.broadcaster.vssmbeans.Decoder" );
	mDec.initializeBean( mName );
	propagateProperties();
	mDec.setupBean( AccessMode.SHARED );

	mDec.addVssmListener( this );
    }

    /**
     * Instantiates a decoder in shared mode, one filesrc and a splicer,
     * so that latency information can be queried.
     *
     * @exception Exception if failed to set up the bean
     */
    public void setupInfoBean() throws Exception {
	mMonitoring = true;
	mInfoBean = true;
	mLastStatus = MonitorableState.UNKNOWN;

	mOpenMode = AccessMode.SHARED;

	// One FILESRC is enough, since getLatencyInfo queries only mFs[0]. mMonitoring stays true, so
	// staging and playing calls return at once while getLatencyInfo still works.
	createBeans( 1, null, null, AccessMode.SHARED );
    }

    private void propagateProperties() {
	mDec.setDefaultVideoMezzanine( mDefaultVideoMezzanine );
	mDec.setDefaultAudioMezzanine( mDefaultAudioMezzanine );
	mDec.setDefaultVideoFormat( mDefaultVideoFormat );
	mDec.setDefaultStreamType( mDefaultStreamType );
	mDec.setDefaultAudioLevel( mDefaultAudioLevel );
	mDec.setDefaultAudioFormat( mDefaultAudioFormat );
	mDec.setDefaultTimecodeFormat( mDefaultTimecodeFormat );
    }

    /**
     * Status of the Monitor bean can be polled
     * through this method.
     *
     * @return a status of the bean
     */
    public MonitorableState getStatus() throws Exception {
	// An ERROR status stays until an event sets STARTED or STOPPED. ERROR is returned from the
	// poll on which the decoder reports status 4.
	MonitorableState state = mLastStatus;
	// decoder status 4 is treated as an error
	if ( mDec.getStatus() == 4 ) {
	    mLastStatus = MonitorableState.ERROR;
	}
	if ( state == MonitorableState.ERROR
			|| mLastStatus == MonitorableState.ERROR ) {
	    return MonitorableState.ERROR;
	}
	// IN_USE when any Player instance has set up this name exclusively, because mOpenedBeans is
	// static.
	if ( mOpenedBeans.contains( mName ) ) {
	    mLastStatus = MonitorableState.IN_USE;
	} else {
	    mLastStatus = MonitorableState.IDLE;
	}
	return mLastStatus;
    }

    @Override
    public void closeBean() {
	Log.log(5, "Player: closing " + this);

	// Only exclusive setup added the name, so only that mode removes it.
	if ( mOpenMode == AccessMode.EXCLUSIVE ) {
	    mOpenedBeans.removeElement( mName );
	}
	mDec.closeBean();
	// A monitor bean opened only the decoder. An info bean and a playing bean also hold the
	// splicer and mNfs FILESRCs.
	if ( !mMonitoring || mInfoBean ) {
	    mSp.closeBean();
	    for ( int i = 0; i < mNfs; i ++ ) {
		mFs[i].closeBean();
	    }
	}
    }

    /** 
     *  Handle the event but fire out a new composite VSSM Event.
     *
     * @param event from the devices of this composite bean.
     */
    @Override
    public void eventOccurred( VssmEvent event ) {
	Log.log(5, "Player: new event from" + " " + event.device );
	Log.log(5, "                    "
		   + "ID" + " " + event.event );
	Log.log(5, "                  "
		   + "Info" + " " + event.info );
	Log.log(5, "                "
		   + "Cookie" + " " + event.cookie );
	Log.log(5, "                "
		   + "Source" +  " " + event.getSource() );

	Object info = event.info;
	// An ERROR from any device is only logged here and is handled after the device branches.
	if ( event.event == ERROR  ) {
	    Log.log(2, "Player: error occured on"
		       + " "
		       + event.device
		       +  " "
		       + "... continue");
	} else if ( event.device == 1399876713 ) {
	    // event from the splicer
	    if ( event.event == SWITCHED ) {
		synchronized ( mList ) {
		    // The splicer has moved to the next input, so the head segment is done. Advance the
		    // port cyclically, free its FILESRC and stage the next waiting segment onto it.
		    mCurPort ++;
		    mCurPort %= mNfs;
		    mNattached --;
		    mList.removeElementAt( 0 );
		    try {
			stageToDevice();
		    } catch( VSSMException e ) {
			Log.log(2, e, "Player: error occured on Player while"
					+ " "
					+ "attaching a file"
					+ " "
					+ "... continue");
			event.event = ERROR;
			synchronized( mExcMutex ) {
			    mException = e;
			}
			try {
			    Serializer.toByteCode( e );
			} catch ( Exception ex ) {
			    Log.log(2, ex, "Failed to serialize"
						+ " "
						+ e
						+ " "
						+ ".. continue");
			}
		    }
		    // The forwarded info is the new head segment in serialized form. With an empty list
		    // elementAt throws and info becomes null.
		    try {
			info = Serializer.toByteCode(
				(Serializable)mList.elementAt(0) );
		    } catch ( Exception e ) {
			info = null;
		    }
		}
	    } else if ( event.event == STOPPED ) {
		// Both outcomes return here, so a splicer STOPPED is not forwarded to listeners and leaves
		// mLastStatus unchanged.
		try {
		    initializeTitles();
		    return;
		} catch( VSSMException e ) {
		    Log.log(2, e, "Player: error occured on Player while"
		    		    + " "
		    		    + "setting mode "
		    		    + "... continue");
		    event.event = ERROR;
		    synchronized( mExcMutex ) {
			mException = e;
		    }
		    return;
		}
	    }
	} else if ( event.device == 1147495279 ) {
	    // event from the decoder
	    if ( event.event == STARTED && !mMonitoring ) {
		// Only a playing bean keeps a list. Info carries the segment at the head, the one now
		// playing.
		synchronized ( mList ) {
		    try {
			info = Serializer.toByteCode(
				(Serializable)mList.elementAt(0) );
		    } catch ( Exception e ) {
			info = null;
		    }
		}
	    }
	} else {
	    Log.log(2, "Player: unexpected event from"
		       + " "
		       + event.device
		       + " ... continue"
		       );
	}

	// Player fire event to listeners.
	if ( event.event == STARTED ) {
	    mLastStatus = MonitorableState.IN_USE;
	} else if ( event.event == STOPPED ) {
	    mLastStatus = MonitorableState.IDLE;
	} else if ( event.event == ERROR ) {
	    // Any ERROR, whether from a device or converted above, stops the decoder at time 0 and
	    // empties the list. Failures of these steps are only logged, so the ERROR event is still
	    // fired.
	    try {
		stopAt(Time.fromVssmTime(0L));
	    } catch( VSSMException ve ) {
		Log.log(2, ve, "Player: Failed to stop on ERROR event");
	    }
	    try {
		initializeTitles();
	    } catch( VSSMException ve ) {
		Log.log(2, ve, "Player: Cannot clear a list on ERROR event");
	    }
	    mLastStatus = MonitorableState.ERROR;
	}
	// Listeners see this Player as source and ID as device. They get the device's time of day and
	// the event code, which may have been changed to ERROR above.
	fireVssmEvent( new VssmEvent( this,
				      event.tod,
				      ID,
				      event.event,
				      info,
				      null ) );
    }
   
    private void initializeTitles() throws VSSMException {
	// mMonitoring is true for both monitor and info beans, so neither resets anything.
	if ( mMonitoring ) {
	    return;
	}
	Log.log(3, "Player: initialize title");
	// The counters and the list are reset together under the lock, so stageToDevice never sees
	// more attached entries than the list holds. The splicer then restarts at port 0 to match
	// mCurPort.
	synchronized ( mList ) {
	    mNattached = 0;
	    mCurPort = 0;
	    mList.removeAllElements();
	}
	mSp.setMode( SplicerMode.AUTO,
		     SplicerModeOption.ASCEND_LOOP,
		     (short)0 );
    }

    /**
     * Add a listener for the events fired by this composite bean.
     *
     * @param l a listener being added
     */
    @Override
    public void addVssmListener( VssmListener l ) throws VSSMException {
	super.addVssmListener( l );
    }

    /**
     * Remove the listener added by <tt>addVssmListener</tt>.
     *
     * @param l a listener being removed
     */
    @Override
    public void removeVssmListener( VssmListener l ) throws VSSMException {
	super.removeVssmListener( l );
    }

    /**
     * Set a default video mezzanine for playing.
     * This default mezzanine is passed to the decoder in Player.
     *
     * @param dv a default video mezzanine
     * @see #getDefaultVideoMezzanine()
     */
    public synchronized void setDefaultVideoMezzanine(String dv) {
	mDefaultVideoMezzanine = dv;
    }

    /**
     * Get <tt>DefaultVideoMezzanine</tt> property
     *
     * @return a default video mezzanine
     * @see #setDefaultVideoMezzanine(String)
     */
    public synchronized String getDefaultVideoMezzanine() {
	return mDefaultVideoMezzanine;
    }

    /**
     * Set a default audio mezzanine for playing.
     *
     * @param da a default audio mezzanine
     * @see #getDefaultAudioMezzanine()
     */
    public synchronized void setDefaultAudioMezzanine(String da) {
	mDefaultAudioMezzanine = da;
    }

    /**
     * Get <tt>DefaultAudioMezzanine</tt> property
     *
     * @return a default audio mezzanine
     * @see #setDefaultAudioMezzanine(String)
     */
    public synchronized String getDefaultAudioMezzanine() {
	return mDefaultAudioMezzanine;
    }

    /**
     * Set <tt>DefaultVideoFormat</tt> property
     *
     * @param format a default video format
     * @see #getDefaultVideoFormat() 
     */
    public synchronized void setDefaultVideoFormat(VideoFormat format) {
	mDefaultVideoFormat = format;
    }

    /**
     * Get <tt>DefaultVideoFormat</tt>
     *
     * @return a default video format
     * @see #setDefaultVideoFormat(VideoFormat)
     */
    public synchronized VideoFormat getDefaultVideoFormat() {
	return mDefaultVideoFormat;
    }

    /**
     * Set <tt>DefaultStreamType</tt> property
     *
     * @param st a default variable stream subtype
     * @see #getDefaultStreamType()
     */
    public synchronized void setDefaultStreamType(String st) {
	mDefaultStreamType = st;
    }

    /**
     * Get <tt>DefaultStreamType</tt> property
     *
     * @return a default variable stream subtype
     * @see #setDefaultStreamType(String)
     */
    public synchronized String getDefaultStreamType() {
	return mDefaultStreamType;
    }

    /**
     * Set <tt>DefaultAudioLevel</tt> property
     *
     * @param level a default audio level
     * @see #getDefaultAudioLevel()
    */
    public synchronized void setDefaultAudioLevel(float level) {
	mDefaultAudioLevel = level;
    }

    /**
     * Get <tt>DefaultAudioLevel</tt> property
     *
     * @return a default audio level
     * @see #setDefaultAudioLevel(float)
     */
    public synchronized float getDefaultAudioLevel() {
	return mDefaultAudioLevel;
    }

    /**
     * Set <tt>DefaultAudioFormat</tt> property
     *
     * @param format a default audio format
     * @see #getDefaultAudioFormat()
     */
    public synchronized void setDefaultAudioFormat(AudioFormat format) {
	mDefaultAudioFormat = format;
    }

    /**
     * Get <tt>DefaultAudioFormat</tt> property
     *
     * @return a default audio format
     * @see #setDefaultAudioFormat(AudioFormat)
     */
    public synchronized AudioFormat getDefaultAudioFormat() {
	return mDefaultAudioFormat;
    }

    /**
     * Set <tt>DefaultTimecodeFormat</tt> property
     *
     * @param format a default timecode format
     * @see #getDefaultTimecodeFormat()
     */
    public synchronized void setDefaultTimecodeFormat(TimecodeFormat format) {
	mDefaultTimecodeFormat = format;
    }

    /**
     * Get <tt>DefaultTimecodeFormat</tt> property
     *
     * @return a default timecode format
     * @see #setDefaultTimecodeFormat(TimecodeFormat)
     */
    public synchronized TimecodeFormat getDefaultTimecodeFormat() {
	return mDefaultTimecodeFormat;
    }

    /**
     * Set <tt>SyncDeviceTTY</tt> property
     *
     * @param tty a specified serial port
     * @see #getSyncDeviceTTY()
     */
    public synchronized void setSyncDeviceTTY(String tty) {
	mSyncDeviceTTY = tty;
    }

    /**
     * Get <tt>SyncDeviceTTY</tt> property
     *
     * @return a specified serial port
     * @see #setSyncDeviceTTY(String)
     */
    public synchronized String getSyncDeviceTTY() {
	return mSyncDeviceTTY;
    }

    /**
     * Set <tt>FrameAccurate</tt> property which is used when files are
     * attached to the FILESRCs by the <tt>stage</tt> method.
     *
     * @param accurate <tt>true</tt> to request frame accurate playback
     */
    public void setFrameAccuracy(boolean accurate) throws VSSMException {
	// Read only by stageToDevice, so it affects files attached after the call, not ones already on
	// a FILESRC.
	mFrameAccurate = accurate;
    }

    /**
     * Get supported stream types
     *
     * @throws VSSMException if failed to get stream types from VSSM server
     * @return stream type strings
     * @see #setStreamType(String)
     */
    public String[] getSupportedStreamTypes() throws VSSMException {
	SinkSocket inputPort = (SinkSocket)mDec.getInputPort();
	return inputPort.getSupportedStreamTypes();
    }

    /**
     * Set <tt>StreamType</tt> property
     *
     * @param type specifies a stream type
     * @see #getSupportedStreamTypes()
     * @throws VSSMException if failed to set an unsupported stream type to
     * VSSM server
     */
    public void setStreamType(String type) throws VSSMException {
	SinkSocket inputPort = (SinkSocket)mDec.getInputPort();
	inputPort.setStreamType(type);
    }

    /**
     * Get the summed latency information of the decoder, the splicer and
     * the first FILESRC.
     *
     * @param name mezzanine URL which you want to know about the
     * latency information of a beam.
     * @param startTime time to attach a called mezzanine
     * @param deepBufferFlag <tt>true</tt>, if startTime is earlier than the time
     *        when playback starts.
     * @return latency information, or <tt>null</tt> for a monitor bean
     * @throws VSSMException if failed to get latency information
     *                       from VSSM server
     */
    public LatencyInfo getLatencyInfo( String name,
				       long startTime,
				       boolean deepBufferFlag )
						throws VSSMException {
	// A pure monitor bean holds only a decoder, so it has no splicer or FILESRC to query.
	if ( mMonitoring && !mInfoBean ) {
	    return null;
	}
	LatencyParameter param = mDec.getLatencyParameter();
	LatencyInfo info1 = mDec.getLatencyInfo( param );
	LatencyInfo info2 = mSp.getLatencyInfo( param );
	LatencyInfo info3
	              = mFs[0].getFileLatencyInfo( param,
					   name,
					   startTime,
					   deepBufferFlag);
	// Each delay is the sum of the decoder, splicer and first FILESRC values in PCR units.
	return new LatencyInfo( info1.transferDelay.toPcr()
						+ info2.transferDelay.toPcr()
						+ info3.transferDelay.toPcr(),
			info1.setupDelay.toPcr()
						+ info2.setupDelay.toPcr()
						+ info3.setupDelay.toPcr(),
			info1.tearDownDelay.toPcr()
						+ info2.tearDownDelay.toPcr()
						+ info3.tearDownDelay.toPcr());
    }

    /**
     * Add a file to a list.
     * The list data is constructed of <tt>VideoFileSegment</tt>s.
     * The file is attached to a FILESRC as soon as one is free.
     *
     * @param name a file name
     * @param inTime mark-in time
     * @param outTime mark-out time
     * @return the number of files in a list
     * @exception VSSMException if failed to attach the assigned file to
     * VSSM server
     * @see #removeLast()
     * @see #getList()
     */
    public int stage(String name, Time inTime, Time outTime) throws VSSMException {
	if ( mMonitoring ) {
	    return 0;
	}
	synchronized ( mList ) {
	    Log.log(3, "Player.stage() - attaching a file " + name);
	    VideoFileSegment segment
			    = new VideoFileSegment( name, inTime, outTime );
	    mList.addElement( segment );
	    try {
		stageToDevice();
	    } catch ( VSSMException e ) {
		// On failure the new segment is removed and the exception rethrown. Segments ahead of it
		// that were attached in the same call stay attached.
		mList.removeElementAt( (mList.size() - 1) );
		throw e;
	    }
	    // The count includes both attached and waiting segments.
	    return mList.size();
	}
    }

    private void stageToDevice() throws VSSMException {
	// Fills free FILESRCs in list order: index 0 sits on mCurPort and index k on the k-th port
	// after it. The loop stops when every FILESRC holds a segment or no waiting entry is left.
	// Callers hold the mList lock. A throw leaves mNattached at the count attached so far.
	while ( mNattached < mNfs && mNattached < mList.size() ) {
	    VideoFileSegment segment
			    = (VideoFileSegment)mList.elementAt( mNattached );
	    int port = portNumToAttach();

	    Log.log(5, "Player.stageToDevice() - attaching "
			    + segment.url
			    + " to "
			    + port
		   );
	    mFs[port].setInputFileSegment( segment.url,
					   segment.from,
					   segment.to,
					   mFrameAccurate );
	    mSp.setupPorts( new short[]{(short)port} );
	    mNattached ++;
	}
    }

    /**
     * Remove the last element from a list.
     *
     * @exception DeviceBusyException if the last element is already attached to
     * FILESRC
     * @return the last element from a list, or <tt>null</tt> if the list is empty
     * @see #stage(String, Time, Time)
     * @see #getList()
     */
    public VideoFileSegment removeLast() throws DeviceBusyException {
	if ( mMonitoring ) {
	    return null;
	}
	synchronized ( mList ) {
	    if ( mList.size() == 0 ) {
		return null;
	    } else {
		// Entries below index mNattached sit on FILESRCs, so only a waiting tail entry can be
		// removed. With 3 entries and 2 attached the third is returned; with 2 entries and 2
		// attached DeviceBusyException is thrown.
		if ( mList.size() <= mNattached ) {
		    throw new DeviceBusyException();
		} else {
		    VideoFileSegment segment = (VideoFileSegment)
				mList.elementAt( (mList.size() - 1) );
		    mList.removeElementAt( (mList.size() - 1) );
		    return segment;
		}
	    }
	}
    }

    /**
     * Get FILESRC related data from a list.
     *
     * @return FILESRC related data from a list
     * @see #stage(String, Time, Time)
     * @see #removeLast()
     */
    public VideoFileSegment[] getList() {
	if ( mMonitoring ) {
	    return new VideoFileSegment[0];
	}
	synchronized ( mList ) {
	    // Returns a copy, so later changes to the list do not show in it.
	    VideoFileSegment pl[]
				= new VideoFileSegment[mList.size()];
	    Enumeration e = mList.elements();
	    int i = 0;
	    while ( e.hasMoreElements() ) {
		pl[i] = (VideoFileSegment)e.nextElement();
		i ++ ;
	    }
	    return pl;
	}
    }

    private int portNumToAttach() {
	// Gives the port for the entry at list index mNattached, counted on from the current port and
	// wrapping. With mNfs 2, mCurPort 1 and mNattached 1, the file goes to port 0.
	return (mCurPort + mNattached) % mNfs;
    }

    /**
     * Set playing speed of Player.
     * 
     * @param speed a desired playing rate
     * @exception VSSMException if failed to exec set-speed command
     * @see #startVariableStreamAt(Time, Time)
     * @see #startPrerollAt(Time, long, boolean)
     * @see #jog(Time)
     * @see #stopAt(Time)
     */
    public void setSpeed(float speed) throws VSSMException {
	if ( mMonitoring ) {
	   return;
	}
	mDec.setSpeed(speed);
    }

    /**
     * Start playing the video data specified by the list and
     * clear any pending exception.
     *
     * @param inTime mark-in time
     * @param outTime mark-out time
     * @see #setSpeed(float)
     * @see #startPrerollAt(Time, long, boolean)
     * @see #jog(Time)
     * @see #stopAt(Time)
     */
     public void startVariableStreamAt( Time inTime, Time outTime )
						throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	synchronized( mExcMutex ) {
	    // The pending exception is cleared before the new run, so pendingException reports only
	    // failures from this run.
	    mException = null;
	}
	mDec.startVariableStreamAt( inTime, outTime );
    }

     /**
      * Put the decoder into jog (still picture playing) state.
      *
      * @param inTime a proper target time that is the settable range
      * @see #setSpeed(float)
      * @see #startVariableStreamAt(Time, Time)
      * @see #startPrerollAt(Time, long, boolean)
      * @see #stopAt(Time)
      */
     public void jog( Time inTime ) throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	mDec.jog( inTime );
    }

     /**
      * Put the decoder into preroll state and clear any pending exception.
      * 
      * @param inTime a proper target time that is the settable range
      * @param endTime end time of the preroll
      * @param accurate frame accuracy flag passed to the decoder
      * @see #setSpeed(float)
      * @see #startVariableStreamAt(Time, Time)
      * @see #startStreamAt(Time, Time)
      * @see #jog(Time)
      * @see #stopAt(Time)
      */
     public void startPrerollAt( Time inTime,
				 long endTime,
				 boolean accurate) throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	synchronized( mExcMutex ) {
	    mException = null;
	}
	mDec.startPrerollAt( inTime, endTime, accurate );
    }


     /**
      * Start streaming on the decoder and clear any pending exception.
      *
      * @param inTime mark-in time
      * @param outTime mark-out time
      * @see #setSpeed(float)
      * @see #startVariableStreamAt(Time, Time)
      * @see #startPrerollAt(Time, long, boolean)
      * @see #jog(Time)
      * @see #stopAt(Time)
      */
    public void startStreamAt(Time inTime, Time outTime) throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	synchronized( mExcMutex ) {
	    mException = null;
	}
	mDec.startStreamAt( inTime, outTime );
    }

     /**
      * Tell the splicer to switch to the next input port at the given time.
      *
      * @param inTime a desired time
      * @exception VSSMException if failed to exec switch-at command
      */
    public void streamNextAt(Time inTime) throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	// The target is the port after the current one, wrapping. With mNfs 2 and mCurPort 1 it is
	// port 0.
	int port = mCurPort + 1;
	mSp.switchAt( (short)(port % mNfs), inTime );
    }

    /**
     * Get a pending exception occurred in Player.
     *
     * @return a pending exception
     */
    public Exception pendingException() {
	// mException is set when staging after a switch fails or when resetting after a splicer stop
	// fails. The start methods clear it.
	Exception e;
	synchronized( mExcMutex ) {
	    e = mException;
	}
	return e;
    }

    /**
     * Stop playing video at a designated time.
     * 
     * @param inTime a desired time
     * @see #setSpeed(float)
     * @see #startVariableStreamAt(Time, Time)
     * @see #startPrerollAt(Time, long, boolean)
     * @see #jog(Time)
     */
    public void stopAt(Time inTime) throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	mDec.stopAt( inTime );
    }

    ////////////////////////////////////////////////////////////////////////
    // OutputVideoControlIF methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Set the output video format.
     *
     * @param format a video format
     * @exception VSSMException when the video format has invalid
     * parameters
     */
    public void setOutputVideoFormat(VideoFormat format) throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	mDec.setOutputVideoFormat( format );
    }

    ////////////////////////////////////////////////////////////////////////
    // OutputAudioControlIF methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Set the output audio level.
     *
     * @param level an audio level
     * @exception VSSMException when the audio level is invalid
     */
    public void setOutputAudioLevel(float level) throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	mDec.setOutputAudioLevel( level );
    }

    /**
     * Set the output audio format.
     *
     * @param format a audio format
     * @exception VSSMException when the audio format has invalid
     * parameters
     */
    public void setOutputAudioFormat(AudioFormat format) throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	mDec.setOutputAudioFormat( format );
    }

    ////////////////////////////////////////////////////////////////////////
    // OutputTimecodeControlIF methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Set the output timecode format.
     *
     * @param format a timecode format
     * @exception VSSMException when the timecode format has invalid
     * parameters
     */
    public void setOutputTimecodeFormat(TimecodeFormat format)
    							throws VSSMException {
	if ( mMonitoring ) {
	    return;
	}
	mDec.setOutputTimecodeFormat( format );
    }
}
