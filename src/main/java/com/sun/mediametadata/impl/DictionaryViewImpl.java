/*
 * Exposes a key-record dictionary through the DictionaryView interface. Queries go to a Selector,
 * deletions to a Deletor, and new records are written through an Editor, all sharing one
 * FieldDictionary built from the catalog. Keys are the "Key" attribute of each record: listKeys
 * and getKeyRecord read them, addKeys inserts missing ones under a lock, and deleteKeys resolves a
 * query to keys before handing them to the Deletor. Checked query and edit exceptions are rethrown
 * as UnknownException carrying the original text.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.CannotSortByException;
import com.sun.mediametadata.api.DictionaryEntryMissingException;
import com.sun.mediametadata.api.DictionaryView;
import com.sun.mediametadata.api.GrammarQuery;
import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.ListQuery;
import com.sun.mediametadata.api.NotEditableException;
import com.sun.mediametadata.api.NotNullableException;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.api.RecordSet;
import com.sun.mediametadata.api.UnknownAttributeException;
import com.sun.mediametadata.api.WasDeletedException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSKeyRecord;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.Literal;
import com.sun.mediametadata.util.StringSet;

public class DictionaryViewImpl implements DictionaryView
{
  private Infrastructure    db            ;
  private TopLevelBundle    bundle        ;
  private TopLevelCatalog   catalog       ;
  private String            uuName        ;
  private RecordFactory     factory       ;
  private FieldDictionary   dict          ;
  private Selector          selector      ;
  private Populator         populator     ;
  private Deletor           deletor       ;
  private String            tableName     ;
  
  public DictionaryViewImpl(
      Infrastructure db,
      TopLevelBundle bundle,
      TopLevelCatalog catalog)
    throws AMSException
  {
    this.db = db;
    this.bundle = bundle;
    this.catalog = catalog;

    uuName = bundle.uuName;
    factory = bundle.loadFactory();
    // The dictionary is built once and passed to each helper, so all of them resolve the same
    // table and column names.
    dict = TopLevelCatalog.createDictionary(catalog);
    selector = new Selector(db, bundle, dict);
    populator = new Populator(db, bundle, dict);
    deletor = new Deletor(db, bundle, dict);
    // RTN_ with an empty prefix names the top-level record table, which addKeys uses as its lock
    // target.
    tableName = dict.get("RTN_", "");

    // The type check runs after the helpers are built, so a wrong bundle fails here with
    // ArgumentException and never yields a usable view.
    if (!(bundle.loadFactory().getTemplate() instanceof AMSKeyRecord))
    {
      throw new ArgumentException("DictionaryViewImpl", "not a key record definition");
    }
  }

  public String getDictionaryUUName()
  {
    return uuName;
  }
  
  public RecordFactory getDictionaryFactory()
  {
    return factory;
  }

  public RecordSet listKeyRecords(
      Query query, 
      AttributeList sort, 
      AttributeSelection selection)
    throws  AMSException,
            CannotSortByException,
            InvalidQueryException
  {
    return selector.getRecords(query, sort, selection);
  }
  
  public String[] listKeys(Query query, boolean sortAscending)
    throws AMSException, InvalidQueryException
  {
    try
    {
      // The sort order is given as an AttributeList string, where "Key desc" reverses it. Since
      // the sort attribute is fixed, a CannotSortByException is reported as UnknownException.
      AttributeList sort = (sortAscending) ? new AttributeList("Key") : new AttributeList("Key desc");
      return selector.simpleQuery(query, sort, "Key");
    }
    catch (CannotSortByException e)
    {
      throw new UnknownException("DictionaryViewImpl.listKeys", e.toString());
    }
  }
  
  public void addKey(String key)
    throws AMSException
  {
    // The single key is wrapped in a one-element array, so the null check and locking in addKeys
    // apply to it as well.
    String[] list = new String[1];
    list[0] = key;
    addKeys(list);
  }
  
  public void addKeys(String[] keys)
    throws AMSException
  {
    if (keys.length == 0)
    {
      return;
    }
    
    // Every key is checked for null before any query runs, so a single null rejects the whole
    // batch and nothing is written.
    for (int i = 0; i < keys.length; ++i)
    {
      if (keys[i] == null)
      {
        throw new NullException("DictionaryViewImpl.addKeys", "cannot put null in the list");
      }
    }
    
    try
    {
      ListQuery query = new ListQuery("Key", keys);
      // Duplicates in keys collapse in this set, so each distinct key is added once per pass.
      StringSet wantedKeyRecords = new StringSet().union(keys);
      // Each pass queries for the wanted keys and stops once none are missing, so the method
      // returns only after the selector sees every key.
      while (true)
      {
        StringSet existingKeyRecords
          = new StringSet().union(selector.simpleQuery(query, "Key"));
        StringSet keysToAdd = wantedKeyRecords.minus(existingKeyRecords);
        if (keysToAdd.isEmpty())
        {
          break;
        }
        
        PumpConnection connection = db.openConnection("DictionaryViewImpl.addKeys");
        try
        {
          LockGroup lockGroup = new LockGroup();
          lockGroup.add(tableName, keysToAdd.toStrings());
          lockGroup.lock(connection);

          // The missing set is recomputed after locking, so a key added by another writer between
          // the first query and the lock is not written a second time.
          existingKeyRecords = new StringSet().union(selector.simpleQuery(query, "Key"));
          keysToAdd = wantedKeyRecords.minus(existingKeyRecords);
          for (int i = 0; i < keysToAdd.size(); ++i)
          {
            AMSRecord record = factory.newInstance();
            // Each key gets a fresh record from the factory. Its Key field is set through the
            // Editor and written on the shared connection, so one commit covers the whole pass.
            Editor editor = new Editor(db, bundle, dict, record, true);
            editor.doEditField("Key", keysToAdd.elementAt(i), false);
            editor.write(connection);
          }
          
          connection.commit();
        }
        finally
        {
          connection.close();
        }
      }
    }
    catch (WasDeletedException e)
    {
      throw new UnknownException("DictionaryViewImpl.addKeys", e.toString());
    }
    catch (DictionaryEntryMissingException e)
    {
      throw new UnknownException("DictionaryViewImpl.addKeys", e.toString());
    }
    catch (UnknownAttributeException e)
    {
      throw new UnknownException("DictionaryViewImpl.addKeys", e.toString());
    }
    catch (NotEditableException e)
    {
      throw new UnknownException("DictionaryViewImpl.addKeys", e.toString());
    }
    catch (NotNullableException e)
    {
      throw new UnknownException("DictionaryViewImpl.addKeys", e.toString());
    }
    catch (InvalidQueryException e)
    {
      throw new UnknownException("DictionaryViewImpl.addKeys", e.toString());
    }
  }
  
  public RecordEditor editKeyRecord(String key)
    throws AMSException
  {
    // A missing key yields null rather than an exception, and that null is passed on to the
    // caller.
    AMSKeyRecord keyRecord = getKeyRecord(key);
    if (keyRecord == null)
    {
      return null;
    }
    return new Editor(db, bundle, dict, keyRecord, false);
  }
  
  public AMSKeyRecord getKeyRecord(String key)
    throws AMSException
  {
    try
    {
      // The key is put into a "Key = ..." grammar query through Literal. If several records match,
      // only the first one is returned.
      GrammarQuery query = new GrammarQuery("Key = " + new Literal(key));
      RecordSet records = selector.getRecords(query, AttributeList.EMPTY, AttributeSelection.DEFAULT);
      if (records.count() == 0)
      {
        return null;
      }
      AMSRecord[] recs = records.getRecords(0, 1);
      return (AMSKeyRecord)recs[0];
    }
    catch (InvalidQueryException e)
    {
      throw new UnknownException("DictionaryViewImpl.getKeyRecord", e.toString());
    }
    catch (CannotSortByException e)
    {
      throw new UnknownException("DictionaryViewImpl.getKeyRecord", e.toString());
    }
  }
  
  public void deleteKeys(Query query)
    throws AMSException
  {
    try
    {
      // The query is resolved to key strings first. The Deletor then removes only those whose
      // reference count is zero, so keys still in use survive even when the query matched them.
      String[] keys = selector.simpleQuery(query, "Key");
      deletor.deleteKeyRecords(keys);
    }
    catch (InvalidQueryException e)
    {
      throw new UnknownException("DictionaryViewImpl.deleteKeys", e.toString());
    }
  }

  public void deleteKey(String key)
    throws AMSException
  {
    // A single key goes through the same path as a query, so the zero-count rule applies to it
    // too.
    deleteKeys(new GrammarQuery("Key = " + new Literal(key)));
  }
  
}
