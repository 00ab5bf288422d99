/*
 * Remote exception that holds a description and major and minor codes in public fields; the
 * three-argument constructor does not pass the description on as the exception message.
 */
package com.sun.videobeans;

import java.io.Serializable;
import java.rmi.RemoteException;

public class VideoBeanException extends java.rmi.RemoteException
       implements Serializable {

    public String description;
    public short major;
    public short minor;

    public VideoBeanException () {
        super();
    }

    public VideoBeanException (String d, short maj, short min) {
        description = d;
        major = maj;
        minor = min;
    }

}
