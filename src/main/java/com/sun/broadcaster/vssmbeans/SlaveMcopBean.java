/*
 * Abstract McopBean subtype that adds no members; Splicer extends it.
 */
package com.sun.broadcaster.vssmbeans;

public abstract class SlaveMcopBean extends McopBean {
}
