/*
 * Receives remote calls for a MigratorProxyImpl on the server side of Java RMI's skeleton protocol
 * and turns each one into a local method call. The RMI runtime passes an operation number and an
 * interface hash to dispatch, which checks the hash first. The number then selects a case that
 * reads any arguments from the call's input stream, releases that stream and invokes the server
 * object. Each case then opens the result stream to send back a normal return, writing a String
 * result when the method has one. The operations table lists the signatures in the same order as
 * the case numbers.
 */
package com.sun.broadcaster.vssmproxy;

public final class MigratorProxyImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Position in this array is the operation number dispatch switches on: entry 0 is abort and
     * entry 12 is waitTilFinished, so reordering or inserting an entry without renumbering the
     * cases would send calls to the wrong method.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void abort()"),
	new java.rmi.server.Operation("void close()"),
	new java.rmi.server.Operation("void examineResult()"),
	new java.rmi.server.Operation("java.lang.String getAliasName()"),
	new java.rmi.server.Operation("java.lang.String getFactoryURL()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("java.lang.String getType()"),
	new java.rmi.server.Operation("java.lang.String getTypeName()"),
	new java.rmi.server.Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])"),
	new java.rmi.server.Operation("void setMigrationRate(long)"),
	new java.rmi.server.Operation("void startMigration(java.lang.String, com.sun.videobeans.util.Time, com.sun.videobeans.util.Time, java.lang.String, boolean)"),
	new java.rmi.server.Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)"),
	new java.rmi.server.Operation("void waitTilFinished()")
    };
    
    /**
     * Fingerprint of the remote interface that a calling stub must send; dispatch rejects any call
     * whose hash differs, so a stub built against a different method set fails at once instead of
     * being routed by number.
     */
    private static final long interfaceHash = -2553043600404858831L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot reorder or replace entries of the shared static table that
	// defines the numbering.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /**
     * Invoked by the RMI runtime once per incoming call; exceptions thrown by the server method
     * are not caught here and propagate out of dispatch, while stream failures are wrapped as
     * UnmarshalException when reading arguments and MarshalException when writing the return.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	// The cast fails with ClassCastException if the runtime hands over an object of another class.
	com.sun.broadcaster.vssmproxy.MigratorProxyImpl server = (com.sun.broadcaster.vssmproxy.MigratorProxyImpl) obj;
	
	switch (opnum) {
	  case 0:	{ // abort()
		// Methods without parameters release the input stream before running, since nothing is
		// read from it.
		call.releaseInputStream();
		server.abort();
		try {
		    // Passing true marks a normal return; for void methods nothing more is written after
		    // it.
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);		
		}
	    }
	    return;
	    
	  case 1:	{ // close()
		call.releaseInputStream();
		server.close();
		try {
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);		
		}
	    }
	    return;
	    
	  case 2:	{ // examineResult()
		call.releaseInputStream();
		server.examineResult();
		try {
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);		
		}
	    }
	    return;
	    
	  case 3:	{ // getAliasName()
		call.releaseInputStream();
		// The returned String, which may be null, is written with writeObject, so a null result is
		// sent as a null reference.
		java.lang.String $result = server.getAliasName();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    return;
	    
	  case 4:	{ // getFactoryURL()
		call.releaseInputStream();
		java.lang.String $result = server.getFactoryURL();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    return;
	    
	  case 5:	{ // getName()
		call.releaseInputStream();
		java.lang.String $result = server.getName();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    return;
	    
	  case 6:	{ // getType()
		call.releaseInputStream();
		java.lang.String $result = server.getType();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    return;
	    
	  case 7:	{ // getTypeName()
		call.releaseInputStream();
		java.lang.String $result = server.getTypeName();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
	    }
	    return;
	    
	  case 8:	{ // registerEventChannel(com.sun.videobeans.event.Channel, int[])
		com.sun.videobeans.event.Channel $param_Channel_1;
		int[] $param_arrayOf_int_2;
		try {
		    // Arguments must be read in the same order the stub wrote them: the channel first,
		    // then the int array.
		    java.io.ObjectInput in = call.getInputStream();
		    $param_Channel_1 = (com.sun.videobeans.event.Channel) in.readObject();
		    $param_arrayOf_int_2 = (int[]) in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    // Releasing in finally frees the stream whether reading succeeded or threw, and always
		    // before the server method runs.
		    call.releaseInputStream();
		}
		server.registerEventChannel($param_Channel_1, $param_arrayOf_int_2);
		try {
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);		
		}
	    }
	    return;
	    
	  case 9:	{ // setMigrationRate(long)
		long $param_long_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // A primitive long is read with readLong, which cannot throw ClassNotFoundException,
		    // so only IOException is caught.
		    $param_long_1 = in.readLong();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		server.setMigrationRate($param_long_1);
		try {
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);		
		}
	    }
	    return;
	    
	  case 10:	{ // startMigration(java.lang.String, com.sun.videobeans.util.Time, com.sun.videobeans.util.Time, java.lang.String, boolean)
		java.lang.String $param_String_1;
		com.sun.videobeans.util.Time $param_Time_2;
		com.sun.videobeans.util.Time $param_Time_3;
		java.lang.String $param_String_4;
		boolean $param_boolean_5;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_Time_2 = (com.sun.videobeans.util.Time) in.readObject();
		    $param_Time_3 = (com.sun.videobeans.util.Time) in.readObject();
		    $param_String_4 = (java.lang.String) in.readObject();
		    // The fifth argument, a boolean, is read as a primitive after the four objects.
		    $param_boolean_5 = in.readBoolean();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		server.startMigration($param_String_1, $param_Time_2, $param_Time_3, $param_String_4, $param_boolean_5);
		try {
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);		
		}
	    }
	    return;
	    
	  case 11:	{ // unregisterEventChannel(com.sun.videobeans.event.Channel)
		com.sun.videobeans.event.Channel $param_Channel_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_Channel_1 = (com.sun.videobeans.event.Channel) in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    call.releaseInputStream();
		}
		server.unregisterEventChannel($param_Channel_1);
		try {
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);		
		}
	    }
	    return;
	    
	  case 12:	{ // waitTilFinished()
		call.releaseInputStream();
		server.waitTilFinished();
		try {
		    call.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);		
		}
	    }
	    return;
	    
	  default:
	    // An operation number outside 0 to 12 has no case and is reported as an unmarshalling
	    // failure.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
