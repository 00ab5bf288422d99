/*
 * Server-side dispatcher for remote calls to a ConsumerImpl. dispatch checks the interface hash,
 * picks the method by operation number, reads the arguments through a class filter, calls notify
 * on the target and reports a void return. The single operation entry, the hash and the argument
 * order must agree with ConsumerImpl_Stub, which writes the byte array and then the NativeEvent
 * for operation 0.
 */
package com.sun.videobeans.event;

public final class ConsumerImpl_Skel implements java.rmi.server.Skeleton {

    private static final java.rmi.server.Operation[] operations = {
            new java.rmi.server.Operation("void notify(byte[], com.sun.videobeans.event.NativeEvent)"),};

    public java.rmi.server.Operation[] getOperations() {
        // A copy is returned so that changing the result cannot alter the shared static table.
        return (java.rmi.server.Operation[]) operations.clone();

    }

    public void dispatch(
            java.rmi.Remote obj,
            java.rmi.server.RemoteCall theCall,
            int opnum,
            long hash)
            throws java.lang.Exception {
        // A different hash means caller and skeleton disagree on the remote interface, so the call
        // is refused before any argument is read.
        if (hash != interfaceHash) {
            throw new java.rmi.server.SkeletonMismatchException(
                "interface hash mismatch");

        }

        ConsumerImpl server = (ConsumerImpl) obj;
        switch (opnum) {
            case 0: // notify(byte[], NativeEvent)
        {
            byte[] $param_arrayOf_byte_0;
            NativeEvent $param_NativeEvent_1;

                try {
                java.io.ObjectInput in = theCall.getInputStream();
                        // The filter has to be in place before the first readObject, or the
                        // arguments would be read without any class check.
                        restrictArgumentClasses(in);
                        $param_arrayOf_byte_0 =
                        (byte[]) in.readObject();
                        $param_NativeEvent_1 =(NativeEvent) in.readObject();

                    } catch (java.io.IOException e) {
                        throw new java.rmi.UnmarshalException(
                        "error unmarshalling arguments", e);
                    } catch (java.lang.ClassNotFoundException e) {
                        throw new java.rmi.UnmarshalException(
                        "error unmarshalling arguments", e);
                    } finally {
                        // Released in finally so the input stream is freed whether unmarshalling
                        // succeeded or threw, and before the server method runs.
                        theCall.releaseInputStream();

                    }
                server.notify($param_arrayOf_byte_0, $param_NativeEvent_1);
                try {
                    // true marks a normal return; notify is void, so nothing is written to the
                    // result stream.
                    theCall.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException(
                    "error marshalling return", e);
                }
            }
            break;
            default:
                throw new java.rmi.UnmarshalException(
                "invalid method number");

        }
    }

    private static void restrictArgumentClasses(java.io.ObjectInput in) {
        // Only an ObjectInputStream can carry a filter, so any other ObjectInput is read without
        // one. The filter admits byte[] and NativeEvent, which are the classes of both arguments
        // and of NativeEvent's array fields. It rejects every other class and leaves checks that
        // have no class undecided.
        if (in instanceof java.io.ObjectInputStream) {
            ((java.io.ObjectInputStream) in).setObjectInputFilter(info -> {
                Class<?> c = info.serialClass();
                if (c == null) {
                    return java.io.ObjectInputFilter.Status.UNDECIDED;
                }
                return (c == byte[].class || c == NativeEvent.class)
                    ? java.io.ObjectInputFilter.Status.ALLOWED
                    : java.io.ObjectInputFilter.Status.REJECTED;
            });
        }
    }

    // got hash -5034754078545722775L

    private static final long interfaceHash = -5034754078545722775L;

}
