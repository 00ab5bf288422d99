package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.AttributeList;
import com.sun.mediametadata.api.GrammarQuery;
import com.sun.mediametadata.api.InvalidQueryException;
import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.Query;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.StringSet;

/**
 * Compiler for query strings conforming to the API grammar. The instances generated
 * are not valid just as the grammar is extended.  The result must be reduced as soon
 * as possible into the actual compile result.
 */

public class GrammarQueryImpl extends GrammarQuery implements QueryImpl {

   /** Constructor parses the grammar.
     * @throws AMSException for syntax errors.
     */
   public GrammarQueryImpl(String source) throws AMSException {
      super(source);
   }

   /**
    * Composes the "where" clause.
    * @param dict The dictionary.
    * @param params The parameters used in the query in proper order.
    * @return The where clause.
    * @exception InvalidQueryException The query is invalid.
    * @exception AMSException Other reasons.
    */
   public String composeWhere(FieldDictionary dict, StringSet params) throws AMSException, InvalidQueryException {
      // Reduction yields the concrete query objects created by the do* methods below. Only those
      // can build SQL.
      Query q = getReducedQuery();
      // This check must come first. A GrammarQueryImpl is itself a QueryImpl, so an unreduced
      // result would pass the next check, and the delegation would call this method again without
      // end.
      if (q instanceof GrammarQuery) throw new UnknownException("GrammarQueryImpl.composeWhere", "not reduced properly");
      if (! (q instanceof QueryImpl)) throw new UnknownException("GrammarQueryImpl.composeWhere", "not reduced properly");
      // The params set is filled in the order the placeholders appear in the returned clause.
      return ((QueryImpl)q).composeWhere(dict, params);
   }

  /**
    * The In-method creates a real AllQueryImpl instances.
    * @return AllQueryImpl.
    * @exception AMSException Error while generating the compile result.
    */
    protected Query doAllQuery() throws AMSException {
      // Each do* method returns the Impl variant so that every node of the reduced tree is a
      // QueryImpl, which composeWhere requires.
      return new AllQueryImpl();
   }

  /**
    * The In-method creates a real NoneQueryImpl instances.
    * @return NoneQueryImpl.
    * @exception AMSException Error while generating the compile result.
    */
    protected Query doNoneQuery() throws AMSException {
      return new NoneQueryImpl();
   }

  /**
    * The In-method creates a real NullQueryImpl instances.
    * @param attributeName Name of the attribute the instance works on.
    * @param isNullChecked Flag for notNull/isNull.
    * @return NullQuery.
    * @exception AMSException Error while generating the compile result.
    */
    protected Query doNullQuery(String attributeName, boolean isNullChecked) throws AMSException {
      return new NullQueryImpl(attributeName, isNullChecked);
   }

  /**
    * The In-method creates a real OpQueryImpl instances.
    * @param attributeName Name of the attribute the instance works on.
    * @param opCode OpCode describing the operant on the field and value.
    * @param value The value to be compared with.
    * @return OpQuery.
    * @exception AMSException Error while generating the compile result.
    */
    protected Query doOpQuery(String attributeName, int opCode, Object value) throws AMSException {
      // opCode and value are passed through unchecked. OpQueryImpl decides how they become SQL.
      return new OpQueryImpl(attributeName, opCode, value);
   }

  /**
    * The In-method creates a real CalendarQueryImpl instances.
    * @param attributeName name of the attribute the query is applied to.
    * @param numberSemantic semantics for the subsequent numbers. See class constants.
    * @param first fist number. NONE denotes, that no such number is present. All 0 denotes "today".
    * @param second second number. NONE denotes, that no such number is present. All 0 denotes "today".
    * @param third third number. NONE denotes, that no such number is present. All 0 denotes "today".
    * @param fourth fourth number. NONE denotes, that no such number is present. All 0 denotes "today".
    * @param fifth fifth number. NONE denotes, that no such number is present. All 0 denotes "today".
    * @param sixth sixth number. NONE denotes, that no such number is present. All 0 denotes "today".
    * @param seventh seventh number. NONE denotes, that no such number is present. All 0 denotes "today".
    * @param eighth eighth number. NONE denotes, that no such number is present. All 0 denotes "today".
    * @param ninth ninth number. NONE denotes, that no such number is present. All 0 denotes "today".
    * If this number is non negative, thenumbers represent the time.
    * @param zoneday defines timezone and daylight saving
    * @return CalendarQueryImpl.
    * @exception AMSException Error while generating the compile result.
    */
  protected Query doCalendarQuery(String attributeName, int numberSemantic, int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, int ninth, String zoneday) throws AMSException {
      // All nine numbers and zoneday are passed in the same order. CalendarQueryImpl's parameter
      // order must match exactly, because a swap would not be caught by the compiler.
      return new CalendarQueryImpl(attributeName, numberSemantic, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, zoneday);
   }

  /**
    * The In-method creates a real LikeQueryImpl instances.
    * @param attributeName Name of the attribute the instance works on.
    * @param pattern The pattern to apply at the attribute.
    * @param negated Check for not like.
    * @param caseInsensitive The matching should be done case insensitive.
    * @return LikeQuery.
    * @exception AMSException Error while generating the compile result.
    */
    protected Query doLikeQuery(String attributeName, Pattern pattern, boolean negated, boolean caseInsensitive) throws AMSException {
      // negated and caseInsensitive keep their positions. Swapping them would silently invert the
      // matching.
      return new LikeQueryImpl(attributeName, pattern, negated, caseInsensitive);
   }

  /**
    * The In-method creates a real ListQueryImpl instances.
    * @param attributeName Name of the attribute the instance works on.
    * @param values Values for eaxh row checked for equality.
    * @return ListQuery.
    * @exception AMSException Error while generating the compile result.
    */

   protected Query doListQuery(String attributeName, Object[] values) throws AMSException {
      return new ListQueryImpl(attributeName, values);
   }

/** See {@link SearchQuery#SearchQuery(AttributeList, Pattern, boolean caseInsensitive)} */

   protected Query doSearchQuery(AttributeList attributes, Pattern pattern, boolean caseInsensitive) throws AMSException {
      // The attribute list is handed over as is. SearchQueryImpl matches the pattern against those
      // attributes.
      return new SearchQueryImpl(attributes, pattern, caseInsensitive);
   }

 /**
    * The In-method creates a real AndQueryImpl instances.
    * @param queries The sub queries of this boolean query.
    * @return AndQuery.
    * @exception AMSException Error while generating the compile result.
    */
    protected Query doAndQuery(Query[] queries) throws AMSException {
      // The sub-queries stay as given. For composeWhere to work, each must itself already be a
      // QueryImpl.
      return new AndQueryImpl(queries);
   }

  /**
    * The In-method creates a real OrQueryImpl instances.
    * @param queries The sub queries of this boolean query.
    * @return OrQuery.
    * @exception AMSException Error while generating the compile result.
    */
    protected Query doOrQuery(Query[] queries) throws AMSException {
      return new OrQueryImpl(queries);
   }
}
