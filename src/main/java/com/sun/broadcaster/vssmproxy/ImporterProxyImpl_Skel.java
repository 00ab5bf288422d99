/*
 * Server-side RMI skeleton for ImporterProxyImpl, the object that the factory's createBean
 * returns. dispatch checks the interface hash, casts the target to ImporterProxyImpl and uses the
 * operation number, an index into the thirteen-entry operations table, to choose the method.
 * Arguments are read from the call's input stream in parameter order, the stream is released, the
 * proxy method runs, and the reply is opened with getResultStream(true). Only the five String
 * getters write a value back.
 */
package com.sun.broadcaster.vssmproxy;

public final class ImporterProxyImpl_Skel
    implements	java.rmi.server.Skeleton {
    
    /**
     * Each entry's index is its operation number, and switch case n handles operations[n]. The two
     * must stay aligned when entries change.
     */
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[13];
    
    static {
        operations[0] = new java.rmi.server.Operation("void abort()");
        operations[1] = new java.rmi.server.Operation("void close()");
        operations[2] = new java.rmi.server.Operation("void examineResult()");
        operations[3] = new java.rmi.server.Operation("java.lang.String getAliasName()");
        operations[4] = new java.rmi.server.Operation("java.lang.String getFactoryURL()");
        operations[5] = new java.rmi.server.Operation("java.lang.String getName()");
        operations[6] = new java.rmi.server.Operation("java.lang.String getType()");
        operations[7] = new java.rmi.server.Operation("java.lang.String getTypeName()");
        operations[8] = new java.rmi.server.Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])");
        operations[9] = new java.rmi.server.Operation("void setImportRate(long)");
        operations[10] = new java.rmi.server.Operation("void startImporting(java.lang.String, java.lang.String, long, boolean)");
        operations[11] = new java.rmi.server.Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)");
        operations[12] = new java.rmi.server.Operation("void waitTilFinished()");
    };
    
    /**
     * This value differs from the factory skeleton's hash, so calls made for the factory interface
     * are rejected here instead of being run against the proxy.
     */
    private static final long interfaceHash = -1330236044087998326L;
    
    public java.rmi.server.Operation[] getOperations() {
        // The method hands out a copy, so the shared static table cannot be altered through it.
        return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(
                         java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum,
                         long hash)
    throws java.lang.Exception
    {
        // The hash is checked before anything else, so a mismatched caller never has its arguments
        // read.
        if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        
        // The cast requires the target to be an ImporterProxyImpl; any other object throws
        // ClassCastException.
        com.sun.broadcaster.vssmproxy.ImporterProxyImpl server = (com.sun.broadcaster.vssmproxy.ImporterProxyImpl) obj;
        switch (opnum) {
            
            // abort()
            case 0:
            {
		call.releaseInputStream();
                
                // abort, close and examineResult, cases 0 to 2, are void and take no arguments.
                // Their reply carries only the normal-return header.
                server.abort();
                try {
		    // Write result.
		    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // close()
            case 1:
            {
                call.releaseInputStream();
                
                server.close();
                try {
                    // Write result.
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // examineResult()
            case 2:
            {
                call.releaseInputStream();

                server.examineResult();
                try {
                    // Write result.
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                }
                break;
            }
            
            // getAliasName()
            case 3:
            {
		call.releaseInputStream();
                
                // Cases 3 to 7 share one shape: release the input stream, call a String getter,
                // and write its result with writeObject.
                String $result_1 = server.getAliasName();
                try {
                    // Write result.
                    call.getResultStream(true).writeObject($result_1);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // getFactoryURL()
            case 4:
            {
                call.releaseInputStream();
                
                // The factory URL string is written as returned, with null passed through as null.
                String $result_2 = server.getFactoryURL();
                try {
                    // Write result.
                    call.getResultStream(true).writeObject($result_2);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // getName()
            case 5:
            {
		call.releaseInputStream();
                
                String $result_3 = server.getName();
                try {
                    // Write result.
                    call.getResultStream(true).writeObject($result_3);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // getType()
            case 6:
            {
		call.releaseInputStream();
                
                String $result_4 = server.getType();
                try {
                    // Write result.
                    call.getResultStream(true).writeObject($result_4);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // getTypeName()
            case 7:
            {
		call.releaseInputStream();
                
                String $result_5 = server.getTypeName();
                try {
                    // Write result.
                    call.getResultStream(true).writeObject($result_5);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // registerEventChannel(Channel, int[])
            case 8:
            {
                com.sun.videobeans.event.Channel $param_vssmChannel_1;
                int[]                            $param_indices_2;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    $param_vssmChannel_1 = (com.sun.videobeans.event.Channel) in.readObject();
                    // The indices arrive as one serialized int array. They are read with
                    // readObject and cast, and are not read element by element.
                    $param_indices_2 = (int[]) in.readObject();
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
                }
                catch(java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
                }
                finally {
                    // The stream is released even when unmarshalling fails, so a bad channel or
                    // array does not hold the input stream.
                    call.releaseInputStream();
                }
                
                // Both the channel and the index array go to the proxy as read. An array of length
                // zero or a null array is not rejected here.
                server.registerEventChannel($param_vssmChannel_1, $param_indices_2);
                try {
                    // Write result.
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // setImportRate(long)
            case 9:
            {
                long $param_timeCodesPerSec_1;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The rate is a primitive read with readLong. Since readObject is not used,
                    // only IOException needs handling, and there is no ClassNotFoundException
                    // branch.
                    $param_timeCodesPerSec_1 = in.readLong();
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
		}
		finally {
		    call.releaseInputStream();
		}
                
                // setImportRate receives the raw long; the skeleton checks neither its sign nor
                // its range.
                server.setImportRate($param_timeCodesPerSec_1);
                try {
                    // Write result.
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // startImporting(String, String, long, boolean)
            case 10:
            {
                String  $param_catalogueName_3;
                String  $param_tapeName_4;
                long    $param_fromTimeCode_5;
                boolean $param_fast_6;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // Four values are read in order: two strings with readObject, then the start
                    // time code with readLong and the fast flag with readBoolean. Any change in
                    // order on either side misreads every later value.
                    $param_catalogueName_3 = (String) in.readObject();
                    $param_tapeName_4      = (String) in.readObject();
                    $param_fromTimeCode_5  = in.readLong();
                    $param_fast_6          = in.readBoolean();
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
                }
                catch(java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
                }
                finally {
                    call.releaseInputStream();
                }
                
                // The four arguments are passed in the same order they were read.
                server.startImporting($param_catalogueName_3, $param_tapeName_4, $param_fromTimeCode_5,
                                      $param_fast_6);
                try {
                    // Write result.
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            // unregisterEventChannel(Channel)
            case 11:
            {
                com.sun.videobeans.event.Channel $param_vssmChannel_1;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The single channel argument is read and cast the same way as in
                    // registerEventChannel.
                    $param_vssmChannel_1 = (com.sun.videobeans.event.Channel) in.readObject();
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioe);
                }
		catch(java.lang.ClassNotFoundException cnfe) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", cnfe);
                }
                finally {
                    call.releaseInputStream();
                }
                
                // The channel is passed to unregisterEventChannel exactly as deserialized.
                server.unregisterEventChannel($param_vssmChannel_1);
                try {
                    // Write result.
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                }
                break;
            }
            
            // waitTilFinished()
            case 12:
            {
                call.releaseInputStream();
                
                // However long waitTilFinished takes, that time passes before the reply is opened,
                // because the result stream is requested only after the method returns.
                server.waitTilFinished();
                try {
                    // Write result.
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		}
		break;
            }
            
            default:
                // Any opnum outside 0 to 12 is rejected as UnmarshalException before any proxy
                // method runs.
                throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
}
