/*
 * Opens the device selection dialog for decoders against a bean manager on a temporary root, then
 * checks the tree it lists and the URL it returns. The dialog is built on a pool thread by
 * supplyAsync, because its constructor does not return while the modal dialog is open. The test
 * finds the dialog among the open windows, selects a decoder, clicks OK and then reads the future,
 * which completes once the dialog closes.
 */
package com.sun.broadcaster.toolkit;

import static com.sun.videobeans.Gui.find;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.videobeans.BeanManager;
import java.awt.Window;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The device picker that the player, the recorder and the VTR controller open, on the video server's stand-in. */
class DeviceSelectorTest {

    static Process vbm;

    @BeforeAll
    static void start() throws Exception {
        // A fresh root with an empty clip folder, given as VSSM_ROOT before the bean manager
        // starts.
        Path root = Files.createTempDirectory("vssm");
        Files.createDirectories(root.resolve("ufsa/contents"));
        BeanManager.ENV.put("VSSM_ROOT", root.toString());
        vbm = BeanManager.start("-filerepository", root.resolve("repo").toString());
    }

    @AfterAll
    static void stop() throws Exception {
        BeanManager.stop(vbm);
    }

    /** Opens the modal dialog as the applications do and waits until it shows. */
    static DeviceSelectorDialog shown(CompletableFuture<DeviceSelectorDialog> result) throws Exception {
        // Polls the open windows up to 100 times, 100 ms apart, for about 10 seconds; the future's
        // state goes into the failure message.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof DeviceSelectorDialog && w.isShowing()) return (DeviceSelectorDialog) w;
        throw new AssertionError("no dialog: " + result);
    }

    @Test
    void listsTheServersDecodersAndReturnsTheOneChosen() throws Exception {
        CompletableFuture<DeviceSelectorDialog> result = CompletableFuture.supplyAsync(() ->
            new DeviceSelectorDialog(null, "localhost", DeviceSelector.PLAYERS, true, false));
        DeviceSelectorDialog dialog = shown(result);
        assertEquals("Select Decoders", dialog.getTitle());
        JTree tree = find(dialog, JTree.class);
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < tree.getRowCount(); r++) rows.add(tree.getPathForRow(r).getLastPathComponent().toString());
        String host = InetAddress.getLocalHost().getHostName();
        // The first two rows are the All Servers node and this host; the decoder rows after them
        // are compared as a set, since their order is not fixed.
        assertEquals(List.of("All Servers", host), rows.subList(0, 2));
        assertEquals(Set.of("SUNW.MPEG2.DECODER.0", "SUNW.MPEG2.DECODER.1"), Set.copyOf(rows.subList(2, rows.size())));
        int decoder1 = rows.indexOf("SUNW.MPEG2.DECODER.1");

        // Selection and OK run on the event thread through invokeAndWait; the first JButton found
        // must be OK.
        SwingUtilities.invokeAndWait(() -> {
            tree.setSelectionRows(new int[] {1, decoder1});   // the server itself is no device
            JButton ok = find(dialog, JButton.class);
            assertEquals("OK", ok.getText());
            ok.doClick();
        });
        // Only the decoder comes back, as a URL built from the host, Player and the decoder's
        // name.
        assertArrayEquals(new String[] {"vbm://" + host + "/Player/SUNW.MPEG2.DECODER.1"},
            result.get(10, TimeUnit.SECONDS).getSelectedDevices());
    }
}
