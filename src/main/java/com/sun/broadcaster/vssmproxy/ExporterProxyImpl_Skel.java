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

// skeleton of ExporterProxyImpl
public final class ExporterProxyImpl_Skel implements Skeleton {

    private static final Operation[] operations = {
        new Operation("void abort()"),
        new Operation("void close()"),
        new Operation("void examineResult()"),
        new Operation("java.lang.String getAliasName()"),
        new Operation("java.lang.String getFactoryURL()"),
        new Operation("java.lang.String getName()"),
        new Operation("java.lang.String getType()"),
        new Operation("java.lang.String getTypeName()"),
        new Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])"),
        new Operation("void setExportRate(long)"),
        new Operation("void startExporting(java.lang.String, com.sun.videobeans.util.Time, com.sun.videobeans.util.Time, java.lang.String, boolean)"),
        new Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)"),
        new Operation("void waitTilFinished()")
    };
    
    private static final long interfaceHash = -7122988893179041433L;
    
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	ExporterProxyImpl server = (ExporterProxyImpl) obj;
	switch (opnum) {
	case 0: // abort()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    server.abort();
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 1: // close()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    server.close();
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 2: // examineResult()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    server.examineResult();
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 3: // getAliasName()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result = server.getAliasName();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 4: // getFactoryURL()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result = server.getFactoryURL();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 5: // getName()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result = server.getName();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 6: // getType()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result = server.getType();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 7: // getTypeName()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    java.lang.String $result = server.getTypeName();
	    
	    // output return value
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 8: // registerEventChannel(Channel, int[])
	{
	    // unmarshal parameters
	    com.sun.videobeans.event.Channel $param_Channel_1;
	    int[] $param_arrayOf_int_2;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Channel_1 =
		    (com.sun.videobeans.event.Channel) in.readObject();
		$param_arrayOf_int_2 = (int[]) in.readObject();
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
	    server.registerEventChannel($param_Channel_1,
					$param_arrayOf_int_2);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 9: // setExportRate(long)
	{
	    // unmarshal parameters
	    long $param_long_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_long_1 = in.readLong();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments",
					     e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    
	    // dispatch method call on remote object
	    server.setExportRate($param_long_1);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 10: // startExporting(String, Time, Time, String, boolean)
	{
	    // unmarshal parameters
	    java.lang.String $param_String_1;
	    com.sun.videobeans.util.Time $param_Time_2;
	    com.sun.videobeans.util.Time $param_Time_3;
	    java.lang.String $param_String_4;
	    boolean $param_boolean_5;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_Time_2 =
		    (com.sun.videobeans.util.Time) in.readObject();
		$param_Time_3 =
		    (com.sun.videobeans.util.Time) in.readObject();
		$param_String_4 = (java.lang.String) in.readObject();
		$param_boolean_5 = in.readBoolean();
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
	    server.startExporting($param_String_1, $param_Time_2,
				  $param_Time_3, $param_String_4,
				  $param_boolean_5);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 11: // unregisterEventChannel(Channel)
	{
	    // unmarshal parameters
	    com.sun.videobeans.event.Channel $param_Channel_1;
	    try {
		ObjectInput in = theCall.getInputStream();
		$param_Channel_1 =
		    (com.sun.videobeans.event.Channel) in.readObject();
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
	    server.unregisterEventChannel($param_Channel_1);
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	case 12: // waitTilFinished()
	{
	    // unmarshal parameters (not required for this method)
	    theCall.releaseInputStream();
	    
	    // dispatch method call on remote object
	    server.waitTilFinished();
	    
	    // output return value
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    
	    return;
	}
	
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
