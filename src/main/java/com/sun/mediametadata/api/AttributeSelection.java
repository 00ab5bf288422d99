package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.SyntaxException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSList;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.util.StringSet;

/**
  *  This class allows you to select a collection of attributes. A collection is
  *  made up of all attributes of a selected basic type plus a specific set of
  *  attributes from any other basic type. Basic types are: unary, key, array,
  *  keylist, and list. Blob and text fields are treated as arrays.
  *
  */
public class AttributeSelection {

	/**
	 * Bitmask of the _UNARY, _KEYS, _ARRAYS, _KEYLISTS and _LISTS flags. Every attribute of a
	 * flagged type is selected.
	 */
	private int select;
	/**
	 * Attribute names that are selected one by one, whatever their type.
	 */
	private StringSet specify;

	private AttributeSelection () {
	} // end of AttributeSelection


	/**
	  *  This constructor creates an empty  object to select the provided basic types.
	  */
	public AttributeSelection (int select) { 
		this.select = select;
		this.specify = new StringSet ();
	} // end of AttributeSelection


	/**
	  *  This constructor creates an object to select the collection specified
	  *  by the given attribute list.
	  */
	public AttributeSelection (String list) throws AMSException { 
		AttributeList L = new AttributeList (list);
		if (L.hasModifiers ()) {
			throw new SyntaxException ("AttributeSelection", "cannot use asc or desc");
		} // end if
		// Only the named attributes are selected. With select at zero, the mask & select test in
		// getProgrammerNames admits no attribute by type.
		this.select = 0; // Ignore other things
		this.specify = new StringSet ().union (L.getSpecifiers ());
	} // end of AttributeSelection


	/**
	 * Decides whether an attribute's type is allowed by the select mask. excludeFolder drops the
	 * attribute aliased "Folder". onlyTextKeys keeps only AMSString or AMSText wrappers, keys and
	 * keylists. Throws UnknownException for any other attribute class.
	 */
	private static boolean isInstance (AMSAttribute A, int select, 
			boolean excludeFolder, boolean onlyTextKeys) throws AMSException {
		if (excludeFolder) {
			String aname = new String ("Folder");
			// Calling equals on the literal means a null alias just fails the test.
			if (aname.equals (A.getAliasName ())) {
				return false;
			} // end if
		} // end if
		String Atype = A.toWrapperType ();
		boolean atk = Atype.equals ("AMSString") || Atype.equals ("AMSText");
		if (!atk) {
			atk = (A instanceof AMSKey) || (A instanceof AMSKeyList);
		} // end if
		if (!atk && onlyTextKeys) {
			return false;
		} // end if
		// Fields with a blob or text wrapper count as arrays. Every other field counts as unary.
		if (A instanceof AMSField) {
			if (Atype.equals ("AMSBlob") || Atype.equals ("AMSText")) {
				if ((select & _ARRAYS) == _ARRAYS) {
					return true;
				} else {
					return false;
				} // end if
			} else {
				if ((select & _UNARY) == _UNARY) {
					return true;
				} else {
					return false;
				} // end if
			} // end if
		} else if (A instanceof AMSArray) {
			if ((select & _ARRAYS) == _ARRAYS) {
				return true;
			} else {
				return false;
			} // end if
		} else if (A instanceof AMSKey) {
			if ((select & _KEYS) == _KEYS) {
				return true;
			} else {
				return false;
			} // end if
		} else if (A instanceof AMSKeyList) {
			if ((select & _KEYLISTS) == _KEYLISTS) {
				return true;
			} else {
				return false;
			} // end if
		} else if (A instanceof AMSList) {
			if ((select & _LISTS) == _LISTS) {
				return true;
			} else {
				return false;
			} // end if
		} // end if
		throw new UnknownException ("AttributeSelection.isInstance");
	} // end of isInstance


	/**
	  *  This routine gets the programmer names of attributes that satisfy this attribute
	  *  selection object in the provided factory table.
	  */
	public synchronized String[] getProgrammerNames (RecordFactory rfact,
			int mask, boolean exclude, boolean onlyTextKeys) throws AMSException {
		AMSRecord rec = rfact.getTemplate ();
		// Each name is added through union, so a name matched by both loops is added twice.
		StringSet Set = new StringSet (1);
		String[] names = specify.toStrings ();
		for (int ii = 0; ii < names.length; ii++) {
			AMSAttribute A = rec.getAttribute (names[ii]);
			// Named attributes are tested against the caller's full mask.
			if (isInstance (A, mask, exclude, onlyTextKeys)) {
				Set.union (A.toProgrammerName ());
			} // end if
		} // end for
		AMSAttribute[] As = rec.getAttributes ();
		for (int ii = 0; ii < As.length; ii++) {
			AMSAttribute A = As[ii];
			// Attributes picked by type must pass both the caller's mask and this object's select
			// bits. For example, mask _ALL (15) with select _DEFAULT (11) lets through 11.
			if (isInstance (A, mask & select, exclude, onlyTextKeys)) {
				Set.union (A.toProgrammerName ());
			} // end if
		} // end for
		return Set.toStrings ();
	} // end of getProgrammerNames


	/**
	  *  This routine gets the names (which may be aliased) of attributes that
	  *  satisfy this attribute selection object in the provided factory table.
	  */
	public synchronized String[] getNames (RecordFactory rfact, int mask,
			boolean exclude, boolean onlyTextKeys) throws AMSException {
		String aname;
		String[] names = getProgrammerNames (rfact, mask, exclude, onlyTextKeys);
		AMSRecord rec = rfact.getTemplate ();
		StringSet Set = new StringSet (1);
		for (int ii = 0; ii < names.length; ii++) {
			aname = names[ii];
			AMSAttribute A = rec.getAttribute (aname);
			String alias = A.getAliasName ();
			// An attribute without an alias is listed under its programmer name.
			if (alias == null) {
				alias = aname;
			} // end if
			Set.union (alias);
		} // end for
		return Set.toStrings ();
	} // end of getNames


	/**
	  *  This routine gets the display names of attributes that satisfy this
	  *  attribute selection object in the provided factory table.
	  */
	public synchronized String[] getDisplayNames (RecordFactory rfact, int mask,
			boolean exclude, boolean onlyTextKeys) throws AMSException {
		String[] names = getProgrammerNames (rfact, mask, exclude, onlyTextKeys);
		AMSRecord rec = rfact.getTemplate ();
		StringSet Set = new StringSet (1);
		for (int ii = 0; ii < names.length; ii++) {
			AMSAttribute A = rec.getAttribute (names[ii]);
			String aname = A.toDisplayName ();
			Set.union (aname);
		} // end for
		return Set.toStrings ();
	} // end of getDisplayNames


	/**
	  *  This is a constant that tells the attribute selector to use unary attributes (one-to-one relationships).
	  */ 
	public static final int _UNARY = 1;

	/**
	  *  This is a constant that tells the attribute selector to use key attributes (one-to-one relationships).
	  */ 
	public static final int _KEYS = 2;

	/**
	  *  This is a constant that tells the attribute selector to use array and blob attributes (one-to-many relationships, and non-key blob types).
	  */ 
	public static final int _ARRAYS = 4;

	/**
	  *  This is a constant that tells the attribute selector to use keylist attributes (many-to-many relationships).
	  */ 
	public static final int _KEYLISTS = 8;

	/**
	  *  This is a constant that tells the attribute selector to use list attributes (many-to-one relationships).
	  */ 
	public static final int _LISTS = 16;

	/**
	  *  This is a constant that tells the attribute selector to use all but list attribute types.
	  */ 
	public static final int _ALL = _UNARY | _KEYS | _ARRAYS | _KEYLISTS;

	/**
	  *  This is a constant that tells the attribute selector to use unary, key and keylist attribute types.
	  */ 
	public static final int _DEFAULT = _UNARY | _KEYS | _KEYLISTS;


	/**
	 * Shared instances with an empty name set. Their getters are synchronized on the shared
	 * object.
	 */
	public static final AttributeSelection UNARY = new AttributeSelection (_UNARY);
	public static final AttributeSelection DEFAULT = new AttributeSelection (_DEFAULT);
	public static final AttributeSelection ARRAYS = new AttributeSelection (_ARRAYS);
	public static final AttributeSelection KEYS = new AttributeSelection (_KEYS);
	public static final AttributeSelection KEYLISTS = new AttributeSelection (_KEYLISTS);
	public static final AttributeSelection LISTS = new AttributeSelection (_LISTS);
	public static final AttributeSelection ALL = new AttributeSelection (_ALL);


} // end of AttributeSelection
