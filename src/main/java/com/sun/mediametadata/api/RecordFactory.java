package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSRecord;

/**
 * An RecordFactory is a implementation specific class for manipulating an
 * asset's record implementation.  It does not inherit the core AMSRecord
 * interfaces for getting, displaying, etc.
 */

public interface RecordFactory {

  /**
   * Answer with the record path associated with this factory.
   *
   * @return     record path specifier.
   */
  public String getRecordPath();

  /**
   * Answer an AMSRecord object which can answer the dictionary's attribute set.
   *
   * @return     AMSRecord object typed by this DictionaryView.
   */
  public AMSRecord getTemplate();

  /**
   * Answer with the names of the attributes of the record.
   *
   * @return     array of strings naming all of the fields.
   */
  public String[] getAttributeNames() throws AMSException;

  /**
   * Answer with the names of the attributes of a data
   * type used by this records implementations.
   *
   * @return     array of strings naming all of the fields with a type.
   */
  public String[] getAttributeNames(String dataType) throws AMSException;

  /**
   * Answer with the programmer names for the attributes of the record.
   *
   * @return     array of strings naming all of the fields.
   */
  public String[] getAttributeProgrammerNames() throws AMSException;

  /**
   * Answer with the programmer names of the attributes of a data
   * type used by this records implementations.
   *
   * @return     array of strings naming all of the fields with a type.
   */
  public String[] getAttributeProgrammerNames(String dataType)
    throws AMSException;

  /**
   * Answer with the display names for the attributes of the record.
   *
   * @return     array of strings naming all of the fields.
   */
  public String[] getAttributeDisplayNames() throws AMSException;

  /**
   * Answer with the display names of the attributes of a data
   * type used by this records implementations.
   *
   * @return     array of strings naming all of the fields with a type.
   */
  public String[] getAttributeDisplayNames(String dataType) throws AMSException;

  /**
   * Answer with an empty record object that conforms to the asset's
   * record declaration.
   *
   * @return AMSRecord object that conforms to this dictionary's declaration
   */
  public AMSRecord newInstance() throws AMSException;

  /**
   * Answer with a factory for subordinated record types.
   *
   * @return RecordFactory for the named subordinate record.
   */
  public RecordFactory getSubfactory(String recordName) throws AMSException;

}
