/*
 * Unpacks an ATask's arguments by position, casts each one and hands the work to a
 * JamsDetailModel. Id 1 loads brief row data, id 2 searches one attribute and id 3 searches
 * several.
 */
package com.sun.broadcaster.browser;

/**
 * ActualTask runs the task held by a JamsLoadAsset and marks it complete.
 */
public class ActualTask {

    ActualTask (JamsLoadAsset lo) {
	String name, type, val;
	Boolean boolv;
	JamsDetailModel dmodel;
	Object[] val1;
	boolean[] boolvalues;
	switch (lo.at.id) {
	case 1:
	    // load brief row data
	    dmodel = (JamsDetailModel) lo.at.args[0];
	    name = (String) lo.at.args[1];
	    if (JamsParameters.debugLevel > 0)
		System.out.println("Loading..." + name);
	    dmodel.PopulateBriefRowData(name);
	    if (JamsParameters.debugLevel > 0)
		System.out.println("End of Loading...");
	    break;
	case 2:
	    // search on a single attribute
	    name = (String) lo.at.args[0];
	    type = (String) lo.at.args[1];
	    val = (String) lo.at.args[2];
	    boolv = (Boolean) lo.at.args[3];
	    dmodel = (JamsDetailModel) lo.at.args[4];
	    dmodel.searchAsset(name, type, val, boolv.booleanValue());
	    break;
	case 3:
	    // search on several attributes
	    String[] names = (String[]) lo.at.args[0];
	    String[] types = (String[]) lo.at.args[1];
	    val1 = (Object[]) lo.at.args[2];
	    boolvalues = (boolean[]) lo.at.args[3];
	    boolv = (Boolean) lo.at.args[4];
	    dmodel = (JamsDetailModel) lo.at.args[5];
	    dmodel.searchAsset(names, types, val1,
			       boolvalues, boolv.booleanValue());
	    break;
	}
	// Setting current equal to lengthOfTask marks the task finished. This also happens for an id
	// outside 1 to 3, but not if a cast or search throws.
	lo.current = lo.lengthOfTask;
    }
}
