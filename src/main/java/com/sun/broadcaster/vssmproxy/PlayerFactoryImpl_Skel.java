/*
 * Dispatches incoming remote calls on a PlayerFactoryImpl. The remote runtime passes dispatch the
 * target object, the call, an operation number and an interface hash. dispatch checks the hash,
 * reads the chosen operation's arguments from the call's input stream, invokes the matching method
 * on the server object and writes any return value to the result stream. The static operations
 * table lists the signatures in the same order as the switch cases, so operation number n names
 * the signature at index n. Each case releases the input stream before invoking the server method,
 * and opens the result stream only after that method returns normally.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.videobeans.EventDescriptor;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.Vbm;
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

/**
 * Keeps no per-call or per-server state: its only fields are the two static constants, and the
 * server object arrives as the obj argument of every dispatch.
 */
public final
class PlayerFactoryImpl_Skel
    implements Skeleton
{

    /**
     * Signatures indexed by operation number: entry 0 is closeBean and entry 21 is
     * setPropertyPossibleValues, matching cases 0 through 21 in dispatch. Inserting or reordering
     * an entry without renumbering the cases would make getOperations describe a different method
     * than the one dispatch runs for that number.
     */
    private static final Operation[] operations = {
        new Operation("void closeBean(com.sun.videobeans.beans.VideoBean)"),
        new Operation("void closeEventChannel(java.lang.String, java.lang.String)"),
        new Operation("com.sun.broadcaster.vssmproxy.PlayerProxy createBean(com.sun.videobeans.security.Credential)"),
        new Operation("com.sun.videobeans.security.Credential createCredential(com.sun.videobeans.security.GranteeContext)"),
        new Operation("com.sun.broadcaster.vssmproxy.PlayerProxy createCustomizedBean(com.sun.videobeans.security.Credential, int, java.lang.String, java.lang.String)"),
        new Operation("com.sun.broadcaster.vssmproxy.PlayerProxy createInfoBean(com.sun.videobeans.security.Credential)"),
        new Operation("com.sun.videobeans.MonitorableProxy createMonitorBean(com.sun.videobeans.security.Credential)"),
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
     * Compared with the hash the caller sends to dispatch; any call whose hash differs from this
     * exact value is rejected with SkeletonMismatchException before its arguments are read or the
     * server is touched.
     */
    private static final long interfaceHash = 7390757573958372823L;
    
 
    public Operation[] getOperations()
    {
      // Returns a copy, so a caller that writes into the returned array cannot alter the shared
      // static table; the copy is shallow, so the Operation objects themselves are shared.
      return (Operation[]) operations.clone();
    }
    
    /**
     * Runs one remote call end to end. opnum selects the case, and each case reads exactly the
     * arguments its method takes, in declaration order. The caller must have written them in that
     * same order and with the same primitive or object encoding. Exceptions thrown by the server
     * method are not caught here and leave dispatch before any result stream is opened.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// The hash test comes first, so a mismatched caller never reaches the cast or the input
	// stream.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	// Fails with ClassCastException if obj is not a PlayerFactoryImpl; that happens before any
	// case runs, so no stream is read or released.
	PlayerFactoryImpl server = (PlayerFactoryImpl) obj;
	switch (opnum) {
	case 0: { // closeBean(VideoBean)
	    VideoBean $param_VideoBean_1;
	    // IOException and ClassNotFoundException from reading are both wrapped as
	    // UnmarshalException; a ClassCastException from the cast on the next lines is not caught
	    // here and leaves dispatch unwrapped.
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_VideoBean_1 = (VideoBean) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally, so the input stream is given back whether reading succeeded or
		// failed, and always before the server method is invoked.
		theCall.releaseInputStream();
	    }

	    server.closeBean($param_VideoBean_1);						
	    try {
		// For a void method nothing is written, but the result stream must still be requested with
		// true so the caller receives a normal-return reply.
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: { // closeEventChannel(String, String)
	    String $param_String_1;
	    String $param_String_2;
	    try {
        	ObjectInput in = theCall.getInputStream();
                $param_String_1 = (String) in.readObject();
		// The two strings are read in parameter order; because both have the same type, swapping
		// these reads would hand closeEventChannel its arguments reversed without any error.
		$param_String_2 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.closeEventChannel($param_String_1, $param_String_2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2: { // createBean(Credential)
	    Credential $param_Credential_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Credential_1 = (Credential) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // Called only after the input stream was released; if createBean throws, getResultStream
	    // is never called and the exception propagates out of dispatch.
	    PlayerProxy $result = server.createBean($param_Credential_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// Serializes the returned PlayerProxy; a null return is written as a null reference, and
		// the caller reads null.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 3: { // createCredential(GranteeContext)
	    GranteeContext $param_GranteeContext_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_GranteeContext_1 = (GranteeContext) in.readObject();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // Same shape as case 2: one object argument comes in, and one serialized object goes back.
	    Credential $result = server.createCredential($param_GranteeContext_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 4: { // createCustomizedBean(Credential, int, String, String)
	    Credential $param_Credential_1;
	    int $param_int_2;
	    String $param_String_3;
	    String $param_String_4;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Credential_1 = (Credential) in.readObject();
		// The int is read with readInt, not readObject, so it sits as a raw primitive between the
		// Credential object and the two strings. A caller must therefore write Credential, int,
		// String, String in exactly this sequence, or every later read is misaligned.
		$param_int_2 = in.readInt();
		$param_String_3 = (String) in.readObject();
		$param_String_4 = (String) in.readObject();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    PlayerProxy $result = server.createCustomizedBean($param_Credential_1, $param_int_2, $param_String_3, $param_String_4);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 5: { // createInfoBean(Credential)
	    Credential $param_Credential_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Credential_1 = (Credential) in.readObject();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    PlayerProxy $result = server.createInfoBean($param_Credential_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 6: { // createMonitorBean(Credential)
	    Credential $param_Credential_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Credential_1 = (Credential) in.readObject();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    MonitorableProxy $result = server.createMonitorBean($param_Credential_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 7: { // getAliasName()
	    // With no arguments there is nothing to read, so the input stream is released straight
	    // away without being opened.
	    theCall.releaseInputStream();
	    String $result = server.getAliasName();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 8: { // getEventChannel(String, String, int)
	    String $param_String_1;
	    String $param_String_2;
	    int $param_int_3;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		$param_String_2 = (String) in.readObject();
		// readInt follows the two object reads, mirroring the String, String, int parameter list
		// of getEventChannel.
		$param_int_3 = in.readInt();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    Channel $result = server.getEventChannel($param_String_1, $param_String_2, $param_int_3);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 9: { // getEventDescriptors()
	    theCall.releaseInputStream();
	    EventDescriptor[] $result = server.getEventDescriptors();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The array is written as a single object, so a null array and an empty array each reach
		// the caller as they were returned.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 10: { // getProperty(String)
	    String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    Object $result = server.getProperty($param_String_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The value is written as a plain Object, so its runtime type must be serializable.
		// Otherwise writeObject throws an IOException, which is reported to the caller as
		// MarshalException after getProperty has already run.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 11: { // getPropertyDescriptors()
	    theCall.releaseInputStream();
	    PropertyDescriptor[] $result = server.getPropertyDescriptors();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 12: { // getType()
	    theCall.releaseInputStream();
	    String $result = server.getType();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 13: { // getTypeName()
	    theCall.releaseInputStream();
	    String $result = server.getTypeName();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 14: { // getURL()
	    theCall.releaseInputStream();
	    // getURL, like the other getters in cases 12 through 16, takes no arguments and only
	    // writes its returned value.
	    String $result = server.getURL();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 15: { // getVideoBeanManager()
	    theCall.releaseInputStream();
	    Vbm $result = server.getVideoBeanManager();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// Serialized through writeObject like the other object results; a write failure here
		// surfaces as MarshalException.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 16: { // getVideoBeanName()
	    theCall.releaseInputStream();
	    String $result = server.getVideoBeanName();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 17: { // setAliasName(String)
	    String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setAliasName($param_String_1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 18: { // setConstrainedFlag(String, boolean)
	    String $param_String_1;
	    boolean $param_boolean_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		// The boolean is read with readBoolean after the name, matching the String, boolean
		// parameters of setConstrainedFlag.
		$param_boolean_2 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setConstrainedFlag($param_String_1, $param_boolean_2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 19: { // setProperty(String, Object)
	    String $param_String_1;
	    Object $param_Object_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		// The value is read as an arbitrary Object, so its class must be resolvable on this side;
		// an unknown class raises ClassNotFoundException, which is wrapped as UnmarshalException.
		$param_Object_2 = (Object) in.readObject();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setProperty($param_String_1, $param_Object_2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 20: { // setPropertyDefault(String, Object)
	    String $param_String_1;
	    Object $param_Object_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		// Read in the same order and encoding as setProperty in case 19; only the server method
		// invoked afterwards differs.
		$param_Object_2 = (Object) in.readObject();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setPropertyDefault($param_String_1, $param_Object_2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 21: { // setPropertyPossibleValues(String, ValueDescriptor[])
	    String $param_String_1;
	    ValueDescriptor[] $param_arrayOf_ValueDescriptor_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (String) in.readObject();
		// The whole ValueDescriptor array arrives as one object; if the stream holds some other
		// type, the cast fails with ClassCastException rather than UnmarshalException.
		$param_arrayOf_ValueDescriptor_2 = (ValueDescriptor[]) in.readObject();
	    } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // Runs only after both arguments were read without error; a failed read leaves the server
	    // untouched.
	    server.setPropertyPossibleValues($param_String_1, $param_arrayOf_ValueDescriptor_2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    // Reached for any opnum outside 0 to 21, for example 22 or -1; the server is not invoked
	    // and nothing is read from the call.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
