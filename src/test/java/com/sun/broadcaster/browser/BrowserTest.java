/*
 * Drives the asset browser end to end against a studio made by BrowserFixture. The launcher is
 * started and its Browser button clicked, and each test then works the tree, the asset table,
 * their popup menus and the dialogs through events and clicks run on the event thread. The tests
 * run in Order and share one browser and one studio, so each starts from what earlier ones left:
 * Evening news late, renamed in test 2, is found by the search in test 3. The helpers turn a
 * folder name into a tree path or a title into a table row, raise the popup trigger there and pick
 * an item from the listener's popup.
 */
package com.sun.broadcaster.browser;

import static com.sun.broadcaster.browser.BrowserFixture.asset;
import static com.sun.broadcaster.browser.BrowserFixture.children;
import static com.sun.broadcaster.browser.BrowserFixture.clickItem;
import static com.sun.broadcaster.browser.BrowserFixture.button;
import static com.sun.broadcaster.browser.BrowserFixture.folder;
import static com.sun.broadcaster.browser.BrowserFixture.folders;
import static com.sun.broadcaster.browser.BrowserFixture.loaded;
import static com.sun.broadcaster.browser.BrowserFixture.row;
import static com.sun.broadcaster.browser.BrowserFixture.run;
import static com.sun.broadcaster.browser.BrowserFixture.shownWindow;
import static com.sun.broadcaster.browser.BrowserFixture.shownWindowWith;
import static com.sun.broadcaster.browser.BrowserFixture.titles;
import static com.sun.broadcaster.browser.BrowserFixture.waitFor;
import static com.sun.videobeans.Gui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.launcher.Launcher;
import com.sun.mediametadata.server.Studio;
import com.sun.mediametadata.types.AMSDate;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The asset browser on a studio, started from the launcher's Browser button, worked as a user
 * works it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 300, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BrowserTest {
    /**
     * JUnit fills this static field before BeforeAll runs, and it becomes user.home, so
     * browser.pro is written here and read back in test 7.
     */
    @TempDir
    static Path home;

    @BeforeAll
    static void studioAndBrowser() throws Exception {
        // Set before the launcher and browser start, so any path they build from user.home points
        // into the temporary folder.
        System.setProperty("user.home", home.toString());
        BrowserFixture.studio("browser");
        Launcher.main(new String[0]);
        // Every component of the launcher's content pane is cast to a button, and the one labelled
        // Browser is clicked through run; loaded on the table panel then comes before any test
        // reads it.
        for (java.awt.Component c : Launcher.getLauncher().getContentPane().getComponents())
            if (((JButton) c).getText().equals("Browser"))
                run(((JButton) c)::doClick);
        loaded(JamsUI.tablePanel);
    }

    @AfterAll
    static void stop() throws Exception {
        Studio.stop(BrowserFixture.pump);
        // Ends programs the tests started as child processes, such as the player that Play starts
        // in test 6.
        ProcessHandle.current().children().forEach(ProcessHandle::destroy);
    }

    static JamsTreePanel tree() {
        return JamsUI.instance.treePanel();
    }

    static JTable table() {
        return JamsUI.tablePanel.getTable();
    }

    /**
     * Selecting the folder's path is what lists its assets, and loaded follows so that the caller
     * reads the new rows, not the previous folder's.
     */
    static void open(String... folder) throws Exception {
        TreePath path = folder(tree(), folder);
        run(() -> tree().getTree().setSelectionPath(path));
        loaded(JamsUI.tablePanel);
    }

    static void selectAsset(String title) throws Exception {
        int row = row(table(), title);
        run(() -> table().setRowSelectionInterval(row, row));
    }

    /** A right click on the component at a point, as the platform's popup trigger. */
    static void rightClick(JComponent c, int x, int y) throws Exception {
        // A press with popupTrigger true and BUTTON3, dispatched straight to the component on the
        // event thread, so its mouse listeners get it without a real mouse.
        run(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0,
            InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true, MouseEvent.BUTTON3)));
    }

    static void folderMenu(String item, String... folder) throws Exception {
        JTree t = tree().getTree();
        TreePath path = folder(tree(), folder);
        // JTree.getPathBounds gives null for a path whose parents are collapsed, so the path is
        // made visible first; the press then lands 5 pixels inside its top left corner.
        run(() -> t.makeVisible(path));
        Rectangle r = t.getPathBounds(path);
        rightClick(t, r.x + 5, r.y + 5);
        clickItem(listener(JamsTreeMouseListener.class, t).popup, item);
    }

    /** The asset menu on an asset's title, or with no asset, the menu beside the titles. */
    static void assetMenu(String item, String title) throws Exception {
        // Math.max turns a negative row into row 0, so getCellRect still gives a row's y; with no
        // title the x is 5 pixels from the table's right edge.
        Rectangle r = table().getCellRect(Math.max(row(table(), title), 0), 0, false);
        rightClick(table(), (title == null) ? table().getWidth() - 5 : r.x + 5, r.y + 5);
        clickItem(listener(JamsDetailMouseListener.class, table()).popup, item);
    }

    /**
     * Reaches the popup field of the component's first mouse listener of the given class; get
     * throws NoSuchElementException when there is none, failing the test.
     */
    static <T> T listener(Class<T> type, JComponent c) {
        return type.cast(Arrays.stream(c.getMouseListeners()).filter(type::isInstance).findFirst().get());
    }

    /**
     * New and Rename leave the tree editing, so the test waits for that, writes the name into the
     * editor's text field and calls stopEditing, which commits the edit.
     */
    static void nameInPlace(String name) throws Exception {
        JTree t = tree().getTree();
        waitFor(t::isEditing);
        run(() -> {
            find(t, JTextField.class).setText(name);
            t.stopEditing();
        });
    }

    /**
     * A MOUSE_CLICKED 2 pixels inside the named column's header rectangle, so 0 gives a plain
     * click and SHIFT_DOWN_MASK a shifted one.
     */
    static void clickHeader(String column, int modifiers) throws Exception {
        JTableHeader header = table().getTableHeader();
        Rectangle r = header.getHeaderRect(table().getColumnModel().getColumnIndex(column));
        run(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, modifiers,
            r.x + 2, r.y + 2, 1, false)));
    }

    @Test
    @Order(1)
    void showsTheFoldersOfTheStudioAndTheAssetsOfAFolderSortedByTheClickedColumn() throws Exception {
        assertEquals("browser Studio", tree().getTitle());
        assertEquals(List.of("news", "sport"), children(tree()));
        assertEquals(List.of("local"), children(tree(), "news"));

        open("news");
        assertEquals(List.of("Evening news", "Morning news", "Night news"), titles(table()));
        assertEquals("3 asset(s) found", JamsUI.instance.statusField1.getText());
        // the first start shows the few columns that the shipped browser.pro names, readable
        List<String> shown = new ArrayList<>();
        // A column counts as shown when wider than 100 pixels; every other column must be exactly
        // 0 wide, so one left narrow but visible fails with its name as the message.
        for (int i = 0; i < table().getColumnCount(); i++)
            if (table().getColumnModel().getColumn(i).getWidth() > 100)
                shown.add(table().getColumnName(i));
            else
                assertEquals(0, table().getColumnModel().getColumn(i).getWidth(), table().getColumnName(i));
        assertEquals(List.of("Title", "Brief Description", "Creator", "Creation Date", "Duration"), shown);
        assertEquals("O'Brien", table().getValueAt(0, table().getColumnModel().getColumnIndex("Creator")).toString());

        // Sorting by Creator puts Morning news first; the shifted click on Title then gives Night,
        // Morning, Evening, the titles in descending order.
        clickHeader("Creator", 0);
        assertEquals(List.of("Morning news", "Evening news", "Night news"), titles(table()));
        clickHeader("Title", InputEvent.SHIFT_DOWN_MASK);
        assertEquals(List.of("Night news", "Morning news", "Evening news"), titles(table()));
    }

    @Test
    @Order(2)
    void anAssetsEditedFieldsAndDescriptionAreCommitted() throws Exception {
        // The last asset listed has an archive date; the one edited gets a date of its own.
        BrowserFixture.edit("Night news", "std_ast_arch_date", new Date(100, 0, 2));
        // Leaving news for sport and coming back lists its assets again, after the fixture has set
        // the archive date.
        open("sport");
        open("news");
        selectAsset("Evening news");
        // invokeLater rather than run, so the test thread is free to wait for the page in
        // shownWindow while the menu item acts on the event thread.
        SwingUtilities.invokeLater(() -> JamsUI.instance.miAssetEdit.doClick());
        JamsAssetPropertyPage page = shownWindow(JamsAssetPropertyPage.class);
        assertTrue(page.editAsset.isSelected());
        AssetPropTable fields = page.theUI.table;
        assertEquals("Evening news", fields.getValueAt(0, 1));

        // The date goes in as text in the page's own DATE format and is later compared with the
        // same Date, seconds included, so it must survive that format unchanged.
        String date = JamsAssetPropertyUI.DATE.format(new Date(101, 1, 3, 13, 2, 3));
        int other = row(table(), "Morning news");
        run(() -> {
            fields.setValueAt("Evening news late", 0, 1);
            // The Archive Date row is found by its label in column 0 rather than by a fixed index.
            for (int i = 0; i < fields.getRowCount(); i++)
                if (((JLabel) fields.getValueAt(i, 0)).getText().equals("Archive Date"))
                    fields.setValueAt(date, i, 1);
            page.theUI.desc().setText("Late bulletin");
            // the table's selection moved meanwhile: COMMIT still goes to the page's asset
            table().setRowSelectionInterval(other, other);
            page.ok.doClick();
        });

        // The renamed title is listed, the old title is gone from the studio, and Night news keeps
        // its own date, so the commit wrote only the asset the page was opened on.
        assertEquals(List.of("Evening news late", "Morning news", "Night news"), titles(table()));
        assertNull(asset("Evening news"));
        assertEquals("Late bulletin", asset("Evening news late").getAttribute("Description").getString().trim());
        assertEquals(new Date(101, 1, 3, 13, 2, 3), ((AMSDate) asset("Evening news late").getAttribute("std_ast_arch_date").get()).getDate());
        assertEquals(new Date(100, 0, 2), ((AMSDate) asset("Night news").getAttribute("std_ast_arch_date").get()).getDate());
        run(() -> page.cancel.doClick());

        // a new page each time (propPageMode 1): the one opened to edit is in edit mode, and its
        // table asks it whether a value may be edited
        JamsParameters.propPageMode = 1;
        // The finally puts the mode back to 0, so later tests get the shared page again even when
        // an assertion here fails.
        try {
            SwingUtilities.invokeLater(() -> JamsUI.instance.miAssetEdit.doClick());
            JamsAssetPropertyPage own = shownWindow(JamsAssetPropertyPage.class);
            assertTrue(own != page && own.editAsset.isSelected());
            assertTrue(own.theUI.table.isCellEditable(0, 1));
            // Turning the edit toggle off puts the page in view mode, and the same cell then
            // reports itself not editable.
            run(() -> own.editAsset.doClick());
            assertFalse(own.theUI.table.isCellEditable(0, 1));
            run(own::dispose);
        } finally {
            JamsParameters.propPageMode = 0;
        }
    }

    @Test
    @Order(3)
    void searchesFindOnlyTheMatchingAssets() throws Exception {
        SwingUtilities.invokeLater(() -> JamsUI.instance.miAssetSearch.doClick());
        AssetQueryPage page = shownWindow(AssetQueryPage.class);
        JamsDetailPanel results = page.results.detail;

        // Simple: a field contains a text, whatever its case; an empty text finds every asset.
        run(() -> {
            page.tabs.setSelectedIndex(0);
            page.simple.lookinValue.setSelectedItem("Creator");
            page.simple.containTextValue.setText("o'b");
            page.ok.doClick();
        });
        loaded(results);
        // o'b matches O'Brien whatever its case, and the two hits are the asset renamed in test 2
        // and the sport asset.
        assertEquals(List.of("Evening news late", "Match of the day"), titles(results.getTable()));
        run(() -> {
            // With the first look-in choice and empty text every asset is found, five at this
            // point of the run.
            page.simple.lookinValue.setSelectedIndex(0);
            page.simple.containTextValue.setText("");
            page.ok.doClick();
        });
        loaded(results);
        assertEquals(5, results.getTable().getRowCount());

        // Advanced: a title that begins with "Morning" and a creator that ends with "ith".
        AdvancedQuery advanced = page.advanced;
        run(() -> {
            page.tabs.setSelectedIndex(1);
            advanced.newCriterion.doClick();
            advanced.attribute.setSelectedItem("Title");
            advanced.relation.setSelectedItem("Begins");
            advanced.value.setText("Morning");
            advanced.add.doClick();
            advanced.attribute.setSelectedItem("Creator");
            advanced.relation.setSelectedItem("Ends");
            advanced.value.setText("ith");
            advanced.add.doClick();
            page.ok.doClick();
        });
        loaded(results);
        // As first submitted the two criteria find nothing, since no asset has a title beginning
        // with Morning and a creator ending with ith.
        assertEquals(List.of(), titles(results.getTable()));
        run(() -> {
            // Changing column 3 of row 0 to OR makes the criteria alternatives: Morning news
            // matches by its title and Night news by its creator.
            advanced.aqList.table.setValueAt("OR", 0, 3);
            page.ok.doClick();
        });
        loaded(results);
        assertEquals(List.of("Morning news", "Night news"), titles(results.getTable()));
        run(() -> page.cancel.doClick());
    }

    @Test
    @Order(4)
    void foldersAreMadeAndNamedInPlaceRenamedAndDeleted() throws Exception {
        // children reads the tree and folders the stored paths, written as /news/weekend/, so each
        // check covers both the tree and the studio.
        folderMenu("New", "news");
        nameInPlace("weekend");
        assertEquals(List.of("local", "weekend"), children(tree(), "news"));
        assertTrue(folders().contains("/news/weekend/"));

        folderMenu("Rename", "news", "weekend");
        nameInPlace("sunday");
        assertTrue(folders().contains("/news/sunday/"));
        assertFalse(folders().contains("/news/weekend/"));

        // a name with a wildcard character in it deletes only its own folder
        folderMenu("New", "news");
        // An underscore is a single-character wildcard in SQL LIKE patterns, where sun_ay would
        // also match sunday; the checks require sunday to survive the delete.
        nameInPlace("sun_ay");
        folderMenu("Delete", "news", "sun_ay");
        assertEquals(List.of("local", "sunday"), children(tree(), "news"));
        assertTrue(folders().contains("/news/sunday/"));

        folderMenu("Delete", "news", "sunday");
        assertEquals(List.of("local"), children(tree(), "news"));
        assertFalse(folders().contains("/news/sunday/"));

        // A folder renamed after Options > Refresh is renamed in the studio too.
        run(() -> tree().refreshFolders());
        folderMenu("Rename", "news", "local");
        nameInPlace("regional");
        assertTrue(folders().contains("/news/regional/"));
    }

    @Test
    @Order(5)
    void assetsAreMadeMovedAndDeleted() throws Exception {
        open("sport");
        // With no title the click lands beside the titles, and the new asset takes the open
        // folder, /sport/, as its Folder attribute.
        assetMenu("New", null);
        assertEquals(List.of("Match of the day", "New Asset"), titles(table()));
        assertEquals("/sport/", asset("New Asset").getAttribute("Folder").getString());

        selectAsset("Match of the day");
        assetMenu("Move", "Match of the day");
        JTree t = tree().getTree();
        TreePath news = folder(tree(), "news");
        run(() -> t.setSelectionPath(news));
        Rectangle r = t.getPathBounds(news);
        // The left press on the news folder picks the target of the Move; it goes through
        // invokeLater so the test thread can look for the confirmation while the event thread
        // handles the press.
        SwingUtilities.invokeLater(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0,
            InputEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1)));
        Window confirm = shownWindowWith(JOptionPane.class);
        run(() -> button(confirm, "Yes").doClick());
        // The test waits for moveItems to return null before reloading the table and reading the
        // asset's Folder.
        waitFor(() -> JamsUI.tablePanel.moveItems() == null);
        loaded(JamsUI.tablePanel);
        assertEquals("/news/", asset("Match of the day").getAttribute("Folder").getString());
        assertTrue(titles(table()).contains("Match of the day"));

        open("sport");
        selectAsset("New Asset");
        assetMenu("Delete", "New Asset");
        assertEquals(List.of(), titles(table()));
        assertNull(asset("New Asset"));
    }

    @Test
    @Order(6)
    void playStartsThePlayerOnTheAssetsClip() throws Exception {
        open("news");
        selectAsset("Night news");
        assetMenu("Play", "Night news");
        // Each child process of this JVM is reduced to its command line, or to an empty string
        // where the platform gives none.
        List<String> commands = ProcessHandle.current().children()
            .map(p -> p.info().commandLine().orElse("")).toList();
        // The clip's URL takes the title with its space written as an underscore: Night news gives
        // Night_news.
        String url = "vbm://" + Studio.HOST + "/ContentLib/clips/Night_news";
        // The player must run under this JVM's Java home, with MultiChannelPlayback, the studio
        // host and the clip's URL as the last words of its command line.
        assertTrue(commands.stream().anyMatch(c -> c.startsWith(System.getProperty("java.home") + "/bin/java ")
            && c.endsWith("com.sun.broadcaster.playback.MultiChannelPlayback " + Studio.HOST + " " + url)),
            commands.toString());
        for (Window w : Window.getWindows())
            assertFalse(w instanceof JDialog && w.isShowing(), "an error dialog");
    }

    @Test
    @Order(7)
    void theColumnsChosenAreKeptInBrowserProAcrossARestart() throws Exception {
        // Item 1 of menu 1 opens SelectColumns; invokeLater leaves the test thread free to find
        // that window.
        SwingUtilities.invokeLater(() -> ((BrowserFrame) JamsUI.frame).getJMenuBar().getMenu(1).getItem(1).doClick());
        SelectColumns columns = shownWindow(SelectColumns.class);
        // The index of Creator in colsD is used as the index into cb.
        int creator = Arrays.asList(columns.colsD).indexOf("Creator");
        run(() -> {
            columns.cb[creator].doClick();
            columns.ok.doClick();
        });
        assertEquals(0, table().getColumn("Creator").getMaxWidth());
        assertTrue(Files.readAllLines(home.resolve("browser.pro")).contains("asset.show.std_ast_crtr=false"));

        // Closed, and started again with its own start line.
        BrowserFrame frame = (BrowserFrame) JamsUI.frame;
        // WINDOW_CLOSING must dispose the frame; BrowserFrame.main then makes a new one, which
        // reads browser.pro again, since Creator stays hidden while Title keeps a width.
        run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(frame.isDisplayable());
        BrowserFrame.main(new String[0]);
        assertTrue(JamsUI.frame != frame && JamsUI.frame.isShowing());
        loaded(JamsUI.tablePanel);
        assertEquals(0, table().getColumn("Creator").getMaxWidth());
        assertTrue(table().getColumn("Title").getMaxWidth() > 0);

        // started alone in a JVM of its own, closing its window ends that JVM
        ProcessBuilder alone = com.sun.videobeans.BeanManager.java("-Duser.home=" + home, CloseAlone.class.getName());
        // The third word of the command is set to a classpath of the build's classes, test classes
        // and libraries, so the child JVM can load CloseAlone and the browser.
        alone.command().set(2, "target/classes:target/test-classes:target/lib/*");
        Process p = alone.redirectOutput(new java.io.File("target/browser-alone.log")).start();
        try {
            // An end within 90 seconds with status 0 shows that closing the only window ended the
            // JVM; the log must hold the line CloseAlone prints, and destroyForcibly stops the
            // child if it is still running.
            assertTrue(p.waitFor(90, java.util.concurrent.TimeUnit.SECONDS), "the browser's JVM ended");
            assertEquals(0, p.exitValue());
            assertTrue(Files.readString(Path.of("target/browser-alone.log")).contains("closing the shown browser"));
        } finally {
            p.destroyForcibly();
        }
    }

    @Test
    @Order(8)
    void theDeviceListIsClearedOnItsUnloadEvent() throws Exception {
        // The mode is saved and put back in finally, so later tests see the value they had.
        int mode = JamsParameters.mode;
        JamsParameters.mode = 0;   // the invented devices, as no video server runs here
        try {
            JamsDeviceR devices = new JamsDeviceR("", "");
            JamsDevicePanel[] panel = new JamsDevicePanel[1];
            // A one-element array carries the panel out of the lambda, which can only capture
            // effectively final locals; the panel is built on the event thread.
            run(() -> panel[0] = new JamsDevicePanel(devices));
            waitFor(() -> panel[0].first == 0);
            run(() -> panel[0].getTable().setRowSelectionInterval(0, 0));
            devices.UnPopulateBriefRowData();
            // The selection is polled, not read once, since the panel's table may change on the
            // event thread after the call returns.
            waitFor(() -> panel[0].getTable().getSelectedRow() == -1);
        } finally {
            JamsParameters.mode = mode;
        }
    }

    @Test
    @Order(9)
    void thePlayersStudioModeListsTheStudiosFolders() throws Exception {
        // This is the player's own JamsParameters, a different class from the browser's one used
        // above.
        com.sun.broadcaster.playback.common.JamsParameters.mode = 2;
        Object[] folders = new com.sun.broadcaster.playback.asset.JamsAssetR("", "", 0).GetFolders(null);
        assertTrue(folders != null && Arrays.asList(folders).toString().contains("news"), Arrays.toString(folders));
    }

    @Test
    @Order(10)
    void aDroppedEventSendersDispatchThreadEnds() throws Exception {
        // as each model and reader of the browser and the player makes its own
        List<Thread> before = dispatchThreads();
        new JamsEventSender();
        new com.sun.broadcaster.playback.common.JamsEventSender();
        List<Thread> made = dispatchThreads();
        made.removeAll(before);
        assertEquals(2, made.size());
        // Neither sender is kept in a variable, so their dispatch threads must end once they are
        // collected; System.gc runs on each poll to bring that about.
        waitFor(() -> {
            System.gc();
            return made.stream().noneMatch(Thread::isAlive);
        });
    }

    static List<Thread> dispatchThreads() {
        List<Thread> threads = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("PTACW-EventSender-EventQueue-"))
                threads.add(t);
        return threads;
    }

    /** The browser from its own start line, whose window is then closed. */
    public static class CloseAlone {
        /**
         * Main of the child JVM in test 7: it prints whether the frame is showing, then sends
         * WINDOW_CLOSING with invokeAndWait and returns, leaving the close handling to end the
         * JVM.
         */
        public static void main(String[] args) throws Exception {
            BrowserFrame.main(args);
            System.out.println(JamsUI.frame.isShowing() ? "closing the shown browser" : "no browser");
            SwingUtilities.invokeAndWait(() -> JamsUI.frame.dispatchEvent(new WindowEvent(JamsUI.frame, WindowEvent.WINDOW_CLOSING)));
        }
    }
}
