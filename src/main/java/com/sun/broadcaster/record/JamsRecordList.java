package com.sun.broadcaster.record;

import com.sun.broadcaster.record.asset.JamsParameters;
import com.sun.broadcaster.toolkit.DMSTitledTable;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The recorder's "Video Clip List": one row (title, duration, status) per clip to record,
 * each with its RecordListItem, and the row that the recorder is recording into.
 */
public class JamsRecordList extends DMSTitledTable {
    private static final int STATUS_COLUMN = 2;

    private Record recorder;
    private ResourceBundle res;
    private Vector clips = new Vector();	// RecordListItem of each row
    private int recordingClip = -1;		// row being recorded, -1 if none

    public JamsRecordList(Record rec, String title, JamsRecordListModel model) {
	super(title, model);
	recorder = rec;
	res = ResourceBundle.getBundle
	    ("com.sun.broadcaster.record.common.CommonResources", Locale.getDefault());
    }

    /**
     * Adds a row at the end: the cells of the columns, then the clip's RecordListItem last.
     */
    public void insertRow(Object[] itemList) {
	clips.addElement(itemList[itemList.length - 1]);
	// the model keeps as many cells as it has columns
	tableModel.addRow(itemList);
    }

    /**
     * Deletes the selected row; with none selected, asks for one.
     */
    public void deleteRow() {
	int index = getSelectedClipIndex();
	if (index < 0) {
	    JOptionPane.showMessageDialog(recorder, res.getString("noClipSelectedMsg"),
		res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
	    return;
	}
	clips.removeElementAt(index);
	tableModel.removeRow(index);
    }

    public int getRecordingClip() {
	return recordingClip;
    }

    public void setRecordingClip(int index) {
	recordingClip = index;
    }

    /**
     * Sets a clip's status (JamsParameters.QUEUED ... DONE) and shows its text.
     */
    public void updateStatus(int index, int status) {
	RecordListItem item = getClip(index);
	String key;

	switch (status) {
	case JamsParameters.QUEUED:
	    key = "queuedStr";
	    break;
	case JamsParameters.STARTED:
	    key = "startedStr";
	    break;
	case JamsParameters.DONE:
	    key = "doneStr";
	    break;
	default:	// STOPPED, and PAUSED, which has no text of its own
	    key = "stoppedStr";
	}
	item.status = status;
	item.statusString = res.getString(key);
	tableModel.setValueAt(item.statusString, index, STATUS_COLUMN);
    }

    public int getSelectedClipIndex() {
	return table.getSelectedRow();
    }

    /**
     * The clip of a row, or null if there is no such row.
     */
    public RecordListItem getClip(int index) {
	if (index < 0 || index >= clips.size()) {
	    return null;
	}
	return (RecordListItem) clips.elementAt(index);
    }
}
