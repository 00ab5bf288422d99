/*
 * Conjunction of subqueries that renders an SQL WHERE clause. Construction copies the parent's
 * subqueries into a QueryImpl array. composeWhere joins each subquery's own clause with "and",
 * passing the same dictionary and load set to every subquery.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AndQuery;
import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.StringSet;

public class AndQueryImpl extends AndQuery implements QueryImpl {
    private QueryImpl[] querys;
    public AndQueryImpl(Query q) throws AMSException {
        super(q);
        initImpl();
    }
    public AndQueryImpl(Query q1,
                        Query q2) 
    throws AMSException {
        super(q1, q2);
        initImpl();
    }
    public AndQueryImpl(Query[] querys) throws AMSException {
        super(querys);
        initImpl();
    }
    /**
     * Every subquery must implement QueryImpl. A failed cast, or any other exception here, is
     * rethrown as UnknownException with the cause as reason.
     */
    private void initImpl() throws AMSException {
        try {
            Query[] mQuerys = super.getQuerys();
            this.querys = new QueryImpl[mQuerys.length];
            for (int i = 0; i < mQuerys.length; i++) {
                this.querys[i] = (QueryImpl)mQuerys[i];
            }
        }
        catch (Exception e) {
            throw new UnknownException("AndQueryImpl", e);
        }
    }
    public  String composeWhere(FieldDictionary fields, 
                                StringSet toLoad) 
    throws AMSException, 
    InvalidQueryException {
        // With no subqueries this defers to AllQueryImpl, which throws NotSupportedException. A
        // single subquery's clause is returned without added parentheses.
        if (querys.length == 0) {
            return(new AllQueryImpl().composeWhere(fields, toLoad));
        }
        else if (querys.length == 1) {
            return(querys[0].composeWhere(fields, toLoad));
        }
        else {
            int i;
            String sql;

            sql = "";
            // Each clause is parenthesized before joining: clauses x=1 and y=2 give "(x=1) and
            // (y=2)".
            for (i = 0; i < querys.length; i++) {
                sql += (i == 0 ? "" : " and ")
                + "(" + querys[i].composeWhere(fields, toLoad) + ")";
            }
            return(sql);
        }
    }
}
