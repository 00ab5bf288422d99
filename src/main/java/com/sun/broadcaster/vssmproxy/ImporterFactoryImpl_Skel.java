/*
 * Server-side RMI skeleton for ImporterFactoryImpl. The RMI runtime passes dispatch an incoming
 * call, an operation number and an interface hash; dispatch unmarshals the arguments, invokes the
 * matching factory method and marshals the result. Operation numbers index the operations table,
 * so switch case n must handle the signature stored at operations[n]. Each case keeps the same
 * order: read the arguments, release the input stream, call the server method, then open the reply
 * with getResultStream(true) and write the return value if there is one. Exceptions thrown by the
 * server method are not caught here and leave dispatch unchanged.
 */
package com.sun.broadcaster.vssmproxy;

public final class ImporterFactoryImpl_Skel
	       implements	java.rmi.server.Skeleton {

    /**
     * There are nineteen signatures, and the position of each is its operation number as the
     * caller sees it. Reordering or inserting entries shifts every number after that point, and
     * calls would then reach the wrong case.
     */
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[19];
    static {
        operations[0] = new java.rmi.server.Operation("void closeBean(com.sun.videobeans.beans.VideoBean)");
        operations[1] = new java.rmi.server.Operation("void closeEventChannel(java.lang.String, java.lang.String)");
        operations[2] = new java.rmi.server.Operation("com.sun.broadcaster.vssmproxy.ImporterProxy createBean(com.sun.videobeans.security.Credential)");
        operations[3] = new java.rmi.server.Operation("com.sun.videobeans.security.Credential createCredential(com.sun.videobeans.security.GranteeContext)");
        operations[4] = new java.rmi.server.Operation("java.lang.String getAliasName()");
        operations[5] = new java.rmi.server.Operation("com.sun.videobeans.event.Channel getEventChannel(java.lang.String, java.lang.String, int)");
        operations[6] = new java.rmi.server.Operation("com.sun.videobeans.EventDescriptor getEventDescriptors()[]");
        operations[7] = new java.rmi.server.Operation("java.lang.Object getProperty(java.lang.String)");
        operations[8] = new java.rmi.server.Operation("com.sun.videobeans.PropertyDescriptor getPropertyDescriptors()[]");
        operations[9] = new java.rmi.server.Operation("java.lang.String getType()");
        operations[10] = new java.rmi.server.Operation("java.lang.String getTypeName()");
        operations[11] = new java.rmi.server.Operation("java.lang.String getURL()");
        operations[12] = new java.rmi.server.Operation("com.sun.videobeans.Vbm getVideoBeanManager()");
        operations[13] = new java.rmi.server.Operation("java.lang.String getVideoBeanName()");
        operations[14] = new java.rmi.server.Operation("void setAliasName(java.lang.String)");
        operations[15] = new java.rmi.server.Operation("void setConstrainedFlag(java.lang.String, boolean)");
        operations[16] = new java.rmi.server.Operation("void setProperty(java.lang.String, java.lang.Object)");
        operations[17] = new java.rmi.server.Operation("void setPropertyDefault(java.lang.String, java.lang.Object)");
        operations[18] = new java.rmi.server.Operation("void setPropertyPossibleValues(java.lang.String, com.sun.videobeans.ValueDescriptor[])");
    };
    
    /**
     * The hash sent with each call must equal this value. It stands for this exact set of
     * operations, and dispatch refuses any call whose hash differs.
     */
    private static final long interfaceHash = -1035186924096585075L;
    
    public java.rmi.server.Operation[] getOperations() {
	// The method returns a copy, so callers cannot replace entries in the shared static table.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(
	java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum,
	long hash)
	throws java.lang.Exception
    {
	// A differing hash means the caller's view of the interface does not match this table, so its
	// operation number cannot be trusted. The call is rejected before any argument is read.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	// The cast requires that this skeleton serves an ImporterFactoryImpl; any other target object
	// fails here with ClassCastException.
	com.sun.broadcaster.vssmproxy.ImporterFactoryImpl server = (com.sun.broadcaster.vssmproxy.ImporterFactoryImpl) obj;
	// The hash check does not bound opnum. Values outside 0 to 18 fall through to the default
	// branch.
	switch (opnum) {
        
	        // closeBean(VideoBean)
	        case 0:
	        {
		    com.sun.videobeans.beans.VideoBean $param_VideoBean_1;
		    try {
			java.io.ObjectInput in = call.getInputStream();
		        // The argument is a whole serialized VideoBean. If the receiving side cannot load
		        // its class, the ClassNotFoundException is wrapped in UnmarshalException, the same
		        // as an I/O failure.
		        $param_VideoBean_1 = (com.sun.videobeans.beans.VideoBean) in.readObject();
		    } catch (java.io.IOException e) {
		        throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    }catch (java.lang.ClassNotFoundException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        // The finally block releases the input stream on both success and failure, so the
		        // stream is freed before the server method runs.
		        call.releaseInputStream();
		    }
		    // closeBean is void. The result stream is opened only if it returns normally; a thrown
		    // exception skips the reply code below.
		    server.closeBean($param_VideoBean_1);
		    try {
			// getResultStream(true) marks the reply as a normal return. For a void method nothing
			// further is written.
			call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new java.rmi.MarshalException("error marshalling return", e);
		    }
		    break;
	        }
               
            // closeEventChannel(String, String)
            case 1:
            {
                String $param_aliasName_1;
                String $param_channelName_2;
                try {
                java.io.ObjectInput in = call.getInputStream();
                    // The two strings must be read in the order the caller wrote them, alias name
                    // first and channel name second. Swapping these reads would silently exchange
                    // the two values, because both have the same type.
                    $param_aliasName_1 = (String) in.readObject();
                    $param_channelName_2 = (String) in.readObject();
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
                // The server receives both names exactly as read; null values pass through
                // unchanged, since readObject can return null.
                server.closeEventChannel($param_aliasName_1, $param_channelName_2);
                try {
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		        }
		        break;
            }
               

	        // createBean(Credential)
	        case 2:
	        {
		    com.sun.videobeans.security.Credential $param_Credential_1;
		    try {
			java.io.ObjectInput in = call.getInputStream();
		        // The credential is deserialized here and passed straight to createBean, which
		        // hands it to the new proxy.
		        $param_Credential_1 = (com.sun.videobeans.security.Credential) in.readObject();
		    } catch (java.io.IOException e) {
		        throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }

	            // createBean turns any failure into RemoteException, which leaves dispatch before
	            // a result stream is opened, so no partial reply is written.
	            com.sun.broadcaster.vssmproxy.ImporterProxy $result_1 = server.createBean($param_Credential_1);

	            try {
			// Write result.
			call.getResultStream(true).writeObject($result_1);
	            } catch (java.io.IOException e) {
			throw new java.rmi.MarshalException("error marshalling return", e);
		    }
		    break;
	        }
               
	        // createCredential(GranteeContext)
	        case 3:
	        {
		    com.sun.videobeans.security.GranteeContext $param_GranteeContext_2;
	            try {
        		java.io.ObjectInput in = call.getInputStream();
        		// The GranteeContext is the single argument. Its class must be loadable on this
        		// side, or the read fails with ClassNotFoundException.
        		$param_GranteeContext_2 = (com.sun.videobeans.security.GranteeContext) in.readObject();
    		    } catch (java.io.IOException e) {
        		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
        		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
    		    } finally {
        		call.releaseInputStream();
    		    }

	            // The credential returned by createCredential is written back as the result, in
	            // the same way the proxy is in case 2.
	            com.sun.videobeans.security.Credential $result_2 = server.createCredential($param_GranteeContext_2);

	            try {
			// Write result.
			call.getResultStream(true).writeObject($result_2);
	            } catch (java.io.IOException e) {
			throw new java.rmi.MarshalException("error marshalling return", e);
		    }
		    break;
	        }
               
            // getAliasName()
            case 4:
            {
                // getAliasName takes no arguments, so the input stream is released at once without
                // being read.
                call.releaseInputStream();

                // The alias is written with writeObject, so a null alias reaches the caller as
                // null.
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
               
            // getEventChannel(String, String, int)
            case 5:
            {
                String $param_aliasName_3;
                String $param_channelName_4;
                int $param_mode_5;
                try {
                java.io.ObjectInput in = call.getInputStream();
                    $param_aliasName_3 = (String) in.readObject();
                    $param_channelName_4 = (String) in.readObject();
                    // The mode is a primitive read with readInt rather than readObject, which
                    // matches how a primitive int parameter is written. Only the two strings
                    // before it can raise ClassNotFoundException.
                    $param_mode_5 = in.readInt();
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

                // The returned Channel must be serializable for writeObject to succeed. Otherwise
                // the IOException raised while writing becomes MarshalException.
                com.sun.videobeans.event.Channel $result_3 = server.getEventChannel($param_aliasName_3, $param_channelName_4, $param_mode_5);
                try {
                    // Write result.
                    call.getResultStream(true).writeObject($result_3);
                }
                catch(java.io.IOException ioe) {
                throw new java.rmi.MarshalException("error marshalling return", ioe);
	        }
	        break;
	    }
               
            // getEventDescriptors()
            case 6:
            {
                call.releaseInputStream();

                // The whole descriptor array is written as one object, in a single writeObject
                // call.
                com.sun.videobeans.EventDescriptor[]
                $result_4 = server.getEventDescriptors();

                try {
                // Write result.
                call.getResultStream(true).writeObject($result_4);
                }
                catch(java.io.IOException ioe) {
                throw new java.rmi.MarshalException("error marshalling return", ioe);
                }
		break;		
            }
               
            // getProperty(String)
            case 7:
            {
                String $param_name_6;
		try {
		    java.io.ObjectInput in = call.getInputStream();
                    $param_name_6 = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}

                // getProperty is typed Object, so the runtime class of whatever value comes back
                // decides whether it can be serialized. A NotSerializableException is an
                // IOException and becomes MarshalException.
                java.lang.Object $result_5 = server.getProperty($param_name_6);

		try {
		    // Write result.
		    call.getResultStream(true).writeObject($result_5);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;		
	    }
               
            // getPropertyDescriptors()
            case 8:
            {
                call.releaseInputStream();

                // The property descriptors built in setDescriptors are returned through this case
                // as a single array object.
                com.sun.videobeans.PropertyDescriptor[] $result_6 =
                server.getPropertyDescriptors();
                try {
                    // Write result.
                    call.getResultStream(true).writeObject($result_6);
                }
                catch(java.io.IOException ioe) {
                throw new java.rmi.MarshalException("error marshalling return", ioe);
                }
		break;		
            }
               

            // getType()
            case 9:
            {
                call.releaseInputStream();

                // getType and getTypeName are separate operations, numbers 9 and 10, and each
                // returns one String.
                String $result_7 = server.getType();

                try {
                // Write result.
                call.getResultStream(true).writeObject($result_7);
                }
                catch(java.io.IOException ioe) {
                throw new java.rmi.MarshalException("error marshalling return", ioe);
		        }
		break;		
            }

            // getTypeName()
            case 10:
            {
                call.releaseInputStream();

                // Like the other no-argument getters, this case reads nothing and releases the
                // input stream before calling the server.
                String $result_8 = server.getTypeName();

                try {
                // Write result.
                call.getResultStream(true).writeObject($result_8);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		        }
		break;		
            }
               
            // getURL()
            case 11:
            {
                call.releaseInputStream();

                // The URL string is returned as the server supplies it, with no checking in the
                // skeleton.
                String $result_9 = server.getURL();

                try {
                // Write result.
                call.getResultStream(true).writeObject($result_9);
                }
                catch(java.io.IOException ioe) {
                throw new java.rmi.MarshalException("error marshalling return", ioe);
		    }
		    break;		
            }
               
            // getVideoBeanManager()
            case 12:
            {
                call.releaseInputStream();

                // The Vbm object is written by value or in whatever form its serialization
                // produces; the skeleton does not inspect it.
                com.sun.videobeans.Vbm $result_10 = server.getVideoBeanManager();

                try {
                // Write result.
                call.getResultStream(true).writeObject($result_10);
                }
                catch(java.io.IOException ioe) {
                throw new java.rmi.MarshalException("error marshalling return", ioe);
                }
		        break;
            }
               
            // getVideoBeanName()
            case 13:
            {
                call.releaseInputStream();

                // The bean name is returned as a plain String through writeObject.
                java.lang.String $result_11 = server.getVideoBeanName();

                try {
                // Write result.
                call.getResultStream(true).writeObject($result_11);
                }
                catch(java.io.IOException ioe) {
                throw new java.rmi.MarshalException("error marshalling return", ioe);
		        }
		break;		
            }
               
            // setAliasName(String)
            case 14:
            {
                String $param_aliasName_13;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The single String argument is read with readObject and cast; a value of any
                    // other class fails here with ClassCastException, which is not wrapped.
                    $param_aliasName_13 = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}

                // setAliasName is void, so its reply is only the normal-return header.
                server.setAliasName($param_aliasName_13);
                try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;		
	    }
               
	        // setConstrainedFlag(String, boolean)
	        case 15:
	        {
                String $param_name_12;
                boolean $param_flag_13;
                try {
                	java.io.ObjectInput in = call.getInputStream();
                    $param_name_12 = (String) in.readObject();
                    // The flag is a primitive read with readBoolean after the name string,
                    // matching the order of the parameters in the signature at operations[15].
                    $param_flag_13 = in.readBoolean();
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
                
                // The name and flag go to the server in parameter order once the stream is
                // released.
                server.setConstrainedFlag($param_name_12, $param_flag_13);
                
                try {
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
		        }
		        break;
	        }
	        
            // setProperty(String, Object)
            case 16:
            {
                String $param_name_14;
                java.lang.Object $param_value_15;
                try {
                java.io.ObjectInput in = call.getInputStream();
                    $param_name_14 = (String) in.readObject();
                    // The value is read without a cast, so any deserializable class, or null, is
                    // accepted and passed on as Object.
                    $param_value_15 = in.readObject();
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
                
                // setProperty gets the name and value in the order they were read. Any exception
                // it throws escapes before the reply is opened.
                server.setProperty($param_name_14, $param_value_15);
                
                try {
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                }
                break;
            }
               
            // setPropertyDefault(String, Object)
            case 17:
            {
                String $param_name_16;
                java.lang.Object $param_value_17;
                try {
                java.io.ObjectInput in = call.getInputStream();
                    $param_name_16 = (String) in.readObject();
                    // This case reads the same shape as setProperty, a name followed by an untyped
                    // Object, but dispatches to setPropertyDefault.
                    $param_value_17 = in.readObject();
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

                // The default value is passed as read; the skeleton performs no type check against
                // the property's descriptor.
                server.setPropertyDefault($param_name_16, $param_value_17);

                try {
                    call.getResultStream(true);
                }
                catch(java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
	            }
		        break;
            }
               
	        // setPropertyPossibleValues(String, ValueDescriptor[])
	        case 18:
	        {
		        String                          $param_name_18;
		        com.sun.videobeans.ValueDescriptor[] $param_descriptors_19;
		        try {
		            java.io.ObjectInput in = call.getInputStream();
		            $param_name_18 = (String) in.readObject();
		            // The second argument must deserialize as a ValueDescriptor array. An object
		            // of any other class causes ClassCastException, which is not wrapped as
		            // UnmarshalException.
		            $param_descriptors_19 = (com.sun.videobeans.ValueDescriptor[]) in.readObject();
        		} catch (java.io.IOException e) {
            		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } catch (java.lang.ClassNotFoundException e) {
            		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		        } finally {
            		call.releaseInputStream();
		        }

        		server.setPropertyPossibleValues($param_name_18, $param_descriptors_19);
        		
                // Only the normal-return header is produced; setPropertyPossibleValues is void, so
                // no value follows it.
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
                // An opnum with no matching case, for example 19 or a negative number, is rejected
                // as UnmarshalException without calling the server.
                throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
