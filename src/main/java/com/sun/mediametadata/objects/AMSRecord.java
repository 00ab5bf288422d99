package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.util.AttributeSpecifier;
import com.sun.mediametadata.util.FastHashtable;
import com.sun.mediametadata.util.FastVector;

import java.util.Hashtable;

/**
 * A simple object, composed of attributes, which represents
 * a record in the media management system.
 * <p>
 * Each record has external attributes, internal attributes
 * and an (optional) path.
 */
public abstract class AMSRecord extends AMSObject {

    /**
     * The name of the internal attribute used as the ID
     * of the record.
     */
    public static final String INTERNAL_MARK_NAME = "$mark";

    /**
     * The name of the internal attribute which indicates the
     * system's hash_UUID for the record.
     */
    public static final String INTERNAL_HASHUUID_NAME = "$hashuuid";

    /**
     * The name of the internal attribute which indicates the
     * ID of the owner of the record.
     */
    public static final String INTERNAL_OWNER_UUID_NAME = "$owneruuid";

    /**
     * The name of the internal attribute which indicates the
     * system's hash_UUID of the record's owner.
     */
    public static final String INTERNAL_OWNER_HASHUUID_NAME = "$ownerhashuuid";

    /**
     * The name of the internal attribute which indicates the number
     * of external references to the record.
     */
    public static final String INTERNAL_REFCOUNT_NAME = "$refcount";

    /**
     * The string specification of the internal attributes of
     * the parent class to all assets, AMSRecord.
     */
    private static String[][][] defaultInternalAttributePairs =
        {
            {
                {"name", INTERNAL_MARK_NAME},
                {"display", ""},
                {"alias", INTERNAL_MARK_NAME},
                {"type", "AMSField"},
                {"wrapper", "AMSUuid"},
                {"constraints", Constraints.INTERNAL}
            },
            {
                {"name", INTERNAL_HASHUUID_NAME},
                {"display", ""},
                {"alias", INTERNAL_HASHUUID_NAME},
                {"type", "AMSField"},
                {"wrapper", "AMSLong"},
                {"constraints", Constraints.INDEXABLE + ", " + Constraints.INTERNAL}
            },
            {
                {"name", INTERNAL_OWNER_UUID_NAME},
                {"display", ""},
                {"alias", INTERNAL_OWNER_UUID_NAME},
                {"type", "AMSField"},
                {"wrapper", "AMSUuid"},
                {"constraints", Constraints.INTERNAL}
            },
            {
                {"name", INTERNAL_OWNER_HASHUUID_NAME},
                {"display", ""},
                {"alias", INTERNAL_OWNER_HASHUUID_NAME},
                {"type", "AMSField"},
                {"wrapper", "AMSLong"},
                {"constraints", Constraints.INTERNAL}
            }
        };

    /**
     * The attribute name index tables, keyed by record class.
     */
    private static Hashtable hashHashIndices = new Hashtable();



    /**
     * The path of the record.
     */
    private String path;

    /**
     * The shared hashtable storage area to deal with fast
     * attribute indexing
     */
    private FastHashtable attributeIndices;

    /**
     * The list of external attributes of the asset.
     */
    private AMSAttribute[] externalAttributes;

    /**
     * The list of internal attributes for all assets.
     */
    private AMSAttribute[] internalAttributes;

    /**
     * The list of all attributes of the asset.
     */
    private AMSAttribute[] allAttributes;



    /**
     * Constructor for subclasses that do not create their
     * attributes during construction.
     */
    protected AMSRecord() { }

    /**
     * Constructor to be called by subclasses of AMSRecord, able to
     * define their external attributes during construction.
     * The default internal attributes of AMSRecord are used.
     *
     * @param attributeSpec a description of the external attributes of
     * the record.
     *
     * @exception AMSException <b>If the specification of the record has
     * errors.</b>
     */
    protected AMSRecord(String[][][] attributeSpec) throws AMSException {
        // The default internal specification is a single static array, so every record built
        // through this constructor reuses one cached RecordGenerator for it.
        this(attributeSpec, defaultInternalAttributePairs);
    }

    /**
     * Constructor to be called by subclasses of AMSRecord which
     * supply their own internal attribute specification.
     *
     * @param externalAttributeSpec a description of the external attributes of
     * the record.
     *
     * @param internalAttributeSpec a description of the internal
     * attributes of the record.
     *
     * @exception AMSException <b>If the specification of the record has
     * errors.</b>
     */
    protected AMSRecord(String[][][] externalAttributeSpec,
                        String[][][] internalAttributeSpec)
        throws AMSException {
        // RecordGenerator caches by the array object itself, because arrays compare by identity,
        // so the specification should be a static array reused across instances. Each call still
        // returns new attribute objects, so records never share attribute instances.
        this.externalAttributes = RecordGenerator.getGenerator
            (externalAttributeSpec).newAttributes();

        // Built after the external attributes. If the external specification fails, the exception
        // leaves this constructor before any internal attribute is made.
        this.internalAttributes = RecordGenerator.getGenerator
            (internalAttributeSpec).newAttributes();
    }



    /**
     * Sets the record's path.
     *
     * @param path <b>the record's new path.</b>
     */
    public void setRecordPath(String path) {
        this.path = path;
    }

    /**
     * Gets the record's path.
     *
     * @return <b>the path of the record.</b>
     */
    public String getRecordPath() {
        return path;
    }

    /**
     * Access to the external attributes of the record.
     *
     * @return the array of external attributes of the record.
     */
    public AMSAttribute[] getAttributes() {
        return externalAttributes;
    }

    /**
     * Access to the internal attributes of the record.
     *
     * @return the array of internal attributes of the record.
     */
    public AMSAttribute[] getInternalAttributes() {
        return internalAttributes;
    }

    /**
     * Access to the all of the attributes of the record (i.e.
     * both external and internal attributes).
     *
     * @return the array of attributes of the record.
     */
    public AMSAttribute[] getAllAttributes()
        throws AMSException {
        // Built on first call and cached, with external attributes first and internal ones after.
        // For example, 3 external and the 4 default internal attributes give 7 entries, with $mark
        // at position 3. Needs getAttributes and getInternalAttributes to return non-null arrays.
        if (allAttributes == null) {
            AMSAttribute[] externalAttrs = getAttributes();
            AMSAttribute[] internalAttrs = getInternalAttributes();
            FastVector tmpAttrs = new FastVector(externalAttrs.length +
                                                 internalAttrs.length);
            for (int i = 0; i < externalAttrs.length; i++) {
                tmpAttrs.addElement(externalAttrs[i]);
            }
            for (int i = 0; i < internalAttrs.length; i++) {
                tmpAttrs.addElement(internalAttrs[i]);
            }
            this.allAttributes = new AMSAttribute[tmpAttrs.size()];
            tmpAttrs.copyInto(this.allAttributes);
        }
        return allAttributes;
    }

    /**
     * Access to the external attributes of the record with a constraint.
     *
     * @return the subarray of attributes of the record, or all external
     * attributes if the constraint is null or blank.
     */
    public AMSAttribute[] getAttributes(String constraint)
        throws AMSException {
        // For a null or blank constraint this returns the record's own external array, not a copy,
        // so changes to it reach the record. Otherwise the result is a new array.
        if (constraint == null || constraint.trim().length() == 0) {
            return getAttributes();
        } else {
            AMSAttribute[] allAttrs = getAttributes();
            FastVector accepted = new FastVector(allAttrs.length);
            // Only external attributes are tested; internal attributes are never returned here,
            // whatever their constraints.
            for (int i = 0; i < allAttrs.length; i++) {
                if (allAttrs[i].hasConstraints(constraint)) {
                    accepted.addElement(allAttrs[i]);
                }
            }
            AMSAttribute[] acceptedAttrs = new AMSAttribute[accepted.size()];
            accepted.copyInto(acceptedAttrs);
            return acceptedAttrs;
        }
    }

    /**
     * Used to access the attribute object specified by the name
     * parameter, among the external and internal attributes.
     *
     * @param name <b>The string name of the attribute, which
     * can be either the display name, the programmer's name, or
     * the alias name of the attribute.</b>
     *
     * @return the attribute object of the named attribute, or
     * <b>throws NotFoundException</b> otherwise
     *
     * @see com.sun.mediametadata.exceptions.NotFoundException
     */
    public AMSAttribute getAttribute(String name)
        throws AMSException {
        // Display names are stored in the table after AttributeSpecifier.makeToken, so a display
        // name only matches in that token form.
        Integer i =
            (Integer) getIndicesTable().get(name);
        if (i == null) {
            throw new NotFoundException("AMSRecord.getAttribute", name);
        }
        int index = i.intValue();
        // Negative entries encode internal positions as -(index + 1). For example, -1 maps to
        // internal 0 and -4 to internal 3.
        if (index < 0) {
            index = -index - 1;
            return getInternalAttributes()[index];
        } else {
            return getAttributes()[index];
        }
    }

    /**
     * Used to access the attribute object specified by the name
     * parameter, among the external and internal attributes.
     *
     * @param name <b>The string name of the attribute, which
     * can be either the display name, the programmer's name, or
     * the alias name of the attribute.</b>
     *
     * @return the attribute object of the named attribute, or
     * <b>null if the attribute does not exist</b>
     */
    public AMSAttribute findAttribute(String name)
        throws AMSException {
        // Same lookup as getAttribute, except that an unknown name gives null instead of
        // NotFoundException.
        Integer i =
            (Integer) getIndicesTable().get(name);
        if (i == null) {
            return null;
        }
        int index = i.intValue();
        if (index < 0) {
            index = -index - 1;
            return getInternalAttributes()[index];
        } else {
            return getAttributes()[index];
        }
    }



    /**
     * Subroutine to obtain the per-class hashtable
     * storage for fast attribute name indexing.  If
     * attributes have not yet been registered for indexing,
     * this will occur through this routine.
     * External attributes map to their index, internal
     * attributes to -(index + 1).
     *
     * @return the index hashtable
     */
    private FastHashtable getIndicesTable()
        throws AMSException {
        // The instance first looks for a table shared by its class, then builds one. The table
        // comes from whichever instance builds it first, so all instances of one class must have
        // the same attribute names in the same order.
        if (attributeIndices == null) {
            attributeIndices = (FastHashtable) hashHashIndices.get(this.getClass());
            if (attributeIndices == null) {
                FastHashtable theHashIndices = new FastHashtable();
                AMSAttribute[] exts = getAttributes();
                for (int i = 0; i < exts.length; i++) {
                    AMSAttribute attr = exts[i];

                    String treatedDisplayName = AttributeSpecifier.makeToken
                        (attr.toDisplayName());
                    String progName = attr.toProgrammerName();
                    String aliasName = attr.getAliasName();

                    // If one name belongs to several attributes, the later put wins. Internal
                    // attributes are added last, so they override external ones with the same
                    // name.
                    Integer index = new Integer(i);
                    theHashIndices.put(treatedDisplayName, index);
                    theHashIndices.put(progName, index);
                    theHashIndices.put(aliasName, index);
                }
                AMSAttribute[] ints = getInternalAttributes();
                for (int i = 0; i < ints.length; i++) {
                    AMSAttribute attr = ints[i];

                    String treatedDisplayName = AttributeSpecifier.makeToken
                        (attr.toDisplayName());
                    String progName = attr.toProgrammerName();
                    String aliasName = attr.getAliasName();

                    // Offsetting by one keeps internal position 0 (stored as -1) apart from
                    // external position 0.
                    Integer index = new Integer(-i - 1);
                    theHashIndices.put(treatedDisplayName, index);
                    theHashIndices.put(progName, index);
                    theHashIndices.put(aliasName, index);
                }
                // If two threads both reach this point, each builds a table and the last put
                // replaces the other. Both hold the same mappings when a class's instances share
                // one layout.
                hashHashIndices.put(this.getClass(), theHashIndices);
                attributeIndices = theHashIndices;
            }
        }
        return attributeIndices;
    }


}
