package com.sun.mediametadata.impl;

import java.util.Hashtable;

/** This is a very simple debugging class. 
 *  It can be enabled by setting the AMSDEBUG property to 1 or true.
 *  If AMSDEBUG is set this way, then each method implementation
 *  that calls this will write some information to stdout.
 */
public class Debugger
{
  private static boolean isDebugging = false;

  /**
   * AMSDEBUG is read once, when the class loads. Case and surrounding spaces are ignored.
   */
  static 
  {
    String debugValue = System.getProperty("AMSDEBUG");
    if (debugValue != null)
    {
      debugValue = debugValue.trim().toLowerCase();
      isDebugging = debugValue.equals("1") || debugValue.equals("true");
    }
  }

  private static Hashtable inProgress = new Hashtable();

  public static void enter(String entity)
  {
    if (isDebugging)
    {
      System.out.println("entering: " + entity);
      // Start times are keyed by entity name, so an enter for the same name overwrites the earlier
      // start time.
      inProgress.put(entity, new Long(System.currentTimeMillis()));
    }
  }

  public static void exit(String entity)
  {
    if (isDebugging)
    {
      long exit = System.currentTimeMillis();
      Long enter = (Long)inProgress.remove(entity);
      // An exit without a matching enter prints no elapsed time.
      if (enter == null)
      {
        System.out.println("exiting: " + entity);
      }
      else
      {
        System.out.println("exiting: " + entity + "; elapsed millis: " + (exit - enter.longValue()));
      }
    }
  }
}
