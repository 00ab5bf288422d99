package com.sun.broadcaster.admintool;

/**
 * Bounds read from a descriptor's possible values. Each flag says whether the bound beside it was
 * set.
 */
class Range {
    public Object min = null;
    public boolean minSpecified = false;
    public Object max = null;
    public boolean maxSpecified = false;
    // a hack for waving password fields through
    public boolean passwd = false;
}
