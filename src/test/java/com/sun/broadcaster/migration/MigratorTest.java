package com.sun.broadcaster.migration;

import static com.sun.videobeans.Gui.edt;
import static com.sun.videobeans.Gui.find;
import static com.sun.videobeans.Gui.findAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.launcher.Launcher;
import com.sun.broadcaster.migration.server.ftp.FtpCtrlConnection;
import com.sun.broadcaster.migration.server.ftp.FtpException;
import com.sun.broadcaster.migration.util.SplitPane;
import com.sun.videobeans.BeanManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The migrator, started from the launcher's button, imports, exports and
 * migrates through its own windows against the bean manager with the video server's stand-in,
 * an FTP stand-in and a MAV-70 stand-in. The local chooser starts in the project's folder, so
 * the local files lie under target/migrator.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MigratorTest {
    @TempDir
    static Path home;
    static Path root, ftpRoot, mavRoot;
    static Path local = Path.of("target", "migrator");
    static Process vbm, ftp, mav;
    static int ftpPort, mavPort;
    static byte[] data = new byte[30000];
    static Vemit vemit;

    @BeforeAll
    static void start() throws Exception {
        root = Files.createTempDirectory("vssm");
        Files.createDirectories(root.resolve("ufsa/contents"));
        Files.createDirectories(root.resolve("ufsa/other"));
        Files.createDirectories(root.resolve("ufsa/many"));
        new Random(15).nextBytes(data);
        ftpRoot = Files.createTempDirectory("ftp");
        Files.write(ftpRoot.resolve("ftpclip.mpg"), data);
        Files.createDirectories(ftpRoot.resolve("incoming"));
        mavRoot = Files.createTempDirectory("mav70");
        Files.write(mavRoot.resolve("mavclip.mpg"), data);
        if (Files.exists(local))
            try (var files = Files.walk(local)) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        Files.createDirectories(local.resolve("out"));
        Files.write(local.resolve("local.mpg"), data);
        Files.write(local.resolve("second.mpg"), data);

        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        vbm = BeanManager.start("-filerepository", root.resolve("repo").toString());
        ftpPort = freePort();
        ftp = BeanManager.java("stubs/ftp/FtpStandIn.java", "-port", "" + ftpPort,
            "-root", ftpRoot.toString(), "-login", "media:secret").start();
        mavPort = freePort();
        mav = BeanManager.java("stubs/ftp/FtpStandIn.java", "-mav70", "-port", "" + mavPort,
            "-root", mavRoot.toString(), "-login", "operator:deck").start();
        waitFor(() -> answers(ftpPort) && answers(mavPort));

        System.setProperty("user.home", home.toString());
        Launcher.main(new String[0]);
        Launcher launcher = Launcher.getLauncher();
        onEdt(() -> find(launcher.getContentPane(), JButton.class, b -> b.getText().equals("Migrator")).doClick());
        vemit = (Vemit) launcher.getInstances(Vemit.class.getName()).nextElement();
        assertTrue(vemit.isShowing());
    }

    @AfterAll
    static void stop() throws Exception {
        ftp.destroy();
        mav.destroy();
        BeanManager.stop(vbm);
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static boolean answers(int port) {
        try (Socket s = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The tab of the main window, shown: 0 import, 1 export, 2 migrate. */
    static TransferPanel tab(int i) throws Exception {
        JTabbedPane tabs = find(vemit.getContentPane(), JTabbedPane.class);
        onEdt(() -> tabs.setSelectedIndex(i));
        return (TransferPanel) tabs.getComponentAt(i);
    }

    static Container source(TransferPanel p) {
        return (Container) find(p, SplitPane.class).getLeftComponent();
    }

    static Container destination(TransferPanel p) {
        return (Container) find(p, SplitPane.class).getRightComponent();
    }

    /** The chooser of a type (file, ftp, mav70) in a chooser with tabs, shown. */
    static Container chooser(Container multi, String type) throws Exception {
        JTabbedPane tabs = find(multi, JTabbedPane.class);
        int i = List.of("file", "ftp", "mav70").indexOf(type);
        onEdt(() -> tabs.setSelectedIndex(i));
        return (Container) tabs.getComponentAt(i);
    }

    /** Opens a folder of a browser's tree, as a double click does. */
    static void open(Container chooser, String name) throws Exception {
        JTree tree = find(chooser, JTree.class);
        onEdt(() -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (tree.getPathForRow(row).getLastPathComponent().toString().equals(name)) {
                    Rectangle r = tree.getRowBounds(row);
                    tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0,
                        r.x + 2, r.y + 2, 2, false));
                    return;
                }
            }
            throw new AssertionError(name + " not in the tree");
        });
    }

    /** Selects the row of a name in a browser's table and presses Select. */
    static void select(Container chooser, String name) throws Exception {
        pick(chooser, name);
        click(chooser, "Select");
    }

    static void pick(Container chooser, String name) throws Exception {
        JTable table = find(chooser, JTable.class);
        onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (String.valueOf(table.getValueAt(row, 0)).equals(name)) {
                    table.setRowSelectionInterval(row, row);
                    return;
                }
            }
            throw new AssertionError(name + " not in the table");
        });
    }

    static void click(Container c, String text) throws Exception {
        AbstractButton b = find(c, AbstractButton.class,
            x -> text.equals(x.getText()) || text.equals(x.getToolTipText()));
        assertTrue(edt(b::isEnabled), text);
        onEdt(b::doClick);
    }

    static String messages(TransferPanel p) throws Exception {
        return edt(find(p, JTextArea.class)::getText);
    }

    /** Waits until the panel's messages pass the test. */
    static void waitForMessages(TransferPanel p, Predicate<String> test) throws InterruptedException {
        waitFor(() -> {
            try {
                return test.test(messages(p));
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Presses Start and waits until every transfer is reported. */
    static void startAndWait(TransferPanel p, int transfers) throws Exception {
        int before = messages(p).split("completed for", -1).length;
        click(p, "Start import/export/migrate operation");
        waitForMessages(p, m -> m.split("completed for", -1).length - before >= transfers);
    }

    static byte[] bytes(Path p) {
        try {
            return Files.readAllBytes(p);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** Connects an FTP or MAV-70 chooser to its server. */
    static void connect(Container chooser, int port, String user, String password) throws Exception {
        List<JComboBox> fields = findAll(chooser, JComboBox.class);     // host, user, port
        onEdt(() -> {
            fields.get(0).setSelectedItem("localhost");
            fields.get(1).setSelectedItem(user);
            fields.get(2).setSelectedItem("" + port);
            find(chooser, JPasswordField.class).setText(password);
        });
        click(chooser, "Connect");
    }

    @Test
    @Order(1)
    void startWithoutSourceOrDestinationSaysSo() throws Exception {
        TransferPanel migrate = tab(2);
        click(migrate, "Start import/export/migrate operation");
        waitForMessages(migrate, m -> m.contains("ERROR : Media Source and Destination should be specified"));
    }

    @Test
    @Order(2)
    void importsALocalFileIntoAClipFolder() throws Exception {
        TransferPanel imp = tab(0);
        Container files = chooser(source(imp), "file");
        open(files, "target");
        open(files, "migrator");
        select(files, "local.mpg");
        select(destination(imp), "ufsa/contents");
        startAndWait(imp, 1);
        assertArrayEquals(data, bytes(root.resolve("ufsa/contents/local.mpg")));
    }

    @Test
    @Order(3)
    void exportsAClipToALocalAndAnFtpFolder() throws Exception {
        TransferPanel exp = tab(1);
        open(source(exp), "ufsa/contents");
        select(source(exp), "local.mpg");
        Container files = chooser(destination(exp), "file");
        open(files, "target");
        open(files, "migrator");
        select(files, "out");
        startAndWait(exp, 1);
        waitFor(() -> java.util.Arrays.equals(data, bytes(local.resolve("out/local.mpg"))));

        Container ftp = chooser(destination(exp), "ftp");
        connect(ftp, ftpPort, "media", "secret");
        select(ftp, "incoming");
        startAndWait(exp, 1);
        assertArrayEquals(data, bytes(ftpRoot.resolve("incoming/local.mpg")));
    }

    @Test
    @Order(4)
    void migratesAClipToAnotherClipFolder() throws Exception {
        TransferPanel mig = tab(2);
        open(source(mig), "ufsa/contents");
        select(source(mig), "local.mpg");
        select(destination(mig), "ufsa/other");
        startAndWait(mig, 1);
        assertArrayEquals(data, bytes(root.resolve("ufsa/other/local.mpg")));
    }

    @Test
    @Order(5)
    void importsFromAnFtpServerAndFromTheMav70() throws Exception {
        assertThrows(FtpException.class,
            () -> new FtpCtrlConnection("ftp", null, "localhost", ftpPort, "media", "wrong"));
        TransferPanel imp = tab(0);
        Container ftp = chooser(source(imp), "ftp");
        connect(ftp, ftpPort, "media", "secret");
        select(ftp, "ftpclip.mpg");
        select(destination(imp), "ufsa/contents");
        startAndWait(imp, 1);
        assertArrayEquals(data, bytes(root.resolve("ufsa/contents/ftpclip.mpg")));

        Container mav = chooser(source(imp), "mav70");
        connect(mav, mavPort, "operator", "deck");
        select(mav, "mavclip.mpg");
        startAndWait(imp, 1);
        assertTrue(messages(imp).contains("completed for: mav70://operator:****@localhost:"));
        assertArrayEquals(data, bytes(root.resolve("ufsa/contents/mavclip.mpg")));
    }

    /** The field that follows a label in the clip info editor. */
    static JTextField field(Container editor, String label) {
        JLabel l = find(editor, JLabel.class, x -> label.equals(x.getText()));
        List<Component> row = List.of(l.getParent().getComponents());
        return (JTextField) row.get(row.indexOf(l) + 1);
    }

    /** Presses a button that opens a modal dialog, and gives the dialog. */
    static JDialog dialogOf(Container c, String button) throws Exception {
        AbstractButton b = find(c, AbstractButton.class,
            x -> button.equals(x.getText()) || button.equals(x.getToolTipText()));
        SwingUtilities.invokeLater(b::doClick);
        return dialog();
    }

    static JDialog dialog() throws Exception {
        List<JDialog> dialogs = new ArrayList<>();
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    dialogs.add((JDialog) w);
            return !dialogs.isEmpty();
        });
        return dialogs.get(0);
    }

    /** Presses a button of the clip folder chooser that opens the clip info editor, and edits there. */
    static void edit(Container chooser, String button, String name, String size, String bitrate) throws Exception {
        JDialog dialog = dialogOf(chooser, button);
        Container editor = dialog.getContentPane();
        onEdt(() -> {
            field(editor, "Content Name: ").setText(name);
            field(editor, "Size (bytes): ").setText(size);
            field(editor, "Bitrate (bits/sec): ").setText(bitrate);
        });
        click(editor, "OK");
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    @Order(6)
    void theClipFolderChooserCreatesModifiesAndDeletesClips() throws Exception {
        Container clips = destination(tab(0));
        pick(clips, "ufsa/contents");
        edit(clips, "Create a New Media", "made", "1000", "3000000");
        assertEquals(1000, Files.size(root.resolve("ufsa/contents/made")));

        pick(clips, "made");
        edit(clips, "Modify Media information", "remade", "2000", "4000000");
        assertFalse(Files.exists(root.resolve("ufsa/contents/made")));
        assertEquals(2000, Files.size(root.resolve("ufsa/contents/remade")));
        JTable table = find(clips, JTable.class);
        assertEquals(4000000L, edt(() -> {
            for (int row = 0; row < table.getRowCount(); row++)
                if (String.valueOf(table.getValueAt(row, 0)).equals("remade"))
                    return table.getValueAt(row, 2);
            return null;
        }));

        pick(clips, "remade");
        click(clips, "Delete a Media");
        assertFalse(Files.exists(root.resolve("ufsa/contents/remade")));
    }

    @Test
    @Order(7)
    void manyMediaGoIntoAFolderOnly() throws Exception {
        TransferPanel imp = tab(0);
        Container files = chooser(source(imp), "file");
        JTable table = find(files, JTable.class);
        onEdt(() -> {
            table.clearSelection();
            for (int row = 0; row < table.getRowCount(); row++)
                if (String.valueOf(table.getValueAt(row, 0)).endsWith(".mpg"))
                    table.addRowSelectionInterval(row, row);
        });
        click(files, "Select");
        Container clips = destination(imp);
        select(clips, "ftpclip.mpg");
        JDialog refused = dialogOf(imp, "Start import/export/migrate operation");
        assertEquals("Media Migrate Error", refused.getTitle());
        assertTrue(find(refused, JLabel.class).getText().contains("the destination must be a folder"));
        onEdt(refused::dispose);

        open(clips, "..");
        select(clips, "ufsa/many");
        startAndWait(imp, 2);
        assertArrayEquals(data, bytes(root.resolve("ufsa/many/local.mpg")));
        assertArrayEquals(data, bytes(root.resolve("ufsa/many/second.mpg")));
    }

    @Test
    @Order(8)
    void anExistingClipIsOverwrittenOnlyWhenTheUserSaysSo() throws Exception {
        TransferPanel imp = tab(0);
        Container files = chooser(source(imp), "file");
        select(files, "local.mpg");
        select(destination(imp), "ufsa/contents");
        byte[] other = new byte[1000];
        Files.write(local.resolve("local.mpg"), other);

        JDialog ask = dialogOf(imp, "Start import/export/migrate operation");
        assertEquals("File exists.", ask.getTitle());
        click(ask, "No");
        waitForMessages(imp, m -> m.contains("cancelled for: file://"));
        assertArrayEquals(data, bytes(root.resolve("ufsa/contents/local.mpg")));

        click(dialogOf(imp, "Start import/export/migrate operation"), "Yes");
        waitFor(() -> java.util.Arrays.equals(other, bytes(root.resolve("ufsa/contents/local.mpg"))));
    }
}
