/*
 * Tests the asset library API against a studio started once for the whole class. Setup seeds three
 * assets in two folders. The tests then count and list them through several kinds of query, list,
 * rename and empty folders, and edit text and date fields. All helpers share the static AssetView.
 * The folder and edit tests delete what they add once their checks pass, so the three seeded
 * assets are all the query test sees, whatever order the tests run in.
 */
package com.sun.mediametadata.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.mediametadata.api.AllQuery;
import com.sun.mediametadata.api.AndQuery;
import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.FolderQuery;
import com.sun.mediametadata.api.FolderView;
import com.sun.mediametadata.api.GrammarQuery;
import com.sun.mediametadata.api.LikeQuery;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.api.OrQuery;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.api.SearchQuery;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSRecord;

import java.util.Arrays;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The library API that the windowed applications use in-process. */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LibraryApiTest {
    /**
     * Holds the process that Studio.start returns, so that stop can hand the same process to
     * Studio.stop.
     */
    static Process pump;
    /**
     * View of the studio named "library", shared by create, count, titles and every test.
     */
    static AssetView assets;

    @BeforeAll
    static void studio() throws Exception {
        pump = Studio.start("library");
        // Fetched only after Studio.start, because the view is looked up by the same studio name.
        assets = AccessStudio.getAssetView("library");
        // The counts below follow from these seeds: two assets in /news and one in /sport, O'Brien
        // creates two of them, and only the /news assets carry keywords.
        create("Evening news", "/news", "O'Brien", "alpha", "beta");
        create("Morning news", "/news", "Smith", "omega");
        create("Match of the day", "/sport", "O'Brien");
    }

    @AfterAll
    static void stop() throws Exception {
        Studio.stop(pump);
    }

    static void create(String title, String folder, String creator, String... keywords) throws Exception {
        // Passes true here because the folder may not exist yet, as with /weather/today. Elsewhere
        // false is passed only for /sport, which setup created.
        RecordEditor editor = assets.createAsset(assets.getFolderView().getFolder(folder, true));
        editor.editField("Title", title);
        editor.editField("Creator", creator);
        // Keywords are edited only when some are given, so "Match of the day" and "Weather" get no
        // keyword list.
        if (keywords.length > 0)
            editor.editKeyList("Keywords", keywords, false);
        editor.commit();
    }

    static int count(Query query) throws Exception {
        return assets.countAssets(query);
    }

    static String[] titles(Query query) throws Exception {
        AssetSet set = assets.listAssets(query, new AttributeList("Title"), new AttributeSelection("Title"));
        String[] titles = new String[set.count()];
        // Fetches one record per call, since the range i to i + 1 holds a single asset. The
        // expected arrays assume title order, such as Evening, Match, Morning for the seeds.
        for (int i = 0; i < titles.length; i++)
            titles[i] = set.getAssets(i, i + 1)[0].getAttribute("Title").getString();
        return titles;
    }

    @Test
    void findsTheStudioInTheDirectory() throws Exception {
        String url = FindStudio.getStudioUrl("library");
        assertNotNull(url);
        assertEquals("library", FindStudio.getStudioName(url));
        // The studio's URL must appear exactly once in the directory's listing.
        assertEquals(1, Arrays.stream(FindStudio.listStudioUrls()).filter(url::equals).count());
    }

    @Test
    void queriesSelectAndSortAssets() throws Exception {
        assertEquals(1, count(new OpQuery("Title", 0, "Evening news")));
        // Matching "'B" finds both O'Brien assets, and Smith's does not match. The apostrophes
        // check that quoted text survives in the query.
        assertEquals(2, count(new LikeQuery("Creator", Pattern.is("O'Brien"), false)));
        assertEquals(2, count(new LikeQuery("Creator", Pattern.contains("'B"), false)));
        // Of O'Brien's two assets only "Evening news" is in /news, so the count is 1.
        assertEquals(1, count(new AndQuery(new OpQuery("Creator", 0, "O'Brien"),
            new FolderQuery(Pattern.is("/news"), false))));
        // Smith's "Morning news" plus "Match of the day", which ends in "day", gives 2.
        assertEquals(2, count(new OrQuery(new OpQuery("Creator", 0, "Smith"),
            new LikeQuery("Title", Pattern.endsWith("day"), false))));
        assertEquals(1, count(new GrammarQuery("Title = 'Morning news'")));
        assertEquals(2, count(new SearchQuery(new AttributeList("Title"), Pattern.contains("news"), false)));
        assertArrayEquals(new String[] {"Evening news", "Match of the day", "Morning news"}, titles(new AllQuery()));

        // a listing of several assets gives each every key of its key list, the one-key list too
        AssetSet set = assets.listAssets(new FolderQuery(Pattern.is("/news"), false), new AttributeList("Title"),
            new AttributeSelection("Title,Keywords"));
        assertEquals(2, set.count());
        // The keys of each list are joined with ", ": "alpha, beta" for Evening, and "omega" alone
        // for Morning.
        for (AMSRecord asset : set.getAssets(0, 2))
            assertEquals(asset.getAttribute("Title").getString().startsWith("Evening") ? "alpha, beta" : "omega",
                asset.getAttribute("Keywords").getString());
    }

    @Test
    void foldersAreListedRenamedAndEmptied() throws Exception {
        FolderView folders = assets.getFolderView();
        create("Weather", "/weather/today", "Jones");
        // Creating "Weather" made /weather/today. The child comes back as a full path with a
        // trailing slash.
        assertEquals(Arrays.asList("/weather/today/"), Arrays.asList(folders.listChildren("/weather", false)));
        folders.renameFolder("/weather/today", "/weather/tomorrow");
        assertArrayEquals(new String[] {"Weather"}, titles(new FolderQuery(Pattern.is("/weather/tomorrow"), false)));
        assets.moveAssets(new OpQuery("Title", 0, "Weather"), folders.getFolder("/sport", false));
        // /sport now holds "Match of the day" and "Weather", so the count is 2.
        assertEquals(2, count(new FolderQuery(Pattern.is("/sport"), false)));
        assets.deleteAssets(new OpQuery("Title", 0, "Weather"));
        assertEquals(0, count(new OpQuery("Title", 0, "Weather")));
    }

    @Test
    void editedTextsAndDatesAreStored() throws Exception {
        for (String title : new String[] {"Drama", "Quiz"}) {
            RecordEditor editor = assets.createAsset(assets.getFolderView().getFolder("/shows", true));
            editor.editField("Title", title);
            editor.editField("Description", title + " notes");
            editor.commit();
        }
        // a listing of several assets gives each its own one-line text, the last one too
        AMSRecord[] shows = assets.listAssets(new FolderQuery(Pattern.is("/shows"), false), new AttributeList("Title"),
            new AttributeSelection("Title,Description,ModificationDate")).getAssets(0, 2);
        for (AMSRecord show : shows)
            assertEquals(show.getAttribute("Title").getString() + " notes", show.getAttribute("Description").getString().trim());

        // an edit stamps a new modification date and a text set to null is cleared
        String created = shows[0].getAttribute("ModificationDate").getString();
        // Waits past a full second, so a modification date kept to whole seconds must still
        // change.
        Thread.sleep(1100);
        // In title order shows[0] is "Drama", which is the asset the re-query below reads back.
        RecordEditor editor = assets.editAsset((AMSAsset) shows[0]);
        editor.editField("Description", null);
        editor.commit();
        AMSRecord drama = assets.listAssets(new OpQuery("Title", 0, "Drama"), new AttributeList("Title"),
            new AttributeSelection("Title,Description,ModificationDate")).getAssets(0, 1)[0];
        assertTrue(drama.getAttribute("Description").isNull());
        assertNotEquals(created, drama.getAttribute("ModificationDate").getString());
        // Removes both /shows assets so the seeded data stays as it was.
        assets.deleteAssets(new FolderQuery(Pattern.is("/shows"), false));
    }
}
