/*
 * Starts a studio named applet, compiles the example from examples/BrowserApplet.java into a
 * temporary directory, and runs its main with the studio's host. The test then checks, through the
 * browser's static state, that the example hosts the applet, that the applet's tree shows the
 * studio's top folders, that selecting news loads its assets into the table, and that the Help
 * menu opens a help window.
 */
package com.sun.broadcaster.browser;

import static com.sun.broadcaster.browser.BrowserFixture.children;
import static com.sun.broadcaster.browser.BrowserFixture.folder;
import static com.sun.broadcaster.browser.BrowserFixture.loaded;
import static com.sun.broadcaster.browser.BrowserFixture.run;
import static com.sun.broadcaster.browser.BrowserFixture.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.launcher.HelpWindow;
import com.sun.mediametadata.server.Studio;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The browser as an applet, hosted by the README's example (examples/BrowserApplet.java) with the
 * studio's host as its Host parameter.
 */
@Timeout(value = 300, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BrowserAppletTest {
    /**
     * Output directory for the compiled example class.
     */
    @TempDir
    static Path classes;

    @AfterAll
    static void stop() throws Exception {
        // Stops the pump process that BrowserFixture.studio started.
        Studio.stop(BrowserFixture.pump);
    }

    @Test
    void theExampleHostsTheAppletWhichBrowsesTheStudio() throws Exception {
        BrowserFixture.studio("applet");
        // Compiles against the test's own class path; a compiler result of 0 means it succeeded.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn",
            "-cp", System.getProperty("java.class.path"), "-d", classes.toString(), "examples/BrowserApplet.java"));
        // The test's class loader is the parent, so the example resolves the browser classes
        // through it and shares the static JamsUI state that the assertions read.
        ClassLoader loader = new URLClassLoader(new URL[] {classes.toUri().toURL()}, getClass().getClassLoader());
        loader.loadClass("BrowserApplet").getMethod("main", String[].class)
            .invoke(null, (Object) new String[] {Studio.HOST});

        assertTrue(JamsUI.instance.isApplet() && JamsUI.applet.isShowing());
        assertEquals(Studio.HOST, JamsUIApplet.hostServer);
        JamsTreePanel tree = JamsUI.instance.treePanel();
        assertEquals("applet Studio", tree.getTitle());
        // Only the top folders appear; local is a child of news.
        assertEquals(List.of("news", "sport"), children(tree));
        TreePath news = folder(tree, "news");
        run(() -> tree.getTree().setSelectionPath(news));
        loaded(JamsUI.tablePanel);
        // Only assets directly in /news appear, so Weather, which is in /news/local, is not
        // listed.
        assertEquals(List.of("Evening news", "Morning news", "Night news"), titles(JamsUI.tablePanel.getTable()));

        // the applet, which has no frame, shows the browser's help
        SwingUtilities.invokeLater(() -> JamsUI.applet.getJMenuBar().getMenu(JamsUI.applet.getJMenuBar().getMenuCount() - 1).getItem(0).doClick());
        // Waits for the help window to show, then disposes it.
        BrowserFixture.shownWindow(HelpWindow.class).dispose();
    }
}
