package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSKeyRecord;

/**
  *  This interface implements hierarchical dictionary services for AMS domains.
  *  The two standard interface implementations:
  *  <PRE>
  *      DictionaryView Alphabet = KeyDomain.getAlphabet ();
  *      DictionaryView Lexicon = KeyDomain.getLexicon ("someCategory");
  *  </PRE>
  */
public interface DictionaryView { 


	/**
	  *  This routine gets the UUName of the dictionary (Alphabet or Lexicon in the domain).
	  *
	  *  @return  Returns the non-null String value of the dictionary's UUName.
	  */
	public String getDictionaryUUName ();


	/**
	  *  This routine gets the RecordFactory that the dictionary uses to create key records.
	  */
	public RecordFactory getDictionaryFactory ();


	/**
	  *  This routine lists the dictionary key records which are satisfied by a query, limited
	  *  and ordered by a record set.
	  *
	  *  @param Q         A content query. If null, no qualification is performed unless limits
	  *                   are specified in the supplied record set.
	  *  @param L         A list defining the remaining limiting and presentation order for
	  *                   these keys. The list's specifiers, if any, determine which attributes
	  *                   of a key are presented to the caller. This argument cannot be null.
	  *  @param S         A selection object that can be applied to a key record in order
	  *                   to obtain a value.
	  *
	  *  @return The routine returns the set of key records that satisfy the first two arguments.
	  *          These records include only the attributes specified by the list L.
	  *          If L is null or empty ("") then all attributes are included. Use the limits
	  *          and specifiers of L to obtain the precise data that you want.
	  *
	  *  @exception AMSException                    Thrown for normal AMS error conditions.
	  *  @exception  InvalidQueryException        Thrown when the query is illegal.
	  *  @exception  CannotSortByException        Thrown when the query's list cannot be sorted.
	  */
	public RecordSet listKeyRecords (Query Q, AttributeList L, AttributeSelection S)
		throws AMSException, CannotSortByException, InvalidQueryException;


	/**
	  *  This routine lists the dictionary keys which are satisfied by a query.
	  *
	  *  @param Q         A content query. If null or empty, no qualification is performed.
	  *  @param emptyOK   Pass true if you want a list without any key contents, because this version of
	  *		   this routine will issue non-existing, "" records for keys which are in the dictionary
	  *		   but for which no key record exists. When you pass false for this argument the routine
	  *		   issues only the keys for persistent key records.
	  *
	  *  @return The routine returns array of canonical strings for the dictionary keys that
	  *          satisfy the query. The order of the values is the same as that of the query's
	  *		 list, if any, and otherwise the creation order of the underlying records. The list
	  *		 is limited according to the specifiers in the query's list, if any.
	  *
	  *  @exception AMSException                  Thrown for normal AMS error conditions.
	  *  @exception  InvalidQueryException        Thrown when the query is illegal.
	  */
	public String[] listKeys (Query Q, boolean emptyOK)
		throws AMSException, InvalidQueryException;


	/**
	  *  This routine puts a key into the dictionary.
	  *
	  *  @param key	The key to be added to the dictionary.
	  *
	  *  @exception ArgumentException		Thrown if the key argument is null or missing.
	  *  @exception AMSException			Thrown for normal AMS error conditions.
	  */
	void addKey (String key) throws AMSException;


	/**
	  *  This routine puts a collection of keys into the dictionary.
	  *
	  *  @param keys	The keys to be added to the dictionary.
	  */
	void addKeys (String[] keys) throws AMSException;


	/**
	  *  This routine obtains a RecordEditor related to a dictionary's key record.
	  *  The key must already exist.
	  *
	  *  @param key The canonical unique name of the key.
	  *  @return The record editor for the key in the dictionary.
	  *  @exception AMSException			Thrown for normal AMS error conditions.
	  */
	public RecordEditor editKeyRecord (String key) throws AMSException;


	/**
	  *  This routine obtains a record related to a dictionary's key.
	  *
	  *  @param key The canonical unique name of the key.
	  *  @return The record for the key in the dictionary.
	  *  @exception RecordMissingException	Thrown if the key does not have an AMSRecord counterpart.
	  *  @exception AMSException			Thrown for normal AMS error conditions.
	  */
	public AMSKeyRecord getKeyRecord (String key) throws AMSException;


	/**
	  *  This routine takes keys out of the dictionary, including associations between the keys
	  *  and any folders.
	  *
	  *  @param filter	A Query calculated from a key of interest, which is a record attribute.
	  *
	  *  @exception AMSException			Thrown for normal AMS error conditions.
	  */
	void deleteKeys (Query filter) throws AMSException;


	/**
	  *  This routine takes a key out of the dictionary, including its relationships with any folders.
	  *
	  *  @param key	The key to remove.
	  *
	  *  @exception AMSException			Thrown for normal AMS error conditions.
	  */
	void deleteKey (String key) throws AMSException;


} // end of DictionaryView
