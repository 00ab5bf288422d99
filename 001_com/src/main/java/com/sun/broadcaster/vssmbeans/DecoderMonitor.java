/*
 * Monitors a decoder by owning a Decoder bean opened in shared access mode, and forwards listener
 * registration and closing to it. The names it offers are those of decoder MCOPs. setupBean must
 * run first, because closeBean and both listener methods use the Decoder that setupBean creates.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;

import java.beans.Beans;
import java.util.ResourceBundle;

/**
 * This is a bean for monitoring the Decoder.
 */

public class DecoderMonitor extends AbstractBean 
{
    /**
     * McopType
     */
    public static final String TYPE = "DecoderMonitor";
    public static final int ID = 0x4465636f; // 'Deco' 

    /**
     * Decoder Bean 
     */
    private Decoder mDec;

    /**
     * VSSM Callback methods
     */

    public void 
    install(String[] args)
    {
	Log.log(5, "DecoderMonitor.install() gets called");
	VssmHelper.initializeLibrary(args);
    }

    public String 
    getBeanType()
    {
	return TYPE;
    }

    public String 
    getBeanTypeName()
    {
	ResourceBundle vssmBundle =  ResourceBundle.getBundle(
		"com.sun.broadcaster.vssmbeans.VssmResources");
	return vssmBundle.getString("decmon");
    }

    public String[] 
    getBeanNames()
    {
	Log.log(5, "DecoderMonitor.getBeanNames() gets called");
	String[] beanNames;
	try {
	    // Enumerates Decoder.TYPE rather than this class's own TYPE, so each monitor name is a
	    // decoder name.
	    McopID[] mcopIDs = VssmHelper.enumMCOPs(Decoder.TYPE); 
	    beanNames = new String[mcopIDs.length];
	    for (int i = 0; i < mcopIDs.length; i++) {
		beanNames[i] = mcopIDs[i].name;
	    }
	} catch (VSSMException e) {
	    Log.log(1, "Exception " + e
		    + " occurs in initializing DecoderMonitor Bean");
	    beanNames = new String[0];
	}
	return beanNames;
    }

    /**
     * Setup the Bean
     */
    public void 
    setupBean() 
        throws Exception
    {
	// Creates the Decoder by class name with this class's loader, gives it this monitor's mName
	// through initializeBean, and only then calls setupBean. The cast fails if the name does not
	// resolve to a Decoder.
	mDec = (Decoder)Beans.instantiate(
            getClass().getClassLoader(), "com.sun.broadcaster.vssmbeans.Decoder");
	((VssmBean)mDec).initializeBean(mName);
	// A failed native create reaches the caller as the VSSMException thrown by Decoder.setupBean.
	mDec.setupBean(AccessMode.SHARED);
    }

    public void 
    closeBean() 
    {
	((McopBean)mDec).closeBean();
    }

    /**
     * VssmListener methods
     */
    public void 
    addVssmListener(VssmListener eventListener) 
	throws VSSMException
    {
	// mDec is only assigned in setupBean, so calling this earlier dereferences null.
	mDec.addVssmListener(eventListener);
    }

    public void 
    removeVssmListener(VssmListener eventListener) 
	throws VSSMException
    {
	mDec.removeVssmListener(eventListener);
    }

}
