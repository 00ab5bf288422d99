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

public class Player extends AbstractBean implements VariableStreamControlIF, OutputVideoControlIF,
						OutputAudioControlIF, OutputTimecodeControlIF, Monitorable {

    public static final String TYPE = "Player";
    public static final int ID = 1349673337;
    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int STARTED = 3;
    public static final int STOPPED = 4;
    public static final int ERROR = 5;
    public static final int STATUS = 6;
    public static final int SWITCHED = 7;

        private static Hashtable mMsgTable;

	public final static int DEFAULT_NUM_FILESRC     = 2;

	/**
	* Default device name for File Source devices.
	*/
	public static final String DEFAULT_FILESRC_NAME = "SUNW.*.FILESRC.0";

	/**
	 * Default device name for splicers.
	 */
	public static final String DEFAULT_SPLICER_NAME = "SUNW.SPLICER.MCOP_SPLICER.0";

	/**
	 * Names of Players set up in EXCLUSIVE mode, shared by all instances. A name opened twice
	 * appears twice, and each closeBean removes one copy.
	 */
	private static Vector           mOpenedBeans;
	private AccessMode		mOpenMode = AccessMode.SHARED;

	private int		   	mNfs;
	private int			mNattached;
	private int			mCurPort;
	private String			mFsName;
	private String			mSpName;
	private Decoder		   	mDec;
	private Splicer		   	mSp;
	private FileSource[]	   	mFs;
	private boolean			mFrameAccurate;
	/**
	 * Staged titles in play order. Its lock also guards mNattached and mCurPort. The first
	 * mNattached entries are attached to FileSources.
	 */
	private Vector			mList = new Vector();
	private Exception		mException;
	/**
	 * Guards mException, which is written by event handling and read by pendingException.
	 */
	private Object			mExcMutex;

	private boolean			mMonitoring;
	private boolean			mInfoBean;
	private MonitorableState	mLastStatus;

	private String			mDefaultVideoMezzanine;
	private String			mDefaultAudioMezzanine;
	private VideoFormat		mDefaultVideoFormat;
	private String			mDefaultStreamType;
	private float			mDefaultAudioLevel;
	private AudioFormat		mDefaultAudioFormat;
	private TimecodeFormat		mDefaultTimecodeFormat;
	private String			mSyncDeviceTTY;

	static {
		
		//initialize message table
		try {
		// If any key is missing, the table stays null or only partly filled, and initializeBean
		// then logs that. mOpenedBeans is created after the try, so it exists either way.
		ResourceBundle rb = ResourceBundle.getBundle(
				"com.sun.broadcaster.vssmbeans.VssmResources");
                String message = rb.getString("plyev1");
                mMsgTable = new Hashtable();
                mMsgTable.put(new Integer(Player.ON), message);
                message = rb.getString("plyev2");
                mMsgTable.put(new Integer(Player.OFF), message);
                message = rb.getString("plyev3");
                mMsgTable.put(new Integer(Player.STARTED), message);
                message = rb.getString("plyev4");
                mMsgTable.put(new Integer(Player.STOPPED), message);
                message = rb.getString("plyev5");
                mMsgTable.put(new Integer(Player.ERROR), message);
                message = rb.getString("plyev6");
                mMsgTable.put(new Integer(Player.STATUS), message);
                message = rb.getString("plyev7");
                mMsgTable.put(new Integer(Player.SWITCHED), message);
                }catch (Throwable e) {
                     Log.log(1, "Exception in " +
                        "initializing message table for Player: " + e);
                }
		mOpenedBeans = new Vector();
	}

	public
	Player() {
		mFrameAccurate			= false;

		mDefaultVideoMezzanine		= new String();
		mDefaultAudioMezzanine		= new String();
		mDefaultVideoFormat		= null;
		mDefaultStreamType		= new String();
		mDefaultAudioLevel		= 0;
		mDefaultAudioFormat		= null;
		mDefaultTimecodeFormat		= null;
		mSyncDeviceTTY			= new String();

		mException			= null;
		mExcMutex			= new Object();
	}

	/**
 	 * Installer for the beans. 
 	 */
	public void
	install(String[] args) {
		Log.log(5, "Player.install() gets called");
		VssmHelper.initializeLibrary(args);
	}

	/**
 	 * Returns the type of this Bean object.
 	 */
	public String
	getBeanType() {
		return TYPE;
	}

	/**
 	 * Returns a localized name of this Bean object.
 	 */
	public String
	getBeanTypeName() {
		ResourceBundle rb = 
			  ResourceBundle.getBundle(
					"com.sun.broadcaster.vssmbeans.VssmResources");
		return rb.getString("player");
	}

	/**
     	 * Returns a list of all loaded devices of a specific
     	 * type.
     	 */
	public String[]
	getBeanNames() {
		Log.log(5, "Player.getBeanNames() gets called");
		try {
			McopID	mids[] = VssmHelper.enumMCOPs("Decoder");
			String	names[] = new String[mids.length];
			for (int i = 0; i < mids.length; i++)
				names[i] = mids[i].name;
			return names;
		} catch (VSSMException e) {
			Log.log(1, "Exception " + e + " occurs in " +
					 			 "initializing Player Bean");
			return new String[0];
		}
	}

	/**
 	 * Initialize the Bean. 
 	 */
	public void
	initializeBean(String name) {
		Log.log(5, "Player.initializeBean() gets called");
		super.initializeBean(name);
		if (mMsgTable != null ) {
		    Log.log(3,"Player: Message Table has " + 
                        mMsgTable.size() + " elements");
    		    super.setMessageTable(mMsgTable);
		} else {
                    Log.log(2,"Player: Message Table has not been initialized");
                }
	}

	/**
 	 * Setup the Bean.
 	 */
	public void
	setupBean() throws Exception {
		setupCustomizedBean(0, null, null);
	}
		
	public void
	setupCustomizedBean(int numFileSources, String fileSourceUrl, String splicerUrl) throws Exception {
		mMonitoring = false;
		mInfoBean   = false;
		mLastStatus = MonitorableState.UNKNOWN;

		mOpenMode = AccessMode.EXCLUSIVE;
		mOpenedBeans.addElement(mName);
		createBeans(numFileSources, fileSourceUrl, splicerUrl, AccessMode.EXCLUSIVE);

		// The chain is FileSources -> splicer input ports -> splicer output -> decoder input.
		// FileSource i feeds splicer port i, which matches the port numbers used by stageToDevice.
		SinkSocket inputSocket = (SinkSocket)mDec.getInputPort();
		inputSocket.connect((SinkPlug)mSp.getOutputPort());
		
		for (int i = 0; i < mNfs; i++) {
			SinkSocket inputSplicerSocket = (SinkSocket) mSp.getInputNthPort((short)i);
			SinkPlug   outputFileSrc      = (SinkPlug) mFs[i].getOutputPort();
			inputSplicerSocket.connect(outputFileSrc);
		}
		
		mDec.addVssmListener(this);
		mSp.addVssmListener(this);
		
		try {
			if (mDefaultVideoFormat != null)
				mDec.setOutputVideoFormat(mDefaultVideoFormat);
		} catch (VSSMException e) {
			Log.log(2, e, "Unable to set " +
				 "OutputVideoFormat " + mDefaultVideoFormat);
			// Only a VSSMException with major 4 aborts setup. Any other failure to apply a default
			// is logged, and setup continues.
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}
		
		try {
			if (mDefaultAudioFormat != null)
				mDec.setOutputAudioFormat(mDefaultAudioFormat);
		} catch (VSSMException e) {
			Log.log(2, e, "Unable to set " +
				"OutputAudioFormat " + mDefaultAudioFormat);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}
		
		try {
			if (mDefaultTimecodeFormat != null)
				mDec.setOutputTimecodeFormat(mDefaultTimecodeFormat);
		} catch (VSSMException e) {
			Log.log(2, e, "Unable to set " +
				"OutputTimecodeFormat " + 
				mDefaultTimecodeFormat);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}
		
		try {
			mDec.setOutputAudioLevel(mDefaultAudioLevel);
		} catch (VSSMException e) {
			Log.log(2, e, "Unable to set " +
				"OutputAudioLevel " + mDefaultAudioLevel);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}
		
		try {
			// The constructor sets the stream type to an empty string, so by default no stream
			// type is applied.
			if (mDefaultStreamType != null && mDefaultStreamType.length() > 0)
				inputSocket.setStreamType(mDefaultStreamType);
		} catch (VSSMException e) {
			Log.log(2, e, "Unable to set " +
				"StreamType " + mDefaultStreamType);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}
	}

	private void
	createBeans(int numFileSources, String fsUrl, String spUrl, AccessMode accessMode) throws Exception {
		mDec = (Decoder) Beans.instantiate(this.getClass().getClassLoader(), 
				"com.sun.broadcaster.vssmbeans.Decoder");
		mDec.initializeBean(mName);
		//propagateProperties needs to be called before setupBean is called
		propagateProperties();
		// accessMode applies only to the decoder. FileSources and the splicer are always opened
		// EXCLUSIVE.
		mDec.setupBean(accessMode);

		// Zero or a negative count falls back to DEFAULT_NUM_FILESRC (2). A null URL selects the
		// default device name. Otherwise field 1 of the VbmURL is used as the device name.
		if (numFileSources <= 0)
			mNfs = DEFAULT_NUM_FILESRC;
		else
			mNfs = numFileSources;
		mFs  = new FileSource[mNfs];
		mNattached = 0;
		mCurPort   = 0;

		if (fsUrl == null)
			mFsName = DEFAULT_FILESRC_NAME;
		else {
			VbmURL vbmURL = new VbmURL(fsUrl);
			mFsName = vbmURL.getField(1);
		}

		for (int i = 0; i < mNfs; i++) {
			mFs[i] = (FileSource) Beans.instantiate(this.getClass().getClassLoader(), 
					"com.sun.broadcaster.vssmbeans.FileSource");
			mFs[i].initializeBean(mFsName);
			mFs[i].setupBean(AccessMode.EXCLUSIVE);
		}

		//handling of splicer
		if (spUrl == null)
			mSpName = DEFAULT_SPLICER_NAME;
		else {
			VbmURL vbmURL = new VbmURL(spUrl);
			mSpName = vbmURL.getField(1);
		}
		mSp = (Splicer) Beans.instantiate(this.getClass().getClassLoader(), 
					"com.sun.broadcaster.vssmbeans.Splicer");
		mSp.initializeBean(mSpName);
		// The splicer gets one input port per FileSource, starting in AUTO ascending-loop mode on
		// port 0 to match mCurPort = 0.
		mSp.setupBean(AccessMode.EXCLUSIVE, (short)mNfs);
		mSp.setMode(SplicerMode.AUTO, SplicerModeOption.ASCEND_LOOP, (short)0);
	}

	/**
	 * A monitor bean opens only the decoder, shared, with no splicer or FileSources. Every control
	 * method returns early because mMonitoring is true.
	 */
	public void
	setupMonitorBean() throws Exception {
		mMonitoring = true;
		mInfoBean   = false;
		mLastStatus = MonitorableState.UNKNOWN;

		mOpenMode = AccessMode.SHARED;
		mDec = (Decoder) Beans.instantiate(this.getClass().getClassLoader(), 
				"com.sun.broadcaster.vssmbeans.Decoder");
		mDec.initializeBean(mName);
		//propagateProperties needs to be called before setupBean is called
		propagateProperties();
		mDec.setupBean(AccessMode.SHARED);
		mDec.addVssmListener(this);
	}

	/**
	 * An info bean builds a single FileSource and splicer without connecting or listening, so
	 * getLatencyInfo can be answered. Control methods still return early.
	 */
	public void
	setupInfoBean() throws Exception {
		mMonitoring = true;
		mInfoBean   = true;
		mLastStatus = MonitorableState.UNKNOWN;

		mOpenMode = AccessMode.SHARED;
		createBeans(1, null, null, AccessMode.SHARED);
	}

	private void
	propagateProperties() {
		mDec.setDefaultVideoMezzanine(mDefaultVideoMezzanine);
		mDec.setDefaultAudioMezzanine(mDefaultAudioMezzanine);
		mDec.setDefaultVideoFormat(mDefaultVideoFormat);
		mDec.setDefaultStreamType(mDefaultStreamType);
		mDec.setDefaultAudioLevel(mDefaultAudioLevel);
		mDec.setDefaultAudioFormat(mDefaultAudioFormat);
		mDec.setDefaultTimecodeFormat(mDefaultTimecodeFormat);
	}

    	/*=========================================================*/
	public MonitorableState
	getStatus() throws Exception {
		// Once ERROR is recorded it is kept and returned, from the first call that sees decoder
		// status 4 on. Only a STARTED or STOPPED event clears it.
		MonitorableState lastStatus = mLastStatus;

		int decStatus = mDec.getStatus();
		if (decStatus == Decoder.STATE_ERROR)
			mLastStatus = MonitorableState.ERROR;

		if (lastStatus == MonitorableState.ERROR || mLastStatus == MonitorableState.ERROR)
			return MonitorableState.ERROR;

		// mOpenedBeans is static, so this reports IN_USE when any Player with this name is open in
		// EXCLUSIVE mode, not only this instance.
		if (mOpenedBeans.contains(mName))
			mLastStatus = MonitorableState.IN_USE;
		else
			mLastStatus = MonitorableState.IDLE;
		return mLastStatus;
	}

	/**
     	 * Closes the bean and all of its children.
     	 */
	public void
	closeBean() {
		Log.log(5, "Player: closing " + this);

		if (mOpenMode == AccessMode.EXCLUSIVE)
			mOpenedBeans.removeElement(mName);

		mDec.closeBean();
		// Splicer and FileSources exist only for full and info beans.
		if (!mMonitoring || mInfoBean) {
			mSp.closeBean();
			for (int i = 0; i < mNfs; i++)
				mFs[i].closeBean();
		}
	}
    
	public void
	eventOccurred(VssmEvent event) {
		Object info = event.info;

		Log.log(5, "Player: new event from " + event.device);
		Log.log(5, "                    ID " + event.event);
		Log.log(5, "                  Info " + event.info);
		Log.log(5, "                Cookie " + event.cookie);
		Log.log(5, "                Source " + event.getSource());

		if (event.event == ERROR) {
			Log.log(2, "Player: error occured on " +
				event.device + " ... continue");
		} else if (event.device == Splicer.ID) {						// from Splicer
			// The splicer moved on to the next port, so the rotation advances by one (with mNfs =
			// 2, mCurPort goes 1 -> 0). The finished head title is dropped, which frees a
			// FileSource for the next staged title.
			if (event.event == SWITCHED) {
				synchronized (mList) {
					mCurPort++;
					mCurPort %= mNfs;
					mNattached--;
					mList.removeElementAt(0);	// this title just ended. remove it from the list
					try {
					    stageToDevice();
                                        } catch (VSSMException e) {
                            			Log.log(2, e, "Player: error occured on Player while attaching a file ... continue");
						// Changing the event to ERROR makes the code below stop the decoder, clear
						// the list and forward an ERROR event instead of SWITCHED.
						event.event = ERROR;	
						synchronized(mExcMutex) {
							mException = e;
						}
				 		try {
							Serializer.toByteCode(e);
                        			} catch (Exception ex) {
                            				Log.log(2, ex, "Failed to serialize " + e + " .. continue");
                        			}
					}

                                        try {
                                                // The forwarded info is the serialized title now at
                                                // the head. If the list is empty, elementAt throws
                                                // and info becomes null.
                                                Serializable obj =
                                                        (Serializable) mList.elementAt(0);
                                                info = Serializer.toByteCode(obj);
                                        } catch (Exception e) {
                                                info = null;
                                        }
				}
			} else if (event.event == STOPPED) {
				// A stop from the splicer resets the title list and returns early. No event is
				// forwarded and mLastStatus is left as it was, on failure as well.
				try {
					initializeTitles();
					return;
				} catch (VSSMException e) {
                            		Log.log(2, e, "Player: error occured on Player while setting mode ... continue");
					event.event = ERROR;
					synchronized(mExcMutex) {
						mException = e;
					}
					return;
				}
			}
		} else if (event.device == Decoder.ID) {					// from Decoder
			if (event.event == STARTED) {
				if (!mMonitoring) {
					synchronized (mList) {
						try {
							// Info for a decoder start is the serialized head title, the one now
							// playing. It is null when nothing is staged. A monitor bean keeps the
							// decoder's own info.
							Serializable	obj = (Serializable) mList.elementAt(0);
							info = Serializer.toByteCode(obj);
						} catch (Exception e) {
							info = null;
						}
					}
				}
			}
		} else {
                	Log.log(2, "Player: unexpected event from "
				+ event.device + " ... continue");
        	}

		if (event.event == STARTED) {
			mLastStatus = MonitorableState.IN_USE;
		} else if (event.event == STOPPED) {
			mLastStatus = MonitorableState.IDLE;
		} else if (event.event == ERROR) {

			//issue stop
            		try {
               		     stopAt(Time.fromVssmTime(0));
	    		} catch (VSSMException e) {
				Log.log(2, e, "Player: Failed to stop on ERROR event");
            		}

			//change to initialized mode
			try {
				initializeTitles();
            		} catch (VSSMException e) {
                		Log.log(2, e, "Player: Cannot clear a list on ERROR event");
            		}
			
			mLastStatus = MonitorableState.ERROR;
		}

		// Every forwarded event carries this player's ID and a null cookie, whatever device it
		// came from.
		VssmEvent newEvent = new VssmEvent(this, event.tod,
					ID, 
					event.event, 
					info, null);
		fireVssmEvent(newEvent);
	}

	private void
	initializeTitles() throws VSSMException {
		// A monitor bean has no splicer, so there is nothing to reset.
		if (mMonitoring)
			return;

		Log.log(3, "Player: initialize title");
		synchronized (mList) {
			mNattached = 0;
			mCurPort   = 0;
			mList.removeAllElements();
		}

		// Puts the splicer back on port 0 to match the reset mCurPort.
		mSp.setMode(SplicerMode.AUTO, SplicerModeOption.ASCEND_LOOP, (short)0);
	}

	/**
     	 * Registers a Vssm Event Listener.
     	 */
    	public void
    	addVssmListener( VssmListener listener ) throws VSSMException {
		super.addVssmListener(listener);
    	}
    
	/**
     	 * Unregistres a Vssm Event Listener.
     	 */
    	public void
    	removeVssmListener( VssmListener listener ) throws VSSMException {
        	super.removeVssmListener(listener);
    	}

    	/*=========================================================*/
	/**
     	 * Sets the default Video Mezzanine format, if needed and
     	 * supported by the bean.
     	 */
	public synchronized void
	setDefaultVideoMezzanine(String value) {
		mDefaultVideoMezzanine = value;
	}
    
	/**
     	 * Gets the default Video Mezzanine format.
     	 */
	public synchronized String
	getDefaultVideoMezzanine() {
		return mDefaultVideoMezzanine;
	}
    
	/**
     	 * Sets the defualt Audio Mezzanine format, if needed and
     	 * supported by the bean.
     	 */
	public synchronized void
	setDefaultAudioMezzanine(String value) {
		mDefaultAudioMezzanine = value;
	}
    
	/**
     	 * Gets the default Audio Mezzanine format.
     	 */
	public synchronized String
	getDefaultAudioMezzanine() {
		return mDefaultAudioMezzanine;
	}
    
	/**
     	 * Sets the default Video Output format, if needed and
     	 * supported by the bean.
     	 */
	public synchronized void
	setDefaultVideoFormat(VideoFormat value) {
		mDefaultVideoFormat = value;
	}
    
	/**
     	 * Gets the default Video Format format.
     	 */
    	public synchronized VideoFormat
    	getDefaultVideoFormat() {
		return mDefaultVideoFormat;
	}
  
	/**
     	 * Sets the default Stream Type, if needed and
     	 * supported by the bean.
     	 */
	public synchronized void
	setDefaultStreamType(String value) {
		mDefaultStreamType = value;
	}
    
	/**
     	 * Gets the default Stream Type.
     	 */
	public synchronized String
	getDefaultStreamType() {
		return mDefaultStreamType;
	}
    
	/**
     	 * Sets the default Audio Level, if needed and
     	 * supported by the bean.
     	 */
	public synchronized void
	setDefaultAudioLevel(float value) {
		mDefaultAudioLevel = value;
	}
    
	/**
     	 * Gets the default Audio Level.
     	 */
	public synchronized float
	getDefaultAudioLevel() {
		return mDefaultAudioLevel;
	}
	
	/**
     	 * Sets the default Audio Format, if needed and
     	 * supported by the bean.
     	 */
	public synchronized void
	setDefaultAudioFormat(AudioFormat value) {
		mDefaultAudioFormat = value;
	}
	
	/**
     	 * Gets the default Audio Format.
     	 */
	public synchronized AudioFormat
	getDefaultAudioFormat() {
		return mDefaultAudioFormat;
	}
	
	/**
     	 * Sets the default Timecode Format, if needed and
     	 * supported by the bean.
     	 */
	public synchronized void
	setDefaultTimecodeFormat(TimecodeFormat value) {
		mDefaultTimecodeFormat = value;
	}
	
	/**
     	 * Gets the default Timecode Format.
     	 */
	public synchronized TimecodeFormat
	getDefaultTimecodeFormat() {
		return mDefaultTimecodeFormat;
	}
	
	/**
     	 * Sets the the Device (Input or Output) that is receiving 
     	 * "sync" frames.
     	 */
	public synchronized void
	setSyncDeviceTTY(String value) {
		mSyncDeviceTTY = value;
	}
	
	/**
     	 * Gets the Device (Input or Output) that is receiving 
     	 * "sync" frames. 
     	 */
	public synchronized String
	getSyncDeviceTTY() {
		return mSyncDeviceTTY;
	}

	public void
	setFrameAccuracy(boolean frameAccurate) throws VSSMException	{
		mFrameAccurate = frameAccurate;
	}

	/*=========================================================*/
	public String[]
	getSupportedStreamTypes() throws VSSMException {
		SinkSocket	inputSocket = (SinkSocket)mDec.getInputPort();
		return inputSocket.getSupportedStreamTypes();
	}

	public void
	setStreamType(String streamType) throws VSSMException {
		SinkSocket	inputSocket = (SinkSocket)mDec.getInputPort();
		inputSocket.setStreamType(streamType);
	}

	/*=========================================================*/
	/**
     	 * Returns the summed setup, transfer and tear down latencies of the
     	 * decoder, the splicer and the first FileSource for the given file.
     	 * Returns null for a monitor bean.
     	 */
	public LatencyInfo
	getLatencyInfo(String fileUrl, long eventQueueSize, boolean frameAccurate) 
		throws VSSMException {
		// Every part is measured with the decoder's latency parameter. The file latency comes from
		// FileSource 0 only, and all times are summed in PCR units.
		if (mMonitoring && !mInfoBean)
			return null;
		LatencyParameter param1 = mDec.getLatencyParameter();
		LatencyInfo      info1  = mDec.getLatencyInfo(param1);
		LatencyInfo      info2  = mSp.getLatencyInfo(param1);
		LatencyInfo      info3  = mFs[0].getFileLatencyInfo(param1, fileUrl, eventQueueSize, frameAccurate);

		long	transfer = info1.transferDelay.toPcr() + info2.transferDelay.toPcr() + 
				 	info3.transferDelay.toPcr();
		long	setup = info1.setupDelay.toPcr() + info2.setupDelay.toPcr() + 
				 	info3.setupDelay.toPcr();
		long	tearDown = info1.tearDownDelay.toPcr() + info2.tearDownDelay.toPcr() + 
				 	info3.tearDownDelay.toPcr();

		return new LatencyInfo(transfer, setup, tearDown);
	}

	/**
     	 * Appends a title segment to the staged list and returns the new
     	 * list size.
     	 */
	public int
	stage(String videoUrl, Time from, Time to) throws VSSMException {
		if (mMonitoring)
			return 0;

		synchronized (mList) {
			Log.log(3, "Player.stage() - attaching a file " + videoUrl);
		
			VideoFileSegment	file;
			file = new VideoFileSegment(videoUrl, from ,to);
			mList.addElement(file);
		
			// If attaching fails, only the title just appended is removed and the error is
			// rethrown. Earlier titles stay attached. The returned size counts attached titles as
			// well.
			try {
				stageToDevice();
			} catch (VSSMException e) {
				mList.removeElementAt(mList.size()-1);
				throw e;
			}

			return mList.size();
		}
	}

	/**
	 * Attaches staged titles, in list order starting at index mNattached, until every FileSource
	 * holds one or the list runs out. The head of mList is always the title on port mCurPort, so
	 * callers must hold the mList lock, because this reads and advances mNattached.
	 */
	private void
	stageToDevice() throws VSSMException {
		while (mNattached < mNfs &&
		       mNattached < mList.size()) {
			// attach the next file
			VideoFileSegment	file = 
				(VideoFileSegment)mList.elementAt(mNattached);
			int portToAttach = portNumToAttach();
		
			Log.log(5,"Player.stageToDevice() - attaching "
				+ file.url + " to " + portToAttach);
		
			mFs[portToAttach].setInputFileSegment(file.url, 
						file.from, file.to, mFrameAccurate);

			// setup the corresponding port

			short ports[] = new short[1];
			ports[0] = (short)portToAttach;
			mSp.setupPorts(ports);
			mNattached++;
		}
	}

	/**
   	 * Removes the last element of the staged list if it is not yet attached
     	 * to a FileSource; throws DeviceBusyException otherwise.
     	 */
	public VideoFileSegment
	removeLast() throws  DeviceBusyException {
		if (mMonitoring)
			return null;

		synchronized (mList) { 
			// An empty list gives null. Titles at indices below mNattached are already on a
			// FileSource, so only an unattached last title can be removed.
			if (mList.size() == 0)
				return null;
			// check the size of the list
			if (mList.size() <= mNattached)
				throw new DeviceBusyException();

			VideoFileSegment	file = (VideoFileSegment)mList.elementAt(mList.size()-1);
			mList.removeElementAt(mList.size()-1);
		
			return file;
		}
	}
    
	/**
     	 * Return the set of staged elements.
     	 */
	public VideoFileSegment[]
	getList() {
		if (mMonitoring)
			return new VideoFileSegment[0];

		synchronized (mList) {
			// Returns a copy of the list taken under the lock. A monitor bean always gets an empty
			// array.
			VideoFileSegment	array[] 
				= new VideoFileSegment[mList.size()];
			Enumeration         enm   = mList.elements();
			int                 index = 0;
			while (enm.hasMoreElements()) {
				array[index] = (VideoFileSegment)enm.nextElement();
				index++;
			}
			return array;
		}
	}

	/**
	 * Port for the next attachment, counted on from the port that is playing. With mNfs = 2,
	 * mCurPort = 1 and mNattached = 1, this gives (1 + 1) % 2 = 0.
	 */
	private int
	portNumToAttach() {
		return (mCurPort + mNattached) % mNfs;
	}

	/*=========================================================*/
	/**
     	 * Set the playback speed on the decoder.
     	 */
	public void
	setSpeed(float speed) throws VSSMException {
		if (mMonitoring)
			return;
		mDec.setSpeed(speed);
	}
    
	/**
     	 * Start streaming the staged titles on the decoder.
     	 */
	public void
	startVariableStreamAt(Time from, Time to) throws VSSMException {
		if (mMonitoring)
			return;

		// reset exception
		synchronized (mExcMutex) {
			mException = null;
		}

		mDec.startVariableStreamAt(from, to);
	}

	/**
     	 * Enter jog play mode on the decoder.
     	 */
	public void
	jog(Time from) throws VSSMException {
		if (mMonitoring)
			return;
		mDec.jog(from);
	}

	/**
     	 * Start a preroll cycle on the decoder.
     	 */
	public void
	startPrerollAt(Time prerollFromTime, long prerollOffset, boolean frameAccurate) throws VSSMException {
		if (mMonitoring)
			return;

		// reset exception
		synchronized (mExcMutex) {
			mException = null;
		}
		
		mDec.startPrerollAt(prerollFromTime, prerollOffset, frameAccurate);
	}
    
	/**
     	 * Start a decode cycle starting at from and ending at to.
     	 */
	public void
	startStreamAt(Time from, Time to) throws VSSMException {
		if (mMonitoring)
			return;

		// reset exception
		synchronized (mExcMutex) {
			mException = null;
		}

		mDec.startStreamAt(from, to);
	}

	/**
     	 * Tell the bean to start streaming the next element in the list.
     	 */
	public void
	streamNextAt(Time when) throws VSSMException {
		if (mMonitoring)
			return;

		// Asks the splicer to move to the port after mCurPort (with mNfs = 2 and mCurPort = 1 that
		// is port 0). mCurPort itself advances only when the SWITCHED event arrives.
		int nextPort = mCurPort + 1;
		mSp.switchAt((short)(nextPort % mNfs), when);
	}

	/**
     	 * Returns the exception recorded while handling events, if any.
     	 */
	public Exception
	pendingException() {
		// Holds the last failure recorded while handling splicer events. It stays set until the
		// next start call clears it.
		Exception	rc;

		synchronized(mExcMutex) {
		    rc = mException;
		}
		
	    return rc;
	}

	/**
     	 * Cancel any streaming operations on the decoder at the given time.
     	 */
	public void
	stopAt(Time when) throws VSSMException	{
		if (mMonitoring)
			return;
		mDec.stopAt(when);
	}
	
    	/*=========================================================*/
	/**
     	 * Set one or more output format properties on the player.
     	 */
	public void
	setOutputVideoFormat(VideoFormat format) throws VSSMException {
		if (mMonitoring)
			return;
		mDec.setOutputVideoFormat(format);
	}
    
	/**
     	 * Set the output audio level on the player.
     	 */
	public void
	setOutputAudioLevel(float level) throws VSSMException {
		if (mMonitoring)
			return;
		mDec.setOutputAudioLevel(level);
	}
	
	/**
     	 * Set one or more audio format properties on the player.
     	 */
	public void
	setOutputAudioFormat(AudioFormat format) throws VSSMException {
		if (mMonitoring)
			return;
		mDec.setOutputAudioFormat(format);
	}
    
	/**
     	 * Set the output timecode format on the player.
     	 */
	public void
	setOutputTimecodeFormat(TimecodeFormat format) throws VSSMException {
		if (mMonitoring)
			return;
		mDec.setOutputTimecodeFormat(format);
	}
}
