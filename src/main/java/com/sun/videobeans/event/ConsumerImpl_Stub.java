/*
 * Client-side proxy for a remote Consumer. notify opens a call for operation 0 with the shared
 * interface hash, writes the byte array and then the NativeEvent, and has the remote reference
 * carry out and finish the call. The argument order and the hash must match
 * ConsumerImpl_Skel.dispatch.
 */
package com.sun.videobeans.event;

public final class ConsumerImpl_Stub extends java.rmi.server.RemoteStub
    implements com.sun.videobeans.event.Consumer, java.rmi.Remote {

    private static final java.rmi.server.Operation[] operations = {
            new java.rmi.server.Operation("void notify(byte[], com.sun.videobeans.event.NativeEvent)"),
            };

    // got hash -5034754078545722775L

    private static final long interfaceHash = -5034754078545722775L;

    // Constructors
    public ConsumerImpl_Stub() {
        super();

    }

    public ConsumerImpl_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);

    }

    // notify(byte[], NativeEvent)
    public void notify(byte[] $param_arrayOf_byte_0, NativeEvent
        $param_NativeEvent_1) throws java.rmi.RemoteException {
        try {
            java.rmi.server.RemoteCall _call =
            ref.newCall(this, operations, 0, interfaceHash);
            try {
                java.io.ObjectOutput out = _call.getOutputStream();
                out.writeObject($param_arrayOf_byte_0);
                out.writeObject($param_NativeEvent_1);

            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException(
                "error marshalling arguments", e);

            }
            ref.invoke(_call);
            // done is reached only after invoke returns normally; it lets the remote reference
            // clean up or reuse the connection.
            ref.done(_call);

        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);

        }
    }
}
