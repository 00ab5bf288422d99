package com.sun.broadcaster.admintool;

import com.sun.videobeans.VideoBeanProxy;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * StatusPanel is the status tab of a TabPane.
 * It displays status information about a VideoBeanProxy node.
 */
public class StatusPanel extends JPanel  {

	/**
	 * Constructor: Builds a StatusPanel for the VideoBeanProxy node.
	 */
	public StatusPanel(NodeInfo nInfo) {
		super();
		_nInfo = nInfo;

		setLayout(new BorderLayout());
                
		JLabel nameLbl = new JLabel(Admin.getResourceBundle().getString("StatusPanelTitle" ) + nInfo.getNodeName());
		add(nameLbl, BorderLayout.NORTH);
		_text = new JTextArea();
		_text.setEditable(false);
		_sPane = new JScrollPane(_text);
		add(_sPane, BorderLayout.CENTER);

		// Called last because connect uses _text and _sPane. _firstTime is already true here, so
		// the first call fills in the status text.
		connect();
	}

	/**
	 * Checks to make sure connections are okay.
	 * This checkStatus() is delegated to NodeInfo.
	 */
	protected void checkStatus() {
		_nInfo.checkStatus();
	}

	/**
	 * Appends some text from a server.
	 */
	protected void append(String text) {
		_text.append(text);
	}

	/**
	 * Closes the node's monitor object, if any.
	 */
	protected void disconnect() {
		VideoBeanProxy monitor = _nInfo.getMonitor();
		dPrintln("Disconnect StatusPanel for " + _nInfo.getNodeName());
		if (monitor != null) {
			dPrintln("Closing monitor bean for " + _nInfo.getNodeName());
			try {
				// A close failure is only logged; _firstTime is still reset below.
				monitor.close();
			} catch (Exception ex) {
				dPrintln("Close failed in disconnect for " + _nInfo.getNodeName());
			}
		}
		// Lets the next connect() reload the status text.
		_firstTime = true;
	}

	/**
	 * Sets up the JTextArea display with the node's status text,
	 * only on the first call after construction or disconnect.
	 */
	protected void connect() {
		// Repeated calls, such as each TabPane.updateView, do nothing until disconnect() or a
		// failed load resets the flag.
		if (_firstTime == false) {
			dPrintln("NOT doing connect, NOT first time for " + _nInfo.getNodeName());
			return;
		}
		_firstTime = false;
		dPrintln("DOING connect,  FIRST TIME for " + _nInfo.getNodeName() );
               
		_sPane.getViewport();
                try {
                  _nInfo.getNodeName();
                  // If fetching the status fails, the trace is printed and the text area keeps its
                  // old contents.
                  _text.setText(_nInfo.getStatusText());
		  dPrintln("StatusPanel:  In connect for " +  _nInfo.getNodeName() + ", StatusText = <<<<" + _nInfo.getStatusText() + ">>>>");
                } catch (Exception e) {
		  if (Admin.DEBUG_ON) dPrintln("\nException from connect in StatusPanel: ");
                  e.printStackTrace();
                  _firstTime = true;
                }
	}

	/**
	 * arranges for outputs to be posted here and
	 * the status panel of any active servers' view.
	 */
	void myAppend(String msg) {
		NodeInfo servNInfo = _nInfo.getServerNodeInfo();
		// Skips the server's view when this node is the server itself, so the message is not
		// posted twice.
		if ((servNInfo != null) && (servNInfo != _nInfo)) {
			// Failures posting to the server's view are ignored.
			try {
				servNInfo.append(
				   new StringBuffer("\n\n").append(_nInfo.getNodeName()).
						append(": ").append(msg).toString());
			} catch (Exception eee) {
			}
		}
		// Each message starts on a new line.
		_text.append(new StringBuffer("\n").append(msg).toString());
	}


	/* dPrintln display debugging outputs under the control of the DEBUG_ON
	   constant. */
        static void dPrintln(String s) {
                if (Admin.DEBUG_ON) System.out.println(s);
        }
 
        static void dPrint(String s) {
                if (Admin.DEBUG_ON) System.out.print(s);
        }

	private NodeInfo	_nInfo;	
	private JTextArea 	_text;
	private JScrollPane	_sPane;
	private boolean		_firstTime = true;
}
