/*
 * Describes how to reach one attribute's column in SQL: the column name, the tables a query must
 * include, extra join conditions, and text placed before and after a condition. Callers add the
 * tables to their FROM set with addTables and wrap their condition with getSQL.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.util.StringSet;

public class ColumnReference {
    private String columnName;
    private String[] tableNames;
    private String moreSQL;
    private String prenested;
    private String postnested;

    /**
     * Each entry of joinConditions becomes an extra condition, e.g. {a, b} gives " and (a) and (b)".
     */
    public ColumnReference(final String columnName, final StringSet tableNames, final StringSet joinConditions, final String prenested, final String postnested) {
        this.columnName = columnName;
        this.tableNames = tableNames.toStrings();
        this.moreSQL = "";
        if (!joinConditions.isEmpty()) {
            this.moreSQL = new StringBuffer().append(" and (").append(joinConditions.toString(") and (")).append(")").toString();
        }
        this.prenested = prenested;
        this.postnested = postnested;
    }

    public String getColumn() {
        return this.columnName;
    }

    public void addTables(final StringSet set) {
        set.union(this.tableNames);
    }

    /**
     * With prenested "P", condition "x", postnested "Q" and join conditions a and b, this returns
     * "(PxQ) and (a) and (b)".
     */
    public String getSQL(final String s) {
        return new StringBuffer().append("(").append(this.prenested).append(s).append(this.postnested).append(")").append(this.moreSQL).toString();
    }
}
