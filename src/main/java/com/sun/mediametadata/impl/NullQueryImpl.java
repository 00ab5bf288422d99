/*
 * Builds a SQL condition testing whether one attribute's column is null, or not null when isNot is
 * set, and adds the tables that column needs to the caller's set. With isNot false and column c,
 * the text handed to colRef.getSQL is "(c is null)".
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.NullQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.StringSet;

public class NullQueryImpl extends NullQuery implements QueryImpl
{

	private String attributePath;
	private boolean isNot;

	public NullQueryImpl(String attPath, boolean isNot)
		throws AMSException
	{
		super(attPath, isNot);
		this.attributePath= attPath;
		this.isNot= isNot;
	}

	public String composeWhere(FieldDictionary dict, StringSet tables)
		throws AMSException
	{
		ColumnReference colRef
			= dict.getColumnReference(attributePath
				, 1);
		String column= colRef.getColumn();
		colRef.addTables(tables);
		String opStr= null;
		if (isNot) opStr= " is not null"; else opStr= " is null";
		return(colRef.getSQL(new StringBuffer("(").append(column
			).append(opStr).append(")").toString()));
	}

}
