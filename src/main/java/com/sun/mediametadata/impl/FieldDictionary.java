/*
 * Maps string keys, each made of a type prefix followed by a programmer name, to strings that
 * describe storage: table and column names, attribute and wrapper types, and dotted record paths.
 * put stores null as an empty string and get returns an empty string for absent keys, so an absent
 * entry and an empty one look the same, and has treats both as missing. Indexed entries put "%n"
 * after the prefix and are read back by getArray. getColumnReference combines many lookups to
 * build the tables, join conditions and subquery text needed to reach one attribute's column in a
 * query.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.NullException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.StringSet;

import java.io.Serializable;
import java.util.Hashtable;

public class FieldDictionary implements Serializable {

    /*--------------------------------------------------------------*/
    /*-                            Key                             -*/
    /*--------------------------------------------------------------*/

    /*-- common prefixes --*/
    public static final String REC_IS_KEYRECORD = "RIKR_";

    /*-- record (programmername) --*/
    public static final String REC_TABLE_NAME = "RTN_";
    public static final String REC_OWNER_COLUMN_NAME = "ROCN_";
    public static final String REC_UUID_COLUMN_NAME = "RUCN_";
    public static final String REC_HASHOWNER_COLUMN_NAME = "RHOCN_";
    public static final String REC_HASHUUID_COLUMN_NAME = "RHUCN_";
    // keyrecords only
    public static final String REC_KEYWORD_COLUMN_NAME = "RKCN_";
    public static final String REC_REFCOUNT_COLUMN_NAME = "RRFCN_";
    public static final String REC_MARK_COLUMN_NAME = "RMCN_";

    /*-- type (programmername.cv)--*/
    public static final String TABLE_NAME = "TN_";
    /**
     * The value is a dotted path whose segments each end with a period; getColumnReference walks
     * it to find the enclosing records.
     */
    public static final String PN_PATH = "PNP_";
    public static final String COLUMN_NAME = "CN_";
    public static final String ATTRIBUTE_TYPE = "AT_";
    public static final String WRAPPER_TYPE = "WT_";

    /*-- keyattribute (programmername) --*/
    public static final String KEY_ALIAS_TABLE_NAME = "KATN_";
    public static final String KEY_ALIAS_UUID_COLUMN_NAME = "KAUCN_";
    public static final String KEY_ALIAS_HASHUUID_COLUMN_NAME = "KAHUCN_";
    public static final String KEY_ALIAS_KEYWORD_COLUMN_NAME = "KAKCN_";
    public static final String KEY_ALIAS_REFCOUNT_COLUMN_NAME = "KARCN_";
    public static final String KEY_ALIAS_MARK_COLUMN_NAME = "KAMCN_";

    /*-- keylistattribute (programmername) --*/
    public static final String KEYLIST_ALIAS_TABLE_NAME = "KLATN_";
    public static final String KEYLIST_ALIAS_OWNER_COLUMN_NAME = "KLAOCN_";
    public static final String KEYLIST_ALIAS_HASHOWNER_COLUMN_NAME = "KLAHCN_";
    public static final String KEYLIST_ALIAS_KEYWORD_COLUMN_NAME = "KLAKCN_";

    /*-- arrayattribute (programmername) --*/
    public static final String ARRAY_ALIAS_TABLE_NAME = "AATN_";
    public static final String ARRAY_ALIAS_OWNER_COLUMN_NAME = "AAOCN_";
    public static final String ARRAY_ALIAS_HASHOWNER_COLUMN_NAME = "AAHOCN_";
    public static final String ARRAY_ALIAS_INDEX_COLUMN_NAME = "AAICN_";
    public static final String ARRAY_ALIAS_DATA_COLUMN_NAME = "AADCN_";

    /**
     * Keys are a prefix followed by a programmer name; for example, REC_TABLE_NAME with "A.B."
     * gives "RTN_A.B.". Values are never null because put replaces null.
     */
    private Hashtable dict;

    /**
     * System use only.
     * 
     * Create an empty dictionary.
     */
    public FieldDictionary() {

        super();
        this.dict = new Hashtable();
    }

    /**
     * System use only.
     */
    public boolean has(String type, String programmername)
            throws AMSException {

        // True only for a non-empty value, so an entry stored as null or as an empty string counts
        // as absent.
        if (type == null || programmername == null) {
            throw new NullException("FieldDictionary.has");
        }
        String key = type + programmername;
        String value = (String) this.dict.get(key);
        if (value != null && value.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * System use only.
     */
    public void put(String type, String programmername, String value)
            throws AMSException {

        // A null type or name throws NullException. A null value is stored as an empty string
        // because Hashtable rejects null values.
        if (type == null || programmername == null) {
            throw new NullException("FieldDictionary.put");
        }
        if (value == null) {
            value = "";
        }
        String key = type + programmername;
        this.dict.put(key, value);
    }

    /**
     * System use only.
     */
    public String get(String type, String programmername)
            throws AMSException {

        // Never returns null: missing keys give an empty string, so callers test the length
        // instead of checking for null.
        if (type == null || programmername == null) {
            throw new NullException("FieldDictionary.get");
        }
        String key = type + programmername;
        String value = (String) this.dict.get(key);
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * System use only.
     */
    public String[] getArray(String type, String programmername)
            throws AMSException {

        // Reads type%1, type%2 and so on until the first empty entry. For example, with CN_%1 and
        // CN_%2 set for a name and CN_%3 absent, it returns two strings; any entries after a gap
        // are not returned.
        FastVector v = new FastVector();
        for (int i = 0;;) {
            ++i;
            String s = get(type + "%" + i, programmername);
            if (s.length() == 0) {
                break;
            } else {
                v.addElement(s);
            }
        }
        return v.toStrings();
    }

    /**
     * System use only.
     */
    public String getAttributeType(String programmername)
            throws AMSException {

        return get(ATTRIBUTE_TYPE, programmername);
    }

    /**
     * System use only.
     */
    public String getWrapperType(String programmername)
            throws AMSException {

        return get(WRAPPER_TYPE, programmername);
    }

    /**
     * System use only.
     * 
     * @param tok
     *            token number */
    public ColumnReference getColumnReference(
            String programmername,
            int tok)
            throws AMSException {

        // tok selects an indexed column for plain fields and arrays, matching the %n keys read by
        // getArray. A name with no PN_PATH entry throws NotFoundException; any other attribute
        // type throws UnknownException, and so does an AMSField with an AMSBlob wrapper, since
        // none of the branches below accepts it.
        StringSet tablenames = new StringSet();
        StringSet joinconditions = new StringSet();

        String p = programmername;
        String pnp = get(PN_PATH, p);
        if (pnp.length() == 0) {
            throw new NotFoundException(
                    "FieldDictionary.getColumnReference",
                    programmername);
        } else {
            String path = pnp;
            String prog = "";
            String P = "";
            // Each pass takes the next segment that ends in a period. For the path "A.B.x", pass
            // one has p0 "" and PN "A.", and pass two has p0 "A." and PN "A.B."; the trailing "x"
            // has no period and ends the loop. Each pass adds both records' tables and joins the
            // parent's uuid column to the child's owner column, and P ends as the innermost
            // prefix.
            while (path.length() > 0) {
                int i = path.indexOf('.');
                if (i < 0) {
                    break;
                } else {
                    String p0 = prog;
                    String PN = prog + path.substring(0, i + 1);
                    prog = PN;
                    path = path.substring(i + 1, path.length());
                    tablenames.union(get(REC_TABLE_NAME, p0)).union(
                            get(REC_TABLE_NAME, PN));
                    String Ucolumn = get(REC_UUID_COLUMN_NAME, p0);
                    String Ocolumn = get(REC_OWNER_COLUMN_NAME, PN);
                    joinconditions.union(Ucolumn + " = " + Ocolumn);
                    P = PN;
                }
            }

            String column = null;
            String subordinate = "";
            String secondary = "";
            String type = get(ATTRIBUTE_TYPE, p);
            String wrap = get(WRAPPER_TYPE, p);
            // Plain scalar fields are columns of the record's own table, so no subquery text is
            // built.
            if (type.equals("AMSField") && !wrap.equals("AMSBlob") && !wrap.equals("AMSText")) {
                column = get(COLUMN_NAME + "%" + tok, p);
            } else if (type.equals("AMSField") && wrap.equals("AMSText")) {
                column = get(ARRAY_ALIAS_DATA_COLUMN_NAME, p);
                String table = get(ARRAY_ALIAS_TABLE_NAME, p);
                String uuidcolumn = get(REC_UUID_COLUMN_NAME, P);
                String ownercolumn = get(ARRAY_ALIAS_OWNER_COLUMN_NAME, p);
                subordinate = uuidcolumn
                        + " in (select distinct "
                        + ownercolumn
                        + " from "
                        + table
                        + " where ";
                secondary = ")";
            } else if (type.equals("AMSArray")) {
                column =
                    get(ARRAY_ALIAS_DATA_COLUMN_NAME + "%"
                            + tok, p);
                String table = get(ARRAY_ALIAS_TABLE_NAME, p);
                String uuidcolumn = get(REC_UUID_COLUMN_NAME, P);
                String ownercolumn = get(ARRAY_ALIAS_OWNER_COLUMN_NAME, p);
                subordinate = uuidcolumn
                        + " in (select distinct "
                        + ownercolumn
                        + " from "
                        + table
                        + " where ";
                secondary = ")";
            } else if (type.equals("AMSKey")) {
                column = get(KEY_ALIAS_KEYWORD_COLUMN_NAME, p);
                String table = get(KEY_ALIAS_TABLE_NAME, p);
                String colcolumn = get(COLUMN_NAME, p);
                String aliascolumn = get(KEY_ALIAS_UUID_COLUMN_NAME, p);
                subordinate = colcolumn + " in (select "
                        + aliascolumn + " from " + table + " where ";
                secondary = ")";
            } else if (type.equals("AMSKeyList")) {
                column = get(KEYLIST_ALIAS_KEYWORD_COLUMN_NAME, p);
                String table = get(KEYLIST_ALIAS_TABLE_NAME, p);
                String uuidcolumn = get(REC_UUID_COLUMN_NAME, P);
                String ownercolumn = get(KEYLIST_ALIAS_OWNER_COLUMN_NAME, p);
                subordinate = uuidcolumn
                        + " in (select distinct "
                        + ownercolumn
                        + " from "
                        + table
                        + " where ";
                secondary = ")";
            } else {
                throw new UnknownException(
                        "FieldDictionary.getColumnReference",
                        "invalid attribute specifier");
            }

            return new ColumnReference(
                    column,
                    tablenames,
                    joinconditions,
                    subordinate,
                    secondary);
        }
    }

}
