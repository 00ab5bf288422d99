/*
 * Class loader that answers from its own cache first, then from the system loader, and otherwise
 * defines the class from bytes returned by VbmIntrospector.findClass. Only classes it defines
 * itself are cached.
 */
package com.sun.videobeans;

import java.util.Hashtable;

public class VbmClassLoader extends ClassLoader
{
    private Hashtable mCache;

    public VbmClassLoader ()
    {
	mCache = new Hashtable ();
    }


    /**
     * Synchronized so that the cache check, define and cache put happen as one step per loader;
     * defining the same name twice would throw LinkageError.
     */
    protected synchronized Class loadClass (String name, boolean resolve)
	throws ClassNotFoundException
    {
	Class  result  = null;
	byte[] derived = null;
	
	DebugLog.log (5, "Loading Class " + name);
	result = (Class) mCache.get (name);
	if (result != null) {
	    return result;
	}

	try {
	    // System classes are not cached, so each request for one asks the system loader again.
	    result = super.findSystemClass (name);
	    DebugLog.log (5, "    ... found in system: " + name);
	    // system classes are not cached
	    return result;
	} catch (NoClassDefFoundError err) {
	    DebugLog.log (5, "    ... no class def in system: " + name);
	} catch (ClassNotFoundException err) {
	    DebugLog.log (5, "    ... class not found in system: " + name);
	}

	if (result == null) {
	    derived = VbmIntrospector.findClass (name);
	    if (derived == null) {
		DebugLog.log (1, "Specified class" + name + " not found");
		// Thrown without a message; the missing name appears only in the log.
		throw new ClassNotFoundException ();
	    }
	    
	    DebugLog.log (5, "Class " + name + " has " + derived.length + " bytes"); 
	    result = defineClass (name, derived, 0, derived.length);
	    DebugLog.log (5, "   ... defineClass() is done for " + name);
	    if (result == null) {
		DebugLog.log (1, "Class format error: " + name);
		throw new ClassFormatError ();
	    } else if (resolve) {
		DebugLog.log (5, "Resolve Class " + name);
		resolveClass (result);
		DebugLog.log (5, "   ... resolveClass() is done for " + name);
	    }
	}

	mCache.put (name, result);
	return result;
    }
}
