package com.sun.broadcaster.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.beans.PropertyChangeEvent;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server the applications use, and client properties kept across starts.
 */
class ClientPropertiesTest {
    @TempDir
    static Path home;

    @Test
    void serverComesFromTheCommandLineElseTheStoredPropertyElseThisHost() throws Exception {
        System.setProperty("user.home", home.toString());
        Launcher launcher = Launcher.getLauncher();
        assertEquals(InetAddress.getLocalHost().getHostName(), launcher.getServerHostName());

        // A property changed in one application is announced, saved, and seen on the next start.
        List<EventObject> events = new ArrayList<>();
        launcher.getClientProperties().addPropertyChangeListener(events::add);
        launcher.getClientProperties().setProperty("SERVER", "studio1");
        assertEquals("studio1", ((PropertyChangeEvent) events.get(0)).getNewValue());
        assertEquals("studio1", launcher.getServerHostName());
        assertEquals("vbm://studio1/Vbm", launcher.getServerURL().getURL());
        assertEquals("studio1", new ClientProperties().getProperty("SERVER"));

        // -DSERVER=host wins over the stored value, and is stored in its place.
        System.setProperty("SERVER", "studio2");
        assertEquals("studio2", new ClientProperties().getProperty("SERVER"));
        System.clearProperty("SERVER");
        assertEquals("studio2", new ClientProperties().getProperty("SERVER"));
    }
}
