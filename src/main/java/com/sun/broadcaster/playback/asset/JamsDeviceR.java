package com.sun.broadcaster.playback.asset;

import com.sun.broadcaster.playback.common.JamsEventSender;
import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.videobeans.VbmURL;
import com.sun.videobeans.directory.Naming;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class represents a list of video devicees.
 */
//
// Responsible for crafting the info to be displayed to represent
// a list of video devices
//
public class JamsDeviceR extends JamsAssetR {

    JamsVideoServer videoServer;
    String host;
    String[] mcops;

    // resources
    private static ResourceBundle res = null;

    /**
     * Constructs a list of video devices.
     */
    public JamsDeviceR(String host, String sloc) throws RemoteException {
	// initilaize common resources
	res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources",
				       Locale.getDefault());

	// Standalone mode returns before reading JamsVideoServer.videoServer, so no server or
	// directory is needed. videoServer, host and mcops stay null, and only the synthetic branch of
	// GetBriefRowData may run in this mode.
	if (JamsParameters.mode == 0) {
	    // if standalone, just have 1 device
	    numRows = 1;
	    return;
	}

	// get a reference to the singleton video server object
	videoServer = JamsVideoServer.videoServer;

	// the host name of the video server
	this.host = videoServer.getServerHost();

	try {
	    // ask the directory for the list of players
	    mcops = Naming.list("vbm", "Player", false);
	    // numRows must equal mcops.length, because GetBriefRowData indexes mcops[a] for every a
	    // below numRows. An empty directory gives zero rows.
	    numRows = mcops.length;
	} catch (RemoteException rexc1) {
	    throw rexc1;
	}
    }

    /**
     * event sender - for status updates
     */
    public JamsEventSender sender = new JamsEventSender();
    
    // field related instance vars
    Field[] fields;
    Class cls = JamsDevice.class;
    int numColumns;

    // rows related vars
    JamsDevice[] Device;

    int numBriefColumns = 2; // name and description by default
    /**
     * Field initializers run before the constructor body, so these defaults are set first and then
     * overwritten. The constructor sets numRows to 1 in standalone mode or to the directory count,
     * or else throws, so 4 never survives a completed constructor.
     */
    int numRows = 4; // simulate 4 default device channels supported

    /**
     * Returns fields of videodevice
     */
    public Object[] GetFields() {
	return fields;
    }

    /**
     * Return the given videodevice object
     */
    public Object[] GetField(String fieldname) throws NoSuchFieldException {
	Object[] values = new Object[3];
	Field fld;
	
	fld = cls.getField(fieldname);
	values[0] = fld.getName();
	values[1] = fld.getType();
	try {
	    // The value is read from Device[0], so GetDevices must run first. getField finds public
	    // fields only. On IllegalAccessException values[2] stays null.
	    values[2] = fld.get(Device[0]);
	} catch (IllegalAccessException ex0) { }
	
	return values;
    }

    /**
     * Gets just the column names of videodevice
     * Used for Filebrowser
     */
    public String[] GetBriefColumnNames() {

	// The size must stay in step with numBriefColumns and with the two columns GetBriefRowData
	// fills.
	String[] cnames = new String[numBriefColumns];

	cnames[0] = "Name";
	cnames[1] = "Description";
	return cnames;
    }

    /**
     * Gets all column names of videodevice
     */  
    public Object[] GetAllColumnNames() {

	Object[] cnames = new Object[numColumns];


	for ( int a=0;a<numColumns;a++) {
	    cnames[a]= (Object) fields[a].getName();
	 
	}
	return cnames;
    }

    /**
     * Returns the row data for videodevice given a criteria
     */
    public Object [][] GetBriefRowData(String criteria) {

	Object[][] rdata = new Object[numRows][numBriefColumns];

	if (JamsParameters.mode == 0) {
	    // if standalone, just create a device name arbitrarily
	    for (int i = 0; i < numRows; i++) {
		// Rows are numbered from 0, e.g. row 1 reads "MPEG-2 Transcoder #1" and "MPEG-2 Device
		// #1".
		rdata[i][0] = new StringBuffer("MPEG-2 Transcoder #").append(i).toString();
		rdata[i][1] = new StringBuffer("MPEG-2 Device #").append(i).toString();
	    }
	    return rdata;
	}

	for (int a=0; a < numRows; a++) {

	    // manipulate the VbmURL to extract name and description
	    // Here's an example...
	    // <host>:Player/SUN_MC200_SC0
	    // Where...
	    // <host> is the host
	    // Player is the resourcename
	    // SUN_MC200_SC0 is the unique identifying name of the bean

	    // we use the unique name for the device name
	    // use the resourcename for the device description
	    rdata[a][0] = new VbmURL(mcops[a]).getTail(1);     // name
	    rdata[a][1] = new VbmURL(mcops[a]).getField(0);    // description
	}
	return rdata;
    }

    /**
     * Creates a fixed set of simulated device objects
     */
    public void GetDevices() {
	// There are always exactly two devices, both named "Rock", and GetField reads only the first.
	Device = new JamsDevice[2];
	for ( int a=0;a<2;a++) {
	    Device[a] = new JamsDevice();
	    Device[a].displayName = "Rock";
	}
    }

    /**
     * Returns the root object
     */
    public Object GetRootStudio() {
	Object obj = new Object();
	obj = "Root Studio";
	return obj;
    }

    /**
     * Returns the folder object to contain the list
     */
    public Object[] GetRepositories(String studio) {
	String[] repositories = new String[2];
	Object[] reps = new Object[repositories.length];
	repositories[0] = new String("StorEdge Media Central 1");
	repositories[1] = new String("StorEdge Media Central 2");
	for ( int a=0;a<repositories.length;a++) {
	    reps[a]= new Object();
	    reps[a]=  repositories[a];
	}
	return reps;
    }

    int first = 1;

    /**
     * Returns the folder object to contain the folders 
     */
    public Object[] GetFolders(String repository) {
	// Only the first successful call returns folders; every later call returns null whatever the
	// repository. Modes other than 0 and 1 return null without clearing first.
	if (first == 0) {
	    return null;
	}

	switch (JamsParameters.mode) {
	    
	case 0:
	case 1: {
	    Object[] reps;
	    String[] repositories = new String[3];
	    repositories[0] = new String("Input Devices");
	    repositories[1] = new String("Output Devices");
	    repositories[2] = new String("Transcoders");
	    reps = new Object[repositories.length];
	    for ( int a=0;a<repositories.length;a++) {
		reps[a]= new Object();
		reps[a]=  repositories[a];
	    }
	    first = 0;
	    return reps;
	}

	default:
	    return null;
	}
    }

    /**
     * Performs any necessary event generation to let the AssetView
     * know that there is additional information to display
     */
    public void UnPopulateBriefRowData() {
	try {
	    // Failures are swallowed, so callers never see an exception. The same code goes out as
	    // both id and payload: 7 here, 8 in PopulateBriefRowData.
	    sender.BroadcastAsync(7L, new Integer(7));
	} catch (Exception exc1) {
	    // no action
	}
    }

    /**
     * Performs any necessary event generation to let the AssetView
     * know that there is additional information to display
     */
    public void PopulateBriefRowData() {
	try {
	    sender.BroadcastAsync(8L, new Integer(8));
	} catch (Exception exc1) {
	    // no action
	}
    }
}
