/*
 * Supplies an asset browser with table rows, column names and folder listings, taking its data
 * from a source picked by JamsParameters.mode. Mode 0 yields fixed sample values, mode 1 lists the
 * media contents of one content library found through the video server, and mode 2 queries the
 * asset and folder views of a media metadata studio. The three-argument constructor fills the
 * state that later calls read, such as numRows, contents, rootStudio and the two views, so
 * GetBriefRowData and GetFolders must run under the mode the object was built with.
 * PopulateBriefRowData and UnPopulateBriefRowData only broadcast event codes through sender.
 */
package com.sun.broadcaster.playback.asset;

import com.sun.broadcaster.playback.common.JamsEventSender;
import com.sun.broadcaster.playback.common.JamsParameters;
import com.sun.broadcaster.vssmbeans.MediaContent;
import com.sun.broadcaster.vssmproxy.ContentLibFactory;
import com.sun.broadcaster.vssmproxy.ContentLibProxy;
import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.FolderView;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.RecordSet;
import com.sun.mediametadata.impl.RepositoryViewImpl;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.server.AccessStudio;
import com.sun.mediametadata.server.FindStudio;
import com.sun.videobeans.directory.Naming;
import com.sun.videobeans.security.Credential;
import com.sun.videobeans.security.GranteeContextImpl;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class JamsAssetR
{

	JamsVideoServer 	videoServer;
	String			 	server;
	String[]		 	mlibs;
	private String	 	libid;
	ContentLibFactory 	libfact;
	ContentLibProxy		lib;
	Thread				monitor;
	MediaContent[]		contents;
	String				rootStudio = "";
	public JamsEventSender sender = new JamsEventSender();
	RepositoryViewImpl rView;
	AssetView aView;
	FolderView fView;
	AMSAsset [] assets;

	/**
	 * Filled only by GetAssets; GetField reads asset[0], so GetAssets must run first.
	 */
	JamsAsset asset[];
	Class cls = JamsAsset.class;
	java.lang.reflect.Field[] fields; 
	int numColumns;
	/**
	 * Six columns: the five named by GetBriefColumnNames, plus a last one holding the row's source
	 * object, which is the MediaContent itself in mode 1 and a copy of the title otherwise.
	 */
	int numBriefColumns = 6;
    /**
     * Row count for GetBriefRowData. It stays 4 under the no-argument constructor, and a mode-2
     * query resets it to the number of assets found.
     */
    int numRows = 4;
	/**
	 * Static, yet reloaded by each constructor, so all instances share the bundle loaded last.
	 */
	private static ResourceBundle res;
	

	/* Constructors */
	public JamsAssetR(String ip_, String hostname_, int index) throws RemoteException {
		res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources", Locale.getDefault());
        switch (JamsParameters.mode)
        {
        case 0:
        	numRows = 1;
        	break;

        case 1:
			videoServer = JamsVideoServer.videoServer;
			server = videoServer.getServerHost();

			// index picks one library from the server's list; an index outside that list throws
			// ArrayIndexOutOfBoundsException.
			mlibs = videoServer.getContentLibIDs();	
			libfact = (ContentLibFactory)Naming.lookup(mlibs[index]);
			libid = mlibs[index];
			GranteeContextImpl ctx = new GranteeContextImpl("user", "password", "abc");
			Credential credential = libfact.createCredential(ctx);
			// The library bean is reached only through a credential the factory creates for a
			// grantee context.
			lib = libfact.createBean(credential);

			// need to create list of MediaContent
			contents = lib.enumMediaContents();
			rootStudio = libfact.getAliasName();
		
			numRows = contents.length;
			break;

		case 2:
			numRows = 1;
			// The views of the first studio that the directory lists, as the browser takes them.
			try {
				aView = AccessStudio.getAssetView(FindStudio.getStudioName(FindStudio.listStudioUrls()[0]));
				fView = aView.getFolderView();
			} catch (Exception e) {
				// On failure the views stay null. In mode 2, GetBriefRowData and GetFolders then
				// return null, because their calls on the views throw inside try blocks.
				System.out.println("AMSException: " + e);
			}
			break;
        }
	}

	/**
	 * Loads the bundle but sets no data source, so numRows stays 4 and rootStudio stays empty.
	 */
	public JamsAssetR() {
		res = ResourceBundle.getBundle("com.sun.broadcaster.playback.common.CommonResources", Locale.getDefault());
	}


	/* Java Reflection Operations */
	public Object[] GetFields()
	{
		return fields;
	}

	/**
	 * Returns the public field's name, its type and its value in asset[0]. An unknown name throws
	 * NoSuchFieldException, and an access failure leaves the value slot null.
	 */
	public Object[] GetField(String fieldName) throws NoSuchFieldException
	{
		java.lang.reflect.Field field = cls.getField(fieldName);
		Object [] fieldObject = new Object[3];
		fieldObject[0] = field.getName();
		fieldObject[1] = field.getType();
		try {
			fieldObject[2] = field.get(asset[0]);
		} catch (IllegalAccessException e) { }

		return fieldObject;
	}

	/* Accessors */ 
	public String[] GetBriefColumnNames()
	{
		// Five names for the first five brief columns, read from the bundle.
		String [] columnName = new String[5];
		columnName[0] = res.getString("namecolumn");
		columnName[1] = res.getString("contentTypelabel");
		columnName[2] = res.getString("duration");
		columnName[3] = res.getString("bitratelabel");
		columnName[4] = res.getString("audioSamplingRatelabel");
		return columnName;
	}

	public Object[] GetAllColumnNames()
	{
		Object[] columnName = new Object[numColumns];
		for (int i=0; i<numColumns; ++i)
		{
			columnName[i] = fields[i].getName();
		}
		return columnName;
	}
	
	public Object[][] GetBriefRowData(String titleC)
	{
		// Allocated from numRows before the switch. Mode 2 replaces it once it knows how many
		// assets matched, and a mode outside 0 to 2 returns it full of nulls.
		Object [][] data = new Object[numRows][numBriefColumns];

        int i;
		switch (JamsParameters.mode)
		{
        case 0:		
			for (i=0; i<numRows; ++i) {
				data[i][0] = "title";
				data[i][1] = "MPEG-2";
				data[i][2] = new Double(1);
                java.util.Date currentDate = new java.util.Date();
                SimpleDateFormat sdf = new SimpleDateFormat("M/d/y h:mm a");
				DateFormat df = DateFormat.getDateInstance();
				String dateString = df.format(currentDate);
				String timeString = sdf.format(currentDate);
				// With studio 1, the type column shows the current date and time in the pattern
				// M/d/y h:mm a instead of MPEG-2.
				if (JamsParameters.studio == 1)
				{
					data[i][1] = timeString;
				}
				
				data[i][3] = new Long(0);
				data[i][4] = new Integer(0);
				data[i][5] = data[i][0];
			}
            break;

        case 1:
			for (i=0; i<numRows; ++i) {
				data[i][0] = contents[i].name;
				data[i][1] = contents[i].type;
				// Duration goes in as nanoseconds in a Double; bit rate and audio sampling rate
				// follow as a Long and an Integer.
				data[i][2] = new Double(contents[i].duration.toNanoseconds());
				java.util.Date currentDate = new java.util.Date();
				SimpleDateFormat sdf = new SimpleDateFormat("M/d/y h:mm a");
				DateFormat df = DateFormat.getDateInstance();
				String dateString = df.format(currentDate);
				String timeString = sdf.format(currentDate);

				data[i][3] = new Long(contents[i].bitRate);
				data[i][4] = new Integer(contents[i].audioSamplingRate.toValue());
				data[i][5] = contents[i];

			}
            break; 
        case 2:
			// In mode 2 the titleC argument serves as the folder pattern for the query.
			String searchFor = titleC;
			
			try {
				Query aQuery = aView.getFolderQuery(new Pattern(searchFor), false);
				AssetSet aSet = aView.listAssets(aQuery, new AttributeList("Title"),AttributeSelection.UNARY);

				// Fetches every matching record in one call, from 0 up to the set's count. A
				// failure anywhere in the query leaves assets as it was: null on the first call,
				// or the previous result afterwards.
				assets = aSet.getAssets(0,((RecordSet)aSet).count());
				System.out.println("Debug "+assets.length);
			} catch (Exception e) {}
			//return no data if no assets were found:
			if (assets == null) {
				return null;
			}
            numRows = assets.length;
			data = new Object[numRows][numBriefColumns];
			for (i=0; i<numRows; ++i) {
				AMSRecord thisAsset = assets[i];	
				try { 
					// A title that can't be read leaves column 0, and so column 5, null for that
					// row.
					data[i][0] = thisAsset.getAttribute("Title").get(); 
				}
				catch (Exception e) { ;}
		
				java.util.Date currentDate = new java.util.Date();
				SimpleDateFormat sdf = new SimpleDateFormat("M/d/y h:mm a");
				DateFormat df = DateFormat.getDateInstance();
				data[i][1] = "MPEG-2";
				data[i][2] = new Double(1);

				String dateString = df.format(currentDate);
				String timeString = sdf.format(currentDate);
				if (JamsParameters.studio == 1) 
				{
					data[i][1] = timeString;
				}
				data[i][3] = new Long(0);
				data[i][4] = new Integer(0);
				data[i][5] = data[i][0];
			}
			return data;			
		default:
			break;
		}

		return data;
	}

	/**
	 * Builds two in-memory assets with only displayName set, for GetField to read from.
	 */
	public void GetAssets() {

		asset = new JamsAsset[2];

		for (int i=0;i<2;++i) {
			asset[i] = new JamsAsset();
			asset[i].displayName = "Rock";
		}
	}
	
	/**
	 * The content library's alias name in mode 1, and the empty string otherwise.
	 */
	public Object GetRootStudio()
	{
		Object libraryObject = new Object();
		String libraryName = "Example Studio";
		return rootStudio;
	}

	/**
	 * Always returns the two names Repository 0 and Repository 1; libraryName is not read.
	 */
	public Object[] GetRepositories(String libraryName)
	{	
		Object repositoryObject[] = new Object[2];
	
		int i;
		for (i=0; i<2;++i) {
			repositoryObject[i] = new Object();
			repositoryObject[i] = new StringBuffer("Repository ").append(i).toString();
		}
	
		return repositoryObject;
	}

	/**
	 * In mode 0 it walks a fixed three-level tree. The root, given as null, rootStudio or a slash,
	 * lists DSS, VTR and AVID; each of those lists three date labels; a label starting with Januar
	 * lists three half-hour ranges. Other names yield null, as does mode 1.
	 */
	public Object[] GetFolders(String folder)
	{
		switch (JamsParameters.mode) 
		{
		case 0:

			if ((folder==null) || (folder.equals(rootStudio)) || folder.equals("/")) {
				Object folderObject[] = new Object[3];
				for (int i=0; i<3; ++i) {
					folderObject[i] = new Object();
					folderObject[i] = new StringBuffer("Repository ").append(i).toString();
				} //end for loop
				folderObject[0] = "DSS";
				folderObject[1] = "VTR";
				folderObject[2] = "AVID";
				return folderObject;
			}
			else if (folder.equals("DSS") || folder.equals("VTR") || folder.equals("AVID")) {
				Object folderObject[] = new Object[3];
				for (int i=0; i<3; ++i) {
					folderObject[i] = new Object();
					folderObject[i] = new StringBuffer("Folder ").append(i).toString();
				} //end for loop
				folderObject[0] = "January 1, 1998";
	    	    folderObject[1] = "January 2, 1998";
		    	folderObject[2] = "January 3, 1998";
				 return folderObject;
			} //end else if
			else if (folder.substring(0,6).equals("Januar")) {
				Object subFolderObject[] = new Object[3];
				for (int i=0; i<3; ++i) {
					subFolderObject[i] = new Object();
					subFolderObject[i] = new StringBuffer("SubFolder ").append(i).toString();
				} //end for loop
				subFolderObject[0] = "00:00 00:29";
			    subFolderObject[1] = "00:30 00:59";
			    subFolderObject[2] = "01:00 01:29";
				return subFolderObject;
			}
			else if (folder.substring(0,2).equals("0")) {
				return null;
			}

			else {
				return null;
			}

		case 1:
			return null;
		case 2:
		try {
			String [] listing;
			// A null folder lists the top-level folders matching the pattern %, and any other
			// folder lists its children; any exception yields null.
			if (folder == null) {
				listing = fView.listFolders(new Pattern("%"));
			}
			else {
				listing = fView.listChildren(folder,false);
			}
			Object folderObject[] = new Object[listing.length];
			
			for (int x=0; x<listing.length;++x) {
				folderObject[x] = listing[x];
			}
			return folderObject;
		} catch (Exception e) {
			return null;
		}
		} //end switch
		
		// Reached only for a mode outside 0 to 2.
		return null;
	}

	/**
	 * Broadcasts event code 5 asynchronously, with the same number as payload. Exceptions are
	 * caught and dropped, so callers get no sign of a failure.
	 */
	public void UnPopulateBriefRowData() {
		try {
			sender.BroadcastAsync(5,new Integer(5));
		} catch (Exception e) {
		}
	}

	/**
	 * Works like UnPopulateBriefRowData but sends code 6.
	 */
	public void PopulateBriefRowData() {
		try {
			sender.BroadcastAsync(6,new Integer(6));
		} catch (Exception e) {
		}
	}

        /**
         * Set only by the three-argument constructor in mode 1, and null otherwise.
         */
        public String getLibID()
        {
            return libid;
        }
}
