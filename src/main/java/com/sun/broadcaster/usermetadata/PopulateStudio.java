/*
 * Fills an asset repository with one asset per media content item listed by a content library.
 * main sets the bootstrap host and gets the studio's AssetView. It then looks up the
 * ContentLibFactory at the given URL, creates a library bean and enumerates its contents. For each
 * item it builds a metadata Hashtable, sets Folder, Title and MediaUrl, and passes it to create.
 * create skips items whose MediaUrl already has an asset, creates the asset in its folder, copies
 * matching values into the record's fields and keys, and commits.
 */
package com.sun.broadcaster.usermetadata;

import com.sun.broadcaster.metadatabeans.MediaContentMetadata;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.mediametadata.api.ApplSecurityManager;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.CastException;
import com.sun.mediametadata.impl.Editor;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSFolder;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.server.AccessStudio;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;
import com.sun.videobeans.util.Log;

import java.util.Hashtable;

public class PopulateStudio {
	/**
	 * Clones metaData while holding its lock, so the attribute values come from one consistent
	 * snapshot. MediaUrl and Folder are still read from the original table.
	 */
	public static void create (AssetView asv, Hashtable metaData) throws AMSException {
		Hashtable ht = null;
		synchronized (metaData) {
			ht = (Hashtable) metaData.clone();
		}
		String mediaUrl; // part of unique identifier for asset
		// A non-String value under MediaUrl or Folder fails the cast and is reported as a
		// CastException naming the key.
		try {
			mediaUrl = (String)metaData.get( "MediaUrl" );
		} catch (ClassCastException ex) {
			throw new CastException("PopulateStudio.create", "invalid object type for: MediaUrl");
		}
		String folderName;
		try {
			folderName = (String)metaData.get( "Folder" );
		} catch (ClassCastException ex) {
			throw new CastException("PopulateStudio.create", "invalid object type for: Folder");
		}
		// A missing or empty Folder defaults to the root "/".
		if ((folderName == null) || (folderName.length() == 0)) {
			folderName = "/";
		}
	
		// skip assets already present for this media url
		if ((mediaUrl != null) && (asv.countAssets( new OpQuery("MediaUrl", OpQuery.EQUAL, mediaUrl) ) > 0)) {
			return;
		}

		// get folder
		final boolean createIfNonexistent = true;
		// The folder path is created if it does not exist yet.
		final AMSFolder destFolder = asv.getFolderView().getFolder(folderName, createIfNonexistent);
	
		// get new record
		ht.remove("Folder");
		final Editor editor = (Editor) asv.createAsset(destFolder);
	
		// populate attributes
		AMSAttribute[] attributes = editor.getRecord().getAttributes();
		for (int index=0; index < attributes.length; index++) {
			// Values are matched to attributes by alias name; table entries with no matching alias
			// are ignored.
			String attribName = attributes[index].getAliasName();
	
			// skip attributes without a supplied value
			if ((attribName == null) || (ht.get(attribName) == null)) {
				continue;
			}
	
			if (attributes[index] instanceof AMSField) {
				try {
					// An edit failure is logged at level 2 and the loop continues, so one bad
					// field does not stop the asset.
					editor.doEditField(attribName, ht.get(attribName), false);
				} catch (AMSException ex) {
					Log.log(2, ex, "could not edit field: " + attribName);
				}
			} else if (attributes[index] instanceof AMSKey) {
				try {
					// Key values must be Strings. A value of another type is logged and skipped,
					// just like an edit failure.
					editor.editKey(attribName, (String) ht.get(attribName), true);
				} catch (AMSException ex) {
					Log.log(2, ex, "could not edit field: " + attribName);
				} catch (ClassCastException ex) {
					Log.log(2, ex, "could not edit field: " + attribName);
				}
			} else if (attributes[index] instanceof AMSKeyList) {
				// Values for key lists, arrays and lists are only logged at level 1 and are not
				// stored.
				Log.log(1, "populating keylist: " + attribName + " not supported yet");
			} else if (attributes[index] instanceof AMSArray) {
				Log.log(1, "populating array: " + attribName + " not supported yet");
			} else if (attributes[index] instanceof AMSList) {
				Log.log(1, "populating list: " + attribName + " not supported yet");
			}
		} // end foreach attribute
	
		// commit changes in transaction
		editor.commit();
	}

	public static void main (String [] args) {

		// No arguments prints usage and exits 0; fewer than three or more than four prints usage
		// and exits 1.
		if (args.length == 0) {
			System.out.println("arg 1:  bootstrap host name");
			System.out.println("arg 2:  studio name");
			System.out.println("arg 3:  media url (vbm://mediahost.example/ContentLib/ufsa/contents)");
			System.out.println("arg 4 = (optional) folder name (if omitted, use root)");
			System.exit(0);
		} else if ((args.length < 3) || (args.length > 4)) {
			System.out.println("incorrect syntax for PopulateStudio");
			System.out.println("arg 1:  bootstrap host name");
			System.out.println("arg 2:  studio name");
			System.out.println("arg 3:  media url (vbm://mediahost.example/ContentLib/ufsa/contents)");
			System.out.println("arg 4 = (optional) folder name (if omitted, use root)");
			System.exit(1);
		}
		int counter = 0;
		String bootstrap = args[counter++];
		String studioName = args[counter++];
		String urlContent = args[counter++];
		String inFolder = "/";
		// The fourth argument is optional and replaces the root folder default.
		if (args.length >= 4) {
			inFolder = args[counter++];
		} // else use default folder name
		
		try {
			System.out.println("setting bootstrap host");
			System.setSecurityManager(new ApplSecurityManager());
			Naming.setBootstrap( bootstrap );

			System.out.println("getting asset view");
			final AssetView repo = AccessStudio.getAssetView(studioName);
			System.out.println("getting content lib factory");
			ContentLibFactory clf = (ContentLibFactory) Naming.lookup( urlContent );
			// Builds a credential from a fixed grantee context and uses it to create the content
			// library bean whose contents are listed.
			Credential c = clf.createCredential(new GranteeContextImpl("operator", "mediahost.example", "<password>"));
			System.out.println("create bean");
			ContentLibProxy clp = clf.createBean(c);
			System.out.println("enum contents");
			MediaContent[] mcs = clp.enumMediaContents();
			for (int i = 0; i < mcs.length; i++) {
				MediaContent mc = mcs[i];
				Hashtable ht = MediaContentMetadata.getMetadata(mc);
				String name = mc.name;
				// Each asset URL is the content URL plus "/" plus the item name. For an item named
				// news, that gives urlContent + "/news".
				String url = urlContent + "/" + name;
				// These puts override any Folder, Title or MediaUrl already in the content's own
				// metadata, so every asset in one run goes into the same folder.
				if (inFolder != null) {
					ht.put("Folder", inFolder);
				} 
				if (name != null) {
					ht.put("Title", name);
				} 
				if (url != null) {
					ht.put("MediaUrl", url);
				} 
				try {
					create(repo, ht);
				} catch (Exception ex) {
					System.out.println("could not populate asset: " + url + " because: " + ex);
				}
			}
		} catch (Exception ex) {
			System.out.println("could not finish populating because of: " + ex);
			System.exit(1);
		}
		System.exit(0);
	}

	/**
	 * Prints the same usage text that main writes inline.
	 */
	private static void printArgumentList () {
		System.out.println("arg 1:  bootstrap host name");
		System.out.println("arg 2:  studio name");
		System.out.println("arg 3:  media url (vbm://mediahost.example/ContentLib/ufsa/contents)");
		System.out.println("arg 4 = (optional) folder name (if omitted, use root)");
	}
}
