package com.sun.videobeans;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts a program of the build in its own JVM, as the README's start lines
 * do, and the bean manager among them.
 */
public class BeanManager {

    /** Environment added to every program started, e.g. a stand-in's setting. */
    public static final Map<String, String> ENV = new HashMap<>();

    public static ProcessBuilder java(String... mainAndArgs) {
        List<String> cmd = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-cp", "target/classes" + File.pathSeparator + "target/lib/*",
            "-Djava.security.policy=target/classes/java.policy",
            "-Djava.library.path=target/native"));
        cmd.addAll(Arrays.asList(mainAndArgs));
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        pb.environment().putAll(ENV);
        return pb;
    }

    /** Starts the bean manager with the built beans jar and waits until it serves Vbm. */
    public static Process start(String... options) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList("com.sun.videobeans.VbmImpl", "-beans", "target/beans"));
        args.addAll(Arrays.asList(options));
        Process p = java(args.toArray(new String[0])).redirectOutput(new File("target/vbm.log")).start();
        for (int i = 0; i < 100; i++) {
            try {
                java.rmi.Naming.lookup("rmi://localhost:3058/vbm/Vbm");
                return p;
            } catch (Exception e) {
                if (!p.isAlive()) {
                    throw new IllegalStateException("bean manager ended: see target/vbm.log");
                }
                Thread.sleep(200);
            }
        }
        p.destroy();
        throw new IllegalStateException("bean manager did not start: see target/vbm.log");
    }

    public static void stop(Process p) throws Exception {
        p.destroy();
        p.waitFor();
    }
}
