package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.SyntaxException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.AttributeSpecifier;
import com.sun.mediametadata.util.SmartTokenizer;

import java.util.Hashtable;
import java.util.Vector;

/**
The AttributeList Object represents a list of attribute specifiers, given as a
comma-separated list. Each specifier may be followed by a modifier indicating
that it should be sorted to be either ascending ("asc","as","a") or descending
("desc","des","de","d"); modifiers are not case-sensitive.
*/
public class AttributeList {

	static private Hashtable modifiers = new Hashtable();

	static {
		// Keys are lower-case because each modifier is lower-cased before lookup. Only these exact
		// spellings are accepted, so "ascending" is a syntax error.
		modifiers.put("asc", Boolean.TRUE);
		modifiers.put("as", Boolean.TRUE);
		modifiers.put("a", Boolean.TRUE);
		modifiers.put("desc", Boolean.FALSE);
		modifiers.put("des", Boolean.FALSE);
		modifiers.put("de", Boolean.FALSE);
		modifiers.put("d", Boolean.FALSE);
		}

	// Empty Constructor
	/**
	Constructs an <code>AttributeList</code> object with no attribute specifiers.
	*/
	public AttributeList() {
		list = "";
		names = new String[0];
		ascendingModifiers = new Boolean[0];
		}

	// List Constructor
	/**
	Constructs an <code>AttributeList</code> object from a string of one or more modified
	specifiers. The string may be separated by spaces from the commas.
	@param list A string of one or more specifiers, separated by commas.
	@exception SyntaxException Thrown if the string is not well-formed.
	*/
	public AttributeList(String list) throws AMSException {
		this.list = list;
		Vector names_ = new Vector();
		Vector ascendingModifiers_ = new Vector();
		String modifier;
		String p;
		SmartTokenizer tok = new SmartTokenizer(this.list);
		tok.resetWildcards(",");
		tok.skipWhitespace();
		// Each pass reads one specifier and then the optional modifier that follows it.
		while (tok.count() > 0) {
			names_.addElement(AttributeSpecifier.parse(tok, ","));
			tok.resetWildcards(",");
			p = tok.nextToken();
			// An empty token means the input ended right after the specifier. The specifier gets
			// an empty modifier and parsing stops.
			if (p.length() == 0) {
				ascendingModifiers_.addElement("");
				break;
				}
			else if (tok.wasWildcard()) {
				ascendingModifiers_.addElement("");
				continue;
				}
			ascendingModifiers_.addElement(p);
			tok.skipWhitespace();
			if (tok.count() == 0) break;
			// After a modifier only a comma or the end of input may follow.
			if (!tok.nextChars(1).equals(","))
				throw new SyntaxException("AttributeList", "invalid list separator", tok.getAccumulation());
			}
		int length = names_.size();
		// Every specifier pushes exactly one modifier entry, so unequal sizes can only come from a
		// broken loop.
		if (length != ascendingModifiers_.size())
			throw new UnknownException("AttributeList");
		String[] modifier2 = new String[length];
		names = new String[length];
		ascendingModifiers = new Boolean[length];
		names_.copyInto(names);
		ascendingModifiers_.copyInto(modifier2);
		for (int i=0; i<modifier2.length; i++) {
			// Lower-casing makes modifiers case-insensitive, so "DESC" maps to false.
			modifier = modifier2[i].toLowerCase();
			// An empty modifier leaves the element null, meaning no ordering. hasModifiers turns
			// true only if at least one modifier was given.
			if (modifier.length() > 0) {
				Boolean b = (Boolean)modifiers.get(modifier);
				if (b == null) throw new SyntaxException("AttributeList", "tag must be asc or desc");
				ascendingModifiers[i] = b;
				hasModifiers = true;
				}
			}
		}
	// Get Specifiers
	/**
	Returns a String[] array of the names of the selected attributes.
	@return A String[] array of attribute names.
	*/
	public String[] getSpecifiers() throws AMSException {
		// Returns the internal array itself, so changes made by the caller alter this list.
		return names;
		}

	// Get Modifiers
	/**
	Returns a Boolean[] array of the modifiers of the selected attributes.
	A true element means the attribute is to be returned in ascending order,
	false for descending order, and null for no modifier.
	@return A Boolean[] array of the modifiers of the selected attributes.
	*/
	public Boolean[] getAscendingModifiers() throws AMSException {
		return ascendingModifiers;
		}

	// Has Modifiers
	/**
	Returns a boolean indicating whether any of the selected attributes has an ordering.
	@return A boolean indicating whether any of the selected attributes has an ordering.
	*/
	public boolean hasModifiers() throws AMSException {
		return hasModifiers;
		}

	public String toString() {
		return list;
		}

	// Instance Variables
	private String list;
	private String names[];
	private Boolean ascendingModifiers[];
	private boolean hasModifiers;

	/** An empty AttributeList. */
	public static final AttributeList EMPTY = new AttributeList();
	/** The default AttributeList, the same as EMPTY. */
	public static final AttributeList DEFAULT = EMPTY;
}
