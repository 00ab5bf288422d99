/*
 * Builds one transfer tab: a source media chooser beside a destination chooser, read-only fields
 * showing what each one last selected, a rate field, a Start button, a progress bar and a message
 * log. The transfer type sets the chooser kinds. Import pairs an import chooser with a "vssm" one,
 * export does the reverse, and any other type gets two "vssm" choosers. Each chooser's select
 * event fills srcSel or destSel. Start checks both selections and the rate, then hands them to a
 * worker thread that calls the server's transferFile once per source. The worker reaches Swing
 * only through invokeLater.
 */
package com.sun.broadcaster.migration;

import com.sun.broadcaster.migration.mc.MediaChooser;
import com.sun.broadcaster.migration.mc.MediaChooserFactory;
import com.sun.broadcaster.migration.mc.MediaChooserManager;
import com.sun.broadcaster.migration.mc.MediaSelection;
import com.sun.broadcaster.migration.server.vssm.VssmServer;
import com.sun.broadcaster.migration.server.vssm.VssmServerHelper;
import com.sun.broadcaster.migration.util.SplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 *	<code>TransferPanel</code> class is one tab of the VEMIT
 *	application: a chooser of the media to transfer beside a chooser
 *	of where they go, the rate and Start. An import takes local, FTP
 *	or MAV-70 media into a clip folder, an export takes clips out to a
 *	local or FTP folder, a migration takes clips to another clip folder.
 */
public class TransferPanel extends JPanel implements MediaChooserManager
{
	private static ResourceBundle _res = ResourceBundle.getBundle("com.sun.broadcaster.migration.util.CommonResources", Locale.getDefault());

	/**
	 * Only the starting text of the rate field; start parses whatever the field holds when it is
	 * pressed.
	 */
	private static final long DEFAULT_RATE = 6000000L;

	private JFrame		parentFrame;
	private VssmServer	server;

	private MediaChooser	srcChooser;
	private MediaChooser	destChooser;
	/**
	 * Null until the source chooser first fires; start refuses to run while either selection is
	 * null.
	 */
	private MediaSelection	srcSel[] = null;
	private MediaSelection	destSel = null;

	private JTextField	srcUI = new JTextField();
	private JTextField	destUI = new JTextField();
	private JTextField	rateUI = new JTextField(Long.toString(DEFAULT_RATE));
	private JButton		startUI = new JButton(_res.getString("Start "));
	private JButton		stopUI = new JButton(_res.getString("Stop "));
	private JProgressBar	progressUI = new JProgressBar();
	private JTextArea	messageUI = new JTextArea(4, 40);

	/**
	 * transferType is one of TransferType's; its choosers come from mcf.
	 */
	public TransferPanel(JFrame parentFrame, VssmServer server,
			String transferType, MediaChooserFactory mcf)
	{
		super(new BorderLayout(), true);
		this.parentFrame = parentFrame;
		this.server = server;

		// Compared with equals, so a null transferType throws NullPointerException; any unmatched
		// value gets two "vssm" choosers.
		if (transferType.equals(TransferType.TRANSFER_TYPE_IMPORT)) {
			srcChooser = mcf.createMediaChooserForImport();
			destChooser = mcf.createMediaChooser("vssm");
		} else if (transferType.equals(TransferType.TRANSFER_TYPE_EXPORT)) {
			srcChooser = mcf.createMediaChooser("vssm");
			destChooser = mcf.createMediaChooserForExport();
		} else {
			srcChooser = mcf.createMediaChooser("vssm");
			destChooser = mcf.createMediaChooser("vssm");
		}
		// Media are transferred, one or many; they go into a folder, or over one medium.
		srcChooser.setSelectorEnableOption(MediaChooser.MC_SELECTOR_ENABLE_FOR_MEDIA);
		// The shown choosers switch their browser to single selection when the folder bit is set,
		// so the destination yields one node, which is why its listener keeps only
		// selection(e)[0].
		destChooser.setSelectorEnableOption(MediaChooser.MC_SELECTOR_ENABLE_FOR_FOLDER
				| MediaChooser.MC_SELECTOR_ENABLE_FOR_MEDIA);
		srcChooser.setMediaChooserManager(this);
		destChooser.setMediaChooserManager(this);
		srcChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each select replaces the whole array, so earlier picks are dropped rather than
				// accumulated.
				srcSel = selection(e);
				srcUI.setText(displayURLs(srcSel));
			}
		});
		destChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				destSel = selection(e)[0];
				destUI.setText(destSel.getDisplayURL());
			}
		});
		startUI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				start();
			}
		});

		srcUI.setEditable(false);
		destUI.setEditable(false);
		stopUI.setEnabled(false);
		messageUI.setEditable(false);

		JPanel labels = new JPanel(new GridLayout(0, 1, 0, 2), true);
		JPanel fields = new JPanel(new GridLayout(0, 1, 0, 2), true);
		labels.add(new JLabel(_res.getString("Media Source")));
		fields.add(srcUI);
		labels.add(new JLabel(_res.getString("Media Destination")));
		fields.add(destUI);
		labels.add(new JLabel(_res.getString("Rate bps")));
		fields.add(rateUI);
		JPanel form = new JPanel(new BorderLayout(4, 0), true);
		form.add("West", labels);
		form.add("Center", fields);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT), true);
		buttons.add(startUI);
		buttons.add(stopUI);
		buttons.add(progressUI);

		JPanel south = new JPanel(new BorderLayout(), true);
		south.add("North", form);
		south.add("Center", buttons);
		south.add("South", new JScrollPane(messageUI));

		// The casts rely on each chooser also being a Swing component, as the shown chooser
		// classes are JPanels.
		add("Center", new SplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
				(Component)srcChooser, (Component)destChooser, 0.5));
		add("South", south);
	}

	/**
	 * The vssm chooser uses this frame as the owner of its modal media-info dialog, so it must be
	 * non-null before New or Open is pressed there.
	 */
	public JFrame
	getApplicationFrame()
	{
		return parentFrame;
	}

	/**
	 * The media of a chooser's "single" or "multi" selection event.
	 */
	private static MediaSelection[]
	selection(ActionEvent e)
	{
		// A "multi" command reads the chooser's array; anything else wraps the single pick, so
		// callers always get an array with at least one element.
		MediaChooser mc = (MediaChooser)e.getSource();
		if (e.getActionCommand().equals(MediaChooser.MC_MULTIPLE_SELECTION))
			return mc.getSelectedMedias();
		return new MediaSelection[] { mc.getSelectedMedia() };
	}

	private static String
	displayURLs(MediaSelection[] sel)
	{
		// Needs a non-empty array, which selection always returns; two sources shown as "a" and
		// "b" give "a; b".
		StringBuffer sb = new StringBuffer(sel[0].getDisplayURL());
		for (int i = 1; i < sel.length; i++)
			sb.append("; ").append(sel[i].getDisplayURL());
		return sb.toString();
	}

	/**
	 * The target of one medium, as the server's transferFile reads it:
	 * [0] its URL, [1] the part before its path, [2] its folder, [3] its
	 * name. Into a folder a medium keeps its name.
	 */
	static String[]
	target(MediaSelection src, MediaSelection dest)
	{
		// For example, folder URL "d" and source name "m" give "d/m", and [3] is "m". A URL with
		// no slash makes lastIndexOf return -1, so [3] is the whole URL.
		String url = dest.isFolder() ? dest.getURL() + "/" + src.getName() : dest.getURL();
		return new String[] { url,
			VssmServerHelper.getURLSubstring(url),
			VssmServerHelper.getPathSubString(url),
			url.substring(url.lastIndexOf('/') + 1) };
	}

	/**
	 * Transfers the selected media one after the other, on a thread of
	 * their own.
	 */
	private void
	start()
	{
		if (srcSel == null || destSel == null) {
			message(_res.getString("ERROR : Media Source and Destination should be specified"));
			return;
		}
		// Several sources cannot share one non-folder target, since target would give each source
		// the same URL.
		if (srcSel.length > 1 && !destSel.isFolder()) {
			JOptionPane.showMessageDialog(parentFrame,
				_res.getString("UseFolderForMultiTransfer"),
				_res.getString("UseFolderTitle"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		final long bps;
		try {
			// Blank or non-numeric text throws NumberFormatException and aborts before anything is
			// disabled or started.
			bps = Long.parseLong(rateUI.getText().trim());
		} catch (NumberFormatException e) {
			message(_res.getString("Illegal String: ") + rateUI.getText());
			message(_res.getString(" operation aborted"));
			return;
		}
		// Final copies let the worker read them and keep new chooser selections made during the
		// run from changing it.
		final MediaSelection sources[] = srcSel;
		final MediaSelection dest = destSel;
		// Disabled so that only one run goes at a time; the worker re-enables it when its loop
		// ends, including after a break.
		startUI.setEnabled(false);
		// One step per source; with three sources the bar moves 1, 2, 3.
		progressUI.setMaximum(sources.length);
		progressUI.setValue(0);

		new Thread() {
			public void run() {
				for (int i = 0; i < sources.length; i++) {
					String src = sources[i].getDisplayURL();
					message(_res.getString("operation in progress") + ": " + src);
					try {
						// A false result is logged as cancelled and the loop goes on; only a
						// RuntimeException stops the remaining sources, leaving the bar at the
						// count already done.
						boolean done = server.transferFile(sources[i].getURL(),
								target(sources[i], dest), bps, sources[i], dest);
						message(_res.getString(done ? "operation completed for"
								: "operation cancelled for") + src);
					} catch (RuntimeException e) {
						e.printStackTrace();
						message(_res.getString(" operation aborted"));
						break;
					}
					// A final copy of i + 1 for the queued Runnable, since the loop variable
					// changes before it runs.
					final int count = i + 1;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() { progressUI.setValue(count); }
					});
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { startUI.setEnabled(true); }
				});
			}
		}.start();
	}

	private void
	message(final String text)
	{
		// Callable from any thread; invokeLater queues appends in call order, so the log keeps the
		// worker's sequence.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { messageUI.append(text + "\n"); }
		});
	}
}
