/*
 * Per-caller set of blob identifiers that decides which blobs may be touched and how change is
 * detected. Identifiers are added only while the collection is unused; the first read or write
 * then either locks and marks them (writeable) or records their current mark (read-only). dirty
 * reports whether anything changed since then, and each call re-reads the mark for a read-only
 * collection.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.CastException;
import com.sun.mediametadata.exceptions.NotFoundException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.Literal;
import com.sun.mediametadata.util.StringSet;

class Collection {
    private LockerSpace locker;
    private PumpConnection conn;
    private boolean writeable;
    /**
     * Last mark read from the locker for this collection's identifiers; null until a read-only
     * collection is first used.
     */
    private Object mark;
    private StringSet ids;
    private boolean dirty;
    private boolean unused;

    Collection(final LockerSpace locker, final PumpConnection conn, final boolean writeable) {
        this.locker = locker;
        this.conn = conn;
        this.writeable = writeable;
        this.mark = null;
        this.ids = new StringSet();
        this.dirty = false;
        this.unused = true;
    }

    static Collection recast(final Object o) throws AMSException {
        if (!(o instanceof Collection)) {
            throw new CastException("Collection.recast");
        }
        return (Collection)o;
    }

    /**
     * Membership is fixed once lock, readmark or dirty has run, since those clear the unused flag.
     */
    void add(final String uid) throws AMSException {
        if (!this.unused) {
            throw new ArgumentException("Collection.add", "too late, already started using");
        }
        this.ids.union(uid);
    }

    PumpConnection conn() {
        return this.conn;
    }

    void check(final String type, final String name) throws AMSException {
        // The key is the literal form of type followed by that of name, the same form
        // CriticalMass.getUid builds for add.
        if (!this.ids.contains(new StringBuffer().append(new Literal(type).toGrammar()).append(new Literal(name).toGrammar()).toString())) {
            throw new NotFoundException("Collection.check");
        }
    }

    boolean unused() {
        return this.unused;
    }

    boolean writeable() {
        return this.writeable;
    }

    void lock() throws AMSException {
        if (!this.writeable) {
            throw new UnknownException("Collection.lock", "invalid state");
        }
        this.dirty = true;
        this.unused = false;
        // Locking comes before marking, so the mark is written while this connection holds the
        // lock.
        this.locker.lockCollection(this.conn, this.ids);
        this.locker.markCollection(this.conn, this.ids);
    }

    void readmark() throws AMSException {
        if (this.writeable) {
            throw new UnknownException("Collection.mark", "invalid state");
        }
        this.dirty = false;
        this.unused = false;
        this.mark = this.locker.readMark(this.conn, this.ids);
    }

    /**
     * Writeable collections report the flag set by lock; read-only ones compare a fresh mark with
     * the stored one, so the first call after no mark gives false, and each call moves the stored
     * mark forward.
     */
    boolean dirty() throws AMSException {
        boolean b = this.dirty;
        if (!this.writeable) {
            final Object readMark = this.locker.readMark(this.conn, this.ids);
            b = this.mark != null && !LockerSpace.equalMarks(this.mark, readMark);
            this.mark = readMark;
            this.dirty = false;
            this.unused = false;
        }
        return b;
    }
}
