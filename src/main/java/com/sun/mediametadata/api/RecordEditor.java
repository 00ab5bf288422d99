package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSRecord;
import com.sun.mediametadata.types.AMSUuid;

/**
 * An RecordEditor is a RecordImpl specific class for doing editing.  It does
 * not inherit the core AMSRecord interfaces for getting, displaying, etc.
 */

public abstract class RecordEditor {

  /**
   * Answer with the record being edited.
   */
  public abstract AMSRecord getRecord();

  /**
   * Edit a non-multivalued attribute.
   *
   * @param attrName  programmer name of the attribute.
   * @param attrValue attribute value.
   */
  public abstract void editField(String attrName, Object attrValue)
    throws AMSException, NotEditableException,
    NotNullableException, UnknownAttributeException;

  /**
   * Edit a multivalued attribute.
   *
   * @param attrName   programmer name of the attribute.
   * @param attrValues attribute values, this overrides any elements already
   *                   associated with this editor.
   */
  public abstract void editArray(String attrName, Object[] attrValues)
    throws AMSException, NotEditableException,
    NotNullableException, UnknownAttributeException;

  /**
   * Edit a selection list or pattern list key type attribute key value.
   *
   * @param attrName  programmer name of the attribute.
   * @param keyValue  attribute's key value as seen by the client.
   * @param enable    true enables the keyValue, false disables it.
   */
  public abstract void editKey(String attrName, String keyValue, boolean enable)
    throws AMSException, NotEditableException,
    NotNullableException, WasDeletedException, UnknownAttributeException,
    TooVolatileException;

  /**
   * Add keys to a selection list or pattern list key type attribute.
   *
   * @param attrName   programmer name of the attribute.
   * @param enabledKeys array of keys that are to become enable,
   *                   this adds keys only.
   */
  public abstract void editKeyList(String attrName, String[] enabledKeys,
                                   boolean isClear)
    throws AMSException, NotEditableException,
    NotNullableException, WasDeletedException, UnknownAttributeException,
    TooVolatileException;

  /**
   * Add key to a selection list or pattern list key type attribute.
   *
   * @param attrName   programmer name of the attribute.
   * @param enabledKey key string that is to become enable,
   *                   this adds keys only.
   */
  public abstract void editKeyList(String attrName, String enabledKey,
    boolean isClear)
    throws AMSException, NotEditableException,
    NotNullableException, WasDeletedException, UnknownAttributeException,
    TooVolatileException;

  /**
   * Append a member value to an attribute of compound type.
   *
   * @param attrName   AMSRecord array attribute's programmer name.
   * @return new member to populate this compound attribute.
   */
  public abstract RecordEditor editListAdd(String attrName)
    throws AMSException, NotEditableException, UnknownAttributeException;

  /**
   * Remove a member of an array attribute of compound type.
   *
   * @param attrName           programmer name of the attribute.
   * @param memberUUID         attribute member to be deleted.
   */
  public abstract void editListRemove(String attrName, AMSUuid memberUUID)
    throws AMSException, NotEditableException,
    UnknownAttributeException;

  /**
   * Delete all members of a compound array attribute.
   *
   * @param attrName           programmer name of the attribute.
   */
  public abstract void editListRemoveAll(String attrName)
    throws AMSException, NotEditableException, UnknownAttributeException;


  /**
   * Finalizes this AMSRecord by adding it to the repository.
   * This command must be called or no Record changes are permanent.
   *
   * @exception WasDeletedException someone else deleted the AMSRecord.
   * @exception DictionaryEntryMissingException required dictionary entry
   *                             missing or not in display style ADD.
   * @exception AMSException     an error occurred.
   */
  public abstract void commit() throws AMSException,
    DictionaryEntryMissingException, WasDeletedException;

  /**
   * Rolls back the edit operation and invalidates the editor.
   * Same as discarding the object and setting all references to null.
   *
   * @exception AMSException the uuid is not a class or is missing.
   */
  public abstract void rollback() throws AMSException;

}
