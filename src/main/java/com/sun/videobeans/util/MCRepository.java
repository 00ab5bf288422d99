package com.sun.videobeans.util;

import java.io.File;
import java.util.ResourceBundle;

public class MCRepository implements ConfigRepository {
    private static boolean isInit = false;
    private Object mutexJNI;

    // location of the config file, debug flag and log level used when the instance is created
    private static String _location = null;
    private static boolean _isdebug;
    private static int _loglevel;

    public static void setAttributes(String loc,boolean isdebug,int loglevel) {
	_location = loc;
	_isdebug = isdebug;
	_loglevel = loglevel;
    }

    // Singleton pattern
    private static MCRepository _repository = null;
    public static synchronized MCRepository getInstance() {
	if (_repository == null)
	    _repository = new MCRepository();
	return _repository;
    }

    private static final String REPOSITORY_FILE_NAME = "mcrd.conf";

    private MCRepository() {
        if (isInit)
            return;

        mutexJNI = new Object();

	try {
	    if (_isdebug) {
		Log.log(5, "Loading DEBUG library");
		System.loadLibrary("repository_g");
	    }
	    else {
		Log.log(5, "Loading OPTIMIZED library");
		System.loadLibrary("repository");
	    }

	    if (_location != null) {
                String fnm = _location + File.separator + REPOSITORY_FILE_NAME;
                setRepositoryLocation0(fnm);
            }
	} catch (Exception excp) {
            ResourceBundle resources = ResourceBundle.getBundle("com.sun.videobeans.util.McrResources");
            Log.fatallog(resources.getString("abort"), excp);
            System.exit(1);
	}

        isInit = true;
    }

    private native void setRepositoryLocation0(String dir) throws RepositoryAccessException;

    /**
     * @param key The property key.
     */
    public String getProperty(String key) throws RepositoryAccessException {
        Log.log(3, "MCRepository.getProperty(" + key +")");
        synchronized (mutexJNI) {
            return getProperty0(key);
        }
    }

    private native String getProperty0(String key) throws RepositoryAccessException;

    /**
     * Set a repository configuration property.
     * @param key The property key.
     * @param propVal The property value.
     */
    public void setProperty(String key, String propVal) throws RepositoryAccessException {
        Log.log(3, "MCRepository.setProperty(" + key + ", <val> )");
        synchronized (mutexJNI) {
            setProperty0(key, propVal);
        }
    }

    private native void setProperty0(String key, String propVal) throws RepositoryAccessException;

    /**
     * Remove a repository configuration property.
     * @param key The property key.
     */
    public void removeProperty(String key) throws RepositoryAccessException {
        Log.log(3, "MCRepository.removeProperty(" + key +")");
        synchronized (mutexJNI) {
            removeProperty0(key);
        }
    }

    private native void removeProperty0(String key) throws RepositoryAccessException;


    /**
     * Does this repository contain a property.
     * @param key The property key.
     * @return True if the property exists, false if it does not.
     */
    public boolean containsProperty(String key) throws RepositoryAccessException {
        Log.log(3, "MCRepository.containsProperty(" + key +")");
        boolean rval = true;
        synchronized (mutexJNI) {
            if (getProperty0(key) == null)
                rval = false;
        }
        return rval;
    }
}
