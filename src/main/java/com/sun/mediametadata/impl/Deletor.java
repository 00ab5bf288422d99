/*
 * Removes key records and asset records from the database, opening one connection per public call
 * and calling commit once after all its statements have run. deleteKeyRecords locks the requested
 * keys and deletes those whose RRFCN_ column is zero. deleteAssets hands the uuids to
 * deleteRecords, which clears side tables, recurses into list sub-records and lowers key reference
 * counts through reduceReferenceCounts before deleting the records themselves. Every table and
 * column name comes from the FieldDictionary, looked up by a code and an attribute path prefix.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSKeyRecord;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.util.StringSet;

import java.util.Hashtable;

public class Deletor
{
  private Locker              locker  ;
  private Infrastructure      db      ;
  private TopLevelBundle      bundle  ;
  private FieldDictionary     dict    ;
  private String              uuName  ;
  private boolean             isDict  ;
  private boolean             isAsset ;
  
  public Deletor(Infrastructure db, TopLevelBundle bundle, FieldDictionary dict)
    throws AMSException
  {
    this.locker = new Locker(db, bundle, dict);
    this.db = db;
    this.bundle = bundle;
    this.dict = dict;
    
    uuName = bundle.uuName;
    // The bundle's template decides which public delete method may be used: isAsset guards
    // deleteAssets and isDict guards deleteKeyRecords.
    isAsset = bundle.loadFactory().getTemplate() instanceof AMSAsset;
    isDict = bundle.loadFactory().getTemplate() instanceof AMSKeyRecord;
  }
  
  public void deleteKeyRecords(String[] keys)
    throws AMSException
  {
    // An empty array returns before the type check, so even a Deletor for a non-key-record accepts
    // it without error, and no connection is opened.
    if (keys.length == 0)
    {
      return;
    }
    
    String table = dict.get("RTN_", "");
    // Both the template type and a dictionary entry for the RRFCN_ column are required, because
    // the delete statement below filters on that column.
    if (!isDict || !dict.has("RRFCN_", ""))
    {
      throw new UnknownException("Deletor.deleteKeyRecords", "not a valid AMSKeyRecord");
    }

    PumpConnection connection = db.openConnection("Deletor.deleteKeyRecords");        
    try
    {
      LockGroup lockGroup = new LockGroup();
      lockGroup.add(table, keys);
      // The keys are locked through the LockGroup on the record table, using the same connection
      // that then runs the delete.
      lockGroup.lock(connection);
      
      StringSet starred = new StringSet();
      for (int i = 0; i < keys.length; ++i)
      {
        String key = keys[i];
        // The key column is matched against each key with "*" prepended, so "abc" is compared as
        // "*abc". A null key stays null in the set, and duplicate keys collapse into one entry.
        starred.union((key == null) ? null : "*" + key);
      }

      // Only rows whose RRFCN_ column equals 0 are removed. A requested key whose count is above
      // zero stays in place, and nothing reports it.
      connection.executeUpdate
      (
          " delete from "   + dict.get("RTN_", "" )
        + " where ("        + dict.get("RKCN_", "" ) + " in (" + SQL.toValueList(starred.toStrings()) + "))"
        + " and ("          + dict.get("RRFCN_", "") + " = 0)");

      connection.commit();
    }
    finally
    {
      // The close in finally also runs when a statement throws, and in that case commit is never
      // reached.
      connection.close();
    }
  }

  public void deleteAssets(String[] uuids)
    throws AMSException
  {
    if (!isAsset)
    {
      throw new UnknownException("Deletor.deleteAssets", "not a valid AMSAsset");
    }

    PumpConnection connection = db.openConnection("Deletor.deleteAssets");        
    try
    {
      // The empty prefix selects the top-level record table and the top-level template attributes.
      deleteRecords("", uuids, connection);
      connection.commit();
    }
    finally
    {
      connection.close();
    }
  }
    
  /** Deletes the records with the given uuids together with the rows
   *  of their attributes, recursing into list attributes, and reduces
   *  the reference counts of the keys they used.
   */
  private void deleteRecords(
    String prefix,
    String[] uuids,
    PumpConnection connection)
  throws AMSException
  {
    // This check also ends a recursive call whose list owned no sub-records.
    if (uuids.length == 0)
    {
      return;
    }
    
    String[][] data  = null;
    
    String table = dict.get("RTN_", prefix);
    String uuidColumn = dict.get("RUCN_", prefix);
    
    // In a nested call the prefix is a list path ending in ".", so an attribute "Title" inside
    // list "Tracks" is looked up under the key "Tracks.Title".
    AMSAttribute[] attr = bundle.loadSubFactory(prefix).getTemplate().getAttributes();
    for (int i = 0; i < attr.length; ++i)
    {
      AMSAttribute f = attr[i];
      String suffix = f.toProgrammerName();
      String key = prefix + suffix;

      if (f instanceof AMSKey)
      {
        String column = dict.get("CN_", key);
        // Counts how many of the deleted records use each key value; for example, two records
        // using key K give the row {K, 2}. This query reads the record table, so it must run
        // before the final delete at the end of this method.
        String query  =
            " select "    + column + ", count(*)"
          + " from "      + table 
          + " where "     + uuidColumn
          + " in ("       + SQL.toValueList(uuids) + ")"
          + " group by "  + column;

        data = connection.executeQuery(query, 2);
        reduceReferenceCounts(
            dict.get("KATN_", key), 
            dict.get("KAUCN_", key), 
            dict.get("KARCN_", key), 
            data, 
            connection);
      }
      else if (f instanceof AMSKeyList)
      {
        String destTable = dict.get("KLATN_", key);
        String destUUIDColumn = dict.get("KLAOCN_", key);
        connection.executeUpdate
        (
              " delete from " + destTable
            + " where " + destUUIDColumn 
            + " in (" + SQL.toValueList(uuids) + ")"
        );
      }
      else if (f instanceof AMSList)
      {
        String subprefix = key + ".";
        String destTable = dict.get("RTN_", subprefix);
        String destUUIDColumn = dict.get("RUCN_", subprefix);
        String ownerColumn = dict.get("ROCN_", subprefix);
        String listQuery
          = " select " + destUUIDColumn 
          + " from " + destTable 
          + " where " + ownerColumn 
          + " in (" + SQL.toValueList(uuids) + ")";

        // Sub-record uuids are gathered and de-duplicated in a set, then passed to the recursive
        // call with the deeper prefix, which handles their own keys, lists and side tables.
        String[][] rawData = connection.executeQuery(listQuery, 1);
        StringSet cleanedUpData = new StringSet();
        for (int j = 0; j < rawData.length; ++j)
        {
          cleanedUpData.union(rawData[j][0]);
        }
        
        deleteRecords(subprefix, cleanedUpData.toStrings(), connection);
      }
      else
      {
        // Arrays, and fields whose wrapper type is AMSText or AMSBlob, keep their values in a
        // separate table found by owner uuid. Other plain fields need no separate delete here.
        boolean isLayer = false;
        String baseType = f.toWrapperType();
        if (f instanceof AMSArray)
        {
          isLayer = true;
        }
        else if (f instanceof AMSField)
        {
          isLayer =
              baseType.equals("AMSText")
            || baseType.equals("AMSBlob");
        }
        
        if (isLayer)
        {
          String array_table = dict.get("AATN_" , key);
          String array_uuids = dict.get("AAOCN_", key);
          connection.executeUpdate
          (
            " delete from " + array_table
            + " where " + array_uuids 
            + " in (" + SQL.toValueList(uuids) + ")"
          );
        }
      }
    }
    
    // The records themselves are deleted last, after every dependent table has been cleared and
    // the key usage counts have been read.
    connection.executeUpdate
    (
        " delete from " + table
      + " where " + uuidColumn 
      + " in (" + SQL.toValueList(uuids) + ")"
    );
  }
  
  private void reduceReferenceCounts(
      String keyTable, 
      String key_uuid, 
      String key_refs,
      String[][] data, 
      PumpConnection connection)
    throws AMSException
  {
    // Each row of data holds a key value and its usage count as text. Rows with a null key are
    // skipped, and the count text must parse as an integer, or Integer.valueOf throws.
    if (data.length == 0)
    {
      return;
    }
  
    StringSet uuidSet = null;
    Hashtable hash = null;
    uuidSet = new StringSet();
    hash = new Hashtable();
    for (int i = 0; i < data.length; ++i)
    {
      String key = data[i][0];
      if (key != null)
      {
        Integer count = Integer.valueOf(data[i][1]);
        uuidSet.union(key);
        hash.put(key, count);
      }
    }
    
    if (uuidSet.isEmpty())
    {
      return;
    }
    
    for (int i = 0; i < uuidSet.size(); ++i)
    {
      String uuid = uuidSet.elementAt(i);
      // One update runs per distinct key; for example, the row {K, 2} turns into "refs = refs -2"
      // for K's row in the key table.
      connection.executeUpdate
      (
          " update "  + keyTable 
        + " set "     + key_refs + " = " + key_refs + " -" + hash.get(uuid)
        + " where "   + key_uuid + " = " + SQL.toValue(uuid)
      );
    }
  }
}
