/*
 * Receives remote calls aimed at a RecorderProxyImpl and turns each one into a direct method call
 * on it. The dispatch method first compares the caller's interface hash, then uses the operation
 * number to choose one of seventy cases. Each case reads that method's arguments from the call's
 * input stream in declared order, releases the input, invokes the recorder, and writes a normal
 * result header plus any return value. The static operations table lists the same seventy
 * signatures in the same order, so entry n there describes case n in dispatch. Apart from that
 * table and the hash constant, nothing is kept between calls.
 */
package com.sun.broadcaster.vssmproxy;

import com.sun.broadcaster.vssmbeans.AbstractVideoFormat;
import com.sun.broadcaster.vssmbeans.AudioFormat;
import com.sun.broadcaster.vssmbeans.AudioProfile;
import com.sun.broadcaster.vssmbeans.AudioSamplingRate;
import com.sun.broadcaster.vssmbeans.LatencyInfo;
import com.sun.broadcaster.vssmbeans.MetadataLevel;
import com.sun.broadcaster.vssmbeans.TimecodeFormat;
import com.sun.broadcaster.vssmbeans.VideoFileSegment;
import com.sun.broadcaster.vssmbeans.VideoFormat;
import com.sun.broadcaster.vssmbeans.VideoFrameRate;
import com.sun.broadcaster.vssmbeans.VideoProfile;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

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

/**
 * The class has no instance fields, so nothing carries over from one dispatch to the next. All
 * per-call data arrives in the RemoteCall argument, and the only shared data is the static
 * operations table and the hash constant.
 */
public final class RecorderProxyImpl_Skel implements Skeleton {
    /**
     * Signatures of the remote methods, indexed by operation number. For example, entry 21 is
     * getLatencyInfo(String, long), which matches case 21 in dispatch. The array is filled once in
     * the static block and is not written afterwards; callers of getOperations only ever get
     * copies of it.
     */
    private static final Operation[] operations;
    /**
     * Fingerprint of the remote interface this skeleton serves. Dispatch compares it with the
     * value sent by the caller's stub and rejects the call on any difference, so a stub and
     * skeleton with different method lists fail before any argument is read.
     */
    private static final long interfaceHash = -5936245866484969577L;

    /**
     * Returns a fresh array on each call, so a caller that overwrites an element cannot change the
     * shared table that describes operation numbers. The copy is shallow: the Operation objects
     * themselves are shared with the static array.
     */
    public Operation[] getOperations() {
        try {
            // Cloning an array gives back an array of the same runtime type, so the cast to
            // Operation[] succeeds.
            return (Operation[]) operations.clone();
        } catch (Throwable throwable) {
            // Whatever is caught is rethrown unchanged through the generic helper at the bottom of
            // the class, rather than being wrapped in another exception.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Runs one remote call: opnum selects the method and l is the interface hash sent by the
     * caller. Failures while reading arguments become UnmarshalException, and failures while
     * writing the result become MarshalException. Any exception thrown by the recorder method
     * itself is not caught, so it leaves dispatch with its original type. That gives three
     * distinct failure shapes for the caller of dispatch to tell apart.
     */
    public void dispatch(Remote remote, RemoteCall remoteCall, int opnum, long l) throws Exception {
        // This check runs before the cast and before any stream is touched. A stub built for a
        // different interface therefore gets SkeletonMismatchException, and its call data is left
        // unread.
        if (l != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The object handed in must be a RecorderProxyImpl. Any other type fails here with
        // ClassCastException, before a case is chosen and before the input stream is released.
        RecorderProxyImpl recorderProxyImpl = (RecorderProxyImpl) remote;
        // These two stream variables are declared once and reassigned inside each case. Each case
        // uses only the stream it has just obtained, so no value flows from one case into another.
        ObjectInput inputStream;
        ObjectOutput outputStream;
        // Case numbers run from 0 to 69 and follow the alphabetical order of the method names,
        // which is also the order of the operations table. Any other number falls through to the
        // default branch. Adding a method means renumbering every later case and the stub to
        // match.
        switch (opnum) {
            // Case 0 (close) takes no arguments. The input is released, close runs, and then an
            // empty normal result is sent. If close throws, this case writes no result header and
            // the exception leaves dispatch.
            case 0:
                // There is nothing to read for this call, so the input side is released before the
                // recorder runs. Every case without arguments follows this same order: input done,
                // then invoke, then result.
                remoteCall.releaseInputStream();
                recorderProxyImpl.close();
                try {
                    // Passing true asks for a normal-return header. For a void method nothing
                    // follows that header. The break sits inside the try, so the case ends
                    // normally only once the header has been obtained.
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    // Only an IOException from opening the result stream is wrapped here. The
                    // recorder's own exceptions were thrown earlier, outside this try, and are not
                    // converted.
                    throw new MarshalException("error marshalling return", ex);
                }
            // Case 1 (examineResult) has the same shape as close: void and no arguments. A failure
            // to produce the empty result is reported as MarshalException, with the IOException
            // kept as its cause.
            case 1:
                remoteCall.releaseInputStream();
                recorderProxyImpl.examineResult();
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            // Case 2 returns the alias name. Object results go through writeObject, so the String
            // is serialized whole and the stub must read it back with a matching readObject.
            case 2: {
                remoteCall.releaseInputStream();
                String aliasName = recorderProxyImpl.getAliasName();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(aliasName);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 3 returns bytes written as a primitive long. writeLong puts out eight bytes
            // rather than a boxed object, so the stub must use readLong to stay aligned with the
            // stream.
            case 3: {
                remoteCall.releaseInputStream();
                long bytesWritten = recorderProxyImpl.getBytesWritten();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeLong(bytesWritten);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 4 sends the AbstractVideoFormat by serialization. The object must therefore be
            // serializable, and the caller must be able to load its class. Any IOException raised
            // while serializing it becomes MarshalException.
            case 4: {
                remoteCall.releaseInputStream();
                AbstractVideoFormat abstractVideoFormat = recorderProxyImpl.getDefaultAbstractVideoFormat();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(abstractVideoFormat);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 5 returns a primitive long in the same wire form as case 3. The value is
            // fetched from the recorder before the result stream is opened, so if the recorder
            // fails, no result header is produced here.
            case 5: {
                remoteCall.releaseInputStream();
                long defaultAudioCompressionRate = recorderProxyImpl.getDefaultAudioCompressionRate();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeLong(defaultAudioCompressionRate);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 6 asks the recorder first and only then opens the result stream. An exception
            // from getDefaultAudioFormat therefore leaves dispatch before any reply data is
            // written by this case.
            case 6: {
                remoteCall.releaseInputStream();
                AudioFormat audioFormat = recorderProxyImpl.getDefaultAudioFormat();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(audioFormat);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 7 writes a float with writeFloat, which is four bytes in the float's IEEE bit
            // layout. For example, 0.5f goes out as those four bytes and must be read back with
            // readFloat.
            case 7: {
                remoteCall.releaseInputStream();
                float defaultAudioLevel = recorderProxyImpl.getDefaultAudioLevel();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeFloat(defaultAudioLevel);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 8 sends the default audio mezzanine as a single String object; that object is
            // the whole reply body. The matching setter, case 39, reads it back in the same object
            // form.
            case 8: {
                remoteCall.releaseInputStream();
                String defaultAudioMezzanine = recorderProxyImpl.getDefaultAudioMezzanine();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(defaultAudioMezzanine);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 9 returns the default AudioProfile by serialization. The same type is also read
            // as an argument in case 33 (setAudioProfile) and case 40 (setDefaultAudioProfile).
            case 9: {
                remoteCall.releaseInputStream();
                AudioProfile audioProfile = recorderProxyImpl.getDefaultAudioProfile();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(audioProfile);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 10 returns the default AudioSamplingRate, serialized. The default setter is
            // case 41, and the non-default setter is case 34.
            case 10: {
                remoteCall.releaseInputStream();
                AudioSamplingRate audioSamplingRate = recorderProxyImpl.getDefaultAudioSamplingRate();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(audioSamplingRate);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 11 returns the default GOP structure. It travels as a String in both
            // directions, and its setters are case 42 (default) and case 51 (non-default).
            case 11: {
                remoteCall.releaseInputStream();
                String defaultGOPStructure = recorderProxyImpl.getDefaultGOPStructure();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(defaultGOPStructure);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 12 returns the default mux compression rate as a primitive long via writeLong.
            // The matching setter, case 43, reads the same eight-byte form with readLong.
            case 12: {
                remoteCall.releaseInputStream();
                long defaultMuxCompressionRate = recorderProxyImpl.getDefaultMuxCompressionRate();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeLong(defaultMuxCompressionRate);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 13 returns the default stream type as a String. The setters are case 44
            // (default) and case 59 (non-default), and case 26 returns the full array of supported
            // types.
            case 13: {
                remoteCall.releaseInputStream();
                String defaultStreamType = recorderProxyImpl.getDefaultStreamType();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(defaultStreamType);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 14 returns the default TimecodeFormat, serialized. Its setters are case 45
            // (default) and case 54 (input).
            case 14: {
                remoteCall.releaseInputStream();
                TimecodeFormat defaultTimecodeFormat = recorderProxyImpl.getDefaultTimecodeFormat();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(defaultTimecodeFormat);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 15 returns a long via writeLong. The setters, case 46 and case 60, read a long
            // with readLong, so both directions use the same eight-byte form.
            case 15: {
                remoteCall.releaseInputStream();
                long defaultVideoCompressionRate = recorderProxyImpl.getDefaultVideoCompressionRate();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeLong(defaultVideoCompressionRate);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 16 returns the default VideoFormat, serialized. The same type is read as an
            // argument in case 47 (default) and case 55 (input).
            case 16: {
                remoteCall.releaseInputStream();
                VideoFormat defaultVideoFormat = recorderProxyImpl.getDefaultVideoFormat();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(defaultVideoFormat);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 17 returns the default VideoFrameRate, serialized. Its setters are case 48
            // (default) and case 61 (non-default).
            case 17: {
                remoteCall.releaseInputStream();
                VideoFrameRate defaultVideoFrameRate = recorderProxyImpl.getDefaultVideoFrameRate();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(defaultVideoFrameRate);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 18 returns the default video mezzanine as a String object. Its setter, case 49,
            // reads the value back as an object.
            case 18: {
                remoteCall.releaseInputStream();
                String defaultVideoMezzanine = recorderProxyImpl.getDefaultVideoMezzanine();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(defaultVideoMezzanine);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 19 returns the default VideoProfile, serialized. Its setters are case 50
            // (default) and case 62 (non-default).
            case 19: {
                remoteCall.releaseInputStream();
                VideoProfile defaultVideoProfile = recorderProxyImpl.getDefaultVideoProfile();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(defaultVideoProfile);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 20 returns the factory URL as a plain String object. No arguments are read, so
            // the input is released straight away.
            case 20: {
                remoteCall.releaseInputStream();
                String factoryURL = recorderProxyImpl.getFactoryURL();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(factoryURL);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 21 is the only getter that takes arguments: a String object followed by a
            // primitive long. They are read in that order because that is the parameter order in
            // operations entry 21. Reading the long first would take object stream data as the
            // long's bytes and misread everything after it.
            case 21: {
                String stringArg;
                long longArg;
                try {
                    inputStream = remoteCall.getInputStream();
                    // If the stream holds something other than a String, the cast throws
                    // ClassCastException. None of the catch clauses handle that, but the finally
                    // block still releases the input before the exception propagates.
                    stringArg = (String) inputStream.readObject();
                    longArg = inputStream.readLong();
                } catch (IOException ex) {
                    // Both kinds of read failure are reported in the same way, with the original
                    // exception kept as the cause. The caller cannot tell from the message which
                    // argument failed.
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    // The finally block releases the input on success and on every failure path.
                    // Whichever way the reads end, the call's input is released before dispatch
                    // goes on or unwinds.
                    remoteCall.releaseInputStream();
                }
                // The recorder is called only after the input has been released. For example,
                // arguments ("x", 40) arrive as stringArg "x" and longArg 40. The LatencyInfo that
                // comes back is then serialized as the reply.
                LatencyInfo latencyInfo = recorderProxyImpl.getLatencyInfo(stringArg, longArg);
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(latencyInfo);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 22 returns the MetadataLevel, serialized. The matching setter is case 56.
            case 22: {
                remoteCall.releaseInputStream();
                MetadataLevel metadataLevel = recorderProxyImpl.getMetadataLevel();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(metadataLevel);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 23 returns the name as a String. At this layer it is a separate recorder call
            // from getAliasName (case 2) and getTypeName (case 28); the skeleton does not relate
            // their values.
            case 23: {
                remoteCall.releaseInputStream();
                String name = recorderProxyImpl.getName();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(name);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 24 returns the current VideoFileSegment by serialization. Case 58 sets the
            // segment from a name and two Time values, not from a VideoFileSegment object.
            case 24: {
                remoteCall.releaseInputStream();
                VideoFileSegment outputFileSegment = recorderProxyImpl.getOutputFileSegment();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(outputFileSegment);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 25 returns the status, a MonitorableState from the videobeans package,
            // serialized like the other results. The caller needs that class available in order to
            // read the reply.
            case 25: {
                remoteCall.releaseInputStream();
                MonitorableState status = recorderProxyImpl.getStatus();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(status);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 26 writes the String array as a single object, so the stub reads one object and
            // casts it to String[]. In the operations table this array return is written as
            // getSupportedStreamTypes()[].
            case 26: {
                remoteCall.releaseInputStream();
                String[] supportedStreamTypes = recorderProxyImpl.getSupportedStreamTypes();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(supportedStreamTypes);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 27 returns the type as a String and reads no arguments.
            case 27: {
                remoteCall.releaseInputStream();
                String type = recorderProxyImpl.getType();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(type);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 28 returns the type name as a String. It has the same shape as case 27 but
            // calls a different recorder method.
            case 28: {
                remoteCall.releaseInputStream();
                String typeName = recorderProxyImpl.getTypeName();
                try {
                    outputStream = remoteCall.getResultStream(true);
                    outputStream.writeObject(typeName);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 29 (pauseAt) reads two Time objects; the first one read becomes the first
            // parameter. Both reads share one try, so a failure on the second read still releases
            // the input and is reported as UnmarshalException.
            case 29: {
                Time time;
                Time secondTime;
                try {
                    inputStream = remoteCall.getInputStream();
                    time = (Time) inputStream.readObject();
                    secondTime = (Time) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.pauseAt(time, secondTime);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 30 (pauseOn) differs from case 29 in that its first argument is a Timecode
            // rather than a Time. Reading that argument under the wrong case would fail the cast,
            // so the opnum alone must select the right case.
            case 30: {
                Timecode timecode;
                Time time;
                try {
                    inputStream = remoteCall.getInputStream();
                    timecode = (Timecode) inputStream.readObject();
                    time = (Time) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.pauseOn(timecode, time);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 31 reads a Channel object and then an int array, which also arrives as one
            // object. An empty array arrives as a length-zero int[] and is passed on. If
            // readObject yields null, the cast succeeds and null is handed to
            // registerEventChannel.
            case 31: {
                Channel channel;
                int[] array;
                try {
                    inputStream = remoteCall.getInputStream();
                    channel = (Channel) inputStream.readObject();
                    array = (int[]) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.registerEventChannel(channel, array);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 32 reads a primitive long. readLong performs no class lookup, so only
            // IOException is caught here. For example, a sent value of 128000 becomes
            // setAudioCompressionRate(128000), and the reply is an empty normal result.
            case 32: {
                long rate;
                try {
                    inputStream = remoteCall.getInputStream();
                    rate = inputStream.readLong();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setAudioCompressionRate(rate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 33 reads a single AudioProfile argument. ClassNotFoundException is caught as
            // well because readObject may need to load the class named in the stream.
            case 33: {
                AudioProfile audioProfile;
                try {
                    inputStream = remoteCall.getInputStream();
                    audioProfile = (AudioProfile) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setAudioProfile(audioProfile);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 34 reads an AudioSamplingRate argument and casts it in the same way as case 33.
            // This is the non-default setter; case 41 sets the default value.
            case 34: {
                AudioSamplingRate audioSamplingRate;
                try {
                    inputStream = remoteCall.getInputStream();
                    audioSamplingRate = (AudioSamplingRate) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setAudioSamplingRate(audioSamplingRate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 35 sets the default AbstractVideoFormat, which pairs with the getter in case 4.
            // The table has no non-default setter for this type.
            case 35: {
                AbstractVideoFormat abstractVideoFormat;
                try {
                    inputStream = remoteCall.getInputStream();
                    abstractVideoFormat = (AbstractVideoFormat) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultAbstractVideoFormat(abstractVideoFormat);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 36 reads a long with readLong, so only IOException is possible during the read.
            // It pairs with the getter in case 5.
            case 36: {
                long rate;
                try {
                    inputStream = remoteCall.getInputStream();
                    rate = inputStream.readLong();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultAudioCompressionRate(rate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 37 reads the default AudioFormat argument. Case 52 takes the same type for the
            // input audio format.
            case 37: {
                AudioFormat audioFormat;
                try {
                    inputStream = remoteCall.getInputStream();
                    audioFormat = (AudioFormat) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultAudioFormat(audioFormat);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 38 reads a float with readFloat, consuming four bytes, so the stub must have
            // written it with writeFloat. It pairs with the getter in case 7.
            case 38: {
                float level;
                try {
                    inputStream = remoteCall.getInputStream();
                    level = inputStream.readFloat();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultAudioLevel(level);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 39 reads the audio mezzanine String as an object and casts it. It pairs with
            // the getter in case 8.
            case 39: {
                String mezzanine;
                try {
                    inputStream = remoteCall.getInputStream();
                    mezzanine = (String) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultAudioMezzanine(mezzanine);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 40 reads the default AudioProfile using the same steps as case 33, but hands it
            // to a different recorder method.
            case 40: {
                AudioProfile audioProfile;
                try {
                    inputStream = remoteCall.getInputStream();
                    audioProfile = (AudioProfile) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultAudioProfile(audioProfile);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 41 reads the default AudioSamplingRate. Compare case 34, which reads the same
            // type to set the non-default value.
            case 41: {
                AudioSamplingRate audioSamplingRate;
                try {
                    inputStream = remoteCall.getInputStream();
                    audioSamplingRate = (AudioSamplingRate) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultAudioSamplingRate(audioSamplingRate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 42 reads the default GOP structure as a String. Case 51 sets the non-default
            // one with identical reads.
            case 42: {
                String gopStructure;
                try {
                    inputStream = remoteCall.getInputStream();
                    gopStructure = (String) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultGOPStructure(gopStructure);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 43 reads the default mux compression rate as a long. readLong is the only read,
            // so only IOException needs handling.
            case 43: {
                long rate;
                try {
                    inputStream = remoteCall.getInputStream();
                    rate = inputStream.readLong();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultMuxCompressionRate(rate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 44 reads the default stream type as a String. Its getter is case 13.
            case 44: {
                String streamType;
                try {
                    inputStream = remoteCall.getInputStream();
                    streamType = (String) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultStreamType(streamType);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 45 reads the default TimecodeFormat argument. Its getter is case 14.
            case 45: {
                TimecodeFormat timecodeFormat;
                try {
                    inputStream = remoteCall.getInputStream();
                    timecodeFormat = (TimecodeFormat) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultTimecodeFormat(timecodeFormat);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 46 reads the default video compression rate as a long. Its getter is case 15,
            // which writes the same eight-byte form.
            case 46: {
                long rate;
                try {
                    inputStream = remoteCall.getInputStream();
                    rate = inputStream.readLong();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultVideoCompressionRate(rate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 47 reads the default VideoFormat argument. Case 55 reads the same type for the
            // input video format.
            case 47: {
                VideoFormat videoFormat;
                try {
                    inputStream = remoteCall.getInputStream();
                    videoFormat = (VideoFormat) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultVideoFormat(videoFormat);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 48 reads the default VideoFrameRate argument. Case 61 sets the non-default
            // frame rate.
            case 48: {
                VideoFrameRate videoFrameRate;
                try {
                    inputStream = remoteCall.getInputStream();
                    videoFrameRate = (VideoFrameRate) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultVideoFrameRate(videoFrameRate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 49 reads the default video mezzanine String. Its getter is case 18.
            case 49: {
                String mezzanine;
                try {
                    inputStream = remoteCall.getInputStream();
                    mezzanine = (String) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultVideoMezzanine(mezzanine);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 50 reads the default VideoProfile argument. Case 62 sets the non-default
            // profile.
            case 50: {
                VideoProfile videoProfile;
                try {
                    inputStream = remoteCall.getInputStream();
                    videoProfile = (VideoProfile) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setDefaultVideoProfile(videoProfile);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 51 reads the non-default GOP structure String. It sits at number 51 because
            // alphabetical order puts setGOPStructure after all the setDefault methods.
            case 51: {
                String gopStructure;
                try {
                    inputStream = remoteCall.getInputStream();
                    gopStructure = (String) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setGOPStructure(gopStructure);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 52 reads the input AudioFormat argument. The four setters with the Input prefix
            // occupy cases 52 to 55.
            case 52: {
                AudioFormat audioFormat;
                try {
                    inputStream = remoteCall.getInputStream();
                    audioFormat = (AudioFormat) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setInputAudioFormat(audioFormat);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 53 reads the input audio level as a float via readFloat. Only IOException is
            // caught because no class lookup happens.
            case 53: {
                float level;
                try {
                    inputStream = remoteCall.getInputStream();
                    level = inputStream.readFloat();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setInputAudioLevel(level);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 54 reads the input TimecodeFormat argument with the usual object read, cast and
            // release steps.
            case 54: {
                TimecodeFormat timecodeFormat;
                try {
                    inputStream = remoteCall.getInputStream();
                    timecodeFormat = (TimecodeFormat) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setInputTimecodeFormat(timecodeFormat);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 55 reads the input VideoFormat argument, using the same type as case 47.
            case 55: {
                VideoFormat videoFormat;
                try {
                    inputStream = remoteCall.getInputStream();
                    videoFormat = (VideoFormat) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setInputVideoFormat(videoFormat);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 56 reads the MetadataLevel argument. Its getter is case 22.
            case 56: {
                MetadataLevel metadataLevel;
                try {
                    inputStream = remoteCall.getInputStream();
                    metadataLevel = (MetadataLevel) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setMetadataLevel(metadataLevel);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 57 reads the mux compression rate as a long. The skeleton performs no range
            // check, so a sent 0 or a negative value reaches setMuxCompressionRate unchanged.
            case 57: {
                long rate;
                try {
                    inputStream = remoteCall.getInputStream();
                    rate = inputStream.readLong();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setMuxCompressionRate(rate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 58 reads three arguments in order: the segment name String, then two Time
            // objects. This order matches the parameter list in operations entry 58. A failure on
            // any of the three reads still releases the input through the shared finally.
            case 58: {
                String segmentName;
                Time time;
                Time secondTime;
                try {
                    inputStream = remoteCall.getInputStream();
                    segmentName = (String) inputStream.readObject();
                    time = (Time) inputStream.readObject();
                    secondTime = (Time) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setOutputFileSegment(segmentName, time, secondTime);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 59 reads the stream type as a String. The skeleton does not check it against
            // the list from case 26, so any string, or null, reaches setStreamType.
            case 59: {
                String streamType;
                try {
                    inputStream = remoteCall.getInputStream();
                    streamType = (String) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setStreamType(streamType);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 60 reads the video compression rate as a long with readLong.
            case 60: {
                long rate;
                try {
                    inputStream = remoteCall.getInputStream();
                    rate = inputStream.readLong();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setVideoCompressionRate(rate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 61 reads a VideoFrameRate argument for the non-default setter.
            case 61: {
                VideoFrameRate videoFrameRate;
                try {
                    inputStream = remoteCall.getInputStream();
                    videoFrameRate = (VideoFrameRate) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setVideoFrameRate(videoFrameRate);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 62 reads a VideoProfile argument for the non-default setter.
            case 62: {
                VideoProfile videoProfile;
                try {
                    inputStream = remoteCall.getInputStream();
                    videoProfile = (VideoProfile) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.setVideoProfile(videoProfile);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 63 reads a Time object followed by a primitive long. The object read can raise
            // ClassNotFoundException, which is why both catch clauses are present even though the
            // second read is primitive.
            case 63: {
                Time time;
                long value;
                try {
                    inputStream = remoteCall.getInputStream();
                    time = (Time) inputStream.readObject();
                    value = inputStream.readLong();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.startPrerollAt(time, value);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 64 reads two Time arguments exactly as case 29 does, but passes them to
            // startStreamAt.
            case 64: {
                Time time;
                Time secondTime;
                try {
                    inputStream = remoteCall.getInputStream();
                    time = (Time) inputStream.readObject();
                    secondTime = (Time) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.startStreamAt(time, secondTime);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 65 reads a Timecode and then a Time, as in case 30, and passes them to
            // startStreamOn.
            case 65: {
                Timecode timecode;
                Time time;
                try {
                    inputStream = remoteCall.getInputStream();
                    timecode = (Timecode) inputStream.readObject();
                    time = (Time) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.startStreamOn(timecode, time);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 66 reads a single Time argument for stopAt.
            case 66: {
                Time time;
                try {
                    inputStream = remoteCall.getInputStream();
                    time = (Time) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.stopAt(time);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 67 reads a single Timecode argument for stopOn. The Time-based and
            // Timecode-based stop calls are separate operations, 66 and 67.
            case 67: {
                Timecode timecode;
                try {
                    inputStream = remoteCall.getInputStream();
                    timecode = (Timecode) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.stopOn(timecode);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 68 reads only a Channel argument. Unlike case 31, no int array follows, so the
            // stub sends just one object.
            case 68: {
                Channel channel;
                try {
                    inputStream = remoteCall.getInputStream();
                    channel = (Channel) inputStream.readObject();
                } catch (IOException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } catch (ClassNotFoundException ex) {
                    throw new UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    remoteCall.releaseInputStream();
                }
                recorderProxyImpl.unregisterEventChannel(channel);
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Case 69 (waitTilFinished) takes no arguments. The result header is written only
            // after waitTilFinished returns, so the caller's reply is held back for as long as
            // that call takes.
            case 69: {
                remoteCall.releaseInputStream();
                recorderProxyImpl.waitTilFinished();
                try {
                    remoteCall.getResultStream(true);
                    break;
                } catch (IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
            }
            // Operation numbers below 0 or above 69 land here once the hash check has passed. No
            // arguments are read, and this branch does not release the input.
            default: {
                throw new UnmarshalException("invalid method number");
            }
        }
    }

    /**
     * Throws t unchanged while letting callers write throw rethrowUnchecked(t). The cast to the
     * type variable T is unchecked, so no cast happens at run time, and any Throwable, checked or
     * not, leaves as it is. The RuntimeException return type exists only so the call site can be a
     * throw statement; the method itself does not return.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
        throw (T) t;
    }

    static {
        // The table is built once when the class loads. The order of its entries is the
        // operation-number contract with the caller's stub. Inserting or reordering an entry
        // shifts every later number, and that shift must be matched in the dispatch cases and in
        // the stub.
        operations = new Operation[]{
                new Operation("void close()"),
                new Operation("void examineResult()"),
                new Operation("java.lang.String getAliasName()"),
                new Operation("long getBytesWritten()"),
                new Operation("com.sun.broadcaster.vssmbeans.AbstractVideoFormat getDefaultAbstractVideoFormat()"),
                new Operation("long getDefaultAudioCompressionRate()"),
                new Operation("com.sun.broadcaster.vssmbeans.AudioFormat getDefaultAudioFormat()"),
                new Operation("float getDefaultAudioLevel()"),
                new Operation("java.lang.String getDefaultAudioMezzanine()"),
                new Operation("com.sun.broadcaster.vssmbeans.AudioProfile getDefaultAudioProfile()"),
                new Operation("com.sun.broadcaster.vssmbeans.AudioSamplingRate getDefaultAudioSamplingRate()"),
                new Operation("java.lang.String getDefaultGOPStructure()"),
                new Operation("long getDefaultMuxCompressionRate()"),
                new Operation("java.lang.String getDefaultStreamType()"),
                new Operation("com.sun.broadcaster.vssmbeans.TimecodeFormat getDefaultTimecodeFormat()"),
                new Operation("long getDefaultVideoCompressionRate()"),
                new Operation("com.sun.broadcaster.vssmbeans.VideoFormat getDefaultVideoFormat()"),
                new Operation("com.sun.broadcaster.vssmbeans.VideoFrameRate getDefaultVideoFrameRate()"),
                new Operation("java.lang.String getDefaultVideoMezzanine()"),
                new Operation("com.sun.broadcaster.vssmbeans.VideoProfile getDefaultVideoProfile()"),
                new Operation("java.lang.String getFactoryURL()"),
                new Operation("com.sun.broadcaster.vssmbeans.LatencyInfo getLatencyInfo(java.lang.String, long)"),
                new Operation("com.sun.broadcaster.vssmbeans.MetadataLevel getMetadataLevel()"),
                new Operation("java.lang.String getName()"),
                new Operation("com.sun.broadcaster.vssmbeans.VideoFileSegment getOutputFileSegment()"),
                new Operation("com.sun.videobeans.beans.MonitorableState getStatus()"),
                new Operation("java.lang.String getSupportedStreamTypes()[]"),
                new Operation("java.lang.String getType()"),
                new Operation("java.lang.String getTypeName()"),
                new Operation("void pauseAt(com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)"),
                new Operation("void pauseOn(com.sun.videobeans.util.Timecode, com.sun.videobeans.util.Time)"),
                new Operation("void registerEventChannel(com.sun.videobeans.event.Channel, int[])"),
                new Operation("void setAudioCompressionRate(long)"),
                new Operation("void setAudioProfile(com.sun.broadcaster.vssmbeans.AudioProfile)"),
                new Operation("void setAudioSamplingRate(com.sun.broadcaster.vssmbeans.AudioSamplingRate)"),
                new Operation("void setDefaultAbstractVideoFormat(com.sun.broadcaster.vssmbeans.AbstractVideoFormat)"),
                new Operation("void setDefaultAudioCompressionRate(long)"),
                new Operation("void setDefaultAudioFormat(com.sun.broadcaster.vssmbeans.AudioFormat)"),
                new Operation("void setDefaultAudioLevel(float)"),
                new Operation("void setDefaultAudioMezzanine(java.lang.String)"),
                new Operation("void setDefaultAudioProfile(com.sun.broadcaster.vssmbeans.AudioProfile)"),
                new Operation("void setDefaultAudioSamplingRate(com.sun.broadcaster.vssmbeans.AudioSamplingRate)"),
                new Operation("void setDefaultGOPStructure(java.lang.String)"),
                new Operation("void setDefaultMuxCompressionRate(long)"),
                new Operation("void setDefaultStreamType(java.lang.String)"),
                new Operation("void setDefaultTimecodeFormat(com.sun.broadcaster.vssmbeans.TimecodeFormat)"),
                new Operation("void setDefaultVideoCompressionRate(long)"),
                new Operation("void setDefaultVideoFormat(com.sun.broadcaster.vssmbeans.VideoFormat)"),
                new Operation("void setDefaultVideoFrameRate(com.sun.broadcaster.vssmbeans.VideoFrameRate)"),
                new Operation("void setDefaultVideoMezzanine(java.lang.String)"),
                new Operation("void setDefaultVideoProfile(com.sun.broadcaster.vssmbeans.VideoProfile)"),
                new Operation("void setGOPStructure(java.lang.String)"),
                new Operation("void setInputAudioFormat(com.sun.broadcaster.vssmbeans.AudioFormat)"),
                new Operation("void setInputAudioLevel(float)"),
                new Operation("void setInputTimecodeFormat(com.sun.broadcaster.vssmbeans.TimecodeFormat)"),
                new Operation("void setInputVideoFormat(com.sun.broadcaster.vssmbeans.VideoFormat)"),
                new Operation("void setMetadataLevel(com.sun.broadcaster.vssmbeans.MetadataLevel)"),
                new Operation("void setMuxCompressionRate(long)"),
                new Operation("void setOutputFileSegment(java.lang.String, com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)"),
                new Operation("void setStreamType(java.lang.String)"),
                new Operation("void setVideoCompressionRate(long)"),
                new Operation("void setVideoFrameRate(com.sun.broadcaster.vssmbeans.VideoFrameRate)"),
                new Operation("void setVideoProfile(com.sun.broadcaster.vssmbeans.VideoProfile)"),
                new Operation("void startPrerollAt(com.sun.videobeans.util.Time, long)"),
                new Operation("void startStreamAt(com.sun.videobeans.util.Time, com.sun.videobeans.util.Time)"),
                new Operation("void startStreamOn(com.sun.videobeans.util.Timecode, com.sun.videobeans.util.Time)"),
                new Operation("void stopAt(com.sun.videobeans.util.Time)"),
                new Operation("void stopOn(com.sun.videobeans.util.Timecode)"),
                new Operation("void unregisterEventChannel(com.sun.videobeans.event.Channel)"),
                new Operation("void waitTilFinished()")
        };
    }
}
