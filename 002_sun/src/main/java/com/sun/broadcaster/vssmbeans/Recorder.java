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

import java.beans.Beans;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Recorder is a composite VBM Bean which allows a user to compose
 * a pipeline comprised of one Encoder, one FileSink, and one OMDG device.
 *
 */

public class Recorder extends AbstractBean
	implements OutputVideoFileControlIF, 
			   InputAudioControlIF, 
			   InputVideoControlIF, 
			   InputTimecodeControlIF, 
			   StreamControlIF,
			   CompressionControlIF,
			   Monitorable
{
    /**
     * The device type name.
     */
    public static final String TYPE = "Recorder";

    /**
     * The device type identifier.
     */
    public static final int ID = 1164862319;

    /**
     * Events.
     */
    public static final int ON			= 1;
    public static final int OFF			= 2;
    public static final int STARTED		= 3;
    public static final int STOPPED		= 4;
    public static final int ERROR		= 5;
    public static final int STATUS		= 6;
    public static final int COMPLETED	= 7;

    /**
     * Default message table
     */
    private static Hashtable mMsgTable;

    /**
     * Builds the default message table.
     */
    static {
	// If the bundle or the "recev1" key is missing, mMsgTable stays null. A later missing key
	// leaves the table holding only the entries put before it. Either way the failure is only
	// logged and class loading continues.
	try {
	    ResourceBundle brb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	    String recev1 = brb.getString("recev1");
	    mMsgTable = new Hashtable();
	    mMsgTable.put(new Integer(ON), recev1);
	    String recev2 = brb.getString("recev2");
	    mMsgTable.put(new Integer(OFF), recev2);
	    String recev3 = brb.getString("recev3");
	    mMsgTable.put(new Integer(STARTED), recev3);
	    String recev4 = brb.getString("recev4");
	    mMsgTable.put(new Integer(STOPPED), recev4);
	    String recev5 = brb.getString("recev5");
	    mMsgTable.put(new Integer(ERROR), recev5);
	    String recev6 = brb.getString("recev6");
	    mMsgTable.put(new Integer(STATUS), recev6);
	    String recev7 = brb.getString("recev7");
	    mMsgTable.put(new Integer(COMPLETED), recev7);
	} catch (Throwable e) {
	    Log.log(1, "Exception in initializing message table for Recorder: " + e);
	}
	// Runs outside the try, so the opened-bean list exists even when the resource lookup fails.
	// The static field declared below has no initializer; giving it one would run after this block
	// and replace this Vector.
	mOpenedBeans = new Vector();
    }

    /** Default VSSM file sink name. */
    public static final String DEFAULT_FILESINK_NAME = "SUNW.*.FILE_SINK.0";

    /** Default VSSM OMDG name. */
    public static final String DEFAULT_OMDG_NAME = "SUNW.MPEG2.OMDG_SLAVE.0";

    /** Names of the beans opened in exclusive mode. */
    private static Vector mOpenedBeans;

    /** The access mode. */
    private AccessMode mOpenMode = AccessMode.SHARED;

    /** The name of the File Sink. */
    private String mFsName;

    /** The name of the OMDG MCOP */
    private String mOmdgName;

    /** The Encoder object. */
    private Encoder mEnc;

    /** The OMDG object. */
    private MetadataGenerator mOmdg;

    /** The File Sink object. */
    private FileSink mFs;

    /** The monitoring flag. */
    private boolean mMonitoring;

    /** The last status. */
    private MonitorableState mLastStatus;

    /**Default Values **/
    private String mDefaultGOPStructure		= new String();
    private VideoProfile mDefaultVideoProfile	= null;
    private String mDefaultVideoMezzanine 	= new String();
    private AudioProfile mDefaultAudioProfile	= null;
    private String mDefaultAudioMezzanine	= new String();
    private VideoFormat mDefaultVideoFormat	= null;
    private AbstractVideoFormat mDefaultAbstractVideoFormat;
    private String mDefaultStreamType		= new String();
    private float mDefaultAudioLevel		= 0;
    private TimecodeFormat mDefaultTimecodeFormat = null;
    private AudioSamplingRate mDefaultAudioSamplingRate = null;
    private long mDefaultAudioCompressionRate	= 0;
    private AudioFormat mDefaultAudioFormat	= null;
    private VideoFrameRate mDefaultVideoFrameRate= null;
    private long mDefaultVideoCompressionRate	= 0;
    private long mDefaultMuxCompressionRate	= 0;
    
    /**
     * Default constructor.
     */
    public Recorder() 
    {
    }

    
    /**
     * Invoked by process once in the lifetime of the object.
     * 
     * @param args an array of all command line arguments given by the user.
     */
    public void install(String[] args) 
    {
	Log.log(5, "Recorder.install() gets called");
        VssmHelper.initializeLibrary(args);
    }

    
    /**
     * Return this bean's type name.
     *
     * @return "Recorder".
     */
    public String getBeanType() 
    {
        return Recorder.TYPE;
    }

    /**
     * Return this bean's readable type name for display.
     * 
     * @return the localized type name.
     */
    public String getBeanTypeName()
    {
        ResourceBundle rb = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
	return rb.getString("recorder");
    }
	
    /**
     * Return the list of String names that one can use to create a Bean.
     *
     * @return The list of String names.
     */
    public String[] getBeanNames() 
    {
	Log.log(5, "Recorder.getBeanNames() gets called");	
        try {
	    
            // One bean name per Encoder MCOP. A Recorder is named after the Encoder it wraps,
            // since setup opens the Encoder under the Recorder's own name.
            McopID[] mcops = VssmHelper.enumMCOPs("Encoder");
            String[] beanNames = new String[mcops.length];
	    
	    // Set available values for Stream Type initially.
	    Repository repository = Repository.getInstance();
	    // The descriptor list is built once and shared by every name registered below.
	    String[] values = StreamType.getValidIDs();
	    ValueDescriptor[] descList = new ValueDescriptor[values.length]; 
	    for (int i = 0; i < values.length; i ++) 
		descList[i] = new ValueDescriptor(ValueDescriptorType.AsItIs, values[i]);

 	    for (int i = 0; i< mcops.length; i++) {
                beanNames[i] = mcops[i].name;
		
		// Set available values for Stream Type initially.
		repository.setPropertyPossibleValues(Recorder.TYPE, mcops[i].name, "defaultStreamType", descList);	

		// Set the array to be in use
		repository.setPropertyConstrainedFlag(Recorder.TYPE, mcops[i].name, "defaultStreamType", true);

		// Set not modifiable
		repository.setPropertyEditableConstrainFlag(Recorder.TYPE, mcops[i].name, "defaultStreamType", false);
            }
    
            return beanNames;
    
        } catch (VSSMException e) {
            Log.log(1, "Exception " + e + " occurs in " + "initializing Recorder Bean");
        }
        // Reached only when enumeration or registration throws VSSMException. Callers then get an
        // empty array, never null.
        return new String[0];
    }
    
    /**
     * Initialize the MCOP bean.
     *
     * @param name the bean name.
     */
    public void initializeBean(String name) 
    {
	Log.log(5, "Recorder.initializeBean() gets called");	
        super.initializeBean(name);
        
        // This is the shared static table, which is null or partial when the static block failed.
        setMessageTable(mMsgTable);
    }

    
    /**
     * Setup the bean for usage.
     */
    public void setupBean()
	throws Exception
    {
        setupCustomizedBean(null, null);
    }
    
    
    /**
     * Setup the composite bean for usage.
     */
    public void setupCustomizedBean(String fsUrl, String omdgUrl)
	throws Exception
    {
	// Mode and registration in the static list happen before any device is created. The name
	// therefore counts as opened, and getStatus reports IN_USE, even if a later step throws.
	// closeBean still removes it because the mode is already EXCLUSIVE.
	mMonitoring = false;
	mLastStatus = MonitorableState.UNKNOWN;
	mOpenMode = AccessMode.EXCLUSIVE;
	mOpenedBeans.addElement(mName);

	try {
	    // create Encoder
	    mEnc = (Encoder) Beans.instantiate(getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.Encoder");
	    // Order is initializeBean, then propagateProperties, which writes into mEnc, then
	    // setupBean. The Encoder is therefore set up already holding every default.
	    mEnc.initializeBean(mName);

	    // Propagate properties
	    propagateProperties();
	    mEnc.setupBean(AccessMode.EXCLUSIVE);
	    // add the event listener
	    mEnc.addVssmListener(this);

	    // create FileSink for mEnc
	    if (fsUrl == null) {
		// Without a URL the default sink name is used. Otherwise field 1 of the parsed VbmURL
		// supplies the device name.
		mFsName = Recorder.DEFAULT_FILESINK_NAME;
	    } else {
		VbmURL url = new VbmURL(fsUrl);
		mFsName = url.getField(1);
	    }
	    mFs = (FileSink) Beans.instantiate(getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.FileSink");
	    mFs.initializeBean(mFsName);
	    mFs.setupBean(AccessMode.EXCLUSIVE);
    
	    // create OMDG for mFs
	    if (omdgUrl == null) {
		// Same naming rule as for the file sink.
		mOmdgName = Recorder.DEFAULT_OMDG_NAME;
	    } else {
		VbmURL url = new VbmURL(omdgUrl);
		mOmdgName = url.getField(1);
	    }
	    mOmdg = (MetadataGenerator) Beans.instantiate(getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.MetadataGenerator");
	    mOmdg.initializeBean(mOmdgName);
	    mOmdg.setupBean(AccessMode.EXCLUSIVE);

	    // chain everything up
	    SourceSocket encSkt = (SourceSocket) mEnc.getOutputPort();
	    SourcePlug   omdgSlave = (SourcePlug) mOmdg.getInputPort();
	    SourceSocket omdgSkt = (SourceSocket) mOmdg.getOutputPort();
	    SourcePlug   fsSlave = (SourcePlug) mFs.getInputPort();
	    encSkt.connect(omdgSlave);
	    omdgSkt.connect(fsSlave);

	    // Created outside the try so the VSSMException handler can log the parsed values. A null
	    // or empty GOP string skips GOP setup, and the initial default is an empty string.
	    GOPParser gp = new GOPParser();
	    try {
		// setup default GOP structure
		if ((mDefaultGOPStructure != null) &&
		    (mDefaultGOPStructure.length() > 0)) {
		    gp.setGOPString(mDefaultGOPStructure);
		    mEnc.setGOPSize(gp.getGOPSize());
		    mEnc.setGOPNumOfB(gp.getNumberOfBpictures());
		    mEnc.setGOPIsOpen(gp.isOpenGOP());
		}
	    } catch (IllegalGOPException ige) {
		
		// An illegal GOP string, or one the Encoder rejects, always aborts the whole setup. Unlike
		// the settings below, GOP failures are never only logged.
		String message =  "Illegal GOP structure specified: " + mDefaultGOPStructure + " for the Encoder " + mName;
		Log.log(1, message);
		throw (Exception) ige;
	    } catch (VSSMException e) {
		String message =  "Specified GOP structure is not supported by the Encoder " + mName + ":\n" +
		    "  GOP Size       = " + gp.getGOPSize() + " \n" +
		    "  # of B picture = " + gp.getNumberOfBpictures() + " \n" +
		    "  Is open GOP    = " + gp.isOpenGOP();
		Log.log(1, message);
		throw (Exception) e;
	    }

	    // setup default video profile
	    try {
		// A null object default is skipped, so the Encoder keeps its own value for that setting.
		if (mDefaultVideoProfile != null)
		    mEnc.setVideoProfile(mDefaultVideoProfile);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set VideoProfile " + mDefaultVideoProfile);
		// Only major code 4 aborts setup. Any other failure is logged at level 2 and setup moves
		// on to the next setting. Every block below follows the same rule.
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }
	    
	    // setup default audio profile
	    try {
		if (mDefaultAudioProfile != null)
		    mEnc.setAudioProfile(mDefaultAudioProfile);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set AudioProfile " + mDefaultAudioProfile);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default video format
	    try {
		if (mDefaultVideoFormat != null)
		    mEnc.setInputVideoFormat(mDefaultVideoFormat);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set InputVideoFormat " + mDefaultVideoFormat);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default video framerate
	    try {
		if (mDefaultVideoFrameRate != null)
		    mEnc.setVideoFrameRate(mDefaultVideoFrameRate);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set VideoFrameRate " + mDefaultVideoFrameRate);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default audio format
	    try {
		if (mDefaultAudioFormat != null)
		    mEnc.setInputAudioFormat(mDefaultAudioFormat);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set InputAudioFormat " + mDefaultAudioFormat);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default timecode format
	    try {
		if (mDefaultTimecodeFormat != null)
		    mEnc.setInputTimecodeFormat(mDefaultTimecodeFormat);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set InputTimecodeFormat " + mDefaultTimecodeFormat);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default audiocompressionrate
	    try {
		// Numeric defaults have no unset test, so 0 is sent when the property was never set. A
		// rejection follows the major-code-4 rule.
		mEnc.setAudioCompressionRate(mDefaultAudioCompressionRate);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set AudioCompressionRate " + mDefaultAudioCompressionRate);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default audio sampling rate
	    try {
		if (mDefaultAudioSamplingRate != null)
		    mEnc.setAudioSamplingRate(mDefaultAudioSamplingRate);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set AudioSamplingRate " + mDefaultAudioSamplingRate);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default videocompressionrate
	    try {
		mEnc.setVideoCompressionRate(mDefaultVideoCompressionRate);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set VideoCompressionRate " + mDefaultVideoCompressionRate);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default muxcompressionrate
	    try {
		mEnc.setMuxCompressionRate(mDefaultMuxCompressionRate);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set MuxCompressionRate " + mDefaultMuxCompressionRate);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default audiolevel
	    try {
		mEnc.setInputAudioLevel(mDefaultAudioLevel);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set InputAudioLevel " + mDefaultAudioLevel);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	    // setup default StreamType
	    try {
		// The stream type goes to the Encoder's output socket, not to the Encoder itself, and only
		// when the string is non-empty.
		if ((mDefaultStreamType != null) &&
		    (mDefaultStreamType.length() > 0))
		    encSkt.setStreamType(mDefaultStreamType);
	    } catch (VSSMException e) {
		Log.log(2, e, "Unable to set StreamType " + mDefaultStreamType);
		if (e.major == 4) {
		    throw (Exception) e;
		}
	    }

	} catch (VSSMException vsme) {
	    // Rethrown unchanged. Devices created before the failure stay assigned to the fields,
	    // where closeBean finds them.
	    throw (Exception) vsme;
	}
    }


    /**
     * Setup this composite bean for monitoring.
     */
    public void setupMonitorBean()
	throws Exception
    {
	// Monitor mode opens only the Encoder, in SHARED mode, and never adds to mOpenedBeans. mFs and
	// mOmdg are not created, which is why most operations below return early when mMonitoring is
	// true.
	mMonitoring = true;
	mLastStatus = MonitorableState.UNKNOWN;
	mOpenMode = AccessMode.SHARED;
	// create Encoder
	mEnc = (Encoder) Beans.instantiate(getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.Encoder");

	mEnc.initializeBean(mName);
	// Propagate properties
	propagateProperties();
	mEnc.setupBean(AccessMode.SHARED);
	mEnc.addVssmListener(this);
    }


    /**
     * Copies every default into the Encoder's own default properties. An illegal GOP string is
     * silently ignored here; setupCustomizedBean is where it raises. Null objects are passed on as
     * they are.
     */
    private void propagateProperties() 
    { 
	if ((mDefaultGOPStructure != null) &&
	    (mDefaultGOPStructure.length() > 0)) {
	    try { 
		GOPParser gp = new GOPParser(mDefaultGOPStructure);
		mEnc.setDefaultGOP_Size(gp.getGOPSize());
		mEnc.setDefaultGOP_NumOfB(gp.getNumberOfBpictures());
		mEnc.setDefaultGOP_Open(gp.isOpenGOP());
	    } catch (IllegalGOPException ig) { }
	} 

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

    /**
     * Return the last known status for this MCOP.
     *
     * @return the MonitorableState object.
     */
    public MonitorableState getStatus()
	throws Exception
    {
	// Once mLastStatus is ERROR on entry, the call returns ERROR until eventOccurred sees STARTED
	// or STOPPED. Exceptions from the Encoder propagate unchanged.
	MonitorableState last = mLastStatus;
	try {
	    int status = mEnc.getStatus();

	    // The Encoder's int status is compared with this class's ERROR event code.
	    if (status == ERROR) {
		mLastStatus = MonitorableState.ERROR;
	    }

	    
	} catch (Exception e) {
	    throw e;
	}
	if ((last == MonitorableState.ERROR) ||
	    (mLastStatus == MonitorableState.ERROR)) 
	    return MonitorableState.ERROR;
	
	// Otherwise the state comes from the static exclusive-open list and overrides any IN_USE or
	// IDLE set by eventOccurred. Any Recorder opened exclusively under the same name counts.
	if (mOpenedBeans.contains(mName))
	    mLastStatus = MonitorableState.IN_USE;
	else 
	    mLastStatus = MonitorableState.IDLE;
	 
	return mLastStatus;
    }

    /**
     * Closes the bean.
     */
    public void closeBean() 
    {
	Log.log(5, "Recorder: closing " + this);
	// Only exclusive setups added the name. removeElement drops a single entry, so two exclusive
	// setups under one name need two closes before the name reads as IDLE.
	if (mOpenMode == AccessMode.EXCLUSIVE) {
	    mOpenedBeans.removeElement(mName);
	}
	mEnc.closeBean();
	// In monitor mode only the Encoder was created.
	if (!mMonitoring) {
	    if (mOmdg != null)
		mOmdg.closeBean();
	    if (mFs != null)
		mFs.closeBean();
	} 
    }

    /**
     * Event from Encoder bean.
     */
    public void eventOccurred(VssmEvent e) {
	Log.log(5, "Recorder: new event from " + e.device);
	Log.log(5, "                      ID " + e.event);
	Log.log(5, "                    Info " + e.info);
	Log.log(5, "                  Cookie " + e.cookie);
	Log.log(5, "                  Source " + e.getSource());

	// An ERROR set here is kept by getStatus until a STARTED or STOPPED event arrives.
	if (e.event == STARTED) {
	    mLastStatus = MonitorableState.IN_USE;
	} else if (e.event == STOPPED) {
	    mLastStatus = MonitorableState.IDLE;
	} else if (e.event == ERROR) {
	    mLastStatus = MonitorableState.ERROR;
	}
	// Re-fired with this Recorder as the source and its ID as the device. The Encoder's time,
	// event code, info and cookie are kept.
	fireVssmEvent(new VssmEvent(this, e.tod, ID, e.event, e.info, e.cookie));
    }

    public void addVssmListener(VssmListener l)
	throws VSSMException
    {
	super.addVssmListener(l);
    }

    public void removeVssmListener(VssmListener l)
	throws VSSMException
    {
	super.removeVssmListener(l);
    }

    /**
     * Method to set defaultGOPStructure property.
     * @param gopStructure - see the description of setGOPStructure() reference for valid values
     */
    public synchronized void setDefaultGOPStructure(String gopStructure) 
    {
	mDefaultGOPStructure = gopStructure;
    }

    /**
     * Method to get the defaultGOPStructure property.
     * @return the defaultGOPStructure property value
     */
    public synchronized String getDefaultGOPStructure() 
    {
	return mDefaultGOPStructure;
    }

    /**
     * Method to set defaultVideoProfile property.
     * @param vp - see the description of setVideoProfile() reference for valid values
     */
    public synchronized void setDefaultVideoProfile(VideoProfile vp) 
    {
	mDefaultVideoProfile = vp;
    }

    /**
     * Method to get defaultVideoProfile property.
     * @return the defaultVideoProfile property
     */
    public synchronized VideoProfile getDefaultVideoProfile() 
    {
	return mDefaultVideoProfile;
    }

    /**
     * Method to set the defaultVideoMezzanine property.
     * @param clip - the video mezzanine clip
     */
    public synchronized void setDefaultVideoMezzanine(String clip) 
    {
	mDefaultVideoMezzanine = clip;
    }

    /**
     * Method to get defaultVideoMezzanine property.
     * @return the defaultVideoMezzanine property.
     */
    public synchronized String getDefaultVideoMezzanine() 
    {
	return mDefaultVideoMezzanine;
    }

    /**
     * Method to set the defaultAudioProfile property.
     * @param ap - see the description of setAudioProfile() reference for valid values 
     */
    public synchronized void setDefaultAudioProfile(AudioProfile ap) 
    {
	mDefaultAudioProfile = ap;
    }

    /**
     * Method to get defaultAudioProfile property.
     * @return the defaultAudioProfile property
     */
    public synchronized AudioProfile getDefaultAudioProfile() 
    {
	return mDefaultAudioProfile;
    }

    /**
     * Method to set defaultAudioMezzanine property.
     * @param clip - the audio mezzanine clip
     */
    public synchronized void setDefaultAudioMezzanine(String clip) 
    {
	mDefaultAudioMezzanine = clip;
    }

    /**
     * Method to get defaultAudioMezzanine property.
     * @return the defaultAudioMezzanine property
     */
    public synchronized String getDefaultAudioMezzanine() 
    {
	return mDefaultAudioMezzanine;
    }

    /**
     * Method to set defaultVideoFormat property.
     * @param vf - see the description of setInputVideoFormat() reference for valid values
     */
    public synchronized void setDefaultVideoFormat(VideoFormat vf) 
    {
	mDefaultVideoFormat = vf;
    }

    /**
     * Method to get defaultVideoFormat property.
     * @return the defaultVideoFormat property.
     */
    public synchronized VideoFormat getDefaultVideoFormat() 
    {
	return mDefaultVideoFormat;
    }

    /**
     * No field of its own is stored. The value is split into video format and frame rate, and
     * getDefaultAbstractVideoFormat rebuilds it from those two. Later calls to
     * setDefaultVideoFormat or setDefaultVideoFrameRate therefore change what the getter returns.
     */
    public synchronized void setDefaultAbstractVideoFormat(AbstractVideoFormat avf)
    {
	mDefaultVideoFormat = avf.getVideoFormat();
	mDefaultVideoFrameRate = avf.getVideoFrameRate();
	Log.log(5, "VideoFormat    is set to " + mDefaultVideoFormat);
	Log.log(5, "VideoFrameRate is set to " + mDefaultVideoFrameRate);
    }

    public synchronized AbstractVideoFormat getDefaultAbstractVideoFormat()
    {
	AbstractVideoFormat avf;
	avf = AbstractVideoFormat.from_objects(mDefaultVideoFormat,mDefaultVideoFrameRate);
	return avf;
    }

    /**
     * Method to set the defaultStreamType property.
     * @param type - see the description of setStreamType() reference for valid values
     */
    public synchronized void setDefaultStreamType(String type) 
    {
	mDefaultStreamType = type;
    }
    
    /**
     * Method to get the defaultStreamType property.
     * @return The defaultStreamType property.
     */
    public synchronized String getDefaultStreamType() 
    {
	return mDefaultStreamType;
    }

    /**
     * Method to set the defaultAudioLevel property.
     * @param dblevel - the audio amplification in dB
     */
    public synchronized void setDefaultAudioLevel(float dblevel) 
    {
	mDefaultAudioLevel = dblevel;
    }

    /**
     * Method to get defaultAudioLevel property.
     * @return The defaultAudioLevel property.
     */
    public synchronized float getDefaultAudioLevel() 
    {
	return mDefaultAudioLevel;
    }

    /**
     * Method to set the defaultAudioFormat property.
     * @param audioFormat - the audio format
     */
    public synchronized void setDefaultAudioFormat(AudioFormat audioFormat) 
    {
	
	mDefaultAudioFormat = audioFormat;
	
    }

    /**
     * Method to get the defaultAudioFormat property.
     * @return The defaultAudioFormat property
     */
    public synchronized AudioFormat getDefaultAudioFormat() 
    {
	return mDefaultAudioFormat;
    }

    /**
     * Method to set defaultTimecodeFormat property.
     * @param tmc - timecode format
     */
    public synchronized void setDefaultTimecodeFormat(TimecodeFormat tmc) 
    {
	mDefaultTimecodeFormat = tmc;
    }

    /**
     * Method to get defaultTimecodeFormat property.
     * @return The defaultTimecodeFormat property value.
     */
    public synchronized TimecodeFormat getDefaultTimecodeFormat() 
    {
	return mDefaultTimecodeFormat;
    }

    /**
     * Method to set defaultAudioSamplingRate property.
     * @param asr - see the description of setAudioSamplingRate() reference for valid values
     */
    public synchronized void setDefaultAudioSamplingRate(AudioSamplingRate asr) 
    {
	mDefaultAudioSamplingRate = asr;
    }

    /**
     * Method to get defaultAudioSamplingRate property.
     * @return The defaultAudioSamplingRate property value
     */
    public synchronized AudioSamplingRate getDefaultAudioSamplingRate() 
    {
	return mDefaultAudioSamplingRate;
    }

    /**
     * Method to set defaultAudioCompressionRate property.
     * @param rate - see the description of setAudioCompressionRate() reference for valid values
     */
    public synchronized void setDefaultAudioCompressionRate(long rate) 
    {
	mDefaultAudioCompressionRate = rate;
    }

    /**
     * Method to get defaultAudioCompressionRate property.
     * @return The defaultAudioCompressionRate property value
     */
    public synchronized long getDefaultAudioCompressionRate() 
    {
	return mDefaultAudioCompressionRate;
    }

    /**
     * Method to set the defaultVideoFrameRate property.
     * @param fraction - see the description of setVideoFrameRate() reference for valid values
     */
    public synchronized void setDefaultVideoFrameRate(VideoFrameRate fraction) 
    {
	mDefaultVideoFrameRate = fraction;
    }

    /**
     * Method to get defaultVideoFrameRate property.
     * @return the defaultVideoFrameRate property value
     */
    public synchronized VideoFrameRate getDefaultVideoFrameRate() 
    {
	return mDefaultVideoFrameRate;
    }

    /**
     * Method to set defaultVideoCompressionRate property.
     * @param rate - see the description of setVideoCompressionRate() reference for valid values
     */
    public synchronized void setDefaultVideoCompressionRate(long rate) 
    {
	mDefaultVideoCompressionRate  = rate;
    }

    /**
     * Method to get defaultVideoCompressionRate property.
     * @return the defaultVideoCompressionRate property value
     */
    public synchronized long getDefaultVideoCompressionRate() 
    {
	return mDefaultVideoCompressionRate;
    }

    /**
     * Method to set defaultMuxCompressionRate property.
     * @param rate - see the description of setMuxCompressionRate() reference for valid values
     */
    public synchronized void setDefaultMuxCompressionRate(long rate) 
    {
	mDefaultMuxCompressionRate = rate;
    }

    /**
     * Method to get the defaultMuxCompressionRate property
     * @return the defaultMuxCompressionRate property value
     */
    public synchronized long getDefaultMuxCompressionRate() 
    {
	return mDefaultMuxCompressionRate;
    }


    /**
     * Sets the GOP structure on the Encoder.
     *
     * @param gopStructure A string describing the GOP structure.
     */
    public void setGOPStructure(String gopStructure)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	try {
	    // A null argument falls back to the default GOP string.
	    GOPParser parser = new GOPParser(gopStructure != null ? gopStructure : mDefaultGOPStructure);
	    mEnc.setGOPSize(parser.getGOPSize());
	    mEnc.setGOPNumOfB(parser.getNumberOfBpictures());
	    mEnc.setGOPIsOpen(parser.isOpenGOP());
	    return; 
	} catch (IllegalGOPException ge) {
	    // An illegal GOP string surfaces as major code 4, the code that setupCustomizedBean treats
	    // as fatal.
	    VSSMException vsme = new VSSMException(ge.getLocalizedMessage(), (short) 4, (short) 0);
	    throw vsme;
	}
    }

    /**
     * Sets the profile for audio content.
     *
     * @param profile the audio profile.
     */
    public void setAudioProfile(AudioProfile profile) 
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setAudioProfile(profile);
    }

    /**
     *  Sets the profile for the video content.
     *
     * @param profile the video profile.
     */
    public void setVideoProfile(VideoProfile profile)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setVideoProfile(profile);
    }

    /**
     *  Retrieve all currently supported stream types.
     *
     * @return a list of supported stream types.
     */
    public String[] getSupportedStreamTypes()
	throws VSSMException
    {
	SourceSocket socket = (SourceSocket) mEnc.getOutputPort();
	return socket.getSupportedStreamTypes();
    }
    
    /**
     *  Sets the encapsulation and transport mechanisms
     *
     * @param streamType A generic type for the data stream.
     */
    public void setStreamType(String streamType)
	throws VSSMException
    {
	// Reaches the Encoder's output socket directly and has no monitoring check, so it acts in both
	// modes.
	SourceSocket socket = null;
	socket = (SourceSocket) mEnc.getOutputPort();
	socket.setStreamType(streamType);
    }

    /**
     * Returns the latency information of the composite device. 
     * @param fileUrl the location of the file.
     * @param length   the number of bytes.
     * @return the latency information about the combined Encoder and FileSink.
     */
    public LatencyInfo getLatencyInfo(String fileUrl, long length)
	throws VSSMException
    {
	// Monitor mode has no FileSink, so null is returned.
	if (mMonitoring)
	    return null;
	LatencyParameter lp = mEnc.getLatencyParameter();
	LatencyInfo linfo = mEnc.getLatencyInfo(lp);
	// Each delay is converted with toPcr and the two are summed. For example, 90000 for the
	// Encoder plus 45000 for the FileSink gives 135000.
	LatencyInfo fsInfo = mFs.getFileLatencyInfo(lp, fileUrl, length);
	// sum the Encoder and FileSink latencies
	LatencyInfo rval = new LatencyInfo(linfo.transferDelay.toPcr() +
					   fsInfo.transferDelay.toPcr(),
					   linfo.setupDelay.toPcr() +
					   fsInfo.setupDelay.toPcr(),
					   linfo.tearDownDelay.toPcr() +
					   fsInfo.tearDownDelay.toPcr());
	return rval;
    }
    
    
    /**
     * Sets the output file segment.
     * 
     * @param url the URL of the clip.
     * @param startTime the start time for the segment to output.
     * @param endTime the end time for the segment to output.
     */
    public void setOutputFileSegment(String url, Time startTime, Time endTime)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mFs.setOutputFileSegment(url, startTime, endTime);
    }
    
    
    /**
     * Returns the output file segment for this device.
     * 
     * @return the output file segment for this device.
     */
    public VideoFileSegment getOutputFileSegment() 
	throws VSSMException
    {
	if (mMonitoring)
	    return null;
	return mFs.getOutputFileSegment();
    }

    /**
     * Sets the current video format.
     *
     * @param format the current valid video format.
     */
    public void setInputVideoFormat(VideoFormat format) 
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setInputVideoFormat(format);
    }

    /**
     * Sets the current audio level.
     *
     * @param level the audio amplification to be set.
     */
    public void setInputAudioLevel(float level)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setInputAudioLevel(level);
    }

    /**
     * Sets the current audio format.
     *
     * @param format the audio format.
     */
    public void setInputAudioFormat(AudioFormat format) 
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setInputAudioFormat(format);
    }

    /**
     * Sets the current timecode format.
     *
     * @param format the timecode format. 
     */
    public void setInputTimecodeFormat(TimecodeFormat format) 
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setInputTimecodeFormat(format);
    }

    /**
     * Starts the stream preroll at a specific time.
     *
     * @param when      the start time.
     * @param prerollID an ID identifying the preroll request.
     */
    public void startPrerollAt(Time when, long prerollID)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.startPrerollAt(when, prerollID);
    }

    
    /**
     * Starts the stream at the specified time, truncates the recorded file
     * and fires the completed event.
     * 
     * @param when the start time.
     * @param notificationTime the time at which device must generate
     * completion event.
     */
    public void startStreamAt(Time when, Time notificationTime)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	// A failure in either the start or the truncation is held so COMPLETED is still fired first.
	// Afterwards a VSSMException is rethrown as it is, and anything else is wrapped with major
	// code 1.
	Throwable cause = null;
	try {
	    mEnc.startStreamAt(when, notificationTime);
	    // Truncation runs only after the Encoder call returns normally.
	    truncateFile();
	} catch (Throwable t) {
	    cause = t;
	} 
	
	fireCompletedEvent();
	if (cause != null) {
	    if (cause instanceof VSSMException)
		throw (VSSMException) cause;
	    else 
		throw new VSSMException(cause.getLocalizedMessage(), (short) 1, (short) 0);
	}    
    }

    
    /**
     * Starts the stream on a timecode event, truncates the recorded file
     * and fires the completed event.
     * 
     * @param timecode the timecode index; the position of where to start.
     * @param notificationTime the time at which device must generate
     * completion event.
     */
    public void startStreamOn(Timecode timecode, Time notificationTime)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	// Same start, truncate and completion handling as startStreamAt.
	Throwable cause = null;
	try {
	    mEnc.startStreamOn(timecode, notificationTime);
	    truncateFile();
	} catch (Throwable t) {
	    cause = t;
	} 
	
	fireCompletedEvent();
	if (cause != null) {
	    if (cause instanceof VSSMException)
		throw (VSSMException) cause;
	    else 
		throw new VSSMException(cause.getLocalizedMessage(), (short) 1, (short) 0);
	}    
    }

    
    /**
     * Pauses the stream at the specified time.
     * 
     * @param when the wallclock time when to pause the device
     * @param notificationTime the time at which device must generate
     * completion event for the pause action.
     */
    public void pauseAt(Time when, Time notificationTime)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.pauseAt(when, notificationTime);
    }

    /**
     * Pauses the stream at the specified timecode event.
     * 
     * @param tc the timecode index; the position when to pause the device
     * @param notificationTime the time at which device needs to generate
     * completion event for the pause action.
     */
    public void pauseOn(Timecode tc, Time notificationTime)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.pauseOn(tc, notificationTime);
    }

    /**
     * Stops the stream at the specified explicit time.
     * 
     * @param when the wallclock time of when to stop the device
     */
    public void stopAt(Time when) 
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.stopAt(when);
    }
    
    /**
     * Stops the stream at the specified timecode event.
     * 
     * @param tc  the timecode index when to stop the device
     */
    public void stopOn(Timecode tc)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.stopOn(tc);
    }

    /**
     * Sets the audio sampling rate for the audio format.
     * 
     * @param samplingRate the audio sampling rate
     */
    public void setAudioSamplingRate(AudioSamplingRate samplingRate)
    	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setAudioSamplingRate(samplingRate);
    }
    
    /**
     * Sets the audio compression bit rate.
     * 
     * @param bitrate the audio compression bit rate for the audio stream
     */
    public void setAudioCompressionRate(long bitrate)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setAudioCompressionRate(bitrate);
    }

    
    /**
     * Sets the video frame rate.
     * 
     * @param framerate the video frame rate
     */
    public void setVideoFrameRate(VideoFrameRate framerate)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setVideoFrameRate(framerate);
    }

    
    /**
     * Sets the video compression bit rate.
     * 
     * @param bitrate the video compression bit rate
     */
    public void setVideoCompressionRate(long bitrate)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setVideoCompressionRate(bitrate);
    }
    
    
    /**
     * Sets the mux compression bit rate.
     * 
     * @param bitrate the mux compression bit rate
     */
    public void setMuxCompressionRate(long bitrate)
	throws VSSMException
    {
	if (mMonitoring)
	    return;
	mEnc.setMuxCompressionRate(bitrate);
    }

    /**
     * Returns the written bytes.
     *
     * @return The number of bytes written by the File Sink.
     */
    public long getBytesWritten()
	throws VSSMException
    {
	// Monitor mode returns 0 without asking a FileSink.
	if (mMonitoring)
	    return 0;
	return mFs.getBytesWritten();
    }

    /**
     * Set the metadata level property.
     * 
     * @param level The metadata level for OMDG.
     */
    public void setMetadataLevel(MetadataLevel level) 
    {
	if (mMonitoring)
	    return;
	mOmdg.setMetadataLevel(level);
    }

    /**
     * Get the metadata level property.
     * 
     * @return the metadata level for OMDG.
     */
    public MetadataLevel getMetadataLevel() 
    {
	return mOmdg.getMetadataLevel();
    }

    /**
     * Fires the recording completed event.
     */
    private void fireCompletedEvent() 
    {
	// Stamped with the current time of day in nanoseconds, with no info or cookie attached.
	fireVssmEvent(new VssmEvent(this, Time.timeOfDay().toNanoseconds(), ID, COMPLETED, null, null));
    }	

    /**
     * Truncate the file returned by FileSink.
     */
    private void truncateFile() 
	throws VSSMException
    {
	// Resizes the current output clip to the length ContentLib reports for it. The ContentLib bean
	// is closed on both the failure path and the success path. Errors other than VSSMException are
	// wrapped with major code 1.
	ContentLib cl = null;
	try {
	    VideoFileSegment vfs = mFs.getOutputFileSegment();
	    
	    // create ContentLib Bean
	    cl = ContentLib.getInstance(new VbmURL(vfs.url), getClass().getClassLoader());
	    MediaContent mc = cl.getMediaContent(vfs.url);
	    Log.log(5, "Recoder: resize the clip " + vfs.url + " to " + mc.lengthInBytes);
	    cl.resizeMediaContent(vfs.url, mc.lengthInBytes);
	} catch (Exception e) {
	    if (cl != null) cl.closeBean();
	    if (e instanceof VSSMException)
		throw (VSSMException) e;
	    else 
		throw new VSSMException(e.getLocalizedMessage(), (short) 1, (short) 0); 
	}
	if (cl != null) cl.closeBean();
    }
}
