package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.objects.AMSAsset;

import java.net.URL;

/**
 * RepositoryView is a logical connection to a repository.
 */

public interface RepositoryView {

  /**
   * Cause an AssetType definition to be added to a repository.
   * Defines schema by URL.
   *
   * @param standardTemplate    URL of asset to be used as the standard template.
   * @param typeName            programmer name of the resulting type.
   */
  public void publishAssetType(URL standardTemplate, String typeName)
    throws AMSException;

  /**
   * Answer with a list of AssetTypes contained in a repository.
   *
   * @return     array of AssetTypes names.
   */
  public String[] listAssetTypeNames() throws AMSException;

  /**
   * Transfer all the assets of an AssetType to an other repository.
   *
   * @param typeName   name of the AssetType to move.
   * @param destRepository   the repository to receive these assets.
   */
  public void transferAssets(String typeName, RepositoryView destRepository,
    String destTypename) throws AMSException;

  /**
   * Answer with an AssetView object.
   *
   * @param typeName   the asset type for this repository view.
   * @return     AssetView object typed by a dictionary
   */
  public AssetView getAssetView(String typeName) throws AMSException;

  /**
   * Answer with the name of the required asset type for dictionary entries.
   *
   * @return     dictionary AssetType typeName
   */
  public String getStandardAssetName() throws AMSException;

  /**
   * Cause an AssetType definition, to be added to a repository.
   */
  public void publishStandardAssetType() throws AMSException;

  /**
   * Answer with an AssetView object.
   *
   * @return     AssetView typed for dictionary entries.
   */
  public AssetView getStandardAssetView() throws AMSException;

  /**
   * Cause an DictionaryType definition, to be added to a repository.
   *
   * @param dictionarySchema     URL of dictionary to be pubished..
   * @param typeName             programmer name of the resulting dictionary.
   */
  public void publishDictionaryType(URL dictionarySchema, String typeName)
    throws AMSException;

  /**
   * Answer with a list of dictionary types contained in a repository.
   *
   * @return     array of DictionaryType names.
   */
  public String[] listDictionaryTypeNames() throws AMSException;

  /**
   * Transfer all the dictionary entries of an DictionaryType to an other repository.
   *
   * @param typeName   name of the DictionaryType to move.
   * @param destRepository   the repository to receive these dictionary entries.
   */
  public void transferDictionary(String typeName, RepositoryView destRepository,
                                 String destTypeName)
    throws AMSException;

  /**
   * Answer with an DictionaryView object.
   *
   * @param typeName   name of the DictionaryType to use.
   */
  public DictionaryView getDictionaryView(String typeName) throws AMSException;

  /**
   * Answer with an DictionaryView object.
   *
   * @param anAsset   asset that is used to anchor this view.
   * @param typeName   name of the DictionaryType to use.
   */
  public DictionaryView getDictionaryView(AMSAsset anAsset, String typeName)
    throws AMSException;

}
