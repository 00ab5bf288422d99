/*
 * Turns Query objects into SQL over the tables and columns that the FieldDictionary names under
 * prefixed keys such as RTN_ and CN_, and fills AMSRecord attributes from the rows read back.
 * formulateQuery is the shared builder: it checks the destination path, reduces the query, and
 * adds ordering, the parent join and a uuid filter. simpleQuery runs that SQL through doQuery to
 * return one column's values, and getRecords hands it to a record set. fillRecord reads one record
 * in passes: field attributes first, then keys, key lists and arrays, then a mark check through
 * verifyRecords, retrying up to five times. The fill methods share a Hashtable from uuid to record
 * and the uuid array across each pass.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AllQuery;
import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.AttributeSelection;
import com.sun.mediametadata.api.CannotSortByException;
import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.NoneQuery;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.RecordFactory;
import com.sun.mediametadata.api.RecordSet;
import com.sun.mediametadata.api.TooVolatileException;
import com.sun.mediametadata.api.WasDeletedException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.DatabaseException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.objects.AttributeSetter;
import com.sun.mediametadata.types.AMSType;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.StringSet;

import java.util.Hashtable;

/**
 * Holds no state besides the three collaborators set at construction; connections and record maps
 * are either passed in or opened per call.
 */
public class Selector
{
  /**
   * Source of PumpConnections for the public methods that are not given one.
   */
  private Infrastructure db;
  /**
   * Loads the RecordFactory for a record path; its template tells which attributes exist and of
   * what kind.
   */
  private TopLevelBundle bundle;
  /**
   * Maps a prefix plus a record path and attribute name to a table, column or type name used in
   * the SQL.
   */
  private FieldDictionary dict;

  /**
   * Being private, this keeps other classes from building a Selector without its three
   * collaborators.
   */
  private Selector ()
  {
  }

  public Selector (Infrastructure db, TopLevelBundle bundle, FieldDictionary dict)
    throws AMSException
  {
    this.db = db;
    this.bundle = bundle;
    this.dict = dict;
  }

  /**
   * Builds one ORDER BY key per name and, as side effects, adds the needed tables, selected
   * columns and join conditions to the caller's three sets.
   */
  private StringSet getOrderByColumns (String destbase,
				String[] names, Boolean[] asc,
				StringSet tables, StringSet columns,
				StringSet where)
    throws AMSException, CannotSortByException
  {
    StringSet ss = new StringSet();

    for (int i = 0; i < names.length; i++)
      {
	String name = names[i];
	boolean ascending = true;
	// Only an explicit Boolean.FALSE gives descending; a null array or null entry means ascending,
	// so names {"T"} with asc null yield the T column followed by " asc".
	if (asc != null && asc[i] != null)
	  ascending = (asc[i].equals(Boolean.FALSE) ? false : true);
	String dir = (ascending ? " asc" : " desc");
	name = destbase+name;
	// The destination record table is added on every pass, so it is in the FROM list even if the
	// caller's set lacked it.
	tables.union(dict.get("RTN_", destbase));
	String at = dict.get("AT_", name); // attribute type
	String wt = dict.get("WT_", name);
	if (at.equals("AMSField"))
	  {
	    // Large text and blob columns are refused for sorting before any column is added.
	    if (wt.equals("AMSBlob") || wt.equals("AMSText"))
	      {
		throw new CannotSortByException("Selector.getOrderByColumns", name);
	      }
	    else
	      {
		String cn = dict.get("CN_", name);
		// The sort column also goes into the select list, since with SELECT DISTINCT SQL requires
		// ORDER BY items to be selected.
		columns.union(cn);
		ss.union(cn+dir);
	      }
	  }
	else if (at.equals("AMSKey"))
	  {
	    // A key is sorted by the key table's KAKCN_ column rather than by the stored reference, so
	    // that table is joined in and the condition cn = ccn is handed back through where.
	    String cn = dict.get("CN_", name);
	    String ctn = dict.get("KATN_", name);
	    String ckcn = dict.get("KAKCN_", name);
	    String ccn = dict.get("KAUCN_", name);
	    columns.union(ckcn);
	    ss.union(ckcn+dir);
	    tables.union(ctn);
	    where.union(cn+" = "+ccn);
	  }
	else
	  {
	    // Any attribute type other than AMSField and AMSKey cannot be sorted by.
	    throw new CannotSortByException("Selector.getOrderByColumns", name);
	  }
      }
    return ss;
  }

  /**
   * Returns the full SQL text selecting the destledger column of destbase records, or null when
   * the query reduces to NoneQuery and nothing can match.
   */
  private String formulateQuery (String destledger, String destbase, AMSRecord template,
				 FieldDictionary fdict, Query query, AttributeList orderby)
    throws AMSException, InvalidQueryException, CannotSortByException
  {
    // With no template, destbase must be empty; with one, the text of destbase before its last dot
    // must equal the template's record path, so destbase "p.q" needs path "p", and a destbase
    // without a dot needs an empty path.
    if (template == null)
      {
	if (destbase.length() > 0)
	  throw new ArgumentException("Selector.doQuery", "record path problem", destbase);
      }
    else
      {
	String path = template.getRecordPath();
	int um = destbase.lastIndexOf('.');
	if (um < 0)
	  {
	    if (path.length() > 0)
	      throw new ArgumentException("Selector.doQuery", "record path problem", destbase);
	  }
	else
	  {
	    if (! destbase.substring(0, um).equals(path))
	      throw new ArgumentException("Selector.doQuery", "record path problem", destbase);
	  }
      }
    String dest0 = destbase;

    RecordFactory subfactory = bundle.loadSubFactory(dest0);
    AMSRecord r = subfactory.getTemplate();
    // The selected attribute must be a plain field, since its single column is what the query
    // returns.
    AMSAttribute a = r.getAttribute(destledger);
    if (! (a instanceof AMSField))
      throw new ArgumentException("Selector.doQuery", "not an AMSField", destledger);
    AMSField f = (AMSField) a;
    String wt = f.toWrapperType();
    if (wt.equals("AMSBlob") || wt.equals("AMSText"))
      throw new ArgumentException("Selector.doQuery", "not a simple AMSField", destledger);
    // The query is rebuilt from its grammar and reduced, so a query that can never match is caught
    // here without touching the database.
    QueryImpl query0 = (QueryImpl) new GrammarQueryImpl(query.toGrammar()).getReducedQuery();
    if (query0 instanceof NoneQuery)
      return null;

    StringSet tables = new StringSet();
    StringSet columns = new StringSet();
    StringSet ordercolumns = new StringSet();
    StringSet where = new StringSet();
    // tables and columns start with the destination table and the requested column; the uuid
    // column is only filtered on, not selected.
    tables.union(dict.get("RTN_", dest0));
    String uuidcolumn = dict.get("CN_", dest0+"Uuid");
    columns.union(dict.get("CN_", dest0+destledger));
    String whereclause = "";

    // composeWhere may add to tables the tables its conditions refer to, which is why the set is
    // passed in; an AllQuery adds no condition.
    if (! (query0 instanceof AllQuery))
	  whereclause = query0.composeWhere(fdict, tables);

    // Set up any ordering.
    StringSet sortkeys = new StringSet();
    // Explicit ordering wins; otherwise the attributes marked Sortable give an ascending default,
    // and with neither the SQL has no ORDER BY.
    if (orderby != null && orderby.getSpecifiers().length > 0)
      {
	sortkeys = getOrderByColumns(dest0, orderby.getSpecifiers(),
				     orderby.getAscendingModifiers(),
				     tables, columns, ordercolumns);
      }
    else // use default order
      {
	subfactory = bundle.loadSubFactory(dest0);
	String[] oo = subfactory.getAttributeProgrammerNames("Sortable");
	if (oo.length > 0) // define order by defaults
	  {
	    sortkeys = getOrderByColumns(dest0, oo, null, tables, columns, ordercolumns);
	  }
      }

    // Merge the ordering constraints into the qualification.
    if (! ordercolumns.isEmpty())
      {
	// Each join condition is wrapped and joined with and, so c1 and c2 become "(c1) and (c2)", and
	// then combined with any query condition as "(q) and (...)".
	String s = "("+ordercolumns.toString(") and (")+")";
	if (whereclause.length() == 0)
	  whereclause = s;
	else
	  whereclause = "("+whereclause+") and ("+s+")";
      }

    // Set up the requirement that only the appropriate path is selected.
    if (template != null)
      {
	// With a template, only children of records at the template's path qualify: the parent table
	// is joined by matching its RUCN_ column to this record's ROCN_ column.
	String path = template.getRecordPath();
	String tn = dict.get("RTN_", path);
	String cn = dict.get("RUCN_", path);
	String cn0 = dict.get("ROCN_", dest0);
	String s = cn+" = "+cn0;
	columns.union(cn);
	columns.union(cn0);
	tables.union(tn);
	if (whereclause.length() == 0)
	  whereclause = s;
	else
	  whereclause = "("+whereclause+") and ("+s+")";
      }

    // Set up the requirement that the uuid doesn't equal "@@".
    String s = uuidcolumn+" <> "+SQL.toValue("@@");
    // Because this condition is always added, whereclause is never empty and the where keyword
    // below always has a condition after it.
    if (whereclause.length() == 0)
      whereclause = s;
    else
      whereclause = "("+whereclause+") and ("+s+")";

    // Formulate the SQL query.
    String sql = " select distinct "+columns.toString(", ")+" from "+tables.toString(", ");

    sql += " where "+whereclause;

    if (! sortkeys.isEmpty())
      sql += " order by "+sortkeys.toString(", ");

    return sql;
  }

  /**
   * Runs formulateQuery on the given connection and returns the first column of each row, or an
   * empty array when the query cannot match or finds nothing.
   */
  private String[] doQuery (String destledger, String destbase, AMSRecord template, FieldDictionary fdict, Query query, AttributeList orderby, PumpConnection db)
    throws AMSException, InvalidQueryException, CannotSortByException
  {
    String sql = formulateQuery(destledger, destbase, template, fdict, query, orderby);

    if (sql == null)
      return new String[0];

    String[][] s = db.executeQuery(sql, 1);
    if (s.length == 0)
      return new String[0];
    String cn = dict.get("CN_", destbase+destledger);
    // Columns whose type is PADSTRING have their pad character stripped from each value; other
    // types are returned as read.
    int ct = SQL.getColumnEnum(cn);
    String[] ss = new String[s.length];
    for (int i = 0; i < s.length; i++)
      ss[i] = (ct == SQL.PADSTRING ? SQL.removePadChar(s[i][0]) : s[i][0]);
    return ss;
  }

  /**
   * Uses the caller's connection and leaves closing it to the caller.
   */
  public String[] simpleQuery (Query query, AttributeList orderby, String destledger,
			       PumpConnection db)
    throws AMSException, InvalidQueryException, CannotSortByException
  {
    return doQuery(destledger, "", null, dict, query, orderby, db);
  }

  /**
   * Without explicit ordering, a CannotSortByException can still come from the default Sortable
   * ordering, so it is rethrown as an UnknownException.
   */
  public String[] simpleQuery (Query query, String destledger, PumpConnection db)
    throws AMSException, InvalidQueryException
  {
    try
      {
	return doQuery(destledger, "", null, dict, query, AttributeList.EMPTY, db);
      }
    catch (CannotSortByException e)
      {
	throw new UnknownException("Selector.simpleQuery", e.toString());
      }
  }

  /**
   * Opens its own connection and closes it in finally, whether the query succeeds or throws.
   */
  public String[] simpleQuery (Query query, AttributeList orderby, String destledger)
    throws AMSException, InvalidQueryException, CannotSortByException
  {
    PumpConnection c = db.openConnection("Selector.simpleQuery");
    try
      {
	return doQuery(destledger, "", null, dict, query, orderby, c);
      }
    finally
      {
	c.close();
      }
  }

  public String[] simpleQuery (Query query, String destledger)
    throws AMSException, InvalidQueryException
  {
    PumpConnection c = db.openConnection("Selector.simpleQuery");
    try
      {
	return doQuery(destledger, "", null, dict, query, AttributeList.EMPTY, c);
      }
    catch (CannotSortByException e)
      {
	throw new UnknownException("Selector.simpleQuery", e.toString());
      }
    finally
      {
	c.close();
      }
  }

  /**
   * Fills one named attribute by running fillRecord with a selection of just that name.
   */
  public void fillAttribute (AMSRecord record, String attributeName)
    throws AMSException, WasDeletedException, TooVolatileException
  {
    fillRecord(record, new AttributeSelection(attributeName));
  }

  /**
   * Reads the selected attributes of one record, identified by its Uuid attribute, into that same
   * record object.
   */
  public void fillRecord (AMSRecord template, AttributeSelection attrsel)
    throws AMSException, WasDeletedException, TooVolatileException
  {
    PumpConnection conn = db.openConnection("Selector.fillRecord");
    try
      {
	String path = template.getRecordPath();
	RecordFactory subfactory = bundle.loadSubFactory(path);
	String uuid = template.getAttribute("Uuid").getString();

	// Set up the lookup of records by uuid.
	String[] recorduuids = {uuid};
	// The fill methods find the record to update by uuid through this map, so the template itself
	// receives the values.
	Hashtable records = new Hashtable();
	records.put(uuid, template);

	// Calculate the set of attributes that need read.
	String[] anames = attrsel.getProgrammerNames(subfactory, -1, false, false);
	// anames is taken with -1 and the others with the key, key-list and array selectors;
	// fillUnaryAttributes still reads only the AMSField attributes among anames.
	String[] knames = attrsel.getProgrammerNames(subfactory, AttributeSelection._KEYS, false, false);
	String[] lnames = attrsel.getProgrammerNames(subfactory, AttributeSelection._KEYLISTS, false, false);
	String[] ynames = attrsel.getProgrammerNames(subfactory, AttributeSelection._ARRAYS, false, false);

	// Make up to five read passes, verifying that nothing changed
	// between the different passes.
	for (int i = 0; i < 5; i++)
	  {
	    // Fill the easy attributes.
	    String[] aaa = fillUnaryAttributes(conn, recorduuids, records, path, anames);

	    // Fill the hard attributes.
	    if (aaa.length == 0)
	      throw new WasDeletedException("Selector.fillRecord", uuid);
	    // An empty uuid list from the unary fill means the row is gone, so key and list fills run
	    // only for an existing record.
	    if (knames.length > 0)
	      fillKeyAttributes(conn, recorduuids, records, path, knames);
	    if (lnames.length > 0)
	      fillKeylistAttributes(conn, recorduuids, records, path, lnames);
	    if (ynames.length == 0)
	      return;
	    fillArrayAttributes(conn, recorduuids, records, path, ynames);

	    // Verify that everything is ok.
	    StringSet sss = verifyRecords(conn, recorduuids, records, path);
	    // verifyRecords returns the uuids whose stored mark equals a mark just read; a non-empty
	    // result ends the fill, an empty one starts another pass.
	    if (! sss.isEmpty())
	      return;
	  }

	// Reached only after five passes each found the mark changed.
	throw new TooVolatileException("Selector.fillRecord", uuid);
      }
    finally
      {
	// The connection is closed on every exit, including the early returns inside the loop.
	conn.close();
      }
  }

  /**
   * Top-level form: no parent template, empty destination path and the selector's own dictionary.
   */
  public RecordSet getRecords (Query query, AttributeList orderby,
			       AttributeSelection attrsel)
    throws AMSException, CannotSortByException, InvalidQueryException
  {
    return getRecords("", null, dict, query, orderby, attrsel);
  }

  public RecordSet getRecords (String destbase, AMSRecord template,
			       FieldDictionary dict, Query query,
			       AttributeList orderby, AttributeSelection attrsel)
    throws AMSException, CannotSortByException, InvalidQueryException
  {
    // Selects the Uuid column, so the record set receives one uuid per matching record; the SQL is
    // built before any connection is opened.
    String sql = formulateQuery("Uuid", destbase, template, dict, query, orderby);

    // This connection is handed to the record set and is not closed here.
    PumpConnection conn = db.openConnection("Selector.getRecords");

    RecordFactory subfactory = bundle.loadSubFactory(destbase);
    RecordSetImpl recs = null;
    AMSAsset dummy0 = null;
    AMSRecord x = subfactory.getTemplate();
    // Asset templates get an AssetSetImpl; any other record type gets a plain RecordSetImpl.
    if (x instanceof AMSAsset)
      recs = new AssetSetImpl(this, db, conn, destbase, subfactory, attrsel, sql);
    else
      recs = new RecordSetImpl(this, db, conn, destbase, subfactory, attrsel, sql);

    // The record set is started before being returned.
    recs.doStart();
    return recs;
  }

  /**
   * Verify that a set of filled records are up-to-date with respect to
   * the current state of the persistent store.
   * @return The set of record uuids whose marks are still current.
   */
  StringSet verifyRecords (PumpConnection conn, String[] destuuid,
			   Hashtable destrecords, String destpath)
    throws AMSException
  {
    // An empty uuid list returns an empty set without a query.
    if (destuuid.length == 0)
      return new StringSet();

    // Get the set of marks.
    StringSet ss = new StringSet();
    for (int i = 0; i < destuuid.length; i++)
      {
	String uuid = destuuid[i];
	AMSRecord record = (AMSRecord) destrecords.get(uuid);
	if (record == null)
	  throw new UnknownException("Selector.verifyRecords", "missing record", uuid);
	// Every record must carry a $mark value read by an earlier fill; a missing record or mark is
	// an error.
	String mark = record.getAttribute("$mark").getString();
	if (mark == null)
	  throw new UnknownException("Selector.verfiyRecords", "missing mark", uuid);
	ss.union(mark);
      }

    StringSet ss0 = new StringSet();
    String sql = null;
    Object o = null;

    // Find the records that are current.
    String tn = dict.get("RTN_", destpath);
    String ucn = dict.get("CN_", destpath+"Uuid");
    String mcn = dict.get("CN_", destpath+"$mark");
    // A row counts as current when its mark column holds any of the collected marks, so for marks
    // m1 and m2 the result lists each uuid whose stored mark is m1 or m2.
    sql = " select "+ucn+" from "+tn+" where "+mcn+" in ("+
      SQL.toValueList(ss.toStrings())+")";
    String[][] s = conn.executeQuery(sql, 1);
    for (int i = 0; i < s.length; i++)
      ss0.union(s[i][0]);

    return ss0;
  }

  /**
   * Fill in key attributes for a set of records.
   */
  void fillKeyAttributes (PumpConnection conn, String[] destuuid, Hashtable destrecords, String destpath, String[] destledger)
    throws AMSException
  {
    // The factory template is used only to check that each named attribute is a key before any
    // query runs.
    RecordFactory subfactory = bundle.loadSubFactory(destpath);
    AMSRecord dummy0 = subfactory.getTemplate();

    for (int i = 0; i < destledger.length; i++)
      {
	AMSAttribute ka1 = dummy0.getAttribute(destledger[i]);
	if (! (ka1 instanceof AMSKey))
	  throw new UnknownException("Selector.fillKeyAttributes", "attribute not filtered");
	// Each key attribute costs one query over all records in destuuid.
	fillKeyAttributes(conn, destuuid, destrecords, destpath, destledger[i]);
      }
  }

  /**
   * Fill in a key for a single attribute of a set of records.
   */
  void fillKeyAttributes (PumpConnection conn, String[] destuuid, Hashtable destrecords, String destpath, String destledger)
    throws AMSException
  {
    // With no records there is nothing to query.
    if (destuuid.length == 0)
      return;

    // Read the keys attributes into a local data structure.
    String sql = null;
    Object o = null;

    String destbase = destpath+destledger;
    String rtn = dict.get("RTN_", destpath);
    String rcn = dict.get("RUCN_", destpath);
    String acn = dict.get("CN_", destbase);
    String atn = dict.get("KATN_", destbase);
    String acn0 = dict.get("KAUCN_", destbase);
    String acn1 = dict.get("KAKCN_", destbase);
    StringSet ss = new StringSet();
    StringSet ss0 = new StringSet();
    ss.union(rtn).union(atn);
    ss0.union(rcn).union(acn1);
    // Joins the record table to the key table, matching the record's attribute column to the
    // KAUCN_ column, and returns each record uuid with its KAKCN_ value.
    sql = " select "+ss0.toString(", ")+" from "+ss.toString(", ")+
      " where ("+rcn+" in ("+SQL.toValueList(destuuid)+"))"+
      " and ("+acn+" = "+acn0+")";
    String[][] s = conn.executeQuery(sql, 2);
    if (s.length == 0)
      return;
    for (int i = 0; i < s.length; i++)
      {
	String uuid0 = s[i][0];
	String dest = SQL.removePadChar(s[i][1]);
	// A key row with a null key value is treated as corrupt data.
	if (dest == null)
	  throw new DatabaseException("Selector.fillKeyAttributes", "keyrecord cannot contain null");
	// Records without a matching row keep their key unchanged; each returned uuid must be in
	// destrecords or the lookup yields null.
	AMSRecord r1 = (AMSRecord) destrecords.get(uuid0);
	AMSKey ka1 = (AMSKey) r1.getAttribute(destledger);
        AttributeSetter.setKey(ka1, dest);
      }
  }

  /**
   * Checks every name against the template as a key list, then fills each in turn with one query
   * per attribute.
   */
  void fillKeylistAttributes (PumpConnection conn, String[] destuuid, Hashtable destrecords, String destpath, String[] destledger)
    throws AMSException
  {
    RecordFactory subfactory = bundle.loadSubFactory(destpath);
    AMSRecord dummy0 = subfactory.getTemplate();

    for (int i = 0; i < destledger.length; i++)
      {
	AMSAttribute ka1 = dummy0.getAttribute(destledger[i]);
	if (! (ka1 instanceof AMSKeyList))
	  throw new UnknownException("Selector.fillKeylistAttributes", "attribute not filtered");
	fillKeylistAttribute(conn, destuuid, destrecords, destpath, destledger[i]);
      }
  }

  /**
   * Fill in a key list for a single attribute of a set of records.
   */
  private void fillKeylistAttribute (PumpConnection conn, String[] destuuid, Hashtable destrecords, String destpath, String destledger)
    throws AMSException
  {
    if (destuuid.length == 0)
      return;

    // Read the keys attributes into a local data structure.
    String sql = null;
    Object o = null;

    String destbase = destpath+destledger;

    String atn = dict.get("KLATN_", destbase);
    String ocn = dict.get("KLAOCN_", destbase);
    String acn = dict.get("KLAKCN_", destbase);

    StringSet ss = new StringSet();
    ss.union(ocn).union(acn);

    // Rows are ordered by owner so each owner's keys are contiguous, which the grouping below
    // depends on.
    sql = " select "+ss.toString(", ")+
      " from "+atn+
      " where "+ocn+" in ("+SQL.toValueList(destuuid)+")"+
      " order by "+ocn;
    String[][] s = conn.executeQuery(sql, 2);

    // Records with no key-list rows are left untouched.
    if (s.length == 0)
      return;

    // Group the keys by owner uuid and store each group in its attribute: a group is stored where
    // the owner changes, and the last one after the last row.
    String uuid00 = s[0][0];
    StringSet keysequence = new StringSet();
    // Runs one step past the last row with uuid0 null, so the final group is stored by the same
    // owner-change test; rows (A,k1),(A,k2),(B,k3) give A [k1,k2] and B [k3].
    for (int i = 0; i <= s.length; i++)
      {
	String uuid0 = (i < s.length) ? s[i][0] : null;
	if (! uuid00.equals(uuid0))
	  {
	    AMSRecord r1 = (AMSRecord) destrecords.get(uuid00);
	    AMSKeyList ka1 = (AMSKeyList) r1.getAttribute(destledger);
            AttributeSetter.setKeyList(ka1, keysequence.toStrings());
	    keysequence = new StringSet();;
	  }
	if (uuid0 == null)
	  break;
	// Pad characters are stripped from each key, and a null key is rejected.
	String dest = SQL.removePadChar(s[i][1]);
	if (dest == null)
	  throw new DatabaseException("Selector.fillKeylistAttributes", "keyrecord cannot contain null");
	keysequence.union(dest);
	uuid00 = uuid0;
      }
  }

  /**
   * Fill in attributes that are arrays.
   */
  void fillArrayAttributes (PumpConnection conn, String[] destuuid, Hashtable destrecords, String destpath, String[] destledger)
    throws AMSException
  {
    // Fills each array attribute in turn, one call per name.
    RecordFactory subfactory = bundle.loadSubFactory(destpath);
    AMSRecord dummy0 = subfactory.getTemplate();

    for (int i = 0; i < destledger.length; i++)
      fillArrayAttribute(conn, destuuid, destrecords, destpath, destledger[i]);
  }

  /**
   * Fill in an array attribute for a set of records.
   */
  void fillArrayAttribute (PumpConnection conn, String[] destuuid,
			   Hashtable destrecords, String destpath, String destledger)
    throws AMSException
  {
    if (destuuid.length == 0)
      return;

    String sql = null;
    Object o = null;

    // Look up the tables and columns holding the array.
    String destbase = destpath+destledger;
    String rtn = dict.get("RTN_", destpath);
    String rcn = dict.get("RUCN_", destpath);
    String acn = dict.get("CN_", destbase);
    String tn = dict.get("AATN_", destbase);
    String ocn = dict.get("AAOCN_", destbase);
    dict.get("AAHOCN_", destbase);
    String icn = dict.get("AAICN_", destbase);

    // Check which records have a null array.
    String sql0 = " select "+rcn+", "+acn+
      " from "+rtn+
      " where "+rcn+" in ("+SQL.toValueList(destuuid)+")";
    // The first query reads each record's own column for the array; a null there means the array
    // itself is null.
    String[][] s = conn.executeQuery(sql0, 2);
    StringSet ss = new StringSet();
    for (int i = 0; i < s.length; i++)
      {
	String uuid = s[i][0];
	AMSRecord r = (AMSRecord) destrecords.get(uuid);
	AMSAttribute attr = r.getAttribute(destledger);
	// Null arrays are set to null and left out of ss, so only records with a non-null column are
	// read from the element table.
	if (s[i][1] == null)
	  {
	    if (attr instanceof AMSArray)
	      {
		AMSArray arr = (AMSArray) attr;
                AttributeSetter.setArray(arr, null);
	      }
	    else
	      {
		AMSType a0 = (AMSType) attr.get();
		a0.set(null);
	      }
	  }
	else
	  ss.union(uuid);
      }

    // When every record has a null array, the element table is not queried.
    if (ss.isEmpty())
      return;

    // Set up more information for extracting element data.
    FastVector selectColumns = new FastVector();
    dict.get("WT_", destbase);
    String at = dict.get("AT_", destbase);
    // Element rows are read as owner, index, then the member columns listed under AADCN_, so each
    // row's data starts at offset 2.
    String[] memberColumns = dict.getArray("AADCN_", destbase);
    selectColumns.addElement(ocn);
    selectColumns.addElement(icn);
    for (int i = 0; i < memberColumns.length; i++)
      selectColumns.addElement(memberColumns[i]);
    Object[][] oo = null;
    sql = " select "+SQL.toIdentifierList(selectColumns)+
      " from "+tn+
      " where "+ocn+" in ("+SQL.toValueList(ss.toStrings())+")"+
      " order by "+ocn+", "+icn;
    // Ordering by owner then index keeps each owner's elements contiguous and in index order.
    oo = conn.executeQuery(sql, selectColumns.toStrings(), selectColumns.size());

    {
      // index0 starts at -1 so the first element of the first owner must have index 0.
      String uuid0 = ((oo.length == 0) ? null : (String) oo[0][0]);
      int index0 = -1;
      FastVector v = new FastVector();
      for (int i = 0; i < oo.length; i++)
	{
	  String uuid = (String) oo[i][0];
	  int index = ((Integer) oo[i][1]).intValue();
	  Object[] dest = new Object[memberColumns.length];
	  for (int j = 0; j < memberColumns.length; j++)
	    dest[j] = oo[i][2+j];
	  // Rows of the current owner must have consecutive indexes; a gap or repeat raises a
	  // DatabaseException.
	  if ((i == 0) || uuid.equals(uuid0))
	    {
	      if (index0 != (index-1))
		throw new DatabaseException("Selector.fillArrayAttribute", "invalid order by resultset");
	      // AMSArray elements keep all member columns as an Object[]; any other type keeps only
	      // the first member column.
	      if (at.equals("AMSArray"))
		v.addElement(dest);
	      else
		v.addElement(dest[0]);
	    }
	  // On an owner change or the last row, the group collected for the previous owner is stored
	  // and a new group starts with this row; for rows A0, A1, B0, A is stored with two elements
	  // at B0.
	  if ((i == (oo.length - 1)) || (! uuid.equals(uuid0)))
	    {
	      // Store the elements collected for the previous uuid.
	      storeElements(destrecords, destledger, uuid0, v);
	      v = new FastVector();
	      if (at.equals("AMSArray"))
		v.addElement(dest);
	      else
		v.addElement(dest[0]);
	      // Owners whose elements were stored are removed from ss, so what remains had a non-null
	      // column but no element rows.
	      ss.minus(uuid0);
	    }
	  uuid0 = uuid;
	  index0 = index;
	}
      // When the last owner has a single row of its own, the loop starts its group but does not
      // store it, so it is stored here.
      if ((oo.length > 1) && (! uuid0.equals((String) oo[oo.length - 2][0])))
	{
	  storeElements(destrecords, destledger, uuid0, v);
	  ss.minus(uuid0);
	}
    }

    // Remaining owners get an empty array rather than null.
    if (! ss.isEmpty())
      {
	for (int i = 0; i < ss.size(); i++)
	  {
	    String uuid = ss.elementAt(i);
	    AMSRecord r1 = (AMSRecord) destrecords.get(uuid);
	    AMSAttribute attr2 = r1.getAttribute(destledger);
	    if (attr2 instanceof AMSArray)
	      {
		AMSArray a = (AMSArray) attr2;
		a.removeAllElements();
	      }
	    else
	      {
		AMSType a0 = (AMSType) attr2.get();
		a0.set(new String[0]);
	      }
	  }
      }
  }

  /**
   * Store the elements collected for one owner uuid in its array attribute.
   */
  private void storeElements (Hashtable destrecords, String destledger, String uuid0, FastVector v)
    throws AMSException
  {
    // The owner's record must be in destrecords.
    AMSRecord desttemplate = (AMSRecord) destrecords.get(uuid0);
    AMSAttribute attr = desttemplate.getAttribute(destledger);
    if (attr instanceof AMSArray)
      {
	AMSArray arr = (AMSArray) attr;
	// The array is cleared and given one slot per collected row; each element from getElements is
	// then filled from the row at the same index.
	arr.removeAllElements();
	for (int j = 0; j < v.size(); j++)
	  arr.addElement(null);
	AMSType[] elements = arr.getElements();
	for (int j = 0; j < elements.length; j++)
	  elements[j].setAsColumns((Object[]) v.elementAt(j));
      }
    else
      {
	// For other types the collected values are copied into a String array, so each must be a
	// String or copyInto fails.
	AMSType a0 = (AMSType) attr.get();
	String[] ooo = new String[v.size()];
	v.copyInto(ooo);
	a0.set(ooo);
      }
  }

  /**
   * Fill in unary attributes for a set of records.
   * @return The set of record uuids that were filled.
   */
  String[] fillUnaryAttributes (PumpConnection conn, String[] destuuid, Hashtable destrecords, String destpath, String[] destledger)
    throws AMSException
  {
    // Returns the uuids that had a row; fillRecord treats an empty result as a deleted record.
    if (destuuid.length == 0)
      return new String[0];

    // Verify that all the records are present and have the expected
    // record path.
    for (int i = 0; i < destuuid.length; i++)
      {
	String uuid = destuuid[i];
	AMSRecord tmp = (AMSRecord) destrecords.get(uuid);
	if (tmp == null)
	  throw new NotFoundException("Selector.fillUnaryAttributes", "record not included", uuid);
	// Every record must be present and have exactly destpath as its record path before any SQL
	// runs.
	String rp = tmp.getRecordPath();
	if (! destpath.equals(rp))
	  throw new UnknownException("Selector.fillUnaryAttributes", "bad record path", tmp.getRecordPath());
      }

    RecordFactory subfactory = bundle.loadSubFactory(destpath);
    AMSRecord dummy0 = subfactory.getTemplate();

    // The verification column is read here; checking it is left to
    // the caller.
  
    // Build up which colunms belong to which ledgers and how many
    // columns.
    StringSet ledger = new StringSet();
    // Uuid, $hashuuid and $mark are read on every pass, Uuid first, since each row's first value
    // is taken as the uuid below and $mark feeds verifyRecords.
    ledger.union(dummy0.getAttribute("Uuid").toProgrammerName()); // 0
    ledger.union(dummy0.getAttribute("$hashuuid").toProgrammerName()); // 1
    ledger.union(dummy0.getAttribute("$mark").toProgrammerName()); // 2
    ledger.union(destledger);

    FastVector columns = new FastVector();
    FastVector ledgerstrings = new FastVector();
    FastVector ledgernumbers = new FastVector();
    for (int i = 0; i < ledger.size(); i++)
      {
	String led = ledger.elementAt(i);
	String destbase = destpath+led;
	String at = dict.get("AT_", destbase);
	String wt = dict.get("WT_", destbase);
	// Only field attributes get columns; for each, its name and column count are recorded so a row
	// can be cut back into per-attribute slices.
	if (at.equals("AMSField"))
	  {
	    String[] cc = dict.getArray("CN_", destbase);
	    ledgerstrings.addElement(led);
	    ledgernumbers.addElement(new Integer(cc.length));
	    for (int j = 0; j < cc.length; j++)
	      columns.addElement(cc[j]);
	  }
      }

    // Read attribute information into a local data structure.
    Object o = null;
    Object[][] oo = null;
    String sql = null;

    // Records deleted before they are read return no row.
    String tn = dict.get("RTN_", destpath);
    String cn = dict.get("RUCN_", destpath);
    // One query reads all requested columns for all uuids; a deleted record simply returns no row.
    sql = " select "+SQL.toIdentifierList(columns)+
      " from "+tn+
      " where "+cn+" in ("+SQL.toValueList(destuuid)+")";
    oo = conn.executeQuery(sql, columns.toStrings(), columns.size());

    // Stuff data into records.
    StringSet verified = new StringSet();
    for (int i = 0; i < oo.length; i++)
      {
	Object[] dest = oo[i];
	// A row for a uuid not in destrecords is an error.
	String uuid = (String) dest[0];
	AMSRecord dest0 = (AMSRecord) destrecords.get(uuid);
	if (dest0 == null)
	  throw new UnknownException("Selector.fillUnaryAttributes", "no record to fill", uuid);
	verified.union(uuid);

	// index0 walks the row in the same order the columns were listed, so with column counts 1, 1,
	// 1 and 2 a five-value row gives the fourth attribute values 3 and 4.
	int index0 = 0;
	for (int j = 0; j < ledgerstrings.size(); j++)
	  {
	    AMSAttribute attr = dest0.getAttribute((String) ledgerstrings.elementAt(j));
	    String wt = attr.toWrapperType();
	    int ledgernumbers0 = ((Integer) ledgernumbers.elementAt(j)).intValue();
	    Object[] dest1 = new Object[ledgernumbers0];
	    for (int k = 0; k < ledgernumbers0; k++)
	      dest1[k] = dest[index0++];
            AMSType a0 = (AMSType)attr.get();
            a0.setAsColumns(dest1);
	  }
      }

    // Only uuids that returned a row are listed, so missing records can be detected by the caller.
    return verified.toStrings();
  }
}
