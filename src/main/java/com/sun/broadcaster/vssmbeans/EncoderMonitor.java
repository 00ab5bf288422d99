package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;

import java.beans.Beans;
import java.util.ResourceBundle;

/** JavaBeans component for monitoring a MCOP's state
 */
public class EncoderMonitor extends AbstractBean {

    public final static String TYPE = "EncoderMonitor";

    public final static int ID = 0x456E636F; // Enco

    /**
     * The Encoder this monitor delegates to. It stays null until setupBean() runs, so closeBean()
     * and the listener methods need setupBean() first.
     */
    private Encoder mEnc;


    /**
     * Installs the Java part of this bean.
     * @param libs names of dependent library modules are passed as array of Strings.
     */
    public void install(String[] libs) {
        Log.log(5, "EncoderMonitor.install() gets called");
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

    /** gets names of running Encoder VBs
     */
    public String[] getBeanNames() {
        Log.log(5, "EncoderMonitor.getBeanNames() gets called");
        // Lists running MCOPs of Encoder.TYPE. On VSSMException the error is logged and an empty
        // array is returned, never null.
        try {
            McopID[] ids = VssmHelper.enumMCOPs(Encoder.TYPE);
            String[] names = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                names[i] = ids[i].name;
            }
            return names;
        }
        catch (VSSMException e) {
            Log.log(1, "Exception " + e + " occurs in initializing EncoderMonitor Bean");
        }
        return new String[0];
    }

    /**
     * Order matters: instantiate an Encoder through Beans, bind it to this monitor's mName, then
     * open it with shared access. If a later step throws, mEnc is already set but not opened.
     */
    public void setupBean() throws Exception {
        mEnc = (Encoder) Beans.instantiate( getClass().getClassLoader(),
                                            "com.sun.broadcaster.vssmbeans.Encoder");
        mEnc.initializeBean(mName);
        mEnc.setupBean(AccessMode.SHARED);
    }

    public void closeBean() {
        mEnc.closeBean();
    }

    /**
     * Add a VssmListener to the listener list.
     */
    public void addVssmListener(VssmListener listener) throws VSSMException {
        // Listeners are attached to the underlying Encoder, so events come from it rather than
        // from this monitor.
        mEnc.addVssmListener(listener);
    }

    /**
     * Remove a VssmListener from the listener list.
     */
    public void removeVssmListener(VssmListener listener) throws VSSMException {
        mEnc.removeVssmListener(listener);
    }

}
