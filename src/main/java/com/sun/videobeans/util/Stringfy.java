package com.sun.videobeans.util;

import java.io.Serializable;

/**
 * Stringfy is the data converter of primitive data type to
 * a String representation. It basically holds a type name,
 * ":", and the data value in a String. Please see the following
 * method description for some limitation in the available objects.
 *
 * @see Stringfiable
 */
public class Stringfy implements Serializable {
	private Object mValue;	// hold any object data type.
	private static String SEPARATOR = ":";
	static Class objectClass, booleanClass, characterClass, byteClass;
	static Class shortClass, integerClass, longClass, floatClass;
	static Class doubleClass, stringClass, stringfiableClass;

	private Stringfy() {
	}

	private Stringfy(Object obj) {
		mValue = obj;
	}

	/**
	 * Get a Stringfy object from a boolean value.
	 *
	 * @param b input boolean value.
	 */
	public static Stringfy fromBoolean(boolean b) {
		return new Stringfy(new Boolean(b));
	}

	/**
	 * Get a Stringfy object from a character value.
	 *
	 * @param c input character value.
	 */
	public static Stringfy fromChar(char c) {
		return new Stringfy(new Character(c));
	}

	/**
	 * Get a Stringfy object from a byte value.
	 *
	 * @param b input byte value.
	 */
	public static Stringfy fromByte(byte b) {
		return new Stringfy(new Byte(b));
	}

	/**
	 * Get a Stringfy object from a short value.
	 *
	 * @param s input short value.
	 */
	public static Stringfy fromShort(short s) {
		return new Stringfy(new Short(s));
	}

	/**
	 * Get a Stringfy object from an integer value.
	 *
	 * @param i input integer value.
	 */
	public static Stringfy fromInt(int i) {
		return new Stringfy(new Integer(i));
	}

	/**
	 * Get a Stringfy object from a long value.
	 *
	 * @param l input long value.
	 */
	public static Stringfy fromLong(long l) {
		return new Stringfy(new Long(l));
	}

	/**
	 * Get a Stringfy object from a float value.
	 *
	 * @param f input float value.
	 */
	public static Stringfy fromFloat(float f) {
		return new Stringfy(new Float(f));
	}

	/**
	 * Get a Stringfy object from a double value.
	 *
	 * @param d input double value.
	 */
	public static Stringfy fromDouble(double d) {
		return new Stringfy(new Double(d));
	}

	/**
	 * Get a Stringfy object from an object.
	 *
	 * @param obj input object.
	 */
	public static Stringfy fromObject(Object obj) {
		return new Stringfy(obj);
	}

	/**
	 * Get a Stringfy object from a string token.
	 *
	 * @param StringToken The string token representing the object value.
	 */
	public static Stringfy fromString(String StringToken) {
		// try to get the object name ([0]) and value ([1]).
		int pos = StringToken.indexOf(SEPARATOR);
		if (pos < 0) {
			return null;
		}

		String str = StringToken.substring(0, pos);
		Class Class = null;

		try {
			Class = Class.forName(str);
		} catch (ClassNotFoundException e) {
			Log.log(1, "Class " + str + " not found in Stringfy");
			Class = (objectClass != null) ? objectClass
				: (objectClass = lookupClass("java.lang.Object"));
		}

		return fromString(Class, StringToken.substring(pos + 1));
	}

	/**
	 * Get a Stringfy object from a string token and a specified class.
	 *
	 * @param str The string representing the object value.
	 * @param Class The specified object class.
	 */
	public static Stringfy fromString(Class Class, String str) {
		// Object preparation stage
		Object Obj;

		if (Class.equals((booleanClass != null) ? booleanClass
			: (booleanClass = lookupClass("java.lang.Boolean")))) {
			Boolean b = new Boolean(str);
			Obj = b;
			return new Stringfy(Obj);
		} else if (Class.equals((characterClass != null) ? characterClass
			: (characterClass = lookupClass("java.lang.Character")))) {
			Character c = new Character(str.charAt(0));
			Obj = c;
			return new Stringfy(Obj);
		} else if (Class.equals((byteClass != null) ? byteClass
			: (byteClass = lookupClass("java.lang.Byte")))) {
			Byte b = new Byte(str);
			Obj = b;
			return new Stringfy(Obj);
		} else if (Class.equals((shortClass != null) ? shortClass
			: (shortClass = lookupClass("java.lang.Short")))) {
			Short s = new Short(str);
			Obj = s;
			return new Stringfy(Obj);
		} else if (Class.equals((integerClass != null) ? integerClass
			: (integerClass = lookupClass("java.lang.Integer")))) {
			Integer i = new Integer(str);
			Obj = i;
			return new Stringfy(Obj);
		} else if (Class.equals((longClass != null) ? longClass
			: (longClass = lookupClass("java.lang.Long")))) {
			Long l = new Long(str);
			Obj = l;
			return new Stringfy(Obj);
		} else if (Class.equals((floatClass != null) ? floatClass
			: (floatClass = lookupClass("java.lang.Float")))) {
			Float f = new Float(str);
			Obj = f;
			return new Stringfy(Obj);
		} else if (Class.equals((doubleClass != null) ? doubleClass
			: (doubleClass = lookupClass("java.lang.Double")))) {
			Double d = new Double(str);
			Obj = d;
			return new Stringfy(Obj);
		} else if (Class.equals((stringClass != null) ? stringClass
			: (stringClass = lookupClass("java.lang.String")))) {
			Obj = str;
			return new Stringfy(Obj);
		} else if (((stringfiableClass != null) ? stringfiableClass
			: (stringfiableClass = lookupClass("com.sun.videobeans.util.Stringfiable")))
			.isAssignableFrom(Class)) {
			try {
				Stringfiable StringfiableObj =
					(Stringfiable) Class.newInstance();
				Stringfiable StringfiableRval = null;
				try {
					StringfiableRval = StringfiableObj.fromValue(
						Integer.parseInt(str));
				} catch (NumberFormatException nfe) {
					StringfiableRval = StringfiableObj.fromIDString(str);
				}
				Obj = StringfiableRval;
				return new Stringfy(Obj);
			} catch (InstantiationException | IllegalAccessException ae) {
				Log.log(1, "Class "
					+ Class.getName()
					+ " cannot be instantiated in Stringfy");
			}
		}
		Obj = str;
		return new Stringfy(Obj);
	}

	/**
	 * Retrieve all IDstrings from a Stringfiable Class
	 *
	 * @param Class The specified object class.
	 * @return a list of Stringfiable string identifications
	 */
	public static String[] listIDStrings(Class Class) {
		if (!((stringfiableClass != null) ? stringfiableClass
			: (stringfiableClass = lookupClass("com.sun.videobeans.util.Stringfiable")))
			.isAssignableFrom(Class)) {
			return null;
		}

		try {
			Stringfiable StringfiableObj =
				(Stringfiable) Class.newInstance();
			return StringfiableObj.listIDStrings();
		} catch (InstantiationException | IllegalAccessException ae) {
			Log.log(1, "Class " + Class.getName()
				+ " cannot be instantiated in Stringfy");
		}
		return null;
	}

	/**
	 * Get a String representation. String format is:
	 *	<class name>":"<object value>
	 */
	public String toString() {
		Class Class = mValue.getClass();
		String str = null;

		// Check if Stringfiable.
		if (((stringfiableClass != null) ? stringfiableClass
			: (stringfiableClass = lookupClass("com.sun.videobeans.util.Stringfiable")))
			.isAssignableFrom(Class)) {
			str = String.valueOf(
				((Stringfiable) mValue).toValue());
		}
		if (str == null) {
			str = mValue.toString();
		}

		return Class.getName() + SEPARATOR + str;
	}

	/**
	 * Get the internal object.
	 */
	public Object value() {
		return mValue;
	}

	static Class lookupClass(String str) {
		try {
			return Class.forName(str);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
