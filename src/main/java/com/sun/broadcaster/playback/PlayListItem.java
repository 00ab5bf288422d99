package com.sun.broadcaster.playback;

import com.sun.broadcaster.vssmbeans.MediaContent;

  /**
   * This is the data glue between the location of the content within
   * the VSSM server and the mechanism for its acquisition (in the mc field).
   */
class PlayListItem {
    Object[]		o;
    MediaContent	mc;
    String		title;
    String		contentType;
    String		outputDevice;
    String		description;
    long		duration;
    long		inpoint;
    long		outpoint;
    long		curPoint;
    /**
     * Each new item starts with play, pause and stop all true; state stays null until assigned.
     */
    boolean		play = true;
    boolean		pause = true;
    boolean		stop = true;
    String		libid;
    PlaylistItemState   state;
}
