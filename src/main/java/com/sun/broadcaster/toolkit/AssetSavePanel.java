package com.sun.broadcaster.toolkit;

import com.sun.broadcaster.vssmbeans.ContentLibID;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The class <CODE>AssetSavePanel</CODE> holds the asset attributes of an
 * <CODE>AssetSaveDialog</CODE>: it shows a row for each attribute whose display flag is set
 * in the editable flag (see <CODE>AssetSave</CODE>), open to change where its editable flag
 * is set. The bit rate, format and AMS asset folder have no row; the values given are
 * returned. The clip folder is a ContentLib URL, picked from the server's clip folders with
 * the "..." button, which then shows the folder's total and free size.
 *
 * @see		AssetSave
 * @see		AssetSaveDialog
 */
public class AssetSavePanel extends JPanel implements AssetSave, ActionListener
{
	private int editableFlag;
	private Date date;
	private String format;
	private long bitrate;
	private String amsFolderName;
	private long totalSize, freeSize;
	private int row = 0;
	private ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.AssetSaveResources", getLocale());

	private DMSTextField nameField;
	private TimecodeTypeComboBox tctCB;
	private TimecodePanel durationPanel;
	private JTextField contentLibField;
	private JButton contentLibButton;
	private JLabel totalSizeLBL, freeSizeLBL;

	public AssetSavePanel(String name, Date date, String format, TimecodeType defaultTCT,
				long bitrate, int duration, String unixClipFolderPath,
				String clipFolderName, String amsFolderName, int editableFlag)
		throws Exception
	{
		this.editableFlag = editableFlag;
		this.date = (date == null) ? new Date() : date;
		this.format = format;
		this.bitrate = bitrate;
		this.amsFolderName = amsFolderName;
		setLayout(new GridBagLayout());
		setBorder(DMSContext.emptyBorder10);

		// every field is made; only those flagged are shown
		nameField = new DMSTextField(name == null ? "" : name);
		nameField.setColumns(18);
		addRow("namelabel", nameField, FILENAME, FILENAMEEDITABLE);

		addRow("datelabel", new JLabel(DateFormat.getDateTimeInstance().format(this.date)), DATE, DATEEDITABLE);

		// the duration panel counts in the timecode type chosen
		tctCB = new TimecodeTypeComboBox(defaultTCT, this);
		addRow("timecodelabel", tctCB, TIMECODETYPE, TIMECODETYPEEDITABLE);

		durationPanel = new TimecodePanel(Time.fromNanoseconds(duration * 1000000000L), defaultTCT);
		addRow("durationlabel", durationPanel, DURATION, DURATIONEDITABLE);

		contentLibField = new JTextField(clipFolderName == null ? "" : clipFolderName, 18);
		contentLibField.addActionListener(this);
		contentLibButton = new JButton(res.getString("elipses"));
		contentLibButton.setFont(DMSContext.labelFont);
		contentLibButton.addActionListener(this);
		JPanel contentLibPanel = new JPanel(new GridBagLayout());
		contentLibPanel.add(contentLibField);
		contentLibPanel.add(contentLibButton);
		addRow("contentliblabel", contentLibPanel, CONTENTLIB, CONTENTLIBEDITABLE);
		contentLibField.setEditable(isSet(CONTENTLIBEDITABLE));
		totalSizeLBL = new JLabel(" ");
		addRow("totalSizeLabel", totalSizeLBL, CONTENTLIB, CONTENTLIB);
		freeSizeLBL = new JLabel(" ");
		addRow("freeSizeLabel", freeSizeLBL, CONTENTLIB, CONTENTLIB);
		if (clipFolderName != null)
			updateClipFolderSize();
	}

	private boolean isSet(int flag)
	{
		return (editableFlag & flag) != 0;
	}

	/**
	 * Adds a row of the resource's label and the component, if the display flag is set.
	 */
	private void addRow(String labelKey, Component comp, int displayFlag, int editFlag)
	{
		if (!isSet(displayFlag))
			return;
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridy = row++;
		constraints.insets = DMSContext.insets5;
		constraints.anchor = GridBagConstraints.EAST;
		JLabel label = new JLabel(res.getString(labelKey));
		label.setFont(DMSContext.labelFont);
		add(label, constraints);

		constraints.weightx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		add(comp, constraints);
		comp.setEnabled(isSet(editFlag));
	}

	/**
	 * Reads the total and free size of the clip folder named in its field.
	 */
	private void updateClipFolderSize()
	{
		ContentLibProxy clb = null;
		try {
			ContentLibFactory clf = (ContentLibFactory) Naming.lookup(getContentLib());
			clb = clf.createBean(clf.createCredential(
				new GranteeContextImpl("recorduser", "recordhost.example", "PASSWORD_PLACEHOLDER")));
			ContentLibID id = clb.getInfo();
			totalSize = (long) id.blockSize * id.totalBlocks;
			freeSize = (long) id.blockSize * (id.totalBlocks - id.usedBlocks);
			totalSizeLBL.setText((totalSize / 1024) + " " + res.getString("sizeLabel"));
			freeSizeLBL.setText((freeSize / 1024) + " " + res.getString("sizeLabel"));
		}
		catch (Exception e) {
			totalSize = freeSize = 0;
			totalSizeLBL.setText(" ");
			freeSizeLBL.setText(" ");
			JOptionPane.showMessageDialog(this, res.getString("clipFolderAccessErr"),
			                              res.getString("errorDialog"), JOptionPane.ERROR_MESSAGE);
		}
		finally {
			try {
				if (clb != null)
					clb.close();
			}
			catch (Exception e) {}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == tctCB) {
			durationPanel.setTimecodeType(tctCB.getSelectedTCT());
		}
		else if (e.getSource() == contentLibButton) {
			// the clip folders that the server's directory lists
			DeviceSelectorDialog chooser = new DeviceSelectorDialog(JOptionPane.getFrameForComponent(this),
				null, DeviceSelector.CONTENTLIBS, false, false);
			String[] selected = chooser.getSelectedDevices();
			chooser.dispose();
			if (selected != null) {
				contentLibField.setText(selected[0]);
				updateClipFolderSize();
			}
		}
		else if (e.getSource() == contentLibField) {
			updateClipFolderSize();
		}
	}

	public void setInitialFocus()
	{
		nameField.requestFocus();
	}

	public String getFileName()
	{
		return nameField.getText();
	}

	public boolean hasMBCharInFileName()
	{
		return nameField.hasMultibyteChar(res.getString("namefield"), true);
	}

	public TimecodeType getTimecodeType()
	{
		return tctCB.getSelectedTCT();
	}

	public void updateDefaultTCT(TimecodeType defaultTCT)
	{
		// the combo box's action event sets the duration panel's type
		tctCB.setSelectedTCT(defaultTCT);
	}

	public Time getDuration()
	{
		return durationPanel.getTime();
	}

	public Timecode getDurationTimecode()
	{
		return durationPanel.getTimecode();
	}

	public long getBitRate()
	{
		return bitrate;
	}

	public Date getDate()
	{
		return date;
	}

	public String getFormat()
	{
		return format;
	}

	public String getContentLib()
	{
		return contentLibField.getText();
	}

	public String getAMSFolder()
	{
		return amsFolderName;
	}

	public long getFreeSize()
	{
		return freeSize;
	}

	public long getTotalSize()
	{
		return totalSize;
	}
}
