/*
 * Maps one array-valued attribute of a record onto rows of its own table, one row per element. The
 * constructor resolves the owner's uuid and hashed uuid, and looks up table and column names in
 * the field dictionary under prefixed keys built from the record path and the attribute path.
 * deleteCells removes every row owned by the asset's uuid, and addCells inserts one row per
 * element tagged with owner, hash and position. The last statement text and row count are kept in
 * fields and overwritten on each call.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.FastVector;

class ArrayHandler 
{
  private PumpConnection    conn;
  private Populator         populator;
  private FieldDictionary   dict;
  private AMSRecord         record;

  private String            recordPath;
  
  private String            attrName;
  private String            attrPath;

  private String            assetUuid;
  private Long              assetHashUuid;
  private String            assetTableName;
  private String            assetUuidColumn;
  private String            assetHashUuidColumn;
  private String            assetArrayUnaryColumn;

  private String            arrayTableName;
  private String            arrayOwnerColumn;
  private String            arrayHashOwnerColumn;
  private String            arrayIndexColumn;
  private String[]          arrayDataColumns;

  private String            sql;
  private int               numrows;
  private String[][]        rs;

  ArrayHandler(Populator populator,
               FieldDictionary dict,
               AMSRecord record,
               String attrName,
               PumpConnection conn) throws AMSException 
  {
    this.populator = populator;
    this.dict = dict;
    this.conn = conn;

    this.record     = record;
    this.recordPath = record.getRecordPath();
    this.attrName   = attrName;
    // The attribute path is the record path with the attribute name appended directly, with no
    // separator; a null record path becomes the text "null".
    this.attrPath   = new StringBuffer(String.valueOf(recordPath)).append(attrName).toString();

    assetUuid             = record.getAttribute("Uuid").getString();
    // The cast assumes the "$hashuuid" attribute holds a Long; any other primitive type throws
    // ClassCastException here.
    assetHashUuid         = (Long)(record.getAttribute("$hashuuid").getPrimitive());
    assetTableName        = dict.get("RTN_", recordPath);
    assetUuidColumn       = dict.get("RUCN_", recordPath);
    assetHashUuidColumn   = dict.get("RHUCN_", recordPath);
    assetArrayUnaryColumn = dict.get("CN_", attrPath);

    arrayTableName     = dict.get("AATN_", attrPath);
    arrayOwnerColumn   = dict.get("AAOCN_", attrPath);
    arrayHashOwnerColumn = dict.get("AAHOCN_", attrPath);
    arrayIndexColumn   = dict.get("AAICN_", attrPath);
    arrayDataColumns   = dict.getArray("AADCN_", attrPath);
  }

  /**
   * Matches on the uuid owner column only, not the hashed one.
   */
  void deleteCells() throws AMSException 
  {
    sql = new StringBuffer(" delete from ")
      .append(arrayTableName)
      .append(" where ")
      .append(arrayOwnerColumn)
      .append(" = ")
      .append(SQL.toValue(assetUuid))
      .toString();

    numrows = conn.executeUpdate(sql);
  }

  /**
   * Index numbering restarts at 0 on each call, and rows already stored for the owner are left in
   * place; deleteCells is what clears them.
   */
  void addCells (FastVector arrayData) throws AMSException
  {
    for (int i = 0; i < arrayData.size(); i++)
    {
      // Columns and values are built in the same order: owner, hash owner, index, then the data
      // columns.
      FastVector ins1c = new FastVector();
      ins1c.addElement(arrayOwnerColumn);
      ins1c.addElement(arrayHashOwnerColumn);
      ins1c.addElement(arrayIndexColumn);
      for (int j = 0; j < arrayDataColumns.length; j++)
        ins1c.addElement(arrayDataColumns[j]);

      FastVector ins1v = new FastVector();
      ins1v.addElement(assetUuid);
      ins1v.addElement(assetHashUuid);
      ins1v.addElement(new Integer(i));
      // Each element is an Object array paired position by position with the data columns, so
      // theData[j] is written to arrayDataColumns[j].
      Object[] theData = (Object[])arrayData.elementAt(i);
      for (int j = 0; j < theData.length; j++)
      {
        Object template = theData[j];

        // string values stored in columns of type 1 get a "*" prefix
        if (template instanceof String && SQL.getColumnEnum(arrayDataColumns[j]) == SQL.PADSTRING)
        {
          String str = (String)template;
          if (str == null)
            template = null;
          else
            template = new StringBuffer("*").append(str).toString();
        }
        ins1v.addElement(template);
      }

      sql = 
        new StringBuffer(" insert into ")
        .append(arrayTableName)
        .append(" (")
        .append(SQL.toIdentifierList(ins1c))
        .append(")")
        .append(" values (")
        .append(SQL.toValueList(ins1v))
        .append(")")
        .toString();

      numrows = conn.executeUpdate(sql);
    }
  }
}
