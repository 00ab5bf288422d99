/*
 * Turns a comparison between one attribute and a constant into a SQL condition. composeWhere looks
 * up the attribute's type and column in the field dictionary, adds the column's tables to the
 * caller's set, converts the value to the form stored in that column, and joins column, operator
 * text from opSQL and the quoted value. Array and list attributes cannot be compared and raise
 * InvalidQueryException.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.OpQuery;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.types.AMSDate;
import com.sun.mediametadata.types.AMSRatio;
import com.sun.mediametadata.types.AMSString;
import com.sun.mediametadata.types.AMSText;
import com.sun.mediametadata.types.AMSTime;
import com.sun.mediametadata.types.AMSType;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.StringSet;

public class OpQueryImpl extends OpQuery implements QueryImpl
{

	private String attributePath;
	private int opSelector;
	private Object toBeCompared;

	public OpQueryImpl(String attributePath, int operatorSelector, Object value)
		throws AMSException
	{
		super(attributePath, operatorSelector, value);
		this.attributePath= attributePath;
		this.opSelector= operatorSelector;
		this.toBeCompared= value;
	}

	public String composeWhere(FieldDictionary dict, StringSet tables)
		throws AMSException, InvalidQueryException
	{
		String attributeType= dict.getAttributeType(attributePath);
		String wrapperType= dict.getWrapperType(attributePath);
		ColumnReference colRef= dict.getColumnReference(attributePath
			, 1);
		String column= colRef.getColumn();
		colRef.addTables(tables);
		Object value= toBeCompared;
		// For plain fields the raw value is first set into an instance of the field's wrapper
		// type, then read back in stored form: strings, text and uuids as strings, dates and times
		// as ticks, ratios as their decimal, anything else as the wrapper's value; other attribute
		// types keep the raw value.
		if (attributeType.equals("AMSField")) {
			AMSType typedValue= AMSType.newInstance(wrapperType);
			typedValue.set(value);
			if (typedValue instanceof AMSString
				|| typedValue instanceof AMSText
				|| typedValue instanceof AMSUuid) {
				value= typedValue.getString();
			} else if (typedValue instanceof AMSDate) {
				value= ((AMSDate)typedValue).getTicks();
			}  else if (typedValue instanceof AMSTime) {
				value= ((AMSTime)typedValue).getTicks();
			} else if (typedValue instanceof AMSRatio) {
				value= ((AMSRatio)typedValue).getDecimal();
			} else {
				value= typedValue.get();
			}
		} else if (attributeType.equals("AMSArray")) {
			throw new InvalidQueryException("OpQueryImpl.composeWhere"
				,new StringBuffer(attributeType
				).append(" is an ").append("AMSArray").toString());
		} else if (attributeType.equals("AMSList")) {
			throw new InvalidQueryException("OpQueryImpl.composeWhere"
				,new StringBuffer(attributeType
				).append(" is an ").append("AMSList").toString());
		}
		if (value != null && value instanceof String) {
			String strValue= (String)value, craftedValue;
			// String values compared against a PADSTRING column get a "*" prefix: "abc" becomes
			// "*abc" for such a column and stays "abc" otherwise.
			if (SQL.getColumnEnum(column) == SQL.PADSTRING) {
				if (strValue == null) {
					craftedValue= null;
				} else {
					craftedValue= new StringBuffer(
						"*").append(strValue).toString();
				}
			} else {
				craftedValue= strValue;
			}
			value= craftedValue;
		}
		// With EQUAL, column c and value 5, the text handed to colRef.getSQL is "c = " followed by
		// SQL.toValue(5).
		return(colRef.getSQL(new StringBuffer(String.valueOf(column)
			).append(opSQL(opSelector)
			).append(SQL.toValue(value)
			).toString()));
	}

/** Return SQL operation string.
	@param opSelector
		Operator selector, 0 through 5.
	@returns op
		Appropriate string for use in generating SQL select clause.
	@throws ArgumentException
		if invalid selector.
*/
private static String opSQL(int opSelector)
	throws AMSException
{
	// Maps the six operator constants inherited from OpQuery to SQL operators; any other selector
	// raises ArgumentException only when composeWhere runs.
	String op= null;
	switch (opSelector) {
		case EQUAL: op= " = "; break;
		case NOT_EQUAL: op= " <> "; break;
		case LESS: op= " < "; break;
		case LESS_EQUAL: op= " <= "; break;
		case GREATER: op= " > "; break;
		case GREATER_EQUAL: op= " >= "; break;
		default:
			throw new ArgumentException("OpQuery.opString"
				,"invalid operator selector");
	}
	return(op);
}

}
