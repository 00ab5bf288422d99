package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.NotSupportedException;

import java.util.Hashtable;

/**
 * This class is a primitive.
 * It is used to create attributes attached to records.
 *
 * @see com.sun.mediametadata.objects.AMSRecord
 * @see com.sun.mediametadata.objects.FieldTemplate
 * @see com.sun.mediametadata.objects.KeyListTemplate
 * @see com.sun.mediametadata.objects.KeyTemplate
 * @see com.sun.mediametadata.objects.ArrayTemplate
 */
class AttributeGenerator {

    /**
     * Values produced by the "type" entry. LIST has no case in newInstance, so it ends in
     * NotSupportedException.
     */
    private static final int FIELD = 0;
    private static final int KEY = 1;
    private static final int KEYLIST = 2;
    private static final int ARRAY = 3;
    private static final int LIST = 4;

    /**
     * These are only switch labels for the entry names. The pairs inside one attribute description
     * may appear in any order.
     */
    private static final int NAME = 0;
    private static final int DISPLAY = 1;
    private static final int ALIAS = 2;
    private static final int WRAPPER = 3;
    private static final int CONSTRAINTS = 4;
    private static final int CLASS = 5;
    private static final int UUNAME = 6;
    private static final int TYPE = 7;

    /**
     * Mapping the name of an attribute type to
     * an index representing the attribute type number.
     */
    private static Hashtable typeMapping = new Hashtable();

    /**
     * Mapping the name of an attribute description pair name to
     * an index representing the a number.
     */
    private static Hashtable pairMapping = new Hashtable();

    /**
     * The attribute type of the generator
     */
    private int attributeType;

    /**
     * The string name of the wrapper family of this generator's type
     */
    private String wrapperType;

    /**
     * The alias name of the generator
     */
    private String aliasName;

    /**
     * The programmers name of the generator
     */
    private String programmerName;

    /**
     * The display name of the generator
     */
    private String displayName;

    /**
     * The list of string constraints associated with the generator.
     */
    private String constraintList;

    /**
     * The unique object name (UUName)
     */
    private String uuName;

    /**
     * The class name of the object referenced by a key attribute.
     */
    private String className;



    static {
        typeMapping.put("AMSField", new Integer(FIELD));
        typeMapping.put("AMSKey", new Integer(KEY));
        typeMapping.put("AMSKeyList", new Integer(KEYLIST));
        typeMapping.put("AMSArray", new Integer(ARRAY));
        typeMapping.put("AMSList", new Integer(LIST));

        pairMapping.put("name", new Integer(NAME));
        pairMapping.put("display", new Integer(DISPLAY));
        pairMapping.put("alias", new Integer(ALIAS));
        pairMapping.put("wrapper", new Integer(WRAPPER));
        pairMapping.put("constraints", new Integer(CONSTRAINTS));
        pairMapping.put("class", new Integer(CLASS));
        pairMapping.put("uuname", new Integer(UUNAME));
        pairMapping.put("type", new Integer(TYPE));
    }

    /**
     * Gives -1 for a null or unknown name. -1 matches no case in either switch.
     */
    private static int getEnum(Hashtable map, String text) {
        if (text == null) {
            return -1;
        }
        Integer theInt = (Integer) map.get(text);
        if (theInt == null) {
            return -1;
        }
        return theInt.intValue();
    }


    /**
     * Simple toplevel constructor
     *
     * @param description <b>the attribute description.</b>
     *
     * @exception AMSException
     */
    AttributeGenerator(String[][] description)
        throws AMSException {
        // Each row must have at least two elements, key then value; a shorter row throws
        // ArrayIndexOutOfBoundsException. Unknown keys are ignored, and a repeated key keeps its
        // last value.
        int len = description.length;
        for (int i = 0; i < len; i++) {
            String key = description[i][0];
            String value = description[i][1];
            switch (getEnum(pairMapping, key)) {
            case NAME:
                programmerName = value;
                break;
            case DISPLAY:
                displayName = value;
                break;
            case ALIAS:
                aliasName = value;
                break;
            case WRAPPER:
                wrapperType = value;
                break;
            case CONSTRAINTS:
                constraintList = value;
                break;
            case CLASS:
                className = value;
                break;
            case UUNAME:
                uuName = value;
                break;
            case TYPE:
                // An unknown type name stores -1. If there is no "type" entry at all,
                // attributeType keeps its default of 0 and the attribute is built as a FIELD.
                attributeType = getEnum(typeMapping, value);
                break;
            }
        }
    }


    AMSAttribute newInstance()
        throws AMSException {
        // Both LIST and -1 reach the default branch. Its message mentions AMSList even when the
        // type name was simply unknown.
        switch (attributeType) {
        case FIELD:
            return new FieldTemplate(programmerName, displayName,
                                     aliasName, constraintList, wrapperType);
        // A key takes uuName and className and ignores any wrapper. A key list uses neither, and
        // no wrapper either.
        case KEY:
            return new KeyTemplate(programmerName, displayName,
                                   aliasName, constraintList, uuName, className);
        case KEYLIST:
            return new KeyListTemplate(programmerName, displayName,
                                       aliasName, constraintList);
        case ARRAY:
            return new ArrayTemplate(programmerName, displayName,
                                     aliasName, constraintList, wrapperType);
        default:
            throw new NotSupportedException("AMSRecord.AttributeGenerator",
                                            "AMSList not supported yet");
        }
    }


}
