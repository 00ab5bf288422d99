/*
 * A class loader that starts from a root record class and loads it and every class that its list
 * attributes name, recursively. It reads bytecode from a jar or directory at codeBase and keeps
 * the bytes of each class it defines itself in bytecodeDict. The constructor creates a root record
 * and requires an AMSAsset or AMSKeyRecord so it can take the root's unique name. explode then
 * walks the attributes: keys are only recorded, as parallel unique-name and class-name arrays,
 * while lists are loaded and walked in turn. loadClass may only throw ClassNotFoundException, so
 * it stores its first detailed failure in cause, and the constructor rethrows that in preference
 * to whatever exception reached it.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.DefinitionException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyRecord;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.PackagePrefix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**************************************************************************/

class BundleCreator extends ClassLoader
    {
    URL			codeBase;
    String		rootClassName;  // as per toClassName()
    Hashtable	bytecodeDict;  // String className ==> byte[]

	String	uuName;										// for programmer
	String[]	uuReferences;							// parallel with all
	String[]	classReferences;						// catalog entries

	/**********************************************************************/
	
	private
	Hashtable	classDict;  // String className ==> Class

	/**
	 * Acts as a set of unique names already seen, so addInfo records each key only once.
	 */
	private
	Hashtable	dictuu;  // String uuName ==> uuName

	/**
	 * vuu and vclass grow in step, in first-seen order, and are copied into uuReferences and
	 * classReferences at the end of the constructor.
	 */
	private
	Vector	vuu;
	
	private
	Vector	vclass;
	
	/**
	 * Holds only the first failure recorded, so later failures never replace the original reason.
	 */
	private
	AMSException cause;
	
	/**********************************************************************/

	public
		BundleCreator (
			URL		pCodeBase,
			String	pRootClassName)
		throws	AMSException
		{
		AMSRecord root;
		
		codeBase = pCodeBase;
		rootClassName = pRootClassName;
		
		bytecodeDict = new Hashtable ();
		classDict = new Hashtable ();
		dictuu = new Hashtable ();
		vuu = new Vector ();
		vclass = new Vector ();
		cause = null;
		
		try	{
			// Loading through this loader's own loadClass keeps the root and every class it pulls
			// in inside this loader and inside bytecodeDict.
			root = newRecord (loadClass (pRootClassName, true));
			
			if (root instanceof AMSAsset)
				{
				uuName = ((AMSAsset) root).toUUName ();
				}
			else
			if (root instanceof AMSKeyRecord)
				{
				uuName = ((AMSKeyRecord) root).toUUName ();
				}
			else
				{
				throw new DefinitionException (
					"BundleCreator", "not an AMSAsset or AMSKeyRecord");
				}
			
			// Runs only after the root has been accepted and its unique name taken.
			explode (root);
			
			uuReferences = new String [vuu.size ()];
			vuu.copyInto (uuReferences);
			classReferences = new String [vclass.size ()];
			vclass.copyInto (classReferences);
			}
			
		catch (AMSException exception)
			{
			// A stored cause carries the detail that ClassNotFoundException lost. For example, a
			// class missing from the jar surfaces as its NotFoundException, not as a bare loader
			// error.
			throw (cause != null) ? cause : exception;
			}
			
		catch (Exception exception)
			{
			if (cause == null)
				{
				cause = new UnknownException (
					"BundleCreator", exception, pRootClassName);
				}
			throw cause;
			}
		}
	
	private
	static
	AMSRecord
		newRecord (Class pClass)
		throws	AMSException
		{
		// Guards against a null class before reflection.
		if (pClass == null)
			throw new NullException ("BundleCreator.newRecord");
		
		try	{
			// Needs a public no-argument constructor. A class that is not an AMSRecord fails the
			// cast, and that failure becomes a DefinitionException.
			return (AMSRecord) pClass.newInstance ();
			}
		
		catch (InstantiationException exception)
			{
			throw new DefinitionException (
				"BundleCreator.newRecord",
				"invalid public default constructor",
				pClass);
			}
		
		catch (IllegalAccessException exception)
			{
			throw new DefinitionException (
				"BundleCreator.newRecord",
				"no public default constructor",
				pClass);
			}
		
		catch (ClassCastException exception)
			{
			throw new DefinitionException (
				"BundleCreator.newRecord",
				"class does not extend AMSRecord",
				pClass);
			}
		
		catch (Exception exception)
			{
			throw new UnknownException (
				"BundleCreator.newRecord", exception);
			}	
		}
	
	/**********************************************************************/
	
	private
		BundleCreator ()
		{
		}
	
	/**********************************************************************/

	void
		explode (AMSRecord pRecord)
		throws	AMSException
		{
		try	{
			AMSAttribute attribute;
			AMSKey key;
			AMSList list;
			AMSAttribute[] attributes;
			
			attributes = pRecord.getAttributes ();
			
			for	(int i = 0;
				 i < attributes.length;
				 ++i)
				{
				attribute = attributes[i];
				
				if (attribute instanceof AMSKey)
					{
					key = (AMSKey) attribute;
					// Keys are only recorded and never loaded, so their record classes stay
					// outside this bundle.
					addInfo (key.toUUName (), key.toClassName ());
					}
				else
				if (attribute instanceof AMSList)
					{
					list = (AMSList) attribute;
					String className = list.toClassName ();
					
					// Every list must name its record class, because the walk cannot continue
					// without one.
					if ((className == null) ||
						(className.length () == 0))
						{
						throw new DefinitionException (
							"BundleCreator.explode",
							"AMSList must define toClassName()");
						}
					
					else
					if (classDict.get (className) == null)
						{
						explode (newRecord (loadClass (className, true)));
						}
					}
				}
			}
		
		catch (AMSException exception)
			{
			throw exception;
			}
			
		catch (Exception exception)
			{
			throw new UnknownException ("BundleCreator.explode", exception);
			}
		}
	
	private
	void
		addInfo (String pUUName, String pClassName)
		{
		// When the same unique name appears twice, the first class name stays paired with it.
		if	(dictuu.get (pUUName) == null)
			{
			dictuu.put (pUUName, pUUName);
			vuu.addElement (pUUName);
			vclass.addElement (pClassName);
			}
		}
	
	/**********************************************************************/

	protected
	Class
		loadClass (
			String	pName,
			boolean	pResolve)
		throws	ClassNotFoundException
		{
		// Returns a cached class first, so each name is defined at most once. A second defineClass
		// for the same name in this loader would fail.
		Class result = (Class) classDict.get (pName);
		
		if (result == null)
			{
			try	{
				String packagePrefix = new PackagePrefix ().getPrefix ();
				
				// The api. and impl. checks must come before the plain prefix check, since those
				// names also start with the prefix. Such classes are defined here from fetched
				// bytes and saved, rather than taken from the system loader.
				if	(pName.startsWith (packagePrefix + "api.") ||
					 pName.startsWith (packagePrefix + "impl."))
					{
					byte[] bytecode = fetchBytecodes (pName);
					result = defineClass (pName, bytecode, 0, bytecode.length);
					bytecodeDict.put (pName, bytecode);
					}
				else
				if	(pName.startsWith ("java.") ||
					 pName.startsWith (packagePrefix))
					{
					// The JDK and the rest of the package prefix come from the system loader and
					// are not saved.
					result = findSystemClass (pName);
					}
				else
					{
					// Any other class belongs to the bundle, so its bytes are fetched from
					// codeBase and saved.
					byte[] bytecode = fetchBytecodes (pName);
					result = defineClass (pName, bytecode, 0, bytecode.length);
					bytecodeDict.put (pName, bytecode);
					}
				}
			
			catch (AMSException exception)
				{
				// Records the detailed reason for the constructor, then signals the failure in the
				// only form this override may throw.
				System.out.println (
					"BundleCreator could not load " + pName);
				
				if (cause == null)
					cause = exception;
				
				throw new ClassNotFoundException ();
				}
			
			catch (Exception exception)
				{
				System.out.println (
					"BundleCreator could not load " + pName);
				
				if (cause == null)
					{
					cause = new NotFoundException (
						"BundleCreator.loadClass",
						"could not load " + pName,
						exception);
					}
				
				throw new ClassNotFoundException ();
				}
			
			// Caches only on success, so a failed name is tried again on a later call.
			classDict.put (pName, result);
			}
		
		if (pResolve)
			resolveClass (result);
		
		return result;
		}
	
	/**********************************************************************/
	
	// Looks for the class first inside the jar at codeBase; if the jar
	// cannot be read at all, falls back to treating codeBase as a directory.
	
	private
	byte[]
		fetchBytecodes (String pClassName)
		throws	AMSException
		{
		InputStream inputStream = null;
		// For example, "a.b.C" becomes the entry name "a/b/C.class".
		String entryName = pClassName.replace ('.', '/') + ".class";
		
		try	{
			ZipInputStream zipStream = null;
			boolean didOpen = false;
			
			try	{
				boolean found = false;
				ZipEntry zipEntry;
				inputStream = codeBase.openConnection ().getInputStream ();
				zipStream = new ZipInputStream (inputStream);
				
				// Scans entries until the name matches. didOpen becomes true once any entry has
				// been read, which marks codeBase as a real jar.
				while	((! found) &&
						 ((zipEntry = zipStream.getNextEntry ()) != null))
					{
					didOpen = true;
					found = zipEntry.getName ().equals (entryName);
					}
				
				if (! found)
					{
					throw new NotFoundException (
						"BundleCreator.fetchBytecodes",
						"could not find: " + entryName +
						" in jar file: " + codeBase);
					}
				
				return readBytecodes (zipStream);
				}
			
			catch (Exception exception)
				{
				// If codeBase held at least one entry, it is treated as a jar and a miss is final.
				// If it could not be opened or read as a zip, the error is dropped and the code
				// falls through to the directory lookup.
				if (didOpen)
					{
					throw new NotFoundException (
						"BundleCreator.fetchBytecodes",
						"could not find: " + entryName +
						" in jar file: " + codeBase +
						" because: " + exception);
					}
				}
			
			finally
				{
				if (zipStream != null)
					{
					try	{
						zipStream.close ();
						}
					catch (Exception ignore)
						{
						}
					}
				}

			try	{
				// Resolves the entry name against codeBase as a relative URL, so codeBase should
				// name the directory that holds the package folders.
				inputStream = new URL (codeBase, entryName).openConnection ().getInputStream ();
				return readBytecodes (inputStream);
				}
				
			catch (Exception exception)
				{
				throw new NotFoundException (
					"BundleCreator.fetchBytecodes",
					"could not find: " + entryName +
					" in directory: " + codeBase +
					" because: " + exception);
				}
			}
			
		finally
			{
			// inputStream may have been replaced by the directory attempt, so this closes
			// whichever stream was opened last.
			if (inputStream != null)
				{
				try	{
					inputStream.close ();
					}
				catch (Exception ignore)
					{
					}
				}
			}
		}
	
	private
	static
	byte[]
		readBytecodes (InputStream pStream)
		throws	AMSException, IOException
		{
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream ();
		
		// NOTE: a single zero-length read is tolerated; two in a row
		// are treated as an error.
		
		final int k_bytecodeBufferSize = 2048;
		byte[] bytecodeBuffer = new byte [k_bytecodeBufferSize];
		boolean eof = false;
		boolean zeroReadOnceOK = false;
		int bytesread;
						
		while (! eof)
			{
			// Each read takes up to 2048 bytes. Only -1 ends the loop.
			bytesread = pStream.read (bytecodeBuffer);
			
			if (bytesread == -1)
				eof = true;
			
			else
			if (bytesread == 0)
				{
				if	(zeroReadOnceOK)
					{
					throw new UnknownException (
						"BundleCreator.readBytecodes",
						"read returns 0 bytes");
					}
				
				// For example, reads of 0, 100 and 0 bytes are accepted, but 0 followed by 0
				// throws.
				zeroReadOnceOK = true;
				}
			
			else
				{
				// Real data clears the flag, so only back-to-back empty reads count.
				zeroReadOnceOK = false;
				byteStream.write (bytecodeBuffer, 0, bytesread);
				}
			}
		
		return byteStream.toByteArray ();
		}
	
	/**********************************************************************/
	}

/**************************************************************************/
/**************************************************************************/
