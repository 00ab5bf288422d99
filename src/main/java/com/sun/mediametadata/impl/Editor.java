/*
 * Stages edits to one metadata record in memory and writes them to the database in one locked
 * transaction. The constructor stamps system fields. Each edit method sets an attribute, adds its
 * programmer name to a change set for fields, arrays, keys or key lists, and, once the primary key
 * is known, adds the record row and any keyword rows to a lock group. commit opens a connection,
 * takes those locks, calls write and commits; write fills in dates and passes each change set to
 * the populator. After rollback, or after commit on a dirty editor, later commits and writes throw
 * a StateException.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.DictionaryEntryMissingException;
import com.sun.mediametadata.api.NotEditableException;
import com.sun.mediametadata.api.NotNullableException;
import com.sun.mediametadata.api.RecordEditor;
import com.sun.mediametadata.api.TooVolatileException;
import com.sun.mediametadata.api.UnknownAttributeException;
import com.sun.mediametadata.api.WasDeletedException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.NotSupportedException;
import com.sun.mediametadata.exceptions.StateException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.objects.AMSArray;
import com.sun.mediametadata.objects.AMSAsset;
import com.sun.mediametadata.objects.AMSAttribute;
import com.sun.mediametadata.objects.AMSField;
import com.sun.mediametadata.objects.AMSKey;
import com.sun.mediametadata.objects.AMSKeyList;
import com.sun.mediametadata.objects.AMSKeyRecord;
import com.sun.mediametadata.objects.AMSObject;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.objects.AttributeSetter;
import com.sun.mediametadata.types.AMSUuid;
import com.sun.mediametadata.util.StringDigest;
import com.sun.mediametadata.util.StringSet;

import java.util.Date;

public class Editor extends RecordEditor {

    private AMSRecord record;

    /**
     * Collects the table and key pairs for the record row and the keyword rows that edits touch;
     * commit locks all of them on its connection before writing.
     */
    private LockGroup lockgroup;

    /**
     * Looked up from the dictionary by record path. It is assigned before the constructor's own
     * field edits because doEditField adds locks on this table.
     */
    private String recordTableName;

    /**
     * Holds the Key value for key records and the Uuid otherwise; while it is null, edits add no
     * record-row lock.
     */
    private String recordPrimaryKey;

    private Infrastructure db;

    private TopLevelBundle bundle;

    private FieldDictionary dict;

    private String uuName;

    private Populator populator;

    private Selector selector;

    private Locker locker;

    /**
     * Set by rollback and by any commit of a dirty editor, whether or not the commit succeeds;
     * write and commit refuse to run once it is true.
     */
    private boolean isDefunct;

    /**
     * True once any attribute has been set; cleared only at the end of a complete write, so a
     * write that fails partway leaves the changes pending.
     */
    private boolean isDirty;

    /**
     * Makes write use createFields instead of modifyFields, skips the editability checks, and
     * skips loading old keywords before key edits.
     */
    private boolean isNew;

    private boolean isAsset;

    private boolean isDict;

    private boolean isSub;

    /**
     * Set once a caller edits a field aliased CreationDate or ModificationDate, so write keeps the
     * caller's date instead of stamping the current time.
     */
    private boolean hasSetCreation;

    private boolean hasSetModification;

    /**
     * Programmer names of scalar fields that modifyFields updates; fields with Text or Blob
     * wrappers go to modarrays instead.
     */
    private StringSet modfields;

    private StringSet modarrays;

    /**
     * Key attributes edited with key_is_alias false; modkeyscreate holds those edited with true,
     * and write passes each set to modifyKeys with that flag.
     */
    private StringSet modkeys;

    private StringSet modkeyscreate;

    /**
     * Key-list counterpart of modkeys and modkeyscreate, written by modifyKeylists with false and
     * true respectively.
     */
    private StringSet modkeylists;

    private StringSet modkeylistscreate;

    private StringSet modlists;

    private String myUuid;

    private Long myHashUuid;

    /**
     * Owner identifiers that write passes to createFields; only the private constructor sets them,
     * otherwise they stay null.
     */
    private String ownerUuid;

    private Long ownerHashUuid;

    /**
     * For internal use only.
     */
    public Editor(
            Infrastructure infrastructure,
            TopLevelBundle bundle,
            FieldDictionary dictionary,
            AMSRecord record,
            boolean isNew)
            throws AMSException {

        super();

        this.record = record;
        this.lockgroup = new LockGroup();
        this.recordTableName = dictionary.get(
                FieldDictionary.REC_TABLE_NAME,
                record.getRecordPath());
        this.db = infrastructure;
        this.bundle = bundle;
        this.dict = dictionary;
        this.populator = new Populator(infrastructure, bundle, dictionary);
        this.selector = new Selector(infrastructure, bundle, dictionary);
        this.locker = new Locker(infrastructure, bundle, dictionary);
        this.uuName = bundle.uuName;
        this.isDirty = false;
        this.isDefunct = false;
        this.isNew = isNew;

        // isDict follows the bundle factory's template, not the record passed in; it decides which
        // attribute is the primary key and whether a refcount is stamped.
        this.isAsset = bundle.loadFactory().getTemplate() instanceof AMSAsset;
        this.isDict = 
            bundle.loadFactory().getTemplate() instanceof AMSKeyRecord;
        this.isSub = isAsset && !(record instanceof AMSAsset);

        this.hasSetCreation = false;
        this.hasSetModification = false;
        // These sets must exist before the doEditField calls below, which add names to them;
        // creating them later would fail with a NullPointerException.
        this.modfields = new StringSet();
        this.modarrays = new StringSet();
        this.modkeys = new StringSet();
        this.modkeyscreate = new StringSet();
        this.modkeylists = new StringSet();
        this.modkeylistscreate = new StringSet();
        this.modlists = new StringSet();

        /*
         * A new record gets a new uuid and its hash; every editor
         * assigns a new data mark uuid.
         */
        try {
            // Stamping goes through doEditField with checks off, so system fields bypass the
            // editability and nullability rules.
            if (isNew) {
                AMSUuid uuid = AMSUuid.newInstance();
                doEditField(
                        "Uuid", 
                        uuid, false);
                // The digest of the new uuid string is stored as $hashuuid and read back into
                // myHashUuid at the end of the constructor.
                doEditField(
                        "$hashuuid", 
                        new Long(
                                StringDigest.generate(
                                        uuid.getString(), 63)), 
                        false);
                if (isDict) {
                    doEditField(
                            "$refcount", 
                            new Integer(0), false);
                }
            }
            // Every editor, new or existing, writes a fresh $mark, so a successfully constructed
            // editor always starts dirty and its first commit writes at least this field.
            doEditField(
                    "$mark", 
                    AMSUuid.newInstance(), false);
        } catch (UnknownAttributeException e) {
            // Failures while stamping are rethrown as UnknownException carrying the original
            // exception's text.
            throw new UnknownException("Editor", e.toString());
        } catch (NotEditableException e) {
            throw new UnknownException("Editor", e.toString());            
        } catch (NotNullableException e) {
            throw new UnknownException("Editor", e.toString());            
        }

        /*
         * For key records, we want the "Key" rather than the
         * "Uuid". Otherwise, it's the uuid.
         */
        this.recordPrimaryKey = 
            record.getAttribute(this.isDict ? "Key" : "Uuid").getString();

        // Read only after stamping, so a new record reports the uuid generated above.
        this.myUuid = record.getAttribute("Uuid").getString();
        this.myHashUuid = (Long) record.getAttribute("$hashuuid").getPrimitive();
    }

    /**
     * For internal use only.
     */
    private Editor(
            Infrastructure infrastructure,
            TopLevelBundle bundle,
            FieldDictionary dictionary,
            AMSRecord record,
            boolean isNew,
            String owneruuid,
            Long ownerhashuuid)
            throws AMSException {

        // Runs the full public constructor first, then records the owner identifiers that write
        // later hands to createFields.
        this(infrastructure, bundle, dictionary, record, isNew);

        this.ownerUuid = owneruuid;
        this.ownerHashUuid = ownerhashuuid;
    }

    public AMSRecord getRecord() {
        return record;
    }

    /**
     * New records accept edits to any attribute. For existing records, attributes aliased Uuid or
     * Key are always rejected, and every other attribute must carry the Editable constraint.
     */
    private void checkEditable(String programmername)
            throws AMSException,
            NotEditableException {
        if (isNew) {
            /* we'll let them create whatever attributes they like */
        } else {
            AMSObject t = record.getAttribute(programmername);
            String aliasname = t.getAliasName();
            if (aliasname != null) {
                if (aliasname.equals("Uuid")) {
                    throw new NotEditableException(
                            "Editor.checkEditable",
                            programmername);
                } else if (aliasname.equals("Key")) {
                    throw new NotEditableException(
                            "Editor.checkEditable",
                            programmername);
                }
            }
            if (t.hasConstraints("Editable")) {
            } else {
                throw new NotEditableException(
                        "Editor.checkEditable",
                        programmername);
            }
        }
    }

    /**
     * Applies to new and existing records alike: Uuid and Key aliases can never be null, and other
     * attributes need the Nullable constraint. Callers invoke it only when the new value is null.
     */
    private void checkNullable(String programmername)
            throws AMSException,
            NotNullableException {
        AMSObject t = record.getAttribute(programmername);
        String aliasname = t.getAliasName();
        if (aliasname != null) {
            if (aliasname.equals("Uuid")) {
                throw new NotNullableException(
                        "Editor.checkNullable",
                        programmername);
            } else if (aliasname.equals("Key")) {
                throw new NotNullableException(
                        "Editor.checkNullable",
                        programmername);
            }
        }
        if (t.hasConstraints("Nullable")) {
        } else {
            throw new NotNullableException(
                    "Editor.checkNullable",
                    programmername);
        }
    }

    /**
     * Returns false rather than throwing when the alias is null or the record has no such
     * attribute, because it runs after every field edit.
     */
    private boolean hasAlias(String programmername, String alias)
            throws AMSException {
        if (alias == null) {
            return false;
        }
        AMSObject t = record.findAttribute(programmername);
        if (t == null) {
            return false;
        } else {
            return alias.equals(t.getAliasName());
        }
    }

    /**
     * Public entry point that always applies the editability check and, for null values, the
     * nullability check.
     */
    public void editField(String programmername, Object value)
            throws AMSException,
            NotEditableException,
            NotNullableException,
            UnknownAttributeException {

        doEditField(programmername, value, true);
    }

    /**
     * With checkpermissions false both checks are skipped, which the constructor uses for system
     * fields. The value is set before the dirty flag and change sets are touched, so a value the
     * setter rejects leaves them unchanged.
     */
    public synchronized void doEditField(
            String programmername,
            Object value,
            boolean checkpermissions)
            throws AMSException,
            NotEditableException,
            NotNullableException,
            UnknownAttributeException {

        try {
            Debugger.enter("doEditField");

            AMSField attr = (AMSField) record.findAttribute(programmername);
            if (attr == null) {
                throw new UnknownAttributeException(
                        "Editor.editField",
                        programmername);
            } else {
                if (checkpermissions) {
                    checkEditable(programmername);
                }

                if (value == null && checkpermissions) {
                    checkNullable(programmername);
                }

                AttributeSetter.setField(attr, value);
                this.isDirty = true;
                // Once true, these flags stay true for the life of the editor, so write never
                // overwrites a date the caller set.
                this.hasSetCreation = this.hasSetCreation
                        || hasAlias(programmername, "CreationDate");
                this.hasSetModification = this.hasSetModification
                        || hasAlias(programmername, "ModificationDate");

                // From here on the name comes from the attribute itself, so the change sets hold
                // the attribute's own programmer name rather than the caller's string.
                programmername = attr.toProgrammerName();
                String wrapper = attr.toWrapperType();
                // Text and Blob wrappers are written by modifyArrays, not by the field update in
                // write.
                if (wrapper.equals("AMSText") || wrapper.equals("AMSBlob")) {
                    this.modarrays.union(programmername);
                } else {
                    this.modfields.union(programmername);
                }

                // Fills the primary key lazily when the edited field is the Key of a key record or
                // the Uuid of any other record. For a new ordinary record, the Uuid stamp in the
                // constructor sets it here before the constructor assigns it again.
                if (this.recordPrimaryKey == null) {
                    AMSAttribute tmp = 
                        record.getAttribute(this.isDict ? "Key" : "Uuid");
                    if (programmername.equals(tmp.toProgrammerName())) {
                        this.recordPrimaryKey = tmp.getString();
                    }
                }

                // Skipped while the key is still null, for example on a new key record whose Key
                // has not been edited yet.
                if (this.recordPrimaryKey != null) {
                    this.lockgroup.add(
                            this.recordTableName,
                            this.recordPrimaryKey);
                }

            }

        } finally {
            Debugger.exit("doEditField");
        }
    }

    /**
     * Unlike doEditField, permission checks cannot be turned off here, and this method never fills
     * in a missing primary key.
     */
    public synchronized void editArray(String programmername, Object[] values)
            throws AMSException,
            NotEditableException,
            NotNullableException,
            UnknownAttributeException {

        try {
            Debugger.enter("editArray");

            AMSArray attr =
                (AMSArray) record.findAttribute(programmername);
            if (attr == null) {
                throw new UnknownAttributeException(
                        "Editor.editArray",
                        programmername);
            } else {
                checkEditable(programmername);

                if (values == null) {
                    checkNullable(programmername);
                }
                AttributeSetter.setArray(attr, values);
                this.isDirty = true;

                programmername = attr.toProgrammerName();
                modarrays.union(programmername);

                if (this.recordPrimaryKey != null) {
                    this.lockgroup.add(
                            this.recordTableName,
                            this.recordPrimaryKey);
                }
            }

        } finally {
            Debugger.exit("editArray");
        }
    }

    /**
     * Checks permissions; the unchecked variant is package-private.
     */
    public synchronized void editKey(
            String programmername,
            String keyword,
            boolean key_is_alias)
            throws AMSException,
            NotEditableException,
            NotNullableException,
            WasDeletedException,
            UnknownAttributeException,
            TooVolatileException {

        doEditKey(programmername, keyword, key_is_alias, true);
    }

    /**
     * For internal use only.
     */
    synchronized void doEditKey(
            String programmername,
            String keyword,
            boolean key_is_alias,
            boolean checkpermissions)
            throws AMSException,
            NotEditableException,
            NotNullableException,
            WasDeletedException,
            UnknownAttributeException,
            TooVolatileException {

        try {
            Debugger.enter("doEditKey");

            AMSKey attr = (AMSKey) record.findAttribute(programmername);
            if (attr == null) {
                throw new UnknownAttributeException(
                        "Editor.editKey",
                        programmername);
            } else {
                if (checkpermissions) {
                    checkEditable(programmername);
                }

                if (keyword == null && checkpermissions) {
                    checkNullable(programmername);
                }

                // Folder keys must start and end with a slash: "/music/" and "/" pass, "music/"
                // throws ArgumentException. Null keywords skip this check.
                String aliasname = attr.getAliasName();
                if (aliasname != null
                        && aliasname.equals("Folder")
                        && keyword != null) {
                    if (!keyword.startsWith("/") || !keyword.endsWith("/")) {
                        throw new ArgumentException(
                                "Editor.editKey",
                                "bad folder name",
                                keyword);
                    }
                }

                // For existing records the previous keyword is loaded from storage when it is not
                // yet in memory, so its alias-table row can be locked along with the new one; new
                // records have no old keyword.
                String oldkeyword = null;
                if (!this.isNew) {
                    if (!attr.isSet()) {
                        this.selector.fillAttribute(this.record, programmername);
                    }
                    oldkeyword = attr.getString();
                }

                AttributeSetter.setKey(attr, keyword);
                this.isDirty = true;

                String attrname = attr.toProgrammerName();
                // The key_is_alias flag picks the set; write passes true to modifyKeys for
                // modkeyscreate and false for modkeys.
                if (key_is_alias) {
                    modkeyscreate.union(attrname);
                } else {
                    modkeys.union(attrname);
                }

                if (this.recordPrimaryKey != null) {
                    this.lockgroup.add(
                            this.recordTableName,
                            this.recordPrimaryKey);
                }

                // The alias table is found under the record path followed by the programmer name
                // passed in by the caller.
                String keyaliastablename = dict.get(
                        FieldDictionary.KEY_ALIAS_TABLE_NAME,
                        record.getRecordPath() + programmername);

                // Both keyword rows are locked; for example, changing "/a/" to "/b/" locks the
                // "/a/" and "/b/" rows of the alias table.
                if (oldkeyword != null) {
                    this.lockgroup.add(
                            keyaliastablename,
                            oldkeyword);
                }
                if (keyword != null) {
                    this.lockgroup.add(
                            keyaliastablename,
                            keyword);
                }

            }
        } finally {
            Debugger.exit("doEditKey");
        }
    }

    /**
     * Both overloads pass their keywords on as an Object, and doEditKeyList hands them unchanged
     * to AttributeSetter.setKeyList.
     */
    public void editKeyList(
            String programmername,
            String keywords[],
            boolean key_is_alias)
            throws AMSException,
            NotEditableException,
            NotNullableException,
            WasDeletedException,
            UnknownAttributeException,
            TooVolatileException {

        doEditKeyList(programmername, keywords, key_is_alias);
    }

    public void editKeyList(
            String programmername,
            String keyword,
            boolean key_is_alias)
            throws AMSException,
            NotEditableException,
            NotNullableException,
            WasDeletedException,
            UnknownAttributeException,
            TooVolatileException {

        doEditKeyList(programmername, keyword, key_is_alias);
    }

    private synchronized void doEditKeyList(
            String programmername,
            Object keywords,
            boolean key_is_alias)
            throws AMSException,
            NotEditableException,
            NotNullableException,
            WasDeletedException,
            UnknownAttributeException,
            TooVolatileException {

        try {
            Debugger.enter("editKeyList");

            AMSKeyList attr =
                (AMSKeyList) this.record.getAttribute(programmername);
            if (attr == null) {
                throw new UnknownAttributeException(
                        "Editor.editKeyList",
                        programmername);
            } else {
                checkEditable(programmername);

                if (keywords == null) {
                    checkNullable(programmername);
                }

                // For existing records the stored keywords are loaded when not yet in memory, so
                // the old rows can be locked in the key-list alias table.
                String oldkeywords[] = null;
                if (!this.isNew) {
                    if (!attr.isSet()) {
                        this.selector.fillAttribute(record, programmername);
                    }
                    oldkeywords = attr.getKeywords();
                }

                AttributeSetter.setKeyList(attr, keywords);
                this.isDirty = true;

                String attrname = attr.toProgrammerName();
                if (key_is_alias) {
                    modkeylistscreate.union(attrname);
                } else {
                    modkeylists.union(attrname);
                }

                if (this.recordPrimaryKey != null) {
                    this.lockgroup.add(
                            this.recordTableName,
                            this.recordPrimaryKey);
                }

                String keylistaliastablename =
                    dict.get(
                            FieldDictionary.KEYLIST_ALIAS_TABLE_NAME,
                            this.record.getRecordPath() + programmername);

                if (oldkeywords != null) {
                    this.lockgroup.add(
                            keylistaliastablename,
                            oldkeywords);
                }
            }
        } finally {
            Debugger.exit("editKeyList");
        }
    }

    public synchronized RecordEditor editListAdd(String programmername)
            throws AMSException,
            NotEditableException,
            UnknownAttributeException {

        throw new NotSupportedException("Editor.editListAdd", "TODO SOON");
    }

    public synchronized void editListRemove(String programmername, AMSUuid uuid)
            throws AMSException,
            NotEditableException,
            UnknownAttributeException {

        throw new NotSupportedException("Editor.editListRemove", "TODO SOON");
    }

    public synchronized void editListRemoveAll(String programmername)
            throws AMSException,
            NotEditableException,
            UnknownAttributeException {

        throw new NotSupportedException("Editor.editListRemoveAll", "TODO SOON");
    }

    /**
     * Locks are taken on the same connection before writing, so the write and the commit run while
     * holding them. The finally block marks the editor defunct even if locking or writing fails,
     * so this editor cannot retry; an editor that is not dirty commits nothing and stays usable.
     */
    public synchronized void commit()
            throws AMSException,
            DictionaryEntryMissingException,
            WasDeletedException {

        try {
            Debugger.enter("commit");

            if (this.isDefunct) {
                throw new StateException("Editor.commit", "rollback has been called");
            } else {
                if (this.isDirty) {
                    PumpConnection conex = db.openConnection("Editor.commit");
                    try {
                        lockgroup.lock(conex);
                        write(conex);
                        conex.commit();
                    } finally {
                        conex.close();
                        isDefunct = true;
                    }
                } else {
                    // nothing to do
                }
            }

        } finally {
            Debugger.exit("commit");
        }
    }

    /**
     * Only sets the defunct flag and opens no connection, so pending edits are never written by
     * this editor.
     */
    public synchronized void rollback() throws AMSException {
        isDefunct = true;
    }

    /**
     * Returns the editor's own lock group, not a copy.
     */
    public LockGroup getLocks() {
        return this.lockgroup;
    }

    /**
     * Does nothing when the record has no such field. Otherwise the field joins modfields so that
     * modifyFields writes it. AMS exceptions pass through unchanged and any other exception is
     * wrapped.
     */
    private void setDateTo(String fieldname, Date value) throws AMSException {

        try {
            AMSField attr = (AMSField) record.findAttribute(fieldname);
            if (attr == null) {
                return;
            } else {
                AttributeSetter.setField(attr, value);
                this.modfields.union(attr.toProgrammerName());
            }
        } catch (AMSException e) {
            throw e;
        } catch (Exception e) {
            throw new UnknownException("Editor.setDateTo", e);
        }
    }

    /**
     * Uses the caller's connection and neither locks nor commits; commit does both around this
     * call. isDirty is cleared only after every populator call returns, so a failing step leaves
     * the editor dirty.
     */
    public synchronized void write(PumpConnection conex)
        throws AMSException,
        DictionaryEntryMissingException,
        WasDeletedException {

        if (this.isDefunct) {
            throw new StateException("Editor.commit", "rollback has been called");
        } else if (this.isDirty) {

            Date now = new Date();

            // The modification date is stamped before createFields or modifyFields runs, so it is
            // written together with the other fields.
            if (!this.hasSetModification) {
                setDateTo("ModificationDate", now);
            }

            try {
                // New records are inserted whole by createFields along with the owner identifiers;
                // existing records update only the names in modfields.
                if (this.isNew) {
                    if (!this.hasSetCreation) {
                        setDateTo("CreationDate", now);
                    }
                    this.populator.createFields(
                            this.record,
                            this.ownerUuid,
                            this.ownerHashUuid,
                            conex);
                } else {
                    this.populator.modifyFields(
                            this.record,
                            this.modfields,
                            conex);
                }
            } catch (NotNullableException e) {
                throw new UnknownException("Editor.write", e.toString());
            }
            // The remaining sets are written in a fixed order for new and existing records alike:
            // arrays, keys, created keys, key lists, created key lists, then lists.
            this.populator.modifyArrays(
                    this.record,
                    this.modarrays,
                    conex);
            this.populator.modifyKeys(
                    this.record,
                    this.modkeys,
                    false,
                    conex);
            this.populator.modifyKeys(
                    this.record,
                    this.modkeyscreate,
                    true,
                    conex);
            this.populator.modifyKeylists(
                    this.record,
                    this.modkeylists,
                    false,
                    conex);
            this.populator.modifyKeylists(
                    this.record,
                    this.modkeylistscreate,
                    true,
                    conex);
            this.populator.modifyLists(
                    this.record,
                    this.modlists,
                    conex);

            this.isDirty = false;
        }
    }

}
