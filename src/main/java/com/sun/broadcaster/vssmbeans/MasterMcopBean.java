package com.sun.broadcaster.vssmbeans;

import com.sun.videobeans.util.Log;

import java.util.ResourceBundle;

/**
 * Parent of all non-slave McOp objects
 */
public abstract class MasterMcopBean 
    extends McopBean {

    /**
     * <p> Retrieves generic latency profile for this MCOP.</p>
     * @return generic latency profile for the MCOP
     * @exception VSSMException
     */

    public LatencyParameter getLatencyParameter() 
        throws VSSMException {

        // lp is passed to the native call and is returned only when rc is 0.
        LatencyParameter lp = new LatencyParameter();
        int rc = getLatencyParameter0(lp);
        // A nonzero rc is logged and becomes the exception's short code. The partly filled lp is
        // discarded.
        if (rc != 0) {
            ResourceBundle rb = ResourceBundle.getBundle(
                "com.sun.broadcaster.vssmbeans.VssmResources");
            String rcMessage = rb.getString("lparam");
            Log.log(1, "Exception at MasterMcopBean.getLatencyParameter(): "
                    + rcMessage);
            throw new VSSMException(rcMessage,
                                    (short)rc,
                                    (short)0);
        }
        return lp;
    }

    private native int getLatencyParameter0(LatencyParameter parameter)
        throws VSSMException;
}
