/*
 * Creates a database table from the given column definitions, trying again under a newly
 * generated, schema-qualified name whenever the create statement fails.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.StringSet;

class TableGenerator {
   private static final int MAX_RETRIES = 8;

// static methods only

public static String createTable(String candidateName, StringSet columnNames, StringSet createSQL, Infrastructure db, PumpConnection conn, StringSet tableNameSet) throws AMSException {
   // with retries, each under a new name (the name taken goes into tableNameSet)
   int retry = 0;
   while (true) {
      retry++;
      String tableName = db.getSchemaTableName(DBName.generateTable(candidateName, tableNameSet));
      try {
         conn.executeUpdate(new StringBuffer(" create table ").append(tableName).append(" ( ").append(createSQL.toString(", ")).append(" )").toString());
         return tableName;
         }
      catch (AMSException ate) {
         // Attempts are counted from 1, so at most MAX_RETRIES (8) create statements run; the
         // eighth failure rethrows that attempt's exception, and earlier failures loop to a new
         // name.
         if (retry >= MAX_RETRIES) throw ate;
         }
      }
   }

}
