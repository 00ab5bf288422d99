/*
 * Receives remote invocations for a MetadataManagerProxyImpl object and turns each into a direct
 * call on it, using the RMI skeleton protocol. The RMI runtime calls dispatch with the target
 * object, the open RemoteCall, an operation number and an interface hash. dispatch checks the hash
 * and picks the case whose number matches that method's position in the operations table. It then
 * reads any arguments, releases the input stream, invokes the server method, opens the result
 * stream as a normal return and writes any result. getOperations hands out a copy of the same
 * table, so the table order, the case numbers and the argument read order must stay in step.
 * Stream failures become MarshalException or UnmarshalException, while exceptions from the server
 * methods leave dispatch uncaught.
 */
package com.sun.broadcaster.metadataproxy;

// Skeleton class for com.sun.broadcaster.metadataproxy.MetadataManagerProxyImpl
public final class MetadataManagerProxyImpl_Skel implements java.rmi.server.Skeleton
{

    /**
     * Returns the table of signatures this skeleton accepts; index n of the returned array
     * describes the method that case n of dispatch runs.
     */
    public java.rmi.server.Operation[] getOperations() {
	try {
        // The static array is cloned so a caller that stores into the result cannot change the
        // table every call relies on; an array clone is shallow, so the Operation objects
        // themselves are shared.
        return ((java.rmi.server.Operation[])operations.clone());
    } catch (Throwable _exception) {
        // Any throwable from the block passes on unchanged; rethrow is typed to return a
        // RuntimeException only so the statement can be written as a throw without adding a throws
        // clause here.
        throw rethrow(_exception);
    }
    }

    /**
     * Serves one remote call: remote is the exported server object, call carries the marshalled
     * arguments and takes the reply, opnum selects the method and hash must equal interfaceHash.
     * For example, opnum 9 runs getProp01_4_Retry and writes its int with writeInt, while opnum 33
     * reads one int with readInt and passes it to setProp01_4_Retry before sending an empty normal
     * return.
     */
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall call, int opnum, long hash)
    throws java.lang.Exception
{
    // A differing hash is refused before any stream is touched or any server method runs, so a
    // caller with another method numbering can never land in the wrong case.
    if(hash != interfaceHash)
	throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

    // Holders shared by all cases of the switch; each case assigns the one it uses before reading
    // it, and s and i are reused by every String and int property getter.
    String aliasName;
    String daemonBeanName;
    String daemonBeanFactoryURL;
    String name;
    String s;
    com.sun.videobeans.beans.MonitorableState state;
    String typeName;
    String type;
    int[] mask;
    int i;
    // The cast expects the runtime to pass an instance of this implementation class; any other
    // Remote type raises ClassCastException here, before the switch runs.
    com.sun.broadcaster.metadataproxy.MetadataManagerProxyImpl server = (com.sun.broadcaster.metadataproxy.MetadataManagerProxyImpl) remote;
    // Case numbers equal the positions in the operations array, which lists the methods in
    // alphabetical order of name, so inserting or reordering a method there shifts the number of
    // every later case.
    switch(opnum){

	case 0 : // close()
		// Methods without arguments still release the input stream first, so it is let go before
		// the server method runs, including when that method blocks or throws.
		call.releaseInputStream();
		// An exception from close is not caught here; it leaves dispatch before any result stream
		// is opened.
		server.close();
		try
        {
            // true opens the reply as a normal return; nothing follows because close is void, but
            // the reply is still opened so the caller learns the call ended normally.
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            // A failure to open the reply becomes MarshalException with the IOException as its
            // cause; close has already run by then, so its effect is not undone.
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 1 : // examineResult()
		call.releaseInputStream();
		// Same order as close: release, call, then an empty normal return once examineResult has
		// returned without throwing.
		server.examineResult();
		try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 2 : // getAliasName()
		call.releaseInputStream();
		// The String waits in aliasName until the reply is open; it is sent with writeObject, so a
		// null return reaches the caller as null.
		aliasName = server.getAliasName();
		try
        {
            // The value goes into the stream that getResultStream(true) returns, so it is sent as
            // the body of that normal return.
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(aliasName);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 3 : // getDaemonBeanName()
		call.releaseInputStream();
		daemonBeanName = server.getDaemonBeanName();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(daemonBeanName);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 4 : // getFactoryURL()
		call.releaseInputStream();
		// The server method is getFactoryURL while the holder is named daemonBeanFactoryURL; the
		// result travels as a serialized String like the other name getters.
		daemonBeanFactoryURL = server.getFactoryURL();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(daemonBeanFactoryURL);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 5 : // getName()
		call.releaseInputStream();
		name = server.getName();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(name);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 6 : // getProp01_1_AMSHost()
		call.releaseInputStream();
		// Cases 6 to 22, except 9, share the holder s and send their String with writeObject; each
		// calls exactly one server getter, and the skeleton keeps no state of its own.
		s = server.getProp01_1_AMSHost();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 7 : // getProp01_2_AMSUsername()
		call.releaseInputStream();
		s = server.getProp01_2_AMSUsername();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 8 : // getProp01_3_AMSPassword()
		call.releaseInputStream();
		s = server.getProp01_3_AMSPassword();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 9 : // getProp01_4_Retry()
		call.releaseInputStream();
		// Retry is an int, so the reply uses writeInt, four bytes with no object wrapper, and the
		// caller must read it back as an int rather than an object.
		i = server.getProp01_4_Retry();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeInt(i);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 10 : // getProp02_ContentLibs()
		call.releaseInputStream();
		s = server.getProp02_ContentLibs();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            // The message is identical for every getter; only the operation number and the
            // IOException cause tell which reply failed to marshal.
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 11 : // getProp03_Folder()
		call.releaseInputStream();
		s = server.getProp03_Folder();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 12 : // getProp04_BriefDescription()
		call.releaseInputStream();
		s = server.getProp04_BriefDescription();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 13 : // getProp05_ArchiveID()
		call.releaseInputStream();
		s = server.getProp05_ArchiveID();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 14 : // getProp06_Category()
		call.releaseInputStream();
		s = server.getProp06_Category();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 15 : // getProp07_Creator()
		call.releaseInputStream();
		s = server.getProp07_Creator();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 16 : // getProp08_Description()
		call.releaseInputStream();
		s = server.getProp08_Description();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 17 : // getProp09_Archivist()
		call.releaseInputStream();
		s = server.getProp09_Archivist();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 18 : // getProp10_Restrictions()
		call.releaseInputStream();
		s = server.getProp10_Restrictions();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 19 : // getProp12_Reporters()
		call.releaseInputStream();
		s = server.getProp12_Reporters();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 20 : // getProp13_Editors()
		call.releaseInputStream();
		s = server.getProp13_Editors();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 21 : // getProp14_Keywords()
		call.releaseInputStream();
		s = server.getProp14_Keywords();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 22 : // getProp15_KeyPeople()
		call.releaseInputStream();
		s = server.getProp15_KeyPeople();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(s);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 23 : // getProp16_PictureWidth()
		call.releaseInputStream();
		// Cases 23 to 25 return primitive ints through the shared holder i and send them with
		// writeInt, as case 9 does.
		i = server.getProp16_PictureWidth();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeInt(i);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 24 : // getProp17_PictureHeight()
		call.releaseInputStream();
		i = server.getProp17_PictureHeight();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeInt(i);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 25 : // getProp18_AudioChannels()
		call.releaseInputStream();
		i = server.getProp18_AudioChannels();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeInt(i);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 26 : // getStatus()
		call.releaseInputStream();
		state = server.getStatus();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            // writeObject serializes the MonitorableState; if that object cannot be serialized,
            // NotSerializableException, an IOException, is reported to the caller as
            // MarshalException.
            objectoutput.writeObject(state);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 27 : // getType()
		call.releaseInputStream();
		// getType and getTypeName are separate operations, 27 and 28, each with its own String
		// holder.
		type = server.getType();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(type);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 28 : // getTypeName()
		call.releaseInputStream();
		typeName = server.getTypeName();
		try
        {
            java.io.ObjectOutput objectoutput = call.getResultStream(true);
            objectoutput.writeObject(typeName);
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 29 : // registerEventChannel(com.sun.videobeans.event.Channel, int[])
        {
		com.sun.videobeans.event.Channel channel;
            try
            {
                java.io.ObjectInput objectinput = call.getInputStream();
                // Arguments are read in declared order, channel then mask; reading them in another
                // order would cast the wrong object and throw ClassCastException, which is not
                // wrapped in UnmarshalException.
                channel = (com.sun.videobeans.event.Channel)objectinput.readObject();
                // mask is read as a serialized int array, so a null array arrives as null and any
                // length is accepted; nothing here checks it.
                mask = (int[])objectinput.readObject();
            }
            catch(java.io.IOException ioexception)
            {
                // A broken or truncated argument stream becomes UnmarshalException, and
                // registerEventChannel is never called.
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(java.lang.ClassNotFoundException classnotfoundexception)
            {
                // Raised when the class of a received object, such as the concrete Channel class,
                // cannot be loaded on this side.
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                // The finally block releases the input stream whether the reads succeed or throw,
                // so every way out of the argument reading frees it.
                call.releaseInputStream();
            }
            // Runs only after both arguments are read and the stream is released; an exception
            // inside registerEventChannel leaves dispatch uncaught.
            server.registerEventChannel(channel, mask);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;
        }

	case 30 : // setProp01_1_AMSHost(java.lang.String)
		// Setter cases declare their argument without braces; each name is distinct because the
		// whole switch is one scope.
		String amsHost;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            // The cast accepts null, which is passed on as null; a non-String object makes the
            // cast throw ClassCastException, which is not wrapped in UnmarshalException.
            amsHost = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        // The value is forwarded exactly as read; no null or content check is made in this class.
        server.setProp01_1_AMSHost(amsHost);
        try
        {
            // Even a void setter opens the result stream as a normal return, which is how the
            // caller learns the set finished without throwing.
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 31 : // setProp01_2_AMSUsername(java.lang.String)
		String amsUsername;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            amsUsername = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp01_2_AMSUsername(amsUsername);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 32 : // setProp01_3_AMSPassword(java.lang.String)
		String amsPassword;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            amsPassword = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp01_3_AMSPassword(amsPassword);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 33 : // setProp01_4_Retry(int)
		int retry;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            // readInt cannot raise ClassNotFoundException, so int argument cases catch only
            // IOException.
            retry = objectinput.readInt();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        finally
        {
            // If fewer than four bytes arrive, readInt throws EOFException, an IOException, which
            // becomes UnmarshalException after this release runs.
            call.releaseInputStream();
        }
        server.setProp01_4_Retry(retry);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 34 : // setProp02_ContentLibs(java.lang.String)
		// Cases 34 to 46 repeat the String setter steps of case 30, each feeding one property
		// setter of the server.
		String contentLibs;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            contentLibs = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        // Passed to the server as read; the skeleton does not parse or split the String.
        server.setProp02_ContentLibs(contentLibs);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 35 : // setProp03_Folder(java.lang.String)
		String folder;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            folder = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp03_Folder(folder);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 36 : // setProp04_BriefDescription(java.lang.String)
		String briefDescription;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            briefDescription = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp04_BriefDescription(briefDescription);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 37 : // setProp05_ArchiveID(java.lang.String)
		String archiveID;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            archiveID = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp05_ArchiveID(archiveID);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 38 : // setProp06_Category(java.lang.String)
		String category;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            category = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp06_Category(category);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 39 : // setProp07_Creator(java.lang.String)
		String creator;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            creator = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp07_Creator(creator);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 40 : // setProp08_Description(java.lang.String)
		String description;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            description = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp08_Description(description);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 41 : // setProp09_Archivist(java.lang.String)
		String archivist;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            archivist = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp09_Archivist(archivist);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 42 : // setProp10_Restrictions(java.lang.String)
		String restrictions;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            restrictions = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp10_Restrictions(restrictions);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 43 : // setProp12_Reporters(java.lang.String)
		String reporters;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            reporters = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp12_Reporters(reporters);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 44 : // setProp13_Editors(java.lang.String)
		String editors;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            editors = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp13_Editors(editors);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 45 : // setProp14_Keywords(java.lang.String)
		String keywords;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            keywords = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp14_Keywords(keywords);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 46 : // setProp15_KeyPeople(java.lang.String)
		String keyPeople;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            keyPeople = (String)objectinput.readObject();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        catch(java.lang.ClassNotFoundException classnotfoundexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp15_KeyPeople(keyPeople);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 47 : // setProp16_PictureWidth(int)
		// Cases 47 to 49 repeat the int setter steps of case 33; any int, including zero or a
		// negative value, reaches the server unchanged.
		int pictureWidth;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            pictureWidth = objectinput.readInt();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp16_PictureWidth(pictureWidth);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 48 : // setProp17_PictureHeight(int)
		int pictureHeight;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            pictureHeight = objectinput.readInt();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp17_PictureHeight(pictureHeight);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 49 : // setProp18_AudioChannels(int)
		int audioChannels;
		try
        {
            java.io.ObjectInput objectinput = call.getInputStream();
            audioChannels = objectinput.readInt();
        }
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
        }
        finally
        {
            call.releaseInputStream();
        }
        server.setProp18_AudioChannels(audioChannels);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	case 50 : // unregisterEventChannel(com.sun.videobeans.event.Channel)
        {
		com.sun.videobeans.event.Channel channel;
            try
            {
                java.io.ObjectInput objectinput = call.getInputStream();
                // Only one argument is read; as in case 29, IO and class-loading failures become
                // UnmarshalException while a failed cast does not.
                channel = (com.sun.videobeans.event.Channel)objectinput.readObject();
            }
            catch(java.io.IOException ioexception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(java.lang.ClassNotFoundException classnotfoundexception)
            {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Called only after the stream is released; its exceptions leave dispatch uncaught.
            server.unregisterEventChannel(channel);
        try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;
        }

	case 51 : // waitTilFinished()
		call.releaseInputStream();
		// The reply is opened only after waitTilFinished returns, so the remote caller stays
		// blocked for as long as this server call runs.
		server.waitTilFinished();
		try
        {
            call.getResultStream(true);
		}
        catch(java.io.IOException ioexception)
        {
            throw new java.rmi.MarshalException("error marshalling return", ioexception);
		}
		break;

	default:
	    // Any number outside 0 to 51 arrives here after the hash check has passed; no server
	    // method runs and the caller gets UnmarshalException.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}

    }

    // privates:

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> java.lang.RuntimeException rethrow(Throwable _exception) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable is thrown as the
        // object it already is, checked or not.
        throw (T)_exception;
    }

    /**
     * Signatures in the same order as the dispatch cases, 52 entries for operation numbers 0 to
     * 51; changing an entry without its matching case leaves getOperations describing a method
     * that dispatch does not run for that number.
     */
    private static final java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("void close()"),
        new java.rmi.server.Operation("void examineResult()"),
        new java.rmi.server.Operation("java.lang.String getAliasName()"),
        new java.rmi.server.Operation("java.lang.String getDaemonBeanName()"),
        new java.rmi.server.Operation("java.lang.String getFactoryURL()"),
        new java.rmi.server.Operation("java.lang.String getName()"),
        new java.rmi.server.Operation("java.lang.String getProp01_1_AMSHost()"),
        new java.rmi.server.Operation("java.lang.String getProp01_2_AMSUsername()"),
        new java.rmi.server.Operation("java.lang.String getProp01_3_AMSPassword()"),
        new java.rmi.server.Operation("int getProp01_4_Retry()"),
        new java.rmi.server.Operation("java.lang.String getProp02_ContentLibs()"),
        new java.rmi.server.Operation("java.lang.String getProp03_Folder()"),
        new java.rmi.server.Operation("java.lang.String getProp04_BriefDescription()"),
        new java.rmi.server.Operation("java.lang.String getProp05_ArchiveID()"),
        new java.rmi.server.Operation("java.lang.String getProp06_Category()"),
        new java.rmi.server.Operation("java.lang.String getProp07_Creator()"),
        new java.rmi.server.Operation("java.lang.String getProp08_Description()"),
        new java.rmi.server.Operation("java.lang.String getProp09_Archivist()"),
        new java.rmi.server.Operation("java.lang.String getProp10_Restrictions()"),
        new java.rmi.server.Operation("java.lang.String getProp12_Reporters()"),
        new java.rmi.server.Operation("java.lang.String getProp13_Editors()"),
        new java.rmi.server.Operation("java.lang.String getProp14_Keywords()"),
        new java.rmi.server.Operation("java.lang.String getProp15_KeyPeople()"),
        new java.rmi.server.Operation("int getProp16_PictureWidth()"),
        new java.rmi.server.Operation("int getProp17_PictureHeight()"),
        new java.rmi.server.Operation("int getProp18_AudioChannels()"),
        new java.rmi.server.Operation("com.sun.videobeans.beans.MonitorableState getStatus()"),
        new java.rmi.server.Operation("java.lang.String getType()"),
        new java.rmi.server.Operation("java.lang.String getTypeName()"),
        new java.rmi.server.Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])"),
        new java.rmi.server.Operation("void setProp01_1_AMSHost(java.lang.String)"),
        new java.rmi.server.Operation("void setProp01_2_AMSUsername(java.lang.String)"),
        new java.rmi.server.Operation("void setProp01_3_AMSPassword(java.lang.String)"),
        new java.rmi.server.Operation("void setProp01_4_Retry(int)"),
        new java.rmi.server.Operation("void setProp02_ContentLibs(java.lang.String)"),
        new java.rmi.server.Operation("void setProp03_Folder(java.lang.String)"),
        new java.rmi.server.Operation("void setProp04_BriefDescription(java.lang.String)"),
        new java.rmi.server.Operation("void setProp05_ArchiveID(java.lang.String)"),
        new java.rmi.server.Operation("void setProp06_Category(java.lang.String)"),
        new java.rmi.server.Operation("void setProp07_Creator(java.lang.String)"),
        new java.rmi.server.Operation("void setProp08_Description(java.lang.String)"),
        new java.rmi.server.Operation("void setProp09_Archivist(java.lang.String)"),
        new java.rmi.server.Operation("void setProp10_Restrictions(java.lang.String)"),
        new java.rmi.server.Operation("void setProp12_Reporters(java.lang.String)"),
        new java.rmi.server.Operation("void setProp13_Editors(java.lang.String)"),
        new java.rmi.server.Operation("void setProp14_Keywords(java.lang.String)"),
        new java.rmi.server.Operation("void setProp15_KeyPeople(java.lang.String)"),
        new java.rmi.server.Operation("void setProp16_PictureWidth(int)"),
        new java.rmi.server.Operation("void setProp17_PictureHeight(int)"),
        new java.rmi.server.Operation("void setProp18_AudioChannels(int)"),
        new java.rmi.server.Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)"),
        new java.rmi.server.Operation("void waitTilFinished()")
    };

    /**
     * Compared with each call's hash at the start of dispatch; a caller must send exactly this
     * value or every operation is refused with SkeletonMismatchException.
     */
    private static final long interfaceHash = 3842513428766743630L;
}
