package com.sun.broadcaster.toolkit;

import com.sun.videobeans.util.Time;
import com.sun.videobeans.util.Timecode;
import com.sun.videobeans.util.TimecodeType;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The class <CODE>AssetSaveDialog</CODE> provides a convenient way for a user to enter 
 * necessary asset attributes such as clip duration, clip folder, and timecode type related
 * to the asset on the functional frame display.
 *
 * @see		AssetSave
 * @see		AssetSavePanel
 * @see		DMSContext
 * @see		Time
 * @see		Timecode
 * @see		TimecodeType
 */
public class AssetSaveDialog extends JDialog
				implements AssetSave, ActionListener, FocusListener
{
    /**
     * ok command.
     */	
	public static final String OK_CMD = new String("ok");
    /**
     * apply command.
     */		
	public static final String APPLY_CMD = new String("apply");
    /**
     * cancel command.
     */	
	public static final String CANCEL_CMD = new String("cancel");
	/**
	 * If the panel constructor throws, the constructor returns before the buttons exist. asPanel
	 * and the buttons then stay null, and the getters below must not be called.
	 */
	AssetSavePanel asPanel;
	/**
	 * Field initializers run after the JDialog constructor returns, so res is loaded by the time
	 * the constructor body calls getTitle.
	 */
	ResourceBundle res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.AssetSaveResources", getLocale());
	private JButton okButton, applyButton, cancelButton;
	private ActionListener listener;
	
    /**
    * Constructs a modal asset save dialog holding an <CODE>AssetSavePanel</CODE>
    * and OK, Apply and Cancel buttons.
    * @param parent the parent view
    */
	public AssetSaveDialog(Frame parent, String name, java.util.Date date, String format,
							TimecodeType defaultTCT, long bitrate, int duration, String unixClipFolderPath, 
							String clipFolderName, String amsFolderName, int editableFlag)
	{
		// The title starts empty because res is not loaded yet; true makes the dialog modal.
		super(parent, "", true);
		setTitle(getTitle());
		GridBagLayout gbLayout = new GridBagLayout();
		getContentPane().setLayout(gbLayout);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		constraints.weighty = 1;
		// Seven columns, matching the button row: spacer, OK, spacer, Apply, spacer, Cancel,
		// spacer.
		constraints.gridwidth = 7;
		constraints.fill = GridBagConstraints.BOTH;
		
		try {
			asPanel = new AssetSavePanel(name, date, format, defaultTCT, bitrate, duration,
										unixClipFolderPath, clipFolderName, amsFolderName, editableFlag);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(parent, res.getString("fatalErrMsg"),
			                              res.getString("fatalDialog"),
			                              JOptionPane.ERROR_MESSAGE);
			// Leaves an empty dialog with no buttons or listeners.
			return;
		}
		
		JScrollPane scroller = new JScrollPane(asPanel);
		gbLayout.setConstraints(scroller, constraints);
		getContentPane().add(scroller);
		scroller.setPreferredSize(new Dimension(465, 330));
		
		//buttons
		constraints.gridx = 0;
		// Button row: spacer panels in even columns take weight 1 and buttons take weight 0. Extra
		// width is spread among the gaps while the buttons keep their own width.
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.gridwidth = 1;
		constraints.insets = DMSContext.insets5;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		JPanel oPanel = new JPanel();
		gbLayout.setConstraints(oPanel, constraints);
		getContentPane().add(oPanel);
		
		constraints.gridx = 1;
		constraints.weightx = 0;
		constraints.fill = GridBagConstraints.NONE;
		okButton = new JButton(res.getString("ok"));
		okButton.setFont(DMSContext.labelFont);
		okButton.setActionCommand(AssetSaveDialog.OK_CMD);
	 	gbLayout.setConstraints(okButton, constraints);
	 	getContentPane().add(okButton);
	 	
		constraints.gridx = 2;
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JPanel cPanel = new JPanel();
		gbLayout.setConstraints(cPanel, constraints);
		getContentPane().add(cPanel);
		
		constraints.gridx = 3;
		constraints.weightx = 0;
		applyButton = new JButton(res.getString("apply"));
		applyButton.setFont(DMSContext.labelFont);
		applyButton.setActionCommand(AssetSaveDialog.APPLY_CMD);
	 	gbLayout.setConstraints(applyButton, constraints);
	 	getContentPane().add(applyButton);
	 	
		constraints.gridx = 4;
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JPanel apPanel = new JPanel();
		gbLayout.setConstraints(apPanel, constraints);
		getContentPane().add(apPanel);
		
		constraints.gridx = 5;
		constraints.weightx = 0;
		cancelButton = new JButton(res.getString("cancel"));
		cancelButton.setFont(DMSContext.labelFont);
		cancelButton.setActionCommand(AssetSaveDialog.CANCEL_CMD);
	 	gbLayout.setConstraints(cancelButton, constraints);
	 	getContentPane().add(cancelButton);
	 	
		constraints.gridx = 6;
		constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		JPanel dPanel = new JPanel();
		gbLayout.setConstraints(dPanel, constraints);
		getContentPane().add(dPanel);
		
		// The dialog starts as its own listener, so the first setButtonActionListener call removes
		// its hide-on-OK/Cancel handling.
		listener = this;
		okButton.addActionListener(this);
		applyButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// Focus gained by the dialog window is passed on to the panel's name field.
		addFocusListener(this);
		setLocationRelativeTo(parent);
		this.pack();
	}

	/**
	 * Set the button action listeners. 
     * @param buttonListener the button action listener to be set
     */	
	public void setButtonActionListener(ActionListener buttonListener)
	{
		// After replacement, OK and Cancel hide the dialog only if the new listener does so. A
		// null listener is skipped by Swing, so the buttons are left with none.
		if (listener != null)
		{
			okButton.removeActionListener(listener);
			applyButton.removeActionListener(listener);
			cancelButton.removeActionListener(listener);
		}
		listener = buttonListener;
		okButton.addActionListener(listener);
		applyButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
	}
	
	/** 
     * Return the title of the dialog.
     * @return the title of the dialog in String format
     */	
	public String getTitle()
	{
        // Reads the "title" entry of AssetSaveResources; the constructor also relies on this
        // through setTitle.
        String s = res.getString("title");
        if (s!=null)
        	return s;
        else
        	return new String("");	
	}
	
	/**  
     * Set focus on Name field of the dialog.
     */
	public void setInitialFocus()
	{
		// Needs asPanel, so the panel must have been built.
		asPanel.setInitialFocus();
	}
	
	/**
     * Return the user entered name. 
     * @return the user entered name in String format
     */
	public String getFileName()
	{
		return(asPanel.getFileName());
	}
	
	/**
     * Check Multibyte characters in the Name field. 
     * @return boolean value indicating if MB characters is detected
     */
	public boolean hasMBCharInFileName()
	{
		return(asPanel.hasMBCharInFileName());
	}
	
	/**
     * Return the timecode type. 
     * @return the timecode type in TimecodeType format
     */
	public TimecodeType getTimecodeType()
	{
		return(asPanel.getTimecodeType());
	}
	
	/**
     * Update the default timecode type of the panel. 
     * @param defaultTCT the timecode type to be set as the default 
     */
	public void updateDefaultTCT(TimecodeType defaultTCT)
	{
		asPanel.updateDefaultTCT(defaultTCT);
	}
	
	/**
     * Return the user entered duration. 
     * @return the user entered duration in Time object
     */
	public Time getDuration()
	{
		return(asPanel.getDuration());
	}
	
	/**
     * Return the user entered duration. 
     * @return the user entered duration in Timecode object
     */
	public Timecode getDurationTimecode()
	{
		return(asPanel.getDurationTimecode());
	}
	
	/** 
     * Return the creation date.
     * @return the creation date in java.util.Date format
     */	
	public java.util.Date getDate() 
	{
		return(asPanel.getDate());
	}
	
	/** 
     * Return the format type.
     * @return the format type in String format
     */	
	public String getFormat() 
	{
		return(asPanel.getFormat());
	}
	
	/** 
     * Return the user entered bit rate.
     * @return the user entered bit rate in long format
     */	
	public long getBitRate()
	{
		return(asPanel.getBitRate());
	}

	/** 
     * Return the clip folder name.
     * @return the clip folder name in String format
     */	
	public String getContentLib()
	{
		return(asPanel.getContentLib());
	}

	/** 
     * Return the AMS asset folder name.
     * @return the AMS asset folder name in String format
     */	
	public String getAMSFolder() 
	{
		return(asPanel.getAMSFolder());
	}

	/** 
     * Return the free size of the clip folder.
     * @return the free size of the clip folder in long format
     */	
	public long getFreeSize()
	{
		return(asPanel.getFreeSize());
	}
	
	/**
	 * Return the total size of the clip folder.
	 * @return the total size of the clip folder in long format
	 */
	public long getTotalSize()
	{
		return(asPanel.getTotalSize());
	}

	/**
	 * Only OK and Cancel hide the dialog; Apply leaves it open. This runs only while the dialog is
	 * still the button listener.
	 */
	public void actionPerformed(ActionEvent e) 
	{
       	String act = e.getActionCommand();

		if (act.equals(AssetSaveDialog.OK_CMD) ||
		     act.equals(AssetSaveDialog.CANCEL_CMD))				
			setVisible(false);
	}
	
	public void focusGained(FocusEvent e) 
	{
		setInitialFocus();
	}

	public void focusLost(FocusEvent e) 
	{
	}
}
