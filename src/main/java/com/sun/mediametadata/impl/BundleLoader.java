/*
 * A RecordFactory that defines record classes from bytecode saved in a TopLevelBundle and creates
 * records of one class for one record path. The constructor loads that class, builds a template
 * instance that answers attribute-name queries, and can require an asset or key record.
 * getSubfactory makes a child loader for a list attribute's class, extends the path with the
 * list's programmer name and a dot, and caches the child by class name. loadClass never reads from
 * disk. Any class that is not from the JDK or the base package must already be in the bundle's
 * saved bytecode, and loadClass stores its first failure in cause for the constructor to rethrow.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.DefinitionException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSKeyRecord;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.PackagePrefix;
import com.sun.mediametadata.util.StringSet;

import java.util.Hashtable;

/**************************************************************************/

class BundleLoader extends ClassLoader implements RecordFactory
    {
    private
    TopLevelBundle bundle;

    /**
     * The record path given to every record that newInstance creates.
     */
    private
    String nodeSpecifier;

	/**********************************************************************/
	
	private
	Hashtable	classDict;  // String className ==> Class

	private
	Hashtable	factoryDict;  // String className ==> RecordFactory
	
	/**********************************************************************/
	
	private
	AMSException cause;

    private
    Class clazz;
    
    /**
     * A single instance that is read for attribute metadata and never handed out by newInstance.
     */
    private
    AMSRecord template;

	/**********************************************************************/
	
	BundleLoader (
        TopLevelBundle	pBundle,
        String			pPathName,
		String			pClassName,
		boolean			pCheckAsset)
		throws	AMSException
		{
		bundle = pBundle;
        nodeSpecifier = pPathName;
		
		classDict = new Hashtable ();
		factoryDict = new Hashtable ();
		cause = null;
		
		clazz = null;
		
		try	{
			clazz = loadClass (pClassName, true);
			template = newRecord (clazz);
			
			// Applied only when pCheckAsset is set. Sublist factories pass false, since list
			// records need not be assets.
			if (pCheckAsset &&
				(! (template instanceof AMSAsset)) &&
				(! (template instanceof AMSKeyRecord)))
				{
				throw new DefinitionException (
					"BundleLoader", "not an AMSAsset or AMSKeyRecord");
				}
			}
			
		catch (Exception exception)
			{
			// Every failure lands here, including the DefinitionException just above. When
			// loadClass stored no cause, that failure is wrapped in an UnknownException naming the
			// bundle's root class.
			if (cause == null)
				{
				cause = new UnknownException (
					"BundleLoader", exception, bundle.rootClassName);
				}
				
			throw cause;
			}
		}
	
	/**********************************************************************/
	
	private
		BundleLoader ()
		{
		}
	
	/**********************************************************************/
	
	public
	AMSRecord
		newInstance ()
		throws	AMSException
		{
		AMSRecord result;
		
		// Each call creates a new record and sets its path, so records never share state with the
		// template.
		result = newRecord (clazz);
		result.setRecordPath (nodeSpecifier);
		
		return result;
		}

	public
	String
		getRecordPath ()
		{
		return nodeSpecifier;
		}

	public
	AMSRecord
		getTemplate ()
		{
		return template;
		}

	/**********************************************************************/

	private
	RecordFactory
		doGetFactory (String pPathName, String pClassName, boolean pCheckAsset)
		throws	AMSException
		{
		RecordFactory result = (RecordFactory) factoryDict.get (pClassName);
		
		if (result == null)
			{
			result = new BundleLoader (bundle, pPathName, pClassName, pCheckAsset);
			factoryDict.put (pClassName, result);
			}
		
		return result;
		}
	
	public
	RecordFactory
		getSubfactory (String pAttributeName)
		throws	AMSException
		{
        AMSList sublistAttr = null;

        // For example, under record path "a.", a list "b" gives a subfactory for path "a.b.".
        AMSAttribute attr = template.getAttribute (pAttributeName);

		if (attr instanceof AMSList)
			{
			sublistAttr = (AMSList) attr;

			return doGetFactory (
				getRecordPath() + sublistAttr.toProgrammerName() + ".",
				sublistAttr.toClassName(),
				false);
			}

		// Also reached when no attribute has that name, because instanceof is false for null.
		throw new ArgumentException (
			"BundleLoader.getSubFactory",
			"not an AMSList attribute",
            pAttributeName);
		}

	/**********************************************************************/
	
	private
	static
	AMSRecord
		newRecord (Class pClass)
		throws	AMSException
		{
		try	{
			return (AMSRecord) pClass.newInstance ();
			}
		
		catch (InstantiationException exception)
			{
			throw new DefinitionException (
				"BundleLoader.newRecord",
				"invalid public default constructor",
				pClass);
			}
		
		catch (IllegalAccessException exception)
			{
			throw new DefinitionException (
				"BundleLoader.newRecord",
				"no public default constructor",
				pClass);
			}
		
		catch (ClassCastException exception)
			{
			throw new DefinitionException (
				"BundleLoader.newRecord",
				"class does not extend AMSRecord",
				pClass);
			}
		
		catch (Exception exception)
			{
			throw new UnknownException (
				"BundleLoader.newRecord", exception);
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
		Class result = (Class) classDict.get (pName);
		
		if (result == null)
			{
			try	{
				String packagePrefix = new PackagePrefix ().getPrefix ();
				
				if	(pName.startsWith (packagePrefix + "api.") ||
					 pName.startsWith (packagePrefix + "impl."))
					{
					// Unlike the creator, there is no fallback to a code base. A framework class
					// that was not saved in the bundle fails here.
					byte[] bytecode = (byte[]) bundle.bytecodeDict.get (pName);
					
					if (bytecode == null)
						{
						throw new NotFoundException (
							"BundleLoader.loadClass",
							pName + " not saved in bundle");
						}
					
					result = defineClass (pName, bytecode, 0, bytecode.length);
					}
				else
				if	(pName.startsWith ("java.") ||
					 pName.startsWith ("jdk.") ||
					 pName.startsWith (packagePrefix))
					{
					// found in CLASSPATH, or the JDK's own (the accessors that reflection
					// makes for a bundle's class after some calls extend jdk.internal classes)
					result = findSystemClass (pName);
					}
				else
					{
					// Any other class must come from the saved bundle bytecode.
					byte[] bytecode = (byte[]) bundle.bytecodeDict.get (pName);
					
					if (bytecode == null)
						{
						throw new NotFoundException (
							"BundleLoader.loadClass",
							pName + " not saved in bundle");
						}
					
					result = defineClass (pName, bytecode, 0, bytecode.length);
					}
				}
			
			catch (AMSException exception)
				{
				if (cause == null)
					cause = exception;
				
				throw new ClassNotFoundException ();
				}
			
			catch (Exception exception)
				{
				if (cause == null)
					{
					cause = new NotFoundException (
						"BundleLoader.loadClass",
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
	
	public
	String[]
		getAttributeNames (String pQualifiedName)
		throws	AMSException
		{
		AMSAttribute[] attrs = template.getAttributes (pQualifiedName);
		StringSet result = new StringSet (1);
        String s;

		for (int i = 0; i < attrs.length; ++i)
			{
            // The alias is preferred, and the programmer name is used only when there is no alias.
            // StringSet union collapses duplicate names.
            s = attrs[i].getAliasName ();
            if (s == null)
                s = attrs[i].toProgrammerName ();
			result.union (s);
			}

		return result.toStrings ();
		}

	public
	String[]
		getAttributeNames ()
		throws	AMSException
		{
        return getAttributeNames ("");
		}

	public
	String[]
		getAttributeProgrammerNames (String pQualifiedName)
		throws	AMSException
		{
		// Same walk as getAttributeNames, but always uses programmer names and ignores aliases.
		AMSAttribute[] attrs = template.getAttributes (pQualifiedName);
		StringSet result = new StringSet (1);

		for (int i = 0; i < attrs.length; ++i)
			result.union (attrs[i].toProgrammerName ());

		return result.toStrings ();
		}

	public
	String[]
		getAttributeProgrammerNames ()
		throws	AMSException
		{
        return getAttributeProgrammerNames ("");
		}

	public
	String[]
		getAttributeDisplayNames (String pQualifiedName)
		throws	AMSException
		{
		// Display names are returned as stored, without the token conversion that fillAliases
		// applies.
		AMSAttribute[] attrs = template.getAttributes (pQualifiedName);
		StringSet result = new StringSet (1);

		for (int i = 0; i < attrs.length; ++i)
			result.union (attrs[i].toDisplayName ());

		return result.toStrings ();
		}

	public
	String[]
		getAttributeDisplayNames ()
		throws	AMSException
		{
        return getAttributeDisplayNames ("");
		}
    }

/**************************************************************************/
/**************************************************************************/
