package com.sun.broadcaster.browser;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * The browser's settings. The preference file browser.pro ships with its
 * defaults beside this class; a stand-alone browser reads the user's own
 * browser.pro (in the home folder) over them and saves its changes there,
 * an applet reads only the shipped file from its code base.
 */
public class JamsParameters {
    /** above 0: trace output */
    public static int debugLevel = 0;
    /** 0: local mode with invented data and no server, 1: studio views only, 2: the whole studio */
    public static int mode = 2;
    /** 0: main browser, loads in the background; 1: loads at once; 3: search result */
    public static int driver = 0;
    /** 1: the browser in a frame of its own */
    public static int studio = 0;
    /** 1: cross-platform look and feel, else the system one */
    public static int landf = 0;
    /** 0: one shared property page, 1: a new page each time, 2: a new modal page */
    public static int propPageMode = 0;
    public static boolean isApplet = false;

    public static Border emptyBorder5 = new EmptyBorder(5, 5, 5, 5);

    public static int preferAssetDetailFontSize = 12;
    public static int preferAssetDetailFontStyle = Font.PLAIN;
    public static int preferAssetTreeFontSize = 12;
    public static int preferAssetTreeFontStyle = Font.PLAIN;
    public static int preferDeviceDetailFontSize = 12;
    public static int preferDeviceDetailFontStyle = Font.PLAIN;

    static final String FILE = "browser.pro";
    static Properties prefs = new Properties();

    /**
     * Reads the shipped browser.pro and, outside an applet, the user's one over it.
     */
    public static void loadPreference() throws IOException {
	Properties p = new Properties();
	InputStream in = JamsParameters.class.getResourceAsStream(FILE);
	if (in == null)
	    throw new FileNotFoundException(FILE);
	load(p, in);
	if (!isApplet && userFile().exists())
	    load(p, new FileInputStream(userFile()));
	prefs = p;

	debugLevel = getIntPref("browser.debugLevel");
	mode = getIntPref("browser.mode");
	studio = getIntPref("browser.studio");
	landf = getIntPref("browser.landf");
	propPageMode = getIntPref("browser.propPageMode");
	preferAssetDetailFontSize = getIntPref("browser.assetDetail.fontSize");
	preferAssetDetailFontStyle = getIntPref("browser.assetDetail.fontStyle");
	preferAssetTreeFontSize = getIntPref("browser.assetTree.fontSize");
	preferAssetTreeFontStyle = getIntPref("browser.assetTree.fontStyle");
	preferDeviceDetailFontSize = getIntPref("browser.deviceDetail.fontSize");
	preferDeviceDetailFontStyle = getIntPref("browser.deviceDetail.fontStyle");
    }

    // So that every preference has a value before a browser loads them.
    static {
	try {
	    loadPreference();
	} catch (IOException e) {
	} catch (SecurityException e) {
	}
    }

    static File userFile() {
	return new File(System.getProperty("user.home"), FILE);
    }

    private static void load(Properties p, InputStream in) throws IOException {
	try {
	    p.load(in);
	} finally {
	    in.close();
	}
    }

    /**
     * Sets a preference and saves the user's browser.pro.
     */
    public static void updatePreference(String key, String value) throws IOException {
	prefs.setProperty(key, value);
	OutputStream out = new FileOutputStream(userFile());
	try {
	    prefs.store(out, "Asset browser preferences");
	} finally {
	    out.close();
	}
    }

    /**
     * Throws NoSuchElementException when the preference is not set.
     */
    public static boolean getBoolPref(String key) {
	String value = prefs.getProperty(key);
	if (value == null)
	    throw new NoSuchElementException(key);
	return Boolean.valueOf(value.trim()).booleanValue();
    }

    public static int getIntPref(String key) {
	return Integer.parseInt(prefs.getProperty(key).trim());
    }

    public static String getStringPref(String key) {
	return prefs.getProperty(key);
    }
}
