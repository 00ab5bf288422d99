/*
 * Finds metadata repositories by listing the registry URLs of objects registered under protocol
 * "ams" and type "SQLPump", the pair RunSQLPump registers under. getStudioUrl parses each URL with
 * StudioUrlPieces and returns the first whose name part equals the given name, or null when none
 * matches; the host and name getters parse a single URL the same way.
 */
package com.sun.mediametadata.server;

import com.sun.mediametadata.impl.Debugger;
import com.sun.videobeans.directory.Naming;

import java.rmi.RemoteException;

/** 
 *    A class used to find metadata repositories.
 *
 */
public class FindStudio 
{
	public static String[] listStudioUrls() throws RemoteException
	{
		try {
			Debugger.enter("listStudioUrls");
			return Naming.list("ams", "SQLPump", true);
		}
		finally {
			Debugger.exit("listStudioUrls");
		}
	}

	public static String
	getStudioUrl(String studioName) throws RemoteException
	{
		try {
			Debugger.enter("getStudioUrl");
			String[] urlList = listStudioUrls();
			for (int i=0; i < urlList.length; i++) {
				String url = urlList[i];
				StudioUrlPieces pieces = new StudioUrlPieces(url);
				if (studioName.equals(pieces.name))
					return urlList[i];
			}
			return null;
		}
		finally {
			Debugger.exit("getStudioUrl");
		}
	}

	public static String
	getHostName(String fullyQualifiedStudioUrl)
	{
		StudioUrlPieces pieces = new StudioUrlPieces(fullyQualifiedStudioUrl);
		return pieces.host;
	}

	public static String
	getStudioName(String fullyQualifiedStudioUrl)
	{
		StudioUrlPieces pieces = new StudioUrlPieces(fullyQualifiedStudioUrl);
		return pieces.name;
	}
}
