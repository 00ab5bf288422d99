/*
 * Holds one bracket-expanded pattern as parallel strings: component types, concatenated text,
 * comma-terminated lengths.
 */
package com.sun.mediametadata.impl;

class PatternUnit
{
    String types;
    String strings;
    String lengths;

    PatternUnit (String types, String strings, String lengths)
    {
        this.types = types;
        this.strings = strings;
        this.lengths = lengths;
    }
}
