/*
 * Turns incoming remote calls into local calls on a ContentLibProxyImpl. The RMI runtime hands
 * dispatch a call, an operation number and an interface hash. After checking the hash, dispatch
 * picks a case by operation number, reads the arguments from the call's input stream and releases
 * it. It then invokes the matching server method, opens the result stream and writes any return
 * value. The operation number is the position in the operations table, which lists the twenty
 * methods in alphabetical order, so the table and the switch cases must keep the same order.
 */
package com.sun.broadcaster.vssmproxy;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.SkeletonMismatchException;

public final class ContentLibProxyImpl_Skel implements java.rmi.server.Skeleton {
    /**
     * Each entry's index is the opnum that dispatch switches on. For example, entry 3 is
     * enumMediaContents returning a MediaContent array, and entry 19 is waitTilFinished. Inserting
     * or reordering an entry shifts the number of every later method, and the switch below would
     * then call the wrong server method.
     */
    private static final Operation[] operations = {
	new Operation("void close()"),
	new Operation("void createMediaContent(java.lang.String, long)"),
	new Operation("void deleteMediaContent(java.lang.String)"),
	new Operation("com.sun.broadcaster.vssmbeans.MediaContent enumMediaContents()[]"),
	new Operation("void examineResult()"),
	new Operation("java.lang.String getAliasName()"),
	new Operation("java.lang.String getFactoryURL()"),
	new Operation("com.sun.broadcaster.vssmbeans.ContentLibID getInfo()"),
	new Operation("long getMaxRate()"),
	new Operation("com.sun.broadcaster.vssmbeans.MediaContent getMediaContent(java.lang.String)"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.String getType()"),
	new Operation("java.lang.String getTypeName()"),
	new Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])"),
	new Operation("void renameMediaContent(java.lang.String, java.lang.String)"),
	new Operation("void resizeMediaContent(java.lang.String, long)"),
	new Operation("void setMediaContentInfo(java.lang.String, java.lang.String, long, com.sun.videobeans.util.Time)"),
	new Operation("void startOMDGeneration(java.lang.String, long, com.sun.broadcaster.vssmbeans.MetadataLevel)"),
	new Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)"),
	new Operation("void waitTilFinished()")
    };
    
    /**
     * Compared with the hash each incoming call carries. A caller built against a different method
     * list is rejected here, instead of having its opnum land on an unrelated case.
     */
    private static final long interfaceHash = -6833962563418339383L;
    
    /**
     * Returns a copy, so a caller that changes the returned array cannot change the shared static
     * table.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    /**
     * The opnum selects the case and the hash must equal interfaceHash. Any exception thrown by
     * the server method is not caught here; it leaves dispatch before a result stream is opened.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// The check comes before the cast and before any stream is touched, so a mismatched call reads
	// nothing and invokes nothing.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");
	
	// Throws ClassCastException if the exported object is not a ContentLibProxyImpl; the cases
	// below rely on this type.
	ContentLibProxyImpl server = (ContentLibProxyImpl) remote;
	switch (opnum) {
	// Methods without parameters release the input stream at once, because there is nothing to
	// read before the server call.
	case 0:
	    {
		// close()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.close()
		call.releaseInputStream();
		server.close();
		try {
		    // Passing true marks a normal return. A void method writes nothing further, so opening
		    // the stream is the whole reply.
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	// Arguments are read in the order the caller wrote them. Here that is the String through
	// readObject, then the long through readLong, because a primitive is written raw and not as an
	// object.
	case 1:
	    {
		// createMediaContent(java.lang.String, long)
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.createMediaContent(java.lang.String, long)
		java.lang.String $param_String_1;
		long $param_long_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_long_2 = in.readLong();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    // Runs whether reading succeeded or not, so the input side is finished before the
		    // server method runs or the exception leaves.
		    call.releaseInputStream();
		}
		server.createMediaContent($param_String_1, $param_long_2);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 2:
	    {
		// deleteMediaContent(java.lang.String)
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.deleteMediaContent(java.lang.String)
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.deleteMediaContent($param_String_1);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 3:
	    {
		// enumMediaContents()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.enumMediaContents()
		call.releaseInputStream();
		// The server result is obtained before the result stream is opened. If enumMediaContents
		// throws, no reply data has been written yet. The whole array is written below as one
		// object.
		com.sun.broadcaster.vssmbeans.MediaContent[] $result =
		    server.enumMediaContents();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 4:
	    {
		// examineResult()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.examineResult()
		call.releaseInputStream();
		server.examineResult();
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 5:
	    {
		// getAliasName()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.getAliasName()
		call.releaseInputStream();
		// String results are written with writeObject, so a null return travels back as null.
		java.lang.String $result = server.getAliasName();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 6:
	    {
		// getFactoryURL()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.getFactoryURL()
		call.releaseInputStream();
		java.lang.String $result = server.getFactoryURL();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 7:
	    {
		// getInfo()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.getInfo()
		call.releaseInputStream();
		com.sun.broadcaster.vssmbeans.ContentLibID $result =
		    server.getInfo();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 8:
	    {
		// getMaxRate()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.getMaxRate()
		call.releaseInputStream();
		// A long result is written with writeLong and not writeObject, so the reader must use
		// readLong to match.
		long $result = server.getMaxRate();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeLong($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 9:
	    {
		// getMediaContent(java.lang.String)
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.getMediaContent(java.lang.String)
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// The result is written with writeObject, so whatever getMediaContent returns, null
		// included, is passed to the caller unchanged.
		com.sun.broadcaster.vssmbeans.MediaContent $result =
		    server.getMediaContent($param_String_1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 10:
	    {
		// getName()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.getName()
		call.releaseInputStream();
		java.lang.String $result = server.getName();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 11:
	    {
		// getType()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.getType()
		call.releaseInputStream();
		java.lang.String $result = server.getType();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 12:
	    {
		// getTypeName()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.getTypeName()
		call.releaseInputStream();
		java.lang.String $result = server.getTypeName();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	// The int array is read as a single object and cast. A stream object of the wrong type throws
	// ClassCastException, which the catch clauses below do not turn into UnmarshalException.
	case 13:
	    {
		// registerEventChannel(com.sun.videobeans.event.Channel, int[])
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.registerEventChannel(com.sun.videobeans.event.Channel, int[])
		com.sun.videobeans.event.Channel $param_Channel_1;
		int[] $param_arrayOf_int_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_Channel_1 = (com.sun.videobeans.event.Channel) in.readObject();
		    $param_arrayOf_int_2 = (int[]) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		// Both arguments reach the server only after the input stream has been released in the
		// finally block above.
		server.registerEventChannel($param_Channel_1,
					    $param_arrayOf_int_2);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 14:
	    {
		// renameMediaContent(java.lang.String, java.lang.String)
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.renameMediaContent(java.lang.String, java.lang.String)
		java.lang.String $param_String_1;
		java.lang.String $param_String_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // Two Strings arrive in a fixed order. The first read becomes the first server
		    // argument and the second read the second, so swapping these reads would swap the
		    // names passed to renameMediaContent.
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.renameMediaContent($param_String_1, $param_String_2);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 15:
	    {
		// resizeMediaContent(java.lang.String, long)
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.resizeMediaContent(java.lang.String, long)
		java.lang.String $param_String_1;
		long $param_long_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    // Same wire layout as createMediaContent, a String followed by a raw long, but it is
		    // dispatched to resizeMediaContent under opnum 15.
		    $param_long_2 = in.readLong();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.resizeMediaContent($param_String_1, $param_long_2);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	// Four values arrive in this exact order: String, String, raw long, then a Time object. A
	// mismatch with the writer's order corrupts every later read.
	case 16:
	    {
		// setMediaContentInfo(java.lang.String, java.lang.String, long, com.sun.videobeans.util.Time)
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.setMediaContentInfo(java.lang.String, java.lang.String, long, com.sun.videobeans.util.Time)
		java.lang.String $param_String_1;
		java.lang.String $param_String_2;
		long $param_long_3;
		com.sun.videobeans.util.Time $param_Time_4;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    $param_long_3 = in.readLong();
		    // Time must be serializable and loadable here; otherwise one of the catch clauses
		    // below reports an UnmarshalException.
		    $param_Time_4 = (com.sun.videobeans.util.Time) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.setMediaContentInfo($param_String_1,
					   $param_String_2,
					   $param_long_3,
					   $param_Time_4);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	// The MetadataLevel argument is read as a serialized object after the raw long, matching its
	// position in the signature.
	case 17:
	    {
		// startOMDGeneration(java.lang.String, long, com.sun.broadcaster.vssmbeans.MetadataLevel)
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.startOMDGeneration(java.lang.String, long, com.sun.broadcaster.vssmbeans.MetadataLevel)
		java.lang.String $param_String_1;
		long $param_long_2;
		com.sun.broadcaster.vssmbeans.MetadataLevel $param_MetadataLevel_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_long_2 = in.readLong();
		    $param_MetadataLevel_3 = (com.sun.broadcaster.vssmbeans.MetadataLevel) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.startOMDGeneration($param_String_1,
					  $param_long_2,
					  $param_MetadataLevel_3);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 18:
	    {
		// unregisterEventChannel(com.sun.videobeans.event.Channel)
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.unregisterEventChannel(com.sun.videobeans.event.Channel)
		com.sun.videobeans.event.Channel $param_Channel_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The channel is read back as an object and handed to unregisterEventChannel. Whether
		    // it matches an earlier registerEventChannel argument is decided by the server method.
		    $param_Channel_1 = (com.sun.videobeans.event.Channel) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling " +
							  "arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		server.unregisterEventChannel($param_Channel_1);
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	case 19:
	    {
		// waitTilFinished()
		// com.sun.broadcaster.vssmproxy.ContentLibProxyImpl.waitTilFinished()
		call.releaseInputStream();
		server.waitTilFinished();
		try {
		    call.getResultStream(true);
		    return;
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling " +
							"return", e);
		}
		
	    }
	// Any opnum outside 0 to 19 ends here without calling the server.
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
}
