package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;

import java.beans.Beans;
import java.util.ResourceBundle;

/** JavaBeans component for monitoring a MCOP's state
 */
public class DecoderMonitor extends AbstractBean {

    public final static String TYPE = "DecoderMonitor";

    public final static int ID = 0x4465636F; // Deco

    /**
     * The Decoder this monitor delegates to. It stays null until setupBean() runs, so closeBean()
     * and the listener methods need setupBean() first.
     */
    private Decoder mDec;


    /**
     * Installs the Java part of this bean.
     * @param libs names of dependent library modules are passed as array of Strings.
     */
    public void install(String[] libs) {
        Log.log(5, "DecoderMonitor.install() gets called");
        VssmHelper.initializeLibrary(libs);
    }

    /** gets string constant used to represent type of this bean
     */
    public String getBeanType() {
        return TYPE;
    }

    /** gets bean type name used for display
     */
    public String getBeanTypeName() {
        return ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources").getString("decmon");
    }

    /** gets names of running Decoder VBs
     */
    public String[] getBeanNames() {
        Log.log(5, "DecoderMonitor.getBeanNames() gets called");
        // On VSSMException the error is logged and an empty array is returned, so callers never
        // get null.
        try {
            McopID[] ids = VssmHelper.enumMCOPs("Decoder");
            String[] names = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                names[i] = ids[i].name;
            }
            return names;
        }
        catch (VSSMException e) {
            Log.log(1, "Exception " + e + " occurs in initializing DecoderMonitor Bean");
        }
        return new String[0];
    }

    /**
     * Order matters: instantiate the Decoder through Beans, bind it to this monitor's mName, then
     * open it with shared access. If a later step throws, mDec is already set but not opened.
     */
    public void setupBean() throws Exception {
        mDec = (Decoder) Beans.instantiate( getClass().getClassLoader(),
                                            "com.sun.broadcaster.vssmbeans.Decoder");
        mDec.initializeBean(mName);
        mDec.setupBean(AccessMode.SHARED);
    }

    public void closeBean() {
        mDec.closeBean();
    }


    /**
     * Add a VssmListener to the listener list.
     */
    public void addVssmListener(VssmListener listener) throws VSSMException {
        // Listeners are attached to the underlying Decoder, not to this monitor.
        mDec.addVssmListener(listener);
    }

    /**
     * Remove a VssmListener from the listener list.
     */
    public void removeVssmListener(VssmListener listener) throws VSSMException {
        mDec.removeVssmListener(listener);
    }

}
