/*
 * Interactive test that edits existing assets. It lists the assets matching a query, opens a
 * RecordEditor for each, lets the user change attributes, then commits all the editors in one
 * call. Only the Uuid attribute is selected for the listing, and the loop repeats while the user
 * answers Y.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.objects.AMSAsset;

import java.util.Vector;

public class TestEditAssets extends TestSkeleton {
    public static void main(String args []) {
	System.setSecurityManager(new ApplSecurityManager());
	TestSkeleton test_instance = null;
	String scriptpath = ((args.length == 0) ? null : args[0]);
	try {
	    test_instance = new TestEditAssets(scriptpath);
	} catch (Exception ex) {
	    System.err.println("could not construct TestEditAssets because: " + ex);
	    System.exit(1);
	}
	test_instance.executeTest();
    }
    public TestEditAssets(String scriptpath) throws Exception {
	super(scriptpath);
    }
    public TestEditAssets(TestSkeleton tsdata) throws Exception {
	super(tsdata);
    }
    public void run() throws Exception {
	boolean repeat = true;
	while (repeat) {
	    dataComment("begin_edit_loop");
	    promptComment("begin_edit_loop");
	    promptMessage("getting metadata for new asset...");
	    Query q = inputQuery("Querying for assets to edit...");
	    AttributeList order = AttributeList.EMPTY;
	    AttributeSelection display = new AttributeSelection("Uuid");
	    AssetSet srs = getAssetView().listAssets(q, order, display);
	    // An empty result leaves run altogether, skipping the repeat prompt and the closing loop
	    // comments.
	    if (srs.count() == 0) {
		promptMessage("no assets found");
		return;
	    }
	    promptMessage("preparing editor templates...");
	    Vector vec = new Vector();
	    // Assets are fetched one at a time with the range i to i+1, and element 0 of each returned
	    // array is used.
	    for (int i = 0; i < srs.count(); i++) {
		AMSAsset thing = srs.getAssets(i, i+1)[0];
		vec.addElement(getAssetView().editAsset(thing));
	    }
	    // The editors are copied from the Vector into an array because both inputEditAssets and
	    // commitRecords take RecordEditor[].
	    RecordEditor editor_set[] = new RecordEditor[vec.size()];
	    vec.copyInto(editor_set);
	    promptMessage("accepting input to change attributes...");
	    inputEditAssets(editor_set);
	    promptMessage("committing changes...");
	    eventBegin("execute_commit");
	    try {
		getAssetView().commitRecords(editor_set);
	    } finally {
		eventEnd();
	    }
	    char ch = inputChoice("Additional editing (Y/N)?", "YN");
	    repeat = (ch == 'Y');
	    promptComment("end_edit_loop");
	    dataComment("end_edit_loop");
	}
    }
}
