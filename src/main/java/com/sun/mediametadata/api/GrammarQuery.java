package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.SyntaxException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.AttributeSpecifier;
import com.sun.mediametadata.util.FastVector;
import com.sun.mediametadata.util.Literal;
import com.sun.mediametadata.util.NumberLiteral;
import com.sun.mediametadata.util.SmartTokenizer;
import com.sun.mediametadata.util.StringSet;

import java.util.TimeZone;
import java.util.Vector;

/*
 * <P><code>GrammarQuery</code> parses a query string into a
 * <code>Query</code>. A query consists of one or more terms combined
 * with <code>and</code>/<code>or</code> operators, optionally grouped
 * in parentheses. A term is <code>none</code>, <code>all</code>, a
 * <code>search</code> over attributes, or an attribute specifier
 * followed by <code>like</code>, <code>in</code>, <code>date</code>,
 * <code>null</code> (optionally preceded by <code>is</code> and/or
 * <code>not</code>) or a relational operator.</P>
 *
 * <P>Relational operators are:
 * <PRE>
 *	'=' | '==' | '!=' | '<>' | '<' | '>' | '<=' | '>='
 * </PRE></P>
 *
 * @see Query
 * @see AttributeSpecifier
 */

public class GrammarQuery implements Query {

    private String grammar;
    private Query query;

    /**
     * Constructs a new <code>GrammarQuery</code> from a supplied
     * grammar.  A <code>SyntaxException</code> is thrown if the query
     * is not correctly formed.
     * @param grammar query source
     * @see GrammarQuery
     */

    public GrammarQuery(String grammar) throws AMSException {
	SmartTokenizer t = new SmartTokenizer(grammar);
	query = parse(t);

	// Canonicalize query

	this.grammar = query.toGrammar();

	// parse stops at end of input or at a ")" it cannot match, leaving it unread. Any non-blank
	// remainder, such as the stray ")" in "a=1)", is rejected here.
	t.skipStandardWhitespace();
	if (t.count()>0) {
	    throw new SyntaxException("Query", "unparsed characters",
				      t.getAccumulation());
	}
    }

    private GrammarQuery() {
    }


    /**
     * Gets the parsed query.
     * @return reduced query
     */

    public Query getReducedQuery() {
	return(query);
    }


    //
    // Override doAllQuery to do something smarter (eg, force an
    // error) if 'all' queries are unwanted.
    //

    protected Query doAllQuery()
	throws AMSException
    {
	return(new AllQuery());
    }

    //
    // Override doNoneQuery to do something smarter (eg, force an
    // error) if 'none' queries are unwanted.
    //

    protected Query doNoneQuery()
	throws AMSException
    {
	return(new NoneQuery());
    }

    //
    // Override doNullQuery to do something smarter (eg, force an
    // error) if 'x is null' queries are unwanted.
    //

    protected Query doNullQuery(String attrSpec, boolean not)
	throws AMSException
    {
	return(new NullQuery(attrSpec, not));
    }

    //
    // Override doOpQuery to do something smarter (eg, force an error)
    // if 'x op y' queries are unwanted.
    //

    protected Query doOpQuery(String attrSpec, int op, Object value)
	throws AMSException
    {
	return(new OpQuery(attrSpec, op, value));
    }

    //
    // Override doCalendarQuery to do something smarter (eg, force an
    // error) if 'x date in (...)' queries are unwanted.
    //

    protected Query doCalendarQuery(String attrSpec,
				    int year1, int year2,
				    int month1, int month2,
				    int day1, int day2,
				    int dayOfWeek1, int dayOfWeek2,
				    int millis1, int millis2,
				    String timeZone)
	throws AMSException
    {
	return(new CalendarQuery(attrSpec,
				 year1, year2,
				 month1, month2,
				 day1, day2,
				 dayOfWeek1, dayOfWeek2,
				 millis1, millis2,
				 timeZone));
    }


    //
    // Override doLikeQuery to do something smarter (eg, force an error)
    // if 'x like ...' queries are unwanted.
    //

    protected Query doLikeQuery(String attrSpec, Pattern pattern,
				boolean ignoreCase, boolean negate)
	throws AMSException
    {
	return(new LikeQuery(attrSpec, pattern, ignoreCase, negate));
    }

    //
    // Override doListQuery to do something smarter (eg, force an error)
    // if 'x in (a,b...)' queries are unwanted.
    //

    protected Query doListQuery(String attrSpec, Object[] vals)
	throws AMSException
    {
	return(new ListQuery(attrSpec, vals));
    }

    //
    // Override doSearchQuery to do something smarter (eg, force an error)
    // if 'search ...' queries are unwanted.
    //

    protected Query doSearchQuery(AttributeList alist, Pattern pattern,
				boolean ignoreCase)
	throws AMSException
    {
	return(new SearchQuery(alist, pattern, ignoreCase));
    }

    //
    // Override doAndQuery to do something smarter (eg, force an error)
    // if 'x and y' queries are unwanted.
    //

    protected Query doAndQuery(Query[] q)
	throws AMSException
    {
	return(new AndQuery(q));
    }

    //
    // Override doOrQuery to do something smarter (eg, force an error)
    // if 'x or y' queries are unwanted.
    //


    protected Query doOrQuery(Query[] q)
	throws AMSException
    {
	return(new OrQuery(q));
    }

    /**
     * A lone term is returned as is, so a one-term group never becomes a one-element AndQuery.
     */
    private Query doDoAndQuery(Query[] q)
	throws AMSException
    {
	if (q.length==1)
	    return(q[0]);
	else
	    return(doAndQuery(q));
    }

    //
    // A single query is returned as is; otherwise the queries are
    // combined with doOrQuery.
    //

    protected Query doDoOrQuery(Query[] q)
	throws AMSException
    {
	if (q.length==1)
	    return(q[0]);
	else
	    return(doOrQuery(q));
    }


    /**
     * Returns the canonical text rebuilt from the parsed query, not the input: "a=1" comes back as
     * "a == 1".
     */
    public String toString() {
	return(grammar);
    }

    public String toGrammar() {
	return(grammar);
    }


    /**
     * Reads one search-list item: the quote that opens the pattern, or an attribute specifier,
     * which ends at a comma, quote or blank.
     */
    private static String parseSearchItem(SmartTokenizer t)
	throws AMSException
    {
	t.skipStandardWhitespace();
	String quote = t.peekChars(1);
	if (quote.equals("'") || quote.equals("\""))
	    return(t.nextChars(1));
	return(AttributeSpecifier.parse(t, ",'\""));
    }

    private Query[] getQueryList(Vector v) {
	Query[] q = new Query[v.size()];
	v.copyInto(q);
	return(q);
    }

    //
    // comparison
    //

    private Query parseExpression(SmartTokenizer t)
	throws AMSException
    {
	try {
	    // Keywords are matched case-insensitively, so "None" and "ALL" are accepted. Any other
	    // word is taken as the attribute of a comparison.
	    String attrName = AttributeSpecifier.parse(t, "!=<>()");
	    String attrUName = attrName.toLowerCase();
	    Query q;

	    if (attrUName.equals("none"))
		q = doNoneQuery();

	    else if (attrUName.equals("all"))
		q = doAllQuery();

	    else if (attrUName.equals("search")) {
		// Parse searchexcept attrspec list
		StringSet attrs = new StringSet();
		// Syntax is: search [ignorecase] attr, attr ... 'pattern'. The list ends at the first
		// quote. "search a, b 'x'" is accepted. "search a b 'x'" fails because attr is still set,
		// and "search a, 'x'" fails because comma is still set. An empty list is allowed.
		String op = parseSearchItem(t);
		boolean ignoreCase = op.toLowerCase().equals("ignorecase");
		if (ignoreCase)
		    op = parseSearchItem(t);
		boolean comma = false;
		boolean attr = false;
		while (!op.equals("'") && !op.equals("\"")) {
		    if (attr)
			throw
			    new SyntaxException("GrammarQuery.parseExpression",
						"invalid searchexcept list",
						t.getAccumulation());
		    attrs.union(op);
		    comma = false;
		    attr = false;
		    t.skipStandardWhitespace();
		    String next = t.peekChars(1);
		    if (next.equals(","))  {
			t.skipChars(1);
			comma = true;
		    } else {
			attr = true;
		    }
		    op = parseSearchItem(t);
		}
		if (comma)
		    throw new SyntaxException("GrammarQuery.parseExpression",
					      "invalid searchexcept list",
					      t.getAccumulation());

		t.pushback(op);
		Pattern pat = new Pattern(t);
		q = doSearchQuery(new AttributeList(attrs.toString(",")),
				  pat, ignoreCase);

	    } else {
		String attrName2 = attrName;
		// Operator characters become separate tokens here. The optional words must come as "is"
		// then "not": "a is not null" and "a not like ..." parse, but "a not is null" does not.
		t.resetWildcards("!=<>()");
		String op = t.nextToken();
		String uop = op.toLowerCase();

		if (uop.equals("is"))
		    uop = (op = t.nextToken()).toLowerCase();

		boolean not = uop.equals("not");
		if (not)
		    uop = (op = t.nextToken()).toLowerCase();

		if (uop.equals("like")) {
		    t.resetWildcards("'\"");
		    String pb = t.nextToken();
		    boolean ignoreCase = pb.toLowerCase().equals("ignorecase");
		    if (ignoreCase)
			pb = t.nextToken();
		    // Only a quote counts as a wildcard here, so the pattern must start with a quoted
		    // literal, and a bare word is rejected. The quote is pushed back for Pattern to read.
		    if (!t.wasWildcard())
			throw new SyntaxException("GrammarQuery.parseExpression",
						  "cannot like attribute to attribute",
						  t.getAccumulation());
		    t.pushback(pb);
		    Pattern pat = new Pattern(t);
		    q = doLikeQuery(attrName2, pat, ignoreCase, not);

		} else if (uop.equals("in")) {
		    t.resetWildcards("(),'\"");
		    op = t.nextToken();
		    if (!op.equals("("))
			throw new SyntaxException("GrammarQuery.parseExpression",
						  "list parts must begin with (",
						  t.getAccumulation());

		    FastVector vals = new FastVector();

		    // Each element is a number or a quoted string, separated by commas. "()" gives an
		    // empty array. A comma directly before ")" is accepted, so "(1,)" holds one value.
		    terms: do {
			op = t.nextToken();
			if (op.equals(",") || op.equals("("))
			    throw new SyntaxException("GrammarQuery.parseExpression",
						      "list syntax incorrect",
						      t.getAccumulation());
			if (op.equals(")"))
			    break terms;
			if (!op.equals("'") && !op.equals("\"")) {
			    NumberLiteral fl = new NumberLiteral(op);
			    vals.addElement(fl.valueOf());
			} else {
			    t.pushback(op);
			    Literal sl = new Literal(t);
			    vals.addElement(sl.valueOf());
			    // Restores the list delimiters for the separator token read next.
			    t.resetWildcards("(),'\"");
			}
			op = t.nextToken();
			if (op.equals(","))
			    continue terms;
			else if (op.equals(")"))
			    break terms;
			else
			    throw new SyntaxException("GrammarQuery.parseExpression",
						      "list syntax incorrect",
						      t.getAccumulation());
		    } while (true);

		    Object[] fargs = new Object[vals.size()];
		    vals.copyInto(fargs);

		    q = doListQuery(attrName2, fargs);

		} else if (uop.equals("date")) {
		    t.resetWildcards("(),");
		    op = t.nextToken();
		    uop = op.toLowerCase();

		    // The word "in" is optional: "d date (year 2000 2001)" and "d date in (year 2000
		    // 2001)" parse the same.
		    if (uop.equals("in"))
			uop = (op = t.nextToken()).toLowerCase();

		    if (!op.equals("("))
			throw new SyntaxException("GrammarQuery.parseExpression",
						  "date parts must begin with (",
						  t.getAccumulation());
		    // The defaults span months 1-12, days 1-31 and weekdays 1-7. millis2 is 24*3600*1000-1
		    // = 86,399,999, the last millisecond of a day. Without an "at" part the JVM default
		    // zone ID is used, so the result depends on the host.
		    int
			year1 = 0,      year2 = -1,
			month1 = 1,     month2 = 12,
			day1 = 1,       day2 = 31,
			dayOfWeek1 = 1, dayOfWeek2 = 7,
			millis1 = 0,    millis2 = 24*3600*1000-1;
		    String timeZone = TimeZone.getDefault().getID();
		    dateargs: do {
			op = t.nextToken().toLowerCase();
			// Each part takes exactly two integers, and a repeated part overwrites the earlier
			// one. A non-integer becomes a SyntaxException instead of escaping as
			// NumberFormatException.
			try {
			    if (op.equals("year")) {
				year1 = Integer.parseInt(t.nextToken());
				year2 = Integer.parseInt(t.nextToken());
			    } else if (op.equals("month")) {
				month1 = Integer.parseInt(t.nextToken());
				month2 = Integer.parseInt(t.nextToken());
			    } else if (op.equals("day")) {
				day1 = Integer.parseInt(t.nextToken());
				day2 = Integer.parseInt(t.nextToken());
			    } else if (op.equals("weekday")) {
				dayOfWeek1 = Integer.parseInt(t.nextToken());
				dayOfWeek2 = Integer.parseInt(t.nextToken());
			    } else if (op.equals("millis")) {
				millis1 = Integer.parseInt(t.nextToken());
				millis2 = Integer.parseInt(t.nextToken());
			    } else if (op.equals("at")) {
				Literal sl = new Literal(t);
				timeZone = sl.valueOf();
				t.resetWildcards("(),");
			    } else
				throw new SyntaxException("GrammarQuery.parseExpression",
							  "invalid date part keyword",
							  t.getAccumulation());

			} catch (AMSException e) {
			    throw(e);
			}
			catch (NumberFormatException e) {
			    throw new SyntaxException("GrammarQuery.parseExpression",
						      "invalid date part integer",
						      t.getAccumulation());
			}

			op = t.nextToken();
			if (op.equals(","))
			    continue dateargs;
			else if (op.equals(")"))
			    break dateargs;
			else
			    throw new SyntaxException("GrammarQuery.parseExpression",
						      "invalid date part terminator",
						      t.getAccumulation());
		    } while (true);
		    q = doCalendarQuery(attrName2,
					year1, year2,
					month1, month2,
					day1, day2,
					dayOfWeek1, dayOfWeek2,
					millis1, millis2,
					timeZone);

		} else if (uop.equals("null")) {
		    q = doNullQuery(attrName2, not);

		} else {
		    // A wildcard token means op began with an operator character. It is pushed back so
		    // parseOperator can read the raw characters.
		    if (t.wasWildcard()) {
			t.pushback(op);

			// Generalized relational operator

			int opcode = parseOperator(t, not);
			// A leading digit or quote marks a constant: in "a > 5" it is a number, in "a > 'x'" a
			// string. Anything else is read as a second attribute, as in "a > b".
			t.resetWildcards("0123456789'\"");
			String literal = t.nextToken();
			boolean isnum = t.wasWildcard();
			t.pushback(literal);

			if (isnum) {
			    if (literal.equals("'") || literal.equals("\"")) {
				Literal sl = new Literal(t);
				q = doOpQuery(attrName2, opcode, sl.valueOf());
			    } else {
				t.resetWildcards("()");
				NumberLiteral fl = new NumberLiteral(t.nextToken());
				q = doOpQuery(attrName2, opcode, fl.valueOf());
			    }
			} else {
			    q = doOpQuery(attrName2, opcode,
					  AttributeSpecifier.parse(t, "()"));
			}
		    } else
			throw new SyntaxException("GrammarQuery.parseExpression",
						  "invalid expression",
						  t.getAccumulation());
		}
	    }
	    return(q);
	}
	catch (AMSException e) {
	    throw(e);
	}
	catch (Exception e) {
	    // AMSException passes unchanged; any other exception is wrapped, so callers only ever see
	    // AMSException.
	    throw(new UnknownException("GrammarQuery.parseExpression", e));
	}
    }


    /**
     * Two-character operators are tested before their one-character prefixes, since testing "<"
     * first would read "<=" as "<" and leave "=" behind. With not, each operator maps to its
     * complement: "a not < 5" gives GREATER_EQUAL.
     */
    private int parseOperator(SmartTokenizer t, boolean not)
	throws AMSException
    {
	if (t.peekChars(2).equals("!=")) {
	    int op = (not ? OpQuery.EQUAL : OpQuery.NOT_EQUAL);
	    t.skipChars(2);
	    return(op);

	} else if (t.peekChars(2).equals("<>")) {
	    int op = (not ? OpQuery.EQUAL : OpQuery.NOT_EQUAL);
	    t.skipChars(2);
	    return(op);

	} else if (t.peekChars(2).equals("<=")) {
	    int op = (not ? OpQuery.GREATER : OpQuery.LESS_EQUAL);
	    t.skipChars(2);
	    return(op);

	} else if (t.peekChars(1).equals("<")) {
	    int op = (not ? OpQuery.GREATER_EQUAL : OpQuery.LESS);
	    t.skipChars(1);
	    return(op);

	} else if (t.peekChars(2).equals(">=")) {
	    int op = (not ? OpQuery.LESS : OpQuery.GREATER_EQUAL);
	    t.skipChars(2);
	    return(op);

	} else if (t.peekChars(1).equals(">")) {
	    int op = (not ? OpQuery.LESS_EQUAL : OpQuery.GREATER);
	    t.skipChars(1);
	    return(op);

	} else if (t.peekChars(2).equals("==")) {
	    int op = (not ? OpQuery.NOT_EQUAL : OpQuery.EQUAL);
	    t.skipChars(2);
	    return(op);

	} else if (t.peekChars(1).equals("=")) {
	    int op = (not ? OpQuery.NOT_EQUAL : OpQuery.EQUAL);
	    t.skipChars(1);
	    return(op);

	} else
	    throw new SyntaxException("GrammarQuery.parseOperator",
				      "invalid operator", t.getAccumulation());
    }


    //
    // query
    //

    private Query parse(SmartTokenizer t)
	throws AMSException
    {
	Vector disjuncts = new Vector();
	Vector conjuncts = new Vector();

	// Set after "and" or "or". Reaching the end or ")" while it is set means the input ended on an
	// operator, as in "a=1 and".
	boolean inConjunction = false;

	try {
	    String tok = null;

	    t.skipStandardWhitespace();

	    terms: do {
		t.resetWildcards("()");
		tok = t.nextToken();
		if (tok.length()==0) {
		    if (inConjunction)
			throw
			    new SyntaxException("GrammarQuery.parse",
						"unterminated conjunction",
						t.getAccumulation());
		    else
			break terms;
		}
		else if (tok.equals(")")) {
		    if (inConjunction)
			throw
			    new SyntaxException("GrammarQuery.parse",
						"unterminated conjunction",
						t.getAccumulation())
;
		    else {
			// The ")" is left for the enclosing call, which consumes it after the nested parse, or
			// for the constructor's trailing check.
			t.pushback(tok);
			break terms;
		    }
		} else if (tok.equals("(")) {
		    conjuncts.addElement(parse(t));
		    t.skipStandardWhitespace();
		    if (t.peekChars(1).equals(")")) {
			t.skipChars(1);
		    } else
			throw
			    new SyntaxException("GrammarQuery.parse",
					   "unmatched paren",
					   t.getAccumulation());
		} else {
		    t.pushback(tok);
		    conjuncts.addElement(parseExpression(t));
		}

		inConjunction = false;
		t.resetWildcards("()");
		// After a term only "and", "or", ")" or end of input may follow, so "a=1 (b=2)" is
		// rejected.
		String opTok = t.nextToken();
		if (opTok.length()==0)
		    break terms;
		else if (opTok.equals("("))
		    throw new SyntaxException("GrammarQuery.parse",
					      "invalid open-paren",
					      t.getAccumulation());
		else if (opTok.equals(")")) {
		    t.pushback(opTok);
		    break terms;
		} else {
		    String opTokU = opTok.toLowerCase();
		    if (opTokU.equals("and")) {
			inConjunction = true;
			continue terms;
		    } else if (opTokU.equals("or")) {
			Query[] q = getQueryList(conjuncts);
			if (q.length==0)
			    throw
				new SyntaxException("GrammarQuery.parse",
						    "spurious or",
						    t.getAccumulation());
			disjuncts.addElement(q.length==1? q[0] : doAndQuery(q));
			conjuncts = new Vector();
			inConjunction = true;
			continue terms;
		    } else
			throw
			    new SyntaxException("GrammarQuery.parse",
						"invalid keyword",
						t.getAccumulation());
		}
	    } while (true);

	    Query[] q = getQueryList(conjuncts);

	    if (q.length!=0)
		disjuncts.addElement(q.length==1? q[0] : doAndQuery(q));

	    return(doDoOrQuery(getQueryList(disjuncts)));
	}
	catch (AMSException e) {
	    throw(e);
	}
	catch (Exception e) {
	    throw(new UnknownException("GrammarQuery.parse", e));
	}
    }
}
