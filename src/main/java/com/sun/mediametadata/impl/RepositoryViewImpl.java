/*
 * Publishes asset definitions into the repository and reads them back as asset views.
 * publishAssetType finds the definition's class (scanning the classpath when no URL is given),
 * builds its bundles, and in one write collection has each bundle catalogued in the dbms, storing
 * bundles, catalogs and the shared table and index lists as blobs before committing or rolling
 * back. getAssetView reads the asset's bundle and catalog, then those of every dictionary named in
 * the bundle's uuReferences, retrying each phase on dirty reads, and hands both caches to
 * AssetViewImpl. The standard-asset methods wrap these calls using the UU name of
 * StandardAssetDefinition.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.DictionaryView;
import com.sun.mediametadata.api.RepositoryView;
import com.sun.mediametadata.api.StandardAssetDefinition;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.DatabaseException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.util.PackagePrefix;
import com.sun.mediametadata.util.StringSet;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class RepositoryViewImpl implements RepositoryView
  {
    /**
     * Number of attempts each read phase of getAssetView makes before giving up with a
     * DatabaseException, counting only attempts whose read collection reports a dirty read.
     */
    private static final int NUM_RETRIES = 5;

    /**
     * Collection names used as CriticalMass keys; bundles and catalogs are stored under their
     * bundle's uuName, while the table and index lists each use one fixed key.
     */
    private static final String ASSET_BUNDLE = "asset_bundle";
    private static final String DICT_BUNDLE = "dictionary_bundle";
    private static final String ASSET_CATALOG = "asset_catalog";
    private static final String DICT_CATALOG = "dictionary_catalog";
    private static final String TABLE_LIST = "table_list";
    private static final String INDEX_LIST = "index_list";

    /**
     * The constructor builds cm on this same Infrastructure, so connections opened from db are the
     * ones passed into cm's collections.
     */
    private Infrastructure db;
    private CriticalMass   cm;

    public RepositoryViewImpl(
      ClientConnector connector,
      String cid
    )
    throws AMSException
      {
	// db must exist before cm, since CriticalMass is constructed from it.
	this.db = new Infrastructure(connector,cid);
	this.cm = new CriticalMass(this.db);
      };

    private RepositoryViewImpl() {/* disallow non-argument constructor */}

    /**
     * Returns the live Infrastructure field itself, so callers share its state with this view.
     */
    public Infrastructure exposeDatabase()
      {
	return this.db;
      };

    public void
    publishAssetType(
      URL location,
      String kind
    )
    throws AMSException
      {
	this.db.doCreate();

	//**** without a location, search through all the entries of the classpath for the asset definition

	if (location == null)
	  {
	    // Each classpath entry is tried in order and the first entry holding the class wins; an
	    // empty classpath skips the loop and leads to NotFoundException.
	    String cpath = System.getProperty("java.class.path");
	    // The class name becomes an archive or directory path, e.g. kind "a.b.C" gives
	    // "a/b/C.class".
	    String sfile = kind.replace('.','/')+".class";
	    while ((cpath.length()>0) && (location==null))
	      {
		String head = cpath;
		// With no separator left, the whole remainder is the last entry and cpath empties, ending
		// the loop after this pass.
		int c = head.indexOf(java.io.File.pathSeparatorChar);
		if (c<0)
		  {cpath = "";}
		else
		  {
		    cpath = head.substring(c+1,head.length());
		    head = head.substring(0,c);
		  };
		// Any failure while probing an entry, such as a missing file or unreadable archive, only
		// clears location, so the scan moves on instead of aborting.
		try
		  {
		    if ((head.endsWith(".jar")) || (head.endsWith(".zip")))
		      {
		        System.out.println("trying jar: "+head);
			// location is the archive URL rather than the class URL; it is set before the search
			// and reset to null when no entry name equals sfile.
			location = new URL("file:"+head);
			InputStream s = location.openConnection().getInputStream();
			try
			  {
			    ZipInputStream zip = new ZipInputStream(s);
			    boolean found = false;
			    ZipEntry ze = null;
			    while ((!found) && (ze=zip.getNextEntry())!=null) {if (ze.getName().equals(sfile)) {found = true;}};
			    if (!found) {location=null;}
			  }
			catch (Exception e) {throw e;}
			finally {s.close();}
		      }
		    else
		      {
		        System.out.println("trying subdir: "+head);
			// The trailing slash makes the relative URL resolve inside the directory; opening the
			// class stream only tests that it exists, and a failure lands in the catch that clears
			// location.
			location = new URL("file:"+head+"/");
			URL aclass = new URL(location,sfile);
			InputStream s = aclass.openConnection().getInputStream();
			s.close();
		      };
		  }
		catch (Exception e) {location = null;}
	      };
	  };

	// A caller-supplied location is not checked here; null is only possible when the classpath
	// scan found nothing.
	if (location == null)
	  {throw new NotFoundException("RepositoryViewImpl.publishAssetType","could not find "+kind+" in classpaths");}
	else
	  {
	    System.out.println("found and creating in: "+location);
	  };

	// bundles[0] is treated as the asset's own bundle and every later element as a dictionary it
	// uses.
	TopLevelBundle[] bundles = TopLevelBundle.createAllBundles(location,kind);
	PumpConnection pc = this.db.openConnection("RepositoryViewImpl.publishAssetType");
	try
	  {
	    //*** register every collection that is read or written below
	    Object cmc = this.cm.openWriteCollection(pc);
	    this.cm.addCollection(cmc,TABLE_LIST,"");
	    this.cm.addCollection(cmc,INDEX_LIST,"");
	    this.cm.addCollection(cmc,ASSET_BUNDLE,bundles[0].uuName);
	    this.cm.addCollection(cmc,ASSET_CATALOG,bundles[0].uuName);
	    for (int i=1; i<bundles.length; i++)
	      {
	        this.cm.addCollection(cmc,DICT_BUNDLE,bundles[i].uuName);
		this.cm.addCollection(cmc,DICT_CATALOG,bundles[i].uuName);
	      };

	    //* read in the list of tables and indexes we have created already (if we created any)
	    StringSet tables = (StringSet)this.cm.readBlob(cmc,
			                                   TABLE_LIST,
								   "");
	    // A null blob means no list has been stored yet, as on the first publish, so an empty set
	    // stands in for it.
	    if (tables==null)
	      {tables = new StringSet();};
	    StringSet indexes = (StringSet)this.cm.readBlob(cmc,
			                                   INDEX_LIST,
							   "");
	    if (indexes == null)
	      {indexes = new StringSet();};


	    //*** go through the bundles for the dictionaries, and see what we have to create in the dbms
	    for (int i=1; i<bundles.length; i++)
	      {
	        String uu = bundles[i].uuName;
		// A dictionary is recatalogued only when its bundle or its catalog blob is missing, and
		// then both are rewritten; the same tables and indexes sets go to every createCatalog
		// call.
		boolean foundE = this.cm.hasBlob(cmc,DICT_BUNDLE,uu);
		boolean foundC = this.cm.hasBlob(cmc,DICT_CATALOG,uu);
		if ((!foundE) || (!foundC))
		  {
		    TopLevelBundle bundle = bundles[i];
		    TopLevelCatalog catalog = TopLevelCatalog.createCatalog(bundle,
									    this.db,
						   		            pc,tables,indexes);
		    //*** store away bundle and catalog in the repository
		    this.cm.writeBlob(cmc,DICT_BUNDLE,uu,bundle);
		    this.cm.writeBlob(cmc,DICT_CATALOG,uu,catalog);
		  };
	      };

	    //*** go through the bundle for the asset, and see what we have to create in the dbms
	    TopLevelBundle bundle = bundles[0];
	    // Unlike the dictionaries, the asset's bundle and catalog are recatalogued and overwritten
	    // on every publish.
	    TopLevelCatalog catalog = TopLevelCatalog.createCatalog(bundle,
								    this.db,
								    pc,tables,indexes);
	    //*** store away bundle and catalog in the repository
	    this.cm.writeBlob(cmc,ASSET_BUNDLE,bundle.uuName,bundle);
	    this.cm.writeBlob(cmc,ASSET_CATALOG,bundle.uuName,catalog);

	    //* store away the list of tables and indexes we may have created!!!
	    this.cm.writeBlob(cmc,TABLE_LIST,"",tables);
	    this.cm.writeBlob(cmc,INDEX_LIST,"",indexes);


	    pc.commit();   //*** save any changes made by creates or asset writes
	  }
	catch (AMSException e)
	  {
	    // Any failure rolls back the creates and blob writes made so far; AMSException passes
	    // through unchanged, other exceptions are wrapped in UnknownException, and the finally
	    // closes pc in every case.
	    pc.rollback();
	    throw e;
	  }
	catch (Exception e)
	  {
	    pc.rollback();
	    throw new UnknownException("RepositoryViewImpl.publishAssetType",e);
	  }
	finally
	  {pc.close();};
      };

    public String[]
    listAssetTypeNames()
    throws AMSException
      {
	PumpConnection pc = null;
	try
	  {
	    // The outer finally pairs Debugger.exit with this enter even when opening the connection
	    // fails.
	    Debugger.enter("listAssetTypeNames");
	    pc = this.db.openConnection("RepositoryViewImpl.listAssetTypeNames");
	    try
	      {return this.cm.listBlobs(pc,ASSET_BUNDLE);}
	    finally
	      {pc.close();}
	  }
	finally
	  {
	    Debugger.exit("listAssetTypeNames");
	  }
      };

    public void
    transferAssets(
      String name,
      RepositoryView repository,
      String rname
    )
    throws AMSException
      {throw new NotSupportedException("RepositoryViewImpl.transferAssets","TODO SOON");};

    public AssetView
    getAssetView(
      String name
    )
    throws AMSException
      {
	PumpConnection pc = null;
	try
	  {
	    Debugger.enter("getAssetView");
	    pc = this.db.openConnection("RepositoryViewImpl.getAssetView");
	    try
	      {
	        // Both caches are keyed by the asset name for the asset and by uuName for each
	        // dictionary, and go to AssetViewImpl as they are.
	        Hashtable bundles = new Hashtable();   //* bundle  cache
		Hashtable catalogs = new Hashtable();  //* catalog cache

		//*** read the asset bundle and catalog

	        //*** read the critical mass of information about the asset from the repository
		//*** try a few times, in case there is flux in the repository
		String uuLast[] = null;
		boolean ok = false;
		// Each attempt opens a fresh read collection and keeps its results only when the read is
		// clean; a clean read with no bundle throws NotFoundException at once without retrying,
		// and five dirty reads in a row end in DatabaseException.
		for (int i=0; (!ok) && (i<NUM_RETRIES); i++)
		  {
		    Object cmc = this.cm.openReadCollection(pc);
		    this.cm.addCollection(cmc,ASSET_BUNDLE,name);
		    this.cm.addCollection(cmc,ASSET_CATALOG,name);
		    TopLevelBundle bundle = (TopLevelBundle)this.cm.readBlob(cmc,ASSET_BUNDLE,name);
		    TopLevelCatalog catalog = (TopLevelCatalog)this.cm.readBlob(cmc,ASSET_CATALOG,name);
		    if (!this.cm.isDirtyRead(cmc))
		      {
			if (bundle == null)
			  {throw new NotFoundException("RepositoryViewImpl.getAssetView","could not find "+name);};
			// The asset's uuReferences name the dictionaries read in the second phase.
			uuLast = bundle.uuReferences;
			bundles.put(name,bundle);
			catalogs.put(name,catalog);
			ok = true;
		      };
		  };
		if (!ok)
		  {throw new DatabaseException("RepositoryViewImpl.getAssetView","repository changing, try again later");};

		//*** read the bundle/catalog for the dictionaries the asset depends on

		//*** try a few times, in case there is flux in the repository
		ok = false;
		// All dictionary collections are registered before any is read, and results enter the
		// caches only after a clean read, so the caches never mix values from different attempts.
		for (int i=0; (!ok) && (i<NUM_RETRIES); i++)
		  {
		    Vector bundleV = new Vector();
		    Vector catalogV = new Vector();

		    //*** read the critical mass from the repository
		    Object cmc = this.cm.openReadCollection(pc);
		    for (int j=0; j<uuLast.length; j++)
		      {
			this.cm.addCollection(cmc,DICT_BUNDLE,uuLast[j]);
			this.cm.addCollection(cmc,DICT_CATALOG,uuLast[j]);
		      };
		    for (int j=0; j<uuLast.length; j++)
		      {
			bundleV.addElement(this.cm.readBlob(cmc, DICT_BUNDLE,uuLast[j]));
			catalogV.addElement(this.cm.readBlob(cmc,DICT_CATALOG,uuLast[j]));
		      };

		    if (!this.cm.isDirtyRead(cmc))
		      {
			for (int j=0; j<uuLast.length; j++)
			  {
			    bundles.put(uuLast[j],bundleV.elementAt(j));
		  	    catalogs.put(uuLast[j],catalogV.elementAt(j));
			  };
			ok = true;
		      };
		  };
		if (!ok)
		  {throw new DatabaseException("RepositoryViewImpl.getAssetView","repository changing, try again later");};


		//*** construct the assetview object, and load it with the asset and dictionary definitions
		return (new AssetViewImpl(this.db,name,bundles,catalogs));
	      }
	    catch (AMSException e)
	      {throw e;}
	    catch (Exception e)
	      {throw new UnknownException("RepositoryViewImpl.getAssetView",e);}
	    finally
	      {pc.close();}
	  }
	finally
	  {
	    Debugger.exit("getAssetView");
	  }
      };

    public String
    getStandardAssetName()
    throws AMSException
      {
	StandardAssetDefinition sad = new StandardAssetDefinition();
	// Returns the standard definition's UU name only if it is among the published asset type
	// names, else null.
	String ssad = sad.toUUName();
	StringSet names = new StringSet();
	names.union(this.listAssetTypeNames());
	if (names.contains(ssad))
	  {return ssad;}
	else
	  {return null;}
      };

    public void
    publishStandardAssetType()
    throws AMSException
      {
	this.db.doCreate();
	// Publishes only when the standard asset is absent; the null location makes publishAssetType
	// scan the classpath for the prefixed class name.
	String name = this.getStandardAssetName();
	if (name==null)
	  {
	    PackagePrefix pp = new PackagePrefix();
	    String kind = pp.getPrefix()+"api.StandardAssetDefinition";
	    this.publishAssetType(null,kind);
	  };
      };

    public AssetView
    getStandardAssetView()
    throws AMSException
      {
	StandardAssetDefinition sad = new StandardAssetDefinition();
	String name = sad.toUUName();
	// Publication is not checked here; an unpublished standard asset surfaces as NotFoundException
	// from getAssetView.
	return this.getAssetView(name);
      };

    public void
    publishDictionaryType(
      URL kinds,
      String kind
    )
    throws AMSException
      {throw new NotSupportedException("RepositoryViewImpl.publishDictionaryType","TODO SOON");};

    public String[]
    listDictionaryTypeNames()
    throws AMSException
      {throw new NotSupportedException("RepositoryViewImpl.listDictionaryTypeNames","TODO SOON");};

    public void
    transferDictionary(
      String dname,
      RepositoryView rep,
      String rname
    )
    throws AMSException
      {throw new NotSupportedException("RepositoryViewImpl.transferDictionary","TODO SOON");};

    public DictionaryView
    getDictionaryView(
      String dname
    )
    throws AMSException
      {throw new NotSupportedException("RepositoryViewImpl.getDictionaryView","TODO SOON");};

    public DictionaryView
    getDictionaryView(
      AMSAsset asset,
      String dname
    )
    throws AMSException
      {throw new NotSupportedException("RepositoryViewImpl.getDictionaryView","TODO SOON");};

  };
