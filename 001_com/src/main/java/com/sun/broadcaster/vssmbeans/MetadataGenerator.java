/*
 * Wraps a native metadata generator unit as a slave MCOP bean with one input port and one output
 * port. getBeanNames lists the native units of this type. setupBean creates the unit named mName
 * in the given access mode and then applies the cached metadata level. The port getters return
 * source plug 0 and source socket 0, both cached by McopBean.
 */
package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;

import java.util.ResourceBundle;

public class MetadataGenerator extends SlaveMcopBean 
  implements SingleInputPortIF, SingleOutputPortIF {

    public static final String TYPE = "MetadataGenerator";
    public static final int ID = 0x4D6D676E;//"Mmgn"
    /**
     * Starts as TRIMMER; setupBean pushes it to the native unit, so a level chosen earlier is
     * reapplied there.
     */
    private MetadataLevel mLevel = MetadataLevel.TRIMMER;

    public void install(String[] originator) {

	// native library initialization
	Log.log(5, "MetadataGenerator.install() gets called");

	VssmHelper.initializeLibrary(originator);
    }

    public String getBeanType() {
        return TYPE;
    }
 
    public String getBeanTypeName() {
        ResourceBundle resource;
        resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
        return resource.getString("omdg");
    }
 
    public String[] getBeanNames() {

	Log.log(5, "MetadataGenerator.getBeanNames() gets called");
	String[] beanNames = null;

	try {
	    McopID[] mcops = VssmHelper.enumMCOPs(TYPE);

	    beanNames = new String[mcops.length];
	    for(int i = 0; i < beanNames.length; i++) {
		beanNames[i] = mcops[i].name;
	    }

	} catch (VSSMException e) {

	    // Returns an empty array rather than null when enumeration throws.
	    beanNames = new String[0];
	    Log.log(1,
		    "Exception " + e + " occurs in " + 
		    "initializing MetadataGenerator Bean");
	}

	return beanNames;
    }

    public void setupBean(AccessMode mode) throws Exception {

        int rc = createIt(mName, mode.value());
        if (rc != 0) {

            ResourceBundle resource;
            resource = ResourceBundle.getBundle("com.sun.broadcaster.vssmbeans.VssmResources");
            String errMsg = resource.getString("nomcop");

	    Log.log(1, 
		    "Exception at MetadataGeneratorFactory.createBean(): " + 
		    errMsg);

	    // Carries the native return code; the metadata level is not applied when creation fails.
	    throw new VSSMException(errMsg, (short)rc, (short)0);
        }
	setMetadataLevel(mLevel);
    }

    private native int createIt(String name, int mode);


    public PortABS getInputPort() throws VSSMException {
	// Repeated calls return the same plug, which McopBean creates on first use and registers in
	// its shared port table.
	return getSourcePlug(0);
    }

    public PortABS getOutputPort() throws VSSMException {
	return getSourceSocket(0);
    }


    public void setMetadataLevel(MetadataLevel level) {
	// The native call runs first, so mLevel changes only if that call returns normally.
	setMetadataLevel0(level.value());
	mLevel = level;
    }

    public MetadataLevel getMetadataLevel() {
	return mLevel;
    }

    private native void setMetadataLevel0(int level);
}
