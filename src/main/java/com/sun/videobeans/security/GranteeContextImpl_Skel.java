/*
 * Server-side RMI skeleton that turns an incoming call on a GranteeContextImpl into a local method
 * call and writes the result back. dispatch first compares the caller's interface hash, then
 * chooses the method by its index in the operations table. It then releases the argument stream,
 * calls the server object and marshals the return value into the result stream.
 */
package com.sun.videobeans.security;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class GranteeContextImpl_Skel implements Skeleton {
    /**
     * The order of this table fixes the opnum each case in dispatch answers: 0 getHostName, 1
     * getPassword, 2 getUserName, 3 isAlive. Reordering it without the switch sends calls to the
     * wrong method.
     */
    private static final Operation[] operations;
    /**
     * Must equal the hash sent by the client stub; dispatch rejects every call that carries any
     * other value.
     */
    private static final long interfaceHash = -3611205906096241444L; // wire-format stub hash

    static {
        operations = new Operation[] {
            new Operation("java.lang.String getHostName()"),
            new Operation("java.lang.String getPassword()"),
            new Operation("java.lang.String getUserName()"),
            new Operation("boolean isAlive()")
        };
    }

    public Operation[] getOperations() {
        try {
            // Returns a copy, so callers cannot replace entries in the shared static table.
            return operations.clone();
        } catch (Throwable dummy) {
            throw rethrow(dummy);
        }
    }

    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
        if (hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");

        GranteeContextImpl server = (GranteeContextImpl) obj;
        switch (opnum) {
        case 0:
        { // getHostName()
            // None of the four methods takes arguments, so the input stream is released before the
            // server method runs.
            call.releaseInputStream();
            String $result = null;
            $result = server.getHostName();
            try {
                // getResultStream(true) marks a normal return; an IOException while writing the
                // value is reported as a MarshalException.
                call.getResultStream(true).writeObject($result);
            } catch (IOException ex0) {
                throw new MarshalException("error marshalling return", ex0);
            }
            break;
        }

        case 1:
        { // getPassword()
            call.releaseInputStream();
            String $result = null;
            $result = server.getPassword();
            try {
                call.getResultStream(true).writeObject($result);
            } catch (IOException ex1) {
                throw new MarshalException("error marshalling return", ex1);
            }
            break;
        }

        case 2:
        { // getUserName()
            call.releaseInputStream();
            String $result = null;
            $result = server.getUserName();
            try {
                call.getResultStream(true).writeObject($result);
            } catch (IOException ex2) {
                throw new MarshalException("error marshalling return", ex2);
            }
            break;
        }

        case 3:
        { // isAlive()
            call.releaseInputStream();
            boolean $result = false;
            $result = server.isAlive();
            try {
                // The boolean is written as a primitive, so the matching stub must read it with
                // readBoolean rather than readObject.
                call.getResultStream(true).writeBoolean($result);
            } catch (IOException ex3) {
                throw new MarshalException("error marshalling return", ex3);
            }
            break;
        }

        default:
            // An opnum outside 0 to 3 is reported as an unmarshalling failure.
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Throws t unchanged by letting T be inferred as an unchecked type at the call site. The
     * RuntimeException return type only lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
