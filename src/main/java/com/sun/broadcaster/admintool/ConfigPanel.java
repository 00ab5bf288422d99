package com.sun.broadcaster.admintool;

import com.sun.videobeans.Configurable;
import com.sun.videobeans.PropertyDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Configure tab for one node: a heading, one PropertyPanel per visible property in a scrolling
 * column, and Apply and Cancel buttons that act on all panels together.
 */
public class ConfigPanel extends JPanel {

    private JPanel _viewPanel;    
    private JPanel _mainPanel;
    private JPanel _buttonPanel;
    private JPanel _headingPanel;
    private JScrollPane _scrollPane;
    protected  JButton _applyButton;
    protected  JButton _cancelButton; 
    private ConfigActionClass _applyAction;
    private ConfigActionClass _cancelAction;
    
    protected NodeInfo _nodeInfo;
    private int _propCount;
    protected GridBagLayout _gbLayout;
    protected GridBagConstraints _gbConstraints;
    private  PropertyPanel[] _propertyPanels;
    
    /*
     * A class of GUI to dynamically add to the Configure panel.
     */
    public ConfigPanel (NodeInfo nodeInfo) {
	// Passing false turns off double buffering for this panel.
	super(false);            
	_nodeInfo = nodeInfo;
	setLayout (new BorderLayout());
	setBackground(Color.black); 

	_headingPanel = new JPanel(false);
 	_headingPanel.add(new JLabel(nodeInfo.getNodeSysType()));
	_headingPanel.add(new JLabel(":"));
 	_headingPanel.add(new JLabel(nodeInfo.getNodeName()));
 	add(_headingPanel, BorderLayout.NORTH);


	_viewPanel = new JPanel(false);
	_viewPanel.setLayout( new BorderLayout());


	_mainPanel = new JPanel(false);
	_gbLayout = new GridBagLayout();
	_mainPanel.setLayout(_gbLayout);
	// Placed NORTH so the rows keep their preferred height instead of stretching to fill the
	// scroll view.
	_viewPanel.add(_mainPanel, BorderLayout.NORTH);

	// set up the constraints for the default grid  layout
	_gbConstraints = new GridBagConstraints();
	_gbConstraints.gridx = 0;
	// Column 0 with RELATIVE rows stacks each added panel below the previous one, in the order
	// they are added.
	_gbConstraints.gridy = GridBagConstraints.RELATIVE;
	// Extra width is shared across the rows; zero vertical weight and NORTH anchoring keep the
	// rows at the top.
	_gbConstraints.weightx = 100.0;
	_gbConstraints.weighty = 0.0;
	_gbConstraints.anchor = GridBagConstraints.NORTH;
	_gbConstraints.fill = GridBagConstraints.HORIZONTAL;

        _scrollPane = new JScrollPane();
	_scrollPane.setViewportView(_viewPanel);
	add(_scrollPane, BorderLayout.CENTER);
	// The buttons must exist before rebuildMainPanel, which disables them.
	_buttonPanel = buildButtonPanel();
	add (_buttonPanel, BorderLayout.SOUTH);

	rebuildMainPanel();
	if (Admin.DEBUG_ON) {
	    System.out.println("\n FINISHED building ConfigPanel.");
	}
	repaint();

    }

   /*
    * dispose
    *
    * Drops the references held by this panel, its listeners and its
    * property panels so they can be garbage-collected once the GUI
    * has detached.
    */
    public void dispose()
    {
	// The listeners are removed before the fields are cleared, so the buttons no longer refer to
	// this panel.
	if (_applyAction != null) {
	    _applyButton.removeActionListener(_applyAction);	
	}
	if (_cancelAction != null) {	
	    _cancelButton.removeActionListener(_cancelAction);
	}
        for (int prop = 0; prop < _propertyPanels.length; prop++) {
	    _propertyPanels[prop].dispose();
	    _propertyPanels[prop] = null;
        }
	_propertyPanels = null;
	_headingPanel.removeAll();
	_viewPanel.removeAll();
	
	_applyAction = null;
	_cancelAction = null;
	_mainPanel = null;
	_headingPanel = null;	
	_viewPanel = null;
	_buttonPanel = null;
	_scrollPane = null;	
	_applyButton = null;
	_cancelButton = null;
	_nodeInfo = null;
	_gbLayout = null;
	_gbConstraints = null;
    }

    private JPanel buildButtonPanel()
    {
	JPanel buttonPanel;	
        buttonPanel = new JPanel(false);
	// Apply and Cancel buttons
	_applyButton = new JButton (Admin.getResourceBundle().getString("ApplyButton"));
	// Both buttons start disabled until enableButtons is called after an edit.
	_applyButton.setEnabled(false);
	buttonPanel.add(_applyButton);
        _applyAction = new ConfigActionClass()
	    {
		public void actionPerformed (ActionEvent command)
		{
		    doApplyAction(command);
		}
	    };
	_applyButton.addActionListener(_applyAction);		


	_cancelButton = new JButton (Admin.getResourceBundle().getString("CancelButton"));
	buttonPanel.add(_cancelButton);
	_cancelButton.setEnabled(false);
        _cancelAction = new ConfigActionClass()
	    {
		public void actionPerformed (ActionEvent command)
		{
		    doCancelAction(command);
		}
	    };
	_cancelButton.addActionListener(_cancelAction);		
	return buttonPanel;
    }
    
    protected void rebuildMainPanel()
    {
	_mainPanel.removeAll();
	addFields(_nodeInfo, _mainPanel);
	// Lays the panel out again after its children are removed and added.
	validate();
	repaint();
	_cancelButton.setEnabled(false);
	_applyButton.setEnabled(false);
    }

    // disposes the current property panels and returns a new, empty array
    PropertyPanel[] newPropertyPanelArray(int size) {
        int cnt;
	
	// Null on the first build; afterwards every old panel is disposed before the array is
	// replaced.
	if (_propertyPanels != null) {
	    cnt = _propertyPanels.length;
	    for (int i = 0; i < cnt; i++) {
	        _propertyPanels[i].dispose();
		_propertyPanels[i] = null;
	    }
	}
	return new PropertyPanel[size];
    }
    

      /*
       * getVisiblePropertyDescriptors
       *
       * Code to filer out all non-VISIBLE properties from nodeInfo.
       *
       * If property ADMIN_DEBUG_SHOWALL is set, we do not perform
       * any filtering and just show all properties.
       */
      private PropertyDescriptor[] getVisiblePropertyDescriptors(NodeInfo nodeInfo)
      {
	  // Code to remove all non-VISIBLE properties:
	  PropertyDescriptor[] allPDescs =
	      nodeInfo.getNodePropertyDescriptors();
	  // Any value of this system property, even an empty one, turns filtering off.
	  if (System.getProperty("ADMIN_DEBUG_SHOWALL") != null) {
	      // if the debug property is set, filter nothing.
	      return allPDescs;
	  }
	  // Two passes: first count, then copy in the original order. For example, 5 descriptors with
	  // 3 visible give an array of 3.
	  int countVis = 0;
	  for (int i = 0; i < allPDescs.length; ++i)
	      if (allPDescs[i].isVisible)
		  countVis++;
	  PropertyDescriptor[] propDescs = new PropertyDescriptor[countVis];
	  for (int i = 0, curVis = 0; i < allPDescs.length; ++i)
	      if (allPDescs[i].isVisible)
		  propDescs[curVis++] = allPDescs[i];
	  return propDescs;
      }

    private void addFields(NodeInfo nodeInfo, JPanel panel)
    {
	PropertyDescriptor[] propDescs = null;

	_propCount = 0;

	dPrintln("Name = "+nodeInfo.getNodeName()+",  SysType = " +
		     nodeInfo.getNodeSysType());
	dPrint("\n");

	// Now add the property fields.

  	propDescs = getVisiblePropertyDescriptors(nodeInfo);

	_propertyPanels = newPropertyPanelArray(propDescs.length);

	// DEBUG
	if (Admin.DEBUG_ON) {
	    displayAll(nodeInfo.getConfigurable(), propDescs);
	}
	
	_propCount = 0;
	for (int i = 0; i < propDescs.length; ++i)
	    {

		// _propCount equals i on every pass, so it is the panel's row index.
		_propertyPanels[_propCount] = 
		    new PropertyPanel (this, nodeInfo, propDescs[i], _propCount);


	        _gbLayout.setConstraints (_propertyPanels[_propCount], _gbConstraints);
	        panel.add(_propertyPanels[_propCount]);

		_propCount ++;

		// Percentage done, using integer division: the 3rd of 8 gives 300/8 = 37 and the last one
		// gives 100. With no properties the loop never runs, so there is no division by zero.
		nodeInfo.updateProgressBar((100*(_propCount))/propDescs.length, true);
	    }

	    //  Re-align the labels for the individual property fields to the
	    //  maximum size of all labels.
	    Dimension maxLabel = new Dimension(0, 0);
	    Dimension tmpLabel2 = null;
	    for (int i=0; i< _propCount; i++) {
		tmpLabel2 = _propertyPanels[i].getLabelDimension();
		if (maxLabel.width < tmpLabel2.width) {
		    maxLabel.width = tmpLabel2.width;
	   	}
		if (maxLabel.height < tmpLabel2.height) {
		    maxLabel.height = tmpLabel2.height;
		}
	    } 
	    for (int i=0; i< _propCount; i++) {
		_propertyPanels[i].setLabelDimension(maxLabel);
	    }
	    // Zero together with false ends the progress display.
	    nodeInfo.updateProgressBar(0, false);
	    
    }

    public void printVisible () 
    {
        for (int i = 0; i < _propCount; i++) 
        {
            _propertyPanels[i].printVisible();
        }    

    }

    public void validPaint() {
    	validate();
    	repaint();
    }

    public void enableButtons() {
    	_applyButton.setEnabled(true);
    	_cancelButton.setEnabled(true);
    }

    /**
     * Called when changing panels: disables the Apply and Cancel
     * buttons and disconnects every property panel.
     */
    public void disconnect()
    {
	   _applyButton.setEnabled(false);
	   _cancelButton.setEnabled(false);
	   // Requires addFields to have run; the constructor guarantees this.
	   for (int prop = 0; prop < _propertyPanels.length; prop++)
	   {
	       _propertyPanels[prop].disconnect();
	   } 
    }

    // dump out the current state of the PropertyDescriptor
    public static void displayAll (Configurable bean,
				   PropertyDescriptor[] dProps) {

	int i;                // iterator
	Object tmpValue;
	System.out.println("displayAll: "+dProps.length+" properties found.");

	if ( bean == null) {
	    System.out.println("ERROR in ConfigPanel.displayAll: vbf == null.");
	    return;
	}
	try {
	    for (i =0; i<dProps.length; i++) {
		System.out.println("Prop #."+(i+1));

                tmpValue = bean.getProperty(dProps[i].name);

		displayProperty(dProps[i], tmpValue, "    ");

	    }
	} catch (Exception ex) {
	    // Any failure while reading properties ends the dump without being passed on.
	    ex.toString();	
	}
    }
	
    private static void displayProperty(PropertyDescriptor dProp, 
					Object tmpValue,
					String indent) {
	
        System.out.println(indent + "Name:            " + dProp.name);
        System.out.println(indent + "Display Name:    " + dProp.displayName);
        System.out.println(indent + "Value:           " + tmpValue);
        System.out.println(indent + "Type:            " + dProp.type);
        System.out.println(indent + "Default Value:   " + dProp.defaultValue);
        System.out.println(indent + "Constrained:     " + dProp.isConstrained);
        System.out.println(indent + "Possible Values: " + dProp.possibleValues.length);

        // now dump out Possible Values
        for (int j=0; j<dProp.possibleValues.length; j++) {
            System.out.println(indent + indent + "Value   : " +
			       dProp.possibleValues[j].value + 
			       "  of type: " + dProp.possibleValues[j].value.getClass().toString() );
	    System.out.println(indent + indent + "Type    : " +
			       dProp.possibleValues[j].type);
		    
        }
    }


    private static void dPrintln (String str)
    {
	if (Admin.DEBUG_ON) {
	    System.out.println (str);
	}
    }

    private static void dPrint (String str)
    {
	if (Admin.DEBUG_ON) {
	    System.out.print (str);
	}
    }



    /**
     * runGC
     * Asks the runtime to collect garbage; in debug mode the memory use
     * is printed before and after the collection.
     */
    public void runGC()
    {   
	Runtime run = Runtime.getRuntime();
        // The second figure is memory in use, total minus free.
        dPrintln("Memory use = "+run.totalMemory()+", "+ (run.totalMemory()-run.freeMemory()));
	run.gc();
        if (Admin.DEBUG_ON) System.out.println("Memory use = "+run.totalMemory()+", "+ (run.totalMemory()-run.freeMemory()));
    }






    protected void doCancelAction(ActionEvent command) {

        for (int prop = 0; prop < _propertyPanels.length; prop++)
        {
	    _propertyPanels[prop].doCancelAction();
        } // end of property loop

	_cancelButton.setEnabled(false);
        _applyButton.setEnabled(false); 
	// Cancelling discards edited values, so a collection is requested afterwards.
	runGC();
   }

    /**
     *  doApplyAction
     *  The "Apply" button has been clicked.
     *  Every property panel is tested first; if any test fails nothing
     *  is applied, otherwise all panels apply their values.
     */
    protected void doApplyAction(ActionEvent command)
    {
	if (Admin.DEBUG_ON) System.out.println("Apply action performed.");

	// test every property before setting any of them
        for (int prop = 0; prop < _propertyPanels.length; prop++)
        {
	    // One failed test stops the apply before any value is set, and the buttons stay enabled.
	    if (_propertyPanels[prop].testApplyAction() == false) {
		    return;
	    }
        } // end of properties loop

	// otherwise proceed
        for (int prop = 0; prop < _propertyPanels.length; prop++)
        {
	    _propertyPanels[prop].doApplyAction();
        } // end of properties loop

	_cancelButton.setEnabled(false);
        _applyButton.setEnabled(false); 
	// Runs only after every panel has applied its value.
	_nodeInfo.resetNodeName();
    }

    /**
     * updateAll
     * Cancels pending edits on every property panel and disables the
     * Apply and Cancel buttons.
     */
    void updateAll() {
        // Same as the cancel action but without the garbage collection.
        for (int prop = 0; prop < _propertyPanels.length; prop++)
        {
	    _propertyPanels[prop].doCancelAction();
        } // end of properties loop
	_cancelButton.setEnabled(false);
        _applyButton.setEnabled(false); 

    }

}
