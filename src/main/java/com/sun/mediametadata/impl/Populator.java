package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.DictionaryEntryMissingException;
import com.sun.mediametadata.api.NotNullableException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.DefinitionException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.types.AMSBlob;
import com.sun.mediametadata.types.AMSText;
import com.sun.mediametadata.types.AMSType;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.StringDigest;
import com.sun.mediametadata.util.StringSet;

/**
 * Insert and update fields of records in the database.
 * <p>During insert and update, a record is passed in and
 * "pushed" into the database.
 */
public class Populator
{
    final static int BLOB_HEX_STRING_MAX = 200;
    private Infrastructure db;
    private TopLevelBundle bundle;
    private FieldDictionary dict;
    private Selector selector;


    /**
     * private no-argument constructor: not used.
     */
    private Populator ()
    {
    }


    /**
     * public constructor: prepare class for operations.
     *
     * @param dict the field dictionary
     * @exception AMSException errors client vs. implementation, etc.
     */
    public Populator (Infrastructure db, TopLevelBundle bundle, FieldDictionary dict) throws AMSException
    {
        this.db = db;
        this.bundle = bundle;
        this.dict = dict;
        this.selector = new Selector (db, bundle, dict);
    }


    /**
     * fill in all unary column names and values from the attributes already fetched into the record.
     *
     * @param record contains values (already fetched)
     * @param attributeNamesFill contains names of all unary attributes that need doing.
     * @param columnNamesFill an uninitialzed FastVector that will be filled in with the proper column names for following the directions in attributeNamesFill.
     * @param columnValuesFill an uninitialzed FastVector that will be filled in wtih the values associated with the columns in columnNamesFill.
     */
    private void fillUnaryValues (AMSRecord record, StringSet attributeNamesFill, FastVector columnNamesFill, FastVector columnValuesFill)
            throws AMSException{
        String[] attributeNames = attributeNamesFill.toStrings();
        if (attributeNames.length==0) return;

        for (int i = 0;  i < attributeNames.length;  ++i)
        {
            String attributeName = attributeNames[i];
            String recordPath = record.getRecordPath();
            String fullAttributeName = recordPath + attributeName;

            // only unary attributes (ie, AMSField, not AMSArray)
            AMSAttribute attribute = record.getAttribute(attributeName);
            if (attribute instanceof AMSField)
            {
                AMSField field = (AMSField) attribute;
                String wrapperType = field.toWrapperType();
                AMSType amstype = (AMSType) (field.get());

                // skip blob and text fields
                if (wrapperType.equals("AMSBlob") || wrapperType.equals("AMSText")) continue;

                Object[] columnValues = amstype.getAsColumns();
                String[] columnNames = dict.getArray ("CN_", fullAttributeName);
                for (int i1 = 0;  i1 < columnNames.length;  ++i1)
                {
                    String columnName    = columnNames[i1];
                    Object columnValue   = columnValues[i1];

                    // Strings in columns of enum 1 are flagged with asterisk on front.
                    if (columnValue!=null && columnValue instanceof String)
                    {
                        String columnValStr = (String) columnValue;
                        columnValue = SQL.getColumnEnum(columnName)== SQL.PADSTRING? (columnValStr==null? null : (Object) ("*" + columnValStr)) : (Object)columnValStr;
                    }

                    columnNamesFill.addElement (columnName);
                    columnValuesFill.addElement (columnValue);
                }
            }
        }
    }


    /**
     * modify field data in a record (Overwrites existing user fields).
     *
     * @param record the record to modify
     * @param attributesToModify list of all fields to modify
     * @param connection the connection doing the work
     * @exception AMSException client vs implementation errors
     */
    public void modifyFields (AMSRecord record, StringSet attributesToModify, PumpConnection connection)
            throws AMSException{
        // no attributes to update?
        if (attributesToModify.isEmpty()) return;

        // gather column names and values
        FastVector columnNames = new FastVector();
        FastVector columnValues = new FastVector();
        fillUnaryValues (record, attributesToModify, columnNames, columnValues);

        // update
        UnaryHandler u = new UnaryHandler (this, dict, record, connection);
        u.updateRecord (columnNames, columnValues);
    }


    /**
     * modify array data in a record (Overwrites existing attributes).
     *
     * @param record the record to modify
     * @param attributesToModify list of all arrays to modify (each AMSArray, AMSField of AMSBlob, AMSField of AMSText)
     * @param connection the connection doing the work
     * @exception AMSException client vs implementation errors
     */
    public void modifyArrays (AMSRecord record, StringSet attributesToModify, PumpConnection connection)
            throws AMSException{
        String[] arrayNames = attributesToModify.toStrings(); // contains names of arrays, and fields of AMSBlobs and AMSText
        boolean hadArrays = arrayNames.length > 0;
        if (!hadArrays) return;

        FastVector columnValues = new FastVector();
        FastVector columnNames  = new FastVector();
        for (int i = 0;  i < arrayNames.length;  ++i)
        {
            String arrayName = arrayNames[i];
            String recordPath = record.getRecordPath();
            String fullArrayName = recordPath + arrayName;

            AMSAttribute attribute = record.getAttribute(arrayName);
            String wrapperType = attribute.toWrapperType();
            boolean isArray = (attribute instanceof AMSArray);
            boolean isBlob  = wrapperType.equals("AMSBlob");
            boolean isText  = wrapperType.equals("AMSText");
            if (isArray && (isBlob || isText)) throw new DefinitionException ("Populator.modifyArrays", "cannot put blob or text in array");

            ArrayHandler a;
            Object columnValue = null;
            String columnName = dict.get("CN_", fullArrayName);

            if (attribute.isNull())
            {
                // null attribute: no cells to write
                a = new ArrayHandler (this, dict, record, arrayName, connection);
                a.deleteCells();
                columnValues.addElement (columnValue);
                columnNames.addElement (columnName);
            }
            else
            {
                // gather columns into a FastVector of String[] (or Object[])
                FastVector multipleColumns = new FastVector();

                // what type of array?
                if (isArray)
                {
                    columnValue = "AMSArray of " + wrapperType;
                    AMSType[] elementV1 = ((AMSArray) attribute).getElements();
                    for (int i1 = 0;  i1 < elementV1.length;  ++i1)
                    {
                        Object[] columns = elementV1[i1].getAsColumns();
                        multipleColumns.addElement (columns);
                    }
                }
                else if (isBlob)
                {
                    AMSBlob blob = (AMSBlob) ((AMSField) attribute).get();
                    String subtype = blob.getSubType();
                    columnValue = subtype;
                    String entirestring = blob.getString();
                    int length = entirestring.length();

                    // chop up into segments
                    String segment;
                    for (int i2 = 0;  i2 < length;  i2 += segment.length())
                    {
                        int endIndex = Math.min (i2 + BLOB_HEX_STRING_MAX, length);
                        segment = entirestring.substring (i2, endIndex);
                        String substringA[] = new String[1];
                        substringA[0] = segment;
                        multipleColumns.addElement (substringA);
                    }
                }
                else if (isText)
                {
                    columnValue = "AMSField of AMSText";
                    AMSText text = (AMSText) ((AMSField) attribute).get();
                    String lineV[] = text.getLines();
                    for (int i2 = 0;  i2 < lineV.length;  ++i2)
                    {
                        String line[] = new String[1];
                        line[0] = lineV[i2];
                        multipleColumns.addElement (line);
                    }
                }
                else
                {
                    throw new UnknownException ("Populator.modifyArrays");
                }

                // array cell control (remove all, insert new)
                a = new ArrayHandler (this, dict, record, arrayName, connection);
                a.deleteCells();
                a.addCells (multipleColumns);
                if (SQL.getColumnEnum(columnName)== SQL.PADSTRING) columnValue = columnValue!=null? "*" + columnValue : columnValue;
                columnValues.addElement (columnValue);
                columnNames.addElement (columnName);
            }

            // update the record with the collected columns
            UnaryHandler u = new UnaryHandler (this, dict, record, connection);
            u.updateRecord (columnNames, columnValues);
        }
    }


    /**
     * modify object data in a record (Overwrites existing attributes).<p>
     *
     * Symbols have "reference counters" that must be updated.
     *
     * @param record the record to modify
     * @param keysToModify contains field names to insert or update
     * @param insertMissing if true, a key not already in dictionary is inserted quietly (otherwise an exception is thrown)
     * @param connection the connection doing the work.
     * @exception DictionaryEntryMissingException thrown when a key is not in the dictionary and insertMissing is false.
     * @exception AMSException client vs implementation errors
     */
    public void modifyKeys (AMSRecord record, StringSet keysToModify, boolean insertMissing, PumpConnection connection)
            throws AMSException, DictionaryEntryMissingException {
        String[] keyNames = keysToModify.toStrings();
        boolean hadKeys = keyNames.length > 0;
        if (!hadKeys) return;
        KeyHandler k;
        String keyUuid;
        String link;

        // process columns from attributes... column, new uuid
        FastVector columnNames = new FastVector();
        FastVector keyUuids    = new FastVector();
        String recordPath = record.getRecordPath();

        for (int i = 0;  i < keyNames.length;  ++i)
        {
            keyUuid = null;
            String keyName = keyNames[i];
            String fullKeyName = recordPath + keyName;
            k = new KeyHandler (this, dict, record, keyName, connection);

            // release reference
            link = k.getLink();
            k.reduceReferenceCount (link);

            // insert new keyword, or get existing one
            String attributeValue = (String) (record.getAttribute(keyName).get());
            if (attributeValue != null)
            {
                keyUuid = k.getKeyUuid (attributeValue);
                if (keyUuid == null)
                {
                    if (!insertMissing) throw new DictionaryEntryMissingException ("Populator.modifyKeys", attributeValue);
                    keyUuid = k.addKey (attributeValue);
                }
            }

            // add reference
            k.increaseReferenceCount (keyUuid);

            // add uuid, prepare for update
            columnNames.addElement (dict.get("CN_", fullKeyName));
            keyUuids.addElement (keyUuid);
        }

        // update
        UnaryHandler u = new UnaryHandler (this, dict, record, connection);
        u.updateRecord (columnNames, keyUuids);
    }


    /**
     * modify keyword list (many-to-many with field values) in a record (Overwrites existing keywords).
     *
     * @param record the record to modify
     * @param keylistsToModify contains field names to insert or update
     * @param insertMissing not used
     * @param connection the connection doing the work.
     * @exception DictionaryEntryMissingException
     * @exception AMSException client vs implementation errors
     */
    public void modifyKeylists (AMSRecord record, StringSet keylistsToModify, boolean insertMissing, PumpConnection connection)
            throws AMSException, DictionaryEntryMissingException {
        String[] keyListNames = keylistsToModify.toStrings();
        boolean hadLists = keyListNames.length > 0;
        if (!hadLists) return;
        KeyListHandler k;
        String keyListName;

        // replace the keywords of each list
        String recordPath = record.getRecordPath();
        for (int i = 0;  i < keyListNames.length;  ++i)
        {
            keyListName = keyListNames[i];
            k = new KeyListHandler (this, dict, record, keyListName, connection);
            k.deleteKeywords();
            k.insertKeywords ((String[]) (record.getAttribute(keyListName).get()));
        }
    }


    /**
     * modify string and integer list in a record; does nothing.
     *
     * @param record the record to modify
     * @param listsToModify contains bundle field names to insert or update
     * @param connection the connection doing the work.
     * @exception AMSException client vs implementation errors
     */
    public void modifyLists (AMSRecord record, StringSet listsToModify, PumpConnection connection) throws AMSException{
    }


    /**
     * generate a new AMSUuid and one of its hashes.
     *
     * @exception AMSException
     */
    public static Long generateHashUuid () throws AMSException
    {
        return new Long (StringDigest.generate (AMSUuid.newInstance().getString(), 63));
    }


    /**
     * insert field values of a new record.
     * Does not work on array fields or blob fields.
     *
     * @param record the record to insert, not yet in the database
     * @param apath root path to record
     * @param id primary key for record
     * @param connection the connection doing the work
     * @exception AMSException client vs implementation errors
     */
    public void createFields (AMSRecord record, String apath, Long id, PumpConnection connection)
            throws AMSException, NotNullableException{
        if (record == null) return;

        // get list of all attributes in the record
        AMSAttribute[] attributes = record.getAllAttributes();

        // combine all attributes names into one set
        StringSet attributeNames = new StringSet();
        for (int i = 0;  i < attributes.length;  ++i)
        {
            attributeNames.union (attributes[i].toProgrammerName());
        }

        // gather column names and values
        FastVector columnNames = new FastVector();
        FastVector columnValues = new FastVector();
        fillUnaryValues (record, attributeNames, columnNames, columnValues);

        // insert a record
        UnaryHandler u = new UnaryHandler (this, dict, record, connection);
        u.addRecord (columnNames, columnValues, apath, id);
    }
}
