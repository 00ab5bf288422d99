package com.sun.videobeans.tool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * BeanClassLoader is a class loader for VideoBeans class files.
 * @see		com.sun.videobeans.tool.VideoBeanCompiler
 * @see		com.sun.videobeans.tool.Generator
 */
public class BeanClassLoader
	extends ClassLoader
{
	/** single instance */
	private static BeanClassLoader _instance = null;

	/** class cache */
	private Hashtable mCache = new Hashtable();

	/** hashtable from class name to jar file name */
	private static Hashtable mAllClasses = new Hashtable();

	/** puts class and jar file names to hashtable */
	public synchronized static void put(String classname, String jarname)
	{
		// A later put for the same class name replaces the jar recorded earlier.
		mAllClasses.put(classname, jarname);
	}

	/** finds the class by name and return byte code */
	private synchronized static byte[] findClassInJar(String classname)
	{
		// A class not registered through put yields null here, and an IOException is logged and
		// also turned into null, so loadClass reports both cases as class not found.
		String jarname = (String) mAllClasses.get(classname);

		if (jarname == null) {
			return null;
		}

		try {
			return getByteCode(jarname, classname);
		} catch(IOException x) {
			String errmsg = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("err3");
			VideoBeanCompiler.log(2, errmsg + "BeanClassLoader.findClassInJar()" + x);
			return null;
		}
	}

	/**
 	 * get byte code from jar file
 	 * @exception IOException on any error
 	 */
	private static byte[] getByteCode(String jarname, String classname) throws IOException
	{
		ZipFile zip = new ZipFile(jarname);

		try {
			// entry names inside a jar always use '/' as separator
			ZipEntry entry = zip.getEntry(classname.replace('.', '/') + ".class");
			if (entry == null) {
				throw new IOException();
			}

			InputStream is = zip.getInputStream(entry);
			// getSize() is -1 when the zip does not record the size, so that case fails here
			// together with an empty entry.
			int size = (int) entry.getSize();

			if (size <= 0) {
				throw new IOException();
			}

			byte[] data = new byte[size];
			int readBytes = 0;
			int read = 0;
			// A single read may return fewer bytes than asked, so this loops until the array is
			// full; a return of zero or -1 before that means the entry ended early.
			while(readBytes < size) {
				read = is.read(data, readBytes, size - readBytes);
				if (read <= 0) {
					String errmsg = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("err4");
					VideoBeanCompiler.log(1, errmsg + jarname);
					throw new IOException();
				}

				readBytes += read;
			}

			zip.close();
			return data;

		} catch(IOException x) {

			// The zip is closed on the error path as well as on the success path above.
			zip.close();
			throw x;
		}
	}

	/** constructor */
	private BeanClassLoader()
	{
	}

	/** singleton class loader pattern */
	public static BeanClassLoader getInstance()
	{
		// The loader is created on the first call and then reused.
		if (_instance == null) {
			_instance = new BeanClassLoader();
		}

		return _instance;
	}

	/**
	 * Lazy loading key method and search class list
 	 * @exception ClassNotFoundException if the class is not found
 	 */
	protected synchronized Class loadClass(String name, boolean resolve)
		throws ClassNotFoundException
	{
		VideoBeanCompiler.log(5, ("Loading Class " + name));

		// if found in cache, simply return cached class
		Class c = (Class) mCache.get(name);
		// Only classes defined by this loader are cached; the cache keeps defineClass from being
		// called twice for the same name.
		if (c != null) {
			return c;
		}

		// try to find it in system
		try {
			// System classes take precedence, so a jar entry with the same name as a system class
			// is never defined here.
			c = super.findSystemClass(name);
			VideoBeanCompiler.log(5, " ... found in system: " + name);
			return c;
		} catch(NoClassDefFoundError x) {
			VideoBeanCompiler.log(5, " ... no class def in system: " + name);

		} catch(ClassNotFoundException x) {
			VideoBeanCompiler.log(5, " ... class not found in system: " + name);

		}

		// find it from Class Path list by class name
		byte[] data = findClassInJar(name);
		if (data == null) {
			String errmsg = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("err5");
			VideoBeanCompiler.log(1, errmsg + name);
			throw new ClassNotFoundException();
		}

		VideoBeanCompiler.log(5, "Class " + name + " has " + data.length + " bytes");

		// Convert array of bytes into Class
		c = defineClass(name, data, 0, data.length);

		VideoBeanCompiler.log(5, " ... defineClass() is done for " + name);

		// defineClass did not produce a class
		if (c == null) {
			String errmsg = ResourceBundle.getBundle("com.sun.videobeans.tool.ToolResources").getString("err6");
			VideoBeanCompiler.log(1, errmsg + name);
			throw new ClassFormatError();
		}

		if (resolve) {
			VideoBeanCompiler.log(5, "Resolve Class " + name);
			resolveClass(c);
			VideoBeanCompiler.log(5, " ... resolveClass() is done for " + name);
		}

		// A class is cached only after it has been defined and, if requested, resolved.
		mCache.put(name, c);
		return c;
	}

}
