/*
 * Implementation of AllQuery that renders no SQL: composeWhere always throws
 * NotSupportedException. An AndQueryImpl with zero subqueries ends up throwing the same exception.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AllQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.util.StringSet;

public class AllQueryImpl extends AllQuery implements QueryImpl {
    public String composeWhere(FieldDictionary fields, StringSet toLoad) 
    throws AMSException {
        throw new NotSupportedException("AllQueryImpl.composeWhere");
    }
}
