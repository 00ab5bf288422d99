package com.sun.mediametadata.objects;

import com.sun.mediametadata.exceptions.AMSException;

import java.util.Hashtable;

/**
 * This class is a primitive.
 * It is used to create record attributes from their specification
 *
 * @see com.sun.mediametadata.objects.AMSRecord
 */
class RecordGenerator {

    /**
     * A hash table containing singleton
     * RecordGenerators for each specification array.
     */
    private static Hashtable generators = new Hashtable();

    /**
     * The list of attribute generators
     */
    private AttributeGenerator[] attrGenerators;

    /**
     * Constructor.
     * @param recordDescription a three level array description
     * of the attributes
     */
    private RecordGenerator(String[][][] recordDescription)
        throws AMSException {
        // One AttributeGenerator per attribute, in specification order. That order becomes the
        // index used by AMSRecord's name table.
        int len = recordDescription.length;
        attrGenerators = new AttributeGenerator[len];
        for (int i = 0; i < attrGenerators.length; i++) {
            attrGenerators[i] = new AttributeGenerator(recordDescription[i]);
        }
    }

    /**
     * Static accessor to the underlying singletons
     *
     * @param recordDescription the attribute specification, used as the key
     *
     * @return the generator associated with the specification
     * pointed to by the key
     */
    static RecordGenerator getGenerator(String[][][] recordDescription)
        throws AMSException {
        // Keyed by array identity, so two arrays with equal contents get separate generators.
        // Entries are never removed.
        RecordGenerator gen = (RecordGenerator) generators.get(recordDescription);
        if (gen == null) {
            gen = new RecordGenerator(recordDescription);
            generators.put(recordDescription, gen);
        }
        return gen;
    }

    /**
     * Generation of a new array of attributes
     *
     * @return the new array of attributes
     */
    AMSAttribute[] newAttributes()
        throws AMSException {
        int len = attrGenerators.length;
        AMSAttribute[] attrs = new AMSAttribute[len];
        for (int i = 0; i < attrs.length; i++) {
            // Specifications are parsed once, but each call builds fresh attribute objects.
            attrs[i] = attrGenerators[i].newInstance();
        }
        return attrs;
    }

}
