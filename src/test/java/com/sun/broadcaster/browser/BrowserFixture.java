/*
 * Builds a studio with five assets in /news, /news/local and /sport, and holds its pump process
 * and asset view in static fields for the browser tests. The other methods query the studio
 * directly or act on the browser's Swing components: tree paths by folder name, table titles,
 * popup menu clicks and lookups of shown windows. Swing calls go through invokeAndWait, and waits
 * poll every 100 ms for up to 30 seconds before asserting.
 */
package com.sun.broadcaster.browser;

import static com.sun.videobeans.Gui.find;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.FolderNode;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.server.AccessStudio;
import com.sun.mediametadata.server.Studio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A studio with folders and assets for the browser's tests, and the steps a user takes in the
 * browser's windows.
 */
final class BrowserFixture {
    /**
     * Set by studio and stopped by the tests' cleanup.
     */
    static Process pump;
    /**
     * Used by every query and edit method below, so studio must run first.
     */
    static AssetView assets;

    /** The studio: a registry in this JVM, its pump, and assets in /news, /news/local and /sport. */
    static void studio(String name) throws Exception {
        pump = Studio.start(name);
        assets = AccessStudio.getAssetView(name);
        create("Evening news", "/news", "O'Brien");
        create("Morning news", "/news", "Adams");
        create("Night news", "/news", "Smith");
        create("Weather", "/news/local", "Jones");
        create("Match of the day", "/sport", "O'Brien");
    }

    static void create(String title, String folder, String creator) throws Exception {
        RecordEditor editor = assets.createAsset(assets.getFolderView().getFolder(folder, true));
        editor.editField("Title", title);
        editor.editField("Creator", creator);
        // Spaces in the title become underscores, so "Evening news" gets a media URL ending in
        // /ContentLib/clips/Evening_news.
        editor.editField("MediaUrl", "vbm://" + Studio.HOST + "/ContentLib/clips/" + title.replace(' ', '_'));
        editor.commit();
    }

    static void edit(String title, String field, Object value) throws Exception {
        RecordEditor editor = assets.editAsset((AMSAsset) asset(title));
        editor.editField(field, value);
        editor.commit();
    }

    /** The studio's folders, by their full paths. */
    static List<String> folders() throws Exception {
        List<String> paths = new ArrayList<>();
        // Depth-first from "/", with each folder listed before its children.
        addFolders(assets.getFolderView().getFolderTree("/"), paths);
        return paths;
    }

    private static void addFolders(FolderNode folder, List<String> paths) {
        paths.add(folder.getFullPath());
        for (FolderNode child : folder.getChildren())
            addFolders(child, paths);
    }

    /** The asset of this title as the studio has it now, or null. */
    static AMSRecord asset(String title) throws Exception {
        AssetSet set = assets.listAssets(new OpQuery("Title", 0, title), new AttributeList("Title"),
            AttributeSelection.ALL);
        // If several assets have the title, only the first one returned is used.
        return (set.count() == 0) ? null : (AMSRecord) set.getAssets(0, 1)[0];
    }

    static void run(Runnable r) throws Exception {
        // Blocks until the runnable has run on the event thread.
        SwingUtilities.invokeAndWait(r);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 300 checks 100 ms apart, about 30 seconds; the final assertion fails the test if
        // the condition still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the panel's background load has ended and the table shows its rows. */
    static void loaded(JamsDetailPanel panel) throws Exception {
        waitFor(() -> panel.task == null);
        // An empty runnable on the event thread lets the table updates queued by the load finish
        // before the caller reads the table.
        run(() -> { });
    }

    static List<String> titles(JTable table) {
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++)
            titles.add(((JButton) table.getValueAt(row, 0)).getText());
        return titles;
    }

    static int row(JTable table, String title) {
        // Returns -1 when no row has that title.
        return titles(table).indexOf(title);
    }

    /** The tree path of a folder, given by its names below the studio. */
    static TreePath folder(JamsTreePanel treePanel, String... names) {
        // Walks down one level per name; with no names it stays at the root.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePanel.getTree().getModel().getRoot();
        for (String name : names) {
            DefaultMutableTreeNode found = null;
            for (int i = 0; i < node.getChildCount(); i++)
                if (node.getChildAt(i).toString().equals(name))
                    found = (DefaultMutableTreeNode) node.getChildAt(i);
            node = found;
        }
        // Null when the last name is not found.
        return (node == null) ? null : new TreePath(node.getPath());
    }

    static List<String> children(JamsTreePanel treePanel, String... names) {
        List<String> children = new ArrayList<>();
        // With no names this lists the children of the root.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) folder(treePanel, names).getLastPathComponent();
        for (int i = 0; i < node.getChildCount(); i++)
            children.add(node.getChildAt(i).toString());
        return children;
    }

    static void clickItem(JPopupMenu popup, String text) throws Exception {
        for (Component c : popup.getComponents())
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) {
                // The popup is hidden first, and the click is queued with invokeLater so that a
                // modal dialog it opens does not block the test. The empty run that follows
                // returns once the queued click has been dispatched.
                run(() -> popup.setVisible(false));
                SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
                run(() -> { });
                return;
            }
        // Reached only when no item has exactly that text.
        throw new AssertionError("no menu item " + text);
    }

    static JButton button(Container c, String text) {
        return find(c, JButton.class, b -> b.getText().equals(text));
    }

    static <T extends Window> T shownWindow(Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        // Each check adds every showing window of the type, and the first one found is returned.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    found.add(type.cast(w));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The window that shows a component of this type. */
    static Window shownWindowWith(Class<? extends Component> type) throws Exception {
        List<Window> found = new ArrayList<>();
        // Same wait as shownWindow, but matches any showing window that contains a component of
        // the given type.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(w, type) != null)
                    found.add(w);
            return !found.isEmpty();
        });
        return found.get(0);
    }
}
