/*
 * Receives remote method calls for an SQLPumpImpl object and turns each one into a local method
 * call. The single dispatch method first checks the caller's interface hash. It then uses the
 * operation number to choose a branch. Each branch reads that method's arguments from the call's
 * input stream in a fixed order, releases the input stream, and invokes the matching SQLPumpImpl
 * method. It then writes the return value to the result stream. The static operations table and
 * interfaceHash are shared by every call, and each case number must equal the index of its
 * signature in that table.
 */
package com.sun.mediametadata.impl;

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

/**
 * Holds no instance state, so one instance can serve concurrent calls as long as the target
 * SQLPumpImpl handles concurrency itself.
 */
public final class SQLPumpImpl_Skel implements Skeleton {

    /**
     * Any exception thrown by the invoked SQLPumpImpl method is not caught here and leaves
     * dispatch unchanged. Only stream failures are wrapped, as UnmarshalException for arguments
     * and MarshalException for the return value.
     */
    public void dispatch(Remote remote, RemoteCall remoteCall, int op, long hash) throws Exception {
        // A call whose hash differs from interfaceHash is rejected before any argument is read.
        // The operation number is then never looked at.
        if (hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The remote object must actually be an SQLPumpImpl; any other Remote makes this cast
        // throw ClassCastException before the switch.
        SQLPumpImpl objRef = (SQLPumpImpl)remote;
        // Each case number is the position of the matching signature in the operations array. For
        // example, op 3 is the four-argument executeQuery and op 4 is the five-argument one.
        switch (op) {
            // Every argument-taking case follows the same pattern: read the arguments, release the
            // input, invoke the method, then open a normal result stream and write the value.
            case 0: {
                boolean result;
                String arg;
                String arg1;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    // Arguments are read in the order the caller wrote them. If the order is
                    // swapped, the values land in the wrong parameters or the casts fail.
                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                }
                catch (IOException ioexception) {
                    // Stream and class-loading failures are both reported as UnmarshalException so
                    // the caller can tell argument problems apart from failures inside the called
                    // method.
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    // Runs whether reading succeeded or failed, including a ClassCastException
                    // from a wrong argument type. The input stream is therefore always released
                    // before the method runs or before the error leaves dispatch.
                    remoteCall.releaseInputStream();
                }

                // The call happens only after the input stream is released, so a slow or failing
                // closeConnection does not hold the incoming stream open.
                result = objRef.closeConnection(arg, arg1);
                try {
                    // Passing true marks a normal return, in contrast to an exceptional one, and
                    // the value is then written into the returned stream.
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    // A boolean return is written as a primitive, so the reading side must use
                    // readBoolean rather than readObject.
                    objectoutput1.writeBoolean(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 1: {
                boolean result;
                String arg;
                String arg1;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // Takes the same two-string shape as closeConnection, and its boolean result is
                // sent back the same way.
                result = objRef.commit(arg, arg1);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeBoolean(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 2: {
                boolean result;
                String arg;
                String arg1;
                String arg2;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                    arg2 = (String)objectinput.readObject();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // Receives three string arguments, read in the order arg, arg1, arg2.
                result = objRef.deleteBlob(arg, arg1, arg2);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeBoolean(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 3: {
                byte[] result;
                String arg;
                String arg1;
                Object arg2;
                int arg3;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                    // The third argument is read without a cast, so it may be any deserializable
                    // object or null.
                    arg2 = objectinput.readObject();
                    // The trailing int is a primitive read with readInt, so the caller must have
                    // written it with writeInt after the three objects.
                    arg3 = objectinput.readInt();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // The operation number alone decides between the two executeQuery overloads. This
                // case passes four arguments ending in the int.
                result = objRef.executeQuery(arg, arg1, arg2, arg3);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    // The byte array is written as an object, so a null result reaches the caller
                    // as null rather than as an empty array.
                    objectoutput1.writeObject(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 4: {
                byte[] result;
                String arg;
                String arg1;
                Object arg2;
                String[] arg3;
                int arg4;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                    arg2 = objectinput.readObject();
                    // A string array argument is cast from the stream; a null array is passed
                    // through unchanged.
                    arg3 = (String[])objectinput.readObject();
                    arg4 = objectinput.readInt();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // The five-argument overload receives the string array before the trailing int.
                result = objRef.executeQuery(arg, arg1, arg2, arg3, arg4);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeObject(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 5: {
                int result;
                String arg;
                String arg1;
                Object arg2;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                    arg2 = objectinput.readObject();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // Unlike the query cases, the result here is an int, written below with writeInt.
                result = objRef.executeUpdate(arg, arg1, arg2);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeInt(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 6: {
                byte[] result;
                String arg;
                String arg1;
                String arg2;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                    arg2 = (String)objectinput.readObject();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // Returns bytes for three string keys, and the result is written as an object just
                // like the query results.
                result = objRef.getBlob(arg, arg1, arg2);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeObject(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 7: {
                // The no-argument methods read nothing but still release the input stream before
                // invoking the method.
                remoteCall.releaseInputStream();

                String result = objRef.getName();
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeObject(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }


                return;
            }
            case 8: {
                remoteCall.releaseInputStream();

                String result = objRef.getUuid();
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeObject(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 9: {
                remoteCall.releaseInputStream();

                // The running state is returned as a primitive boolean with no arguments read.
                boolean result = objRef.isRunning();
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeBoolean(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }


                return;
            }
            case 10: {
                String result;
                ClientResponder arg;
                String arg1;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    // The first argument must deserialize to a ClientResponder. If its class
                    // cannot be loaded, a ClassNotFoundException is raised, which is wrapped as
                    // UnmarshalException.
                    arg = (ClientResponder)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // Unlike the other connection methods, this one returns a String rather than a
                // boolean, and it is written as an object.
                result = objRef.openConnection(arg, arg1);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeObject(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 11: {
                boolean result;
                String arg;
                String arg1;
                String arg2;
                byte[] arg3;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                    arg2 = (String)objectinput.readObject();
                    // The fourth argument carries a byte array; a null value is passed through to
                    // putBlob unchanged.
                    arg3 = (byte[])objectinput.readObject();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                result = objRef.putBlob(arg, arg1, arg2, arg3);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeBoolean(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 12: {
                boolean result;
                String arg;
                String arg1;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // Same two-string argument layout as commit and closeConnection.
                result = objRef.rollback(arg, arg1);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeBoolean(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
            case 13: {
                remoteCall.releaseInputStream();

                // shutdown has no return value. If it throws, no result stream is opened and the
                // exception leaves dispatch.
                objRef.shutdown();
                try {
                    // The result stream is still obtained for a void method, so the caller
                    // receives a normal-return marker with no value after it.
                    remoteCall.getResultStream(true);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }
                return;
            }
            case 14: {
                boolean result;
                String arg;
                String arg1;
                String arg2;
                try {
                    ObjectInput objectinput = remoteCall.getInputStream();

                    arg = (String)objectinput.readObject();
                    arg1 = (String)objectinput.readObject();
                    arg2 = (String)objectinput.readObject();
                }
                catch (IOException ioexception) {
                    throw new UnmarshalException("error unmarshalling arguments", ioexception);
                }
                catch (ClassNotFoundException classnotfoundexception) {
                    throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
                }
                finally {
                    remoteCall.releaseInputStream();
                }

                // Receives three string arguments, and its boolean result is returned like the
                // other boolean cases.
                result = objRef.tickle(arg, arg1, arg2);
                try {
                    ObjectOutput objectoutput1 = remoteCall.getResultStream(true);

                    objectoutput1.writeBoolean(result);
                }
                catch (IOException ioexception) {
                    throw new MarshalException("error marshalling return", ioexception);
                }

                return;
            }
        }

        // Reached only when op is outside 0 through 14, because every matched case returns.
        throw new UnmarshalException("invalid method number");
    }

    @Override
    public Operation[] getOperations() {

        // Returns a copy of the array so callers cannot reorder or replace the shared entries that
        // the case numbers depend on; the Operation objects themselves are shared.
        return operations.clone();
    }
    /**
     * The order of these entries is fixed by the case numbers in dispatch. Inserting or reordering
     * an entry without renumbering the cases would send calls to the wrong method.
     */
    private static final Operation operations[] = new Operation[]{
        new Operation("boolean closeConnection(java.lang.String, java.lang.String)"),
        new Operation("boolean commit(java.lang.String, java.lang.String)"),
        new Operation("boolean deleteBlob(java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("byte executeQuery(java.lang.String, java.lang.String, java.lang.Object, int)[]"),
        new Operation("byte executeQuery(java.lang.String, java.lang.String, java.lang.Object, java.lang.String[], int)[]"),
        new Operation("int executeUpdate(java.lang.String, java.lang.String, java.lang.Object)"),
        new Operation("byte getBlob(java.lang.String, java.lang.String, java.lang.String)[]"),
        new Operation("java.lang.String getName()"),
        new Operation("java.lang.String getUuid()"),
        new Operation("boolean isRunning()"),
        new Operation("java.lang.String openConnection(com.sun.mediametadata.impl.ClientResponder, java.lang.String)"),
        new Operation("boolean putBlob(java.lang.String, java.lang.String, java.lang.String, byte[])"),
        new Operation("boolean rollback(java.lang.String, java.lang.String)"),
        new Operation("void shutdown()"),
        new Operation("boolean tickle(java.lang.String, java.lang.String, java.lang.String)")
    };
    /**
     * Compared against the hash supplied with every call; a different value makes dispatch throw
     * SkeletonMismatchException.
     */
    private static final long interfaceHash = -5770246433705382784L;

}
