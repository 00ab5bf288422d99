/*
 * Receives remote calls aimed at a VideoBeanFactoryImpl and turns each one into a local method
 * call on it, using the RMI Skeleton protocol. dispatch first checks that the caller's interface
 * hash matches, then switches on the operation number, which is an index into the operations
 * table. Each case reads its arguments in declared order from the call's input stream and releases
 * that stream. It then calls the matching server method and writes any return value to the result
 * stream. Read failures are rethrown as UnmarshalException and write failures as MarshalException.
 */
package com.sun.videobeans;

import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContext;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public
final class VideoBeanFactoryImpl_Skel
    implements Skeleton
{
    /**
     * Each entry's position is the operation number that dispatch switches on, so order here must
     * match the case labels: index 4 is getEventChannel and case 4 reads two strings and an int.
     * Inserting or reordering an entry without renumbering the cases would route calls to the
     * wrong method.
     */
    private static final Operation[] operations = {
	new Operation("void closeBean(com.sun.videobeans.beans.VideoBean)"),
	new Operation("void closeEventChannel(java.lang.String, java.lang.String)"),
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
     * Must equal the hash the caller sends with each call; any other value makes dispatch throw
     * SkeletonMismatchException before any argument is read.
     */
    private static final long interfaceHash = -1186416073283384660L;
    
    public Operation[] getOperations() {
	// Hands out a copy so a caller cannot replace entries in the shared static table that defines
	// the operation numbering.
	return (Operation[]) operations.clone();
    }
    
    /**
     * Runs one incoming call; opnum selects the method and hash identifies the interface version
     * the caller was built against. Every case returns from inside its block, so no case falls
     * through to the next.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// Checked before touching the call's streams, so a mismatched caller gets a clear error
	// instead of misread arguments.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	// The remote object must be a VideoBeanFactoryImpl; any other type fails here with
	// ClassCastException before any argument is read.
	VideoBeanFactoryImpl server = (VideoBeanFactoryImpl) obj;
	// These locals are shared across cases; for example str holds the property name in cases 6 and
	// 14–17 and the alias result in case 3, so each case assigns before it reads.
	VideoBean result;
	String str;
	String str2;
	int i;
	Channel result2;
	boolean flag;
	Object obj2;
	ValueDescriptor[] descriptor;
	GranteeContext granteeContext;
	Credential result3;
	switch (opnum) {
	case 0:
	    {
		try {
		    // A single serialized VideoBean is the only argument; the cast fails with
		    // ClassCastException if the caller sent another type.
		    result = (VideoBean) call.getInputStream().readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		// Runs on success and on failure, so the input stream is always released before the server
		// method runs or the exception propagates.
		call.releaseInputStream();
		}
		// Exceptions thrown by the server method are not caught here and pass out of dispatch
		// unchanged.
		server.closeBean(result);
		try {
		    // Requesting the result stream with true marks a normal return; for a void method
		    // nothing is written to it.
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 1:
	    {
		try {
		    // Both strings come from one stream, so the caller must write them in the same order
		    // they are read here.
		    java.io.ObjectInput inputStream = call.getInputStream();
		    str = (String) inputStream.readObject();
		    str2 = (String) inputStream.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		server.closeEventChannel(str, str2);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 2:
	    {
		try {
		    granteeContext = (GranteeContext) call.getInputStream().readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		// The credential is built before the result stream is opened, so an exception from
		// createCredential reaches the caller instead of a partial reply.
		result3 = server.createCredential(granteeContext);
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(result3);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 3:
	    {
		// No arguments to read, but the input stream is still released before the result stream is
		// requested.
		call.releaseInputStream();
		str = server.getAliasName();
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(str);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 4:
	    {
		try {
		    java.io.ObjectInput inputStream = call.getInputStream();
		    str = (String) inputStream.readObject();
		    str2 = (String) inputStream.readObject();
		    // The third argument is a primitive, read with readInt, so the caller must write it as
		    // an int after the two strings.
		    i = inputStream.readInt();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		result2 = server.getEventChannel(str, str2, i);
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(result2);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 5:
	    {
		call.releaseInputStream();
		// The whole array is written as one object, so a null or empty array reaches the caller as
		// it is.
		EventDescriptor[] eventDescriptors = server.getEventDescriptors();
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(eventDescriptors);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 6:
	    {
		try {
		    str = (String) call.getInputStream().readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		// The value is returned as a plain Object; any serializable type the server stores can
		// come back here.
		obj2 = server.getProperty(str);
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(obj2);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 7:
	    {
		call.releaseInputStream();
		PropertyDescriptor[] propertyDescriptors = server.getPropertyDescriptors();
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(propertyDescriptors);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 8:
	    {
		call.releaseInputStream();
		// Uses getType, the same call that getTypeName in case 9 is kept distinct from, so the two
		// operation numbers must stay apart.
		String typeName = server.getType();
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(typeName);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 9:
	    {
		call.releaseInputStream();
		String result4 = server.getTypeName();
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(result4);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 10:
	    {
		call.releaseInputStream();
		// Reuses str2 for the URL result; no earlier argument in this case depends on it.
		str2 = server.getURL();
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(str2);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 11:
	    {
		call.releaseInputStream();
		// The manager is written with writeObject, so it must be serializable or exported for the
		// reply to succeed.
		Vbm vbm = server.getVideoBeanManager();
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(vbm);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 12:
	    {
		call.releaseInputStream();
		String videoBeanName = server.getVideoBeanName();
		try {
		    java.io.ObjectOutput outputStream = call.getResultStream(true);
		    outputStream.writeObject(videoBeanName);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 13:
	    {
		try {
		    // The new alias is the only argument and is read as one serialized String.
		    str2 = (String) call.getInputStream().readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		server.setAliasName(str2);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 14:
	    {
		try {
		    java.io.ObjectInput inputStream = call.getInputStream();
		    str = (String) inputStream.readObject();
		    // The flag is a primitive read with readBoolean after the name string, matching the
		    // declared order.
		    flag = inputStream.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		server.setConstrainedFlag(str, flag);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 15:
	    {
		try {
		    java.io.ObjectInput inputStream = call.getInputStream();
		    str = (String) inputStream.readObject();
		    // The value is read with readObject and not cast, so any serializable type the caller
		    // sends is passed on to setProperty.
		    obj2 = inputStream.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		server.setProperty(str, obj2);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 16:
	    {
		try {
		    java.io.ObjectInput inputStream = call.getInputStream();
		    str = (String) inputStream.readObject();
		    // Same argument layout as case 15, a name then an untyped value, but sent on to
		    // setPropertyDefault.
		    obj2 = inputStream.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		server.setPropertyDefault(str, obj2);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	case 17:
	    {
		try {
		    java.io.ObjectInput inputStream = call.getInputStream();
		    str = (String) inputStream.readObject();
		    // The whole ValueDescriptor array arrives as one serialized object; a caller sending
		    // another type fails with ClassCastException.
		    descriptor = (ValueDescriptor[]) inputStream.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		call.releaseInputStream();
		}
		server.setPropertyPossibleValues(str, descriptor);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	default:
	    // Reached for any opnum outside 0 to 17, the range of the operations table.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
