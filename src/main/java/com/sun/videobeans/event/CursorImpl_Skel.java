/*
 * Server-side dispatcher for remote calls to a CursorImpl. After checking the interface hash it
 * maps the operation number to one of the five Cursor methods, calls that method on the target and
 * writes the result back. Operation numbers are positions in the operations table, so the table's
 * order and the case labels must stay in step with the numbers callers send.
 */
package com.sun.videobeans.event;

public final class CursorImpl_Skel implements java.rmi.server.Skeleton {

    private static final java.rmi.server.Operation[] operations = {
            new java.rmi.server.Operation("com.sun.videobeans.event.NativeEvent getNext()"),
            new java.rmi.server.Operation("int getNumberOfEvents()"),
            new java.rmi.server.Operation("com.sun.videobeans.event.NativeEvent getPrevious()"),
            new java.rmi.server.Operation("boolean isBOE()"),
            new java.rmi.server.Operation("boolean isEOE()"),};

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
        // The call is refused before either stream is touched when the caller's hash does not
        // match this skeleton's interface.
        if (hash != interfaceHash) {
            throw new java.rmi.server.SkeletonMismatchException(
                "interface hash mismatch");

        }

        CursorImpl server = (CursorImpl) obj;
        switch (opnum) {
            case 0: // getNext()
        {
                // None of the Cursor methods takes arguments, so the input stream is released at
                // once, before the method runs.
                theCall.releaseInputStream();
                NativeEvent $result = server.getNext();
                try {
                    java.io.ObjectOutput out =
                        theCall.getResultStream(true);
                    // writeObject is used because the result is an object and is null when the
                    // cursor has stepped past the end.
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException(
                    "error marshalling return", e);
                }
            }
            break;
            case 1: // getNumberOfEvents()
        {
                theCall.releaseInputStream();
                // The result is the size of the list the cursor copied when it was built.
                int $result = server.getNumberOfEvents();
                try {
                    java.io.ObjectOutput out =
                        theCall.getResultStream(true);
                    // Primitive results are written with the matching typed method, so the caller
                    // must read them with readInt and readBoolean rather than readObject.
                    out.writeInt($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException(
                    "error marshalling return", e);

                }
            }
            break;
            case 2: // getPrevious()
        {
                theCall.releaseInputStream();
                // This works like case 0, except that a null result here means the cursor stepped
                // back past the beginning.
                NativeEvent $result = server.getPrevious();
                try {
                    java.io.ObjectOutput out =
                        theCall.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException(
                    "error marshalling return", e);

                }

            }
            break;
            case 3: // isBOE()
        {
                theCall.releaseInputStream();
                boolean $result = server.isBOE();
                try {
                    java.io.ObjectOutput out =
                        theCall.getResultStream(true);
                    out.writeBoolean($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException(
                    "error marshalling return", e);

                }
            }
            break;
            case 4: // isEOE()
        {
                theCall.releaseInputStream();
                boolean $result = server.isEOE();
                try {
                    java.io.ObjectOutput out =
                        theCall.getResultStream(true);
                    out.writeBoolean($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException(
                    "error marshalling return", e);

                }

            }
            break;
            // Any operation number outside 0 to 4 is rejected.
            default:
                throw new java.rmi.UnmarshalException(
                "invalid method number");

        }
    }

    // got hash 7011744882900587524L

    private static final long interfaceHash = 7011744882900587524L;

}
