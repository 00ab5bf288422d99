package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.VbmURL;
import com.sun.videobeans.beans.Monitorable;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.beans.VideoBeanEvent;
import com.sun.videobeans.event.Serializer;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;

import java.beans.Beans;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/** This bean plays back files given a VBM URL. It combines a decoder, a splicer and a set of fileSource beans, 
and implements a consolidated video, audio, and timecode control. Files can be queued for playback (like a playlist).

    <p>Default settings are kept by this bean and propagated to the decoder when it is set up. Refer to the decoder, splicer 
and fileSource beans for information on their respective resources and settings.
 **/
 public class Player extends AbstractBean implements VariableStreamControlIF, OutputVideoControlIF, OutputAudioControlIF, 
						     OutputTimecodeControlIF, Monitorable {
	 
    /********************************************************************************************************/		  
    /**
	static html VSSM type name	   
     */ 	    
    /********************************************************************************************************/
    public static final String TYPE = "Player";
    
	/********************************************************************************************************/
	/**
    static html VSSM type ID         
     */
    /********************************************************************************************************/
    public static final int ID = 1349673337;
    
	
	
    /********************************************************************************************************/
    /**
	static html VSSM event codes     
	
     */	   
    /********************************************************************************************************/
    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int STARTED = 3;
    public static final int STOPPED = 4;
    public static final int ERROR = 5;
    public static final int STATUS = 6;
    public static final int SWITCHED = 7;

	
    /********************************************************************************************************/
    
    private static Hashtable mMsgTable ;		// table for event messages with key=eventCode & value=message
    
	static {
		// Any failure here is only logged. mMsgTable then stays null or holds only the messages
		// read so far.
		try {
		
			ResourceBundle resources = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");

			String mesg = resources.getString("plyev1");
			// The table is created only after the first message is read. A missing first key
			// leaves it null, and initializeBean checks for that.
			mMsgTable = new Hashtable();
			// The keys 1 to 7 are the event codes ON to SWITCHED.
			mMsgTable.put(new Integer(1), mesg);
			
			mesg = resources.getString("plyev2");
			mMsgTable.put(new Integer(2), mesg);
			
			mesg = resources.getString("plyev3");
			mMsgTable.put(new Integer(3), mesg);
			
			mesg = resources.getString("plyev4");
			mMsgTable.put(new Integer(4), mesg);
			
			mesg = resources.getString("plyev5");
			mMsgTable.put(new Integer(5), mesg);
			
			mesg = resources.getString("plyev6");
			mMsgTable.put(new Integer(6), mesg);
			
			mesg = resources.getString("plyev7");
			mMsgTable.put(new Integer(7), mesg);
			
    	}
		catch (java.lang.Throwable e) {
			Log.log(1, new StringBuffer("Exception in initializing message table for Player: ").append(e).toString());
		}
	}
	

    /**
     * The SHARED default means closing a bean that never ran the full setup leaves mOpenedBeans
     * alone.
     */
    private AccessMode mOpenMode = AccessMode.SHARED;
    
   	// names of the beans opened in exclusive mode
    private static Vector mOpenedBeans = new Vector();
	
	
    public static final int DEFAULT_NUM_FILESRC = 2;			// this is the default number of filesource object to use
    public static final String DEFAULT_FILESRC_NAME = "SUNW.*.FILESRC.0"; 
    public static final String DEFAULT_SPLICER_NAME = "SUNW.SPLICER.MCOP_SPLICER.0";
    private int mNfs;							          // number of fileSources
    private int mNattached;								     // number of fileSources attached
    private int mCurPort;							// current port to be streamed out
    private String mFsName;
    private String mSpName;
    private Decoder mDec;							// Decoder bean
    private Splicer mSp;							// Splicer bean
    private FileSource[] mFs;						// FileSource beans array
    private boolean mFrameAccurate = false;
    private Vector mList = new Vector();							// attached files list
    private Exception mException = null;			// used to tell a client that an exception occurs
    private Object mExcMutex = new Object();
    private boolean mMonitoring;
    private boolean mInfoBean;
    private MonitorableState mLastStatus;

 // defaults
    private String mDefaultVideoMezzanine = new String();
    private String mDefaultAudioMezzanine = new String();
    private VideoFormat mDefaultVideoFormat = null;
    private String mDefaultStreamType = new String();
    private float mDefaultAudioLevel = 0;
    private AudioFormat mDefaultAudioFormat = null;
    private TimecodeFormat mDefaultTimecodeFormat = null;
    private String mSyncDeviceTTY = new String();
	
	/**
	* Default constructor, used by Beans.instantiate.
	*/
    public Player()
    {
        super();
    }
    
	/**
	* Method for performing an install of the library.
	* @param arguments as passed in.
	*/
	public void install(String arguments[])   {
		Log.log( 5, "Player.install() gets called");
			VssmHelper.initializeLibrary(arguments);
	}
        
	/**
	* McopBean required query utility.
	* @return string corresponding to the VSSM object handled by this class.
	*/
	public String getBeanType() {
		return TYPE;
	}
    
	/**
	* McopBean required query utility.
	* @return string description corresponding to the use of this bean class.
	*/
	public String getBeanTypeName(){
		ResourceBundle resources = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		return resources.getString("player");
	}
    
	/**
	* McopBean required query utility.
	* @return string array of object names handled by this class, or an empty array on failure.
	*/
    public String[] getBeanNames() { 
		Log.log( 5, "Player.getBeanNames() gets called");
		try {
			// The names listed are those of the decoder objects, because each Player is set up
			// around one decoder.
			McopID[] templates = VssmHelper.enumMCOPs("Decoder");
		    String[] names = new String[templates.length];
			
			for(int i=0; i < templates.length; i++)names[i] =  templates[i].name;
		
			return names;
		}
		catch(VSSMException vssme){
			Log.log( 1, new StringBuffer("Exception ").append(vssme).append(" occurs in initializing Player Bean").toString() );
			// On failure, an empty array is returned instead of an exception.
			return new String[0];
		}
    }
	
    /**
    VideoBean required initialization utility. This is not to be used for consumption by clients or users.
    */
	public void initializeBean(String name) {
		Log.log( 5, "Player.initializeBean() gets called");
		super.initializeBean(name);
		
		// If the static message table failed to load, the bean still initializes, just without a
		// message table.
		if ( mMsgTable != null) {
			Log.log(3, new StringBuffer("Player: Message Table has ").append(mMsgTable.size()).append(" elements").toString() );
			this.setMessageTable(mMsgTable);
		}
		else {
			Log.log(2, "Player: Message Table has not been initialized");
		}
		
	}
	
	/**
	* Default McopBean setup method.
	* 
	* @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
	*/
    public void setupBean( ) throws  Exception {
		// setup with defaults
		setupCustomizedBean(0, null, null);
    }
    
	/**
	* Creates decoder, filesrc, and splicer instances for playing back clips and permits specific parameter selection for those resources.
	* 
	* @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
	*/
    public void setupCustomizedBean( int numFilesrc, String filesrcUrl, String spliceUrl ) throws Exception {
		mMonitoring = false;
		mInfoBean = false;
		mLastStatus = MonitorableState.UNKNOWN;
		// Only this full setup uses EXCLUSIVE mode. closeBean relies on this mode to decide
		// whether to remove the name from mOpenedBeans again.
		mOpenMode = AccessMode.EXCLUSIVE;
		// add this bean to mOpenedBeans
		mOpenedBeans.addElement(mName);
		// The decoder, splicer and file sources must exist before their ports can be connected
		// below.
		createBeans(numFilesrc, filesrcUrl, spliceUrl, mOpenMode);
		// connect input port for Decoder
		SinkSocket decInputPort = (SinkSocket) mDec.getInputPort();
		// The signal path is file source n into splicer input n, then the splicer output into the
		// decoder.
		decInputPort.connect( (SinkPlug) mSp.getOutputPort());
		// connect input port for Splicer bean
		for(int i=0; i < mNfs; i++) {
	  	    ((SinkSocket) mSp.getInputNthPort((short) i)).connect((SinkPlug) mFs[i].getOutputPort());
		}
		// register VssmListener
		mDec.addVssmListener(this);
		((VssmBean )mSp).addVssmListener(this);
		try {
			if (mDefaultVideoFormat != null) {
				mDec.setOutputVideoFormat(mDefaultVideoFormat);
			}
		}
		catch(VSSMException vssme){
			Log.log(2, vssme, new StringBuffer("Unable to set OutputVideoFormat ").append(mDefaultVideoFormat).toString());
			// Only failures with major code 4 abort setup. Other failures are logged, so the
			// remaining defaults are still applied.
			if (vssme.major == 4)
				throw vssme;
		}
		try {
			if (mDefaultAudioFormat != null) {
				mDec.setOutputAudioFormat(mDefaultAudioFormat);
			}
		}
		catch(VSSMException vssme){
		   Log.log(2, vssme, new StringBuffer("Unable to set OutputAudioFormat ").append(mDefaultAudioFormat).toString());
		   if (vssme.major == 4)
			throw vssme;
		}
		try {
				if (mDefaultTimecodeFormat != null) 
				    mDec.setOutputTimecodeFormat(mDefaultTimecodeFormat);
		}
		catch(VSSMException vssme){
			Log.log(2, vssme, new StringBuffer("Unable to set OutputTimecodeFormat ").append(mDefaultTimecodeFormat).toString());
			if (vssme.major == 4)
				throw vssme;
		}
		try {
			// The audio level is always applied, including the default of 0. The formats above are
			// skipped when null.
			mDec.setOutputAudioLevel(mDefaultAudioLevel);
		}
		catch(VSSMException vssme){
			Log.log(2, vssme, new StringBuffer("Unable to set OutputAudioLevel ").append(mDefaultAudioLevel).toString());
			if (vssme.major == 4)
				throw vssme;
		}
		try {
		   // A null or empty default stream type leaves the decoder input port's stream type as it
		   // is.
		   if (mDefaultStreamType != null) {
				if (mDefaultStreamType.length() > 0)
			   		decInputPort.setStreamType(mDefaultStreamType);
		 	}  
		}
		catch(VSSMException vssme){
		  Log.log(2, vssme, new StringBuffer("Unable to set StreamType ").append(mDefaultStreamType).toString());
		  if (vssme.major == 4)
			throw vssme;
		}
    }
	
    private void createBeans(int numFilesrc, String filesrcUrl, String spliceUrl, AccessMode accessMode) throws Exception {
		int i;
		mDec = (Decoder) Beans.instantiate(this.getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.Decoder");
		mDec.initializeBean(mName);
		// propagate properties to Decoder bean
		propagateProperties();
		mDec.setupBean(accessMode);
		// A count of zero or less falls back to DEFAULT_NUM_FILESRC, which is 2.
		if (numFilesrc <= 0) mNfs = DEFAULT_NUM_FILESRC;
		else mNfs = numFilesrc;
		mFs = new FileSource[mNfs];
		mNattached = 0;
		mCurPort = 0;
		
		if (filesrcUrl == null)
			mFsName = DEFAULT_FILESRC_NAME;
		else {
			VbmURL url = new VbmURL(filesrcUrl);
			// Only field 1 of the URL is used as the bean name. The same applies to the splicer
			// URL below.
			mFsName = url.getField(1);
		}
		
		for(i = 0; i < mNfs; i++) {
		    mFs[i] = (FileSource) Beans.instantiate(this.getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.FileSource");
		    mFs[i].initializeBean(mFsName);
		    mFs[i].setupBean(AccessMode.EXCLUSIVE);
		}
		
		if (spliceUrl == null)
			mSpName = DEFAULT_SPLICER_NAME;
		else {
			VbmURL url = new VbmURL(spliceUrl);
			mSpName = url.getField(1);
		}
		
		mSp = (Splicer) Beans.instantiate(this.getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.Splicer");
		mSp.initializeBean(mSpName);
		// The splicer gets one input per file source.
		mSp.setupBean(AccessMode.EXCLUSIVE, (short) mNfs);
		// The splicer starts at port 0, matching mCurPort = 0.
		mSp.setMode(SplicerMode.AUTO, SplicerModeOption.ASCEND_LOOP, (short) 0);
    }
	
	/**
	* Binds this object with Monitoring capabilities - and sets up resources to allow the class to provide status.
	* 
	* @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
	*/
    public void setupMonitorBean( ) throws  Exception {		
		mMonitoring = true;
		mInfoBean = false;
		mLastStatus = MonitorableState.UNKNOWN;
		mOpenMode = AccessMode.SHARED;
	    mDec = (Decoder) Beans.instantiate(this.getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.Decoder");
		mDec.initializeBean(mName);
		// propagate properties to Decoder bean
		propagateProperties();
		// A monitor bean opens only the decoder, in shared mode. mSp and mFs stay unset, which is
		// why control methods return early when mMonitoring is true.
		mDec.setupBean(AccessMode.SHARED);
    	// register VssmListener
		mDec.addVssmListener(this);
    }
    

	/**
	* Binds the class with basic resources intended to get information on player functionality. The decoder is opened 
	* in shared mode with a single filesrc.
	* 
	* @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
	*/
    public void setupInfoBean( ) throws  Exception {		
		mMonitoring = true;
		mInfoBean = true;
		mLastStatus = MonitorableState.UNKNOWN;
		mOpenMode = AccessMode.SHARED;
		// An info bean has one file source and a splicer, so getLatencyInfo works. mMonitoring is
		// still true, so playback control stays disabled.
		createBeans(1, null, null, AccessMode.SHARED);
    }
	
	private void propagateProperties(){
		
		mDec.setDefaultVideoMezzanine(mDefaultVideoMezzanine);
	
		mDec.setDefaultAudioMezzanine(mDefaultAudioMezzanine);
		
		mDec.setDefaultVideoFormat(mDefaultVideoFormat);
		
		mDec.setDefaultStreamType(mDefaultStreamType);
		
		mDec.setDefaultAudioLevel( mDefaultAudioLevel);
		
		mDec.setDefaultAudioFormat( mDefaultAudioFormat);
		
		mDec.setDefaultTimecodeFormat( mDefaultTimecodeFormat);
		
	}
	
    /**
    McopBean required status inquiry.
    */
    public MonitorableState getStatus() throws Exception {
		MonitorableState last = mLastStatus;		
		if (mDec.getStatus() == 4)
		    mLastStatus = MonitorableState.ERROR;
		// Once ERROR is recorded, it is returned from then on. IN_USE and IDLE are no longer
		// recomputed.
		if (last == MonitorableState.ERROR || mLastStatus == MonitorableState.ERROR)
		    return MonitorableState.ERROR;
	
		// mOpenedBeans is static, so this sees names opened in exclusive mode by any Player in
		// this VM. That lets a monitor instance report IN_USE for a player that another instance
		// is using.
		if (mOpenedBeans.contains(mName))
		    mLastStatus = MonitorableState.IN_USE;
		else
			mLastStatus = MonitorableState.IDLE;
		
		return mLastStatus;
    } 
	
    /**
    	McopBean required release resources member.
    */
    public void closeBean() {
		Log.log( 5, new StringBuffer("Player: closing ").append(this).toString());
	
		// Only an exclusive setup added the name, so only an exclusive close removes it.
		if (mOpenMode == AccessMode.EXCLUSIVE)
			mOpenedBeans.removeElement(mName);
		( (McopBean) mDec).closeBean();
		// The splicer and file sources exist only after full setup or info setup, so they are
		// closed only in those cases.
		if (!mMonitoring || mInfoBean) {
		    ((McopBean) mSp).closeBean();
		    for(int i=0; i < mNfs; i++) 
		       	( (McopBean) mFs[i]).closeBean();
		}
    }

    /**
      McopBean required event handling member.
    */
	public void eventOccurred(VssmEvent evt)  {
		Object evtInfo;
		Log.log(5, new StringBuffer("Player: new event from ").append(((VideoBeanEvent) evt).device).toString());
	
		Log.log(5, new StringBuffer("                    ID ").append(((VideoBeanEvent) evt).event).toString());
		Log.log(5, new StringBuffer("                  Info ").append(evt.info).toString());
		Log.log(5, new StringBuffer("                Cookie ").append(evt.cookie).toString());
		Log.log(5, new StringBuffer("                Source ").append(evt.getSource()).toString());
		
		evtInfo = evt.info;
	
		// Error events from any device only get logged here. The stop, the list clearing and the
		// ERROR status are handled further down, together with the forwarding.
		if (((VideoBeanEvent) evt).event == 5) {
		    // log the error and continue
		    Log.log(2, new StringBuffer("Player: error occured on ").append(((VideoBeanEvent) evt).device).append(" ... continue").toString());
		   
		} else if ( ((VideoBeanEvent) evt).device == 1399876713) {
		    // event from the splicer
		    if ( ((VideoBeanEvent )evt).event == 7 ) {
		        // streaming next is done. so now we are going to shift mList,
		        // and attempt to attach more files
				synchronized(mList) {
				    
	     	    	// Moves to the next file source in round-robin order, because the file that
	     	    	// just finished was on the current one. With mNfs = 2 the port goes 0, 1, 0,
	     	    	// 1.
	     	    	mCurPort = ++mCurPort % mNfs;
		    	    mNattached--;
					// The head of mList is always the file that was on the current port. Removing
					// it, and lowering mNattached, keeps the rule that the first mNattached
					// entries are the ones attached to file sources.
					mList.removeElementAt(0);
		    	    try {
						// Fills the file source that was just freed with the next unattached
						// entry, if there is one.
						stageToDevice();
		        	}
				    catch(VSSMException e) {					
						Log.log(2, e, "Player: error occured on Player while attaching a file ... continue");
						((VideoBeanEvent )evt).event = 5;
						synchronized (mExcMutex){
							mException = e;
						}
						try {
						    Serializer.toByteCode(e);
						}
						catch( Exception e1){
							Log.log(2, e1, new StringBuffer("Failed to serialize ").append(e).append(" .. continue").toString() );
						}
		    	    } 
					try {
			        	// The info for the forwarded switch event is the new head of the list,
			        	// which is the file now playing. If the list is empty, elementAt throws
			        	// and the info becomes null.
			        	evtInfo = Serializer.toByteCode((Serializable) mList.elementAt(0));
					}
					catch(Exception e) {
						evtInfo = null;
					}
				}
		    }
		    else if ( ((VideoBeanEvent )evt).event == 4 ) {
				try {
				    initializeTitles();
				    // Both paths return before the forwarding at the end, so a stop event from the
				    // splicer is never passed on to listeners.
				    return;
				}
				catch( VSSMException vssme ){	
					Log.log(2, vssme, "Player: error occured on Player while setting mode ... continue");
					((VideoBeanEvent )evt).event = 5;
					synchronized (mExcMutex){
						mException = vssme;
					}
					return;
				}	 
		    }
		} else if ( ((VideoBeanEvent) evt).device == 1147495279 ) {
		    // event from the decoder
		    if ( ((VideoBeanEvent )evt).event == 3 && !mMonitoring) {
				// fill data field 
				synchronized(mList) {
					try {
					    // A start from the decoder carries the head of the list, which is the file
					    // being played. An empty list gives null info. Monitor beans have no list,
					    // so they skip this.
					    evtInfo = Serializer.toByteCode((Serializable)mList.elementAt(0));
					}
					catch(Exception e) {
					    evtInfo = null;
					}
				}
		    }
		} else {
 		    Log.log(2, new StringBuffer("Player: unexpected event from ").append(((VideoBeanEvent) evt).device).append(" ... continue").toString());
		}

		// Codes 3, 4 and 5 are this class's STARTED, STOPPED and ERROR. They drive the status that
		// getStatus reports.
		if ( ((VideoBeanEvent) evt).event == 3) {
		    mLastStatus = MonitorableState.IN_USE;
		}
		else if ( ((VideoBeanEvent) evt).event == 4) {
		    mLastStatus = MonitorableState.IDLE;
		}
		else if ( ((VideoBeanEvent) evt).event == 5) {
		    try {
				stopAt(Time.fromVssmTime(0L));    // stop immediately 
		    }
		    catch( VSSMException vssme ){
				Log.log(2, vssme, "Player: Failed to stop on ERROR event");
		    }
		    
		    // A failure to clear is only logged. ERROR status is set either way.
		    try {
		    initializeTitles();
	    	}
		    catch( VSSMException vssme ){
				Log.log(2, vssme, "Player: Cannot clear a list on ERROR event");		
		    }
		    mLastStatus = MonitorableState.ERROR;
		}

		// Every event that gets this far is fired again with this bean's ID and the original time
		// of day. The event code may have been rewritten above.
		fireVssmEvent( new VssmEvent(this, ((VideoBeanEvent ) evt).tod,
				 ID, 
				 ((VideoBeanEvent) evt).event, evtInfo, 
				 null) );
    }
        
	/**
	* Clears the list of staged files and resets the splicer mode.
	* 
	* @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
	*/
    private void initializeTitles() throws VSSMException {
		// A monitor bean has no splicer or list to reset.
		if (mMonitoring)
			return;
		
		Log.log(3, "Player: initialize title");
		synchronized(mList) {	
			mNattached = 0;
			mCurPort = 0;
			// The counters are reset together with the list, so no entry counts as attached any
			// more.
			mList.removeAllElements();
		}
		// The splicer goes back to port 0 so it agrees with mCurPort = 0. This call is made
		// outside the list lock.
		mSp.setMode(SplicerMode.AUTO, SplicerModeOption.ASCEND_LOOP, (short) 0);
    }
	
/**
   McopBean main required registry member.
    
    @param vssml  listener that is to receive event notifications from this object.
	*/
	public void addVssmListener(VssmListener vssml) throws VSSMException
    {
		super.addVssmListener(vssml);
    }

/** 
    McopBean main required deregistry member.
    
    @param vssml  previously registered event listener.
    */
    
    public void removeVssmListener(VssmListener vssml) throws VSSMException
    {
		super.removeVssmListener(vssml);
    }
    
/**
    Sets default value for an instance of this bean.
    
    @param defaultVideoMezzanine setting.
    */
     
    public synchronized void setDefaultVideoMezzanine(String defaultVideoMezzanine)
    {
      this.mDefaultVideoMezzanine = defaultVideoMezzanine;
	}
    
/**
    Gets default value for an instance of this bean.
    
    @return video mezzanine setting.
    */
	public synchronized String getDefaultVideoMezzanine() {
	
		return mDefaultVideoMezzanine;
	
    }
	
/**
    Sets default value for an instance of this bean.
    
    @param defaultAudioMezzanine setting.
    */
     
    public synchronized void setDefaultAudioMezzanine(String defaultAudioMezzanine)
    {
      this.mDefaultAudioMezzanine = defaultAudioMezzanine;
	}
    
/**
    Gets default value for an instance of this bean.
    
    @return audio mezzanine setting.
    */
	public synchronized String getDefaultAudioMezzanine() {
	
		return mDefaultAudioMezzanine;
	
    }
	
/**
    Sets default value for an instance of this bean.
    
    @param defaultVideoFormat  video format setting.
    */
     
    public synchronized void setDefaultVideoFormat(VideoFormat defaultVideoFormat)
    {
      this.mDefaultVideoFormat = defaultVideoFormat;
	}
    
/**
    Gets default value for an instance of this bean.
    
    @return video format setting.
    */
	public synchronized VideoFormat getDefaultVideoFormat() {
	
	return mDefaultVideoFormat;
	
    }

/**
    Sets default value for an instance of this bean.
    
    @param defaultStreamType  stream type.
    */
     
    public synchronized void setDefaultStreamType(String defaultStreamType)
    {
      this.mDefaultStreamType = defaultStreamType;
	}
    
/**
    Gets default value for an instance of this bean.
    
    @return streamType.
    */
	public synchronized String getDefaultStreamType() {
	
	 return mDefaultStreamType;
	
    }
	
	/**
    Sets default value for an instance of this bean.
    
    @param defaultAudioLevel  audio level calibration setting.
    */
     
    public synchronized void setDefaultAudioLevel(float defaultAudioLevel)
    {
      this.mDefaultAudioLevel = defaultAudioLevel;
	}
    
/**
    Gets default value for an instance of this bean.
    
    @return audio level calibration setting.
    */
	public synchronized float getDefaultAudioLevel() {
	
	 return mDefaultAudioLevel;
	
    }
	
	/**
    Sets default value for an instance of this bean.
    
    @param audioFormat audio format setting.
    */
        public synchronized void setDefaultAudioFormat(AudioFormat audioFormat)
    {
      this.mDefaultAudioFormat = audioFormat;
	}
    
/**
    Gets default value for an instance of this bean.
    
    @return audio format setting.
    */
	public synchronized AudioFormat getDefaultAudioFormat() {
	
	return mDefaultAudioFormat;
	
    }	
	
/**
    Sets default value for an instance of this bean.
    
    @param defaultTimecodeFormat timecode format setting.
    */

	 public synchronized void setDefaultTimecodeFormat(TimecodeFormat defaultTimecodeFormat)
    {
      this.mDefaultTimecodeFormat = defaultTimecodeFormat;
	}
    
/**
    Gets default value for an instance of this bean.
    
    @return timecode format setting.
    */
	public synchronized TimecodeFormat getDefaultTimecodeFormat() {
	
	return mDefaultTimecodeFormat;
	
    }
	
/**
    Sets default value for an instance of this bean.
    
    @param defaultTTY sync device TTY.
    */

	 public synchronized void setSyncDeviceTTY(String defaultTTY)
    {
      this.mSyncDeviceTTY = defaultTTY;
	}
    
/**
    Gets default value for an instance of this bean.
    
    @return sync device TTY.
    */
	public synchronized String getSyncDeviceTTY() {
	
	return mSyncDeviceTTY;
	
    }
	
	/** 
	* Sets whether file segments are attached to the file sources frame accurately.
	* @param accuracy frame accuracy flag.
	* @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
	*/
	
	public void setFrameAccuracy( boolean accuracy ) throws VSSMException {
		mFrameAccurate = accuracy;
	}
/**
    Queries content for streaming.
    
   
    @return string array of supported stream content types of the decoder input port.
    */	
	public String[] getSupportedStreamTypes() throws VSSMException {
		SinkSocket decInputPort = (SinkSocket) mDec.getInputPort();
    	return decInputPort.getSupportedStreamTypes();
	}
/**
    Sets the stream type of the decoder input port.
    
   
    @param 	streamType to be used by device.
         @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
    */	
	public void setStreamType(String streamType) throws VSSMException {
		SinkSocket decInputPort = (SinkSocket) mDec.getInputPort();
		decInputPort.setStreamType(streamType);
	}

/**
    Queries latency characteristics as the sum of the underlying decoder, splicer and fileSource resources.
   
    @param    fileSegmentUrl   file segment to query
    @param    effectiveTod     effective time of day
    @param    frameAccurate    frame accuracy flag
    @return latency info object, or null for a monitor bean
    @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
    */
	public LatencyInfo getLatencyInfo(String fileSegmentUrl, long effectiveTod, boolean frameAccurate) throws VSSMException {
		// A monitor bean has no splicer or file sources to query.
		if (mMonitoring && !mInfoBean)
		    return null;
		LatencyParameter param = ((MasterMcopBean )mDec).getLatencyParameter();
		LatencyInfo decLatency = ((McopBean )mDec).getLatencyInfo(param);
		LatencyInfo spLatency = ((McopBean )mSp).getLatencyInfo(param);
		// All file sources are created the same way, so the first one is used to estimate file
		// latency.
		LatencyInfo fsLatency = mFs[0].getFileLatencyInfo(param, 
				       			  fileSegmentUrl, 
				       			  effectiveTod, 
				       			  frameAccurate );
		
		// Each delay is the sum of the three stages, in PCR units.
		return new LatencyInfo(decLatency.transferDelay.toPcr() + spLatency.transferDelay.toPcr() +
				   fsLatency.transferDelay.toPcr(),
				   decLatency.setupDelay.toPcr() + spLatency.setupDelay.toPcr() +
				   fsLatency.setupDelay.toPcr(),
				   decLatency.tearDownDelay.toPcr() + spLatency.tearDownDelay.toPcr() +
				   fsLatency.tearDownDelay.toPcr()); 	
				   				   		
	}
    
	/** 
	* Stages media files into the player's current list of media for playback, similar to a playlist. Files are attached 
	* to the file sources while free ones are available.
	* @param fileSegmentUrl URL of file to be staged.
	* @param cropIn point to be used during playback.
	* @param cropOut point to be used during playback.
	* @return the number of files in the list.
	* @throws VSSMException exception thrown if problems are encountered. Should be caught by user.
	*/
    public int stage(String fileSegmentUrl, Time cropIn, Time cropOut) throws VSSMException {
		int ret;
		if (mMonitoring)
			return 0;
		synchronized(mList) {
			Log.log(3, new StringBuffer("Player.stage() - attaching a file ").append(fileSegmentUrl).toString());
	   		// The new segment is added to the list before it is attached. stageToDevice reads it
	   		// from the list.
	   		VideoFileSegment f = new VideoFileSegment(fileSegmentUrl, cropIn, cropOut);
	       	mList.addElement(f);
	   	 	try {
	       		stageToDevice();
	     	}
			catch (VSSMException vssme) {
	    		// Removes the entry that was just appended, so a failed stage leaves the list as
	    		// it was before the call. mNattached only goes up after the splicer ports are set
	    		// up.
	    		mList.removeElementAt(mList.size()-1);
		   		throw vssme;
		 	}
		 	ret = mList.size();
		}
		return ret;
    }
	
	/** 
	* Attaches listed files to free file sources and sets up the matching splicer ports.
    */
    private void stageToDevice() throws VSSMException {
		// Attaches entries in list order until every file source holds one or the list runs out.
		// Entries at index mNattached and above are waiting. The loop never attaches more than
		// mNfs files.
		while (mNattached < mNfs && mNattached < mList.size()) {
		    VideoFileSegment cur = (VideoFileSegment) mList.elementAt(mNattached);
		    int p = portNumToAttach();
		    Log.log(5, new StringBuffer("Player.stageToDevice() - attaching ").append(cur.url).append(" to ").append(p).toString());
		    mFs[p].setInputFileSegment(cur.url, cur.from, cur.to, mFrameAccurate);
		    short []ports = {(short) p};
		    mSp.setupPorts(ports);
		    mNattached++;
		}
    }
	/** 
	* Removes the last file added from the list.
	* @return VideoFileSegment object of the last element, or null if the list is empty
	* @throws DeviceBusyException if the last file is already attached to a file source.
	*/
    public VideoFileSegment removeLast() throws DeviceBusyException {
		if (mMonitoring)
			return null;
		synchronized(mList) {
		    if (mList.size() == 0)
				return null;
		    // Entries with index below mNattached are already on file sources. Only an entry that
		    // is still waiting can be removed.
		    if (mList.size() <= mNattached) {
				throw new DeviceBusyException();
		    }
		    VideoFileSegment ret = (VideoFileSegment) mList.elementAt(mList.size() -1);
		    mList.removeElementAt(mList.size()-1);
		    return ret;
		}
    }
 	/** 
	* Accesses the array of media files staged for playback.
	* @return the staged file segments
	*/
    public VideoFileSegment[] getList() {
		if (mMonitoring)
			return new VideoFileSegment[0];
		synchronized(mList) {
		    // Copies the list under the lock, so the caller gets a snapshot that later staging
		    // does not change.
		    VideoFileSegment[]ret = new VideoFileSegment[mList.size()];
		    int i = 0;
		    for (Enumeration e = mList.elements(); e.hasMoreElements(); ) {
				ret[i] = (VideoFileSegment) e.nextElement();
				i++;
		    }
		    return ret;
		}
    }
	/** 
	* Computes the file source port for the next file to attach.
	* @return port number to use for queueing.
	*/
    private int portNumToAttach() {
		// Free sources follow the current port in ring order. For example, mCurPort = 1,
		// mNattached = 1 and mNfs = 2 give port 0.
		return (mCurPort + mNattached) % mNfs;
    }
	
	/********************************************************************************************************/
    /**
       Player required VariableStreamControlIF implementation.
	 */
    /********************************************************************************************************/
    public void setSpeed( float newSpeed ) throws VSSMException {
		if (mMonitoring)
			return;
	   mDec.setSpeed(newSpeed);		
    }	

/** 
    Starts variable speed streaming on the decoder.
    
    @param    from     start time
    @param    to       stop time
    @throws VSSMException exception thrown if problems are encountered. Should be caught throughout java code.
    */	
     public void startVariableStreamAt(Time from, Time to) throws VSSMException {
		if (mMonitoring)
			return;
		// Clears any exception left from earlier playback, so pendingException only reports
		// failures since this start.
		synchronized(mExcMutex) {
	    	mException = null;
		}
		mDec.startVariableStreamAt(from, to);
    }

/**  Jogs the decoder to a position.
    @param time position to jog to.
    @throws VSSMException exception thrown if problems are encountered. Should be caught throughout java code.
	*/
    public void jog(Time time) throws VSSMException {
		if (mMonitoring)
			return;
		mDec.jog(time);	
    }
	
/**  Prerolling entails going to a positon for cued playback.
    @param time preroll time.
	@param preroll  preroll amount
	@param frameAccurate  a boolean indicating frame accuracy.
    @throws VSSMException exception thrown if problems are encountered. Should be caught throughout java code.
	*/
	
	   public void startPrerollAt(Time time, long preroll, boolean frameAccurate) throws VSSMException {
		if (mMonitoring)
			return;
		// Clears any exception left from earlier playback, as when starting a stream.
		synchronized(mExcMutex) {
	    	mException = null;
		}
		mDec.startPrerollAt(time, preroll, frameAccurate);
	}

	
	
/**  Starts streaming on the decoder.
    @param from the start point.
	@param to the end point.
    @throws VSSMException exception thrown if problems are encountered. Should be caught throughout java code.
	*/
    public void startStreamAt(Time from, Time to) throws VSSMException {
	if (mMonitoring)
	    return;
	// Clears any exception left from earlier playback, as when starting a stream.
	synchronized(mExcMutex) {
	    mException = null;
	}
	mDec.startStreamAt(from, to);
    }

/** 
	* Plays the next item on the list.
    @param time the time to play next at.
	* @throws VSSMException exception thrown if problems are encountered. Should be caught by user.

    */
   public void streamNextAt(Time time) throws VSSMException {
       if (mMonitoring)
		return;
       // Switches the splicer to the port after the current one, wrapping around. With mCurPort =
       // 1 and mNfs = 2 this is port 0. mCurPort itself only advances when the switch event
       // arrives.
       int p = mCurPort + 1;
       mSp.switchAt((short) (p % mNfs), time);
    }
	
/** 
	* Returns current pending exceptions on this player.
	* @return the exception that is currently pending.  Null is permitted and valid.
    */
    public Exception pendingException() {
		Exception exc = null;
		synchronized(mExcMutex) {
	    	exc = mException;
		}
		return exc;
    }
/**  Stops the decoder at the given time. 
    @param time time to stop at.
    @throws VSSMException exception thrown if problems are encountered. Should be caught throughout java code.
	*/
    public void stopAt(Time time) throws VSSMException {
		if (mMonitoring)
			return;
		mDec.stopAt(time);	
    }
	
	/********************************************************************************************************/
    /**
		Player required OutputVideoControlIF 
	See Decoder class implementation for more details.
	*  Sets the format for video output of the decoder.
    
	* @param 	videoFormat	new video format.
    
	@throws VSSMException exception thrown if problems are encountered. Should be caught throughout java code.
    */	
	public void setOutputVideoFormat( VideoFormat videoFormat ) throws VSSMException 
    {
		if (mMonitoring)
		    return;
		mDec.setOutputVideoFormat(videoFormat);
	}
/**
Sets the output audio level of the decoder.
@param audioLevel
*/
	   public void setOutputAudioLevel( float audioLevel ) throws VSSMException 
       {
   		if (mMonitoring)
			return;
	 		mDec.setOutputAudioLevel(audioLevel );
		}
		/**
Sets the audio format to be used on output.
@param audioFormat of an appropriate AudioFormat value.
*/	
  public void setOutputAudioFormat( AudioFormat audioFormat ) throws VSSMException 
       {
   		if (mMonitoring)
			return;
			mDec.setOutputAudioFormat( audioFormat );
		}
		
/**
Sets the timecode format to be used on output.
@param timecodeFormat
be an appropriate timecode value.
*/	
  public void setOutputTimecodeFormat( TimecodeFormat timecodeFormat ) throws VSSMException 
       {
   		if (mMonitoring)
			return;
			mDec.setOutputTimecodeFormat( timecodeFormat);
		}
}
