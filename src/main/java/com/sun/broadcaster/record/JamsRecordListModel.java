package com.sun.broadcaster.record;

import com.sun.broadcaster.toolkit.DMSTableModel;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The model of the recorder's clip list: the Title, Duration and Status columns of
 * DMSTableModel, named from the recorder's resources.
 */
public class JamsRecordListModel extends DMSTableModel {

    /**
     * Called by the DMSTableModel constructor, before this class's fields are set.
     */
    public void initColumnNames() {
	ResourceBundle res = ResourceBundle.getBundle
	    ("com.sun.broadcaster.record.common.CommonResources", Locale.getDefault());

	columnNames = new String[3];
	columnNames[0] = res.getString("titleColumnName");
	columnNames[1] = res.getString("durationColumnName");
	columnNames[2] = res.getString("statusColumnName");

	columnMinWidth = new int[3];
	columnMinWidth[0] = NAME_MIN_WIDTH;
	columnMinWidth[1] = DURATION_MIN_WIDTH;
	columnMinWidth[2] = STATE_MIN_WIDTH;
    }
}
