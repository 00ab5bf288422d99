/*
 * Serves remote calls for a PlayerProxyImpl under the Java RMI skeleton protocol. Each call
 * arrives with an operation number and an interface hash. dispatch checks the hash and casts the
 * target, then reads that operation's arguments from the call's input stream. It invokes the
 * matching server method and writes any return value to the result stream. The operations table
 * and the switch share one numbering, sorted by method name, so index n in the table and case n in
 * dispatch name the same method.
 */
package com.sun.broadcaster.vssmproxy;

/**
 * Supplies the two members of the java.rmi.server.Skeleton contract, getOperations and dispatch.
 * There are no instance fields: the only data are the two static final fields, so every instance
 * behaves identically and keeps nothing between calls.
 */
public final class PlayerProxyImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Holds the signature of each operation, indexed by operation number: entry 0 is close and
     * entry 44 is waitTilFinished, matching case 0 and case 44 in dispatch. Inserting or
     * reordering an entry shifts every later number, so the switch cases and the caller's
     * numbering would have to shift the same way. dispatch never reads this array; it is reached
     * only through getOperations.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void close()"),
	new java.rmi.server.Operation("void examineResult()"),
	new java.rmi.server.Operation("java.lang.String getAliasName()"),
	new java.rmi.server.Operation("com.sun.broadcaster.vssmbeans.AudioFormat getDefaultAudioFormat()"),
	new java.rmi.server.Operation("float getDefaultAudioLevel()"),
	new java.rmi.server.Operation("java.lang.String getDefaultAudioMezzanine()"),
	new java.rmi.server.Operation("java.lang.String getDefaultStreamType()"),
	new java.rmi.server.Operation("com.sun.broadcaster.vssmbeans.TimecodeFormat getDefaultTimecodeFormat()"),
	new java.rmi.server.Operation("com.sun.broadcaster.vssmbeans.VideoFormat getDefaultVideoFormat()"),
	new java.rmi.server.Operation("java.lang.String getDefaultVideoMezzanine()"),
	new java.rmi.server.Operation("java.lang.String getFactoryURL()"),
	new java.rmi.server.Operation("com.sun.broadcaster.vssmbeans.LatencyInfo getLatencyInfo(java.lang.String, long, boolean)"),
	new java.rmi.server.Operation("com.sun.broadcaster.vssmbeans.VideoFileSegment getList()[]"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("com.sun.videobeans.beans.MonitorableState getStatus()"),
	new java.rmi.server.Operation("java.lang.String getSupportedStreamTypes()[]"),
	new java.rmi.server.Operation("java.lang.String getSyncDeviceTTY()"),
	new java.rmi.server.Operation("java.lang.String getType()"),
	new java.rmi.server.Operation("java.lang.String getTypeName()"),
	new java.rmi.server.Operation("void jog(com.sun.videobeans.util.Time)"),
	new java.rmi.server.Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])"),
	new java.rmi.server.Operation("com.sun.broadcaster.vssmbeans.VideoFileSegment removeLast()"),
	new java.rmi.server.Operation("void setDefaultAudioFormat(com.sun.broadcaster.vssmbeans.AudioFormat)"),
	new java.rmi.server.Operation("void setDefaultAudioLevel(float)"),
	new java.rmi.server.Operation("void setDefaultAudioMezzanine(java.lang.String)"),
	new java.rmi.server.Operation("void setDefaultStreamType(java.lang.String)"),
	new java.rmi.server.Operation("void setDefaultTimecodeFormat(com.sun.broadcaster.vssmbeans.TimecodeFormat)"),
	new java.rmi.server.Operation("void setDefaultVideoFormat(com.sun.broadcaster.vssmbeans.VideoFormat)"),
	new java.rmi.server.Operation("void setDefaultVideoMezzanine(java.lang.String)"),
	new java.rmi.server.Operation("void setFrameAccuracy(boolean)"),
	new java.rmi.server.Operation("void setOutputAudioFormat(com.sun.broadcaster.vssmbeans.AudioFormat)"),
	new java.rmi.server.Operation("void setOutputAudioLevel(float)"),
	new java.rmi.server.Operation("void setOutputTimecodeFormat(com.sun.broadcaster.vssmbeans.TimecodeFormat)"),
	new java.rmi.server.Operation("void setOutputVideoFormat(com.sun.broadcaster.vssmbeans.VideoFormat)"),
	new java.rmi.server.Operation("void setSpeed(float)"),
	new java.rmi.server.Operation("void setStreamType(java.lang.String)"),
	new java.rmi.server.Operation("void setSyncDeviceTTY(java.lang.String)"),
	new java.rmi.server.Operation("int stage(java.lang.String, com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)"),
	new java.rmi.server.Operation("void startPrerollAt(com.sun.videobeans.util.Time, long, boolean)"),
	new java.rmi.server.Operation("void startStreamAt(com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)"),
	new java.rmi.server.Operation("void startVariableStreamAt(com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)"),
	new java.rmi.server.Operation("void stopAt(com.sun.videobeans.util.Time)"),
	new java.rmi.server.Operation("void streamNextAt(com.sun.videobeans.util.Time)"),
	new java.rmi.server.Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)"),
	new java.rmi.server.Operation("void waitTilFinished()")
    };
    
    /**
     * Holds the value dispatch expects in its hash argument. A caller that sends any other value
     * is rejected before any argument is read, so this constant and the value on the calling side
     * must change together whenever the set of operations changes.
     */
    private static final long interfaceHash = 7127365421544089654L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so a caller cannot replace entries in the shared static table. The clone is
	// shallow, so the Operation objects themselves are the same ones the table holds.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /**
     * Runs one remote call. obj is the target object, call carries the argument and result
     * streams, opnum picks the operation by its index in the operations table, and hash names the
     * interface the caller expects. Reading failures become UnmarshalException and writing
     * failures become MarshalException. Anything a PlayerProxyImpl method throws leaves this
     * method unchanged, which the declared throws Exception permits without any case catching it.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// The hash check comes first. On a mismatch the SkeletonMismatchException is thrown before the
	// cast, any stream read or any server method runs.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	// Throws ClassCastException if obj is not a PlayerProxyImpl. Because this runs before the
	// switch, a wrong target fails here even when opnum is also invalid.
	PlayerProxyImpl server = (PlayerProxyImpl) obj;
	// Every case keeps the same order: read any arguments, release the input stream, call the
	// server method, then open the result stream with true and write the return value if there is
	// one. The result stream is opened only after the server method returns, so an exception from
	// that method never produces a success reply.
	switch (opnum) {
	case 0: // close()
	{
	    // Operations with no parameters have nothing to read, so the input stream is released at
	    // once, before the server method runs.
	    call.releaseInputStream();
	    server.close();
	    try {
		// For a void method the success result stream is still opened, because opening it is what
		// sends the normal-return reply. The out variable is never written to.
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		// The server method has already run here. A failure at this point is reported as a
		// marshalling error even though the method's effects have already taken place.
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 1: // examineResult()
	{
	    call.releaseInputStream();
	    // examineResult returns nothing. Any exception it raises leaves dispatch before the result
	    // stream is opened, so the caller gets no success reply.
	    server.examineResult();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 2: // getAliasName()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getAliasName();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// A null result is passed to writeObject unchanged; the object stream encodes null, so the
		// caller reads back null.
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 3: // getDefaultAudioFormat()
	{
	    call.releaseInputStream();
	    // The AudioFormat goes out through writeObject, so that class's serialization decides what
	    // reaches the caller. A value that cannot be serialized makes writeObject throw an
	    // IOException, which the handler below reports as MarshalException.
	    com.sun.broadcaster.vssmbeans.AudioFormat $result = server.getDefaultAudioFormat();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 4: // getDefaultAudioLevel()
	{
	    call.releaseInputStream();
	    float $result = server.getDefaultAudioLevel();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// A primitive float is written with writeFloat rather than as a boxed object. The reading
		// side must use readFloat at the same position; reading it as an object would misread the
		// reply.
		out.writeFloat($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 5: // getDefaultAudioMezzanine()
	{
	    call.releaseInputStream();
	    // This case has the same shape as the other no-argument String getters, cases 2, 6, 9, 10,
	    // 13, 16, 17 and 18: release, call, then write one object.
	    java.lang.String $result = server.getDefaultAudioMezzanine();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 6: // getDefaultStreamType()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getDefaultStreamType();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 7: // getDefaultTimecodeFormat()
	{
	    call.releaseInputStream();
	    com.sun.broadcaster.vssmbeans.TimecodeFormat $result = server.getDefaultTimecodeFormat();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 8: // getDefaultVideoFormat()
	{
	    call.releaseInputStream();
	    com.sun.broadcaster.vssmbeans.VideoFormat $result = server.getDefaultVideoFormat();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 9: // getDefaultVideoMezzanine()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getDefaultVideoMezzanine();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 10: // getFactoryURL()
	{
	    call.releaseInputStream();
	    // The returned string is written exactly as the server gave it; nothing here checks its
	    // form or whether it is empty.
	    java.lang.String $result = server.getFactoryURL();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 11: // getLatencyInfo(java.lang.String, long, boolean)
	{
	    // The three argument locals are declared outside the try so they are definitely assigned
	    // after it. Every path that leaves the try with one unassigned throws instead of reaching
	    // the server call.
	    java.lang.String $param_String_1;
	    long $param_long_2;
	    boolean $param_boolean_3;
	    try {
		// Arguments are read in declared order, String then long then boolean. The calling side
		// must write them in exactly that order with writeObject, writeLong and writeBoolean. For
		// example, a string s, the long 5000 and true are read back as s, 5000 and true; a swapped
		// order would shift every later read.
		java.io.ObjectInput in = call.getInputStream();
		// The cast to String throws ClassCastException if the stream holds another type. Neither
		// handler below catches that, so it leaves dispatch directly rather than as
		// UnmarshalException.
		$param_String_1 = (java.lang.String) in.readObject();
		$param_long_2 = in.readLong();
		$param_boolean_3 = in.readBoolean();
	    } catch (java.io.IOException ex) {
		// Stream failures and unknown classes both become UnmarshalException with the original
		// exception as cause. In either case the server method is never called.
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		// The finally releases the input stream whether reading succeeded or threw, so the stream
		// is released once on every path through this case.
		call.releaseInputStream();
	    }
	    // The server call runs only after the input is released, so all three arguments are fully
	    // read before getLatencyInfo sees them.
	    com.sun.broadcaster.vssmbeans.LatencyInfo $result = server.getLatencyInfo($param_String_1, $param_long_2, $param_boolean_3);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 12: // getList()
	{
	    call.releaseInputStream();
	    // The whole VideoFileSegment array is written as one object, its elements serialized along
	    // with it. A null array arrives as null and an empty array arrives with length zero.
	    com.sun.broadcaster.vssmbeans.VideoFileSegment[] $result = server.getList();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 13: // getName()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getName();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 14: // getStatus()
	{
	    call.releaseInputStream();
	    // The MonitorableState is serialized at the moment writeObject runs, so the caller
	    // receives the object's contents as they stood at that point.
	    com.sun.videobeans.beans.MonitorableState $result = server.getStatus();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 15: // getSupportedStreamTypes()
	{
	    call.releaseInputStream();
	    // The String array travels as one object, like the VideoFileSegment array in case 12;
	    // there is no element-by-element writing.
	    java.lang.String[] $result = server.getSupportedStreamTypes();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 16: // getSyncDeviceTTY()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getSyncDeviceTTY();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 17: // getType()
	{
	    call.releaseInputStream();
	    // getType and getTypeName are separate operations, numbers 17 and 18, each with its own
	    // table entry and case. The number alone decides which server method runs.
	    java.lang.String $result = server.getType();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 18: // getTypeName()
	{
	    call.releaseInputStream();
	    java.lang.String $result = server.getTypeName();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 19: // jog(com.sun.videobeans.util.Time)
	{
	    com.sun.videobeans.util.Time $param_Time_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// The Time argument is passed to jog exactly as read. A null sent by the caller reaches
		// the server method as null; nothing here checks it.
		$param_Time_1 = (com.sun.videobeans.util.Time) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.jog($param_Time_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 20: // registerEventChannel(com.sun.videobeans.event.Channel, int[])
	{
	    com.sun.videobeans.event.Channel $param_Channel_1;
	    int[] $param_arrayOf_int_2;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// Both arguments travel as objects, the int array included, because arrays have no
		// primitive read method. The order is Channel first, then the array.
		$param_Channel_1 = (com.sun.videobeans.event.Channel) in.readObject();
		$param_arrayOf_int_2 = (int[]) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The int array is passed on as read, whether it is null, empty or holds duplicates;
	    // nothing here inspects its contents.
	    server.registerEventChannel($param_Channel_1, $param_arrayOf_int_2);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 21: // removeLast()
	{
	    call.releaseInputStream();
	    // removeLast takes no arguments but returns one VideoFileSegment, which is written like
	    // any other object and may be null.
	    com.sun.broadcaster.vssmbeans.VideoFileSegment $result = server.removeLast();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 22: // setDefaultAudioFormat(com.sun.broadcaster.vssmbeans.AudioFormat)
	{
	    com.sun.broadcaster.vssmbeans.AudioFormat $param_AudioFormat_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_AudioFormat_1 = (com.sun.broadcaster.vssmbeans.AudioFormat) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The empty success reply is sent only after setDefaultAudioFormat returns, so the
	    // caller's call completes only once the server method has finished.
	    server.setDefaultAudioFormat($param_AudioFormat_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 23: // setDefaultAudioLevel(float)
	{
	    float $param_float_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// readFloat cannot throw ClassNotFoundException, so a primitive parameter needs only the
		// IOException handler, unlike the object-reading cases.
		$param_float_1 = in.readFloat();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDefaultAudioLevel($param_float_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 24: // setDefaultAudioMezzanine(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The String is handed over unchecked; an empty or null value reaches
	    // setDefaultAudioMezzanine as sent.
	    server.setDefaultAudioMezzanine($param_String_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 25: // setDefaultStreamType(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // This case shares its read pattern with cases 24, 28, 35 and 36: one String via
	    // readObject, then a void call and an empty success reply.
	    server.setDefaultStreamType($param_String_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 26: // setDefaultTimecodeFormat(com.sun.broadcaster.vssmbeans.TimecodeFormat)
	{
	    com.sun.broadcaster.vssmbeans.TimecodeFormat $param_TimecodeFormat_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_TimecodeFormat_1 = (com.sun.broadcaster.vssmbeans.TimecodeFormat) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDefaultTimecodeFormat($param_TimecodeFormat_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 27: // setDefaultVideoFormat(com.sun.broadcaster.vssmbeans.VideoFormat)
	{
	    com.sun.broadcaster.vssmbeans.VideoFormat $param_VideoFormat_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_VideoFormat_1 = (com.sun.broadcaster.vssmbeans.VideoFormat) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDefaultVideoFormat($param_VideoFormat_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 28: // setDefaultVideoMezzanine(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDefaultVideoMezzanine($param_String_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 29: // setFrameAccuracy(boolean)
	{
	    boolean $param_boolean_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// readBoolean reads one byte from the stream. As in the float cases, only IOException is
		// handled.
		$param_boolean_1 = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setFrameAccuracy($param_boolean_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 30: // setOutputAudioFormat(com.sun.broadcaster.vssmbeans.AudioFormat)
	{
	    com.sun.broadcaster.vssmbeans.AudioFormat $param_AudioFormat_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_AudioFormat_1 = (com.sun.broadcaster.vssmbeans.AudioFormat) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setOutputAudioFormat($param_AudioFormat_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 31: // setOutputAudioLevel(float)
	{
	    float $param_float_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_float_1 = in.readFloat();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The float level is passed through unchecked. Any range rule, such as a floor or ceiling,
	    // is left to setOutputAudioLevel.
	    server.setOutputAudioLevel($param_float_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 32: // setOutputTimecodeFormat(com.sun.broadcaster.vssmbeans.TimecodeFormat)
	{
	    com.sun.broadcaster.vssmbeans.TimecodeFormat $param_TimecodeFormat_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_TimecodeFormat_1 = (com.sun.broadcaster.vssmbeans.TimecodeFormat) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setOutputTimecodeFormat($param_TimecodeFormat_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 33: // setOutputVideoFormat(com.sun.broadcaster.vssmbeans.VideoFormat)
	{
	    com.sun.broadcaster.vssmbeans.VideoFormat $param_VideoFormat_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_VideoFormat_1 = (com.sun.broadcaster.vssmbeans.VideoFormat) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setOutputVideoFormat($param_VideoFormat_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 34: // setSpeed(float)
	{
	    float $param_float_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_float_1 = in.readFloat();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The speed goes to the server exactly as read. Zero, negative, NaN or infinite values are
	    // not filtered here.
	    server.setSpeed($param_float_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 35: // setStreamType(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setStreamType($param_String_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 36: // setSyncDeviceTTY(java.lang.String)
	{
	    java.lang.String $param_String_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setSyncDeviceTTY($param_String_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 37: // stage(java.lang.String, com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)
	{
	    java.lang.String $param_String_1;
	    com.sun.videobeans.util.Time $param_Time_2;
	    com.sun.videobeans.util.Time $param_Time_3;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// stage reads a String and then two Time values, in that order. Both Time values have the
		// same type, so a caller that swapped them would not be detected here.
		$param_String_1 = (java.lang.String) in.readObject();
		$param_Time_2 = (com.sun.videobeans.util.Time) in.readObject();
		$param_Time_3 = (com.sun.videobeans.util.Time) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    int $result = server.stage($param_String_1, $param_Time_2, $param_Time_3);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// The int result is written with writeInt as four bytes and must be read with readInt at
		// the matching position.
		out.writeInt($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 38: // startPrerollAt(com.sun.videobeans.util.Time, long, boolean)
	{
	    com.sun.videobeans.util.Time $param_Time_1;
	    long $param_long_2;
	    boolean $param_boolean_3;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// This case has the same layout as getLatencyInfo except that a Time comes first: Time,
		// long and boolean are read in that order, so the long and boolean must follow the object
		// on the calling side.
		$param_Time_1 = (com.sun.videobeans.util.Time) in.readObject();
		$param_long_2 = in.readLong();
		$param_boolean_3 = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.startPrerollAt($param_Time_1, $param_long_2, $param_boolean_3);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 39: // startStreamAt(com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)
	{
	    com.sun.videobeans.util.Time $param_Time_1;
	    com.sun.videobeans.util.Time $param_Time_2;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_Time_1 = (com.sun.videobeans.util.Time) in.readObject();
		$param_Time_2 = (com.sun.videobeans.util.Time) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // Both Time arguments are forwarded in the order read. The first value read becomes the
	    // first parameter of startStreamAt.
	    server.startStreamAt($param_Time_1, $param_Time_2);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 40: // startVariableStreamAt(com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)
	{
	    com.sun.videobeans.util.Time $param_Time_1;
	    com.sun.videobeans.util.Time $param_Time_2;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// This reads the same two Time arguments as startStreamAt but is a separate operation, 40
		// rather than 39. Only the operation number distinguishes the two calls.
		$param_Time_1 = (com.sun.videobeans.util.Time) in.readObject();
		$param_Time_2 = (com.sun.videobeans.util.Time) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.startVariableStreamAt($param_Time_1, $param_Time_2);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 41: // stopAt(com.sun.videobeans.util.Time)
	{
	    com.sun.videobeans.util.Time $param_Time_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_Time_1 = (com.sun.videobeans.util.Time) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // stopAt gets the single Time as read. Whatever stopAt throws propagates before any reply
	    // is written.
	    server.stopAt($param_Time_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 42: // streamNextAt(com.sun.videobeans.util.Time)
	{
	    com.sun.videobeans.util.Time $param_Time_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_Time_1 = (com.sun.videobeans.util.Time) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // As with stopAt, one Time is read and forwarded, and the empty success reply follows only
	    // after the server method returns.
	    server.streamNextAt($param_Time_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 43: // unregisterEventChannel(com.sun.videobeans.event.Channel)
	{
	    com.sun.videobeans.event.Channel $param_Channel_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// Only the Channel is read here, unlike registerEventChannel, which also reads an int
		// array after it.
		$param_Channel_1 = (com.sun.videobeans.event.Channel) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.unregisterEventChannel($param_Channel_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 44: // waitTilFinished()
	{
	    call.releaseInputStream();
	    // The reply is sent only after waitTilFinished returns, so the remote caller's call lasts
	    // at least as long as this method runs.
	    server.waitTilFinished();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	// Any opnum outside 0 to 44, such as 45 or -1, lands here after the hash check and cast have
	// passed. No argument is read and no server method runs.
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
	
    }
    
}
