/*
 * Starts one studio, "clients", with its pump for the whole class and drives console clients
 * through it by feeding their input. converse reads output up to the client's first prompt, sends
 * every answer at once and closes the input, then reads to the end. dataLines keeps only the Title
 * and Creator lines, so a live run and a replay of its recording can be compared. Both tests share
 * the studio, and the second counts only assets of the test asset type.
 */
package com.sun.mediametadata.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.broadcaster.usermetadata.testclient.TestAssetDefinition;
import com.sun.mediametadata.api.AllQuery;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.OpQuery;
import com.sun.videobeans.BeanManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The console test clients, answered at their prompts, and the replay of recorded sessions. */
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TestClientsTest {
    static final String CLIENTS = "com.sun.broadcaster.usermetadata.testclient.";
    /**
     * This pump is shared by both tests and is stopped after all of them.
     */
    static Process pump;

    @BeforeAll
    static void studio() throws Exception {
        pump = Studio.start("clients");
    }

    @AfterAll
    static void stop() throws Exception {
        Studio.stop(pump);
    }

    /** Runs a client at the console: the answers are typed once it asks its first question. */
    static String converse(String client, String... answers) throws Exception {
        Process p = BeanManager.java(CLIENTS + client).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder all = new StringBuilder();
        // The prompt line itself is read but not kept. The loop also ends if output ends before
        // any prompt appears.
        for (String line; (line = out.readLine()) != null && !line.startsWith("Name of file to write output data"); )
            all.append(line).append('\n');
        // Closing the writer ends the client's input, so a client that asks more than it was given
        // reads end of stream.
        try (Writer in = new OutputStreamWriter(p.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", answers) + "\n");
        }
        // The rest of the output is joined with newlines and gets no trailing newline.
        all.append(out.lines().collect(Collectors.joining("\n")));
        assertEquals(0, p.waitFor(), all.toString());
        return all.toString();
    }

    /**
     * The space is required, so "Title               Evening news" passes and a line beginning
     * "Titles" does not.
     */
    static String dataLines(String output) {
        return Arrays.stream(output.split("\n")).filter(l -> l.startsWith("Title ") || l.startsWith("Creator "))
            .collect(Collectors.joining("\n"));
    }

    @Test
    void newAssetsAreListedAndTheRecordedListingReplays() throws Exception {
        String made = "target/clients-new.rec";   // with an answer of several lines
        // The second answer names made, which is the file passed to TestNewAssets as its argument
        // at the end. The Description answer "Rain," and "then sun" is closed by the empty line
        // after it.
        converse("TestNewAssets", "", made, Studio.HOST, "clients", "S",
            "Evening news", "/news", "Y", "Creator", "O'Brien", "Description", "Rain,", "then sun", "", "", "Y",
            "Morning news", "/news", "Y", "", "N");

        String session = "target/clients-listing.rec";
        String listed = converse("TestListAssets", "", session, Studio.HOST, "clients", "S",
            "/news", "L", "A", "Creator", "C", "O'B", "N", "Title", "L", "Title,Creator", "", "", "N");
        assertTrue(listed.contains("1 assets returned by query"), listed);
        assertEquals("Title               Evening news\nCreator             O'Brien", dataLines(listed));

        // The client is given the recorded session instead of answers, and run closes its input at
        // once.
        String replayed = Studio.run(BeanManager.java(CLIENTS + "TestListAssets", session), 0);
        assertEquals(dataLines(listed), dataLines(replayed));

        Studio.run(BeanManager.java(CLIENTS + "TestNewAssets", made), 0);
        AssetView view = AccessStudio.getAssetView("clients");
        // Two of each are expected: one from the conversation and one from the replay of made.
        assertEquals(2, view.countAssets(new OpQuery("Title", 0, "Evening news")));
        assertEquals(2, view.countAssets(new OpQuery("Title", 0, "Morning news")));
    }

    @Test
    void everythingMenuRunsEachClientOnTheTestAsset() throws Exception {
        String out = converse("TestEverything", "", "", Studio.HOST, "clients", "T",
            "R", "7", "3", "100", "1998", "3", "12", "30", "/random",
            "F", "N", "/archive", "Y", "M", "/archive", "F", "B", "/random", "N", "N",
            "E", "F", "B", "/archive", "N", "String", "edited", "", "N",
            "N", "Keep me", "/keep", "Y", "", "N",
            "L", "/archive", "A", "Title", "L", "Title,String", "", "", "N",
            "D", "F", "B", "/archive", "N", "N",
            "Q");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count less one counts
        // every occurrence, even one at the very end.
        assertEquals(3, out.split("String              edited", -1).length - 1, out);

        AssetView view = AccessStudio.getAssetView("clients", TestAssetDefinition.UU_NAME);
        // After /archive is deleted, only the asset made in /keep remains of the test asset type.
        assertEquals(1, view.countAssets(new AllQuery()));
        assertEquals(1, view.countAssets(new OpQuery("Title", 0, "Keep me")));
    }
}
