/*
 * Handles incoming Java RMI calls on the server side for a VtrFactoryImpl. The RMI runtime calls
 * dispatch with an operation number and an interface hash. Dispatch checks the hash, casts the
 * target to VtrFactoryImpl, and reads that operation's arguments in order from the call's input
 * stream. It then releases that stream, invokes the matching server method and, when one is
 * returned, writes the result to the result stream. The operations table and the hash are static
 * and never changed here, so one table serves every call. The switch cases must stay in the same
 * order as that table.
 */
package com.sun.broadcaster.vtrproxy;

import com.sun.videobeans.EventDescriptor;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VideoBeanFactoryImpl;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContext;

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

public final class VtrFactoryImpl_Skel implements Skeleton {
    
    /**
     * An operation's position in this array is its number. For example, index 2 is
     * createBean(Credential), so a call arriving with opnum 2 is handled by case 2 in dispatch.
     * The entries are in alphabetical order by method name. Callers must number operations the
     * same way, so inserting or reordering an entry without also renumbering the switch would send
     * calls to the wrong server method.
     */
    private static final Operation[] operations = {
        new Operation("void closeBean(com.sun.videobeans.beans.VideoBean)"),
        new Operation("void closeEventChannel(java.lang.String, java.lang.String)"),
        new Operation("com.sun.broadcaster.vtrproxy.VtrProxy createBean(com.sun.videobeans.security.Credential)"),
        new Operation("com.sun.videobeans.security.Credential createCredential(com.sun.videobeans.security.GranteeContext)"),
        new Operation("java.lang.String getAliasName()"),
        new Operation("com.sun.videobeans.event.Channel getEventChannel(java.lang.String, java.lang.String, int)"),
        new Operation("com.sun.videobeans.EventDescriptor getEventDescriptors()[]"),
        new Operation("java.lang.Object getProperty(java.lang.String)"),
        new Operation("com.sun.videobeans.PropertyDescriptor getPropertyDescriptors()[]"),
        new Operation("java.lang.String getType()"),
        new Operation("java.lang.String getTypeName()"),
        new Operation("java.lang.String getURL()"),
        new Operation("com.sun.videobeans.Vbm getVideoBeanManager()"),
        new Operation("java.lang.String getVideoBeanName()"),
        new Operation("void setAliasName(java.lang.String)"),
        new Operation("void setConstrainedFlag(java.lang.String, boolean)"),
        new Operation("void setProperty(java.lang.String, java.lang.Object)"),
        new Operation("void setPropertyDefault(java.lang.String, java.lang.Object)"),
        new Operation("void setPropertyPossibleValues(java.lang.String, com.sun.videobeans.ValueDescriptor[])")
    };
    
    /**
     * Identifies the remote interface this table describes. Dispatch rejects any call carrying a
     * different hash.
     */
    private static final long interfaceHash = -3763244030352941996L;
    
    /**
     * Lists the operations this object dispatches, in the same order as their numbers.
     */
    public Operation[] getOperations() {
        // Callers get their own copy of the array, so reordering or replacing entries in it cannot
        // disturb the shared table that opnum indexes.
        return (Operation[]) operations.clone();
    }
    
    /**
     * The opnum must be between 0 and 18. Any other value ends in the default branch with an
     * UnmarshalException. Exceptions thrown by the server method itself are not caught here, so
     * they pass out of dispatch unchanged. Every case follows the same pattern: read the
     * arguments, release the input stream, call the server method, then get the result stream.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // The check comes first, so a caller built against a different interface fails before any
        // argument is read or the target is cast.
        if (hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        
        // A target that is not a VtrFactoryImpl throws ClassCastException here, before any stream
        // is touched.
        VtrFactoryImpl server = (VtrFactoryImpl) obj;
        switch (opnum) {
            // The single argument arrives as a serialized object and is cast to VideoBean. A wrong
            // type throws ClassCastException, which the catches below do not turn into an
            // UnmarshalException.
            case 0: // closeBean(VideoBean)
                {
                    VideoBean $param_VideoBean_1;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_VideoBean_1 = (VideoBean) in.readObject();
                    } catch (IOException e) {
                        // Failures while reading are reported as UnmarshalException, so the caller
                        // sees an RMI exception that keeps the cause.
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        // An argument whose class cannot be loaded on this side is reported the
                        // same way as an I/O failure.
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        // The stream is released in finally, so it is freed even when reading
                        // fails. It must also be freed before the server method runs and before
                        // the result stream is requested.
                        call.releaseInputStream();
                    }
                    // Only runs after the argument was read successfully. An exception from
                    // closeBean skips the result stream and leaves dispatch.
                    server.closeBean($param_VideoBean_1);
                    try {
                        // The true flag marks a normal return. For a void method nothing is
                        // written after it, but the call is still needed to acknowledge
                        // completion.
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            // Reads the two strings in the order the caller wrote them. Swapping the reads would
            // swap the arguments without any error.
            case 1: // closeEventChannel(String, String)
                {
                    String $param_String_1;
                    String $param_String_2;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_String_1 = (String) in.readObject();
                        $param_String_2 = (String) in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.closeEventChannel($param_String_1, $param_String_2);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            // This case ends in VtrFactoryImpl.createBean, which builds a Vtr bean and wraps it in
            // a VtrProxyImpl.
            case 2: // createBean(Credential)
                {
                    Credential $param_Credential_1;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_Credential_1 = (Credential) in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    // If bean setup fails, createBean closes the bean and throws a RemoteException
                    // carrying the cause. That exception leaves dispatch here, and nothing is
                    // written to the result stream.
                    VtrProxy $result = server.createBean($param_Credential_1);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        // The returned proxy is sent back as one object, so it must be something
                        // the result stream can write.
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 3: // createCredential(GranteeContext)
                {
                    GranteeContext $param_GranteeContext_1;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_GranteeContext_1 = (GranteeContext) in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    // The credential returned comes from the factory base class and is sent back
                    // as one object.
                    Credential $result = server.createCredential($param_GranteeContext_1);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 4: // getAliasName()
                {
                    // Takes no arguments, so the input stream is released at once without being
                    // read.
                    call.releaseInputStream();
                    String $result = server.getAliasName();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 5: // getEventChannel(String, String, int)
                {
                    String $param_String_1;
                    String $param_String_2;
                    int $param_int_3;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_String_1 = (String) in.readObject();
                        $param_String_2 = (String) in.readObject();
                        // The third argument is a primitive read with readInt, after the two
                        // objects and in that position. A caller writing it as an object would
                        // break the read.
                        $param_int_3 = in.readInt();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    Channel $result = server.getEventChannel($param_String_1, $param_String_2, $param_int_3);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 6: // getEventDescriptors()
                {
                    call.releaseInputStream();
                    // The whole descriptor array, including null, goes back as one written object.
                    EventDescriptor[] $result = server.getEventDescriptors();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 7: // getProperty(String)
                {
                    String $param_String_1;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_String_1 = (String) in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    // The result is declared as Object, so the property value can be any type the
                    // stream can write.
                    Object $result = server.getProperty($param_String_1);
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 8: // getPropertyDescriptors()
                {
                    call.releaseInputStream();
                    // Returns the descriptors the factory registered. For this factory,
                    // setDescriptors defines one entry, the String property alias.
                    PropertyDescriptor[] $result = server.getPropertyDescriptors();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 9: // getType()
                {
                    call.releaseInputStream();
                    String $result = server.getType();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 10: // getTypeName()
                {
                    call.releaseInputStream();
                    String $result = server.getTypeName();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 11: // getURL()
                {
                    call.releaseInputStream();
                    String $result = server.getURL();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 12: // getVideoBeanManager()
                {
                    call.releaseInputStream();
                    // The manager reference is sent back the same way as any other return value.
                    Vbm $result = server.getVideoBeanManager();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 13: // getVideoBeanName()
                {
                    call.releaseInputStream();
                    String $result = server.getVideoBeanName();
                    try {
                        ObjectOutput out = call.getResultStream(true);
                        out.writeObject($result);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 14: // setAliasName(String)
                {
                    String $param_String_1;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_String_1 = (String) in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    // This only returns normally after setAliasName completes.
                    server.setAliasName($param_String_1);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 15: // setConstrainedFlag(String, boolean)
                {
                    String $param_String_1;
                    boolean $param_boolean_2;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_String_1 = (String) in.readObject();
                        // The flag is read as a primitive boolean, after the property name string.
                        $param_boolean_2 = in.readBoolean();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setConstrainedFlag($param_String_1, $param_boolean_2);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 16: // setProperty(String, Object)
                {
                    String $param_String_1;
                    Object $param_Object_2;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_String_1 = (String) in.readObject();
                        // The value is not cast, so any deserializable object is passed to
                        // setProperty as it arrives.
                        $param_Object_2 = in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setProperty($param_String_1, $param_Object_2);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 17: // setPropertyDefault(String, Object)
                {
                    String $param_String_1;
                    Object $param_Object_2;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_String_1 = (String) in.readObject();
                        // Same layout as setProperty: a name string, then an uncast value.
                        $param_Object_2 = in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setPropertyDefault($param_String_1, $param_Object_2);
                    try {
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            case 18: // setPropertyPossibleValues(String, ValueDescriptor[])
                {
                    String $param_String_1;
                    ValueDescriptor[] $param_ValueDescriptor_array_2;
                    try {
                        ObjectInput in = call.getInputStream();
                        $param_String_1 = (String) in.readObject();
                        // The array is cast as a whole. A stream holding another type throws
                        // ClassCastException, not UnmarshalException.
                        $param_ValueDescriptor_array_2 = (ValueDescriptor[]) in.readObject();
                    } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling arguments", e);
                    } finally {
                        call.releaseInputStream();
                    }
                    server.setPropertyPossibleValues($param_String_1, $param_ValueDescriptor_array_2);
                    try {
                        // A normal return is signaled only after setPropertyPossibleValues
                        // completes without throwing.
                        call.getResultStream(true);
                    } catch (IOException e) {
                        throw new MarshalException("error marshalling return", e);
                    }
                }
                break;
                
            default:
                // Reached for any opnum outside 0 to 18, after the hash check and the cast have
                // already passed. The input stream is not released on this path.
                throw new UnmarshalException("invalid method number");
        }
    }
}
