/*
 * Routes each incoming remote call on a LouthProxyImpl to the matching server method, chosen by
 * operation number. dispatch first rejects calls whose interface hash differs from the one held
 * here. Each case then reads any arguments from the call's input stream and releases that stream.
 * It invokes the server, opens the result stream marked as a normal return, and writes a String
 * result if the method has one. The static operations table lists the signatures in the same order
 * as the switch cases, so index N describes opnum N.
 */
package com.sun.broadcaster.louthproxy;

import com.sun.videobeans.event.Channel;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class LouthProxyImpl_Skel implements Skeleton {
    /**
     * Index N holds the signature that case N of dispatch handles, so reordering entries would
     * make the two disagree.
     */
    private static final Operation[] operations;
    /**
     * Compared with the hash that accompanies each call; any other value makes dispatch refuse the
     * call before anything is read.
     */
    private static final long interfaceHash = -5614269661264005169L;

    public LouthProxyImpl_Skel() {
    }

    /**
     * The shared static array is cloned, so a caller that replaces entries in the returned array
     * does not change the table dispatch relies on.
     */
    public Operation[] getOperations() {
        return (Operation[])operations.clone();
    }

    /**
     * obj is expected to be a LouthProxyImpl; any other Remote makes the cast below throw
     * ClassCastException.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash) throws Exception {
        if (hash != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        } else {
            LouthProxyImpl server = (LouthProxyImpl)obj;
            String name;
            ObjectOutput out;
            ObjectInput in;
            Channel arg1;
            int[] arg2Array;
            // opnum selects an entry of operations, e.g. 9 is registerEventChannel(Channel, int[])
            // and 13 is waitTilFinished(); any value outside 0 to 13 reaches the default.
            switch(opnum) {
                case 0:
                    // The call carries no arguments, so the input stream is released before the
                    // server method runs.
                    theCall.releaseInputStream();
                    server.close();

                    try {
                        // Nothing is written for a void method, but the result stream must still
                        // be opened with true so the reply reports a normal return; exceptions
                        // thrown by the server call leave dispatch before this point.
                        theCall.getResultStream(true);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 1:
                    theCall.releaseInputStream();
                    server.examineResult();

                    try {
                        theCall.getResultStream(true);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 2:
                    theCall.releaseInputStream();
                    // name is reused to hold each String result for cases 2 to 8.
                    name = server.getAliasName();

                    try {
                        out = theCall.getResultStream(true);
                        // The server's String is written as the single return value after the
                        // result stream is opened.
                        out.writeObject(name);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 3:
                    theCall.releaseInputStream();
                    name = server.getDevice();

                    try {
                        out = theCall.getResultStream(true);
                        out.writeObject(name);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 4:
                    theCall.releaseInputStream();
                    name = server.getFactoryURL();

                    try {
                        out = theCall.getResultStream(true);
                        out.writeObject(name);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 5:
                    theCall.releaseInputStream();
                    name = server.getName();

                    try {
                        out = theCall.getResultStream(true);
                        out.writeObject(name);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 6:
                    theCall.releaseInputStream();
                    name = server.getTty();

                    try {
                        out = theCall.getResultStream(true);
                        out.writeObject(name);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 7:
                    theCall.releaseInputStream();
                    name = server.getType();

                    try {
                        out = theCall.getResultStream(true);
                        out.writeObject(name);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 8:
                    theCall.releaseInputStream();
                    name = server.getTypeName();

                    try {
                        out = theCall.getResultStream(true);
                        out.writeObject(name);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 9:
                    try {
                        in = theCall.getInputStream();
                        // Arguments are read in declaration order, the Channel and then the int[].
                        // I/O or missing-class failures become UnmarshalException, and the finally
                        // block releases the input stream on either path.
                        arg1 = (Channel)in.readObject();
                        arg2Array = (int[])in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        theCall.releaseInputStream();
                    }

                    // The server is only called once both arguments are read and the input stream
                    // is released.
                    server.registerEventChannel(arg1, arg2Array);

                    try {
                        theCall.getResultStream(true);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 10:
                    try {
                        in = theCall.getInputStream();
                        // A non-String argument throws ClassCastException, which these handlers do
                        // not convert.
                        name = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        theCall.releaseInputStream();
                    }

                    server.setDevice(name);

                    try {
                        theCall.getResultStream(true);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 11:
                    try {
                        in = theCall.getInputStream();
                        name = (String)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        theCall.releaseInputStream();
                    }

                    server.setTty(name);

                    try {
                        theCall.getResultStream(true);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 12:
                    try {
                        in = theCall.getInputStream();
                        arg1 = (Channel)in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        theCall.releaseInputStream();
                    }

                    server.unregisterEventChannel(arg1);

                    try {
                        theCall.getResultStream(true);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                case 13:
                    theCall.releaseInputStream();
                    // The result stream is only opened after waitTilFinished returns, so the
                    // remote caller gets no reply until then.
                    server.waitTilFinished();

                    try {
                        theCall.getResultStream(true);
                        return;
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                default:
                    // Reached for any opnum outside 0 to 13.
                    throw new UnmarshalException("invalid method number");
            }
        }
    }

    static {
        // The signatures are in alphabetical order, and that order fixes the opnum of each switch
        // case.
        Operation[] ops = new Operation[]{new Operation("void close()"), new Operation("void examineResult()"), new Operation("java.lang.String getAliasName()"), new Operation("java.lang.String getDevice()"), new Operation("java.lang.String getFactoryURL()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getTty()"), new Operation("java.lang.String getType()"), new Operation("java.lang.String getTypeName()"), new Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])"), new Operation("void setDevice(java.lang.String)"), new Operation("void setTty(java.lang.String)"), new Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)"), new Operation("void waitTilFinished()")};
        operations = ops;
    }
}
