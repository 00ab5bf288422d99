/*
 * Provides the asset operations for one asset recordtype, identified by its UUName. The
 * constructor looks that UUName up in the shared bundle and catalog tables and builds the field
 * dictionary, record factory and helper objects. It also builds a folder view for the recordtype
 * that the template's Folder key points to. Reads go through the Selector. New and changed records
 * go through Editor objects, which commitRecords locks, writes and commits on one connection.
 * Deletes and moves first turn their query into a list of uuid strings, then act on each match,
 * honouring DeleteLock where the recordtype has it.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AndQuery;
import com.sun.mediametadata.api.AssetGroupObserver;
import com.sun.mediametadata.api.AssetObserver;
import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AssetView;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.CannotDeleteWhileLockedException;
import com.sun.mediametadata.api.CannotSortByException;
import com.sun.mediametadata.api.DictionaryEntryMissingException;
import com.sun.mediametadata.api.FolderView;
import com.sun.mediametadata.api.GrammarQuery;
import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.LikeQuery;
import com.sun.mediametadata.api.ListQuery;
import com.sun.mediametadata.api.NotEditableException;
import com.sun.mediametadata.api.NotNullableException;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.api.RecordSet;
import com.sun.mediametadata.api.SearchQuery;
import com.sun.mediametadata.api.SearchSet;
import com.sun.mediametadata.api.TooVolatileException;
import com.sun.mediametadata.api.UnknownAttributeException;
import com.sun.mediametadata.api.WasDeletedException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSFolder;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.Literal;

import java.util.Hashtable;
import java.util.Vector;

/**
 * AssetView implementation for a single asset recordtype.
 * It also owns the FolderView for the folder recordtype
 * referenced by the asset's "Folder" attribute.
 */
public class AssetViewImpl implements AssetView {

    /**
     * Source of pump connections: commitRecords opens its own connection here, and the same object
     * is handed to every helper, Editor and the folder view.
     */
    private Infrastructure db;

    /**
     * The caller's table is stored by reference, so later lookups by this class and by the folder
     * view see the same entries.
     */
    private Hashtable bundles;
    // Maps -- UUNames to TopLevelBundles.

    private Hashtable catalogs;
    // Maps -- UUNames to TopLevelCatalogs.

    Hashtable getBundles() { return bundles; }
    /**
     * Package-private accessors that hand out the stored tables themselves.
     */
    Hashtable getCatalogs() { return catalogs; }

    /**
     * Key into both tables; listSubrecords reuses it to build dictionaries for nested fields.
     */
    private String assetUUName;

    /**
     * The bundles entry for assetUUName, cached because every helper and every Editor needs it.
     */
    private TopLevelBundle assetBundle;  // For convenience

    /**
     * Built with an empty prefix, so it covers only the asset's top-level fields; subrecord
     * listing builds prefixed dictionaries instead.
     */
    private FieldDictionary assetDictionary;

    /**
     * Its template tells the constructor which recordtype the Folder key names and tells
     * deleteAssets whether DeleteLock exists; newInstance supplies blank assets.
     */
    private RecordFactory assetFactory;

    /**
     * Serves every read in this class: record sets, uuid-only queries, counts and record refills.
     */
    private Selector assetSelector;

    private Populator assetPopulator;

    /**
     * Receives the uuid strings that deleteAssets has already filtered.
     */
    private Deletor assetDeletor;

    /**
     * Built once per asset view with this instance as its owner.
     */
    private FolderView folderView;


    // ================ Constructor & Main Accessor =================


    /**
      * @param bundles bundles of all recordtypes, keyed by UUName.
      *   <br>
      * @param catalogs catalogs of all recordtypes, keyed by UUName.
      *   <br>
      * @param assetUUName the UUName for the recordtype implemented
      *   by this instance of the AssetView.
      */
    public AssetViewImpl(Infrastructure db, String assetUUName,
        Hashtable bundles, Hashtable catalogs) throws AMSException {
        // Order matters: the factory must be loaded before its template can name the folder
        // recordtype, and the dictionary must exist before the helpers that take it are built.
        try {
            this.db = db;

            this.bundles = bundles;
            this.catalogs = catalogs;

            this.assetUUName = assetUUName;
            // A missing UUName gives null here, and the next calls then fail inside the try. Such
            // non-AMS failures reach the generic catch.
            assetBundle = (TopLevelBundle)(bundles.get(assetUUName));
            TopLevelCatalog assetCatalog = (TopLevelCatalog)(catalogs.get(assetUUName));
            // The empty prefix selects the top-level fields of the recordtype.
            assetDictionary = TopLevelCatalog.createDictionary(
                assetUUName, catalogs, "");
            assetFactory = assetBundle.loadFactory();

            assetPopulator = new Populator(db, assetBundle, assetDictionary);

            assetSelector = new Selector(db,
                assetBundle, assetDictionary);

            assetDeletor = new Deletor(db, assetBundle, assetDictionary);

            // Be sure instantiate the folder view
            String folderUUName = ((AMSKey) (assetFactory.getTemplate().getAttribute("Folder"))).toUUName();

            // The Folder attribute of the template must be an AMSKey; its UUName picks the folder
            // bundle and catalog from the same shared tables.
            TopLevelBundle folderBundle = (TopLevelBundle)(bundles.get(folderUUName));
            TopLevelCatalog folderCatalog = (TopLevelCatalog)(catalogs.get(folderUUName));

            folderView = new FolderViewImpl(db, folderBundle, folderCatalog, this);


        } catch (AMSException e) {
            // AMS exceptions pass through unchanged; any other exception, such as a failed cast,
            // becomes an UnknownException without its original detail.
            throw e;
        } catch (Exception e) {
            throw new UnknownException("AssetViewImpl");
        }
    }

    public String getAssetUUName() {
        return assetUUName;
    }

    public RecordFactory getAssetFactory() {
        return assetFactory;
    }

    public FolderView getFolderView() {
        return folderView;
    }

    public Query getFolderQuery(Pattern p, boolean caseSensitive)
            throws AMSException {
        // A pattern match on the Folder attribute, so the caller can select assets by folder path.
        return new LikeQuery("Folder", p, caseSensitive);
    }


    // ================ Fetch Asset ========================

    // Returns null if no asset has the given uuid.
    public AMSAsset fetchAsset(AMSUuid uuid, AttributeSelection atts) throws AMSException {
        // Reuses the general listing path with a uuid query and no ordering, rather than reading
        // the record directly.
        try {
            Debugger.enter("fetchAsset");
            try {

                AssetSet as;

                // The query is built here, not by the caller, so an invalid-query or sort error
                // means an internal failure and is rethrown as UnknownException.
                try {
                    as = listAssets(getRequery(uuid),
                            AttributeList.EMPTY, atts);
                } catch (CannotSortByException e) {
                    throw new UnknownException("AssetViewImpl.fetchAsset",
                            e.toString());
                } catch (InvalidQueryException e) {
                    throw new UnknownException("AssetViewImpl.fetchAsset",
                            e.toString());
                }

                // No match yields null rather than an exception.
                if (as.count() == 0) return null;

                // Takes the first record of a one-record page; if several assets matched, only the
                // first is returned.
                return as.getAssets(0, 1)[0];

            } finally {
                Debugger.exit("fetchAsset");
            }
        } finally {

        }
    }

    /**
      * Builds the query that selects the asset with the given uuid.
      */
    public Query getRequery(AMSUuid uuid) throws AMSException {

        // The uuid text goes through Literal so that it forms a grammar literal token, giving a
        // sentence of the form "Uuid = " followed by that literal.
        String querySentence
            = "Uuid = " + (new Literal(uuid.getString())).toString();

        return new GrammarQuery(querySentence);
    }


    // ================ Editing =================

    // createAsset(folder) -- new asset placed in the given folder
    public RecordEditor createAsset(AMSFolder folder)
            throws AMSException, WasDeletedException {
        try {
            Debugger.enter("createAsset");
            try {

                // The factory instance is cast to AMSAsset; the true flag passed to Editor marks a
                // record that is not yet stored.
                AMSAsset newRecord = (AMSAsset) assetFactory.newInstance();
                Editor result = new Editor(db, assetBundle, assetDictionary,
                        newRecord, true);
                try {
                    // The new asset is keyed to the folder by its path before the editor is
                    // returned. The Folder attribute is known to exist, so the attribute and
                    // editability errors are treated as internal failures.
                    result.doEditKey("Folder", folder.getPath(), false, false);
                } catch (UnknownAttributeException e) {
                    throw new UnknownException(e.toString());
                } catch (NotNullableException e) {
                    throw new UnknownException(e.toString());
                } catch (NotEditableException e) {
                    throw new UnknownException(e.toString());
                } catch (TooVolatileException e) {
                    throw new UnknownException(e.toString());
                }
                return result;

            } finally {
                Debugger.exit("createAsset");
            }
        } finally {
        }
    }

    // create() -- editor for a new, not yet stored asset
    public RecordEditor createAsset() throws AMSException {
        // Unlike the overload that takes a folder, this leaves the Folder key unset.
        AMSAsset newRecord = (AMSAsset) assetFactory.newInstance();
        return new Editor(db, assetBundle, assetDictionary,
            newRecord, true);
    }

    // edit() -- editor for an existing asset
    public RecordEditor editAsset(AMSAsset asset) throws AMSException {
        try {
            Debugger.enter("editAsset");
            try {

                // The false flag marks a record that already exists; nothing is locked or written
                // until commitRecords.
                return new Editor(db, assetBundle, assetDictionary,
                    asset, false);
            } finally {
                Debugger.exit("editAsset");
            }
        } finally {
        }
    }

    public RecordEditor editSubrecord(AMSRecord record)
            throws AMSException {
        throw new NotSupportedException(
            "AssetViewImpl.editSubrecord",
            "TODO SOON");
    }


    /**
     * Every editor must be an Editor built by this class, because each one is cast to reach its
     * locks and its write method.
     */
    public void commitRecords(RecordEditor[] editors) throws AMSException,
            WasDeletedException, DictionaryEntryMissingException {
        try {
            Debugger.enter("commitRecords");

            // Gather the locks of all editors
            LockGroup lockgroup = new LockGroup();

            for (int i = 0; i < editors.length; ++i) {
                // All locks are collected before any are taken, so the whole batch is locked as
                // one group.
                lockgroup.add(((Editor) (editors[i])).getLocks());
            }

            // Lock everything ...

            PumpConnection pc = null;

            // A single connection carries the locking, every write and the commit.
            pc = db.openConnection("AssetViewImpl.commitRecords");
            try {

                // Locks are taken before the first write, so no record is written while another
                // editor in the batch is still unlocked.
                lockgroup.lock(pc);

                // Write everything out within the same transaction

                for (int i = 0; i < editors.length; ++i) {
                    ((Editor)
                        (editors[i])).write(pc);
                }
                // The commit is reached only after every editor has written; an exception from any
                // write skips it.
                pc.commit();
            } finally {
                // The connection is closed whether the commit succeeded or not.
                pc.close();
            }

        } finally {
            Debugger.exit("commitRecords");
        }

    }

    // listAssets(query, orderby, atts) -- pass-through
    public AssetSet listAssets(Query query,
            AttributeList orderby, AttributeSelection atts)
            throws AMSException, InvalidQueryException,
            CannotSortByException {
        try {
            Debugger.enter("listAssets");
            try {

                // The Selector returns a general record set, which this asset view casts to
                // AssetSet.
                return (AssetSet) assetSelector.getRecords(
                    query, orderby, atts);

            } finally {
                Debugger.exit("listAssets");
            }
        } finally {

        }
    }


    // listAssetUuids(query, orderby) -- pass-through
    public AMSUuid[] listAssetUuids(Query query,
            AttributeList orderby)
            throws AMSException, InvalidQueryException,
            CannotSortByException {
        try {
            Debugger.enter("listAssetUuids");
            try {

                // Only the Uuid column is fetched, as strings in the requested order.
                String[] rawResult = assetSelector.simpleQuery(
                    query, orderby, "Uuid");

                Vector temp = new Vector();
                // Each string is wrapped as an AMSUuid, so the result has exactly as many entries
                // as the raw answer, in the same order.
                for (int i = 0; i < rawResult.length; ++i) {
                    temp.addElement(new AMSUuid(rawResult[i]));
                }
                AMSUuid[] result = new AMSUuid[temp.size()];
                temp.copyInto(result);

                return result;

            } finally {
                Debugger.exit("listAssetUuids");
            }
        } finally {

        }
    }


    public SearchSet searchAssets(SearchQuery query, AttributeList orderby)
            throws AMSException {
        throw new NotSupportedException(
            "AssetViewImpl.searchAssets",
            "TODO SOON");
    }

    // Count assets matching a query
    public int countAssets(Query query)
            throws AMSException, InvalidQueryException {

        // Counts by fetching every matching uuid with no ordering, so the cost grows with the
        // number of matches.
        String[] rawResult = assetSelector.simpleQuery(
            query, "Uuid");

        return rawResult.length;
    }

    // Refetch the selected attributes of a record
    public void refetchRecord(AMSRecord record, AttributeSelection atts)
            throws AMSException, WasDeletedException, TooVolatileException {
        try {
            Debugger.enter("refetchRecord");

            // Refills only the selected attributes of the given record from storage.
            assetSelector.fillRecord(record, atts);

        } finally {
            Debugger.exit("refetchRecord");
        }
    }

    // find subrecords that match filter
    public RecordSet listSubrecords(AMSRecord record,
            String subrecordAttributeName,
            Query query, AttributeList orderby, AttributeSelection atts)
            throws AMSException, InvalidQueryException,
                                            CannotSortByException {
        try {
            Debugger.enter("listSubrecords");
            try {

                // The subrecord dictionary prefix is the parent's record path, then the
                // attribute's programmer name, then a dot.
                String parentRecordPath = record.getRecordPath();

                String subrecordAttName
                    = record.getAttribute(subrecordAttributeName).
                        toProgrammerName();

                // For example, an empty parent path and the programmer name Tracks give the prefix
                // "Tracks.".
                FieldDictionary subdictionary
                    = TopLevelCatalog.createDictionary( assetUUName,
                        catalogs, parentRecordPath + subrecordAttName + "." );


                // This overload of getRecords also takes the parent path and record, so that
                // results are limited to that parent's subrecords.
                return assetSelector.getRecords(
                    parentRecordPath, record, subdictionary,
                    query, orderby, atts);


            } finally {
                Debugger.exit("listSubrecords");
            }
        } finally {

        }
    }


    public void deleteAssets(Query query) throws AMSException, InvalidQueryException {
        try {
            Debugger.enter("deleteAssets");

            Query finalq = query;

            // The lock rules apply only when the template has a DeleteLock attribute; otherwise
            // the caller's query is used as given.
            if (assetFactory.getTemplate().findAttribute("DeleteLock") != null) {

                // Refuse if any matching asset is delete-locked
                AndQuery dlq = new AndQuery(query, new OpQuery("DeleteLock", OpQuery.EQUAL, Boolean.TRUE));
                // If any matching asset has DeleteLock set to true, the whole request is refused
                // before anything is removed.
                String[] result = assetSelector.simpleQuery(
                    dlq, "Uuid");
                if (result.length > 0) {
                    throw new CannotDeleteWhileLockedException("AssetViewImpl.deleteAssets");
                }

                // Make the query not to delete any records with DeleteLock true
                finalq = new AndQuery(query, new OpQuery("DeleteLock", OpQuery.EQUAL, Boolean.FALSE));
            }

            // Then do the deletion
            String[] result = assetSelector.simpleQuery(
                finalq, "Uuid");

            // Deletion works from the resolved uuid strings, not from the query.
            assetDeletor.deleteAssets(result);

        } finally {
            Debugger.exit("deleteAssets");
        }
    }

    public void deleteAssets(AMSUuid[] uuids) throws AMSException {
        // An empty array returns at once, without building a ListQuery or touching storage.
        if (uuids.length > 0) {
            deleteAssets(new ListQuery("Uuid", uuids));
        }
    }

    public void deleteAsset(AMSUuid uuid) throws AMSException {
        // A single uuid becomes an equality query and goes through the same lock check as bulk
        // deletes.
        deleteAssets(new OpQuery("Uuid", OpQuery.EQUAL, uuid));
    }



    // Conventional moveAsset by id
    public void moveAsset(AMSUuid u, AMSFolder f) throws AMSException,
            DictionaryEntryMissingException,
            WasDeletedException, TooVolatileException {
        try {
            // A sentence built here that fails to parse is an internal error and is wrapped as
            // UnknownException.
            Query query = new GrammarQuery(
                "Uuid = " + (new Literal(u.toString())).toString());
            moveAssets(query, f);
        } catch (InvalidQueryException e) {
            throw new UnknownException(
                "AssetViewImpl.moveAsset", e.toString());
        }
    }

    public void moveAssets(Query query, AMSFolder f)
            throws AMSException, WasDeletedException,
            DictionaryEntryMissingException, InvalidQueryException,
            TooVolatileException {
        try {
            Debugger.enter("moveAssets");
            try {

                // The target path is read once and written into every matched asset's Folder key.
                String path = f.getPath();

                // First fetch the uuids of the matching records
                String[] uuids = assetSelector.simpleQuery(query, "Uuid");

                // Prepare an editor per record with the new folder
                Vector temp = new Vector();

                // Each match is fetched with only its Folder attribute and then re-keyed through
                // its own editor. TooVolatileException from doEditKey propagates to the caller.
                for (int i = 0; i < uuids.length; ++i) {
                    RecordEditor editor = editAsset(fetchAsset(
                        new AMSUuid(uuids[i]), new AttributeSelection("Folder")));

                    try {
                        ((Editor) editor).doEditKey("Folder", path, false, false);
                    } catch (NotEditableException e) {
                        throw new UnknownException(
                            "AssetViewImpl.moveAssets", e.toString());
                    } catch (NotNullableException e) {
                        throw new UnknownException(
                            "AssetViewImpl.moveAssets", e.toString());
                    } catch (UnknownAttributeException e) {
                        throw new UnknownException(
                            "AssetViewImpl.moveAssets", e.toString());
                    }
                    temp.addElement(editor);
                }

                // Convert to batch editor array
                RecordEditor[] editors = new RecordEditor[temp.size()];
                // All the editors go to commitRecords together, so every move is locked and
                // written on one connection under a single commit.
                temp.copyInto(editors);

                // Update all
                commitRecords(editors);

            } finally {
                Debugger.exit("moveAssets");
            }
        } finally {

        }
    }

    // Conventional moveAssets
    public void moveAssets(AMSFolder f, AMSFolder g) throws AMSException, WasDeletedException,
            DictionaryEntryMissingException, TooVolatileException {
        try {
            // Matches on exact equality with the source folder's path, not a pattern, so only
            // assets whose Folder key equals that path are moved.
            Query query = new GrammarQuery(
                "Folder = " + (new Literal(f.getPath())).toString());
            moveAssets(query, g);
        } catch (InvalidQueryException e) {
            throw new UnknownException(
                "AssetViewImpl.moveAssets", e.toString());
        }
    }

    /**
     * Observer registration and removal are not supported; each of these four methods throws
     * NotSupportedException.
     */
    public void registerObserver( AssetObserver observer ) throws AMSException {
        throw new NotSupportedException(
            "AssetViewImpl.registerObserver",
            "TODO SOON");
    }

    public void unregisterObserver( AssetObserver observer ) throws AMSException {
        throw new NotSupportedException(
            "AssetViewImpl.unregisterObserver",
            "TODO SOON");
    }

    public void registerGroupObserver( AssetGroupObserver gobserver ) throws AMSException {
        throw new NotSupportedException(
            "AssetViewImpl.registerGroupObserver",
            "TODO SOON");
    }

    public void unregisterGroupObserver( AssetGroupObserver gobserver ) throws AMSException {
        throw new NotSupportedException(
            "AssetViewImpl.unregisterGroupObserver",
            "TODO SOON");
    }


} // end of class AssetViewImpl.java
