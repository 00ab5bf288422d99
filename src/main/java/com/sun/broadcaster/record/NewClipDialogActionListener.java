package com.sun.broadcaster.record;

import com.sun.broadcaster.record.asset.JamsParameters;
import com.sun.broadcaster.toolkit.AssetSaveDialog;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * The buttons of the recorder's New Clip dialog. OK and Apply check the title, duration and
 * clip folder entered and add the clip to the recorder's list, as blank, or as recorded when
 * the folder already holds a clip of that title and the user reuses it; OK and Cancel then
 * hide the dialog.
 */
class NewClipDialogActionListener implements ActionListener {
    private static final String MY_CLASSNAME = new String("NewClipDialogActionListener");

    private Record recorder;
    private AssetSaveDialog dialog;
    private ResourceBundle res;

    NewClipDialogActionListener(Record rec, AssetSaveDialog dlg) {
	recorder = rec;
	dialog = dlg;
	res = ResourceBundle.getBundle
	    ("com.sun.broadcaster.record.common.CommonResources", Locale.getDefault());
    }

    public void actionPerformed(ActionEvent event) {
	String cmd = event.getActionCommand();

	if (cmd.equals(AssetSaveDialog.OK_CMD) || cmd.equals(AssetSaveDialog.APPLY_CMD)) {
	    if (!addClip()) {
		return;
	    }
	}
	if (cmd.equals(AssetSaveDialog.OK_CMD) || cmd.equals(AssetSaveDialog.CANCEL_CMD)) {
	    dialog.setVisible(false);
	}
    }

    /**
     * Adds the clip that the dialog describes; false, with the reason shown, if it can't.
     */
    private boolean addClip() {
	String title = dialog.getFileName().trim();
	Time duration = dialog.getDuration();
	String contentLib = dialog.getContentLib().trim();

	if (title.length() == 0) {
	    return error("missingClipTitle");
	}
	if (dialog.hasMBCharInFileName()) {	// the field has told the user
	    return false;
	}
	if (duration == null || duration.toPcr() == 0) {
	    return error("missingDuration");
	}
	if (contentLib.length() == 0) {
	    return error("missingContentLib");
	}
	for (int i = 0; i < recorder.recordlist.getTableModel().getRowCount(); i++) {
	    if (recorder.recordlist.getClip(i).title.equals(title)) {
		return error("duplicatedClipTitle");
	    }
	}

	MediaContent[] clips;
	try {
	    ContentLibFactory clf = (ContentLibFactory) Naming.lookup(contentLib);
	    ContentLibProxy clb = clf.createBean(clf.createCredential(
		new GranteeContextImpl("recorduser", "recordhost.example", "PASSWORD_PLACEHOLDER")));
	    try {
		clips = clb.enumMediaContents();
	    } finally {
		clb.close();
	    }
	} catch (Exception e) {
	    recorder.showErrorMessage(dialog, e, res.getString("nocontentlib"),
		res.getString("errorDlgTitle"), MY_CLASSNAME, "addClip");
	    return false;
	}

	// A clip of the folder is recorded again into, resized rather than created.
	int status = JamsParameters.QUEUED;
	if (recorder.isExistingClip(clips, title)) {
	    if (JOptionPane.showConfirmDialog(dialog, res.getString("clipExistsMsg"),
		    res.getString("infoDlgTitle"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
		JOptionPane.showMessageDialog(dialog, res.getString("anotherClipMsg"),
		    res.getString("infoDlgTitle"), JOptionPane.INFORMATION_MESSAGE);
		return false;
	    }
	    status = JamsParameters.DONE;
	}

	RecordListItem item = new RecordListItem();
	item.title = title;
	item.duration = duration;
	item.durationTC = dialog.getDurationTimecode();
	item.contentLib = contentLib;
	item.folderName = dialog.getAMSFolder();
	item.status = status;
	item.statusString = res.getString(status == JamsParameters.DONE ? "doneStr" : "queuedStr");
	item.inpoint = Time.fromPcr(0L);
	item.curPoint = Time.fromPcr(0L);

	recorder.addRecordList(new Object[] { item.title, item.durationTC, item.statusString, item });
	return true;
    }

    private boolean error(String key) {
	JOptionPane.showMessageDialog(dialog, res.getString(key),
	    res.getString("errorDlgTitle"), JOptionPane.ERROR_MESSAGE);
	return false;
    }
}
