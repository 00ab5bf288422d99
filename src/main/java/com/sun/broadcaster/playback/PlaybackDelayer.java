/*
 * Thread that waits out a delay and then marks a playlist row as playing on a PlaybackV3 channel.
 * startIt starts a Timer for the given time and then this thread. Its run sets the row to QUEUED,
 * blocks until the timer finishes, then updates the status bar, starts the row's counter and
 * switches the channel to PLAYING.
 */
package com.sun.broadcaster.playback;

import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.Timer;

import java.util.Locale;
import java.util.ResourceBundle;

public class PlaybackDelayer extends Thread {

    private ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources",
            Locale.getDefault());
	private Timer timer;
	private com.sun.broadcaster.playback.PlaybackV3 playback;
	private int selectedRowIndex;
	private PlayListItem item;

	public PlaybackDelayer(com.sun.broadcaster.playback.PlaybackV3 playback,
		int selectedRowIndex, PlayListItem item) {
		this.playback = playback;
		this.selectedRowIndex = selectedRowIndex;
		this.item = item;
	}

	/**
	 * Can be called only once per instance, because a thread can be started only once.
	 */
	public void startIt(Time t) {
		timer = new Timer(t);
		timer.start();
		this.start();
	}

	public void run() {

		// set the mode and some other stuff
		this.playback.setSelectedRowIndex(this.selectedRowIndex);
		this.playback.setClipState(PlaylistItemState.QUEUED);
		this.playback.setMode(com.sun.broadcaster.playback.PlaybackV3.QUEUED);

		// wait until some time
		try { 
			this.timer.join();
		}
		catch (InterruptedException ie) {
			// An interruption is only logged; the item still goes on to the PLAYING state.
			System.out.println("PlaybackDelayer : Timer thread "+
				"interrupted!");
		}

		// tell the playback to schedule this
		// item for playback
		playback.setLoopingIndex(0);
		playback.playlist.selectedRow = this.selectedRowIndex;
		playback.getStatusBar().getStatusField2().setText(res.getString("playing") + item.title);
		// Column 3 of the playlist table holds the row's JamsTimer, which is loaded with the item
		// duration, converted from nanoseconds to a timecode of the clip's timecode type.
		JamsTimer t = (JamsTimer) playback.playlist.table.getValueAt(selectedRowIndex, 3);
		Time time = Time.fromNanoseconds(item.duration);
		Timecode timecode = null;
		try {
			timecode = time.toTimecode(item.mc.timecodeType);
		} catch (IllegalTimecodeException itce) {
			String arg1 = res.getString("illegalTimecodeExc");
			System.out.println("PlaybackDelayer : " + arg1);
		}
		// If the conversion failed the counter is left unset, but the state still becomes PLAYING.
		if (timecode != null) {
			t.setCounter(timecode.hours, timecode.minutes, timecode.seconds, timecode.frames);
			t.startCounter();
		}
        this.playback.setClipState(PlaylistItemState.PLAYING);
		this.playback.setMode(com.sun.broadcaster.playback.PlaybackV3.PLAYING);
	}
}
