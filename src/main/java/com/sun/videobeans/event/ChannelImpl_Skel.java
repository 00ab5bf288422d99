/*
 * Serves remote calls on a ChannelImpl under the RMI skeleton protocol: dispatch checks the
 * interface hash, then uses the operation number to pick one of twelve Channel methods. Each case
 * reads the arguments from the call's input stream in parameter order, releases that stream, calls
 * the server object, then opens the result stream and writes any return value. Stream failures
 * become UnmarshalException when reading and MarshalException when writing, while exceptions
 * thrown by the ChannelImpl method itself pass out of dispatch unchanged.
 */
package com.sun.videobeans.event;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ChannelImpl_Skel implements Skeleton {
    /**
     * The index of each entry is the operation number that dispatch switches on, so this order
     * must match the case labels; for example opnum 7 is postEvent(byte[], int, int, byte[]).
     */
    private static final Operation[] operations = {
            new Operation("void clear()"),
            new Operation("void expire(long)"),
            new Operation("java.lang.String getName()"),
            new Operation("java.lang.String getType()"),
            new Operation("void limitAge(long)"),
            new Operation("void limitNumber(int)"),
            new Operation(
                    "com.sun.videobeans.event.Cursor newCursor(int, int)"),
            new Operation("void postEvent(byte[], int, int, byte[])"),
            new Operation(
                    "void registerConsumer(com.sun.videobeans.event.Consumer, byte[])"),
            new Operation("void unlimitAge()"),
            new Operation("void unlimitNumber()"),
            new Operation(
                    "void unregisterConsumer(com.sun.videobeans.event.Consumer)") };

    /**
     * Compared with the hash sent with every call; a caller built against a different Channel
     * interface is rejected before any argument is read.
     */
    private static final long interfaceHash = 2932145682279376968L;

    public Operation[] getOperations() {
        // Returns a copy of the array so callers cannot reorder the shared table that opnum
        // indexes; the Operation objects themselves are shared.
        return (Operation[]) operations.clone();
    }

    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
            throws Exception {
        if (hash != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        // The cast assumes obj is a ChannelImpl; any other Remote object throws ClassCastException
        // here.
        ChannelImpl server = (ChannelImpl) obj;
        // Shared by the getName and getType cases, which both return a String that may be null.
        String result_str;
        switch (opnum) {
        // With no arguments the input stream is released at once; getResultStream(true) must still
        // be called to mark a normal return even though nothing is written.
        case 0: // clear()V
        {
            // unmarshal arguments (none)
            call.releaseInputStream();
            server.clear();
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 1: // expire(J)V
        {
            // unmarshal arguments
            long lon_arg;
            try {
                DataInput in = call.getInputStream();
                // expire takes a primitive long, so it is read directly with readLong rather than
                // readObject.
                lon_arg = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                // Released in finally so the stream is freed even when reading fails and
                // UnmarshalException is thrown.
                call.releaseInputStream();
            }
            // perform call
            server.expire(lon_arg);
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 2: // getName()Ljava/lang/String;
        {
            // unmarshal arguments (none)
            call.releaseInputStream();
            // perform call
            result_str = server.getName();
            // marshal return value
            try {
                // writeObject accepts null, so a channel built without a name returns null to the
                // caller.
                call.getResultStream(true).writeObject(result_str);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 3: // getType()Ljava/lang/String;
        {
            // unmarshal arguments (none)
            call.releaseInputStream();
            // perform call
            result_str = server.getType();
            // marshal return value
            try {
                call.getResultStream(true).writeObject(result_str);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // Same argument shape as expire: one long read with readLong, then no return value.
        case 4: // limitAge(J)V
        {
            // unmarshal arguments
            long lon_arg;
            try {
                DataInput in = call.getInputStream();
                lon_arg = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // perform call
            server.limitAge(lon_arg);
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 5: // limitNumber(I)V
        {
            // unmarshal arguments
            int int_arg;
            try {
                DataInput in = call.getInputStream();
                // readInt matches the single int parameter of limitNumber; reading a long here
                // would consume the wrong number of bytes.
                int_arg = in.readInt();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // perform call
            server.limitNumber(int_arg);
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 6: // newCursor(II)Lcom/sun/videobeans/event/Cursor;
        {
            // unmarshal arguments
            int int_arg1;
            int int_arg2;
            try {
                DataInput in = call.getInputStream();
                // The first int is size and the second timeout, matching the parameter order of
                // newCursor.
                int_arg1 = in.readInt();
                int_arg2 = in.readInt();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // perform call
            Cursor result_cur = server.newCursor(int_arg1, int_arg2);
            // marshal return value
            try {
                // ChannelImpl.newCursor returns null once the channel is closed, and that null is
                // written back as the result.
                call.getResultStream(true).writeObject(result_cur);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 7: // postEvent([BII[B)V
        {
            // unmarshal arguments
            byte[] arr_arg1;
            int int_arg2;
            int int_arg3;
            byte[] arr_arg4;
            try {
                // Arrays are objects in the stream and need readObject plus a cast, while the two
                // ints use readInt; the read order data, type, code, option must match how the
                // caller wrote them.
                ObjectInput in = call.getInputStream();
                arr_arg1 = (byte[]) in.readObject();
                int_arg2 = in.readInt();
                int_arg3 = in.readInt();
                arr_arg4 = (byte[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // perform call
            server.postEvent(arr_arg1, int_arg2, int_arg3, arr_arg4);
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 8: // registerConsumer(Lcom/sun/videobeans/event/Consumer;[B)V
        {
            // unmarshal arguments
            com.sun.videobeans.event.Consumer consumer_arg1;
            byte[] arr_arg2;
            try {
                ObjectInput in = call.getInputStream();
                // The consumer arrives as a serialized remote reference and is cast to Consumer;
                // registerConsumer then keys its ConsumerInfo by this object.
                consumer_arg1 = (com.sun.videobeans.event.Consumer) in
                        .readObject();
                arr_arg2 = (byte[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // perform call
            server.registerConsumer(consumer_arg1, arr_arg2);
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 9: // unlimitAge()V
        {
            // unmarshal arguments (none)
            call.releaseInputStream();
            // unlimitAge and unlimitNumber take no arguments and only reset a limit to -1 on the
            // server.
            server.unlimitAge();
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 10: // unlimitNumber()V
        {
            // unmarshal arguments (none)
            call.releaseInputStream();
            server.unlimitNumber();
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        case 11: // unregisterConsumer(Lcom/sun/videobeans/event/Consumer;)V
        {
            // unmarshal arguments
            com.sun.videobeans.event.Consumer consumer_arg1;
            try {
                ObjectInput in = call.getInputStream();
                // unregisterConsumer finds the entry by this deserialized reference, so it must
                // equal the one given at registration or the call silently does nothing.
                consumer_arg1 = (com.sun.videobeans.event.Consumer) in
                        .readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // perform call
            server.unregisterConsumer(consumer_arg1);
            // marshal return value (none)
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // Any opnum outside 0 to 11 has no entry in operations and is rejected without calling the
        // server.
        default:
            throw new UnmarshalException("invalid method number");

        }
    }
}
