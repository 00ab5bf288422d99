/*
 * Starts the directory registry as its own program and waits until it answers. It then registers a
 * remote object under vbm, Player, decoder0 and checks that ListFactories prints its type and URL.
 */
package com.sun.videobeans.directory;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.videobeans.BeanManager;
import java.rmi.server.UnicastRemoteObject;
import org.junit.jupiter.api.Test;

class RegistryImplTest {

    /** The directory registry alone; ListFactories answers with what is registered. */
    @Test
    void listFactoriesAnswersWithWhatIsRegistered() throws Exception {
        Process registry = BeanManager.java("com.sun.videobeans.directory.RegistryImpl").start();
        try {
            // Up to 102 tries, 200 ms apart, about 20 s in all, before the last failure is
            // rethrown.
            for (int i = 0; ; i++) {
                try {
                    Naming.listProtocols(false);
                    break;
                } catch (NamingException e) {
                    if (i > 100) throw e;
                    Thread.sleep(200);
                }
            }
            Naming.registerObject("vbm", "Player", "decoder0", new UnicastRemoteObject() {});
            Process list = BeanManager.java("garlatia.ListFactories", "localhost").start();
            String out = new String(list.getInputStream().readAllBytes());
            list.waitFor();
            assertTrue(out.contains("type = Player"), out);
            // (?s) lets .* span lines, and the host part may be any name without a slash.
            assertTrue(out.matches("(?s).*URL = vbm://[^/]+/Player/decoder0.*"), out);
        } finally {
            BeanManager.stop(registry);
        }
    }
}
