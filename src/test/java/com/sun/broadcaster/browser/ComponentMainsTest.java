package com.sun.broadcaster.browser;

import static com.sun.broadcaster.browser.BrowserFixture.children;
import static com.sun.broadcaster.browser.BrowserFixture.shownWindow;
import static com.sun.broadcaster.browser.BrowserFixture.shownWindowWith;
import static com.sun.broadcaster.browser.BrowserFixture.titles;
import static com.sun.videobeans.Gui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.mediametadata.server.Studio;

import java.awt.Frame;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mains of the browser's components, run as a developer runs them: the asset selector and
 * the basic query form and property page on their own, the others (which use the browser's
 * parts) beside a running browser.
 */
@Timeout(value = 300, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ComponentMainsTest {
    @TempDir
    static Path home;

    @AfterAll
    static void stop() throws Exception {
        Studio.stop(BrowserFixture.pump);
    }

    /** A main whose dialog is modal holds its thread, as it holds a program's main thread. */
    static void start(Consumer<String[]> main) {
        new Thread(() -> main.accept(new String[0])).start();
    }

    @Test
    void eachMainShowsItsComponent() throws Exception {
        System.setProperty("user.home", home.toString());
        BrowserFixture.studio("mains");

        start(JamsAssetSelectUI::main);
        JamsAssetSelectUI selector = shownWindow(JamsAssetSelectUI.class);
        assertEquals(List.of("news", "sport"), children(selector.tree));
        // the selector's driver searches at once, with the search's own field, relation and text
        BrowserFixture.run(() -> selector.detail.loadQueryResult("{Title}", JamsUI.res.getString("Query_Contains"), "morning", false));
        assertEquals(List.of("Morning news"), titles(selector.detail.getTable()));
        BrowserFixture.run(() -> selector.setVisible(false));
        BasicQuery.main(new String[0]);
        shownWindowWith(BasicQuery.class);
        start(JamsAssetPropertyPage::main);
        shownWindowWith(AssetPropTable.class);

        BrowserFrame.main(new String[0]);
        start(SelectColumns::main);
        shownWindow(SelectColumns.class);
        AdvancedQuery.main(new String[0]);
        boolean built = false;
        for (Frame f : Frame.getFrames())
            if (f instanceof JFrame && find(f, AdvancedQuery.class) != null) {
                built = true;
                assertTrue(f.isShowing());
            }
        assertTrue(built);
        start(AssetQueryPage::main);
        assertNotNull(find(shownWindow(AssetQueryPage.class), AdvancedQuery.class));
    }
}
