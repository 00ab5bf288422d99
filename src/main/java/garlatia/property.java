/*
 * Connects to the directory on the host named by the first argument, finds every registered Player
 * and Recorder factory, and writes one fixed set of property settings into each. runTest drives
 * the loop and hands each factory to populateProperties. That method sets the shared properties
 * first, then branches on whether the factory is a PlayerFactory. Enumeration-backed properties
 * take their allowed values from the ID strings of classes loaded by name. Those Class objects are
 * cached in static fields after first use, so later factories reuse them.
 */
package garlatia;

import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.RecorderFactory;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.util.Stringfy;

public class property {
    public static void main(String argc[]) throws Exception {
        // Without a host name nothing is contacted: the usage line goes to standard error and main
        // returns normally.
        if (argc.length < 1) {
            System.err.println("property <VBM host name>");
            return;
        }
        property test = new property(argc[0]);
        test.runTest();
    }

    public property(String hostName) {
        this.hostname = hostName;
    }

    private void runTest() throws Exception {
        // The bootstrap host is set before any list or lookup call, so both resolve against the
        // host passed on the command line.
        Naming.setBootstrap(hostname);

        // All players are handled before any recorder. An exception from list, lookup, the cast or
        // a property call propagates out of main and stops the remaining factories.
        String[] pbNames = Naming.list("vbm", "Player", false);
        for (int i=0; i<pbNames.length; i++) {
            System.out.println("Setting properties for " + pbNames[i]);
            // The cast relies on each name listed under Player being a PlayerFactory; any other
            // type raises a ClassCastException that ends the run.
            PlayerFactory factory = (PlayerFactory) Naming.lookup(pbNames[i]);
            populateProperties(factory);
            System.out.println("done");
        }

        String[] rcNames = Naming.list("vbm", "Recorder", false);
        for (int i=0; i<rcNames.length; i++) {
            System.out.println("Setting properties for " + rcNames[i]);
            RecorderFactory factory = (RecorderFactory) Naming.lookup(rcNames[i]);
            populateProperties(factory);
            System.out.println("done");
        }
    }

    /**
     * Each property gets the same four steps: its allowed values, its default, its current value,
     * and whether it is constrained. Every default and value set here is one of the allowed values
     * set just before it.
     */
    private void populateProperties(VideoBeanFactory factory) throws Exception {
        ValueDescriptor[] values = new ValueDescriptor[2];
        values[0] = new ValueDescriptor(ValueDescriptorType.AsItIs, "MPEG1");
        values[1] = new ValueDescriptor(ValueDescriptorType.AsItIs, "MPEG2");
        factory.setPropertyPossibleValues("compressionType", values);
        factory.setPropertyDefault("compressionType", "MPEG2");
        factory.setProperty(       "compressionType", "MPEG2");
        factory.setConstrainedFlag("compressionType", true);

        values = new ValueDescriptor[2];
        values[0] = new ValueDescriptor(ValueDescriptorType.AsItIs, "4:2:0");
        values[1] = new ValueDescriptor(ValueDescriptorType.AsItIs, "4:2:2");
        factory.setPropertyPossibleValues("macroblockFormat", values);
        factory.setPropertyDefault("macroblockFormat", "4:2:0");
        factory.setProperty(       "macroblockFormat", "4:2:0");
        factory.setConstrainedFlag("macroblockFormat", true);

        values = new ValueDescriptor[2];
        // Min and Max descriptors give a numeric range instead of a list of values, here -100 to
        // 100. The default and current value of 0 lie inside that range.
        values[0] = new ValueDescriptor(ValueDescriptorType.Min, new Float(-100));
        values[1] = new ValueDescriptor(ValueDescriptorType.Max, new Float(100));
        factory.setPropertyPossibleValues("defaultAudioLevel", values);
        factory.setPropertyDefault("defaultAudioLevel", new Float(0));
        factory.setProperty(       "defaultAudioLevel", new Float(0));
        factory.setConstrainedFlag("defaultAudioLevel", true);

        // The class is loaded on first use and kept in the static field, so the assignment inside
        // the ternary runs only while the field is still null. Each returned ID string becomes one
        // AsItIs allowed value.
        String[] ids = Stringfy.listIDStrings((videoFormatClass != null) ? videoFormatClass
                                                                         : (videoFormatClass=classForName("com.sun.broadcaster.vssmbeans.VideoFormat")));
        values = new ValueDescriptor[ids.length];
        for (int i=0; i<ids.length; i++) {
            values[i] = new ValueDescriptor(ValueDescriptorType.AsItIs, ids[i]);
        }
        factory.setPropertyPossibleValues("defaultVideoFormat", values);
        // Index 3 needs the ID list to have at least four entries, or an
        // ArrayIndexOutOfBoundsException ends the run. The same holds below for indexes 0, 2, 1
        // and 3, which need one, three, two and four entries.
        factory.setPropertyDefault("defaultVideoFormat", ids[3]);
        factory.setProperty(       "defaultVideoFormat", ids[3]);
        factory.setConstrainedFlag("defaultVideoFormat", true);

        ids = Stringfy.listIDStrings((timecodeFormatClass != null) ? timecodeFormatClass
                                                                   : (timecodeFormatClass=classForName("com.sun.broadcaster.vssmbeans.TimecodeFormat")));
        values = new ValueDescriptor[ids.length];
        for (int i=0; i<ids.length; i++) {
            values[i] = new ValueDescriptor(ValueDescriptorType.AsItIs, ids[i]);
        }
        factory.setPropertyPossibleValues("defaultTimecodeFormat", values);
        factory.setPropertyDefault("defaultTimecodeFormat", ids[0]);
        factory.setProperty(       "defaultTimecodeFormat", ids[0]);
        factory.setConstrainedFlag("defaultTimecodeFormat", true);

        ids = Stringfy.listIDStrings((audioFormatClass != null) ? audioFormatClass
                                                                : (audioFormatClass=classForName("com.sun.broadcaster.vssmbeans.AudioFormat")));
        values = new ValueDescriptor[ids.length];
        for (int i=0; i<ids.length; i++) {
            values[i] = new ValueDescriptor(ValueDescriptorType.AsItIs, ids[i]);
        }
        factory.setPropertyPossibleValues("defaultAudioFormat", values);
        factory.setPropertyDefault("defaultAudioFormat", ids[2]);
        factory.setProperty(       "defaultAudioFormat", ids[2]);
        factory.setConstrainedFlag("defaultAudioFormat", true);

        // Players and recorders share every setting above. Players then get a seven-entry stream
        // list plus a sync device. Recorders get a four-entry list equal to the player list's last
        // four entries, then sampling rate, frame rate and three compression rates. Both branches
        // default the stream type to the same entry, which is present in both lists.
        if (factory instanceof PlayerFactory) {
            values = new ValueDescriptor[7];
            values[0] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/1/ss");
            values[1] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/1/ves");
            values[2] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/1/aes");
            values[3] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/2/ps");
            values[4] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/2/ts");
            values[5] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/2/vpes");
            values[6] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/2/apes");
            factory.setPropertyPossibleValues("defaultStreamType", values);
            factory.setPropertyDefault("defaultStreamType", "mpeg:/2/ts");
            factory.setProperty(       "defaultStreamType", "mpeg:/2/ts");
            factory.setConstrainedFlag("defaultStreamType", true);

            // syncDeviceTTY gets no allowed-values list and is left unconstrained, so only a
            // default and a current value are stored for it.
            String sync = "/dev/ttya";
            factory.setPropertyDefault("syncDeviceTTY", sync);
            factory.setProperty(       "syncDeviceTTY", sync);
            factory.setConstrainedFlag("syncDeviceTTY", false);
        }
        else {
            values = new ValueDescriptor[4];
            values[0] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/2/ps");
            values[1] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/2/ts");
            values[2] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/2/vpes");
            values[3] = new ValueDescriptor(ValueDescriptorType.AsItIs, "mpeg:/2/apes");
            factory.setPropertyPossibleValues("defaultStreamType", values);
            factory.setPropertyDefault("defaultStreamType", "mpeg:/2/ts");
            factory.setProperty(       "defaultStreamType", "mpeg:/2/ts");
            factory.setConstrainedFlag("defaultStreamType", true);

            ids = Stringfy.listIDStrings((audioSamplingRateClass != null) ? audioSamplingRateClass
                                                                          : (audioSamplingRateClass=classForName("com.sun.broadcaster.vssmbeans.AudioSamplingRate")));
            values = new ValueDescriptor[ids.length];
            for (int i=0; i<ids.length; i++) {
                values[i] = new ValueDescriptor(ValueDescriptorType.AsItIs, ids[i]);
            }
            factory.setPropertyPossibleValues("defaultAudioSamplingRate", values);
            factory.setPropertyDefault("defaultAudioSamplingRate", ids[1]);
            factory.setProperty(       "defaultAudioSamplingRate", ids[1]);
            factory.setConstrainedFlag("defaultAudioSamplingRate", true);

            ids = Stringfy.listIDStrings((videoFrameRateClass != null) ? videoFrameRateClass
                                                                       : (videoFrameRateClass=classForName("com.sun.broadcaster.vssmbeans.VideoFrameRate")));
            values = new ValueDescriptor[ids.length];
            for (int i=0; i<ids.length; i++) {
                values[i] = new ValueDescriptor(ValueDescriptorType.AsItIs, ids[i]);
            }
            factory.setPropertyPossibleValues("defaultVideoFrameRate", values);
            factory.setPropertyDefault("defaultVideoFrameRate", ids[3]);
            factory.setProperty(       "defaultVideoFrameRate", ids[3]);
            factory.setConstrainedFlag("defaultVideoFrameRate", true);

            // These three rates are plain Long values with no allowed-values list and the
            // constrained flag false. The video and mux rates both use 6000000, the same figure
            // the recorder test passes as its compression rate.
            factory.setPropertyDefault("defaultAudioCompressionRate", new Long(386000));
            factory.setProperty(       "defaultAudioCompressionRate", new Long(386000));
            factory.setConstrainedFlag("defaultAudioCompressionRate", false);

            factory.setPropertyDefault("defaultVideoCompressionRate", new Long(6000000));
            factory.setProperty(       "defaultVideoCompressionRate", new Long(6000000));
            factory.setConstrainedFlag("defaultVideoCompressionRate", false);

            factory.setPropertyDefault("defaultMuxCompressionRate", new Long(6000000));
            factory.setProperty(       "defaultMuxCompressionRate", new Long(6000000));
            factory.setConstrainedFlag("defaultMuxCompressionRate", false);
        }
    }

    /**
     * Lazily filled caches for the enumeration classes read by populateProperties. Because they
     * are static, they persist across factories and across instances.
     */
    static Class videoFormatClass;
    static Class timecodeFormatClass;
    static Class audioFormatClass;
    static Class audioSamplingRateClass;
    static Class videoFrameRateClass;

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, carrying
     * the exception's message. This lets the call sit inside the ternary expressions above without
     * a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String hostname;
}
