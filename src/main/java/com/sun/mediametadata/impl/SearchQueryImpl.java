/*
 * Builds the search once, in the constructor, as an OR of like-queries, one per attribute name,
 * and passes each composeWhere call to that combined query unchanged. "Folder" is always among the
 * names, so a null attribute list gives a search of Folder alone.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.api.SearchQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.StringSet;

/**
 * A search: the pattern is looked for in "Folder" and in each of the given
 * attributes, any one of them matching.
 */
public class SearchQueryImpl extends SearchQuery implements QueryImpl
{

	private QueryImpl query;

	public SearchQueryImpl(AttributeList attrList, Pattern pattern, boolean ignoreCase)
		throws AMSException
	{
		super(attrList, pattern, ignoreCase);
		StringSet attrSet = new StringSet().union("Folder");
		if (attrList != null)
			attrSet.union(attrList.getSpecifiers());
		String[] names = attrSet.toStrings();
		Query[] likes = new Query[names.length];
		for (int x = 0; x < names.length; x++)
			likes[x] = new LikeQueryImpl(names[x], pattern, ignoreCase, false);
		// Any single like-query that matches is enough for the row to match.
		query = new OrQueryImpl(likes);
	}

	public String composeWhere(FieldDictionary dict, StringSet tables)
		throws AMSException, InvalidQueryException
	{
		return query.composeWhere(dict, tables);
	}

}
