/*
 * Server-side RMI dispatcher for ClientConnector: a call arriving with operation number 0 runs
 * getUuid on the target and writes the string back on the result stream. Calls with a different
 * interface hash or operation number are refused.
 */
package com.sun.mediametadata.impl;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ClientConnector_Skel
implements Skeleton {
    private static final Operation[] operations = {
        new Operation("java.lang.String getUuid()")
    };

    private static final long interfaceHash = -8615789230110895685L;

    public Operation[] getOperations() {
        try {
            // A copy is returned so callers cannot change the shared operation table.
            return (Operation[]) operations.clone();
        } catch (Throwable _e) {
            throw rethrow (_e);
        }
    }

    public void dispatch(
        Remote obj,
        RemoteCall theCall,
        int opnum,
        long hash)
        throws Exception {
        // A stub built against a different interface produces another hash and is refused before
        // any method runs.
        if (hash != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        ClientConnector server = (ClientConnector) obj;

        switch (opnum) {
        case 0: {
                // String getUuid()
                theCall.releaseInputStream();
                String result = server.getUuid();

                try {
                    ObjectOutput _out = theCall.getResultStream(true);
                    _out.writeObject(result);
                } catch (IOException e) {
                    // A failure writing the result is reported as a marshalling error rather than
                    // as an I/O error.
                    throw new MarshalException("error marshalling return", e);
                }

                break;
            }
        default: {
                throw new UnmarshalException("invalid method number");
            }
        }
    }

    /**
     * The cast to a type parameter is erased, so any Throwable, checked or not, leaves this method
     * without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
