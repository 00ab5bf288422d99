/*
 * Stands for a query with no condition; composeWhere always raises NotSupportedException, which is
 * also what OrQueryImpl gives when it has no sub-queries.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.NoneQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.util.StringSet;

public class NoneQueryImpl extends NoneQuery implements QueryImpl
{

	public String composeWhere(FieldDictionary dict, StringSet tables)
		throws AMSException
	{
		throw new NotSupportedException("NoneQueryImpl.composeWhere");
	}

}
