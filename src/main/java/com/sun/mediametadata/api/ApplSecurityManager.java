package com.sun.mediametadata.api;

import java.rmi.RMISecurityManager;

/**
The ApplSecurityManager is the default security manager for AMS applications.
<p>
It is very lax: reads are always allowed, and class loader creation and
connections are only checked when a class loaded by a class loader other than
the AMS implementation's is on the stack.
*/

public class ApplSecurityManager extends RMISecurityManager {

	private boolean inLoadedClass() {
		// The loader of the nearest class on the stack that the application's
		// own (system or platform) loaders did not load.
		ClassLoader cl = null;
		Class[] context = getClassContext();
		for (int i = 0; cl == null && i < context.length; i++) {
			ClassLoader l = context[i].getClassLoader();
			if (l != ClassLoader.getSystemClassLoader() && l != ClassLoader.getPlatformClassLoader()) cl = l;
			}
		// A null loader, or one whose toString starts with the impl package name, counts as the
		// AMS implementation itself, and neither triggers the stricter checks.
		if (cl == null || cl.toString().startsWith("com.sun.mediametadata.impl."))
			return false;
		return true;
		}

	/**
	 * File reads are never checked.
	 */
	public void checkRead(String file) {}

	public void checkCreateClassLoader() {
		if (inLoadedClass()) super.checkCreateClassLoader();
		}

	public void checkConnect(String host, int port) {
		if (inLoadedClass()) super.checkConnect(host, port);
		}

	public void checkConnect(String host, int port, Object context) {
		if (inLoadedClass()) super.checkConnect(host, port, context);
		}
}
