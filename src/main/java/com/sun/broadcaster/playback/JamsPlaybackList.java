package com.sun.broadcaster.playback;

import com.sun.broadcaster.toolkit.ExceptionDialog;
import com.sun.broadcaster.toolkit.PlaybackException;
import com.sun.videobeans.util.IllegalTimecodeException;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;

import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * The play list of one channel: a table over a JamsPlaybackListModel (Title, Duration, Inpoint,
 * Status, State) and, in plist, the PlayListItem of each row. The Status cell of a row is its
 * countdown, a JamsTimer that tells the playback when the clip's time has run out. The owner puts
 * scrollPane in its panel.
 */
public class JamsPlaybackList {

    JTable table;
    JScrollPane scrollPane;
    JamsPlaybackListModel tm;
    Vector plist = new Vector();
    /**
     * The row the transport acts on; -1 when none.
     */
    int selectedRow = -1;

    private PlaybackV3 playback;
    private ResourceBundle res = ResourceBundle.getBundle(
	"com.sun.broadcaster.playback.common.CommonResources", Locale.getDefault());

    public JamsPlaybackList(JPanel parent, PlaybackV3 playback) {
	this.playback = playback;
	tm = new JamsPlaybackListModel();
	table = new JTable(tm);
	// Play takes every selected row.
	table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	table.setRowHeight(25);
	// The countdown draws itself.
	table.setDefaultRenderer(JamsTimer.class, new TableCellRenderer() {
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		    return (Component)value;
		}
	    });
	scrollPane = new JScrollPane(table);
    }

    public JTable getTable() {
	return table;
    }

    /**
     * Adds the item as the last row, with its countdown set to its duration, and adds that row to
     * the selection, so that clips just added are the ones Play takes.
     */
    public void insertRow(PlayListItem item) {
	JamsTimer timer = new JamsTimer(null, 0, 0, JamsTimer.COUNTDOWN, 11, 1000, playback);
	// The counter works in the clip's frames; without a frame rate it divides by zero.
	timer.setFrameRate(item.mc.timecodeType);
	int row = tm.getRowCount();
	timer.setTable(table, row, 3);
	plist.addElement(item);
	tm.addRow(new Object[] {item.title, "", "", timer, item.state});
	updateTable(row, new int[] {0, 1, 2, 3, 4}, item);
	table.addRowSelectionInterval(row, row);
    }

    public void deleteRow(int row) {
	try {
	    plist.removeElementAt(row);
	    tm.removeRow(row);
	    // The countdowns below it move up a row.
	    for (int i = row; i < tm.getRowCount(); i++) {
		((JamsTimer)tm.getValueAt(i, 3)).setTable(table, i, 3);
	    }
	} catch (Exception e) {
	    ExceptionDialog.showExceptionDialog(playback.mywindow, res.getString("listRemovalExcTitle"),
		new PlaybackException(0, res.getString("listRemovalExc")));
	}
    }

    /**
     * Shows the given columns of the item in the row; the countdown (column 3) is set back to the
     * item's duration. Other column numbers are passed over.
     */
    public void updateTable(int row, int[] cols, PlayListItem item) {
	for (int i = 0; i < cols.length; i++) {
	    switch (cols[i]) {
	    case 0:
		tm.setValueAt(item.title, row, 0);
		break;
	    case 1:
		tm.setValueAt(String.valueOf(timecode(item.duration, item)), row, 1);
		break;
	    case 2:
		tm.setValueAt(String.valueOf(timecode(item.inpoint, item)), row, 2);
		break;
	    case 3:
		JamsTimer timer = (JamsTimer)tm.getValueAt(row, 3);
		Timecode tc = timecode(item.duration, item);
		if (tc != null) {
		    timer.setCounter(tc.hours, tc.minutes, tc.seconds, tc.frames);
		}
		tm.setValueAt(timer, row, 3);
		break;
	    case 4:
		tm.setValueAt(item.state, row, 4);
		break;
	    }
	}
    }

    /**
     * Readies a row that is about to play: its countdown starts again from the clip's duration,
     * and the row is scrolled into view.
     */
    public void displayProgramElement(int row) {
	updateTable(row, new int[] {3}, (PlayListItem)plist.elementAt(row));
	table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /**
     * Repaints a row's countdown, which the table does not do by itself once the countdown's own
     * timer has stopped.
     */
    public void fixJFCBug(int row) {
	tm.fireTableCellUpdated(row, 3);
    }

    private Timecode timecode(long nanoseconds, PlayListItem item) {
	try {
	    return Time.fromNanoseconds(nanoseconds).toTimecode(item.mc.timecodeType);
	} catch (IllegalTimecodeException e) {
	    ExceptionDialog.showExceptionDialog(playback.mywindow, res.getString("illegalTimecodeExcTitle"),
		new PlaybackException(0, res.getString("illegalTimecodeExc")));
	    return null;
	}
    }
}
