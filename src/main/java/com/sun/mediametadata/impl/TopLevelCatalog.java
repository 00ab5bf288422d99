package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/** 
 * TopLevelCatalog.java
 *
 * <p>In-memory tracking for a single top-level RecordFactory (and thus
 * a single top level record). 
 *
 */

public class TopLevelCatalog implements Externalizable {

    /**
     * Changing this value makes previously written streams unreadable.
     */
    static final long serialVersionUID = 6069385119300111683L;

    String uuName;
    RecordCatalog catalog;


    /* (non-Javadoc) 
    * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
    */
    public void readExternal(ObjectInput in) throws IOException {
        // The read order must match writeExternal: the name, then the catalog.
        try {
            uuName = MarshallIO.readString(in);
            catalog = (RecordCatalog) MarshallIO.readObject(in);
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            throw new IOException("nested exception: " + e);
        }
    }

    /* (non-Javadoc) 
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            MarshallIO.writeString(uuName, out);
            MarshallIO.writeObject(catalog, out);
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception e) {
            throw new IOException("nested exception: " + e);
        }
    }

    // create a new instance, and create SQL for all tables of owned
    // attributes... recurse
    //
    static TopLevelCatalog createCatalog(
        TopLevelBundle bundle,
        Infrastructure infra,
        PumpConnection conn,
        StringSet recTables,
        StringSet recIndexes)
        throws AMSException {

        // make copies of the incoming sets
        //
        StringSet recTables_sav = new StringSet().union(recTables);
        StringSet recIndexes_sav = new StringSet().union(recIndexes);

        boolean succeeded = false;

        try {
            TopLevelCatalog tlc = new TopLevelCatalog();

            tlc.uuName = bundle.uuName;
            // The same recTables and recIndexes sets are passed on to catalog creation and then to
            // table creation.
            tlc.catalog =
                RecordCatalog.createCatalog(
                    bundle,
                    "",
                    infra,
                    recTables,
                    recIndexes);

            tlc.catalog.createTables(infra, conn, recTables, recIndexes);
            // This flag is set only after table creation finishes. Any earlier exception leaves it
            // false when finally runs.
            succeeded = true;
            return tlc;
        } catch (AMSException ae) {
            throw ae;
        } catch (Exception e) {
            // Non-AMS exceptions are wrapped so callers only ever see AMSException.
            throw new UnknownException("TopLevelCatalog.createCatalog", e);
        } finally {
            if (!succeeded) {
                StringSet restoredTables = recTables_sav;
                StringSet restoredIndexes = recIndexes_sav;
            }
        }
    }

    /**
    * public API: Create a field dictionary for this top-level record's
    * factory; note that the type name used for the dictionary is as
    * available from the [de-]marshalled TopLevelCatalog
    *
    * @param tlc TopLevelCatalog that was marshalled, or created by some creator
    *
    * @return dictionary suitable for runtime field name lookups
    *
    */
    public static FieldDictionary createDictionary(TopLevelCatalog tlc)
        throws AMSException
    {       
        // This is a one-entry map keyed by this catalog's uuName, so the general overload can look
        // it up.
        Hashtable allCatalogs = new Hashtable();
        
        String key = tlc.uuName;
        
        allCatalogs.put(key, tlc);
        
        // An empty targetUuid is used when filling aliases.
        return createDictionary(key, allCatalogs, "");
    }
        

    /**
    * Create a field dictionary recursively for this top-level
    * record's factory
    *
    * @param key the key for the top-level record
    * @param allCatalogs allCatalogs as computed for the catalog
    * @param targetUuid uuid used when filling in the aliases
    *
    * @return dictionary suitable for runtime field name lookups
    *
    */
    public static FieldDictionary createDictionary(
        String key,
        Hashtable allCatalogs,
        String targetUuid)
        throws AMSException {
        FieldDictionary dict = new FieldDictionary();

        // Empty prefixes place the top-level record at the root of the dictionary names.
        String recPrefix = "";
        String recUNPrefix = "";

        findCatalog(key, allCatalogs).fillDictionary(
            dict,
            allCatalogs,
            recPrefix,
            recUNPrefix);
            
        // Aliases are added to the same dictionary, after the fields have been filled.
        findCatalog(key, allCatalogs).fillAliases(
            dict, 
            targetUuid, 
            ""); // tableUuidPrefix

        return dict;
    }

    /**
     * A missing key throws NotFoundException. Any other failure, such as a non-catalog value, is
     * wrapped in UnknownException.
     */
    private static RecordCatalog findCatalog(
        String utlcKey,
        Hashtable allCatalogs)
        throws AMSException {
        try {
            TopLevelCatalog root = (TopLevelCatalog) allCatalogs.get(utlcKey);

            if (root == null)
                throw new NotFoundException("TopLevelCatalog.findCatalog");

            return root.catalog;
        } catch (AMSException ae) {
            throw ae; // just re-throw
        } catch (Exception e) {
            throw new UnknownException("TopLevelCatalog.findCatalog", e);
        }
    }

}
