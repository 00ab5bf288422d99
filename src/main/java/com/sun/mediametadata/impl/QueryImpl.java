package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.StringSet;

/**
 * Implementation of the Query specification.
 */
public interface QueryImpl extends Query
{


    /**
     * Produce a WHERE clause from the query, does error-checking
     *
     * @param dict the field dictionary
     * @param relationships column names used in JOIN and WHERE clauses
     * @exception AMSException errors making query, wrong number or type of arguments, etc
     * @exception InvalidQueryException error regarding the query expression
     */
    public String composeWhere (FieldDictionary dict, StringSet relationships) throws AMSException, InvalidQueryException;
}
