/*
 * Turns an exception into a readable message and shows it in a modal error box.
 * showExceptionDialog first follows the detail links of nested RemoteExceptions to reach the
 * innermost cause. Device control and playback exceptions supply their own string fields,
 * VSSMException major codes are mapped to CommonResources strings by handleVSSMException, and
 * anything else uses toString. Both static methods share one lazily loaded bundle.
 */
package com.sun.broadcaster.toolkit;

import com.sun.broadcaster.vssmbeans.VSSMException;
import com.sun.broadcaster.vtrbeans.DeviceCtrlException;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * The ExceptionDialog objects display an error message in
 * a dialog box.
 */

public class ExceptionDialog extends JOptionPane {

    /**
     * Loaded on first need with the default locale at that moment and reused afterwards, so a
     * later change of the default locale is not picked up.
     */
    private static ResourceBundle _res = null;


    /**
     * Private, so no instances can be created outside this class and the static methods are the
     * way in.
     */
    private ExceptionDialog() {
    }

    /**
     * Loads the bundle on first call. A missing key throws MissingResourceException.
     */
    protected static String getResourceString(String key) {
	if (_res == null) {
	    _res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());

	}
	return _res.getString(key);
    }

    public static void showExceptionDialog(Component parent, String title, Throwable theThrowable) {
	// e walks inward through the chain, and f remembers the last RemoteException passed so it can
	// be reported if its detail is null.
	Throwable e = theThrowable, f = null;
	String dialogMessage = null;

	// Traverse back through wrapping RemoteExcepts
	while (e != null && (e instanceof RemoteException)) {
	    // Example: an outer RemoteException whose detail is an inner RemoteException with a null
	    // detail ends the loop with e null and f set to the inner one, so the message becomes the
	    // inner one's toString.
	    f = e;
	    e = ((RemoteException)e).detail;
	}	

	// If e is null, the innermost RemoteException had no detail
	// Pick this up in the next check for non-null e
	if (e == null)
	    e = f;

	// We have the innermost exception in e at this point

	if (e != null) {
	    // The message comes from the exception's own string field. The class code, detail code and
	    // string are also printed to standard output.
	    if ((Object) e instanceof DeviceCtrlException) {
		dialogMessage = ((DeviceCtrlException)(Object)e).DeviceCtrlExceptionString;

		DeviceCtrlException nasty = (DeviceCtrlException)(Object)(e);
		System.out.println("DeviceCtrlClassExceptionCode = " +
				   nasty.DeviceCtrlClassExceptionCode);
		System.out.println("DeviceCtrlDetailExceptionCode = " +
				   nasty.DeviceCtrlDetailExceptionCode);
		System.out.println("DeviceCtrlExceptionString = " +
				   nasty.DeviceCtrlExceptionString);
	    }

	    else if (e instanceof PlaybackException) {
		// Uses the playback exception's exceptionString field as the message.
		dialogMessage = ((PlaybackException) e).exceptionString;
	    }

	    else if (e instanceof VSSMException) {
		// Only the major code decides the text. The minor code is only logged.
		dialogMessage = handleVSSMException((VSSMException)e);
	    }

	    else 
		dialogMessage = e.toString();
	}

	// dialogMessage is still null here when theThrowable was null.
	JOptionPane.showMessageDialog(parent, dialogMessage, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Maps major codes 0 through 22 to fixed CommonResources keys and loads the bundle first if
     * needed. Any other value, including negatives, gives the "unknownError" text followed by the
     * number, so major 40 yields that text plus "40".
     */
    public static String handleVSSMException(VSSMException vs_e) {
	String msg = null;

	switch (vs_e.major) {
	case 0:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }

		msg = _res.getString("VSSM_STATUS_SUCCESS");
	    break;

	case 1:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_FAILURE");

	    break;

	case 2:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_NO_MEMORY");
	    break;

	case 3:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_INVALID_HANDLE");
	    break;

	case 4:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_INVALID_ARG");
	    break;

	case 5:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_NO_PERM");
	    break;

	case 6:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_SOCKET_EMPTY");
	    break;

	case 7:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_WOULD_BLOCK");
	    break;

	case 8:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_SERVICE_UNAVAIL");
	    break;

	case 9:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_SYSCALL_ERROR");
	    break;

	case 10:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_RMI_ERROR");
	    break;

	case 11:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_RMR_ERROR");
	    break;

	case 12:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_METHOD_NOTSUPP");
	    break;

	case 13:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_ARG_NOTSUPP");
	    break;

	case 14:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_BUSY");
	    break;

	case 15:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_TIMEOUT");
	    break;

	case 16:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_INTR");
	    break;

	case 17:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_MCOP_CLASS_UNREG");
	    break;

	case 18:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_MCOP_UNREG");
	    break;

	case 19:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_VFS_TYPE_UNREG");
	    break;

	case 20:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_CLIB_UNREG");
	    break;

	case 21:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_MC_EXISTS");
	    break;

	case 22:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }
	    msg =_res.getString("VSSM_STATUS_MC_NEXISTS");
	    break;

	default:
	    if (_res == null) {
		_res = ResourceBundle.getBundle("com.sun.broadcaster.toolkit.CommonResources",  Locale.getDefault());
	    }

	    msg =_res.getString("unknownError") + vs_e.major;
	    break;
	}

	// Both codes and the chosen text go to standard output on every call, whatever the code.
	System.out.println("Major/minor codes: " + vs_e.major + "/" + vs_e.minor + "  translates to:\n" + msg);

	return msg;
    }
}
