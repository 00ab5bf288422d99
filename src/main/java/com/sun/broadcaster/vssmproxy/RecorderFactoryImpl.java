/*
 * Describes the property descriptors for a recorder bean and builds recorder beans for remote
 * callers. setDescriptors publishes fifteen editable properties; enumerated ones take their
 * allowed values from the value type's own ID strings. Each of createBean, createCustomizedBean
 * and createMonitorBean follows the same sequence: make a bean, copy any stored defaults from the
 * Repository into it, run one setup variant, wrap it in a RecorderProxyImpl, and register that
 * proxy as the bean's listener. Class objects are resolved by name on first use and cached in
 * static fields that all instances share.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.AbstractVideoFormat;
import com.sun.broadcaster.vssmbeans.AudioFormat;
import com.sun.broadcaster.vssmbeans.AudioProfile;
import com.sun.broadcaster.vssmbeans.AudioSamplingRate;
import com.sun.broadcaster.vssmbeans.TimecodeFormat;
import com.sun.broadcaster.vssmbeans.VideoProfile;
import com.sun.videobeans.MonitorableFactory;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Repository;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.beans.VideoBean;

import java.rmi.RemoteException;

/**
 * Serves as the factory for recorder beans. It also implements MonitorableFactory, so the same
 * class hands out monitoring proxies.
 */
public class RecorderFactoryImpl
    extends VideoBeanFactoryImpl
    implements RecorderFactory, MonitorableFactory {

    // Constructor
    public RecorderFactoryImpl() throws RemoteException {
    }

    // Bean Info Methods
    public Class	getVideoBeanClass() {

	// Returns the cached Class after the first call, so the lookup by name runs only while the
	// static field is still null.
	if (null != recorderClass)
	    return recorderClass;

	// classForName throws NoClassDefFoundError if the class cannot be loaded, so a missing
	// Recorder class fails here rather than returning null.
	recorderClass = classForName("com.sun.broadcaster.vssmbeans.Recorder");

	return recorderClass;
    }

    /**
     * Builds the full descriptor table and hands it to the base class in a single call. Properties
     * with enumerated types become constrained choice lists when their type lists IDs. All others
     * stay free-form, with only a declared type.
     */
    public void		setDescriptors() {

	// Indices 0 to 14 are filled in order below. Adding a property means growing this size and
	// using the next free index, or the array store fails.
	PropertyDescriptor[] p = new PropertyDescriptor[15];

	p[0] = new PropertyDescriptor();
	p[0].name = "defaultAbstractVideoFormat";
	p[0].displayName = "Video Format";
	p[0].shortDescription = "Video Format";
	// Each enumerated descriptor's type comes from its lazily cached Class field. That same Class
	// then lists and parses the allowed values.
	p[0].type = (null == abstractVideoFormatClass) ?
	    (abstractVideoFormatClass = classForName(
				"com.sun.broadcaster.vssmbeans.AbstractVideoFormat")) : abstractVideoFormatClass;

	// Asks the utility for the ID strings of this type. This list decides whether the property
	// becomes a fixed choice list or stays free to edit.
	String	possibleAbstractVideoFormat[] = com.sun.videobeans.util.Stringfy.listIDStrings(
	    (null == abstractVideoFormatClass) ?
	    (abstractVideoFormatClass = classForName(
				"com.sun.broadcaster.vssmbeans.AbstractVideoFormat")) : abstractVideoFormatClass);

	// A null or empty list leaves the property unconstrained and editable, with no possibleValues
	// and no defaultValue set.
	if(possibleAbstractVideoFormat == null || possibleAbstractVideoFormat.length <= 0) {
	    p[0].isEditableConstrain = true;
	    p[0].isConstrained = false;
	} else {
	    // There is one ValueDescriptor per listed ID, in the same order as the strings returned.
	    p[0].possibleValues = new ValueDescriptor[possibleAbstractVideoFormat.length];
	    for(int i = 0; i < possibleAbstractVideoFormat.length; i++) {

		// Each ID string is turned back into a value of the format type through fromString, then
		// wrapped with the AsItIs descriptor type.
		p[0].possibleValues[i] = new ValueDescriptor(ValueDescriptorType.AsItIs,
		com.sun.videobeans.util.Stringfy.fromString(
				(null == abstractVideoFormatClass) ?
		    		(abstractVideoFormatClass = classForName(
						"com.sun.broadcaster.vssmbeans.AbstractVideoFormat")) : abstractVideoFormatClass,
		possibleAbstractVideoFormat[i]));

	    }
	    // The first listed value becomes the default. For example, if three IDs are listed,
	    // possibleValues has length 3 and defaultValue is element 0. This is only reached when the
	    // list is non-empty, so index 0 always exists.
	    p[0].defaultValue = p[0].possibleValues[0];
	    // Once a list exists, the property is locked to it: it is constrained, and the constraint
	    // itself is not editable.
	    p[0].isEditableConstrain = false;
	    p[0].isConstrained = true;
	}

	p[1] = new PropertyDescriptor();
	p[1].name = "defaultAudioCompressionRate";
	p[1].displayName = "Audio Compression Rate";
	p[1].shortDescription = "Audio Compression Rate";
	// The value is a plain Long with no list of choices, so any value is accepted.
	p[1].type = (null == class$java$lang$Long) ? (class$java$lang$Long = classForName("java.lang.Long")) : class$java$lang$Long;
	p[1].isConstrained = false;
	p[1].isEditableConstrain = true;

	p[2] = new PropertyDescriptor();
	p[2].name = "defaultAudioFormat";
	p[2].displayName = "Audio Format";
	p[2].shortDescription = "Audio Format";
	p[2].type = (null == audioFormatClass) ?
	    (audioFormatClass = classForName(
				"com.sun.broadcaster.vssmbeans.AudioFormat")) : audioFormatClass;

	// Audio format follows the same list-or-free-form pattern as the video format at index 0,
	// driven by the AudioFormat class.
	String	possibleAudioFormat[] = com.sun.videobeans.util.Stringfy.listIDStrings(
	    (null == audioFormatClass) ?
	    (audioFormatClass = classForName(
				"com.sun.broadcaster.vssmbeans.AudioFormat")) : audioFormatClass);

	// With no IDs for AudioFormat, the property falls back to free editing, as at index 0.
	if(possibleAudioFormat == null || possibleAudioFormat.length <= 0) {
	    p[2].isEditableConstrain = true;
	    p[2].isConstrained = false;
	} else {
	    p[2].possibleValues = new ValueDescriptor[possibleAudioFormat.length];
	    for(int i = 0; i < possibleAudioFormat.length; i++) {

		p[2].possibleValues[i] = new ValueDescriptor(ValueDescriptorType.AsItIs,
		com.sun.videobeans.util.Stringfy.fromString(
				(null == audioFormatClass) ?
		    		(audioFormatClass = classForName(
						"com.sun.broadcaster.vssmbeans.AudioFormat")) : audioFormatClass,
		possibleAudioFormat[i]));

	    }
	    // The first audio format listed becomes the default.
	    p[2].defaultValue = p[2].possibleValues[0];
	    p[2].isEditableConstrain = false;
	    p[2].isConstrained = true;
	}

	p[3] = new PropertyDescriptor();
	p[3].name = "defaultAudioLevel";
	p[3].displayName = "Audio Level";
	p[3].shortDescription = "Audio Level";
	// The audio level is typed as Float. createBean later unboxes the stored value with
	// floatValue.
	p[3].type = (null == class$java$lang$Float) ? (class$java$lang$Float = classForName("java.lang.Float")) : class$java$lang$Float;
	p[3].isConstrained = false;
	p[3].isEditableConstrain = true;

	p[4] = new PropertyDescriptor();
	p[4].name = "defaultAudioMezzanine";
	p[4].displayName = "Audio Mezzanine";
	p[4].shortDescription = "Audio Mezzanine";
	// The String Class is cached once and reused by every String-typed descriptor: indices 4, 7,
	// 9, 12 and 14.
	p[4].type = (null == stringClass) ? (stringClass = classForName("java.lang.String")) : stringClass;
	p[4].isConstrained = false;
	p[4].isEditableConstrain = true;

	p[5] = new PropertyDescriptor();
	p[5].name = "defaultAudioProfile";
	p[5].displayName = "Audio Profile";
	p[5].shortDescription = "Audio Profile";
	p[5].type = (null == audioProfileClass) ?
	    (audioProfileClass = classForName(
				"com.sun.broadcaster.vssmbeans.AudioProfile")) : audioProfileClass;

	// Audio profile choices come from the IDs listed for AudioProfile.
	String	possibleAudioProfile[] = com.sun.videobeans.util.Stringfy.listIDStrings(
	    (null == audioProfileClass) ?
	    (audioProfileClass = classForName(
				"com.sun.broadcaster.vssmbeans.AudioProfile")) : audioProfileClass);

	if(possibleAudioProfile == null || possibleAudioProfile.length <= 0) {
	    p[5].isEditableConstrain = true;
	    p[5].isConstrained = false;
	} else {
	    // There is one parsed AudioProfile value per listed ID.
	    p[5].possibleValues = new ValueDescriptor[possibleAudioProfile.length];
	    for(int i = 0; i < possibleAudioProfile.length; i++) {

		p[5].possibleValues[i] = new ValueDescriptor(ValueDescriptorType.AsItIs,
		com.sun.videobeans.util.Stringfy.fromString(
				(null == audioProfileClass) ?
		    		(audioProfileClass = classForName(
						"com.sun.broadcaster.vssmbeans.AudioProfile")) : audioProfileClass,
		possibleAudioProfile[i]));

	    }
	    // The first audio profile listed is the default.
	    p[5].defaultValue = p[5].possibleValues[0];
	    p[5].isEditableConstrain = false;
	    p[5].isConstrained = true;
	}

	p[6] = new PropertyDescriptor();
	p[6].name = "defaultAudioSamplingRate";
	p[6].displayName = "Audio Sampling Rate";
	p[6].shortDescription = "Audio Sampling Rate";
	p[6].type = (null == audioSamplingRateClass) ?
	    (audioSamplingRateClass = classForName(
				"com.sun.broadcaster.vssmbeans.AudioSamplingRate")) : audioSamplingRateClass;

	// Sampling-rate choices come from AudioSamplingRate in the same way.
	String	possibleAudioSamplingRate[] = com.sun.videobeans.util.Stringfy.listIDStrings(
	    (null == audioSamplingRateClass) ?
	    (audioSamplingRateClass = classForName(
				"com.sun.broadcaster.vssmbeans.AudioSamplingRate")) : audioSamplingRateClass);

	if(possibleAudioSamplingRate == null || possibleAudioSamplingRate.length <= 0) {
	    p[6].isEditableConstrain = true;
	    p[6].isConstrained = false;
	} else {
	    p[6].possibleValues = new ValueDescriptor[possibleAudioSamplingRate.length];
	    for(int i = 0; i < possibleAudioSamplingRate.length; i++) {

		p[6].possibleValues[i] = new ValueDescriptor(ValueDescriptorType.AsItIs,
		com.sun.videobeans.util.Stringfy.fromString(
				(null == audioSamplingRateClass) ?
		    		(audioSamplingRateClass = classForName(
						"com.sun.broadcaster.vssmbeans.AudioSamplingRate")) : audioSamplingRateClass,
		possibleAudioSamplingRate[i]));

	    }
	    // The first sampling rate listed is the default.
	    p[6].defaultValue = p[6].possibleValues[0];
	    p[6].isEditableConstrain = false;
	    p[6].isConstrained = true;
	}

	p[7] = new PropertyDescriptor();
	p[7].name = "defaultGOPStructure";
	p[7].displayName = "GOP Structre";
	p[7].shortDescription = "GOP Structre";
	// The GOP structure property is a free-form String with no list of choices.
	p[7].type = (null == stringClass) ? (stringClass = classForName("java.lang.String")) : stringClass;
	p[7].isConstrained = false;
	p[7].isEditableConstrain = true;

	p[8] = new PropertyDescriptor();
	p[8].name = "defaultMuxCompressionRate";
	p[8].displayName = "Mux Compression Rate";
	p[8].shortDescription = "Mux Compression Rate";
	// Mux compression rate shares the cached Long Class with indices 1 and 11.
	p[8].type = (null == class$java$lang$Long) ? (class$java$lang$Long = classForName("java.lang.Long")) : class$java$lang$Long;
	p[8].isConstrained = false;
	p[8].isEditableConstrain = true;

	p[9] = new PropertyDescriptor();
	p[9].name = "defaultStreamType";
	p[9].displayName = "Stream Type";
	p[9].shortDescription = "Stream Type";
	// Stream type is a free-form String.
	p[9].type = (null == stringClass) ? (stringClass = classForName("java.lang.String")) : stringClass;
	p[9].isConstrained = false;
	p[9].isEditableConstrain = true;

	p[10] = new PropertyDescriptor();
	p[10].name = "defaultTimecodeFormat";
	p[10].displayName = "Timecode Format";
	p[10].shortDescription = "Timecode Format";
	p[10].type = (null == timecodeFormatClass) ?
	    (timecodeFormatClass = classForName(
				"com.sun.broadcaster.vssmbeans.TimecodeFormat")) : timecodeFormatClass;

	// Timecode format choices come from the IDs listed for TimecodeFormat.
	String	possibleTimecodeFormat[] = com.sun.videobeans.util.Stringfy.listIDStrings(
	    (null == timecodeFormatClass) ?
	    (timecodeFormatClass = classForName(
				"com.sun.broadcaster.vssmbeans.TimecodeFormat")) : timecodeFormatClass);

	if(possibleTimecodeFormat == null || possibleTimecodeFormat.length <= 0) {
	    p[10].isEditableConstrain = true;
	    p[10].isConstrained = false;
	} else {
	    p[10].possibleValues = new ValueDescriptor[possibleTimecodeFormat.length];
	    for(int i = 0; i < possibleTimecodeFormat.length; i++) {

		p[10].possibleValues[i] = new ValueDescriptor(ValueDescriptorType.AsItIs,
		com.sun.videobeans.util.Stringfy.fromString(
				(null == timecodeFormatClass) ?
		    		(timecodeFormatClass = classForName(
						"com.sun.broadcaster.vssmbeans.TimecodeFormat")) : timecodeFormatClass,
		possibleTimecodeFormat[i]));

	    }
	    // The first timecode format listed is the default.
	    p[10].defaultValue = p[10].possibleValues[0];
	    p[10].isEditableConstrain = false;
	    p[10].isConstrained = true;
	}

	p[11] = new PropertyDescriptor();
	p[11].name = "defaultVideoCompressionRate";
	p[11].displayName = "Video Compression Rate";
	p[11].shortDescription = "Video Compression Rate";
	// Video compression rate is typed as Long, unboxed with longValue when applied.
	p[11].type = (null == class$java$lang$Long) ? (class$java$lang$Long = classForName("java.lang.Long")) : class$java$lang$Long;
	p[11].isConstrained = false;
	p[11].isEditableConstrain = true;

	p[12] = new PropertyDescriptor();
	p[12].name = "defaultVideoMezzanine";
	p[12].displayName = "Video Mezzanine";
	p[12].shortDescription = "Video Mezzanine";
	// Video mezzanine is a free-form String.
	p[12].type = (null == stringClass) ? (stringClass = classForName("java.lang.String")) : stringClass;
	p[12].isConstrained = false;
	p[12].isEditableConstrain = true;

	p[13] = new PropertyDescriptor();
	p[13].name = "defaultVideoProfile";
	p[13].displayName = "Video Profile";
	p[13].shortDescription = "Video Profile";
	p[13].type = (null == videoProfileClass) ?
	    (videoProfileClass = classForName(
				"com.sun.broadcaster.vssmbeans.VideoProfile")) : videoProfileClass;

	// Video profile choices come from the IDs listed for VideoProfile.
	String	possibleVideoProfile[] = com.sun.videobeans.util.Stringfy.listIDStrings(
	    (null == videoProfileClass) ?
	    (videoProfileClass = classForName(
				"com.sun.broadcaster.vssmbeans.VideoProfile")) : videoProfileClass);

	if(possibleVideoProfile == null || possibleVideoProfile.length <= 0) {
	    p[13].isEditableConstrain = true;
	    p[13].isConstrained = false;
	} else {
	    p[13].possibleValues = new ValueDescriptor[possibleVideoProfile.length];
	    for(int i = 0; i < possibleVideoProfile.length; i++) {

		p[13].possibleValues[i] = new ValueDescriptor(ValueDescriptorType.AsItIs,
		com.sun.videobeans.util.Stringfy.fromString(
				(null == videoProfileClass) ?
		    		(videoProfileClass = classForName(
						"com.sun.broadcaster.vssmbeans.VideoProfile")) : videoProfileClass,
		possibleVideoProfile[i]));

	    }
	    // The first video profile listed is the default.
	    p[13].defaultValue = p[13].possibleValues[0];
	    p[13].isEditableConstrain = false;
	    p[13].isConstrained = true;
	}

	// alias is the only descriptor here with no matching Repository lookup in the create methods,
	// so it is never applied to the bean by this class.
	p[14] = new PropertyDescriptor();
	p[14].name = "alias";
	p[14].displayName = "Alias Name";
	p[14].shortDescription = "Used for looking up remote objects";
	p[14].type = (null == stringClass) ? (stringClass = classForName("java.lang.String")) : stringClass;
	p[14].isConstrained = false;
	p[14].isEditableConstrain = true;

	// Hands the whole table to the base class, after every slot has been filled.
	setPropertyDescriptor(p);

    }

    /**
     * Returns a proxy around a fresh, set-up Recorder. Any failure, checked or not, reaches the
     * caller as a RemoteException, after any partly built bean has been closed.
     */
    public RecorderProxy	createBean(com.sun.videobeans.security.Credential cred) throws RemoteException {
	com.sun.broadcaster.vssmbeans.Recorder bean = null;
	Object	o = null;
	try {
	    // A bean that is not a Recorder fails this cast. The ClassCastException is caught below
	    // and rethrown as a RemoteException.
	    bean = (com.sun.broadcaster.vssmbeans.Recorder)(newVideoBean());
	    // Stored defaults are looked up per bean type and bean name. Beans of one type but
	    // different names can therefore get different defaults.
	    Repository r = Repository.getInstance();

        // A null result means nothing is stored, so the setter is skipped and the bean keeps its
        // own default for that property.
        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAbstractVideoFormat")) != null)
            bean.setDefaultAbstractVideoFormat((AbstractVideoFormat)o);


        // A stored value is cast to the type its descriptor declares. A value of another type
        // throws ClassCastException, which leads to closing the bean and a RemoteException.
        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioCompressionRate")) != null)
            bean.setDefaultAudioCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioFormat")) != null)
            bean.setDefaultAudioFormat((AudioFormat)o);


        // A stored Float is unboxed to a float for the setter.
        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioLevel")) != null)
            bean.setDefaultAudioLevel(((Float)(o)).floatValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioMezzanine")) != null)
            bean.setDefaultAudioMezzanine((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioProfile")) != null)
            bean.setDefaultAudioProfile((AudioProfile)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioSamplingRate")) != null)
            bean.setDefaultAudioSamplingRate((AudioSamplingRate)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultGOPStructure")) != null)
            bean.setDefaultGOPStructure((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultMuxCompressionRate")) != null)
            bean.setDefaultMuxCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultStreamType")) != null)
            bean.setDefaultStreamType((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultTimecodeFormat")) != null)
            bean.setDefaultTimecodeFormat((TimecodeFormat)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoCompressionRate")) != null)
            bean.setDefaultVideoCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoMezzanine")) != null)
            bean.setDefaultVideoMezzanine((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoProfile")) != null)
            bean.setDefaultVideoProfile((VideoProfile)o);

	    // setupBean runs only after every stored default has been applied, so setup sees the
	    // configured values.
	    bean.setupBean();

	    // The proxy carries the caller's credential and this factory's type, name and alias
	    // fields, together with the bean itself.
	    RecorderProxyImpl bean_proxy = new RecorderProxyImpl(cred, mBeanType, mBeanTypeName, mBeanName, mBeanAliasName, bean);
	    // The proxy is registered as the bean's listener before it is returned, so it is attached
	    // before the caller can use it.
	    bean.addVssmListener(bean_proxy);

	    return bean_proxy;
	} catch (Throwable exc) {
	    // bean is still null if newVideoBean or the cast failed. In that case there is nothing to
	    // close.
	    if(bean != null) {
		try {
		    // Errors from closeBean are swallowed, so the RemoteException below carries the first
		    // failure rather than the cleanup failure.
		    bean.closeBean();
		} catch (Exception ex) {
		}
	    }
	    // The original Throwable becomes the cause, and its message is reused as the
	    // RemoteException message.
	    throw new RemoteException(exc.getMessage(), exc);
	}
    }

    /**
     * Same as createBean, except that setup receives the file sink and metadata generator URLs. Stored
     * defaults are applied first, so the customization runs with them already in place.
     */
    public RecorderProxy	createCustomizedBean(com.sun.videobeans.security.Credential cred, String fileSinkURL, String omdgURL) throws RemoteException {
	// The bean is declared outside the try so the catch block can close it if setup fails.
	com.sun.broadcaster.vssmbeans.Recorder bean = null;
	Object	o = null;
	try {
	    bean = (com.sun.broadcaster.vssmbeans.Recorder)(newVideoBean());
	    Repository r = Repository.getInstance();

        // The same lookups and casts as in createBean apply here. A missing stored value leaves
        // that property untouched.
        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAbstractVideoFormat")) != null)
            bean.setDefaultAbstractVideoFormat((AbstractVideoFormat)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioCompressionRate")) != null)
            bean.setDefaultAudioCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioFormat")) != null)
            bean.setDefaultAudioFormat((AudioFormat)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioLevel")) != null)
            bean.setDefaultAudioLevel(((Float)(o)).floatValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioMezzanine")) != null)
            bean.setDefaultAudioMezzanine((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioProfile")) != null)
            bean.setDefaultAudioProfile((AudioProfile)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioSamplingRate")) != null)
            bean.setDefaultAudioSamplingRate((AudioSamplingRate)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultGOPStructure")) != null)
            bean.setDefaultGOPStructure((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultMuxCompressionRate")) != null)
            bean.setDefaultMuxCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultStreamType")) != null)
            bean.setDefaultStreamType((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultTimecodeFormat")) != null)
            bean.setDefaultTimecodeFormat((TimecodeFormat)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoCompressionRate")) != null)
            bean.setDefaultVideoCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoMezzanine")) != null)
            bean.setDefaultVideoMezzanine((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoProfile")) != null)
            bean.setDefaultVideoProfile((VideoProfile)o);

	    // The customized setup takes the two URL arguments as given. Failures here are handled
	    // like setupBean failures in createBean.
	    bean.setupCustomizedBean(fileSinkURL, omdgURL);

	    // The proxy is built exactly as in createBean, so customized and plain beans look the same
	    // to callers.
	    RecorderProxyImpl bean_proxy = new RecorderProxyImpl(cred, mBeanType, mBeanTypeName, mBeanName, mBeanAliasName, bean);
	    bean.addVssmListener(bean_proxy);

	    return bean_proxy;
	} catch (Throwable exc) {
	    // Cleanup matches createBean: the bean is closed only if it was created, and close errors
	    // are ignored.
	    if(bean != null) {
		try {
		    bean.closeBean();
		} catch (Exception ex) {
		}
	    }
	    throw new RemoteException(exc.getMessage(), exc);
	}
    }

    /**
     * Returns the same RecorderProxyImpl type as createBean, typed as MonitorableProxy. The
     * assignment compiles, so RecorderProxyImpl must implement MonitorableProxy.
     */
    public MonitorableProxy	createMonitorBean(com.sun.videobeans.security.Credential cred) throws RemoteException {
	com.sun.broadcaster.vssmbeans.Recorder bean = null;
	Object	o = null;
	try {
	    // A separate bean is created for monitoring, so a monitor proxy does not share a bean with
	    // proxies made by createBean.
	    bean = (com.sun.broadcaster.vssmbeans.Recorder)(newVideoBean());
	    Repository r = Repository.getInstance();

        // The stored defaults are applied before monitor setup, in the same order as the other
        // create methods.
        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAbstractVideoFormat")) != null)
            bean.setDefaultAbstractVideoFormat((AbstractVideoFormat)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioCompressionRate")) != null)
            bean.setDefaultAudioCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioFormat")) != null)
            bean.setDefaultAudioFormat((AudioFormat)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioLevel")) != null)
            bean.setDefaultAudioLevel(((Float)(o)).floatValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioMezzanine")) != null)
            bean.setDefaultAudioMezzanine((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioProfile")) != null)
            bean.setDefaultAudioProfile((AudioProfile)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultAudioSamplingRate")) != null)
            bean.setDefaultAudioSamplingRate((AudioSamplingRate)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultGOPStructure")) != null)
            bean.setDefaultGOPStructure((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultMuxCompressionRate")) != null)
            bean.setDefaultMuxCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultStreamType")) != null)
            bean.setDefaultStreamType((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultTimecodeFormat")) != null)
            bean.setDefaultTimecodeFormat((TimecodeFormat)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoCompressionRate")) != null)
            bean.setDefaultVideoCompressionRate(((Long)(o)).longValue());


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoMezzanine")) != null)
            bean.setDefaultVideoMezzanine((String)o);


        if((o = r.getProperty(this.mBeanType, this.mBeanName, "defaultVideoProfile")) != null)
            bean.setDefaultVideoProfile((VideoProfile)o);

	    // Only the setup call differs from createBean: setupMonitorBean runs in place of
	    // setupBean.
	    bean.setupMonitorBean();

	    RecorderProxyImpl bean_proxy = new RecorderProxyImpl(cred, mBeanType, mBeanTypeName, mBeanName, mBeanAliasName, bean);
	    // Registering the listener lets the monitor proxy receive the bean's events, the same as
	    // the other proxies.
	    bean.addVssmListener(bean_proxy);

	    return bean_proxy;
	} catch (Throwable exc) {
	    // If monitor setup fails, the bean is closed here before the error is rethrown.
	    if(bean != null) {
		try {
		    bean.closeBean();
		} catch (Exception ex) {
		}
	    }
	    throw new RemoteException(exc.getMessage(), exc);
	}
    }

    /**
     * This factory does no daemon initialization. The name argument is ignored and no exception is
     * thrown.
     */
    public void initializeDaemon(String name) throws Exception {
    }

    /**
     * There is no daemon instance for this factory, so null is always returned.
     */
    public VideoBean getDaemonInstance() {
	return null;
    }

    // Helper Methods
    static Class 
    classForName(String name) {
        // Loads the class through Class.forName. This is what the lazy caches call the first time
        // they find a null field.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError. This
            // lets the method be used inside the inline ternaries above without a try block.
            throw new NoClassDefFoundError (ex.getMessage());
        }
    }

    // Data Elements
    static Class	recorderClass = null;
    /**
     * Like the other Class fields below, this is a static cache that starts null. It is filled by
     * the first method that needs it and shared by all factory instances afterwards.
     */
    static Class	abstractVideoFormatClass = null;
    static Class	audioFormatClass = null;
    static Class	stringClass = null;
    static Class	audioProfileClass = null;
    static Class	audioSamplingRateClass = null;
    static Class	timecodeFormatClass = null;
    static Class	videoProfileClass = null;
    /**
     * Holds the Long Class, shared by the three compression-rate descriptors.
     */
    static Class	class$java$lang$Long = null;
    /**
     * Holds the Float Class, used only by the audio level descriptor.
     */
    static Class	class$java$lang$Float = null;
}
