/*
 * Interactive test that lists assets. It builds a query, a sort order and a display selection from
 * input, runs listAssets inside an ExecuteQuery event, then prints each selected attribute of the
 * chosen assets as padded alias-value lines. An optional time limit starts a
 * CancelListAssetsThread that closes the AssetSet at the deadline; dostop at the end of a pass
 * stops that thread unless closing has begun. An AMSException is reported and the loop continues.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.AllQuery;
import com.sun.mediametadata.api.AndQuery;
import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.FolderQuery;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSRecord;

public class TestListAssets extends TestSkeleton {
    public static void main(String args []) {
        System.setSecurityManager(new ApplSecurityManager());
        TestSkeleton test_instance = null;
        String scriptpath = ((args.length == 0) ? null : args[0]);
        try {
            test_instance = new TestListAssets(scriptpath);
        } catch (Exception ex) {
            System.err.println("could not construct TestListAssets because: " + ex);
            System.exit(1);
        }
        test_instance.executeTest();
    }
    public TestListAssets(String scriptpath) throws Exception {
        super(scriptpath);
    }
    public TestListAssets(TestSkeleton tsdata) throws Exception {
        super(tsdata);
    }
    public void run() throws Exception {
        boolean repeat = true;
        while (repeat) {
            dataComment("begin_listassets_loop");
            promptComment("begin_listassets_loop");
            promptMessage("beginning query for list of assets...");
	    CancelListAssetsThread stop_thread = null;
            try {
                // The query starts as AllQuery and is narrowed with AND, first by a folder pattern
                // if one is entered, then by the entered query.
                Query q = new AllQuery();
                String fres = inputString("Enter folder pattern to restrict search?", false);
                if (fres.length() > 0)
                    q = new AndQuery(q, new FolderQuery(new Pattern(fres), false));
                q = new AndQuery(q, inputQuery("Enter any query for selecting assets?"));
                AttributeList order = inputAttributeList("Comma-separated attributes to sort by?");
                AttributeSelection display = inputAttributeSelection("Attributes to display?");
                Integer lim_max = inputIntegerValue("Enter maximum # of assets to display?", true);
                Long lim_time = inputLongValue("Enter maximum # of milliseconds to wait?", true);
                AssetSet srs = null;
                eventBegin("ExecuteQuery");
                try {
                    srs = getAssetView().listAssets(q, order, display);
                } finally {
                    eventEnd();
		}
		// A null or negative time limit starts no cancel thread. Otherwise the deadline is now
		// plus the limit: for example, entering 5000 at time T closes the set at T+5000.
		if ((lim_time != null) && (lim_time.longValue() >= 0)) {
		    stop_thread = new CancelListAssetsThread(srs, lim_time.longValue() + System.currentTimeMillis());
		    stop_thread.start();
		}
                int max_cnt = srs.count();
                promptMessage(max_cnt + " assets returned by query");
                // Only a non-negative limit caps the count. With 40 assets found, a limit of 10
                // shows 10, a limit of -1 or none shows all 40, and a limit of 0 shows none.
                if ((lim_max != null) && (lim_max.intValue() >= 0))
                    max_cnt = Math.min(max_cnt, lim_max.intValue());
                if (max_cnt > 0) {
                    // The attribute names are resolved once against the asset factory and reused
                    // for every asset.
                    String att_names[] = display.getNames(getAssetView().getAssetFactory(), -1, false, false);
		    for (int i = 0; i < max_cnt; i++) {
			eventBegin("ListAsset " + (i+1));
			try {
			    AMSRecord thing = srs.getAssets(i, i+1)[0];
			    for (int j = 0; j < att_names.length; j++) {
				String alias = "";
				String value = "";
				try {
				    AMSAttribute attr = thing.getAttribute(att_names[j]);
				    alias = attr.getAliasName();
				    // A missing alias falls back to the display name, and a null value prints as
				    // <null>.
				    if (alias == null)
					alias = attr.toDisplayName();
				    value = attr.getString();
				    if (value == null)
					value = "<null>";
				} catch (AMSException ex) {
				    value = "<invalid because of " + ex.getClass().getName() + ">";
				}
				// pad the name to a fixed-width column
				alias += "                    ";
				// For example, the alias Title becomes Title plus 14 spaces plus the appended
				// space, 20 characters in all; aliases longer than 19 characters are cut to 19.
				alias = alias.substring(0, 19) + ' ';
				eventData(alias + value);
			    }
			} finally {
			    eventEnd();
			}
		    }
                }
		if (stop_thread != null)
		    stop_thread.dostop();
            } catch (AMSException ex) {
                promptMessage("ams exception occurred: " + ex);
            }
            char ch = inputChoice("List for another assetset (Y/N)?", "YN");
            repeat = (ch == 'Y');
            promptComment("end_listassets_loop");
            dataComment("end_listassets_loop");
        }
    }
}
