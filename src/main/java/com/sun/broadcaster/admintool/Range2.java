/*
 * Holds optional min and max bounds, with flags marking which are set.
 */
package com.sun.broadcaster.admintool;

class Range2 {
    public Object min = null;
    public boolean minSpecified = false;
    public Object max = null;
    public boolean maxSpecified = false;
}
