/*
 * Combines sub-queries into one SQL condition joined by or. Each constructor hands the sub-queries
 * to OrQuery and then copies them into a QueryImpl array, so every one must be a QueryImpl, or
 * construction fails with UnknownException.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.OrQuery;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.StringSet;

public class OrQueryImpl extends OrQuery implements QueryImpl
{

	private QueryImpl[] querys;

	public OrQueryImpl(Query[] q_a)
		throws AMSException
	{
		super(q_a);
		initImpl();
	}

	public OrQueryImpl(Query q1, Query q2)
		throws AMSException
	{
		super(q1,q2);
		initImpl();
	}

	public OrQueryImpl(Query q)
		throws AMSException
	{
		super(q);
		initImpl();
	}

	private void initImpl() throws AMSException
	{
		/* Every sub-query is expected to be a QueryImpl. */
		try {
			Query[] q_a= getQuerys();
			querys= new QueryImpl[q_a.length];
			for (int x= 0; x < q_a.length; querys[x]= (QueryImpl)q_a[x++]);
		} catch (Exception anything) {
			throw new UnknownException("OrQueryImpl",anything);
		}
	}

	public String composeWhere(FieldDictionary dict, StringSet tables)
		throws AMSException, InvalidQueryException
	{
		// With no sub-queries this falls to NoneQueryImpl, which raises NotSupportedException; a
		// single sub-query is returned without added parentheses.
		if (querys.length == 0)
			return(new NoneQueryImpl().composeWhere(dict, tables));
		if (querys.length == 1)
			return(querys[0].composeWhere(dict, tables));
		// Each part is parenthesized and all parts add to the same tables set: parts A, B and C
		// give "(A) or (B) or (C)", with no outer parentheses.
		String s= "";
		for (int x= 0; x < querys.length; x++)
			s= new StringBuffer(s).append(x == 0 ? "" : " or "
				).append("(").append(querys[x].composeWhere(
				dict, tables)).append(")").toString();
		return(s);
	}

}
