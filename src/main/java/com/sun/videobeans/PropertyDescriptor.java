package com.sun.videobeans;

import java.io.Serializable;

/**
 * Serializable description of one configurable property. All fields are public and may be set
 * directly after the no-argument constructor.
 */
public final class PropertyDescriptor  implements Serializable {

    public String name;

    /**
     * A display name of this property for a human reader
     */
    public String displayName;

    public String shortDescription;

    public Class type;

    /**
     * A default value of this property
     * If this value is null, then controller must not use this property as a constrain control.
     */
    public Object defaultValue;

    /**
     * Each entry pairs a value with how it is to be treated: as it is, as a minimum or as a
     * maximum.
     */
    public ValueDescriptor[] possibleValues;

    /**
     * This flag indicates a property need to be constrained or not.
     * 'true' indicates that VBM needs to set this property to the value designated by the controller as
     * the defaultValue indicated.
     * 'false' indicates that VBM does not need to set this property. Controller tries to set this property
     * to the best fit value of this controller and this showld be always VOLATILE.
     * Typical value of this flag is as follows:
     *      'true' : Audio Codec, Audio Resolution, Audio Channel, Video Codec, Video Size, Video Frequency
     *               Multicast Address, Multicast Port, Unicast Port
     *      'false' : Unicast Address, Auddio Gain, Video Quality
     */
    public boolean isConstrained;

    /**
     * This flag idicates whether this propery is editable or not when a controller constrains this controller.
     * 'true' means that a controller can change the designated property's value slightly.
     *        controller typically ommit to show this property in the properties tree
     *        just for humans easy understanding.
     *        Jittering , Multicast Address, Multicast Port are typical.
     * 'false' means that a controller cannot change the designated property's value at all.
     *        controller typically always shows this property the properties tree.
     *        Audio Codec, Audio Resolution, Audio Channel, Video Codec, Video Size,
     *        Video Frequency, Unicast Address and Unicast Port, are typical.
     *
     * Note that, this flag is meanless if the property is not restrained by the controller.
     */
    public boolean isEditableConstrain;

    /**
     * This flag indicates whether this property needs to be show the user or not by
     * default. normally, if this flag is TRUE, then the property configurator SBean
     * shows it upon startup, FALSE means not.
     **/
    public boolean isVisible = true;

    /**
     * Leaves every reference field null and both constraint flags false; isVisible keeps its
     * initial value of true.
     */
    public PropertyDescriptor () {
    }

    /**
     * isVisible has no parameter here, so descriptors built this way stay visible until that field
     * is changed.
     */
    public PropertyDescriptor(String name, String displayName, String shortDescription, Class type,
        Object defaultValue, ValueDescriptor[] possibleValues, boolean isConstrained, boolean isEditableConstrain) {
        this.name = name;
        this.displayName = displayName;
        this.defaultValue = defaultValue;
        this.shortDescription = shortDescription;
        this.type = type;
        this.possibleValues = possibleValues;
        this.isConstrained = isConstrained;
	this.isEditableConstrain = isEditableConstrain;
    }

}
