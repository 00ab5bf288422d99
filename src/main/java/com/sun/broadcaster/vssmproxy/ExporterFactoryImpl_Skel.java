/*
 * Server side of Java RMI's skeleton-based call protocol for an exporter factory: dispatch takes
 * one incoming RemoteCall, checks its interface hash, and uses the operation number to choose a
 * case. Each case reads the arguments in declared order from the call's input stream and releases
 * that stream. It then invokes the matching method on the ExporterFactoryImpl and opens the result
 * stream, writing the return value only for non-void methods. The case numbers in dispatch follow
 * the positions of the entries in the operations table, so both must list methods in the same
 * order.
 */
package com.sun.broadcaster.vssmproxy;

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

// skeleton of ExporterFactoryImpl
public final class ExporterFactoryImpl_Skel implements Skeleton {

    /**
     * Table of remote method signatures, where each entry's position is the operation number
     * handled by dispatch; for example, index 2 is createBean and index 18 is
     * setPropertyPossibleValues. Inserting or reordering entries would send calls to the wrong
     * case unless the switch and the caller's numbering change with them.
     */
    private static final Operation[] operations = {
        new Operation("void closeBean(com.sun.videobeans.beans.VideoBean)"),
        new Operation("void closeEventChannel(java.lang.String, java.lang.String)"),
        new Operation("com.sun.broadcaster.vssmproxy.ExporterProxy createBean(com.sun.videobeans.security.Credential)"),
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
     * Hash that dispatch compares with the value sent by the caller; any other value is rejected
     * before a method runs.
     */
    private static final long interfaceHash = 6973746842853279569L;
    
    /**
     * Reports the supported operations to the RMI runtime.
     */
    public Operation[] getOperations() {
	// Returns a copy, so a caller that alters the returned array cannot change the shared static
	// table.
	return (Operation[]) operations.clone();
    }
    
    /**
     * Handles one call from start to finish: reads the arguments, invokes the server object, and
     * writes the reply. Exceptions thrown by the server method are not caught here, so they reach
     * the RMI runtime unchanged.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// A mismatch means the caller was built against a different set of remote methods, so opnum
	// cannot be trusted to pick the right method.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	// obj must be an ExporterFactoryImpl; any other remote object causes a ClassCastException
	// before any stream is touched.
	ExporterFactoryImpl server = (ExporterFactoryImpl) obj;
	// An opnum outside 0 to 18 falls through to the default case.
	switch (opnum) {
	// Void method with one argument, so the reply carries no value.
	case 0: // closeBean(VideoBean)
	{
	    // unmarshal parameters
	    com.sun.videobeans.beans.VideoBean $param_VideoBean_1;
	    // Arguments are read inside this try so that stream and class-loading failures become
	    // UnmarshalException, which tells the caller the request could not be decoded.
	    try {
		ObjectInput in = theCall.getInputStream();
		// A null sent by the caller passes the cast and reaches closeBean as null; an object of
		// another type throws ClassCastException, which these catches do not convert.
		$param_VideoBean_1 =
		    (com.sun.videobeans.beans.VideoBean) in.readObject();
	    } catch (IOException e) {
		// IOException covers a truncated or corrupt argument stream.
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		// Raised when the serialized argument names a class that this side cannot load.
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		// Releasing in finally frees the input stream on both success and failure, and it always
		// happens before the server method runs.
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    server.closeBean($param_VideoBean_1);
	    
	    // output return value
	    try {
		// For a void method the result stream is still opened; the true argument marks a normal
		// return, and nothing else is written.
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    // Returns right away so that no later case runs.
	    return;
	}
	
	// Two strings are read in the order the caller wrote them, so the first read value becomes the
	// first parameter.
	case 1: // closeEventChannel(String, String)
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		// If the two reads were swapped, the parameters would be passed in the wrong order,
		// because nothing in the stream identifies them.
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    server.closeEventChannel($param_String_1, $param_String_2);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// Unlike the void cases, this one returns an object that is serialized back to the caller.
	case 2: // createBean(Credential)
	{
	    // unmarshal parameters
	    com.sun.videobeans.security.Credential $param_Credential_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Credential_1 =
		    (com.sun.videobeans.security.Credential) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    com.sun.broadcaster.vssmproxy.ExporterProxy $result =
		server.createBean($param_Credential_1);
	    
	    // output return value
	    try {
		// Opening the result stream with true marks a normal return before the value is written.
		ObjectOutput out = theCall.getResultStream(true);
		// A failure here happens after createBean has already run, so the server-side effect stays
		// in place even though the caller sees MarshalException.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// Same read, invoke, and write sequence as case 2, with a GranteeContext argument and a
	// Credential result.
	case 3: // createCredential(GranteeContext)
	{
	    // unmarshal parameters
	    com.sun.videobeans.security.GranteeContext $param_GranteeContext_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_GranteeContext_1 =
		    (com.sun.videobeans.security.GranteeContext)
		    in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    com.sun.videobeans.security.Credential $result =
		server.createCredential($param_GranteeContext_1);
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// There are no arguments to read, so the input stream is released at once, before the method
	// runs.
	case 4: // getAliasName()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result =
		server.getAliasName();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// Mixes object and primitive arguments: the two strings are read with readObject, then the
	// int.
	case 5: // getEventChannel(String, String, int)
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    int $param_int_3;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
		// The int is read as a raw primitive rather than as an object, so its position after the
		// two strings must match how the caller wrote it.
		$param_int_3 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    com.sun.videobeans.event.Channel $result =
		server.getEventChannel($param_String_1,
				       $param_String_2, $param_int_3);
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// The array result is written as one object, so a null array or an empty array both go back to
	// the caller as they are.
	case 6: // getEventDescriptors()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    com.sun.videobeans.EventDescriptor[] $result =
		server.getEventDescriptors();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// writeObject serializes the whole EventDescriptor array, including its elements.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// Looks up a property by name and returns whatever Object the server gives back.
	case 7: // getProperty(String)
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    java.lang.Object $result =
		server.getProperty($param_String_1);
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// Parameterless getter returning an array; it follows the same sequence as case 6.
	case 8: // getPropertyDescriptors()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    com.sun.videobeans.PropertyDescriptor[] $result =
		server.getPropertyDescriptors();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 9: // getType()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result =
		server.getType();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 10: // getTypeName()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result =
		server.getTypeName();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 11: // getURL()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result =
		server.getURL();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// The returned Vbm goes through writeObject like any other result.
	case 12: // getVideoBeanManager()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    com.sun.videobeans.Vbm $result =
		server.getVideoBeanManager();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 13: // getVideoBeanName()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result =
		server.getVideoBeanName();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// Single string setter; the reply has no value, but the result stream is still opened so that
	// the call completes.
	case 14: // setAliasName(String)
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    server.setAliasName($param_String_1);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// The string is read as an object and then the flag as a raw boolean, in that order.
	case 15: // setConstrainedFlag(String, boolean)
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    boolean $param_boolean_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		// readBoolean reads a primitive, so it cannot raise ClassNotFoundException; that catch
		// only applies to the string read before it.
		$param_boolean_2 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    server.setConstrainedFlag($param_String_1, $param_boolean_2);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// The value argument is declared as Object, so its runtime class is whatever the caller
	// serialized.
	case 16: // setProperty(String, Object)
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    java.lang.Object $param_Object_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		// If the serialized value's class is not available on this side, readObject throws
		// ClassNotFoundException, which is reported as UnmarshalException.
		$param_Object_2 = (java.lang.Object) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    server.setProperty($param_String_1, $param_Object_2);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 17: // setPropertyDefault(String, Object)
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    java.lang.Object $param_Object_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_Object_2 = (java.lang.Object) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    server.setPropertyDefault($param_String_1, $param_Object_2);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// The last operation in the table takes a property name followed by an array of
	// ValueDescriptor.
	case 18: // setPropertyPossibleValues(String, ValueDescriptor[])
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    com.sun.videobeans.ValueDescriptor[] $param_arrayOf_ValueDescriptor_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		// The whole array arrives as a single serialized object, and a null array passes the cast
		// unchanged.
		$param_arrayOf_ValueDescriptor_2 =
		    (com.sun.videobeans.ValueDescriptor[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    server.setPropertyPossibleValues($param_String_1,
					     $param_arrayOf_ValueDescriptor_2);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	// Reached for any opnum without a case, such as a negative number or 19 and above.
	default:
	    // No stream has been read or released on this path, and the server method is not called.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
