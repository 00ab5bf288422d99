package com.sun.broadcaster.admintool;

import com.sun.videobeans.Configurable;
import com.sun.videobeans.MonitorableFactory;
import com.sun.videobeans.MonitorableProxy;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.Vbm;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.VideoBeanFactory;
import com.sun.videobeans.VideoBeanProxy;
import com.sun.videobeans.beans.MonitorableState;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.event.ChannelHelper;
import com.sun.videobeans.event.ConsumerCallBack;
import com.sun.videobeans.event.ConsumerImpl;
import com.sun.videobeans.event.Event;
import com.sun.videobeans.security.GranteeContextImpl;

import java.io.Serializable;
import java.net.InetAddress;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * One node of the Admin tree: the Configurable it edits (the client's
 * ClientProperties, the server's Vbm or one bean factory), its names, the
 * TabPane that shows it, and for a monitorable factory the monitor bean
 * and the event log that its events fill.
 */
public class NodeInfo implements ConsumerCallBack {

    static final String SERVER_TYPE = "serverType";
    static final String CLIENT_TYPE = "clientType";

    private Admin _owner;
    private Configurable _configurable;
    private VbmURL _url;
    private String _nodeName;
    private String _nodeSysType;
    private String _nodeType;
    private NodeInfo _serverNodeInfo;
    private TabPane _displayPanel;

    private MonitorableProxy _monitor;
    private MonitorableState _state;
    private boolean _responding = true;
    private StringBuffer _log = new StringBuffer();

    // kept while this node listens: the server calls both back
    private GranteeContextImpl _grantee;
    private ConsumerImpl _consumer;
    private Channel _channel;

    /**
     * A node for the client (url null) or the server.
     */
    NodeInfo(Admin owner, Configurable configurable, VbmURL url,
	     String name, String sysType, String nodeType) {
	_owner = owner;
	_configurable = configurable;
	_url = url;
	_nodeName = name;
	_nodeSysType = sysType;
	_nodeType = nodeType;
	_serverNodeInfo = SERVER_TYPE.equals(nodeType) ? this : null;
    }

    /**
     * A node for the factory at url, named by its alias.
     */
    NodeInfo(Admin owner, VbmURL url, NodeInfo server) {
	this(owner, null, url, url.getTail(1), getTypeDisplayName(url.getField(0)),
	     url.getField(0));
	_serverNodeInfo = server;
	try {
	    _configurable = (Configurable) url.connect();
	    _nodeName = ((VideoBeanFactory) _configurable).getAliasName();
	} catch (Exception e) {
	    _responding = false;
	    owner.getStatusBar().getStatusField2().setText(res().getString("ErrorConnecting") + url.getURL());
	}
    }

    private static ResourceBundle res() {
	return Admin.getResourceBundle();
    }

    /**
     * The bundle's name for a bean type, or the type itself.
     */
    static String getTypeDisplayName(String type) {
	return res().containsKey(type) ? res().getString(type) : type;
    }

    void setDisplayPanel(TabPane panel) { _displayPanel = panel; }
    TabPane getDisplayPanel() { return _displayPanel; }

    boolean isMonitorable() { return _configurable instanceof MonitorableFactory; }
    String getNodeType() { return _nodeType; }
    Configurable getConfigurable() { return _configurable; }
    String getNodeName() { return _nodeName; }
    String getNodeSysType() { return _nodeSysType; }
    VbmURL getURL() { return _url; }
    NodeInfo getServerNodeInfo() { return _serverNodeInfo; }

    /**
     * The tree shows the node's name.
     */
    public String toString() { return _nodeName; }

    private void showError(String msg, Exception e) {
	e.printStackTrace();
	JOptionPane.showMessageDialog(_owner, msg, res().getString("ConnError"),
				      JOptionPane.ERROR_MESSAGE);
    }

    PropertyDescriptor[] getNodePropertyDescriptors() {
	try {
	    return _configurable.getPropertyDescriptors();
	} catch (Exception e) {
	    showError(res().getString("NotRespondingError") + _nodeName, e);
	    return new PropertyDescriptor[0];
	}
    }

    Object getNodeProperty(String name) {
	try {
	    return _configurable.getProperty(name);
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    void setNodeProperty(String name, Object value) {
	try {
	    _configurable.setProperty(name, value);
	} catch (Exception e) {
	    showError(res().getString("ErrWhileSettingValue"), e);
	}
    }

    void applyNodePropertyDescriptor(PropertyDescriptor d) {
	try {
	    _configurable.setPropertyDefault(d.name, d.defaultValue);
	    _configurable.setPropertyPossibleValues(d.name, d.possibleValues);
	    _configurable.setConstrainedFlag(d.name, d.isConstrained);
	} catch (Exception e) {
	    showError(res().getString("ErrWhileSettingValue"), e);
	}
    }

    /**
     * A factory's alias may have changed with its properties.
     */
    void resetNodeName() {
	if (!(_configurable instanceof VideoBeanFactory))
	    return;
	try {
	    _nodeName = ((VideoBeanFactory) _configurable).getAliasName();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	_owner.nodeChanged(this);
    }

    void updateProgressBar(int value, boolean unlimited) {
	if (_displayPanel != null)
	    _displayPanel.updateProgressBar(value, unlimited);
    }

    /**
     * Asks the node whether it answers, and a monitor for the device's
     * state; a node that stops answering is logged once.
     */
    void checkStatus() {
	try {
	    if (_monitor != null)
		_state = _monitor.getStatus();
	    else if (_configurable instanceof VideoBeanFactory)
		((VideoBeanFactory) _configurable).getURL();
	    else if (_configurable instanceof Vbm)
		((Vbm) _configurable).listVideoBeans();
	    else if (_configurable == null)
		return;
	    _responding = true;
	} catch (Exception e) {
	    if (_responding)
		log(res().getString("NotRespondingError") + _nodeName);
	    _responding = false;
	}
    }

    /**
     * The bundle key of the tree icon for the node's state.
     */
    String getStatusImage() {
	if (!_responding || _configurable == null)
	    return "red-ball";
	if (_state == null)
	    return "green-ball";
	switch (_state.value()) {
	case MonitorableState._IDLE:
	    return "green-ball";
	case MonitorableState._IN_USE:
	    return "yellow-ball";
	case MonitorableState._ERROR:
	    return "red-ball";
	default:
	    return "cyan-ball";
	}
    }

    /**
     * Hands the monitor bean to the caller, which closes it
     * (StatusPanel.disconnect); the next status text opens a new one.
     */
    VideoBeanProxy getMonitor() {
	VideoBeanProxy monitor = _monitor;
	_monitor = null;
	_state = null;
	return monitor;
    }

    /**
     * Opens the monitor bean of a monitorable factory, and the first time
     * the event channel whose events go to the log.
     */
    private void openMonitor() throws Exception {
	MonitorableFactory factory = (MonitorableFactory) _configurable;
	String user = System.getProperty("user.name");
	if (_grantee == null)
	    _grantee = new GranteeContextImpl(user, InetAddress.getLocalHost().getHostName(), "");
	_monitor = factory.createMonitorBean(factory.createCredential(_grantee));
	if (_consumer == null) {
	    _channel = factory.getEventChannel(user, _url.getURL(), 1);
	    _consumer = new ConsumerImpl(this, true);
	    new ChannelHelper(_channel).registerConsumer(_consumer, null);
	}
	_monitor.registerEventChannel(_channel, null);
    }

    /**
     * The node's URL, its state and its event log.
     */
    String getStatusText() throws Exception {
	StringBuffer text = new StringBuffer();
	if (_url != null)
	    text.append(_url.getURL()).append('\n');
	text.append(res().getString("StatusLabel"));
	if (isMonitorable()) {
	    if (_monitor == null)
		openMonitor();
	    _state = _monitor.getStatus();
	    text.append(res().getString("State" + _state.value()));
	} else {
	    checkStatus();
	    text.append(_responding ? res().getString("Responding")
			: res().getString("NotRespondingError") + _nodeName);
	}
	return text.append(_log).toString();
    }

    /**
     * Adds to the event log and to the status view, if shown.
     */
    void append(String msg) {
	_log.append(msg);
	if (_displayPanel != null)
	    _displayPanel.append(msg);
    }

    /**
     * A message of this node, also logged at its server.
     */
    private void log(String msg) {
	append("\n" + msg);
	if (_serverNodeInfo != null && _serverNodeInfo != this)
	    _serverNodeInfo.append("\n\n" + _nodeName + ": " + msg);
    }

    /**
     * An event of the monitor bean (on the AWT event thread).
     */
    public void handleEvent(Serializable sender, Event e) {
	log(res().getString("ReceiveEvent") + new Date() + "\n"
	    + res().getString("EventType") + e.type
	    + res().getString("Code") + e.code
	    + res().getString("Time") + e.time + "\n"
	    + res().getString("Info") + e.info + "\n"
	    + res().getString("Cookie") + e.cookie + "\n"
	    + res().getString("Sender") + sender);
    }

    /**
     * Leaves the node: its views let go, its monitor is closed and the
     * server no longer calls back.
     */
    void release() {
	if (_displayPanel != null)
	    _displayPanel.disconnect();
	try {
	    if (_channel != null)
		_channel.unregisterConsumer(_consumer);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	try {
	    if (_consumer != null)
		UnicastRemoteObject.unexportObject(_consumer, true);
	    if (_grantee != null)
		UnicastRemoteObject.unexportObject(_grantee, true);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	_consumer = null;
	_channel = null;
	_grantee = null;
    }
}
