package com.sun.mediametadata.server;

import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.RepositoryView;
import com.sun.mediametadata.api.SchemaNotCreatedException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.impl.ClientConnector;
import com.sun.mediametadata.impl.Debugger;
import com.sun.mediametadata.impl.RepositoryViewImpl;
import com.sun.mediametadata.impl.SQLPump;
import com.sun.videobeans.directory.Naming;

import java.rmi.RemoteException;

/**
 *    A class providing static methods to you can use to
 *    create <tt>RepositoryView</tt> and <tt>AssetView</tt> objects 
 *    which provide APIs to metadata management information.
 *
 * @see  com.sun.mediametadata.api.RepositoryView RepositoryView
 * @see  com.sun.mediametadata.api.AssetView AssetView
 */
public class AccessStudio 
{
	/**
	 * Resolves a registry URL to the remote pump. A null lookup result means no studio at that
	 * URL, and an object of another type means the studio is not a compatible SQLPump, so each
	 * case gets its own exception.
	 */
	private static SQLPump 
	lookupStudioPump(String studioName, String fullUrl) 
	throws AMSException, RemoteException
	{
		try {
			Debugger.enter("AccessStudio.lookupStudioPump");
	
			SQLPump studioPump = null;
	
			Object pump = Naming.lookup(fullUrl);
			if (pump == null) 
				throw new StudioNotFoundException(studioName);
			else if (! (pump instanceof SQLPump))
				throw new StudioNotCompatibleException(studioName);

			studioPump = (SQLPump) pump;
			return studioPump;
		}
		finally {
			Debugger.exit("AccessStudio.lookupStudioPump");
		}
	}

	/**
	 *    Get a reference to a <tt>RepositoryView</tt> object
	 *    associated with a metadata repository.
	 *
	 * @param  studioName
	 *         the visible name of the metadata repository
	 *
	 * @return a <tt>RepositoryView</tt> object
	 *
	 */
	public static RepositoryView
 	getRepositoryView(String studioName)
	throws AMSException, RemoteException
	{
		try {
			Debugger.enter("AccessStudio.getRepositoryView");
		
			// A RemoteException from listing the registry is outside the inner try, so it
			// propagates unwrapped. A name that matches no entry becomes StudioNotFoundException.
			String fullUrl = FindStudio.getStudioUrl(studioName);
			if (fullUrl == null)
				throw new StudioNotFoundException(studioName);
			else {
				try{
					SQLPump studioPump = lookupStudioPump(studioName, fullUrl);
					ClientConnector agent = new ClientConnector(studioPump);
					return new RepositoryViewImpl(agent, "");
				}
				catch (com.sun.mediametadata.exceptions.AMSException e) {
					throw e;
				}
				catch (java.lang.Exception anything) {
					throw new StudioNotFoundException(studioName, anything.toString());
				}
			}
		}
		finally {
			Debugger.exit("AccessStudio.getRepositoryView");
		}
	}

	/**
	 *    For use with applications that only access the standard
	 *    metadata fields of repository content.  Otherwise, use
	 *    getAssetView(studioName, assetTypeName) 
	 *
	 * @param  studioName
	 *         the visible name of the metadata repository
	 *
	 * @return an <tt>AssetView</tt> object
	 * 
	 * @see    AccessStudio#getAssetView(java.lang.String, java.lang.String)
	 *
	 */ 
	public static AssetView
 	getAssetView(String studioName) 
	throws AMSException, RemoteException
	{
		// Takes the first asset type in the order the repository lists them. An empty list means
		// no schema has been published.
		RepositoryView view = getRepositoryView(studioName);
		String[] typeNames = view.listAssetTypeNames();
		if (typeNames.length == 0) 
			throw new SchemaNotCreatedException(studioName);

		String firstTypeName = typeNames[0];
		return view.getAssetView(firstTypeName);
	}

	/**
	 *    For use with applications that access non-standard
	 *    metadata fields for some or all repository content.  
	 *    Otherwise, use getAssetView(studioName).
	 *
	 * @param  studioName
	 *         the visible name of the metadata repository
	 * @param  assetTypeName
	 *         the AssetDefinition class name
	 *
	 * @return an <tt>AssetView</tt> object
	 *
	 * @see    AccessStudio#getAssetView(java.lang.String)
	 *
	 */ 
	public static AssetView
 	getAssetView(String studioName, String assetTypeName) 
	throws AMSException, RemoteException
	{
		try {
			Debugger.enter("AccessStudio.getAssetView");

			RepositoryView view = getRepositoryView(studioName);
			boolean foundTypeName = false;

			// An AMSException while listing types is swallowed. foundTypeName then stays false,
			// and the failure is reported as a missing definition.
			try {
				String[] nameFound = view.listAssetTypeNames();
				for (int s=0; s < nameFound.length; s++){
					// The match is exact and case-sensitive. A null assetTypeName never matches,
					// so it always ends in SchemaNotCreatedException.
					if (nameFound[s].equals(assetTypeName)){
						foundTypeName = true;
						break;
					}
				}
			}
			catch (com.sun.mediametadata.exceptions.AMSException tryListTypes) {
			}

			if (! foundTypeName) 
				throw new SchemaNotCreatedException(studioName, 
					"could not find custom asset definition: "+assetTypeName);

			return view.getAssetView(assetTypeName);
		}
		finally {
			Debugger.exit("AccessStudio.getAssetView");
		}
	}
}
