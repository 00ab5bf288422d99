/*
 * Serves remote calls on the server side for an AMSBeanFactoryImpl. Each call carries a method
 * number and an interface hash. After checking the hash, dispatch reads that method's arguments
 * from the call's input stream in declared order and releases the stream. It then invokes the
 * matching factory method, opens the result stream and writes the return value, if there is one.
 * The static operations table and the case numbers in dispatch must stay aligned, because a
 * method's number is its index in that table.
 */
package com.sun.mediametadata.beanproxy;

import com.sun.videobeans.EventDescriptor;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VideoBeanProxy;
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

public final class AMSBeanFactoryImpl_Skel
    implements Skeleton
{
    /**
     * Listed in method-number order: index 0 is closeBean and index 19 is
     * setPropertyPossibleValues, matching the cases in dispatch. Reordering entries without
     * renumbering the cases would route calls to the wrong method.
     */
    private static final Operation operations[] = {
	new Operation("void closeBean(com.sun.videobeans.beans.VideoBean)"),
	new Operation("void closeEventChannel(java.lang.String, java.lang.String)"),
	new Operation("com.sun.videobeans.security.Credential createCredential(com.sun.videobeans.security.GranteeContext)"),
	new Operation("java.lang.String getAliasName()"),
	new Operation("com.sun.videobeans.VideoBeanProxy getDaemonBean(com.sun.videobeans.security.Credential)"),
	new Operation("com.sun.videobeans.event.Channel getEventChannel(java.lang.String, java.lang.String, int)"),
	new Operation("com.sun.videobeans.EventDescriptor getEventDescriptors()[]"),
	new Operation("com.sun.videobeans.VideoBeanProxy getMonitorDaemonBean(com.sun.videobeans.security.Credential)"),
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

    private static final long interfaceHash = 1627012846128696033L;

    /**
     * Returns a shallow copy, so callers can change their array without touching the shared static
     * table, though the Operation objects themselves are shared.
     */
    public Operation[] getOperations()
    {
      try {
	return (Operation[]) operations.clone();
      } catch (Throwable throwable) {
	// Any throwable is passed on unchanged; rethrow never returns, and the throw keyword only
	// tells the compiler this path ends here.
	throw rethrow(throwable);
      }
    }

    /**
     * Handles one remote call. The factory method's own exceptions are not caught here and leave
     * dispatch unchanged. Only stream failures are turned into UnmarshalException (reading
     * arguments) or MarshalException (writing the result).
     */
    public void dispatch(Remote remote, RemoteCall call, int methodID, long hash)
	throws Exception
    {
	// The caller's hash must equal this value. Any other hash means the two sides disagree on the
	// operation table, so the call is refused before any argument is read.
	if(hash != 1627012846128696033L)
	    throw new SkeletonMismatchException("interface hash mismatch");
	// Throws ClassCastException if the exported object is not an AMSBeanFactoryImpl; nothing is
	// read from the call in that case.
	AMSBeanFactoryImpl factory = (AMSBeanFactoryImpl)remote;
	// methodID indexes the operations table
	switch(methodID)
	{
	default:
	    // Any number outside 0 to 19, negative ones included, ends here without the input stream
	    // being read or released.
	    throw new UnmarshalException("invalid method number");

	case 0:
	    VideoBean bean;
	    try
	    {
		ObjectInput input = call.getInputStream();
		// A wrongly typed argument fails this cast with ClassCastException, which the catches
		// below do not handle, so it leaves dispatch directly; the finally block still releases
		// the stream.
		bean = (VideoBean)input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		// Runs whether or not reading succeeded, and always before the factory method is invoked,
		// so the input side is freed before any work starts.
		call.releaseInputStream();
	    }
	    // Reached only after every argument was read; if this throws, no result stream is opened.
	    factory.closeBean(bean);
	    try
	    {
		// For a void method, true marks a normal return and no value follows.
		call.getResultStream(true);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 1:
	    String channelType;
	    String channelName;
	    try
	    {
		ObjectInput input = call.getInputStream();
		// Values are read in the order the caller wrote them, type first and then name; swapping
		// the two reads would swap the strings passed on.
		channelType = (String)input.readObject();
		channelName = (String)input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    factory.closeEventChannel(channelType, channelName);
	    try
	    {
		call.getResultStream(true);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 2:
	    GranteeContext granteeContext;
	    try
	    {
		ObjectInput input = call.getInputStream();
		granteeContext = (GranteeContext)input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    Credential credential = factory.createCredential(granteeContext);
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		// The credential is serialized back to the caller; a null return is written as null.
		output.writeObject(credential);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 3:
	    // This method takes no arguments, so the input stream is released at once without being
	    // read.
	    call.releaseInputStream();
	    String aliasName = factory.getAliasName();
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(aliasName);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 4:
	    Credential daemonCredential;
	    try
	    {
		ObjectInput input = call.getInputStream();
		daemonCredential = (Credential)input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    VideoBeanProxy daemonBean = factory.getDaemonBean(daemonCredential);
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(daemonBean);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 5:
	    String eventChannelType;
	    String eventChannelName;
	    int channelMode;
	    try
	    {
		ObjectInput input = call.getInputStream();
		eventChannelType = (String)input.readObject();
		eventChannelName = (String)input.readObject();
		// The int is read as a primitive with readInt rather than readObject, so it must come
		// after both strings on the stream.
		channelMode = input.readInt();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    Channel eventChannel = factory.getEventChannel(eventChannelType, eventChannelName, channelMode);
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(eventChannel);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 6:
	    call.releaseInputStream();
	    EventDescriptor eventDescriptors[] = factory.getEventDescriptors();
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		// The array is written as a single object, so a null array and an empty array each reach
		// the caller as they are.
		output.writeObject(eventDescriptors);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 7:
	    Credential monitorCredential;
	    try
	    {
		ObjectInput input = call.getInputStream();
		monitorCredential = (Credential)input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    VideoBeanProxy monitorDaemonBean = factory.getMonitorDaemonBean(monitorCredential);
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(monitorDaemonBean);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 8:
	    String propertyName;
	    try
	    {
		ObjectInput input = call.getInputStream();
		propertyName = (String)input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    Object property = factory.getProperty(propertyName);
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		// Whatever object the factory returns must be serializable; otherwise writeObject throws
		// an IOException, reported as MarshalException after getProperty has already run.
		output.writeObject(property);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 9:
	    call.releaseInputStream();
	    PropertyDescriptor propertyDescriptors[] = factory.getPropertyDescriptors();
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(propertyDescriptors);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 10:
	    call.releaseInputStream();
	    String type = factory.getType();
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(type);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 11:
	    call.releaseInputStream();
	    String typeName = factory.getTypeName();
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(typeName);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 12:
	    call.releaseInputStream();
	    String url = factory.getURL();
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(url);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 13:
	    call.releaseInputStream();
	    Vbm videoBeanManager = factory.getVideoBeanManager();
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		// The manager object is written like any other return value, so a failure here is also
		// reported as MarshalException.
		output.writeObject(videoBeanManager);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 14:
	    call.releaseInputStream();
	    String videoBeanName = factory.getVideoBeanName();
	    try
	    {
		ObjectOutput output = call.getResultStream(true);
		output.writeObject(videoBeanName);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 15:
	    String newAliasName;
	    try
	    {
		ObjectInput input = call.getInputStream();
		newAliasName = (String)input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    factory.setAliasName(newAliasName);
	    try
	    {
		call.getResultStream(true);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 16:
	    String constrainedProperty;
	    boolean constrained;
	    try
	    {
		ObjectInput input = call.getInputStream();
		constrainedProperty = (String)input.readObject();
		// The flag is a primitive read with readBoolean, following the property name.
		constrained = input.readBoolean();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    factory.setConstrainedFlag(constrainedProperty, constrained);
	    try
	    {
		call.getResultStream(true);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 17:
	    String setPropertyName;
	    Object propertyValue;
	    try
	    {
		ObjectInput input = call.getInputStream();
		setPropertyName = (String)input.readObject();
		// The value is read as a plain Object with no cast, so any class the stream can resolve is
		// passed to setProperty. An unknown class gives ClassNotFoundException, reported as
		// UnmarshalException.
		propertyValue = input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    factory.setProperty(setPropertyName, propertyValue);
	    try
	    {
		call.getResultStream(true);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 18:
	    String defaultPropertyName;
	    Object defaultValue;
	    try
	    {
		ObjectInput input = call.getInputStream();
		defaultPropertyName = (String)input.readObject();
		// Read as an uncast Object, like the value in case 17.
		defaultValue = input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    factory.setPropertyDefault(defaultPropertyName, defaultValue);
	    try
	    {
		call.getResultStream(true);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;

	case 19:
	    String possibleValuesName;
	    ValueDescriptor possibleValues[];
	    try
	    {
		ObjectInput input = call.getInputStream();
		possibleValuesName = (String)input.readObject();
		// The array is cast as a whole, so an array with another component type fails with
		// ClassCastException, not UnmarshalException.
		possibleValues = (ValueDescriptor[])input.readObject();
	    }
	    catch(IOException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch(ClassNotFoundException e)
	    {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally
	    {
		call.releaseInputStream();
	    }
	    factory.setPropertyPossibleValues(possibleValuesName, possibleValues);
	    try
	    {
		call.getResultStream(true);
	    }
	    catch(IOException e)
	    {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable x)
        throws T
    {
	// The cast to T is unchecked and erased, so x is thrown as-is even when it is a checked
	// exception. The RuntimeException return type is never produced; it only lets callers write
	// throw rethrow(x).
	throw (T)x;
    }
}
