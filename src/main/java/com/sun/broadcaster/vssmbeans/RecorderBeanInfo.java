/*
 * Supplies JavaBeans introspection data for the class loaded by name as Recorder: fourteen
 * properties covering timecode, audio, video, stream and multiplexer defaults, each with a
 * localized display name, plus a bean descriptor with no customizer. The class is resolved once
 * during static initialization and kept in beanClass and recorderClass. getPropertyDescriptors
 * rebuilds all descriptors on every call.
 */
package com.sun.broadcaster.vssmbeans;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class RecorderBeanInfo extends SimpleBeanInfo {

    /**
     * The forward-referenced recorderClass is still null while this initializer runs, so
     * classForName always loads the class here; if it is not found, class initialization aborts
     * with NoClassDefFoundError.
     */
    private static final Class beanClass = RecorderBeanInfo.recorderClass != null ? RecorderBeanInfo.recorderClass : (RecorderBeanInfo.recorderClass = classForName("com.sun.broadcaster.vssmbeans.Recorder"));

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // Each construction looks up get/is and set accessors on beanClass for the named property;
	    // one missing accessor makes the whole method fail through the catch below, so renaming an
	    // accessor means updating its string here.
	    PropertyDescriptor _videoProfileFactor = 
		new PropertyDescriptor ( "defaultVideoProfile", beanClass );
	    PropertyDescriptor _videoMezzaninefactor = 
		new PropertyDescriptor ( "defaultVideoMezzanine", beanClass );
	    PropertyDescriptor _audioProfileFactor = 
		new PropertyDescriptor ( "defaultAudioProfile", beanClass );
	    PropertyDescriptor _audioMezzaninefactor = 
		new PropertyDescriptor ( "defaultAudioMezzanine", beanClass );
	    PropertyDescriptor _timeCodeFormat = 
		new PropertyDescriptor ( "defaultTimecodeFormat", beanClass );
	    PropertyDescriptor _audioLevel = 
		new PropertyDescriptor ( "defaultAudioLevel", beanClass );
            PropertyDescriptor _audioFormat = 
		new PropertyDescriptor ( "defaultAudioFormat", beanClass );
            PropertyDescriptor _audioSamplingRate = 
		new PropertyDescriptor ( "defaultAudioSamplingRate", beanClass );
            PropertyDescriptor _audioCompressionRate = 
		new PropertyDescriptor ( "defaultAudioCompressionRate", beanClass );
            PropertyDescriptor _streamType = 
		new PropertyDescriptor ( "defaultStreamType", beanClass );
            PropertyDescriptor _multiplexerCompressRate = 
		new PropertyDescriptor ( "defaultMuxCompressionRate", beanClass );
            PropertyDescriptor _videoCompressionRate = 
		new PropertyDescriptor ( "defaultVideoCompressionRate", beanClass );
            PropertyDescriptor _videoFormat = 
		new PropertyDescriptor ( "defaultAbstractVideoFormat", beanClass );
            PropertyDescriptor _gOPStructure = 
		new PropertyDescriptor ( "defaultGOPStructure", beanClass );
	    // The bundle is looked up on every call; a missing bundle or key throws
	    // MissingResourceException, which the catch below does not handle.
	    ResourceBundle resources = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            _videoProfileFactor.setDisplayName ( resources.getString("prop_vprofile") );
            _videoMezzaninefactor.setDisplayName ( resources.getString("prop_vmezz") );
            _audioProfileFactor.setDisplayName ( resources.getString("prop_aprofile") );
            _audioMezzaninefactor.setDisplayName ( resources.getString("prop_amezz") );
            _timeCodeFormat.setDisplayName ( resources.getString("prop_timecode") );
            _audioLevel.setDisplayName ( resources.getString("prop_audiolevel") );
            _audioFormat.setDisplayName ( resources.getString("prop_audiofmt") );
            _audioSamplingRate.setDisplayName ( resources.getString("prop_audiosmpl") );
            _audioCompressionRate.setDisplayName ( resources.getString("prop_audiocmp") );
            _streamType.setDisplayName ( resources.getString("prop_streamtype") );
            _multiplexerCompressRate.setDisplayName ( resources.getString("prop_muxrate") );
            _videoCompressionRate.setDisplayName ( resources.getString("prop_videocmp") );
            _videoFormat.setDisplayName ( resources.getString("prop_videofmt") );
            _gOPStructure.setDisplayName ( resources.getString("prop_gopstr") );

	    // This array order, not the creation order above, is what introspection clients receive:
	    // timecode and audio settings first, then stream and multiplexer, then the profile,
	    // mezzanine, compression, format and GOP entries.
	    PropertyDescriptor[] pds = new PropertyDescriptor[] {
		_timeCodeFormat, _audioLevel, _audioFormat, _audioSamplingRate, _audioCompressionRate, 
		_streamType, _multiplexerCompressRate, _audioProfileFactor, 
		_audioMezzaninefactor, _videoProfileFactor, _videoMezzaninefactor, _videoCompressionRate, 
		_videoFormat, _gOPStructure,
	    };
	    return pds;
	}
	catch(IntrospectionException e) {
	    // IntrospectionException becomes an unchecked Error carrying only its message text, so
	    // callers never see a checked exception.
	    throw new Error(e.toString());
	}
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
	// The null second argument declares no customizer class.
	return new BeanDescriptor ( beanClass , null );
    }

    // Cached Recorder class, filled in on first use
    static Class recorderClass;
    /**
     * Wraps Class.forName and turns the checked ClassNotFoundException into NoClassDefFoundError,
     * so it can be called from a static field initializer.
     */
    static Class classForName(String pClassName) {
	try {
	    return Class.forName( pClassName );
	}
	catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError( ex.getMessage() );
	}
    }
}
