/*
 * Keeps build and release identifiers set once in a static initializer. The application title
 * stays null until initInfoData loads it from the shared resource bundle for the default locale.
 */
package com.sun.broadcaster.migration;

import java.util.Locale;
import java.util.ResourceBundle;

public class VemitInfo {

  static String 	BUILD_VERSION;
  static String 	BUILD_DATE;
  static String 	BUILD_TIME;

  static String 	RELEASE_ID;

  static String 	TITLE;

  static ResourceBundle _res = null;

  static {
    BUILD_VERSION	= "1.4";
    BUILD_DATE		= "08/04/99";
    BUILD_TIME		= "06:34:36";

    RELEASE_ID	= "1.0-alpha-0.2.g";

    TITLE		= null;
  }

  static void 
  initInfoData()
  {
    _res = ResourceBundle.getBundle("com.sun.broadcaster.migration.util.CommonResources", Locale.getDefault());

    TITLE = _res.getString("ApplicationTitle");
  }
}
