/*
 * Abstract RMI-exported factory for one video bean type and name: it registers itself in the "vbm"
 * naming context, under an alias too when one applies, and builds bean instances from a class by
 * reflection. Subclasses fill the event and property descriptors through setDescriptors, which the
 * constructor calls before initializeFactory supplies type, name and class. Property values,
 * defaults, possible values and flags live in the Repository singleton, keyed by bean type and
 * name. setProperty also pushes each non-null value into the daemon bean by calling its matching
 * setter reflectively. Most descriptor, alias and property methods synchronize on the factory
 * instance.
 */
package com.sun.videobeans;

import com.sun.videobeans.beans.VideoBean;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.directory.NamingException;
import com.sun.videobeans.event.Channel;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContext;
import com.sun.videobeans.util.Stringfy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class VideoBeanFactoryImpl 
							extends UnicastRemoteObject
							implements VideoBeanFactory {
	

	public static String ALIAS_NAME = "Alias";
	/**
	 * Property name that getProperty and setProperty route to the alias field and setAliasName
	 * instead of the Repository.
	 */
	public static String ALIAS_PROP_NAME = "alias";

	/**
	 * These three stay null until initializeFactory runs, so getURL, newVideoBean and every
	 * Repository-backed method must come after it.
	 */
	protected String mBeanType = null;
	protected String mBeanTypeName = null;
	protected String mBeanName = null;

	/**
	 * Equals mBeanName when the Repository holds no alias, and in that case it is not registered
	 * under "Alias".
	 */
	protected String mBeanAliasName = null;

	/**
	 * Descriptors keyed by name; a name repeated in the array keeps only its last descriptor.
	 */
	private Hashtable mProperties = new Hashtable();
	private Vector mEvents = new Vector();

	/**
	 * Instantiated by newVideoBean through Class.newInstance, so it needs an accessible
	 * no-argument constructor.
	 */
	private Class mBeanClass = null;

	
 	/**
 	 * super() exports this object over RMI; setDescriptors then runs before any subclass field
 	 * initializer or constructor body, so an override cannot rely on subclass fields.
 	 */
 	public VideoBeanFactoryImpl() throws RemoteException {
 		super();
		setDescriptors(); 
 	}

	/**
	 * The bean is registered under its type and name before the alias lookup. If registration
	 * throws, the fields are already set but no alias is resolved. With a stored alias "Main", the
	 * factory is registered a second time under "Alias"/"Main".
	 */
	public void initializeFactory(String type, String typeName, String name, Class theClass) 
										throws NamingException {
		mBeanType = type;
		mBeanTypeName = typeName;
		mBeanName = name;
		mBeanClass = theClass;

		DebugLog.log(5, "Registering " + mBeanType + "/" + mBeanName + 
									" for " + mBeanClass + " class ");

		Naming.registerObject("vbm", mBeanType, mBeanName, this);
		//test if alias exists
		String alias = Repository.getInstance().getAlias(mBeanType, mBeanName);
		if (alias == null) {
			mBeanAliasName = mBeanName;
		}
		else {
			mBeanAliasName = alias;
			//register alias
			DebugLog.log(5, "Registering " + mBeanType + "/" + mBeanName + 
										" as " + mBeanAliasName);
			Naming.registerObject("vbm", "Alias", mBeanAliasName, this);
		}
	}

	/**
	 * Creates a bean of mBeanClass and names it after this factory.
	 */
	protected final VideoBean newVideoBean() throws InstantiationException {
		try {
			VideoBean aVideoBean = (VideoBean)mBeanClass.newInstance();
			aVideoBean.initializeBean(mBeanName);
			return aVideoBean;
		}
		catch (InstantiationException e) {
			// Rethrown as is so the original exception and message reach the caller.
			throw e;
		}
		catch (Exception e) {
			// Any other failure, such as a class that is not a VideoBean or a failing
			// initializeBean, becomes an InstantiationException carrying only its message.
			throw new InstantiationException(e.getLocalizedMessage());
		}
	}

	/**
	 * Replaces the whole event list; a null array leaves it empty.
	 */
	protected synchronized void setEventDescriptor(EventDescriptor[] aDescriptorArray) {
		DebugLog.log(3, "Descriptor length = " + (aDescriptorArray == null ? 0 : aDescriptorArray.length));
		mEvents.removeAllElements();
		if (aDescriptorArray == null) {
			return;
		}
		for (int inx = 0; inx < aDescriptorArray.length; inx++) {
			mEvents.addElement(aDescriptorArray[inx]);
		}
	}

	/**
	 * Replaces every property descriptor. The array's objects are stored directly, so
	 * getPropertyDescriptors later writes Repository values into these same objects.
	 */
	protected synchronized void setPropertyDescriptor(PropertyDescriptor[] aDescriptorArray) {
		DebugLog.log(3, "Descriptor length = " + (aDescriptorArray == null ? 0 : aDescriptorArray.length));
		mProperties.clear();
		if (aDescriptorArray == null) {
			return;
		}
		for (int inx = 0; inx < aDescriptorArray.length; inx++) {
			mProperties.put(aDescriptorArray[inx].name, aDescriptorArray[inx]);
		}
	}


	protected abstract void setDescriptors();

	public abstract void initializeDaemon(String daemonMotherTongue) throws Exception;
	/**
	 * setProperty skips daemon propagation when this returns null.
	 */
	public abstract VideoBean getDaemonInstance();
	public abstract Class getVideoBeanClass();

	//
	// VideoBeanFactory interface implementation
	//
	public String getURL() throws RemoteException, VideoBeanException {
		//construct url
		VbmImpl vbm = VbmImpl.getInstance();

		// Built from the manager's host and port with the bean's type and real name, never the
		// alias.
		VbmURL url = new VbmURL(vbm.hostName(), vbm.port(), mBeanType, mBeanName);
		return url.getURL();
	}

	public String getType() throws RemoteException, VideoBeanException {
		return mBeanType;
	}

	public String getTypeName() throws RemoteException, VideoBeanException {
		return mBeanTypeName;
	}

	public String getVideoBeanName() throws RemoteException, VideoBeanException {
		return mBeanName;
	}


	//
	// Alias management
	//
	public synchronized void setAliasName(String anAlias) 
										throws RemoteException, VideoBeanException {
		try {
			Naming.unregisterObject("vbm", "Alias", mBeanAliasName);
		}
		catch (NamingException e) {
			// Only logged, because an unaliased factory never registered under "Alias"; this lets
			// the first alias be set.
			DebugLog.log(3, "Alias " + mBeanAliasName + " not registered");
		}
		mBeanAliasName = anAlias;
		Repository.getInstance().setAlias(mBeanType, mBeanName, mBeanAliasName);
		Naming.registerObject("vbm", "Alias", mBeanAliasName, this);
	}

	public synchronized String getAliasName() throws RemoteException, VideoBeanException {
		return mBeanAliasName;
	}


	/**
	 * VideoBeanException and RemoteException pass through unchanged; any other exception from
	 * closeBean is wrapped in a RemoteException that keeps it as cause.
	 */
	public void closeBean(VideoBean aBeanInstance) throws RemoteException, VideoBeanException {
		try {
			aBeanInstance.closeBean();
		}
		catch (VideoBeanException e) {
			throw e;
		}
		catch (RemoteException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RemoteException(e.getLocalizedMessage(), e);
		}
	}

	public Credential createCredential(GranteeContext aContext) 
										throws RemoteException, VideoBeanException  {
		return VbmImpl.getInstance().createCredential(aContext);
	}

	public Channel getEventChannel(String userId, String beanName, int events) 
											throws RemoteException, VideoBeanException {
		// The manager takes the bean name before the user id, the reverse of this method's
		// parameters.
		return VbmImpl.getInstance().getEventChannel(beanName, userId, events);
	}

	public void closeEventChannel(String beanName, String eventChannelName)
												throws RemoteException, VideoBeanException {
		// Channel name goes first here, again reversed from this method's parameters.
		VbmImpl.getInstance().closeEventChannel(eventChannelName, beanName);
	}

	public Vbm getVideoBeanManager() throws RemoteException, VideoBeanException {
		return VbmImpl.getInstance();
	}


	//
	// Event descriptors management
	//
	public synchronized EventDescriptor[] getEventDescriptors() 
												throws RemoteException, VideoBeanException {
		// Copies the list under the lock, so resizing the returned array does not touch mEvents;
		// the descriptor objects are shared.
		EventDescriptor[] result = new EventDescriptor[mEvents.size()];
		mEvents.copyInto(result);
		return result;
	}


	//
	// Property descriptors management
	//
	public synchronized PropertyDescriptor[] getPropertyDescriptors() 
												throws RemoteException, VideoBeanException {
		int inx = 0;

		// Entries are the stored descriptors themselves, so each default and flag written below
		// persists in mProperties.
		PropertyDescriptor[] result = new PropertyDescriptor[mProperties.size()];

		Repository repository = Repository.getInstance();

		for (Enumeration e = mProperties.elements(); e.hasMoreElements(); ) {
			result[inx] = (PropertyDescriptor)e.nextElement();
			result[inx].defaultValue = repository.getPropertyDefault(mBeanType, mBeanName, 
																	 result[inx].name);
			// Only descriptors flagged as editable-constraint get the constraint lookups. The
			// first lookup overwrites that flag on the stored descriptor.
			if (result[inx].isEditableConstrain) {
				result[inx].isEditableConstrain = repository.getPropertyEditableConstrainFlag(mBeanType,
																							  mBeanName,
																		  	  	   	 			  result[inx].name);
				result[inx].possibleValues = repository.getPropertyPossibleValues(mBeanType,
																				  mBeanName,
																	  	   	 		  result[inx].name);
				result[inx].isConstrained = repository.getPropertyConstrainedFlag(mBeanType,
																				  mBeanName,
																				  result[inx].name);
			}
			inx++;
		}

		//sort result
		for (int i = 0; i < result.length - 1; i++) {
			for (int j = i + 1; j < result.length; j++) {
				if (result[i].name.compareTo(result[j].name) > 0) {
					PropertyDescriptor aDescriptor = result[j];
					result[j] = result[i];
					result[i] = aDescriptor;
				}
			}
		}
	
		return result;
	}

	public synchronized Object getProperty(String propertyName) throws RemoteException, VideoBeanException {
		// A null propertyName throws NullPointerException here.
		if (propertyName.equals(ALIAS_PROP_NAME)) {
			return getAliasName();
		}
		return Repository.getInstance().getProperty(mBeanType, mBeanName, propertyName);
	}

	public synchronized void setProperty(String propertyName, Object aValue) 
										throws RemoteException, VideoBeanException {
		if (propertyName.equals(ALIAS_PROP_NAME)) {
			// A non-String value for "alias" throws ClassCastException.
			setAliasName((String)aValue);
			return;
		}

		//should propagate to the daemon
		VideoBean daemon = getDaemonInstance();
		// A null value skips the daemon and removes the stored value. A daemon without the
		// matching setter makes propagateProperty throw, so nothing is stored.
		if ((daemon != null) && (aValue != null)) {
			propagateProperty(daemon, propertyName, aValue);
		}

		Repository repository = Repository.getInstance();
		if (aValue == null) {
			repository.removeProperty(mBeanType, mBeanName, propertyName);
		}
		else {
			checkPropertyType(propertyName, aValue); //raises VideoBeanException
			repository.setProperty(mBeanType, mBeanName, propertyName, aValue);
		}
	}

	private void propagateProperty(VideoBean daemonObject, String propertyName, Object aValue) 
									throws IllegalPropertyTypeException, NoSuchPropertyException {
		DebugLog.log(3, "in propagateProperty(" + daemonObject + ", " + propertyName
									+ ", " + aValue);

		// Rejected before substring(0, 1) could fail on an empty name.
		if ((propertyName == null) || (propertyName.length() <= 0)) {
			throw new NoSuchPropertyException();
		}

		//build function name
		String propertyFunctionName = "set" +
									  propertyName.substring(0, 1).toUpperCase() +
									  propertyName.substring(1);
		// For "brightness" the setter looked up is "setBrightness".
		DebugLog.log(5, "in propagateProperty: function name = " + propertyFunctionName);

		// Only methods declared by the daemon's own class are searched, not inherited ones. The
		// first method with that name wins, whatever its signature.
		Method[] daemonFunctions = daemonObject.getClass().getDeclaredMethods();
		for (int inx = 0; inx < daemonFunctions.length; inx++) {
			DebugLog.log(5, "in propagateProperty: method name = " +
										daemonFunctions[inx].getName());
			if (propertyFunctionName.compareTo(daemonFunctions[inx].getName()) == 0) {
				//should invoke the function
				invokeFunction(daemonObject, daemonFunctions[inx], aValue);
				return;
			}
		}
		//did not find the property
		throw new NoSuchPropertyException();
	}

	private void invokeFunction(VideoBean daemonObject, Method propertyFunction, Object aValue)
									throws IllegalPropertyTypeException, NoSuchPropertyException {
		DebugLog.log(3, "in invokeFunction(" + daemonObject + ", " + 
									propertyFunction + ", " + aValue);

		Class[] parameters = propertyFunction.getParameterTypes();
		//should check that the method takes one and only one parameter
		if (parameters.length != 1) {
			throw new NoSuchPropertyException();
		}

		// The value arrives boxed, so a primitive parameter is compared through its wrapper. An
		// int parameter accepts an Integer value but not a Long. The comparison needs the exact
		// class, not a subclass.
		Class aEquivalentClass = getEquivalentClass(parameters[0]);
		//should check that the parameter type matches the aValue type
		if (aEquivalentClass != aValue.getClass()) {
			throw new IllegalPropertyTypeException();
		}

		//invokes the function
		try {
			Object[] args = {aValue};
			propertyFunction.invoke(daemonObject, args);
		}
		catch (InvocationTargetException e) {
			// Exceptions thrown by the setter and access failures, such as a private setter, are
			// reported as IllegalPropertyTypeException.
			DebugLog.log(1, e, "in invokeFunction");
			throw new IllegalPropertyTypeException();
		}
		catch (IllegalAccessException e) {
			DebugLog.log(1, e, "in invokeFunction");
			throw new IllegalPropertyTypeException();
		}
		catch (Exception e) {
			DebugLog.log(1, e, "in invokeFunction");
			// Any other failure, such as IllegalArgumentException from invoke, is reported as a
			// missing property.
			throw new NoSuchPropertyException();
		}
	}

	/**
	 * Wrapper classes cached in static fields shared by all factories; each is loaded by name on
	 * first use.
	 */
	private static Class booleanClass = null;
	private static Class characterClass = null;
	private static Class byteClass = null;
	private static Class shortClass = null;
	private static Class integerClass = null;
	private static Class longClass = null;
	private static Class floatClass = null;
	private static Class doubleClass = null;
	private static Class voidClass = null;
	private static Class objectClass = null;

	/**
	 * Maps each of the nine primitive classes to its wrapper and returns non-primitive classes
	 * unchanged.
	 */
	private Class getEquivalentClass(Class aClass) {
		if (!aClass.isPrimitive()) {
			return aClass;
		}

		if (aClass.equals(boolean.class)) {
			if (booleanClass != null) {
				return booleanClass;
			}
			else {
				booleanClass = loadClass("java.lang.Boolean");
				return booleanClass;
			}
		}
		else if (aClass.equals(char.class)) {
			if (characterClass != null) {
				return characterClass;
			}
			else {
				characterClass = loadClass("java.lang.Character");
				return characterClass;
			}
		}
		else if (aClass.equals(byte.class)) {
			if (byteClass != null) {
				return byteClass;
			}
			else {
				byteClass = loadClass("java.lang.Byte");
				return byteClass;
			}
		}
		else if (aClass.equals(short.class)) {
			if (shortClass != null) {
				return shortClass;
			}
			else {
				shortClass = loadClass("java.lang.Short");
				return shortClass;
			}
		}
		else if (aClass.equals(int.class)) {
			if (integerClass != null) {
				return integerClass;
			}
			else {
				integerClass = loadClass("java.lang.Integer");
				return integerClass;
			}
		}
		else if (aClass.equals(long.class)) {
			if (longClass != null) {
				return longClass;
			}
			else {
				longClass = loadClass("java.lang.Long");
				return longClass;
			}
		}
		else if (aClass.equals(float.class)) {
			if (floatClass != null) {
				return floatClass;
			}
			else {
				floatClass = loadClass("java.lang.Float");
				return floatClass;
			}
		}
		else if (aClass.equals(double.class)) {
			if (doubleClass != null) {
				return doubleClass;
			}
			else {
				doubleClass = loadClass("java.lang.Double");
				return doubleClass;
			}
		}
		else if (aClass.equals(void.class)) {
			if (voidClass != null) {
				return voidClass;
			}
			else {
				voidClass = loadClass("java.lang.Void");
				return voidClass;
			}
		}

		// should never reach that point
		if (objectClass != null) {
			return objectClass;
		}
		else {
			objectClass = loadClass("java.lang.Object");
			return objectClass;
		}
	}

	public void setPropertyDefault(String propertyName, Object defaultValue) throws RemoteException {
		Repository repository = Repository.getInstance();
		// Null removes the default; otherwise the value must pass the descriptor's type check
		// before it is stored.
		if (defaultValue == null) {
			repository.removePropertyDefault(mBeanType, mBeanName, propertyName);
		}
		else {
			checkPropertyType(propertyName, defaultValue); //raises VideoBeanException
			repository.setPropertyDefault(mBeanType, mBeanName, propertyName, defaultValue);
		}

	}

	public void setPropertyPossibleValues(String propertyName, ValueDescriptor[] possibleValues) 
										throws RemoteException {
		Repository repository = Repository.getInstance();
		if (possibleValues == null) {
			repository.removePropertyPossibleValues(mBeanType, mBeanName, propertyName);
		}
		else {
			//check type of property
			for (int inx = 0; inx < possibleValues.length; inx++) {
				//raises VideoBeanException on problem
				checkPropertyType(propertyName, possibleValues[inx].value); 
			}
			repository.setPropertyPossibleValues(mBeanType, mBeanName, propertyName, possibleValues);
		}
	}


	public void setConstrainedFlag(String propertyName, boolean flag) throws RemoteException {
		// Stored without checking that the property has a descriptor.
		Repository.getInstance().setPropertyConstrainedFlag(mBeanType, mBeanName, propertyName, flag);
	}


	private void checkPropertyType(String propertyName, Object aValue) 
														throws NoSuchPropertyException, 
															   IllegalPropertyTypeException {
		//retrieve genuine property
		PropertyDescriptor property = (PropertyDescriptor)mProperties.get(propertyName);
		//property not supported
		if (property == null) {
			throw new NoSuchPropertyException();
		}

		//aValue null
		if (aValue == null) {
			throw new IllegalPropertyTypeException();
		}

		//check type, of the value itself where it comes in a Stringfy, as the factories give
		//their choices
		if (aValue instanceof Stringfy) {
			// A Stringfy is checked by the value it wraps, so a Stringfy holding an Integer passes
			// for an Integer property.
			aValue = ((Stringfy) aValue).value();
		}
		if ((property.type != null) && !property.type.equals(aValue.getClass())) {
			// Exact class equality, so a subclass of the declared type is rejected.
			throw new IllegalPropertyTypeException();
		}
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// Rethrown as an unchecked error, so getEquivalentClass needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
