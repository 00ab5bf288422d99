/*
 * Menu-driven driver that runs the other interactive tests within one session. Each choice builds
 * the selected test from this instance through its TestSkeleton constructor and calls run
 * directly, so the whole menu runs inside this test's own executeTest. Q ends the loop.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.ApplSecurityManager;

public class TestEverything extends TestSkeleton {
    public static void main(String args []) {
	System.setSecurityManager(new ApplSecurityManager());
	TestSkeleton test_instance = null;
	String scriptpath = ((args.length == 0) ? null : args[0]);
	try {
	    test_instance = new TestEverything(scriptpath);
	} catch (Exception ex) {
	    System.err.println("could not construct TestEverything because: " + ex);
	    System.exit(1);
	}
	test_instance.executeTest();
    }
    public TestEverything(String scriptpath) throws Exception {
	super(scriptpath);
    }
    public void run() throws Exception {
	String prompt_msg = "Which test script (R = new random assets, N = new assets, F = folders, D = delete assets, L = list assets, E = edit assets, Q = quit)?";
	String other_lst = "RNFDLEQ";
	boolean done = false;
	while (!done) {
	    char ch = inputChoice(prompt_msg, other_lst);
	    try {
		// The switch has no default, so a character outside the listed cases just leads to another
		// prompt.
		switch (ch) {
		  case 'R':
		    new TestNewRandomAssets(this).run();
		    break;
		  case 'N':
		    new TestNewAssets(this).run();
		    break;
		  case 'F':
		    new TestFolders(this).run();
		    break;
		  case 'D':
		    new TestDeleteAssets(this).run();
		    break;
		  case 'L':
		    new TestListAssets(this).run();
		    break;
		  case 'E':
		    new TestEditAssets(this).run();
		    break;
		  case 'Q':
		    done = true;
		    break;
		}
	    } catch (Exception ex) {
		promptMessage("exception occurred: " + ex);
	    }
	}
    }
}
