/*
 * Serializable pair of a field name and an arbitrary value object, fixed at construction and
 * exposed only through read accessors.
 */
package com.sun.mediametadata.beans;

import java.io.Serializable;

public class FieldValue implements Serializable {
    private String  mFieldName;
    private Object  mFieldValue;
    
    public FieldValue ( String name, Object value ) {
        mFieldName = name;
        mFieldValue = value;
    }
    
    public String getName() {
        return mFieldName;
    }
    
    public Object getValue() {
        return mFieldValue;
    }
}
