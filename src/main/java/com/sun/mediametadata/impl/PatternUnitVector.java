/*
 * Typed wrapper over a Vector that collects the PatternUnit results of bracket expansion for
 * PatternImpl.toSQL.
 */
package com.sun.mediametadata.impl;

import java.util.Vector;

/**
 * a vector composed of PatternUnits
 */
class PatternUnitVector
{
    Vector v;


    PatternUnitVector()
    {
        v = new Vector();
    }

    int size()
    {
        return v.size();
    }

    PatternUnit elementAt (int n)
    {
        // The cast holds because addElement accepts only PatternUnit.
        return (PatternUnit) v.elementAt(n);
    }

    void addElement (PatternUnit p)
    {
        v.addElement (p);
    }
}
