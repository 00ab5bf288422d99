/*
 * Builds a dialog from three stacked panels: a title label over a separator, an empty form for
 * subclasses to fill, and a row of OK, Clear and Cancel buttons. The constructor builds the panels
 * in a fixed order, stacks them in the content pane and packs. Subclasses choose their buttons by
 * overriding setButtons, add fields to form through formLM and formLMC, and put their OK work in
 * buildIt. The shared listener calls buildIt before hiding the dialog, while Cancel just hides it.
 */
package com.sun.broadcaster.playback;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SimpleDialog extends JDialog
{
    //Layout Managers for this form and the components inside it
    protected GridBagLayout dialogLM, formLM, titleLM, controlsLM;
    //Constraints for this form and the components inside it
    protected GridBagConstraints dialogLMC, controlsLMC, formLMC, titleLMC;
    //Components that make up this form
    protected JPanel form, title, controls;

    //The position inside the form
    protected int gridx, gridy;

    protected ResourceBundle myResources;
	
    //The GUI components
    protected JLabel titleLabel; //The title is just a label
    protected JButton okButton, cancelButton, clearButton;
	private String titleHeader;
	
    protected JButton lastButtonPressed;

    /**
     * Set by setButtons before createControls reads them; a false flag leaves that button null and
     * off the dialog.
     */
    protected boolean addOK, addClear, addCancel;

    public SimpleDialog (JFrame f, String title, boolean modal) 
    {
	super(f, title, modal);
	// Kept because createTitle, which runs shortly after, builds the title label from it.
	titleHeader = title;
	myResources = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources");
	// Order matters: setButtons must run before createControls, which reads the add flags. All
	// four calls run before any subclass constructor body, so an override must not rely on the
	// subclass's own fields.
	createForm();
	createTitle();
	setButtons();
	createControls();

	//Initialize main layout manager for the whole form
	dialogLM = new GridBagLayout();
	// One constraints object is reused for all three panels; GridBagLayout copies the constraints
	// on each add, so later changes don't affect panels already placed.
	dialogLMC = new GridBagConstraints();
	this.getContentPane().setLayout(dialogLM);
	//Place title into content pane
	dialogLMC.anchor = GridBagConstraints.NORTH;
	dialogLMC.fill = GridBagConstraints.HORIZONTAL;
	dialogLMC.gridwidth = GridBagConstraints.REMAINDER;
	dialogLMC.weightx = 1.0;
	dialogLMC.weighty = 1.0;
	getContentPane().add(this.title, dialogLMC);
	//Place form into content pane
	dialogLMC.fill = GridBagConstraints.BOTH;
	dialogLMC.gridwidth = GridBagConstraints.REMAINDER;
	getContentPane().add(form, dialogLMC);
	//Place the rest of these buttons in content pane
	dialogLMC.anchor = GridBagConstraints.SOUTH;
	dialogLMC.fill = GridBagConstraints.HORIZONTAL;
	dialogLMC.gridwidth = GridBagConstraints.REMAINDER;
	getContentPane().add(controls, dialogLMC);

	//Color the foreground black
	this.setForeground(Color.black);

	//Size the whole thing
	pack();
    }

    /**
     * Shared by every button. It spots OK by event source and Cancel by an action command equal to
     * the localized cancel label, so a Clear press matches neither branch and does nothing here.
     */
    class MyActionListener implements ActionListener
    {
		private SimpleDialog owner;

		public MyActionListener(SimpleDialog owner)
		{
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource().equals(okButton))			
			{
				// The visibility check keeps a press that arrives after the dialog is hidden from
				// running buildIt again.
				if (owner.isVisible())
				{
					// buildIt runs first, while the dialog is still showing, and only then is the
					// dialog hidden.
					owner.buildIt();
					owner.setVisible(false);
				}
			
			}
			else if (e.getActionCommand().equals(myResources.getString("cancel")))
			{
				if (owner.isVisible())
				   owner.setVisible(false);
			}  
		} 
    }

    private ActionListener newActionListener(SimpleDialog s)
	{
		return new MyActionListener(s);
	}

    protected void createTitle()
    {
	//Get title in form set
	title = new JPanel();
	titleLM = new GridBagLayout();
	titleLMC = new GridBagConstraints();
	title.setLayout(titleLM);

	titleLabel = new JLabel(titleHeader);
	titleLMC.anchor = GridBagConstraints.NORTH;
	titleLMC.gridwidth= GridBagConstraints.REMAINDER;
	titleLMC.weightx = 1.0;
	titleLMC.weighty = 1.0;
	titleLMC.insets = new Insets(10,0,0,0);
	title.add(titleLabel, titleLMC);

	titleLMC.anchor = GridBagConstraints.SOUTH;
	titleLMC.fill = GridBagConstraints.HORIZONTAL;
	titleLMC.insets = new Insets(10,0,10,0);
	titleLMC.gridwidth = GridBagConstraints.REMAINDER;
	title.add(new JSeparator(), titleLMC);
    }

    protected void createControls()
    {
	//Creates the controls
	controls = new JPanel();
	controlsLM = new GridBagLayout();
	controlsLMC = new GridBagConstraints();
	controls.setLayout(controlsLM);

	controlsLMC.anchor = GridBagConstraints.NORTH;
	controlsLMC.fill = GridBagConstraints.HORIZONTAL;
	controlsLMC.gridwidth = GridBagConstraints.REMAINDER;
	// Row 0 holds a full-width separator; the buttons go in row 1 at columns 0, 1 and 2 for OK,
	// Clear and Cancel.
	controlsLMC.insets = new Insets(10, 0,10, 0);
	controlsLMC.weightx = 1;
	controlsLMC.weighty = 0;
	controlsLMC.gridx = 0;
	controlsLMC.gridy = 0;
	controls.add(new JSeparator(), controlsLMC);

	controlsLMC.anchor = GridBagConstraints.CENTER;
	controlsLMC.fill = GridBagConstraints.NONE;
	controlsLMC.gridwidth = 1;
	controlsLMC.gridx = 0;
	controlsLMC.gridy = 1;
	controlsLMC.insets = new Insets(0,0,10, 0);

	if (addOK)
	{
		okButton = new JButton(myResources.getString("oklabel"));
		okButton.addActionListener(newActionListener(this));
		controls.add(okButton, controlsLMC);
	}

	if (addCancel)
	{
		cancelButton = new JButton(myResources.getString("cancel"));
		cancelButton.addActionListener(newActionListener(this));
		// Cancel is added before Clear but placed in column 2, so the row still reads OK, Clear,
		// Cancel.
		controlsLMC.gridx = 2;
		controls.add(cancelButton, controlsLMC);
	}

	if (addClear)
	{
		clearButton = new JButton(myResources.getString("clear"));
		clearButton.addActionListener(newActionListener(this));
		controlsLMC.gridx = 1;
		controls.add(clearButton, controlsLMC);
	}
    }

    /**
     * Hook for subclasses; the default turns on all three buttons. It runs from the constructor,
     * before createControls.
     */
    protected void setButtons()
    {
    	addOK = addCancel = addClear = true;
    }

    protected void createForm()
    {
		//Create form and initialize form variables and constraints
		form = new JPanel();
		formLM = new GridBagLayout();
		formLMC = new GridBagConstraints();
		form.setLayout(formLM);
    }

    /**
     * Overrides Dialog.setTitle to change the title label's text, not the window caption, and
     * relies on titleLabel, which exists only after createTitle has run.
     */
    public void setTitle(String title)
    {
	titleLabel.setText(title);
    }

    //This method gets called when the ok button is pressed.
    public void buildIt()
    {
    }

    /**
     * Each of the three color setters targets one panel, so the title, the form and the button row
     * can be colored separately.
     */
    public void setFormColors(Color bg, Color fg)
    {
	form.setBackground(bg);
	form.setForeground(fg);
    }

    public void setTitleColors(Color bg, Color fg)
    {
	title.setBackground(bg);
	title.setForeground(fg);
    }

    public void setControlsColors(Color bg, Color fg)
    {
	controls.setBackground(bg);
	controls.setForeground(fg);
    }
}
