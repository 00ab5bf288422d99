package com.sun.broadcaster.admintool;

import static com.sun.videobeans.Gui.edt;
import static com.sun.videobeans.Gui.findAll;
import static com.sun.videobeans.Gui.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.vssmproxy.PlayerFactory;
import com.sun.broadcaster.vssmproxy.PlayerProxy;
import com.sun.videobeans.BeanManager;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The administrator, started from the launcher's button against a running
 * bean manager, driven through its own windows.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdminTest {
    /**
     * Set as user.home before the launcher starts, so the launcher and administrator see a home
     * directory that starts empty.
     */
    @TempDir
    static Path home;
    /**
     * Holds vssm/ufsa/contents with the clip, and repo, which is given to the bean manager as its
     * file repository.
     */
    @TempDir
    static Path repository;
    /**
     * Set once in start and shared by every test; stopped in serverThatStopsAnswering as well as
     * in stop.
     */
    static Process beanManager;
    static Admin admin;
    static JTree tree;

    /**
     * Property name of the server whose value, choices and default configureTheServer changes.
     */
    static final String THREADS = "Event Channel Threads";

    @BeforeAll
    static void start() throws Exception {
        Path clips = Files.createDirectories(repository.resolve("vssm/ufsa/contents"));
        // statusAndEventLog plays c1 and waits up to 5 seconds for its end event, which a
        // one-second clip leaves room for.
        Files.write(clips.resolve("c1"), new byte[750000]);  // 1 s at the default 6 Mb/s
        // Put into the environment map before BeanManager.start, so the value is in place when the
        // process is started.
        BeanManager.ENV.put("VSSM_ROOT", repository.resolve("vssm").toString());
        beanManager = BeanManager.start("-filerepository", repository.resolve("repo").toString());
        System.setProperty("user.home", home.toString());
        Launcher.main(new String[0]);
        // The first showing button labelled exactly Administrator; get(0) throws if the launcher
        // shows none.
        AbstractButton button = find(Launcher.getLauncher(), AbstractButton.class,
            b -> "Administrator".equals(b.getText())).get(0);
        edt(() -> { button.doClick(); return null; });
        // Takes the first Admin instance the launcher enumerates, which is the one the click just
        // opened.
        admin = (Admin) Launcher.getLauncher().getInstances(Admin.class.getName()).nextElement();
        tree = find(admin, JTree.class, t -> true).get(0);
    }

    @AfterAll
    static void stop() throws Exception {
        BeanManager.stop(beanManager);
    }

    static Vbm vbm() throws Exception {
        return (Vbm) new VbmURL("vbm://localhost/Vbm").connect();
    }

    /** Runs what opens a modal dialog, and closes the dialog of that title. */
    static void closesDialog(String title, Runnable action) throws Exception {
        // The action is queued with invokeLater, not edt, because a modal dialog does not return
        // until it is closed. window waits for the dialog, and the final empty edt call lets the
        // action finish its remaining events before the caller continues.
        SwingUtilities.invokeLater(action);
        JDialog d = window(JDialog.class, title);
        edt(() -> { d.dispose(); return null; });
        edt(() -> null);
    }

    /** The components of the type in c that show and pass the test. */
    static <T> List<T> find(Container c, Class<T> type, Predicate<T> p) {
        // The isShowing filter leaves out components on hidden tabs and closed panels, so get(0)
        // on the result means the first visible match.
        return findAll(c, type).stream().filter(x -> ((Component) x).isShowing() && p.test(x)).toList();
    }

    static DefaultMutableTreeNode root() {
        return (DefaultMutableTreeNode) tree.getModel().getRoot();
    }

    static NodeInfo select(TreeNode node) throws Exception {
        // Selects the node on the event thread and returns its NodeInfo, which the test then reads
        // or compares.
        edt(() -> { tree.setSelectionPath(new javax.swing.tree.TreePath(((DefaultMutableTreeNode) node).getPath())); return null; });
        return (NodeInfo) ((DefaultMutableTreeNode) node).getUserObject();
    }

    /** The row of a property in the Configure tab. */
    static PropertyPanel row(String name) {
        // The PropertyPanel holding a showing label whose text equals the name exactly; get(0)
        // throws if there is none, so calling it also checks that the row exists.
        return find(admin, PropertyPanel.class,
            p -> !find(p, JLabel.class, l -> name.equals(l.getText())).isEmpty()).get(0);
    }

    static JComboBox<?> valueBox(String name) {
        // ComboBean boxes are excluded because the possible-values panel holds one for the
        // default; what remains is the box for the current value.
        return find(row(name), JComboBox.class, c -> !(c instanceof ComboBean)).get(0);
    }

    static void click(Container c, String label) throws Exception {
        AbstractButton b = find(c, AbstractButton.class, x -> label.equals(x.getText())).get(0);
        edt(() -> { b.doClick(); return null; });
    }

    /** The client, under it the server, under that its factories by type. */
    @Test
    @Order(1)
    void treeShowsClientServerAndFactories() throws Exception {
        assertTrue(admin.isShowing());
        assertEquals(Admin.getResourceBundle().getString("AllServersNodeName"), root().toString());
        // Exactly one server node, the one the launcher is connected to.
        assertEquals(1, root().getChildCount());
        NodeInfo server = (NodeInfo) ((DefaultMutableTreeNode) root().getChildAt(0)).getUserObject();
        assertEquals(Launcher.getLauncher().getServerHostName(), server.getNodeName());
        assertTrue(server.getConfigurable() instanceof Vbm);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < root().getChildAt(0).getChildCount(); i++)
            types.add(root().getChildAt(0).getChildAt(i).toString());
        List<String> served = new ArrayList<>();
        // Display names of the served factory types with duplicates dropped and in lookup order;
        // assertEquals on the lists also requires the tree groups to be in that order.
        for (VbmURL url : vbm().lookupVideoBeanFactories(null, false))
            if (!served.contains(NodeInfo.getTypeDisplayName(url.getType())))
                served.add(NodeInfo.getTypeDisplayName(url.getType()));
        assertEquals(served, types);
    }

    /** List, change with Apply, Cancel, refuse a bad value, change choices and default; a decoder's choices. */
    @Test
    @Order(2)
    void configureTheServer() throws Exception {
        select(root().getChildAt(0));
        assertEquals(Arrays.asList("Configure", "Event Log", "Add/Remove Device"), tabs());
        // Fails with an exception if the server shows no Bootstrap Servers row.
        row("Bootstrap Servers");

        JComboBox<?> box = valueBox(THREADS);
        // "many" is not a number, so choosing it brings up a Format Error dialog, which is closed.
        closesDialog("Format Error", () -> box.setSelectedItem("many"));
        edt(() -> { box.setSelectedItem("4"); return null; });
        click(admin, "Apply");
        // The server holds the value as a number: comparing with 4 passes only if the property
        // equals Integer 4, while the box shows the string "4".
        assertEquals(4, vbm().getProperty(THREADS));
        assertEquals("4", valueBox(THREADS).getSelectedItem());

        edt(() -> { valueBox(THREADS).setSelectedItem("7"); return null; });
        click(admin, "Cancel");
        // Cancel puts the box back to the applied 4, and the server value stays unchanged.
        assertEquals("4", valueBox(THREADS).getSelectedItem());
        assertEquals(4, vbm().getProperty(THREADS));

        // the possible-values panel: a new choice and a new default
        click(row(THREADS), "");
        // A combo box's editor field has the combo as its parent, so this picks the entry field of
        // the possible-values panel.
        JTextField entry = find(row(THREADS), JTextField.class,
            f -> !(f.getParent() instanceof JComboBox)).get(0);
        edt(() -> { entry.setText("8"); return null; });
        click(row(THREADS), "Add entry");
        ComboBean defaultBox = find(row(THREADS), MyComboBean.class, c -> true).get(0);
        closesDialog("Format Error", () -> defaultBox.setSelectedItem("two"));
        // The default box is looked up again after the dialog is closed, rather than reusing
        // defaultBox.
        edt(() -> { find(row(THREADS), MyComboBean.class, c -> true).get(0).setSelectedItem("2"); return null; });
        click(admin, "Apply");
        PropertyDescriptor d = Arrays.stream(vbm().getPropertyDescriptors())
            .filter(x -> x.name.equals(THREADS)).findFirst().get();
        assertEquals(2, d.defaultValue);
        // Index 0 of possibleValues is checked, so the added entry 8 is expected first, while the
        // current value stays 4.
        assertEquals(8, d.possibleValues[0].value);
        assertEquals(4, vbm().getProperty(THREADS));

        // a decoder's choices go back in the form its factory gives them, and still show by name
        select(device("vbm://" + Launcher.getLauncher().getServerHostName() + "/Player/SUNW.MPEG2.DECODER.0"));
        edt(() -> { valueBox("Timecode Format").setSelectedItem("VITC"); return null; });
        // Apply is queued with invokeLater so that an error dialog cannot block the test. The edt
        // call below runs after the queued click, and its list of showing dialogs, each disposed
        // as it is listed, must be empty.
        SwingUtilities.invokeLater(() -> find(admin, JButton.class, b -> "Apply".equals(b.getText())).get(0).doClick());
        assertEquals(List.of(), edt(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
            .peek(Window::dispose).map(w -> ((JDialog) w).getTitle()).toList()));
        JComboBox<?> format = valueBox("Timecode Format");
        // After Apply the decoder's first two choices must come back in the order VITC, LTC.
        assertEquals(List.of("VITC", "LTC"), List.of(format.getItemAt(0), format.getItemAt(1)));
    }

    static List<String> tabs() {
        JTabbedPane pane = find(admin, TabPane.class, t -> true).get(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pane.getTabCount(); i++)
            titles.add(pane.getTitleAt(i));
        return titles;
    }

    /** The text of the selected node's Event Log tab. */
    static String eventLog() throws Exception {
        // Index 1 is the Event Log tab in both tab lists asserted in this file.
        edt(() -> { find(admin, TabPane.class, t -> true).get(0).setSelectedIndex(1); return null; });
        return find(admin, JTextArea.class, t -> true).get(0).getText();
    }

    /**
     * Searches every type group under the single server node for the node whose URL string equals
     * url, and returns null when none matches.
     */
    static DefaultMutableTreeNode device(String url) {
        for (int i = 0; i < root().getChildAt(0).getChildCount(); i++) {
            TreeNode group = root().getChildAt(0).getChildAt(i);
            for (int j = 0; j < group.getChildCount(); j++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) group.getChildAt(j);
                if (((NodeInfo) node.getUserObject()).getURL().getURL().equals(url))
                    return node;
            }
        }
        return null;
    }

    /** A decoder's status and event log, which the server's log shares, and the server's status. */
    @Test
    @Order(3)
    void statusAndEventLog() throws Exception {
        NodeInfo server = select(root().getChildAt(0));
        // Passing eventLog() as the message prints the whole log when the assertion fails.
        assertTrue(eventLog().startsWith(server.getURL().getURL() + "\nStatus: responding"), eventLog());

        String url = "vbm://" + Launcher.getLauncher().getServerHostName() + "/Player/SUNW.MPEG2.DECODER.0";
        NodeInfo decoder = select(device(url));
        assertEquals(Arrays.asList("Configure", "Event Log"), tabs());
        // A device node has no Add/Remove Device tab, and with no events yet its log holds only
        // its URL and idle status.
        assertEquals(url + "\nStatus: idle", eventLog());

        PlayerFactory factory = (PlayerFactory) new VbmURL(url).connect();
        PlayerProxy player = factory.createBean(factory.createCredential(
            new GranteeContextImpl("test", "localhost", "")));
        // While the player bean exists, checkStatus marks the decoder yellow; after close it is
        // green again.
        edt(() -> { admin.checkStatus(); return null; });
        assertEquals("yellow-ball", decoder.getStatusImage());
        // Replacing everything from Player/ turns the decoder URL into the URL of clip c1 in the
        // ContentLib on the same host.
        player.stage(url.replaceFirst("Player/.*", "ContentLib/ufsa/contents/c1"),
            Time.fromVssmTime(0), Time.fromVssmTime(0));
        player.startStreamAt(Time.fromVssmTime(0), Time.fromVssmTime(0));
        // Polls at most 50 times, 100 ms apart, so about 5 seconds, for the event with code 4.
        for (int i = 0; i < 50 && !eventLog().contains("code     = 4"); i++)
            Thread.sleep(100);
        // (?s) lets . match newlines, so the pattern asks for a code 3 event and, later in the
        // log, a code 4 event with its time and sender.
        assertTrue(eventLog().matches("(?s).*Event received at .*\nEvent: type     = \\d+, code     = 3.*"
            + "Event received at .*, code     = 4, Time     = .*sender   = .*"), eventLog());
        player.close();
        edt(() -> { admin.checkStatus(); return null; });
        assertEquals("green-ball", decoder.getStatusImage());

        select(root().getChildAt(0));
        // The server's log also holds the decoder's entries, each after a blank line and prefixed
        // by the device name.
        assertTrue(eventLog().contains("\n\nSUNW.MPEG2.DECODER.0: Event received at "), eventLog());
    }

    static List<String> factories(String type) throws Exception {
        List<String> urls = new ArrayList<>();
        for (VbmURL url : vbm().lookupVideoBeanFactories(type, false))
            urls.add(url.getURL());
        return urls;
    }

    /** A device instance added and removed on the server node; the tree follows. */
    @Test
    @Order(4)
    void addAndRemoveADevice() throws Exception {
        select(root().getChildAt(0));
        // The first bean type that is an instantiable factory; a type whose check throws counts as
        // not instantiable, and get() throws if no type qualifies.
        String type = Arrays.stream(vbm().listVideoBeans()).filter(t -> {
            try { return vbm().isInstantiableFactory(t); } catch (Exception e) { return false; }
        }).findFirst().get();
        // Index 2 is the Add/Remove Device tab, which only the server node has.
        edt(() -> { find(admin, TabPane.class, t -> true).get(0).setSelectedIndex(2); return null; });
        // The first showing text field on that tab is taken as the instance name.
        JTextField name = find(admin, JTextField.class, f -> true).get(0);
        edt(() -> { name.setText("deck9"); return null; });
        click(admin, "New Instance");
        String url = "vbm://" + Launcher.getLauncher().getServerHostName() + "/" + type + "/deck9";
        assertTrue(factories(type).contains(url));
        DefaultMutableTreeNode device = device(url);
        assertEquals(NodeInfo.getTypeDisplayName(type), device.getParent().toString());

        // its alias names it in the tree
        select(device);
        // Setting Alias Name and applying renames the tree node from deck9 to the alias.
        edt(() -> { valueBox("Alias Name").setSelectedItem("Deck Nine"); return null; });
        click(admin, "Apply");
        assertEquals("Deck Nine", device.toString());

        select(root().getChildAt(0));
        edt(() -> { find(admin, TabPane.class, t -> true).get(0).setSelectedIndex(2); return null; });
        JButton delete = find(admin, JButton.class, b -> "Delete Instance".equals(b.getText())).get(0);
        edt(() -> { delete.doClick(); return null; });
        assertFalse(factories(type).contains(url));
        assertEquals(null, device(url));
        // No group for the type remains either, which holds only if deck9 was that type's only
        // instance.
        for (int i = 0; i < root().getChildAt(0).getChildCount(); i++)
            assertFalse(root().getChildAt(0).getChildAt(i).toString().equals(NodeInfo.getTypeDisplayName(type)));
    }

    /** A server name set on the client node; the tree reconnects to it. */
    @Test
    @Order(5)
    void serverNameOnTheClientNode() throws Exception {
        select(root());
        // Both the choice and the Apply click run inside the queued action, because a failed
        // connect opens the modal Connect failed dialog.
        closesDialog("Connect failed", () -> {
            valueBox("SERVER").setSelectedItem("nosuchhost.invalid");
            find(admin, JButton.class, b -> "Apply".equals(b.getText())).get(0).doClick();
        });
        // After the failed connect the client node has no server under it.
        assertEquals(0, root().getChildCount());

        edt(() -> { valueBox("SERVER").setSelectedItem("localhost"); return null; });
        click(admin, "Apply");
        // Lets the events queued by Apply finish before the children are counted.
        edt(() -> null);
        assertEquals(1, root().getChildCount());
        NodeInfo server = (NodeInfo) ((DefaultMutableTreeNode) root().getChildAt(0)).getUserObject();
        assertEquals("localhost", server.getNodeName());
        // The server node's Vbm must list the same beans as a direct connection to localhost.
        assertEquals(Arrays.asList(vbm().listVideoBeans()),
            Arrays.asList(((Vbm) server.getConfigurable()).listVideoBeans()));
    }

    /** A server that stops answering turns red, and its event log tells. */
    @Test
    @Order(9)
    void serverThatStopsAnswering() throws Exception {
        NodeInfo server = select(root().getChildAt(0));
        edt(() -> { admin.checkStatus(); return null; });
        assertEquals("green-ball", server.getStatusImage());
        // Stops the bean manager that every other test uses, which is why this test is ordered
        // last.
        BeanManager.stop(beanManager);
        edt(() -> { admin.checkStatus(); return null; });
        assertEquals("red-ball", server.getStatusImage());
        assertTrue(eventLog().endsWith("\nError: server not responding for localhost"), eventLog());
        assertTrue(server.getStatusText().contains("Status: Error: server not responding"));
    }
}
