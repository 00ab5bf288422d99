package com.sun.broadcaster.admintool;

import com.sun.videobeans.Configurable;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;

import javax.swing.JTabbedPane;

/**
 * The TabPane holds a set of tabs (JPanels) that contain
 * interfaces that pertain to a selected object.
 * When we select an object and display its tabbed panel,
 * we also build the panel elements if they don't already
 * exist.
 */
public class TabPane extends JTabbedPane {

	/** 
	 * Constructor: Builds a TabPane with a Configuration Panel and maybe
	 * Status and Instance Manager panels.
	 */
	public TabPane(Admin owner, NodeInfo nInfo) {
		super();
		_owner = owner;
                nInfo.setDisplayPanel(this);
		_config = new ConfigPanel(nInfo);
		this.add( Admin.getResourceBundle().getString("ConfigureTab"), _config);
		
		// Monitorable nodes and the server get a status tab
		if ((nInfo.isMonitorable()) ||
				(nInfo.getNodeType().equals("serverType") )) { 
			_status = new StatusPanel(nInfo);
			this.add(Admin.getResourceBundle().getString("StatusTab"), _status);
		}
		
                Configurable configurable = nInfo.getConfigurable();
		// Only Vbm configurables get an Instance Manager tab.
		if ((configurable != null) && (configurable instanceof Vbm)) {
			_inst = new InstanceManagerPanel(this, nInfo);
			this.add(Admin.getResourceBundle().getString("InstManagerTab"), _inst);
		}
	}

	/**
	 * Updates the progress bar.
	 */
	void updateProgressBar(int val, boolean unlimited) {
		_owner.updateProgressBar(val, unlimited);
	}
	
	/**
	 * Does nothing.
	 */
	public void reconnectStatus() {}
	
	/**
	 * Appends some text from a server.
	 */
	public void append(String msg) {
		// Without a status tab, messages are dropped.
		if (_status != null) {
			_status.append(msg);
		}
	}

	/**
	 * disconnect the config and status views
	 */
	void disconnect() {
		if (_config != null) {
			_config.disconnect();
		}
		if (_status != null) {
			_status.disconnect();
		}
	}


     /**
      * update the views that needs to be updated
      */
     void updateView() {
  	  if (_config != null) {
               _config.updateAll();
	  }
	  if (_status != null) {
	      // This reloads the status text only after a disconnect; otherwise connect returns at
	      // once.
	      _status.connect();
	  }
	  if (_inst != null) {
	       _inst.updateAll();
	  }
     }

	/**
	 *	Update the tree view
	 */
	void updateTreeView() {
		_owner.updateTreeView();
	}

	/**
	 * asks the owner to delete the tree node for the given url
	 */
	void deleteTreeNode(VbmURL url) {
	  _owner.deleteTreeNode(url);
	}


	private ConfigPanel _config = null;
	private InstanceManagerPanel _inst = null;
	private StatusPanel _status = null;

	private Admin _owner = null;
}
