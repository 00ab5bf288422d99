package com.sun.broadcaster.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The first start of the launcher, in a home without a launch file.
 */
class LauncherTest {
    @TempDir
    static Path home;

    @Test
    void firstStartWritesTheLaunchFileAndShowsOneButtonPerApplication() throws Exception {
        System.setProperty("user.home", home.toString());
        Launcher.main(new String[0]);

        Launcher launcher = Launcher.getLauncher();
        assertTrue(launcher.isShowing());
        List<String> labels = new ArrayList<>();
        for (Component c : launcher.getContentPane().getComponents())
            labels.add(((JButton) c).getText());
        assertEquals(List.of("Browser", "Player", "Recorder", "VTR Controller", "Administrator", "Migrator"),
            labels);

        List<String> lines = Files.readAllLines(home.resolve(".mediaclient.launch"));
        assertTrue(lines.contains("Browser = com.sun.broadcaster.browser.BrowserFrame"));
        assertTrue(lines.contains("Migrator = com.sun.broadcaster.migration.Vemit"));
    }
}
