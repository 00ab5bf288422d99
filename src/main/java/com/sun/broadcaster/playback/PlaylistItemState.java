/*
 * Gives each playlist item state an int code from 0 to 6 and a shared instance for each code, and
 * turns a code into its localized name. The int constants serve as the switch labels in toString,
 * and each named instance wraps the matching code. The bundle is loaded once when the class
 * initializes, so a missing bundle makes class loading fail rather than the first toString call.
 */
package com.sun.broadcaster.playback;

import java.util.Locale;
import java.util.ResourceBundle;

/**
* This represents the states of a playlist item
*/

public final class PlaylistItemState {
	// state definitions
	public static final int _INACTIVE = 0;
	public static final int _QUEUED   = 1;
	public static final int _NEXT     = 2;
	public static final int _PLAYING  = 3;
	public static final int _STOPPED  = 4;
	public static final int _DONE     = 5;
	public static final int _ERRORED  = 6;

	// logical state definitions
	public static final PlaylistItemState INACTIVE = new PlaylistItemState(_INACTIVE);
	public static final PlaylistItemState QUEUED = new PlaylistItemState(_QUEUED);
	public static final PlaylistItemState NEXT = new PlaylistItemState(_NEXT);
	public static final PlaylistItemState PLAYING = new PlaylistItemState(_PLAYING);
	public static final PlaylistItemState STOPPED = new PlaylistItemState(_STOPPED);
	public static final PlaylistItemState DONE = new PlaylistItemState(_DONE);
	public static final PlaylistItemState ERRORED = new PlaylistItemState(_ERRORED);

	/**
	 * The int code; the constructor and setState accept any int, not only 0 to 6.
	 */
	private int state;

	private static ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources", Locale.getDefault());

	/************************************************************************
	 * Constructor
	 ************************************************************************/

	public PlaylistItemState(int state) {
		this.state = state;
	}

	/************************************************************************
	 * Public methods
	 ************************************************************************/

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Looks the code up in the shared bundle under a fixed key; for example PLAYING (3) reads
	 * playingstate. A code outside 0 to 6 matches no case and returns the empty string, and a key
	 * absent from the bundle throws MissingResourceException.
	 */
	public String toString() {
		String toReturn = "";
		switch (state) {
		case _INACTIVE:
			toReturn = res.getString("inactivestate");
			break;
		case _QUEUED:
			toReturn = res.getString("queuedstate");
			break;
		case _NEXT:
			toReturn = res.getString("nextstate");
			break;
		case _PLAYING:
			toReturn = res.getString("playingstate");
			break;
		case _STOPPED:
			toReturn = res.getString("stoppedstate");
			break;
		case _DONE:
			toReturn = res.getString("donestate");
			break;
		case _ERRORED:
			toReturn = res.getString("erroredstate");
			break;
		}
		return toReturn;
	}
}
