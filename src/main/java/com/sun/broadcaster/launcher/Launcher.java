package com.sun.broadcaster.launcher;

import com.sun.videobeans.VbmURL;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The launcher: one per VM, made on the first getLauncher(), whether by
 * its own main or by an application's. It keeps the client properties,
 * the named event channels and one AppHolder per application, and
 * starts the applications (launchInstance).
 *
 * Its main shows one button per application of the user's launch file
 * (the client property LAUNCHFILE_PROPERTY_NAME names it). A line of that
 * file is "label = class name" for a LaunchFrame, or "label = exec
 * command" for an outside program; '#' starts a comment line. Where the
 * file is missing, the launcher writes one with this program's
 * applications. Closing the launcher ends every application it started.
 *
 *     java com.sun.broadcaster.launcher.Launcher [server]
 *
 * The server comes from the argument or -DSERVER=host, else from the
 * stored client property, else it is this host (see ClientProperties).
 */
public class Launcher extends JFrame {
    public static final boolean DEBUG_ON = false;

    private static ResourceBundle res =
	ResourceBundle.getBundle("com.sun.broadcaster.launcher.LauncherResources",
				 Locale.getDefault());
    private static Launcher launcher;

    private ClientProperties clientProperties;
    private Hashtable appHolders = new Hashtable();	// class name -> AppHolder
    private Hashtable eventChannels = new Hashtable();	// name -> EventChannel

    private Launcher() {
	super(res.getString("LauncherTitle"));
	getContentPane().setLayout(new GridLayout(0, 1));
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		exitAllApps();
		System.exit(0);
	    }
	});
    }

    public static synchronized Launcher getLauncher() {
	if (launcher == null)
	    launcher = new Launcher();
	return launcher;
    }

    public static ResourceBundle getResourceBundle() { return res; }

    /**
     * The server named with -DSERVER=host or as the launcher's argument;
     * null if none.
     */
    public static String getCommandLineServerName() {
	return System.getProperty(res.getString("SERVER_PROPERTY_NAME"));
    }

    /**
     * Made on first use, not with the launcher, because ClientProperties
     * itself asks for the launcher.
     */
    public synchronized ClientProperties getClientProperties() {
	if (clientProperties == null)
	    clientProperties = new ClientProperties();
	return clientProperties;
    }

    public String getServerHostName() {
	return getClientProperty(res.getString("SERVER_PROPERTY_NAME"));
    }

    public VbmURL getServerURL() {
	return new VbmURL("vbm://" + getServerHostName() + "/Vbm");
    }

    private String getClientProperty(String name) {
	try {
	    return (String) getClientProperties().getProperty(name);
	} catch (RemoteException e) {
	    return null;	// ClientProperties is local: not thrown
	}
    }

    /**
     * The one channel of this name in this VM.
     */
    public synchronized EventChannel getEventChannel(String name) {
	EventChannel channel = (EventChannel) eventChannels.get(name);
	if (channel == null) {
	    channel = new EventChannel(name);
	    eventChannels.put(name, channel);
	}
	return channel;
    }

    /**
     * The running instances of an application; null if none was started.
     */
    public Enumeration getInstances(String className) {
	AppHolder holder = (AppHolder) appHolders.get(className);
	return (holder == null) ? null : holder.getLaunchedObjects();
    }

    /**
     * Makes an instance of the application, and with initialize true
     * starts it; the caller shows it. An application that allows one
     * instance gets the one it has.
     */
    public synchronized Object launchInstance(String className, boolean initialize)
	throws Exception
    {
	AppHolder holder = getAppHolder(className);
	if (!holder.getAllowMultipleInstances() && holder.size() > 0)
	    return holder.getLaunchObjectAt(0);

	Launchable app;
	if (holder.getIsExtern()) {
	    app = new LaunchExtern(holder.getApplicationName(), className);
	} else {
	    LaunchFrame frame = (LaunchFrame)
		Class.forName(className).getDeclaredConstructor().newInstance();
	    holder.setAllowMultipleInstances(frame.allowMultipleInstances());
	    if (holder.getApplicationName() == null)
		holder.setApplicationName(frame.getApplicationName());
	    frame.initLaunchFrame();
	    if (initialize)
		frame.initializeProperties();
	    app = frame;
	}
	if (initialize)
	    app.initializeApp();
	if (app instanceof LaunchFrame)
	    ((LaunchFrame) app).pack();
	holder.addLaunchable(app);
	if (initialize)
	    holder.setFirstAppInitialized(true);
	return app;
    }

    public synchronized void deleteInstance(Launchable l) {
	Enumeration e = appHolders.elements();
	while (e.hasMoreElements()) {
	    AppHolder holder = (AppHolder) e.nextElement();
	    if (holder.containsInstance(l))
		holder.deleteLaunchable(l);
	}
    }

    void exitAllApps() {
	Enumeration e = appHolders.elements();
	while (e.hasMoreElements())
	    ((AppHolder) e.nextElement()).exitAllApps();
    }

    private synchronized AppHolder getAppHolder(String className) {
	AppHolder holder = (AppHolder) appHolders.get(className);
	if (holder == null) {
	    holder = new AppHolder();
	    holder.setClassName(className);
	    appHolders.put(className, holder);
	}
	return holder;
    }

    /**
     * One button per line of the launch file, written first if missing.
     */
    void readLaunchFile() throws IOException {
	File file = new File(getClientProperty(res.getString("LAUNCHFILE_PROPERTY_NAME")));
	if (!file.exists()) {
	    String[][] apps = (String[][]) res.getObject("DefaultApplications");
	    PrintWriter out = new PrintWriter(new FileWriter(file));
	    out.println("# label = class name, or label = exec command");
	    for (int i=0; i<apps.length; i++)
		out.println(apps[i][0] + " = " + apps[i][1]);
	    out.close();
	}
	BufferedReader in = new BufferedReader(new FileReader(file));
	String line;
	while ((line = in.readLine()) != null) {
	    int eq = line.indexOf('=');
	    if (line.trim().startsWith("#") || eq < 0)
		continue;
	    String label = line.substring(0, eq).trim();
	    String className = line.substring(eq + 1).trim();
	    boolean isExtern = className.startsWith("exec ");
	    if (isExtern)
		className = className.substring(5).trim();
	    AppHolder holder = getAppHolder(className);
	    holder.setApplicationName(label);
	    holder.setIsExtern(isExtern);
	    addButton(label, className);
	}
	in.close();
    }

    private void addButton(final String label, final String className) {
	JButton button = new JButton(label);
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		try {
		    Object app = launchInstance(className, true);
		    if (app instanceof LaunchFrame) {
			((LaunchFrame) app).setVisible(true);
			((LaunchFrame) app).toFront();
		    }
		} catch (Throwable t) {
		    // A class that is missing or fails to start leaves the launcher as it was.
		    t.printStackTrace();
		    JOptionPane.showMessageDialog(Launcher.this,
			MessageFormat.format(res.getString("LaunchFailed"), new Object[] { label, t }),
			res.getString("LaunchFailedTitle"), JOptionPane.ERROR_MESSAGE);
		}
	    }
	});
	getContentPane().add(button);
    }

    public static void main(String[] args) {
	if (args.length >= 1)
	    System.setProperty(res.getString("SERVER_PROPERTY_NAME"), args[0]);
	Launcher launcher = getLauncher();
	try {
	    launcher.readLaunchFile();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	launcher.pack();
	launcher.setVisible(true);
    }
}
