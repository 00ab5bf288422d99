/*
 * Extends the record catalog with one extra string, the asset's UU name, which is taken from the
 * asset when the catalog is built in memory and carried through the externalized form.
 * readExternal and writeExternal first let the superclass handle its own fields and then read or
 * write this string, so both methods must keep that order.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.util.MarshallIO;
import com.sun.mediametadata.util.StringSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

class AssetRecordCatalog extends RecordCatalog 
{
  String rcUUName;

  final static long serialVersionUID = -5666390484350839049L;

  /**
   * Leaves rcUUName null until readExternal fills it.
   */
  public AssetRecordCatalog() {}

  public void readExternal(ObjectInput in)
    throws IOException 
  {
    super.readExternal(in);
    // Any non-IO failure while reading is rewrapped as an IOException whose message carries the
    // original exception text, because the method may only throw IOException.
    try 
    {
      rcUUName = MarshallIO.readString(in);
    }
    catch (IOException e) { throw e; }
    catch (Exception e) { throw new IOException("nested exception: " + e); }
  }

  public void writeExternal(ObjectOutput out) 
    throws IOException 
  {
    super.writeExternal(out);
    try 
    {
      MarshallIO.writeString(rcUUName, out);
    }
    catch (IOException e) { throw e; }
    catch (Exception e) { throw new IOException("nested exception: " + e); }
  }

  // creates an in-memory AssetRecordCatalog for the given asset
  AssetRecordCatalog(TopLevelBundle topLevelBundle,
                            String assetType,
                            AMSAsset theAsset,
                            Infrastructure infrastructure,
                            StringSet qualifiers,
                            StringSet objectClasses,
                            StringSet classifications) throws AMSException 
  {
    super(topLevelBundle,assetType,theAsset,infrastructure,qualifiers,objectClasses,classifications);
    rcUUName = theAsset.toUUName();
  }

  void fillDictionary(FieldDictionary fd, Hashtable encodedAttributeNames, 
     String tableSuffix, String recordPath) throws AMSException {
    // Adds no entries of its own; the superclass fills the whole dictionary.
    super.fillDictionary(fd, encodedAttributeNames, tableSuffix, recordPath);
    return;
  }
}
