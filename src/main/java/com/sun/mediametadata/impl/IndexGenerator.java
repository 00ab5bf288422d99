package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.StringSet;

class IndexGenerator {
   /**
    * Total attempts before the last error is rethrown.
    */
   private static final int MAX_RETRIES = 8;   // how long before give up and quit??

// static methods only

public static String createIndex(String table, String indexName, StringSet attrNames, Infrastructure db, PumpConnection conn, StringSet indexNameSet) throws AMSException {
   // with retries...
   String indexName2 = null;
   String ret = null;
   int retry = 0;
   retryLoop:
   while (true) {
      retry++;
      // A new name is generated each attempt, so a clash with an existing index name is retried
      // under another name.
      indexName2 = DBName.generateIndex(indexName, indexNameSet);
      // Attempts 1 to 4 use the schema-prefixed name, and attempts 5 to 8 use the bare name.
      if (retry <= MAX_RETRIES/2) indexName2 = db.getSchemaIndexName(indexName2);
      try {
         conn.executeUpdate(new StringBuffer(" create index ").append(indexName2).append(" on ").append(table).append(" ( ").append(attrNames.toString(", ")).append(" )").toString());
         ret = indexName2; // success, send out
         break retryLoop;
         }
      catch (AMSException ate) {
         // very much specific to ORACLE:
         // oracle error code:ORA-01408: the columns are already indexed
         if (ate.toString().indexOf("ORA-01408") != -1) {
            // The return value is then a message, not an index name, and callers must not use it
            // as one.
            ret = new StringBuffer(" ( ").append(attrNames.toString(", ")).append(" ) already indexed").toString();
            break retryLoop;
         }
         // any other exception fails after MAX_RETRIES tries...
         if (retry >= MAX_RETRIES) throw ate;
         }
      }
   return ret;
   }

}
