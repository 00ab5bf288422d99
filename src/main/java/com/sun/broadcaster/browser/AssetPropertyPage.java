package com.sun.broadcaster.browser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The abstract class declares methods that will be implemented by
 * any derived class.
 */
 abstract class AssetPropertyPage extends JDialog {

	/**
	 * Set by the first addNotify so the insets shift is applied once, even if the native peer is
	 * created again.
	 */
	boolean fComponentsAdjusted = false;
	JCheckBox editAsset;
	JPanel assetBrowser;
	JPanel okCancel;
	JButton ok;
	JButton cancel;


	/**
	 * The checkbox takes grid row 0 and okCancel row 3, so addPage should place its widgets in
	 * rows 1 and 2. addPage runs inside this constructor, before subclass field initializers and
	 * before ok and cancel exist, so it must not rely on them.
	 */
	public AssetPropertyPage(Frame parent, boolean modal) {
		super(parent, modal);
    	GridBagLayout gbLayout1 = new GridBagLayout();
    	getContentPane().setLayout(gbLayout1);
		setVisible(false);
		setSize(536,478);
		setBackground(new Color(-1381654));

		//---------
		// --- Then we add our widgets.  We assume that their exact positioning
		// --- will be taken care of while the window is sized to conform to the
		// --- requested location.

		editAsset = new JCheckBox();
		editAsset.setText(JamsUI.res.getString("JamsAssetPropertyEdit"));
		editAsset.setActionCommand(" Edit Asset");
		// These fixed bounds are replaced by the GridBagLayout once the container is validated.
		editAsset.setBounds(15,2,87,25);
		editAsset.setFont(new Font("Dialog", Font.BOLD, 12));
		editAsset.setForeground(new Color(0));
		editAsset.setBackground(new Color(-1381654));
		GridBagConstraints gbc_editAsset = new GridBagConstraints();
		gbc_editAsset.gridx = 0;
		gbc_editAsset.gridy = 0;
	    gbc_editAsset.weightx = 1.0;
	    gbc_editAsset.weighty = 0.01;
	    gbc_editAsset.anchor = GridBagConstraints.WEST;
	    gbc_editAsset.fill = GridBagConstraints.NONE;
	    gbc_editAsset.insets = new Insets(15,15,0,0);
		((GridBagLayout) getContentPane().getLayout()).setConstraints(editAsset, gbc_editAsset);
		getContentPane().add(editAsset);

		/**
		 * The addPage method is where we draw a page of the dialog.
		 */
		addPage();

		//---------

		okCancel = new JPanel();
		okCancel.setToolTipText("next to select a device or cancel");
    	GridBagLayout gbLayout3 = new GridBagLayout();
		okCancel.setLayout(gbLayout3);
		// Hidden until the edit checkbox is ticked; editAsset_actionPerformed shows it.
		okCancel.setVisible(false);
		okCancel.setBounds(15,397,506,65);
		okCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
		okCancel.setForeground(new Color(0));
		okCancel.setBackground(new Color(-1381654));
		GridBagConstraints gbc_okCancel = new GridBagConstraints();
		gbc_okCancel.gridx = 0;
		gbc_okCancel.gridy = 3;
	    gbc_okCancel.weightx = 1.0;
	    gbc_okCancel.anchor = GridBagConstraints.SOUTH;
	    gbc_okCancel.fill = GridBagConstraints.NONE;
	    gbc_okCancel.insets = new Insets(0, 15, 15, 15);
	    // Internal padding adds 846 pixels of width and 40 of height to the panel's minimum size.
	    gbc_okCancel.ipadx = 846;
	    gbc_okCancel.ipady = 40;
		((GridBagLayout) getContentPane().getLayout()).setConstraints(okCancel, gbc_okCancel);
		getContentPane().add(okCancel);

		//---------

		ok = new JButton();
		ok.setText(JamsUI.res.getString("JamsAssetPropertyOK"));
		ok.setActionCommand(JamsUI.res.getString("JamsAssetPropertyOK"));
		ok.setToolTipText(JamsUI.res.getString("JamsAssetPropertyOKToolTip"));
		ok.setBounds(86,20,81,25);
		ok.setFont(new Font("Dialog", Font.BOLD, 12));
		ok.setForeground(new Color(0));
		ok.setBackground(new Color(-3355444));
		GridBagConstraints gbc_OK = new GridBagConstraints();
		gbc_OK.gridx = 0;
		gbc_OK.gridy = 1;
	    gbc_OK.weightx = 1.0;
	    gbc_OK.fill = GridBagConstraints.NONE;
	    gbc_OK.insets = new Insets(0,0,0,0);
		((GridBagLayout) okCancel.getLayout()).setConstraints(ok, gbc_OK);
		okCancel.add(ok);

		//---------

		cancel = new JButton();
		cancel.setText(JamsUI.res.getString("JamsAssetPropertyCancel"));
		cancel.setActionCommand(JamsUI.res.getString("JamsAssetPropertyCancel"));
		cancel.setToolTipText(JamsUI.res.getString("JamsAssetPropertyCancelToolTip"));
		cancel.setBounds(339,20,81,25);
		cancel.setFont(new Font("Dialog", Font.BOLD, 12));
		cancel.setForeground(new Color(0));
		cancel.setBackground(new Color(-3355444));
		GridBagConstraints gbc_cancel = new GridBagConstraints();
		gbc_cancel.gridx = 1;
		gbc_cancel.gridy = 1;
	    gbc_cancel.weightx = 1.0;
	    gbc_cancel.fill = GridBagConstraints.NONE;
	    gbc_cancel.insets = new Insets(0,0,0,0);
		((GridBagLayout) okCancel.getLayout()).setConstraints(cancel, gbc_cancel);
		okCancel.add(cancel);

		//---------

		addWindowListener(new SymWindow(this));
		// One listener serves all three controls and dispatches on the event source.
		SymAction lSymAction = new SymAction();
		ok.addActionListener(lSymAction);
		cancel.addActionListener(lSymAction);
		editAsset.addActionListener(lSymAction);

    }

	public AssetPropertyPage(String title) {
		this(null, true);
		setTitle(title);
    }

	/**
	 * Every showing moves the dialog back to (50, 50); hiding leaves it where it is.
	 */
	public void setVisible(boolean b) {
		if (b) {
			setLocation(50, 50);
		}
		super.setVisible(b);
    }

	/**
	 * The size is read before super.addNotify because insets are known only once the peer exists.
	 * The window then grows by the insets so the inner area keeps its designed size: 536 wide with
	 * 4-pixel side insets becomes 544.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted) {
			return;
		}
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Static inner class that handles the window-closing event
	// of the page it was created for.
	static class SymWindow extends WindowAdapter {
		private AssetPropertyPage page;

		public void windowClosing(WindowEvent e) {
			Object object = e.getSource();
			// Acts only on events from the page this adapter was made for.
			if (object == page)
			page.AssetPropertyPage_WindowClosing(e);
		}

		SymWindow(AssetPropertyPage page) {
			this.page = page;
			this.page = page;
		}
	}

	/**
	 * Hides and disposes the dialog when its window is closed.
	 */
	void AssetPropertyPage_WindowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}

	/**
	 * The rest of the methods in this class are used for the responsiveness
	 * of the buttons and other controls. The derived class has to implement
	 * how those action are responded to.
	 */
	abstract void ok_actionPerformed(ActionEvent event);
	abstract void cancel_actionPerformed(ActionEvent event);

	/**
	 * AssetPropTable also reads this checkbox to decide whether cells accept edits. validate
	 * re-runs layout so showing or hiding okCancel takes effect.
	 */
	void editAsset_actionPerformed(ActionEvent event) {
		if (editAsset.isSelected()) {
			// Show the OK and Cancel buttons while editing is switched on.
			okCancel.setVisible(true);
		} else {
			// Hide the OK and Cancel buttons.
			okCancel.setVisible(false);
		}
		validate(); 
	}
	abstract void addPage();

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == ok) {
			ok_actionPerformed(event);
			} else if (object == cancel) {
				cancel_actionPerformed(event);
			} else if (object == editAsset) {
				editAsset_actionPerformed(event);
			}
		}
	}


}
