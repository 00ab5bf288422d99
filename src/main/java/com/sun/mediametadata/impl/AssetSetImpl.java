/*
 * Presents a record set as a set of assets: construction passes straight to the general record
 * set, and asset retrieval reuses its range query.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AssetSet;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAsset;

class AssetSetImpl extends RecordSetImpl implements AssetSet
{
  AssetSetImpl(Selector selector,
               Infrastructure ais,
               PumpConnection conn,
               String normalizedReferenceId,
               RecordFactory rFac,
               AttributeSelection attrSel,
               String refSQLAppendix) throws AMSException 
  {
    super(selector, ais, conn, normalizedReferenceId, rFac, attrSel, refSQLAppendix);
  }

  public AMSAsset[] getAssets(int start,
                              int end)
    throws AMSException 
  {
    // The cast succeeds only when the superclass returned an AMSAsset array; otherwise it throws
    // ClassCastException.
    return (AMSAsset[])super.getRecords(start, end);
  }
}
