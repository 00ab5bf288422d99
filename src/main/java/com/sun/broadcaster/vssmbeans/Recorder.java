/*
 * Builds a recording chain from an Encoder, a MetadataGenerator and a FileSink, wiring the encoder
 * output into the metadata generator and its output into the file sink. Control calls go mainly to
 * the encoder, file-segment and byte-count calls go to the sink, and metadata-level calls go to
 * the generator. setupCustomizedBean opens all three parts exclusively: it pushes the stored
 * defaults into the encoder before the encoder opens, then applies them again as live settings
 * once the parts are connected. setupMonitorBean opens only the encoder in shared mode, and most
 * control methods then return early. A static list of exclusively opened names is shared by every
 * instance and drives getStatus.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.Repository;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.beans.Monitorable;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.util.GOPParser;
import com.sun.videobeans.util.IllegalGOPException;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The compound bean to interact with the VSSM MCOP
 * objects for performing the
 * recording operation.  This bean is composed of Encoder, {@link
 * MetadataGenerator} and {@link FileSink}.
 */
public class Recorder
	extends AbstractBean  
	implements 
		OutputVideoFileControlIF,
		InputAudioControlIF,
		InputVideoControlIF,
		InputTimecodeControlIF,
		StreamControlIF,
		CompressionControlIF,
		Monitorable {

	/**
	 * TYPE is the key under which getBeanNames registers property constraints in the Repository,
	 * and getBeanType returns it; ID is stamped into every event this bean fires, both forwarded
	 * and COMPLETED.
	 */
	public static final String TYPE = "Recorder";
	public static final int ID = 0x456e636f;

	///////////////////////////////////////////////
	// static data
	///////////////////////////////////////////////

// These need to be in sync with the messages in the resource bundle
	public static final int ON        = 1;
	public static final int OFF       = 2;
	/**
	 * STARTED, STOPPED and ERROR are matched against incoming event codes in eventOccurred, ERROR
	 * is also compared with the encoder's getStatus() result, and COMPLETED is the code
	 * fireCompletedEvent sends.
	 */
	public static final int STARTED   = 3;
	public static final int STOPPED   = 4;
	public static final int ERROR     = 5;
	public static final int STATUS         = 6;
	public static final int COMPLETED = 7;

	/**
	 * Maps each Integer event code to its localized text and is handed to the superclass in
	 * initializeBean; it stays null or partly filled if loading the bundle fails.
	 */
	private static Hashtable mMsgTable;
	public  static final String DEFAULT_FILESINK_NAME = "SUNW.*.FILE_SINK.0";
	public  static final String DEFAULT_OMDG_NAME = "SUNW.MPEG2.OMDG_SLAVE.0";

	/**
	 * Shared by all Recorder instances: it holds the names of beans set up exclusively, so
	 * getStatus in any instance with the same name sees IN_USE; removeElement drops only the first
	 * match, so each exclusive setup needs its own closeBean.
	 */
	private static Vector mOpenedBeans;

	/** Specifies the access mode */
	private AccessMode mOpenMode = AccessMode.SHARED;

	/** Name of the file sink needed for this encoder */
	private String mFsName;

	/** Name of the oMDG needed for this encoder */
	private String mOmdgName;

	/** The encoder bean. */
	private com.sun.broadcaster.vssmbeans.Encoder mEnc;

	/** The oMDG bean. */
	private com.sun.broadcaster.vssmbeans.MetadataGenerator mOmdg;

	/** The FileSink bean. */
	private com.sun.broadcaster.vssmbeans.FileSink mFs;

	/////////////////////////////////////////////////
	// instance variables
	/////////////////////////////////////////////////
	private boolean mMonitoring;
	/**
	 * Written by eventOccurred and getStatus; once it is ERROR, getStatus keeps returning ERROR
	 * until a STARTED or STOPPED event overwrites it.
	 */
	private MonitorableState mLastStatus;

	///////////////////////////////////////////////
	// static initializer
	///////////////////////////////////////////////
	static {
		// Any failure while reading the bundle is logged rather than thrown, so the class still
		// loads and later keys are simply missing from the table.
		try {
			ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
			String msgType = rb.getString("recev1");
			mMsgTable = new Hashtable();
			mMsgTable.put(new Integer(ON), msgType);
			msgType = rb.getString("recev2");
			mMsgTable.put(new Integer(OFF), msgType);
			msgType = rb.getString("recev3");
			mMsgTable.put(new Integer(STARTED), msgType);
			msgType = rb.getString("recev4");
			mMsgTable.put(new Integer(STOPPED), msgType);
			msgType = rb.getString("recev5");
			mMsgTable.put(new Integer(ERROR), msgType);
			msgType = rb.getString("recev6");
			mMsgTable.put(new Integer(STATUS), msgType);
			msgType = rb.getString("recev7");
			mMsgTable.put(new Integer(COMPLETED), msgType);
		} catch (Throwable t) {
			Log.log(1,
				"Exception in initializing message table for Recorder: " + t);
		}
		// Created outside the try, so the shared list exists even when the message table could not
		// be built.
		mOpenedBeans = new Vector();
	}

	/** Default GOP structure. */
	private String mDefaultGOPStructure = new String();

	/** Default VideoProfile */
	private VideoProfile mDefaultVideoProfile = null;

	/** Default VideoMezzanine */
	private String mDefaultVideoMezzanine = new String();

	/** Default AudioProfile */
	private AudioProfile  mDefaultAudioProfile = null;

	/** Default AudioMezzanine */
	private String mDefaultAudioMezzanine = new String();
	
	/** Default VideoFormat input data */
	private VideoFormat mDefaultVideoFormat = null;

	/** Default AbstractVideoFormat input data */
	private AbstractVideoFormat mDefaultAbstractVideoFormat;

	/** Default Stream Type input data */
	private String mDefaultStreamType = new String();

	/** Default Audio Level input data */
	private float mDefaultAudioLevel = 0.0f;

	/** Default TimecodeFormat parameter */
	private TimecodeFormat mDefaultTimecodeFormat = null;

	/** Default AudioSamplingRate parameter */
	private AudioSamplingRate mDefaultAudioSamplingRate = null;

	/** Default AudioCompressionRate parameter */
	private long mDefaultAudioCompressionRate = 0;

	/** Default AudioFormat parameter */
	private AudioFormat mDefaultAudioFormat = null;

	/** Default VideoFrameRate parameter */
	private VideoFrameRate mDefaultVideoFrameRate = null;

	/** Default VideoCompressionRate parameter */
	private long mDefaultVideoCompressionRate = 0;

	/** Default MuxCompressionRate parameter */
	private long mDefaultMuxCompressionRate = 0;

	/////////////////////////////////////////////////
	// main methods
	/////////////////////////////////////////////////

	public void install (String[] envs) {
	    Log.log(5, "Recorder.install() gets called");
	    // Passes the environment strings to the shared VSSM helper before any bean is set up.
	    com.sun.broadcaster.vssmbeans.VssmHelper.initializeLibrary(envs);
	}

	public String getBeanType() {
		return TYPE;
	}

	public String getBeanTypeName() {
		// The bundle is looked up on each call, so the returned type name follows the default
		// locale at that moment.
		ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
		return rb.getString("recorder");
	}

	/**
	 * Enumeration of all Encoder mcops.
	 */
	public String[] getBeanNames() {
		Log.log(5, "Recorder.getBeanNames() gets called");
		try {
			// One bean name is produced per Encoder MCOP; a VSSMException from the enumeration
			// makes the method return an empty array instead.
			McopID[] ids = com.sun.broadcaster.vssmbeans.VssmHelper.enumMCOPs("Encoder");
			String name[] = new String[ids.length];
			Repository r = Repository.getInstance();
			// Setup possible values for the properties of these beans
			String StreamTypes[] = StreamType.getValidIDs();
			// A single array of AsItIs descriptors, one per valid stream type ID, is built once
			// and registered for every encoder name below.
			ValueDescriptor vds[] = 
			    new ValueDescriptor[StreamTypes.length];
			for(int i = 0; i < StreamTypes.length; i++) {
				vds[i] = 
				    new ValueDescriptor(ValueDescriptorType.AsItIs,
							StreamTypes[i]);
			}

			// For each name, the repository is told the allowed defaultStreamType values before
			// the constrained and editable flags are set for that property.
			for (int i=0; i < ids.length; i++) {
				name[i] =  ids[i].name;
				r.setPropertyPossibleValues(TYPE,name[i],"defaultStreamType",
							    vds);
				// Limits defaultStreamType to the listed IDs, and the call after it forbids free editing.
				r.setPropertyConstrainedFlag(TYPE, name[i],
							     "defaultStreamType",
							     true);
				r.setPropertyEditableConstrainFlag(TYPE, name[i],
								   "defaultStreamType",
								   false);
			}
			return name;
		} catch (VSSMException e) {
			Log.log(1,
				"Exception " + e + " occurs in " + "initializing Recorder Bean");
			// Callers get zero names rather than an exception, so a failed enumeration looks like
			// an empty system.
			return new String[0];
		}
	}

	/**
	 * Initializes the bean.  It set the Java bean name and does other
	 * houskeeping task.
	 */
	public void initializeBean(String name) {
	    Log.log(5, "Recorder.initializeBean() gets called");
		// The superclass records the name first, and the message table is installed afterward so
		// that events fired later can be translated.
		super.initializeBean(name);
		super.setMessageTable(mMsgTable);
	}

	/**
	 * Starts up the bean with setting up the default parameters.
 	 * Connect all three elementary components (Encoder, MetadataGenerator,
	 * and File Sink) together.
 	 */
	public void setupBean() 
		throws Exception {

		// Passing nulls makes setupCustomizedBean fall back to DEFAULT_FILESINK_NAME and
		// DEFAULT_OMDG_NAME.
		setupCustomizedBean(null, null);
	}

	public void setupCustomizedBean(String fileSinkURL, String omdgURL)
		throws Exception {

		// Exclusive mode: mMonitoring false lets every forwarding method reach the parts, and
		// mOpenMode tells closeBean to remove the name from the shared list.
		mMonitoring = false;
		mLastStatus = MonitorableState.UNKNOWN;
		mOpenMode = AccessMode.EXCLUSIVE;

		// The name is registered before any part is built, so getStatus reports IN_USE from this
		// point on; only closeBean removes it.
		mOpenedBeans.addElement(mName);

		// Set up Encoder Bean
		mEnc = (Encoder) java.beans.Beans.instantiate(getClass().getClassLoader(), 
									"com.sun.broadcaster.vssmbeans.Encoder");
		mEnc.initializeBean(mName);
		// This must run after mEnc is created and before mEnc.setupBean, so the encoder opens with
		// these defaults; the listener is added last so events reach eventOccurred only once the
		// encoder is open.
		propagateProperties();
		mEnc.setupBean(AccessMode.EXCLUSIVE);
		mEnc.addVssmListener(this);

		// Set up the file sink
		if (fileSinkURL == null) {
			mFsName = DEFAULT_FILESINK_NAME;
		} else {
			// The sink's bean name is taken from field 1 of the parsed URL; the generator name at
			// 270 is taken the same way.
			mFsName = new VbmURL(fileSinkURL).getField(1);
		}

		mFs = (FileSink) java.beans.Beans.instantiate(getClass().getClassLoader(), 
									"com.sun.broadcaster.vssmbeans.FileSink");
		mFs.initializeBean(mFsName);
		mFs.setupBean(AccessMode.EXCLUSIVE);

		// Set up the MetadataGenerator
		if (omdgURL == null) {
			mOmdgName = DEFAULT_OMDG_NAME;
		} else {
			mOmdgName = new VbmURL(omdgURL).getField(1);
		}

		mOmdg = (MetadataGenerator) java.beans.Beans.instantiate(getClass().getClassLoader(), 
								      "com.sun.broadcaster.vssmbeans.MetadataGenerator");
		mOmdg.initializeBean(mOmdgName);
		mOmdg.setupBean(AccessMode.EXCLUSIVE);

		// Connect them together
		SourceSocket encOut = (SourceSocket) mEnc.getOutputPort();
		SourcePlug   omdgIn = (SourcePlug)   mOmdg.getInputPort();

		SourceSocket omdgOut = (SourceSocket) mOmdg.getOutputPort();
		SourcePlug   fsIn = (SourcePlug)   mFs.getInputPort();

		// The order of connection defines the data path: encoder output socket to generator input
		// plug, then generator output socket to file sink input plug.
		encOut.connect(omdgIn);

		omdgOut.connect(fsIn);

		// Fine-tune the MCOP to be ready for the recording.

		// Parse the GOP string and then set the encoder

		GOPParser p = new GOPParser ();

		// An empty or null GOP string skips this step; an unparsable string or a GOP the encoder
		// rejects is logged and rethrown, which aborts the setup after the parts are already
		// connected.
		try {
			if (mDefaultGOPStructure != null && 
			    mDefaultGOPStructure.length() > 0) {
				p.setGOPString (mDefaultGOPStructure);
				mEnc.setGOPSize(p.getGOPSize());
				mEnc.setGOPNumOfB(p.getNumberOfBpictures());
				mEnc.setGOPIsOpen(p.isOpenGOP());
			}
		} catch (IllegalGOPException e) {
			Log.log (1, "Illegal GOP structure specified: " + 
				mDefaultGOPStructure +
				" for the Encoder " + mName);
			throw e;
		} catch (VSSMException e) {
			Log.log (1, "Specified GOP structure is not supported by " +
				"the Encoder " + mName + ":\n" +
				"  GOP Size       = " + p.getGOPSize() +" \n" +
				"  # of B picture = " + p.getNumberOfBpictures() +" \n" +
				"  Is open GOP    = " + p.isOpenGOP());
			throw e;
		}

		// Each live setting below follows one pattern: a null default is skipped, a failure is
		// logged, and only a VSSMException whose major code is INVALID_ARG stops the setup; any
		// other failure is tolerated.
		try {
			if (mDefaultVideoProfile != null)
				mEnc.setVideoProfile(mDefaultVideoProfile);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set VideoProfile " + mDefaultVideoProfile);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			if (mDefaultAudioProfile != null)
				mEnc.setAudioProfile(mDefaultAudioProfile);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set AudioProfile " + mDefaultAudioProfile);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			if (mDefaultVideoFormat != null)
				mEnc.setInputVideoFormat(mDefaultVideoFormat);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set InputVideoFormat " + mDefaultVideoFormat);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			if (mDefaultVideoFrameRate != null)
				mEnc.setVideoFrameRate(mDefaultVideoFrameRate);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set VideoFrameRate " + mDefaultVideoFrameRate);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			if (mDefaultAudioFormat != null)
				mEnc.setInputAudioFormat(mDefaultAudioFormat);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set InputAudioFormat " + mDefaultAudioFormat);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			if (mDefaultTimecodeFormat != null)
				mEnc.setInputTimecodeFormat(mDefaultTimecodeFormat);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set InputTimecodeFormat " + mDefaultTimecodeFormat);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			// The compression rates and the audio level are primitives with no null guard, so they
			// are always sent, even when still 0 or 0.0f.
			mEnc.setAudioCompressionRate(mDefaultAudioCompressionRate);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set AudioCompressionRate " + mDefaultAudioCompressionRate);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			if (mDefaultAudioSamplingRate != null)
				mEnc.setAudioSamplingRate(mDefaultAudioSamplingRate);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set AudioSamplingRate " + mDefaultAudioSamplingRate);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			mEnc.setVideoCompressionRate(mDefaultVideoCompressionRate);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set VideoCompressionRate " + mDefaultVideoCompressionRate);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			mEnc.setMuxCompressionRate(mDefaultMuxCompressionRate);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set MuxCompressionRate " + mDefaultMuxCompressionRate);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			mEnc.setInputAudioLevel(mDefaultAudioLevel);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set InputAudioLevel " + mDefaultAudioLevel);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}

		try {
			// The stream type is set on the encoder's output socket rather than on the encoder,
			// and only when the string is non-empty.
			if (mDefaultStreamType != null && mDefaultStreamType.length() > 0)
				encOut.setStreamType(mDefaultStreamType);
		} catch (VSSMException e){
			Log.log (2,  e,
				 "Unable to set StreamType " + mDefaultStreamType);
			if (e.major == VSSMException.INVALID_ARG)
				throw e;
		}
	};

	public void setupMonitorBean() 
		throws Exception {

		// Monitor mode opens only the encoder in SHARED mode and never registers the name, so mFs
		// and mOmdg stay unset and closeBean skips them.
		mMonitoring = true;
		mLastStatus = MonitorableState.UNKNOWN;
		mOpenMode = AccessMode.SHARED;

		// Set up Encoder Bean
		mEnc = (Encoder) java.beans.Beans.instantiate(getClass().getClassLoader(), 
									"com.sun.broadcaster.vssmbeans.Encoder");
		mEnc.initializeBean(mName);
		propagateProperties();
		mEnc.setupBean(AccessMode.SHARED);
		mEnc.addVssmListener(this);
	};

	/**
	 * Propagates the default values to the encoder bean.
	 */
	private void propagateProperties() {

		// An unparsable GOP string is ignored here, but setupCustomizedBean parses it again and
		// rethrows there; every other default is passed on as is, nulls included.
		if (mDefaultGOPStructure != null && mDefaultGOPStructure.length() > 0)
			try {
				GOPParser p = new GOPParser(mDefaultGOPStructure);
				mEnc.setDefaultGOP_Size(p.getGOPSize());
				mEnc.setDefaultGOP_NumOfB(p.getNumberOfBpictures());
				mEnc.setDefaultGOP_Open(p.isOpenGOP());
			} catch (IllegalGOPException e){;} // eat it
		mEnc.setDefaultVideoProfile(mDefaultVideoProfile);
		mEnc.setDefaultVideoMezzanine(mDefaultVideoMezzanine);
		mEnc.setDefaultAudioProfile(mDefaultAudioProfile);
		mEnc.setDefaultAudioMezzanine(mDefaultAudioMezzanine);
		mEnc.setDefaultVideoFormat(mDefaultVideoFormat);
		mEnc.setDefaultStreamType(mDefaultStreamType);
		mEnc.setDefaultAudioLevel(mDefaultAudioLevel);
		mEnc.setDefaultAudioFormat(mDefaultAudioFormat);
		mEnc.setDefaultTimecodeFormat(mDefaultTimecodeFormat);
		mEnc.setDefaultAudioSamplingRate(mDefaultAudioSamplingRate);
		mEnc.setDefaultAudioCompressionRate(mDefaultAudioCompressionRate);
		mEnc.setDefaultVideoFrameRate(mDefaultVideoFrameRate);
		mEnc.setDefaultVideoCompressionRate(mDefaultVideoCompressionRate);
		mEnc.setDefaultMuxCompressionRate(mDefaultMuxCompressionRate);
	}

	public MonitorableState getStatus()
		throws Exception {

		MonitorableState lastState = mLastStatus;

		// The encoder's numeric status is compared with this class's ERROR code, 5; a match makes
		// the stored state ERROR for this and later calls.
		if (mEnc.getStatus() == ERROR)
			mLastStatus = MonitorableState.ERROR;
	
		// If either the previous or the new state is ERROR, ERROR is returned. For example, IN_USE
		// followed by an encoder error returns ERROR at once, and later calls return ERROR too.
		if ((lastState == MonitorableState.ERROR) ||
		    (mLastStatus == MonitorableState.ERROR)) {
			return MonitorableState.ERROR;
		}

		// Any non-error result comes only from list membership, which overrides the IN_USE or IDLE
		// set by events; for example, after a STOPPED event an exclusively opened recorder still
		// reports IN_USE.
		if (mOpenedBeans.contains(mName))
			mLastStatus = MonitorableState.IN_USE;
		else
			mLastStatus = MonitorableState.IDLE;

		return mLastStatus;
	};

	public void closeBean() {
		Log.log(5, "Recorder: closing " + this);
		// Only exclusive setups added the name, so only they remove it; monitor beans leave the
		// shared list untouched.
		if (mOpenMode == AccessMode.EXCLUSIVE)
			mOpenedBeans.removeElement(mName);

		mEnc.closeBean();

		// The generator and sink exist only after setupCustomizedBean, so they are closed only
		// outside monitor mode and only when they were created.
		if (!mMonitoring) {
			if (mOmdg != null)
				mOmdg.closeBean();
			if (mFs != null)
				mFs.closeBean();
		}
	}

	public void eventOccurred(VssmEvent evt) {
		Log.log(5, "Recorder: new event from " + evt.device);
		Log.log(5, "                      ID " + evt.event);
		Log.log(5, "                    Info " + evt.info);
		Log.log(5, "                  Cookie " + evt.cookie);
		Log.log(5, "                  Source " + evt.getSource());

		// Codes other than STARTED, STOPPED and ERROR leave the status unchanged but are still
		// forwarded.
		if (evt.event == STARTED)
			mLastStatus = MonitorableState.IN_USE;
		else if (evt.event == STOPPED)
			mLastStatus = MonitorableState.IDLE;
		else if (evt.event == ERROR)
			mLastStatus = MonitorableState.ERROR;

		// The event is re-fired with this bean as the source and Recorder.ID as the device, and it
		// keeps the original time, code, info and cookie.
		fireVssmEvent (new VssmEvent(this, evt.tod, Recorder.ID,
					     evt.event, evt.info, evt.cookie));
	}

	/**
	 * Add the VSSM event listener to the bean.  Both the generated 
	 * VSSM events and forwarded events will be delivered to the
	 * class that implments the VssmListener.
	 */
	public void addVssmListener(VssmListener li)
		throws VSSMException {
		// Listeners added here receive both this bean's own COMPLETED events and the encoder
		// events forwarded by eventOccurred.
		super.addVssmListener(li);
	}

	/** Removes the VSSM event listener. */
	public void removeVssmListener(VssmListener li)
		throws VSSMException {
		super.removeVssmListener(li);
	}

	/**
	 * The default setters only store values; they reach the encoder only at the next setup,
	 * through propagateProperties and the live settings applied in setupCustomizedBean.
	 */
	public synchronized void setDefaultGOPStructure(String v) {
		mDefaultGOPStructure = v;
		}


	public synchronized String getDefaultGOPStructure() {
		return mDefaultGOPStructure;
	}

	public synchronized void setDefaultVideoProfile(VideoProfile v) {
		mDefaultVideoProfile = v;
		}


	public synchronized VideoProfile getDefaultVideoProfile() {
		return mDefaultVideoProfile;
	}

	public synchronized void setDefaultVideoMezzanine(String v) {
		mDefaultVideoMezzanine = v;
		}


	public synchronized String getDefaultVideoMezzanine() {
		return mDefaultVideoMezzanine;
	}

	public synchronized void setDefaultAudioProfile(AudioProfile v) {
		mDefaultAudioProfile = v;
		}


	public synchronized AudioProfile getDefaultAudioProfile() {
		return mDefaultAudioProfile;
	}

	public synchronized void setDefaultAudioMezzanine(String v) {
		mDefaultAudioMezzanine = v;
		}


	public synchronized String getDefaultAudioMezzanine() {
		return mDefaultAudioMezzanine;
	}

	public synchronized void setDefaultVideoFormat(VideoFormat v) {
		mDefaultVideoFormat = v;
		}


	public synchronized VideoFormat getDefaultVideoFormat() {
		return mDefaultVideoFormat;
	}

	public synchronized void setDefaultAbstractVideoFormat(AbstractVideoFormat v) {
		// The combined format is split into the two stored defaults, and the getter rebuilds it
		// from them, so setting the format or the frame rate separately also changes what the
		// getter returns.
		mDefaultVideoFormat = v.getVideoFormat();
		mDefaultVideoFrameRate = v.getVideoFrameRate();

		Log.log(5, "VideoFormat    is set to " +
			mDefaultVideoFormat);
		Log.log(5, "VideoFrameRate is set to " +
			mDefaultVideoFrameRate);
	}

	public synchronized AbstractVideoFormat getDefaultAbstractVideoFormat() {
		return AbstractVideoFormat.from_objects(mDefaultVideoFormat, mDefaultVideoFrameRate);
	}

	public synchronized void setDefaultStreamType(String v) {
		mDefaultStreamType = v;
		}


	public synchronized String getDefaultStreamType() {
		return mDefaultStreamType;
	}

	public synchronized void setDefaultAudioLevel(float v) {
		mDefaultAudioLevel = v;
		}


	public synchronized float getDefaultAudioLevel() {
		return mDefaultAudioLevel;
	}

	public synchronized void setDefaultAudioFormat(AudioFormat v) {
		mDefaultAudioFormat = v;
		}


	public synchronized AudioFormat getDefaultAudioFormat() {
		return mDefaultAudioFormat;
	}

	public synchronized void setDefaultTimecodeFormat(TimecodeFormat v) {
		mDefaultTimecodeFormat = v;
		}


	public synchronized TimecodeFormat getDefaultTimecodeFormat() {
		return mDefaultTimecodeFormat;
	}

	public synchronized void setDefaultAudioSamplingRate(AudioSamplingRate v) {
		mDefaultAudioSamplingRate = v;
		}


	public synchronized AudioSamplingRate getDefaultAudioSamplingRate() {
		return mDefaultAudioSamplingRate;
	}

	public synchronized void setDefaultAudioCompressionRate(long v) {
		mDefaultAudioCompressionRate = v;
		}


	public synchronized long getDefaultAudioCompressionRate() {
		return mDefaultAudioCompressionRate;
	}

	public synchronized void setDefaultVideoFrameRate(VideoFrameRate v) {
		mDefaultVideoFrameRate = v;
		}


	public synchronized VideoFrameRate getDefaultVideoFrameRate() {
		return mDefaultVideoFrameRate;
	}

	public synchronized void setDefaultVideoCompressionRate(long v) {
		mDefaultVideoCompressionRate = v;
		}

	public synchronized long getDefaultVideoCompressionRate() {
		return mDefaultVideoCompressionRate;
	}

	public synchronized void setDefaultMuxCompressionRate(long v) {
		mDefaultMuxCompressionRate = v;
		}


	public synchronized long getDefaultMuxCompressionRate() {
		return mDefaultMuxCompressionRate;
	}

	public void setGOPStructure(String pattern)
		throws VSSMException {

		// In monitor mode the call is silently ignored rather than rejected.
		if (mMonitoring)
			return;

		try {
			// Parsing happens before any encoder call, so a bad pattern changes nothing; it is
			// rethrown as INVALID_ARG, matching the code that setupCustomizedBean treats as fatal.
			GOPParser p = new GOPParser(pattern);
			mEnc.setGOPSize(p.getGOPSize());
			mEnc.setGOPNumOfB(p.getNumberOfBpictures());
			mEnc.setGOPIsOpen(p.isOpenGOP());
		} catch (IllegalGOPException e) {
			throw new VSSMException (e.getLocalizedMessage(),
						 (short) VSSMException.INVALID_ARG,
						 (short) 0);
		}
	}

	public void setAudioProfile (AudioProfile p)
		throws VSSMException {

		if (mMonitoring) return;
		
		mEnc.setAudioProfile(p);
	}

	public void setVideoProfile (VideoProfile p)
		throws VSSMException {

		if (mMonitoring) return;

		mEnc.setVideoProfile(p);
	}

	public String[] getSupportedStreamTypes()
		throws VSSMException {

		// There is no monitor check here; it works in both modes because both setups create the
		// encoder.
		return ((SourceSocket)mEnc.getOutputPort()).getSupportedStreamTypes();
	}

	/**
	 * Sets the stream type of the encoder output socket.
	 */
	public void setStreamType (String type)
		throws VSSMException {

		((SourceSocket)mEnc.getOutputPort()).setStreamType(type);
	}

	public LatencyInfo getLatencyInfo(String cookie, long sizeInBytes)
		throws VSSMException {

		// A monitor bean has no file sink, so it reports no latency.
		if (mMonitoring)
			return null;

		// The encoder's own latency parameter is passed to both the encoder and the sink, so both
		// estimates describe the same transfer.
		LatencyParameter p = mEnc.getLatencyParameter();
		LatencyInfo   encInfo = mEnc.getLatencyInfo(p);
		LatencyInfo    fsInfo = mFs.getFileLatencyInfo(p, cookie, sizeInBytes);

		// Each delay is the sum of the encoder and sink values after toPcr conversion; for
		// example, a transfer delay of 100 from the encoder and 50 from the sink gives 150.
		return new LatencyInfo(encInfo.transferDelay.toPcr() + 
				       fsInfo.transferDelay.toPcr(),
				       encInfo.setupDelay.toPcr() +
				       fsInfo.setupDelay.toPcr(),
				       encInfo.tearDownDelay.toPcr() +
				       fsInfo.tearDownDelay.toPcr());
	}

	public void setOutputFileSegment(String url, Time in, Time out)
		throws VSSMException {

		if (mMonitoring)
			return;

		// The target file and its in and out points are held by the file sink; truncateFile later
		// reads the URL back from it.
		mFs.setOutputFileSegment(url, in, out);
	}

	public VideoFileSegment getOutputFileSegment()
		throws VSSMException {

		if (mMonitoring)
			return null;

		return mFs.getOutputFileSegment();
	}

	public void setInputVideoFormat (VideoFormat fmt)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setInputVideoFormat(fmt);
	}

	public void setInputAudioLevel(float level)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setInputAudioLevel(level);
	}

	public void setInputAudioFormat(AudioFormat fmt)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setInputAudioFormat(fmt);
	}

	public void setInputTimecodeFormat(TimecodeFormat fmt)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setInputTimecodeFormat(fmt);
	}

	public void startPrerollAt(Time when, long sizeInBytes)
		throws VSSMException {

		if (mMonitoring)
			return;

		// Preroll goes to the encoder alone, while the chain of connected parts carries the
		// resulting stream to the sink.
		mEnc.startPrerollAt (when, sizeInBytes);
	}

	public void startStreamAt(Time preroll, Time delay)
		throws VSSMException {

		if (mMonitoring)
			return;

		// Any failure from the start or the truncation is held back so that COMPLETED is fired
		// whether or not recording succeeded, and is rethrown afterward.
		Throwable error = null;
		try {

			mEnc.startStreamAt (preroll, delay);
			truncateFile();

		} catch (Throwable t) {

			error = t;
		}
		fireCompletedEvent();
		if (error != null) {
			// VSSMExceptions pass through unchanged, while any other Throwable is wrapped with
			// major code FAILURE and minor code 0, so callers only ever see VSSMException.
			if (error instanceof VSSMException)
				throw (VSSMException)error;
			else
				throw new VSSMException(error.getLocalizedMessage(),
							(short) VSSMException.FAILURE,
							(short) 0);

		}

	}

	/**
	 * Same sequence as startStreamAt, but the preroll is given as a timecode: start, truncate the
	 * file, fire COMPLETED, then rethrow any held failure.
	 */
	public void startStreamOn(Timecode preroll, Time delay)
		throws VSSMException {

		if (mMonitoring)
			return;
		
		Throwable error = null;
		try {

			mEnc.startStreamOn (preroll, delay);
			truncateFile();

		} catch (Throwable t) {

			error = t;
		}
		fireCompletedEvent();
		if (error != null) {
			if (error instanceof VSSMException)
				throw (VSSMException)error;
			else
				throw new VSSMException(error.getLocalizedMessage(),
							(short) VSSMException.FAILURE,
							(short) 0);

		}
	}

	public void pauseAt(Time pause, Time end)
		throws VSSMException {

		if (mMonitoring)
			return;

		// Pause and stop calls go only to the encoder; the generator and sink follow whatever data
		// the encoder sends through the connected chain.
		mEnc.pauseAt (pause, end);
	}

	public void pauseOn(Timecode pause, Time end)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.pauseOn(pause, end);
	}

	public void stopAt(Time end)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.stopAt (end);
	}

	public void stopOn(Timecode stop)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.stopOn (stop);
	}

	/**
	 * Set the AudioSamplingRate of the encoder to the specified new value.
	 */
	public void setAudioSamplingRate(AudioSamplingRate value)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setAudioSamplingRate (value);
	}
	
	/**
	 * Set the AudioCompressionRate of the encoder to the specified new value.
	 */
	public void setAudioCompressionRate(long value)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setAudioCompressionRate (value);
	}

	/**
	 * Set the VideoFrameRate of the encoder to the specified new value.
	 */
	public void setVideoFrameRate(VideoFrameRate value)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setVideoFrameRate (value);
	}
	
	/**
	 * Set the VideoCompressionRate of the encoder to the specified new value.
	 */
	public void setVideoCompressionRate(long value)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setVideoCompressionRate (value);
	}

	/**
	 * Set the MuxCompressionRate of the encoder to the specified new value.
	 */
	public void setMuxCompressionRate(long value)
		throws VSSMException {

		if (mMonitoring)
			return;

		mEnc.setMuxCompressionRate (value);
	}

	/**
	 * Returns the total bytes written by the filesink.
	 */
	public long getBytesWritten()
		throws VSSMException {

		// Returns 0 in monitor mode, because no file sink exists to count bytes.
		if (mMonitoring)
			return 0;

		return mFs.getBytesWritten();
	}

	/**
	 * Does nothing when monitoring, since only setupCustomizedBean creates the metadata
	 * generator.
	 */
	public void setMetadataLevel(MetadataLevel level) {

		if (mMonitoring)
			return;

		// The level is applied to the metadata generator, which sits between the encoder and the
		// file sink.
		mOmdg.setMetadataLevel(level);
	}

	public MetadataLevel getMetadataLevel() {

		return mOmdg.getMetadataLevel();
	}

	private void fireCompletedEvent() {

		// The event carries the current time of day in nanoseconds, the COMPLETED code, and null
		// info and cookie.
		fireVssmEvent(new VssmEvent(this, 
					    Time.timeOfDay().toNanoseconds(),
					    Recorder.ID,
					    Recorder.COMPLETED,
					    null, null));
	}

	private void truncateFile()
		throws VSSMException {

		ContentLib ml = null;
		try {
			// The file to resize is whatever segment URL the sink currently holds, so it must have
			// been set with setOutputFileSegment before streaming.
			VideoFileSegment seg = mFs.getOutputFileSegment();

			// A content library is obtained for the file's URL, the content's reported
			// lengthInBytes is read, and the content is resized to that same length.
			ml = ContentLib.getInstance(new VbmURL(seg.url), getClass().getClassLoader());
			MediaContent mtc = ml.getMediaContent(seg.url);
			Log.log(5, "Recoder: resize the clip " +
				seg.url + " to " + mtc.lengthInBytes);
			ml.resizeMediaContent(seg.url, mtc.lengthInBytes);

		} catch (Exception e) {
			// The library is closed on the failure path before rethrowing, and at 1044 on the
			// success path, so each instance obtained here is closed exactly once.
			if (ml != null)
				ml.closeBean();

			// Non-VSSM failures are wrapped as FAILURE, which startStreamAt and startStreamOn then
			// hold until COMPLETED has been fired.
			if (e instanceof VSSMException)
				throw (VSSMException) e;
			else
				throw new VSSMException (e.getLocalizedMessage(),
							 (short) VSSMException.FAILURE,
							 (short) 0);
		}

		if (ml != null)
			ml.closeBean();
	}
}
