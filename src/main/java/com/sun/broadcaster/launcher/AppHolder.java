package com.sun.broadcaster.launcher;

import java.util.Enumeration;
import java.util.Vector;

/*
 * Holds the information about an application.
 * Most of it is for headed applications, but there is room
 * to add further fields for headless apps.
 */

public class AppHolder {
   /**
    * Shared by all holders, so ids are handed out in construction order starting at 0.
    */
   private static int idCounter = 0;
   private int id = -1;
   private String _className;
   private String _typeName;
   private String _applicationName;
   private boolean _multipleInstancesAllowed = true;
   private boolean _isExtern = false;
   /*
    * Vector of Launchables; both LaunchFrames and
    * LaunchExterns.
    */
   private Vector _launchObjects;
   /*
    * This is used for when the application is a normal headed app.
    * Things are handled slightly differently when it is initially
    * being launched.
    */
   private boolean firstAppInitialized = false;

public void setIsExtern(boolean bool) { _isExtern = bool; }
   
public boolean getIsExtern() { return _isExtern; }

public void setAllowMultipleInstances(boolean bool)
{
    _multipleInstancesAllowed = bool;
}

public boolean getAllowMultipleInstances() { return _multipleInstancesAllowed; }

public AppHolder()
   {
      id = idCounter++;
      _launchObjects = new Vector(5,5);
   }
   
   public int getId() { return id; }
   
   /**
    * Return the instance number for the given Launchable;
    * -1 if the given Launchable cannot be found. Effectively,
    * return the index in the Vector.
    */
   public int getInstanceId(Launchable l)
   {
   		// The instance id is a position in the Vector, so removing an earlier Launchable shifts
   		// the ids of later ones. Matching here uses equals, unlike containsInstance.
   		return _launchObjects.indexOf(l);
   }
      
   public String getClassName( ) { return _className; }

   public void setClassName(String cName) { _className = cName; }

   public String getTypeName( ) { return _typeName; }
   public void setTypeName(String tName) { _typeName = tName; }
   public String getApplicationName( ) { return _applicationName; }

   public void setApplicationName(String aName)
   {
      _applicationName = aName;
   }

   /**
    * Set whether the first app (instance) zero (launch frame 1)
    * has been created.
    */
   public void setFirstAppInitialized(boolean bool)
   {
   	firstAppInitialized = bool;
   }

   /**
    * Return whether the first app (instance) zero (launch frame 1)
    * has been created.
    */
   public boolean getFirstAppInitialized( ) { return firstAppInitialized; }

/**
 * Return the number of instances under Launcher's control
 * of this type. It's used for not counting the first frame
 * after the app has been terminated.
 */

public int launchedSize()
{
   	// Stays 0 until the first instance is initialized, even if Launchables are already held.
   	return ( (getFirstAppInitialized( ))
   		? size( )
   		: 0);
}

public boolean containsInstance(Launchable l)
{
	int size = size( );

   	for (int i=0; i<size;i++)
   	{
	    Launchable test = (Launchable)_launchObjects.elementAt(i);
	    // Identity comparison: an equal but distinct Launchable does not count.
	    if (l == test)
	      return true;
	  }
	  return false;
}
   
public int size() { return _launchObjects.size(); }

public Launchable getLaunchObjectAt(int i)
{
	return (Launchable)_launchObjects.elementAt(i);
}

/**
 * Return an Enumeration of all the Launchable objects.
 * If the first app has not been initialized, return null.
 */
public Enumeration getLaunchedObjects()
{
	// Callers must handle null. A holder with the flag set but no Launchables returns an empty
	// Enumeration.
	if ( ! getFirstAppInitialized( ) )
		return null;
	return _launchObjects.elements( );
} 

/**
 * Add a new Launchable to the Vector.
 */
public void addLaunchable(Launchable l)
{
	_launchObjects.addElement(l);
}
/**
 * Delete a Launchable off the Vector.
 * Mark the AppHolder accordingly.
 */
public void deleteLaunchable(Launchable l)
{
	_launchObjects.removeElement(l);
	// Once the last instance is gone, the next launch is treated as the first again.
	if (_launchObjects.size( ) == 0)
		setFirstAppInitialized(false);
}

/**
 * Exit all the instances that this AppHolder knows about.
 * The Vector is walked backwards because exiting an
 * instance may remove it from the Vector.
 */
public void exitAllApps( )
{
	for (int i=_launchObjects.size( ) - 1; i>=0; i--)
	{
		Object obj = _launchObjects.elementAt(i);
		// Elements of any other type are left alone.
		if (obj instanceof LaunchFrame)
		{
			LaunchFrame lf = (LaunchFrame) obj;
			lf.unInitLaunchFrame( );
		} 
		else if (obj instanceof LaunchExtern)
		{
			LaunchExtern le = (LaunchExtern) obj;
			le.unInitializeApp( );
			// The app is uninitialized before its instance is deleted from the Launcher.
			Launcher.getLauncher( ).deleteInstance(le);
		}
	}
}
}
