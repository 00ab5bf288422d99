/*
 * Plain data holder with package-access fields and no methods: console input and output, two
 * recording writers, asset-access objects, bookkeeping for the current event, and prompt/response
 * state with retry counts.
 */
package com.sun.broadcaster.usermetadata.testclient;

import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.objects.AMSAsset;

import java.io.BufferedReader;
import java.io.PrintWriter;

/**
 * The state of a TestSkeleton, shared by the skeletons built from one another.
 */
class SkeletonParams
{
	/**
	 * Every field starts at its Java default (null, false or 0) until a caller sets it, since the
	 * class declares no constructor or initializers.
	 */
	BufferedReader standardInput;
	PrintWriter standardOutput;
	PrintWriter dataRecorder;
	PrintWriter redoRecorder;
	String redoFullClassName;
	boolean isDaemon;
	int numLinesInput;

	String studioName;
	AssetView assetView;
	RecordFactory assetFactory;
	AMSAsset assetTemplate;

	String eventName;
	int eventLineCount;
	long eventStartTime;

	String prompt;
	String response;
	String[] responses;
	int numretries;
	int maxretries;
}
