package com.sun.broadcaster.louthbeans;

import com.sun.broadcaster.vssmbeans.McopID;
import com.sun.broadcaster.vssmbeans.VSSMException;
import com.sun.broadcaster.vssmbeans.VssmHelper;
import com.sun.videobeans.Repository;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;
import com.sun.videobeans.beans.Daemon;
import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.util.ConfigRepository;
import com.sun.videobeans.util.Log;
import com.sun.videobeans.util.RepositoryAccessException;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A daemon and bean manager with one bean per port, named "Port.0", "Port.1" and so on. Each bean
 * holds a device and a tty value and writes both to the config repository, and as the port's
 * properties, which its factory shows and sets again at the next start.
 */
public class Louth implements VideoBean,Daemon
{
	public static final String TYPE = "Louth";
	/**
	 * Bean names are this prefix followed by the port index. getPortNumber strips the prefix by
	 * its length, so changing it changes every bean name.
	 */
	public static final String NAME_PREFIX = "Port.";
	public static final int MAX_NUM_OF_PORTS = 64;
	/**
	 * Used when "louth.numports" is absent, empty or not an integer.
	 */
	public static final int DEFAULT_NUM_OF_PORTS = 8;

	public static final String PROPERTY_NUM_PORTS = "louth.numports";
	public static final String PROPERTY_PREFIX_TTY = "louth.tty.";
	public static final String PROPERTY_PREFIX_DEV = "louth.device.";

	private int mPortNum;
	private String mDev;
	private String mTty;
	/**
	 * Guards mDev and mTty. The setters write to the repository outside this lock.
	 */
	private Object mMutex = new Object();

	public Louth()
	{
		mDev = new String();
		mTty = new String();
	}

	public void install(String[] args)
	{
		Log.log(5, "Louth.install() gets called");

		VssmHelper.initializeLibrary(args);
		populatePossibleValues();
	}

	/**
	 * Offers every decoder and encoder MCOP name as a choice for the "device" property of each
	 * port bean, plus its repository alias when one exists. If enumeration fails, the error is
	 * logged and no choices are set.
	 */
	private void populatePossibleValues()
	{
		Repository repos = Repository.getInstance();
		Vector possibles = new Vector();

		try {
			//Find IDs for all decoder MCOPs
			McopID [] ids = VssmHelper.enumMCOPs("Decoder");
			String alias;

			for (int i = 0; i < ids.length; i++) {
				possibles.addElement(ids[i].name);
				alias = repos.getAlias("Decoder",ids[i].name);
				if (alias != null) {
					possibles.addElement(alias);
				}
			}

			//Find IDs for all encoder MCOPs
			ids = VssmHelper.enumMCOPs("Encoder");

			for (int i = 0; i < ids.length; i++) {
				possibles.addElement(ids[i].name);
				alias = repos.getAlias("Encoder",ids[i].name);
				if (alias != null) {
					possibles.addElement(alias);
				}
			}
		} catch (VSSMException e) {
			Log.log(1,e,ResourceBundle.getBundle("com.sun.broadcaster.louthbeans.LouthResources").getString("initerr"));
			return;
		}

		//Now, convert them into ValueDescriptors
		ValueDescriptor[] descs = new ValueDescriptor[possibles.size()];
		for (int i = 0; i < possibles.size(); i++) {
			descs[i] = new ValueDescriptor(ValueDescriptorType.AsItIs,possibles.elementAt(i));
		}


		// Uses the same count as getBeanNames, so each named bean gets the choices.
		int numPorts = getMaxNumberOfPorts();
		//... And assign them to all bean properties
		for (int i = 0; i < numPorts; i++) {
			repos.setPropertyPossibleValues(TYPE, new StringBuffer(NAME_PREFIX).append(i).toString(), "device", descs);
		}

	}

	/**
	 * Get the bean type of this bean manager or daemon.
	 *
	 * @return a <code>String</code> containing the type of the
	 * of this bean manager or daemon.
	 */
	public String getBeanType()
	{
		return TYPE;
	}

	/**
	 * Get the user defined bean type display name of this bean
	 * manager or daemon.
	 *
	 * @return user defined bean type display name of this
	 * bean manager or daemon.
	 */
	public String getBeanTypeName()
	{
		return ResourceBundle.getBundle("com.sun.broadcaster.louthbeans.LouthResources").getString("type");
	}

	/**
	 * Get an array of names for the beans.
	 *
	 * @return a String array of bean names.
	 */
	public String[] getBeanNames()
	{
		Log.log(5,"Louth.getBeanNames() gets called");

		int numPorts = getMaxNumberOfPorts();
		String[] names = new String[numPorts];

		for (int i = 0; i < names.length; i++) {
			names[i] = new StringBuffer(NAME_PREFIX).append(i).toString();
		}

		return names;
	}


	/**
	 * Initialize a bean.
	 *
	 * @param beanName the name of the bean to initialize.
	 */
	public void initializeBean(String beanName)
	{
		Log.log(3,new StringBuffer("Louth.initializeBean(").append(beanName).append(")").toString());

		// beanName must have the form "Port.<n>"; anything else makes parseInt throw
		// NumberFormatException.
		mPortNum = getPortNumber(beanName);
	}

	/**
	 * Setup a bean.
	 *
	 * @exception Exception if unable to set the bean up.
	 */
	public void setupBean() throws Exception
	{
		Log.log(3,"Louth.setupBean()");

		// The port takes back the values it keeps in the config repository.
		String dev = getConfigProperty(new StringBuffer(PROPERTY_PREFIX_DEV).append(mPortNum).toString());
		String tty = getConfigProperty(new StringBuffer(PROPERTY_PREFIX_TTY).append(mPortNum).toString());
		synchronized (mMutex) {
			if (dev != null) mDev = dev;
			if (tty != null) mTty = tty;
		}
	}


	/**
	 * Close a bean.
	 */
	public void closeBean()
	{
		Log.log(5,new StringBuffer("Louth: closing ").append(this).toString());
	}

	/**
	 * Reads the port count from configuration. For example, "12" gives 12, while an empty value or
	 * "abc" gives 8.
	 */
	private int getMaxNumberOfPorts()
	{
		String numPorts;
		int num;

		numPorts = getConfigProperty(PROPERTY_NUM_PORTS);

		if ((numPorts ==  null) || (numPorts.length() <= 0)) {
			num = DEFAULT_NUM_OF_PORTS;
		} else {
			num = DEFAULT_NUM_OF_PORTS;
			try {
				num = Integer.parseInt(numPorts);
			} catch (NumberFormatException e) {
			}
		}
		return num;
	}

	/**
	 * Does nothing when no repository or config repository is available. Access errors are logged,
	 * not thrown.
	 */
	private void setConfigProperty(String propName, String propVal)
	{
		ConfigRepository configRep;

		if (Repository.getInstance() != null) {
			configRep = Repository.getConfigRepository();
			if (configRep != null) {
				try {
					configRep.setProperty(propName, propVal);
				} catch (RepositoryAccessException e) {
					Log.log(1,e,ResourceBundle.getBundle("com.sun.broadcaster.louthbeans.LouthResources").getString("reperr"));
				}
			}
		}
	}

	/**
	 * Returns null when there is no repository or config repository, or when the read fails; a
	 * failed read is logged.
	 */
	private String getConfigProperty(String propName)
	{
		ConfigRepository configRep;

		if (Repository.getInstance() != null) {
			configRep = Repository.getConfigRepository();
			if (configRep != null) {
				try {
					return configRep.getProperty(propName);
				} catch (RepositoryAccessException e) {
					Log.log(1,e,ResourceBundle.getBundle("com.sun.broadcaster.louthbeans.LouthResources").getString("reperr"));
				}
			}
		}
		return null;
	}

	private static String getPortName(int portNum)
	{
		return new StringBuffer(NAME_PREFIX).append(portNum).toString();
	}

	/**
	 * Example: "Port.12" gives 12.
	 */
	private static int getPortNumber(String portName)
	{
		return Integer.parseInt(portName.substring(NAME_PREFIX.length()));
	}

	public void setTty(String tty)
	{
		synchronized (mMutex) {
			mTty = tty;
		}
		// The key is per port, e.g. "louth.tty.3" for port 3, so initializeBean must have set
		// mPortNum first.
		setConfigProperty(new StringBuffer(PROPERTY_PREFIX_TTY).append(mPortNum).toString(), tty);
		Repository.getInstance().setProperty(TYPE, getPortName(mPortNum), "tty", tty);
	}

	public String getTty()
	{
		String tty;

		synchronized (mMutex) {
			tty = mTty;
		}
		return tty;
	}

	public void setDevice(String dev)
	{
		synchronized (mMutex) {
			mDev = dev;
		}
		setConfigProperty(new StringBuffer(PROPERTY_PREFIX_DEV).append(mPortNum).toString(), dev);
		Repository.getInstance().setProperty(TYPE, getPortName(mPortNum), "device", dev);
	}

	public String getDevice()
	{
		String dev;

		synchronized (mMutex) {
			dev = mDev;
		}
		return dev;
	}
}
