package com.sun.broadcaster.vtrbeans;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The DeviceCtrlConfig abstracts configuration data of a Physical VTR. 
 *
 *<p>
 *<li>vtrName: Abstract name of VTR</li>
 *<br><li>portName: Name of system port ie. /dev/term/a </li>
 *<br><li>protocol: Protocol type of VTR </li>
 *<br><li>nodeName: Actual Name of the node </li>
 *<br><li>transport: Transport type of VTR </li>
 *</p>
 *
 *<p>
 *uuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuu<br>
 *u   u   u   u   u   u   u   u   u   u   u   u   u   u<br>
 *u   u whatever u /zu u   aName u 3u u   u   u  2  u u<br>
 *uuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuu<br>
 *</p>
 *
 *
 *<li>
 *uuuuuuuuuu</li><br>
 *<li>u<-1u->u</li><br>
 *<li>uuuuuuuuuu</li><br>
*/

public class DeviceCtrlConfig implements Serializable {
  /**
   * All five fields are filled, in this order, from one config line by the parsing constructor.
   */
  public String vtrName;
  public String portName;
  public String protocol;
  public String nodeName;
  public String transport;
  
   /**
      Check for token length
    */
  private void checkToken(String tk) throws DeviceCtrlException
    {
	// token length must be greater that zero
	if (tk.length() == 0)
	    throw new DeviceCtrlException("invalid token");
    }

    /**
       Builds this object from a valid string
       of parameters
    */
  public DeviceCtrlConfig(String params) throws DeviceCtrlException
    {
	// use our own list of white space char
	// don't take care of '/' '(' ')' '^'
	StringTokenizer st = new StringTokenizer(params.trim(), ": \t\n\r");
	// Tokens are split on colon, space, tab, CR and LF. For example,
	// "vtrA:/dev/term/a:P1:nodeB:T1" gives vtrName vtrA, portName /dev/term/a, protocol P1,
	// nodeName nodeB and transport T1.
	try {
	    vtrName = st.nextToken();
	    portName = st.nextToken();
	    protocol = st.nextToken();
	    nodeName = st.nextToken();
	    transport = st.nextToken();
	} catch (NoSuchElementException nsee) {
	    throw new DeviceCtrlException("not enough tokens in line");
	}

	// Exactly five tokens are required. A sixth rejects the whole line.
	if (st.hasMoreTokens()) {
	    throw new DeviceCtrlException("too many tokens in this line");
	}

	// token length must be greater than zero
	checkToken(vtrName);
	checkToken(portName);
	checkToken(protocol);
	checkToken(nodeName);
	checkToken(transport);
    }
    /**
     * Leaves every field null.
     */
    public DeviceCtrlConfig () {
    }

    public String getVtrName()
    {
	return vtrName;
    }

    public String getPortName()
    {
	return portName;
    }

    public String getProtocolName()
    {
	return protocol;
    }

    public String getNodeName()
    {
	return nodeName;
    }

    public String getTransport()
    {
	return transport;
    }

    /**
       test presence of tokens in a string
    */
    private static boolean hasTokens(String s)
    {
	// Uses the default whitespace delimiters. A line of only colons counts as having tokens here,
	// then fails in the constructor with "not enough tokens".
	StringTokenizer st = new StringTokenizer(s);
	return st.hasMoreTokens();
    }

    /**
     * Reads and parses the VTR configuration descriptions from the given
     * file and returns an array DeviceCtrlConfig  
     * @param file	Indicates the configuration file which 
     *			contains configuration description
     */
    
    static public DeviceCtrlConfig [] readConfigFile (File file)
	throws DeviceCtrlException {
	// An IOException, including a missing file, yields an empty array. A malformed line throws
	// DeviceCtrlException and aborts the whole read.
	Vector vct = new Vector();
	try {
	    FileReader fr = new FileReader(file);
	    BufferedReader br = new BufferedReader(fr);
	    try {

	    // read file line by line
	    // ignore blank lines
	    while (true) {
		String s = br.readLine();
		if (s == null) {
		    break;
		}

		if (hasTokens(s)) {
		    vct.addElement(new DeviceCtrlConfig(s));
		}
	    }
	    } finally {
		br.close();
	    }

	} catch (IOException ioe) {
	    // oops file not found
	    // ignore error and go on with an empty
	    // result
	}

	// copy results
	DeviceCtrlConfig [] dcc = new DeviceCtrlConfig [vct.size()];
	vct.copyInto(dcc);
	return dcc;
    }
    /**
       return array of DeviceCtrlConfig objects
       from server repository
    */
    public DeviceCtrlConfig [] readConfigRepository()
	throws DeviceCtrlException
    {
	Vector vct = new Vector();
	// The repository is queried twice, so at most two entries are returned. Lines without tokens
	// are skipped.
	for(int i =0; i<=1;i++){
	    String line = getDeviceRepository("DC");
	    if(hasTokens(line)) 
		vct.addElement(new DeviceCtrlConfig(line));
	}
	// copy results
	DeviceCtrlConfig [] dcc = new DeviceCtrlConfig [vct.size()];
	vct.copyInto(dcc);
        return dcc; 
    }
	private String getDeviceRepository(String string) {
		return doGetDeviceRepository(string);
	}

	private native String doGetDeviceRepository(String string);

}
