/*
 * Receives remote method calls for a metadata manager proxy object and runs each one on the local
 * implementation. The RMI runtime hands dispatch a call, an operation number and an interface
 * hash. The hash is checked first, and then the operation number selects a case. Each case reads
 * its arguments from the call's input stream, releases that stream, invokes the matching method,
 * and writes any return value to the result stream. The static operations table and the case
 * numbers in dispatch share one numbering: entry i of the table describes what case i does, so the
 * two must change together.
 */
package com.sun.broadcaster.metadataproxy;

import com.sun.videobeans.VideoBeanProxyImpl;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.event.Channel;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Server-side skeleton that implements the java.rmi.server.Skeleton contract by hand. It keeps no
 * per-call state, so one instance can serve calls on any MetadataManagerProxyImpl passed to
 * dispatch. Its only fields are two static constants.
 */
public final class MetadataManagerProxyImpl_Skel implements Skeleton {
    /**
     * Method signatures indexed by operation number. Entry i describes the method that case i of
     * dispatch invokes, so the 52 entries line up with cases 0 through 51. They run in
     * alphabetical order of method name, from close up to waitTilFinished. Inserting or removing
     * an entry shifts every later number, so the switch cases and the calling side would then run
     * the wrong methods unless they are renumbered to match.
     */
    private static final Operation[] operations = {new Operation("void close()"), new Operation("void examineResult()"), new Operation("java.lang.String getAliasName()"), new Operation("java.lang.String getDaemonBeanName()"), new Operation("java.lang.String getFactoryURL()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getProp01_1_AMSHost()"), new Operation("java.lang.String getProp01_2_AMSUsername()"), new Operation("java.lang.String getProp01_3_AMSPassword()"), new Operation("int getProp01_4_Retry()"), new Operation("java.lang.String getProp02_ContentLibs()"), new Operation("java.lang.String getProp03_Folder()"), new Operation("java.lang.String getProp04_BriefDescription()"), new Operation("java.lang.String getProp05_ArchiveID()"), new Operation("java.lang.String getProp06_Category()"), new Operation("java.lang.String getProp07_Creator()"), new Operation("java.lang.String getProp08_Description()"), new Operation("java.lang.String getProp09_Archivist()"), new Operation("java.lang.String getProp10_Restrictions()"), new Operation("java.lang.String getProp12_Reporters()"), new Operation("java.lang.String getProp13_Editors()"), new Operation("java.lang.String getProp14_Keywords()"), new Operation("java.lang.String getProp15_KeyPeople()"), new Operation("int getProp16_PictureWidth()"), new Operation("int getProp17_PictureHeight()"), new Operation("int getProp18_AudioChannels()"), new Operation("com.sun.videobeans.beans.MonitorableState getStatus()"), new Operation("java.lang.String getType()"), new Operation("java.lang.String getTypeName()"), new Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])"), new Operation("void setProp01_1_AMSHost(java.lang.String)"), new Operation("void setProp01_2_AMSUsername(java.lang.String)"), new Operation("void setProp01_3_AMSPassword(java.lang.String)"), new Operation("void setProp01_4_Retry(int)"), new Operation("void setProp02_ContentLibs(java.lang.String)"), new Operation("void setProp03_Folder(java.lang.String)"), new Operation("void setProp04_BriefDescription(java.lang.String)"), new Operation("void setProp05_ArchiveID(java.lang.String)"), new Operation("void setProp06_Category(java.lang.String)"), new Operation("void setProp07_Creator(java.lang.String)"), new Operation("void setProp08_Description(java.lang.String)"), new Operation("void setProp09_Archivist(java.lang.String)"), new Operation("void setProp10_Restrictions(java.lang.String)"), new Operation("void setProp12_Reporters(java.lang.String)"), new Operation("void setProp13_Editors(java.lang.String)"), new Operation("void setProp14_Keywords(java.lang.String)"), new Operation("void setProp15_KeyPeople(java.lang.String)"), new Operation("void setProp16_PictureWidth(int)"), new Operation("void setProp17_PictureHeight(int)"), new Operation("void setProp18_AudioChannels(int)"), new Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)"), new Operation("void waitTilFinished()")};
    /**
     * Fixed value that dispatch compares with the hash sent by each caller. A caller built against
     * a different method set sends a different hash and is rejected before any argument is read.
     * The number is used only for that equality test and is not computed anywhere in this class.
     */
    private static final long interfaceHash = 3842513428766743630L;

    /**
     * Gives callers the operation table without exposing the shared static array. They get a fresh
     * copy each time, so changing the returned array cannot alter the numbering that dispatch
     * relies on.
     */
    public Operation[] getOperations(){
        try{
            // Array clone makes a shallow copy: the array is new, but its Operation elements are
            // the same instances held in the static table. The cast is needed because the code
            // treats clone as returning Object.
            return (Operation[])operations.clone();
        } catch(Throwable error){
            // Any throwable escapes unchanged without being declared. The throw keyword here only
            // satisfies the compiler's flow check, because rethrowUnchecked never returns
            // normally.
            throw rethrowUnchecked(error);
        }
    }

    /**
     * Unmarshals the arguments, invokes the method and marshals the result for one remote call.
     * For example, opnum 33 reads one int and passes it to setProp01_4_Retry, while opnum 9 reads
     * nothing and writes one int back. Exceptions thrown by the implementation method leave
     * dispatch before the result stream is requested, so no normal-return header is written for
     * them. Wrong arguments, a failed write and an unknown opnum are reported as RMI exceptions,
     * and these also escape through the throws Exception clause.
     */
    public void dispatch(Remote obj,RemoteCall call,int opnum,long hash)throws Exception{
        // The hash check comes before the cast and before any stream access. A mismatched caller
        // therefore gets SkeletonMismatchException and its arguments are never deserialized.
        if(hash!=interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The target must be a MetadataManagerProxyImpl. Any other remote object makes this cast
        // throw ClassCastException before any case runs.
        MetadataManagerProxyImpl objImpl=(MetadataManagerProxyImpl)obj;
        // Each case follows the same order: read the arguments, release the input stream, invoke
        // the method, then request the result stream. Requesting the result before releasing the
        // input would break that order.
        switch(opnum){
            case 0:{
                // close takes no arguments, so the input stream is released straight away, before
                // the call, rather than in a finally block.
                call.releaseInputStream();
                ((VideoBeanProxyImpl)objImpl).close();
                try{
                    // Passing true marks a normal return. For a void method nothing is written
                    // after the header, so getting the stream is itself the reply.
                    call.getResultStream(true);
                } catch(IOException error){
                    // Only a failure to open or write the reply is wrapped here. An exception from
                    // close itself has already left dispatch before this point.
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 1:{
                // examineResult is handled exactly like close: no arguments, a void return and an
                // empty normal reply.
                call.releaseInputStream();
                ((VideoBeanProxyImpl)objImpl).examineResult();
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 2:{
                call.releaseInputStream();
                // The cast to VideoBeanProxyImpl selects the method as declared on that type. At
                // run time the call still goes to whatever override the actual object has.
                String result=((VideoBeanProxyImpl)objImpl).getAliasName();
                try{
                    // writeObject serializes the String, and a null result is written as a null
                    // reference, so the caller receives null rather than an error.
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 3:{
                call.releaseInputStream();
                // This call needs no cast, unlike its neighbours, because the method is reached
                // through the MetadataManagerProxyImpl reference directly.
                String result=objImpl.getDaemonBeanName();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 4:{
                call.releaseInputStream();
                // getFactoryURL follows the same no-argument, String-returning pattern. Its index,
                // 4, lies between getDaemonBeanName and getName in the table.
                String result=((VideoBeanProxyImpl)objImpl).getFactoryURL();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 5:{
                call.releaseInputStream();
                // Case 5 ends the run of general accessors. Cases 6 through 25 are the numbered
                // property getters declared on MetadataManagerProxyImpl.
                String result=((VideoBeanProxyImpl)objImpl).getName();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 6:{
                call.releaseInputStream();
                // The AMS host value is returned as a serialized String. The caller must read it
                // with readObject at the same point in the stream.
                String result=((MetadataManagerProxyImpl)objImpl).getProp01_1_AMSHost();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 7:{
                call.releaseInputStream();
                // The username getter occupies index 7. It is the second of the four getProp01
                // accessors, which sit together at 6 through 9.
                String result=((MetadataManagerProxyImpl)objImpl).getProp01_2_AMSUsername();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 8:{
                call.releaseInputStream();
                // This getter is marshalled like the others: the String value is written as an
                // object on the result stream.
                String result=((MetadataManagerProxyImpl)objImpl).getProp01_3_AMSPassword();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 9:{
                call.releaseInputStream();
                // getProp01_4_Retry returns a primitive, so the reply is written differently from
                // the String getters around it.
                int result=((MetadataManagerProxyImpl)objImpl).getProp01_4_Retry();
                try{
                    // writeInt sends four raw bytes with no object header. The caller must read
                    // the value with readInt, because readObject would misread the stream.
                    call.getResultStream(true).writeInt(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 10:{
                call.releaseInputStream();
                // Index 10 jumps to the Prop02 group. From here, one getter per property runs
                // through index 25, and the matching setters sit 24 positions later in the table.
                String result=((MetadataManagerProxyImpl)objImpl).getProp02_ContentLibs();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 11:{
                call.releaseInputStream();
                // The folder property is fetched and written as a String, with no validation or
                // conversion in the skeleton.
                String result=((MetadataManagerProxyImpl)objImpl).getProp03_Folder();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 12:{
                call.releaseInputStream();
                // The brief description is returned unchanged, and any length the implementation
                // produces goes out in one writeObject call.
                String result=((MetadataManagerProxyImpl)objImpl).getProp04_BriefDescription();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 13:{
                call.releaseInputStream();
                // Each getter is invoked only after the input stream is released, so no argument
                // bytes are still pending when the implementation runs.
                String result=((MetadataManagerProxyImpl)objImpl).getProp05_ArchiveID();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 14:{
                call.releaseInputStream();
                // getProp06_Category at index 14 pairs with setProp06_Category at index 38,
                // following the offset of 24 between getter and setter.
                String result=((MetadataManagerProxyImpl)objImpl).getProp06_Category();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 15:{
                call.releaseInputStream();
                // A serialization failure while writing the creator String surfaces to the caller
                // as MarshalException, carrying the underlying IOException as its cause.
                String result=((MetadataManagerProxyImpl)objImpl).getProp07_Creator();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 16:{
                call.releaseInputStream();
                // The description getter follows the same sequence: release the input, invoke,
                // then write the object reply.
                String result=((MetadataManagerProxyImpl)objImpl).getProp08_Description();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 17:{
                call.releaseInputStream();
                // The archivist value at index 17 is the last getter before the property numbering
                // skips from 10 to 12 in the names.
                String result=((MetadataManagerProxyImpl)objImpl).getProp09_Archivist();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 18:{
                call.releaseInputStream();
                // getProp10_Restrictions at index 18 pairs with setProp10_Restrictions at index
                // 42.
                String result=((MetadataManagerProxyImpl)objImpl).getProp10_Restrictions();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 19:{
                call.releaseInputStream();
                // Index 19 holds getProp12_Reporters. It directly follows getProp10, so the table
                // numbering stays contiguous even where the property names skip a number.
                String result=((MetadataManagerProxyImpl)objImpl).getProp12_Reporters();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 20:{
                call.releaseInputStream();
                // The editors value is serialized with writeObject like the other text properties.
                String result=((MetadataManagerProxyImpl)objImpl).getProp13_Editors();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 21:{
                call.releaseInputStream();
                // Keywords are returned as one String. Any splitting into individual terms is left
                // to the caller or the implementation.
                String result=((MetadataManagerProxyImpl)objImpl).getProp14_Keywords();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 22:{
                call.releaseInputStream();
                // getProp15_KeyPeople is the last String property getter. The next three getters
                // return int values.
                String result=((MetadataManagerProxyImpl)objImpl).getProp15_KeyPeople();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 23:{
                call.releaseInputStream();
                // Picture width is sent with writeInt, so a value of 0 or a negative number
                // crosses the wire exactly as produced.
                int result=((MetadataManagerProxyImpl)objImpl).getProp16_PictureWidth();
                try{
                    call.getResultStream(true).writeInt(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 24:{
                call.releaseInputStream();
                // Picture height uses the same primitive marshalling as width. The client must
                // read an int here, not an object.
                int result=((MetadataManagerProxyImpl)objImpl).getProp17_PictureHeight();
                try{
                    call.getResultStream(true).writeInt(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 25:{
                call.releaseInputStream();
                // The audio channel count at index 25 closes the property getters. Its setter is
                // at index 49.
                int result=((MetadataManagerProxyImpl)objImpl).getProp18_AudioChannels();
                try{
                    call.getResultStream(true).writeInt(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 26:{
                call.releaseInputStream();
                // MonitorableState is written with writeObject, so it must be serializable. If it
                // is not, writeObject throws an IOException such as NotSerializableException,
                // which becomes the MarshalException below.
                MonitorableState result=((MetadataManagerProxyImpl)objImpl).getStatus();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 27:{
                call.releaseInputStream();
                // getType at index 27 and getTypeName at index 28 are separate operations. Both
                // return Strings through the VideoBeanProxyImpl declaration.
                String result=((VideoBeanProxyImpl)objImpl).getType();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 28:{
                call.releaseInputStream();
                // getTypeName is the last no-argument getter. Case 29 is the first case that reads
                // arguments from the input stream.
                String result=((VideoBeanProxyImpl)objImpl).getTypeName();
                try{
                    call.getResultStream(true).writeObject(result);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 29:{
                // registerEventChannel takes two arguments, so both are read from one input stream
                // in declaration order. The caller must write the channel first and the event code
                // array second, or the casts and reads here fail.
                Channel channel;
                int[] eventcodes;
                try{
                    ObjectInput in=call.getInputStream();
                    channel=(Channel)in.readObject();
                    // The int array arrives as a single serialized object, not as separate ints.
                    // An empty or null array is passed through unchanged to registerEventChannel.
                    eventcodes=(int[])in.readObject();
                } catch(IOException error){
                    // A read failure or truncated stream during either argument read is reported
                    // as UnmarshalException, and the implementation method is not invoked.
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    // ClassNotFoundException occurs when a serialized argument's class cannot be
                    // loaded on this side. It is wrapped the same way as an I/O failure.
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    // The finally block releases the input stream whether the reads succeed or
                    // throw, so the stream is always released before the method is invoked or the
                    // error leaves dispatch.
                    call.releaseInputStream();
                }
                ((VideoBeanProxyImpl)objImpl).registerEventChannel(channel,eventcodes);
                try{
                    // The registration call returns void, so only the normal-return header is
                    // produced.
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 30:{
                String value;
                try{
                    // Only IOException and ClassNotFoundException are caught. If the caller sends
                    // an object that is not a String, the cast throws ClassCastException, which
                    // propagates directly rather than as UnmarshalException.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    // The stream is released here rather than before the read, because the
                    // argument must be consumed first.
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp01_1_AMSHost(value);
                try{
                    // After setProp01_1_AMSHost returns, an empty normal reply confirms the call
                    // to the caller.
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 31:{
                String value;
                try{
                    // setProp01_2_AMSUsername receives the deserialized String, which may be null
                    // if the caller sent null.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp01_2_AMSUsername(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 32:{
                String value;
                try{
                    // The password setter unmarshals its String argument the same way as the other
                    // text setters and passes it through unchanged.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp01_3_AMSPassword(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 33:{
                int value;
                try{
                    // readInt reads four raw bytes and cannot raise ClassNotFoundException, which
                    // is why this case has only the IOException handler.
                    value=call.getInputStream().readInt();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp01_4_Retry(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 34:{
                String value;
                try{
                    // setProp02_ContentLibs at index 34 begins the run of String setters that
                    // mirrors the getters at 10 through 22.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp02_ContentLibs(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 35:{
                String value;
                try{
                    // The folder setter reads exactly one object. Extra bytes written by a
                    // mismatched caller are discarded when the stream is released.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp03_Folder(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 36:{
                String value;
                try{
                    // The brief description argument is forwarded exactly as deserialized, and the
                    // skeleton applies no length or content checks.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp04_BriefDescription(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 37:{
                String value;
                try{
                    // Archive ID is read as an object and cast to String before
                    // setProp05_ArchiveID runs.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp05_ArchiveID(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 38:{
                String value;
                try{
                    // setProp06_Category at index 38. A failed read means the setter is never
                    // invoked, so the property keeps its previous value.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp06_Category(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 39:{
                String value;
                try{
                    // The creator setter follows the String pattern: readObject, cast, release in
                    // finally, invoke, then an empty reply.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp07_Creator(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 40:{
                String value;
                try{
                    // The description is unmarshalled before any implementation code runs, so a
                    // bad argument leaves the object untouched.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp08_Description(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 41:{
                String value;
                try{
                    // setProp09_Archivist at index 41 uses the same argument handling as its
                    // neighbours.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp09_Archivist(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 42:{
                String value;
                try{
                    // The restrictions setter at index 42 is the last before the numbering skips
                    // from Prop10 to Prop12.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp10_Restrictions(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 43:{
                String value;
                try{
                    // setProp12_Reporters sits at index 43, directly after index 42, even though
                    // the property numbers jump.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp12_Reporters(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 44:{
                String value;
                try{
                    // The editors String is forwarded to setProp13_Editors once it has been read
                    // and the stream released.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp13_Editors(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 45:{
                String value;
                try{
                    // Keywords arrive as one serialized String and are not parsed by the skeleton.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp14_Keywords(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 46:{
                String value;
                try{
                    // setProp15_KeyPeople at index 46 is the last String setter. Indices 47
                    // through 49 take int arguments.
                    value=(String)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp15_KeyPeople(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 47:{
                int value;
                try{
                    // The picture width argument is a primitive int, so only IOException can occur
                    // while reading it.
                    value=call.getInputStream().readInt();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp16_PictureWidth(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 48:{
                int value;
                try{
                    // The height is read with readInt, so the caller must write it with writeInt
                    // for the bytes to line up.
                    value=call.getInputStream().readInt();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp17_PictureHeight(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 49:{
                int value;
                try{
                    // The audio channel count uses the same primitive read, and the value goes to
                    // setProp18_AudioChannels without range checks.
                    value=call.getInputStream().readInt();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    call.releaseInputStream();
                }
                ((MetadataManagerProxyImpl)objImpl).setProp18_AudioChannels(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 50:{
                Channel value;
                try{
                    // The channel passed to unregisterEventChannel is deserialized here. It is not
                    // matched against the objects read in case 29, so whether it is found is up to
                    // the implementation.
                    value=(Channel)call.getInputStream().readObject();
                } catch(IOException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } catch(ClassNotFoundException error){
                    throw new UnmarshalException("error unmarshalling arguments",error);
                } finally{
                    // As in the other argument-reading cases, the stream is released in finally,
                    // so it is freed even when deserialization fails.
                    call.releaseInputStream();
                }
                ((VideoBeanProxyImpl)objImpl).unregisterEventChannel(value);
                try{
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            case 51:{
                // The input stream is released before waitTilFinished runs, so the stream is not
                // held for however long that method takes.
                call.releaseInputStream();
                ((VideoBeanProxyImpl)objImpl).waitTilFinished();
                try{
                    // The empty normal reply is sent only after waitTilFinished returns, so the
                    // caller's call stays outstanding until then.
                    call.getResultStream(true);
                } catch(IOException error){
                    throw new MarshalException("error marshalling return",error);
                }
                break;
            }
            // Operation numbers outside 0 through 51 reach this branch, including negative values.
            default:
                // An unknown opnum is reported as UnmarshalException, and the input stream is left
                // unreleased on this path.
                throw new UnmarshalException("invalid method number");
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings({"unchecked"})
    private static<T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T{
        // The cast to T is unchecked and erased, so no conversion happens at run time and the
        // original throwable is thrown as is. The caller in getOperations leaves T to be inferred
        // as RuntimeException, which lets a checked exception pass through without a throws
        // clause.
        throw (T)e;
    }
}
