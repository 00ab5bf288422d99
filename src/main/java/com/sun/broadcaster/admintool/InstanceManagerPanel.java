/*
 * Builds a scrollable admin panel listing each video bean type that the Vbm reports as
 * instantiable. Each such type gets a header row, a row for naming and creating a new factory
 * instance, and one delete row per existing factory of that type. All rows are stacked in one
 * GridBagLayout column inside _mainPanel. rebuildMainPanel clears and refills that column from
 * fresh Vbm queries, and every create or delete action calls it again through updateAll. Buttons
 * carry array indices in their action commands, so the handlers rely on _types, _text and
 * _remoteObjs matching the rows built by the same rebuild.
 */
package com.sun.broadcaster.admintool;

import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Panel which lists the instantiable video bean types and lets
 * the user create and delete factory instances of them.
 */
public class InstanceManagerPanel extends JScrollPane
{
	protected JPanel        _topPanel;
	protected JPanel        _spacerPanel;
    protected JPanel        _mainPanel;
    protected TabPane       _owner;
    protected NodeInfo      _nodeInfo;
    protected Vbm           _vbm;
    /**
     * _types, _text and _remoteObjs are replaced together on each addFields call; _text has one
     * slot per type and stays null for types that are not instantiable.
     */
    protected String[]      _types;
    protected JTextField[]  _text;
    protected VbmURL[]      _remoteObjs;


    protected GridBagLayout         _gbLayout;
    protected GridBagConstraints    _gbConstraints;

    protected static Border  _lineBorder = 
    					new LineBorder(Color.darkGray);
    protected static Border  _compoundBorder1 = 
                    new CompoundBorder(BorderFactory.createRaisedBevelBorder(), 
                                          new EmptyBorder(2,6,2,4));

	/**
	 * constructor for InstanceManagerPanel panel.
	 *
	 */
	public InstanceManagerPanel(TabPane owner, NodeInfo nodeInfo) 
	{
		_owner = owner;
		_nodeInfo = nodeInfo;
		// The node's configurable object must be a Vbm, otherwise this cast throws
		// ClassCastException.
		_vbm = (Vbm)_nodeInfo.getConfigurable();
		
		_spacerPanel = new JPanel();
		_spacerPanel.setBackground(Color.gray);
		_mainPanel = new JPanel();
		_mainPanel.setBackground(Color.cyan);
		_topPanel = new JPanel();
		_topPanel.setLayout(new BorderLayout());
		setViewportView(_topPanel);
		// _mainPanel sits at NORTH so its rows keep their preferred height, while the gray spacer
		// at CENTER takes up the rest of the viewport.
		_topPanel.add(_mainPanel, BorderLayout.NORTH);
		_topPanel.add(_spacerPanel, BorderLayout.CENTER);
		   
		_gbLayout = new GridBagLayout();
		_mainPanel.setLayout(_gbLayout); 
		rebuildMainPanel();
			
		if (Admin.DEBUG_ON) 
			System.out.println("\n FINISHED building InstanceManagerPanel.");
	}

    /**
     * reset the layout constraints object.
     */
    void resetConstraints()
    {
        _gbConstraints = new GridBagConstraints();
        // Column 0 with gridy RELATIVE stacks each added panel below the previous one, and weightx
        // with HORIZONTAL fill stretches every row to the panel width.
        _gbConstraints.gridx = 0;
        _gbConstraints.gridy = GridBagConstraints.RELATIVE;
        _gbConstraints.weightx = 100.0;
        _gbConstraints.weighty = 0.0;
        _gbConstraints.anchor = GridBagConstraints.NORTH;
        _gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        _gbConstraints.gridheight = 1;
    }
	

    protected void rebuildMainPanel()
    {
        // Constraints are reset first because addFields changes fill and gridheight at its end;
        // removeAll drops the previous rows and their buttons before new ones are added.
        resetConstraints();
        _mainPanel.removeAll();
        addFields();
        // validate and repaint make the scroll pane lay out and draw the replaced children.
        validate();
        repaint();
    }

	protected JButton addBasicButton(JPanel panel, String label, String actionCommand)
    {
    	JButton button = new JButton(label);
    	// Placing the button at EAST assumes the panel uses BorderLayout, as panels from
    	// addBasicPanel do.
    	panel.add(button, BorderLayout.EAST);
    	button.setActionCommand(actionCommand);
    	return button; 
    }
    
    
    protected JPanel addBasicPanel(String label, String where, int height)
    {
        JPanel bp = new JPanel();
        // The width of 100 is only a preferred size, because HORIZONTAL fill widens the row;
        // height sets the row height, 35 for content rows and 20 for separators.
        bp.setPreferredSize(new Dimension(100, height));
        bp.setLayout(new BorderLayout());
        if (label != null) bp.add(new JLabel(label), where);
        // setConstraints stores a copy of the current constraints, so later changes to
        // _gbConstraints do not alter this panel.
        _gbLayout.setConstraints(bp, _gbConstraints);
        _mainPanel.add(bp);
        return bp;
    }
    
    protected JPanel addTypePanel(String label, int typeIdx)
    {
        JPanel bp = addBasicPanel(label, BorderLayout.CENTER, 35);
        bp.setBorder(_compoundBorder1);
        return bp;
    }  
    
    protected JPanel addNewInstancePanel(int typeIdx)
    {
		JPanel newInstancePanel = addBasicPanel(
						Admin.getResourceBundle().getString("NewInstanceLabel"), 
						BorderLayout.WEST, 35);
		JTextField newInstanceTextField = new JTextField();
		// The field is stored at the type's index so the button handler can find it again from the
		// action command.
		_text[typeIdx] = newInstanceTextField;
		newInstancePanel.add(newInstanceTextField, BorderLayout.CENTER);
		
		// The action command is the type index as text, e.g. "3" for _types[3].
		JButton newInstanceButton = addBasicButton(newInstancePanel, 
			Admin.getResourceBundle().getString("NewInstanceButton"), String.valueOf(typeIdx));
		
		newInstanceButton.addActionListener(
			new InstanceActionClass() {
				public void actionPerformed(ActionEvent evt) {
					String s = "Action command = " + evt.getActionCommand();
					if (Admin.DEBUG_ON) 
						System.out.println(s);
					try {
						// A non-numeric command throws NumberFormatException, which the catch
						// below reports.
						int instanceACIdx = new Integer(evt.getActionCommand()).intValue();
						// Only null or the exact empty string is rejected; any other text,
						// including spaces, is passed to the Vbm as the instance name.
						if ((_text[instanceACIdx] == null) ||
							(_text[instanceACIdx].getText().equals(""))) {			
							String msgS = Admin.getResourceBundle().getString("NoInstanceNameMsg");
							String titleS = Admin.getResourceBundle().getString("NoInstanceNameTitle");
							JOptionPane.showMessageDialog(InstanceManagerPanel.this, 
									msgS, 
									titleS, 
									JOptionPane.ERROR_MESSAGE); 
						}
						else {
							// After creation both the tree view and this panel are refreshed, so
							// the new instance appears with its own delete row.
							_vbm.createVideoBeanFactory(_types[instanceACIdx], 
								_text[instanceACIdx].getText());
							_owner.updateTreeView();
							updateAll();
						}
					}
					catch (Exception e) {
						// Any failure, including one from the Vbm call, is printed and shown in an
						// error dialog titled with the button label.
						e.printStackTrace();
						JOptionPane.showMessageDialog(InstanceManagerPanel.this, 
								e.toString(), 
								Admin.getResourceBundle().getString("NewInstanceButton"), 
								JOptionPane.ERROR_MESSAGE); 
					}
				}
			}
		);
		
		
		newInstancePanel.setBorder(_lineBorder);
		return newInstancePanel;						
    }


	protected JPanel addDeleteInstancePanel(String instanceName, int typeIndex, int instanceIndex) {
		// The leading spaces indent the instance name under its type header.
		JPanel deleteInstancePanel = addBasicPanel("      " + instanceName, BorderLayout.WEST, 35);
		// The command packs both indices; for example, type 2 and factory 5 give "2 5".
		JButton deleteInstanceButton = addBasicButton(
			deleteInstancePanel, 
			Admin.getResourceBundle().getString("DelInstanceButton"), 
			String.valueOf(typeIndex) + " " + String.valueOf(instanceIndex));
		
		deleteInstanceButton.addActionListener(
			new InstanceActionClass() {
				public void actionPerformed(ActionEvent evt) {
					String s = "Action command = " + evt.getActionCommand();
					if (Admin.DEBUG_ON) 
						System.out.println(s);
					try {
						// action command is "<typeIndex> <instanceIndex>"
						String ACtemp = evt.getActionCommand();
						// Splitting at the last space turns "2 5" into 2 and 5; instACIdx indexes
						// the whole _remoteObjs array, not a per-type list.
						int spaceIndex = ACtemp.lastIndexOf(' ');
						int typeACIdx = new Integer(ACtemp.substring(0, spaceIndex)).intValue(); 
						int instACIdx = new Integer(ACtemp.substring(spaceIndex + 1)).intValue(); 
					  
						s = "ActionCommand = " + evt.getActionCommand() + 
							"typeACIdx = " + typeACIdx + 
							"instACIdx = " +  instACIdx;
						if (Admin.DEBUG_ON) 
							System.out.println(s);
							
						s = "ActionCommand = " + evt.getActionCommand() + 
							"typeName = " + _types[typeACIdx] + 
							"instName = " + _remoteObjs[instACIdx].getTail(1);
						if (Admin.DEBUG_ON) 
							System.out.println(s);
							
						// The factory is removed on the Vbm first, then its tree node, then the
						// panel is rebuilt; if removal throws, the tree and panel are left
						// unchanged.
						_vbm.removeVideoBeanFactory(_types[typeACIdx], 
							_remoteObjs[instACIdx].getTail(1));
						_owner.deleteTreeNode(_remoteObjs[instACIdx]);
						updateAll();
					}
					catch (Exception e) {
					  e.printStackTrace();
					  JOptionPane.showMessageDialog(InstanceManagerPanel.this, 
							e.toString(), 
							Admin.getResourceBundle().getString("DelInstanceButton"), 
							JOptionPane.ERROR_MESSAGE); 
					}
				}
			}
		);
			
		deleteInstancePanel.setBorder(_lineBorder);
		return deleteInstancePanel;
	}
	

	void printTypes(String[] newTypes) {
		for (int i = 0; i < newTypes.length; i++)
			System.out.print(" " + newTypes[i]);
		System.out.print("\n");
	}

	private void addFields()
	{
		try {
			_types = _vbm.listVideoBeans();
			_text = new JTextField[_types.length];
			// Every returned factory URL is later matched to a type by comparing getField(0) with
			// the type name.
			_remoteObjs = _vbm.lookupVideoBeanFactories(null, false);
			
			for (int i = 0; i < _types.length; i++) {
				// Types that are not instantiable get no rows and keep a null _text entry.
				if (_vbm.isInstantiableFactory(_types[i])) {
					String typeName = _types[i];
					addTypePanel(typeName, i);
					addNewInstancePanel(i);
					// Each factory whose first URL field equals this type name gets a delete row
					// labeled with getTail(1), carrying indices i and j.
					for (int j = 0; j < _remoteObjs.length; j++) {
						if (typeName.equals(_remoteObjs[j].getField(0) )) {
							addDeleteInstancePanel(_remoteObjs[j].getTail(1), i, j);
							String s = "Creating InstanceManager for remoteObjs[" + 
								j + "] = " + 
								_remoteObjs[j].getName(); 
							if (Admin.DEBUG_ON) 
								System.out.print(s);

							s = "\tHost: " + _remoteObjs[j].getHostName(); 
							if (Admin.DEBUG_ON) 
								System.out.print(s);

							s = "\tType: " +  _remoteObjs[j].getField(0);
							if (Admin.DEBUG_ON) 
								System.out.print(s);

							s = "\tName: " + _remoteObjs[j].getTail(1) + "\n"; 
							if (Admin.DEBUG_ON) 
								System.out.print(s);
						}
					}
					// A 20-pixel gray panel with no label separates this type's group from the
					// next.
					JPanel lp = addBasicPanel(null, BorderLayout.WEST, 20);
					lp.setBackground(Color.gray);
				}
			}
		}		
		catch (Exception e) {
				// A failure while querying or building keeps the rows already added, and the error
				// is only printed.
				e.printStackTrace();
		}

		// These settings affect only components added after this point; resetConstraints restores
		// the defaults on the next rebuild.
		_gbConstraints.fill = GridBagConstraints.BOTH;
		_gbConstraints.gridheight = GridBagConstraints.REMAINDER;
	}

    
    public void disconnect(){
	}
    
	private static void dPrintln(String str)
	{
		if (Admin.DEBUG_ON)
			System.out.println(str);
	}

	private static void dPrint(String str)
	{
		if (Admin.DEBUG_ON)
			System.out.print(str);
	}
	
	/**
	 * Both button handlers call this after a change, so every action reloads all types and
	 * factories from the Vbm.
	 */
	void updateAll(){
        rebuildMainPanel();
	}
    
}
