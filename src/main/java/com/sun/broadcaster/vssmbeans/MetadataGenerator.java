package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;

import java.util.ResourceBundle;

/**
 * interface definition of MCOP MetadataGenerator
 */
public class MetadataGenerator 
    extends SlaveMcopBean
    implements SingleInputPortIF,
               SingleOutputPortIF {
    public static final String TYPE = "MetadataGenerator";
    public static final int ID = 1299015534;

    /**
     * Default level, pushed to the native side when setupBean succeeds.
     */
    private MetadataLevel mLevel = MetadataLevel.TRIMMER;

    public void install(String[] libLocations) {
        Log.log(5, "MetadataGenerator.install() gets called");
        VssmHelper.initializeLibrary(libLocations);
    }

    public String getBeanType() {
        return TYPE;
    }

    public String getBeanTypeName() {
        ResourceBundle rb = ResourceBundle.getBundle(
            "com.sun.broadcaster.vssmbeans.VssmResources");
        return rb.getString("omdg");
    }

    public String[] getBeanNames() {
        Log.log(5, "MetadataGenerator.getBeanNames() gets called");
        // If native enumeration fails, the error is logged and an empty array is returned instead
        // of throwing.
        try {
            McopID[] ids = VssmHelper.enumMCOPs(TYPE);
            String[] retval = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                retval[i] = ids[i].name;
            }
            return retval;
        } catch (VSSMException e) {
            Log.log(1, "Exception "
                    + e + " occurs in "
                    + "initializing MetadataGenerator Bean" );
            return new String[0];
        }
    }

    /**
     * <p>
     * Create a new MetadataGenerator.
     * </p>
     *
     * @param mode the access mode
     *
     * @exception VSSMException Thrown if the MetadataGenerator cannot be
     * created.
     */
    public void setupBean(AccessMode mode)
        throws Exception {
        // The native object must exist before setMetadataLevel is called, so a nonzero rc throws
        // before any level is sent.
        int rc = createIt(mName, mode.value());
        if (rc != 0) {
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");
            String rcMessage = rb.getString("nomcop");
            Log.log(1, "Exception at "
                    + "MetadataGeneratorFactory.createBean(): "
                    + rcMessage);
            throw new VSSMException(rcMessage,
                                    (short)rc,
                                    (short)0);
        }
        // Re-sends the cached level, TRIMMER unless changed, so the new generator starts from that
        // level.
        setMetadataLevel(mLevel);
    }

    private native int createIt(String name, int accessMode);

    /**
     * <p>Retrieves an input port object</p>
     *
     * @return input port object
     * @exception VSSMException
     */
    public PortABS getInputPort() 
        throws VSSMException {
        // The input port is source plug 0, cached per bean by getSourcePlug.
        return getSourcePlug(0);
    }

    /**
     * <p>Retrieves an output port object</p>
     *
     * @return output port object
     * @exception VSSMException
     */
    public PortABS getOutputPort() 
        throws VSSMException {
        // The output port is source socket 0, cached per bean by getSourceSocket.
        return getSourceSocket(0);
    }

    /**
     * <p>Sets the metadata level of the MetadataGenerator</p>
     *
     * @param level the metadata level
     */
    public void setMetadataLevel(
        MetadataLevel level) {
        // The native call happens first. A null level throws before mLevel changes, so the cache
        // and the native state stay in step.
        setMetadataLevel0(level.value());
        mLevel = level;
    }

    private native void setMetadataLevel0(int level);

    /**
     * <p>Gets the metadata level of the MetadataGenerator.</p>
     *
     * @return level the metadata level
     */
    public MetadataLevel getMetadataLevel() {
        return mLevel;
    }
}
