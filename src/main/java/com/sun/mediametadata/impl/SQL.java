/*
 * Static helpers for building SQL text. Column names start with a two-letter code that three
 * static tables map to a type name and an enum value, with unknown codes falling back to String.
 * PadString columns get a "*" prefix on write that must be stripped on read. The rest probes or
 * drops tables and renders Java values and names as SQL literals and comma-separated lists.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.DatabaseException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.util.FastHashtable;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.Literal;
import com.sun.mediametadata.util.StringSet;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

public class SQL
  {
    /**
     * Prefix that addPadChar adds and removePadChar requires on PadString column values.
     */
    private static final String PAD_CHAR = "*";
    public  static final String INVALID_UUID = "@@";

    /**
     * Enum values returned by getColumnEnum; they match the entries in columnEnums.
     */
    public static final int STRING     = 0;
    public static final int PADSTRING  = 1;
    public static final int INT        = 2;
    public static final int INTEGER    = 3;
    public static final int LONG       = 4;
    public static final int BIGINTEGER = 5;
    public static final int BIGDECIMAL = 6;
    public static final int TIMESTAMP  = 7;
    public static final int TIME       = 8;
    public static final int UUID       = 9;

    /**
     * The three tables are filled once in the static block, and each lookup synchronizes on the
     * table it reads.
     */
    private static FastHashtable columnCodes = new FastHashtable(128);  //* maps column types to column codes
    private static FastHashtable columnTypes = new FastHashtable(128); //* maps column codes to column types
    private static FastHashtable columnEnums = new FastHashtable(128);  //* maps column codes to column enums

    static
      {
        //** from column type to column code
	columnCodes.put("String",   "st");
	columnCodes.put("PadString","ps");
	columnCodes.put("Int",      "sh");
	columnCodes.put("Integer",  "in");
	columnCodes.put("Long",     "lg");
	columnCodes.put("BigInteger","bi");
	columnCodes.put("BigDecimal","bd");
	columnCodes.put("Timestamp","ts");
	columnCodes.put("Time",     "tm");
	columnCodes.put("Uuid",     "uu");

	//** from column code to column type
	columnTypes.put("st","String");
	columnTypes.put("ps","PadString");
	columnTypes.put("sh","Int");
	columnTypes.put("in","Integer");
	columnTypes.put("lg","Long");
	columnTypes.put("bi","BigInteger");
	columnTypes.put("bd","BigDecimal");
	columnTypes.put("ts","Timestamp");
	columnTypes.put("tm","Time");
	columnTypes.put("uu","Uuid");

	columnEnums.put("st",new Integer(STRING));
	columnEnums.put("ps",new Integer(PADSTRING));
	columnEnums.put("sh",new Integer(INT));
	columnEnums.put("in",new Integer(INTEGER));
	columnEnums.put("lg",new Integer(LONG));
	columnEnums.put("bi",new Integer(BIGINTEGER));
	columnEnums.put("bd",new Integer(BIGDECIMAL));
	columnEnums.put("ts",new Integer(TIMESTAMP));
	columnEnums.put("tm",new Integer(TIME));
	columnEnums.put("uu",new Integer(UUID));
      };

    public static String
    getColumnCode(             //* from column type to column code
      String ctype           //* column type
    )
      {
	String result = null;
	FastHashtable fh = columnCodes;
	synchronized (fh) {result = (String)fh.get(ctype);};
	// Unknown types fall back to the String code, e.g. "Long" gives "lg" and an unlisted "Double"
	// gives "st".
	return ((result==null)?"st":result);
      };

    public static String
    getColumnType(         //* from column name to column type
      String ccode
    )
      {
	// Takes a column name rather than a bare code, e.g. "t.lgSize" gives "lg" and so "Long";
	// unknown prefixes give "String".
	ccode = columnNameToCode(ccode);
	String result = null;
	FastHashtable fh = columnTypes;
	synchronized (fh) {result = (String)fh.get(ccode);};
	return ((result==null)?"String":result);
      };

    //* drops any qualifier up to the first '.' and returns the two-character code prefix of the name
    private static String
    columnNameToCode(
      String name
    )
      {
	// Only the text before the first '.' is dropped; a name with fewer than two characters after
	// it makes substring throw StringIndexOutOfBoundsException.
	int c = name.indexOf('.');
	if (c >= 0) {name = name.substring(c+1,name.length());};
	return name.substring(0,2);
      };

    public static int
    getColumnEnum(
      String ccode
    )
      {
        ccode = columnNameToCode(ccode);
        Integer result=null;
        FastHashtable fh = columnEnums;
        synchronized(fh) {result = (Integer)columnEnums.get(ccode);}
	// Unknown prefixes count as STRING, e.g. "psTitle" gives PADSTRING while "xxTitle" gives
	// STRING.
	return ((result==null)? STRING : result.intValue());
      };

    //*** the padding character ("*") is added to the beginning of strings before they are written into
    //*** the dbms, and removed when they are read from the DBMS.
    public static String
    addPadChar(
      String s
    )
    throws AMSException
      {
        // null passes through unpadded, so a null column value stays SQL null.
        if (s==null)
	  {return null;}
	else
	  {return PAD_CHAR+s;}
      };

    //*** adds the pad character only for padded string columns
    public static String
    addPadChar(
      String s,
      String id
    )
    throws AMSException
      {
	// The column name's prefix decides, e.g. ("abc","psName") gives "*abc" while ("abc","stName")
	// gives "abc".
	if (getColumnEnum(id) == PADSTRING)
	  {
	    if (s==null)
	      {return null;}
	    else
	      {return PAD_CHAR+s;}
	  }
	else
	  {return s;}
      };

    public static String
    removePadChar(
      String s
    )
    throws AMSException
      {
	// E.g. "*abc" gives "abc" and "*" gives ""; any non-null value lacking the prefix, including
	// "", throws DatabaseException.
	if (s==null)
	  {return null;}
	else if (s.startsWith(PAD_CHAR))
	  {return s.substring(PAD_CHAR.length(),s.length());}
	else
	  {
	    throw new DatabaseException("SQL.removePadChar","expected a pad char in the string: "+s);
	    //** this should never occur, since it should always be added when writing into the dbms
	  }
      };

    //*** removes the pad character only from padded string columns read from the dbms
    public static String
    removePadChar(
      String s,
      String id
    )
    throws AMSException
      {
	if (getColumnEnum(id) == PADSTRING)
	  {return removePadChar(s);}
	else
	  {return s;}
      };


    public static boolean
    hasTable(
      PumpConnection pc,
      String name
    )
      {
	try
	  {pc.executeQuery(" select count(*) from "+name,0); return true;}
	catch (Exception e)
	  {return false;}
      };

    public static void
    dropTable(
      PumpConnection pc,
      String name
    )
      {
        // Errors are swallowed, so dropping a table that does not exist is silent.
        try
	  {pc.executeUpdate(" drop table "+name);}
	catch (Exception e)
	  {return;};
      };

    //*** functions to take objects found in asset/dictionaries and return them as SQL values
    public static String
    toValue(
      Object o
    )
    throws AMSException
      {
	// null becomes the unquoted SQL keyword null.
	if (o==null) return "null";
	// Numeric types are emitted as their toString text, Boolean false as 0 and anything else as 1,
	// Timestamp and Time in JDBC escape syntax, and any other class raises NotSupportedException.
	String s = (o instanceof String)?((String)o):o.toString();
	if (o instanceof String)
	  {
	    // A string without a single quote is wrapped as is, e.g. abc becomes 'abc'; strings
	    // containing quotes are rendered by Literal.toSQL.
	    if (s.indexOf('\'')<0)
	      return '\''+s+'\'';
	    else
	      return (new Literal(s)).toSQL();
	  }
	else if (o instanceof Integer)
	  return s;
	else if (o instanceof Long)
	  return s;
	else if (o instanceof BigInteger)
	  return s;
	else if (o instanceof Boolean)
	  return o.equals(Boolean.FALSE)?"0":"1";
	else if (o instanceof BigDecimal)
	  return s;
	else if (o instanceof Timestamp)
	  return "{ts '"+o+"'}";
	else if (o instanceof Time)
	  return "{t '"+o+"'}";
	else
	  throw new NotSupportedException("SQL.toValue","unsupported type",o.getClass());
      };

    public static String
    toValueList(
      Object[] o
    )
    throws AMSException
      {
	// An empty list is refused with ArgumentException; otherwise values are joined with ", ", e.g.
	// {"a", 3} gives 'a', 3.
	if (o.length==0)
	  {throw new ArgumentException("SQL.toValueList","cannot have empty list in SQL");};
	StringBuffer sb = new StringBuffer();
	for (int i=0; i<o.length; i++)
	  {
	    if (i>0) sb.append(", ");
	    sb.append(toValue(o[i]));
	  };
	return sb.toString();
      };
    public static String
    toValueList(
      Vector v
    )
    throws AMSException
      {
	// Copies into an array so the same empty-list check and rendering apply.
	Object[] o = new Object[v.size()];
	v.copyInto(o);
	return toValueList(o);
      };
    public static String
    toValueList(
      FastVector v
    )
    throws AMSException
      {
	Object[] o = new Object[v.size()];
	v.copyInto(o);
	return toValueList(o);
      };
    public static String
    toValueList(
      StringSet set
    )
    throws AMSException
      {return toValueList(set.toStrings());};


    //*** functions to join names into comma separated identifier lists
    public static String
    toIdentifierList(
      String[] si
    )
    throws AMSException
      {
	// Names are joined with ", " without quoting or escaping, e.g. {"a","b"} gives "a, b"; an
	// empty array gives an empty string.
	StringBuffer sb = new StringBuffer();
	for (int i=0; i<si.length; i++)
	  {sb.append((i==0?"":", ")+si[i]);};
	return sb.toString();
      };
    public static String
    toIdentifierList(
      StringSet ssi
    )
    throws AMSException
      {
	return ssi.toString(", ");
      };
    public static String
    toIdentifierList(
      Vector v
    )
    throws AMSException
      {
	StringBuffer sb = new StringBuffer();
	for (int i=0; i<v.size(); i++)
	  {sb.append((i==0?"":", ")+v.elementAt(i));};
	return sb.toString();
      };
    public static String
    toIdentifierList(
      FastVector v
    )
    throws AMSException
      {
	StringBuffer sb = new StringBuffer();
	for (int i=0; i<v.size(); i++)
	  {sb.append((i==0?"":", ")+v.elementAt(i));};
	return sb.toString();
      };

  };
