package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.util.StringSet;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class defines a set of resources associated with
 * all metabase entities: programmer, display and alias names,
 * and constraint lists.<p>
 *
 * Parsed constraint sets are cached and shared between all
 * objects with the same constraint list.
 *
 * @see AMSAttribute
 */
public abstract class AMSObject 
{
    
    // Instance Variables
    
    private String alias;
    /**
     * Needed because null is a valid cached alias; alias alone cannot tell "not looked up yet"
     * from "none".
     */
    private boolean gotAlias;
    /**
     * Shared by all instances and keyed by the constraint-list string. Objects with the same list
     * share one parsed StringSet, so changing it would affect all of them.
     */
    private static Hashtable hashConstraints = new Hashtable(); 
    private StringSet constraints;
    
    // Constants
    
    public final static int MAX_PROGRAMMER_NAME_LENGTH = 64;
    
    
// Constructor
					  
    /**
     * This class constructor is inactive.
     */
    protected AMSObject() {}
    
    
    /**
     * Returns the programmer name of this object.<p>
     */
    
    public abstract String toProgrammerName();
    
    
    // Methods            
    
    
    /**
     * Returns a label for this object that can be shown to users.<p>
     *
     * @return	the display name.
     * 
     * @see	#toProgrammerName
     * @see	#getAliasName()
     */
    public abstract String toDisplayName();
    
    
    /**
     * Determine if all constraints are set.  The argument is a
     * single constraint or a comma-separated list of constraints;
     * a <CODE>null</CODE> or empty argument is always satisfied.
     */
    public boolean hasConstraints(String constraint)
        throws AMSException 
    {
	if (constraint == null) {
	    return true;
	}
	String tk = constraint.trim();
	if (tk.length() == 0) {
	    return true;
	}
	// Called for its side effect of filling the constraints field.
	getConstraints();
	// The whole string is first tried as a single constraint before it is split.
	if (constraints.contains(tk)) {
	    return true;
	}
	StringTokenizer st = new StringTokenizer(tk, ",", false);
	while (st.hasMoreTokens()) {
	    String token = st.nextToken().trim();
	    // Empty pieces from ",," or a trailing comma are ignored. "Indexable, Internal" passes
	    // only if both constraints are present.
	    if (token.length() > 0 && !constraints.contains(token)) {
		return false;
	    }
	}
	return true;
    }
    
    
    /**
     * Return an array with the constraints of this object, parsed
     * from <CODE>toConstraintList()</CODE>.
     */
    public String[] getConstraints()
        throws AMSException
    {
    	if (constraints == null) {
	    String key = toConstraintList();
	    // toConstraintList() must not return null, because Hashtable rejects null keys.
	    constraints = (StringSet)hashConstraints.get(key);
	    if (constraints == null) {
		constraints = new StringSet().unionList(key, true);
		hashConstraints.put(key, constraints);
	    }
	}
        return constraints.toStrings();
    }
    

    /**
     * If this class is tied to a supported alias name,
     * retrieve and return the name.<p>
     *
     * @return aliased name, or <CODE>null</CODE> if there is none.
     *
     * @see #toAliasName
     */
    
    public String getAliasName()
	    {
	if (!gotAlias) {
	    // Do lazy evaluation
	    String name = toAliasName();
	    
	    // If the derived class claims an alias name,
	    // make sure it is valid.	
	    if (name != null && !Aliases.isSupported(name)) {
		// A name Aliases does not support is treated as no alias, and that result is cached too.
		name = null;
	    }
	    
	    // Save the name
	    this.alias = name;
	    this.gotAlias = true;
	}
	return this.alias;
    }
    
    
    /** 
     * Override to specify the alias name of the object.<p>
     *
     * @return  alias name.
     *
     * @see #getAliasName
     */
    public abstract String toAliasName();
    
    
    /**
     * Every metabase class <EM>must</EM> define this method,
     * which returns a comma-separated list of constraints.<p>
     *
     * @return  constraint list.
     * 
     * @see                     #getConstraints
     * @see                     #hasConstraints
     */
    public abstract String toConstraintList();

} // AMSObject
