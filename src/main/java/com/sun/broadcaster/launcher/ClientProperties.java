package com.sun.broadcaster.launcher;

import com.sun.videobeans.Configurable;
import com.sun.videobeans.PropertyDescriptor;
import com.sun.videobeans.ValueDescriptor;
import com.sun.videobeans.ValueDescriptorType;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/*
 * Each property is stored as a packed string (see packStr) of two
 * strings: the value and the packed PropertyDescriptor.
 */

public class ClientProperties implements Configurable
{
	/**
	 * The filename is created by appending this to userHome
	 */
	private final String _userPropFileName;
	private final String _userHome;
	private File _userPropFile;

	/*
	 * This class implements the Configurable interface.
	 * Events are fired through a generic EventChannel
	 */
	private EventChannel _eventChan;
        
	private ResourceBundle _res;
        
	/**
	 * These markers are written into saved descriptors. Changing them makes flags in existing
	 * files read back as false or visible.
	 */
	private final String _trueStr = "TRUE";
	private final String _falseStr = "FALSE";
	private final String _visibleStr = "VISIBLE";
	private final String _invisibleStr = "INVISIBLE";
        
   /**
    * These are properties specified by the user of the
    * ClientProperties class; Client properties
    * are saved across sessions.
    */
 	private Properties _userProps;
   /*
    * When the _userProps are loaded from file, they are 
    * also placed into _originalUserProps. When saving,
    * only the entries of _userProps that differ from
    * _originalUserProps are written.
    */
	private Properties _originalUserProps;
	/*
	 * These are properties that are known "off the bat" when
	 * the application is started.
	 */
	private Properties _sysProps;

/*
 * The property descriptors, indexed by property name.
 * They are built from the packed property strings when first
 * asked for, or when a property is created.
 */
	private Hashtable _propertyDescriptors;
	
	/**
	 * Order matters: _res must be set before the file name, and the file name before the user
	 * stream is opened. The user file is read twice so the working and original Properties are
	 * separate objects. addRequiredProperties runs last because it reads both tables.
	 */
	public ClientProperties()
	{
                String theUserHome = 
                (String)System.getProperties().get("user.home");
                _userHome = theUserHome;
                dPrintln("System property user.home = " + theUserHome );
                dPrintln("In constructor for ClientProperties.");
 		_eventChan = 
 		new EventChannel("ClientProperties");
                Launcher.getLauncher( );
                _res = Launcher.getResourceBundle( );
		_propertyDescriptors = new Hashtable(30);
		_userPropFileName = _res.getString("PropertyFileName");
		_originalUserProps = loadPropertiesFromStream(
                getUserPropertyStream( ));
			_userProps = loadPropertiesFromStream(
			getUserPropertyStream( ));
		_sysProps = loadPropertiesFromStream(
		getSystemPropertyStream( ));
		addRequiredProperties( );
	}
	
/**
 * Turn a String[] into a single string.
 * The format is a little more complicated than maybe needed
 * if strings passed in are guaranteed never to contain
 * ">" or "<".
 * The format is:
 * "<number of strings><" then, for each string, "<length><<string>>",
 * then a closing ">". A null string is packed as "0<>".
 * Example: { null, "ab", "c<d" }
 * Result:
 * 3<0<>2<ab>3<c<d>>
 */
String packStr( String[] strings )
{
	// Unpacking uses the length prefix rather than searching for delimiters, so nested packed
	// strings may contain '<' and '>'. Example: {"TRUE"} packs to "1<4<TRUE>>". A null element
	// comes back as "", not null.
	String packedStrings = "" + new Integer(strings.length).toString( );
	packedStrings += "<";
	for (int i=0; i<strings.length; i++)
	{
		dParsePrintln("In packStr, packing substring: " + strings[i] );
		if (strings[i] == null)
		{
			packedStrings += "0<>";
		} else
		{
			packedStrings += "" + (new Integer(strings[i].length( )).toString( ));
			packedStrings += "<" + strings[i] + ">";
		}
	}
	packedStrings += ">";
	dParsePrintln("Packed str = " + packedStrings );
	return packedStrings;
}

/**
 * Reconstruct a String[], when the string is a String packed with the
 * packStr( String[] ) method.
 */
String[] unpackStr( String packedStr )
{
	String[] strArr = null; 
	try 
	{
		// A string without '<' gives an empty array. A null or malformed string is caught below
		// and yields null or a partly filled array.
		int idx = packedStr.indexOf( '<', 0 );
		if (idx == -1)
			return new String[0];
		
		int numStrings, idx2, len;
		numStrings = new Integer(packedStr.substring(0,idx));
		dParsePrintln("Unpacking " + numStrings + " strings:");
		strArr = new String[ numStrings ];
		idx++;
		
		for (int i=0; i<numStrings; i++)
		{
			idx2 = packedStr.indexOf('<', idx); 
			dParsePrint(i + ": Getting integer from subString: #" +
			packedStr.substring(idx,idx2) +
			"# idx = " + idx + "  idx2 = " + idx2 );
			// Read the length up to the next '<', take exactly len characters, then skip len+1 to
			// step over the closing '>'. The final outer '>' is never checked.
			len = new Integer(packedStr.substring(idx,idx2));
			idx = idx2 + 1;
			strArr[i] = packedStr.substring(idx,idx+len);
			dParsePrintln(i + ": Substr = #" + strArr[i] + "#" );
			idx += len + 1;
		}
	}		
	catch (Exception e)
	{
		e.printStackTrace( );
	}
	return strArr;
}

/**
 * Build the big string for property descriptors.
 */
String buildStringFromDescriptor(PropertyDescriptor desc )
{
	// The slot order must match the indices read in buildDescriptorFromPackedString.
	String[] strArr = new String[ 7 ];

	strArr[ 0 ] = desc.name;
	strArr[ 1 ] = desc.displayName;
	// A non-String default throws ClassCastException. A null default is stored as "0<>" and reads
	// back as "".
	strArr[ 2 ] = (String)desc.defaultValue;
	strArr[ 3 ] = _trueStr;
	if (desc.isEditableConstrain)
		strArr[ 3 ] = _trueStr;
	else
		strArr[ 3 ] = _falseStr;

	if (desc.isConstrained)
		strArr[ 4 ] = _trueStr;
	else
		strArr[ 4 ] = _falseStr;

	strArr[ 5 ] =
		buildStringFromValueDescriptor(desc.possibleValues);

	if (desc.isVisible)
		strArr[ 6 ] = _visibleStr;
	else
		strArr[ 6 ] = _invisibleStr;

	return packStr(strArr);
}

/**
 * Build the big string for an array Value descriptors.
 */
String buildStringFromValueDescriptor(ValueDescriptor[] valD)
{
	String bigStr =null;
	String[] strings = new String[valD.length];

	// Reusing str1 is fine because packStr builds a new String on each call.
	String[] str1 = new String[2];

	for (int i=0; i<valD.length; i++)
	{
		// This text must be accepted by ValueDescriptorType.from_string when the descriptor is
		// read back.
		str1[0] = valD[i].type.toString( );
		str1[1] = (String)valD[i].value;
		strings[i] = packStr(str1);
		dParsePrintln(i + ": " + str1[0] + ", " + str1[1] + ".  " );
	}
	bigStr = packStr(strings);
	dParsePrintln("buildVD...: " + bigStr );
	return bigStr;
}

/**
 * Build individual ValueDescriptors from valueDescriptorsString
 */
ValueDescriptor[] buildValueDescriptorsFromPackedString(
String valueDescriptorsString )
{
	String[] strings = unpackStr(valueDescriptorsString);
	ValueDescriptor[] vArr = new ValueDescriptor[ strings.length ];
	String[] str1;
	ValueDescriptorType valType;
	for (int i=0; i<strings.length; i++)
	{
		str1 = unpackStr( strings[i] ); 
		valType = ValueDescriptorType.from_string(str1[0]);
		vArr[i] = new ValueDescriptor( valType, str1[1] );
		dParsePrintln(i + ": " + str1[0] + ", " + str1[1] + ".  " );
	}
	dParsePrintln("buildVD...: " + valueDescriptorsString );
	return vArr;
}	

/*
 * Build a PropertyDescriptor from a packedString, which is in the
 * format in the same order as the PropertyDescriptor's fields.
 * Sixth value is the packed ValueDescriptors.
 */
PropertyDescriptor buildDescriptorFromPackedString(
   String propVal, String packedString )
{
	PropertyDescriptor desc = new PropertyDescriptor( );
	try {
		// The type is always String, whatever was stored.
		desc.type = Class.forName("java.lang.String");
	}
	catch (Exception e) {
		e.printStackTrace( );
	}
	dParsePrintln("Packed string = " + packedString );
	String[] strings = unpackStr(packedString); 
	
	desc.name = strings[0];
	desc.displayName = strings[1];
	desc.defaultValue = strings[2];
	// Any text other than "TRUE" reads as false. Below, anything other than "INVISIBLE" reads as
	// visible.
	desc.isEditableConstrain =
	((strings[3].equals(_trueStr)) ? true : false);
	desc.isConstrained =
	((strings[4].equals(_trueStr)) ? true : false);

	desc.possibleValues = buildValueDescriptorsFromPackedString(
	strings[5]);

	if ((strings[6].equals(_invisibleStr)))
		desc.isVisible = false;
	else
		desc.isVisible = true;
	return desc;
}


/*
 * Build the default descriptor from the current value
 */
PropertyDescriptor buildDescriptorWithDefaults(
   String propertyName, String currVal )
{
	PropertyDescriptor desc = new PropertyDescriptor( );
	try {
		desc.type = Class.forName("java.lang.String");
	}
	catch (Exception e) {
		e.printStackTrace( );
	}
	desc.name = propertyName;
	desc.displayName = propertyName;
	dPrintln("Building DEFAULT Property Descriptor for ROOT prop: " +
	desc.name );
	desc.defaultValue = currVal;
	desc.isEditableConstrain = true;
	desc.isVisible = true;
	desc.isConstrained = false;


	// One possible value, of type "AsItIs", holding the current value.
	desc.possibleValues = new ValueDescriptor[1];
	ValueDescriptorType valType = 
		ValueDescriptorType.from_string("AsItIs");
	ValueDescriptor vDesc = new ValueDescriptor(valType,currVal);
	desc.possibleValues[0] = vDesc;
	return desc;
}

/**
 * Given an InputStream, construct a properties object from it.
 * If the stream is null, just return a new instance of Properties.
 */
Properties loadPropertiesFromStream( InputStream is )
{
	// The stream must hold a Java-serialized Properties object, not the text properties format.
	// Any read failure yields an empty Properties.
	Properties properties = null;
	if (is != null)
	{
		try 
		{
			properties = 
			(Properties)
			new ObjectInputStream(is).readObject( );
			
		} catch(Exception e) { e.printStackTrace( ); }
		try { is.close( ); } catch(Exception e) { e.printStackTrace( ); }
	}
	if (properties == null)
	{
		properties = new Properties( );
	}
	return properties;
}

/**
 * Get the property stream for the System Property file,
 * looked up as the resource /etc/ plus the property file name.
 * @return   file Input stream, or null if not available
 */
InputStream getSystemPropertyStream( )
{
	dPrintln("System Property file name = " + 
	_res.getString("PropertyFileName"));
	// Looked up on the class path under /etc/, using the same name as the user file.
	URL theurl = getClass()
	.getResource("/etc/" + _res.getString("PropertyFileName"));
	if (theurl == null)
	{
		dPrintln("System Property file is NULL!");
		return null;
	}
	dPrintln("System Property file found: " +
	theurl.toString());
	InputStream inStream = null;
	try {
	inStream = theurl.openStream();
	}

	catch (Exception e)
	{
		e.printStackTrace();
		JOptionPane.showMessageDialog(
		Launcher.getLauncher( ),
		_res.getString("CantReadSystemPropertyFile"),
		_res.getString("ReadFailedTitle"),
		JOptionPane.ERROR_MESSAGE );
	}

	return inStream;
}

/**
 * Get the property stream for user property file.
 * @return   file Input stream
 */
InputStream getUserPropertyStream( )
{
	FileInputStream inStream = null;
        String fullName =  _userHome + "/" +
            _userPropFileName;
	// Sets _userPropFile as a side effect. canWriteToUserFile and save depend on it having run.
	_userPropFile = new File(fullName);
	dPrintln( "User Property file: " + fullName );
	// A missing file is silent and gives empty properties. An unreadable one shows a dialog first.
	if ( !_userPropFile.exists() )
	{
		dPrintln( "User Property file does NOT exist!!!" );
		return inStream;
	}
	if (!_userPropFile.canRead())
	{
		JOptionPane.showMessageDialog(
		Launcher.getLauncher( ),
		_res.getString("CantReadUserPropertyFile"),
		_res.getString("ReadFailedTitle"),
		JOptionPane.ERROR_MESSAGE );
		return inStream;
	}
	try {
	inStream =
	new FileInputStream(_userPropFile);
	}
	catch (Exception e)
	{
		e.printStackTrace( );
	}
	return inStream;
}

/**
 * Insure that thing like "Server" are added.
 */
protected void addRequiredProperties( )
{
	try 
	{
		String serverPropName = _res.getString("SERVER_PROPERTY_NAME");
		
		String serverName =null;
		// if there is a command line property setting this, use it
		if ( (serverName = Launcher.getCommandLineServerName()) == null)
		{ 
			// if there is no server specified, set it to the local host name
			if (getProperty(serverPropName) == null)
			{
				// If getLocalHost fails, the catch below also skips the launch-file and
				// property-file entries.
				setProperty(serverPropName, InetAddress.getLocalHost().getHostName());		
			}
		}
		
		else 
		{
			String currentServerPropertyString = (String) getProperty(serverPropName);
			// A server named on the command line overrides the stored value and is saved at once.
			if ( currentServerPropertyString == null || !currentServerPropertyString.equals(serverName))
			{
				setProperty(serverPropName, serverName);
			}
		}

		
		String launchFilePropertyName =
		_res.getString("LAUNCHFILE_PROPERTY_NAME");
		if (getProperty(launchFilePropertyName) == null)
		{
			createInvisibleProperty(launchFilePropertyName,
			_userHome + "/" +
			_res.getString("LAUNCHFILE_NAME"));
		}
		// Things should work fine without this,
		// but if it is missing for some reason,
		// restock when possible.
		String userPropertyPropertyName =
		_res.getString("PropertyFile_PropertyName");
		if (getProperty(userPropertyPropertyName) == null)
		{
			createProperty(userPropertyPropertyName,
			_userHome + "/" +
			_res.getString("PropertyFileName"),
			false, false );
		}		     
		
	}
	catch (Exception e) { e.printStackTrace( ); }
}
/**
 * Check to see if program can write to user file.
 * If a file needs to be created, it will be.
 * @return   true if a possible write attempt (does not guarantee safety).
 */
boolean canWriteToUserFile( )
{
	boolean cantWrite = false;
	if ( !_userPropFile.exists())
	{
		dPrintln("ClientProperties file does not exist, creating:\n\t\t"
		+ _userPropFile.getAbsolutePath() );
		try 
		{
			dPrintln("ClientProperties file does not exist, creating:\n\t\t"
			+ _userPropFile.getAbsolutePath() );
			// The new file holds only a newline. That is not a serialized Properties, so loading
			// it prints a stack trace and gives empty Properties.
			OutputStream os = new FileOutputStream(_userPropFile);
			os.write('\n');
			os.flush( );
			os.close( );

		}
		catch (Exception e)
		{
			dPrintln("ClientProperties: Could not create new file.");
			cantWrite = true;
		}
	}
		if ( cantWrite || 
		! _userPropFile.canWrite( ) )
		{
			JOptionPane.showMessageDialog(
			Launcher.getLauncher( ),
			_res.getString("CantWritePropertyFile"),
			_res.getString("WriteFailedTitle"),
			JOptionPane.ERROR_MESSAGE );
			return false;
		}
		return true;
}

/**
 * Save the properties to the user file.
 * Only the user properties that changed since they were
 * loaded or last saved are merged into the file's contents.
 */
protected void save( )
{
	boolean write = false;
	// The file is re-read so entries written since loading are kept. Only changed entries
	// overwrite them.
	Hashtable props = loadPropertiesFromStream( getUserPropertyStream( ) );
		dPrintln("Todo: (lockfile)");
		if ( ! canWriteToUserFile( ) )
			return;
	Enumeration e = _userProps.keys( ); 
	String name, theNewVal, origVal;
	while (e.hasMoreElements())
	{
		name = (String)e.nextElement( );
		theNewVal = (String)_userProps.get(name);
		origVal = (String)_originalUserProps.get(name);
		// A value set back to its loaded value is skipped, so whatever the file holds stays.
		// Removed properties are never removed from the file.
		if (theNewVal == null || theNewVal.equals(origVal))
		{			
			continue;
		}
		write = true;
		props.put(name, theNewVal);
		/*
		 * In case there are more saves w/o
		 * a loadProperties, need to make the
		 * latter lists work.
		 */
		_originalUserProps.put(name, theNewVal);
	}
	// Nothing changed, so the file is left untouched.
	if (!write) return;
		try {
	// The whole file is rewritten with the merged table.
	OutputStream outStream =
		new FileOutputStream(_userPropFile);
	ObjectOutputStream objStream =
		new ObjectOutputStream(outStream);
	objStream.writeObject(props);
	objStream.flush( );
	objStream.close( );
	outStream.flush( );
	outStream.close( );
		}

		catch (Exception e1)
		{
			e1.printStackTrace();
			JOptionPane.showMessageDialog(
			Launcher.getLauncher( ),
			_res.getString("CantWritePropertyFile"),
			_res.getString("WriteFailedTitle"),
			JOptionPane.ERROR_MESSAGE );
		}
}

protected void firePropertyChange(String property,
String oldVal, String newVal)
{
	PropertyChangeEvent propertyChangeEvent =
	new PropertyChangeEvent(
	this, property, oldVal, newVal);

	_eventChan.postEvent(propertyChangeEvent);
}

/*
 * Creates a new property and saves it immediately.
 * Throws PropertyExistsException if the property already exists.
 */
public void createProperty(String property,
       Object value, boolean isVisibleProperty,
       boolean isEditable )
		throws RemoteException, PropertyExistsException
{
	// Checks both user and system properties, so a system property of the same name also blocks
	// creation.
	if ( getProperty(property) != null )
		throw new
		PropertyExistsException(
		"Property already exists: " + property );
	createProperty(property, value,
	isVisibleProperty, isEditable, true );
}

/**
 * There is no existence check here: an existing user entry is replaced, and no change event fires.
 */
protected void createProperty(String property,
       Object value, boolean isVisible,
       boolean isEditable, boolean doSave )
		throws RemoteException 
{
	// The value must be a String.
	String valStr = (String)value;
dPrintln("In ClientProperties.setProperty: new property created.");
	String[] strings = new String[2];
	strings[0] = valStr;
	/*
	 * Since this is not being
	 * given a PropertyDescriptor,
	 * create a default one.
	 */
	PropertyDescriptor pDesc = 
		buildDescriptorWithDefaults(property, valStr);
	pDesc.isVisible = isVisible;
	if (!isEditable)
	{
		// A non-editable property has no default, so its packed default reads back as "".
		pDesc.isEditableConstrain = false;
		pDesc.isConstrained = true;
		pDesc.defaultValue = null;
	}
	strings [1] = buildStringFromDescriptor(pDesc);
	_propertyDescriptors.put(property, pDesc);

	valStr = packStr(strings);
	_userProps.put(property, valStr);
	if (doSave)
		save( );
}

public void addPropertyChangeListener(ApplicationListener appl)
{
	_eventChan.registerConsumer(appl);
}

public void removePropertyChangeListener(ApplicationListener appl)
{
	_eventChan.unregisterConsumer(appl);
}

/**
 * The actual PropertyDescriptor for the
 * Property instance.
 */
public PropertyDescriptor getPropertyDescriptor(String propertyName)
   throws RemoteException 
{
	// The cache is filled lazily from the packed string. A name with no stored value ends in a
	// NullPointerException, because unpackStr returns null.
	PropertyDescriptor pDesc =
	(PropertyDescriptor) _propertyDescriptors.get(propertyName);
	if (pDesc == null)
	{
		/*
		 * A PropertyDescriptor may not have been attached to the object.
		 */
		String pDescString =
		unpackStr(getRawPropertyString(propertyName))[1];
		pDesc = buildDescriptorFromPackedString(
				propertyName, pDescString);
		_propertyDescriptors.put(propertyName, pDesc);
	}
		return pDesc;
}
       
/**
 * This is for non-public uses because it avoids listeners.
 */
protected void setPropertyDescriptor(String propertyName,
PropertyDescriptor pDesc)
   throws RemoteException
{
	// For a system-only property this writes a user entry, which from then on shadows the system
	// one. No event is fired.
	String valStr[] =
	    unpackStr(getRawPropertyString(propertyName));
	_propertyDescriptors.put(propertyName, pDesc);
	valStr[1] = buildStringFromDescriptor(pDesc);
	_userProps.put(propertyName, packStr(valStr));
	save( );
}

/**
 * Find all the PropertyDescriptors. 
 * This implementation is a little paranoid, making sure that
 * each propertyDescriptor has a corresponding property, and that the
 * returned PropertyDescriptors are unique.
 */
public PropertyDescriptor[] getPropertyDescriptors()
   throws RemoteException 
   {
   	// first, assure that all descriptors exist for properties.
   	int numberOfProperties = 0;
   	String propertyName;
	PropertyDescriptor[] pdCollection;
   	// Counts each name once: all system keys, then user keys not among them. Every counted name
   	// gets a cached descriptor.
   	Enumeration test = _sysProps.keys( );
   	for (;test.hasMoreElements();)
   	{
   		propertyName = (String)test.nextElement();
   		getPropertyDescriptor(propertyName);
   		numberOfProperties++;
   	}
   	test = _userProps.keys( );
   	for (;test.hasMoreElements();)
   	{
   		propertyName = (String)test.nextElement();
   		// only count keys not already counted from _sysProps
   		if (_sysProps.get(propertyName) == null)
   		{
   			getPropertyDescriptor(propertyName);
   			numberOfProperties++;
   		}
   	}

	dPrintln("getPropertyDescriptors: found " + numberOfProperties +
	" unique keys.");
   	test = _propertyDescriptors.elements( );
   	pdCollection = new PropertyDescriptor[numberOfProperties];
	int i=0;
   	// Takes the first numberOfProperties cached descriptors, in Hashtable order, not property
   	// order.
   	while (i < numberOfProperties)
   	{
   		pdCollection[i] =
   		(PropertyDescriptor) test.nextElement( );
   		i++;
   	}
   	if (test.hasMoreElements()) // should be impossible, can be annoying!
   		(new Exception("More propertyDescriptors exist.")).printStackTrace( );
      return pdCollection;
   }

/**
 * Get the property, i.e., value, for property;
 * null if there is no such property.
 * This is the formal mechanism for accessing the property.
 */
public Object getProperty(String property) 
   throws RemoteException 
{
   	String rawProp = getRawPropertyString(property);
	if (rawProp == null)
		return null;
	else {
	String strings[] = unpackStr(rawProp);
	// A value stored as null comes back as "".
	return strings[0];
	}
}
protected String getRawPropertyString(String prop)
{
	String theProp = null;

	// A user entry shadows a system entry with the same name.
	if ((theProp = _userProps.getProperty(prop)) == null)
		theProp = _sysProps.getProperty(prop);

	return theProp;
}
	
/**
 * Creates a new invisible, editable property.
 * As it is a newly created property, it is immediately
 * stored to disk.
 */
public void createInvisibleProperty(String propertyName, Object value)
   throws RemoteException
{
   	createProperty(propertyName, value, false, true, true);
}

/**
 * Creates a new visible, non-editable property.
 * It is saved immediately.
 */
public void createNonEditableProperty(String propertyName, Object value)
   throws RemoteException
{
   	createProperty(propertyName, value, true, false, true);
}

/**
 * Sets the property. To set default to something different, use
 * setPropertyDefault. Save happens immediately.
 */
public void setProperty(String property, Object newVal)
              throws RemoteException 
{
    {
      	// User and system entries are checked. A system-only property gets a user entry that
      	// keeps its system descriptor.
      	String propVal = getRawPropertyString(property);
	String newStrVal = (String)newVal;
      	if (propVal == null)
      	{		
      		// doSave is false because the single save below covers both branches.
      		createProperty(property, newVal, true, true, false);
      	}
      	else 
      	{
		String arrProps[] = unpackStr(propVal);
		arrProps[0] = newStrVal;
		String newPropVal = packStr(arrProps);
		_userProps.put(property, newPropVal);
		dPrintln("In setProperty values: " + newStrVal + "  " + newPropVal );
		// Listeners are notified before the save.
		firePropertyChange(property, unpackStr(propVal)[0], newStrVal);
	}
	save( );
    }
}

/**
 * Set the default value.
 *
 * For now, to allow exact policies to emerge, the entire
 * PropertyDescriptor should be validated. Remember that the
 * PropertyDescriptors value for Type and DefaultVal, needs to
 * have the same class.
 */
public void setPropertyDefault(String property, Object newDefault)
   throws RemoteException
{
	// Descriptor changes go through setPropertyDescriptor so they are cached, packed and saved
	// together.
	PropertyDescriptor pDesc = getPropertyDescriptor(property);
	pDesc.defaultValue = (String)newDefault;
	setPropertyDescriptor(property, pDesc);
}

/**
 * Set the possible values.
 * For now, to allow exact policies to emerge, the entire
 * PropertyDescriptor should be validated. Remember that the
 * PropertyDescriptors value for Type and DefaultVal, needs to
 * have the same class.
 */
public void setPropertyPossibleValues(String property, ValueDescriptor[] newV)
   throws RemoteException
{
	PropertyDescriptor pDesc = getPropertyDescriptor(property);
	pDesc.possibleValues = newV;
	setPropertyDescriptor(property, pDesc);
} 
  
/**
 * For now, to allow exact policies to emerge, the entire
 * PropertyDescriptor should be validated. Remember that the
 * PropertyDescriptors value for Type and DefaultVal, needs to
 * have the same class.
 */
public void setConstrainedFlag(String property, boolean isConstr )
   throws RemoteException
{
	PropertyDescriptor pDesc = getPropertyDescriptor(property);
	pDesc.isConstrained = isConstr;
	setPropertyDescriptor(property, pDesc);
}
  
   /**
    * The parse-trace helpers discard their argument, so they print nothing whatever
    * Launcher.DEBUG_ON is. Their message strings are still built.
    */
   private static void dParsePrintln(String str)
   {
   }
   private static void dParsePrint(String str)
   {
   }
   private static void dPrintln(String str)
   {
   	if (Launcher.DEBUG_ON)
   		System.out.println(str);
   }
   private static void dPrint(String str)
   {
   	if (Launcher.DEBUG_ON)
		System.out.print(str);
   }
}
