/*
 * Command-line tool that finds a running metadata repository by name and publishes an asset type
 * into it, either the standard one or a named custom definition. Each create overload gets a
 * RepositoryView through AccessStudio, so the repository must already be registered, and main must
 * set the naming bootstrap host before calling any of them. main picks the overload from the
 * argument count and exits with status 0 on success or 1 on failure.
 */
package com.sun.mediametadata.server;

import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.api.RepositoryView;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.videobeans.directory.Naming;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

public class CreateStudio 
{
	public static void create(String name) throws AMSException, RemoteException
	{
		RepositoryView view = AccessStudio.getRepositoryView(name);
		view.publishStandardAssetType();
	}

	/**
	 * Passes a null codebase, unlike the three-argument form, so no location is given for the
	 * definition's bytecodes.
	 */
	public static void create(String name, String assetTypeName)
		throws AMSException, StudioNotFoundException, RemoteException
	{
		RepositoryView view = AccessStudio.getRepositoryView(name);
		view.publishAssetType(null, assetTypeName);
	}

	public static void create(String name, String assetTypeName, String location)
		throws AMSException, RemoteException, MalformedURLException
	{
		RepositoryView view = AccessStudio.getRepositoryView(name);
		// A malformed location throws MalformedURLException before anything is published.
		URL codebaseUrl = new URL(location);
		view.publishAssetType(codebaseUrl, assetTypeName);
	}

	private static void printArgumentList()
	{
		System.out.println("arg 1:  bootstrap host name");
		System.out.println("arg 2:  studio/agent name  (example: ExampleStudio)");
		System.out.println("arg 3:  optional full classname of asset definition");
		System.out.println("arg 4:  optional location of root-folder or jar-file containing bytecodes");
		System.out.println();
		System.out.println("NOTE: If args 3&4 are omitted, use AMS's StandardAssetDefinition.");
		System.out.println("Arg3 is for custom definitions.  Arg4 if to locate custom definitions");
		System.out.println("which are not in the classpath.");
	}

	public static void main(String args[]) 
	{
		// No arguments only prints usage; one argument or more than four is reported as a syntax
		// error.
		if (args.length == 0) {
			printArgumentList();
			return;
		}
		else if (args.length < 2 || args.length > 4) {
			System.out.println("incorrect syntax for CreateStudio.main");
			printArgumentList();
			return;
		}

		String bootstrapHostName = args[0];
		String studioName        = args[1];
		String assetDefName      = args.length <= 2 ? null : args[2];
		String assetDefCodebase  = args.length <= 3 ? null : args[3];

		try {
			System.setSecurityManager(new ApplSecurityManager());
			Naming.setBootstrap(bootstrapHostName);

			if (args.length == 2)
				create(studioName);
			else if (args.length == 3) 
				create(studioName, assetDefName);
			else if (args.length == 4) 
				create(studioName, assetDefName, assetDefCodebase);

			// System.exit does not return, so the finally block's exit(1) is reached only after
			// create threw and the catch ran.
			System.exit(0);
		}
		catch (java.lang.Exception e) {
			System.out.println("could not run CreateStudio because: "+e);
		}
		finally {
			System.exit(1);
		}
	}
}
