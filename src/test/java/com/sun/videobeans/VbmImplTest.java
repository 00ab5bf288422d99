package com.sun.videobeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ChannelImpl;
import com.sun.videobeans.event.ConsumerImpl;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.ServerException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VbmImplTest {

    static final String THREADS = "Event Channel Threads";

    static Vbm vbm() throws Exception {
        return (Vbm) new VbmURL("vbm://localhost/Vbm").connect();
    }

    /** The bean manager with a file repository; it serves Vbm and keeps its settings. */
    @Test
    void fileRepositorySettingSurvivesRestart(@TempDir Path dir) throws Exception {
        dir = dir.resolve("new");   // a folder that the bean manager makes
        Process p = BeanManager.start("-filerepository", dir.toString());
        try {
            String[] listed = Naming.list("vbm", "Vbm", false);
            assertEquals(1, listed.length);
            assertTrue(listed[0].contains("/Vbm"), listed[0]);
            vbm().setProperty(THREADS, 3);
            // a server's RemoteException reaches the client wrapped in a ServerException
            assertTrue(assertThrows(ServerException.class, () -> vbm().setProperty(THREADS, "3"))
                .getCause() instanceof IllegalPropertyTypeException);
            assertTrue(assertThrows(ServerException.class, () -> vbm().getProperty("no such"))
                .getCause() instanceof NoSuchPropertyException);
            Thread.sleep(11000); // the file repository saves 10 s after a change
        } finally {
            BeanManager.stop(p);
        }
        p = BeanManager.start("-filerepository", dir.toString());
        try {
            assertEquals(3, vbm().getProperty(THREADS));
        } finally {
            BeanManager.stop(p);
        }
    }

    /** -repository and -syslog run through the native stand-ins, and with -debug through their debug builds. */
    @Test
    void nativeRepositoryAndSyslog(@TempDir Path dir) throws Exception {
        dir = dir.resolve("new");
        Process p = BeanManager.start("-repository", dir.toString(), "-syslog", "1");
        try {
            vbm().setProperty(THREADS, 4);
            assertTrue(Arrays.asList(vbm().listVideoBeans()).contains("ContentLib"));
        } finally {
            BeanManager.stop(p);
        }
        assertTrue(Files.readString(dir.resolve("mcrd.conf")).contains("Event Channel Threads"));
        p = BeanManager.start("-repository", dir.toString(), "-debug");
        try {
            assertEquals(4, vbm().getProperty(THREADS));
        } finally {
            BeanManager.stop(p);
        }
    }

    /** -secondary with no primary running fails with its own message. */
    @Test
    void secondaryWithoutPrimaryFails() throws Exception {
        Process p = BeanManager.java("com.sun.videobeans.VbmImpl", "-secondary", "-port", "3059").start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(1, p.waitFor());
        assertTrue(out.contains("Primary server is not running at port 3059"), out);
    }

    /** A state that comes back from a remote call is still the same constant. */
    @Test
    void monitorableStateKeepsIdentityAcrossSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(MonitorableState.IN_USE);
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue(back == MonitorableState.IN_USE);
    }

    /** An event channel opened after every channel was closed still delivers its events. */
    @Test
    void aChannelOpenedAfterTheLastOneClosedDeliversEvents() throws Exception {
        for (String name : new String[] {"first", "second"}) {
            ChannelHelper channel = new ChannelHelper(new ChannelImpl(name, 2));
            BlockingQueue<Object> got = new LinkedBlockingQueue<>();
            channel.registerConsumer(new ConsumerImpl((data, e) -> got.add(data)), null);
            channel.postEvent(name, 1, 1, null);
            assertEquals(name, got.poll(10, TimeUnit.SECONDS));
            ((ChannelImpl) channel.ch()).close();
        }
    }
}
