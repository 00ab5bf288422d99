package com.sun.mediametadata.objects;

/**
 * This class enumerates the attribute constraints.
 *
 * @see AMSAttribute
 * @see AMSRecord#getAttributes
 */
public class Constraints {

    /**
     * The attribute can be displayed in a brief display of the record.
     */
    public static final String BRIEF_VISIBLE = "BriefVisible";

    /**
     * The attribute can be edited.
     */
    public static final String EDITABLE      = "Editable";

    /**
     * The attribute is indexable, i.e., it can be used in searches and sorts.
     */
    public static final String INDEXABLE     = "Indexable";

    /**
     * The attribute is internally used.
     */
    public static final String INTERNAL      = "Internal";

    /**
     * The null value can be assigned to this attribute.
     */
    public static final String NULLABLE      = "Nullable";

    /**
     * The attribute is trackable.
     */
    public static final String TRACKABLE     = "Trackable";

    /**
     * The attribute has a unique value.
     */
    public static final String UNIQUE        = "Unique";

    /**
     * The attribute is part of a unique value.
     */
    public static final String UNIQUE_PART   = "UniquePart";

    /**
     * The attribute can be displayed.
     */
    public static final String VISIBLE       = "Visible";

}
