/*
 * Interactive test that repeatedly reads a query and deletes every asset it matches through the
 * asset view. Each delete is wrapped in an execute_delete event, and the loop bounds are marked in
 * both the data and prompt streams. main installs the application security manager, builds the
 * test from an optional script path and runs it through executeTest.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.api.Query;

public class TestDeleteAssets extends TestSkeleton {
    public static void main(String args []) {
	System.setSecurityManager(new ApplSecurityManager());
	TestSkeleton test_instance = null;
	String scriptpath = ((args.length == 0) ? null : args[0]);
	try {
	    test_instance = new TestDeleteAssets(scriptpath);
	} catch (Exception ex) {
	    System.err.println("could not construct TestDeleteAssets because: " + ex);
	    System.exit(1);
	}
	test_instance.executeTest();
    }
    public TestDeleteAssets(String scriptpath) throws Exception {
	super(scriptpath);
    }
    public TestDeleteAssets(TestSkeleton tsdata) throws Exception {
	super(tsdata);
    }
    public void run() throws Exception {
	boolean repeat = true;
	while (repeat) {
	    dataComment("begin_delete_loop");
	    promptComment("begin_delete_loop");
	    Query q = inputQuery("Input query for deleting a group of assets...");
	    eventBegin("execute_delete");
	    try {
		getAssetView().deleteAssets(q);
	    } finally {
		eventEnd();
	    }
	    char ch = inputChoice("List for another assetset (Y/N)?", "YN");
	    repeat = (ch == 'Y');
	    promptComment("end_delete_loop");
	    dataComment("end_delete_loop");
	}
    }
}
