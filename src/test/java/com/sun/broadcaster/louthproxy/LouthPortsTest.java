package com.sun.broadcaster.louthproxy;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.videobeans.BeanManager;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.GranteeContextImpl;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Louth daemon in the bean manager: its ports, their device choices, their values. */
class LouthPortsTest {

    static LouthFactory factory(String port) throws Exception {
        return (LouthFactory) new VbmURL("vbm://localhost/Louth/" + port).connect();
    }

    static LouthProxy proxy(LouthFactory f) throws Exception {
        return (LouthProxy) f.getDaemonBean(f.createCredential(new GranteeContextImpl("testuser", "localhost", "password")));
    }

    /** 8 ports offer the video server's decoders and encoders; the last values set, through a proxy or the factory, survive a restart. */
    @Test
    void portsOfferDevicesAndKeepTheirValues(@TempDir Path dir) throws Exception {
        Process p = BeanManager.start("-filerepository", dir.toString());
        try {
            assertEquals(8, Naming.list("vbm", "Louth", false).length);
            LouthFactory f = factory("Port.1");
            PropertyDescriptor device = Arrays.stream(f.getPropertyDescriptors())
                .filter(d -> d.name.equals("device")).findFirst().get();
            List<Object> choices = Arrays.stream(device.possibleValues).map(v -> v.value).collect(Collectors.toList());
            assertEquals(List.of("SUNW.MPEG2.DECODER.0", "SUNW.MPEG2.DECODER.1",
                "SUNW.MPEG2.ENCODER.0", "SUNW.MPEG2.ENCODER.1"), choices);
            f.setProperty("device", "SUNW.MPEG2.DECODER.1");   // as the administrator sets it
            LouthProxy port = proxy(f);
            port.setDevice("SUNW.MPEG2.ENCODER.1");
            port.setTty("/dev/ttyb");
            port.close();
            assertEquals("", proxy(factory("Port.2")).getDevice());
            Thread.sleep(11000); // the file repository saves 10 s after a change
        } finally {
            BeanManager.stop(p);
        }
        // the number of ports comes from the configuration
        Files.writeString(dir.resolve("Repository.db"), "louth.numports=3\n", StandardOpenOption.APPEND);
        p = BeanManager.start("-filerepository", dir.toString());
        try {
            assertEquals(3, Naming.list("vbm", "Louth", false).length);
            LouthProxy port = proxy(factory("Port.1"));
            assertEquals("SUNW.MPEG2.ENCODER.1", port.getDevice());
            assertEquals("/dev/ttyb", port.getTty());
            // what the administrator shows: the last value set, by either path
            assertEquals("SUNW.MPEG2.ENCODER.1", factory("Port.1").getProperty("device"));
            assertEquals("/dev/ttyb", factory("Port.1").getProperty("tty"));
        } finally {
            BeanManager.stop(p);
        }
    }
}
